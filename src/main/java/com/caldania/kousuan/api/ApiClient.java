/*
 * Binds Api to BaseApiClient by supplying the server root and the interface type. The constructor
 * sets cookie handling and interceptors, all built from the same context.
 */
package com.caldania.kousuan.api;

import android.content.Context;

import app.xun.api.AddAdminsidInterceptor;
import app.xun.api.BaseApiClient;
import app.xun.api.ReceivedAdminsidInterceptor;

public class ApiClient extends BaseApiClient<Api>{
    public ApiClient(Context mContext) {
        super(mContext);
        setAutoCookieDisable();

        // 添加拦截器
        setmAddCookiesInterceptor(new AddAdminsidInterceptor(mContext));
        setmReceivedCookiesInterceptor(new ReceivedAdminsidInterceptor(mContext));
    }

    @Override
    protected String getRoot() {
        // Reads the root from the kousuan.api.root system property and falls back to the built-in
        // address when it is unset.
        return System.getProperty("kousuan.api.root", "http://www.server.example");
    }



    @Override
    protected Class<Api> getAPIClass() {
        return Api.class;
    }
}
