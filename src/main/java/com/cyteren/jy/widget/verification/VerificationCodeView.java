/*
 * Sets up an EditText for a numeric code capped at CODE_LENGTH characters and forwards its
 * TextWatcher events to one VerificationCodeListener. The listener is null-checked on each event,
 * so it may be set or replaced at any time.
 */
package com.cyteren.jy.widget.verification;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatEditText;

import codeinput.VerificationCodeListener;

/**
 * A digits-only box for an SMS code of 6 digits; the listener hears each change and is told once
 * the last digit is typed.
 */
public class VerificationCodeView extends AppCompatEditText {

    public static final int CODE_LENGTH = 6;

    public VerificationCodeListener onVerificationCodeChangedListener;

    public VerificationCodeView(Context context) {
        this(context, null);
    }

    public VerificationCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        // The length filter refuses input past six characters, so the text never grows beyond
        // CODE_LENGTH.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH)});
        setGravity(Gravity.CENTER);
        // Spacing is in ems, so half a character's width sits between digits.
        setLetterSpacing(0.5f);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (onVerificationCodeChangedListener != null) {
                    onVerificationCodeChangedListener.onTextChanged(s, start, before, count);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // afterTextChanged runs after every edit, so completion is reported again each
                // time the length comes back to six: when a digit is deleted and typed again, or
                // when six characters are set or pasted at once.
                if (s.length() == CODE_LENGTH && onVerificationCodeChangedListener != null) {
                    onVerificationCodeChangedListener.onInputComplete(s);
                }
            }
        });
    }

    public void setOnVerificationCodeChangedListener(VerificationCodeListener listener) {
        this.onVerificationCodeChangedListener = listener;
    }
}
