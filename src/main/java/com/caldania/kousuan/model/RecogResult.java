/*
 * Turns one recognition event's JSON into a results array, a result type and an error code.
 * Malformed JSON prints a stack trace and returns an object that keeps its defaults.
 */
package com.caldania.kousuan.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 语音识别事件（asr.partial、asr.finish）的参数：
 * {"results_recognition":[...],"result_type":"final_result",...} 或 {"error":0,...}
 */
public class RecogResult {
    private static final int ERROR_NONE = 0;

    /**
     * Starts empty, so callers can loop over it without a null check.
     */
    private String[] resultsRecognition = new String[0];
    private String resultType;
    private int error = ERROR_NONE;

    /**
     * A missing field keeps its default: no results, no result type, no error.
     */
    public static RecogResult parseJson(String jsonStr) {
        RecogResult result = new RecogResult();
        try {
            JSONObject json = new JSONObject(jsonStr);
            result.error = json.optInt("error", ERROR_NONE);
            // optString gives an empty string when the key is missing, so isFinalResult is false.
            result.resultType = json.optString("result_type");
            JSONArray arr = json.optJSONArray("results_recognition");
            if (arr != null) {
                result.resultsRecognition = new String[arr.length()];
                for (int i = 0; i < arr.length(); i++) {
                    // If an element throws, parsing stops and the array keeps the earlier entries,
                    // with nulls after them.
                    result.resultsRecognition[i] = arr.getString(i);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    public String[] getResultsRecognition() {
        return resultsRecognition;
    }

    public boolean isFinalResult() {
        return "final_result".equals(resultType);
    }

    public boolean hasError() {
        return error != ERROR_NONE;
    }

    public int getError() {
        return error;
    }
}
