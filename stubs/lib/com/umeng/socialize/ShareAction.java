// Stand-in for Umeng share (com.umeng.socialize, not served by any registry): open() shows a share
// board listing the display platforms; picking one reports onStart and then onResult for that
// platform to the callback. No platform SDK is contacted.
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {
    private final Activity activity;
    private UMWeb web;
    private SHARE_MEDIA[] displayList = new SHARE_MEDIA[0];
    private UMShareListener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... platforms) {
        this.displayList = platforms;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public void open() {
        String[] names = new String[displayList.length];
        for (int i = 0; i < displayList.length; i++) {
            names[i] = displayList[i].name();
        }
        AlertDialog board = new AlertDialog.Builder(activity)
                .setTitle(web != null ? web.getTitle() + "\n" + web.getUrl() : null) // what is shared: title and link
                .setItems(names, (dialog, which) -> {
                    SHARE_MEDIA platform = displayList[which];
                    if (listener != null) {
                        // Success is reported right after onStart, and onError or onCancel never
                        // comes, unlike Umeng, where the outcome comes back from the chosen
                        // platform.
                        listener.onStart(platform);
                        listener.onResult(platform);
                    }
                })
                .create();
        UMShareAPI.get(activity).showBoard(board);
    }
}
