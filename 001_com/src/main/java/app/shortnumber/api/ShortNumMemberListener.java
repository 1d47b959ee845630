/*
 * Receives member-list loads: onMembers with the ShortNumMemberBean, or onError with an ErrorBean.
 */
package app.shortnumber.api;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.newui.query.myshortnumber.data.entity.ShortNumMemberBean;

public interface ShortNumMemberListener {

    void onError(ErrorBean errorBean);

    void onMembers(ShortNumMemberBean members);
}
