// Stand-in for the Alibaba feedback SDK (com.alibaba.wxlib): process checks. The stand-in runs no service process
// of its own, so the app always runs in its main process.
package com.alibaba.wxlib.util;

import android.app.Application;
import android.content.Context;

public class SysUtil {

    public static void setShareChannelDomain(int domain) {
        // one domain only: the stand-in talks to no server
    }

    public static void setApplication(Application application) {
    }

    public static boolean isMainProcess(Context context) {
        return true;
    }

    public static boolean isTCMSServiceProcess(Context context) {
        return false;
    }
}
