/*
 * Shows a list of wrong answers in a RecyclerView and offers a static start helper that opens the
 * screen. onCreate inflates the layout, binds the views with ButterKnife, turns on the action
 * bar's up button and then builds the list from the fixed entries of getList. Tapping a row shows
 * a toast with that entry's time string, and the up button finishes the activity.
 */
package com.caldania.kousuan.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import app.xun.widget.RecyclerView.ListItemDecoration;
import app.xun.widget.RecyclerView.OnItemClickListenner;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.caldania.kousuan.R;
import com.caldania.kousuan.adapter.WrongTopicAdapter;
import com.caldania.kousuan.model.WrongTopic;

import java.util.ArrayList;
import java.util.List;

public class WrongTopicActivity extends AppCompatActivity {
    /**
     * These four views are filled by ButterKnife.inject in onCreate and are null before it runs.
     */
    @InjectView(R.id.wrongTopicWrongNum)
    TextView wrongTopicWrongNum;
    @InjectView(R.id.wrongTopicWrongRate)
    TextView wrongTopicWrongRate;
    @InjectView(R.id.wrongTopicBelowWrongAverageRate)
    TextView wrongTopicBelowWrongAverageRate;
    @InjectView(R.id.wrongTopicWrongListRv)
    RecyclerView wrongTopicWrongListRv;
    private WrongTopicAdapter wrongTopicAdapter;
    private List<WrongTopic> wrongTopicLists;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before inject, because injection searches the content view for
        // each required id.
        setContentView(R.layout.activity_wrong_topic);
        ButterKnife.inject(this);

        // Relies on the theme supplying a support action bar; without one this value is null.
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        initView();
    }

    private void initView() {
        initWrongTopicList();
    }

    private void initWrongTopicList() {
        // The same list object is kept in wrongTopicLists so the click handler can look up an
        // entry by the position the adapter reports.
        wrongTopicLists = getList();
        wrongTopicAdapter = new WrongTopicAdapter();
        wrongTopicAdapter.setList(wrongTopicLists);
        wrongTopicWrongListRv.setLayoutManager(new LinearLayoutManager(this));
        wrongTopicWrongListRv.addItemDecoration(new ListItemDecoration(this));
        wrongTopicWrongListRv.setAdapter(wrongTopicAdapter);
        // The listener is set after setAdapter; this works because the adapter reads its listener
        // field when a row is clicked, not when the row is bound.
        wrongTopicAdapter.setOnItemClickListenner(new OnItemClickListenner() {
            @Override
            public void onItemClicked(View view, int position) {
                Toast.makeText(WrongTopicActivity.this, "当前位置为" + wrongTopicLists.get(position).getEntity().getTime(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, WrongTopicActivity.class);
        context.startActivity(intent);
    }

    private List<WrongTopic> getList() {
        // Builds five fixed entries, each marked with a true result; the first two carry identical
        // entity values.
        List<WrongTopic> list = new ArrayList<>();
        WrongTopic wrongTopic = new WrongTopic(), wrongTopic2, wrongTopic3, wrongTopic4, wrongTopic5;
        WrongTopic.DatasEntity entity = new WrongTopic.DatasEntity("12/12/2015", "1", "1", "1+2", "5");
        wrongTopic.setEntity(entity);
        wrongTopic.setResult(true);
        list.add(wrongTopic);

        wrongTopic2 = new WrongTopic();
        WrongTopic.DatasEntity entity2 = new WrongTopic.DatasEntity("12/12/2015", "1", "1", "1+2", "5");
        wrongTopic2.setEntity(entity2);
        wrongTopic2.setResult(true);
        list.add(wrongTopic2);

        wrongTopic3 = new WrongTopic();
        WrongTopic.DatasEntity entity3 = new WrongTopic.DatasEntity("12/13/2015", "1", "1", "1+5", "5");
        wrongTopic3.setEntity(entity3);
        wrongTopic3.setResult(true);
        list.add(wrongTopic3);

        // wrongTopic5 is added before wrongTopic4, so it sits at position 3 and wrongTopic4 at
        // position 4; a tap on position 3 toasts entity5's time.
        wrongTopic5 = new WrongTopic();
        WrongTopic.DatasEntity entity5 = new WrongTopic.DatasEntity("11/12/2015", "1", "1", "2+2", "6");
        wrongTopic5.setEntity(entity5);
        wrongTopic5.setResult(true);
        list.add(wrongTopic5);

        wrongTopic4 = new WrongTopic();
        WrongTopic.DatasEntity entity4 = new WrongTopic.DatasEntity("12/2/2015", "1", "1", "2-2", "7");
        wrongTopic4.setEntity(entity4);
        wrongTopic4.setResult(true);
        list.add(wrongTopic4);

        return list;
    }

    /**
     * Returning true lets the inflated menu be shown.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_wrong_topic, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            // The settings item is consumed here and does nothing else.
            case R.id.action_settings:
                return true;
            case android.R.id.home:
                // Close the screen, then still let the superclass see the item.
                finish();
        }
        // Home, after finishing, and every id not matched above get their return value from the
        // superclass.
        return super.onOptionsItemSelected(item);
    }
}
