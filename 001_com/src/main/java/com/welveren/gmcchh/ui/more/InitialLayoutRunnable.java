package com.welveren.gmcchh.ui.more;

/**
 * 布局完成后，把左侧菜单宽度(菜单滑动距离)记在打开/关闭菜单的各按钮的 tag 上
 */
class InitialLayoutRunnable implements Runnable {
    final MailBoxActivity activity;

    InitialLayoutRunnable(MailBoxActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Integer width = activity.leftView.getWidth();
        activity.typeImageButton.setTag(width);
        activity.semiTransparentLayout.setTag(width);
        activity.leftSlipBar.setTag(width);
        activity.myStoreLayout.setTag(width);
    }
}
