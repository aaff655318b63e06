// Stand-in for com.hliman.numberpicturetextview: a keypad key for layouts, showing its digit (android:text).
package com.hliman.numberpicturetextview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class NumberPictureTextView extends TextView {

    public NumberPictureTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
