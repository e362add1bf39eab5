/*
 * Inherits the push receiver base class unchanged, adding no fields or overrides.
 */
package com.kj2100.xhkjtk.activity.pushactivity;

import org.android.agoo.mezu.MeizuPushReceiver;

public class MeizuReceiver extends MeizuPushReceiver {

}
