// Stand-in for the WeChat SDK (com.tencent.mm.sdk.openapi.WXAPIFactory). No WeChat app is reached: the
// handle reports WeChat not installed, unless a test said otherwise first; when "installed" it
// supports payment and accepts any request whose arguments check out.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class WXAPIFactory {
    private static final int PAY_SUPPORTED_SDK_INT = 0x22000001;
    private static volatile boolean installed = false;

    /** For tests: whether handles created afterwards report WeChat installed. */
    public static void setWXAppInstalled(boolean wxAppInstalled) {
        installed = wxAppInstalled;
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        final boolean appInstalled = installed;
        return new IWXAPI() {
            @Override
            public boolean isWXAppInstalled() {
                return appInstalled;
            }

            @Override
            public int getWXAppSupportAPI() {
                return appInstalled ? PAY_SUPPORTED_SDK_INT : 0;
            }

            @Override
            public boolean registerApp(String appId) {
                return appInstalled;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                return appInstalled && req.checkArgs();
            }
        };
    }
}
