// Stand-in for the Alibaba feedback SDK (com.alibaba.mobileim): the feedback screen, here the plain stand-in screen
// FeedbackActivity, titled with the title initFeedback was given.
package com.alibaba.mobileim;

import android.app.Application;
import android.content.Intent;

public class FeedbackAPI {

    private static Application application;
    private static String title;

    /** callback: not used by the stand-in (the app gives none). */
    public static void initFeedback(Application application, String appKey, String title, Object callback) {
        FeedbackAPI.application = application;
        FeedbackAPI.title = title;
    }

    /** null before initFeedback. */
    public static Intent getFeedbackActivityIntent() {
        if (application == null) {
            return null;
        }
        return new Intent(application, FeedbackActivity.class).putExtra(FeedbackActivity.EXTRA_TITLE, title);
    }
}
