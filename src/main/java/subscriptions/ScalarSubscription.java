/*
 * Delivers one fixed value to one subscriber, pushed through request or pulled through poll, with
 * the inherited integer as a three-state flag: 0 before the value is taken, 1 once taken or
 * cleared, 2 once cancelled.
 */
package subscriptions;

import io.reactivex.internal.fuseable.QueueSubscription;
import org.reactivestreams.Subscriber;
import io.reactivex.internal.subscriptions.SubscriptionHelper;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * A Subscription implementation that holds a single value and emits it when the downstream
 * requests values the first time.
 * @param <T> the value type
 */
public final class ScalarSubscription<T> extends AtomicInteger implements QueueSubscription<T> {
    private static final long serialVersionUID = -3830916580126663321L;

    public final Subscriber<? super T> subscriber;

    public final T value;

    public ScalarSubscription(final Subscriber<? super T> subscriber, final T value) {
        this.subscriber = subscriber;
        this.value = value;
    }

    @Override
    public T poll() {
        // Returns the value once; every later call, or any call after cancel, returns null, which
        // a fused consumer reads as the end.
        if (get() == 0) {
            lazySet(1);
            return value;
        }
        return null;
    }

    @Override
    public void request(final long n) {
        if (!SubscriptionHelper.validate(n)) {
            return;
        }
        // only let one winner pass
        if (compareAndSet(0, 1)) {
            final Subscriber<? super T> subscriber = this.subscriber;
            subscriber.onNext(value);
            // skip completion if cancelled during onNext
            if (get() != 2) {
                subscriber.onComplete();
            }
        }
    }

    @Override
    public void cancel() {
        // A cancel after delivery just turns 1 into 2; a cancel before any request leaves nothing
        // to emit, since request and poll both need state 0.
        lazySet(2);
    }

    @Override
    public void clear() {
        lazySet(1);
    }

    @Override
    public boolean isEmpty() {
        return get() != 0;
    }

    @Override
    public boolean offer(final T item) {
        throw new UnsupportedOperationException("Should not be called!");
    }

    @Override
    public boolean offer(T v1, T v2) {
        throw new UnsupportedOperationException("Should not be called!");
    }

    @Override
    public int requestFusion(final int mode) {
        // Keeps only the SYNC bit: a request for ANY (3) gets SYNC (1), an ASYNC-only request (2)
        // gets 0, meaning no fusion.
        return mode & 1;
    }
}
