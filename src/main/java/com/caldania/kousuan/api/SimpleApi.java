/*
 * Builds a fresh ApiClient on each call and returns its Api implementation.
 */
package com.caldania.kousuan.api;

import android.content.Context;

public class SimpleApi {

    public static Api get(Context mContext) {
        return new ApiClient(mContext).get();
    }
}
