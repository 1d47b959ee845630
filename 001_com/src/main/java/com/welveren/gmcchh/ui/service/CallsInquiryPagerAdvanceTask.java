/*
 * Moves the activity's clue pager forward by one page on each run; CallsInquiryTimerTask posts it
 * to the UI thread. The pager does not move when there are fewer than two clues or while the calls
 * list is refreshing.
 */
package com.welveren.gmcchh.ui.service;

class CallsInquiryPagerAdvanceTask implements Runnable {
    final CallsInquiryTimerTask task;

    CallsInquiryPagerAdvanceTask(CallsInquiryTimerTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        int count = task.activity.cluesList == null ? 0 : task.activity.cluesList.size();
        boolean refreshing = task.activity.callsListView.isRefreshing();

        if (count <= 1 || refreshing) {
            return;
        }

        int nextItem;
        int currentItem = task.activity.markedWordsViewPager.getCurrentItem();
        // At the largest index there is no next page, so the pager jumps back. It uses an Integer
        // tag if one is set, else the ceiling of MAX_VALUE divided by the clue count. For example,
        // 3 clues give 715827882 + 1 = 715827883.
        if (currentItem == Integer.MAX_VALUE) {
            Object tag = task.activity.markedWordsViewPager.getTag();
            if (tag instanceof Integer) {
                nextItem = ((Integer) tag).intValue();
            } else if (task.activity.cluesList != null && task.activity.cluesList.size() > 0) {
                if ((Integer.MAX_VALUE % task.activity.cluesList.size()) == 0) {
                    nextItem = Integer.MAX_VALUE / task.activity.cluesList.size();
                } else {
                    nextItem = Integer.MAX_VALUE / task.activity.cluesList.size() + 1;
                }
            } else {
                nextItem = currentItem;
            }

        } else {
            nextItem = currentItem + 1;
        }

        task.activity.markedWordsViewPager.setCurrentItem(nextItem);
    }
}
