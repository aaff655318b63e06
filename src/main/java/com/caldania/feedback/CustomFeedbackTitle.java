package com.caldania.feedback;

import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.custom.IMChattingPageUI;

/**
 * Advice for the feedback (chatting) page's title, bound by FeedBack.init.
 */
public class CustomFeedbackTitle extends IMChattingPageUI {

    public CustomFeedbackTitle(Pointcut pointcut) {
        super(pointcut);
    }
}
