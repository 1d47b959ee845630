/*
 * Shows a product's detail sections in an ExpandableListView, with a footer checkbox the user
 * ticks to agree before handling. Data arrives by broadcast: BusinessDetailsReceiver calls
 * setGroups, which rebuilds the adapter with introduction sections collapsed to their header and
 * removes the footer. A later "addfootview" broadcast puts the footer back. The agreement state
 * reaches the activity as a "canHandle" or "nothandle" broadcast through mContext, which onAttach
 * sets before onCreateView runs.
 */
package com.welveren.gmcchh.newui.business.productdetails.view;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.BaseFragment;
import app.productview.ProductDetailsExpandableAdapter;
import com.welveren.gmcchh.R;
import com.welveren.gmcchh.newui.business.productdetails.data.entity.DetailsBean;
import com.calnenix.mobile.analytics.CalnenixDC;

import java.util.ArrayList;
import java.util.List;

/**
 * @Title: BusinessDetailsFragment
 * @Description: 业务详情
 */
public class BusinessDetailsFragment extends BaseFragment implements ProductDetailsExpandableAdapter.ItemClickListener {

    /**
     * Each inner list is one section whose element 0 is its header; in a section with an
     * introducing header, the remaining items move in and out of introduce. Every inner list must
     * be non-empty, because the loops call get(0).
     */
    private List<List<DetailsBean>> groups;
    private ExpandableListView mExpand;
    private ProductDetailsExpandableAdapter adapter;
    /**
     * Child items of all introducing sections, held here while the sections are trimmed to their
     * headers.
     */
    private List<DetailsBean> introduce;
    /**
     * True while the footer is attached; it stops addFooterView from attaching a second one.
     */
    private boolean added;
    private Context mContext;
    String mproductname;

    public BusinessDetailsFragment() {
        super();
        groups = new ArrayList<>();
        introduce = new ArrayList<>();
    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.business_details_fragment, null);
        mExpand = (ExpandableListView) view.findViewById(R.id.ev_details);
        mExpand.setGroupIndicator(null);
        addFooterView();
        registerBroadcastReceiver();
        return view;
    }

    private void registerBroadcastReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.welveren.gmcchh.BusinessDetailsFragment");
        intentFilter.addAction("com.welveren.gmcchh.removefooterview");
        intentFilter.addAction("business_confirmname");
        intentFilter.addAction("com.welveren.gmcchh.addfootview");
        getActivity().registerReceiver(receiver, intentFilter);

    }

    private BroadcastReceiver receiver = new BusinessDetailsReceiver(
            BusinessDetailsFragment.this);

    /**
     * Order matters: introduce must be collected before removeIntroduce trims the sections, or the
     * hidden items are lost. The adapter is then rebuilt on the trimmed data and the footer is
     * removed, which also resets the agreement to unchecked.
     */
    void setGroups(List<List<DetailsBean>> groups) {
        if (this.groups.size() != 0) {
            this.groups.clear();
        }
        this.groups.addAll(groups);
        collectIntroduce();
        removeIntroduce();
        createAdapter();
        removeFooterView();
        refreshAgreement();
    }

    @Override
    public void onDestroy() {
        getActivity().unregisterReceiver(receiver);
        super.onDestroy();
    }

    /**
     * Does not call the superclass, so nothing is written into outState here.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onItemClick(View v) {
        if (adapter.isExpanded()) {
            removeIntroduce();
            adapter.updateData(groups, false);
            mExpand.setSelectedGroup(0);
        } else {
            appendIntroduce();
            adapter.updateData(groups, true);
        }
    }

    /**
     * Example: introducing sections with 3 and 2 items after their headers give introduce 5 items;
     * appendIntroduce later adds this merged list back.
     */
    private void collectIntroduce() {
        introduce.clear();
        for (int i = 0; i < groups.size(); i++) {
            if (groups.get(i).get(0).isIntroduce()) {
                List<DetailsBean> des = groups.get(i);
                int size = des.size();
                for (int j = 1; j < size; j++) {
                    introduce.add(des.get(j));
                }
            }
        }
    }

    private void removeIntroduce() {
        for (int i = 0; i < groups.size(); i++) {
            if (groups.get(i).get(0).isIntroduce()) {
                List<DetailsBean> des = groups.get(i);
                // Removes from the end down to index 1, so a removal does not shift the indexes
                // still to visit, and the header stays.
                for (int j = des.size() - 1; j >= 1; j--) {
                    des.remove(j);
                }
            }
        }
    }

    private void appendIntroduce() {
        for (int i = 0; i < groups.size(); i++) {
            if (groups.get(i).get(0).isIntroduce()) {
                // Every introducing section receives the whole merged list, so with two such
                // sections each one gets the items of both.
                groups.get(i).addAll(introduce);
            }
        }
    }

    private void createAdapter() {
        adapter = new ProductDetailsExpandableAdapter(groups, getActivity(),
                this, false);
        mExpand.setAdapter(adapter);
        expandGroups(adapter.getGroupCount());
    }

    private View footerView;
    private ImageView checkBox;
    private boolean agreed;
    String confirmName;

    /**
     * Runs once per attach. It inflates the footer and takes its text from confirmName, which is
     * read only here, so a confirm name received later shows at the next attach. It then rebuilds
     * the adapter and starts unchecked.
     */
    final void addFooterView() {
        if (!added) {
            added = true;
            footerView = getActivity().getLayoutInflater().inflate(
                    R.layout.prodoct_footer_view, null);

            mExpand.addFooterView(footerView);

            checkBox = (ImageView) footerView.findViewById(R.id.iv_CheckBox);

            RelativeLayout rlTxtCheckBox = (RelativeLayout) footerView.findViewById(R.id.rl_CheckBox);
            checkBox.setImageResource(R.drawable.product_details_no_reading);
            TextView agreeView = (TextView) footerView.findViewById(R.id.tv_agreeRead);
            if (confirmName != null && !TextUtils.isEmpty(confirmName)) {
                agreeView.setText(confirmName);

            } else {
                agreeView.setText("我已阅读并了解《业务详情》");
            }

            rlTxtCheckBox.setOnClickListener(new AgreeClickListener(this));

            createAdapter();
            agreed = false;
            refreshAgreement();

        }
    }

    /**
     * Flips agreed and mirrors it in the checkbox icon, in a broadcast for the activity's button
     * and in an analytics event.
     */
    public void toggleAgreement() {
        if (!agreed) {
            checkBox.setImageResource(R.drawable.product_details_reading);
            agreed = true;
            mContext.sendBroadcast(new Intent("canHandle"));
            CalnenixDC.dcTrack("我已阅读并了解-已勾选", new String[]{"WT.pagetitle", mproductname, "WT.ev", "click", "WT.sys", "button"});
        } else {
            checkBox.setImageResource(R.drawable.product_details_no_reading);
            agreed = false;
            mContext.sendBroadcast(new Intent("nothandle"));
            CalnenixDC.dcTrack("我已阅读并了解-未已勾选", new String[]{"WT.pagetitle", mproductname, "WT.ev", "click", "WT.sys", "button"});
        }
    }

    /**
     * Clears added and agreed so the next addFooterView rebuilds the footer unchecked; the refresh
     * then broadcasts "nothandle".
     */
    final void removeFooterView() {
        mExpand.removeFooterView(footerView);
        added = false;
        agreed = false;
        refreshAgreement();
    }

    private void expandGroups(int groupCount) {
        int index = 0;
        // Expands at most the first two groups: with 5 groups it expands 0 and 1, with 1 group
        // only 0, and with 0 groups none.
        int len = groupCount >= 2 ? 2 : groupCount;
        while (index < len) {
            mExpand.expandGroup(index);
            index++;
        }
    }

    // 刷新同意服务协议单选框图标
    private void refreshAgreement() {
        // Sends the broadcast even when the state did not change, so after a refresh the
        // activity's button matches agreed.
        if (agreed) {
            checkBox.setImageResource(R.drawable.product_details_reading);
            mContext.sendBroadcast(new Intent("canHandle"));
        } else {
            checkBox.setImageResource(R.drawable.product_details_no_reading);
            mContext.sendBroadcast(new Intent("nothandle"));
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

}
