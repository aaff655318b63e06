/*
 * Defers building the WeChat image message until share, which creates a new ImgShare each time
 * from the stored bitmap, thumbnail size and scene.
 */
package app.xun.share.wechat;

import android.content.Context;
import android.graphics.Bitmap;

public class ImgOnlyShare implements MyShare {
    private final int width;
    private final int height;
    private Bitmap bmp;
    private Context context;
    private ImgShare imgShare;
    /**
     * Starts at 0 and is always copied into each ImgShare, replacing the WXSceneSession default
     * that BaseShare sets.
     */
    private int scene;

    public ImgOnlyShare(int width, int height, Context context, Bitmap bmp) {
        this.width = width;
        this.height = height;
        this.bmp = bmp;
        this.context = context;
    }

    @Override
    public void setScene(int scene) {
        this.scene = scene;
    }

    @Override
    public void share() {
        imgShare = new ImgShare(context, bmp, width, height);
        imgShare.setScene(scene);
        imgShare.share();
    }
}
