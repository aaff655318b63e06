/*
 * A bare View subclass that only passes the context on to View.
 */
package com.caldania.kousuan.custom;

import android.content.Context;
import android.view.View;

public class LoadingImageView extends View {
    public LoadingImageView(Context context) {
        super(context);
    }
}
