package member.view;

import android.support.v4.app.al_2;

public interface RegisterView {

    void queryMemberInfo();

    void register(al_2 iDFragment);

    void release();
}
