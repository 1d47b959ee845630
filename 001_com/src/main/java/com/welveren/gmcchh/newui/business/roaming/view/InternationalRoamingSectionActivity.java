/*
 * Entry screen for international roaming: a grid of top countries in a list header, privilege
 * groups in an expandable list, a login link in the footer, and a search box. onCreate runs
 * initViews, loadData and bindListeners in that order. loadData asks RoamingHomePresenter for top
 * countries and home data, and the presenter answers through the RoamingDetailView callbacks,
 * which fill the grid, the search box and the list or show the reload panel. Taps either start
 * other screens by intent action or go back to the presenter. A SectionLoginReceiver reloads the
 * home data after a login succeeds.
 */
package com.welveren.gmcchh.newui.business.roaming.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welveren.gmcchh.R;
import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.newui.business.productdetails.data.entity.ProductDetailsBean;
import com.welveren.gmcchh.newui.business.roaming.data.entity.RoamingParticulBean;
import com.welveren.gmcchh.newui.business.roaming.data.entity.RoamingSectionQueryBean;
import com.welveren.gmcchh.newui.business.roaming.data.entity.TopCountryBean;
import com.welveren.mobile.util.IntentRouter;
import com.welveren.mobile.util.ToastUtils;
import com.welveren.gmcchh.widget.RomingSearchLayot;

import app.productdata.ProductDetailsDao;
import app.roaming.adapter.PrivilegeExpandableAdapter;
import app.roaming.adapter.TopCountryAdapter;
import app.roaming.view.RoamingDetailView;
import roaming.ui.RoamingHomePresenter;

import base.BaseActivity4;

import java.util.List;

/**
 * 国际漫游入口界面
 * 
 */
public class InternationalRoamingSectionActivity extends BaseActivity4 implements View.OnClickListener,
        AdapterView.OnItemClickListener, ExpandableListView.OnChildClickListener,
        ExpandableListView.OnGroupClickListener, RoamingDetailView
{

    private Context context;
    private GridView gr_list;
    private ExpandableListView expandableList;
    private TextView titlelabel_txt, goBackLabel_txt, txt_reloadMessage;
    private View inHeadView, sectionHeaderView, loadFailedView, pofoterView;
    /**
     * Last bean from showSectionQuery. It is null until that callback runs, and the more screen
     * receives whatever it holds at click time.
     */
    private RoamingSectionQueryBean stateInformation;
    private TopCountryAdapter topCountryAdapter;
    private PrivilegeExpandableAdapter privilegeExpandableAdapter;
    private LinearLayout txt_reload;

    /**
     * Package-private so that SectionLoginReceiver can call loadHomeData on it.
     */
    RoamingHomePresenter presenter;

    /**
     * Built with this activity when the field is initialised, before onCreate. It is registered in
     * onResume and unregistered in onDestroy.
     */
    private BroadcastReceiver loginReceiver = new SectionLoginReceiver(this);

    private RomingSearchLayot searchlayot;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_internationalroaming);
        initViews();
        loadData();
        bindListeners();

    }

    public void initViews()
    {
        context = this;
        presenter = new RoamingHomePresenter(this);
        // Starts with no data and is filled later by showPrivileges, so the list can be attached
        // at once.
        privilegeExpandableAdapter = new PrivilegeExpandableAdapter(context, null);
        inHeadView = findViewById(R.id.in_head);
        titlelabel_txt = (TextView) inHeadView.findViewById(R.id.text_header_title);
        goBackLabel_txt = (TextView) inHeadView.findViewById(R.id.text_header_back);
        expandableList = (ExpandableListView) findViewById(R.id.ELV_conner);
        loadFailedView = findViewById(R.id.in_loadFailed);
        txt_reloadMessage = (TextView) loadFailedView.findViewById(R.id.reload_message);
        txt_reload = (LinearLayout) loadFailedView.findViewById(R.id.txt_reload);
        sectionHeaderView = this.getLayoutInflater().inflate(R.layout.roaming_section_headview, null);
        pofoterView = this.getLayoutInflater().inflate(R.layout.roaming_section_footerview, null);
        gr_list = (GridView) sectionHeaderView.findViewById(R.id.gr_list);
        // No group arrow is drawn, because groups are kept expanded and group clicks are consumed
        // in onGroupClick.
        expandableList.setGroupIndicator(null);

        // Header and footer are added before setAdapter, which older list versions require. The
        // footer with the login link stays until showPrivileges removes it.
        expandableList.addHeaderView(sectionHeaderView);
        expandableList.addFooterView(pofoterView);
        expandableList.setAdapter(privilegeExpandableAdapter);
        searchlayot = (RomingSearchLayot) findViewById(R.id.rsl_search);
    }

    public void loadData()
    {
        titlelabel_txt.setText(presenter.getTitle());
        goBackLabel_txt.setText(presenter.getBackLabel());
        // Both requests start here, and their results come back only through the view callbacks
        // below.
        presenter.loadTopCountries();
        presenter.loadHomeData();
    }

    public void bindListeners()
    {
        goBackLabel_txt.setOnClickListener(this);
        gr_list.setOnItemClickListener(this);
        expandableList.setOnChildClickListener(this);
        expandableList.setOnGroupClickListener(this);
        sectionHeaderView.findViewById(R.id.ll_more).setOnClickListener(this);
        pofoterView.findViewById(R.id.tv_load).setOnClickListener(this);
        txt_reload.setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        // One intent is built up front, and only the tv_load and ll_more branches fill and send
        // it.
        Intent intent = new Intent();
        switch (v.getId())
        {
        case R.id.txt_reload:
            // Retry repeats only the home-data request and does not request the top countries
            // again.
            presenter.loadHomeData();
            break;
        case R.id.text_header_back:
            finish();
            break;
        case R.id.tv_load:
            intent.setAction("com.welveren.gmcchh.LOGIN");
            // Opens the login screen with a back label. A later LOGIN_SUCCESS broadcast makes
            // loginReceiver reload the home data.
            intent.putExtra("back_title", "返回");
            IntentRouter.getInstance().startGuardedIntent(InternationalRoamingSectionActivity.this, intent, true);

            break;
        case R.id.ll_more:
            Bundle bundle = new Bundle();
            bundle.putSerializable("stateinformation", stateInformation);
            intent.putExtras(bundle);
            intent.setAction("com.welveren.gmcchh.InternationalRoamingMoreActivity");
            IntentRouter.getInstance().startGuardedIntent(context, intent, true);
            break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // topCountryAdapter exists by the time a cell can be tapped, since the grid has no items
        // before showTopCountries sets it. The country name becomes the details screen's
        // "titletag".
        TopCountryBean topCountry = topCountryAdapter.getTopCountry(position);
        bundle.putSerializable("titletag", topCountry.getName());
        intent.putExtras(bundle);
        intent.setAction("com.welveren.gmcchh.InternationalRoamingDetailsActivity");
        IntentRouter.getInstance().startGuardedIntent(context, intent, true);
    }


    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id)
    {
        RoamingParticulBean.IndexInfo.PrivilegeInfo child = (RoamingParticulBean.IndexInfo.PrivilegeInfo) privilegeExpandableAdapter.getChild(groupPosition, childPosition);
        presenter.onPrivilegeClicked(child);

        // Returning false leaves the click unconsumed, so the list's default child-click handling
        // still runs after the presenter has handled the privilege.
        return false;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id)
    {
        // Consuming every group click stops groups from collapsing, which keeps the all-expanded
        // state set in showPrivileges.
        return true;
    }

    @Override
    public void showSectionQuery(RoamingSectionQueryBean bean)
    {
        stateInformation = bean;
        searchlayot.setData(stateInformation);
    }

    @Override
    public void showError(ErrorBean error)
    {
        // Only the reload button and the message change here. The surrounding loadFailedView is
        // shown or hidden by showLoading and hideLoading.
        txt_reload.setVisibility(View.VISIBLE);
        txt_reloadMessage.setText(error.message);
    }

    @Override
    public void showParticulars(RoamingParticulBean particul)
    {
        // The view does nothing with the particulars itself and passes them straight back to the
        // presenter.
        presenter.handleParticulars(particul);
    }


    @Override
    public void showLoadError(ErrorBean errorBean)
    {
        txt_reload.setVisibility(View.VISIBLE);
        txt_reloadMessage.setText(errorBean.message);
    }

    @Override
    public void showLoading()
    {
        // The same panel serves as both the loading view and the failure view. While loading it is
        // visible with the reload button hidden, and an error callback then reveals the button and
        // its message.
        loadFailedView.setVisibility(View.VISIBLE);
        txt_reload.setVisibility(View.GONE);
    }

    @Override
    public void hideLoading()
    {
        loadFailedView.setVisibility(View.GONE);
    }

    @Override
    public void showPrivileges(List<List<RoamingParticulBean.IndexInfo.PrivilegeInfo>> privileges)
    {
        // 加载完成
        expandableList.removeFooterView(pofoterView);
        // After the login footer is removed, the new groups are set and each index from 0 to
        // getGroupCount()-1 is expanded; with three groups, indexes 0, 1 and 2 are opened.
        privilegeExpandableAdapter.setGroups(privileges);
        for (int i = 0; i < privilegeExpandableAdapter.getGroupCount(); i++)
        {
            expandableList.expandGroup(i);
        }
    }

    @Override
    public void showTopCountries(List<TopCountryBean> topCountries)
    {
        // Each call replaces the earlier adapter, and onItemClick reads through the current one.
        topCountryAdapter = new TopCountryAdapter(context, topCountries);
        gr_list.setAdapter(topCountryAdapter);
    }

    @Override
    public void showSummary(ProductDetailsDao summary)
    {
        registerDao(summary);
    }

    @Override
    public void showEmpty()
    {
        dismissLoading();
    }

    @Override
    public void showProductDetails(ProductDetailsBean productDetailsBean)
    {
        Intent intent = new Intent("com.welveren.gmcchh.ProductDetailsActivity");
        intent.putExtra("back_title", "返回");
        intent.putExtra("product_area_optimization_detail_bean_key", productDetailsBean);
        IntentRouter.getInstance().startGuardedIntent(InternationalRoamingSectionActivity.this, intent, true);
    }

    @Override
    public void showMessage(String message)
    {
        // The presenter builds the dialog and needs this context to show it.
        presenter.showServiceDialog(context, message);
    }

    @Override
    public void showTip(String message)
    {
        ToastUtils.showToast(message);
    }

    @Override
    public void hideEmpty()
    {
        // Opens the online service screen with the string "-1" as requestCode and a back label.
        Intent intent = new Intent("com.welveren.gmcchh.ONLINE_SERVICE_ACTIVITY");
        intent.putExtra("requestCode", "-1");
        intent.putExtra("back_title", "返回");
        IntentRouter.getInstance().startGuardedIntent(InternationalRoamingSectionActivity.this, intent, true);
    }

    @Override
    protected void onDestroy()
    {
        // The pending presenter request is cancelled and the receiver unregistered before
        // super.onDestroy runs.
        presenter.cancelRequest();
        unregisterReceiver(loginReceiver);
        super.onDestroy();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // 监听登录成功action
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.welveren.gmcchh.LOGIN_SUCCESS");
        // loginReceiver listens only for LOGIN_SUCCESS and stays registered until onDestroy
        // unregisters it.
        registerReceiver(loginReceiver, filter);
    }

}
