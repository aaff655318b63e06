/*
 * Runs a spoken arithmetic quiz over a list of questions. For the question at index it speaks the
 * text with offline TTS, records the child when playback completes and converts the recording for
 * the recogniser. It then passes the recognised text to an answer manager, whose outcome flag in
 * onAnswered decides whether to re-record, skip, repeat, pause or advance. Each question's result
 * builds up in subAnswerData, which toNext appends to answerDatas; once index passes the end,
 * start submits the whole list and reports overInfo. UI changes travel as local broadcasts and
 * KouSuanService commands, while a background TimeRunnable polls recording volume as long as
 * timeRun is set.
 */
package com.caldania.kousuan.manager;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.util.Log;

import app.xun.login.preferences.AccessTokenPreferencesDao;
import app.xun.login.preferences.UserIdPreferencesDao;

import com.caldania.kousuan.R;
import com.caldania.kousuan.api.IQuestionBank;
import com.caldania.kousuan.api.SimpleApi;
import com.caldania.kousuan.dialog.DoubleBtnFromYouDialog;
import com.caldania.kousuan.helper.QuestionRecoderHelper;
import com.caldania.kousuan.helper.RecognitionHelper;
import com.caldania.kousuan.listener.BackDialogListener;
import com.caldania.kousuan.listener.OnAnsweredListener;
import com.caldania.kousuan.listener.QuestionRenderListener;
import com.caldania.kousuan.listener.QuestionWawRecodeListener;
import com.caldania.kousuan.model.OverInfo;
import com.caldania.kousuan.model.Question;
import com.caldania.kousuan.model.QuestionBank;
import com.caldania.kousuan.model.SubAnswerData;
import com.caldania.kousuan.model.SubmitAnswer;
import com.caldania.kousuan.resp.SubmitAnswerResp;
import com.caldania.kousuan.service.KouSuanService;
import com.caldania.kousuan.util.ChangePcmToWav;
import com.caldania.kousuan.util.CheckNet;
import com.caldania.kousuan.util.EncourageVoicePlayer;
import com.caldania.kousuan.util.RepeatViewHelper;
import com.caldania.kousuan.util.RootFileUtil;
import com.caldania.kousuan.util.SendLocalBroadCast;
import com.caldania.kousuan.util.TimeUsed;
import com.caldania.kousuan.util.VersionUtil;
import com.caldania.tts.OffinePlayerManager;
import com.caldania.tts.api.OffineListener;
import com.caldania.tts.api.OfflinePlayer;
import com.caldania.utils.LogCat;
import com.google.gson.Gson;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class QuestionManager2 implements OnAnsweredListener, QuestionWawRecodeListener,IQuestionManager, OffineListener{
    boolean isError = false;
    /**
     * Position of the current question in _data; only toNext advances it, and start treats index
     * >= _data.size() as the end of the paper.
     */
    private int index ;
    /**
     * Built from _data.get(index) in toStartQuestion; the answer getters and the recording file
     * names read it, so none of them may run before the first question starts.
     */
    private Question question;
    private boolean isRunning = false;
    private List<Question> _data;
    private Context context;

    /**
     * wavFile is the path the recorder writes to and pcmFile the path the recogniser reads, both
     * created under rootfile for each attempt.
     */
    private File wavFile,rootfile,pcmFile;
    private QuestionRecoderHelper questionRecoderHelper;

    private OfflinePlayer ttsPlayer;

    /**
     * Every spoken answer for the current question, each followed by an underscore; toNext stores
     * it in subAnswerData and then clears it.
     */
    private String cacheAnswer = "";
    private String paperId;
    private RecognitionHelper recognitionHelper;
    /**
     * Lets only the first loud volume sample of a question set its response time; toNext resets
     * it.
     */
    private boolean questionIsFirstAnswer = true ;
    /**
     * TimeUsed.getRuntime snapshots taken in addAnswerData; cost time and response time are
     * measured from them.
     */
    private int questionCacheTime = 0;
    private int answerCacheTime = 0;
    private boolean isShowMicrophone = false;
    /**
     * One entry per question that toNext leaves, in order; this list is serialised and submitted
     * at the end.
     */
    private List<SubAnswerData> answerDatas= new ArrayList<>();

    private final IQuestionBank questionBank;
    /**
     * Minute precision, so two recordings of one question in the same minute differ only by
     * readTimes in their names.
     */
    private SimpleDateFormat fileTimeFormat = new SimpleDateFormat("yyyyMMddHHmm");
    private SimpleDateFormat dateFormat;
    private SubmitAnswer submitAnswer;
    private SubAnswerData subAnswerData;
    private OverInfo overInfo;

    private Handler handler;
    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that built
     * this object; that thread must have a looper.
     */
    Handler mHandler;
    private IAnswerManager answerManager;
    private EncourageVoicePlayer voicePlayer;
    private QuestionRenderListener questionRenderListenner;

    /**
     * Makes initSubAnswer fill the session header only once, when the first question starts.
     */
    private boolean isTheFirstIn;
    /**
     * Prevents a restart of the same index through start from replacing that question's record
     * with a fresh SubAnswerData.
     */
    private boolean questionIsFirstStart ;

    /**
     * readTimes counts attempts at the current question and appears in the file names;
     * continuousTime is consecutive failed attempts plus one. Both drop back to 1 whenever the
     * question changes.
     */
    private int readTimes ;
    private int continuousTime ;
    /**
     * Wires the answer manager, TTS and recogniser callbacks back into this object; data also
     * seeds overInfo's total.
     */
    public QuestionManager2(Context context, List<Question> data, Handler handler, String paperId){
        this.paperId = paperId;
        this.handler = handler;
        this._data = data;
        this.context = context;
        questionBank = new QuestionBank();
        mHandler = new Handler();
        isTheFirstIn = true;
        questionIsFirstStart = true;
        readTimes = 1 ;
        voicePlayer = new EncourageVoicePlayer(context);
        continuousTime = 1;
        submitAnswer = new SubmitAnswer();
        subAnswerData = new SubAnswerData();
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        rootfile = RootFileUtil.createRoot();
        answerManager = new AnswerManager2(context);
        answerManager.setOnAnsweredListener(this);
        overInfo = new OverInfo();
        overInfo.setTotalQuestion(data);
        ttsPlayer=new OffinePlayerManager(context);
        ttsPlayer.setOnOffineListener(this);

        recognitionHelper=new RecognitionHelper(context);
        recognitionHelper.setOnRecognitionHelperListener(new RecognitionHelper.OnRecognitionHelperListener() {
            @Override
            public void onResults(ArrayList<String> results) {
                // Clears the loading image and stops the timer before grading, and grading uses
                // the current index.
                clientFinish();
                answerManager.handlerAnswer(results, getRightAnswer(), getReadRightAnswer(), index);
            }

            @Override
            public void onError(int error) {
                Log.i("Msg","errorCode="+error);
                // Codes 9 and 3 pause the session and ask the UI for the recording-error dialog.
                // Any other code is graded as if the child had said R.string.nostring, so it
                // follows the normal grading path.
                if(error==9||error==3){
                    KouSuanService.pause(QuestionManager2.this.context);
                    Log.d(getClass().getName(),"on Error");
                    SendLocalBroadCast.sendMyBrodcast(QuestionManager2.this.context, "SHOW_RECODE_WRONG_DIALOG", "", null);
                }else{
                    dismissMicroPhone();
                    ArrayList<String> nbest = new ArrayList<>();
                    nbest.add(QuestionManager2.this.context.getResources().getString(R.string.nostring));
                    answerManager.handlerAnswer(nbest,getRightAnswer(),getReadRightAnswer(), index);
                    cancelImageLoading();
                }
            }
        });
    }

    /**
     * Keeps the order of questions, so playVoice can pick the text by index.
     */
    private List<String> getQuesFromQuestion(List<Question> questions){
        List<String> quesList = new ArrayList<>();
        for(Question question :questions){
            quesList.add(question.getQues());
        }
        return quesList;
    }

    @Override
    public void start() {
        Log.i("Msg","index="+index);
        KouSuanService.voicePlayer.cancelPlay();
        if(index < _data.size()){
            toStartQuestion();
        }else {
            SendLocalBroadCast.sendMyBrodcast(context,"HIDDEN_QUESTION_NUMBER","",null);
            // The end time uses Date.toString text, the same form initSubAnswer uses for the start
            // time.
            submitAnswer.setDtend(new Date().toString());
            submitAnswer.setDatas(answerDatas);
            submitTheAnswer();
            KouSuanService.pause(context);
            stop();
            Log.d("QuestionManage","start");
        }
    }

    private void toStartQuestion(){
        if(isTheFirstIn){
            initSubAnswer();
            isTheFirstIn = false;
        }
        isRunning = true;
        // Rebuilt each time a question starts or restarts.
        question = questionBank.getQuestion(_data.get(index));
        if (questionIsFirstStart) {
            initSubAnswerData();
            questionIsFirstStart = false;
        }
        if(index < _data.size()){
            playVoice();
        }
        if (questionRenderListenner != null) {
            Log.d("Question Render ","question render.");
            questionRenderListenner.onRenderQuestion(question);
        }
    }

    private void initSubAnswerData(){
        subAnswerData = new SubAnswerData();
        subAnswerData.setQuesid(question.getId());
        subAnswerData.setReplaytag(null);
    }

    /**
     * Fills the session header; submitTheAnswer reads the token and user id from preferences again
     * instead of using these fields.
     */
    private void initSubAnswer() {
        submitAnswer.setDtstart(new Date().toString());
        submitAnswer.setToken(AccessTokenPreferencesDao.get(context));
        submitAnswer.setUserid(UserIdPreferencesDao.get(context));
        submitAnswer.setPaperid(paperId);
    }

    private void playCancel() {
        RepeatViewHelper.cancelRepeatView(context);
        ttsPlayer.stop();
    }

    /**
     * Sends answerDatas as one JSON string and shows loading through both a broadcast and a
     * service command, so both must also be cancelled on success and on failure.
     */
    private void submitTheAnswer() {
        Gson gson = new Gson();
        String jsonDatas = gson.toJson(answerDatas);
        SendLocalBroadCast.sendMyBrodcast(context,"SHOW_LOADING_DIALOG","",null);
        KouSuanService.sendService(context, KouSuanService.KOUSUAN_SHOW_SUB_LOADING);
        SimpleApi.get(context).submitanswer(AccessTokenPreferencesDao.get(context), UserIdPreferencesDao.get(context), submitAnswer.getPaperid(), submitAnswer.getDtstart(), submitAnswer.getDtend(), jsonDatas, new Callback<SubmitAnswerResp>() {
            @Override
            public void success(final SubmitAnswerResp submitAnswerResp, Response response) {
                SendLocalBroadCast.sendMyBrodcast(context, "CANCEL_LOADING_DIALOG", "", null);
                KouSuanService.sendService(context, KouSuanService.KOUSUAN_CANCEL_SUB_LOADING);
                SendLocalBroadCast.sendMyBrodcast(context, "FINISH", "", null);
                // The bill id from the response goes to the answer screen now and, 100 ms later,
                // to the service notification.
                SendLocalBroadCast.sendMyBrodcast(context, "TO_ANSWER", "BROADCAST_BILL_ID", submitAnswerResp.getDatas().getBillid());
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        KouSuanService.sendStringService(context, KouSuanService.KOUSUAN_NOTIFICATION, KouSuanService.KOUSUAN_BILL_ID, submitAnswerResp.getDatas().getBillid());
                    }
                },100);
                if(questionRenderListenner!=null){
                    questionRenderListenner.onOver(overInfo);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // The answers are kept: the start button submits them again.
                SendLocalBroadCast.sendMyBrodcast(context, "CANCEL_LOADING_DIALOG", "", null);
                KouSuanService.sendService(context, KouSuanService.KOUSUAN_CANCEL_SUB_LOADING);
                SendLocalBroadCast.sendMyBrodcast(context, "SHOW_ERROR_DIALOG", "BROADCAST_ERROR_STR",
                        context.getString(R.string.net_connect_failed));
            }
        });
    }

    @Override
    public void stop() {
        isRunning = false;
        stopRecode();
        Log.d(getClass().getName(),"override stop");
        ttsPlayer.stop();
    }
    @Override
    public boolean isRunning() {
        return isRunning;
    }

    @Override
    public void startRecognition() {

    }

    @Override
    public void repeat() {
        Log.v("AA","repeat repeat repeat");
        isRunning = true;
        SendLocalBroadCast.sendMyBrodcast(context,"BACK_START","",null);
        stopRecode();
        Log.d(getClass().getName(),"override repeat");
        answerManager.speakCancel();
        playVoice();
    }



    @Override
    public String getRightAnswer() {
        return question.getApy();
    }

    @Override
    public void next() {
        KouSuanService.pause(context);
        Log.d(getClass().getName(),"next");
        toNext();
        Log.i("Msg","我在next1");
        KouSuanService.start(context);
    }

    /**
     * The form of the answer handed to grading as the spoken answer, beside getRightAnswer.
     */
    public String getReadRightAnswer() {
        return question.getAnswer();
    }

    @Override
    public void setQuestionRenderListener(QuestionRenderListener questionRenderListenner) {
        this.questionRenderListenner = questionRenderListenner;
    }

    /**
     * Resets the skip counter each time the prompt is spoken, so repeat also gives three fresh
     * attempts; playback completion arrives in onComplete.
     */
    private void playVoice() {
        continuousTime = 1;
        cancelImageLoading();
        RepeatViewHelper.showRepeatView(context);
        String str = getQuesFromQuestion(_data).get(index);
        ttsPlayer.play(str);
        Log.d("QuestionManager2",str);
    }

    /**
     * Runs when recording ends: the loading image shows while recognition runs, and clientFinish
     * hides it again on results.
     */
    public void voiceSpeechEnd() {
        showImageLoading();
        KouSuanService.sendService(context, KouSuanService.KOUSUAN_TIME_STOP);
        dismissMicroPhone();
    }

    public void clientFinish() {
        cancelImageLoading();
        KouSuanService.sendService(context, KouSuanService.KOUSUAN_TIME_STOP);
        dismissMicroPhone();
    }

    public void showImageLoading(){
        SendLocalBroadCast.sendMyBrodcast(context,"SHOW_IMAGE_LOADING","",null);
        KouSuanService.sendService(context, KouSuanService.KOUSUAN_IS_IMAGE_LOADING);
    }

    public void cancelImageLoading() {
        SendLocalBroadCast.sendMyBrodcast(context,"CANCEL_IMAGE_LOADING","",null);
        KouSuanService.sendService(context, KouSuanService.KOUSUAN_NOT_IMAGE_LOADING);
    }

    @Override
    public void onAnswered(int flag) {
        if(flag == 2){
            KouSuanService.pause(context);
        }
        else if(flag == 3){
            KouSuanService.pause(context);
            showSystemDialog();
        }
        else if(flag == 7){
            next();
        }
        else if(flag == 6){
            repeat();
        }
        else{
            if(!KouSuanService.isPause()){
                if(flag == 4 || flag == 5){
                    onFailedAttempt();
                    // continuousTime starts at 1 and onFailedAttempt raises it before this check. So
                    // the first and second 4/5 outcomes (2, 3) record again, and the third in a
                    // row (4) skips the question.
                    if(continuousTime >= 4){
                        next();
                    }else{
                        startRecording();
                    }
                }
                else{
                    rightOrWrongAnswer(index,flag);
                }
            }

        }
    }

    /**
     * Only flag 1 counts as right; any other flag reaching here is wrong. For example, when index
     * 2 is right, _data[2] joins both answerQuestion and rightQuestion. After 1000 ms index
     * becomes 3, and start either speaks it or, with three questions, submits.
     */
    private void rightOrWrongAnswer(int index,int flag){
        readTimes = 1;
        continuousTime = 1;
        overInfo.getAnswerQuestion().add(_data.get(index));
        if(flag == 1){
            voicePlayer.playRight();
            overInfo.getRightQuestion().add(_data.get(index));
        }else{
            voicePlayer.playWrong();
            overInfo.getWorngQuestion().add(_data.get(index));
        }
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                toNext();
                start();
            }
        },1000);
    }

    /**
     * Appends subAnswerData as it stands, so addAnswerData must have filled it first. onNext gets
     * the new index plus one: leaving index 0 reports 2.
     */
    private void toNext(){
        Log.i("Msg", "我在next2");
        index++;
        readTimes = 1;
        continuousTime = 1;
        subAnswerData.setAnswer(cacheAnswer);
        answerDatas.add(subAnswerData);
        questionIsFirstStart = true;
        questionIsFirstAnswer = true;
        questionRenderListenner.onNext(index+1);
        cacheAnswer="";

    }

    @Override
    public void addAnswerData(String rightOrWrong) {
        subAnswerData.setIsright(rightOrWrong);
        subAnswerData.setCosttime(""+(TimeUsed.getRuntime() - questionCacheTime));
        questionCacheTime = TimeUsed.getRuntime();
        answerCacheTime = TimeUsed.getRuntime();
    }

    @Override
    public void addAllAnswer(String speakAnswer) {
        cacheAnswer = String.format("%s%s_",cacheAnswer,speakAnswer);
    }

    /**
     * Raises both counters; when not on Wi-Fi, the attempt's recording files are deleted.
     */
    public void onFailedAttempt() {
        readTimes++;
        continuousTime++;
        if(!CheckNet.isWifi(context)){
            deletePcmFile(wavFile);
            deletePcmFile(pcmFile);
        }

    }

    /**
     * The confirm button stops the service and broadcasts FINISH. Cancel and dismiss do nothing,
     * so the session stays paused as flag 3 left it.
     */
    private void showSystemDialog(){
        BackDialogListener backDialogListener = new BackDialogListener() {
            @Override
            public void onPositiveButtonClick() {
                KouSuanService.stopService(context);
                SendLocalBroadCast.sendMyBrodcast(context, "FINISH", "", null);
            }

            @Override
            public void onNegativeButtonClick() {

            }
        };
        DoubleBtnFromYouDialog doubleBtnFromYouDialog = new DoubleBtnFromYouDialog(context,"温馨提示"
                ,context.getString(R.string.sure_to_quit),"取消","确定", backDialogListener);
        doubleBtnFromYouDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });
        doubleBtnFromYouDialog.show();
    }

    /**
     * Each attempt gets a new helper and file; the name joins version, token, paper id, question
     * id, minute and readTimes, so retries in the same minute stay distinct.
     */
    public void startRecording() {
        Log.i("Msg","readTimes="+readTimes);
        wavFile = new File(rootfile, VersionUtil.getVersion(context) + "_" + AccessTokenPreferencesDao.get(context)
                + "_" + paperId + "_" + question.getId() + "_" + fileTimeFormat.format(new Date()) + "_" + readTimes + ".wav");
        // Replaces any earlier helper, so stopRecode and speakFinish reach only the latest
        // recording.
        questionRecoderHelper = new QuestionRecoderHelper(context,wavFile.getAbsolutePath(),handler);
        questionRecoderHelper.setQuestionWawRecodeListener(this);
        questionRecoderHelper.recodeCanceled();
        Log.d(getClass().getName(),"show SpeakDialog");
        questionRecoderHelper.recodeStart();
    }

    public void showMicrophone(){
        Log.i("Msg","我在showMricro");
        SendLocalBroadCast.sendMyBrodcast(context,"SHOW_MICROPHONE","",null);
        // Mirrors the broadcast so that isShowMicrophone reports what the UI was last told.
        isShowMicrophone = true;
    }
    public void dismissMicroPhone(){
        isShowMicrophone = false;
        SendLocalBroadCast.sendMyBrodcast(context,"DISMISS_MICROPHONE","",null);
    }

    private void stopRecode() {
        // Does nothing before the first recording, because the helper is created only in
        // startRecording.
        if (questionRecoderHelper!=null) {
            questionRecoderHelper.recodeCanceled();
            Log.d(getClass().getName(),"stop recode ");
        }

    }

    @Override
    public void stopSpeak() {
        if(ttsPlayer!=null){
            playCancel();
        }
        if(answerManager!=null){
            answerManager.speakCancel();
        }
    }


    @Override
    public void speakFinish() {
        if (questionRecoderHelper!=null) {
            Log.v("QuestionManager2","speakFinish");
            questionRecoderHelper.recodeStop();
        }
    }

    @Override
    public void stopVoiceRecognition() {
        recognitionHelper.cancel();
        if (questionRecoderHelper != null) {
            questionRecoderHelper.recodeCanceled();
            Log.d(getClass().getName(), "stop Voice Recognition");
        }
    }

    @Override
    public boolean isShowMicrophone() {
        return isShowMicrophone;
    }

    @Override
    public void setShowMicrophone(boolean isShowMicrophone) {
        this.isShowMicrophone = isShowMicrophone;
    }

    @Override
    public void onRender() {
        if (questionRenderListenner != null && question != null) {
            questionRenderListenner.onRenderQuestion(question);
        }
    }

    @Override
    public List<SubAnswerData> getAnswerDatas() {
        return answerDatas;
    }


    @Override
    public void destroySpeak() {
        recognitionHelper.destroy();
    }

    @Override
    public void deletePcmFile(File deleteFile) {
        if(deleteFile !=null){
            if(deleteFile.exists()){
              deleteFile.delete();
            }
        }
    }



    private void readyForSpeech(){
        // If the service is paused when recording begins, the recording is cancelled at once;
        // otherwise the answer timer starts.
        if(KouSuanService.isPause()){
            questionRecoderHelper.recodeCanceled();
            Log.d("QuestionManager2","ready for speech");
        }else{
            KouSuanService.sendService(context, KouSuanService.KOUSUAN_TIME_START);
        }
    }

    /**
     * Written by the recorder callbacks and read by each TimeRunnable thread, which exits at its
     * next check after the flag is cleared.
     */
    private volatile boolean timeRun;
    @Override
    public void onRecodeStarted() {
        readyForSpeech();
        timeRun = true;
        // Every recording start launches a new polling thread.
        new Thread(new TimeRunnable()).start();
        RepeatViewHelper.cancelRepeatView(context);
    }

    @Override
    public void onRecodeEnded() {
        voiceSpeechEnd();
        timeRun = false;
        ChangePcmToWav changePcmToWav = new ChangePcmToWav();
        // Same name pattern as wavFile but with a .pcm suffix, rebuilt with the minute at the
        // moment recording ended.
        pcmFile = new File(rootfile, VersionUtil.getVersion(context) + "_" + AccessTokenPreferencesDao.get(context)
                + "_" + paperId + "_" + question.getId() + "_" + fileTimeFormat.format(new Date()) + "_" + readTimes + ".pcm");
        try {
            // The recogniser reads the pcm file. If conversion throws, the stack trace is printed,
            // recognition is not started for this attempt and the session pauses, as on a
            // recording error.
            changePcmToWav.convertAudioFiles(wavFile.getAbsolutePath() , pcmFile.getAbsolutePath());
            // the file name carries the access token, so only the question id is logged
            LogCat.d(this,"pcmFile for question:"+question.getId());
            recognitionHelper.start(pcmFile.getAbsolutePath());
        } catch (Exception e) {
            e.printStackTrace();
            KouSuanService.pause(context);
        }
    }

    @Override
    public void onRecodeErrored(int errorCode) {
        // Errors and cancels both stop the volume polling and pause the session, so the flow waits
        // for a resume.
        timeRun = false;
        KouSuanService.pause(context);
        Log.d(getClass().getName(),"recode Errored");
    }

    @Override
    public void onRecodeCanceled() {
        timeRun = false;
        KouSuanService.pause(context);
        Log.d(getClass().getName(),"on recode canceled");
    }

    @Override
    public void onAnsweringReturnRemainTimes(int remainTime) {
        // Forwards the recorder's remaining time to the microphone view.
        SendLocalBroadCast.sendMyBrodcast(context,"SHOW_MICROPHONE_STATE_READY",
                                            "BROADCAST_TIME",""+remainTime);
    }

    /**
     * Chains TTS completion to recording: hide the repeat view, start recording, then show the
     * microphone.
     */
    private void playFinish() {
        RepeatViewHelper.cancelRepeatView(context);
        startRecording();
        showMicrophone();
        SendLocalBroadCast.sendMyBrodcast(context, "SHOW_MICROPHONE_STATE_READY", "", null);
    }

    @Override
    public void onComplete() {
        playFinish();
        Log.i("ques","我在complete");
    }

    @Override
    public void onError(String msg) {

    }

    /**
     * Runs off the main thread, broadcasting the volume about every 10 ms. The first sample above
     * 3 in a question sets responsetime to runtime minus answerCacheTime; for example, 5300 − 4700
     * gives "600".
     */
    class TimeRunnable implements Runnable{
        @Override
        public void run() {
            while (timeRun) {
                int vol = 0;
                if(questionRecoderHelper != null){
                    vol = questionRecoderHelper.getVolume();
                }
                SendLocalBroadCast.sendMyBrodcast(context, "UPDATE_VOLUME",
                            "BROADCAST_VOLUME", "" + vol);
                if(vol > 3){
                    if(questionIsFirstAnswer){
                        subAnswerData.setResponsetime(""+(TimeUsed.getRuntime() - answerCacheTime));
                        questionIsFirstAnswer = false;
                    }
                }
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
