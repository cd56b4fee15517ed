/*
 * Receives WeChat SDK responses. For a successful auth response of type 1 with a non-empty code,
 * it broadcasts that code inside this app, and every response still goes to the superclass.
 */
package com.privolix.mala.sports.wxapi;

import android.content.Intent;
import android.text.TextUtils;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.umeng.socialize.weixin.view.WXCallbackActivity;

import app.util.AndroidUtils;

public class WXEntryActivity extends WXCallbackActivity {

    /**
     * Built from AndroidUtils.getPackageName(), so the action is specific to this app.
     */
    public static final String ACTION_WX_CODE = AndroidUtils.getPackageName() + ".weixin.code.action";

    public static final String EXTRA_WX_CODE = "wx_code";

    @Override
    public void onResp(BaseResp baseResp) {
        if (baseResp.getType() == 1 && baseResp.errCode == BaseResp.ErrCode.ERR_OK
                 && baseResp instanceof SendAuth.Resp) {

            SendAuth.Resp resp = ((SendAuth.Resp) baseResp);
            String code = resp.code;
            if (!TextUtils.isEmpty(code)){
                sendCodeBroadcast(code);
            }
        }
        super.onResp(baseResp);
    }

    private void sendCodeBroadcast(String code) {
        Intent intent = new Intent(ACTION_WX_CODE);
        // Limits delivery to receivers in this app's package.
        intent.setPackage(getPackageName());
        intent.putExtra(EXTRA_WX_CODE, code);
        sendBroadcast(intent);
    }

}
