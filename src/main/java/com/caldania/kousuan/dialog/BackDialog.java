/*
 * Shows a confirm dialog with a title, a message and two buttons inside a PopupWindow over the
 * activity's content view. The constructor inflates the layout, wraps it in the popup and then
 * wires the buttons. show dims the activity background, and the popup's dismiss listener restores
 * it on every close before notifying the dismiss listener. Each button closes the popup first and
 * then calls whichever of the two listener kinds is set.
 */
package com.caldania.kousuan.dialog;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.caldania.kousuan.R;
import com.caldania.kousuan.listener.BackDialogDismissListener;
import com.caldania.kousuan.listener.BackDialogListener;
import com.caldania.kousuan.listener.OnNegativeButtonClickListener;
import com.caldania.kousuan.listener.OnPositiveButtonClickListener;
import com.caldania.kousuan.util.BackgroundAlphaUtil;
import com.caldania.kousuan.util.ScreenUtil;

public class BackDialog {
	private Activity activity;
	private BackDialogListener backDialogListener;
	private OnPositiveButtonClickListener onPositiveButtonClickListener;
	private OnNegativeButtonClickListener onNegativeButtonClickListener;
	private View backDialogView;
	private TextView backDialogTitleTv;
	private TextView backDialogMessageTv;
	private Button backDialogPositiveBt;
	private Button backDialogNegativeBt;
	private PopupWindow backPopupWindow;
	// 标题
	private String title;
	// 内容
	private String message;

	private BackDialogDismissListener mBackDialogDismissListener;

	/**
	 * Uses a default title and message. The two-argument form keeps the default title.
	 */
	public BackDialog(Activity activity) {
		this(activity, "温馨提示", "您确定要退出答题吗？");
	}

	public BackDialog(Activity activity, String message) {
		this(activity, "温馨提示", message);
	}

	/**
	 * The order matters: initPopupWindow wraps backDialogView, which initView creates, and
	 * initListener's handlers dismiss the popup created by initPopupWindow.
	 */
	public BackDialog(Activity activity, String title, String message) {
		this.activity = activity;
		this.title = title;
		this.message = message;
		initView();
		initPopupWindow();
		initListener();
	}

	private void initPopupWindow() {
		// The width is the screen width less 80 px, for example 1080 gives 1000. The height
		// follows the layout.
		backPopupWindow  = new PopupWindow(backDialogView, ScreenUtil.getScreenWidth(activity) - 80, LayoutParams.WRAP_CONTENT);
		backPopupWindow.setOutsideTouchable(true);
		backPopupWindow.setFocusable(true);
		// On older platform versions a PopupWindow closes on an outside touch only if it has a
		// background, hence the empty drawable.
		backPopupWindow .setBackgroundDrawable(new ColorDrawable());
		backPopupWindow .setAnimationStyle(R.style.FadeAnimation);

		backPopupWindow
		.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				BackgroundAlphaUtil.bgAlphaUp(activity);
				if(null != mBackDialogDismissListener){
					mBackDialogDismissListener.onDismissed();
				}
			}
		});
	}

	/**
	 * 供调用者调用他需要执行的方法
	 *
	 * @param backDialogListener
	 */
	public void setBackDialogListener(BackDialogListener backDialogListener) {
		this.backDialogListener = backDialogListener;
	}

	private void initView() {
		backDialogView = LayoutInflater.from(activity).inflate(
				R.layout.dialog_quit_layout, null);
		backDialogTitleTv = (TextView) backDialogView.findViewById(R.id.backDialogTitleTv);
		backDialogMessageTv = (TextView) backDialogView.findViewById(R.id.backDialogMessageTv);

		backDialogTitleTv.setText(title);
		backDialogMessageTv.setText(message);

		backDialogPositiveBt = (Button) backDialogView.findViewById(R.id.backDialogPositiveBt);
		backDialogNegativeBt = (Button) backDialogView.findViewById(R.id.backDialogNegativeBt);
	}

	private void initListener() {
		// 确定退出按钮
		backDialogPositiveBt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The popup is closed before the callbacks run. When both the BackDialogListener
				// and the single-button listener are set, both are called, the BackDialogListener
				// first.
				backPopupWindow.dismiss();
				if (null != backDialogListener) {
					backDialogListener.onPositiveButtonClick();
				}
				if (null != onPositiveButtonClickListener) {
					onPositiveButtonClickListener.onClick();
				}
			}
		});

		// 取消
		backDialogNegativeBt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				backPopupWindow.dismiss();
				if (null != backDialogListener) {
					backDialogListener.onNegativeButtonClick();
				}
				if (null != onNegativeButtonClickListener) {
					onNegativeButtonClickListener.onClick();
				}
			}
		});
	}

	/**
	 * 指定第一個按鈕執行的方法
	 */
	public void setOnPositiveButtonClickListener(
			OnPositiveButtonClickListener onPositiveButtonClickListener) {
		this.onPositiveButtonClickListener = onPositiveButtonClickListener;
	}

	public void show() {
		BgAlphaDown();
		// The popup is centred on the activity's content view, after the background has been
		// dimmed.
		backPopupWindow .showAtLocation((View) activity.getWindow().getDecorView().findViewById(android.R.id.content), Gravity.CENTER,0, 0);
	}

	private void BgAlphaDown() {
		BackgroundAlphaUtil.bgAlphaDown(activity);
	}

	/**
	 * The listener is called after the background alpha has been restored.
	 */
	public void setOnDismissListener(BackDialogDismissListener backDialogDismissListener){
		this.mBackDialogDismissListener = backDialogDismissListener;
	}

	public void dismiss(){
		backPopupWindow.dismiss();
	}
}
