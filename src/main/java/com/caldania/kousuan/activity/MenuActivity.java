/*
 * Main menu screen from which the user opens the practice and settings screens. `onCreate` binds
 * the tiles and wires their clicks. It also builds the exit dialog, checks for updates, fetches
 * app arguments in the background and asks for storage permission. The mental-arithmetic tile
 * checks the network before opening difficulty selection. Three tiles only show a "not open"
 * dialog. The back key never exits directly; only the dialog's confirm button closes the app.
 * `onResume` and `onPause` report the same page name to `Analyse`.
 */
package com.caldania.kousuan.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.caldania.analyse.Analyse;
import com.caldania.kousuan.R;
import com.caldania.kousuan.api.SimpleApi;
import com.caldania.kousuan.dialog.BackDialog;
import com.caldania.kousuan.dialog.BeautifyOnlySureDialog;
import com.caldania.kousuan.listener.OnPositiveButtonClickListener;
import com.caldania.kousuan.preferences.ZhiHuiShanDownloadURLPreferencesDao;
import com.caldania.kousuan.resp.AppArgsResp;
import com.caldania.kousuan.update.Updater;
import com.caldania.kousuan.util.CheckNet;
import com.caldania.utils.PermissionActivity;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class MenuActivity extends PermissionActivity {
    @InjectView(R.id.menuMentalArithmetic)
    ImageView menuMentalArithmetic;
    @InjectView(R.id.menuChallenge)
    ImageView menuChallenge;
    @InjectView(R.id.menuSchoolReport)
    ImageView menuSchoolReport;
    @InjectView(R.id.menuChallengeError)
    ImageView menuChallengeError;
    @InjectView(R.id.menuSetUp)
    ImageView menuSetUp;
    @InjectView(R.id.menuIntroduction)
    ImageView menuIntroduction;
    /**
     * Page name passed to both `Analyse` calls, so resume and pause events pair up under one name.
     */
    public static final String title = "菜单";

    /**
     * Built once in `onCreate`. `onBackPressed` assumes it is already set.
     */
    private BackDialog backPressDialog;

    public static void start(Context context) {
        Intent intent = new Intent(context, MenuActivity.class);
        context.startActivity(intent);
    }

    /**
     * With CLEAR_TOP plus SINGLE_TOP, a `MenuActivity` already in the task is reused. Every
     * activity above it is finished, and no second menu is created. `NotificationDetailActivity`
     * uses this for its back navigation.
     */
    public static void startClearTop(Context context) {
        Intent intent = new Intent(context, MenuActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu);
        // Must follow `setContentView`, since the lookups search the inflated layout. It must also
        // precede `initViewListener`, which dereferences the bound fields.
        ButterKnife.inject(this);
        initViewListener();
        initBackDialog();
        Updater.check(this);
        loadAppArgs();
        // Requests write access to external storage with request code 100.
        requestPermission(100, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
    }

    /**
     * Keeps the 智慧山 download link (zhsappurl) for the introduction's APP page.
     */
    private void loadAppArgs() {
        SimpleApi.get(this).loadappargs("kousuan", new Callback<AppArgsResp>() {
            @Override
            public void success(AppArgsResp appArgsResp, Response response) {
                // Saves the URL only when the response reports success and carries data. Otherwise
                // the stored value stays as it was.
                if (appArgsResp.isResult() && appArgsResp.getDatas() != null) {
                    ZhiHuiShanDownloadURLPreferencesDao.setZhsAPPUrl(MenuActivity.this, appArgsResp.getDatas().getZhsappurl());
                }
            }

            // Errors are ignored, so a URL saved by an earlier launch stays in use.
            @Override
            public void failure(RetrofitError error) {
            }
        });
    }

    private void initViewListener() {
        // This tile, the challenge tile and the school-report tile all show the same "not open"
        // dialog.
        menuChallengeError.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showNotOpenAlert();
            }
        });

        menuMentalArithmetic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkNet(view.getContext());
            }
        });

        menuChallenge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showNotOpenAlert();
            }
        });

        menuSchoolReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showNotOpenAlert();
            }
        });

        menuSetUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SettingActivity.start(view.getContext());
            }
        });

        menuIntroduction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntroduceZhiHuiShanActivity.start(v.getContext());
            }
        });
    }

    private void initBackDialog() {
        backPressDialog = new BackDialog(this, "您确定要退出吗？");
        backPressDialog.setOnPositiveButtonClickListener(new OnPositiveButtonClickListener() {
            @Override
            public void onClick() {
                // `finishAffinity` finishes this activity and those below it with the same
                // affinity in the task, which leaves the app.
                finishAll();
            }
        });
    }

    private void finishAll() {
        ActivityCompat.finishAffinity(this);
    }

    /**
     * A code of 0 means no connection: the user gets a dialog and stays on the menu. Any other
     * code continues to difficulty selection. For example, 2 first shows the 3G/4G toast, then
     * starts `DifficultChooseActivity`.
     */
    private void checkNet(Context context) {
        int net = CheckNet.getCheckNet(context);
        if (net == 0) {
            showNoNetAlert();
        } else {
            showNetSlowToast(context, net);
            DifficultChooseActivity.start(context);
        }
    }

    /**
     * Only codes 1 and 2 produce a toast. Any other nonzero code starts the next screen silently.
     */
    private void showNetSlowToast(Context context, int net){
        if (net == 1){
            Toast.makeText(context, getString(R.string.remind_2g), Toast.LENGTH_SHORT).show();
        }else if (net == 2){
            Toast.makeText(context, getString(R.string.remind_3g4g), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * A new dialog is created on every click instead of reusing one.
     */
    private void showNotOpenAlert() {
        BeautifyOnlySureDialog customDialog = new BeautifyOnlySureDialog(this, getString(R.string.not_open_str));
        customDialog.show();
    }

    private void showNoNetAlert() {
        BeautifyOnlySureDialog customDialog = new BeautifyOnlySureDialog(this, getString(R.string.remind_nonet));
        customDialog.show();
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

    @Override
    public void onBackPressed() {
        // Replaces the default finish with the confirmation dialog. Declining leaves the menu
        // open.
        backPressDialog.show();
    }
}
