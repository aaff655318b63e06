/*
 * Sets up the shared base client for the login Api: its root URL, and interceptors on outgoing
 * requests and incoming responses.
 */
package app.xun.login.api;

import android.content.Context;

import app.xun.api.AddAdminsidInterceptor;
import app.xun.api.BaseApiClient;
import app.xun.api.ReceivedAdminsidInterceptor;

class ApiClient extends BaseApiClient<Api> {

    public ApiClient(Context mContext) {
        super(mContext);
        setmAddCookiesInterceptor(new AddAdminsidInterceptor(mContext));
        setmReceivedCookiesInterceptor(new ReceivedAdminsidInterceptor(mContext));
    }

    @Override
    protected String getRoot() {
        // The system property xun.login.api.root overrides the root; otherwise the default host is
        // used.
        return System.getProperty("xun.login.api.root", "https://www.sampleapp.example");
    }

    @Override
    protected Class<Api> getAPIClass() {
        return Api.class;
    }
}
