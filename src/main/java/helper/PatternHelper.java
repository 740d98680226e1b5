/*
 * Adapts LockPatternView's listener to a single-method Callback: starting a draw resets the view's
 * display mode, and a finished pattern goes to callback. The callback can be set after the helper
 * is registered on the view.
 */
package helper;

import com.cyteren.jy.widget.LockPatternView;

import java.util.List;

/**
 * Listens to a LockPatternView: a new draw resets the view to its normal colours, and a finished
 * draw goes to the callback.
 */
public class PatternHelper implements LockPatternView.OnPatternListener {

    public interface Callback {
        void onPatternCompleted(List<LockPatternView.Cell> pattern);
    }

    public final LockPatternView patternView;
    public Callback callback;

    public PatternHelper(LockPatternView patternView) {
        this.patternView = patternView;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void onPatternStart() {
        // Resets to Correct so a pattern shown in another mode from the previous attempt clears as
        // soon as the user starts again.
        patternView.setDisplayMode(LockPatternView.DisplayMode.Correct);
    }

    @Override
    public void onPatternCleared() {
    }

    @Override
    public void onPatternCellAdded(List<LockPatternView.Cell> pattern) {
    }

    @Override
    public void onPatternDetected(List<LockPatternView.Cell> pattern) {
        // With no callback set, finished patterns are dropped.
        if (callback != null) {
            callback.onPatternCompleted(pattern);
        }
    }
}
