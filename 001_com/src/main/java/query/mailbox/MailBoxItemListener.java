package query.mailbox;

import android.view.View;

import com.welveren.gmcchh.newui.query.mailbox.data.entity.MailBoxItemBean;

import java.util.ArrayList;

/**
 * 类描述：信箱内容接口
 */
public interface MailBoxItemListener {

    /** 内容点击事件 */
    public void onItemClicked(MailBoxItemBean item);

    /** 选择接口 */
    public void onItemChecked(boolean isChecked, MailBoxItemBean item);

    /** 标记接口 */
    public void onItemMarked(MailBoxItemBean item);

    /** 删除接口 */
    public void onItemDeleted(MailBoxItemBean item);

    /** 多选删除 */
    public void onItemsDeleted(ArrayList<MailBoxItemBean> items);

    /** 选择变化回调 */
    public void onSelectionChanged(boolean isClean, int checkedCount);

    /** 长按 */
    public void onItemLongClickEvent(View itemView);

    /** 刷新列表 */
    public void refreshList();

    /** 展示信息 */
    public void showMessage(String msg);
}
