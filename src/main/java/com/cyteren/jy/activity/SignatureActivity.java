/*
 * Edits a short introduction of at most 20 characters. The field is prefilled from the "signature"
 * intent extra, and the trimmed text is returned under "data" with RESULT_OK when the confirm
 * button is tapped. A live counter shows the current length against the limit.
 */
package com.cyteren.jy.activity;

import util.TextInputFilter;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyteren.jy.R;

public class SignatureActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.btn_right)
    public TextView mTvRight;
    @BindView(R.id.et_signature)
    public EditText mEtSignature;
    @BindView(R.id.tv_number)
    public TextView mTvSignature;


    @OnClick({R.id.iv_back, R.id.btn_right})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            // The result is set before onBackPressed, so the caller receives it when the screen
            // closes.
            case R.id.btn_right:
                String etStr = mEtSignature.getText().toString().trim();
                Intent intent = new Intent();
                intent.putExtra("data", etStr);
                setResult(RESULT_OK, intent);
                onBackPressed();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signature);
        ButterKnife.bind(this);
        mTvTitle.setText(R.string.edit_info_introduction_label);
        mTvRight.setText("确定");
        mTvRight.setVisibility(View.VISIBLE);
        // Input passes through TextInputFilter first and then the 20-character length limit.
        mEtSignature.setFilters(new InputFilter[]{new TextInputFilter(),
                new InputFilter.LengthFilter(20)});

        mEtSignature.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The counter shows the length of the current text, for example 7 characters shows
                // "7/20".
                mTvSignature.setText(s.length() + "/20");
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // The prefill runs after the watcher is attached, so the counter already reflects the
        // loaded text.
        Intent intent = getIntent();
        String stringExtra = intent.getStringExtra("signature");
        mEtSignature.setText(stringExtra);
    }
}
