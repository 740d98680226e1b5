/*
 * Works like a switch over Maybes: each upstream value is mapped to a MaybeSource, the previously
 * active inner Maybe is disposed, and only the latest inner's success value reaches the
 * downstream. FlatMapMaybeSubscriber keeps the active InnerObserver in an atomic reference,
 * gathers errors in an AtomicThrowable, and funnels every emission and terminal event through
 * drain. drain is guarded by the subscriber's own integer counter, so downstream calls never
 * overlap. The stream completes only once upstream is done and no inner Maybe is pending.
 */
package app.flatmap.maybe;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.MaybeObserver;
import io.reactivex.MaybeSource;
import io.reactivex.Observer;
import io.reactivex.Observable;

import io.reactivex.functions.Function;

import io.reactivex.disposables.Disposable;

import io.reactivex.internal.functions.ObjectHelper;

import io.reactivex.internal.disposables.DisposableHelper;

import io.reactivex.internal.util.AtomicThrowable;

import io.reactivex.exceptions.Exceptions;

import io.reactivex.plugins.RxJavaPlugins;

/**
 * Maps each upstream value onto a MaybeSource and subscribes to it, disposing the previously
 * active one, and emits its success value to the downstream as the operation's result.
 *
 * @param <T> 上游的出报类型
 * @param <R> 转换后的Maybe的输出类型，也是结果Observable的元素类型
 */
public final class FlatMapMaybe<T, R> extends Observable<R> {

    /**
     * 上游rxObservable
     */
    public final Observable<T> source;

    /**
     * 映射器
     */
    public final Function<? super T, ? extends MaybeSource<? extends R>> mapper;

    /**
     * 是否延迟异常
     */
    public final boolean delayErrors;

    public FlatMapMaybe(Observable<T> source,
                        Function<? super T, ? extends MaybeSource<? extends R>> mapper,
                        boolean delayErrors) {
        this.source = source;
        this.mapper = mapper;
        this.delayErrors = delayErrors;
    }

    @Override
    public void subscribeActual(Observer<? super R> s) {
        // When tryScalarSubscribe returns true it has already served the observer; otherwise the
        // full switching subscriber is attached to the source.
        if (!MaybeHelper.tryScalarSubscribe(source, mapper, s)) {
            source.subscribe(new FlatMapMaybeSubscriber<T, R>(s, mapper, delayErrors));
        }
    }

    /**
     * The inherited integer is drain's work-in-progress counter: zero means no thread is emitting.
     */
    public static final class FlatMapMaybeSubscriber<T, R>
            extends AtomicInteger
            implements Observer<T>, Disposable {

        private static final long serialVersionUID = -5402190102429853762L;

        /**
         * 静态空订阅者
         */
        public static final InnerObserver<Object> INNER_DISPOSED = new InnerObserver<Object>(null);

        /**
         * 真正的订阅者
         */
        public final Observer<? super R> downstream;

        /**
         * 映射器
         */
        public final Function<? super T, ? extends MaybeSource<? extends R>> mapper;

        /**
         * 是否延迟onError
         */
        public final boolean delayErrors;

        /**
         * 包装的订阅关系
         */
        public Disposable upstream;

        /**
         * 是否结束
         */
        public volatile boolean done;

        /**
         * 原子异常包装
         */
        public final AtomicThrowable errors;

        /**
         * 原子InnerObserver
         */
        public final AtomicReference<InnerObserver<R>> current;

        /**
         * 是否取消
         */
        public volatile boolean disposed;

        public FlatMapMaybeSubscriber(Observer<? super R> actual, Function<? super T, ? extends MaybeSource<? extends R>> mapper, boolean delayErrors) {
            this.downstream = actual;
            this.mapper = mapper;
            this.delayErrors = delayErrors;
            this.errors = new AtomicThrowable();
            this.current = new AtomicReference<InnerObserver<R>>();
        }

        /**
         * The sentinel stays in current for good, so the loop in onNext stops subscribing new
         * inners after this; the sentinel itself is skipped because it has no subscription to
         * cancel.
         */
        public void disposeInner() {
            //把current设置为INNER_DISPOSED
            InnerObserver<R> inner = current.getAndSet((InnerObserver<R>)INNER_DISPOSED);
            //退订
            if (inner != null && inner != INNER_DISPOSED) {
                inner.disposeSelf();
            }
        }

        @Override
        public void dispose() {
            // The flag is set first so that a drain loop already running returns on its next pass
            // instead of emitting.
            disposed = true;
            upstream.dispose();
            disposeInner();
        }

        @Override
        public boolean isDisposed() {
            return disposed;
        }

        @Override
        public void onSubscribe(Disposable d) {
            // validate rejects a second onSubscribe while upstream is already set.
            if (DisposableHelper.validate(this.upstream, d)) {
                this.upstream = d;
                downstream.onSubscribe(this);
            }
        }

        @Override
        public void onNext(T value) {
            // The old inner is disposed but stays in current until the loop below replaces it, so
            // a late completion from it still fails its compareAndSet.
            InnerObserver<R> o = current.get();
            if (o != null) {
                o.disposeSelf();
            }

            MaybeSource<? extends R> ms;

            try {
                ms = ObjectHelper.requireNonNull(mapper.apply(value), "The mapper returned a null MaybeSource");
            } catch (Throwable ex) {
                // Fatal errors are rethrown; for others, upstream is cancelled and the sentinel is
                // installed so no later value can start an inner, then the normal error path runs.
                Exceptions.throwIfFatal(ex);
                upstream.dispose();
                current.getAndSet((InnerObserver<R>)INNER_DISPOSED);
                onError(ex);
                return;
            }

            InnerObserver<R> inner = new InnerObserver<R>(this);

            // Retries if current changed between get and compareAndSet, for example when an inner
            // completed meanwhile; after the sentinel appears the mapped source is dropped without
            // being subscribed.
            for (;;) {
                o = current.get();
                if (o == INNER_DISPOSED) {
                    break;
                }
                if (current.compareAndSet(o, inner)) {
                    ms.subscribe(inner);
                    break;
                }
            }
        }

        @Override
        public void onError(Throwable t) {
            // addThrowable returns false once the errors have been terminated, so an error that
            // arrives after termination goes to the global handler.
            if (errors.addThrowable(t)) {
                if (!delayErrors) {
                    disposeInner();
                }
                // With delayErrors, done plus a still-active inner keeps drain waiting until that
                // inner finishes before reporting the error.
                done = true;
                drain();
            } else {
                RxJavaPlugins.onError(t);
            }
        }

        @Override
        public void onComplete() {
            // Completion only marks done; drain signals onComplete after the active inner has
            // cleared current.
            done = true;
            drain();
        }

        public void innerError(InnerObserver<R> inner, Throwable t) {
            // The compareAndSet succeeds only for the inner that is still current, so an error
            // from a replaced or disposed inner goes to RxJavaPlugins.
            if (current.compareAndSet(inner, null) && errors.addThrowable(t)) {
                if (!delayErrors) {
                    upstream.dispose();
                    disposeInner();
                }
                drain();
            } else {
                RxJavaPlugins.onError(t);
            }
        }

        public void innerComplete(InnerObserver<R> inner) {
            // An empty Maybe only frees the slot, and drain can then finish if upstream is done.
            if (current.compareAndSet(inner, null)) {
                drain();
            }
        }

        // 只有一个线程进入循环，保证向下游串行发射
        public void drain() {
            // Callers that find the counter above zero only bump it, and the running loop picks up
            // their work.
            if (getAndIncrement() != 0) {
                return;
            }

            // Example: two extra drain calls during a pass raise the counter to 3; addAndGet(-1)
            // leaves 2, so the loop runs again, and the next addAndGet(-2) reaches 0 and exits.
            int missed = 1;
            Observer<? super R> a = downstream;
            AtomicThrowable errors = this.errors;
            AtomicReference<InnerObserver<R>> current = this.current;

            for (;;) {
                if (disposed) {
                    return;
                }

                Throwable ex = errors.get();
                if (ex != null && !delayErrors) {
                    ex = errors.terminate();
                    a.onError(ex);
                    return;
                }

                boolean d = done;
                InnerObserver<R> o = current.get();
                boolean empty = o == null;

                // Ends the stream only when upstream is done and no inner is pending; terminate
                // yields the delayed errors, or null for a plain completion.
                if (d && empty) {
                    ex = errors.terminate();
                    if (ex != null) {
                        a.onError(ex);
                    } else {
                        a.onComplete();
                    }
                    return;
                }

                // An inner that has not produced its item yet means nothing to emit, so the loop
                // leaves unless more work arrived meanwhile.
                if (empty || o.item == null) {
                    missed = addAndGet(-missed);
                    if (missed == 0) {
                        return;
                    }
                } else {
                    // current is cleared before onNext so the next pass does not emit the same
                    // item again.
                    current.compareAndSet(o, null);
                    a.onNext(o.item);
                }
            }
        }

        /**
         * The inherited reference holds this inner's own subscription, so disposeSelf can cancel
         * it from the parent.
         */
        public static final class InnerObserver<R> extends AtomicReference<Disposable> implements MaybeObserver<R> {

            private static final long serialVersionUID = 8042919737683345351L;

            public final FlatMapMaybeSubscriber<?, R> parent;

            /**
             * Written by onSuccess and read by drain, possibly on another thread; null means no
             * value has arrived yet.
             */
            public volatile R item;

            public InnerObserver(FlatMapMaybeSubscriber<?, R> parent) {
                this.parent = parent;
            }

            @Override
            public void onSubscribe(Disposable d) {
                DisposableHelper.replace(this, d);
            }

            @Override
            public void onSuccess(R value) {
                // item is stored before drain runs so the loop sees it.
                item = value;
                parent.drain();
            }

            @Override
            public void onError(Throwable e) {
                parent.innerError(this, e);
            }

            @Override
            public void onComplete() {
                parent.innerComplete(this);
            }

            public void disposeSelf() {
                DisposableHelper.dispose(this);
            }
        }
    }
}
