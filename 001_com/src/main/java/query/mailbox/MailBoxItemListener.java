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

    /** 单封信件删除后 */
    public void onMailDeleted(boolean deleted, MailBoxItemBean item);

    /** 标记接口 */
    public void onItemMarked(MailBoxItemBean item);

    /** 点击已过期的信件 */
    public void onExpiredItemClicked(MailBoxItemBean item);

    /** 显示读取到的信件 */
    public void showMails(ArrayList<MailBoxItemBean> items);

    /** 选择变化回调 */
    public void onSelectionChanged(boolean isClean, int checkedCount);

    /** 长按 */
    public void onItemLongClickEvent(View itemView);

    /** 刷新列表 */
    public void refreshList();

    /** 显示标题 */
    public void showTitle(String title);
}
