/*
 * Lets a caller register listeners for load results and for load start and end. LoadDataUIHandler
 * and LoginHelper2 both build on it.
 */
package app.xun.login;

import app.xun.login.listenner.OnLoadDataListener;
import app.xun.login.listenner.OnLoadStateListener;

public interface DataLoader {
    void setOnLoadDataListener(OnLoadDataListener onLoadDataListener);
    void setOnLoadStateListener(OnLoadStateListener onLoadStateListener);
}
