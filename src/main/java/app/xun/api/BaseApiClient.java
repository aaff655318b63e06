/*
 * Builds a Retrofit REST proxy, backed by OkHttp, for the interface and base URL that a subclass
 * supplies. Each call to get() builds a new OkHttpClient and RestAdapter, so setter changes take
 * effect on the next get(). By default it installs the package's own add-cookie and receive-cookie
 * interceptors, both given the Context. After setAutoCookieDisable(), only interceptors passed
 * through the setters are installed, and only those that are non-null.
 */
package app.xun.api;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.OkHttpClient;

import retrofit.RestAdapter;
import retrofit.client.OkClient;

public abstract class BaseApiClient<API> {
    private API restClient;
    private Context mContext;
    private boolean isAutoCookie = true;
    private Interceptor mAddCookiesInterceptor;
    private Interceptor mReceivedCookiesInterceptor;

    protected BaseApiClient(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Builds a new client and proxy on every call instead of reusing the restClient field, so a
     * caller that wants one instance must keep the returned proxy.
     */
    public API get() {
        return setupRestClient();
    }

    private API setupRestClient() {
        OkHttpClient okHttpClient = new OkHttpClient();
        // While auto cookies are on, any interceptors passed to the setters are ignored.
        if(isAutoCookie){
            okHttpClient.interceptors().add(new app.xun.api.AddCookiesInterceptor(mContext));
            okHttpClient.interceptors().add(new app.xun.api.ReceivedCookiesInterceptor(mContext));
        }else{
            if(mAddCookiesInterceptor != null){
                okHttpClient.interceptors().add(mAddCookiesInterceptor);
            }
            if(mReceivedCookiesInterceptor != null){
                okHttpClient.interceptors().add(mReceivedCookiesInterceptor);
            }
        }

        // Logs full requests and responses only when the app's manifest marks it debuggable;
        // otherwise nothing is logged.
        RestAdapter.Builder builder = new RestAdapter.Builder()
                .setLogLevel((mContext.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0 ? RestAdapter.LogLevel.FULL : RestAdapter.LogLevel.NONE)
                .setEndpoint(getRoot())
                .setErrorHandler(new SimpleErrorHandler())
                .setClient(new OkClient(okHttpClient));

        RestAdapter restAdapter = builder.build();
        restClient = restAdapter
                .create(getAPIClass());

        return restClient;
    }

    protected abstract Class<API> getAPIClass();

    protected abstract String getRoot();

    /**
     * This is a one-way switch with no setter to turn automatic cookies back on, and it affects
     * only later get() calls.
     */
    public void setAutoCookieDisable() {
        isAutoCookie = false;
    }

    public void setmAddCookiesInterceptor(Interceptor mAddCookiesInterceptor) {
        this.mAddCookiesInterceptor = mAddCookiesInterceptor;
    }

    public void setmReceivedCookiesInterceptor(Interceptor mReceivedCookiesInterceptor) {
        this.mReceivedCookiesInterceptor = mReceivedCookiesInterceptor;
    }
}
