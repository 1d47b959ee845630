/*
 * Looks up a page address by code, or by url and channel, and reports to a callback.
 */
package app.service;

import app.net.ResultCallback;

public interface DataService extends BaseService{
    void queryByCode(String code, ResultCallback<String> callback);
    void queryByChannelUrl(String url, String channel, ResultCallback<String> callback);
}
