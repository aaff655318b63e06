/*
 * Runs a question session in the background as a started service. Each static helper wraps a
 * command in an Intent carrying an action string and calls startService, and onStartCommand
 * dispatches on that action. ACTION_INIT builds a QuestionManager2 from the serialized question
 * list and a handler on a background HandlerThread, and its render listener turns manager events
 * into local broadcasts. Pause state and several UI flags are kept in fields that activityResume
 * replays as broadcasts, so a returning screen can redraw itself. A TimeUsed timer reports elapsed
 * time through timeHandler, and toStopService pauses, releases voice resources, unregisters the
 * phone receiver, deletes the root folder and stops the service.
 */
package com.caldania.kousuan.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.caldania.kousuan.R;
import com.caldania.kousuan.Receiver.PhoneReceiver;
import com.caldania.kousuan.activity.PaperResultActivity;
import com.caldania.kousuan.custom.CustomNotification;
import com.caldania.kousuan.listener.QuestionRenderListener;
import com.caldania.kousuan.manager.IQuestionManager;
import com.caldania.kousuan.manager.QuestionManager2;
import com.caldania.kousuan.model.OverInfo;
import com.caldania.kousuan.model.Question;
import com.caldania.kousuan.util.FileDelete;
import com.caldania.kousuan.util.RootFileUtil;
import com.caldania.kousuan.util.SendLocalBroadCast;
import com.caldania.kousuan.util.TimeUsed;
import com.caldania.kousuan.util.VoiceFragmentVoicePlayer;

import java.io.File;
import java.io.Serializable;
import java.util.List;

public class KouSuanService extends Service {
	public static final String ACTION_START = "ACTION_START";
	public static final String ACTION_INIT = "ACTION_INIT";
	public static final String ACTION_REPEAT = "ACTION_REPEAT";
	public static final String ACTION_PAUSE = "ACTION_PAUSE";
	public static final String ACTION_GET_CURRENT = "ACTION_GET_CURRENT";
	public static final String ACTION_SPEAKFINISH = "ACTION_SPEAKFINISH";
	public static final String ACTION_STOP_RECOGNITION = "ACTION_STOP_RECOGNITION";
	public static final String ACTION_STOP_SERVICE = "ACTION_STOP_SERVICE";
	public static final String KOUSUAN_IS_SHOW_REPEAT_IMAGE = "KOUSUAN_IS_SHOW_REPEAT_IMAGE";
	public static final String KOUSUAN_NOT_SHOW_REPEAT_IMAGE = "KOUSUAN_NOT_SHOW_REPEAT_IMAGE";
	public static final String KOUSUAN_STOP_COUNT_DOWN = "KOUSUAN_STOP_COUNT_DOWN";
	public static final String ACTION_NEXT = "ACTION_NEXT";
	/**
	 * Set and cleared by the two sub-loading actions and read only in activityResume, which sends
	 * SHOW_LOADING_DIALOG when it is true and sends nothing when it is false.
	 */
	private boolean isShowSubLoading = false;

	private static final String EXTRA_TYPE = "extra_type";
	private static final String EXTRA_IDX = "extra_idx";
	private static final String EXTRA_CODE = "extra_code";
	private static final String EXTRA_PAPER_ID = "extra_paper_id";
	public static final String KOUSAUN_CONTINUE_LOAD_DATA = "KOUSAUN_CONTINUE_LOAD_DATA";
	public static final String KOUSUAN_SHOW_SUB_LOADING = "KOUSUAN_SHOW_SUB_LOADING";
	public static final String KOUSUAN_CANCEL_SUB_LOADING = "KOUSUAN_CANCEL_SUB_LOADING";
	public static final String KOUSUAN_IS_IMAGE_LOADING = "KOUSUAN_CHANGE_IMAGE结束后发通知发通知_LOADING";
	public static final String KOUSUAN_NOT_IMAGE_LOADING = "KOUSUAN_NOT_IMAGE_LOADING";

	/**
	 * Static and overwritten by every sendService or sendStringService call, so it only ever holds
	 * the intent built most recently.
	 */
	static Intent suanIntent;
	public static final String EXTRA_DATAS = "EXTRA_DATAS";
	/**
	 * Static, and replaced with a new player in each onCreate. pause and toStopService both call
	 * through it, so it must be non-null before either runs.
	 */
	public static VoiceFragmentVoicePlayer voicePlayer;
	/**
	 * 暂停
	 */
	private static boolean isPause = true;
	/**
	 * Built in onCreate around timeHandler. It is started and stopped by KOUSUAN_TIME_START and
	 * KOUSUAN_TIME_STOP, and it is also stopped by pause and when the manager reports the session
	 * is over.
	 */
	TimeUsed timeUsed;
	Handler workHandler;
	/**
	 * Holds the last elapsed-time string the timer reported. The initial value gives
	 * activityResume something to broadcast before the timer has sent anything.
	 */
	private String time_used = "00:00:000";
	private IntentFilter brocastFilter;
	private PhoneReceiver phoneReceiver;
	boolean isServicePause;
	public static final String KOUSUAN_ARITHMETIC = "KOUSUAN_ARITHMETIC";
	public static final String KOUSUAN_PASUSE = "KOUSUAN_PASUSE";
	public static final String KOUSUAN_NOTIFICATION = "KOUSUAN_NOTIFICATION";
	public static final String KOUSUAN_ISNOTIFICATION = "KOUSUAN_ISNOTIFICATION";
	/**
	 * Starts true. KOUSUAN_ISNOTIFICATION clears it, after which KOUSUAN_NOTIFICATION stops the
	 * service without posting anything. Nothing in this class sets it back to true.
	 */
	private boolean isNotification = true;
	private boolean isShowImageLoading = false;
	private CustomNotification notification;
	public static final String KOUSUAN_TIME_START = "KOUSUAN_TIME_START";
	public static final String KOUSUAN_TIME_STOP = "KOUSUAN_TIME_STOP";
	public static final String KOUSUAN_BILL_ID = "KOUSUAN_BILL_ID";
	private boolean isShowRepeatImage = false;
	private String type;
	private String idx;
	private String code;
	private IQuestionManager questionManager;
	/**
	 * Created with the no-argument Handler constructor while the service is being built, so
	 * handleMessage runs on that thread's looper. Only what == 0 is handled, and obj must then be
	 * a String or the cast throws.
	 */
	Handler timeHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				time_used = (String) msg.obj;
				SendLocalBroadCast.sendMyBrodcast(KouSuanService.this,
						"UPDATE_TIME", "BROADCAST_TIME_USED", time_used);
			}

		}
	};

	/**
	 * The list is cast to Serializable, so at runtime it must be a serializable List such as
	 * ArrayList, or the cast throws ClassCastException. Its Question elements must also be
	 * serializable for the intent to be parceled to the service.
	 */
	public static void init(Context context, List<Question> datas, String type,
			String idx, String code, String paper_id) {
		Intent intent = new Intent(context, KouSuanService.class);
		intent.setAction(ACTION_INIT);
		intent.putExtra(EXTRA_DATAS, (Serializable) datas);
		intent.putExtra(EXTRA_TYPE, type);
		intent.putExtra(EXTRA_IDX, idx);
		intent.putExtra(EXTRA_CODE, code);
		intent.putExtra(EXTRA_PAPER_ID, paper_id);
		context.startService(intent);
	}

	public static void repeat(Context context) {
		Intent it = new Intent(context, KouSuanService.class);
		it.setAction(ACTION_REPEAT);
		context.startService(it);
	}

	public static void start(Context context) {
		Intent intent = new Intent(context, KouSuanService.class);
		intent.setAction(ACTION_START);
		context.startService(intent);
	}

	public static void speakFinish(Context context) {
		Intent intent = new Intent(context, KouSuanService.class);
		intent.setAction(ACTION_SPEAKFINISH);
		context.startService(intent);
	}

	public static void stopRecognition(Context context) {
		Intent intent = new Intent(context, KouSuanService.class);
		intent.setAction(ACTION_STOP_RECOGNITION);
		context.startService(intent);
	}

	public static void pause(Context context) {
		Intent intent = new Intent(context, KouSuanService.class);
		intent.setAction(ACTION_PAUSE);
		context.startService(intent);
	}

	public static void getCurrent(Context context) {
		Intent intent = new Intent(context, KouSuanService.class);
		intent.setAction(ACTION_GET_CURRENT);
		context.startService(intent);
	}

	public static void stopService(Context context) {
		Intent intent = new Intent(context, KouSuanService.class);
		intent.setAction(ACTION_STOP_SERVICE);
		context.startService(intent);
	}

	public static void next(Context context) {
		Intent intent = new Intent(context, KouSuanService.class);
		intent.setAction(ACTION_NEXT);
		context.startService(intent);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// The work handler runs on this named background thread rather than the main thread.
		// onDestroy later quits its looper.
		HandlerThread sub = new HandlerThread(getClass().getSimpleName());
		sub.start();
		// The question manager receives this handler in initQuestionManager.
		workHandler = new Handler(sub.getLooper());
		timeUsed = new TimeUsed(timeHandler);
		initBroadcast();
		isServicePause = false;
		voicePlayer = new VoiceFragmentVoicePlayer(this);
		notification = new CustomNotification(this);
		// Clears any notification left over from an earlier session as soon as the service is
		// created.
		notification.cancelNotification();
	}

	@Override
	public void onDestroy() {
		// Quits the background HandlerThread once the tasks already posted to it, such as the
		// recorder's release, have run.
		workHandler.post(new Runnable() {
			@Override
			public void run() {
				// This runnable runs on the work handler's thread, so myLooper() returns the
				// HandlerThread's looper, and quitting it ends that thread.
				Looper.myLooper().quit();
			}
		});
		super.onDestroy();
	}

	private void initBroadcast() {
		brocastFilter = new IntentFilter();
		phoneReceiver = new PhoneReceiver();
		brocastFilter.addAction("android.intent.action.PHONE_STATE");
		brocastFilter.addAction("android.intent.action.NEW_OUTGOING_CALL");
		// The receiver is registered once per service instance, here in onCreate, and is
		// unregistered only in toStopService.
		registerReceiver(phoneReceiver, brocastFilter);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null) {
			String action = intent.getAction();

			// After the manager is built, ACTION_INIT matches none of the branches below, so it
			// falls through to return START_STICKY. A second init replaces questionManager and
			// overwrites type, idx and code.
			if (action.equals(ACTION_INIT)) {
				type = intent.getStringExtra(EXTRA_TYPE);
				idx = intent.getStringExtra(EXTRA_IDX);
				code = intent.getStringExtra(EXTRA_CODE);
				String paper_id = intent.getStringExtra(EXTRA_PAPER_ID);
				List<Question> infos = (List<Question>) intent
						.getSerializableExtra(EXTRA_DATAS);
				initQuestionManager(infos, paper_id);
			}
			// Every action except ACTION_INIT and ACTION_STOP_SERVICE is dropped until a question
			// manager exists, including pause and timer commands. After a START_STICKY restart the
			// manager is null again, so nothing else acts until ACTION_INIT arrives.
			if (questionManager == null && !action.equals(ACTION_STOP_SERVICE))
				return START_STICKY;

			// Clears the pause flag, has the manager repeat the current question and then
			// re-renders it.
			if (action.equals(ACTION_REPEAT)) {
				isPause = false;
				questionManager.repeat();
				questionManager.onRender();
			} else if (action.equals(ACTION_START)) {
				questionManager.onRender();
				if (questionManager.isRunning()) {
					pause();
				} else {
					isPause = false;
					questionManager.start();
					SendLocalBroadCast.sendMyBrodcast(KouSuanService.this,
							"BACK_START", "", null);
				}
			} else if (action.equals(ACTION_SPEAKFINISH)) {
				questionManager.speakFinish();
			} else if (action.equals(ACTION_STOP_RECOGNITION)) {
				questionManager.stopVoiceRecognition();
			} else if (action.equals(ACTION_PAUSE)) {
				pause();
			} else if (action.equals(ACTION_GET_CURRENT)) {
				activityResume();
			} else if (action.equals(ACTION_STOP_SERVICE)) {
				toStopService();
			} else if (action.equals(KOUSUAN_IS_IMAGE_LOADING)) {
				isShowImageLoading = true;
			} else if (action.equals(KOUSUAN_NOT_IMAGE_LOADING)) {
				isShowImageLoading = false;
			} else if (action.equals(KOUSUAN_ISNOTIFICATION)) {
				isNotification = false;
			} else if (action.equals(KOUSUAN_NOTIFICATION)) {
				if (isNotification) {
					String bill_id = intent.getStringExtra(KOUSUAN_BILL_ID);
					sendNotification(bill_id);
				}
				toStopService();
			} else if (action.equals(KOUSUAN_SHOW_SUB_LOADING)) {
				isShowSubLoading = true;
			} else if (action.equals(KOUSUAN_CANCEL_SUB_LOADING)) {
				isShowSubLoading = false;
			} else if (action.equals(KOUSUAN_IS_SHOW_REPEAT_IMAGE)) {

				isShowRepeatImage = true;
			} else if (action.equals(KOUSUAN_NOT_SHOW_REPEAT_IMAGE)) {

				isShowRepeatImage = false;
			} else if (action.equals(ACTION_NEXT)) {
				questionManager.next();
			} else if (action.equals(KOUSUAN_TIME_START)) {
				timeUsed.timeStart();
			} else if (action.equals(KOUSUAN_TIME_STOP)) {
				timeUsed.timeStop();

			}
		}
		// START_STICKY asks the system to recreate the service after it is killed. Because the
		// intent is then null, the new instance has no manager until ACTION_INIT arrives again.
		return START_STICKY;

	}

	/**
	 * Builds the title, body and ticker from string resources. The tap intent opens
	 * PaperResultActivity with the code, type and idx from the last ACTION_INIT plus the given
	 * bill id. FLAG_ACTIVITY_NEW_TASK is set because the activity is started from a service
	 * context rather than an activity.
	 */
	private void sendNotification(String bill_id) {

		String notificationTitle = getString(R.string.app_name);

		String notificationContent = getString(R.string.click_to_see_answer);

		String ticker = getString(R.string.see_answer);

		notification.setNotificationAttr(notificationTitle, notificationContent,
				ticker);
		Intent resultIntent = new Intent(this, PaperResultActivity.class);
		resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		resultIntent.putExtra("RESULT_CODE", code);
		resultIntent.putExtra("RESULT_TYPE", type);
		resultIntent.putExtra("RESULT_IDX", idx);
		resultIntent.putExtra("BILL_ID", bill_id);
		notification.showNotification(resultIntent);
	}

	private void toStopService() {
		Log.d("KouSuanService","stop service");
		// Pausing first stops playback, recognition, speech and the timer before resources are
		// released. Without a question manager there is nothing to pause.
		if (questionManager != null) {
			pause();
			questionManager.destroySpeak();
		}
		if (voicePlayer != null) {
			voicePlayer.voiceRelease();
		}

		Log.i("Msg", "stopSelf前");
		// Android throws IllegalArgumentException when unregistering a receiver that is not
		// registered, so this step expects the registration from onCreate to still be in place.
		unregisterReceiver(phoneReceiver);
		// Removes the folder returned by RootFileUtil.createRoot, if it exists, before the service
		// stops itself.
		File file = RootFileUtil.createRoot();
		if (file != null && file.exists())
			FileDelete.deleteFile(file);

		stopSelf();

		Log.i("Msg", "stopSelf后");
	}

	/**
	 * Static so callers can read it without an instance. It starts true, becomes false on start or
	 * repeat, and becomes true again in pause.
	 */
	public static boolean isPause() {
		return isPause;
	}

	/**
	 * Re-renders the current question, then replays all stored state as broadcasts so a screen
	 * that comes back can rebuild itself. The question number sent is the answered count plus one;
	 * for example, 3 answered questions broadcast "4".
	 */
	public void activityResume() {

		questionManager.onRender();

		SendLocalBroadCast.sendMyBrodcast(KouSuanService.this,
				"NEXT", "BROADCAST_QUESTION", String
				.valueOf(questionManager.getAnswerDatas().size() + 1));

		if (isPause) {
			SendLocalBroadCast.sendMyBrodcast(KouSuanService.this,
					"BACK_PAUSE", "", null);
		} else {

			SendLocalBroadCast.sendMyBrodcast(KouSuanService.this,
					"BACK_START", "", null);
		}
		SendLocalBroadCast.sendMyBrodcast(KouSuanService.this,
				"UPDATE_TIME", "BROADCAST_TIME_USED", time_used);
		SendLocalBroadCast.sendListBroadCast(KouSuanService.this,
				"UPDATE_MORE_PROGRESS", "BROADCAST_PROGRESS",
				questionManager.getAnswerDatas());
		if (isShowImageLoading) {
			SendLocalBroadCast.sendMyBrodcast(KouSuanService.this,
					"SHOW_IMAGE_LOADING", "", null);
		} else {
			SendLocalBroadCast.sendMyBrodcast(KouSuanService.this,
					"CANCEL_IMAGE_LOADING", "", null);
		}
		if (questionManager.isShowMicrophone()) {
			SendLocalBroadCast.sendMyBrodcast(KouSuanService.this,
					"SHOW_MICROPHONE", "", null);
		} else {
			SendLocalBroadCast.sendMyBrodcast(KouSuanService.this,
					"DISMISS_MICROPHONE", "", null);
		}
		if (isShowSubLoading) {
			SendLocalBroadCast.sendMyBrodcast(KouSuanService.this,
					"SHOW_LOADING_DIALOG", "", null);
		}
		if (isShowRepeatImage) {
			SendLocalBroadCast.sendMyBrodcast(KouSuanService.this,
					"SHOW_REPEAT_VIEW", "", null);
		} else {
			SendLocalBroadCast.sendMyBrodcast(KouSuanService.this,
					"CANCEL_REPEAT_VIEW", "", null);
		}

	}

	/**
	 * The listener maps each manager callback to one local broadcast. onOver stops the timer
	 * before WORK_OVER is sent, so the time shown stays fixed at the finish.
	 */
	private void initQuestionManager(List<Question> datas, String paper_id) {
		questionManager = new QuestionManager2(this, datas, workHandler, paper_id);

		questionManager.setQuestionRenderListener(new QuestionRenderListener() {

			@Override
			public void onRenderQuestion(Question question) {
				SendLocalBroadCast.sendMyBrodcast(KouSuanService.this,
						"RENDER", "BROADCAST_EXPRESSION", question.getQues());
				Log.d("init QuestionManager", question.toString());
			}

			@Override
			public void onShowRightAnswer(String rightAnswer) {
				SendLocalBroadCast.sendMyBrodcast(KouSuanService.this,
						"SHOW_RIGHT_ANSWER", "RightAnswer", rightAnswer);
			}

			@Override
			public void onNext(int index) {

				SendLocalBroadCast.sendMyBrodcast(KouSuanService.this,
						"NEXT", "BROADCAST_QUESTION", String.valueOf(index));
			}

			@Override
			public void onOver(OverInfo mOverInfo) {

				timeUsed.timeStop();
				SendLocalBroadCast.sendMyBrodcast(KouSuanService.this,
						"WORK_OVER", "", null);
			}
		});

	}

	/**
	 * 作业暂停
	 */
	public void pause() {

		// Stops voice playback first, then marks the session paused, tells the screen to hide the
		// microphone, image loading and repeat view, and then stops recognition, speech, the timer
		// and the manager in that order.
		voicePlayer.cancelPlay();

		isPause = true;
		SendLocalBroadCast.sendMyBrodcast(KouSuanService.this,
				"DISMISS_MICROPHONE", "", null);
		SendLocalBroadCast.sendMyBrodcast(KouSuanService.this,
				"CANCEL_IMAGE_LOADING", "", null);
		SendLocalBroadCast.sendMyBrodcast(KouSuanService.this,
				"CANCEL_REPEAT_VIEW", "", null);

		questionManager.stopVoiceRecognition();

		Log.d("KouSuanService","stop voice recongnition on pause");
		questionManager.stopSpeak();

		timeUsed.timeStop();
		if (questionManager != null) {
			questionManager.stop();
			Log.d("KouSuanService","pause stop ");
		}

		// Resetting this flag makes a later activityResume send CANCEL_IMAGE_LOADING.
		// isShowRepeatImage and isShowSubLoading are not reset here.
		isShowImageLoading = false;
		questionManager.setShowMicrophone(false);
		SendLocalBroadCast.sendMyBrodcast(KouSuanService.this, "BACK_PAUSE",
				"", null);
		questionManager.deletePcmFile(null);

	}

	/**
	 * Generic sender for actions that need no extras, such as KOUSUAN_TIME_START or
	 * KOUSUAN_SHOW_SUB_LOADING.
	 */
	public static void sendService(Context context, String action) {
		suanIntent = new Intent(context, KouSuanService.class);
		suanIntent.setAction(action);
		context.startService(suanIntent);
	}

	/**
	 * Adds a single string extra under the key text. For example, KOUSUAN_NOTIFICATION with the
	 * key KOUSUAN_BILL_ID supplies the bill id that onStartCommand reads before calling
	 * sendNotification.
	 */
	public static void sendStringService(Context context, String action,
			String text, String value) {
		suanIntent = new Intent(context, KouSuanService.class);
		suanIntent.putExtra(text, value);
		suanIntent.setAction(action);
		context.startService(suanIntent);
	}

}
