/*
 * Abstract BroadcastReceiver base with no members; subclasses supply onReceive themselves.
 */
package com.caldania.download;

import android.content.BroadcastReceiver;

public abstract class DownloadReceiver extends BroadcastReceiver {
}
