/*
 * Receives the TitleTypeBean list for an AnswerFragment and stores it in the fragment's titleTypes
 * field before showing the type popup, so the popup is built after the list is in place.
 */
package com.kj2100.xhkjtk.fragment;

import com.fy.okhttp.utils.Result;
import com.kj2100.xhkjtk.bean.TitleTypeBean;
import com.kj2100.xhkjtk.net.callback.ListResultCallback;
import com.kj2100.xhkjtk.utils.SimplexProgressDialog;

import okhttp3.Call;

import java.util.List;

class AnswerTypeCallback extends ListResultCallback<TitleTypeBean> {

    @Override
    public void onResponse(Result<List<TitleTypeBean>> response, int id) {
        fragment.titleTypes = response.Data;
        fragment.showTitleTypePopup();
        // The progress dialog is removed only on success; onError calls showDialog with the error
        // message instead.
        SimplexProgressDialog.removeDialog();
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        SimplexProgressDialog.showDialog(fragment.getActivity(), e.getMessage());
    }

    final AnswerFragment fragment;

    AnswerTypeCallback(AnswerFragment fragment) {
        this.fragment = fragment;
    }
}
