/*
 * Shows the score sheet of one finished paper. It reads the paper code, type, idx and bill id from
 * the intent, loads the bill by that id and formats seven values into text views. Four buttons
 * each log an analytics event first: one returns to the menu, one reopens the same paper through
 * LoadActivity, one shares a bitmap snapshot of the result area, and one shows a not-open dialog.
 * The share view is kept in a field so that onActivityResult can pass results on to it.
 */
package com.caldania.kousuan.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import app.xun.share.view.SharePopView;

import com.caldania.analyse.Analyse;
import com.caldania.kousuan.AnalyseEvent;
import com.caldania.kousuan.R;
import com.caldania.kousuan.api.SimpleApi;
import com.caldania.kousuan.dialog.BeautifyOnlySureDialog;
import com.caldania.kousuan.dialog.LoadingDialog;
import com.caldania.kousuan.resp.BillResp;
import com.umeng.analytics.MobclickAgent;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 答题结果页：显示成绩单，[下次继续]，[再做一次]，[分享]，[挑战闯级]
 */
public class PaperResultActivity extends AppCompatActivity {
    /**
     * Page name given to Analyse in both onResume and onPause.
     */
    public static final String title = "答题结果";

    /**
     * Set from the intent in onCreate. The again button reuses code, type and idx, and only
     * loadBill uses billid.
     */
    private String code, type, idx, billid;
    /**
     * The area drawn into the shared bitmap and used as the popup's anchor.
     */
    private View resultLl;
    /**
     * Null until the first share tap, and each tap replaces it with a new view.
     */
    private SharePopView sharePopView;

    /**
     * The extra keys are the ones KouSuanService's notification puts.
     */
    public static void start(Context context, String type, String idx, String code, String billid) {
        // These keys must match the ones onCreate reads, or the fields come out null.
        Intent intent = new Intent(context, PaperResultActivity.class);
        intent.putExtra("RESULT_CODE", code);
        intent.putExtra("RESULT_TYPE", type);
        intent.putExtra("RESULT_IDX", idx);
        intent.putExtra("BILL_ID", billid);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paper_result);
        code = getIntent().getStringExtra("RESULT_CODE");
        type = getIntent().getStringExtra("RESULT_TYPE");
        idx = getIntent().getStringExtra("RESULT_IDX");
        billid = getIntent().getStringExtra("BILL_ID");
        resultLl = findViewById(R.id.paperResultLl);
        // Listeners are set before the bill loads, so the buttons respond while the request runs
        // or after it fails.
        initListener();
        loadBill();
    }

    private void loadBill() {
        final LoadingDialog dialog = new LoadingDialog(this);
        dialog.show();
        SimpleApi.get(this).loadbill(billid, new Callback<BillResp>() {
            @Override
            public void success(BillResp billResp, Response response) {
                dialog.dismiss();
                // Each value is put into its own format string resource. If the request fails, the
                // text views keep their layout text.
                BillResp.DatasEntity bill = billResp.getDatas();
                setText(R.id.paperResultRightTv, getString(R.string.result_right, bill.getRight()));
                setText(R.id.paperResultWrongTv, getString(R.string.result_wrong, bill.getWrong()));
                setText(R.id.paperResultTotalTv, getString(R.string.result_total, bill.getTotal()));
                setText(R.id.paperResultCorrectRateTv, getString(R.string.result_correct_rate, bill.getCorrectrate()));
                setText(R.id.paperResultTimeCostTv, getString(R.string.result_time_cost, bill.getTimecost()));
                setText(R.id.paperResultScoreTv, getString(R.string.result_score, bill.getScore()));
                setText(R.id.paperResultStarsTv, getString(R.string.result_stars, bill.getStars()));
            }

            @Override
            public void failure(RetrofitError error) {
                dialog.dismiss();
                Toast.makeText(PaperResultActivity.this, getString(R.string.net_connect_failed), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Casts the found view to TextView, so each id passed must belong to a TextView.
     */
    private void setText(int id, String text) {
        ((TextView) findViewById(id)).setText(text);
    }

    private void initListener() {
        // [下次继续] 回到主菜单
        findViewById(R.id.paperResultBackBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(PaperResultActivity.this, AnalyseEvent.result_click_back);
                // Clears the stack above the menu, and finish removes this page as well.
                MenuActivity.startClearTop(PaperResultActivity.this);
                finish();
            }
        });
        // [再做一次] 同一份试卷再做一次
        findViewById(R.id.paperResultAgainBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(PaperResultActivity.this, AnalyseEvent.result_click_again);
                // Passing the same code opens the same paper again rather than a new one, and
                // finish drops this result page.
                LoadActivity.start(PaperResultActivity.this, type, idx, code);
                finish();
            }
        });
        // [分享] 成绩单的截图
        findViewById(R.id.paperResultShareBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(PaperResultActivity.this, AnalyseEvent.result_click_share);
                // The bitmap takes the current size of the result area, so drawing it captures
                // what the sheet shows now, including values filled in by loadBill.
                Bitmap bitmap = Bitmap.createBitmap(resultLl.getWidth(), resultLl.getHeight(), Bitmap.Config.ARGB_8888);
                resultLl.draw(new Canvas(bitmap));
                sharePopView = new SharePopView(PaperResultActivity.this);
                // Shown anchored to the result area, with the app name as the share text.
                sharePopView.show(resultLl, bitmap, null, getString(R.string.app_name));
            }
        });
        // [挑战闯级] 暂未开放
        findViewById(R.id.paperResultChallengeBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(PaperResultActivity.this, AnalyseEvent.result_click_challenge);
                // Only shows the notice and does nothing else.
                new BeautifyOnlySureDialog(PaperResultActivity.this, getString(R.string.not_open_str)).show();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // QQ分享的结果
        if (sharePopView != null) {
            sharePopView.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Analyse.onResume(this, title);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Analyse.onPause(this, title);
    }
}
