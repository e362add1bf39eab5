// Stand-in for Umeng's Meizu push channel receiver (org.android.agoo.mezu, not served by any
// registry). Without the Meizu push service no message can be handed on, so it only logs what it
// receives.
package org.android.agoo.mezu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class MeizuPushReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i("MeizuPushReceiver", "received " + (intent == null ? null : intent.getAction()));
    }
}
