package com.welveren.gmcchh.ui.home;

import android.view.View;

/**
 * 删除一个已选被推荐人，列表为空时显示提示
 */
class RecommendRemoveClickListener implements View.OnClickListener {

    final ShareRecommendActivity activity;
    final View itemView;
    final ShareRecommendActivity.Recommend recommend;

    RecommendRemoveClickListener(ShareRecommendActivity activity, View itemView, ShareRecommendActivity.Recommend recommend) {
        this.activity = activity;
        this.itemView = itemView;
        this.recommend = recommend;
    }

    @Override
    public void onClick(View v) {
        activity.selectedRecommends.remove(recommend);
        activity.recommendContainer.removeView(itemView);
        if (activity.recommendContainer.getChildCount() == 0) {
            activity.updateEmptyState(true, activity.shareText);
        }
    }
}
