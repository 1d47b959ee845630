/*
 * Shows overseas roaming data packages for each country and submits an order for one chosen
 * package. The country and package data come either from the "QueryRoamingBeanInfo" intent extra
 * or, when that is missing or empty, from roamingDao through a RoamingListCallback.
 * showRoamingList fills a country list that lives in a drop-down PopupWindow with a letter
 * SideBar, and onCountrySelected swaps the package list under it. The handle button gathers the
 * checked package into a confirmation dialog, and submitOrder sends its code through confirmDao.
 * On success, finishWithSuccess broadcasts BROADCAST_ACTION and closes the page, while
 * showOrderFailure offers cancel or online service.
 */
package com.welveren.gmcchh.ui.service;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welveren.gmcchh.R;
import com.welveren.gmcchh.core.beans.CategoryResult.Category;
import com.welveren.gmcchh.core.beans.CategoryResult.Category.CategoryItem;
import com.welveren.gmcchh.core.beans.QueryRoamingBean;
import com.welveren.gmcchh.core.daos.QueryRoamingDao;
import com.welveren.gmcchh.core.daos.TransactionInfoDao;
import com.welveren.mobile.util.CommonUtils;
import com.welveren.gmcchh.widget.CustomAlertDialog;
import com.welveren.gmcchh.widget.SideBar;
import adapter.CountriesAdapter;
import adapter.RoamingPackageAdapter;
import base.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 海外漫游定制流量包
 * <p/>
 * com.welveren.gmcchh.ui.service.RoamingSubscriptionDetailsActivity
 *
 */

public class RoamingSubscriptionDetailsActivity extends BaseActivity implements View.OnClickListener,
        PopupWindow.OnDismissListener, CountriesAdapter.OnCountryClickListener {
    /**
     * Unlike most views here, this list and the two fields after it are found in popupView, not in
     * the activity's own layout.
     */
    ListView countryListView;
    TextView letterText;
    TextView reloadMessage;
    LinearLayout reloadButton;
    TextView confirmationTips;
    private LinearLayout contentLayout;
    Button handleButton;
    /**
     * Created only in showRoamingList; onCountrySelected reads from it, so no country can be
     * chosen before data has been shown.
     */
    CountriesAdapter countryAdapter;
    /**
     * Created lazily by the first showCountryPackages call; resetSelection and
     * confirmSelectedPackages use it directly and need that call to have run.
     */
    RoamingPackageAdapter packageAdapter;
    /**
     * 页面是否需要重试
     */
    boolean reloadPending = false;
    /**
     * 国家弹出框是否显示
     */
    private boolean popupOpen = false;
    /**
     * Inflated once in initViews and reused by every PopupWindow that showCountryPopup creates.
     */
    private View popupView;
    View loadFailedView;
    private SideBar sideBar;
    private TextView countryText;
    private ListView packageListView;
    private TextView headerTitle;
    private TextView headerBackText;
    private PopupWindow popupWindow;
    private Context context;
    private RelativeLayout countryLayout;
    private ImageView arrowImage;
    
    /**
     * Action of the broadcast sent by finishWithSuccess once an order succeeds.
     */
    public  static final String BROADCAST_ACTION = "com.welveren.gmcchh.ui.service.RoamingSubscriptionDetailsActivity";
    
    
    private QueryRoamingDao roamingDao;
    private TransactionInfoDao confirmDao;
    private RotateAnimation arrowAnimation;
    private Intent intent;
    /**
     * 搞屏需要数据 带国家套餐信息
     */
    private ArrayList<QueryRoamingBean> roamingBeans;
    /**
     * Holds the package handed to showConfirmDialog, which reads only its first element.
     */
    private List<Category.CategoryItem> selectedPackages;

    /**
     * Name of the last country whose type is "1"; it stays null until one is picked and is written
     * into the confirmation message text.
     */
    private String selectedCountry;
    
    private String headTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews must run before initData, which writes into the views, and bindListeners comes
        // last so that listeners attach to views that already exist.
        setContentView(R.layout.activity_sub_complex_business_pop_layout);
        initViews();
        initData();
        bindListeners();
    }

    @SuppressLint("InflateParams")
    private void initViews() {
        context = this;
        countryLayout = (RelativeLayout) findViewById(R.id.rl_countries);
        // Inflated with a null parent, hence the lint suppression; the popup supplies its own size
        // when it is shown.
        popupView = LayoutInflater.from(context).inflate(R.layout.alphabetical_order_listview, null);
        countryListView = (ListView) popupView.findViewById(R.id.lv_countriesList);
        sideBar = (SideBar) popupView.findViewById(R.id.SideBar);
        letterText = (TextView) popupView.findViewById(R.id.tv_letter);

        countryText = (TextView) findViewById(R.id.tv_countries);

        packageListView = (ListView) findViewById(R.id.lv_packagetype);
        headerTitle = (TextView) findViewById(R.id.text_header_title);
        headerBackText = (TextView) findViewById(R.id.text_header_back);
        loadFailedView = findViewById(R.id.include_load_failed);
        contentLayout = (LinearLayout) findViewById(R.id.ll_content);
        reloadButton = (LinearLayout) loadFailedView.findViewById(R.id.txt_reload);
        handleButton = (Button) findViewById(R.id.btnHandle);
        arrowImage = (ImageView) findViewById(R.id.iv_arrowheads);
        reloadMessage = (TextView)loadFailedView.findViewById(R.id.reload_message);
        confirmationTips = (TextView) findViewById(R.id.tv_confirmation_tips);

        roamingDao = new QueryRoamingDao();
        confirmDao = new TransactionInfoDao();
        // Starts empty rather than null, so confirmSelectedPackages can add to it and check its
        // size on the first tap.
        selectedPackages = new ArrayList<Category.CategoryItem>();
    }

    private void initData() {
    	

        reloadButton.setVisibility(View.GONE);
        // The handle button starts disabled; resetSelection turns it off again whenever the
        // package list is refilled.
        handleButton.setEnabled(false);
        intent = getIntent();
        
        // Unchecked cast of the serialized extra; a null or empty list sends the page to the
        // network query instead.
        roamingBeans = (ArrayList<QueryRoamingBean>) intent.getSerializableExtra("QueryRoamingBeanInfo");
        headTitle = intent.getStringExtra("headtitlestr");
        if (roamingBeans == null || roamingBeans.size() == 0) {
            queryRoamingInfo();
        } else {
            showRoamingList(roamingBeans);
        }
        // A missing "headtitlestr" extra falls back to the default title.
        if (headTitle != null) {
        	headerTitle.setText(headTitle);
        }else{
        	headerTitle.setText("国际漫游定向流量包");
        }
        
        
        headerBackText.setText("返回");
        // pageCode is inherited from BaseActivity.
        pageCode = "GMCCAPP_001_036";
    }

    private void bindListeners() {
        countryLayout.setOnClickListener(this);
        handleButton.setOnClickListener(this);
        findViewById(R.id.btn_header_back).setOnClickListener(this);
        setCountryListener();
        setPackageListener();
        loadFailedView.setOnClickListener(this);
    }

    /**
     * 请求服务器获取国家套餐数据
     */
    private void queryRoamingInfo() {
        // The callback gets this activity so that the reply can reach showRoamingList.
        roamingDao.loadData(new RoamingListCallback(this));
    }

    /**
     * 展示数据
     *
     * @param roamingBeans
     */
    void showRoamingList(ArrayList<QueryRoamingBean> roamingBeans) {
        contentLayout.setVisibility(View.VISIBLE);
        loadFailedView.setVisibility(View.GONE);

        // Only the first QueryRoamingBean's GjmybBean list feeds the country adapter, so the list
        // passed in must have at least one element.
        List<QueryRoamingBean.GjmybBean> gjmybBeans = roamingBeans.get(0).getGjmybBean();
        countryAdapter = new CountriesAdapter(context, this, gjmybBeans);
        countryListView.setAdapter(countryAdapter);

        // 加载第一个国家的套餐
        onCountrySelected(0);
    }

    private void setCountryListener() {
        // Letter touches on the side bar go to a listener that is given this activity.
        sideBar.setOnTouchingLetterChangedListener(new SideBarLetterListener(this));
    }

    @Override
    public void CountriesAdapterItemclick(View v) {
        switch (v.getId()) {
            case R.id.ll_countries:
                // The row view's tag is cast to Integer and used as the adapter position.
                onCountrySelected((Integer) v.getTag());
                break;

            default:
                break;
        }
    }

    /**
     * Picks the category at a position and shows its packages. With type "1", picking the country
     * already shown only closes the popup; otherwise the name is shown in dark text, the packages
     * load and stay clickable, selectedCountry is updated and the popup closes. Any other type is
     * shown in light grey with its package list disabled, and selectedCountry is left unchanged.
     */
    private void onCountrySelected(int position) {
        Category category = countryAdapter.getItemAt(position);
        String type = category.getType();
        // TextUtils.equals is null-safe, so a category with a null type simply takes the else
        // branch.
        if (TextUtils.equals("1", type)) {
            String name = category.getName();
            if (TextUtils.equals(selectedCountry, name)) {
                dismissPopup();
            }else{
                countryText.setText(name);
                countryText.setTextColor(Color.parseColor("#5F5F5F"));
                showCountryPackages(category);
                // 从第一个开始加载
                packageListView.setSelection(0);
                // 恢复列表
                packageListView.setEnabled(true);
                // Set only after the packages are loaded, so the check above compares against the
                // previous choice.
                selectedCountry = name;
                dismissPopup();
            }
        } else {
            // This branch acts only while popupOpen is false, which holds until showCountryPopup
            // first runs; after that, taps on such categories do nothing.
            if (!popupOpen) {
                countryText.setText(category.getName());
                countryText.setTextColor(Color.parseColor("#c1c1c1"));
                showCountryPackages(category);
                // 禁用列表
                packageListView.setEnabled(false);
            }
        }
    }

    /**
     * Makes the package adapter on the first call and only swaps its data later; either way
     * resetSelection then clears every check.
     */
    private void showCountryPackages(Category category) {
        String type = category.getType();
        List<CategoryItem> categoryItems = category.getItems();
        if (packageAdapter == null) {
            packageAdapter = new RoamingPackageAdapter(context, categoryItems, type);
            packageListView.setAdapter(packageAdapter);
        } else {
            packageAdapter.setPackages(categoryItems, type);
        }
        resetSelection();
    }

    private void setPackageListener() {
        // Package row clicks go to a listener that is given this activity.
        packageListView.setOnItemClickListener(new RoamingItemClickListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.include_load_failed:
                retryLoad();
                break;
            case R.id.btn_header_back:
                finish();
                break;
            case R.id.btnHandle:
                confirmSelectedPackages();
                break;
            case R.id.rl_countries:
                // 弹出国家列表
                showCountryPopup();
                break;
            default:
                break;
        }
    }

    /**
     * 重新发起请求
     */
    private void retryLoad() {
        // Acts only while reloadPending is set: it hides the reload button and repeats the
        // roamingDao query.
        if (reloadPending) {
            reloadButton.setVisibility(View.GONE);
            queryRoamingInfo();
            reloadPending = true;
        }
    }

    /**
     * 确认已选中的套餐列表
     */
    private void confirmSelectedPackages() {
        // 获取当前国家的套餐
        List<CategoryItem> packages = packageAdapter.getPackages();
        // Each enabled item clears the list before being added, so the list ends up holding the
        // last enabled item; for example, with A and C enabled out of A, B, C it holds only C.
        for (CategoryItem packageItem : packages) {
            // 检查是否有选中的套餐，并提示用户确认
            if (packageItem.isEnabled()) {
                if (selectedPackages != null) {
                    selectedPackages.clear();
                }
                selectedPackages.add(packageItem);
            }
        }
        // With no enabled package, nothing happens.
        if (selectedPackages.size() > 0) {
            showConfirmDialog(selectedPackages);
        }
    }

    /**
     * 确认对话框
     *
     * @param categoryItems
     */
    private void showConfirmDialog(final List<CategoryItem> categoryItems) {
        // Only the first item is used for both the message and the confirm action.
        final CategoryItem categoryItem = categoryItems.get(0);
        String packageName = categoryItem.getName();
        String days = categoryItem.getUnit();
        String price = categoryItem.getValue();
        // Builds the message from the item's value as the price, its unit as the day count and
        // selectedCountry as the region.
        String message = "即将办理【" + packageName + "】，资费" + price + "元包" + days + "天，生效时间自您在" + selectedCountry + "地区首次产生数据流量时起，"
                + days + "自然天内在" + selectedCountry + "地区使用数据流量不再额外收费（以北京时间为准），请放心使用，祝您旅途愉快。" +
                "请注意此服务需在180天内使用，失效不退费。" + "是否确定办理？";
        final CustomAlertDialog confirmDialog = new CustomAlertDialog(this);
        confirmDialog.setTitleRes(R.string.text_dialog_tip).setMessage(message);
        // Cancel is given the dialog so that it can close it; confirm is given this activity and
        // the chosen item.
        confirmDialog.setLeftButton("取消", new RoamingDialogCloseListener(this, confirmDialog));
        confirmDialog.setRightButton("确定", new RoamingUnsubscribeListener(this, categoryItem));

        // Skips showing the dialog while the activity is finishing, since a dialog cannot attach
        // to a window that is going away.
        if (this != null && !isFinishing()) {
            confirmDialog.show();
        }
    }

    /**
     * 办理海外流量包
     *
     * @param code 套餐编码
     */
    void submitOrder(String code, final String packageName) {
        // The loading dialog is tied to confirmDao while the order request runs.
        showLoadingDialog(confirmDao);
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("code", code);
        // cacheKey is set from the params map before loadData is called, so the request carries
        // the package code.
        confirmDao.cacheKey = CommonUtils.toJsonString(params);
        // The callback keeps the code and name so that a failure can pass them on to
        // showOrderFailure.
        confirmDao.loadData(new RoamingOrderCallback(this, code, packageName));
    }

    /**
     * 处理成功
     */
    final void finishWithSuccess() {
    	// Closes the loading dialog, tells listeners of BROADCAST_ACTION about the success, then
    	// ends this page.
    	dismissLoading();
    	sendBroadcast(new Intent(BROADCAST_ACTION));
        finish();
    }

    /**
     * 操作失败提示
     *
     * @param errorMessage
     */
    void showOrderFailure(String errorMessage, final String businessCode, final String businessName) {
    	// The loading dialog from submitOrder is closed before the error dialog appears.
    	dismissLoading();
        CustomAlertDialog messageDialog = new CustomAlertDialog(this, CustomAlertDialog.DialogAngle.FILLET);
        messageDialog.setTitle("亲，很抱歉，办理失败了呢");
        messageDialog.setMessage(errorMessage);
        messageDialog.setLeftButton("取消", new RoamingDialogDismissListener(this, messageDialog));
        // The online service button gets the business code and name of the failed order plus the
        // dialog.
        messageDialog.setRightButton("在线客服", new RoamingOnlineServiceListener(this, businessCode, businessName, messageDialog));
        messageDialog.show();
    }

    private void showCountryPopup() {
        // From here on, onCountrySelected ignores categories whose type is not "1".
        popupOpen = true;
        WindowManager wManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // The popup is as wide as the country row and three fifths of the display high, divided
        // first in integer maths: 1920 gives 1920 / 5 = 384, times 3 = 1152. The last argument
        // makes it focusable.
        popupWindow = new PopupWindow(popupView, countryLayout.getWidth(), wManager.getDefaultDisplay().getHeight() / 5 * 3, true);
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.countries_regions_bg));
        popupWindow.showAsDropDown(countryLayout);
        // onDismiss then runs whenever the popup closes, including by touch outside or back.
        popupWindow.setOnDismissListener(this);
        startArrowUp();
    }

    /**
     * 开始进行上拉动画
     */
    private void startArrowUp() {
        // Turns the arrow from 0 to 180 degrees around its centre in 500 ms; fillAfter keeps the
        // end angle after the animation stops.
        arrowAnimation = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        arrowAnimation.setDuration(500);
        arrowAnimation.setFillAfter(true);
        arrowImage.startAnimation(arrowAnimation);
    }

    /**
     * 开始下拉动画
     */
    private void startArrowDown() {
        // Starts at -180, which looks the same as the 180 left by startArrowUp, and turns back to
        // 0.
        arrowAnimation = new RotateAnimation(-180, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        arrowAnimation.setDuration(500);
        arrowAnimation.setFillAfter(true);
        arrowImage.startAnimation(arrowAnimation);
    }

    /**
     * 重置背景及复选框状态
     */
    final void resetSelection() {
        // Clears the enabled flag on every package of the current country; this needs
        // packageAdapter to exist.
        for (CategoryItem packageItem : packageAdapter.getPackages()) {
            packageItem.setEnabled(false);
        }
        packageAdapter.notifyDataSetChanged();
        // With nothing checked, the handle button and the confirmation tips are turned off.
        handleButton.setEnabled(false);
        confirmationTips.setVisibility(View.GONE);
    }

    /**
     * 取消国家列表弹出框
     */
    private void dismissPopup() {
        // popupWindow stays null until the popup is first opened.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Both DAOs are cleared before the activity goes away, and the arrow's animation is
        // stopped.
        if (roamingDao != null) {
            roamingDao.clear();
        }
        if (confirmDao != null) {
            confirmDao.clear();
        }
        arrowImage.clearAnimation();
        super.onDestroy();
    }

    @Override
    public void onDismiss() {
        // Plays the arrow's return turn when the country popup closes.
        startArrowDown();
    }
}
