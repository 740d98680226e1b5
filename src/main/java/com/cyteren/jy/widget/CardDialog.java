/*
 * Shows a full-width card picture chosen from a type number. It also has a receive view whose
 * click handling the caller supplies.
 */
package com.cyteren.jy.widget;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.cyteren.jy.R;

import app.dialog2.BaseDialog;

public class CardDialog extends BaseDialog {
	@BindView(R.id.iv_card)
	public ImageView mIvCard;

	@BindView(R.id.tv_receive)
	public View      mTvReceive;

	public CardDialog(@NonNull Activity activity) {
		super(activity);
	}

	@Override
	public int getLayoutId() {
		return R.layout.dialog_card;
	}

	@Override
	public void initView() {
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
	}

	/**
	 * Types 2 to 5 each select their own image. Any other value, including 1, 0 or a negative
	 * number, falls back to icon_card_one.
	 */
	public void setCardImage(int type) {
		int cardImg;
		switch (type) {
			case 2:
				cardImg = R.mipmap.icon_card_two;
				break;
			case 3:
				cardImg = R.mipmap.icon_card_three;
				break;

			case 4:
				cardImg = R.mipmap.icon_card_four;
				break;
			case 5:
				cardImg = R.mipmap.icon_card_five;
				break;
			default:
				cardImg = R.mipmap.icon_card_one;
				break;
		}
		mIvCard.setImageResource(cardImg);
	}

	/**
	 * Replaces any earlier listener. Neither this dialog nor its binding attaches a listener to
	 * this view.
	 */
	public void setReceiveClickListener(View.OnClickListener listener) {
		mTvReceive.setOnClickListener(listener);
	}
}
