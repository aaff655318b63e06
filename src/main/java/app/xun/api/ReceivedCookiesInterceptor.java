/*
 * Runs the request, then loads the host's saved set once and edits it in memory for every
 * Set-Cookie header of the response. The set is written back with a single put; a response without
 * Set-Cookie leaves the preferences untouched.
 */
package app.xun.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Saves the name=value part of every Set-Cookie, per host, replacing an older cookie of the same
 * name, so the session outlives the OkHttpClient that received it.
 */
public class ReceivedCookiesInterceptor implements Interceptor {

    private Context context;

    public ReceivedCookiesInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        List<String> headers = response.headers("Set-Cookie");
        if (!headers.isEmpty()) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            // Uses the same key as the lookup in AddCookiesInterceptor, so each host keeps its own
            // set.
            String key = AddCookiesInterceptor.KEY_PREFIX + chain.request().url().getHost();
            Set<String> cookies = SharedPreferencesCompat.getStringSet(prefs, key);
            for (String header : headers) {
                String cookie = header.split(";")[0].trim();
                // The name keeps its '=' so that replacing "id=" does not also remove "idx=…".
                // Example: "sid=9; Path=/" gives cookie "sid=9" and name "sid=".
                String name = cookie.split("=")[0] + "=";
                // Removes any stored entry with the same name before adding, so each name holds at
                // most one value, even when one response repeats it.
                for (Iterator<String> it = cookies.iterator(); it.hasNext(); ) {
                    if (it.next().startsWith(name)) {
                        it.remove();
                    }
                }
                cookies.add(cookie);
            }
            SharedPreferencesCompat.putStringSet(prefs, key, cookies);
        }
        return response;
    }
}
