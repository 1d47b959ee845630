package com.welveren.gmcchh.ui.home;

import app.share.QqShareActivity;

/**
 * QQ分享授权入口Activity
 */
public class QQShareAuthorizeActivity extends QqShareActivity {

}
