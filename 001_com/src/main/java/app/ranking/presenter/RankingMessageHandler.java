/*
 * Applies a ranking result to the view on the handler's thread. It sorts the entries ascending,
 * then either appends a further page or, on a first load, shows the user's own rank as styled text
 * with the list. A null result changes nothing at all.
 */
package app.ranking.presenter;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import com.welveren.gmcchh.newui.other.ragp.data.entity.RankingBean;
import com.welveren.mobile.util.DensityUtils;

class RankingMessageHandler extends Handler {
    final RankingPresenterImpl presenter;

    RankingMessageHandler(RankingPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void handleMessage(Message msg) {

        RankingBean rankingBean = (RankingBean) msg.obj;

        // With a null result the loading and retry calls below are also skipped.
        if (rankingBean != null) {

            // 按照升序排序
            rankingBean.sortItemsByAsc();

            // Load-more path: an empty page hides retry; any other page, including a null list, is
            // appended.
            if (msg.getData().getBoolean("bundleKeyIsLoadMore")) {//加载更多

                // 如果列表没有数据了
                if ((rankingBean.rankList != null) && (rankingBean.rankList.size() == 0)) {
                    presenter.view.hideRetry();
                } else {
                    presenter.view.appendRankList(rankingBean.rankList);
                }

            } else {

                // A first load with the own rank set shows the empty state, the highlighted rank
                // sentence and the list.
                if (rankingBean.ranking != null) {//自己的排名
                    presenter.view.showEmpty();

                    // Example: ranking 12 and beatRate 90 give "您暂居第12，击败90用户". The spans then
                    // cover [4,6) for "12" in size and colour and [9,11) for "90" in colour.
                    String showText = "您暂居第" + rankingBean.ranking + "，击败" + rankingBean.beatRate + "用户";
                    SpannableString showSpannable = new SpannableString(showText);
                    //大小
                    showSpannable.setSpan(new AbsoluteSizeSpan(DensityUtils.sp2px(presenter.context, 23.0F)), "您暂居第".length(), ("您暂居第" + rankingBean.ranking).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    //颜色
                    showSpannable.setSpan(new ForegroundColorSpan(Color.parseColor("#FF4830")), "您暂居第".length(), ("您暂居第" + rankingBean.ranking).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    showSpannable.setSpan(new ForegroundColorSpan(Color.parseColor("#FF4830")), ("您暂居第" + rankingBean.ranking + "，击败").length(), ("您暂居第" + rankingBean.ranking + "，击败" + rankingBean.beatRate).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    presenter.view.showSpannableText(showSpannable);

                    presenter.view.showRankList(rankingBean.rankList);
                } else {
                    // Without an own rank only showLoading is called, and hideLoading follows
                    // below.
                    presenter.view.showLoading();
                }
            }

            // Reached for every non-null result, on both the first-load and load-more paths.
            presenter.view.hideLoading();
            presenter.view.showRetry();
        }
    }
}
