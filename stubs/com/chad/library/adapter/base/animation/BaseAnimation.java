// Stand-in for BaseRecyclerViewAdapterHelper 2.x item animation (com.chad.library.adapter.base.animation.BaseAnimation).
package com.chad.library.adapter.base.animation;

import android.animation.Animator;
import android.view.View;

/**
 * The animators played on an item view when it first appears.
 */
public interface BaseAnimation {
    Animator[] getAnimators(View view);
}
