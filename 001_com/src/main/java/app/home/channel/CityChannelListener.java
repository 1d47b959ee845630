/*
 * Callbacks for a city channel load: refresh, a loaded bean, or an error message.
 */
package app.home.channel;

import com.welveren.gmcchh.newui.main.home.data.entity.CityChannelBean;

public interface CityChannelListener {

    void onRefresh();

    void onChannelLoaded(CityChannelBean bean);

    void onChannelFailed(String errorMsg);

}
