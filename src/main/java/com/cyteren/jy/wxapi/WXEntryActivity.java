/*
 * Receives WeChat's result Intent, lets the SDK dispatch it to onResp, forwards a login answer as
 * a broadcast within this app, and closes without showing anything.
 */
package com.cyteren.jy.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * The screen WeChat opens with its answer to this app. The answer to a login request goes on to
 * LoginActivity's receiver as the auth code; no code means the user did not authorise.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // handleIntent passes the parsed request or response to onReq or onResp on this object.
        WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_LOGIN_APP_ID", false).handleIntent(getIntent(), this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof SendAuth.Resp) {
            Intent intent = new Intent(".activity.LoginActivity.Wechat");
            // Limits delivery to receivers in this app.
            intent.setPackage(getPackageName());
            // Any errCode other than ERR_OK, such as a cancel or a denial, sends null.
            intent.putExtra("code", resp.errCode == BaseResp.ErrCode.ERR_OK ? ((SendAuth.Resp) resp).code : null);
            sendBroadcast(intent);
        }
    }
}
