// Stand-in for MobSDK (com.mob, not served by any registry): remembers that it was initialised and
// its application context.
package com.mob;

import android.content.Context;

public class MobSDK {
    private static Context context;

    public static synchronized void init(Context ctx, String key, String secret) {
        // Key and secret are ignored here, unlike MobSDK, which registers the app with them.
        context = ctx.getApplicationContext();
    }

    public static synchronized Context getContext() {
        return context;
    }
}
