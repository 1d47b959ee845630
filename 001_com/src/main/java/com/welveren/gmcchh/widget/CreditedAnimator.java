/*
 * Runnable that animates a CreditedProgressBarView by moving its icon point along ringPoints with
 * singleArc set, then along progressPoints with it cleared. For each phase it updates currentCount
 * and maxCount and requests a redraw every 10 ms.
 */
package com.welveren.gmcchh.widget;

import android.graphics.Point;

class CreditedAnimator implements Runnable {

    private final CreditedProgressBarView owner;

    /**
     * @param creditedProgressBarView
     */
    CreditedAnimator(CreditedProgressBarView creditedProgressBarView) {
        owner = creditedProgressBarView;
    }

    @Override
    public void run() {
        int ringSize = owner.ringPoints.size();
        owner.maxCount = owner.ringPoints.size() - 1;
        owner.singleArc = true;
        for (int i = 0; i < ringSize; i++) {
            owner.currentCount = i;
            owner.iconPoint = (Point) owner.ringPoints.get(i);
            owner.postInvalidate();
            try {
                // Each step sleeps 10 ms and so blocks the running thread; 100 ring points take
                // about one second. An interrupt is only printed, and the loop goes on.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        owner.singleArc = false;
        int psSize = owner.progressPoints.size() - 1;
        owner.maxCount = owner.progressPoints.size() - 1;
        for (int i = 0; i < psSize; i++) {
            owner.currentCount = i;
            owner.iconPoint = (Point) owner.progressPoints.get(i);
            owner.postInvalidate();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

}
