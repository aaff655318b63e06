/*
 * Sets up the feedback SDK for the application and opens its feedback screen. init must run before
 * startActivity: it sets the share channel domain, initializes YWAPI, initializes FeedbackAPI only
 * in the main process, gives the application context to FeedbackNotification and binds
 * FeedbackNotification and CustomFeedbackTitle to the notification and chatting UI pointcuts. The
 * app key for both SDK calls comes from manifest meta-data.
 */
package com.caldania.feedback;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.alibaba.mobileim.FeedbackAPI;
import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.aop.AdviceBinder;
import com.alibaba.mobileim.aop.PointCutEnum;
import com.alibaba.wxlib.util.SysUtil;

public class FeedBack {

    public static void init(Application application) {
        SysUtil.setShareChannelDomain(3);
        /**
         * SDK初始化，传入应用程序context
         */
        YWAPI.init(application, getAppKey(application));
        if (SysUtil.isMainProcess(application)) {
            Log.v("FeedBack","initFeedback");
            /**
             * 开放平台初始化
             */
            FeedbackAPI.initFeedback(application, getAppKey(application),"用户反馈",null);
        }
        //设置自定义通知
        FeedbackNotification.setContext(application);
        AdviceBinder.bindAdvice(PointCutEnum.NOTIFICATION_POINTCUT,FeedbackNotification.class);
        AdviceBinder.bindAdvice(PointCutEnum.CHATTING_FRAGMENT_UI_POINTCUT, CustomFeedbackTitle.class);
    }

    /**
     * Reads meta-data "FEEDBACK_APP_KEY" and removes every "feedback" substring, so "feedbackABC"
     * becomes "ABC". When the key is absent or the package lookup fails, key stays null and a
     * NullPointerException with a setup message is thrown.
     */
    private static String getAppKey(Context context){
        String key=null;
        PackageManager pm = context.getPackageManager();
        ApplicationInfo appInfo;
        try {
            appInfo = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            key=appInfo.metaData.getString("FEEDBACK_APP_KEY");
            if (key!=null) {
                key=key.replace("feedback","");
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (key==null) {
            throw new NullPointerException("请在AndroidManifest里添加FEEDBACK_APP_KEY的meta-data");
        }
        return key;
    }

    public static void startActivity(Context context){
        // The SDK may return no intent; in that case the call does nothing.
        Intent intent = FeedbackAPI.getFeedbackActivityIntent();
        if (intent != null) {
            context.startActivity(intent);
        }
    }

    @Deprecated
    public static void start(Context context,boolean showContactTip){

    }
}
