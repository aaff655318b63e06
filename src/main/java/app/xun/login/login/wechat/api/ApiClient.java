/*
 * Builds the WeChat login Api proxy from BaseApiClient, naming the Api interface and the root URL,
 * and installs interceptors that add and receive the adminsid on each request.
 */
package app.xun.login.login.wechat.api;

import android.content.Context;

import app.xun.api.AddAdminsidInterceptor;
import app.xun.api.BaseApiClient;
import app.xun.api.ReceivedAdminsidInterceptor;

/**
 * 微信登陆Api客户端
 */
public class ApiClient extends BaseApiClient<Api> {
    public ApiClient(Context context) {
        super(context);
        setmAddCookiesInterceptor(new AddAdminsidInterceptor(context));
        setmReceivedCookiesInterceptor(new ReceivedAdminsidInterceptor(context));
    }

    @Override
    protected String getRoot() {
        // The system property wechat.api.root overrides the host, and when it is unset the public
        // WeChat API host is used.
        return System.getProperty("wechat.api.root", "https://api.weixin.qq.com");
    }

    @Override
    protected Class<Api> getAPIClass() {
        return Api.class;
    }
}
