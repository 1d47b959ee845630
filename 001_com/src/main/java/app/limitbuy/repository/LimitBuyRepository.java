/*
 * Holds the two DAOs used by the presenter. The list DAO is made up front, and the check DAO is
 * made on first use and then reused, with its cacheKey set to the item code before each load.
 * cancel clears whichever of them exist.
 */
package app.limitbuy.repository;

import com.welveren.gmcchh.newui.business.limitbuy.data.entity.BuyLimitTimeResponseBean;
import com.welveren.gmcchh.newui.business.limitbuy.data.entity.CheckLimitBuyTimeResponseBean;

import app.limitbuy.dao.BuyLimitTimeDao;
import app.limitbuy.dao.CheckLimitBuyTimeDao;
import app.net.ResultCallback;

public class LimitBuyRepository {
    private BuyLimitTimeDao buyDao;
    private CheckLimitBuyTimeDao checkDao;

    public LimitBuyRepository() {
        this.buyDao = new BuyLimitTimeDao();
    }

    public void loadBuyLimitTime(ResultCallback<BuyLimitTimeResponseBean> callback) {
        this.buyDao.loadData(callback);
    }

    public void checkLimitBuyTime(String code, ResultCallback<CheckLimitBuyTimeResponseBean> callback) {
        if (checkDao == null) {
            checkDao = new CheckLimitBuyTimeDao();
        }
        // Must be set before loadData so the request carries this item's code.
        checkDao.cacheKey = code;
        checkDao.loadData(callback);
    }

    public void cancel() {
        if (this.checkDao != null) {
            checkDao.clear();
        }
        this.buyDao.clear();
    }

}
