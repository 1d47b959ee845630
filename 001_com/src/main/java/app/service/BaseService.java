/*
 * Exposes each service's DAO so the presenter can clear pending requests.
 */
package app.service;

import com.welveren.gmcchh.core.daos.BaseDao;

public interface BaseService {
    BaseDao getDao();
}
