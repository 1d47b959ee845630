package shortnumber.view;

import android.content.Context;
import android.content.IntentFilter;

import swipemenu.SwipeMenu;

/**
 * Presenter contract of the family short-number screen.
 */
public interface FamilyPresenterContract {

    void start();

    void queryFamily();

    boolean isInitialLoad();

    void loadFamilyTalking();

    void onMemberClick(Context context, int position, SwipeMenu menu, int index);

    void onMenuIndexChanged(int index);

    void openFamilyDetail(Context context);

    void openAddMember(Context context);

    void openGuidePage();

    void openProductDetail();

    void listenForUpdates(Context context, IntentFilter filter);

    void stopListening(Context context);

    void upgradeFee();

    void dissolveGroup();

    void quitGroup();

    void deleteMember(int index);

    void cancelPending();
}
