/*
 * Shows a centered popup that invites the user to share, with a share button and two ways to
 * close. The constructor inflates the layout and wires the buttons, then wraps the layout in a
 * PopupWindow configured by ParentPop. show dims the activity and displays the popup, and any
 * dismissal restores the dimming. Sharing is handed to the registered listener, while closing
 * records an analytics event and finishes the activity.
 */
package com.caldania.kousuan.custom;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.caldania.kousuan.AnalyseEvent;
import com.caldania.kousuan.R;
import com.umeng.analytics.MobclickAgent;

public class GuideSharePop extends ParentPop {

    private PopupWindow popupWindow;
    private View view;
    private Activity activity;

    public GuideSharePop(Activity activity) {
        this.activity = activity;
        initView();
        // The click handlers read popupWindow only when clicked, so assigning it after initView
        // still sets it before any button can be pressed.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow = initPop(popupWindow, activity);
    }

    public void initView() {
        view = activity.getLayoutInflater().inflate(R.layout.pop_guide_share, null);
        Button shareBtn = (Button) view.findViewById(R.id.shareBtn);
        Button cancelBtn = (Button) view.findViewById(R.id.cancelBtn);
        ImageView closeBtn = (ImageView) view.findViewById(R.id.closeIv);
        shareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                if (onShareBtnClickListnner != null) {
                    // The view passed on is the clicked share button, which shadows the view
                    // field.
                    onShareBtnClickListnner.onShareBtnClicked(view);
                }
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                close(view);
            }
        });
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                close(view);
            }
        });
    }

    /**
     * Both Cancel and the close icon come here, so dismissing the popup this way also closes the
     * whole activity.
     */
    private void close(View view) {
        MobclickAgent.onEvent(view.getContext(), AnalyseEvent.result_guide_click_close);
        popupWindow.dismiss();
        activity.finish();
    }

    public void show(View rootView) {
        showPop(popupWindow, Gravity.CENTER, rootView, activity);
    }

    private OnShareBtnClickListnner onShareBtnClickListnner;

    public void setOnShareBtnClickListnner(OnShareBtnClickListnner onShareBtnClickListnner) {
        this.onShareBtnClickListnner = onShareBtnClickListnner;
    }

    public interface OnShareBtnClickListnner {
        void onShareBtnClicked(View view);
    }
}
