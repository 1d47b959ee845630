/*
 * Declares callbacks for a float ratio, an int count, an error bean and member info.
 */
package callback2;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.newui.other.member.data.entity.GetMerberInfoResponseBean;

public interface ValueCallback2 {
    void onRatio(float rates);
    void onCount(int count);
    void onError(ErrorBean errorBean);
    void onMemberInfo(GetMerberInfoResponseBean memberInfo);
}
