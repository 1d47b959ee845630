package app.web.contract;

/**
 * Set-up steps of a screen: read its data, set up its views, create its presenter and query the
 * customer service.
 */
public interface WebLoadingListener {

    public void initData();

    public void initViews();

    public void initPresenter();

    public void queryCustomer();
}
