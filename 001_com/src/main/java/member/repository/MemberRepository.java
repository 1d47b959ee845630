/*
 * Implements MemberService over two DAOs. The member info DAO is made in the constructor, while
 * the register DAO is made only on the first register call and reused after that. release clears
 * whichever DAOs exist, so calling it before any register skips the register DAO.
 */
package member.repository;

import com.welveren.gmcchh.newui.other.member.data.entity.GetMerberInfoResponseBean;
import com.welveren.gmcchh.newui.other.member.data.entity.RegisterResponseBean;

import app.net.ResultCallback;

import member.dao.MemberInfoDao;
import member.dao.RegisterDao;
import member.service.MemberService;

public class MemberRepository implements MemberService {

    private RegisterDao registerDao;
    private MemberInfoDao memberInfoDao;

    public MemberRepository() {
        memberInfoDao = new MemberInfoDao();
    }

    @Override
    public void register(ResultCallback<RegisterResponseBean> callback) {
        if (registerDao == null) {
            registerDao = new RegisterDao();
        }
        registerDao.loadData(callback);
    }

    @Override
    public void queryMemberInfo(ResultCallback<GetMerberInfoResponseBean> callback) {
        memberInfoDao.loadData(callback);
    }

    @Override
    public void release() {
        if (registerDao != null) {
            registerDao.clear();
        }
        if (memberInfoDao != null) {
            memberInfoDao.clear();
        }
    }
}
