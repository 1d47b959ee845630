package shortnumber.contract;

import android.support.v4.app.FragmentTransaction;

/**
 * Fragment screen contract exposing its title and FragmentTransaction host.
 */
public interface ShortNumberFragmentView {
    void showMessage(String message);

    void refreshData();

    String getTargetTag();

    FragmentTransaction getFragmentHost();
}
