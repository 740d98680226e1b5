/*
 * Singleton bus holding two typed Channels, user info and collect changes, each a listener list
 * called synchronously on publish. post sends the profile-updated marker to the user-info channel
 * with the user UserManager holds, and forwards every other event to the default EventBus; nothing
 * here publishes to the collect channel, so callers publish on it directly.
 */
package event;

import user.UserManager;

import com.cyteren.jy.bean.UserCollectBean;
import com.cyteren.jy.bean.UserInfo;

import org.greenrobot.eventbus.EventBus;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * In-app publish/subscribe: a channel for changes of the logged-in user's info and one for
 * favourite (collect) changes; other events go through EventBus to the @Subscribe methods.
 */
public class RxBus {

    /**
     * Values published here reach every listener added, in the publishing thread.
     */
    public static class Channel<T> {
        /**
         * Copy-on-write: publish iterates a snapshot, so a listener can unsubscribe itself during
         * delivery without breaking the loop.
         */
        private final CopyOnWriteArrayList<CardSwipeListener<T>> listeners = new CopyOnWriteArrayList<>();

        public void publish(T value) {
            for (CardSwipeListener<T> listener : listeners) {
                listener.onEvent(value);
            }
        }

        public void subscribe(CardSwipeListener<T> listener) {
            if (listener != null) {
                // addIfAbsent keeps a listener from being added twice, so it never gets one value
                // twice; null is ignored.
                listeners.addIfAbsent(listener);
            }
        }

        public void unsubscribe(CardSwipeListener<T> listener) {
            listeners.remove(listener);
        }

        public void addListener(CardSwipeListener<T> listener) {
            subscribe(listener);
        }

        public void removeListener(CardSwipeListener<T> listener) {
            unsubscribe(listener);
        }
    }

    private static final RxBus INSTANCE = new RxBus();

    private final Channel<UserInfo> userInfoChannel = new Channel<>();
    private final Channel<UserCollectBean> collectChannel = new Channel<>();

    public static RxBus getInstance() {
        return INSTANCE;
    }

    /**
     * Same object as userChannel returns.
     */
    public Channel<UserInfo> toObservable() {
        return userInfoChannel;
    }

    public Channel<UserInfo> userChannel() {
        return userInfoChannel;
    }

    /**
     * Same object as getCollectEvents returns.
     */
    public Channel<UserCollectBean> getPublisher() {
        return collectChannel;
    }

    public Channel<UserCollectBean> getCollectEvents() {
        return collectChannel;
    }

    /**
     * Delivers event to the EventBus subscribers of its type; a saved own profile
     * (UserEvents.PROFILE_UPDATED) goes to the user-info listeners with the stored user.
     */
    public void post(Object event) {
        // Compared with equals, so any equal string triggers it, not only the constant instance.
        if (UserEvents.PROFILE_UPDATED.equals(event)) {
            // Listeners get the user that UserManager holds, never the event string itself.
            userInfoChannel.publish(UserManager.getInstance().getUserInfo());
            return;
        }
        EventBus.getDefault().post(event);
    }
}
