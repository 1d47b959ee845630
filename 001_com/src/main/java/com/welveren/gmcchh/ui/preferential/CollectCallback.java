/*
 * Adapts a list-result network callback to the owning ExclusiveSpecialOptimizationFragment:
 * success results are ignored, and each error is forwarded to the fragment's handleCollectError.
 */
package com.welveren.gmcchh.ui.preferential;

import app.net.ResultCallback;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.core.beans.ExclusiveSpecialOptimizationSubBean;

import java.util.List;

class CollectCallback implements ResultCallback<List<ExclusiveSpecialOptimizationSubBean>> {
    final ExclusiveSpecialOptimizationFragment fragment;

    CollectCallback(ExclusiveSpecialOptimizationFragment fragment) {
        this.fragment = fragment;
    }

    public void onSuccess(List<ExclusiveSpecialOptimizationSubBean> result) {
    }

    public void onError(ErrorBean error) {
        this.fragment.handleCollectError(error);
    }
}
