// Stand-in for Baidu speech (com.baidu.speech): makes the recogniser. Speech recognition (a device and a cloud
// service) is not rebuilt: a run or test hands the texts that the recognitions give, one per "asr.start" (setTexts).
package com.baidu.speech;

import android.content.Context;

import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Queue;

public class EventManagerFactory {

    static final Queue<String> texts = new ArrayDeque<String>();

    /** The texts the next recognitions give, in order; none left: a recognition gives an error. */
    public static void setTexts(String... recognised) {
        texts.clear();
        texts.addAll(Arrays.asList(recognised));
    }

    public static EventManager create(Context context, String name) {
        return new EventManager();
    }
}
