/*
 * Drives the SMS code button from a CountDownTimer. Each tick records the remaining time in
 * App.sessionTimeout and shows whole seconds. The finish resets that value to DEFAULT_TIMEOUT and
 * restores the button.
 */
package utils;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.cyteren.jy.App;

/**
 * Countdown on the "get code" button after an SMS code was sent: the button shows the seconds left
 * and can't be pressed until the end, then gets its own text back. The time left is kept in
 * App.sessionTimeout, so a code screen opened meanwhile continues the same countdown.
 */
public class SmsCountDownTimer extends CountDownTimer {

    public static final long DEFAULT_TIMEOUT = 60 * 1000;

    public final TextView textView;
    public final CharSequence originalText;

    public SmsCountDownTimer(TextView textView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.textView = textView;
        // The text is captured here, so the timer must be made before the button text changes;
        // otherwise the changed text comes back at the end.
        this.originalText = textView.getText();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        App.getInstance().sessionTimeout = millisUntilFinished;
        textView.setEnabled(false);
        // Rounds up so the last second reads 1s, not 0s: 59001 ms shows 60s and 1000 ms shows 1s.
        textView.setText((millisUntilFinished + 999) / 1000 + "s");
    }

    @Override
    public void onFinish() {
        // cancel() does not call onFinish, so a cancelled timer leaves the button disabled and
        // sessionTimeout at its last tick.
        App.getInstance().sessionTimeout = DEFAULT_TIMEOUT;
        textView.setEnabled(true);
        textView.setText(originalText);
    }
}
