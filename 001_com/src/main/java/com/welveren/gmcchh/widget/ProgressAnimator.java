/*
 * Runnable that counts an ArcProgressView's progress up from 0 in steps of 1, redrawing every 30
 * ms, then sets the exact target. For example, a target of 2.5 shows 0, 1 and 2, then 2.5.
 */
package com.welveren.gmcchh.widget;

class ProgressAnimator implements Runnable {

    private final ArcProgressView owner;
    final float target;

    ProgressAnimator(ArcProgressView arcProgressView, float target) {
        owner = arcProgressView;
        this.target = target;
    }

    @Override
    public void run() {
        for (owner.progress = 0; owner.progress < target; owner.progress++) {
            owner.postInvalidate();
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        owner.progress = target;
        owner.postInvalidate();

    }

}
