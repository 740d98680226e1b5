// Stand-in for the China Telecom one-tap login SDK's auth page configuration (cn.com.chinatelecom.account.sdk.AuthPageConfig).
package cn.com.chinatelecom.account.sdk;

import android.view.View;

/**
 * Layout and view ids for the SDK's auth page, privacy dialog and web page. The stand-in never
 * opens the auth page, so the values are only kept.
 */
public class AuthPageConfig {
    private final Builder builder;

    private AuthPageConfig(Builder builder) {
        this.builder = builder;
    }

    public static class Builder {
        private int authActivityLayoutId;
        private int[] authActivityViewIds;
        private int privacyDialogLayoutId;
        private int[] privacyDialogViewIds;
        private int webviewActivityLayoutId;
        private int[] webviewActivityViewIds;
        private int extendViewId1;
        private View.OnClickListener extendViewListener1;
        private int extendViewId2;
        private View.OnClickListener extendViewListener2;

        public Builder setAuthActivityLayoutId(int layoutId) {
            this.authActivityLayoutId = layoutId;
            return this;
        }

        public Builder setAuthActivityViewIds(int navGoBackId, int desensPhoneId, int brandId, int loginBtnId,
                                              int loadingViewId, int loginTextId, int otherLoginId,
                                              int privacyCheckboxId, int privacyTextId) {
            this.authActivityViewIds = new int[]{navGoBackId, desensPhoneId, brandId, loginBtnId, loadingViewId,
                    loginTextId, otherLoginId, privacyCheckboxId, privacyTextId};
            return this;
        }

        public Builder setPrivacyDialogLayoutId(int layoutId) {
            this.privacyDialogLayoutId = layoutId;
            return this;
        }

        public Builder setPrivacyDialogViewIds(int titleId, int cancelId, int confirmId) {
            this.privacyDialogViewIds = new int[]{titleId, cancelId, confirmId};
            return this;
        }

        public Builder setWebviewActivityLayoutId(int layoutId) {
            this.webviewActivityLayoutId = layoutId;
            return this;
        }

        public Builder setWebviewActivityViewIds(int goBackId, int progressBarId, int webViewId) {
            this.webviewActivityViewIds = new int[]{goBackId, progressBarId, webViewId};
            return this;
        }

        public Builder setExtendView1(int viewId, View.OnClickListener listener) {
            this.extendViewId1 = viewId;
            this.extendViewListener1 = listener;
            return this;
        }

        public Builder setExtendView2(int viewId, View.OnClickListener listener) {
            this.extendViewId2 = viewId;
            this.extendViewListener2 = listener;
            return this;
        }

        public AuthPageConfig build() {
            return new AuthPageConfig(this);
        }
    }
}
