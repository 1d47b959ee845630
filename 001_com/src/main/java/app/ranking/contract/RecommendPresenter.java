/*
 * Presenter contract for the recommend screen, releasable through Releasable.
 */
package app.ranking.contract;

public interface RecommendPresenter extends Releasable {

    void showToast(String msg);

    void share();

    void loadPrizes(boolean refresh);

    public String getShareCode();

    public String getQrcodeUrl();
}
