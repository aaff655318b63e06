package com.caldania.kousuan;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** Finds the shown TextView with a given text under a view, for tapping what a user sees. */
public final class TextViews {
    public static TextView find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return (TextView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
