package com.caldania.kousuan.activity;

import android.Manifest;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.support.design.widget.TabLayout;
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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class IntroduceZhiHuiShanActivityTest {
    @Test
    public void theAppTabShowsTheSlidesOpensOneAndDownloadsTheApp() throws Exception {
        LocalServers.startAll();
        final Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
        Waits.until(() -> ZhiHuiShanDownloadURLPreferencesDao.getZhsAPPUrl(app) != null);
        menu.findViewById(R.id.menuIntroduction).performClick();
        IntroduceZhiHuiShanActivity intro = Robolectric.buildActivity(IntroduceZhiHuiShanActivity.class,
                shadowOf(menu).getNextStartedActivity()).setup().get();

        TabLayout tabs = (TabLayout) intro.findViewById(R.id.titleTl);
        assertEquals("智慧山微信", tabs.getTabAt(0).getText());
        tabs.getTabAt(2).select();
        final RecyclerView slides = (RecyclerView) intro.findViewById(R.id.pictureShowRV);
        Waits.until(() -> slides.getAdapter().getItemCount() == 3 && slides.getChildCount() > 0);
        slides.getChildAt(0).findViewById(R.id.showIV).performClick();
        PopupWindow viewer = shadowOf(app).getLatestPopupWindow();
        assertNotNull(viewer.getContentView().findViewById(R.id.indicator));
        viewer.dismiss();

        intro.findViewById(R.id.machketDownloadBtn).performClick();
        assertEquals("market://details?id=com.caldania.wisdomhill", shadowOf(intro).getNextStartedActivity().getDataString());
        final Button direct = (Button) intro.findViewById(R.id.derictDownloadBtn);
        direct.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        final File apk = new File(Environment.getExternalStorageDirectory(), "Download/zhihuishan.apk");
        Waits.until(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("已下载到"));
        assertEquals("安装", direct.getText().toString());
        try (ZipFile zip = new ZipFile(apk)) {
            assertNotNull(zip.getEntry("assets/release.txt"));
        }
    }
}
