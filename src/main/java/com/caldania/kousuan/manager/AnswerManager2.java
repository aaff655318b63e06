/*
 * Turns the speech-recognition results for one question into a result code and acts on it.
 * handlerAnswer calls checkAnswer. checkAnswer first looks for spoken commands, then tries to
 * match extracted numbers against the right answer in two rounds, recording candidates and sending
 * progress broadcasts along the way. toAnswer then reports right or wrong at once, with dialog
 * broadcasts, or plays a voice prompt and reports the code to the OnAnsweredListener after a fixed
 * delay. speakCancel stops playback and drops the pending delayed report.
 */
package com.caldania.kousuan.manager;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.caldania.kousuan.R;
import com.caldania.kousuan.listener.OnAnsweredListener;
import com.caldania.kousuan.service.KouSuanService;
import com.caldania.kousuan.util.ChangeSBCCaseToDBCCase;
import com.caldania.kousuan.util.CheckIsNumber;
import com.caldania.kousuan.util.RepeatViewHelper;
import com.caldania.kousuan.util.SendLocalBroadCast;
import com.caldania.kousuan.util.ToPinYin;

import java.util.ArrayList;
import java.util.List;

public class AnswerManager2 implements IAnswerManager {
    private Context context;
    private OnAnsweredListener onAnsweredListener;
    boolean isCheckNet;
    /**
     * Phrase arrays are loaded once from resources; hasCommand matches them as substrings of each
     * pinyin-converted recognition result.
     */
    private String[] repeatVoiceStrs;
    private String[] pauseStrs;
    private String[] skipStrs;
    private String[] exitStrs;
    /**
     * Created in the constructor, so it posts to the Looper of the constructing thread, which must
     * therefore have a Looper.
     */
    private Handler handler;
    /**
     * Latest delayed report, kept so speakCancel can remove it from the handler.
     */
    private MyRunnable myRunnable;
    /**
     * Result code of the most recent handlerAnswer call.
     */
    private int flag;
    private boolean cancelPlay = false;


    public AnswerManager2(Context context) {
        this.context = context;
        isCheckNet = true;
        repeatVoiceStrs = context.getResources().getStringArray(R.array.listen_again);
        pauseStrs = context.getResources().getStringArray(R.array.pause_str);
        skipStrs = context.getResources().getStringArray(R.array.skip_str);
        exitStrs = context.getResources().getStringArray(R.array.exit_str);
        handler = new Handler();
    }

    @Override
    public void handlerAnswer(ArrayList<String> results, String rightAnswer, String readRightAnswer, int index) {

        // Codes are 1 right, 0 wrong, 2 pause, 3 exit, 4 incomplete, 5 not heard, 6 repeat and 7
        // skip, as listed on checkAnswer.
        flag = checkAnswer(results, rightAnswer, readRightAnswer, index);

        toAnswer(flag, readRightAnswer);

    }

    /**
     * @param flag            1=正确  0=错误 2=暂停  3=退出  4=说的不完整  5=没听清楚
     * @param readRightAnswer 正确答案
     */
    public void toAnswer(int flag, String readRightAnswer) {
        // Right and wrong both record the code through addAnswerData, show a dialog and the
        // read-aloud right answer via local broadcasts, then report at once.
        if (flag == 1) {
            if (onAnsweredListener != null) onAnsweredListener.addAnswerData("1");
            SendLocalBroadCast.sendMyBrodcast(context, "SHOW_RIGHT_DIALOG", "", null);
            SendLocalBroadCast.sendMyBrodcast(context, "SHOW_RIGHT_ANSWER", "BROADCAST_RIGHT_ANSWER", readRightAnswer);
            onAnsweredListener.onAnswered(flag);
        } else if (flag == 0) {
            if (onAnsweredListener != null) onAnsweredListener.addAnswerData("0");
            SendLocalBroadCast.sendMyBrodcast(context, "SHOW_WRONG_DIALOG", "", null);
            SendLocalBroadCast.sendMyBrodcast(context, "SHOW_RIGHT_ANSWER", "BROADCAST_RIGHT_ANSWER", readRightAnswer);
            onAnsweredListener.onAnswered(flag);
        } else {
            // Codes 2 to 5 play a prompt and delay the report by a per-code time. For example,
            // flag 3 plays the exit prompt, and onAnswered(3) arrives about 1700 ms later unless
            // speakCancel runs first. A code outside 0 to 7 keeps duration 0 and is posted without
            // a prompt.
            int duration = 0;
            if (flag == 2) {
                KouSuanService.voicePlayer.playPause();
                duration = 1500;
            } else if (flag == 3) {
                KouSuanService.voicePlayer.playExit();
                duration = 1700;
            } else if (flag == 4) {
                KouSuanService.voicePlayer.playNotAllNumber();
                duration = 2100;
            } else if (flag == 5) {
                KouSuanService.voicePlayer.playNoAnswer();
                duration = 1900;
            } else if (flag == 6 || flag == 7) {
                onAnsweredListener.onAnswered(flag);
                return;
            }
            RepeatViewHelper.showRepeatView(context);
            myRunnable = new MyRunnable(flag);
            handler.postDelayed(myRunnable, duration);
        }


    }

    /**
     * Delivers a stored code to the listener when toAnswer's delay ends. It checks the listener
     * again because setOnAnsweredListener can change it before then.
     */
    public class MyRunnable implements Runnable {
        private int flag;

        public MyRunnable(int flag) {
            this.flag = flag;
        }

        @Override
        public void run() {
            if (onAnsweredListener != null) onAnsweredListener.onAnswered(flag);
        }
    }

    @Override
    public void setOnAnsweredListener(OnAnsweredListener onAnsweredListener) {
        this.onAnsweredListener = onAnsweredListener;
    }

    /**
     * @param answer          听的答案
     * @param rightAnswer     正确答案
     * @param readRightAnswer   读出的正确答案
     * @return 1 = 对了  0=错了   2=暂停   3=退出   4=说的不完整   5=没听清楚    6=重听 7=跳过；
     */
    private int checkAnswer(ArrayList<String> answer, String rightAnswer, String readRightAnswer, int index) {
        // Defaults to 5 (not heard). An empty result list, or a first result equal to the nostring
        // resource, records "null" and shows a toast.
        int recognitionresult = 5;
        if (answer.size() == 0) {
            addAnswer("null");
            Toast.makeText(context, context.getResources().getString(R.string.nostring), Toast.LENGTH_SHORT).show();
            return recognitionresult;
        } else if (answer.get(0).equals(context.getResources().getString(R.string.nostring))) {
            addAnswer("null");
            Toast.makeText(context, context.getResources().getString(R.string.nostring), Toast.LENGTH_SHORT).show();
            return recognitionresult;
        }

        // Commands win over numbers. The first result in list order that contains any command
        // phrase decides the code; within that result, pause is checked before exit, skip and
        // repeat.
        int commandIndex = hasCommand(answer);
        if (commandIndex != -1) {
            recognitionresult = commandIndex;        //返回如暂停或退出等
        } else {
            // 只保留能提取出数字的识别结果
            String theMyAnswerStr = answer.get(0);

            // Round one works on a copy, so removeNotAllNumber here leaves the caller's list
            // untouched. Numbers are extracted without converting Chinese numerals (isChangeHanzi
            // false).
            ArrayList<String> theMyAnswerLIst = new ArrayList<>();
            theMyAnswerLIst.addAll(answer);


            theMyAnswerLIst = removeNotAllNumber(theMyAnswerLIst, false);
            // A match reports progress as right for this index.
            if (theMyAnswerLIst.size() != 0 && checkIsRight(theMyAnswerLIst, rightAnswer, readRightAnswer)) {
                Log.i("ssssssssssssssss", "我在第一轮");
                sendProgressBroadCast(true, index);
                recognitionresult = 1;
            } else {
                Log.i("ssssssssssssssss", "我在第二轮");
                // Round two extracts numbers with Chinese-character conversion and edits the
                // passed list itself.
                theMyAnswerLIst = removeNotAllNumber(answer, true);
                // If no number is found in any result, the code is 4 (incomplete), with no
                // progress broadcast and nothing recorded; the toast shows the first raw result,
                // saved before the rounds.
                if (theMyAnswerLIst.size() == 0) {
                    Toast.makeText(context, "匹配到:" + theMyAnswerStr, Toast.LENGTH_SHORT).show();
                    recognitionresult = 4;
                } else {
                    if (checkIsRight(theMyAnswerLIst, rightAnswer, readRightAnswer)) {
                        sendProgressBroadCast(true, index);
                        recognitionresult = 1;
                    } else {
                        // On a miss, the first extracted number is recorded as the user's answer
                        // and progress is sent as wrong.
                        addAnswer(theMyAnswerLIst.get(0));
                        Toast.makeText(context, "匹配到:" + theMyAnswerLIst.get(0), Toast.LENGTH_SHORT).show();
                        sendProgressBroadCast(false, index);
                        recognitionresult = 0;
                    }

                }
            }

        }
        return recognitionresult;
    }

    /**
     * @param theAnswer       //被检测的字符数组
     * @param rightAnswer //正确答案
     * @param readRightAnswer   //读出的正确答案
     * @return  true=正确    false=错误
     */
    private boolean checkIsRight(List<String> theAnswer, String rightAnswer, String readRightAnswer) {
        // Tries each candidate as is, then every alternative reading from
        // CheckIsNumber.getNumberPosible. The first match of either kind ends the search with
        // true.
        boolean theResult = false;
        for (int i = 0; i < theAnswer.size(); i++) {
            if (checkRightAnswer(theAnswer.get(i), rightAnswer, readRightAnswer)) {
                theResult = true;
                break;
            }

            List<String> posibleAnswerList = CheckIsNumber.getNumberPosible(theAnswer.get(i));
            if (posibleAnswerList != null && posibleAnswerList.size() != 0)
                for (int j = 0; j < posibleAnswerList.size(); j++) {
                    if (checkRightAnswer(posibleAnswerList.get(j), rightAnswer, readRightAnswer)) {
                        return true;
                    }
                }
        }
        return theResult;
    }

    /**
     * Edits the list in place and returns it. Each entry is replaced by its extracted number, and
     * entries that yield an empty string are removed. After a removal, i is stepped back so the
     * shifted next entry is not skipped.
     */
    private ArrayList<String> removeNotAllNumber(ArrayList<String> answer, boolean isChangeHanzi) {
        for (int i = 0; i < answer.size(); i++) {
            String myAnswerStr = answer.get(i);

            String changedMyAnswerStr = CheckIsNumber.getNumberFromString(myAnswerStr, isChangeHanzi);

            if (TextUtils.isEmpty(changedMyAnswerStr)) {
                answer.remove(i);
                i--;
            } else {
                answer.remove(i);
                answer.add(i, changedMyAnswerStr);
            }

        }

        return answer;
    }


    /**
     * Returns 2 for pause, 3 for exit, 7 for skip, 6 for repeat, or -1 when no result contains a
     * phrase.
     */
    private int hasCommand(List<String> answer) {
        for (int i = 0; i < answer.size(); i++) {
            String answerStr = answer.get(i);
            answerStr = ToPinYin.changToPinYin(answerStr);
            if (isContainStr(pauseStrs, answerStr))
                return 2;
            if (isContainStr(exitStrs, answerStr))
                return 3;
            if (isContainStr(skipStrs, answerStr))
                return 7;
            if (isContainStr(repeatVoiceStrs, answerStr))
                return 6;
        }
        return -1;
    }

    /**
     * @param recognizedAnswer          识别出的答案
     * @param rightAnswer //正确答案
     * @param readRightAnswer    //读出的正确答案
     * @return 是否答对
     */
    private boolean checkRightAnswer(String recognizedAnswer, String rightAnswer, String readRightAnswer) {

        boolean theIsRight = false;
        // Compares after pinyin conversion and full-width to half-width conversion, and matching
        // either rightAnswer or readRightAnswer counts. A match also records the raw recognized
        // text and shows a toast.
        String changedAnswer = ToPinYin.changToPinYin(recognizedAnswer);
        changedAnswer = ChangeSBCCaseToDBCCase.change(changedAnswer);
        if (changedAnswer.equals(rightAnswer) || changedAnswer.equals(readRightAnswer)) {
            addAnswer(recognizedAnswer);
            Toast.makeText(context, "匹配到:" + readRightAnswer, Toast.LENGTH_SHORT).show();
            theIsRight = true;
        }
        return theIsRight;
    }


    /**
     * Substring test: true if any entry of array occurs in myAnswerStr. Null text or an empty
     * array gives false.
     */
    private boolean isContainStr(String[] array, String myAnswerStr) {
        if (myAnswerStr == null)
            return false;
        if (array == null || array.length == 0)
            return false;
        for (int i = 0; i < array.length; i++) {
            String str = array[i];
            if (myAnswerStr.contains(str))
                return true;
        }
        return false;
    }

    /**
     * Records a recognized answer, or the text "null", through addAllAnswer, separate from the
     * "1"/"0" records sent by addAnswerData.
     */
    private void addAnswer(String answer) {
        if (onAnsweredListener != null)
            onAnsweredListener.addAllAnswer(answer);
    }

    @Override
    public void speakCancel() {
        // Stops the prompt, hides the repeat view and removes the delayed report, so no code
        // arrives after cancelling.
        KouSuanService.voicePlayer.cancelPlay();
        RepeatViewHelper.cancelRepeatView(context);
        if (myRunnable != null)
            handler.removeCallbacks(myRunnable);
    }

    /**
     * Sends the local broadcast "UPDATE_ONE_PROGRESS", carrying whether question theindex was
     * answered right.
     */
    private void sendProgressBroadCast(boolean state, int theindex) {
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(context);
        Intent intent = new Intent();
        intent.setAction("UPDATE_ONE_PROGRESS");
        intent.putExtra("BROADCAST_ANSWER_STATE", state);
        intent.putExtra("BROADCAST_ANSWER_INDEX", theindex);
        manager.sendBroadcast(intent);
    }
}
