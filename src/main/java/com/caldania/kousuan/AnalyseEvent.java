/*
 * Names of analytics events for button clicks on the result page, the feedback page and the guide
 * page. Each value equals its constant's name, and as interface fields they are implicitly public,
 * static and final.
 */
package com.caldania.kousuan;

public interface AnalyseEvent {

    //布置[下次继续]，[再做一次]，[分享]，[挑战闯级]
    String result_click_again="result_click_again";
    String result_click_back="result_click_back";
    String result_click_repeat="result_click_repeat";
    String result_click_share="result_click_share";
    String result_click_challenge="result_click_challenge";

    //反馈页面[分享到微信朋友圈]按钮的使用情况
    String result_feed_click_share="result_feed_click_share";

    //引导页面[关闭]和[分享到微信朋友圈]按钮的使用情况
    String result_guide_click_close="result_guide_click_close";
    String result_guide_click_share="result_guide_click_share";

}
