// Stand-in for the Alibaba feedback SDK (com.alibaba.mobileim): the feedback screen. A plain screen under the title
// it is given; the feedback service itself is not rebuilt.
package com.alibaba.mobileim;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.widget.TextView;

public class FeedbackActivity extends AppCompatActivity {

    static final String EXTRA_TITLE = "title";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra(EXTRA_TITLE));
        TextView text = new TextView(this);
        text.setGravity(Gravity.CENTER);
        text.setText("反馈服务暂未开通");
        setContentView(text);
    }
}
