/*
 * Runs speech recognition on a recorded WAV file through the Baidu speech EventManager and reports
 * the final text or an error code. start sends an asr.start command with the saved voice language,
 * the file path and decoder 0 as JSON. The engine answers through onEvent: partial events carrying
 * a final result become onResults, and finish events carrying an error become onError. cancel and
 * destroy both send asr.cancel.
 */
package com.caldania.kousuan.helper;

import android.content.Context;

import com.baidu.speech.EventListener;
import com.baidu.speech.EventManager;
import com.baidu.speech.EventManagerFactory;
import com.caldania.kousuan.model.RecogResult;
import com.caldania.kousuan.preferences.LanguagePreferencesDao;
import com.caldania.utils.LogCat;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

public class RecognitionHelper implements EventListener {

    private Context context;
    private EventManager asr;
    private OnRecognitionHelperListener onRecognitionHelperListener;


    public RecognitionHelper(Context context) {
        this.context = context;
        asr = EventManagerFactory.create(context, "asr");
        // Registered once here; every result for this instance comes back through onEvent.
        asr.registerListener(this); //  EventListener 中 onEvent方法
    }

    /**
     * 开始识别
     *
     * @param wavFilePath wav文件路径
     */
    public void start(String wavFilePath) {
        LogCat.v(this, "wavFilePath:" + wavFilePath);
        // LinkedHashMap keeps insertion order, so the JSON keys come out as language, infile,
        // decoder.
        Map<String, Object> params = new LinkedHashMap<String, Object>();
        params.put("language", LanguagePreferencesDao.getVoiceLanguage(context));
        params.put("infile", wavFilePath);
        params.put("decoder", 0);
        Gson gson = new Gson();
        asr.send("asr.start", gson.toJson(params), null, 0, 0);
    }

    public void cancel() {
        asr.send("asr.cancel", null, null, 0, 0); // 取消识别
    }

    public void destroy() {
        asr.send("asr.cancel", null, null, 0, 0); // 取消识别
    }

    /**
     * 设置事件管理事件监听器
     */
    public void setOnRecognitionHelperListener(OnRecognitionHelperListener onRecognitionHelperListener) {
        this.onRecognitionHelperListener = onRecognitionHelperListener;
    }

    @Override
    public void onEvent(String name, String params, byte[] data, int offset, int length) {
        // Only these two event names are handled. Partial results that are not final are parsed
        // but dropped.
        if (name.equals("asr.partial")) {
            // 识别相关的结果都在这里
            RecogResult recogResult = RecogResult.parseJson(params);
            String[] results = recogResult.getResultsRecognition();
            if (recogResult.isFinalResult() && onRecognitionHelperListener != null) {
                onRecognitionHelperListener.onResults(new ArrayList<String>(Arrays.asList(results)));
            }
        } else if (name.equals("asr.finish")) {
            // 识别结束， 结束又分成功和失败的情况
            RecogResult recogResult = RecogResult.parseJson(params);
            // A finish without an error produces no callback; success is signalled only through
            // the final partial result above.
            if (recogResult.hasError()) {
                int errorCode = recogResult.getError();
                if (onRecognitionHelperListener != null) {
                    onRecognitionHelperListener.onError(errorCode);
                }
            }
        }
    }

    /**
     * 语音识别事件
     */
    public interface OnRecognitionHelperListener {
        void onError(int errorCode);

        void onResults(ArrayList<String> results);
    }


}
