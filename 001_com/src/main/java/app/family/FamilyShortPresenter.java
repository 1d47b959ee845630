/*
 * Runs the add-member form of the family short-number screen. MobileTextWatcher and
 * ShortTextWatcher check the two inputs as the user types. They set mobileValid and shortValid,
 * and CheckMobileCallback settles mobileValid after the server check. refreshButton enables submit
 * only when both flags are true. refreshView then sends type, mobile number and short number as
 * JSON through ShortNumberQueryController, and AddMemberCallback handles the reply. familyInfo,
 * set by showFamilyTalking, feeds both the duplicate checks and the submitted type.
 */
package app.family;

import android.os.Handler;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import app.base.BasePresenter;
import app.shortnumber.ShortNumberQueryController;
import app.shortnumber.api.ShortNumCallback;
import com.welveren.gmcchh.newui.query.myshortnumber.data.entity.FamilyTalkingBean;
import com.welveren.gmcchh.newui.query.myshortnumber.data.entity.MembersInfoBean;
import com.welveren.mobile.util.CommonUtils;
import shortnumber.contract.ShortNumberManageView;
import shortnumber.view.ShortNumberFamilyView;

import java.util.HashMap;

public class FamilyShortPresenter extends BasePresenter implements ShortNumberFamilyView {
    /**
     * These fields are package-private so the watcher, listener and callback classes of this
     * package can reach them.
     */
    ShortNumberManageView manageView;
    ShortNumberQueryController requester;
    FamilyTalkingBean familyInfo;
    /**
     * Keys for isDuplicateMember's type argument. The main key compares mobile numbers, and any
     * other value compares short numbers.
     */
    private final String mainTypeKey = "MMAINTYPE";
    private final String shortTypeKey = "MSHORTTYPE";
    private ShortNumCallback addCallback = new AddMemberCallback(this);
    private ShortNumCallback checkCallback = new CheckMobileCallback(this);
    /**
     * Both flags start false, and each is reset to false when its field is edited. Submit
     * therefore stays disabled until each input passes its checks again.
     */
    boolean mobileValid = false;
    boolean shortValid = false;
    public FamilyShortPresenter(ShortNumberManageView manageView) {
        requester = new ShortNumberQueryController();
        this.manageView = manageView;
    }

    @Override
    public void refreshView() {
        // Does nothing unless both inputs are valid. familyInfo must be set by then, because its
        // short-number type is read; an empty type is sent as "0".
        if (mobileValid && shortValid) {
            HashMap<String, Object> bodyParams = new HashMap<String, Object>();
            bodyParams.put("type", TextUtils.isEmpty(familyInfo.getShortNoType()) ? "0" : familyInfo.getShortNoType());
            bodyParams.put("mobileNumber", manageView.getMobileNumber());
            bodyParams.put("shortNumber", manageView.getShortNumber());
            String params = CommonUtils.toJsonString(bodyParams);
            manageView.showDetail(requester.getAddMemberDao());
            requester.requestAddMember(params, true, addCallback);
        }
    }

    @Override
    public void resetForm() {
        requester.release();
    }
    @Override
    public void showFamilyTalking(FamilyTalkingBean mFamilyInfo) {
        this.familyInfo = mFamilyInfo;
    }

    /**
     * The listener handed out here watches the mobile-number field.
     */
    @Override
    public View.OnFocusChangeListener getNameFocusListener() {
        return new MobileFocusListener(this);
    }

    /**
     * The watcher handed out here validates the short-number field.
     */
    @Override
    public TextWatcher getNameWatcher() {
        return new ShortTextWatcher(this);
    }

    /**
     * @param target 当前输入的号码
     * @param type   当前监测类型
     */
    final boolean isDuplicateMember(String target, String type) {
        // Returns false, with no tip, when the family data or its member list is missing or empty.
        // With the main key, a matching mobile number shows the member tip. Otherwise a matching
        // short number shows the taken tip plus a suggestion. Example: with members on 552 and
        // 555, typing 555 returns true and suggests 553.
        if (familyInfo != null && familyInfo.getMembersInfo() != null && familyInfo.getMembersInfo().size() > 0) {
            if (TextUtils.equals(type, mainTypeKey)) {
                for (MembersInfoBean bean : familyInfo.getMembersInfo()) {
                    if (TextUtils.equals(target, bean.getMobileNumber())) {
                        manageView.showMobileTip(View.VISIBLE, "Ta已是您的家庭网成员。");
                        return true;
                    }
                }
            } else {
                for (MembersInfoBean bean : familyInfo.getMembersInfo()) {
                    if (TextUtils.equals(target, bean.getShortNumber())) {
                        findFreeShortNumber(552);
                        manageView.showShortNumTip(View.VISIBLE, "该短号已被其他成员使用，请重新设置。");
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 为用户匹配最近的短号
     */
    private void findFreeShortNumber(int start) {
        // Recursion stops once start passes 569, so no suggestion appears if 552 to 569 are all
        // taken. Example: members hold 552 and 553, so the suggestion is 554.
        if (start <= 569) {
            String target = String.valueOf(start);
            for (MembersInfoBean bean : familyInfo.getMembersInfo()) {
                if (TextUtils.equals(target, bean.getShortNumber())) {
                    findFreeShortNumber(start + 1);
                    return;
                }
            }
            manageView.showSuggestion("建议选择" + target);
        }
    }

    /**
     * 在推荐列表中匹配该号码
     */
    final void prefillFromRecommend(final String mobileNumber) {
        // Empty numbers skip the lookup. RecommendRunnable is posted to a Handler on the calling
        // thread's looper, so the match runs after the current callback returns.
        if (!TextUtils.isEmpty(mobileNumber)) {
            Handler handler = new Handler();
            Runnable r = new RecommendRunnable(this,mobileNumber);
            handler.post(r);
        }
    }


    /**
     * The JSON body holds only the mobile number. CheckMobileCallback later sets mobileValid and
     * recomputes the button.
     */
    final void checkMobile(String mobileNumber) {
        HashMap<String, Object> bodyParams = new HashMap<String, Object>();
        bodyParams.put("mobileNumber", mobileNumber);
        String params = CommonUtils.toJsonString(bodyParams);
        // CheckMobileCallback calls showLoadingIcon(false) on both success and error, which undoes this
        // call.
        manageView.showLoadingIcon(true);
        requester.checkMainNumber(params, true, checkCallback);
    }

    @Override
    public View.OnFocusChangeListener getNumberFocusListener() {
        return new ShortFocusListener(this);
    }

    @Override
    public void start() {

    }

    /**
     * Must run after any change to either flag, since the button only reflects the flags when this
     * is called.
     */
    final void refreshButton() {
        if (shortValid && mobileValid) {
            manageView.setSubmitEnabled(true);
        } else {
            manageView.setSubmitEnabled(false);
        }
    }
    /**
     * The watcher handed out here validates the mobile-number field.
     */
    @Override
    public TextWatcher getNumberWatcher() {
        return new MobileTextWatcher(this);
    }
}
