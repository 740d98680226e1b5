/*
 * Adapts an api.ApiCallback to IntListener: each value goes to a new CardSwipeListener wrapping
 * that callback.
 */
package app.shell;

public class ShellCallbackAdapter implements IntListener {
    public api.ApiCallback listener;

    public ShellCallbackAdapter(api.ApiCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onValue(int value) {
        new CardSwipeListener(listener).handle(value);
    }
}
