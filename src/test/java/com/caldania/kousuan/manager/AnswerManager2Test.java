/*
 * Tests how AnswerManager2 grades recognised speech, through grade(), which builds a manager and
 * keeps the last state passed to onAnswered. The asserted states are 1 for correct, 0 for wrong, 7
 * for the skip command and 6 for the listen-again command.
 */
package com.caldania.kousuan.manager;

import com.caldania.kousuan.listener.OnAnsweredListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class AnswerManager2Test {

    /** The verdict AnswerManager2 gives what was heard, as QuestionManager2 asks: (heard, apy, answer). */
    private static int grade(String heard, String answer, String apy) {
        // The value stays -1 if onAnswered is never called. No assertion expects -1, so a missing
        // verdict fails.
        final int[] verdict = {-1};
        AnswerManager2 manager = new AnswerManager2(RuntimeEnvironment.getApplication());
        manager.setOnAnsweredListener(new OnAnsweredListener() {
            @Override
            public void onAnswered(int state) {
                verdict[0] = state;
            }

            @Override
            public void addAnswerData(String data) {
            }

            @Override
            public void addAllAnswer(String data) {
            }
        });
        // The heard text is passed as a one-item list.
        manager.handlerAnswer(new ArrayList<>(Collections.singletonList(heard)), apy, answer, 0);
        return verdict[0];
    }

    @Test
    public void gradesDigitsChineseNumeralsNearHomophonesAndCommands() {
        assertEquals(1, grade("12", "12", "shier"));
        // A sentence that contains the answer as the Chinese numeral 十二 is still graded correct
        // against "12".
        assertEquals(1, grade("答案是十二", "12", "shier"));
        assertEquals(1, grade("吸", "7", "qi")); // xi is heard for qi (七)
        assertEquals(0, grade("13", "12", "shier"));
        // A wrong Chinese numeral is graded wrong, just as the wrong digits "13" are.
        assertEquals(0, grade("十三", "12", "shier"));
        // "跳过" (skip) yields 7 and "再听一遍" (listen again) yields 6, whatever the expected answer.
        assertEquals(7, grade("跳过", "12", "shier"));
        assertEquals(6, grade("再听一遍", "12", "shier"));
    }
}
