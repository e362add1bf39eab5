/*
 * Returns the app-specific external directory for a type, creating it and any missing parents with
 * mkdirs when it does not exist yet.
 */
package com.kj2100.xhkjtk.utils;

import android.content.Context;

import java.io.File;

/**
 * App file locations.
 */
public class FileUtil {

    /**
     * The app's external files directory of the given type (e.g. Environment.DIRECTORY_PICTURES),
     * created if missing.
     */
    public static File getFileDirectory(Context context, String type) {
        File dir = context.getExternalFilesDir(type);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
