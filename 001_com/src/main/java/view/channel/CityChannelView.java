/*
 * Screen contract for a city channel view: show channel data or a message, set the refreshing
 * state, dismiss a dialog and supply a context.
 */
package view.channel;

import android.content.Context;

import com.welveren.gmcchh.newui.main.home.data.entity.CityChannelBean;

public interface CityChannelView {
    void showChannels(CityChannelBean channels);

    void showMessage(String msg);

    void setRefreshing(boolean isNetwork,boolean forceRefresh);

    void dismissDialog();

    Context getContext();
}
