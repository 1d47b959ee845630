/*
 * Presents the member screen. It maps a level string to a count and ratio on the ValueCallback2
 * view, and it loads member info through a lazily created MemberRepository, with
 * MemberPresenterCallback sending the result back to the view. It also opens a privilege page in a
 * browser activity. release only does work after loadMemberInfo has created the service.
 */
package member.presenter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.gmcchh.newui.other.member.data.entity.PrivilegeInfoBean;
import com.welveren.mobile.util.IntentRouter;
import com.welveren.mobile.util.UrlParamUtils;

import callback2.ValueCallback2;

import java.util.HashMap;
import java.util.Map;

import member.adapter.PrivilegeAdapter;
import member.repository.MemberRepository;
import member.service.MemberService;
import member.view.MemberView;

public class MemberPresenter implements MemberView {


    ValueCallback2 view;

    public MemberPresenter(ValueCallback2 view) {
        this.view = view;
    }

    @Override
    public void onLevelChanged(String level) {
        // Worked mapping: "1" gives count 5 and ratio 100, "2" gives 17 and 50, "3" gives 3 and 0.
        // Any other value, null included, leaves the view untouched.
        if ("1".equals(level)) {
            view.onCount(5);
            view.onRatio(100);
        } else if ("2".equals(level)) {
            view.onCount(17);
            view.onRatio(50);
        } else if ("3".equals(level)) {
            view.onCount(3);
            view.onRatio(0);
        }
    }

    private MemberService service;

    @Override
    public void loadMemberInfo() {
        if (service == null) {
            service = new MemberRepository();
        }
        service.queryMemberInfo(new MemberPresenterCallback(this));
    }


    @Override
    public void openPrivilege(Activity activity, View v) {
        // v must be a row built by PrivilegeAdapter, whose tag is its ViewHolder; a row with no
        // tag or no bound privilege is ignored.
        PrivilegeAdapter.ViewHolder vh = (PrivilegeAdapter.ViewHolder) v.getTag();
        if (vh == null) {
            return;
        }
        PrivilegeInfoBean privilege = vh.privilege;
        if (privilege == null) {
            return;
        }
        Intent intent = new Intent("com.welveren.gmcchh.BrowserActivity");
        Map<String, String> map = new HashMap<>();
        String casID = GmcchhApplication.getInstance().getSessionId();
        map.put("session", casID);
        // The application's session id goes under the key session, together with the privilege
        // URL, and the returned string becomes the wap_url extra.
        String url = UrlParamUtils.appendQueryParams(
                privilege.getUrl(), map, null);
        intent.putExtra("wap_url", url);
        IntentRouter.getInstance().startGuardedIntent(activity, intent, true);
    }

    @Override
    public void release() {
        if (service != null) {
            service.release();
        }
    }

}
