/*
 * Hosts the family and colony fragments in the my_short_fly container and switches between them by
 * the tab title that the fragment view reports. dismissDialog removes any existing pair, adds
 * fresh instances hidden, then calls showProgress. showProgress shows the fragment matching the
 * title, hides the other and refreshes the one shown. hideProgress forwards to the family
 * fragment's join dialog.
 */
package app.family;

import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import app.base.BasePresenter;
import com.welveren.gmcchh.R;
import com.welveren.gmcchh.newui.query.myshortnumber.view.MyShortColonyFragment;
import com.welveren.gmcchh.newui.query.myshortnumber.view.MyShortFamilyFragment;
import shortnumber.contract.ShortNumberFragmentView;
import shortnumber.view.ShortNumberDialogView;

public class FamilyTabPresenter extends BasePresenter implements ShortNumberDialogView {
    private ShortNumberFragmentView fragmentView;
    /**
     * Both fragments stay null until dismissDialog creates them, and showProgress does nothing
     * while either is null.
     */
    MyShortFamilyFragment talkingFragment;
    MyShortColonyFragment memberFragment;

    public FamilyTabPresenter(ShortNumberFragmentView fragmentView) {
        this.fragmentView = fragmentView;
    }

    @Override
    public void dismissDialog() {
        // 释放资源
        if (talkingFragment != null) {
            // Each old fragment is removed in its own committed transaction before the new pair is
            // added, so the container holds only the fresh instances.
            FragmentTransaction transaction = fragmentView.getFragmentHost();
            transaction.remove(talkingFragment);
            transaction.commit();
        }
        if (memberFragment != null) {
            FragmentTransaction transaction = fragmentView.getFragmentHost();
            transaction.remove(memberFragment);
            transaction.commit();
        }
        talkingFragment = new MyShortFamilyFragment();
        memberFragment = new MyShortColonyFragment();
        FragmentTransaction transaction = fragmentView.getFragmentHost();
        transaction.add(R.id.my_short_fly, talkingFragment);
        transaction.add(R.id.my_short_fly, memberFragment);
        transaction.commit();
        // The new pair is added and then hidden in a second transaction, so neither is visible
        // until showProgress picks one by title.
        FragmentTransaction transactionHide = fragmentView.getFragmentHost();
        transactionHide.hide(talkingFragment);
        transactionHide.hide(memberFragment);
        transactionHide.commit();
        showProgress();
    }

    @Override
    public void showProgress() {
        if (talkingFragment != null && memberFragment != null) {
            FragmentTransaction transaction = fragmentView.getFragmentHost();
            // For any other title, neither fragment is touched or refreshed, but the empty
            // transaction is still committed.
            if (TextUtils.equals(fragmentView.getTargetTag(), "短号集群网")) {
                // The colony title shows the colony fragment and clears its list. The family title
                // shows the family fragment and refreshes its data.
                transaction.hide(talkingFragment);
                transaction.show(memberFragment);
                memberFragment.clearList();
            } else if (TextUtils.equals(fragmentView.getTargetTag(), "短号家庭网")) {
                transaction.hide(memberFragment);
                transaction.show(talkingFragment);
                talkingFragment.refreshData();
            }
            transaction.commit();
        }
    }

    @Override
    public void hideProgress() {
        // Does nothing before dismissDialog has created the family fragment.
        if (talkingFragment != null) {
            talkingFragment.showConfirmJoinDialog();
        }
    }
    @Override
    public void start() {

    }

}
