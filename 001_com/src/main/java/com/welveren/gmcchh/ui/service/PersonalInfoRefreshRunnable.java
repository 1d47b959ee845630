package com.welveren.gmcchh.ui.service;

/**
 * Posted after personal info loads. It calls the account list's onRefreshComplete().
 */
class PersonalInfoRefreshRunnable implements Runnable {
    final PersonalInfoCallback callback;

    PersonalInfoRefreshRunnable(PersonalInfoCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.owner.refreshListView.onRefreshComplete();
    }
}
