/*
 * Configures the base client with this service's root address and the Api interface, and sets the
 * add and receive interceptors that the base client exposes before any request is made.
 */
package com.caldania.bishun.api;

import android.content.Context;

import app.xun.api.AddAdminsidInterceptor;
import app.xun.api.BaseApiClient;
import app.xun.api.ReceivedAdminsidInterceptor;

public class ApiClient extends BaseApiClient<Api> {

    public ApiClient(Context mContext) {
        super(mContext);
        setmAddCookiesInterceptor(new AddAdminsidInterceptor(mContext));
        setmReceivedCookiesInterceptor(new ReceivedAdminsidInterceptor(mContext));
    }

    @Override
    protected String getRoot() {
        // Paths declared in Api are resolved against this root.
        return "http://www.stroke-service.example";
    }

    @Override
    protected Class<Api> getAPIClass() {
        return Api.class;
    }
}
