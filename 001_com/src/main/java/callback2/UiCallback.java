/*
 * Declares the calls a screen implements to receive progress values, errors, member info,
 * messages, a level name and a code, and to toggle loading, show a dialog, supply a
 * FragmentActivity and go to login.
 */
package callback2;

import android.support.v4.app.FragmentActivity;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.newui.other.member.data.entity.GetMerberInfoResponseBean;

public interface UiCallback {
    void onProgress(int pb_ranking, int pb_convert, int pb_total_sale);
    void onError(ErrorBean errorBean);
    void onMemberInfo(GetMerberInfoResponseBean memberInfo);
    void onMessage(String message);
    void onLevelName(String levelName);
    void showCode(String code);
    void setLoading(boolean loading);
    void showDialog();
    FragmentActivity getContentFragment();
    void gotoLogin();
}
