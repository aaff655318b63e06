/*
 * Receives answer outcomes: result codes, per-question right/wrong records, and recognized answer
 * texts.
 */
package com.caldania.kousuan.listener;

public interface OnAnsweredListener {
    void onAnswered(int state);

    void addAnswerData(String data);

    void addAllAnswer(String data);
}
