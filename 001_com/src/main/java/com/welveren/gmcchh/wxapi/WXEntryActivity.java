/*
 * Empty subclass: all of its behaviour comes from WxEntryActivity, exposed under this package's
 * WXEntryActivity name.
 */
package com.welveren.gmcchh.wxapi;

import app.share.WxEntryActivity;

public class WXEntryActivity extends WxEntryActivity {
}
