/*
 * Each get call builds a new ApiClient and returns its Api.
 */
package app.xun.login.api;

import android.content.Context;

public class SimpleApi {

    public static Api get(Context context) {

        ApiClient client = new ApiClient(context);
        return client.get();

    }

}
