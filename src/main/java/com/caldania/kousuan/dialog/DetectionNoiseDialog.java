/*
 * Shows a centred, lightly dimmed dialog holding a progress bar that callers update through
 * setProgressBarProgress. The back key does not close it; the press is passed to an optional
 * cancel listener instead.
 */
package com.caldania.kousuan.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.ProgressBar;

import com.caldania.kousuan.R;

/**
 * 创建环境噪音检测弹框
 *
 * */
public class DetectionNoiseDialog extends Dialog{
	private Context context;

	private ProgressBar progressBar;

	private DetectCancelListener detectionCancelListener;

	public void setDetectionCancelListener(DetectCancelListener detectionCancelListener) {
		this.detectionCancelListener = detectionCancelListener;
	}

	public DetectionNoiseDialog(Context context){
		// Uses the CustomProgressDialog style.
		this(context,R.style.CustomProgressDialog);
	}

	public DetectionNoiseDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Sets centre gravity, a background dim of 0.2 and no closing on an outside touch.
		this.getWindow().getAttributes().gravity = Gravity.CENTER;
		WindowManager.LayoutParams lp = this.getWindow().getAttributes();
		lp.dimAmount = 0.2f;
		this.getWindow().setAttributes(lp);
		setCanceledOnTouchOutside(false);
		setContentView(R.layout.detection_noise_dialog_layout);

		// progressBar is assigned only here, so setProgressBarProgress works only after the dialog
		// has been created, that is, after the first show.
		progressBar = (ProgressBar) findViewById(R.id.noiseDetectionPb);
	}

	public void setProgressBarProgress(int progress){
		this.progressBar.setProgress(progress);
	}

	@Override
	public void onBackPressed() {
		if(detectionCancelListener!=null){
			detectionCancelListener.onCancelDetected();
		}
	}

	public interface DetectCancelListener{
		public void onCancelDetected();
	}
}
