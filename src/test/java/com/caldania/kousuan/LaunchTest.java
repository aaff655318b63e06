package com.caldania.kousuan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.caldania.kousuan.activity.MenuActivity;
import com.caldania.stubs.LocalServers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    @Test
    public void startsFromTheLauncherIntoTheHomeMenu() throws Exception {
        LocalServers.startAll();
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(MenuActivity.class.getName(), launch.getComponent().getClassName());

        Activity menu = Robolectric.buildActivity(MenuActivity.class, launch).setup().get();
        assertTrue(menu.findViewById(R.id.menuMentalArithmetic).isShown());
        assertTrue(menu.findViewById(R.id.menuIntroduction).isShown());
    }
}
