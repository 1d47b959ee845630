/*
 * Exposes the shared ZfbShareActivity under this package without changes.
 */
package com.welveren.gmcchh.apshare;

import app.share.ZfbShareActivity;

public class ShareEntryActivity extends ZfbShareActivity {
}
