/*
 * Shows the bound withdrawal name, account and ID number in a BaseDialog built from
 * dialog_bind_withdraw, and reports the user's choice through a DialogCallback. Every click
 * dismisses the dialog first. Then the left button reports 0, the right button reports 1, and
 * cancel reports nothing.
 */
package com.cyteren.jy.widget;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyteren.jy.R;

import app.dialog2.BaseDialog;

import listener.DialogCallback;

public class BindWithdrawDialog extends BaseDialog {
	@BindView(R.id.tv_title)   public TextView mTvTitle;
	@BindView(R.id.tv_content) public TextView mTvContent;
	@BindView(R.id.tv_left)    public TextView mTvLeft;
	@BindView(R.id.tv_right)   public TextView mTvRight;
	@BindView(R.id.tv_withdraw_bind_name)
	public TextView tvWithdrawBindName;
	@BindView(R.id.tv_withdraw_bind_account)
	public TextView tvWithdrawBindAccount;
	@BindView(R.id.tv_withdraw_bind_card_id)
	public TextView tvWithdrawBindCardId;
	public DialogCallback listener;

	/**
	 * The dialog is dismissed before the callback runs, so the callback sees it already closed.
	 * With a null listener the click only closes the dialog.
	 */
	@OnClick({R.id.tv_left, R.id.tv_right, R.id.cancel}) public void onClick(View view) {
		dismiss();
		switch (view.getId()) {
			case R.id.tv_left:
				if (listener != null) listener.onResult(0);
				break;
			case R.id.tv_right:
				if (listener != null) listener.onResult(1);
				break;
		}
	}

	/**
	 * Empty or null values are skipped, leaving whatever text the views already hold.
	 */
	public void showBindInfo(String account,String name,String cardId){
		if (!TextUtils.isEmpty(account)){
			tvWithdrawBindAccount.setText(account);
		}
		if (!TextUtils.isEmpty(name)){
			tvWithdrawBindName.setText(name);
		}
		if (!TextUtils.isEmpty(cardId)){
			tvWithdrawBindCardId.setText(cardId);
		}
	}


	public BindWithdrawDialog(@NonNull Activity activity) {
		super(activity);
	}

	@Override public int getLayoutId() {
		return R.layout.dialog_bind_withdraw;
	}

	@Override public void initView() {
	}

	public void setListener(DialogCallback listener) {
		this.listener = listener;
	}
}
