// Stand-in for the Alibaba feedback SDK (com.alibaba.mobileim): the messaging SDK's start. The stand-in has no
// messaging service to start; the feedback screen is set up by FeedbackAPI.initFeedback.
package com.alibaba.mobileim;

import android.app.Application;

public class YWAPI {

    public static void init(Application application, String appKey) {
    }
}
