package app.calleren.presenter;

import com.welveren.gmcchh.newui.query.calleren.data.entity.CalleRenBean;

/**
 * Applies a loaded flow bean on the handler's thread. After that, if the load was forced (the
 * callback's hideLoadingOnError holds loadFlow's forceRefresh), it ends the list's pull-to-refresh;
 * the flows just shown stay.
 */
class CalleRenPostTask implements Runnable {
    final CalleRenLoadCallback callback;
    final CalleRenBean bean;

    CalleRenPostTask(CalleRenLoadCallback callback, CalleRenBean bean){
        this.callback = callback;
        this.bean = bean;
    }

    @Override
    public void run() {
        // A null bean is passed through, and applyFlowBean ignores it.
        callback.presenter.applyFlowBean(bean);
        if(callback.hideLoadingOnError){
            callback.presenter.view.completeRefresh();
        }
    }
}
