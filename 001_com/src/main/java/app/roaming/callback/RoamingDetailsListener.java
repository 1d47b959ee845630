package app.roaming.callback;

import app.net.ResultCallback;

/**
 * 国家/地区详情页地址
 */
public interface RoamingDetailsListener extends ResultCallback<String> {
}
