/*
 * Shows or cancels the repeat view in two steps, in this order: it sends a local broadcast with no
 * extras, then sends the matching command to KouSuanService.
 */
package com.caldania.kousuan.util;

import android.content.Context;

import com.caldania.kousuan.service.KouSuanService;

public class RepeatViewHelper {
	public static void showRepeatView(Context context){
		SendLocalBroadCast.sendMyBrodcast(context,"SHOW_REPEAT_VIEW", "", null);
		KouSuanService.sendService(context, "KOUSUAN_IS_SHOW_REPEAT_IMAGE");
	}
	
	public static void cancelRepeatView(Context context){
		SendLocalBroadCast.sendMyBrodcast(context,"CANCEL_REPEAT_VIEW", "", null);
		KouSuanService.sendService(context, "KOUSUAN_NOT_SHOW_REPEAT_IMAGE");
	}
}
