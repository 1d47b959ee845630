package view.channel;

import android.content.Context;

import com.welveren.gmcchh.newui.main.home.data.entity.CityChannelBean;

public interface CityChannelView {
    void showChannels(CityChannelBean messageInfo);

    void showMessage(String msg);

    void setRefreshing(boolean val,boolean isSwitchTab);

    void dismissDialog();

    Context getContext();
}
