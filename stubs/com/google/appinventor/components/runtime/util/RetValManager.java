// Stand-in for the App Inventor runtime's RetValManager, the channel to the live companion. No
// companion runs with this app, so what it is sent goes to the Android log.
package com.google.appinventor.components.runtime.util;

import android.util.Log;

public class RetValManager {

    private static final String LOG_TAG = "RetValManager";

    public static void sendError(String error) {
        Log.e(LOG_TAG, String.valueOf(error));
    }
}
