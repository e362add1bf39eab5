/*
 * Saves the title list returned for the chosen type through SharedPreferencesUtil. MainActivity
 * opens and the selection screen finishes only when that save reports success. A failed save asks
 * the user to choose again, and a request error shows its message.
 */
package com.kj2100.xhkjtk.activity;

import android.content.Intent;

import com.fy.okhttp.utils.Result;
import com.kj2100.xhkjtk.net.callback.ListResultCallback;
import com.kj2100.xhkjtk.bean.TitleBean;
import com.kj2100.xhkjtk.utils.SharedPreferencesUtil;
import com.kj2100.xhkjtk.utils.SimplexToast;

import okhttp3.Call;

import java.util.List;

class TitleCallback extends ListResultCallback<TitleBean> {
  final SelectTitleTypeListActivity activity;

  TitleCallback(SelectTitleTypeListActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onResponse(Result<List<TitleBean>> result, int id) {
    if (SharedPreferencesUtil.setTitleBeanJson(result.Data)) {
      activity.startActivity(new Intent(activity, MainActivity.class));
      activity.finish();
    } else {
      SimplexToast.showLarge(activity, "请重新选择");
    }
  }

  @Override
  public void onError(Call call, Exception error, int statusCode) {
    SimplexToast.showLarge(activity, error.getMessage());
  }
}
