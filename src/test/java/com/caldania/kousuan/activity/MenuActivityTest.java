/*
 * Robolectric tests of the launcher menu screen. Each test starts the local servers, grants
 * storage write permission and launches the menu through the package's own launch intent, so the
 * manifest's launcher entry is checked along the way. The tests cover the tiles shown on start,
 * the saved download link taken from the app arguments, the not-yet-open dialog, the quit popup on
 * back and the no-network dialog. dialogMessage reads the text of the latest dialog through its
 * backDialogMessageTv view.
 */
package com.caldania.kousuan.activity;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.caldania.kousuan.R;
import com.caldania.kousuan.Waits;
import com.caldania.kousuan.preferences.ZhiHuiShanDownloadURLPreferencesDao;
import com.caldania.stubs.LocalServers;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MenuActivityTest {
    private Application app;

    @Before
    public void setUp() {
        // The servers are started before any launch, because the first test expects the saved link
        // to point at LocalServers.appRoot().
        LocalServers.startAll();
        app = RuntimeEnvironment.getApplication();
        // Granted up front so the menu's setup runs as if the user had allowed storage writes.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private MenuActivity launch() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // If the manifest named another launcher activity, the tests would fail here, before any
        // menu behaviour is checked.
        assertEquals(MenuActivity.class.getName(), launch.getComponent().getClassName());
        // setup() takes the activity through create, start and resume, so its views are attached
        // and isShown() can be true.
        return Robolectric.buildActivity(MenuActivity.class, launch).setup().get();
    }

    private static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only a dialog that is still showing counts, so text left over from an earlier, dismissed
        // dialog is never read.
        assertTrue(dialog.isShowing());
        return ((TextView) dialog.findViewById(R.id.backDialogMessageTv)).getText().toString();
    }

    @Test
    public void startsIntoTheMenuAndKeepsTheZhiHuiShanLinkOfTheAppArguments() {
        MenuActivity menu = launch();
        assertTrue(menu.findViewById(R.id.menuMentalArithmetic).isShown());
        assertTrue(menu.findViewById(R.id.menuIntroduction).isShown());
        // The link is stored asynchronously, so the test polls until it is present and only then
        // compares it with the server root plus "/data/zhihuishan.apk".
        Waits.until(() -> ZhiHuiShanDownloadURLPreferencesDao.getZhsAPPUrl(app) != null);
        assertEquals(LocalServers.appRoot() + "/data/zhihuishan.apk", ZhiHuiShanDownloadURLPreferencesDao.getZhsAPPUrl(app));
    }

    @Test
    public void aTileNotOpenYetSaysSo() {
        MenuActivity menu = launch();
        menu.findViewById(R.id.menuSchoolReport).performClick();
        assertEquals(app.getString(R.string.not_open_str), dialogMessage());
        // No started activity proves the tile only showed the dialog and opened nothing.
        assertNull(shadowOf(menu).getNextStartedActivity());
    }

    @Test
    public void backAsksFirstAndConfirmingEndsTheApp() {
        MenuActivity menu = launch();
        menu.onBackPressed();
        PopupWindow quit = shadowOf(app).getLatestPopupWindow();
        // Back alone shows the quit popup and leaves the activity running. Only the positive
        // button below finishes it.
        assertTrue(quit.isShowing() && !menu.isFinishing());
        quit.getContentView().findViewById(R.id.backDialogPositiveBt).performClick();
        assertTrue(menu.isFinishing());
    }

    @Test
    public void mentalArithmeticWithoutNetworkShowsTheNoNetworkDialogOnly() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline, and this must be in place before
        // the menu is launched and the tile is clicked.
        shadowOf(cm).setActiveNetworkInfo(null);
        MenuActivity menu = launch();
        menu.findViewById(R.id.menuMentalArithmetic).performClick();
        assertEquals(app.getString(R.string.remind_nonet), dialogMessage());
        assertNull(shadowOf(menu).getNextStartedActivity());
    }
}
