// Stand-in for the App Inventor runtime's AppInventorCompatActivity: the plain Android activity
// every screen is. The stand-in has classic mode alone (the device's own theme and title bar);
// the flag records what the screens ask for.
package com.google.appinventor.components.runtime;

import android.app.Activity;

public class AppInventorCompatActivity extends Activity {

    private static boolean classicMode;

    public static void setClassicModeFromYail(boolean classic) {
        classicMode = classic;
    }
}
