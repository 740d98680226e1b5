/*
 * Wires an AudioPlayerDialog to its inflated layout. The constructor looks up the player image and
 * the time text by id and stores them in the dialog's fields. It also sends clicks on the player
 * frame to the dialog's onClick. unbind reverses this once, and calling it again throws.
 */
package com.cyteren.jy.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyteren.jy.R;

public class AudioPlayerDialog_ViewBinding implements Unbinder {
  public AudioPlayerDialog target;

  public View viewPlayer;

  @UiThread
  public AudioPlayerDialog_ViewBinding(final AudioPlayerDialog target, View source) {
    this.target = target;

    View view;
    target.mIvPlayer = Utils.findRequiredViewAsType(source, R.id.iv_player, "field 'mIvPlayer'", ImageView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    // The frame has no field on the dialog, so viewPlayer is the only reference unbind has for
    // removing its listener.
    view = Utils.findRequiredView(source, R.id.fl_player, "method 'onClick'");
    viewPlayer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AudioPlayerDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvPlayer = null;
    target.mTvTime = null;

    viewPlayer.setOnClickListener(null);
    viewPlayer = null;
  }
}
