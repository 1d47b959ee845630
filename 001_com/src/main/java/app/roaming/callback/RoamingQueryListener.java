package app.roaming.callback;

import app.net.ResultCallback;
import com.welveren.gmcchh.newui.business.roaming.data.entity.RoamingSectionQueryBean;

/**
 * 漫游专区查询结果
 */
public interface RoamingQueryListener extends ResultCallback<RoamingSectionQueryBean> {
}
