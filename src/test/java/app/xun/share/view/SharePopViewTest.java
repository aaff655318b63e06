/*
 * Opens the paper result screen, taps its share button, then taps the WeChat friend entry of the
 * popup that appears. It then reads the last request handed to the WeChat API, which must be an
 * image message sent to a chat session.
 */
package app.xun.share.view;

import android.widget.PopupWindow;

import app.xun.share.R;

import com.caldania.kousuan.activity.PaperResultActivity;
import com.caldania.stubs.LocalServers;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SharePopViewTest {
    @Test
    public void sharingThePictureToAWeChatFriendReachesWeChat() {
        LocalServers.startAll();
        PaperResultActivity result = Robolectric.buildActivity(PaperResultActivity.class).setup().visible().get();
        result.findViewById(com.caldania.kousuan.R.id.paperResultShareBtn).performClick();
        // The popup is not a view of the activity, so it is found through the application shadow
        // as the latest one shown.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.wechatFriendLl).performClick();
        // The cast fails the test if the last request is not a SendMessageToWX request.
        SendMessageToWX.Req sent = (SendMessageToWX.Req) WXAPIFactory.getLastRequest();
        assertEquals(SendMessageToWX.Req.WXSceneSession, sent.scene);
        assertTrue(sent.message.mediaObject instanceof WXImageObject);
    }
}
