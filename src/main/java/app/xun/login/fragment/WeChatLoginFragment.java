/*
 * Shows the login landing screen: a five-page introduction carousel, a WeChat login button, and
 * links to the account login and register screens. WeChat login is delegated to
 * WeChatLoginViewController, which onCreateView builds from the fragment's ThreadHandler and the
 * listener set beforehand. Callers pass an authorization code to it through getUserInfo. When the
 * login or register activity returns RESULT_OK, the host activity is finished with RESULT_OK as
 * well.
 */
package app.xun.login.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.xun.api.handler.ThreadHandler;
import app.xun.login.R;
import app.xun.login.WeChatLoginViewController;
import app.xun.login.activity.ZhihuishanLoginActivity;
import app.xun.login.activity.ZhihuishanRegisterActivity;
import app.xun.login.listenner.OnLoadDataListener;
import app.xun.login.view.IntroduceView;
import app.xun.widget.ViewPager.SimpleArrayPagerAdapter;

import com.caldania.utils.LogCat;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

public class WeChatLoginFragment extends Fragment {

    private ViewPager viewPager;
    private CirclePageIndicator indicator;
    private TextView otherWayLoginTv;
    private FrameLayout wechatLoginBtn;
    private WeChatLoginViewController weChatLoginViewController;
    private TextView registerTv;
    private TextView mWetchatTv;
    private ThreadHandler threadHandler;
    private OnLoadDataListener onLoadDataListener;

    public static WeChatLoginFragment newInstance() {
        return new WeChatLoginFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The handler is created before any view exists, so the controller built in onCreateView
        // can post work to it; onDestroy releases it.
        threadHandler = new ThreadHandler();
        threadHandler.onCreate(this);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wechat_login, container, false);
        viewPager = (ViewPager) view.findViewById(R.id.viewPager);
        indicator = (CirclePageIndicator) view.findViewById(R.id.indicator);
        otherWayLoginTv = (TextView) view.findViewById(R.id.otherWayLoginTv);
        wechatLoginBtn = (FrameLayout) view.findViewById(R.id.wechatLoginBtn);
        registerTv = (TextView) view.findViewById(R.id.registerTv);
        mWetchatTv = (TextView) view.findViewById(R.id.wechatTv);
        List<View> views = new ArrayList<>();
        views.add(getIntroduceView(R.drawable.bg_intro01, "陪孩子一起成长", "爱孩子就陪着孩子一起快乐地成长"));
        views.add(getIntroduceView(R.drawable.bg_intro02, "让鼓励时刻伴随着他们", "我们给孩子们准备了最真诚的礼物"));
        views.add(getIntroduceView(R.drawable.bg_intro03, "睡前故事", "倾听美妙的故事世界"));
        views.add(getIntroduceView(R.drawable.bg_intro04, "问答", "一起解答成长的烦恼"));
        views.add(getIntroduceView(R.drawable.bg_intro05, "活动与分享", "交流、分享，成长"));
        SimpleArrayPagerAdapter simpleArrayPagerAdapter = new SimpleArrayPagerAdapter(views);
        viewPager.setAdapter(simpleArrayPagerAdapter);
        indicator.setViewPager(viewPager);
        // Request code 100 marks the account-login screen and is matched in onActivityResult.
        otherWayLoginTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ZhihuishanLoginActivity.startForResult(WeChatLoginFragment.this, 100);
            }
        });

        weChatLoginViewController = new WeChatLoginViewController(getActivity(), threadHandler, wechatLoginBtn, mWetchatTv);
        // The listener is read only here, so setOnLoadDataListener must be called before the view
        // is created; later calls never reach the controller.
        weChatLoginViewController.setOnLoadDataListener(onLoadDataListener);
        registerTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 200 marks the registration screen.
                ZhihuishanRegisterActivity.startForResult(WeChatLoginFragment.this, 200);
            }
        });

        return view;
    }

    /**
     * Works only after onCreateView, because the controller is null until then.
     */
    public void getUserInfo(Activity activity, final String code) {
        weChatLoginViewController.getUserInfo(activity, code);
    }

    @NonNull
    private IntroduceView getIntroduceView(int res, String title, String description) {
        IntroduceView introduceView = new IntroduceView(getActivity());
        introduceView.setPhotoRes(res);
        introduceView.setTitle(title);
        introduceView.setDescription(description);
        return introduceView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogCat.v(this, "requestCode:" + requestCode);
        LogCat.v(this, "resultCode:" + resultCode);
        super.onActivityResult(requestCode, resultCode, data);
        // A successful login (100) or registration (200) finishes the host with RESULT_OK; any
        // other code, or a cancelled result, leaves this screen showing.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        } else if (requestCode == 200 && resultCode == Activity.RESULT_OK) {
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        }
    }

    public void setOnLoadDataListener(OnLoadDataListener onLoadDataListener) {
        this.onLoadDataListener = onLoadDataListener;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the ThreadHandler bound in onCreate.
        if (threadHandler != null) {
            threadHandler.onDestroy();
        }
    }

}
