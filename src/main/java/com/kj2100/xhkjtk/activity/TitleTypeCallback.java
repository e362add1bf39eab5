/*
 * Fills the selection screen when the title-type list arrives: a new TitleTypeAdapter over the
 * returned data goes into the activity's adapter field and its list view, and the status layout is
 * hidden. On error the status layout shows the failure message.
 */
package com.kj2100.xhkjtk.activity;

import android.view.View;

import com.fy.okhttp.utils.Result;
import com.kj2100.xhkjtk.adapter.TitleTypeAdapter;
import com.kj2100.xhkjtk.net.callback.ListResultCallback;
import com.kj2100.xhkjtk.bean.TitleTypeBean;

import okhttp3.Call;

import java.util.List;

class TitleTypeCallback extends ListResultCallback<TitleTypeBean> {
  final SelectTitleTypeListActivity activity;

  TitleTypeCallback(SelectTitleTypeListActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onResponse(Result<List<TitleTypeBean>> result, int id) {
    activity.adapter = new TitleTypeAdapter(activity, result.Data);
    activity.listView.setAdapter(activity.adapter);
    activity.statusLayout.setVisibility(View.GONE);
  }

  @Override
  public void onError(Call call, Exception error, int statusCode) {
    activity.statusLayout.setLoadFail(error.getMessage());
  }
}
