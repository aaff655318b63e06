/*
 * Abstract base for broadcast receivers that adds nothing to BroadcastReceiver.
 */
package com.caldania.utils;

import android.content.BroadcastReceiver;

public abstract class BaseAppMainReciver extends BroadcastReceiver {
}
