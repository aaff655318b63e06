/*
 * Runs an API call off the main thread and reports to an ApiUIHandler on the main looper using
 * message codes. It sends 1 before the call, then 0 with the result or 3 with the error text, plus
 * 10 when the error code is 1, and sends 2 last. Subclasses supply doInBackground; any exception
 * it throws becomes a failed ApiResult holding the exception's text.
 */
package app.xun.api.runnable;

import android.content.Context;

import app.xun.api.ApiResult;
import app.xun.api.callback.ApiCallback;
import app.xun.api.handler.ApiUIHandler;
import app.xun.api.handler.StateUIHandler;

public abstract class ApiRunnable<T> implements Runnable {

    private Context context;

    protected StateUIHandler uiHandler;

    public ApiRunnable(Context context, ApiCallback<T> apiCallback) {
        this(context, apiCallback, false);
    }

    public ApiRunnable(Context context, ApiCallback<T> apiCallback, boolean isShowErrorMsg) {
        this.context = context;
        this.uiHandler = new ApiUIHandler<T>(context, apiCallback, isShowErrorMsg);
    }

    @Override
    public void run() {
        uiHandler.sendEmptyMessage(1);
        ApiResult<T> apiResult;
        try {
            apiResult = doInBackground(context);
        } catch (Exception e) {
            e.printStackTrace();
            apiResult = new ApiResult<T>(false, e.toString());
        }
        handlerResult(apiResult);
        uiHandler.sendEmptyMessage(2);
    }

    protected abstract ApiResult<T> doInBackground(Context context) throws Exception;

    /**
     * All messages go through one handler in the order they are sent, so the result and the
     * optional 10 arrive before the 2 that run() queues afterwards.
     */
    protected void handlerResult(ApiResult<T> apiResult) {
        if (apiResult.isSuccess()) {
            uiHandler.sendMessage(uiHandler.obtainMessage(0, apiResult.getT()));
        } else {
            uiHandler.sendMessage(uiHandler.obtainMessage(3, apiResult.getErrorMsg()));
            // error code 1 means the user has to log in again
            if (apiResult.getErrorCode() == 1)
                uiHandler.sendEmptyMessage(10);
        }
    }
}
