package base;

import app.base2.BaseRequester;
import mvp.contract.MvpContract;

/**
 * MVP 界面基类：界面销毁时取消请求器的请求。
 */
public class BaseActivity4 extends BaseActivity {
    private BaseRequester requester;

    public void setRequester(BaseRequester requester) {
        this.requester = requester;
    }

    /** 重新加载数据 */
    public void reload() {
        if (this instanceof MvpContract.View2) {
            ((MvpContract.View2) this).loadData(null);
        }
    }

    @Override
    protected void onDestroy() {
        if (requester != null) {
            requester.cancel();
        }
        super.onDestroy();
    }
}
