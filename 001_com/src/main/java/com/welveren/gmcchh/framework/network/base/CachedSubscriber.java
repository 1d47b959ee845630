/*
 * An RxJava subscriber that also reports how long its results may be cached.
 */
package com.welveren.gmcchh.framework.network.base;

import rx.Subscriber;

public abstract class CachedSubscriber<T> extends Subscriber<T> {
    public abstract long getCacheDuration();
}
