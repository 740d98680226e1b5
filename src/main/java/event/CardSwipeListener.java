/*
 * Callback for RxBus.Channel; publish calls onEvent synchronously for every subscriber.
 */
package event;

/**
 * Listener of one RxBus channel; gets every value published on it.
 */
public interface CardSwipeListener<T> {

    void onEvent(T value);
}
