/*
 * Builds a WeChat image message from a bitmap, with a scaled thumbnail and an optional image URL,
 * and sets it on the BaseShare request during construction.
 */
package app.xun.share.wechat;

import android.content.Context;
import android.graphics.Bitmap;

import app.xun.share.qq.Util;

import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;

public class ImgShare extends BaseShare {
    private String imgUrl;
    private int imgHeight;
    private int imgWidth;
    private Bitmap bmp;

    public ImgShare(Context context, Bitmap bmp, int imgWidth, int imgHeight) {
        this(context, bmp, imgWidth, imgHeight, null);
    }

    public ImgShare(Context context, Bitmap bmp, int imgWidth, int imgHeight, String imgUrl) {
        super(context);
        this.bmp = bmp;
        this.imgWidth = imgWidth;
        this.imgHeight = imgHeight;
        this.imgUrl = imgUrl;
        // Must come after the field assignments, since getMessage reads bmp, imgWidth, imgHeight
        // and imgUrl.
        super.setMessage(getMessage());
    }

    private WXMediaMessage getMessage() {
        WXMediaMessage msg = new WXMediaMessage();
        WXImageObject imgObj = new WXImageObject(bmp);
        // Through the four-argument constructor imgUrl is null, so only the bitmap itself is sent.
        if (imgUrl != null) {
            imgObj.imageUrl = imgUrl;
        }
        msg.mediaObject = imgObj;
        // The thumbnail is forced to imgWidth by imgHeight whatever the source's aspect; from
        // ImgOnlyShare that means 300 by 300.
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, imgWidth, imgHeight, true);
        if (bmp != null && bmp.isRecycled()) {
            bmp.recycle();
            bmp = null;
        }
        msg.thumbData = Util.bmpToByteArray(thumbBmp, true);
        return msg;
    }
}
