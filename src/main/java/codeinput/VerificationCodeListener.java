/*
 * onTextChanged mirrors TextWatcher's arguments; onInputComplete receives the whole code.
 */
package codeinput;

/**
 * Told by a VerificationCodeView about each change of its text and when all digits are in.
 */
public interface VerificationCodeListener {

    void onTextChanged(CharSequence text, int start, int before, int count);

    void onInputComplete(CharSequence text);
}
