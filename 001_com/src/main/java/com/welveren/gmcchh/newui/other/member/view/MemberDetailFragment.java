/*
 * Shows the member's level and privilege list inside a pull-to-refresh list, with the level text
 * and progress bar in a header view. MemberMainActivity calls renderMemberInfo after its first
 * query; later refreshes go from onRefresh through the presenter's loadMemberInfo, and the replies
 * onMemberInfo and onError both end the refresh and clear the loading flag. While rendering, the
 * level is handed to the presenter, and the callbacks onCount and onRatio set the level label's
 * gravity and the bar's progress.
 */
package com.welveren.gmcchh.newui.other.member.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.gmcchh.R;
import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.newui.other.member.data.entity.GetMerberInfoResponseBean;
import com.welveren.gmcchh.newui.other.member.data.entity.MemberInforBean;
import com.welveren.gmcchh.thirdparty.pulltorefresh.PullToRefreshBase;
import com.welveren.gmcchh.thirdparty.pulltorefresh.PullToRefreshListView;
import com.welveren.gmcchh.widget.RoundCornerProgressBar;

import base.BaseFragment;
import callback2.ValueCallback2;
import member.adapter.PrivilegeAdapter;
import member.presenter.MemberPresenter;
import member.view.MemberView;

public class MemberDetailFragment extends BaseFragment implements AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener<ListView>, ValueCallback2 {
    public PullToRefreshListView listView;
    public RoundCornerProgressBar progressBar;
    public TextView levelDescView;
    public TextView levelView;

    private MemberView presenter;
    /**
     * Guards onRefresh so a pull while a load is pending starts no second request; onMemberInfo
     * and onError both clear it.
     */
    private boolean loading = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with the application context and no parent, so the container's layout params
        // are not applied; the framework attaches the returned view.
        View view = LayoutInflater.from(GmcchhApplication.getInstance()).inflate(R.layout.fragment_member_detail_layout, null);
        initViews(view);
        bindListeners();
        initPresenter();
        return view;
    }

    private void initViews(View view) {
        listView = (PullToRefreshListView) view.findViewById(R.id.lv_memberPrivilege);
        View headView = LayoutInflater.from(GmcchhApplication.getInstance()).inflate(R.layout.component_head_view_of_merber_detail, null);
        progressBar = (RoundCornerProgressBar) headView.findViewById(R.id.rcrb_memberGradeRoundBar);
        levelDescView = (TextView) headView.findViewById(R.id.tv_memberLevelDes);
        levelView = (TextView) headView.findViewById(R.id.tv_memberLevel);
        View footView = LayoutInflater.from(GmcchhApplication.getInstance()).inflate(R.layout.component_foot_view_of_merber_detail, null);
        // Header and footer are added here, before renderMemberInfo ever sets an adapter on the
        // list.
        listView.getRefreshableView().addHeaderView(headView);
        listView.getRefreshableView().addFooterView(footView);
    }

    public void bindListeners() {
        listView.setOnItemClickListener(this);
        listView.setOnRefreshListener(this);
    }

    private void initPresenter() {
        presenter = new MemberPresenter(this);
    }

    @Override
    public void onMemberInfo(GetMerberInfoResponseBean response) {
        listView.onRefreshComplete();
        loading = false;
        renderMemberInfo(response);
    }

    @Override
    public void onError(ErrorBean bean) {
        loading = false;
        listView.onRefreshComplete();
    }

    public void renderMemberInfo(GetMerberInfoResponseBean response) {
        if (listView == null) initViews(getView());
        if (response != null) {
            final MemberInforBean bean = response.getMemberObj();
            if (bean != null) {
                // The level goes to the presenter first, then the header text and a new adapter
                // for the privileges; a null response or null memberObj leaves the current display
                // as it was.
                presenter.onLevelChanged(bean.getMemberLevel());
                levelDescView.setText(bean.getMemberDesc());
                levelView.setText(bean.getLevelName());
                // A fresh adapter is set on every render, replacing the previous list content.
                listView.setAdapter(new PrivilegeAdapter(getActivity(), bean.getPrivilege()));
            }
        }
    }

    @Override
    public void onCount(int gravity) {
        // Assumes levelView's parent is a LinearLayout, since its params are cast to
        // LinearLayout.LayoutParams; the gravity places the label inside that parent.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) levelView.getLayoutParams();
        layoutParams.gravity = gravity;
        levelView.setLayoutParams(layoutParams);
    }

    @Override
    public void onRatio(float value) {
        progressBar.setProgress(value);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position and id are not passed on; the presenter gets only the activity and the clicked
        // row view.
        presenter.openPrivilege(getActivity(), view);
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // Example: two quick pulls; the first sets loading and calls loadMemberInfo, the second
        // finds loading true and does nothing until a reply arrives.
        if (!loading) {
            loading = true;
            presenter.loadMemberInfo();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is made in onCreateView, so it is set here whenever the fragment created
        // its view.
        presenter.release();
    }
}
