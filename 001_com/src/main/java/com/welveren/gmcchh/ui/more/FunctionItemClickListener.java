package com.welveren.gmcchh.ui.more;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * 操作指南列表点击：打开对应的操作详情页（title 为功能名，position 决定页面）
 */
class FunctionItemClickListener implements AdapterView.OnItemClickListener {
    final OperationsGuideActivity activity;

    FunctionItemClickListener(OperationsGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(activity, OperationsDetailActivity.class);
        intent.putExtra("title", activity.functionNames[position]);
        intent.putExtra("position", position);
        activity.startActivity(intent);
    }
}
