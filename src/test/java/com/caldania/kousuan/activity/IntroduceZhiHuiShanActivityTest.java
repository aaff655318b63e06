/*
 * Drives the introduction screen from the launcher to its APP tab, then through the slide viewer,
 * the market link and a direct download tracked by notification 1. openTheAppTab does the shared
 * navigation and waits for three slides. downloadDirectly confirms the download dialog and polls
 * until the notification title reaches the expected end state. One test expects a completed
 * download with a valid archive on external storage; the other blocks the download folder and
 * expects the failed title.
 */
package com.caldania.kousuan.activity;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Environment;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.PopupWindow;

import com.caldania.kousuan.R;
import com.caldania.kousuan.Waits;
import com.caldania.kousuan.preferences.ZhiHuiShanDownloadURLPreferencesDao;
import com.caldania.stubs.LocalServers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.zip.ZipFile;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class IntroduceZhiHuiShanActivityTest {
    /**
     * JUnit makes a new instance for each test, so each test reads the application Robolectric set
     * up for it.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** Starts from the launcher, opens the introduction and its APP tab, and waits for the slides. */
    private IntroduceZhiHuiShanActivity openTheAppTab() {
        LocalServers.startAll();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
        // The introduction is opened only after the menu's startup work has filled the app
        // download URL preference.
        Waits.until(() -> ZhiHuiShanDownloadURLPreferencesDao.getZhsAPPUrl(app) != null);
        menu.findViewById(R.id.menuIntroduction).performClick();
        IntroduceZhiHuiShanActivity intro = Robolectric.buildActivity(IntroduceZhiHuiShanActivity.class,
                shadowOf(menu).getNextStartedActivity()).setup().get();

        TabLayout tabs = (TabLayout) intro.findViewById(R.id.titleTl);
        assertEquals("智慧山微信", tabs.getTabAt(0).getText());
        // Index 2 is the third tab; the first tab's title is checked just above to confirm the
        // tabs are built.
        tabs.getTabAt(2).select();
        final RecyclerView slides = (RecyclerView) intro.findViewById(R.id.pictureShowRV);
        // At least one child must be laid out, because the caller taps the image in child 0.
        Waits.until(() -> slides.getAdapter().getItemCount() == 3 && slides.getChildCount() > 0);
        return intro;
    }

    /** Confirms the direct download and waits until the download notification has the given title. */
    private void downloadDirectly(IntroduceZhiHuiShanActivity intro, String endTitle) {
        intro.findViewById(R.id.derictDownloadBtn).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        final NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // String.valueOf turns a missing title into "null", which never equals the expected title.
        // The poll therefore continues until the title matches or the 15-second limit in Waits
        // ends it.
        Waits.until(() -> shadowOf(notifications).getNotification(1) != null && endTitle.equals(String.valueOf(
                shadowOf(notifications).getNotification(1).extras.getCharSequence(Notification.EXTRA_TITLE))));
    }

    @Test
    public void theAppTabShowsTheSlidesOpensOneAndDownloadsTheApp() throws Exception {
        IntroduceZhiHuiShanActivity intro = openTheAppTab();
        RecyclerView slides = (RecyclerView) intro.findViewById(R.id.pictureShowRV);
        slides.getChildAt(0).findViewById(R.id.showIV).performClick();
        PopupWindow viewer = shadowOf(app).getLatestPopupWindow();
        assertNotNull(viewer.getContentView().findViewById(R.id.indicator));
        // Paging to the last slide drops the first page's picture.
        ViewPager pages = (ViewPager) viewer.getContentView().findViewById(R.id.viewPager);
        // The pager's pages are populated on the main looper, so it runs idle before the jump,
        // which is made without smooth scrolling.
        shadowOf(getMainLooper()).idle();
        pages.setCurrentItem(2, false);
        assertEquals(2, pages.getChildCount());
        viewer.dismiss();

        intro.findViewById(R.id.machketDownloadBtn).performClick();
        assertEquals("market://details?id=com.caldania.wisdomhill", shadowOf(intro).getNextStartedActivity().getDataString());
        // The server streams the file without a length; the notification still ends as done.
        downloadDirectly(intro, "下载完成");
        final File apk = new File(Environment.getExternalStorageDirectory(), "Download/zhihuishan.apk");
        assertTrue(String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("已下载到"));
        assertEquals("安装", ((Button) intro.findViewById(R.id.derictDownloadBtn)).getText().toString());
        // Opening the file as a zip and finding a known entry shows that the whole archive was
        // written, not just a file with that name.
        try (ZipFile zip = new ZipFile(apk)) {
            assertNotNull(zip.getEntry("assets/release.txt"));
        }
    }

    @Test
    public void aDownloadFolderThatCannotBeWrittenEndsTheNotificationAsFailed() throws Exception {
        IntroduceZhiHuiShanActivity intro = openTheAppTab();
        // A plain file named Download takes the folder's place, so the download cannot create its
        // folder there. createNewFile returns true only when nothing had that name.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "Download").createNewFile());
        downloadDirectly(intro, "下载失败");
    }
}
