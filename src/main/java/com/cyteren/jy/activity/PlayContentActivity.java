/*
 * Edit screen for play content: launch passes a list of existing entries and a type label, which
 * fill a Flexbox of tappable items and the input hint. Tapping an item, or confirming typed text
 * that is non-empty and not sensitive, returns the text under the content extra with RESULT_OK and
 * then backs out. The caller receives it under request code 1.
 */
package com.cyteren.jy.activity;

import utils.TextFormatter;
import app.util.ToastUtils2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyteren.jy.R;
import com.google.android.flexbox.FlexboxLayout;

import java.util.ArrayList;

import listener.SimpleTextWatcher;

/**
 * 点玩内容编辑
 */
public class PlayContentActivity extends BaseActivity {

    @BindView(2131363731)
    public TextView mTvTitle;

    @BindView(R.id.fl_content)
    public FlexboxLayout mFlContent;
    @BindView(R.id.tv_inputNumber)
    public TextView mTvInputNumber;
    @BindView(R.id.et_content)
    public EditText mEtContent;

    public ArrayList<String> contents;
    public String inputType;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_content);
        ButterKnife.bind(this);

        mTvTitle.setText("点玩内容");
        // Both extras come from launch; the list is iterated below with no null check, so callers
        // must supply it.
        contents = getIntent().getStringArrayListExtra("list");
        inputType = getIntent().getStringExtra("type");
        mEtContent.setHint("自定义你的"+inputType+"点玩吧～");
        mEtContent.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the current untrimmed length over 40; for example, "ab " shows 3/40.
                mTvInputNumber.setText(s.length() + "/40");
            }
        });
        for (String content : contents) {
            // Each entry gets its own inflated item, and only its TextView carries the click
            // listener, which is what lets the listener cast v to TextView.
            View view = View.inflate(this, R.layout.item_play_content, null);
            TextView tv_content = view.findViewById(R.id.tv_content);
            tv_content.setText(content);
            tv_content.setOnClickListener(itemClickListener);
            mFlContent.addView(view);
        }
    }

    // 点击已有内容，将其作为结果返回
    public View.OnClickListener itemClickListener = (v) -> {
        // Returns the tapped text; onBackPressed then closes the screen so the result reaches the
        // caller.
        Intent intent = new Intent();
        TextView tv = (TextView) v;
        intent.putExtra("content", tv.getText().toString());
        setResult(Activity.RESULT_OK, intent);
        onBackPressed();
    };

    @OnClick({R.id.iv_back, R.id.tv_confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_confirm:
                // 此处需要屏蔽敏感词
                String string = mEtContent.getText().toString().trim();
                // The trimmed text is checked, so whitespace-only input shows the prompt toast and
                // keeps the screen open.
                if (TextUtils.isEmpty(string)) {
                    ToastUtils2.show(this, "请输入点玩内容");
                    return;
                }
                // When isSensitive returns true, handling stops here with no result set; the
                // message text is passed in to it.
                if (TextFormatter.isSensitive(this,string,"您的任务内容有点敏感喔，请重新编辑"))return;
                Intent intent = new Intent();
                intent.putExtra("content", string);
                setResult(Activity.RESULT_OK, intent);
                onBackPressed();
                break;
        }
    }

    /**
     * Uses request code 1, so the caller's onActivityResult has to match 1 and read the content
     * extra.
     */
    public static void launch(Activity activity, ArrayList<String> contents, String inputType){
        Intent intent = new Intent(activity, PlayContentActivity.class);
        intent.putStringArrayListExtra("list", contents);
        intent.putExtra("type",inputType);
        activity.startActivityForResult(intent, 1);
    }
}
