/*
 * Optional hooks that handlers call when a background load starts and ends.
 */
package app.xun.api.callback;

public interface ApiLoadStateCallback {
    void onLoadStarted();
    void onLoadEnd();
}
