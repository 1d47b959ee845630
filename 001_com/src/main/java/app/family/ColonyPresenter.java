/*
 * Drives the colony short-number screen. loadColonyInfo asks ColonyInfoController for the colony
 * data, and ColonyLoadCallback stores it in colonyInfo, fills the view and installs the swipe
 * menu, whose quit item comes from buildQuitMenu through QuitMenuCreator. quitGroup sends the
 * member's short number and product code as JSON, and QuitColonyCallback handles the reply.
 * quitGroup, openColonyDetail and applyActivityMode first check hasNoColony, so they do nothing
 * until a load has stored data with a short-number entry.
 */
package app.family;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;

import app.base.BasePresenter;
import app.shortnumber.ColonyInfoController;
import app.shortnumber.api.ColonyInfoListener;
import app.shortnumber.api.ShortNumCallback;
import com.welveren.gmcchh.R;
import com.welveren.gmcchh.core.beans.ProductAreaOptimizationSubBean;
import com.welveren.gmcchh.newui.query.myshortnumber.data.entity.ColonyInfoBean;
import com.welveren.mobile.util.CommonUtils;
import com.welveren.mobile.util.IntentRouter;
import com.welveren.mobile.util.LogUtils;
import swipemenu.SwipeMenu;
import swipemenu.SwipeMenuItem;
import shortnumber.contract.ColonyInfoView;
import shortnumber.view.ShortNumberListView;

import java.util.HashMap;

public class ColonyPresenter extends BasePresenter implements ShortNumberListView {
    /**
     * These fields are package-private so that ColonyLoadCallback and QuitColonyCallback can drive
     * the view and replace the data.
     */
    ColonyInfoView colonyView;
    /**
     * Null until the first successful load. ColonyLoadCallback overwrites it on each reply, even
     * one without short-number info.
     */
    ColonyInfoBean colonyInfo;
    private String colonyName = "MyShortColony";
    /**
     * Starts true and is cleared by ColonyLoadCallback on a load with data or on an error.
     * isEditable reports it to the list.
     */
    boolean swipeEnabled = true;
    private ColonyInfoListener infoCallback = new ColonyLoadCallback(this);
    private ShortNumCallback removeCallback = new QuitColonyCallback(this);
    private ColonyInfoController requester;


    public ColonyPresenter(ColonyInfoView colonyView) {
        this.colonyView = colonyView;
        requester = new ColonyInfoController();
    }

    @Override
    public void openProductDetail(Context context) {
        // Needs loaded data with a non-empty code, or nothing starts. The code travels inside a
        // ProductAreaOptimizationSubBean, with entrance 0.
        if (colonyInfo != null && !TextUtils.isEmpty(colonyInfo.getCode())) {
            Intent intent = new Intent();
            intent.setAction("com.welveren.gmcchh.ProductDetailsActivity");
            ProductAreaOptimizationSubBean bean = new ProductAreaOptimizationSubBean();
            bean.setCode(colonyInfo.getCode());
            intent.putExtra("product_area_optimization_sub_bean_key", bean);
            intent.putExtra("product_area_optimization_sub_entrance", 0);
            IntentRouter.getInstance().startGuardedIntent(context, intent, true);
        }
    }
    @Override
    public void cancelPending() {
        requester.release();
    }

    /**
     * Called by ColonyLoadCallback only after its hasNoColony check, because showColonyInfo reads
     * getMyShortInfo without guarding against null.
     */
    final void refreshInfo() {
        showColonyInfo();
    }
    private void showColonyInfo() {
        colonyView.showMessage("我的集群网短号：");
        colonyView.showHint(colonyInfo.getMyShortInfo().getMyShortNumber());
        colonyView.showNotice("详情 >");
    }
    @Override
    public void removeItem(int position) {


    }

    @Override
    public void confirmQuitGroup(int position, SwipeMenu item, int index) {
        // The position, menu and index are ignored. Confirming only asks the view to reload.
        colonyView.reload();
    }

    @Override
    public void quitGroup() {
        // Without loaded short info there is nothing to identify the member, so no request is
        // sent.
        if (hasNoColony()) {
            return;
        }
        HashMap<String, Object> bodyparams = new HashMap<String, Object>();
        bodyparams.put("myShortNumber", colonyInfo.getMyShortInfo().getMyShortNumber());
        bodyparams.put("productCode", colonyInfo.getMyShortInfo().getProductCode());
        String params = CommonUtils.toJsonString(bodyparams);
        // The loading dialog gets the controller's exit-group request object before the request
        // starts.
        colonyView.showLoadingDialog(requester.getExitGroupDao());
        // QuitColonyCallback receives the reply and refreshes the tabs on both success and error.
        requester.requestExitGroup(params, true, removeCallback);
    }
    @Override
    public void loadColonyInfo() {
        // The reply arrives in infoCallback, the ColonyLoadCallback created with this presenter.
        requester.loadColonyInfo(true, infoCallback);
    }

    @Override
    public boolean isEditable() {
        return swipeEnabled;
    }

    @Override
    public void openColonyDetail(Context context) {
        if (hasNoColony()) {
            return;
        }
        Intent intent = new Intent("com.welveren.gmcchh.ACTION_MY_SHORT_COLONY_DETAIL_ACTIVITY");
        intent.putExtra("ShortNoNetworkBean", colonyInfo.getMyShortInfo());
        IntentRouter.getInstance().startGuardedIntent(context, intent, false);
    }

    /**
     * True before any load, or when the reply carries no short-number entry. Callers use it to
     * guard reads of getMyShortInfo.
     */
    final boolean hasNoColony() {
        return colonyInfo == null || colonyInfo.getMyShortInfo() == null;
    }
    @Override
    public void start() {

    }
    /**
     * Called for order state "0". The creator calls back buildQuitMenu for each view type 0 row.
     */
    final void initSwipeMenu() {
        LogUtils.error("dev", "initSwipeMenuViews");
        QuitMenuCreator creator = new QuitMenuCreator(this);
        colonyView.showRecord(creator);
    }

    /**
     * Builds the single red quit item: 180 dp wide, with an 18-size white title. Only
     * QuitMenuCreator calls it.
     */
    void buildQuitMenu(SwipeMenu menu) {
        SwipeMenuItem quitItem = new SwipeMenuItem(colonyView.getContext());
        quitItem.setBackground(R.color.red_little);
        quitItem.setWidth(dpToPx(180));
        quitItem.setTitle("退出群组");
        quitItem.setTitleSize(18);
        quitItem.setTitleColor(Color.WHITE);
        menu.addMenuItem(quitItem);
    }


    /**
     * Converts dp to pixels with the view context's display metrics. For example, 180 dp at a
     * density of 2.0 gives 360, and the int cast drops any fraction.
     */
    private int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                colonyView.getContext().getResources().getDisplayMetrics());
    }

    @Override
    public void applyActivityMode() {
        if (hasNoColony()) {
            return;
        }
        // Repeats ColonyLoadCallback's order-state mapping without reloading. "0" selects the new
        // mode with the colony code, "1" selects guide mode, and any other value leaves the mode
        // as it was.
        if (TextUtils.equals(colonyInfo.getMyShortInfo().getIsOrder(), "0")) {
            colonyView.setActivityMode("COLONYNEWMODE", colonyInfo.getCode());
        } else if (TextUtils.equals(colonyInfo.getMyShortInfo().getIsOrder(), "1")) {
            colonyView.setActivityMode("COLONYGUIDEMODE", "");
        }
    }
}
