package app.shortnumber.api;

import app.shortnumber.data.FamilyEditMemberDao;

/**
 * getEditMemberDao returns the dao that requestEditMember keys by params.
 */
public interface ShortNumberMemberService {

    void requestEditMember(String params, boolean forceRefresh
            , ShortNumCallback listener);

    FamilyEditMemberDao getEditMemberDao();

    void release();
}
