/*
 * Resets a forgotten password by phone. The get-code view sends an SMS request for the typed
 * number. On success, CountdownThread posts one message a second to countdownHandler, which counts
 * countdownSeconds down on the label and re-enables it at zero. The finish button checks the
 * fields in a fixed order, then posts the phone, the new password and the code; a status of 0
 * opens the login screen and closes this one. codeSending stays 1 from the request until a failure
 * or the end of the countdown, which blocks repeat requests.
 */
package com.lorrera.master20.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.squareup.okhttp.Request;
import com.example.administrator.ylserviceapp.R;
import com.google.gson.Gson;
import com.lorrera.master20.bean.FatherBean;
import com.lorrera.master20.bean.ParentBean;
import com.lorrera.master20.utils.DateTimeUtils;
import com.lorrera.master20.utils.HttpUtil;
import com.lorrera.master20.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/*
*  找回密码
* */
public class FindPwdActivity extends BaseTrackActivity {

    @InjectView(R.id.itemTop_tv)
    TextView itemTopTv;
    @InjectView(R.id.itemTop_ivBack)
    ImageView itemTopIvBack;
    @InjectView(R.id.findPwd_edtPhoneNum)
    EditText findPwdEdtPhoneNum;
    @InjectView(R.id.findPwd_edtSmsCode)
    EditText findPwdEdtSmsCode;
    @InjectView(R.id.findPwd_tvGetCode)
    TextView findPwdTvGetCode;
    @InjectView(R.id.findPwd_pwd1)
    EditText findPwdPwd1;
    @InjectView(R.id.findPwd_pwd2)
    EditText findPwdPwd2;
    @InjectView(R.id.findPwd_btnFinish)
    Button findPwdBtnFinish;
    private String newPwd;
    private String confirmPwd;
    private String smsCode;
    private String phone;
    /**
     * Seconds left on the label; decremented once per countdown message and set back to 60 when it
     * reaches zero.
     */
    private int countdownSeconds = 60;
    /**
     * 1 while a code request or its countdown is in progress, 0 otherwise.
     */
    private int codeSending = 0;

    private void initTitle() {
        itemTopTv.setText("重置密码");
    }

    /*
    * 重置密码
    * */
    private void resetPassword() {
        newPwd = findPwdPwd1.getText().toString();
        confirmPwd = findPwdPwd2.getText().toString();
        smsCode = findPwdEdtSmsCode.getText().toString();
        phone = findPwdEdtPhoneNum.getText().toString();

        // Checks stop at the first failure: the phone must be non-empty with at least 11
        // characters, the code non-empty, the password at least 6 characters, and the confirmation
        // non-empty and equal to the password.
        if (phone.equals("") || findPwdEdtPhoneNum.length() < 11) {
            ToastUtil.showToast(this, "请正确填写手机号");
        } else if (smsCode.equals("")) {
            ToastUtil.showToast(this, "请填写验证码");
        } else if (newPwd.equals("") || newPwd.length() < 6) {
            ToastUtil.showToast(this, "请正确填写密码");
        } else if (confirmPwd.equals("")) {
            ToastUtil.showToast(this, "请填写确认密码");
        } else if (!newPwd.equals(confirmPwd)) {
            ToastUtil.showToast(this, "两次密码输入不一致");
        } else {

            findPwdBtnFinish.setText("完成");
            DateTimeUtils.showLoading(this, "加载中...");
            Map<String, String> map = new HashMap<>();
            map.put("telphone", phone);
            // confirmPwd equals newPwd at this point, so either one gives the same value.
            map.put("password", confirmPwd);
            map.put("validateCode", smsCode);
            HttpUtil.post("https://www.service.example/app/api/members/members/forgotPassword", new HttpUtil.Callback<ParentBean>() {
                @Override
                public void onFailure(Request request, Exception e) {
                    findPwdBtnFinish.setText("完成");
                    DateTimeUtils.dismissLoading();
                    ToastUtil.showToast(FindPwdActivity.this, "网络链接异常");
                }

                @Override
                public void onSuccess(ParentBean bean) {
                    Log.i("tag", "======更改密码======" + new Gson().toJson(bean));
                    DateTimeUtils.dismissLoading();
                    // Status 0 means the reset was accepted; in both cases the server's desc is
                    // shown.
                    if (bean.getMsg().getStatus() == 0) {
                        Intent intent = new Intent(FindPwdActivity.this, LoginActivity.class);
                        ToastUtil.showToast(FindPwdActivity.this, bean.getMsg().getDesc());
                        startActivity(intent);
                        finish();
                    } else {
                        findPwdBtnFinish.setText("完成");
                        ToastUtil.showToast(FindPwdActivity.this, bean.getMsg().getDesc());
                    }
                }
            }, map);


        }

    }


    /*
    * 更改密码时的验证码获取
    *
    * */
    private void sendSmsCode() {
        // Guards against duplicate requests. The flag is cleared by a failed request, a non-zero
        // status or the end of the countdown.
        if (codeSending == 1) return;
        codeSending = 1;
        Map<String, String> map = new HashMap<>();
        map.put("telphone", findPwdEdtPhoneNum.getText().toString());
        HttpUtil.post("https://www.service.example/app/api/members/members/GetRegisterSMSByForget", new HttpUtil.Callback<FatherBean>() {
            @Override
            public void onFailure(Request request, Exception e) {
                ToastUtil.showToast(FindPwdActivity.this, "网络链接异常");
                codeSending = 0;
            }

            @Override
            public void onSuccess(FatherBean bean) {
                if (bean.getMsg().getStatus() == 0) {
                    //发送验证码成功
                    new CountdownThread().start();
                    ToastUtil.showToast(FindPwdActivity.this, bean.getMsg().getDesc().toString());
                } else {
                    ToastUtil.showToast(FindPwdActivity.this, bean.getMsg().getDesc().toString());
                    codeSending = 0;
                }

            }
        }, map);

    }


    /**
     * Created on the main thread with the activity, so label updates run there. Trace: the first
     * message takes 60 to 59 and shows 59 seconds; the 60th takes 1 to 0, relabels the view for a
     * retry, clears codeSending and restores 60.
     */
    Handler countdownHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            countdownSeconds--;
            if (countdownSeconds > 0) {
                findPwdTvGetCode.setText("剩余" + countdownSeconds + "秒");
                findPwdTvGetCode.setClickable(false);
            } else {
                codeSending = 0;
                findPwdTvGetCode.setText("重新验证");
                findPwdTvGetCode.setClickable(true);
                countdownSeconds = 60;
            }
            super.handleMessage(msg);
        }

    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_pwd);
        ButterKnife.inject(this);
        initTitle();
    }

    @OnClick({R.id.itemTop_ivBack, R.id.findPwd_tvGetCode, R.id.findPwd_btnFinish})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.itemTop_ivBack:
                finish();
                break;
            case R.id.findPwd_tvGetCode:
                // A code can be requested only for exactly 11 characters, while resetPassword
                // accepts 11 or more.
                if (!TextUtils.isEmpty(findPwdEdtPhoneNum.getText().toString()) && findPwdEdtPhoneNum.getText().length() == 11) {
                    sendSmsCode();
                } else {
                    ToastUtil.showToast(this, "请输入正确的手机号");
                }
                break;
            case R.id.findPwd_btnFinish:
                resetPassword();
                break;
        }
    }

    class CountdownThread extends Thread {
        @Override
        public void run() {
            super.run();
            // Sends 60 messages one second apart, matching countdownSeconds' start of 60 so that
            // the last message lands at zero; an interrupt stops the loop early.
            for (int i = 0; i < 60; i++) {
                try {
                    sleep(1000);
                    countdownHandler.sendEmptyMessage(0);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    break;
                }

            }


        }

    }

}
