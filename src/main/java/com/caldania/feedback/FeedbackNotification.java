/*
 * Customizes the SDK's status bar notification for new feedback replies with a fixed title text
 * and a small icon. FeedBack.init stores the application context through setContext, which
 * getNotificationIconResID needs when res is 0.
 */
package com.caldania.feedback;

import android.content.Context;

import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.custom.IMNotification;

public class FeedbackNotification extends IMNotification {
    private static Context mContext;
    /**
     * A nonzero res overrides the icon; 0 means the application's own icon is used.
     */
    public static int res = 0;

    public FeedbackNotification(Pointcut pointcut) {
        super(pointcut);
    }

    public static void setContext(Context context) {
        mContext = context;
    }

    @Override
    public String getAppName() {
        return "有新的回复";
    }

    @Override
    public int getNotificationIconResID() {
        //返回自定义的状态栏通知的小图标
        return res == 0 ? mContext.getApplicationInfo().icon : res;
    }
}
