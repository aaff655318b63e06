package com.caldania.kousuan.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.widget.TextView;

import com.caldania.kousuan.R;
import com.caldania.kousuan.Waits;
import com.caldania.stubs.LocalServers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoadActivityTest {
    @Test
    public void anUnknownCodeShowsNotOpen() {
        LocalServers.startAll();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.INTERNET, Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        LoadActivity.start(host, "1", "1", "no-such-code");
        final LoadActivity load = Robolectric.buildActivity(LoadActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        Waits.until(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.backDialogMessageTv) != null);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.not_open_str), ((TextView) dialog.findViewById(R.id.backDialogMessageTv)).getText().toString());
        assertNull(load.getSupportFragmentManager().findFragmentById(R.id.blankF));
    }
}
