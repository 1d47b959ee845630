package app.ranking.contract;

/**
 * Extends Releasable, so implementers must also provide release().
 */
public interface RecommendPresenter extends Releasable {

    void showToast(String msg);

    void showProgress();

    void setInviteButtonVisible(boolean visible);

    public String getPhoneNumber();

    public String getInviteCode();
}
