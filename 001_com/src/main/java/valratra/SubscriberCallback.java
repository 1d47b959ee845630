/*
 * Mirrors a subscriber with three hooks: the Subscriber itself, each item, and an error.
 */
package valratra;

import rx.Subscriber;

/**
 * SubscriberCallback 类<br>
 */
public interface SubscriberCallback<T> {

    void onSubscribe(Subscriber subscriber);

    void onNext(T t);

    void onError(Throwable e);
}
