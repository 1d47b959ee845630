/*
 * Binds a RecommendAndGetPrizesDao; callers use the inherited request, which sets no cacheKey.
 */
package service;

import dao.RecommendAndGetPrizesDao;

public class RecommendAndGetPrizesService extends BaseService {
    public RecommendAndGetPrizesService() {
        dao = new RecommendAndGetPrizesDao();
    }
}
