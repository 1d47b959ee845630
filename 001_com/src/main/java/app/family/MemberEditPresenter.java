/*
 * Runs the edit-member screen. handleIntent reads the member position and the family data from the
 * Intent, shows that member's mobile number and looks it up in the recommend list.
 * MemberShortTextWatcher checks the new short number as it is typed and sets mobileValid, and
 * refreshButton mirrors that flag on the submit button. applyChanges then sends the edit through
 * ShortNumberMemberController, and EditMemberCallback handles the reply.
 */
package app.family;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import app.base.BasePresenter;
import app.shortnumber.ShortNumberMemberController;
import app.shortnumber.api.ShortNumCallback;
import com.welveren.gmcchh.newui.query.myshortnumber.data.entity.FamilyTalkingBean;
import com.welveren.gmcchh.newui.query.myshortnumber.data.entity.MembersInfoBean;
import com.welveren.mobile.util.CommonUtils;
import shortnumber.contract.ShortNumberDetailView;
import shortnumber.view.ShortNumberEditView;

import java.util.HashMap;

public class MemberEditPresenter extends BasePresenter implements ShortNumberEditView {
    FamilyTalkingBean familyInfo;
    ShortNumberMemberController requester;
    ShortNumberDetailView detailView;
    /**
     * Tracks the short-number input. It starts false and only MemberShortTextWatcher sets it.
     */
    boolean mobileValid = false;
    /**
     * Index of the edited member in familyInfo's member list. It is 0 when the Intent lacks the
     * extra.
     */
    private int position;
    private ShortNumCallback callback = new EditMemberCallback(this);

    public MemberEditPresenter(ShortNumberDetailView detailView) {
        requester = new ShortNumberMemberController();
        this.detailView = detailView;
    }

    @Override
    public void applyChanges() {
        // Nothing is sent unless the typed short number passed the range and duplicate checks.
        if (mobileValid) {
            HashMap<String, Object> bodyparams = new HashMap<String, Object>();
            // Uses the same "0" type fallback as the add screen. shortNumber is read from
            // getShortNumber, the field that MemberShortTextWatcher validates.
            bodyparams.put("type", TextUtils.isEmpty(familyInfo.getShortNoType()) ? "0" : familyInfo.getShortNoType());
            bodyparams.put("mobileNumber", detailView.getMobileNumber());
            bodyparams.put("shortNumber", detailView.getShortNumber());
            String params = CommonUtils.toJsonString(bodyparams);
            // The view receives the request object before the request starts.
            detailView.showAccount(requester.getEditMemberDao());
            requester.requestEditMember(params, true, callback);
        }
    }

    @Override
    public TextWatcher getTextWatcher() {
        return new MemberShortTextWatcher(this);
    }

    @Override
    public void clearText() {
        requester.release();
    }

    @Override
    public void handleIntent(Intent intent) {
        // The Intent must carry a FamilyTalkingBean with a member at this position. A missing bean
        // or an index past the list end throws before anything is shown.
        position = intent.getIntExtra("Position", 0);
        familyInfo = (FamilyTalkingBean) intent.getSerializableExtra("FamilyTalkingBean");
        String mobileNumber = familyInfo.getMembersInfo().get(position).getMobileNumber();
        detailView.showMobileNumber(mobileNumber);
        prefillFromRecommend(mobileNumber);

    }

    /**
     * Empty numbers skip the lookup. RecommendMatcher is posted to a Handler on the calling
     * thread's looper, so it runs after handleIntent returns.
     */
    private void prefillFromRecommend(final String mobileNumber) {
        if (!TextUtils.isEmpty(mobileNumber)) {
            Handler handler = new Handler();
            Runnable r = new RecommendMatcher(this,mobileNumber);
            handler.post(r);
        }
    }
    @Override
    public void start() {

    }

    /**
     * Returns false when the family data or its members are missing. On a match it shows the taken
     * tip and a suggestion. For example, with members on 552 and 553, entering 553 returns true
     * and suggests 554.
     */
    boolean isDuplicate(String target) {
        if (familyInfo != null && familyInfo.getMembersInfo() != null && familyInfo.getMembersInfo().size() > 0) {
            for (MembersInfoBean bean : familyInfo.getMembersInfo()) {
                if (TextUtils.equals(target, bean.getShortNumber())) {
                    findFreeShortNumber(552);
                    detailView.showShortNumTip(View.VISIBLE, "该短号已被其他成员使用，请重新设置。");
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 为用户匹配最近的短号
     */
    private void findFreeShortNumber(int start) {
        // Walks upward from start, recursing past each number a member holds, and suggests the
        // first free one. If every number up to 569 is taken, no suggestion is shown.
        if (start <= 569) {
            String target = String.valueOf(start);
            for (MembersInfoBean bean : familyInfo.getMembersInfo()) {
                if (TextUtils.equals(target, bean.getShortNumber())) {
                    findFreeShortNumber(start + 1);
                    return;
                }
            }
            detailView.showSuggestion("建议选择" + target);
        }
    }

    final void refreshButton() {
        if (mobileValid) {
            detailView.setSubmitEnabled(true);
        } else {
            detailView.setSubmitEnabled(false);
        }
    }

    @Override
    public View.OnFocusChangeListener getFocusListener() {
        return new MemberShortFocusListener(this);
    }


}
