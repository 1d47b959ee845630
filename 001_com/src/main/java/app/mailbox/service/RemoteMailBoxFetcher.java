/*
 * Builds a per-category mailbox summary for one phone by asking a single owned MailBoxDao for the
 * newest mail in each of four categories, and reports the unread count through the same DAO.
 */
package app.mailbox.service;

import com.alibaba.fastjson.JSON;
import com.welveren.gmcchh.newui.query.mailbox.data.entity.MailBoxItemBean;

import app.mailbox.MailBoxDao;
import mailbox.data.MailBoxStore;

import java.util.ArrayList;
import java.util.List;

public class RemoteMailBoxFetcher implements MailBoxStore {

    private MailBoxDao dao = new MailBoxDao();

    /**
     * 按类别各取一封最新邮件
     */
    @Override
    public List<MailBoxItemBean> loadMails(String phone) {

        // The list always holds exactly four entries, one per queryLatest call, in the order 1, 2,
        // 6, 3, so each category sits at a fixed position; each entry is whatever queryLatest
        // returns for that category.
        List<MailBoxItemBean> mailBoxBeans = new ArrayList<>();
        mailBoxBeans.add(dao.queryLatest(phone, "1"));
        mailBoxBeans.add(dao.queryLatest(phone, "2"));
        mailBoxBeans.add(dao.queryLatest(phone, "6"));
        mailBoxBeans.add(dao.queryLatest(phone, "3"));

        return mailBoxBeans;
    }


    /**
     * 解析一段固定的测试数据，结果不使用
     */
    @Override
    public void parseTestMails(String cloudPhone) {

        // The sample is a JSON array of two items whose keys, such as mailCategory, readed and
        // createdTime, match MailBoxItemBean fields.
        String jsonStr = "[{\"beginTime\":\"20160809000000\",\"content\":\"从今年8月下旬起，韩进海运旗下船只已经在一些国家遭遇困境。一些船只抵达日本、新加坡、印度等国家港口后，对方要求韩进海运付清欠下的账款，并提前支付相关费用。由于韩进海运无法满足这一要求，这些船只被拒绝靠泊。韩进海运一名发言人2日说：我们公司的144艘船中，有45艘无法在约10个国家正常运作。一些船被扣留，另一些船则不被允许靠泊或卸货。此外，一艘船在通过苏伊士运河时也遭到阻拦。除韩进海运直营船只外，与该公司签约的船以及合作伙伴旗下船只也受到影响，船上货物和集装箱也可能面临遭扣风险。\",\"createdTime\":20160809154931,\"endTime\":\"20160831235959\",\"funcCode\":\"\",\"funcId\":\"\",\"mailBelongPhone\":\"13800000000\",\"mailCategory\":\"1\",\"mailId\":\"98644d1c7421417793453112905c5bbd\",\"mailType\":\"1\",\"onEdit\":false,\"overdue\":false,\"readed\":false,\"readyDelete\":false,\"remindType\":\"2\",\"sideBarColor\":0,\"spread\":false,\"stored\":false,\"title\":\"测试3\",\"typeCount\":0},{\"beginTime\":\"20160809000000\",\"content\":\"的发生\",\"createdTime\":20160809154907,\"endTime\":\"20160831235959\",\"funcCode\":\"\",\"funcId\":\"\",\"mailBelongPhone\":\"13800000000\",\"mailCategory\":\"1\",\"mailId\":\"34b84909574b4742a183055ae9cd7074\",\"mailType\":\"1\",\"onEdit\":false,\"overdue\":false,\"readed\":false,\"readyDelete\":false,\"remindType\":\"2\",\"sideBarColor\":0,\"spread\":false,\"stored\":false,\"title\":\"测试10\",\"typeCount\":0}]\n";
        JSON.parseArray(jsonStr, MailBoxItemBean.class);

    }

    @Override
    public int countUnread(String phone) {
        // Uses the same DAO count as LocalMailBoxStore.getUnreadCount, so both give the same
        // number for a phone.
        return dao.countUnreadValid(phone);
    }
}
