/*
 * String keys for intent extras, plus the login mode and request code constants used by the
 * browser code.
 */
package app.web.keys;

public interface WebExtraKeys {

    String wapUrl = "wap_url";

    String wapPower = "wap_power";

    String channel = "channel";

    String judgeLogin = "judge_login";

    String needJudgeCity = "need_judge_city";

    String judgeCity = "judge_city";

    String skipWapActivityLoginRefresh = "skipWap_activity_login_refsh";

    String judgePreferential = "judge_preferential";

    String wapUrlCode = "wap_url_code";

    String browserStyleKey = "browser_style_key";

    int modeTwo = 2;

    int modeOne = 1;

    /**
     * The login provider treats a stored mode equal to this as the dynamic password.
     */
    int modeZero = 0;

    /**
     * Default login mode when none is stored for the number.
     */
    int altModeOne = 1;

    /**
     * Request code that onShowFileChooser passes to startActivityForResult.
     */
    int fileChooserRequestCode = 100;

    String shareTitle = "share_title";

    String shareDesc = "share_desc";

    String sharePicture = "share_picture";

    String shareUrl = "share_url";
}
