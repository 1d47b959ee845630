/*
 * Defines the view, presenter and model roles for the MVP bases. A presenter is bound to a view
 * through attachView, started with start, and released with detachView.
 */
package mvp.contract;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import app.base2.BaseRequester;

public interface MvpContract {

    /**
     * The base activity and fragment call these setup hooks in the order initData, initView,
     * initListeners, loadData. refresh is for loading again later.
     */
    interface View2 {

        /**
         * 初始化视图
         *
         * @param savedInstanceState
         */
        void initView(Bundle savedInstanceState);

        /**
         * 初始化加载数据
         *
         * @param savedInstanceState
         */
        void initData(Bundle savedInstanceState, Intent intent);

        void setRequester(@Nullable BaseRequester requester);

        /**
         * listeners
         *
         * @param savedInstanceState
         */
        void initListeners(Bundle savedInstanceState);

        void loadData(Bundle savedInstanceState);

        /**
         * refresh
         */
        void refresh();

    }

    interface Presenter<V extends View2> {

        /**
         * attachView
         *
         * @param view
         */
        void attachView(V view);

        /**
         * detachView
         */
        void detachView();

        /**
         * start
         */
        void start();
    }

    interface Model {
    }
}
