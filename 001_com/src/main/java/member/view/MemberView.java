/*
 * Actions the member screen's presenter must provide, implemented by MemberPresenter.
 */
package member.view;

import android.app.Activity;
import android.view.View;

public interface MemberView {
    void onLevelChanged(String level);
    void loadMemberInfo();
    void openPrivilege(Activity activity, View v);
    void release();
}
