package com.caldania.kousuan.api;

import android.content.Context;

public class SimpleApi {

    public static Api get(Context mContext) {
        ApiClient apiClient = new ApiClient(mContext);
        return apiClient.get();
    }
}
