/*
 * Holds an integer share mode, exposed read-only through getMode and defaulting to 0.
 */
package app.xun.share;

public class ShareConfig {
    public int getMode() {
        return mode;
    }

    private int mode;
}
