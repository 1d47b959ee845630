/*
 * Loads the ranking list in pages for RankingView. loadRanking moves a 1-based offset and starts
 * the request with a RankingCallback. The callback posts results to rankingHandler or
 * errorHandler, which read and adjust view, context, page and pageSize here. release cancels the
 * request and drops queued messages.
 */
package app.ranking.presenter;

import android.content.Context;
import android.os.Handler;

import com.welveren.mobile.util.LogUtils;
import app.ranking.contract.RankingPresenter;
import service.RankingService;
import ui.callback.RankingView;

/**
 * 排行榜/ 推荐我的用户列表
 * <p/>
 * view uses {@link RankingView}
 */
public class RankingPresenterImpl extends BaseMessenger implements RankingPresenter {

    private static final String KEY_IS_LOAD_MORE = "bundleKeyIsLoadMore";

    private static final String TAG = LogUtils.getTagFor(RankingPresenterImpl.class);

    RankingView view;

    Context context;

    // 第一页：1
    // 第二页：21
    // 第三页：41
    // ……
    int page = 1;

    // pageSize 默认为 20
    int pageSize = 20;

    private RankingService rankingApi;

    public RankingPresenterImpl(Context context, RankingView view) {
        this.view = view;
        this.context = context;
    }

    @Override
    public void loadRanking(boolean isLoadMore, String loginName) {

        if (rankingApi == null) {
            rankingApi = new RankingService();
        }

        // 弟一页应该是 page = 1
        if (isLoadMore) {
            // Load-more advances the offset by pageSize, 1 → 21 → 41. A refresh resets it to 1,
            // and a failed load-more steps it back.
            page += pageSize;
        } else {
            page = 1;
        }
        // Offset and size are sent as decimal strings, for example "21" and "20".
        rankingApi.requestRanking(loginName, page + "", pageSize + "", new RankingCallback(this, isLoadMore));
    }

    @Override
    public void release() {
        if (rankingApi != null) {
            rankingApi.cancel();
        }
        // Clearing queued messages keeps handlers from touching the view after release.
        rankingHandler.removeCallbacksAndMessages(null);
        errorHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Built at field initialisation with the no-argument Handler constructor, so they bind to the
     * Looper of the thread that constructs the presenter.
     */
    Handler rankingHandler = new RankingMessageHandler(this);

    Handler errorHandler = new ErrorMessageHandler(this);

}
