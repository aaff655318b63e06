// Stand-in for the WeChat SDK (com.tencent.mm.sdk): the picture of an image message.
package com.tencent.mm.sdk.modelmsg;

import android.graphics.Bitmap;

public class WXImageObject {
    public final Bitmap bitmap;
    public String imageUrl;

    public WXImageObject(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
