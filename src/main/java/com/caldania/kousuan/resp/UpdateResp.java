package com.caldania.kousuan.resp;

/**
 * The server's latest release of the app: its version code, release note and download link.
 */
public class UpdateResp {

    private int versioncode;
    private String releasenote;
    private String downloadlink;

    public int getVersioncode() {
        return versioncode;
    }

    public String getReleasenote() {
        return releasenote;
    }

    public String getDownloadlink() {
        return downloadlink;
    }
}
