/*
 * A MainDialog given a title, a message and only a confirm button in its constructor, so it needs
 * no further calls before it is shown.
 */
package com.cyteren.jy.widget;

import android.app.Activity;

import androidx.annotation.NonNull;

/**
 * Tells the user that the membership paid for a friend went through; confirm closes it.
 */
public class HelpRechargeSuccessDialog extends MainDialog {

    public HelpRechargeSuccessDialog(@NonNull Activity context) {
        super(context);
        showTitle("代充成功");
        showContent("已成功为好友开通会员");
        setCancelVisible(false);
        setConfirmText("知道了");
    }
}
