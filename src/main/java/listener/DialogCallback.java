/*
 * Lets a dialog call any of the six int methods and still reach the one a caller overrode. Each
 * default forwards to Dispatcher, which calls all six in turn. While it does, a per-thread
 * identity set marks the callback as in flight, so re-entered defaults return at once and only
 * overridden methods act.
 */
package listener;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

/**
 * Button callback of the app's dialogs. A dialog calls cancel() or one of the int methods with the
 * chosen button or item; callers override cancel() and the one int method they wrote
 * (onConfirm, onResult, onClick, onSelected, onSelect or onButtonClick). Whichever int method the
 * dialog calls reaches the one the caller overrode.
 */
public interface DialogCallback {

    default void cancel() {
    }

    default void onConfirm(int which) {
        Dispatcher.forward(this, which);
    }

    default void onResult(int which) {
        Dispatcher.forward(this, which);
    }

    default void onClick(int which) {
        Dispatcher.forward(this, which);
    }

    default void onSelected(int which) {
        Dispatcher.forward(this, which);
    }

    default void onSelect(int which) {
        Dispatcher.forward(this, which);
    }

    default void onButtonClick(int which) {
        Dispatcher.forward(this, which);
    }

    final class Dispatcher {
        /**
         * The set is per thread, so forwards on different threads don't see each other's marks. It
         * compares by identity, so two callbacks that are equal() are still tracked separately.
         */
        private static final ThreadLocal<Set<DialogCallback>> ACTIVE = new ThreadLocal<Set<DialogCallback>>() {
            @Override
            protected Set<DialogCallback> initialValue() {
                return Collections.newSetFromMap(new IdentityHashMap<DialogCallback, Boolean>());
            }
        };

        private Dispatcher() {
        }

        /**
         * Calls every int method once; the defaults return at once while the forward runs, so only
         * the overridden one does something.
         */
        static void forward(DialogCallback callback, int which) {
            Set<DialogCallback> active = ACTIVE.get();
            // add returns false when this callback is already being forwarded on this thread. That
            // is how the defaults called below stop instead of recursing without end.
            if (!active.add(callback)) {
                return;
            }
            try {
                // Example: the caller overrode only onConfirm and the dialog calls onClick(1). The
                // default onClick marks the callback and lands here. onConfirm(1) runs the
                // override, while onResult(1) through onButtonClick(1), including onClick itself,
                // hit the mark and return.
                callback.onConfirm(which);
                callback.onResult(which);
                callback.onClick(which);
                callback.onSelected(which);
                callback.onSelect(which);
                callback.onButtonClick(which);
            } finally {
                // Removing the mark in finally clears it even when an override throws, so the next
                // click forwards again.
                active.remove(callback);
            }
        }
    }
}
