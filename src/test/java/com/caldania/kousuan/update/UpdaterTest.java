/*
 * Tests the update flow against the local app server. With a newer release published, the menu
 * shows an alert, and its positive button starts DownLoadService. Running that service's intent
 * saves the APK to external storage and starts an install view through the FileProvider. A second
 * test checks the settings screen's toast when there is no newer release. tearDown puts release 1
 * back so other tests see no update.
 */
package com.caldania.kousuan.update;

import android.Manifest;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;

import com.caldania.download.DownLoadService;
import com.caldania.kousuan.R;
import com.caldania.kousuan.Waits;
import com.caldania.kousuan.activity.MenuActivity;
import com.caldania.kousuan.activity.SettingActivity;
import com.caldania.stubs.AppServer;
import com.caldania.stubs.LocalServers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.zip.ZipFile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UpdaterTest {
    private Application app;

    @Before
    public void setUp() {
        LocalServers.startAll();
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        // Restores release 1 so that a later test, including the settings check, finds nothing
        // newer.
        AppServer.setRelease(1, "首个版本");
    }

    @Test
    public void aNewerReleaseIsOfferedDownloadedInTheBackgroundAndHandedToTheInstaller() throws Exception {
        // Version 2 is published before the menu starts, so the update check it runs finds a newer
        // release.
        AppServer.setRelease(2, "修复了一些问题");
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class, launch).setup().get();
        // The update check is asynchronous, so the test polls until the latest dialog is a showing
        // AlertDialog.
        Waits.until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // peek does not take the intent off the queue, so getNextStartedService below still
        // receives it.
        Waits.until(() -> shadowOf(app).peekNextStartedService() != null);

        Intent download = shadowOf(app).getNextStartedService();
        assertEquals(DownLoadService.class.getName(), download.getComponent().getClassName());
        // Robolectric only records the service start, so the test builds the IntentService and
        // calls handleIntent itself, running the download on this thread.
        Robolectric.buildIntentService(DownLoadService.class, download).create().handleIntent();
        Waits.until(() -> shadowOf(app).peekNextStartedActivity() != null);

        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = new File(Environment.getExternalStorageDirectory() + "/download/chaojikousuan.apk");
        // The install intent must carry the content URI that the provider authority gives for the
        // downloaded file's path.
        assertEquals(FileProvider.getUriForFile(app, "com.caldania.kousuan.my.package.name.provider", apk), install.getData());
        try (ZipFile zip = new ZipFile(apk)) {
            // Opening the file as a zip and finding the entry shows that the complete APK from the
            // server was saved.
            assertTrue(zip.getEntry("assets/release.txt") != null);
        }
    }

    @Test
    public void checkingFromTheSettingsSaysWhenThereIsNoNewerRelease() {
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.findViewById(R.id.checkUpdate).performClick();
        // Waits for the toast "已是最新版本" (already the latest version).
        Waits.until(() -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
    }
}
