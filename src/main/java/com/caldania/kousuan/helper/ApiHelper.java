/*
 * Contract for a network request that reports completion to a NetFinishListener.
 */
package com.caldania.kousuan.helper;

import com.caldania.kousuan.listener.NetFinishListener;

public interface ApiHelper {
    public void setNetFinishListener(NetFinishListener netFinishListener);

    public void execute();
}
