/*
 * Initializes the Frontia library with the application context once the base Application setup has
 * finished.
 */
package com.lanvovex.cardgame.uc;

import android.app.Application;

import com.baidu.frontia.FrontiaApplication;

public class cardGameApplication extends Application {

    @Override
    public void onCreate() {

        super.onCreate();

        FrontiaApplication.initFrontiaApplication(getApplicationContext());
    }
	
}
