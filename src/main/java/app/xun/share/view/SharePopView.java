/*
 * Bottom popup that offers share targets for a bitmap. show builds a ShareImgOnlyHelperIml and
 * then calls showWithConfig, which hides rows by mode, dims the activity window and displays the
 * popup. Each target row dismisses the popup before calling the matching helper method.
 * onActivityResult forwards to the helper once one exists.
 */
package app.xun.share.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.xun.share.R;
import app.xun.share.ShareConfig;

public class SharePopView {
    private final PopupWindow popupWindow;
    private Activity mActivity;
    private ShareHelper mShareHelper;
    private LinearLayout wechatFriendLl;
    private LinearLayout wechatCirleLl;
    private LinearLayout qqFriendLl;

    public SharePopView(Activity activity) {
        mActivity = activity;

        // Inflated without a parent; the PopupWindow built below becomes its container.
        View view = LayoutInflater.from(activity).inflate(R.layout.pop_share, null);
        wechatFriendLl = (LinearLayout) view.findViewById(R.id.wechatFriendLl);
        wechatCirleLl = (LinearLayout) view.findViewById(R.id.wechatCirleLl);
        qqFriendLl = (LinearLayout) view.findViewById(R.id.qqFriendLl);
        TextView cancelTv = (TextView) view.findViewById(R.id.cancelTv);
        // These listeners read popupWindow only when clicked, by which time the constructor has
        // assigned the final field.
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        wechatFriendLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                // Precondition: show must have run first, since only show sets mShareHelper.
                mShareHelper.share2wetchatFirend();
            }
        });
        wechatCirleLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                mShareHelper.share2wetchatCirle();
            }
        });
        qqFriendLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                mShareHelper.share2qqFirend();
            }
        });
        // Full width and only as tall as its content; the final true makes the popup focusable so
        // it receives input.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        ColorDrawable dw = new ColorDrawable(0x90000000);
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setAnimationStyle(R.style.PopupAnimation);
        // Undoes the 0.7 dim from showWithConfig on every dismiss path, including cancel.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = mActivity.getWindow().getAttributes();
                params.alpha = 1f;
                mActivity.getWindow().setAttributes(params);
            }
        });
    }

    /**
     * A new helper is made on each call, so the bitmap and projectName of the latest show are the
     * ones shared.
     */
    public void show(View dropView, Bitmap bitmap, ShareConfig config, String projectName) {
        mShareHelper = new ShareImgOnlyHelperIml(mActivity, bitmap, projectName);
        showWithConfig(dropView, config);
    }

    public void showWithConfig(View dropView, ShareConfig config) {
        // Mode 0, a null config or any value other than 1 and 2 changes no row; mode 1 hides the
        // QQ row and mode 2 hides both WeChat rows.
        if (config != null && config.getMode() != 0) {
            if (config.getMode() == 1) {
                qqFriendLl.setVisibility(View.GONE);
            } else if (config.getMode() == 2) {
                wechatFriendLl.setVisibility(View.GONE);
                wechatCirleLl.setVisibility(View.GONE);
            }
        }
        // Alpha is changed on a copy of the window attributes and only takes effect once it is
        // applied back with setAttributes.
        WindowManager.LayoutParams params = mActivity.getWindow().getAttributes();
        params.alpha = 0.7f;
        mActivity.getWindow().setAttributes(params);
        // Anchored at the bottom with no offset; dropView only supplies the window to show in.
        popupWindow.showAtLocation(dropView, Gravity.BOTTOM, 0, 0);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Null until the first show, in which case the result is ignored.
        if (mShareHelper != null)
            mShareHelper.onActivityResult(requestCode, resultCode, data);
    }
}
