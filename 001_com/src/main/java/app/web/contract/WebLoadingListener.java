package app.web.contract;

/**
 * Switches a page between its loading, error and empty displays.
 */
public interface WebLoadingListener {

    public void initData();

    public void initViews();

    public void initPresenter();

    public void queryCustomer();
}
