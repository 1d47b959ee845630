/*
 * Actions for the registration screen, implemented by RegisterPresenter.
 */
package member.view;

import android.support.v4.app.FragmentActivity;

public interface RegisterView {

    void queryMemberInfo();

    void register(FragmentActivity activity);

    void release();
}
