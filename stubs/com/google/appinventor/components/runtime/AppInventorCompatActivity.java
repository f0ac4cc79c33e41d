// Stand-in for the App Inventor runtime's AppInventorCompatActivity: the plain Android activity
// every screen is. Screens built in classic mode keep the device's own theme and title bar.
package com.google.appinventor.components.runtime;

import android.app.Activity;

public class AppInventorCompatActivity extends Activity {

    private static boolean classicMode;

    public static void setClassicModeFromYail(boolean classic) {
        classicMode = classic;
    }
}
