/*
 * Builds a new ApiClient on every call and returns its Api proxy, with nothing cached.
 */
package app.xun.login.login.wechat.api;

import android.content.Context;

/**
 * 微信登陆相关接口封装
 */
public class SimpleApi {
    public static Api get(Context context) {
        ApiClient apiClient = new ApiClient(context);
        return apiClient.get();
    }
}
