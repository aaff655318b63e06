/*
 * Settings screen that loads stored preferences into its switches and question-count spinner and
 * writes every change straight back through the preference DAOs. Confirm and cancel therefore both
 * just close it. initView runs its init steps in order, and initOrignView must come before
 * initQuestionNumber because it builds the labels the spinner adapter shows. Other rows start an
 * update check, open feedback, or clear the stored access token. Page time is reported to
 * MobclickAgent under title between onResume and onPause.
 */
package com.caldania.kousuan.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import app.xun.login.preferences.AccessTokenPreferencesDao;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.caldania.feedback.FeedBack;
import com.caldania.kousuan.R;
import com.caldania.kousuan.preferences.DetectionNoiseDao;
import com.caldania.kousuan.preferences.ModePreferencesDao;
import com.caldania.kousuan.preferences.QuestionCountPreferencesDao;
import com.caldania.kousuan.preferences.WIFIAutoUpdatePreferencesDao;
import com.caldania.kousuan.update.Updater;
import com.rey.material.widget.Switch;
import com.umeng.analytics.MobclickAgent;

public class SettingActivity extends AppCompatActivity {

    /**
     * Page name sent to MobclickAgent in onResume and onPause.
     */
    public static final String title = "设置";

    @InjectView(R.id.autoUpateSw)
    Switch autoUpateSw;
    @InjectView(R.id.autoUpateRl)
    RelativeLayout autoUpateRl;
    @InjectView(R.id.voiceOrKeyBordSw)
    Switch voiceOrKeyBordSw;
    @InjectView(R.id.checkUpdate)
    LinearLayout checkUpdate;
    @InjectView(R.id.autoUpateTv)
    TextView autoUpateTv;
    @InjectView(R.id.answerMode)
    TextView answerMode;
    @InjectView(R.id.questionNumberSp)
    Spinner questionNumberSp;
    @InjectView(R.id.languageChooseSp)
    Spinner languageChooseSp;
    @InjectView(R.id.detectionNoiseTv)
    TextView detectionNoiseTv;
    @InjectView(R.id.detectionNoiseSw)
    Switch detectionNoiseSw;
    @InjectView(R.id.detectionNoiseRl)
    RelativeLayout detectionNoiseRl;
    @InjectView(R.id.versionTv)
    TextView versionTv;
    @InjectView(R.id.settingCancelBtn)
    TextView settingCancelBtn;
    @InjectView(R.id.settingConfirmBtn)
    TextView settingConfirmBtn;
    @InjectView(R.id.feedbackBtn)
    LinearLayout feedbackBtn;
    @InjectView(R.id.logoutBtn)
    LinearLayout logoutBtn;

    /**
     * amount holds the raw entries of the resource array, and questionNumbers holds their display
     * labels in the same order. A spinner position indexes both.
     */
    private String[] amount;
    private String[] questionNumbers;


    /**
     * Opened with startActivity, so nothing is returned to the caller.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, SettingActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.inject(this);
        initView();
    }

    private void initView() {
        // Fills amount and questionNumbers, which initQuestionNumber passes to the adapter.
        // Reordering these steps would give the spinner null data.
        initOrignView();
        initAnswerMode();
        initAutoUpdate();
        initQuestionNumber();
        initNoiseDetection();
        setVersionTv();
    }

    private void initOrignView() {
        amount = getResources().getStringArray(R.array.array_question_count);
        questionNumbers = new String[amount.length];
        for (int i = 0; i < amount.length; i++) {
            // For example, an entry "10" becomes the label "10道".
            questionNumbers[i] = String.format("%s道", amount[i]);
        }

        checkUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Updater.forceCheck(SettingActivity.this);
            }
        });

        View.OnClickListener cancelSetting = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        };
        settingCancelBtn.setOnClickListener(cancelSetting);
        // Confirm shares the cancel listener because each setting is already saved when it
        // changes, so both buttons only finish.
        settingConfirmBtn.setOnClickListener(cancelSetting);

        feedbackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //意见反馈
                FeedBack.startActivity(v.getContext());
            }
        });

        logoutBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(v.getContext(), "注销成功", Toast.LENGTH_SHORT).show();
                // Clears the stored token with null after showing the toast. The settings screen
                // stays open.
                AccessTokenPreferencesDao.set(SettingActivity.this, null);
            }
        });
    }

    private void initNoiseDetection() {
        // The listener is attached before setChecked. If the switch reports that programmatic
        // change, the stored value and the label are refreshed from the loaded value too.
        detectionNoiseSw.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(Switch aSwitch, boolean isDetection) {
                checkDetection(aSwitch, isDetection);
            }
        });
        boolean isDetection = DetectionNoiseDao.getDetectionNoise(SettingActivity.this);
        detectionNoiseSw.setChecked(isDetection);
    }

    /**
     * Saves the new state, then shows "(开)" when detection is on and "(关)" when it is off.
     */
    private void checkDetection(Switch aSwitch, boolean isDetection) {
        DetectionNoiseDao.setDetectionNoise(aSwitch.getContext(), isDetection);
        String s = isDetection ? "(开)" : "(关)";
        detectionNoiseTv.setText(s);
    }

    private void initQuestionNumber() {
        // The stored value is a position in questionNumbers, so it stays meaningful only while the
        // resource array keeps its order.
        int index = QuestionCountPreferencesDao.getCountIndex(SettingActivity.this);
        ArrayAdapter<String> questionNumberSpAdapter = new ArrayAdapter<String>(SettingActivity.this,
                android.R.layout.simple_spinner_item, questionNumbers);
        questionNumberSpAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        questionNumberSp.setAdapter(questionNumberSpAdapter);
        // Called before the listener is attached, so restoring the saved position does not go
        // through that listener.
        questionNumberSp.setSelection(index);
        questionNumberSp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // Stores the position, not the question count.
                QuestionCountPreferencesDao.saveCountIndex(view.getContext(), position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    private void initAutoUpdate() {
        autoUpateSw.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(Switch aSwitch, boolean ischeck) {
                checkSwitch(aSwitch, ischeck);
            }
        });
        // Read after the listener is set, mirroring initNoiseDetection.
        boolean wifiChecked = WIFIAutoUpdatePreferencesDao.isWIFIAutoUpdate(SettingActivity.this);
        autoUpateSw.setChecked(wifiChecked);
    }

    /**
     * Saves the Wi-Fi auto-update choice, then shows the same "(开)"/"(关)" label used for noise
     * detection.
     */
    private void checkSwitch(Switch aSwitch, boolean ischeck) {
        WIFIAutoUpdatePreferencesDao.setWIFIAutoUpdate(aSwitch.getContext(), ischeck);
        String s = ischeck ? "(开)" : "(关)";
        autoUpateTv.setText(s);
    }

    private void initAnswerMode() {
        voiceOrKeyBordSw.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(Switch aSwitch, boolean isCheck) {
                ModePreferencesDao.setMode(aSwitch.getContext(), isCheck);
                setModeTxt(isCheck);
            }
        });
        // The mode is read twice: once for the switch, and once to set the label directly. The
        // label is then correct even if setChecked triggers no callback.
        voiceOrKeyBordSw.setChecked(ModePreferencesDao.isVoiceMode(SettingActivity.this));
        setModeTxt(ModePreferencesDao.isVoiceMode(this));
    }

    /**
     * true selects the voice-mode label and false the keyboard-mode label, matching
     * ModePreferencesDao.setMode(true) in the listener.
     */
    private void setModeTxt(boolean isCheck) {
        String s = isCheck ? "语音模式" : "键盘模式";
        answerMode.setText(s);
    }

    /**
     * When versionName is null, versionTv keeps its layout text. Looking up this app's own
     * package, NameNotFoundException is only printed.
     */
    void setVersionTv() {
        PackageManager pm = getPackageManager();
        try {
            PackageInfo pi = pm.getPackageInfo(getPackageName(), 0);
            if (pi.versionName != null) {
                String version = String.format("版本号：%s", pi.versionName);
                versionTv.setText(version);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_setting, menu);
        // Returning true lets the inflated menu be shown.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            // The action_settings item is consumed here with no action taken.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page start is reported before the session resume, and onPause reverses that order.
        MobclickAgent.onPageStart(title);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(title);
        MobclickAgent.onPause(this);
    }
}
