/*
 * A prompt as wide as the screen, with a title, optional content, two buttons and a close icon,
 * that reports clicks through a DialogCallback. Callers fill in the texts with showContent. They
 * use setDismissOnClick to choose whether a click also closes the dialog.
 */
package com.cyteren.jy.widget;

import utils.DisplayUtils;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyteren.jy.R;

import app.dialog2.BaseDialog;

import listener.DialogCallback;

public class ChatVipDialog extends BaseDialog {

	@BindView(R.id.tv_title)   public TextView mTvTitle;
	@BindView(R.id.tv_content) public TextView mTvContent;
	@BindView(R.id.bt_1)       public Button   mBt1;
	@BindView(R.id.bt_2)       public Button   mBt2;
	@BindView(R.id.iv_cancel)  public ImageView mIvCancel;
	public                            DialogCallback listener;
	/**
	 * 点击按钮后是否自动关闭dialog,默认是true(自动关闭)
	 */
	public                            boolean        dismissOnClick = true;;

	/**
	 * When dismissOnClick is false, the dialog stays open and only the callback fires. bt_1 maps
	 * to onResult(0), bt_2 to onResult(1), and the close icon to cancel().
	 */
	@OnClick({R.id.bt_1, R.id.bt_2, R.id.iv_cancel}) public void onClick(View view) {
		if (dismissOnClick) {
			dismiss();
		}
		// Without a listener, a click can at most dismiss the dialog.
		if (listener == null) return;
		switch (view.getId()) {
			case R.id.bt_1:
				listener.onResult(0);
				break;
			case R.id.bt_2:
				listener.onResult(1);
				break;
			case R.id.iv_cancel:
				listener.cancel();
				break;
		}
	}

	public ChatVipDialog(@NonNull Activity activity) {
		super(activity);
	}

	public void showContent(String title, String content, CharSequence btnLeft, String btnRight) {
		mTvTitle.setText(title);
		// The title's top margin depends on whether content is shown: 137 dp when there is
		// content, and 152 dp when the content view is hidden.
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mTvTitle.getLayoutParams();
		if (!TextUtils.isEmpty(content)) {
			mTvContent.setText(content);
			lp.topMargin = DisplayUtils.dpToPx(137.0F);
		}else {
			lp.topMargin = DisplayUtils.dpToPx(152.0F);
			mTvContent.setVisibility(View.GONE);
		}
		// The left button takes a CharSequence, so styled text can be passed; the right button
		// takes a plain String.
		mBt1.setText(btnLeft);
		mBt2.setText(btnRight);
	}

	@Override
	public int getLayoutId() {
		return R.layout.dialog_chat_vip;
	}

	/**
	 * 设置按钮后是否自动关闭弹框窗口（默认true）
	 */
	public void setDismissOnClick(boolean dismissOnClick) {
		this.dismissOnClick = dismissOnClick;
	}

	@Override public void initView() {
		setWidth(DisplayUtils.getScreenWidth());
	}

	public void setDialogCancelable(boolean b) {
		setCancelable(b);
	}

	public void setListener(DialogCallback listener) {
		this.listener = listener;
	}
}
