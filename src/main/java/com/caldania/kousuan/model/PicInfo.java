/*
 * Pairs a URL string with an ImageView. Both fields stay null until their setters are called.
 */
package com.caldania.kousuan.model;

import android.widget.ImageView;

public class PicInfo {
    private String url;
    private ImageView photoIv;


    public ImageView getPhotoIv() {
        return photoIv;
    }

    public void setPhotoIv(ImageView photoIv) {
        this.photoIv = photoIv;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
