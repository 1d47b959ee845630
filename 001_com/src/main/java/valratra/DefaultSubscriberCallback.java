/*
 * Empty bodies for all three SubscriberCallback methods let a subclass override only the ones it
 * needs.
 */
package valratra;

import rx.Subscriber;

public abstract class DefaultSubscriberCallback<T> implements SubscriberCallback<T> {

    @Override
    public void onSubscribe(Subscriber subscriber) {
    }

    @Override
    public void onNext(T t) {
    }

    @Override
    public void onError(Throwable e) {
    }
}
