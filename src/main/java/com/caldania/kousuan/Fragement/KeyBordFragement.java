/*
 * Runs a timed paper of questions, each with one '?' that the user fills by tapping an on-screen
 * digit keypad, then grades every answer and uploads the results. newInstance puts the paper in
 * the arguments, and KeyBordQuestionManager steps through its questions, calling back
 * onRenderQuestion, onNext and onOver. The keys do nothing until the start CountDown finishes,
 * which unpauses the paper and starts the manager. Each graded or skipped question adds a
 * SubAnswerData to listAnswerdata and advances index, with times measured on mchronometer from
 * titleshow. onOver sends that list as JSON and opens the result screen.
 */
package com.caldania.kousuan.Fragement;

import android.content.DialogInterface;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.xun.login.preferences.AccessTokenPreferencesDao;
import app.xun.login.preferences.UserIdPreferencesDao;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.caldania.kousuan.R;
import com.caldania.kousuan.activity.PaperResultActivity;
import com.caldania.kousuan.api.SimpleApi;
import com.caldania.kousuan.custom.Chronometer;
import com.caldania.kousuan.custom.CountDown;
import com.caldania.kousuan.custom.ProgressAnswer;
import com.caldania.kousuan.dialog.BackDialog;
import com.caldania.kousuan.dialog.DoubleBtnFromYouDialog;
import com.caldania.kousuan.dialog.LoadingDialog;
import com.caldania.kousuan.listener.BackDialogDismissListener;
import com.caldania.kousuan.listener.BackDialogListener;
import com.caldania.kousuan.listener.QuestionRenderListener;
import com.caldania.kousuan.manager.KeyBordQuestionManager;
import com.caldania.kousuan.manager.KeyBordQuestionManagerImpl;
import com.caldania.kousuan.model.OverInfo;
import com.caldania.kousuan.model.Question;
import com.caldania.kousuan.model.SubAnswerData;
import com.caldania.kousuan.model.SubmitAnswer;
import com.caldania.kousuan.resp.LoadPaperResp;
import com.caldania.kousuan.resp.SubmitAnswerResp;
import com.caldania.kousuan.util.EncourageVoicePlayer;
import com.caldania.kousuan.util.KeyBordFragmentVoicePlayer;
import com.caldania.kousuan.util.SpannableStringUtil;
import com.caldania.utils.OnBackPressedListener;
import com.google.gson.Gson;
import com.hliman.numberpicturetextview.view.NumberPictureTextView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class KeyBordFragement extends Fragment implements OnBackPressedListener {
	/**
	 * Page name for the analytics calls in onResume and onPause.
	 */
	public static final String title = "键盘答题";

	@InjectView(R.id.tv_arithmetic_question)
	TextView mQuestionTv;
	@InjectView(R.id.tv_arithmetic_index)
	TextView mIndexTv;
	@InjectView(R.id.btn_arithmetic_start)
	ImageView mStartBtn;
	@InjectView(R.id.fragmentKeyboardBack)
	ImageView fragmentKeyboardBack;
	@InjectView(R.id.btn1)
	NumberPictureTextView Tv1;
	@InjectView(R.id.btn2)
	NumberPictureTextView Tv2;
	@InjectView(R.id.btn3)
	NumberPictureTextView Tv3;
	@InjectView(R.id.btn4)
	NumberPictureTextView Tv4;
	@InjectView(R.id.btn5)
	NumberPictureTextView Tv5;
	@InjectView(R.id.btn6)
	NumberPictureTextView Tv6;
	@InjectView(R.id.btn7)
	NumberPictureTextView Tv7;
	@InjectView(R.id.btn8)
	NumberPictureTextView Tv8;
	@InjectView(R.id.btn9)
	NumberPictureTextView Tv9;
	@InjectView(R.id.btnDel)
	NumberPictureTextView TvDel;
	@InjectView(R.id.btn0)
	NumberPictureTextView Tv0;
	@InjectView(R.id.btnOk)
	NumberPictureTextView TvOk;
	@InjectView(R.id.mchronometer)
	Chronometer mchronometer;
	@InjectView(R.id.progressly)
	LinearLayout progressly;
	@InjectView(R.id.rightOrWrongIv)
	ImageView rightOrWrongIv;

	/**
	 * Chronometer reading at which timing of the current question began. It is reset on continue,
	 * after each recorded answer and after a skip, and later readings minus it give responsetime
	 * and costtime.
	 */
	private long titleshow;
	private long responsetime, costtime;
	private ProgressAnswer progressAnswer;// 设置答案正确显示的点
	private int rightAnswerDigit;// 正确答案位数
	private KeyBordFragmentVoicePlayer voicePlayer;// 键盘数字点击的效果声音
	private EncourageVoicePlayer encourageVoicePlayer;// 鼓励效果声音
	private LoadingDialog dialog;
	private List<Question> questions;
	private List<SubAnswerData> listAnswerdata;
	private SubmitAnswer submitAnswer;
	private KeyBordQuestionManager jpquestionManager;
	private CountDown countDown;
	/**
	 * Number of questions in the paper. index runs from 0 up to amount, and each step that reads
	 * or records a question is guarded by index < amount.
	 */
	private int amount;
	/**
	 * Advanced once per recorded question, whether graded or skipped, and used by onRenderQuestion
	 * to pick the question to show.
	 */
	private int index = 0;// 答题序号
	/**
	 * Record for the current question, created anew in each onRenderQuestion. Once it is in
	 * listAnswerdata the keys stay locked until the next question renders.
	 */
	private SubAnswerData subAnswerData;
	/**
	 * Starts true so the keypad is inert until the start countdown finishes.
	 */
	private boolean isPause = true;
	private BackDialog backDialog;// 返回键dialog
	private LoadPaperResp.DatasEntity datasEntity;
	private String type, idx, code;
	/**
	 * ques is the question as given. shownQues is the displayed text: it equals ques until the
	 * first digit, then holds the question with the typed digits in place of '?'.
	 */
	private String ques, shownQues;
	private String rightAnswer;
	private SpannableString spannableString;
	// typedAnswer用于临时记录答题内容
	private String typedAnswer = "", quesBeforeMark = "", quesAfterMark = "";
	/**
	 * Index of '?' in ques. The typed digits and the wrong-answer correction are both placed from
	 * this position.
	 */
	private int left;// 替换位置

	/**
	 * One listener shared by the ten digit keys and the delete key. TvOk and mStartBtn get their
	 * own listeners in initListener.
	 */
	public class btnNumberClick implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// While paused, including before the start countdown ends (isPause starts true), and
			// while an answer already recorded waits for the next question, digit and delete keys
			// only play a sound and never touch the answer.
			if (isPause || listAnswerdata.contains(subAnswerData)) {
				voicePlayer.playElectic();
			} else {
				switch (v.getId()) {
				case R.id.btn1:
					answer(Tv1);
					voicePlayer.playKey(1);
					break;
				case R.id.btn2:
					answer(Tv2);
					voicePlayer.playKey(2);
					break;
				case R.id.btn3:
					answer(Tv3);
					voicePlayer.playKey(3);
					break;
				case R.id.btn4:
					answer(Tv4);
					voicePlayer.playKey(4);
					break;
				case R.id.btn5:
					answer(Tv5);
					voicePlayer.playKey(5);
					break;
				case R.id.btn6:
					answer(Tv6);
					voicePlayer.playKey(6);
					break;
				case R.id.btn7:
					answer(Tv7);
					voicePlayer.playKey(7);
					break;
				case R.id.btn8:
					answer(Tv8);
					voicePlayer.playKey(8);
					break;
				case R.id.btn9:
					answer(Tv9);
					voicePlayer.playKey(9);
					break;
				case R.id.btnDel:
					// Delete clears the whole typed answer, not one digit, and puts the plain
					// question text back.
					typedAnswer = "";
					mQuestionTv.setText(ques);
					voicePlayer.playKey(10);
					break;
				case R.id.btn0:
					answer(Tv0);
					voicePlayer.playKey(0);
					break;
				default:
					break;
				}
			}
		}
	}

	/**
	 * The order of steps matters. initQuestionInfo sets amount before initView prints it in the
	 * counter, and initView creates backDialog before initListener attaches listeners to it. The
	 * views must be injected before any of these run.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_keybord, container,
				false);
		ButterKnife.inject(this, view);

		submitAnswer = new SubmitAnswer();
		voicePlayer = new KeyBordFragmentVoicePlayer(getActivity());
		encourageVoicePlayer = new EncourageVoicePlayer(getActivity());
		initCountDown();
		initQuestionInfo();
		initView();
		initListener();
		return view;

	}

	/**
	 * The bundle keys written here are the ones initQuestionInfo and initView read back.
	 */
	public static KeyBordFragement newInstance(LoadPaperResp.DatasEntity data,
			String resultCode, String type, String idx) {
		KeyBordFragement fragement = new KeyBordFragement();
		Bundle bundle = new Bundle();
		bundle.putSerializable("datasEntity", data);
		bundle.putString("RESULT_CODE", resultCode);
		bundle.putString("RESULT_IDX", idx);
		bundle.putString("RESULT_TYPE", type);
		fragement.setArguments(bundle);
		return fragement;
	}

	private void initView() {
		code = getArguments().getString("RESULT_CODE");
		type = getArguments().getString("RESULT_TYPE");
		idx = getArguments().getString("RESULT_IDX");
		listAnswerdata = new ArrayList();
		// Shows the first question as 1 of amount before any onNext call.
		mIndexTv.setText(String.format("第1/%d题", amount));
		backDialog = new BackDialog(getActivity());
		// Makes the volume keys adjust the music stream while this activity is shown.
		getActivity().setVolumeControlStream(AudioManager.STREAM_MUSIC);
	}

	// 设置btn的点击事件
	private void initListener() {
		View.OnClickListener btnNumber = new btnNumberClick();
		Tv0.setOnClickListener(btnNumber);
		Tv1.setOnClickListener(btnNumber);
		Tv2.setOnClickListener(btnNumber);
		Tv3.setOnClickListener(btnNumber);
		Tv4.setOnClickListener(btnNumber);
		Tv5.setOnClickListener(btnNumber);
		Tv6.setOnClickListener(btnNumber);
		Tv7.setOnClickListener(btnNumber);
		Tv8.setOnClickListener(btnNumber);
		Tv9.setOnClickListener(btnNumber);
		TvDel.setOnClickListener(btnNumber);
		mStartBtn.setOnClickListener(new View.OnClickListener() {
			// 开始启动按钮
			public void onClick(View view) {
				runState();
			}
		});
		TvOk.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				okClick();
			}
		});
		backDialog.setBackDialogListener(new BackDialogListener() {
			public void onPositiveButtonClick() {
				// 确定退出当前界面
				getActivity().finish();
				countDown.cancelCountdown();

			}

			@Override
			public void onNegativeButtonClick() {
				// 取消退出,继续答题
				backDialog.dismiss();

			}
		});
		backDialog.setOnDismissListener(new BackDialogDismissListener() {

			public void onDismissed() {
				// dialog消失时回调该方法
				if (mStartBtn.isEnabled() != true) {
					countDown.resumeCountdown();
				}

			}
		});
		fragmentKeyboardBack.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}

	/**
	 * The start countdown gates the paper. Its finish handler records the start time, unpauses,
	 * shows the question and starts the question manager.
	 */
	private void initCountDown() {
		countDown = new CountDown(getActivity());
		countDown.setPlayEndVoice();
		countDown.onCreate();
		countDown.setOnFinishListener(new CountDown.OnFinishListener() {
			// 设置倒计时结束后的操作
			public void onFinished() {
				mStartBtn.setEnabled(true);
				titleshow = mchronometer.getElapsedMillis();// 获取当前时间并存储到titleshow
				submitAnswer.setDtstart(new Date().toString());
				isPause = false;
				mQuestionTv.setVisibility(View.VISIBLE);
				toContinue();
				jpquestionManager.start();

			}
		});

	}

	/**
	 * Clears the injected views and releases the key-sound player along with the view.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		ButterKnife.reset(this);
		if (voicePlayer != null) {
			voicePlayer.voiceRelease();
		}
	}

	/**
	 * The start button toggles between pause and continue according to isPause.
	 */
	private void runState() {
		if (isPause == false) {
			toPause();
		} else {
			toContinue();
		}
	}

	/**
	 * Hiding the question keeps it unreadable while paused, and the button switches to the play
	 * image.
	 */
	private void toPause() {
		isPause = true;
		mStartBtn.setBackgroundResource(R.drawable.beautify_keyboard_play_back);
		mQuestionTv.setVisibility(View.GONE);
		jpquestionManager.pause();
	}

	private void toContinue() {
		// Timing of the current question restarts from the resume, so paused time is not counted.
		titleshow = mchronometer.getElapsedMillis();
		jpquestionManager.resume();
		isPause = false;
		mQuestionTv.setVisibility(View.VISIBLE);
		mStartBtn
				.setBackgroundResource(R.drawable.beautify_keyboard_pause_back);

	}

	/**
	 * 确定后往下一题目跳转,若是未答题，则弹出dialog
	 */
	private void okClick() {
		// Ignored while paused or while a recorded answer waits for the next question. An empty
		// answer asks whether to skip; otherwise the typed answer is graded even if it is shorter
		// than the right answer.
		if (isPause != true && !listAnswerdata.contains(subAnswerData)) {
			if (typedAnswer.equals("")) {
				jpquestionManager.pause();
				showdialog();
			} else {
				// With a typed answer, OK grades it at once, without the one-second hold that
				// answer() adds after an auto-submit.
				if (index < amount) {
					submitAnswer();
					jpquestionManager.next();
				}
			}
		}
	}

	/**
	 * 提交答案
	 */
	public void submitAnswer() {
		subAnswerData.setAnswer(typedAnswer);
		if (rightAnswer.equals(typedAnswer)) {// 判断答案是否正确
			answerRight();
		} else {
			answerWrong();
		}
		index++;// 下个数字
		costtime = mchronometer.getElapsedMillis() - titleshow;
		subAnswerData.setCosttime(String.valueOf(costtime));
		subAnswerData.setReplaytag(null);
		listAnswerdata.add(subAnswerData);
		titleshow = mchronometer.getElapsedMillis();
		typedAnswer = "";
	}

	/**
	 * shownQues holds "?" only until the first digit is typed (editAnswer replaces it), so the
	 * split around "?" is computed once per question. Example: ques "3+?=8" gives left 2,
	 * quesBeforeMark "3+", quesAfterMark "=8".
	 */
	private void initAnswer(NumberPictureTextView textview) {
		// 获取要显示题目位置，并把题目的"?"用substring截开来
		if (shownQues.contains("?")) {
			left = ques.indexOf('?');
			quesBeforeMark = ques.substring(0, left);
			quesAfterMark = ques.substring(left + 1, ques.length());
			Log.i("ques", "index:" + left);
		}
		// Overwritten on every key press, so it ends as the time from titleshow to the last digit
		// typed.
		responsetime = mchronometer.getElapsedMillis() - titleshow;
		subAnswerData.setResponsetime(String.valueOf(responsetime));
		Log.i("msg", "responsetime:" + responsetime);
		String txt = String.valueOf(textview.getText());
		// Keys beyond the right answer's length are ignored.
		if (typedAnswer.length() < rightAnswerDigit) {
			editAnswer(txt);
		}
	}

	/**
	 * A lone leading "0" is replaced by the next digit, so typing 0 then 7 gives "7", not "07".
	 * The displayed text is rebuilt around '?', and the typed digits span left to left +
	 * typedAnswer.length(). For example, "3+?=8" with "1" typed shows "3+1=8" with the span 2 to
	 * 3.
	 */
	private void editAnswer(String txt) {
		if (typedAnswer.equals("0")) {
			typedAnswer = txt;
		} else {
			typedAnswer = typedAnswer + txt;
		}
		shownQues = quesBeforeMark + typedAnswer + quesAfterMark;
		mQuestionTv.setText(SpannableStringUtil.replaceWithLocation(shownQues,
				left, left + typedAnswer.length()));

	}

	/**
	 * Reaching the right answer's length submits at once: "12" submits on the second digit and "7"
	 * on the first. The manager then pauses for one second so the result stays visible, after
	 * which next() is called, with resume skipped if the user paused during that second.
	 */
	private void answer(NumberPictureTextView textview) {
		if (index < amount) {
			initAnswer(textview);
			if (typedAnswer.length() == rightAnswerDigit) {// 自动跳过，结束此次存储时间
				submitAnswer();
				Handler handler = new Handler();
				jpquestionManager.pause();
				handler.postDelayed(new Runnable() {

					@Override
					public void run() {
						if (!isPause) {
							jpquestionManager.resume();
						}
						jpquestionManager.next();
					}
				}, 1000);
			}
		}

	}

	/**
	 * 当跳题时候弹出询问框
	 */
	private void showdialog() {
		BackDialogListener backDialogListener = new BackDialogListener() {
			// 确定之后执行切换下一题操作
			@Override
			public void onPositiveButtonClick() {
				// A skip records an empty wrong entry, advances index and restarts timing.
				// typedAnswer is cleared and next() is called even when index has already reached
				// amount.
				if (index < amount) {
					fillDataToNext();
					index++;
					jpquestionManager.resume();
					titleshow = mchronometer.getElapsedMillis();
				}
				typedAnswer = "";
				jpquestionManager.next();

			}

			@Override
			public void onNegativeButtonClick() {
				jpquestionManager.resume();

			}
		};
		DoubleBtnFromYouDialog doubleBtnFromYouDialog = new DoubleBtnFromYouDialog(
				getActivity(), getActivity().getString(R.string.kindly_reminder),
				getActivity().getString(R.string.to_next_str), "取消", "确定",
				backDialogListener);
		doubleBtnFromYouDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(final DialogInterface dialogInterface) {
				// 当不是在最后一题时,等待切换到下一题
				if (index < amount) {
					jpquestionManager.resume();
				}
			}
		});
		doubleBtnFromYouDialog.show();
	}

	/**
	 * 当跳至下一题时候，填充未作答的数据
	 */
	private void fillDataToNext() {
		responsetime = mchronometer.getElapsedMillis() - titleshow;
		costtime = mchronometer.getElapsedMillis() - titleshow;
		subAnswerData.setIsright("0");
		subAnswerData.setAnswer("");
		subAnswerData.setReplaytag(null);
		subAnswerData.setResponsetime(String.valueOf(responsetime));
		subAnswerData.setCosttime(String.valueOf(costtime));
		listAnswerdata.add(subAnswerData);
	}

	private void answerRight() {
		encourageVoicePlayer.playRight();
		progressAnswer.right(index);
		voicePlayer.playRight();
		subAnswerData.setIsright("1");
	}

	/**
	 * The typed digits and the right answer in parentheses are shown in place of '?'. For example,
	 * "3+?=8" with "4" typed gives "3+4(5)=8" with left 2: [2,3) is red and struck through, and
	 * [3,6), covering "(5)", is green, the +2 counting the parentheses.
	 */
	private void answerWrong() {
		encourageVoicePlayer.playWrong();
		progressAnswer.wrong(index);
		voicePlayer.playWrong();
		subAnswerData.setIsright("0");
		shownQues = quesBeforeMark + typedAnswer + "(" + rightAnswer + ")" + quesAfterMark;
		spannableString = new SpannableString(shownQues);
		spannableString.setSpan(
				new ForegroundColorSpan(getResources().getColor(
						R.color.red_500)), left, left + typedAnswer.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);// 设置指定位置文字的颜色
		spannableString.setSpan(
				new ForegroundColorSpan(getResources().getColor(
						R.color.green_800)), left + typedAnswer.length(), left
						+ typedAnswer.length() + 2 + rightAnswer.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		spannableString.setSpan(
				new StrikethroughSpan(), left, left + typedAnswer.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//加删除线
		mQuestionTv.setText(spannableString);
	}

	private void initQuestionInfo() {
		// The paper's question count sets amount, and the progress dots and the question manager
		// are both built from it before initView runs.
		datasEntity = (LoadPaperResp.DatasEntity) getArguments().get(
				"datasEntity");
		submitAnswer.setPaperid(datasEntity.getPaperid());
		questions = datasEntity.getDatas();
		amount = questions.size();

		initProgress();

		initQuestionManager(questions);

	}

	private void initProgress() {
		progressAnswer = new ProgressAnswer(getActivity(), amount, progressly);
		progressAnswer.create();
	}

	/**
	 * 考试
	 *
	 * @param datas
	 */
	private void initQuestionManager(final List<Question> datas) {
		jpquestionManager = new KeyBordQuestionManagerImpl(getActivity(),
				datas, mchronometer);
		jpquestionManager
				.setQuestionRenderListenner(new QuestionRenderListener() {
					@Override
					public void onRenderQuestion(final Question questionInfo) {
						subAnswerData = new SubAnswerData();
						if (index < amount) {// 指定基本信息
							subAnswerData.setQuesid(datas.get(index).getId());
							ques = datas.get(index).getQues();
							rightAnswer = datas.get(index).getAnswer();
						}
						rightAnswerDigit = rightAnswer.length();
						Log.i("ques", "ques:" + ques);
						mQuestionTv.setText(SpannableStringUtil
								.replaceQuestionMark(ques));
						Log.i("ques", "mQuesTv" + mQuestionTv.getText());
						shownQues = ques;
					}

					@Override
					public void onOver(final OverInfo overInfo) {
						dialog = new LoadingDialog(getActivity());
						dialog.show();
						jpquestionManager.stop();
						submitAnswer.setDtend(new Date().toString());
						submitAnswer.setDatas(listAnswerdata);
						submitAnswerFinish();
					}

					@Override
					public void onNext(final int index) {
						// This index parameter is the manager's and hides the field. It is
						// 0-based, so index 2 of 10 shows "第3/10题".
						if (index < amount) {// 若是最后一题之后直接返回工作
							mIndexTv.setText(String.format("第%d/%d题", index + 1,
									amount));
						}
					}

					@Override
					public void onShowRightAnswer(String rightAnswer) {

					}
				});

	}

	/**
	 * The answer list is sent as a Gson JSON string together with the stored token, user id, paper
	 * id and start and end times. On success the returned billid opens the result screen and this
	 * activity finishes. On failure only the loading dialog closes and a toast is shown, so the
	 * fragment stays on screen.
	 */
	private void submitAnswerFinish() {
		Gson gson = new Gson();
		String jsondata = gson.toJson(listAnswerdata);
		SimpleApi
				.get(getActivity())
				.submitanswer(
						AccessTokenPreferencesDao.get(getActivity()),
						UserIdPreferencesDao.get(getActivity()),
						submitAnswer.getPaperid(), submitAnswer.getDtstart(),
						submitAnswer.getDtend(), jsondata,
						new Callback<SubmitAnswerResp>() {
							@Override
							public void success(
									SubmitAnswerResp submitAnswerResp,
									Response response) {
								String billid = submitAnswerResp.getDatas()
										.getBillid();
								PaperResultActivity.start(getActivity(), type,
										idx, code, billid);
								getActivity().finish();
								dialog.dismiss();
							}

							@Override
							public void failure(RetrofitError error) {
								dialog.dismiss();
								Toast.makeText(getActivity(), getActivity().getString(R.string.net_connect_failed),
										Toast.LENGTH_SHORT).show();
							}
						});
	}

	@Override
	public boolean onBackPressed() {
		toPause();
		countDown.pauseCountdown();
		backDialog.show();
		return true;
	}

	@Override
	public void onResume() {
		// Starts page-level analytics under title, paired with the end call in onPause.
		super.onResume();
		MobclickAgent.onPageStart(title);
		MobclickAgent.onResume(getActivity());
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(title);
		MobclickAgent.onPause(getActivity());
	}
}
