package com.welveren.gmcchh.ui.more;

import android.view.View;
import android.widget.AdapterView;

import com.welveren.gmcchh.newui.query.mailbox.data.entity.MailBoxTypeBean;

/**
 * 左侧类型菜单点击：显示该类型的信件并收起菜单(底部"我的收藏"另有点击)
 */
class MailItemClickListener implements AdapterView.OnItemClickListener {
    final MailBoxActivity activity;

    MailItemClickListener(MailBoxActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        if (!(item instanceof MailBoxTypeBean)) {
            return;
        }
        activity.allMailsMode = false;
        activity.favoriteMode = false;
        activity.mailListAdapter.setFavoriteMode(false);
        activity.showMailsOfType(((MailBoxTypeBean) item).getMenuTitle());
        activity.smoothScrollTo((Integer) activity.semiTransparentLayout.getTag());
    }
}
