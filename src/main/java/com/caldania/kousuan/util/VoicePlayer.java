/*
 * Wraps a SoundPool in one of two ways. The first constructor preloads every resource from
 * getRes() so that subclasses can later play one by index. The second loads one resource and plays
 * it once loading completes. The id of the latest stream is kept so cancelPlay can stop it, and
 * voiceRelease frees the pool.
 */
package com.caldania.kousuan.util;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.util.Log;

/**
 * 题目声音播放器
 */
public abstract class VoicePlayer {
    private Context context;
    protected SoundPool soundPool;
    /**
     * -1 means nothing has been played yet; cancelPlay skips stopping in that case.
     */
    protected int streamId = -1;
    private int[] voices;

    public VoicePlayer(Context context) {
        this.context = context;
        initSoundPool();
        // getRes() runs here, during super construction and before any subclass field is
        // initialized, so overrides must build their array without relying on such fields.
        voices = new int[getRes().length];
        for (int i = 0; i < getRes().length; i++) {
            voices[i] = soundPool.load(context, getRes()[i], 1);
        }
    }

    public VoicePlayer(Context context, int res) {
        this.context = context;
        initSoundPool();
        // This path fills no voices array; playing waits for the load callback because SoundPool
        // loads asynchronously.
        final int soundId = soundPool.load(context, res, 1);
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                streamId = soundPool.play(soundId, 1, 1, 100, 0, 1f);
            }
        });
    }

    public abstract int[] getRes();

    /**
     * 取消播放音频
     */
    public void cancelPlay() {
        if (soundPool != null && streamId != -1) {
            soundPool.stop(streamId);
            Log.d("Sound Pool", "Sound Pool is null");
        }
    }

    private void initSoundPool() {
        if (Build.VERSION.SDK_INT >= 21) {

            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_GAME)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .build();
            soundPool = new SoundPool.Builder()
                    .setMaxStreams(25)
                    .setAudioAttributes(audioAttributes)
                    .build();

        } else {

            soundPool = new SoundPool(14, AudioManager.STREAM_MUSIC, 0);
        }


    }

    protected void playTheVoice(int index) {
        // Arguments are full left and right volume, priority 100, no loop and normal rate; index
        // must lie within the getRes() array.
        streamId = soundPool.play(voices[index], 1, 1, 100, 0, 1f);
    }

    public void voiceRelease() {
        if (soundPool != null) {
            soundPool.release();
        }
    }
}
