/*
 * Redraws a BaseRoundCornerProgressBar's primary progress and then its secondary progress each
 * time it is run, for example after being posted.
 */
package com.welveren.gmcchh.widget;

class ProgressBarRefresher implements Runnable {

    private final BaseRoundCornerProgressBar owner;

    /**
     * @param roundCornerProgressBar
     */
    ProgressBarRefresher(BaseRoundCornerProgressBar roundCornerProgressBar) {
        owner = roundCornerProgressBar;
    }

    @Override
    public void run() {
        owner.drawPrimaryProgress();
        owner.drawSecondaryProgress();
    }
}
