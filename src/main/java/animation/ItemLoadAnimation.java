/*
 * Gives the list adapter two animators for the same row: translationY from a quarter of the row's
 * measured height to 0, and alpha from 0 to 1.
 */
package animation;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

import com.chad.library.adapter.base.animation.BaseAnimation;

/**
 * Load animation of the home list rows: a row slides up a little while it fades in.
 */
public class ItemLoadAnimation implements BaseAnimation {

    @Override
    public Animator[] getAnimators(View view) {
        // For example, a row measured at 200 px starts 50 px lower.
        return new Animator[]{
                ObjectAnimator.ofFloat(view, "translationY", view.getMeasuredHeight() / 4f, 0f),
                ObjectAnimator.ofFloat(view, "alpha", 0f, 1f)
        };
    }
}
