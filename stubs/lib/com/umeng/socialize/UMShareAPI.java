// Stand-in for Umeng share (com.umeng.socialize, not served by any registry): holds the share board
// that is open so release() can close it. The stand-in opens no platform screen, so there is never
// an activity result for it to pass on.
package com.umeng.socialize;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;

public class UMShareAPI {
    private static UMShareAPI instance;
    private Dialog board;

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    void showBoard(Dialog dialog) {
        release();
        board = dialog;
        board.show();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void release() {
        if (board != null && board.isShowing()) {
            board.dismiss();
        }
        board = null;
    }
}
