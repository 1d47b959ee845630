package app.web.contract;

/**
 * Switches a page between its loading, error and empty displays.
 */
public interface WebLoadingListener {

    public void initData();

    public void hideLoading();

    public void showError();

    public void showEmpty();
}
