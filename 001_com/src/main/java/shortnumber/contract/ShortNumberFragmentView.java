package shortnumber.contract;

import android.support.v4.app.FragmentManager;

/**
 * Fragment screen contract exposing its title and FragmentManager host.
 */
public interface ShortNumberFragmentView {
    void showMessage(String message);

    void refreshData();

    String getTitle();

    FragmentManager getFragmentHost();
}
