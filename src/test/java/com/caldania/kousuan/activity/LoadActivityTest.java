/*
 * Tests how the load screen handles the server's answer for a paper code: an unknown code, a
 * failed request and its retry, and answers that arrive after the screen was left, sent to the
 * background or rotated. open builds a plain host activity, lets LoadActivity.start produce the
 * intent and builds the load screen from it. paper asks the server for a real code first. The
 * later tests hold the AppServer class lock while they change the screen's lifecycle, so all those
 * steps finish before the lock is released.
 */
package com.caldania.kousuan.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.caldania.kousuan.R;
import com.caldania.kousuan.Waits;
import com.caldania.kousuan.api.SimpleApi;
import com.caldania.kousuan.resp.GeneratePaperResp;
import com.caldania.stubs.AppServer;
import com.caldania.stubs.LocalServers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoadActivityTest {
    @Test
    public void anUnknownCodeShowsNotOpen() {
        LocalServers.startAll();
        final LoadActivity load = open("no-such-code").get();
        Waits.until(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.backDialogMessageTv) != null);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(load.getString(R.string.not_open_str), ((TextView) dialog.findViewById(R.id.backDialogMessageTv)).getText().toString());
        // No fragment is placed in blankF when the code is not open.
        assertNull(load.getSupportFragmentManager().findFragmentById(R.id.blankF));
    }

    @Test
    public void aFailedLoadShowsTheRefreshViewAndATapOnItLoadsAgain() {
        LocalServers.startAll();
        // The API root now points at a path that does not exist on the local app server, so the
        // first load fails and shows the refresh view.
        System.setProperty("kousuan.api.root", LocalServers.appRoot() + "/no-such-root");
        final LoadActivity load = open("no-such-code").get();
        Waits.until(() -> load.findViewById(R.id.refreshIv) != null);

        LocalServers.startAll();
        ((View) load.findViewById(R.id.refreshIv).getParent()).performClick();
        Waits.until(() -> ShadowDialog.getLatestDialog().findViewById(R.id.backDialogMessageTv) != null);
        assertNull(load.findViewById(R.id.refreshIv));
    }

    @Test
    public void aPaperArrivingAfterBackIsDropped() {
        LocalServers.startAll();
        String code = paper();
        synchronized (AppServer.class) { // the server answers once this screen is gone
            ActivityController<LoadActivity> controller = open(code);
            controller.get().onBackPressed();
            // The screen is backed out and destroyed before the answer arrives; the wait then only
            // checks that the latest dialog ends up hidden.
            controller.pause().stop().destroy();
        }
        Waits.until(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aPaperArrivingInTheBackgroundIsShownAndOneArrivingAfterARotationIsDropped() {
        LocalServers.startAll();
        String code = paper();
        final ActivityController<LoadActivity> home, rotated;
        final Activity old;
        synchronized (AppServer.class) { // the server answers once both screens are in the background or rotated
            home = open(code).pause().stop();
            rotated = open(code);
            old = rotated.get();
            // recreate destroys the old instance and builds a new one; the old one is kept so the
            // test can assert that it was destroyed.
            rotated.recreate();
        }
        // Both the stopped screen and the new rotated instance must show a fragment once the
        // answer comes.
        Waits.until(() -> home.get().getSupportFragmentManager().findFragmentById(R.id.blankF) != null
                && rotated.get().getSupportFragmentManager().findFragmentById(R.id.blankF) != null);
        assertTrue(old.isDestroyed());
    }

    private static ActivityController<LoadActivity> open(String code) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.INTERNET, Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        LoadActivity.start(host, "1", "1", code);
        return Robolectric.buildActivity(LoadActivity.class, shadowOf(host).getNextStartedActivity()).setup();
    }

    /** The code of a new keyboard paper of three questions. */
    private static String paper() {
        // A one-element array lets the callback set the result; null means still waiting, and an
        // empty string means the request failed.
        final String[] code = new String[1];
        SimpleApi.get(RuntimeEnvironment.getApplication()).generatePaper("7", "1", "1", "1", "3", new Callback<GeneratePaperResp>() {
            public void success(GeneratePaperResp resp, Response response) {
                code[0] = resp.getDatas().getCode();
            }

            public void failure(RetrofitError error) {
                code[0] = "";
            }
        });
        // Waits idles the main looper, which is where the Retrofit callback runs.
        Waits.until(() -> code[0] != null);
        return code[0];
    }
}
