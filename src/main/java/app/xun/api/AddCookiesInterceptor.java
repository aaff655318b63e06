/*
 * Replays a host's stored session without an OkHttp cookie jar. It looks up the string set saved
 * under the prefix plus the request's host, and when that set has entries it joins them into a
 * single Cookie header.
 */
package app.xun.api;

import android.content.Context;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.Set;

/**
 * Sends back the cookies that ReceivedCookiesInterceptor saved for the request's host.
 */
public class AddCookiesInterceptor implements Interceptor {

    /**
     * ReceivedCookiesInterceptor writes under the same prefix, so changing it orphans cookies
     * already saved.
     */
    static final String KEY_PREFIX = "cookies_";

    private Context context;

    public AddCookiesInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Set<String> cookies = SharedPreferencesCompat.getStringSet(PreferenceManager.getDefaultSharedPreferences(context),
                KEY_PREFIX + request.url().getHost());
        // Nothing saved for this host yet, so the request goes out without an empty Cookie header.
        if (cookies.isEmpty()) {
            return chain.proceed(request);
        }
        // Example: saved entries a=1 and b=2 become "a=1; b=2", in the set's iteration order.
        return chain.proceed(request.newBuilder().addHeader("Cookie", TextUtils.join("; ", cookies)).build());
    }
}
