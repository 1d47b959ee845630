package com.welveren.gmcchh.newui.main.productarea.view.util;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * 横向标签列表的布局管理器，高度随内容（wrap_content）；LinearLayoutManager 已支持按内容测量
 */
public class WrapContentLinearLayoutManager extends LinearLayoutManager {

    public WrapContentLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }
}
