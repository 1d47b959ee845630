package member.presenter;

import android.support.v4.app.al_2;

import com.welveren.gmcchh.widget.ConfirmDialog;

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
    public void register(al_2 iDFragment) {
        service.register(new RegisterCallback(this, iDFragment));
    }

    ConfirmDialog dialog;

    @Override
    public void release() {
        service.release();
    }
}
