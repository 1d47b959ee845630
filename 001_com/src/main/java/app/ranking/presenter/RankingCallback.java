/*
 * Receives the ranking request result. It tags the result with whether it was a load-more request,
 * then hands it to the presenter. Successes go to rankingHandler and errors to errorHandler, where
 * the view is updated.
 */
package app.ranking.presenter;

import android.os.Bundle;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.newui.other.ragp.data.entity.RankingBean;
import app.net.ResultCallback;

class RankingCallback implements ResultCallback<RankingBean> {

    final RankingPresenterImpl presenter;

    final boolean isLoadMore;

    Bundle bundle;

    RankingCallback(RankingPresenterImpl presenter, boolean isLoadMore) {
        this.presenter = presenter;
        this.isLoadMore = isLoadMore;
        bundle = new Bundle();
    }

    @Override
    public void onSuccess(RankingBean rankingBean) {

        // The key must match the one both handlers read. The flag travels in the bundle so the
        // handler can choose between first-load and load-more handling.
        bundle.putBoolean("bundleKeyIsLoadMore", isLoadMore);
        presenter.sendMessage(rankingBean, bundle, presenter.rankingHandler);
    }

    @Override
    public void onError(ErrorBean errorBean) {

        // The same bundle carries the flag on the error path, so a failed load-more can step the
        // page offset back.
        bundle.putBoolean("bundleKeyIsLoadMore", isLoadMore);
        presenter.sendMessage(errorBean, bundle, presenter.errorHandler);
    }
}
