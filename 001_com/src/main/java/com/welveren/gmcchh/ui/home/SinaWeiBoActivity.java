/*
 * Weibo share screen that adds nothing to WeiboShareActivity's behavior.
 */
package com.welveren.gmcchh.ui.home;

import app.share.WeiboShareActivity;

public class SinaWeiBoActivity extends WeiboShareActivity {

}
