/*
 * Plays a keyboard paper end to end. It generates a paper on the local app server and opens it in
 * LoadActivity, answers the first question right and the second wrong, and skips the third. It
 * then checks what the server received and what the result screen shows. Main-looper time is
 * advanced by idle, so the pauses between questions are fixed amounts of time, while server calls
 * are awaited with Waits.until.
 */
package com.caldania.kousuan.Fragement;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.widget.TextView;

import com.caldania.kousuan.R;
import com.caldania.kousuan.Waits;
import com.caldania.kousuan.activity.LoadActivity;
import com.caldania.kousuan.activity.PaperResultActivity;
import com.caldania.kousuan.api.SimpleApi;
import com.caldania.kousuan.resp.GeneratePaperResp;
import com.caldania.stubs.AppServer;
import com.caldania.stubs.LocalServers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class KeyBordFragementTest {
    /**
     * Indexed by digit, so KEYS[c - '0'] is the key for character c.
     */
    private static final int[] KEYS = {R.id.btn0, R.id.btn1, R.id.btn2, R.id.btn3, R.id.btn4, R.id.btn5,
            R.id.btn6, R.id.btn7, R.id.btn8, R.id.btn9};

    @Test
    public void rightWrongAndSkippedAnswersAreSubmittedAndTheResultShowsTheServersBill() {
        LocalServers.startAll();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.INTERNET, Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        final String[] code = new String[1];
        SimpleApi.get(app).generatePaper("7", "1", "1", "2", "3", new Callback<GeneratePaperResp>() {
            public void success(GeneratePaperResp resp, Response response) {
                code[0] = resp.getDatas().getCode();
            }

            public void failure(RetrofitError error) {
                // Failure sets an empty code, so the wait below ends either way.
                code[0] = "";
            }
        });
        Waits.until(() -> code[0] != null);
        // The right answers to type come from the server's own copy of the questions.
        List<AppServer.Question> questions = AppServer.paper(code[0]).questions;

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        LoadActivity.start(host, "1", "2", code[0]);
        // start() only starts an activity from host. Its intent, with the extras it set, is taken
        // back to build LoadActivity.
        final LoadActivity load = Robolectric.buildActivity(LoadActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        Waits.until(() -> load.findViewById(R.id.btn1) != null);
        // Lets five seconds of main-looper time pass before the first key is pressed.
        idle(5000);

        type(load, questions.get(0).answer);
        type(load, "1"); // pressed while the right answer waits for the next question: ignored
        idle(1000);
        String right = questions.get(1).answer, last = right.substring(right.length() - 1);
        // Only the last digit changes, up by one modulo 10: 12 becomes 13 and 19 becomes 10. The
        // answer keeps its length and is always wrong.
        String wrong = right.substring(0, right.length() - 1) + (Integer.parseInt(last) + 1) % 10;
        type(load, wrong);
        // The question line shows the typed answer followed by the right one in parentheses.
        assertTrue(text(load, R.id.tv_arithmetic_question).contains(wrong + "(" + right + ")"));
        idle(1000);
        // OK pressed with nothing typed opens the skip dialog.
        load.findViewById(R.id.btnOk).performClick();
        ShadowDialog.getLatestDialog().cancel(); // backing out of the skip dialog carries the clock on
        // Reads the clock, lets two seconds pass, and checks that it moved, so cancelling the
        // dialog did not leave it stopped.
        String clock = text(load, R.id.mchronometer);
        idle(2000);
        assertNotEquals(clock, text(load, R.id.mchronometer));
        load.findViewById(R.id.btnOk).performClick();
        // Confirming the skip on the last question submits the paper and starts the result screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveBt).performClick();
        Waits.until(() -> shadowOf(load).peekNextStartedActivity() != null);

        AppServer.Bill bill = AppServer.lastBill();
        assertEquals(3, bill.answers.size());
        // Expected answer and isright for each question: the right answer is marked 1, the wrong
        // one 0, and the skip is sent as an empty answer marked 0.
        String[][] sent = {{questions.get(0).answer, "1"}, {wrong, "0"}, {"", "0"}};
        for (int i = 0; i < 3; i++) {
            assertEquals(questions.get(i).id, bill.answers.get(i).quesid);
            assertEquals(sent[i][0], bill.answers.get(i).answer);
            assertEquals(sent[i][1], bill.answers.get(i).isright);
        }
        final PaperResultActivity result = Robolectric.buildActivity(PaperResultActivity.class,
                shadowOf(load).getNextStartedActivity()).setup().get();
        Waits.until(() -> text(result, R.id.paperResultScoreTv).length() > 0);
        // 1 right and 2 wrong, so the skip counts as wrong. Score and correct rate must be the
        // server's own values.
        assertEquals(app.getString(R.string.result_right, 1), text(result, R.id.paperResultRightTv));
        assertEquals(app.getString(R.string.result_wrong, 2), text(result, R.id.paperResultWrongTv));
        assertEquals(app.getString(R.string.result_score, bill.score), text(result, R.id.paperResultScoreTv));
        assertEquals(app.getString(R.string.result_correct_rate, bill.correctrate), text(result, R.id.paperResultCorrectRateTv));
    }

    private static void type(Activity activity, String digits) {
        for (char c : digits.toCharArray()) {
            activity.findViewById(KEYS[c - '0']).performClick();
        }
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
