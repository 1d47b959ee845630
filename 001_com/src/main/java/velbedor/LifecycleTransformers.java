/*
 * Hands out shared scheduler transformers and keeps the lifecycle transformer they apply in one
 * static field. Each bind method overwrites that field and returns its matching transformer.
 * Because compose applies a transformer at once, the lifecycle used is whichever was bound last
 * before that compose call. Each bind and its compose must therefore run without another bind in
 * between, from any thread.
 */
package velbedor;

import com.trello.rxlifecycle.LifecycleTransformer;

import rx.Observable;

public class LifecycleTransformers {

    /**
     * Package-private so the transformer classes can read it. It stays null until the first bind
     * call.
     */
    static LifecycleTransformer lifecycle;

    private final static Observable.Transformer ioTransformer = new IoTransformer();
    private final static Observable.Transformer threadTransformer = new ThreadTransformer();
    private final static Observable.Transformer newThreadTransformer = new NewThreadTransformer();
    private final static Observable.Transformer trampolineTransformer = new TrampolineTransformer();
    private final static Observable.Transformer immediateTransformer = new ImmediateTransformer();


    public static <T> Observable.Transformer<T, T> bindDefault(LifecycleTransformer<T> lifecycle) {
        LifecycleTransformers.lifecycle = lifecycle;
        return ioTransformer;
    }

    public static <T> Observable.Transformer<T, T> bindIo(LifecycleTransformer<T> lifecycle) {
        LifecycleTransformers.lifecycle = lifecycle;
        return threadTransformer;
    }

    public static <T> Observable.Transformer<T, T> bindNewThread(LifecycleTransformer<T> lifecycle) {
        LifecycleTransformers.lifecycle = lifecycle;
        return newThreadTransformer;
    }

    public static <T> Observable.Transformer<T, T> bindTrampoline(LifecycleTransformer<T> lifecycle) {
        LifecycleTransformers.lifecycle = lifecycle;
        return trampolineTransformer;
    }

    public static <T> Observable.Transformer<T, T> bindImmediate(LifecycleTransformer<T> lifecycle) {
        LifecycleTransformers.lifecycle = lifecycle;
        return immediateTransformer;
    }
}
