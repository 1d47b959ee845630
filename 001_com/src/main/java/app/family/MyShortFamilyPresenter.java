/*
 * Drives the family short-number screen. queryFamily starts a member load whose answer
 * FamilyInfoCallback writes back into familyTalking, shortNumMember and initialLoad, and most
 * later actions read familyTalking and return early while it is null. Each server action shows an
 * account view from a controller dao, then sends the request with a callback that hides the
 * loading dialog and reports the outcome. Swipe menu taps come back through onMemberClick.
 * listenForUpdates and stopListening are meant to be called as a pair on the same context.
 */
package app.family;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import com.welveren.gmcchh.R;
import com.welveren.gmcchh.core.beans.ProductAreaOptimizationSubBean;
import com.welveren.gmcchh.newui.query.myshortnumber.data.entity.FamilyTalkingBean;
import com.welveren.gmcchh.newui.query.myshortnumber.data.entity.ShortNumMemberBean;
import com.welveren.mobile.util.CommonUtils;
import com.welveren.mobile.util.IntentRouter;

import java.util.HashMap;

import app.base.BasePresenter;
import app.shortnumber.ShortNumberController;
import app.shortnumber.api.ShortNumCallback;
import app.shortnumber.api.ShortNumMemberListener;
import shortnumber.contract.ShortNumberFamilyContract;
import shortnumber.view.FamilyPresenterContract;
import swipemenu.SwipeMenu;
import swipemenu.SwipeMenuItem;

public class MyShortFamilyPresenter extends BasePresenter implements FamilyPresenterContract {
    private String logTag = "MyShortFamily";
    /**
     * view, familyTalking, shortNumMember and initialLoad are package-private so the callback and
     * receiver classes in this package can read and write them.
     */
    ShortNumberFamilyContract view;
    private ShortNumberController model;
    /**
     * Set only by updateSubNumberFlag; it decides which swipe actions apply and which fee notice
     * is shown.
     */
    private boolean isSubNumber = false;
    FamilyTalkingBean familyTalking;
    ShortNumMemberBean shortNumMember;
    /**
     * Stays true until a query returns family data; isInitialLoad reports it.
     */
    boolean initialLoad = true;
    public MyShortFamilyPresenter(ShortNumberFamilyContract view) {
        this.view = view;
        model = new ShortNumberController();
    }
    /**
     * Field initializers run before the constructor body, so these callbacks capture this before
     * view is assigned; they read presenter.view only when a response arrives.
     */
    private ShortNumCallback deleteMemberCallback = new DeleteMemberCallback(this);
    private ShortNumCallback quitGroupCallback = new QuitGroupCallback(this);
    private ShortNumCallback dissolveGroupCallback = new DissolveGroupCallback(this);
    private ShortNumCallback upgradeFeeCallback = new UpgradeFeeCallback(this);
    private ShortNumCallback descriptionCallback = new DescriptionCallback(this);
    private ShortNumMemberListener queryCallback = new FamilyInfoCallback(this);

    /**
     * Maps getIsMainNumber "0" to true and "1" to false; any other value keeps the previous flag.
     */
    private void updateSubNumberFlag() {
        if (isFamilyMissing()) return;

        String main = familyTalking.getIsMainNumber();
        if (TextUtils.equals("0", main)) {
            isSubNumber = true;
        } else if (TextUtils.equals("1", main)) {
            isSubNumber = false;
        }
    }

    private boolean isFamilyMissing() {
        return familyTalking == null;
    }

    /**
     * True when the row at position holds the user's own short number; an invalid position gives
     * false.
     */
    private boolean isSelfMember(int position) {
        if (isIndexInvalid(position)) return false;
        return TextUtils.equals(
                familyTalking.getMyShortNumber(),
                familyTalking.getMembersInfo().get(position).getShortNumber()
        );
    }

    /**
     * Called by FamilyInfoCallback after familyTalking is stored; the flag is updated first
     * because showShortNumInfo reads it.
     */
    final void bindView() {
        updateSubNumberFlag();
        showShortNumInfo();
        showAddMemberButton();
    }

    private void showShortNumInfo() {
        if (isFamilyMissing()) return;

        view.showMessage("我的短号：");
        view.showHint(familyTalking.getMyShortNumber());
        // With the flag set the total fee is shown; otherwise a fixed notice is shown instead of
        // the fee.
        if (isSubNumber) {
            view.showNotice("总扣费: " + familyTalking.getFee() + " >");
        } else {
            view.showNotice("由主号统付 >");
        }
    }

    /**
     * Main number "1" hides the footer. For "0", charge type "1" offers the upgrade and charge
     * type "0" offers adding members up to getMaxMemberNum, which must parse as an integer or
     * Integer.valueOf throws.
     */
    private void showAddMemberButton() {
        if (isFamilyMissing()) return;

        if (TextUtils.equals(familyTalking.getIsMainNumber(), "1")) {
            view.setFooterButton("", View.GONE);
        } else if (TextUtils.equals(familyTalking.getIsMainNumber(), "0")) {
            if (TextUtils.equals(familyTalking.getIsNewCharageType(), "1")) {
                view.setFooterButton("升级至更优惠的新资费", View.VISIBLE);
            } else if (TextUtils.equals(familyTalking.getIsNewCharageType(), "0")) {
                int maxMember = Integer.valueOf(familyTalking.getMaxMemberNum());
                int count = familyTalking.getMembersInfo() == null ? 0 : familyTalking.getMembersInfo().size();
                // Example: a limit of 5 with 3 members shows a remaining count of 2; 5 or more
                // members hide the button.
                if (count >= maxMember) {
                    view.setFooterButton("", View.GONE);
                } else {
                    String remain = String.valueOf(maxMember - count);
                    view.setFooterButton("添加成员（还可添加" + remain + "人）", View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void onMemberClick(Context context, int position, SwipeMenu menu, int index) {
        // Menu actions apply only when isSubNumber is set. Index 0 opens the edit screen and index
        // 1 asks whether to delete the member.
        if (isSubNumber) {
            // The own row takes precedence over the menu index, so any swipe action on it leads to
            // the dissolve dialog.
            if (isSelfMember(position)) {
                view.showDissolveGroupDialog();
                return;
            }
            // Checked again because isSelfMember also returns false for an out-of-range position,
            // and the member lookups below would then fail.
            if (isIndexInvalid(position)) return;

            if (index == 0) {
                Intent intent = new Intent("com.welveren.gmcchh.ACTION_MY_SHORT_EDIT_FAMILYMEMBER_ACTIVITY");
                intent.putExtra("Position", position);
                intent.putExtra("FamilyTalkingBean", familyTalking);
                IntentRouter.getInstance().startGuardedIntent(context, intent, false);
            } else if (1 == index) {
                String number = familyTalking.getMembersInfo().get(position).getMobileNumber();
                view.showDeleteMemberDialog(number, position);
            }
        } else {
            // Without the sub-number flag only the user's own row reacts, offering to leave; other
            // rows and indexes are ignored.
            if (isSelfMember(position)) {
                view.showLeaveGroupDialog();
            }
        }
    }

    /**
     * True when there is no family, no member list, or position is at or past the end of the list.
     */
    private boolean isIndexInvalid(int position) {
        return isFamilyMissing()
                || familyTalking.getMembersInfo() == null
                || familyTalking.getMembersInfo().size() <= position;
    }

    @Override
    public void onMenuIndexChanged(int index) {

    }

    /**
     * The answer arrives in FamilyInfoCallback, which replaces the cached family data and picks
     * the activity mode.
     */
    @Override
    public void queryFamily() {
        view.showLoadingSpinner();
        model.loadShortNumMembers(true, queryCallback);
    }

    @Override
    public boolean isInitialLoad() {
        return initialLoad;
    }

    @Override
    public void openFamilyDetail(Context context) {
        if (isFamilyMissing()) return;

        Intent intent = new Intent("com.welveren.gmcchh.ACTION_MY_SHORT_FAMILY_DETAIL_ACTIVITY");
        intent.putExtra("FamilyTalkingBean", familyTalking);
        IntentRouter.getInstance().startGuardedIntent(context, intent, false);
    }

    /**
     * Charge type "1" shows the empty state instead of the add screen; any value other than "0" or
     * "1" does nothing.
     */
    @Override
    public void openAddMember(Context context) {
        if (isFamilyMissing()) return;

        if (TextUtils.equals(familyTalking.getIsNewCharageType(), "1")) {
            view.showEmptyState();
            return;
        }
        if (TextUtils.equals(familyTalking.getIsNewCharageType(), "0")) {
            Intent intent = new Intent("com.welveren.gmcchh.ACTION_MY_SHORT_ADD_FAMILYMEMBER_ACTIVITY");
            intent.putExtra("FamilyTalkingBean", familyTalking);
            IntentRouter.getInstance().startGuardedIntent(context, intent, false);
        }
    }

    /**
     * Registers the shared FamilyRefreshReceiver; a null context is skipped. Android throws
     * IllegalArgumentException if stopListening unregisters a receiver that was never registered
     * on that context.
     */
    @Override
    public void listenForUpdates(Context context, IntentFilter family) {
        if (context != null) {
            context.registerReceiver(broadcastReceiver, family);
        }
    }

    @Override
    public void stopListening(Context context) {
        if (context != null) {
            context.unregisterReceiver(broadcastReceiver);
        }
    }

    /**
     * Unlike the group actions, this sends no parameters and does not need familyTalking.
     */
    @Override
    public void upgradeFee() {
        view.showAccount(model.getUpgradeFeeDao());
        model.requestUpgradeFee(true, upgradeFeeCallback);
    }

    /**
     * The request body is JSON holding only the family's shortNoType under "type"; nothing is sent
     * when the family or its type is missing.
     */
    @Override
    public void dissolveGroup() {
        if (isFamilyMissing()) return;
        if (TextUtils.isEmpty(familyTalking.getShortNoType())) return;

        HashMap<String, Object> requestMap = new HashMap<>();
        requestMap.put("type", familyTalking.getShortNoType());
        String params = CommonUtils.toJsonString(requestMap);
        view.showAccount(model.getBreakGroupDao());
        model.requestBreakGroup(params, true, dissolveGroupCallback);
    }

    @Override
    public void quitGroup() {
        if (isFamilyMissing()) return;
        if (TextUtils.isEmpty(familyTalking.getShortNoType())) return;

        HashMap<String, Object> requestMap = new HashMap<>();
        requestMap.put("type", familyTalking.getShortNoType());
        String params = CommonUtils.toJsonString(requestMap);
        view.showAccount(model.getExitGroupDao());
        model.requestExitGroup(params, true, quitGroupCallback);
    }

    /**
     * Adds the member's mobile and short numbers next to the type. Example: with three members,
     * index 2 is sent and index 3 returns silently.
     */
    @Override
    public void deleteMember(int index) {
        if (isFamilyMissing()) return;
        if (TextUtils.isEmpty(familyTalking.getShortNoType())) return;
        if (familyTalking.getMembersInfo() == null) return;
        if (familyTalking.getMembersInfo().size() <= index) return;

        HashMap<String, Object> requestMap = new HashMap<>();
        requestMap.put("type", familyTalking.getShortNoType());
        requestMap.put("mobileNumber", familyTalking.getMembersInfo().get(index).getMobileNumber());
        requestMap.put("shortNumber", familyTalking.getMembersInfo().get(index).getShortNumber());
        final String params = CommonUtils.toJsonString(requestMap);

        view.showAccount(model.getDeleteMemberDao());
        model.requestDeleteMember(params, true, deleteMemberCallback);
    }

    /**
     * Hands teardown to the controller; the cached family data in this presenter is kept.
     */
    @Override
    public void cancelPending() {
        model.release();
    }

    /**
     * Repeats FamilyInfoCallback's mode choice from the cached response without touching other
     * views; an ordered family with an unknown shortNoType sets no mode.
     */
    @Override
    public void openGuidePage() {
        if (shortNumMember == null) return;
        if (shortNumMember.getFamilyTalking() == null) return;

        FamilyTalkingBean bean = shortNumMember.getFamilyTalking();
        if (TextUtils.equals(bean.getIsOrder(), "0")) {
            if (TextUtils.equals(bean.getShortNoType(), "1")) {
                String code = shortNumMember.getCode();
                view.setActivityMode("FAMILYOWNMODE", code);
            } else if (TextUtils.equals(bean.getShortNoType(), "0")) {
                String code = shortNumMember.getCode();
                view.setActivityMode("FAMILYNEWMODE", code);
            }
        } else {
            String code = shortNumMember.getCode();
            view.setActivityMode("FAMILYGUIDEMODE", code);
        }
    }

    @Override
    public void start() {

    }

    /**
     * Uses the description dao and callback; no family data is needed.
     */
    @Override
    public void loadFamilyTalking() {
        view.showAccount(model.getDescriptionDao());
        model.requestDescription(descriptionCallback);
    }

    /**
     * Shared by listenForUpdates and stopListening so the same instance is registered and removed.
     */
    private BroadcastReceiver broadcastReceiver = new FamilyRefreshReceiver(this);

    /**
     * A new FamilyMenuCreator bound to this presenter is handed to the view on each call.
     */
    final void showMenu() {
        FamilyMenuCreator creator = new FamilyMenuCreator(this);
        view.showRecord(creator);
    }

    /**
     * Dissolve and quit items are 180 dp wide, the width of the 90 dp edit and delete items
     * together.
     */
    void addDissolveItem(SwipeMenu menu) {
        SwipeMenuItem item = new SwipeMenuItem(view.getContext());
        item.setBackground(R.color.red_little);
        item.setWidth(view.dpToPx(180));
        item.setTitle("解散群组");
        item.setTitleSize(18);
        item.setTitleColor(Color.WHITE);
        menu.addMenuItem(item);
    }

    void addEditItem(SwipeMenu menu) {
        SwipeMenuItem item = new SwipeMenuItem(view.getContext());
        item.setBackground(R.color.gray_little);
        item.setTitle("编辑");
        item.setTitleColor(Color.WHITE);
        item.setTitleSize(18);
        item.setWidth(view.dpToPx(90));
        menu.addMenuItem(item);
    }

    void addDeleteItem(SwipeMenu menu) {
        SwipeMenuItem item = new SwipeMenuItem(view.getContext());
        item.setBackground(R.color.red_little);
        item.setTitle("删除");
        item.setTitleColor(Color.WHITE);
        item.setTitleSize(18);
        item.setWidth(view.dpToPx(90));
        menu.addMenuItem(item);
    }

    void addQuitItem(SwipeMenu menu) {
        SwipeMenuItem item = new SwipeMenuItem(view.getContext());
        item.setBackground(R.color.red_little);
        item.setWidth(view.dpToPx(180));
        item.setTitle("退出群组");
        item.setTitleSize(18);
        item.setTitleColor(Color.WHITE);
        menu.addMenuItem(item);
    }

    /**
     * Needs a cached response with a non-empty code; the product detail screen receives a bean
     * carrying only that code and entrance 0.
     */
    @Override
    public void openProductDetail() {
        if (shortNumMember == null) return;
        if (TextUtils.isEmpty(shortNumMember.getCode())) return;

        final Intent intent = new Intent();
        intent.setAction("com.welveren.gmcchh.ProductDetailsActivity");
        ProductAreaOptimizationSubBean bean = new ProductAreaOptimizationSubBean();
        bean.setCode(shortNumMember.getCode());
        intent.putExtra("product_area_optimization_sub_bean_key", bean);
        intent.putExtra("product_area_optimization_sub_entrance", 0);
        IntentRouter.getInstance().startGuardedIntent(view.getContext(), intent, true);
    }
}
