/*
 * Shows the about screen with the app version and opens the user agreement or privacy page in
 * UserAgreementActivity. Clicks on the bound views all arrive in onViewClicked, which picks the
 * action by view id and passes the page URL and title to the next screen as intent extras.
 */
package com.cyteren.jy.activity;

import app.util.UrlConfig;

import utils.AppConfig;
import utils.SpUtils;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyteren.jy.R;

public class AboutActivity extends BaseActivity {

    @BindView(R.id.txt_title)
    public TextView mTxtTitle;
    @BindView(R.id.tv_content)
    public TextView mTvContent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        // Binding has to come after setContentView and before the two TextView fields are used,
        // because it looks the views up in the layout that was just set.
        ButterKnife.bind(this);
        mTxtTitle.setText(R.string.user_center_about);
        // A version name of "1.2.0" is shown as "v 1.2.0".
        mTvContent.setText("v " + AppConfig.getVersionName());
    }

    @OnClick({R.id.back_container, R.id.layout_user_agreement, R.id.layout_user_conceal, R.id.layout_user_platform, R.id.layout_user_broadcast, R.id.layout_user_clean})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.back_container:
                onBackPressed();
                break;
            case R.id.layout_user_agreement:
                // 用户协议
                Intent intent = new Intent(this, UserAgreementActivity.class);
                // The URL comes from the saved "urlPact" string, or from baseUrl plus a fixed path
                // when nothing is saved. UserAgreementActivity is handed this URL as "protocol"
                // and the page title as "title".
                intent.putExtra("protocol", SpUtils.getString("urlPact", UrlConfig.baseUrl + "/privacy/jy/user.html"));
                intent.putExtra("title", getString(R.string.user_center_user_agreement));
                startActivity(intent);
                break;

            case R.id.layout_user_conceal:
                // 隐私权
                intent = new Intent(this, UserAgreementActivity.class);
                // This works the same as the agreement case, but reads the "urlPolicy" key and
                // uses its own fallback path.
                intent.putExtra("protocol", SpUtils.getString("urlPolicy",UrlConfig.baseUrl + "/privacy/jy/policy.html"));
                intent.putExtra("title", getString(R.string.user_center_user_conceal));
                startActivity(intent);
                break;

            default:
                break;
        }
    }
}
