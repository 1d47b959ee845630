package base;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.welveren.gmcchh.core.daos.BaseDao;
import com.welveren.gmcchh.widget.ProgressDialogHelper;

import app.base2.BaseRequester;

import java.util.ArrayList;
import java.util.List;

import mvp.contract.MvpContract;

/**
 * Fragment 基类：加载对话框，销毁时取消登记的请求。
 */
public class BaseFragment extends Fragment {
    public ProgressDialogHelper progressDialog;
    private final List<BaseDao> daos = new ArrayList<BaseDao>();
    private BaseRequester requester;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        progressDialog = new ProgressDialogHelper(getActivity());
    }

    /** 取消该请求之前未完成的任务并登记，销毁时一并取消 */
    public void registerDao(BaseDao dao) {
        dao.clear();
        if (!daos.contains(dao)) {
            daos.add(dao);
        }
    }

    public void dismissLoading() {
        progressDialog.dismiss();
    }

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
    public void onDestroy() {
        for (BaseDao dao : daos) {
            dao.clear();
        }
        daos.clear();
        if (requester != null) {
            requester.cancel();
        }
        progressDialog.dismiss();
        super.onDestroy();
    }
}
