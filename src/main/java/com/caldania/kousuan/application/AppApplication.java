/*
 * At startup, initializes push, sharing and the SysUtil application reference, and initializes
 * feedback only outside the TCMS service process.
 */
package com.caldania.kousuan.application;

import android.app.Application;

import app.xun.share.Share;

import com.alibaba.wxlib.util.SysUtil;
import com.caldania.feedback.FeedBack;
import com.caldania.push.Push;

public class AppApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Push.init(this);
        Share.init(this);
        SysUtil.setApplication(this);

        //只在非TCMS服务进程中初始化反馈
        if (!SysUtil.isTCMSServiceProcess(this)) {
            FeedBack.init(this);
        }
    }
}
