// Stand-in for the Alibaba feedback SDK (com.alibaba.mobileim.aop.custom): advice for the notification of a new reply.
package com.alibaba.mobileim.aop.custom;

import com.alibaba.mobileim.aop.Pointcut;

public abstract class IMNotification {

    public IMNotification(Pointcut pointcut) {
    }

    public abstract String getAppName();

    public abstract int getNotificationIconResID();
}
