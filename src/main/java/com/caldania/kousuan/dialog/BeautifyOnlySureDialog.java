/*
 * Builds a one-button message dialog. It extends Dialog, but its content is shown in an inner
 * AlertDialog. The shared quit layout is inflated with the negative button's container hidden, so
 * only the confirm button remains. show opens the inner dialog and then sets the layout into it,
 * and dismiss closes both windows. With no listener the confirm button just closes the dialog.
 * With a listener, confirm only calls onPositiveButtonClick, and closing is left to the caller.
 */
package com.caldania.kousuan.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.caldania.kousuan.R;
import com.caldania.kousuan.listener.BackDialogListener;

public class BeautifyOnlySureDialog extends Dialog {
	private Activity context;
	private View layout;// 自定义dialog的layout
    private Dialog dialog;

    private TextView backDialogTitleTv;// 标题textview
	private TextView backDialogMessageTv; // 内容textview
    private Button backDialogPositiveBt;// 确定按钮
    private Button backDialogNegativeBt;// 取消按钮

    private RelativeLayout backDialogNegativeBtBg;

	private BackDialogListener backDialogListener;



	/**
	 * This form has no title and no listener, so the layout's own title text stays and confirm
	 * simply closes.
	 */
	public BeautifyOnlySureDialog(Activity context,String content) {
		this(context,null,content,null);
	}

    public BeautifyOnlySureDialog(Activity context, String title, String content, BackDialogListener backDialogListener) {
		super(context);
		this.backDialogListener = backDialogListener;
		this.context = context;
		initView();
		initWords(title, content);
		initListener(backDialogListener);
	}

    /**
     * Without a listener, a click on confirm closes the inner dialog directly. With one, the click
     * is only passed on, and the dialog stays open until dismiss is called.
     */
    private void initListener(final BackDialogListener backDialogListener) {
        if(backDialogListener == null){
            backDialogPositiveBt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
        }else{
            backDialogPositiveBt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
					backDialogListener.onPositiveButtonClick();
                }
            });
        }
	}

    /**
     * A null or empty title or message leaves the text the layout already has.
     */
    private void initWords(String title,String message) {
        if(!TextUtils.isEmpty(title)){
            backDialogTitleTv.setText(title);
        }
        if(!TextUtils.isEmpty(message)){
            backDialogMessageTv.setText(message);
        }
	}

    private void initView() {
		layout = LayoutInflater.from(context).inflate(R.layout.dialog_quit_layout,null);
        // The inner dialog is created here, but its content is set only in show.
        dialog = new AlertDialog.Builder(context).create();
        backDialogTitleTv = (TextView) layout.findViewById(R.id.backDialogTitleTv);
		backDialogMessageTv = (TextView) layout.findViewById(R.id.backDialogMessageTv);
		backDialogPositiveBt = (Button) layout.findViewById(R.id.backDialogPositiveBt);
		backDialogNegativeBt = (Button) layout.findViewById(R.id.backDialogNegativeBt);
		backDialogNegativeBtBg = (RelativeLayout) layout.findViewById(R.id.backDialogNegativeBtBg);

		// The whole negative-button container is hidden, not just the button, so only the confirm
		// button takes up space.
		backDialogNegativeBtBg.setVisibility(View.GONE);
	}

	/** Also closes the shown inner dialog, so a listener can close this dialog. */
	@Override
	public void dismiss() {
		super.dismiss();
		dialog.dismiss();
	}

	@Override
    public void show() {
        dialog.show();
        // The transparent window background means only the inflated layout is drawn.
        // setContentView comes after show, since showing installs the AlertDialog's own layout.
        dialog.getWindow().setBackgroundDrawableResource(
                android.R.color.transparent);
        dialog.setContentView(layout);

	}
}
