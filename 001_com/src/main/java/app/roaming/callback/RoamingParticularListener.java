package app.roaming.callback;

import app.net.ResultCallback;
import com.welveren.gmcchh.newui.business.roaming.data.entity.RoamingParticulBean;

/**
 * 漫游专区特权信息
 */
public interface RoamingParticularListener extends ResultCallback<RoamingParticulBean> {
}
