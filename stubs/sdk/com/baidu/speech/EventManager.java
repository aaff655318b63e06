// Stand-in for Baidu speech (com.baidu.speech): the recogniser. "asr.start" with an "infile" reports the next text
// handed to EventManagerFactory, on the main looper, as the events the real one sends:
//   "asr.partial" {"results_recognition":[text],"result_type":"final_result","best_result":text}
//   "asr.finish"  {"error":0}, or {"error":code,"desc":...} when it fails:
//   code 3 when the infile cannot be read (the app's code takes 3 and 9 as recording faults),
//   code 7 when there is no text to give (nothing recognised).
// "asr.cancel" drops the recognition not yet reported; its text stays for the next one.
package com.baidu.speech;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

public class EventManager {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private EventListener listener;

    EventManager() {
    }

    public void registerListener(EventListener listener) {
        this.listener = listener;
    }

    public void send(String name, String params, byte[] data, int offset, int length) {
        if ("asr.start".equals(name)) {
            final String infile = json(params).optString("infile");
            handler.post(new Runnable() {
                @Override
                public void run() {
                    recognise(infile);
                }
            });
        } else if ("asr.cancel".equals(name)) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    private void recognise(String infile) {
        try {
            if (!new File(infile).canRead()) {
                report("asr.finish", new JSONObject().put("error", 3).put("desc", "cannot read " + infile));
            } else if (EventManagerFactory.texts.isEmpty()) {
                report("asr.finish", new JSONObject().put("error", 7).put("desc", "No recognition result match"));
            } else {
                String text = EventManagerFactory.texts.poll();
                report("asr.partial", new JSONObject().put("results_recognition", new JSONArray().put(text))
                        .put("result_type", "final_result").put("best_result", text));
                report("asr.finish", new JSONObject().put("error", 0));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private void report(String name, JSONObject params) {
        if (listener != null) {
            listener.onEvent(name, params.toString(), null, 0, 0);
        }
    }

    private static JSONObject json(String params) {
        try {
            return new JSONObject(params);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
