/*
 * Shows the logged-in member's profile and routes to related screens. loadUserInfo posts the
 * member id from StaticBean.userConfig and copies the reply's id, counts, income, balance, credit
 * score, provider record and avatar path into StaticBean's static fields. showUserInfo then paints
 * those statics into the views. Clicks are dispatched by view id in onViewClicked, and two screens
 * are opened for a result so that returning with RESULT_OK either reloads from the server or only
 * repaints. The static instance lets other screens finish this one.
 */
package com.lorrera.master20.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.squareup.okhttp.Request;
import com.example.administrator.ylserviceapp.R;
import com.google.gson.Gson;
import com.lorrera.master20.activity.order.MyOrderActivity;
import com.lorrera.master20.bean.RootBean;
import com.lorrera.master20.bean.StaticBean;
import com.lorrera.master20.utils.DateTimeUtils;
import com.lorrera.master20.utils.GlideUtil;
import com.lorrera.master20.utils.HttpUtil;
import com.lorrera.master20.utils.LogUtil;
import com.lorrera.master20.utils.ProgressUtil;

import java.util.HashMap;
import java.util.Map;

public class MyActivity extends BaseTrackActivity {
    @InjectView(R.id.mine_ivHeadPic)
    ImageView mineIvHeadPic;
    @InjectView(R.id.mine_userName)
    TextView mineUserName;
    @InjectView(R.id.mine_orderCenter)
    TextView mineOrderCenter;
    @InjectView(R.id.mine_myMoney)
    TextView mineMyMoney;
    @InjectView(R.id.user_relaLayoutDeposit)
    RelativeLayout userRelaLayoutDeposit;
    @InjectView(R.id.user_relaLayoutCash)
    RelativeLayout userRelaLayoutCash;
    @InjectView(R.id.user_relaLayoutServiceCenter)
    RelativeLayout userRelaLayoutServiceCenter;
    @InjectView(R.id.user_relaLayoutAppNum)
    RelativeLayout userRelaLayoutAppNum;
    @InjectView(R.id.user_relaLayoutSet)
    RelativeLayout userRelaLayoutSet;
    @InjectView(R.id.my_tvBack)
    TextView myTvBack;
    @InjectView(R.id.user_tvMoney)
    TextView userTvMoney;
    @InjectView(R.id.user_tvMark)
    TextView userTvMark;
    @InjectView(R.id.mine_orderNum)
    TextView mineOrderNum;
    @InjectView(R.id.userInfo_orderCenter)
    RelativeLayout userInfoOrderCenter;
    @InjectView(R.id.user_relaLayoutUpdata)
    RelativeLayout userRelaLayoutUpdata;
    @InjectView(R.id.user_relaLayoutAddAlipay)
    RelativeLayout userRelaLayoutAddAlipay;

    /**
     * A return under this code, from the order list or the cash screen, reloads the profile from
     * the server.
     */
    private final int orderRequestCode = 3476;
    /**
     * A return under this code only repaints from StaticBean, with no request.
     */
    private final int userInfoRequestCode = 3477;
    /**
     * Created in onCreate before loadUserInfo first calls show on it.
     */
    private ProgressUtil progressUtil;
    /**
     * Set in each onCreate; ModifyPwdActivity finishes this screen through it after a successful
     * password change.
     */
    static Activity instance;

    /**
     * 获取师傅信息
     */
    private void loadUserInfo() {
        // The progress is shown here and dismissed in both callbacks.
        progressUtil.show();
        Map<String, String> map = new HashMap<>();
        map.put("mId", StaticBean.userConfig.getM_ID());
        HttpUtil.post("https://www.service-app.example/app/api/servicecentre/myinfo", new HttpUtil.Callback<RootBean>() {
            @Override
            public void onFailure(Request request, Exception e) {
                e.printStackTrace();
                Toast.makeText(MyActivity.this, R.string.common_service_error, Toast.LENGTH_SHORT).show();
                progressUtil.dismiss();
            }

            @Override
            public void onSuccess(RootBean result) {
                progressUtil.dismiss();
                // Logs the whole reply as JSON before any field is read.
                LogUtil.log("xxxxxx", "=====获取师傅信息========" + new Gson().toJson(result));
                // These statics are shared state: showUserInfo reads them, and openDeposit
                // overwrites cashPay again later.
                StaticBean.serviceId = result.getData().getJcId();
                StaticBean.count = result.getData().getCount();
                StaticBean.jwallet = result.getData().getIncome();
                StaticBean.cashPay = result.getData().getJprovider().getJpMessage3();
                StaticBean.jprovider = result.getData().getJprovider();
                StaticBean.photoImg = result.getData().getUploadImg();
                StaticBean.yue = result.getData().getJwallet();
                // 信用积分
                StaticBean.creaditScore = result.getData().getJprovider().getCreaditScore();
                // The avatar address is the upload base joined directly to the provider's image
                // name, so a base ending in img/ plus a.png gives img/a.png; when both are empty
                // the address stays empty.
                StaticBean.headPic = result.getData().getUploadImg() + result.getData().getJprovider().getJpHeadImg();
                // Painting comes last so that every static above is already set.
                showUserInfo();
            }
        }, map);
    }

    private void showUserInfo() {
        String userImg = StaticBean.headPic;
        // An empty avatar path skips the image load and leaves whatever the view already shows.
        if (!userImg.equals("")) {
            GlideUtil.loadImage(this, userImg, mineIvHeadPic);
        }
        mineUserName.setText(StaticBean.jprovider.getJpName());
        // Each value is appended to a fixed label prefix, so a balance of 12.5 shows as the label
        // followed by 12.5.
        userTvMoney.setText("余额:" + StaticBean.yue);
        mineOrderNum.setText("接单数:" + StaticBean.count);
        mineMyMoney.setText("收入:" + StaticBean.jwallet);
        userTvMark.setText("信用分:" + StaticBean.creaditScore);
    }

    /**
     * Queries the same profile endpoint again but keeps only jpMessage3 as cashPay, so the chosen
     * screen follows the server's current state rather than the cached value.
     */
    private void openDeposit() {
        Map<String, String> map = new HashMap<>();
        map.put("mId", StaticBean.userConfig.getM_ID());
        HttpUtil.post("https://www.service-app.example/app/api/servicecentre/myinfo", new HttpUtil.Callback<RootBean>() {
            @Override
            public void onFailure(Request request, Exception e) {
                // A failed request shows a toast and also finishes this profile screen.
                DateTimeUtils.dismissLoading();
                Toast.makeText(MyActivity.this, "网络连接失败", Toast.LENGTH_SHORT).show();
                finish();
            }

            @Override
            public void onSuccess(RootBean result) {
                StaticBean.cashPay = result.getData().getJprovider().getJpMessage3();
                // A value of 0 opens DepositSubmitActivity, while 1 and 2 open DepositDrawActivity
                // with that same code as the type extra; any other value opens nothing.
                if (StaticBean.cashPay.equals("0")) {
                    startActivity(new Intent(MyActivity.this, DepositSubmitActivity.class));
                } else if (StaticBean.cashPay.equals("1")) {
                    startActivity(new Intent(MyActivity.this, DepositDrawActivity.class).putExtra("type", "1"));
                } else if (StaticBean.cashPay.equals("2")) {
                    startActivity(new Intent(MyActivity.this, DepositDrawActivity.class).putExtra("type", "2"));
                }
                DateTimeUtils.dismissLoading();
            }

        }, map);

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed returns leave the display as it was.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case orderRequestCode:
                    loadUserInfo();
                    break;
                case userInfoRequestCode:
                    showUserInfo();
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my);
        ButterKnife.inject(this);
        // Each new instance replaces the static reference.
        instance = this;
        progressUtil = new ProgressUtil(this);

        /* 高版本android 状态栏沉浸式 */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            layoutParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        }

        // The first load runs last, once the views are bound and progressUtil exists.
        loadUserInfo();
    }


    @OnClick({R.id.mine_ivHeadPic, R.id.user_tvMoney, R.id.mine_orderCenter,
            R.id.user_relaLayoutDeposit, R.id.user_relaLayoutCash,
            R.id.user_relaLayoutAddAlipay, R.id.user_relaLayoutServiceCenter,
            R.id.user_relaLayoutAppNum, R.id.user_relaLayoutSet, R.id.my_tvBack})
    public void onViewClicked(View view) {
        // Ids not handled here do nothing; the ten cases match the injector's ten listeners.
        switch (view.getId()) {
            case R.id.mine_ivHeadPic://头像
                // Opened for a result, so a RESULT_OK return repaints from StaticBean without a
                // request.
                startActivityForResult(new Intent(MyActivity.this, UserInfoActivity.class), userInfoRequestCode);
                break;
            case R.id.user_tvMoney://金额
                startActivity(new Intent(MyActivity.this, MyMoneyActivity.class));
                break;
            case R.id.mine_orderCenter://我的订单
                startActivityForResult(new Intent(MyActivity.this, MyOrderActivity.class), orderRequestCode);
                break;
            case R.id.user_relaLayoutDeposit://保证金
                openDeposit();
                break;
            case R.id.user_relaLayoutCash://提现
                // Shares orderRequestCode with the order list, so both trigger a full reload on
                // RESULT_OK.
                startActivityForResult(new Intent(MyActivity.this, CashMoneyActivity.class), orderRequestCode);
                break;
            case R.id.user_relaLayoutAddAlipay://填写支付宝
                startActivity(new Intent(MyActivity.this, AddAlipayActivity.class));
                break;
            case R.id.user_relaLayoutServiceCenter://客服中心
                startActivity(new Intent(MyActivity.this, CustomerCenterActivity.class));
                break;
            case R.id.user_relaLayoutAppNum://下载服务端APP
                startActivity(new Intent(MyActivity.this, QrCodeAcrtivity.class));
                break;
            case R.id.user_relaLayoutSet://设置
                startActivity(new Intent(MyActivity.this, SettingActivity.class));
                break;
            case R.id.my_tvBack://返回
                finish();
                break;
        }
    }
}
