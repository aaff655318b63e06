/*
 * Runs the request first, then scans every Set-Cookie header of the response. Only the adminsid
 * value is kept, stored under the key AddAdminsidInterceptor reads, so later requests carry it.
 */
package app.xun.api;

import android.content.Context;
import android.preference.PreferenceManager;

import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.Response;

import java.io.IOException;

/**
 * Saves the adminsid cookie a response sets; other cookies are ignored.
 */
public class ReceivedAdminsidInterceptor implements Interceptor {

    private Context context;

    public ReceivedAdminsidInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        for (String header : response.headers("Set-Cookie")) {
            // Keeps the name=value part before the first ';' and drops attributes; for example
            // "adminsid=ab12; Path=/" gives "adminsid=ab12".
            String cookie = header.split(";")[0].trim();
            if (cookie.startsWith(AddAdminsidInterceptor.KEY + "=")) {
                // Stores the text after "adminsid=", so "ab12" in that example. apply writes in
                // the background, and a later matching header in the same response overwrites an
                // earlier one.
                PreferenceManager.getDefaultSharedPreferences(context).edit()
                        .putString(AddAdminsidInterceptor.KEY, cookie.substring(AddAdminsidInterceptor.KEY.length() + 1))
                        .apply();
            }
        }
        return response;
    }
}
