package subscriptions;

import O0o.u300700oOOo_2;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class AbstractFuseableSubscription<T> extends AtomicInteger implements u300700oOOo_2<T> {
    private static final long serialVersionUID = -6671519529404341862L;

    /**
     * Items only leave through poll in subclasses; offering items in is rejected outright.
     */
    @Override
    public final boolean offer(T item) {
        throw new UnsupportedOperationException("Should not be called!");
    }
}
