package com.caldania.push;

import android.app.Application;

import cn.jpush.android.api.JPushInterface;

/**
 * Starts the push SDK for the application.
 */
public class Push {

    public static void init(Application application) {
        JPushInterface.setDebugMode(false);
        JPushInterface.init(application);
    }
}
