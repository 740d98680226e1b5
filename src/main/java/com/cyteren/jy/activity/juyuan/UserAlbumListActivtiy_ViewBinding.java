/*
 * Connects UserAlbumListActivtiy to its layout by looking up the title and grid views into the
 * activity's fields and wiring the iv_back view to the activity's onClick; that view is kept so
 * unbind can detach its listener.
 */
package com.cyteren.jy.activity.juyuan;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyteren.jy.R;

public class UserAlbumListActivtiy_ViewBinding implements Unbinder{
	public UserAlbumListActivtiy target;

	public View backView;

	@UiThread
	public UserAlbumListActivtiy_ViewBinding(final UserAlbumListActivtiy target, View source){
		this.target = target;

		View view;
		target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
		target.mRecycler = Utils.findRequiredViewAsType(source, R.id.rv_album, "field 'mRecycler'", RecyclerView.class);
		// The debouncing listener forwards the back-button tap to onClick, which calls
		// onBackPressed.
		view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
		backView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v){
				target.onClick();
			}
		});
	}

	@Override
	@CallSuper
	public void unbind(){
		UserAlbumListActivtiy target = this.target;
		// A second unbind throws, because the first call clears target.
		if(target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mTvTitle = null;
		target.mRecycler = null;

		backView.setOnClickListener(null);
		backView = null;
	}
}
