/*
 * Links AccountDetailsActivity to its layout by filling the title and list fields and making the
 * back button call onViewClicked. unbind undoes all of this, and it may be called only once.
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
import com.cyteren.jy.widget.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

public class AccountDetailsActivity_ViewBinding implements Unbinder {
	public AccountDetailsActivity target;
	/**
	 * The back view is kept so that unbind can remove its click listener.
	 */
	public View backView;

	@UiThread
	public AccountDetailsActivity_ViewBinding(AccountDetailsActivity target, View source) {
		this.target = target;
		target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTvTitle'", TextView.class);
		target.mRvList = Utils.findRequiredViewAsType(source, R.id.prl_list, "field 'mRvList'", PullLoadMoreRecyclerView.class);
		// This throws if the layout has no back_container view.
		View view = Utils.findRequiredView(source, R.id.back_container, "method 'onViewClicked'");
		backView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		AccountDetailsActivity target = this.target;
		// A second call finds target already cleared, and it throws.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;
		target.mTvTitle = null;
		target.mRvList = null;

		backView.setOnClickListener(null);
		backView = null;
	}
}
