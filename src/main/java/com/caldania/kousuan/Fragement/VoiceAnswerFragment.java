/*
 * Runs a spoken-answer arithmetic paper on screen. It reads the paper and its identifiers from the
 * arguments, hands the questions to KouSuanService, and then controls that service through static
 * calls. The service reports back by local broadcasts, and the inner receiver maps each action
 * string to a UI change such as question text, progress, timer, microphone panel or a dialog. That
 * receiver is registered only between onStart and onStop. Start-up runs noise detection when it is
 * enabled. A clean result starts the countdown, and the countdown's end starts the service; too
 * much noise switches to a keyboard paper instead.
 */
package com.caldania.kousuan.Fragement;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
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

import com.caldania.analyse.Analyse;
import com.caldania.kousuan.R;
import com.caldania.kousuan.activity.LoadActivity;
import com.caldania.kousuan.activity.PaperResultActivity;
import com.caldania.kousuan.custom.CountDown;
import com.caldania.kousuan.custom.MicrophoneView;
import com.caldania.kousuan.custom.ProgressAnswer;
import com.caldania.kousuan.custom.RightOrWrongView;
import com.caldania.kousuan.dialog.BackDialog;
import com.caldania.kousuan.dialog.BeautifyOnlySureDialog;
import com.caldania.kousuan.dialog.LoadingDialog;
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
import com.caldania.utils.LogCat;
import com.caldania.utils.OnBackPressedListener;

import java.util.List;

/**
 * The back arrow also routes through onBackPressed. It always returns true after pausing the work
 * and showing the confirm dialog.
 */
public class VoiceAnswerFragment extends Fragment implements OnBackPressedListener {

    /**
     * These view fields are filled by ButterKnife.inject in onCreateView and set to null by
     * ButterKnife.reset in onDestroyView.
     */
    @InjectView(R.id.microPhoneViewLl1)
    LinearLayout microPhoneViewLl1;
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
    private static final String EXTRA_DATA = "extra_data";
    /**
     * Static, so it is shared by every instance and replaced by whichever instance last ran
     * onCreateView. The receiver's NEXT branch reads its question count.
     */
    private static LoadPaperResp.DatasEntity datasEntity;

    private MicrophoneView microphoneView;
    private SuanSuLocationBroadcast suanSuLocationBroadcast;
    private ProgressAnswer progress;
    /**
     * type, idx and code come from the arguments. They are passed on to KouSuanService.init, the
     * keyboard-paper request and the result screen.
     */
    private String type;
    private String idx;
    private DetectionNoiseHelper detectionNoiseHelper;
    private CountDown countDown;
    private LoadingDialog loadingdialog;
    private BackDialog backDialog;
    private RightOrWrongView rightOrWrongView;
    private RotateAnimation rotateAnimation;
    private String code;
    /**
     * Assigned only by RepeatVolumeAnim. It stays null until the first SHOW_REPEAT_VIEW, so a
     * cancel that arrives earlier does nothing.
     */
    private AnimationDrawable repeatAd;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment framework adds the returned view
        // to container itself.
        View view = inflater.inflate(R.layout.activity_yu_ying_main,container,false);
        // Must run first: initLoadingView and judgeIsShowQuestion both read injected views, and
        // each helper below is given one of them.
        ButterKnife.inject(this, view);
        initLoadingView();
        judgeIsShowQuestion();
        // Every helper is created before initListener, which installs listeners on backDialog,
        // detectionNoiseHelper and countDown.
        microphoneView = new MicrophoneView(getActivity(), microPhoneViewLl1);
        rightOrWrongView = new RightOrWrongView(getActivity(), rightOrWrongIv);
        loadingdialog = new LoadingDialog(getActivity());
        backDialog = new BackDialog(getActivity());
        suanSuLocationBroadcast = new SuanSuLocationBroadcast();
        detectionNoiseHelper = new DetectionNoiseHelper(getActivity());
        countDown = new CountDown(getActivity());
        initListener();


        // These keys and EXTRA_DATA must match the ones newInstance writes. A fragment built
        // without newInstance has no datasEntity and fails at getDatas().
        code = (String) getArguments().get("RESULT_CODE");
        type = (String) getArguments().get("RESULT_TYPE");
        idx = (String) getArguments().get("RESULT_IDX");
        datasEntity = (LoadPaperResp.DatasEntity) getArguments().get(EXTRA_DATA);
        List<Question> questions = datasEntity.getDatas();
        // With a null or empty list only the "not open" dialog is shown. progress is not created,
        // the service is not initialised and no countdown starts.
        if (questions != null && !questions.isEmpty()) {
            // One progress slot is made per question, so a paper of 10 questions gives slots 0 to
            // 9, the index range used by updateOneProgress.
            progress = new ProgressAnswer(getActivity(), questions.size(), yyProgressAnswer);
            progress.create();
            LogCat.v(this, "code:"+code+" type:"+type+" idx:"+idx);
            // The service gets the questions before checkNoise. The countdown that follows ends in
            // KouSuanService.start, which needs them in place.
            KouSuanService.init(getActivity(), questions, type, idx, code, datasEntity.getPaperid());

            checkNoise();
            showNetToast(CheckNet.getCheckNet(getActivity()));
        } else {
            showNotOpenDialog();//小题库未开通
        }

        return view;
    }

    /**
     * The only shown way to supply the arguments that onCreateView reads. The paper is stored as
     * Serializable and the three identifiers as strings.
     */
    public static VoiceAnswerFragment newInstance(LoadPaperResp.DatasEntity datasEntity, String type, String idx, String code){
        VoiceAnswerFragment fragment = new VoiceAnswerFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(EXTRA_DATA, datasEntity);
        bundle.putString("RESULT_CODE", code);
        bundle.putString("RESULT_IDX", idx);
        bundle.putString("RESULT_TYPE", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Measures the start button with UNSPECIFIED specs to get its natural size before any layout
     * pass. The spinner is then sized 5px larger in each direction and placed below the time text.
     * For example, a 100x40px button gives a 105x45px spinner. At density 2 the top margin is
     * dip2px(10) - 3 = 17px.
     */
    private void initLoadingView() {
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        arithmeticStartBt.measure(w, h);

        final int playbtheight = arithmeticStartBt.getMeasuredHeight();
        final int playbtwidth = arithmeticStartBt.getMeasuredWidth();

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                playbtwidth + 5, playbtheight + 5);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        params.addRule(RelativeLayout.BELOW, arithmeticTimeTv.getId());
        int topMargin = DipPxUtil.dip2px(getActivity(), 10) - 3;
        params.setMargins(0, topMargin, 0, 0);
        voiceloading.setLayoutParams(params);
    }

    /**
     * Shows or hides the question block from the stored preference and swaps the eye icon to
     * match. Calling it again after the preference changes redraws the current state.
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

    private void initListener() {
        arithmeticStartBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The start/pause button only sends ACTION_START. The service answers with
                // BACK_PAUSE or BACK_START, and those swap the button background.
                KouSuanService.sendService(getActivity(), KouSuanService.ACTION_START);
            }
        });
        microPhoneStat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tells the service the spoken answer is finished, then stops its answer
                // countdown.
                KouSuanService.speakFinish(getActivity());
                KouSuanService.sendService(getActivity(), KouSuanService.KOUSUAN_STOP_COUNT_DOWN);
            }
        });
        voiceMicrophone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Recognition is stopped and the service paused before repeat, so the question is
                // replayed with no listening in progress.
                KouSuanService.stopRecognition(getActivity());
                KouSuanService.pause(getActivity());
                KouSuanService.repeat(getActivity());
            }
        });

        rithmeticNextBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pauses first so nothing advances while the confirm dialog is open. Cancel only
                // closes the dialog; it does not resume anything.
                KouSuanService.pause(getActivity());
                showNextDialog();
            }
        });

        backDialog.setBackDialogListener(new BackDialogListener() {
            @Override
            public void onPositiveButtonClick() {
                // countDown is null after onDestroy, hence the check. The service is stopped
                // before the activity finishes.
                if (countDown != null) {
                    countDown.cancelCountdown();
                }
                KouSuanService.stopService(getActivity());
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
                // Resumes the countdown that onBackPressed paused when it opened this dialog.
                if (countDown != null) {
                    countDown.resumeCountdown();
                }
            }
        });

        fragmentVoiceBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        fragmentVoiceEye.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the stored flag, then redraws from the preference rather than from a local
                // value, so view and storage stay in step.
                QuestionShowPreferencesDao.setQuestionShow(getActivity(), !QuestionShowPreferencesDao
                        .getQuestionShow(getActivity()));
                judgeIsShowQuestion();
            }
        });
        detectionNoiseHelper.setListener(new DetectionNoiseHelper.DetectNoiseListener() {
            @Override
            public void OnNoiseTooLargePointed() {
                // Too much noise abandons voice answering and requests a keyboard paper.
                changeToKeyBord();
            }

            @Override
            public void onCancelNoiseDetected() {
                KouSuanService.stopService(getActivity());
                getActivity().finish();//活动结束
            }

            @Override
            public void onDetectFinishNoNoised() {
                // Only a detection that finds no noise starts the countdown. The countdown's
                // finish listener below then starts the service.
                countDown.onCreate();
            }
        });

        countDown.setOnFinishListener(new CountDown.OnFinishListener() {
            @Override
            public void onFinished() {
                KouSuanService.start(getActivity());
            }
        });
    }

    /**
     * 开启了噪音检测时先检测噪音，否则直接开始倒计时
     */
    private void checkNoise() {
        // Two paths lead to the same countdown: directly, or after a clean noise check through
        // onDetectFinishNoNoised.
        if (DetectionNoiseDao.getDetectionNoise(getActivity())) {
            detectionNoiseHelper.beginDetection();
        } else {
            countDown.onCreate();
        }
    }

    /**
     * 根据当前网络状态提示用户
     */
    private void showNetToast(int netType) {
        // Each of the codes 0 to 3 picks its own string resource for a short toast. Any other
        // value shows nothing.
        switch (netType) {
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
            default:
                break;
        }
    }

    private void showNotOpenDialog() {
        BeautifyOnlySureDialog beautifyOnlySureDialog = new BeautifyOnlySureDialog(getActivity(), getString(R.string.question_not_open));
        beautifyOnlySureDialog.show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, after onStart has registered the receiver, so any broadcasts the
        // service sends in reply are received.
        KouSuanService.getCurrent(getActivity());

        Analyse.onResume("语音答题");
    }

    @Override
    public void onPause() {
        super.onPause();
        Analyse.onPause("语音答题");
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with the unregister in onStop. Broadcasts sent while the fragment is stopped are
        // not delivered here.
        registerReceiver(getActivity(), suanSuLocationBroadcast);
    }

    @Override
    public void onStop() {
        super.onStop();
        unRegisterReceiver(getActivity(), suanSuLocationBroadcast);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The receiver was already unregistered in onStop, which comes before onDestroyView, so
        // onReceive does not run against the nulled views.
        ButterKnife.reset(this);
        if (detectionNoiseHelper != null) {
            detectionNoiseHelper.stopRecode();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared here; the listeners that use countDown check it for null first.
        countDown = null;
    }

    /**
     * Static, and takes the context and receiver as arguments. Any action the receiver is meant to
     * handle must also be added to this filter.
     */
    private static void registerReceiver(Context context, BroadcastReceiver br) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("NEXT");
        intentFilter.addAction("PAUSE");
        intentFilter.addAction("RENDER");
        intentFilter.addAction("SHOW_RIGHT_ANSWER");
        intentFilter.addAction("UPDATE_TIME");
        intentFilter.addAction("BACK_PAUSE");
        intentFilter.addAction("BACK_START");
        intentFilter.addAction("WORK_OVER");
        intentFilter.addAction("FINISH");
        intentFilter.addAction("SHOW_MICROPHONE");
        intentFilter.addAction("UPDATE_VOLUME");
        intentFilter.addAction("DISMISS_MICROPHONE");
        intentFilter.addAction("SHOW_RIGHT_DIALOG");
        intentFilter.addAction("SHOW_WRONG_DIALOG");
        intentFilter.addAction("SHOW_IMAGE_LOADING");
        intentFilter.addAction("CANCEL_IMAGE_LOADING");
        intentFilter.addAction("SHOW_REPEAT_VIEW");
        intentFilter.addAction("CANCEL_REPEAT_VIEW");
        intentFilter.addAction("SHOW_LOADING_DIALOG");
        intentFilter.addAction("CANCEL_LOADING_DIALOG");
        intentFilter.addAction("UPDATE_ONE_PROGRESS");
        intentFilter.addAction("UPDATE_MORE_PROGRESS");
        intentFilter.addAction("SHOW_RECODE_WRONG_DIALOG");
        intentFilter.addAction("SHOW_SPEAK_TEXT");
        intentFilter.addAction("HIDDEN_QUESTION_NUMBER");
        intentFilter.addAction("TO_ANSWER");
        intentFilter.addAction("SHOW_ERROR_DIALOG");
        intentFilter.addAction("SHOW_MICROPHONE_STATE_READY");
        intentFilter.addAction("SHOW_MICROPHONE_STATE_STARTING");
        intentFilter.addAction("CHANGE_VOICE_LANGUAGE");
        intentFilter.addAction("SHOW_LOAD_ERROR_DIALOG");

        // LocalBroadcastManager delivers only broadcasts sent inside this app process through the
        // same manager.
        LocalBroadcastManager.getInstance(context).registerReceiver(br, intentFilter);
    }

    private static void unRegisterReceiver(Context context, BroadcastReceiver br) {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(br);
    }

    /**
     * Dispatches on the action string through an if/else chain. Only the first matching branch
     * runs, and actions with no branch are ignored.
     */
    public class SuanSuLocationBroadcast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("RENDER")) {
                String info = intent.getStringExtra("BROADCAST_EXPRESSION");

                // The new expression is set first, because showQuestionTv reads it back from the
                // TextView to style its "?".
                arithmeticQuestionTv.setText(info);
                showQuestionTv(null);

            } else if (action.equals("NEXT")) {
                String next = intent.getStringExtra("BROADCAST_QUESTION");
                // For example, next "3" with 10 questions shows "第3/10题". The total comes from the
                // static datasEntity.
                AarithmeticIndexTv.setText(String.format("第%s/%d题", next, datasEntity.getDatas().size()));

            } else if (action.equals("SHOW_RIGHT_ANSWER")) {
                // Fills the "?" in the text already shown with the right answer; see
                // showQuestionTv.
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
                // The first volume update also reveals the microphone panel if it is hidden, so
                // the panel appears even without SHOW_MICROPHONE.
                if (microPhoneLl != null) {
                    if (microPhoneLl.getVisibility() != View.VISIBLE) {
                        showMicroPhoneL1();
                    }
                }

                // The volume arrives as a string and is capped at 8. For example, "12" becomes 8
                // and "5" stays 5; values below 8 are not changed.
                int volume = Integer.parseInt(intent.getStringExtra("BROADCAST_VOLUME"));
                if (volume > 8) {
                    volume = 8;
                }
                microphoneView.updateByVoice(volume);

            } else if (action.equals("DISMISS_MICROPHONE")) {
                dismissMicrophone();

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
                loadingdialog.show();

            } else if (action.equals("CANCEL_LOADING_DIALOG")) {
                loadingdialog.dismiss();

            } else if (action.equals("UPDATE_ONE_PROGRESS")) {
                boolean state = intent.getBooleanExtra("BROADCAST_ANSWER_STATE", false);
                // Defaults are false and -1 when the extras are missing.
                int index = intent.getIntExtra("BROADCAST_ANSWER_INDEX", -1);
                updateOneProgress(state, index);

            } else if (action.equals("UPDATE_MORE_PROGRESS")) {
                Bundle bundle = intent.getExtras();
                // Read through the Bundle with an unchecked cast, so the sender must put a List of
                // SubAnswerData under this key.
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
                // The microphone button is disabled until SHOW_MICROPHONE_STATE_READY enables it
                // again.
                voiceState.setText("启动中..");
                microPhoneStat.setEnabled(false);

            } else if (action.equals("SHOW_MICROPHONE_STATE_READY")) {
                String time = intent.getStringExtra("BROADCAST_TIME");
                String speak ;
                // With time "5" the label is the speak_answer text followed by "(5)". With no time
                // it uses speak_answer5 alone.
                if (time != null) {
                    speak = String.format("%s(%s)", getResources().getString(R.string.speak_answer), time);
                } else {
                    speak = getResources().getString(R.string.speak_answer5);
                }
                voiceState.setText(speak);
                microPhoneStat.setEnabled(true);
            }

        }
    }

    /**
     * Stops the frame animation and puts back the static microphone image. It does nothing until
     * RepeatVolumeAnim has set repeatAd.
     */
    private void RepeatVolumeAnimCancel() {
        if (repeatAd != null) {
            repeatAd.stop();
            voiceMicrophone.clearAnimation();
            voiceMicrophone.setBackgroundResource(R.drawable.beautify_micro01);
        }
    }

    /**
     * Pauses the countdown so that closing the back dialog can resume it through its dismiss
     * listener.
     */
    @Override
    public boolean onBackPressed() {
        KouSuanService.stopRecognition(getActivity());
        KouSuanService.pause(getActivity());
        if (countDown != null) {
            countDown.pauseCountdown();
        }
        backDialog.show();
        KouSuanService.pause(getActivity());
        return true;
    }

    private void showMicroPhoneL1() {
        microPhoneLl.setVisibility(View.VISIBLE);
        microPhoneBg.setVisibility(View.VISIBLE);
    }


    /**
     * 生成键盘题后打开加载页，并关闭当前页
     */
    public void changeToKeyBord() {
        // Requests a keyboard-style paper for the same type and idx. When the request finishes,
        // the returned data opens LoadActivity and this activity closes.
        ApiHelper helper = new GenerateKeyBordPaperHelper(getActivity(), type, idx);
        helper.setNetFinishListener(new NetFinishListener<String>() {
            @Override
            public void onLoadFinished(String data) {
                LoadActivity.start(getActivity(), type, idx, data);
                getActivity().finish();
            }
        });
        helper.execute();
    }

    /**
     * 点击下一题时弹框
     */
    private void showNextDialog() {
        // Only the positive button moves to the next question. The service was already paused by
        // the caller.
        new AlertDialog.Builder(getActivity())
                .setTitle(getString(R.string.kindly_reminder))
                .setMessage(getActivity().getString(R.string.to_next_str))
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        KouSuanService.next(getActivity());
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * Example: text "3+?=5" with right "2" gives index 2, text "3+2=5", and a span over positions
     * 2 to 3. With right null the "?" itself is styled. Text with no "?" is left unchanged.
     */
    private void showQuestionTv(String right) {
        String txt = arithmeticQuestionTv.getText().toString();
        int index = txt.indexOf("?");
        if (index >= 0) {
            if (right == null) {
                arithmeticQuestionTv.setText(SpannableStringUtil.replaceQuestionMark(txt));
            } else {
                // replace swaps every "?", but the span covers only the first one, at index.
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
     * Opens the result screen for billid with the same identifiers, then sends
     * KOUSUAN_ISNOTIFICATION to the service.
     */
    private void toAnswer(String billid) {
        PaperResultActivity.start(getActivity(), type, idx, code, billid);
        KouSuanService.sendService(getActivity(), KouSuanService.KOUSUAN_ISNOTIFICATION);
    }

    /**
     * The microphone panel is hidden before the dialog is shown.
     */
    private void showRecodeWrongDialog() {
        dismissMicrophone();
        BeautifyOnlySureDialog beautifyOnlySureDialog = new BeautifyOnlySureDialog(getActivity(), getString(R.string.recode_title), getString(R.string.recode_message), null);
        beautifyOnlySureDialog.show();
    }

    /**
     * Each list position is used as the progress index. A null entry or null flag leaves its slot
     * untouched, "1" marks the slot right and any other value marks it wrong. For example,
     * ["1","0",null] gives 0 right, 1 wrong and 2 unchanged.
     */
    private void updateMoreProgress(List<SubAnswerData> datas) {
        if (datas == null || datas.isEmpty()) {
            return;
        }
        for (int i = 0; i < datas.size(); i++) {
            if (datas.get(i) == null || datas.get(i).getIsright() == null) {
                continue;
            }
            updateOneProgress(datas.get(i).getIsright().equals("1"), i);
        }
    }

    private void showMicroPhone() {
        if (microPhoneLl != null) {
            showMicroPhoneL1();
        }
    }

    /**
     * Hides the panel 200ms later, and the runnable checks microPhoneLl again because the views
     * may have been reset by then. The label is set back to "请答题(5)" at the same time.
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
     * Delegates to progress, which is created only when the paper has questions.
     */
    private void updateOneProgress(boolean state, int index) {
        progress.rightOrWrong(state, index);
    }

    /**
     * Each call builds a new endless 2-second linear rotation about the spinner's centre. The
     * field keeps the latest one for imageNotLoading to cancel.
     */
    public void imageLoading() {
        voiceloading.setVisibility(View.VISIBLE);
        rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(2000);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        voiceloading.startAnimation(rotateAnimation);
    }

    /**
     * Safe to call before any imageLoading: rotateAnimation is checked for null, and the spinner
     * is hidden either way.
     */
    public void imageNotLoading() {
        if (rotateAnimation != null) {
            rotateAnimation.cancel();
        }
        voiceloading.clearAnimation();
        voiceloading.setVisibility(View.GONE);
    }


    /**
     * The background resource must be an animation drawable, because getBackground is cast to
     * AnimationDrawable and started at once.
     */
    private void RepeatVolumeAnim (int anim){

        voiceMicrophone.setBackgroundResource(anim);
        repeatAd=(AnimationDrawable) voiceMicrophone.getBackground();
        repeatAd.start();

    }
}
