/*
 * Static wrappers that pair MobclickAgent calls. The two-argument forms start or end a named page
 * together with the activity's session; the one-argument forms handle only the session or only the
 * page.
 */
package com.caldania.analyse;

import android.app.Activity;

import com.umeng.analytics.MobclickAgent;

/**
 * Page statistics through MobclickAgent: a page by name and/or the activity's session.
 */
public class Analyse {

    /**
     * The page call comes before the session call here, and onPause keeps the same order.
     */
    public static void onResume(Activity activity, String pageName) {
        MobclickAgent.onPageStart(pageName);
        MobclickAgent.onResume(activity);
    }

    public static void onPause(Activity activity, String pageName) {
        MobclickAgent.onPageEnd(pageName);
        MobclickAgent.onPause(activity);
    }

    public static void onResume(Activity activity) {
        MobclickAgent.onResume(activity);
    }

    public static void onPause(Activity activity) {
        MobclickAgent.onPause(activity);
    }

    public static void onResume(String pageName) {
        MobclickAgent.onPageStart(pageName);
    }

    public static void onPause(String pageName) {
        MobclickAgent.onPageEnd(pageName);
    }
}
