package com.welveren.gmcchh.ui.store;

import android.widget.ListView;

import adapter.ModifyStoreListAdapter;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.core.beans.MobileBean;
import com.welveren.gmcchh.thirdparty.pulltorefresh.PullToRefreshBase;
import com.welveren.gmcchh.thirdparty.pulltorefresh.PullToRefreshListView;
import com.welveren.mobile.util.CommonUtils;
import com.welveren.mobile.util.ToastUtils;

import java.util.List;

import app.net.ResultCallback;

/**
 * 优惠购机一页（0猜你喜欢、1热机精选、2新品）的下拉刷新与加载更多：
 * 关键字为 城市编码#KP#页类型(1-3)#KP#起始位置#KP#10，第一次刷新可用缓存
 */
class ModifyStorePageListener implements PullToRefreshBase.OnRefreshListener<ListView>,
        PullToRefreshBase.OnLastItemVisibleListener, android.view.View.OnClickListener {
    final MobileStreModifyActivity activity;
    final int page;

    ModifyStorePageListener(MobileStreModifyActivity activity, int page) {
        this.activity = activity;
        this.page = page;
    }

    PullToRefreshListView listView() {
        return page == 0 ? activity.firstListView : page == 1 ? activity.secondListView : activity.thirdListView;
    }

    ModifyStoreListAdapter adapter() {
        return page == 0 ? activity.firstAdapter : page == 1 ? activity.secondAdapter : activity.thirdAdapter;
    }

    private boolean takeUseCache() {
        boolean useCache = page == 0 ? activity.firstUseCache : page == 1 ? activity.secondUseCache : activity.thirdUseCache;
        if (page == 0) {
            activity.firstUseCache = false;
        } else if (page == 1) {
            activity.secondUseCache = false;
        } else {
            activity.thirdUseCache = false;
        }
        return useCache;
    }

    private String keyWord(int index) {
        return CommonUtils.nameToCode(activity.cityName) + "#KP#" + (page + 1) + "#KP#" + index + "#KP#10";
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.keyWord = keyWord(0);
        activity.storeDao.queryMobiles(takeUseCache(), activity.keyWord, new ResultCallback<List<MobileBean>>() {
            @Override
            public void onSuccess(List<MobileBean> result) {
                adapter().setMobiles(result);
                listView().onRefreshComplete();
            }

            @Override
            public void onError(ErrorBean error) {
                listView().onRefreshComplete();
                ToastUtils.showToast(activity, error.message);
            }
        });
    }

    @Override
    public void onLastItemVisible() {
        activity.extraKeyWord = keyWord(adapter().getCount());
        activity.storeDao.queryMobiles(false, activity.extraKeyWord, new ResultCallback<List<MobileBean>>() {
            @Override
            public void onSuccess(List<MobileBean> result) {
                adapter().addMobiles(result);
            }

            @Override
            public void onError(ErrorBean error) {
                ToastUtils.showToast(activity, error.message);
            }
        });
    }

    /** 切换到本页，本页还没有数据时刷新 */
    @Override
    public void onClick(android.view.View v) {
        activity.selectedIndex = page;
        activity.viewPager.setCurrentItem(page);
        activity.guessYouLikeTab.setSelected(page == 0);
        activity.hotPhoneTab.setSelected(page == 1);
        activity.newPhoneTab.setSelected(page == 2);
        if (adapter().getCount() == 0) {
            listView().setRefreshing(true);
        }
    }
}
