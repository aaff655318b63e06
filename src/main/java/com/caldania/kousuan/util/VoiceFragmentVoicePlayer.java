/*
 * Supplies six raw sound resources to VoicePlayer and exposes named play methods that pass a
 * sound's position in that array to playTheVoice.
 */
package com.caldania.kousuan.util;

import android.content.Context;

import com.caldania.kousuan.R;

public class VoiceFragmentVoicePlayer extends VoicePlayer {

    public VoiceFragmentVoicePlayer(Context context) {
        super(context);
    }

    @Override
    public int[] getRes() {
        // Order matters: each play method below addresses a sound by its index here, so reordering
        // entries changes which sound plays; indices 0 and 1 have no method in this class.
        return new int[]{
                R.raw.right_answer,
                R.raw.wrong_answer,
                R.raw.application_pause,
                R.raw.sure_to_quit,
                R.raw.not_all_number,
                R.raw.no_answer
        };
    }

    /**
     * 暂停提示
     */
    public void playPause() {
        playTheVoice(2);
    }

    /**
     * 退出提示
     * (3)
     */
    public void playExit() {
        playTheVoice(3);
    }

    /**
     * 不输入所有数字提示
     */
    public void playNotAllNumber() {
        playTheVoice(4);
    }

    public void playNoAnswer() {
        playTheVoice(5);
    }
}
