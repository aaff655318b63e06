/*
 * Reads the adminsid value that ReceivedAdminsidInterceptor stored in the default
 * SharedPreferences and attaches it to outgoing requests as a Cookie header. Until a value has
 * been saved, requests pass through unchanged.
 */
package app.xun.api;

import android.content.Context;
import android.preference.PreferenceManager;

import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

/**
 * Sends the saved adminsid session cookie with every request.
 */
public class AddAdminsidInterceptor implements Interceptor {

    static final String KEY = "adminsid";

    private Context context;

    public AddAdminsidInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // Read again on each call, so a value saved from an earlier response applies to the very
        // next request.
        String adminsid = PreferenceManager.getDefaultSharedPreferences(context).getString(KEY, null);
        if (adminsid == null) {
            return chain.proceed(request);
        }
        // addHeader appends, so a Cookie header already on the request stays beside this one.
        return chain.proceed(request.newBuilder().addHeader("Cookie", KEY + "=" + adminsid).build());
    }
}
