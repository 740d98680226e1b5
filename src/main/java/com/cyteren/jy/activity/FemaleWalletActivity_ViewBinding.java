/*
 * Connects a FemaleWalletActivity to its layout using ButterKnife's Unbinder. The constructor
 * finds the title text, the right button and one more clickable view inside the given root view,
 * and routes clicks on both clickable views to the activity's onViewClicked. unbind reverses this
 * and may run only once.
 */
package com.cyteren.jy.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyteren.jy.R;

public class FemaleWalletActivity_ViewBinding implements Unbinder {
    public FemaleWalletActivity target;
    public View rightView;
    public View actionView;

    @UiThread
    public FemaleWalletActivity_ViewBinding(final FemaleWalletActivity target, View source) {
        this.target = target;
        target.mTvTitle = Utils.findRequiredViewAsType(source,2131363590,"field 'mTvTitle'",TextView.class);
        // One view is both the mTvRight field and a click source, so it is found once and then
        // cast, instead of being looked up twice.
        View view = Utils.findRequiredView(source,R.id.btn_right,"field 'mTvRight' and method 'onViewClicked'");
        target.mTvRight = Utils.castView(view,R.id.btn_right,"field 'mTvRight'",TextView.class);
        this.rightView = view;
        // The debouncing listener drops repeated clicks that arrive in quick succession, so a fast
        // double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View view2 = Utils.findRequiredView(source,2131362483,"method 'onViewClicked'");
        actionView=view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }
    @Override
    @CallSuper
    public void unbind() {
        FemaleWalletActivity target=this.target;
        // A null target means unbind has already run, so a second call throws instead of reaching
        // the already-nulled listener views.
        if(target==null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target=null;
        target.mTvTitle=null;
        target.mTvRight=null;
        // The anonymous listeners capture target, so they are detached; otherwise the views would
        // keep the activity reachable.
        rightView.setOnClickListener(null);
        this.rightView=null;
        actionView.setOnClickListener(null);
        this.actionView=null;
    }
}
