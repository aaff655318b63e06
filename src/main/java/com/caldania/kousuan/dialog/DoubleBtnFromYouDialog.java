/*
 * Builds a two-button dialog with caller-given title, message and button labels. The constructor
 * inflates the view, fills in the texts and wires the buttons. Each show builds a new AlertDialog
 * as a system-alert window, sets the stored dismiss listener on it and puts the view into it. Each
 * button closes that inner dialog and then reports the choice to the BackDialogListener, if one
 * was given.
 */
package com.caldania.kousuan.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.caldania.kousuan.R;
import com.caldania.kousuan.listener.BackDialogListener;

public class DoubleBtnFromYouDialog extends Dialog {
	private Context context;

	private Dialog dialog;

	private View view;
	private TextView titleTv;
	private TextView messageTv;
	private TextView negativeBt;
	private TextView positiveBt;

	private String title;
	private String message;
	private String negativeText;
	private String postiveText;

	private BackDialogListener backDialogListener;

	private DialogInterface.OnDismissListener onDismissListener;

	/**
	 * 自定义双按钮悬浮弹框
	 * @param context
	 * @param title 标题
	 * @param message 描述
	 * @param negativeText 否定按钮的标签
	 * @param postiveText  肯定按钮的标签
	 * */
	public DoubleBtnFromYouDialog(Context context, String title, String message, String negativeText, String postiveText, BackDialogListener backDialogListener) {
		super(context);
		this.context = context;
		this.title = title;
		this.message = message;
		this.negativeText = negativeText;
		this.postiveText = postiveText;
		this.backDialogListener = backDialogListener;

		// The view must exist before initWords and initListener use its TextViews.
		initView();
		initWords();
		initListener();
	}

	private void initView() {
		view = LayoutInflater.from(context).inflate(R.layout.dialog_doublebtn_from_you, null);
		titleTv = (TextView) view.findViewById(R.id.titleTv);
		messageTv = (TextView) view.findViewById(R.id.messageTv);
		negativeBt = (TextView) view.findViewById(R.id.negativeBt);
		positiveBt = (TextView) view.findViewById(R.id.positiveBt);
	}

	private void initWords(){
		titleTv.setText(title);
		messageTv.setText(message);
		negativeBt.setText(negativeText);
		positiveBt.setText(postiveText);
	}

	/**
	 * The dialog field is set only in show, and the buttons can be clicked only once the view is
	 * showing.
	 */
	private void initListener(){
		positiveBt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Dismissing also fires any dismiss listener passed on in show, before the click
				// is reported.
				dialog.dismiss();
				if(null != backDialogListener){
					backDialogListener.onPositiveButtonClick();
				}
			}
		});

		negativeBt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				if(null != backDialogListener){
					backDialogListener.onNegativeButtonClick();
				}
			}
		});
	}

	/** Kept for the shown inner dialog, since this dialog itself is never shown. */
	@Override
	public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
		onDismissListener = listener;
	}

	@Override
	public void show() {
		// A new AlertDialog is built on each call, so a dismiss listener set before a show applies
		// to that show.
		dialog = new AlertDialog.Builder(context).create();
		// TYPE_SYSTEM_ALERT lets the window appear above other apps. It needs the
		// system-alert-window permission.
		dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
		// An outside touch does not close the dialog, so it closes through the buttons or the back
		// key.
		dialog.setCanceledOnTouchOutside(false);
		dialog.setOnDismissListener(onDismissListener);
		dialog.show();
		dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		// The content is set after show(), since showing installs the AlertDialog's own layout.
		// A second show() takes the view out of the earlier dialog first.
		if (view.getParent() != null) {
			((ViewGroup) view.getParent()).removeView(view);
		}
		dialog.setContentView(view);
	}
}
