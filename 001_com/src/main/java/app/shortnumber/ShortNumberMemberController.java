package app.shortnumber;

import app.base.BaseModel;
import app.shortnumber.api.ShortNumCallback;
import app.shortnumber.api.ShortNumberMemberService;
import app.shortnumber.data.FamilyEditMemberDao;

/**
 * Holds a single dao, so every queryMemberList call shares it and the latest queryCondition
 * replaces the earlier cacheKey.
 */
public class ShortNumberMemberController extends BaseModel implements ShortNumberMemberService {

    private FamilyEditMemberDao memberModel = new FamilyEditMemberDao();

    @Override
    public void queryMemberList(String queryCondition, boolean forceRefresh
            , ShortNumCallback listener) {
        memberModel.cacheKey = queryCondition;
        memberModel.forceRefresh = forceRefresh;
        memberModel.loadData(new ShortNumberMemberCallback(this, listener));
    }

    @Override
    public FamilyEditMemberDao getMemberModel() {
        return memberModel;
    }

    @Override
    public void release() {
        if (memberModel != null) {
            memberModel.clear();
        }
    }
}
