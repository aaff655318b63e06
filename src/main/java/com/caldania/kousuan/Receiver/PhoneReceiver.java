package com.caldania.kousuan.Receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.caldania.kousuan.service.KouSuanService;

/**
 * Registered by KouSuanService for phone-state and outgoing-call broadcasts: a ringing or
 * answered call, or a call being dialled, pauses the session.
 */
public class PhoneReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (Intent.ACTION_NEW_OUTGOING_CALL.equals(intent.getAction())) {
			KouSuanService.pause(context);
			return;
		}
		String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
		if (TelephonyManager.EXTRA_STATE_RINGING.equals(state)
				|| TelephonyManager.EXTRA_STATE_OFFHOOK.equals(state)) {
			KouSuanService.pause(context);
		}
	}
}
