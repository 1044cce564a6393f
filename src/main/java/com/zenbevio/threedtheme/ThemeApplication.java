/*
 * Keeps a static reference to the running Application, set in onCreate and returned by
 * getInstance. getInstance returns null before onCreate runs.
 */
package com.zenbevio.threedtheme;

import android.app.Application;

public class ThemeApplication extends Application {

    private static ThemeApplication sInstance = null;
    private static final String SSEARCH_APPID = "YOUR_SSEARCH_APP_ID";

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
    }

    private void initializeAdjustSDK() {
      

    }

    public static synchronized ThemeApplication getInstance() {
        return sInstance;
    }

}
