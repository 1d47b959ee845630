/*
 * Extends a policy with reading, writing and refreshing cached reply strings for a given
 * CacheStateEnum.
 */
package app.cache;

import com.welveren.gmcchh.framework.network.base.CacheStateEnum;

public interface CacheStore<T> extends CachePolicy<T> {
    void refresh(CacheStateEnum stateEnum);

    String getCache(CacheStateEnum stateEnum);

    void putCache(String data, CacheStateEnum stateEnum);
}
