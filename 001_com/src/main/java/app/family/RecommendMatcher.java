/*
 * Looks up the application's recommend list for the first entry whose name, with spaces removed,
 * equals targetKey, and shows that entry's code as the nickname on host.detailView; a null list or
 * no match changes nothing.
 */
package app.family;

import android.text.TextUtils;

import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.gmcchh.core.beans.RecommendBean;

import java.util.ArrayList;

class RecommendMatcher implements Runnable {
    final MemberEditPresenter host;
    final String targetKey;

    RecommendMatcher(MemberEditPresenter host, String targetKey) {
        this.host = host;
        this.targetKey = targetKey;
    }

    @Override
    public void run() {
        ArrayList<RecommendBean> beans = GmcchhApplication.getInstance().getRecommendList();
        if (beans == null) return;

        for (RecommendBean bean : beans) {
            // Only the name loses its spaces, so a targetKey containing a space never matches.
            String clean = TextUtils.isEmpty(bean.name) ? "" : bean.name.replaceAll(" ", "");
            if (TextUtils.equals(targetKey, clean)) {
                String value = TextUtils.isEmpty(bean.code) ? "" : bean.code;
                host.detailView.showNickName(value);
                return;
            }
        }
    }
}
