/*
 * Values are fixed by the constructor and read back only through getters. Nothing is checked, so
 * any field may be null.
 */
package app.xun.share;

/**
 * A web page to share: title, description and url.
 */
public class WebObj {
    private String title;
    private String description;
    private String url;

    public WebObj(String title, String description, String url) {
        this.title = title;
        this.description = description;
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getUrl() {
        return url;
    }
}
