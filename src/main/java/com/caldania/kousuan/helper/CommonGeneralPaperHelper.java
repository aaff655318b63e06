/*
 * Requests a generated test paper from the server and hands the returned paper code to a
 * NetFinishListener. The constructor picks the answer type from the saved mode, shows a loading
 * dialog and builds the Retrofit callback. execute() then sends the user id, answer type, type,
 * index and the chosen question count. Only a response closes the dialog, so execute should follow
 * construction.
 */
package com.caldania.kousuan.helper;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import app.xun.login.preferences.UserIdPreferencesDao;

import com.caldania.kousuan.R;
import com.caldania.kousuan.api.SimpleApi;
import com.caldania.kousuan.dialog.LoadingDialog;
import com.caldania.kousuan.listener.NetFinishListener;
import com.caldania.kousuan.preferences.ModePreferencesDao;
import com.caldania.kousuan.preferences.QuestionCountPreferencesDao;
import com.caldania.kousuan.resp.GeneratePaperResp;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 生成试卷帮助类
 */
public class CommonGeneralPaperHelper implements ApiHelper {
    private Activity activity;
    private Callback<GeneratePaperResp> callback;
    private String type;
    private String index;
    private NetFinishListener netFinishListener;
    /**
     * "0" in voice mode, "1" otherwise; it is protected so a subclass can overwrite it after
     * super() and before execute() reads it.
     */
    protected String answerType;
    /**
     *
     * @param activity 活动的上下文
     */
    public CommonGeneralPaperHelper(final Activity activity, String type, String index) {
        this.activity = activity;
        this.type = type;
        this.index = index;
        if (ModePreferencesDao.isVoiceMode(activity)) {
            answerType = "0";
        } else {
            answerType = "1";
        }

        final LoadingDialog dialog = new LoadingDialog(activity);
        dialog.show();
        callback = new Callback<GeneratePaperResp>() {
            @Override
            public void success(GeneratePaperResp generatePaperResp, Response response) {
                Log.v("DifficultChoo", "code的值：" + generatePaperResp.getDatas());
                String code = generatePaperResp.getDatas().getCode();
                dialog.dismiss();
                if (netFinishListener != null) {
                    netFinishListener.onLoadFinished(code);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                dialog.dismiss();
                // A failure only closes the dialog and shows a toast; netFinishListener is not
                // called.
                Toast.makeText(activity, "网络连接失败", Toast.LENGTH_SHORT).show();
            }
        };
    }

    @Override
    public void execute() {
        // The saved count index picks an entry of this array; index 2 sends the third string. An
        // index outside the array throws ArrayIndexOutOfBoundsException.
        String[] countArray = activity.getResources().getStringArray(R.array.array_question_count);
        SimpleApi.get(activity).generatePaper(UserIdPreferencesDao.get(activity), answerType, type, index,
                countArray[QuestionCountPreferencesDao.getCountIndex(activity)],
                callback);
    }

    /**
     * 设置生成完试题卷的监听器
     */
    @Override
    public void setNetFinishListener(NetFinishListener netFinishListener) {
        this.netFinishListener = netFinishListener;
    }

}
