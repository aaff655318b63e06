/*
 * Loads one paper by its code from the server and shows it in an answering fragment chosen by the
 * paper's answer type, either keyboard or voice. onCreate reads code, type and idx from the extras
 * that start puts, then asks for any missing runtime permissions. The load runs at once only if
 * nothing is missing; otherwise it runs once onRequestPermissionsResult sees no denial. A loading
 * dialog covers the request, and a failure shows a retry view. The fragment shown is kept so a
 * back press can go to it first.
 */
package com.caldania.kousuan.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.caldania.analyse.Analyse;
import com.caldania.kousuan.Fragement.KeyBordFragement;
import com.caldania.kousuan.Fragement.VoiceAnswerFragment;
import com.caldania.kousuan.R;
import com.caldania.kousuan.api.SimpleApi;
import com.caldania.kousuan.custom.FailureRefresh;
import com.caldania.kousuan.dialog.BeautifyOnlySureDialog;
import com.caldania.kousuan.dialog.LoadingDialog;
import com.caldania.kousuan.resp.LoadPaperResp;
import com.caldania.utils.OnBackPressedListener;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 载入答题页
 */
public class LoadActivity extends AppCompatActivity
{
    private String code;
    private String idx;
    private String type;
    private LoadingDialog loadingDialog;
    private FailureRefresh failureRefresh;

    /**
     * The extra keys here must match the ones onCreate reads. Note the order of parameters: type,
     * idx, code.
     */
    public static void start(Context context, String type, String idx, String code)
    {
        Intent intent = new Intent(context, LoadActivity.class);
        intent.putExtra("RESULT_CODE", code);
        intent.putExtra("RESULT_IDX", idx);
        intent.putExtra("RESULT_TYPE", type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_load);
        // The volume keys adjust the music stream while this screen is in front.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        code = getIntent().getStringExtra("RESULT_CODE");
        type = getIntent().getStringExtra("RESULT_TYPE");
        idx = getIntent().getStringExtra("RESULT_IDX");

        loadingDialog = new LoadingDialog(this);
        failureRefresh = new FailureRefresh(this);

        String[] perms = getMissingPermissions();
        if (perms.length > 0)
        {
            ActivityCompat.requestPermissions(this, perms, REQUEST_PERMISSION);
        }
        else
        {
            loadPaper();
        }
    }

    /**
     * Runs from onCreate, after the permissions are granted, and again from each tap on the
     * failure view.
     */
    private void loadPaper()
    {
        loadingDialog.show();
        SimpleApi.get(this).loadPaper(code, new Callback<LoadPaperResp>()
        {
            @Override
            public void success(LoadPaperResp resp, Response response)
            {
                // Nothing is shown once the screen is finishing (back during loading) or destroyed
                // (a rotation, whose new screen loads the paper itself).
                if (isFinishing() || getSupportFragmentManager().isDestroyed())
                {
                    loadingDialog.dismiss();
                    return;
                }
                LoadPaperResp.DatasEntity paper = resp.getDatas();
                // A paper whose data list is null or empty gets a one-button dialog instead of a
                // fragment.
                if (paper.getDatas() != null && !paper.getDatas().isEmpty())
                {
                    addFragment(paper);
                }
                else
                {
                    showNotOpenAlter();
                }
                // The loading dialog is dismissed on both branches and on failure. Failure shows
                // the failure view, and a tap on it loads the paper again.
                loadingDialog.dismiss();
            }

            @Override
            public void failure(RetrofitError error)
            {
                loadingDialog.dismiss();
                failureRefresh.show();
                // A tap hides the failure view and repeats the whole request, including the
                // loading dialog.
                failureRefresh.addOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        failureRefresh.dismiss();
                        loadPaper();
                    }
                });
            }
        });

    }

    private void addFragment(LoadPaperResp.DatasEntity paper)
    {
        // "1" picks the keyboard fragment and "0" the voice fragment. Any other value leaves
        // fragment as it was, so if nothing was loaded yet, no fragment is added. The two
        // newInstance calls take code, type and idx in different orders.
        String answertype = paper.getAnswertype();
        if (answertype.equals("1"))
        {
            fragment = KeyBordFragement.newInstance(paper, code, type, idx);
        }
        else if (answertype.equals("0"))
        {
            fragment = VoiceAnswerFragment.newInstance(paper, type, idx, code);
        }
        if (fragment != null)
        {
            // replace into blankF means a later load swaps out the current fragment rather than
            // stacking on it. A paper that arrives while the screen is in the background is still
            // shown, so the state may already be saved.
            getSupportFragmentManager().beginTransaction().replace(R.id.blankF, fragment).commitAllowingStateLoss();
        }
    }

    private void showNotOpenAlter()
    {
        BeautifyOnlySureDialog beautifyOnlySureDialog = new BeautifyOnlySureDialog(this,getString(R.string.not_open_str));
        beautifyOnlySureDialog.show();
    }

    /**
     * The answering fragment last shown, or null until a paper has loaded. onBackPressed reads it.
     */
    private Fragment fragment;

    @Override
    public void onBackPressed()
    {
        // A fragment that implements OnBackPressedListener gets the first chance at back; if it
        // returns false, the screen closes. The instanceof check already fails for null.
        if (fragment != null && fragment instanceof OnBackPressedListener)
        {
            boolean handled = ((OnBackPressedListener) fragment).onBackPressed();
            if (!handled)
            {
                finish();
            }
        }
        else
        {
            finish();
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Analyse is told about every resume and pause, in pairs, after the framework call.
        Analyse.onResume(this);
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        Analyse.onPause(this);
    }

    // 运行时权限申请
    private static final int REQUEST_PERMISSION = 123;


    /**
     * Returns the listed permissions that are not yet granted, in listed order. For example, if
     * only RECORD_AUDIO is missing, it returns a one-element array; if all are granted, it returns
     * an empty array, and the paper loads straight away.
     */
    private String[] getMissingPermissions()
    {
        String[] permissions = new String[]{
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.INTERNET,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };
        List<String> permissionList = new ArrayList<String>();
        for (String perm : permissions)
        {
            if (ContextCompat.checkSelfPermission(this, perm) != PackageManager.PERMISSION_GRANTED)
            {
                permissionList.add(perm);
                // 进入到这里代表没有权限.
            }
        }
        return permissionList.toArray(new String[permissionList.size()]);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        // Results for any other request code are ignored.
        if (requestCode == REQUEST_PERMISSION)
        {
            boolean allGranted = true;
            for (int i = 0; i < grantResults.length; i++)
            {
                // An empty grantResults has no denial, so the paper loads.
                if (grantResults[i] == PackageManager.PERMISSION_DENIED)
                {
                    allGranted = false;
                    break;
                }
            }
            // One denial is enough to show the notice and load nothing, so the screen stays empty
            // until it is opened again.
            if (allGranted)
            {
                loadPaper();
            }
            else
            {
                showAlert();
            }
        }
    }

    private void showAlert()
    {
        // The button has no listener, so it only closes the dialog.
        new AlertDialog.Builder(this).setMessage("为保证您的正常使用请授予我权限").setPositiveButton("知道了", null).show();
    }
}
