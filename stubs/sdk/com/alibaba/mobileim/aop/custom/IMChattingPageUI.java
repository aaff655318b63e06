// Stand-in for the Alibaba feedback SDK (com.alibaba.mobileim.aop.custom): advice for the feedback (chatting) page,
// bound to PointCutEnum.CHATTING_FRAGMENT_UI_POINTCUT.
package com.alibaba.mobileim.aop.custom;

import com.alibaba.mobileim.aop.Pointcut;

public abstract class IMChattingPageUI {

    public IMChattingPageUI(Pointcut pointcut) {
    }
}
