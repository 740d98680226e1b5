/*
 * Tracks the amount one downstream has requested but not yet received, and re-issues it to each
 * upstream Subscription that takes over. The inherited integer is a work-in-progress counter: the
 * caller that raises it from 0 to 1 edits the plain fields itself, while a concurrent caller parks
 * its input in the atomic fields and increments the counter so the owner's drainLoop merges it.
 * Upstream request calls are made after the counter is released.
 */
package subscriptions;

import org.reactivestreams.Subscription;
import io.reactivex.internal.subscriptions.SubscriptionHelper;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.util.BackpressureHelper;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

/**
 * An arbiter for request and cancel that supports multiple sources sequentially in time.
 * <p>
 * When request is called, it remembers the value for a future replacement subscription's
 * initial request amount. When a subscription is set, the outstanding amount is requested
 * from it. If the arbiter is in a cancelled state, the set subscription gets cancelled immediately.
 * <p>
 * Requests, productions and new subscriptions that arrive while another call is in progress
 * are queued and applied by the drain loop.
 */
public class SubscriptionArbiter extends AtomicInteger implements Subscription {

    private static final long serialVersionUID = -2189523197179400958L;

    /** The current subscription. */
    public Subscription subscription;

    /** The current outstanding request amount. */
    public long requested;

    /**
     * Holds a subscription passed in while another call owned the counter; a newer one replaces
     * it, and with replaceCurrent the displaced one is cancelled.
     */
    public final AtomicReference<Subscription> nextSubscription;

    public final AtomicLong missedRequested;

    public final AtomicLong missedProduced;

    /** Whether to cancel the current subscription when a new one replaces it. */
    public final boolean replaceCurrent;

    /** Indicates this Subscription has been cancelled. */
    public volatile boolean cancelled;

    /** Indicates an unbounded request has been made. */
    public boolean unbounded;

    public SubscriptionArbiter(final boolean replaceCurrent) {
        this.replaceCurrent = replaceCurrent;
        this.nextSubscription = new AtomicReference<Subscription>();
        this.missedRequested = new AtomicLong();
        this.missedProduced = new AtomicLong();
    }

    @Override
    public void cancel() {
        if (!cancelled) {
            cancelled = true;
            drain();
        }
    }

    @Override
    public final void request(final long n) {
        if (SubscriptionHelper.validate(n)) {
            // Once requested has reached Long.MAX_VALUE there is nothing left to add, so further
            // requests are dropped.
            if (unbounded) {
                return;
            }
            if (get() == 0 && compareAndSet(0, 1)) {
                long r = requested;
                if (r != Long.MAX_VALUE) {
                    // addCap saturates: 5 + 3 gives 8, but Long.MAX_VALUE - 1 + 5 gives
                    // Long.MAX_VALUE and switches to unbounded mode.
                    r = BackpressureHelper.addCap(r, n);
                    requested = r;

                    if (r == Long.MAX_VALUE) {
                        unbounded = true;
                    }
                }
                // Captured inside the section so n goes to the subscription current when requested
                // grew; with none yet, the amount waits in requested for the next one set.
                Subscription a = subscription;
                if (decrementAndGet() != 0) {
                    drainLoop();
                }

                if (a != null) {
                    a.request(n);
                }

                return;
            }

            BackpressureHelper.add(missedRequested, n);

            drain();
        }
    }

    /**
     * Subtracts the produced amount n from the outstanding request amount.
     * @param n the produced amount
     */
    public final void produced(final long n) {
        if (unbounded) {
            return;
        }
        if (get() == 0 && compareAndSet(0, 1)) {
            long r = requested;
            if (r != Long.MAX_VALUE) {
                // Example: requested 10 and produced 4 leave 6; produced 12 would give -2, which
                // is reported through reportMoreProduced and clamped to 0.
                r = r - n;
                if (r < 0) {
                    SubscriptionHelper.reportMoreProduced(r);
                    r = 0;
                }
                requested = r;
            }
            if (decrementAndGet() == 0) {
                return;
            }

            drainLoop();

            return;
        }

        BackpressureHelper.add(missedProduced, n);

        drain();
    }

    final void drain() {
        // Only the caller that moves the counter off 0 runs the loop; any other caller's increment
        // tells that owner to go round again.
        if (getAndIncrement() != 0) {
            return;
        }

        drainLoop();
    }

    final void drainLoop() {
        Subscription requestTarget = null;
        long requestAmount = 0L;

        int missed = 1;

        for (; ; ) {
            Subscription a = nextSubscription.get();

            if (a != null) {
                a = nextSubscription.getAndSet(null);
            }

            long mr = missedRequested.get();
            if (mr != 0L) {
                mr = missedRequested.getAndSet(0L);
            }

            long mp = missedProduced.get();
            if (mp != 0L) {
                mp = missedProduced.getAndSet(0L);
            }

            Subscription a2 = subscription;

            // After cancel, both the current and any newly handed-in subscription are cancelled,
            // and the missed request and produced amounts taken this round are discarded.
            if (cancelled) {
                if (a2 != null) {
                    a2.cancel();
                    subscription = null;
                }
                if (a != null) {
                    a.cancel();
                }
            } else {
                long r = requested;
                if (r != Long.MAX_VALUE) {
                    // Missed requests are added before missed production is subtracted: requested
                    // 5, missed 3, produced 2 gives 6; if the sum saturates, production is not
                    // subtracted.
                    long u = BackpressureHelper.addCap(r, mr);
                    if (u != Long.MAX_VALUE) {
                        u -= mp;
                        if (u < 0) {
                            SubscriptionHelper.reportMoreProduced(u);
                            u = 0;
                        }
                        r = u;
                    } else {
                        r = u;
                    }
                    requested = r;
                }

                if (a != null) {
                    if (a2 != null && replaceCurrent) {
                        a2.cancel();
                    }
                    subscription = a;
                    // A new subscription gets the whole outstanding amount, which already includes
                    // mr; with r zero it gets nothing until the next request.
                    if (r != 0L) {
                        requestAmount = BackpressureHelper.addCap(requestAmount, r);
                        requestTarget = a;
                    }
                } else if (a2 != null && mr != 0L) {
                    requestAmount = BackpressureHelper.addCap(requestAmount, mr);
                    requestTarget = a2;
                }
            }

            // Subtracts the signals handled this round; a nonzero remainder means more work
            // arrived and the loop repeats.
            missed = addAndGet(-missed);
            if (missed == 0) {
                if (requestAmount != 0L) {
                    // Amounts from all rounds are summed and sent in one call once the counter is
                    // 0, so a synchronous emission that leads back into produced or request finds
                    // the counter free.
                    requestTarget.request(requestAmount);
                }
                return;
            }
        }
    }

    public final void setSubscription(final Subscription s) {
        // A subscription arriving after cancel is cancelled at once and never stored.
        if (cancelled) {
            s.cancel();
            return;
        }

        ObjectHelper.requireNonNull(s, "s is null");

        if (get() == 0 && compareAndSet(0, 1)) {
            Subscription a = subscription;
            if (a != null && replaceCurrent) {
                a.cancel();
            }

            subscription = s;

            // Read inside the section so the new subscription is asked for exactly the amount
            // outstanding at the swap.
            long r = requested;

            if (decrementAndGet() != 0) {
                drainLoop();
            }

            if (r != 0L) {
                s.request(r);
            }

            return;
        }

        Subscription a = nextSubscription.getAndSet(s);
        if (a != null && replaceCurrent) {
            a.cancel();
        }
        drain();
    }

    public final boolean isCancelled() {
        return cancelled;
    }
}
