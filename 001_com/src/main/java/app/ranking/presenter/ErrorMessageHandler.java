package app.ranking.presenter;

import android.os.Handler;
import android.os.Message;

import com.welveren.gmcchh.core.beans.ErrorBean;

class ErrorMessageHandler extends Handler {
    final RankingPresenterImpl presenter;

    ErrorMessageHandler(RankingPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void handleMessage(Message msg) {
        ErrorBean errorBean = (ErrorBean) msg.obj;
        boolean isLoadMore = msg.getData().getBoolean("bundleKeyIsLoadMore");
        // A failed first load shows the error text ("null" if message is null); a failed load-more
        // only hides the loading indicator and steps back to the last loaded offset, which it did
        // not consume.
        if (!isLoadMore) {
            presenter.view.showText(errorBean.message + "");
        } else {
            presenter.page -= presenter.pageSize;
            presenter.view.hideLoading();
        }
    }
}
