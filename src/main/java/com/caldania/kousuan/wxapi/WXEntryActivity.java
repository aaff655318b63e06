package com.caldania.kousuan.wxapi;

import app.xun.share.BaseWXEntryActivity;

/**
 * WeChat returns to <package>.wxapi.WXEntryActivity; BaseWXEntryActivity passes the result on.
 */
public class WXEntryActivity extends BaseWXEntryActivity {
}
