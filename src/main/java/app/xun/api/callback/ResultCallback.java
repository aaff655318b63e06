/*
 * Reports a request's ApiResult with its request code and a load-more flag.
 */
package app.xun.api.callback;

import app.xun.api.ApiResult;

public interface ResultCallback {

    void onResult(int requestCode, ApiResult apiResult, boolean isLoadMore);

}
