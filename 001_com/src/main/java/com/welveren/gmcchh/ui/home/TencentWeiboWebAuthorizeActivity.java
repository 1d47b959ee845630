/*
 * Exposes the inherited web authorization screen under this package, adding nothing.
 */
package com.welveren.gmcchh.ui.home;

import app.share.TencentWeiboAuthActivity;

public class TencentWeiboWebAuthorizeActivity extends TencentWeiboAuthActivity {
}
