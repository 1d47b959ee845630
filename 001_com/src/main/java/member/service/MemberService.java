/*
 * Contract the presenters use for member data: send a registration or fetch member info, each
 * answering through a ResultCallback, and release pending work.
 */
package member.service;

import com.welveren.gmcchh.newui.other.member.data.entity.GetMerberInfoResponseBean;
import com.welveren.gmcchh.newui.other.member.data.entity.RegisterResponseBean;

import app.net.ResultCallback;

public interface MemberService {

    void register(ResultCallback<RegisterResponseBean> callback);

    void queryMemberInfo(ResultCallback<GetMerberInfoResponseBean> callback);

    void release();

}
