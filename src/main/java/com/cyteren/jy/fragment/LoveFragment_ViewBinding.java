/*
 * Wires a LoveFragment's five icon buttons and its card stack view from an inflated layout. Each
 * icon is looked up, cast into the matching fragment field and given a click listener that
 * forwards to the fragment's onClick, so that one method handles all five and must tell them apart
 * by view id. The raw views are kept in fields so unbind can detach those listeners and null every
 * reference; unbind may be called once.
 */
package com.cyteren.jy.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyteren.jy.R;
import com.cyteren.jy.widget.cardstackview.CardStackView;

public class LoveFragment_ViewBinding implements Unbinder {
  public LoveFragment target;

  /**
   * Held only so unbind can remove the listener; the same goes for the four view fields below.
   */
  public View collectView;

  public View myInfoView;

  public View dislike1View;

  public View chatLove1View;

  public View love1View;

  @UiThread
  public LoveFragment_ViewBinding(final LoveFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing; the message names both the field and the
    // method bound to it.
    view = Utils.findRequiredView(source, R.id.iv_collect, "field 'ivCollect' and method 'onClick'");
    target.ivCollect = Utils.castView(view, R.id.iv_collect, "field 'ivCollect'", ImageView.class);
    collectView = view;
    // DebouncingOnClickListener drops clicks that arrive right after a previous one, so a quick
    // double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_myinfo, "field 'ivMyinfo' and method 'onClick'");
    target.ivMyinfo = Utils.castView(view, R.id.iv_myinfo, "field 'ivMyinfo'", ImageView.class);
    myInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The card stack gets a field only, with no click handler.
    target.swipeView = Utils.findRequiredViewAsType(source, R.id.swipe_view, "field 'swipeView'", CardStackView.class);
    view = Utils.findRequiredView(source, R.id.iv_dislike1, "field 'ivDislike1' and method 'onClick'");
    target.ivDislike1 = Utils.castView(view, R.id.iv_dislike1, "field 'ivDislike1'", ImageView.class);
    dislike1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_chat_love1, "field 'ivChatLove1' and method 'onClick'");
    target.ivChatLove1 = Utils.castView(view, R.id.iv_chat_love1, "field 'ivChatLove1'", ImageView.class);
    chatLove1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_love1, "field 'ivLove1' and method 'onClick'");
    target.ivLove1 = Utils.castView(view, R.id.iv_love1, "field 'ivLove1'", ImageView.class);
    love1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoveFragment target = this.target;
    // A second call throws, because the first set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCollect = null;
    target.ivMyinfo = null;
    target.swipeView = null;
    target.ivDislike1 = null;
    target.ivChatLove1 = null;
    target.ivLove1 = null;

    // Listeners are detached so the views, if still alive, no longer call into a fragment whose
    // bindings were cleared.
    collectView.setOnClickListener(null);
    collectView = null;
    myInfoView.setOnClickListener(null);
    myInfoView = null;
    dislike1View.setOnClickListener(null);
    dislike1View = null;
    chatLove1View.setOnClickListener(null);
    chatLove1View = null;
    love1View.setOnClickListener(null);
    love1View = null;
  }
}
