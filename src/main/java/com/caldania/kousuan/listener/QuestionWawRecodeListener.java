/*
 * Extends WavBaseRecodListener with a report of remaining times while answering.
 */
package com.caldania.kousuan.listener;

import com.li.voicerecoder.WavBaseRecodListener;

public interface QuestionWawRecodeListener extends WavBaseRecodListener {
    void onAnsweringReturnRemainTimes(int remaintimes);

}
