/*
 * Reads and checks the password the user typed on the browser page for auto-login. The stored
 * login mode picks which input field is read and which error tip is set. The method returns the
 * value with its mode code, or null when the value is empty or too short, in which case the tip is
 * shown.
 */
package app.web.impl;

import android.text.TextUtils;
import android.view.View;

import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.mobile.util.SharedPrefsUtil;

import app.browser.BrowserView;
import app.web.api.ArrayResultHandler;
import app.web.keys.WebExtraKeys;

public class DefaultLoginCredentialsProvider implements ArrayResultHandler {

    private BrowserView page;

    public DefaultLoginCredentialsProvider(BrowserView page) {
        this.page = page;
    }

    @Override
    public String[] getResultArray() {
        String mobile = GmcchhApplication.getInstance().getUserInfo().getNumber();
        // The mode is stored per mobile number, under the number followed by a fixed suffix. When
        // none is stored, altModeOne (1) is used, which leads to the service password.
        int loginMode = SharedPrefsUtil.getInt2(page.getActivity(), mobile + "new_login_mode_key", WebExtraKeys.altModeOne);
        // "2" 为动态密码, "1" 为服务密码
        String autoLogin = "1";
        if (loginMode == WebExtraKeys.modeZero) {
            autoLogin = "2";
        }
        String name;
        // Mode code "2" reads the first input; any other code reads the second.
        if ("2".equals(autoLogin)) {
            name = page.getFirstInputText();
        } else {
            name = page.getSecondInputText();
        }
        String tip = "请输入正确的服务密码！";
        if ("2".equals(autoLogin)) {
            tip = "请输入正确的6位动态密码！";
        }
        page.setRightText(tip);
        // Null is returned and the error tip shown when the value is empty or shorter than 6
        // characters; "12345" fails, while "123456" gives {"123456", autoLogin}.
        String[] result = null;
        // 非法判断
        if (TextUtils.isEmpty(name)) {
            page.setRightVisibility(View.VISIBLE);
        } else if (name.length() < 6) {
            page.setRightVisibility(View.VISIBLE);
        } else {
            page.setRightVisibility(View.GONE);
            result = new String[]{name, autoLogin};
        }
        return result;
    }
}
