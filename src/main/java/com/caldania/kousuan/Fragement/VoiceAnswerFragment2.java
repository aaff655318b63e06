/*
 * Runs a voice-answered arithmetic paper on screen: it shows the expression, progress, elapsed
 * time and a microphone panel, and sends each user action to KouSuanService as a string command.
 * Setup happens in onCreateView through init: views are bound, the dialogs are built, the
 * broadcast filter is prepared, the questions are handed to the service, and optional noise
 * detection then loads voice data, switches to a keyboard paper or leaves. State changes arrive as
 * local broadcasts that SuanSuLocationBroadcast maps onto the views between onStart and onStop. A
 * countdown started after loading sends KOUSUAN_START when it ends.
 */
package com.caldania.kousuan.Fragement;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.caldania.kousuan.R;
import com.caldania.kousuan.activity.LoadActivity;
import com.caldania.kousuan.activity.PaperResultActivity;
import com.caldania.kousuan.application.AppApplication;
import com.caldania.kousuan.custom.CountDown;
import com.caldania.kousuan.custom.MicrophoneView;
import com.caldania.kousuan.custom.ProgressAnswer;
import com.caldania.kousuan.custom.RightOrWrongView;
import com.caldania.kousuan.dao.GetQuestionInfo;
import com.caldania.kousuan.dialog.BackDialog;
import com.caldania.kousuan.dialog.BeautifyOnlySureDialog;
import com.caldania.kousuan.dialog.CustomProgressDialog;
import com.caldania.kousuan.helper.ApiHelper;
import com.caldania.kousuan.helper.DetectionNoiseHelper;
import com.caldania.kousuan.helper.GenerateKeyBordPaperHelper;
import com.caldania.kousuan.listener.BackDialogDismissListener;
import com.caldania.kousuan.listener.BackDialogListener;
import com.caldania.kousuan.listener.NetFinishListener;
import com.caldania.kousuan.model.Question;
import com.caldania.kousuan.model.SubAnswerData;
import com.caldania.kousuan.preferences.DetectionNoiseDao;
import com.caldania.kousuan.preferences.QuestionShowPreferencesDao;
import com.caldania.kousuan.resp.LoadPaperResp;
import com.caldania.kousuan.service.KouSuanService;
import com.caldania.kousuan.util.CheckNet;
import com.caldania.kousuan.util.DipPxUtil;
import com.caldania.kousuan.util.SpannableStringUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class VoiceAnswerFragment2 extends ParentFragment2 {
    private OnFragmentInteractionListener mListener;
    @InjectView(R.id.microPhoneViewLl1)
    LinearLayout microPhoneViewLl1;
    @InjectView(R.id.arithmeticTitleTv)
    TextView arithmeticTitleTv;
    @InjectView(R.id.fragmentVoiceBack)
    ImageView fragmentVoiceBack;
    @InjectView(R.id.fragmentVoiceEye)
    ImageView fragmentVoiceEye;
    @InjectView(R.id.arithmeticQuestionTv)
    TextView arithmeticQuestionTv;
    @InjectView(R.id.arithmeticQuestionLl)
    RelativeLayout arithmeticQuestionLl;
    @InjectView(R.id.AarithmeticIndexTv)
    TextView AarithmeticIndexTv;
    @InjectView(R.id.yyProgressAnswer)
    LinearLayout yyProgressAnswer;
    @InjectView(R.id.arithmeticTimeTv)
    TextView arithmeticTimeTv;
    @InjectView(R.id.voiceloading)
    ImageView voiceloading;
    @InjectView(R.id.arithmeticStartBt)
    Button arithmeticStartBt;
    @InjectView(R.id.linearLayout)
    LinearLayout linearLayout;
    @InjectView(R.id.rightOrWrongIv)
    ImageView rightOrWrongIv;
    @InjectView(R.id.voiceTextTv)
    TextView voiceTextTv;
    @InjectView(R.id.microPhoneLl)
    LinearLayout microPhoneLl;
    @InjectView(R.id.microPhoneStat)
    Button microPhoneStat;
    @InjectView(R.id.voiceState)
    TextView voiceState;
    @InjectView(R.id.rithmeticNextBt)
    Button rithmeticNextBt;
    @InjectView(R.id.voiceMicrophone)
    ImageView voiceMicrophone;
    @InjectView(R.id.microPhoneBg)
    View microPhoneBg;
    private NotificationManager nm;
    private LocalBroadcastManager mLocalBroadcastManager;
    private IntentFilter broadcastFilter;
    private SuanSuLocationBroadcast suanSuLocationBroadcast;
    private CustomProgressDialog loadingdialog;
    private RotateAnimation rotateAnimation;
    private RightOrWrongView rightOrWrongView;
    private AnimationDrawable repeatAd;
    private MicrophoneView microphoneView;
    /**
     * Static, like code, idx and type below. They hold the values from the last instance that ran
     * initQuestion and are exposed through the static getters, so a newer instance overwrites them
     * for every reader.
     */
    private static LoadPaperResp.DatasEntity datasEntity;
    private ProgressAnswer progress;
    private GetQuestionInfo getQuestionInfo;
    private static String code, idx, type;
    /**
     * Confirmation dialog shown on back. Its button and dismiss listeners are set in initListener.
     */
    private BackDialog backDialog;
    private DetectionNoiseHelper detectionNoiseHelper;
    /**
     * Null until toLoadVoiceData runs, and set back to null when the countdown finishes. Every use
     * in this class is guarded by a null check.
     */
    private CountDown countDown;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {

        }
    }

    public VoiceAnswerFragment2() {
    }

    /**
     * Packs the paper and its three identifiers into the arguments bundle. initQuestion reads them
     * back under the same keys, so the key strings must match in both places. putSerializable
     * requires DatasEntity to be Serializable.
     */
    public static VoiceAnswerFragment2 newInstance(LoadPaperResp.DatasEntity datasEntity, String type, String idx, String code) {
        VoiceAnswerFragment2 fragment = new VoiceAnswerFragment2();
        Bundle bundle = new Bundle();
        bundle.putSerializable("datasEntity", datasEntity);
        bundle.putString("RESULT_CODE", code);
        bundle.putString("RESULT_IDX", idx);
        bundle.putString("RESULT_TYPE", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Binding must come first because initLoadingView and init both use the injected views. The
     * network toast appears before the paper is set up.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_yu_ying_main, container, false);
        ButterKnife.inject(this, view);
        initLoadingView();
        showNet(CheckNet.getCheckNet(getActivity()));
        init();
        return view;
    }

    /**
     * When the noise-detection preference is on, loading the voice data waits for the detector's
     * result. Too much noise switches to the keyboard paper, cancelling stops the service and
     * closes the activity, and a quiet result loads the voice data. With the preference off, the
     * data loads immediately.
     */
    private void initDetection() {
        if (DetectionNoiseDao.getDetectionNoise(getActivity())) {
            detectionNoiseHelper = new DetectionNoiseHelper(getActivity());
            detectionNoiseHelper.setListener(new DetectionNoiseHelper.DetectNoiseListener() {
                @Override
                public void OnNoiseTooLargePointed() {
                    changeToKeyBord();
                }

                @Override
                public void onCancelNoiseDetected() {
                    KouSuanService.sendService(getActivity(), "KOUSUAN_STOP_SERVICE");
                    getActivity().finish();
                }

                @Override
                public void onDetectFinishNoNoised() {
                    toLoadVoiceData();
                }
            });
            detectionNoiseHelper.beginDetection();
        } else {
            toLoadVoiceData();
        }
    }

    /**
     * Asks the service to reload its data, then creates the countdown. The countdown, not this
     * call, later sends KOUSUAN_START.
     */
    private void toLoadVoiceData() {
        KouSuanService.sendService(getActivity(), "KOUSUAN_RELOAD_DATA");
        initCountDown();
    }

    /**
     * CountDown.onCreate is called before the finish listener is attached. When the countdown
     * finishes, the field is cleared so that backPress and the back dialog no longer pause, resume
     * or cancel it, and the service is told to start.
     */
    private void initCountDown() {
        countDown = new CountDown(getActivity());
        countDown.onCreate();
        countDown.setOnFinishListener(new CountDown.OnFinishListener() {
            @Override
            public void onFinished() {
                if (countDown != null) {
                    countDown = null;
                }
                KouSuanService.sendService(getActivity(), "KOUSUAN_START");
            }
        });
    }

    /**
     * Values 0 to 3 from CheckNet each select one string resource (no_net, remind_2g, remind_3g4g,
     * remind_wifi) for a short toast. Any other value shows nothing.
     */
    public void showNet(int net) {
        switch (net) {
            case 0:
                Toast.makeText(getActivity(), getActivity().getString(R.string.no_net), Toast.LENGTH_SHORT).show();
                break;
            case 1:
                Toast.makeText(getActivity(), getResources().getString(R.string.remind_2g), Toast.LENGTH_SHORT).show();
                break;
            case 2:
                Toast.makeText(getActivity(), getResources().getString(R.string.remind_3g4g), Toast.LENGTH_SHORT).show();
                break;
            case 3:
                Toast.makeText(getActivity(), getResources().getString(R.string.remind_wifi), Toast.LENGTH_SHORT).show();
                break;
        }
    }

    /**
     * Reads the static datasEntity, so it returns a paper id only after some instance has run
     * initQuestion.
     */
    public static String getPaperId() {
        return datasEntity.getPaperid();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Clears the bound views, then stops the noise detector's recording if detection was started
     * for this view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
        if (detectionNoiseHelper != null) {
            detectionNoiseHelper.stopRecode();
        }
    }

    public static String getCode() {
        return code;
    }

    public static String getIdx() {
        return idx;
    }

    public static String getType() {
        return type;
    }

    /**
     * Restores the identifiers and the paper from the arguments into the static fields, then
     * closes the loading dialog. A null or empty question list shows the not-open dialog and
     * creates no progress bar. Otherwise the ProgressAnswer is built from the question count (20
     * for a 20-question paper) inside yyProgressAnswer, and the questions are sent to the service
     * with KOUSUAN_INIT.
     */
    private void initQuestion() {
        code = (String) getArguments().get("RESULT_CODE");
        type = (String) getArguments().get("RESULT_TYPE");
        idx = (String) getArguments().get("RESULT_IDX");
        datasEntity = (LoadPaperResp.DatasEntity) getArguments().get("datasEntity");
        List<Question> questions = datasEntity.getDatas();
        cancelLoadingDialog();
        if (questions == null || questions.isEmpty()) {
            showNotOpenDialog();
        } else {
            progress = new ProgressAnswer(getActivity(), questions.size(), yyProgressAnswer);
            progress.create();
            KouSuanService.sendDataService(getActivity(), "KOUSUAN_INIT", questions);
        }
    }

    private void showNotOpenDialog() {
        BeautifyOnlySureDialog beautifyOnlySureDialog = new BeautifyOnlySureDialog(getActivity(), getString(R.string.question_not_open));
        beautifyOnlySureDialog.show();
    }

    /**
     * Needs loadingdialog, which initObj creates, to exist already.
     */
    private void cancelLoadingDialog() {
        loadingdialog.dismiss();
    }

    /**
     * The order is required. initObj creates loadingdialog and backDialog, which
     * showLoadingDialog, initListener and initQuestion use. initBroadCast builds the filter that
     * onStart registers after onCreateView returns. initDetection runs last, so KOUSUAN_INIT has
     * already been sent before any reload or start command.
     */
    private void init() {
        initShowQuestion();
        initObj();
        showLoadingDialog();
        initListener();
        initBroadCast();
        initQuestion();
        initDetection();
    }

    /**
     * Creates the helper views and dialogs once per view creation and registers the hosting
     * activity with the application object.
     */
    private void initObj() {
        microphoneView = new MicrophoneView(getActivity(), microPhoneViewLl1);
        rightOrWrongView = new RightOrWrongView(getActivity(), rightOrWrongIv);
        loadingdialog = new CustomProgressDialog(getActivity());
        nm = (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
        ((AppApplication) getActivity().getApplication()).setSuansuActivity(getActivity());
        getQuestionInfo = new GetQuestionInfo(getActivity());
        backDialog = new BackDialog(getActivity());
    }

    private void initListener() {
        // A single listener instance serves the four buttons and dispatches on the view id.
        btOnClickListener btOnClickListener = new btOnClickListener();
        arithmeticStartBt.setOnClickListener(btOnClickListener);
        microPhoneStat.setOnClickListener(btOnClickListener);
        voiceMicrophone.setOnClickListener(btOnClickListener);
        rithmeticNextBt.setOnClickListener(btOnClickListener);

        // Confirming leaves the paper: it cancels the countdown, stops the service and finishes
        // the activity. Declining only dismisses the dialog, which fires the dismiss listener
        // below to resume the countdown that backPress paused.
        backDialog.setBackDialogListener(new BackDialogListener() {
            @Override
            public void onPositiveButtonClick() {
                if (countDown != null) {
                    countDown.cancelCountdown();
                }
                KouSuanService.sendService(getActivity(), "KOUSUAN_STOP_SERVICE");
                getActivity().finish();
            }

            @Override
            public void onNegativeButtonClick() {
                backDialog.dismiss();
            }
        });

        backDialog.setOnDismissListener(new BackDialogDismissListener() {
            @Override
            public void onDismissed() {
                if (countDown != null) {
                    countDown.resumeCountdown();
                }
            }
        });

        fragmentVoiceBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backPress();
            }
        });
    }

    /**
     * Applies the saved visibility once. Each eye tap then flips the stored preference and
     * reapplies it, so the choice carries over to later screens.
     */
    private void initShowQuestion() {
        judgeIsShowQuestion();
        fragmentVoiceEye.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QuestionShowPreferencesDao.setQuestionShow(getActivity(), !QuestionShowPreferencesDao.getQuestionShow(getActivity()));
                judgeIsShowQuestion();
            }
        });

    }

    /**
     * A visible question area goes with the open-eye icon. A hidden one (GONE, so it takes no
     * space) goes with the closed-eye icon.
     */
    private void judgeIsShowQuestion() {
        boolean isShow = QuestionShowPreferencesDao.getQuestionShow(getActivity());
        if (isShow) {
            arithmeticQuestionLl.setVisibility(View.VISIBLE);
            fragmentVoiceEye.setImageResource(R.drawable.beautify_eye_open);
        } else {
            arithmeticQuestionLl.setVisibility(View.GONE);
            fragmentVoiceEye.setImageResource(R.drawable.beautify_eye_close);
        }
    }

    private void showLoadingDialog() {
        loadingdialog.show();
    }

    /**
     * Measures the start button with UNSPECIFIED specs to get its natural size before layout has
     * run. The spinner is then made 5 px larger in each direction, centered, and placed below the
     * time text with a top margin of 10 dp converted to pixels minus 3. Example: a 100×40 px
     * button gives a 105×45 px spinner.
     */
    private void initLoadingView() {
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        arithmeticStartBt.measure(w, h);
        int playbtheight = arithmeticStartBt.getMeasuredHeight();
        int playbtwidth = arithmeticStartBt.getMeasuredWidth();
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(playbtwidth + 5, playbtheight + 5);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        params.addRule(RelativeLayout.BELOW, arithmeticTimeTv.getId());
        int valueInDp = DipPxUtil.dip2px(getActivity(), 10) - 3;
        params.setMargins(0, valueInDp, 0, 0);
        voiceloading.setLayoutParams(params);
    }

    //圆圈
    public void imageLoading() {
        voiceloading.setVisibility(View.VISIBLE);
        // Rotates around the view's own center, one full turn every 2000 ms, at constant speed. A
        // repeat count of -1 makes it repeat until imageNotLoading cancels it.
        rotateAnimation = new RotateAnimation(0, 360, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(2000);
        rotateAnimation.setRepeatCount(-1);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        voiceloading.startAnimation(rotateAnimation);
    }

    /**
     * Works whether or not imageLoading ran before: the cancel is skipped when no animation
     * exists, and the spinner is hidden either way.
     */
    public void imageNotLoading() {
        if (rotateAnimation != null) {
            rotateAnimation.cancel();
        }
        voiceloading.clearAnimation();
        voiceloading.setVisibility(View.GONE);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    public interface OnFragmentInteractionListener {
    }

    /**
     * Only builds the filter and the receiver; onStart does the registering. Every action the
     * receiver handles must be added here, or its broadcasts never reach it.
     */
    private void initBroadCast() {
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
        broadcastFilter = new IntentFilter();
        broadcastFilter.addAction("NEXT");
        broadcastFilter.addAction("PAUSE");
        broadcastFilter.addAction("RENDER");
        broadcastFilter.addAction("SHOW_RIGHT_ANSWER");
        broadcastFilter.addAction("UPDATE_TIME");
        broadcastFilter.addAction("BACK_PAUSE");
        broadcastFilter.addAction("BACK_START");
        broadcastFilter.addAction("WORK_OVER");
        broadcastFilter.addAction("FINISH");
        broadcastFilter.addAction("SHOW_MICROPHONE");
        broadcastFilter.addAction("UPDATE_VOLUME");
        broadcastFilter.addAction("DISMISS_MICROPHONE");
        broadcastFilter.addAction("STOP_SERVICE");
        broadcastFilter.addAction("SHOW_RIGHT_DIALOG");
        broadcastFilter.addAction("SHOW_WRONG_DIALOG");
        broadcastFilter.addAction("SHOW_IMAGE_LOADING");
        broadcastFilter.addAction("CANCEL_IMAGE_LOADING");
        broadcastFilter.addAction("SHOW_REPEAT_VIEW");
        broadcastFilter.addAction("CANCEL_REPEAT_VIEW");
        broadcastFilter.addAction("SHOW_LOADING_DIALOG");
        broadcastFilter.addAction("CANCEL_LOADING_DIALOG");
        broadcastFilter.addAction("UPDATE_ONE_PROGRESS");
        broadcastFilter.addAction("UPDATE_MORE_PROGRESS");
        broadcastFilter.addAction("SHOW_RECODE_WRONG_DIALOG");
        broadcastFilter.addAction("SHOW_SPEAK_TEXT");
        broadcastFilter.addAction("HIDDEN_QUESTION_NUMBER");
        broadcastFilter.addAction("TO_ANSWER");
        broadcastFilter.addAction("SHOW_ERROR_DIALOG");
        broadcastFilter.addAction("SHOW_MICROPHONE_STATE_READY");
        broadcastFilter.addAction("SHOW_MICROPHONE_STATE_STARTING");
        broadcastFilter.addAction("CHANGE_VOICE_LANGUAGE");
        broadcastFilter.addAction("SHOW_LOAD_ERROR_DIALOG");
        suanSuLocationBroadcast = new SuanSuLocationBroadcast();
    }

    @Override
    public void onStart() {
        // The receiver is registered here and unregistered in onStop, so broadcasts sent while the
        // fragment is stopped are not delivered to it.
        mLocalBroadcastManager.registerReceiver(suanSuLocationBroadcast, broadcastFilter);
        super.onStart();
    }

    /**
     * The resource must be an animation-list, because the background is cast to AnimationDrawable.
     * The drawable is kept in repeatAd so RepeatVolumeAnimCancel can stop it.
     */
    private void RepeatVolumeAnim(int anim) {
        voiceMicrophone.setBackgroundResource(anim);
        repeatAd = (AnimationDrawable) voiceMicrophone.getBackground();
        repeatAd.start();
    }

    /**
     * Does nothing until a repeat animation has been started. Otherwise it stops the animation and
     * restores the static microphone image.
     */
    private void RepeatVolumeAnimCancel() {
        if (repeatAd != null) {
            repeatAd.stop();
            voiceMicrophone.clearAnimation();
            voiceMicrophone.setBackgroundResource(R.drawable.beautify_micro01);
        }
    }

    @Override
    public void onStop() {
        if (mLocalBroadcastManager != null && suanSuLocationBroadcast != null) {
            mLocalBroadcastManager.unregisterReceiver(suanSuLocationBroadcast);
        }
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Dispatches on the action string through a chain of equals checks. Each branch reads only the
     * extra named for its action and updates views or sends a service command.
     */
    public class SuanSuLocationBroadcast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("RENDER")) {
                String info = intent.getStringExtra("BROADCAST_EXPRESSION");
                arithmeticQuestionTv.setText(info);
                // null means no answer yet, so the '?' placeholder in the newly set expression is
                // styled through replaceQuestionMark.
                showQuestionTv(null);
            } else if (action.equals("NEXT")) {
                String next = intent.getStringExtra("BROADCAST_QUESTION");
                // The current number arrives as text, and the total is the paper's question count.
                // Both fill the %s and %d slots of the format: "3" on a 20-question paper fills 3
                // and 20.
                AarithmeticIndexTv.setText(String.format("第%s/%d题", next, datasEntity.getDatas().size()));
            } else if (action.equals("SHOW_RIGHT_ANSWER")) {
                String right = intent.getStringExtra("BROADCAST_RIGHT_ANSWER");
                showQuestionTv(right);
            } else if (action.equals("UPDATE_TIME")) {
                String time = intent.getStringExtra("BROADCAST_TIME_USED");
                arithmeticTimeTv.setText(time);
            } else if (action.equals("BACK_PAUSE")) {
                arithmeticStartBt.setBackgroundResource(R.drawable.beautify_voice_play_bg);
            } else if (action.equals("BACK_START")) {
                arithmeticStartBt.setBackgroundResource(R.drawable.beautify_voice_pause_bg);
            } else if (action.equals("WORK_OVER")) {
                getActivity().finish();
            } else if (action.equals("FINISH")) {
                getActivity().finish();
            } else if (action.equals("SHOW_MICROPHONE")) {
                showMicroPhone();
            } else if (action.equals("UPDATE_VOLUME")) {
                // A hidden panel is shown on the first volume update, so volume broadcasts alone
                // can bring the microphone up.
                if (microPhoneLl != null && microPhoneLl.getVisibility() != View.VISIBLE) {
                    showMicroPhoneL1();
                }
                // The volume arrives as a string and is capped at 8 before the microphone view
                // updates: "12" becomes 8, and "5" stays 5. A non-numeric value makes parseInt
                // throw NumberFormatException.
                int volume = Integer.parseInt(intent.getStringExtra("BROADCAST_VOLUME"));
                if (volume > 8) {
                    volume = 8;
                }
                microphoneView.updateByVoice(volume);
            } else if (action.equals("DISMISS_MICROPHONE")) {
                dismissMicrophone();
            } else if (action.equals("STOP_SERVICE")) {
                KouSuanService.sendService(getActivity(), "KOUSUAN_STOP_SERVICE");
            } else if (action.equals("SHOW_RIGHT_DIALOG")) {
                rightOrWrongView.showRightView();
            } else if (action.equals("SHOW_WRONG_DIALOG")) {
                rightOrWrongView.showWrongView();
            } else if (action.equals("SHOW_IMAGE_LOADING")) {
                imageLoading();
            } else if (action.equals("CANCEL_IMAGE_LOADING")) {
                imageNotLoading();
            } else if (action.equals("SHOW_REPEAT_VIEW")) {
                RepeatVolumeAnim(R.anim.beautify_repeatvolumeanim);
            } else if (action.equals("CANCEL_REPEAT_VIEW")) {
                RepeatVolumeAnimCancel();
            } else if (action.equals("SHOW_LOADING_DIALOG")) {
                showLoadingDialog();
            } else if (action.equals("CANCEL_LOADING_DIALOG")) {
                cancelLoadingDialog();
            } else if (action.equals("UPDATE_ONE_PROGRESS")) {
                boolean state = intent.getBooleanExtra("BROADCAST_ANSWER_STATE", false);
                // A missing index extra gives -1, and a missing state gives false.
                int index = intent.getIntExtra("BROADCAST_ANSWER_INDEX", -1);
                updateOneProgress(state, index);
            } else if (action.equals("UPDATE_MORE_PROGRESS")) {
                Bundle bundle = intent.getExtras();
                // The list comes out of the extras bundle under BROADCAST_PROGRESS through an
                // unchecked cast.
                List<SubAnswerData> datas = (List<SubAnswerData>) bundle.get("BROADCAST_PROGRESS");
                updateMoreProgress(datas);
            } else if (action.equals("SHOW_RECODE_WRONG_DIALOG")) {
                showRecodeWrongDialog();
            } else if (action.equals("SHOW_SPEAK_TEXT")) {
                String txt = intent.getStringExtra("BROADCAST_SPEAK_STR");
                voiceTextTv.setText(txt);
            } else if (action.equals("HIDDEN_QUESTION_NUMBER")) {
                AarithmeticIndexTv.setVisibility(View.GONE);
            } else if (action.equals("TO_ANSWER")) {
                String billid = intent.getStringExtra("BROADCAST_BILL_ID");
                toAnswer(billid);
            } else if (action.equals("SHOW_ERROR_DIALOG")) {
                String errorStr = intent.getStringExtra("BROADCAST_ERROR_STR");
                showErrorDialog(errorStr);
            } else if (action.equals("SHOW_MICROPHONE_STATE_STARTING")) {
                // While the state is STARTING, the microphone state button is disabled and the
                // label shows fixed text. The READY branch enables the button again.
                voiceState.setText("启动中..");
                microPhoneStat.setEnabled(false);
            } else if (action.equals("SHOW_MICROPHONE_STATE_READY")) {
                String time = intent.getStringExtra("BROADCAST_TIME");
                String speak;
                // With a time extra, the label is the speak_answer string followed by the time in
                // parentheses, so time "5" yields text(5). Without a time extra, the speak_answer5
                // string is used alone.
                if (time != null) {
                    speak = String.format("%s(%s)", getResources().getString(R.string.speak_answer), time);
                } else {
                    speak = getResources().getString(R.string.speak_answer5);
                }
                voiceState.setText(speak);
                microPhoneStat.setEnabled(true);
            } else if (action.equals("CHANGE_VOICE_LANGUAGE")) {
            }
        }
    }

    /**
     * Maps each button to service commands. Any other id falls through to the default and sends
     * nothing.
     */
    public class btOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.arithmeticStartBt:
                    KouSuanService.sendService(getActivity(), "KOUSUAN_START");
                    break;
                case R.id.rithmeticNextBt:
                    // Pauses the service before asking whether to move to the next question.
                    // Confirming sends KOUSUAN_BACK_NEXT.
                    KouSuanService.sendService(getActivity(), "KOUSUAN_BACKPAUSE");
                    showNextDialog();
                    break;
                case R.id.voiceMicrophone:
                    // Replay sends four commands in this order: stop the voice, cancel the dialog,
                    // pause, then request a repeat.
                    KouSuanService.sendService(getActivity(), "KOUSUAN_STOPVOICE");
                    KouSuanService.sendService(getActivity(), "CANCEL_DIALOG");
                    KouSuanService.sendService(getActivity(), "KOUSUAN_BACKPAUSE");
                    KouSuanService.sendService(getActivity(), "KOUSUAN_REPEAT");
                    break;
                case R.id.microPhoneStat:
                    // Tells the service that speaking is finished and stops its answer countdown.
                    KouSuanService.sendService(getActivity(), "KOUSUAN_SPEAKFINISH");
                    KouSuanService.sendService(getActivity(), "KOUSUAN_STOP_COUNT_DOWN");
                    break;
                default:
                    break;
            }
        }
    }


    private void showMicroPhoneL1() {
        microPhoneLl.setVisibility(View.VISIBLE);
        microPhoneBg.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        backPress();
    }

    /**
     * Stops the voice and cancels the dialog, then pauses the countdown so it does not run while
     * the confirmation is open. The service is paused after the dialog is shown. The dialog's
     * dismiss listener resumes the countdown.
     */
    private void backPress() {
        KouSuanService.sendService(getActivity(), "KOUSUAN_STOPVOICE");
        KouSuanService.sendService(getActivity(), "CANCEL_DIALOG");
        if (countDown != null) {
            countDown.pauseCountdown();
        }
        backDialog.show();
        KouSuanService.sendService(getActivity(), "KOUSUAN_BACKPAUSE");
    }

    /**
     * Requests a keyboard-answer paper for the same type and idx. When the helper reports the new
     * code, LoadActivity starts with it and this activity finishes. The callback's code parameter
     * shadows the static field code.
     */
    public void changeToKeyBord() {
        ApiHelper helper = new GenerateKeyBordPaperHelper(getActivity(), type, idx);
        helper.setNetFinishListener(new NetFinishListener<String>() {
            @Override
            public void onLoadFinished(String code) {
                LoadActivity.loadActivityStart(getActivity(), type, idx, code);
                getActivity().finish();
            }
        });
        helper.execute();
    }

    /**
     * Cancel has a null listener, so it only closes the dialog and leaves the service paused by
     * the caller.
     */
    private void showNextDialog() {
        new AlertDialog.Builder(getActivity())
                .setTitle(getString(R.string.kindly_reminder))
                .setMessage(getActivity().getString(R.string.to_next_str))
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        KouSuanService.sendService(getActivity(), "KOUSUAN_BACK_NEXT");
                    }
                }).setNegativeButton("取消", null)
                .show();
    }

    /**
     * Acts only if the text contains a '?'. Without an answer, the placeholder is styled in place.
     * With an answer, every '?' is replaced, and the span runs from the first '?' for the answer's
     * length. Example: "3+4=?" with "7" gives index 4, the text "3+4=7" and a span over positions
     * 4 to 5.
     */
    private void showQuestionTv(String right) {
        String txt = arithmeticQuestionTv.getText().toString();
        int index = txt.indexOf("?");
        if (index >= 0) {
            if (right == null) {
                arithmeticQuestionTv.setText(SpannableStringUtil.replaceQuestionMark(txt));
            } else {
                txt = txt.replace("?", right);
                arithmeticQuestionTv.setText(SpannableStringUtil.replaceWithLocation(txt, index, index + right.length()));
            }
        }
    }

    private void showErrorDialog(String errorStr) {
        BeautifyOnlySureDialog beautifyOnlySureDialog = new BeautifyOnlySureDialog(getActivity(), errorStr);
        beautifyOnlySureDialog.show();
    }

    /**
     * Opens the result page for this paper with the bill id from the broadcast, then sends
     * KOUSUAN_ISNOTIFICATION.
     */
    private void toAnswer(String billid) {
        PaperResultActivity.paperResultActivityStart(getActivity(), type, idx, code, billid);
        KouSuanService.sendService(getActivity(), "KOUSUAN_ISNOTIFICATION");
    }

    /**
     * Hides the microphone panel before the recording-problem dialog appears.
     */
    private void showRecodeWrongDialog() {
        dismissMicrophone();
        BeautifyOnlySureDialog beautifyOnlySureDialog = new BeautifyOnlySureDialog(getActivity(), getString(R.string.recode_title),
                getString(R.string.recode_message), null);
        beautifyOnlySureDialog.show();
    }

    /**
     * The list position doubles as the progress slot. An isright value of "1" marks the slot
     * right, any other non-null value marks it wrong, and null entries or a null isright are
     * skipped. Example: ["1","0",null] marks slot 0 right and slot 1 wrong, and leaves slot 2
     * unchanged.
     */
    private void updateMoreProgress(List<SubAnswerData> datas) {
        if (datas != null && !datas.isEmpty()) {
            for (int i = 0; i < datas.size(); i++) {
                if (datas.get(i) != null && datas.get(i).getIsright() != null) {
                    updateOneProgress(datas.get(i).getIsright().equals("1"), i);
                }
            }
        }
    }

    private void showMicroPhone() {
        if (microPhoneLl != null) {
            showMicroPhoneL1();
        }
    }

    /**
     * Waits 200 ms before resetting the state label to its fixed prompt text and hiding the panel
     * and its background. The inner null check covers onDestroyView clearing the views during the
     * delay.
     */
    private void dismissMicrophone() {
        if (microphoneView != null) {
            microPhoneLl.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (microPhoneLl != null) {
                        microPhoneLl.clearAnimation();
                        voiceState.setText("请答题(5)");
                        microPhoneLl.setVisibility(View.GONE);
                        microPhoneBg.setVisibility(View.GONE);
                    }
                }
            }, 200);
        }
    }

    /**
     * progress exists only after initQuestion found at least one question.
     */
    private void updateOneProgress(boolean state, int index) {
        progress.rightOrWrong(state, index);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume notifies the service. MobclickAgent page tracking starts here and ends in
        // onPause under the same page name.
        KouSuanService.sendService(getActivity(), "KOUSUAN_ACTIVITY_RESUME");
        MobclickAgent.onPageStart("语音答题"); // 统计页面
        MobclickAgent.onResume(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("语音答题");
        MobclickAgent.onPause(getActivity());
    }
}
