/*
 * Handles the promotion list reply for ClassFragment. On success it clears the progress dialog and
 * opens PromotionDetailsActivity. On failure it shows the error text in a dialog.
 */
package com.kj2100.xhkjtk.fragment;

import android.content.Intent;

import com.fy.okhttp.utils.Result;
import com.kj2100.xhkjtk.activity.PromotionDetailsActivity;
import com.kj2100.xhkjtk.bean.PromotionDetailsBean;
import com.kj2100.xhkjtk.net.callback.ListResultCallback;
import com.kj2100.xhkjtk.utils.SimplexProgressDialog;

import okhttp3.Call;

import java.util.List;

class PromotionCallback extends ListResultCallback<PromotionDetailsBean> {

    @Override
    public void onResponse(Result<List<PromotionDetailsBean>> response, int id) {
        SimplexProgressDialog.removeDialog();
        // The activity is started with no extras, so it receives none of the returned list.
        fragment.startActivity(new Intent(fragment.getContext(), PromotionDetailsActivity.class));
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        SimplexProgressDialog.showDialog(fragment.getActivity(), e.getMessage());
    }

    final ClassFragment fragment;

    PromotionCallback(ClassFragment fragment) {
        this.fragment = fragment;
    }
}
