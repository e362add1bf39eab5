/*
 * Receives the TitleBean list for an AnswerFragment, saves it through SharedPreferencesUtil and,
 * when the save succeeds, closes the fragment's title popup and reloads its data; every failure is
 * shown as a large toast.
 */
package com.kj2100.xhkjtk.fragment;

import com.fy.okhttp.utils.Result;
import com.kj2100.xhkjtk.bean.TitleBean;
import com.kj2100.xhkjtk.net.callback.ListResultCallback;
import com.kj2100.xhkjtk.utils.SharedPreferencesUtil;
import com.kj2100.xhkjtk.utils.SimplexToast;

import okhttp3.Call;

import java.util.List;

class AnswerTitleCallback extends ListResultCallback<TitleBean> {

    @Override
    public void onResponse(Result<List<TitleBean>> response, int id) {
        // The popup is closed and initData runs only when setTitleBeanJson returns true; a false
        // return leaves the popup open and asks the user to choose again.
        if (SharedPreferencesUtil.setTitleBeanJson(response.Data)) {
            fragment.titlePopup.dismiss();
            fragment.initData();
        } else {
            SimplexToast.showLarge(fragment.getActivity(), "请重新选择");
        }
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        SimplexToast.showLarge(fragment.getActivity(), e.getMessage());
    }

    final AnswerFragment fragment;

    AnswerTitleCallback(AnswerFragment fragment) {
        this.fragment = fragment;
    }
}
