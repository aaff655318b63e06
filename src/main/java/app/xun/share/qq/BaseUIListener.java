/*
 * Receives the QQ SDK's share-result callbacks and moves them onto a Handler. The handler shows a
 * toast or an error dialog, then deletes the cached share image whatever the outcome. Callbacks
 * post a message with what set to 0, 1 or 2 for complete, error and cancel.
 */
package app.xun.share.qq;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import app.xun.share.SaveCacheBitmap;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public class BaseUIListener implements IUiListener {

	private Context mContext;

	/**
	 * Created with no Looper argument, so it binds to the thread that constructs the listener and
	 * runs handleMessage there.
	 */
	private Handler mHandler =new Handler(){
		@Override
		public void handleMessage(Message msg)
		{
			switch (msg.what) {
			case 0:
				// mContext is cast to Activity here, so the listener must be built with an
				// Activity context.
				Util.toastMessage((Activity) mContext, "分享成功");
				break;
			case 1:
				UiError e = (UiError) msg.obj;
				Util.showResultDialog(mContext, "errorMsg:"
						+ e.errorMessage + "errorDetail:" + e.errorDetail,
						"onError");
				Util.dismissDialog();
				break;
			case 2:
				Util.toastMessage((Activity) mContext, "onCancel");
				break;
			default:
				break;
			}
			// Runs after every case, including unknown codes, so the temporary image from
			// SaveCacheBitmap is removed once per result.
			SaveCacheBitmap.deleteCacheImage(mContext);
			Log.v("qq分享监听器","删除缓存图片");
		}
	};

	public BaseUIListener(Context context) {
		mContext = context;
	}

	/**
	 * Each callback checks this flag before posting; while it is false, every result is shown.
	 */
	private boolean mIsCaneled;
	public void onComplete(Object response) {
		if (!mIsCaneled) {
			Message msg = mHandler.obtainMessage();
			msg.what = 0;
			msg.obj = response;
			mHandler.sendMessage(msg);
		}
	}

	public void onError(UiError e) {
		if (!mIsCaneled) {
			Message msg = mHandler.obtainMessage();
			msg.what = 1;
			msg.obj = e;
			mHandler.sendMessage(msg);
		}
	}

	public void onCancel() {
		if (!mIsCaneled) {
			Message msg = mHandler.obtainMessage();
			msg.what = 2;
			mHandler.sendMessage(msg);
		}
	}
}
