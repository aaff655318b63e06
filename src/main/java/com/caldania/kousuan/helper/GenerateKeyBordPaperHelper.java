/*
 * Forces answerType to "1" after the base constructor, so papers are requested for keyboard
 * answers whatever the saved mode.
 */
package com.caldania.kousuan.helper;

import android.app.Activity;

public class GenerateKeyBordPaperHelper extends CommonGeneralPaperHelper {

    public GenerateKeyBordPaperHelper(Activity activity, String type, String index) {
        super(activity, type, index);
        answerType = "1";
    }

}
