/*
 * Extends NumberBean with one flag for joining a rush purchase, false until setPanicBuying(true)
 * is called.
 */
package com.welveren.gmcchh.core.beans;

/**
 * 疯抢号码bean
 *
 */
public class PanicNumberBean extends NumberBean {
    /**
     * 是否参加抢号
     */
    private boolean panicBuying = false;

    public boolean isPanicBuying() {
        return panicBuying;
    }

    public void setPanicBuying(boolean panicBuying) {
        this.panicBuying = panicBuying;
    }
}
