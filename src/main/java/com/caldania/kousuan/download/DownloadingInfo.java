package com.caldania.kousuan.download;

/**
 * Download state passed to the listener: status 0 started, 1 in progress (current of total),
 * 3 finished (uri is the saved file).
 */
public class DownloadingInfo {

    private int status;
    private int current;
    private int total;
    private String uri;

    public void setStatus(int status) {
        this.status = status;
    }

    public void setCurrent(int current) {
        this.current = current;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }
}
