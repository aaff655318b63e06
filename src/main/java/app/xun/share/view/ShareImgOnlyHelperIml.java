/*
 * Shares one bitmap for SharePopView. Both WeChat actions use the single ImgOnlyShare built in the
 * constructor. The QQ action first saves the bitmap, then passes the returned string to a new
 * QQShare. That QQShare is kept so onActivityResult can reach it.
 */
package app.xun.share.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import app.xun.share.SaveCacheBitmap;
import app.xun.share.qq.QQShare;
import app.xun.share.wechat.ImgOnlyShare;

import com.caldania.utils.LogCat;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

public class ShareImgOnlyHelperIml implements ShareHelper {
    private ImgOnlyShare imgOnlyShare;
    private Activity activity;
    private Bitmap bitmap;
    private String projectName;
    private QQShare qqShare;

    public ShareImgOnlyHelperIml(Activity activity, Bitmap bitmap, String projectName) {
        this.activity = activity;
        this.bitmap = bitmap;
        this.projectName = projectName;
        // The two 300 values become the width and height of the scaled thumbnail that ImgShare
        // attaches to the message.
        imgOnlyShare = new ImgOnlyShare(300, 300, activity, bitmap);
    }

    @Override
    public void share2wetchatFirend() {
        imgOnlyShare.share();
    }

    @Override
    public void share2wetchatCirle() {
        imgOnlyShare.setScene(SendMessageToWX.Req.WXSceneTimeline);
        imgOnlyShare.share();
    }

    @Override
    public void share2qqFirend() {
        String imgUrl = SaveCacheBitmap.saveCroppedImageSD(bitmap, activity, projectName);
        LogCat.v(this, "imgUrl:" + imgUrl);
        // A fresh QQShare is made on each tap; keeping it in qqShare is what lets onActivityResult
        // forward results to it.
        qqShare = new QQShare(activity, imgUrl);
        qqShare.share2LocalFriend();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Null until share2qqFirend has run, so results that arrive before any QQ share are
        // dropped.
        if (qqShare != null) {
            qqShare.onActivityResult(requestCode, resultCode, data);
        }
    }
}
