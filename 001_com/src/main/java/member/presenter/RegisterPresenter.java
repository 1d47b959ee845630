/*
 * Drives member registration. register sends the request through an eagerly made MemberRepository
 * with RegisterCallback, and queryMemberInfo fetches member info again, which
 * DialogDismissListener triggers after a "000" result.
 */
package member.presenter;

import android.support.v4.app.FragmentActivity;

import com.welveren.gmcchh.widget.RoundedDialog;

import callback2.UiCallback;

import member.repository.MemberRepository;
import member.service.MemberService;
import member.view.RegisterView;

public class RegisterPresenter implements RegisterView {

    UiCallback view;

    public RegisterPresenter(UiCallback view) {
        this.view = view;
        service = new MemberRepository();
    }

    @Override
    public void queryMemberInfo() {
        service.queryMemberInfo(new RegisterPresenterCallback(this));
    }

    private MemberService service;

    @Override
    public void register(FragmentActivity activity) {
        service.register(new RegisterCallback(this, activity));
    }

    /**
     * Shared with RegisterCallback and DialogConfirmListener; it stays null until the first
     * successful registration.
     */
    RoundedDialog dialog;

    @Override
    public void release() {
        service.release();
    }
}
