/*
 * Serializable container for two lists: a MyPrizeBean list and a UsersWinningHistoryBean list.
 */
package com.welveren.gmcchh.core.beans;

import java.io.Serializable;
import java.util.List;

public class WinningRecordBean implements Serializable {
    private static final long serialVersionUID = 7292451364785957715L;
    /**
     * Both lists start null, so callers must null-check the getters. Serialization also needs
     * every element type to be Serializable.
     */
    private List<MyPrizeBean> myPrizeList;
    private List<UsersWinningHistoryBean> usersWinningHistoryList;

    public List<MyPrizeBean> getMyPrizeList() {
        return myPrizeList;
    }

    public void setMyPrizeList(List<MyPrizeBean> myPrizeList) {
        this.myPrizeList = myPrizeList;
    }

    public List<UsersWinningHistoryBean> getUsersWinningHistoryList() {
        return usersWinningHistoryList;
    }

    public void setUsersWinningHistoryList(List<UsersWinningHistoryBean> usersWinningHistoryList) {
        this.usersWinningHistoryList = usersWinningHistoryList;
    }

}
