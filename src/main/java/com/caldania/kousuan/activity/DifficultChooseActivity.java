/*
 * Loads the difficulty list once per onCreate and, for each category, appends a name label and a
 * three-column grid of its lessons to one vertical container. Tapping a lesson generates a paper
 * through CommonGeneralPaperHelper. When the helper reports back a paper code, LoadActivity opens
 * with that lesson's type, idx and the code. A single loading dialog covers the list request and
 * is dismissed on both success and failure. Page timing goes to Analyse under the title while the
 * page is visible.
 */
package com.caldania.kousuan.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.xun.widget.RecyclerView.OnItemClickListenner;

import com.caldania.analyse.Analyse;
import com.caldania.kousuan.R;
import com.caldania.kousuan.adapter.DifficultAdapter;
import com.caldania.kousuan.api.SimpleApi;
import com.caldania.kousuan.dialog.LoadingDialog;
import com.caldania.kousuan.helper.CommonGeneralPaperHelper;
import com.caldania.kousuan.listener.NetFinishListener;
import com.caldania.kousuan.model.Category;
import com.caldania.kousuan.model.Lesson;
import com.caldania.kousuan.resp.SimpleResp;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 选择难度：每个分类的名称及其下的课程，点击课程生成试卷并进入答题
 */
public class DifficultChooseActivity extends AppCompatActivity {
    /**
     * Page name given to Analyse in both onResume and onPause, so the two calls are paired under
     * one name.
     */
    public static final String title = "选择难度";

    /**
     * Every label and grid is appended here in the order the server returns the categories.
     */
    private LinearLayout categoryLl;

    public static void start(Context context) {
        Intent intent = new Intent(context, DifficultChooseActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_difficult_choose);
        categoryLl = (LinearLayout) findViewById(R.id.difficultCategoryLl);
        loadDiffList();
    }

    private void loadDiffList() {
        final LoadingDialog dialog = new LoadingDialog(this);
        dialog.show();
        SimpleApi.get(this).loaddifflist(new Callback<SimpleResp<Category>>() {
            @Override
            public void success(SimpleResp<Category> resp, Response response) {
                dialog.dismiss();
                // A null datas leaves the page empty with no message, while a network failure
                // shows a toast.
                if (resp.getDatas() != null) {
                    for (Category category : resp.getDatas()) {
                        addCategory(category);
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {
                dialog.dismiss();
                Toast.makeText(DifficultChooseActivity.this, getString(R.string.net_connect_failed), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void addCategory(Category category) {
        // Inflated with attachToRoot false so it takes layout params from categoryLl, and is then
        // added by hand.
        TextView nameTv = (TextView) getLayoutInflater().inflate(R.layout.difficult_category_item, categoryLl, false);
        nameTv.setText(category.getName());
        categoryLl.addView(nameTv);

        // Kept final because the click listener indexes into this same list that the adapter
        // shows.
        final List<Lesson> lessons = category.getList();
        RecyclerView lessonRv = new RecyclerView(this);
        lessonRv.setLayoutManager(new GridLayoutManager(this, 3));
        // Nested scrolling is turned off so the grid does not run nested scrolling with its
        // parent.
        lessonRv.setNestedScrollingEnabled(false);
        DifficultAdapter adapter = new DifficultAdapter();
        adapter.setList(lessons);
        adapter.setOnItemClickListenner(new OnItemClickListenner() {
            @Override
            public void onItemClicked(View view, int position) {
                // The position counts across rows, so in the three-column grid position 4 is the
                // second cell of the second row.
                generatePaper(lessons.get(position));
            }
        });
        lessonRv.setAdapter(adapter);
        categoryLl.addView(lessonRv);
    }

    /**
     * 按设置中的答题方式和题量生成试卷，拿到试卷code后进入答题
     */
    private void generatePaper(final Lesson lesson) {
        // The same type and idx go to the helper and to LoadActivity, so the paper made and the
        // answer page refer to one lesson.
        CommonGeneralPaperHelper helper = new CommonGeneralPaperHelper(this, lesson.getType(), lesson.getIdx());
        helper.setNetFinishListener(new NetFinishListener<String>() {
            @Override
            public void onLoadFinished(String code) {
                // Runs only when the helper reports a finished load, with the code it produced.
                LoadActivity.start(DifficultChooseActivity.this, lesson.getType(), lesson.getIdx(), code);
            }
        });
        helper.execute();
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
