/*
 * View contract for a ranking screen. It covers loading and retry indicators, plain or styled
 * text, empty and network-error states, and a rank list that is either shown whole or appended to.
 */
package ui.callback;

import android.text.SpannableString;

import com.welveren.gmcchh.newui.other.ragp.data.entity.RankingBean;

import java.util.List;

/**
 * <p>排行榜</p>
 */
public interface RankingView extends BaseCallback{

    void showLoading();

    void hideLoading();

    void showText(String text);

    void showSpannableText(SpannableString spannableString);

    void showRankList(List<RankingBean.RankListBean> rankList);

    void appendRankList(List<RankingBean.RankListBean> rankList);

    void showNetworkError();

    void showEmpty();

    void showRetry();

    void hideRetry();

}
