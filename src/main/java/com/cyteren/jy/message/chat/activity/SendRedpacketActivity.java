/*
 * A form for entering a red packet amount and message. The "type" extra is read before anything
 * else; value 1 switches the background, texts, button and status bar to the coin style and limits
 * the amount to digits, while any other value keeps the layout's look. Every edit of the amount is
 * mirrored into the total text with a "¥" prefix. The back and send clicks arrive in onClick.
 */
package com.cyteren.jy.message.chat.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyteren.jy.R;
import com.cyteren.jy.activity.BaseActivity;
import com.gyf.immersionbar.ImmersionBar;

public class SendRedpacketActivity extends BaseActivity {
    @BindView(R.id.ll_view)
    public RelativeLayout mLlView;
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.tv_type)
    public TextView mTvType;
    @BindView(R.id.et_money)
    public EditText mEtMoney;
    @BindView(R.id.tv_units)
    public TextView mTvUnits;
    @BindView(R.id.et_content)
    public EditText mEtContent;
    @BindView(R.id.tv_money)
    public TextView mTvMoney;
    @BindView(R.id.btn_send)
    public Button mBtnSend;
    /**
     * 1 selects the coin style; 0, the default when the extra is missing, and every other value
     * keep the default red style.
     */
    public int type;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // setupStatusBar reads type, so it is set before the base class's onCreate runs.
        type = getIntent().getIntExtra("type", 0);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_red_packet);
        ButterKnife.bind(this);
        //金币红包样式
        if (type == 1) {
            mLlView.setBackgroundColor(ContextCompat.getColor(this, R.color.purple_8E11D5));
            mTvTitle.setText(R.string.send_coin_title);
            mTvType.setText(R.string.send_coin);
            mTvUnits.setText(R.string.send_coin_units);
            mBtnSend.setBackgroundResource(R.drawable.shape_coin_bt_bg);
            // TYPE_CLASS_NUMBER without flags allows digits only, with no decimal point or sign,
            // which fits the whole-number hint "0".
            mEtMoney.setHint("0");
            mEtMoney.setInputType(InputType.TYPE_CLASS_NUMBER);
        }
        mEtMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The raw text is copied without parsing: typing 5.2 shows "¥5.2", and clearing
                // the field shows just "¥".
                mTvMoney.setText("¥" + s.toString());
            }
        });
    }

    @Override
    public void setupStatusBar() {
        // Matches the purple background set in onCreate for type 1 and uses red otherwise. The
        // keyboard settings let the layout adjust when the keyboard opens and keep the keyboard
        // hidden when the screen first appears.
        int statusBarColor = type == 1 ? R.color.purple_8E11D5 : R.color.red_DD3232;
        ImmersionBar.with(this).fitsSystemWindows(true)
                .keyboardEnable(true)
                .keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
                .statusBarColor(statusBarColor)
                .statusBarDarkFont(true)
                .navigationBarEnable(false)
                .init();
    }

    @OnClick({R.id.tv_back, R.id.btn_send})
    public void onClick(View view) {

    }
}
