/*
 * Builds a fresh ApiClient on every call and returns the Api instance from its get().
 */
package com.caldania.bishun.api;

import android.content.Context;

public class SimpleApi {
    public static Api get(Context context) {
        ApiClient mApiClient = new ApiClient(context);
        return mApiClient.get();
    }
}
