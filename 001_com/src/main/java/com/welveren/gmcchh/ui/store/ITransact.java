package com.welveren.gmcchh.ui.store;

/**
 * 子产品列表中"办理"按钮的回调
 */
public interface ITransact {
    void onTransact(int position);
}
