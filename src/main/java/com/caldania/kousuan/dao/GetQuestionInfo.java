/*
 * Keeps the Activity passed at construction and does nothing else.
 */
package com.caldania.kousuan.dao;

import android.app.Activity;

public class GetQuestionInfo {
    Activity activity;
    public GetQuestionInfo(Activity activity){
        this.activity = activity;

    }


}
