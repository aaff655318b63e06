/*
 * Shows a page promoting the app with package ZHIHUISHAN_APP_PACKAGE_NAME: a horizontal strip of
 * slide pictures and two buttons, one downloading the APK from a stored URL and one opening a
 * market listing. onCreate starts a background HandlerThread. Each time the page becomes visible
 * to the user, setUserVisibleHint posts a URLRunnable there, which loads the slides through
 * SimpleApi, sorts them by order and sends them to a MyHandler on the main thread, which fills the
 * adapter. init wires the adapter and buttons only when a URL is stored, and onDestroy quits the
 * background looper.
 */
package com.caldania.kousuan.Fragement;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.xun.widget.RecyclerView.FullyLinearLayoutManager;
import app.xun.widget.RecyclerView.OnItemClickListenner;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.caldania.kousuan.R;
import com.caldania.kousuan.adapter.PictureRecylerAdapter;
import com.caldania.kousuan.api.SimpleApi;
import com.caldania.kousuan.dialog.ShowPic;
import com.caldania.kousuan.download.ApkDownLoadHelper;
import com.caldania.kousuan.download.ApkDownload;
import com.caldania.kousuan.preferences.ZhiHuiShanDownloadURLPreferencesDao;
import com.caldania.kousuan.resp.IntroAppPicResp;
import com.caldania.utils.LogCat;

import java.io.File;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class IntroduceAPPFragment extends Fragment{

    @InjectView(R.id.derictDownloadBtn)
    Button derictDownloadBtn;
    @InjectView(R.id.machketDownloadBtn)
    Button marketDownloadBtn;
    @InjectView(R.id.pictureShowRV)
    RecyclerView pictureShowRV;
    @InjectView(R.id.displayFunctionsTV)
    TextView displayFunctionsTV;
    @InjectView(R.id.linearLayoutfunction)
    LinearLayout linearLayoutfunction;

    /**
     * Set when the dialog is confirmed, to a file in the external storage Download directory named
     * after the URL's last path segment.
     */
    private File               downloadFile;
    private ApkDownLoadHelper  apkDownLoadHelper;
    private ApkDownload        zhihuishan;
    /**
     * Stays null when no URL is stored, in which case init sets up neither the list nor the
     * buttons.
     */
    public String              HttpDerictUrl = null;
    public static final String ZHIHUISHAN_APP_PACKAGE_NAME = "com.caldania.wisdomhill";
    /**
     * Runs posted work on the HandlerThread started in onCreate; onDestroy quits its looper.
     */
    private Handler threadHandler;
    private PictureRecylerAdapter pictureAdapter;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Null until MyHandler receives a successful load; passed to ShowPic when a picture is
     * clicked.
     */
    private List<IntroAppPicResp.DatasEntity> datasEntityList;

    public IntroduceAPPFragment() {

    }
    public static IntroduceAPPFragment newInstance(){
        return new IntroduceAPPFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        HandlerThread handlerThread = new HandlerThread(IntroduceAPPFragment.class.getName());
        // The thread must be started before getLooper, which waits for the thread's looper to
        // exist.
        handlerThread.start();
        threadHandler = new Handler(handlerThread.getLooper());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.v("IntroduceAPPFragment","onCreateView");
        View view = inflater.inflate(R.layout.fragment_app, container, false);
        // Injection must come before init, which reads the injected fields.
        ButterKnife.inject(this, view);
        init();
        return view;
    }

    public void init() {
        // With no stored URL everything below is skipped: the buttons get no listeners and
        // pictureAdapter stays null, so MyHandler only logs the loaded list.
        HttpDerictUrl = ZhiHuiShanDownloadURLPreferencesDao.getZhsAPPUrl(getActivity());
        if (HttpDerictUrl != null) {
            zhihuishan = new ApkDownload();
            zhihuishan.setName(getApkName(HttpDerictUrl));
            zhihuishan.setUrl(HttpDerictUrl);
            apkDownLoadHelper = new ApkDownLoadHelper(getActivity());

            linearLayoutManager = new FullyLinearLayoutManager(getActivity());
            pictureShowRV.setLayoutManager(linearLayoutManager);

            // Horizontal orientation makes the pictures scroll sideways; setHasFixedSize tells the
            // RecyclerView that adapter changes do not change its own size.
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            pictureShowRV.setHasFixedSize(true);
            pictureAdapter = new PictureRecylerAdapter(getActivity());
            pictureShowRV.setAdapter(pictureAdapter);
            LogCat.v(this,"pictureAdapter:"+pictureAdapter);
            pictureAdapter.setOnItemClickListenner(new OnItemClickListenner() {
                @Override
                public void onItemClicked(View view, int index) {
                    // index is the clicked position; ShowPic receives the whole sorted list, the
                    // same one the adapter displays.
                    ShowPic showPic = new ShowPic(IntroduceAPPFragment.this.getActivity(), index, datasEntityList);
                    showPic.show();
                }
            });

            derictDownloadBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    downloadAlertDialog();
                }
            });
            marketDownloadBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    marketDownload();
                }
            });

        }
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Scans every installed application for the package name and stops at the first match; false
     * when none matches.
     */
    private boolean isInstalledZhihuishanAPP() {
        List<ApplicationInfo> ais = getActivity().getPackageManager().getInstalledApplications(PackageManager.GET_META_DATA);
        boolean isHaveZhihuishanApp = false;
        for (ApplicationInfo info : ais) {
            if (info.packageName.equals(ZHIHUISHAN_APP_PACKAGE_NAME)) {
                isHaveZhihuishanApp = true;
                break;
            }
        }
        return isHaveZhihuishanApp;
    }

    public void marketDownload() {
        try {
            // The market: URI opens the store page for the package; when no app handles it
            // startActivity throws and the toast asks the user to use the direct download instead.
            Intent it = new Intent(Intent.ACTION_VIEW,Uri.parse(String.format("market://details?id=%s",ZHIHUISHAN_APP_PACKAGE_NAME)));
            startActivity(it);
        } catch (Exception e) {
            Toast.makeText(getActivity(), "您没有安装任何市场软件，请选择直接下载。", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * On confirm, installs the APK if the file already exists under Download, otherwise starts the
     * download; cancel only closes the dialog.
     */
    public void downloadAlertDialog() {
        AlertDialog dialog = new AlertDialog.Builder(getActivity()).setTitle("下载提示").setMessage("您确定要下载安装智慧山吗？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        downloadFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
                                + "/Download/" + getApkName(HttpDerictUrl));
                        if (!downloadFile.exists()) {
                            downLoadApk();
                        } else {
                            installApk();
                        }
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).create();
        dialog.show();
    }

    /**
     * After handing the download to ApkDownLoadHelper, the button shows the install label and is
     * disabled so a second tap cannot start another download.
     */
    public void downLoadApk() {
        apkDownLoadHelper.download(zhihuishan);
        derictDownloadBtn.setText("安装");
        derictDownloadBtn.setEnabled(false);
    }

    /**
     * A VIEW intent with the file URI and the APK MIME type lets the system package installer open
     * the file.
     */
    public void installApk() {
        derictDownloadBtn.setText("安装");
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        Uri uri = Uri.fromFile(downloadFile);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        startActivity(intent);
    }

    public String getApkName(String url) {
        int urlLength = url.length();
        // file name starts after the last slash
        int urlVirgulePosition = url.lastIndexOf("/") + 1;
        return url.substring(urlVirgulePosition, urlLength);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Quitting ends the HandlerThread's loop; loads still queued there are dropped.
        threadHandler.getLooper().quit();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisible() && isVisibleToUser) {
            threadHandler.post(new URLRunnable(getActivity()));
            LogCat.v(this, "介绍APP页面显示");
        }
    }

    /**
     * The no-argument Handler constructor binds to the looper of the creating thread. URLRunnable
     * builds it inside setUserVisibleHint on the main thread, so handleMessage can update the
     * adapter.
     */
    class MyHandler extends Handler {

        public MyHandler() {
        }

        @Override
        public void handleMessage(Message msg) {
            Log.d("HandleMessage", "handlemessage");
            super.handleMessage(msg);
            // what 0 means the load failed or returned no result; what 1 carries the sorted list
            // in obj.
            switch (msg.what) {
                case 0:
                    Log.e(getClass().getName(), "ERROR");
                    break;
                case 1:
                    if (pictureAdapter!=null) {
                        datasEntityList = (List<IntroAppPicResp.DatasEntity>) msg.obj;
                        pictureAdapter.setList(datasEntityList);
                        pictureAdapter.notifyDataSetChanged();
                        LogCat.v(this,"datasEntityList :"+String.valueOf(datasEntityList));
                    }else{
                        LogCat.v(this,"pictureAdapter == null");
                    }
                    break;

            }
        }
    }

    /**
     * Orders slides ascending by getOrder(), using that value's own compareTo.
     */
    class OrderListComparator implements Comparator<IntroAppPicResp.DatasEntity> {

        @Override
        public int compare(IntroAppPicResp.DatasEntity o1, IntroAppPicResp.DatasEntity o2) {
            return o1.getOrder().compareTo(o2.getOrder());
        }
    }

    class URLRunnable implements Runnable {

        private Context context;
        private MyHandler myHandler;

        public URLRunnable(Context context) {
            this.context = context;
            myHandler = new MyHandler();
        }

        @Override
        public void run() {
            IntroAppPicResp resp = null;
            try {
                resp = SimpleApi.get(getActivity()).loadintroslides();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (resp != null && resp.getResult()) {
                // Sorting happens in place on the response's list before the same list is passed
                // to the main thread.
                Collections.sort(resp.getDatas(), new OrderListComparator());
                myHandler.sendMessage(myHandler.obtainMessage(1, resp.getDatas()));

            } else {
                myHandler.sendEmptyMessage(0);
            }
        }
    }

}
