package base;

import android.os.Bundle;
import android.view.View;
import android.support.v4.app.FragmentActivity;

import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.gmcchh.R;
import com.welveren.gmcchh.core.daos.BaseDao;
import com.welveren.gmcchh.widget.ProgressDialogHelper;
import com.welveren.mobile.util.ShareManager;
import com.trello.rxlifecycle.LifecycleTransformer;
import com.trello.rxlifecycle.RxLifecycle;

import java.util.ArrayList;
import java.util.List;

import me.imid.swipebacklayout.lib.SwipeBackLayout;
import rx.subjects.BehaviorSubject;

/**
 * 界面基类：右滑返回、加载对话框、页面编码，退出时取消登记的请求。
 */
public class BaseActivity extends FragmentActivity {
    /** 页面功能编码 GMCCAPP_xxx_xxx，分享时使用 */
    public String pageCode;
    public ProgressDialogHelper progressDialog;
    private final List<BaseDao> daos = new ArrayList<BaseDao>();
    private SwipeBackLayout swipeBackLayout;
    private final BehaviorSubject<Boolean> destroyed = BehaviorSubject.create();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GmcchhApplication.getInstance().addActivity(this);
        progressDialog = new ProgressDialogHelper(this);
        swipeBackLayout = new SwipeBackLayout(this);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        swipeBackLayout.attachToActivity(this);
        // 标题栏的分享按钮
        View share = findViewById(R.id.rl_top_Share);
        if (share != null && !share.hasOnClickListeners()) {
            share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onShareClick();
                }
            });
        }
    }

    public SwipeBackLayout getSwipeBackLayout() {
        return swipeBackLayout;
    }

    /** 开关右滑返回 */
    public void setGestureEnabled(boolean enabled) {
        swipeBackLayout.setEnableGesture(enabled);
    }

    /** 取消该请求之前未完成的任务并登记，界面销毁时一并取消 */
    public void registerDao(BaseDao dao) {
        if (dao == null) {
            return;
        }
        dao.clear();
        if (!daos.contains(dao)) {
            daos.add(dao);
        }
    }

    /** 登记请求并显示加载框 */
    public void showLoadingDialog(BaseDao dao) {
        registerDao(dao);
        progressDialog.show();
    }

    public void dismissLoading() {
        progressDialog.dismiss();
    }

    /** 请求流随界面销毁而结束 */
    public <T> LifecycleTransformer<T> bindToLifecycle() {
        return RxLifecycle.bind(destroyed);
    }

    /** 页面恢复时调用的钩子，基类不做处理 */
    public void refreshState(boolean first, boolean second) {
    }

    /** 分享按钮 */
    protected void onShareClick() {
        handleFuncCode();
    }

    /** 默认按页面编码分享 */
    protected void handleFuncCode() {
        ShareManager.getInstance().shareFromFuncCode(this, pageCode);
    }

    /** 取消登记的请求 */
    protected void cleanUp() {
        for (BaseDao dao : daos) {
            dao.clear();
        }
        daos.clear();
    }

    @Override
    protected void onDestroy() {
        cleanUp();
        progressDialog.dismiss();
        GmcchhApplication.getInstance().removeActivity(this);
        destroyed.onNext(true);
        super.onDestroy();
    }
}
