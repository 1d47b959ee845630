package app.shortnumber.api;

import app.shortnumber.data.FamilyEditMemberDao;

/**
 * getMemberModel returns the dao that queryMemberList keys by queryCondition.
 */
public interface ShortNumberMemberService {

    void queryMemberList(String queryCondition, boolean forceRefresh
            , ShortNumCallback listener);

    FamilyEditMemberDao getMemberModel();

    void release();
}
