/*
 * Connects ChooseGenderActivity's four image fields and its onViewClicked handler to views in the
 * inflated layout. The two large images are only assigned to fields. The two pickers are both
 * fields and click targets. The back arrow and the confirm button get click listeners with no
 * field. Every listener debounces and forwards to onViewClicked, which decides by view id. unbind
 * nulls the fields, detaches all four listeners and may run only once.
 */
package com.cyteren.jy.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyteren.jy.R;

public class ChooseGenderActivity_ViewBinding implements Unbinder {

    public ChooseGenderActivity target;

    public View maleClickView;
    public View femaleClickView;
    public View backClickView;
    public View confirmClickView;

    @UiThread
    public ChooseGenderActivity_ViewBinding(ChooseGenderActivity target, View source) {
        this.target = target;

        View view;
        // These two images have no click handler, so they are found and cast in one step.
        target.mIvMale = Utils.findRequiredViewAsType(source, R.id.iv_male, "field 'mIvMale'", ImageView.class);
        target.mIvFemale = Utils.findRequiredViewAsType(source, R.id.iv_female, "field 'mIvFemale'", ImageView.class);
        // Each picker is looked up once and serves both roles: it is cast into its field and it
        // receives the click listener.
        view = Utils.findRequiredView(source, R.id.iv_clickMale, "field 'mIvClickMale' and method 'onViewClicked'");
        target.mIvClickMale = Utils.castView(view, R.id.iv_clickMale, "field 'mIvClickMale'", ImageView.class);
        maleClickView = view;
        // Debouncing drops rapid repeat taps, which keeps a burst of taps from replaying the
        // gender animations.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_clickFemale, "field 'mIvClickFemale' and method 'onViewClicked'");
        target.mIvClickFemale = Utils.castView(view, R.id.iv_clickFemale, "field 'mIvClickFemale'", ImageView.class);
        femaleClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // iv_image and confirm have no activity field, so the views are stored here only so unbind
        // can reach them.
        view = Utils.findRequiredView(source, R.id.iv_image, "method 'onViewClicked'");
        backClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.confirm, "method 'onViewClicked'");
        confirmClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        ChooseGenderActivity instance = target;
        // A second unbind finds target null and throws, which also stops the listeners below from
        // being cleared twice.
        if (instance == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        instance.mIvMale = null;
        instance.mIvFemale = null;
        instance.mIvClickMale = null;
        instance.mIvClickFemale = null;

        // All four listeners are removed, so no tap can reach onViewClicked after the activity's
        // fields are nulled.
        maleClickView.setOnClickListener(null);
        maleClickView = null;
        femaleClickView.setOnClickListener(null);
        femaleClickView = null;
        backClickView.setOnClickListener(null);
        backClickView = null;
        confirmClickView.setOnClickListener(null);
        confirmClickView = null;
    }
}
