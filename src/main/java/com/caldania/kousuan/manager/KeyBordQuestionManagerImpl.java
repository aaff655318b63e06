/*
 * Steps through a fixed list of questions for keyboard answering and times the session with a
 * chronometer. start renders the question at index through QuestionBank and the listener; once
 * index passes the end, it stops timing and reports onOver with the OverInfo built from the whole
 * list. next advances index, notifies onNext and calls start again. pause and resume affect only
 * the chronometer, not isRunning.
 */
package com.caldania.kousuan.manager;

import android.app.Activity;

import com.caldania.kousuan.api.IQuestionBank;
import com.caldania.kousuan.custom.Chronometer;
import com.caldania.kousuan.listener.QuestionRenderListener;
import com.caldania.kousuan.model.OverInfo;
import com.caldania.kousuan.model.Question;
import com.caldania.kousuan.model.QuestionBank;
import com.caldania.kousuan.util.ChronometerCon;

import java.util.List;

public class KeyBordQuestionManagerImpl implements KeyBordQuestionManager {

    /**
     * Position in _data of the question on screen; it may reach _data.size(), which ends the
     * session.
     */
    private int index = 0;
    /**
     * Stays false until the first next(), so only the first start() starts the chronometer and
     * later calls leave it running.
     */
    private boolean iscontinue = false;

    private List<Question> _data;
    private final IQuestionBank questionBank;
    private Activity activity;
    private Question questionInfo;
    private QuestionRenderListener questionRenderListenner;

    private Chronometer chronometer;

    private OverInfo overInfo;
    private ChronometerCon chronometerCon;

    private boolean isRunning = false;


    public KeyBordQuestionManagerImpl(Activity context, List<Question> data, Chronometer chronometer) {
        this._data = data;
        this.activity = context;
        this.chronometer = chronometer;
        questionBank = new QuestionBank();
        overInfo = new OverInfo();
        overInfo.setTotalQuestion(data);
        chronometerCon = new ChronometerCon(chronometer);
    }

    @Override
    public void start() {
        // With three questions, start renders index 0. The third next() sets index to 3 and sends
        // onNext(3), and this check then stops timing and reports onOver.
        if (index < _data.size()) {
            if (!iscontinue) chronometerCon.start();
            isRunning = true;
            questionInfo = questionBank.getQuestion(_data.get(index));
            if (questionRenderListenner != null)
                questionRenderListenner.onRenderQuestion(questionInfo);
        } else {
            stop();
            if (questionRenderListenner != null) questionRenderListenner.onOver(overInfo);
        }
    }

    @Override
    public void stop() {
        isRunning = false;
        chronometerCon.pause();
    }

    @Override
    public String getRightAnswer() {
        // Reads the question that start rendered last, so start must have rendered one first.
        return questionInfo.getApy();
    }

    @Override
    public void setQuestionRenderListenner(QuestionRenderListener questionRenderListener) {
        this.questionRenderListenner = questionRenderListener;

    }

    @Override
    public void next() {
        index++;
        iscontinue = true;
        questionRenderListenner.onNext(index);
        start();
    }

    @Override
    public void pause() {
        chronometerCon.pause();
    }

    @Override
    public void resume() {
        chronometerCon.resume();
    }
}
