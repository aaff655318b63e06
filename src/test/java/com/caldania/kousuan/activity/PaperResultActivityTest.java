/*
 * Checks both buttons of the result screen. The screen is built twice from the same start intent
 * made by PaperResultActivity.start, so each button gets a fresh activity.
 */
package com.caldania.kousuan.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.caldania.kousuan.R;
import com.caldania.stubs.LocalServers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PaperResultActivityTest {
    @Test
    public void againLoadsTheSamePaperAndBackGoesToTheMenu() {
        LocalServers.startAll();
        Application app = RuntimeEnvironment.getApplication();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Of these arguments, "123456" must come back as RESULT_CODE and "2" as RESULT_IDX in the
        // intent that loads the paper again.
        PaperResultActivity.start(host, "1", "2", "123456", "1");
        Intent start = shadowOf(host).getNextStartedActivity();

        // The recorded start intent is fed to buildActivity, so the screen reads the same extras a
        // real launch would carry.
        PaperResultActivity result = Robolectric.buildActivity(PaperResultActivity.class, start).setup().get();
        result.findViewById(R.id.paperResultAgainBtn).performClick();
        Intent again = shadowOf(result).getNextStartedActivity();
        assertEquals(LoadActivity.class.getName(), again.getComponent().getClassName());
        assertEquals("123456", again.getStringExtra("RESULT_CODE"));
        assertEquals("2", again.getStringExtra("RESULT_IDX"));
        // "Again" hands over to LoadActivity and closes the result screen.
        assertTrue(result.isFinishing());

        // Rebuilt because the first instance is already finishing after "again".
        result = Robolectric.buildActivity(PaperResultActivity.class, start).setup().get();
        result.findViewById(R.id.paperResultBackBtn).performClick();
        Intent back = shadowOf(result).getNextStartedActivity();
        assertEquals(MenuActivity.class.getName(), back.getComponent().getClassName());
        // FLAG_ACTIVITY_CLEAR_TOP makes the menu launch remove the activities stacked above an
        // existing menu, instead of stacking another menu on top.
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(result.isFinishing());
    }
}
