/*
 * Signs a service provider in and decides where to send them. Stored credentials are filled in and
 * submitted automatically when the stored login flag is not -1; otherwise the login button
 * validates the input first. Three requests then follow in a chain (login, then the provider
 * registration check, then the service info load), each started from the previous one's success
 * callback. Results are shared through StaticBean fields, CacheUtil2 and the zmzhyl preferences,
 * and the chain ends in HomeActivity, a registration screen, a status message or an audit dialog.
 * The loading dialog opened in login stays up until a final branch dismisses it.
 */
package com.lorrera.master20.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.squareup.okhttp.Request;
import com.example.administrator.ylserviceapp.R;
import com.google.gson.Gson;
import com.lorrera.master20.bean.FatherBean;
import com.lorrera.master20.bean.MemberInfo;
import com.lorrera.master20.bean.RootBean;
import com.lorrera.master20.bean.StaticBean;
import com.lorrera.master20.utils.CacheUtil2;
import com.lorrera.master20.utils.DateTimeUtils;
import com.lorrera.master20.utils.HttpUtil;
import com.lorrera.master20.utils.PreferenceUtil;
import com.lorrera.master20.utils.SharedPreUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class LoginActivity extends BaseTrackActivity {

    @InjectView(R.id.login_edtPhoneNum)////////////手机号
            EditText loginEdtPhoneNum;
    @InjectView(R.id.login_edtPwd)//////////密码输入框
            EditText loginEdtPwd;
    @InjectView(R.id.login_btnLogin)////////登录按钮
            Button loginBtnLogin;
    @InjectView(R.id.login_forgetPwd)/////////忘记密码
            TextView loginForgetPwd;
    @InjectView(R.id.login_tvRegist)///////////注册
            TextView loginTvRegist;
    private String logTag = "LoginActivity";
    /**
     * phoneNum is captured only after a successful login and is passed to the registration
     * screens; jcIdString collects the ids from the registration check for StaticBean.
     */
    private String phoneNum, jcIdString = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Must follow setContentView so the bound views exist, and must come before autoFillLogin,
        // which writes into them.
        ButterKnife.inject(this);
        autoFillLogin();
    }


    private void autoFillLogin() {

        // CacheUtil2 is initialised here, before any put, including the one at the start of login,
        // so every login path depends on onCreate having run first.
        CacheUtil2.init(getApplicationContext(), "YLAPP");
        // Both stored values are compared against the string NULL, and only when each differs are
        // they filled in. The stored islogin value, set to 1 after a complete sign-in, then
        // decides whether to submit without a tap. This automatic path skips validateAndLogin.
        if (!PreferenceUtil.getString(this, "zmzhyl", "username").equals("NULL") && !PreferenceUtil.getString(this, "zmzhyl", "password").equals("NULL")) {
            loginEdtPhoneNum.setText(PreferenceUtil.getString(this, "zmzhyl", "username"));
            loginEdtPwd.setText(PreferenceUtil.getString(this, "zmzhyl", "password"));
            if (PreferenceUtil.getInt(this, "zmzhyl", "islogin") != -1) {
                login();
            }
        }


    }

    @OnClick({R.id.login_btnLogin, R.id.login_forgetPwd, R.id.login_tvRegist})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.login_btnLogin:
                validateAndLogin();
                break;
            case R.id.login_forgetPwd:
                startActivity(new Intent(this, FindPwdActivity.class));
                break;
            case R.id.login_tvRegist:
                // The noHave extra marks a registration started without an account, unlike the
                // have value sent by the registration-check and resubmission paths.
                startActivity(new Intent(this, RegistFirstActivity.class).putExtra("haveAccent", "noHave"));
                break;
        }
    }

    /**
     * Checks run in order and stop at the first failure: empty phone, then empty password, then
     * the mobile number format. Only input that passes all three reaches login.
     */
    private void validateAndLogin() {
        if (loginEdtPhoneNum.getText().toString().equals("")) {
            Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
        } else if (loginEdtPwd.getText().toString().equals("")) {
            Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
        } else if(!DateTimeUtils.isMobileNo(loginEdtPhoneNum.getText().toString())){
            Toast.makeText(this, "请输入正确手机号", Toast.LENGTH_SHORT).show();

        }else {
            login();
        }
    }

    private void login() {
        // The cached login flag is set to false up front and becomes true only at the end of
        // loadServiceInfo, so a failed or abandoned chain leaves it false.
        CacheUtil2.put("login", false);
        DateTimeUtils.showLoading(this, "登录中,请稍后...");
        // Both fields are URL-encoded so that characters such as & or spaces in the password
        // cannot split the query string.
        HttpUtil.get("https://www.homecare.example/svc/api/members/members//landing?telphone=" + encode(loginEdtPhoneNum.getText().toString()) + "&password=" + encode(loginEdtPwd.getText().toString()), new HttpUtil.Callback<RootBean>() {
            @Override
            public void onFailure(Request request, Exception e) {
                DateTimeUtils.dismissLoading();
                Log.i(logTag, "看看为啥登陆错误" + e.getMessage());
                e.printStackTrace();
                Toast.makeText(LoginActivity.this, "登录失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(RootBean response) {
                Log.i("tag", "======login===response===" + new Gson().toJson(response));
                // Status 0 is treated as success. Any other status shows the server's description
                // and closes the loading dialog, leaving the user on this screen.
                if (response.getMsg().getStatus() == 0) {
                    phoneNum = loginEdtPhoneNum.getText().toString();
                    // Credentials are stored only after the server accepts them, and these are the
                    // values autoFillLogin reads on the next start.
                    PreferenceUtil.put(LoginActivity.this, "zmzhyl", "username", loginEdtPhoneNum.getText().toString());
                    PreferenceUtil.put(LoginActivity.this, "zmzhyl", "password", loginEdtPwd.getText().toString());
                    StaticBean.userConfig = response.getData().getMemberInfo();
                    CacheUtil2.put("userConfig", new Gson().toJson(StaticBean.userConfig));
                    // The member info kept by SharedPreUtil is where resubmitAudit later reads its
                    // mId from.
                    SharedPreUtil.getInstance().save(response.getData().getMemberInfo());
                    MemberInfo memberInfo = response.getData().getMemberInfo();
                    SharedPreUtil.getInstance().save(memberInfo);
                    // The loading dialog is left open here; checkMasterInfo or loadServiceInfo
                    // closes it.
                    checkMasterInfo();
                } else {
                    Toast.makeText(LoginActivity.this, response.getMsg().getDesc(), Toast.LENGTH_SHORT).show();
                    DateTimeUtils.dismissLoading();
                }
            }
        });
    }

    private void checkMasterInfo() {

        // Uses the member id from StaticBean.userConfig, which login sets just before calling
        // this.
        HttpUtil.get("http://www.homecare.example/svc/api/jujia/masterRegistration?mId=" + StaticBean.userConfig.getM_ID(), new HttpUtil.Callback<RootBean>() {
            @Override
            public void onFailure(Request request, Exception e) {
                DateTimeUtils.dismissLoading();
                Toast.makeText(LoginActivity.this, "网络连接失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(RootBean response) {
                Log.i("tag", "====校验师傅信息===" + new Gson().toJson(response.getData().getJprovider()));
                // jpMessage1: "0" audit failed, "1" still under audit, anything else approved
                if (response.getData().getJprovider() == null) {
                    DateTimeUtils.dismissLoading();
                    Toast.makeText(LoginActivity.this, "此账号未进行注册师傅,请完善师傅注册信息", Toast.LENGTH_LONG).show();
                    Intent intent = new Intent(LoginActivity.this, RegistFirstActivity.class);
                    intent.putExtra("haveAccent", "have");
                    intent.putExtra("jpPhoneNum", "" + phoneNum);
                    startActivity(intent);
                    finish();
                }else if(response.getData().getJprovider().getJpMessage1().equals("0")){
                    DateTimeUtils.dismissLoading();
                    // The dialog keeps this activity open; only the resubmission path finishes it.
                    showAuditFailedDialog();
                }else if(response.getData().getJprovider().getJpMessage1().equals("1")){
                    DateTimeUtils.dismissLoading();
                    startActivity(new Intent(LoginActivity.this, ShowMessageActivity.class)
                            .putExtra("message", "恭喜您\n您的师傅权限正在审核中\n请您先退出软件等待审核\n"));
                    finish();
                }else {
                    // Ids are appended with no separator, so a list of 3 and 7 yields 37. The
                    // result reaches StaticBean once the service info loads.
                    for (int i = 0; i < response.getData().getJcIdList().size(); i++) {
                        jcIdString +=response.getData().getJcIdList().get(i);
                    }
                    loadServiceInfo();
                }
            }
        });
    }

    /**
     * setCancelable(false) forces a choice. Cancel only closes the dialog and leaves the login
     * screen showing, while the positive button starts resubmitAudit.
     */
    private void showAuditFailedDialog() {
        AlertDialog alertDialog = new AlertDialog.Builder(this).setTitle("提示")
                .setMessage(R.string.audit_conclusion_failed)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .setPositiveButton("重新审核", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        resubmitAudit();
                    }
                }).setCancelable(false).create();
        alertDialog.show();
        // The dialog's buttons exist only after show, so the recolouring has to follow it.
        Button btn_ok = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        btn_ok.setTextColor(getResources().getColor(R.color.colorPrimary));
        Button btn_no = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        btn_no.setTextColor(Color.rgb(147, 151, 154));
    }

    private void resubmitAudit() {
        DateTimeUtils.showLoading(this, "清空你的历史注册信息中，请稍后");
        Map<String, String> params = new HashMap<String, String>();
        // mId comes from the member info saved by SharedPreUtil in the login callback, not from
        // StaticBean.
        params.put("mId", String.valueOf(SharedPreUtil.getInstance().getMemberInfo().getM_ID()));
        HttpUtil.post("http://www.homecare.example/svc/api/jujia/remasterRegistration", new HttpUtil.Callback<FatherBean>() {
                    @Override
                    public void onFailure(Request request, Exception e) {
                        DateTimeUtils.dismissLoading();
                        Toast.makeText(LoginActivity.this, "网络连接失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(FatherBean fatherBean) {
                        // Whatever the response body holds, success moves to registration with the
                        // have extra and the stored phone number, then closes this screen.
                        DateTimeUtils.dismissLoading();
                        Intent intent = new Intent(LoginActivity.this, RegistFirstActivity.class);
                        intent.putExtra("haveAccent", "have");
                        intent.putExtra("jpPhoneNum", "" + phoneNum);
                        startActivity(intent);
                        finish();
                    }
                }
                , params);

    }

    private void loadServiceInfo() {

        Map<String, String> param = new HashMap<>();
        param.put("mId", StaticBean.userConfig.getM_ID());
        HttpUtil.post("https://www.homecare.example/svc/api/servicecentre/myinfo", new HttpUtil.Callback<RootBean>() {
            @Override
            public void onFailure(Request request, Exception e) {
                e.printStackTrace();
                DateTimeUtils.dismissLoading();
                Log.i("tag", "getusermasterinfo" + e.getMessage());
                Toast.makeText(LoginActivity.this, "网络连接失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(RootBean response) {
                Log.i("tag", "tag" + new Gson().toJson(response));
                DateTimeUtils.dismissLoading();
                // Without a provider record, the loading dialog is closed and the method returns
                // before any StaticBean or cache field is written, so the user stays here with no
                // message.
                if (response.getData().getJprovider() == null ) {
                    return;
                } else {
                    StaticBean.jprovider = response.getData().getJprovider();

                }
                StaticBean.serviceId = response.getData().getJcId();
                StaticBean.count = response.getData().getCount();
                StaticBean.jwallet = response.getData().getJwallet();
                StaticBean.cashPay = response.getData().getJprovider().getJpMessage3();
                StaticBean.photoImg = response.getData().getUploadImg();
                StaticBean.yue = response.getData().getIncome();
                StaticBean.jcIdList = jcIdString;
                // The head picture path is the upload image prefix followed by the provider's
                // image name, so a prefix of img/ and a name of a.png give img/a.png.
                StaticBean.headPic = response.getData().getUploadImg()
                        + response.getData().getJprovider().getJpHeadImg();
                StaticBean.creaditScore = response.getData().getJprovider().getCreaditScore();
                CacheUtil2.put("serviceId", StaticBean.serviceId);
                CacheUtil2.put("count", StaticBean.count);
                CacheUtil2.put("jwallet", StaticBean.jwallet);
                CacheUtil2.put("cashPay", StaticBean.cashPay);
                CacheUtil2.put("photoImg", StaticBean.photoImg);
                // Set only here, after every StaticBean value has been cached, which marks the
                // whole chain as complete.
                CacheUtil2.put("login", true);
                CacheUtil2.put("jprovider", new Gson().toJson(StaticBean.jprovider));
                startActivity(new Intent(LoginActivity.this, HomeActivity.class));
                // Storing 1 makes autoFillLogin submit automatically on the next start.
                PreferenceUtil.put(LoginActivity.this, "zmzhyl", "islogin",1);
                finish();
            }
        }, param);
    }

    /**
     * Encodes with UTF-8 for use in a query string, turning a b&c into a+b%26c. Every Java
     * platform must support UTF-8, so the checked exception is only rewrapped as unchecked.
     */
    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }

}
