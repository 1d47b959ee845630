package app.ranking.contract;

/**
 * 排行榜/ 推荐我的用户列表
 * <p/>
 * view uses {@link ui.callback.RankingView}
 */
public interface RankingPresenter extends Releasable {

    /**
     * 获取排行列表数据
     *
     * @param isLoadMore true 加载更多
     * @param loginName
     */
    void loadRanking(boolean isLoadMore, String loginName);
}
