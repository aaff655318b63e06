/*
 * Sends in-process broadcasts through LocalBroadcastManager, so only receivers registered with it
 * in this app see them.
 */
package com.caldania.kousuan.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import java.io.Serializable;
import java.util.List;

public class SendLocalBroadCast {
	
	public static void sendMyBrodcast(Context context,String action,String name,String data){
		Intent intent = new Intent();
		intent.setAction(action);
		// With null data, the action is sent alone with no extra.
		if(data != null){
			intent.putExtra(name, data);
		}
		LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
	}
	public static void sendListBroadCast(Context context,String action,String name,List list){
		Intent intent = new Intent();
		intent.setAction(action);
		
		if(list != null){
			Bundle bundle = new Bundle();
			// The list must be Serializable at runtime or this cast throws ClassCastException; a
			// null list sends no extras.
			bundle.putSerializable(name,(Serializable) list);
			intent.putExtras(bundle);
		}
		
		LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
	}
	
}
