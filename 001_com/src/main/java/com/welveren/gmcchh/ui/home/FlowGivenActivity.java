/*
 * Screen that loads a flow-sharing record, shows a banner carousel and usage totals in a list
 * header, and lists sharing members with a footer form for adding one. onCreate builds fields,
 * then views, and initViews ends by putting the pull-to-refresh list into its refreshing state;
 * onRefresh asks FlowGivenDao for data, and bindFlowData then refills the members list that
 * FlowMemberAdapter holds by reference. Editing is a small state machine made of editMode (none,
 * add, delete, limit) and the editing flag. enterEditMode turns on the per-row controls,
 * openLimitEditor and startLimitEdit pick the operation, and finishEditing either submits through
 * submitByMode or rolls the views back. The banner pager shares a Handler and autoScrollTask with
 * the activity, and onDestroy removes that task.
 */
package com.welveren.gmcchh.ui.home;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import base.BaseActivity;

import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.gmcchh.R;
import com.welveren.gmcchh.core.beans.FlowDetail;
import com.welveren.gmcchh.core.beans.RecommendBean;
import com.welveren.gmcchh.core.beans.UsageRecord;
import com.welveren.gmcchh.core.daos.FlowGivenDao;
import com.welveren.gmcchh.thirdparty.pulltorefresh.PullToRefreshBase;
import com.welveren.gmcchh.thirdparty.pulltorefresh.PullToRefreshListView;
import com.welveren.gmcchh.ui.service.SingleContactsActivity;
import com.welveren.mobile.util.CommonUtils;
import com.welveren.mobile.util.ToastUtils;
import com.welveren.gmcchh.widget.ProgressDialogHelper;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.calnenix.mobile.analytics.CalnenixDC;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 流量转赠
 */
public class FlowGivenActivity extends BaseActivity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener<ListView>
{
    /**
     * Footer hint shown when the entered number is empty or too short; confirmTips is its
     * counterpart, shown once a limit is picked for an 11-character number.
     */
    View errorTips;
    View confirmTips;
    ListView listView;
    private View footerView;
    private View footerTips;
    private View addView;
    private View headerView;
    private View limitMenu;
    private TextView memberCountText;
    /**
     * Latest loaded record. The constructor sets an empty FlowDetail, so finish has a non-null
     * object even before the first load.
     */
    private FlowDetail flowData;
    private TextView headerBackText;
    ViewPager bannerPager;
    private TextView headerRemainText;
    private TextView toolbarRemainText;
    private TextView usedText;
    private TextView limitText;
    private TextView flowUnitText;
    private TextView limitUnitText;
    private TextView addTipsText;
    private FlowBannerAdapter bannerAdapter;
    FlowMemberAdapter memberAdapter;
    TextView modifyButton;
    private View cancelButton;
    private View finishButton;
    private View editPanel;
    private View headerBackButton;
    private TextView headerTitle;
    private EditText phoneInput;
    private ImageView pickContactButton;
    private TextView limitButton;
    TextView nameText;
    TextView refreshButton;
    private TextView limit1Text;
    private TextView limit2Text;
    private TextView limit3Text;
    private TextView limit4Text;
    /**
     * Upper bound on sharing members. It is 4 until bindFlowData replaces it with flowData.level,
     * and it is compared with limits.size() to pick the add-tip text and to detach the footer when
     * the list is full.
     */
    private int maxMembers;
    private View bottomView;
    PullToRefreshListView pullRefreshList;
    /**
     * Member whose limit is being changed. startLimitEdit sets it and clearSelection clears it;
     * the pending-operation toasts read its name, so it must be set whenever editMode is
     * MODE_LIMIT.
     */
    FlowDetail.DetailLimit limitTarget;
    /**
     * Member chosen for deletion, sent by submitDeleteMember and named in the pending-operation
     * toasts; clearSelection resets it to null.
     */
    FlowDetail.DetailLimit deleteTarget;

    /**
     * New limit picked for limitTarget, where -1 means none has been picked. submitLimitChange
     * rejects negative values, and showLimitMenu uses this value instead of the member's amount
     * when it is positive.
     */
    double customLimit;
    private FlowDetail.DetailLimit lastMember;
    // 新增成员时选择的限额
    int selectedLimit = 0;
    private View editContainer;
    private String title;
    private String backTitle;
    /**
     * The same list instance is handed to memberAdapter, so bindFlowData clears and refills it in
     * place instead of replacing it.
     */
    ArrayList<FlowDetail.DetailLimit> members;
    /**
     * Contact entries from the application object; a member or number is matched against the name
     * field, and the code field supplies the displayed name.
     */
    private ArrayList<RecommendBean> recommends;
    private FlowGivenDao flowDao;
    private DisplayImageOptions imageOptions;
    /**
     * When true, submitAddMember skips the 11-character length check; clearSelection sets it back
     * to false.
     */
    boolean skipPhoneCheck;
    /**
     * onActivityResult only handles results that come back with this request code.
     */
    private final int contactRequestCode = 100;
    /**
     * Read by FlowMemberAdapter.getView to decide whether rows draw edit controls, so it must
     * change before notifyDataSetChanged is called.
     */
    private boolean editing = false;
    /**
     * Created in the constructor, so it posts to the thread that constructs the activity; it only
     * drives autoScrollTask.
     */
    private Handler handler;
    private Runnable autoScrollTask;

    /**
     * One instance is shared by the four footer limit options; it tells them apart by view id.
     */
    private LimitClickListener limitListener = new LimitClickListener();

    /**
     * Row confirmation texts: getView shows DELETE_TIP when a member's autoRenew is set and
     * MODIFY_TIP otherwise.
     */
    private static final String MODIFY_TIP = "修改限额下月1日生效,是否确定?";

    private static final String DELETE_TIP = "删除成员下月1日生效,是否确定?";

    private static final String EMPTY_TIP = "土豪!点击添加转赠成员,开始送流量吧!";
    
    /**
     * Labels for modifyButton. enterEditMode compares the current text with ADD_LABEL to tell
     * whether the record had no members.
     */
    private static final String MODIFY_LABEL = "修     改";
    
    private static final String ADD_LABEL = "添加转赠成员";

    static final int MODE_NONE = -1;

    static final int MODE_ADD = 1;

    static final int MODE_DELETE = 2;

    static final int MODE_LIMIT = 3;

    /**
     * Sent back to the caller under "order_state" in finish; it starts at 0.
     */
    int orderState = 0;

    /*
     * 当前操作模式:
     * -1>无操作.
     * 1>新增成员.
     * 2>删除成员.
     * 3>更改限额.
     */
    int editMode = MODE_NONE;

    /**
     * Sets defaults before onCreate runs: customLimit -1 means no custom limit, and autoScrollTask
     * is built here with a reference to this activity.
     */
    public FlowGivenActivity() {
        title = "流量转赠";
        maxMembers = 4;
        editing = false;
        customLimit = -1.0d;
        flowData = new FlowDetail();

        handler = new Handler();
        autoScrollTask = new FlowAutoSwipeThread(this);
        skipPhoneCheck = false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_flow_given);
        this.initFields();
        this.initViews();
    }

    /**
     * Image options reset the view before loading, cache in memory and on disk, and scale exactly.
     * backTitle falls back to "返回" when the caller passes no "back_title" extra, and members is
     * created here and handed straight to the adapter.
     */
    private void initFields() {
        imageOptions = new DisplayImageOptions.Builder()
                .resetViewBeforeLoading(true).cacheInMemory(true).cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY).considerExifParams(true).build();
        flowDao = new FlowGivenDao();
        backTitle = getIntent().getStringExtra("back_title");
        backTitle = backTitle == null ? "返回" : backTitle;
        recommends = GmcchhApplication.getInstance().getRecommendList();
        members = new ArrayList<FlowDetail.DetailLimit>();
        memberAdapter = new FlowMemberAdapter(members);
		// Assigns the pageCode field inherited from BaseActivity.
		pageCode = "GMCCAPP_003_010";
    }

    /**
     * Binds the header, the list and the edit panel. The refresh button starts disabled, and the
     * last call puts the list into its refreshing state after the refresh listener is attached;
     * the header refresh button reloads with that same call.
     */
    private void initViews() {
        headerTitle = (TextView) findViewById(R.id.text_header_title);
        headerBackText = (TextView) findViewById(R.id.text_header_back);
        headerBackButton = findViewById(R.id.btn_header_back);

        headerTitle.setText(title);
        // Converts 200 dp to pixels with the display density; for example, density 2.0 gives a
        // maximum width of 400 px.
        headerTitle.setMaxWidth((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 200, getResources().getDisplayMetrics()));
        headerBackText.setText(backTitle);
        refreshButton = (TextView) findViewById(R.id.txtview_header_left_second);
        refreshButton.setVisibility(View.VISIBLE);
        refreshButton.setEnabled(false); // 初始不可点击

        bottomView = findViewById(R.id.bottom_view);
        pullRefreshList = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
        listView = pullRefreshList.getRefreshableView();
        listView.setFooterDividersEnabled(false);

        editPanel = findViewById(R.id.container);
        modifyButton = (TextView) findViewById(R.id.modify);
        cancelButton = findViewById(R.id.cancel);
        finishButton = findViewById(R.id.finish);

        toolbarRemainText = (TextView) findViewById(R.id.flow_remain);

        // The header is added before setAdapter below; ListView on older Android requires header
        // views to be added before the adapter is set.
        this.initHeaderAndFooter();
        listView.setAdapter(memberAdapter);

        // 绑定监听
        headerBackButton.setOnClickListener(this);
        modifyButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        finishButton.setOnClickListener(this);
        refreshButton.setOnClickListener(this);
        pullRefreshList.setOnRefreshListener(this);
        pullRefreshList.setRefreshing(true);
    }

    /**
     * Inflates the header and footer and looks up their views. Only the header is attached to the
     * list here; the footer, which holds the add-member form and the member count, is attached and
     * detached later by bindFlowData and the edit methods.
     */
    private void initHeaderAndFooter() {
        headerView = LayoutInflater.from(this).inflate(R.layout.activity_flow_given_header, null);
        listView.addHeaderView(headerView);
        footerView = LayoutInflater.from(this).inflate(R.layout.list_flow_given_footer, null);
        headerRemainText = (TextView) headerView.findViewById(R.id.flow_remain);
        bannerPager = (ViewPager) headerView.findViewById(R.id.pager);
        flowUnitText = (TextView) headerView.findViewById(R.id.flow_unit);
        usedText = (TextView) headerView.findViewById(R.id.flow_used);
        limitUnitText = (TextView) headerView.findViewById(R.id.limit_unit);
        limitText = (TextView) headerView.findViewById(R.id.flow_limit);

        footerTips = footerView.findViewById(R.id.footer_tips);
        memberCountText = (TextView) footerView.findViewById(R.id.number_add_person);
        addTipsText = (TextView) footerView.findViewById(R.id.text_add_tips);
        nameText = (TextView) footerView.findViewById(R.id.edit_name);
        addView = footerView.findViewById(R.id.add_view);
        phoneInput = (EditText) footerView.findViewById(R.id.edit_add);
        editContainer = footerView.findViewById(R.id.eidt_container);
        pickContactButton = (ImageView) footerView.findViewById(R.id.edit_img);
        limitButton = (TextView) footerView.findViewById(R.id.setLimit);
        errorTips = footerView.findViewById(R.id.error_tips);
        confirmTips = footerView.findViewById(R.id.confirm_tips);

        limitMenu = footerView.findViewById(R.id.limit_menu);

        limit1Text = (TextView) footerView.findViewById(R.id.limit_1);
        limit2Text = (TextView) footerView.findViewById(R.id.limit_2);
        limit3Text = (TextView) footerView.findViewById(R.id.limit_3);
        limit4Text = (TextView) footerView.findViewById(R.id.limit_4);

        pickContactButton.setOnClickListener(this);
        limitButton.setOnClickListener(this);
        editContainer.setOnClickListener(this);
        limit1Text.setOnClickListener(limitListener);
        limit2Text.setOnClickListener(limitListener);
        limit3Text.setOnClickListener(limitListener);
        limit4Text.setOnClickListener(limitListener);
        // The watcher receives this activity, so it can act on the add form's fields.
        phoneInput.addTextChangedListener(new FlowPhoneTextWatcher(this));
    }

    /**
     * Scans recommends in order and compares the trimmed number with each trimmed name field,
     * returning the code of the first match. For example, "1234 " matches an entry whose name is
     * "1234". Empty input or no match returns "".
     */
    String findNameByNumber(String number) {
        if (!TextUtils.isEmpty(number)) {
            for (RecommendBean recommend : recommends) {
                if (number.trim().equals(recommend.name.trim())) {
                    return recommend.code;
                }
            }
        }
        return "";
    }

    /**
     * Routes clicks by view id. The back button sends a tracking event before finish, and finish
     * also sets the activity result.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.modify:
                this.enterEditMode();
                break;
            case R.id.cancel:
                this.finishEditing(false);
                break;
            case R.id.finish:
                this.finishEditing(true);
                break;
            case R.id.btn_header_back:
			CalnenixDC.dcTrack(title.toString(),
					new String[] { "WT.pagetitle", "我的流量",
							"WT.ev", "click", "WT.sys",
							"button" });

                this.finish();
                break;
            case R.id.txtview_header_left_second:
                pullRefreshList.setRefreshing(true);
                break;
            case R.id.edit_img:
            Intent intent = new Intent(this, SingleContactsActivity.class);
            // The picked contact comes back in onActivityResult under contactRequestCode.
            startActivityForResult(intent, this.contactRequestCode);
            break;
            // editContainer is visible only after setInputEnabled(false), where it covers the add
            // form; tapping it explains which pending operation blocks adding.
            case R.id.eidt_container:
                showPendingOperationTip();
                break;
            case R.id.setLimit:
                openLimitEditor();
                break;
            default:
                break;
        }
    }

    /**
     * Shows a toast only in delete or limit mode and does nothing in the other modes. It relies on
     * deleteTarget or limitTarget being set while in those modes.
     */
    private void showPendingOperationTip() {
        if (editMode == MODE_DELETE) {
            ToastUtils.showLongToast("请先完成对" + deleteTarget.name + "号码的删除操作");
        } else if (editMode == MODE_LIMIT) {
            ToastUtils.showLongToast("请先完成对" + limitTarget.name + "号码的更改限额操作");
        }
    }

    /**
     * 打开限额编辑.
     */
    private void openLimitEditor() {
        if (editMode == MODE_DELETE) {
            ToastUtils.showLongToast("请先完成对" + deleteTarget.name + "号码的删除操作");
        } else if (editMode == MODE_LIMIT) {
            ToastUtils.showLongToast("请先完成对" + limitTarget.name + "号码的更改限额操作");
        } else {
            if (editMode != MODE_ADD) {
                // 隐藏所有成员的复选框
                for (FlowDetail.DetailLimit member : members) {
                    member.shared = false;
                    member.canRenew = false;
                }
                editMode = MODE_ADD;
                memberAdapter.notifyDataSetChanged();
            }
            // 重置所有项的选择状态
            limit1Text.setSelected(false);
            limit2Text.setSelected(false);
            limit3Text.setSelected(false);
            limit4Text.setSelected(false);
            if (selectedLimit == 50) {
                limit1Text.setSelected(true);
            } else if (selectedLimit == 100) {
                limit2Text.setSelected(true);
            } else if (selectedLimit == 200) {
                limit3Text.setSelected(true);
            } else if (selectedLimit == 1024) {
                limit4Text.setSelected(true);
            }
            limitMenu.setVisibility(View.VISIBLE);
            // Position count+1 is the footer, because the header sits at 0 and the members at
            // 1..count; for example, with 3 members it scrolls to position 4.
            listView.setSelection(memberAdapter.getCount() + 1);
        }
    }

    /**
     * 点击重新载入刷新界面.
     */
    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        modifyButton.setEnabled(false);
        refreshButton.setEnabled(false);
        flowDao.queryFlowInfo(true, true, "", new FlowGivenCallback(this));
    }

    /**
     * 设置流量转赠信息.
     */
    protected void bindFlowData(FlowDetail data) {
        this.flowData = data;
        members.clear();
        // Copies the server limits into the adapter's shared list; the placeholder and the owner
        // handling below change only this copy, not flowData.limits.
        members.addAll(this.flowData.limits);
        this.setupBanner(data.breakdowns);
        maxMembers = this.flowData.level;

        // With no limits, a placeholder with enabled=true is added, and the adapter renders it as
        // view type 1 with the empty "add" layout.
        if (this.flowData.limits.size() == 0) {
            FlowDetail.DetailLimit limit = new FlowDetail.DetailLimit();
            limit.enabled = true;
            members.add(limit);
        }
        this.headerRemainText.setText("" + CommonUtils.formatTwoDecimals(this.flowData.used));
        this.toolbarRemainText.setText(CommonUtils.formatTwoDecimals(this.flowData.used) + "M");
        this.usedText.setText(" " + CommonUtils.formatTwoDecimals(this.flowData.reserved));
        this.limitText.setText(this.flowData.formatTotal());
        // 不限流时,隐藏单位
        if (this.flowData.total < 0) {
            this.limitUnitText.setVisibility(View.INVISIBLE);
        } else {
            this.limitUnitText.setVisibility(View.VISIBLE);
        }
        // 提取出户主记录,放到列表首位
        FlowDetail.DetailLimit owner = null;
        // The owner is the first member whose name equals flowData.note.
        for (FlowDetail.DetailLimit member : members) {
            if (TextUtils.equals(member.name, flowData.note)) {
                owner = member;
                break;
            }
        }
        // The owner is always removed, and put back at index 0 only when hasLimit is false, so
        // with hasLimit the owner is not listed. expired=true drives the person icon in getView,
        // and note=false makes edit mode draw the owner's delete and limit controls as selected.
        if (owner != null) {
            members.remove(owner);
            owner.expired = true; // 显示户主标识
            owner.note = false;
            if (!this.flowData.hasLimit) {
                members.add(0, owner);
            }
        }
        // Counts flowData.limits, so the placeholder row is never counted, while the owner is
        // counted even when it is not listed.
        this.memberCountText.setText("" + this.flowData.limits.size());

        // For example, level 4 with 4 limits shows the "limit reached" text.
        if (this.flowData.limits.size() >= maxMembers) {
			this.addTipsText.setText("位转赠成员,成员数量已达上限了哦");
        } else {
            this.addTipsText.setText("位转赠成员,点击修改继续添加");
        }
        // Detaching first means the addFooterView below can never attach the footer twice.
        listView.removeFooterView(footerView);
        // Gives each member the code of the recommend whose name equals the member's name; with
        // duplicate names the last matching entry wins.
        for (RecommendBean recommend : recommends) {
            for (FlowDetail.DetailLimit limit : members) {
                if (TextUtils.equals(limit.name, recommend.name)) {
                    limit.id = recommend.code;
                }
            }
        }
        // With no limits the button reads ADD_LABEL and the footer stays detached; otherwise it
        // reads MODIFY_LABEL and the footer is attached once.
        if (this.flowData.limits.size() == 0) {
            modifyButton.setText(ADD_LABEL);
        } else {
            modifyButton.setText(MODIFY_LABEL);
            listView.addFooterView(footerView);
        }

        // When hasLimit is false, bottomView is hidden and the footer is detached again, whatever
        // the branch above did.
        if (flowData.hasLimit) {
            bottomView.setVisibility(View.VISIBLE);
        } else {
            bottomView.setVisibility(View.GONE);
            listView.removeFooterView(footerView);
        }
        this.footerTips.setVisibility(View.VISIBLE);
        this.addView.setVisibility(View.GONE);
        // Ends the refreshing state that onRefresh was serving before the list is redrawn.
        this.pullRefreshList.onRefreshComplete();
        // 刷新列表
        memberAdapter.notifyDataSetChanged();
    }

    /**
     * 初始化顶部轮播图
     *
     * @param adList 轮播资源列表
     */
    private void setupBanner(ArrayList<UsageRecord.UsageBreakdown> adList) {
        if (adList != null && adList.size() != 0) {
            bannerPager.setVisibility(View.VISIBLE);
            handler.removeCallbacks(autoScrollTask);
            List<UsageRecord.UsageBreakdown> adCache = new ArrayList<UsageRecord.UsageBreakdown>(adList);
            int startItem = 0;
            if (adCache.size() == 1) {
                // 只有一个推荐,不需要循环滚动
                bannerAdapter = new FlowBannerAdapter(adList);
                bannerPager.setAdapter(bannerAdapter);
            } else {
                // 如果推荐数小于4给它补齐
                if (adCache.size() < 4) {
                    adCache.addAll(adList);
                }
                // Because adCache's size is a multiple of adList's size, the start page maps to
                // banner 0. For example, 3 banners become 6, 500000 % 6 = 2, so the start is
                // 499998 and 499998 % 3 = 0. Starting near the middle of the 1000000 pages lets
                // the user swipe both ways.
                startItem = 500000 - 500000 % adCache.size();
                bannerAdapter = new FlowBannerAdapter(adList);
                bannerPager.setAdapter(bannerAdapter);
                bannerPager.setCurrentItem(startItem); // 初始定位
                this.startBannerAutoScroll();
            }
        } else {
            bannerPager.setVisibility(View.GONE);
        }
    }

    /**
     * 启动轮播.
     */
    final void startBannerAutoScroll() {
        handler.postDelayed(autoScrollTask, 5000);
    }

    /**
     * 进入编辑状态.
     */
    private void enterEditMode() {
        // 关闭下拉刷新功能
        pullRefreshList.setMode(PullToRefreshBase.Mode.DISABLED);
        // 隐藏刷新按钮
        refreshButton.setVisibility(View.GONE);
        // 重置全局状态
        selectedLimit = 0;
        this.setInputEnabled(true);
        // 初始化输入框和按钮状态
        limitButton.setSelected(false);
        editing = true;
        phoneInput.setText("");
        limitButton.setText("设置限额");
        
        this.footerTips.setVisibility(View.GONE);
        this.addView.setVisibility(View.VISIBLE);

        // 显示复选框
        for (FlowDetail.DetailLimit member : members) {
            member.shared = true;
            member.paid = false;
            member.canRenew = true;
        }
        // 确保footer仍然在最后
        if (TextUtils.equals(ADD_LABEL, modifyButton.getText())) {
        listView.removeFooterView(footerView);
        listView.addFooterView(footerView);
        }
        // 满员时收起
        if (flowData.limits.size() >= maxMembers) {
            listView.removeFooterView(footerView);
        }
        // 隐藏修改按钮显示完成和取消按钮
        modifyButton.setVisibility(View.GONE);
        editPanel.setVisibility(View.VISIBLE);
        memberAdapter.notifyDataSetChanged();
    }

    /**
     * 退出编辑,可以选择是否提交修改.
     */
    private void finishEditing(boolean action) {
        this.hideKeyboard();
        // 收起添加限额选择框
        limitMenu.setVisibility(View.GONE);
        if (action && editMode != MODE_NONE) {
            // 校验数据
            this.submitByMode();
        } else {
            this.resetMemberStates();
            this.refreshButton.setVisibility(View.VISIBLE);
            this.footerTips.setVisibility(View.VISIBLE);
            this.addView.setVisibility(View.GONE);
            this.modifyButton.setVisibility(View.VISIBLE);
            this.confirmTips.setVisibility(View.GONE);
            this.errorTips.setVisibility(View.GONE);
            this.editPanel.setVisibility(View.GONE);
            limitMenu.setVisibility(View.GONE);
            // Remove-then-add puts the footer back exactly once; it is detached again below when
            // there are no limits.
            listView.removeFooterView(footerView);
            listView.addFooterView(footerView);
            // 无成员时收起
            if (flowData.limits.size() == 0) {
                listView.removeFooterView(footerView);
            }
            editMode = MODE_NONE;
            clearSelection();
            memberAdapter.notifyDataSetChanged();
            // Undoes the DISABLED mode set in enterEditMode.
            pullRefreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            editing = false;
        }
    }

    /**
     * 重置所有项的编辑状态.
     */
    private void resetMemberStates() {
        for (FlowDetail.DetailLimit member : members) {
            member.shared = true;
            member.visible = true;
            member.paid = false;
            member.shareable = false;
            member.canRenew = false;
        }
    }

    /**
     * 根据当前操作模式提交相应请求.
     */
    private void submitByMode() {
        switch (editMode) {
            case MODE_ADD:
                this.submitAddMember();
                break;
            case MODE_DELETE:
                this.submitDeleteMember();
                break;
            case MODE_LIMIT:
                this.submitLimitChange();
                break;
        }
    }

    /**
     * 提交新增.
     */
    private void submitAddMember() {
        if (TextUtils.isEmpty(phoneInput.getText().toString())) {
            errorTips.setVisibility(View.VISIBLE);
            confirmTips.setVisibility(View.GONE);
            listView.setSelection(memberAdapter.getCount() + 1);
        } else if (!skipPhoneCheck && phoneInput.getText().toString().length() < 11) {
            errorTips.setVisibility(View.VISIBLE);
            confirmTips.setVisibility(View.GONE);
            listView.setSelection(memberAdapter.getCount() + 1);
        } else if (selectedLimit <= 0) {
            ToastUtils.showToast("请设置流量限额!");
        } else {
            HashMap<String, Object> jsonMap = new HashMap<String, Object>();
            jsonMap.put("mobileNumber", phoneInput.getText().toString());
            jsonMap.put("limit", selectedLimit);
            String content = CommonUtils.toJsonString(jsonMap);
            ProgressDialogHelper dialog = new ProgressDialogHelper(this);
            dialog.setMessage("正在提交...");
            dialog.setCancelable(false);
            dialog.show();
            flowDao.addMember(true, true, content, new FlowGivenCallback2(this, dialog));
        }
    }

    /**
     * 提交删除.
     */
    private void submitDeleteMember() {
        if (deleteTarget == null) {
            ToastUtils.showLongToast("操作失败!");
        } else {
            HashMap<String, Object> jsonMap = new HashMap<String, Object>();
            jsonMap.put("mobileNumber", deleteTarget.name);
            String content = CommonUtils.toJsonString(jsonMap);
            ProgressDialogHelper dialog = new ProgressDialogHelper(this);
            dialog.setMessage("正在提交...");
            dialog.setCancelable(false);
            dialog.show();
            flowDao.deleteMember(true, true, content, new MemberDeleteCallback(this, dialog));
        }
    }

    /**
     * 提交限额修改.
     */
    private void submitLimitChange() {
        if (limitTarget == null || customLimit < 0) {
            ToastUtils.showLongToast("操作失败!");
        } else {
            HashMap<String, Object> jsonMap = new HashMap<String, Object>();
            jsonMap.put("mobileNumber", limitTarget.name);
            jsonMap.put("limit", customLimit);
            String content = CommonUtils.toJsonString(jsonMap);
            ProgressDialogHelper dialog = new ProgressDialogHelper(this);
            dialog.setMessage("正在提交...");
            dialog.setCancelable(false);
            dialog.show();
            flowDao.changeLimit(true, true, content, new FlowGivenCallback2(this, dialog));
        }
    }

    /**
     * 重置所有状态到默认状态.
     */
    final void resetEditState() {
        // 恢复刷新按钮
        refreshButton.setVisibility(View.VISIBLE);
        this.footerTips.setVisibility(View.VISIBLE);
        this.addView.setVisibility(View.GONE);
        this.modifyButton.setVisibility(View.VISIBLE);
        this.confirmTips.setVisibility(View.GONE);
        this.errorTips.setVisibility(View.GONE);
        this.editPanel.setVisibility(View.GONE);
        limitMenu.setVisibility(View.GONE);
        // 转赠成员数
        this.memberCountText.setText("" + this.flowData.limits.size());
        if (this.flowData.limits.size() >= maxMembers) {
			this.addTipsText.setText("位转赠成员,成员数量已达上限了哦");
        } else {
            this.addTipsText.setText("位转赠成员,点击修改继续添加");
        }
        if (this.flowData.limits.size() == 0) {
            listView.removeFooterView(footerView); // 隐藏footer
            modifyButton.setText(ADD_LABEL);
        }
        this.resetMemberStates();
        this.clearSelection();
        editMode = MODE_NONE;
        memberAdapter.notifyDataSetChanged();
        pullRefreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        editing = false;
    }

    /**
     * 清除所有选项(包括临时缓存的)
     */
    private void clearSelection() {
        deleteTarget = null;
        limitTarget = null;
        customLimit = -1.0d;
        skipPhoneCheck = false;
    }

    /**
     * 删除,增加,更改限额Toast提示.
     */
    private void showOperationResult() {
        if (editMode == MODE_ADD) {
            ToastUtils.showLongToast("添加成员成功,24小时内生效。");
        } else if (editMode == MODE_LIMIT) {
            ToastUtils.showLongToast("更改限额成功,下月1日生效。");
        } else if (editMode == MODE_DELETE) {
            ToastUtils.showLongToast("删除成员成功,下月1日生效。");
        }
        listView.removeFooterView(footerView);
        listView.addFooterView(footerView);
    }

    /**
     * 隐藏虚拟键盘.
     */
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = this.getCurrentFocus();
        if (view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 启停文本框和手机按钮.
     */
    final void setInputEnabled(boolean enabled) {
        phoneInput.setEnabled(enabled);
        pickContactButton.setEnabled(enabled);
        editContainer.setVisibility(enabled ? View.GONE : View.VISIBLE);
    }

    /**
     * 结果回调.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == this.contactRequestCode && data != null) {
            RecommendBean bean = data.getParcelableExtra("choose_recommend");
            if (bean != null) {
                phoneInput.setText(bean.name);
                nameText.setText(bean.code);
            }
        }
    }

    @Override
    public void finish() {
        Intent data = new Intent();
        // 更新主界面流量.
        if (flowData != null) {
            data.putExtra("request_flow", flowData.used);
        }
        data.putExtra("order_state", orderState);
        setResult(RESULT_OK, data);
        super.finish();
    }

    /**
     * 为成员弹出限额选择框.
     */
    void showLimitMenu(View view) {
        final TextView target = (TextView) view;
        View contentView = LayoutInflater.from(this).inflate(R.layout.window_flow_given_limitmenu, null);
        final PopupWindow popupWindow = new PopupWindow(contentView, view.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAsDropDown(view);
        popupWindow.update();
        final View option50 = contentView.findViewById(R.id.limit_1);
        final View option100 = contentView.findViewById(R.id.limit_2);
        final View option200 = contentView.findViewById(R.id.limit_3);
        final View option1024 = contentView.findViewById(R.id.limit_4);
        // 取当前限额
        FlowDetail.DetailLimit current = (FlowDetail.DetailLimit) view.getTag();
        double limit = current.amount;
        if (customLimit > 0) {
            limit = customLimit;
        }
        option50.setEnabled(true);
        option100.setEnabled(true);
        option200.setEnabled(true);
        option1024.setEnabled(true);
        if (limit == 50) {
            option50.setEnabled(false);
        } else if (limit == 100) {
            option100.setEnabled(false);
        } else if (limit == 200) {
            option200.setEnabled(false);
        } else if (limit == 1024) {
            option1024.setEnabled(false);
        }
        option50.setOnClickListener(new Limit50ClickListener(this, option50, option100, option200, option1024, target, popupWindow,
                current));
        option100.setOnClickListener(new Limit100ClickListener(this, option50, option100, option200, option1024, target, popupWindow,
                current));
        option200.setOnClickListener(new Limit200ClickListener(this, option50, option100, option200, option1024, target, popupWindow,
                current));
        option1024.setOnClickListener(new FlowGivenClickListener(this, option50, option100, option200, option1024, target, popupWindow,
                current));
    }

    /**
     * 进入更改限额模式,为当前选择的成员加上标记,并弹出限额选择框.
     */
    void startLimitEdit(FlowDetail.DetailLimit member) {
        limitTarget = member;
        // 标记当前成员的操作状态
        for (FlowDetail.DetailLimit limit : memberAdapter.getMembers()) {
            limit.paid = true;
            limit.shared = false;
            limit.autoRenew = false;
            // 处理防止点击其他项的删除操作
            if (!limit.equals(member)) {
                limit.autoRenew = true;
                limit.paid = false;
                limit.canRenew = false;
            }
        }
        // 要求输入不可用
        this.setInputEnabled(false);
        memberAdapter.notifyDataSetChanged();
    }

    /**
     * Maps each footer option to selectedLimit and a button label: 50, 100, 200, or 1024 shown as
     * "1.00G". The error tip is swapped for the confirm tip only when the input is exactly 11
     * characters; otherwise the error tip stays as it is.
     */
    class LimitClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            String text = "";
            switch (v.getId()) {
                case R.id.limit_1:
                    text = "50.00M";
                    selectedLimit = 50;
                    break;
                case R.id.limit_2:
                    text = "100.00M";
                    selectedLimit = 100;
                    break;
                case R.id.limit_3:
                    text = "200.00M";
                    selectedLimit = 200;
                    break;
                case R.id.limit_4:
                    text = "1.00G";
                    selectedLimit = 1024;
                    break;
                default:
                    break;
            }
            limitButton.setSelected(true);
            // 选择限额后才隐藏手机号错误提示
            if (phoneInput.getText().toString().length() == 11) {
                errorTips.setVisibility(View.GONE);
                confirmTips.setVisibility(View.VISIBLE);
                listView.setSelection(memberAdapter.getCount() + 1);
            }
            limitButton.setText(text);
            limitMenu.setVisibility(View.GONE);
        }

    }

    /**
     * 顶部轮播的Adapter
     */
    class FlowBannerAdapter extends PagerAdapter {
        final FlowGivenActivity activity = FlowGivenActivity.this;


        public static final int MAX_PAGER_COUNT = 1000000;

        private LayoutInflater inflater;

        private ArrayList<UsageRecord.UsageBreakdown> banners;

        private int itemCount = MAX_PAGER_COUNT;

        public FlowBannerAdapter(ArrayList<UsageRecord.UsageBreakdown> banners) {
            inflater = LayoutInflater.from(FlowGivenActivity.this);
            this.banners = banners;
            if (this.banners.size() == 1) {
                itemCount = 1;
            }
        }

        @Override
        public int getCount() {
            return itemCount;
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            return view == obj;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        /**
         * Inflates a new page each time without reuse. The page is added to the container only
         * when banners is non-empty, and destroyItem later removes that same view. For example,
         * position 499998 with 3 banners shows banner 0.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = inflater.inflate(R.layout.pager_flow_given_item, null);
            if (banners.size() != 0) {
                position = position % banners.size();
                final UsageRecord.UsageBreakdown banner = banners.get(position);
                ImageView img = (ImageView) view.findViewById(R.id.img_tips);
                TextView text = (TextView) view.findViewById(R.id.text_tips);
                text.setText(banner.title);
                ImageLoader.getInstance().displayImage(banner.imageUrl, img, imageOptions);

                container.addView(view);
                view.setOnClickListener(new PackageLinkClickListener(this, banner));
            }
            return view;
        }
    }

    /**
     * Uses two view types. Enabled placeholder rows are inflated fresh each time, while member
     * rows reuse convertView; because getItemViewType separates the types, ListView only hands
     * back a member row for reuse.
     */
    class FlowMemberAdapter extends BaseAdapter {
        final FlowGivenActivity activity = FlowGivenActivity.this;


        ArrayList<FlowDetail.DetailLimit> members;

        private LayoutInflater inflater;

        private View.OnClickListener clickListener = new EmptyClickListener(this);

        public FlowMemberAdapter(ArrayList<FlowDetail.DetailLimit> data) {
            members = data;
            inflater = LayoutInflater.from(FlowGivenActivity.this);
        }

        public ArrayList<FlowDetail.DetailLimit> getMembers() {
            return members;
        }

        @Override
        public int getCount() {
            return members.size();
        }

        @Override
        public Object getItem(int position) {
            return members.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            FlowDetail.DetailLimit member = members.get(position);
            return member.enabled ? 1 : 0;
        }

        /**
         * Hides the data area for the owner row and hides the divider on the first row. It
         * disables the option that matches the member's amount, and shows customLimit's label on
         * the limitTarget row.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final FlowDetail.DetailLimit member = members.get(position);
            View view;
            if (getItemViewType(position) == 1) {
                // 如果是空成员显示添加按钮
                view = inflater.inflate(R.layout.flow_given_empty_item, null);
            } else {
                view = convertView == null ? inflater.inflate(R.layout.list_flow_given_item, null) : convertView;
                View divider = view.findViewById(R.id.divider_line);
                final TextView phoneText = (TextView) view.findViewById(R.id.phone_number);
                View datas = view.findViewById(R.id.right_datas_container);
                final TextView nameText = (TextView) view.findViewById(R.id.name);
                final TextView usedText = (TextView) view.findViewById(R.id.text_used);
                final TextView unitText = (TextView) view.findViewById(R.id.text_unit);
                final TextView tipsText = (TextView) view.findViewById(R.id.tips_text);
                final TextView limitText = (TextView) view.findViewById(R.id.text_limit);
                View limitContainer = view.findViewById(R.id.limit_container);
                // 隐藏户主的数据区域
                if (TextUtils.equals(member.name, flowData.note)) {
                    datas.setVisibility(View.GONE);
                } else {
                    datas.setVisibility(View.VISIBLE);
                }
                if (member.autoRenew) {
						tipsText.setText(DELETE_TIP);
                } else {
						tipsText.setText(MODIFY_TIP);
                }
                if (position == 0) {
                    divider.setVisibility(View.GONE);
                } else {
                    divider.setVisibility(View.VISIBLE);
                }
                final View option50 = view.findViewById(R.id.limit_1);
                final View option100 = view.findViewById(R.id.limit_2);
                final View option200 = view.findViewById(R.id.limit_3);
                final View option1024 = view.findViewById(R.id.limit_4);
                // 禁用当前限额对应的选项
                option50.setEnabled(true);
                option100.setEnabled(true);
                option200.setEnabled(true);
                option1024.setEnabled(true);
                if (member.amount == 50) {
                    option50.setEnabled(false);
                } else if (member.amount == 100) {
                    option100.setEnabled(false);
                } else if (member.amount == 200) {
                    option200.setEnabled(false);
                } else if (member.amount == 1024) {
                    option1024.setEnabled(false);
                }
                phoneText.setText(member.name);
                nameText.setText(member.id);
                usedText.setText(member.formatUsed());
                unitText.setText(member.getUnit());
                limitText.setText(member.formatLimit());
                // 当当前转赠成员执行设置限额时,使限额发生变化
                if (member.equals(limitTarget)) {
                    if (customLimit == 50) {
                        limitText.setText("限额50.00M");
                    } else if (customLimit == 100) {
                        limitText.setText("限额100.00M");
                    } else if (customLimit == 200) {
                        limitText.setText("限额200.00M");
                    } else if (customLimit == 1024) {
                        limitText.setText("限额1.00G");
                    }
                }
                final ImageView delete = (ImageView) view.findViewById(R.id.delete);
                View person = view.findViewById(R.id.person);
                View tips = view.findViewById(R.id.tips);
                tips.setVisibility(member.paid ? View.VISIBLE : View.GONE);
                // 显示或隐藏单个限额区域
                limitContainer.setVisibility(member.shareable ? View.VISIBLE : View.GONE);
                person.setVisibility(member.expired ? View.VISIBLE : View.INVISIBLE);
                // Listeners are set on every bind because rows are reused. A member with
                // note=false, which bindFlowData gives the owner, is forced to show its delete and
                // limit controls as selected.
                if (editing) {
                    person.setVisibility(View.INVISIBLE);
                    delete.setClickable(true);
                    delete.setSelected(!member.shared);
                    delete.setVisibility(member.visible ? View.VISIBLE : View.INVISIBLE);
                    limitText.setClickable(true);
                    limitText.setEnabled(true);
                    delete.setOnClickListener(new MemberSelectClickListener(this, member));
                    limitText.setOnClickListener(new MemberEditClickListener(this, member, limitText));
                    option50.setOnClickListener(new FlowAmount50Listener(this, option50, option100, option200, option1024));
                    option100.setOnClickListener(new FlowAmount100Listener(this, option50, option100, option200, option1024));
                    option200.setOnClickListener(new FlowAmount200Listener(this, option50, option100, option200, option1024));
                    option1024.setOnClickListener(new FlowAmount1024Listener(this, option50, option100, option200, option1024));
                    // 户主的删除和限额按钮显示为选中态
                    if (member.note == false) {
                        delete.setSelected(true);
                        limitText.setSelected(true);
                    }
                } else {
                    // Outside edit mode, delete is hidden and not clickable, and limitText is
                    // disabled, so any listeners left from edit mode cannot fire through it.
                    delete.setVisibility(View.INVISIBLE);
                    delete.setClickable(false);
                    limitText.setClickable(false);
                    limitText.setEnabled(false);
                    person.setVisibility(member.expired ? View.VISIBLE : View.INVISIBLE);
                }
            }
            return view;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (flowDao != null) {
            flowDao.clear();
        }
        handler.removeCallbacks(autoScrollTask);
    }
}
