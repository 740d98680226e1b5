/*
 * Fixed explanation dialog whose title, text and single button are all set in the constructor.
 */
package dialog;

import android.app.Activity;

import com.cyteren.jy.widget.MainDialog;

/**
 * Explains on the registration paywall why joining costs money; one "我知道了" button.
 */
public class WhyDialog extends MainDialog {

    public WhyDialog(Activity activity) {
        super(activity);
        showTitle("为什么要付费");
        showContent("为了保证平台用户的真实性和交友质量，新用户需通过邀请码或开通会员加入。付费可以有效过滤虚假账号和骚扰用户，让每一次认识都更真诚。");
        // Hiding cancel leaves the confirm button as the only way to close it.
        setCancelVisible(false);
        setConfirmText("我知道了");
    }
}
