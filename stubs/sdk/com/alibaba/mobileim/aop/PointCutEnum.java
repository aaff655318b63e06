// Stand-in for the Alibaba feedback SDK (com.alibaba.mobileim.aop): the points an advice can be bound to.
package com.alibaba.mobileim.aop;

public enum PointCutEnum {
    NOTIFICATION_POINTCUT,
    CHATTING_FRAGMENT_UI_POINTCUT
}
