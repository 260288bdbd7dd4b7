/*
 * Lets a logged-in user change their password. The confirm button passes the old and new field
 * values to modifyPassword, which checks the new value against the repeat field and posts the
 * change with the member id from StaticBean.userConfig. On a zero status it overwrites the saved
 * password preference with the text NULL, opens LoginActivity, and finishes the settings, profile
 * and home screens along with itself. Any other status shows the server's description, and the
 * back arrow simply finishes.
 */
package com.lorrera.master20.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.squareup.okhttp.Request;
import com.example.administrator.ylserviceapp.R;
import com.lorrera.master20.bean.FatherBean;
import com.lorrera.master20.bean.StaticBean;
import com.lorrera.master20.utils.DateTimeUtils;
import com.lorrera.master20.utils.HttpUtil;
import com.lorrera.master20.utils.PreferenceUtil;
import com.lorrera.master20.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class ModifyPwdActivity extends BaseTrackActivity {

    @InjectView(R.id.itemTop_tv)
    TextView itemTopTv;
    @InjectView(R.id.itemTop_ivBack)
    ImageView itemTopIvBack;
    @InjectView(R.id.modifyPwd_edtOldPwd)
    EditText modifyPwdEdtOldPwd;
    @InjectView(R.id.modifyPwd_edtPwd1)
    EditText modifyPwdEdtPwd1;
    @InjectView(R.id.modifyPwd_edtPwd2)
    EditText modifyPwdEdtPwd2;
    @InjectView(R.id.modifyPwd_tvSure)
    TextView modifyPwdTvSure;

    private void modifyPassword(String oldPassword, String newPassword) {
        // Only the first new-password field is passed in and the repeat field is read here, so two
        // equal empty fields also pass this check.
        if (newPassword.equals(modifyPwdEdtPwd2.getText().toString())) {
            DateTimeUtils.showLoading(ModifyPwdActivity.this, "密码更改中,请稍后...");
            Map<String, String> map = new HashMap();
            // The old password goes under password and the new one under againpassword; no repeat
            // value is sent.
            map.put("password", oldPassword);
            map.put("mId", StaticBean.userConfig.getM_ID());
            map.put("againpassword", newPassword);
            HttpUtil.post("https://www.service-app.example/app//api/members/members/modifyPasd", new HttpUtil.Callback<FatherBean>() {
                @Override
                public void onFailure(Request request, Exception e) {
                    // The loading dialog is dismissed first in both callbacks, so it closes
                    // whichever way the request ends.
                    DateTimeUtils.dismissLoading();
                    ToastUtil.showToast(ModifyPwdActivity.this, "网络连接失败");
                }

                @Override
                public void onSuccess(FatherBean result) {
                    DateTimeUtils.dismissLoading();
                    if (result.getMsg().getStatus() == 0) {//修改成功
                        ToastUtil.showToast(ModifyPwdActivity.this, "修改成功");
                        PreferenceUtil.put(ModifyPwdActivity.this, "zmzhyl", "password", "NULL");
                        Intent intent2 = new Intent(ModifyPwdActivity.this, LoginActivity.class);
                        startActivity(intent2);
                        // Relies on the three static activity references being set;
                        // MyActivity.instance is assigned in MyActivity.onCreate.
                        SettingActivity.currentActivity.finish();
                        MyActivity.instance.finish();
                        HomeActivity.activityInstance.finish();
                        ModifyPwdActivity.this.finish();
                    } else {
                        ToastUtil.showToast(ModifyPwdActivity.this, result.getMsg().getDesc());
                    }

                }
            }, map);
        } else {
            ToastUtil.showToast(this, "两次密码不一致，请重新输入");
        }
    }

    private void initTitle() {
        itemTopTv.setText("修改密码");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_pwd);
        // inject must follow setContentView so the ids can be found, and initTitle needs itemTopTv
        // already bound by it.
        ButterKnife.inject(this);
        initTitle();
    }


    @OnClick({R.id.modifyPwd_tvSure, R.id.itemTop_ivBack})
    public void onViewClicked(View view) {
        // Both ids listed in @OnClick are handled; any other id does nothing.
        switch (view.getId()) {
            case R.id.modifyPwd_tvSure:
                modifyPassword(modifyPwdEdtOldPwd.getText().toString(),
                        modifyPwdEdtPwd1.getText().toString());
                break;
            case R.id.itemTop_ivBack:
                finish();
                break;
        }
    }
}
