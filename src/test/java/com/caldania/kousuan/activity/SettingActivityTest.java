/*
 * One test drives every control of the settings screen, then reads the stored values back through
 * the same DAOs and helpers the other screens use. It also generates a paper against the local app
 * server to check the question count and answer type. A token is stored first so that logout has
 * something to clear. The spinner system property is set during the test and cleared in tearDown.
 */
package com.caldania.kousuan.activity;

import android.app.Application;
import android.widget.Spinner;
import android.widget.TextView;

import app.xun.login.preferences.AccessTokenPreferencesDao;

import com.alibaba.mobileim.FeedbackActivity;
import com.caldania.kousuan.R;
import com.caldania.kousuan.Waits;
import com.caldania.kousuan.helper.CommonGeneralPaperHelper;
import com.caldania.kousuan.preferences.DetectionNoiseDao;
import com.caldania.kousuan.preferences.WIFIAutoUpdatePreferencesDao;
import com.caldania.stubs.AppServer;
import com.caldania.stubs.LocalServers;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    @After
    public void tearDown() {
        // System properties live for the whole JVM, so clearing this one keeps it from reaching
        // later tests.
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    @Test
    public void eachControlStoresWhatThePaperAndTheOtherScreensRead() {
        LocalServers.startAll();
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        Application app = RuntimeEnvironment.getApplication();
        AccessTokenPreferencesDao.set(app, "token");
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Initial state: keyboard answer mode and version label "1.0".
        assertEquals("键盘模式", ((TextView) setting.findViewById(R.id.answerMode)).getText().toString());
        assertEquals("版本号：1.0", ((TextView) setting.findViewById(R.id.versionTv)).getText().toString());

        // Each click toggles one switch. The checks after the idle show voice mode, Wi-Fi auto
        // update off and noise detection off.
        setting.findViewById(R.id.voiceOrKeyBordSw).performClick();
        setting.findViewById(R.id.autoUpateSw).performClick();
        setting.findViewById(R.id.detectionNoiseSw).performClick();
        Spinner count = (Spinner) setting.findViewById(R.id.questionNumberSp);
        // The default is "10道" (10 questions). Index 3 is the choice that makes the generated
        // paper below carry 50 questions.
        assertEquals("10道", count.getSelectedItem());
        count.setSelection(3);
        setting.findViewById(R.id.logoutBtn).performClick();
        // Runs the work posted by the clicks and the logout, so the stored values are settled
        // before the checks.
        shadowOf(android.os.Looper.getMainLooper()).idle();

        assertEquals("语音模式", ((TextView) setting.findViewById(R.id.answerMode)).getText().toString());
        assertFalse(WIFIAutoUpdatePreferencesDao.isWIFIAutoUpdate(app));
        assertFalse(DetectionNoiseDao.getDetectionNoise(app));
        assertNull(AccessTokenPreferencesDao.get(app));
        // The previous paper is kept so the wait can recognise a new one by reference rather than
        // by content.
        final AppServer.Paper before = AppServer.lastPaper();
        new CommonGeneralPaperHelper(setting, "1", "1").execute();
        Waits.until(() -> AppServer.lastPaper() != before);
        assertEquals(50, AppServer.lastPaper().questions.size());
        // With voice mode switched on above, the paper's answer type is "0".
        assertEquals("0", AppServer.lastPaper().answertype);

        setting.findViewById(R.id.feedbackBtn).performClick();
        // The feedback button starts FeedbackActivity.
        assertEquals(FeedbackActivity.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
        setting.findViewById(R.id.settingConfirmBtn).performClick();
        // Confirm closes the settings screen.
        assertTrue(setting.isFinishing());
    }
}
