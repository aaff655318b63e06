package com.caldania.kousuan.download;

/**
 * An APK to fetch: the file name it is saved under and its URL.
 */
public class ApkDownload {

    private String name;
    private String url;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
