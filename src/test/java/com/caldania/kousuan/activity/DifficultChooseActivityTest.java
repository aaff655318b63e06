/*
 * Walks the mental-arithmetic path from the menu, with the question count index and the mode saved
 * first. It taps the menu tile, starts the lesson chooser with the resulting intent and taps a
 * lesson. It then fetches the generated paper from AppServer by the code in the load intent. The
 * paper must match the saved settings, and the load screen must end up with a keyboard fragment.
 */
package com.caldania.kousuan.activity;

import android.Manifest;
import android.app.Application;
import android.content.Intent;

import com.caldania.kousuan.Fragement.KeyBordFragement;
import com.caldania.kousuan.R;
import com.caldania.kousuan.TextViews;
import com.caldania.kousuan.Waits;
import com.caldania.kousuan.preferences.ModePreferencesDao;
import com.caldania.kousuan.preferences.QuestionCountPreferencesDao;
import com.caldania.stubs.AppServer;
import com.caldania.stubs.LocalServers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DifficultChooseActivityTest {
    @Test
    public void aLessonChosenFromTheMenuTileGetsAPaperOfTheSettingsCountAndModeAndLoadsIt() {
        LocalServers.startAll();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.INTERNET, Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Saves index 1 of array_question_count; the same entry is read back below to check the
        // paper's size.
        QuestionCountPreferencesDao.saveCountIndex(app, 1);
        ModePreferencesDao.setMode(app, false);

        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        menu.findViewById(R.id.menuMentalArithmetic).performClick();
        Intent next = shadowOf(menu).getNextStartedActivity();
        final DifficultChooseActivity choose = Robolectric.buildActivity(DifficultChooseActivity.class, next).setup().get();
        // The lesson list fills after the server answers, so the test polls for the label before
        // tapping it, and the tap goes to the label's parent view.
        Waits.until(() -> TextViews.find(choose.getWindow().getDecorView(), "20以内减法") != null);
        ((android.view.View) TextViews.find(choose.getWindow().getDecorView(), "20以内减法").getParent()).performClick();
        // peek leaves the intent in place, so getNextStartedActivity can still take it afterwards.
        Waits.until(() -> shadowOf(choose).peekNextStartedActivity() != null);

        Intent load = shadowOf(choose).getNextStartedActivity();
        AppServer.Paper paper = AppServer.paper(load.getStringExtra("RESULT_CODE"));
        String count = app.getResources().getStringArray(R.array.array_question_count)[1];
        assertEquals(Integer.parseInt(count), paper.questions.size());
        assertEquals("1", paper.answertype);
        assertEquals("2", paper.type);
        assertEquals("2", load.getStringExtra("RESULT_IDX"));
        final LoadActivity loadActivity = Robolectric.buildActivity(LoadActivity.class, load).setup().get();
        // The paper loads asynchronously, so the wait polls blankF until it holds a
        // KeyBordFragement.
        Waits.until(() -> loadActivity.getSupportFragmentManager().findFragmentById(R.id.blankF) instanceof KeyBordFragement);
    }
}
