/*
 * Routing screen with no layout of its own. It fetches the user's info for StaticBean's current
 * M_ID and stores the returned jpMessage3 in StaticBean.cashPay. That value then decides whether
 * to open the deposit submit screen or the deposit draw screen with a type of 1 or 2.
 */
package com.lorrera.master20.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.squareup.okhttp.Request;
import com.lorrera.master20.bean.RootBean;
import com.lorrera.master20.bean.StaticBean;
import com.lorrera.master20.utils.DateTimeUtils;
import com.lorrera.master20.utils.HttpUtil;

import java.util.HashMap;
import java.util.Map;

public class UserDepositActivity extends BaseTrackActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadUserInfo();
    }

    private void loadUserInfo() {
        Map<String, String> params = new HashMap<>();
        params.put("mId", StaticBean.userConfig.getM_ID());
        HttpUtil.post("https://www.appserver.example/app/api/servicecentre/myinfo", new HttpUtil.Callback<RootBean>() {
            @Override
            public void onFailure(Request request, Exception e) {
                // On a network failure, the shared loading indicator is dismissed, a toast is
                // shown and this screen closes.
                DateTimeUtils.dismissLoading();
                Toast.makeText(UserDepositActivity.this, "网络连接失败", Toast.LENGTH_SHORT).show();
                finish();
            }

            @Override
            public void onSuccess(RootBean userBean) {
                DateTimeUtils.dismissLoading();

                // cashPay is static, so the value stays readable after this screen finishes.
                StaticBean.cashPay = userBean.getData().getJprovider().getJpMessage3();
                // A value of "0" opens DepositSubmitActivity and leaves this screen open. "1"
                // opens DepositDrawActivity with type 1, and any other value opens it with type 2.
                // Both of those finish this screen.
                if (StaticBean.cashPay.equals("0")) {
                    startActivity(new Intent(UserDepositActivity.this, DepositSubmitActivity.class));
                } else if (StaticBean.cashPay.equals("1")) {
                    startActivity(new Intent(UserDepositActivity.this, DepositDrawActivity.class).putExtra("type", "1"));
                    finish();
                } else {
                    startActivity(new Intent(UserDepositActivity.this, DepositDrawActivity.class).putExtra("type", "2"));
                    finish();
                }
            }
        }, params);
    }
}
