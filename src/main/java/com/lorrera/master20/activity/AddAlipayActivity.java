/*
 * Screen where the user enters an account number and a name and binds them to their user id.
 * onCreate sets the layout, injects the views and calls initViews, which sets the title and
 * fetches the currently bound card to prefill both fields. Tapping the add view checks that both
 * trimmed fields are non-empty before bindAlipay posts them. On status 0, bindAlipay copies the
 * values into the shared StaticBean.jShopBankCard and closes the screen. Each request shows a
 * loading indicator that both the failure and the success callback dismiss.
 */
package com.lorrera.master20.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.squareup.okhttp.Request;
import com.example.administrator.ylserviceapp.R;
import com.lorrera.master20.bean.AliInfoBean;
import com.lorrera.master20.bean.JShopBankCard;
import com.lorrera.master20.bean.RootBean;
import com.lorrera.master20.bean.StaticBean;
import com.lorrera.master20.utils.DateTimeUtils;
import com.lorrera.master20.utils.HttpUtil;
import com.lorrera.master20.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class AddAlipayActivity extends BaseTrackActivity {

    @InjectView(R.id.itemTop_tv)
    TextView itemTopTv;
    @InjectView(R.id.itemTop_ivBack)
    ImageView itemTopIvBack;
    @InjectView(R.id.alipay_edtNum)
    EditText alipayEdtNum;
    @InjectView(R.id.alipay_edtName)
    EditText alipayEdtName;
    @InjectView(R.id.alipay_tvContent)
    TextView alipayTvContent;
    @InjectView(R.id.alipay_tvAdd)
    TextView alipayTvAdd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_alipay);
        // Injection has to follow setContentView, because the views are found in that layout. It
        // has to come before initViews, which uses itemTopTv and the edit fields.
        ButterKnife.inject(this);
        initViews();
    }

    private void initViews() {
        //初始化标题
        itemTopTv.setText("添加支付宝账号");

        loadAlipayInfo();
    }

    private void loadAlipayInfo() {
        // The indicator stays up until one of the two callbacks below dismisses it.
        DateTimeUtils.showLoading(AddAlipayActivity.this, "数据加载中...");
        Map<String, String> mapParam = new HashMap<>();
        // getM_ID is called on StaticBean.userConfig, so that config must be set before this
        // screen opens.
        mapParam.put("mId", StaticBean.userConfig.getM_ID());
        HttpUtil.post("https://www.service-center.example/app//api/servicecentre/viewbindbank", new HttpUtil.Callback<AliInfoBean>() {
            @Override
            public void onFailure(Request error, Exception e) {
                DateTimeUtils.dismissLoading();
                ToastUtil.showToast(AddAlipayActivity.this, "网络连接失败");
            }

            @Override
            public void onSuccess(AliInfoBean response) {
                DateTimeUtils.dismissLoading();
                // Status 0 is treated as success; any other status only shows the server's desc
                // text.
                if (response.getMsg().getStatus() == 0) {
                    // Prefill the form with the already bound account, if any
                    if (response.getData().getJshopbankcard() != null) {
                        alipayEdtNum.setText(response.getData().getJshopbankcard().getJsbcMessage1());
                        alipayEdtName.setText(response.getData().getJshopbankcard().getJsbcMessage2());
                    }
                } else {
                    ToastUtil.showToast(AddAlipayActivity.this, "" + response.getMsg().getDesc());
                }
            }
        }, mapParam);
    }

    @OnClick({R.id.alipay_tvAdd, R.id.itemTop_ivBack})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.itemTop_ivBack:
                finish();
                break;
            case R.id.alipay_tvAdd:
                // Trimming makes whitespace-only input such as "  " count as empty. The checks run
                // in order, so only the first missing field is reported and nothing is sent.
                if (alipayEdtNum.getText().toString().trim().equals("")) {
                    Toast.makeText(AddAlipayActivity.this, "请输入支付宝账号", Toast.LENGTH_SHORT).show();
                } else if (alipayEdtName.getText().toString().trim().equals("")) {
                    Toast.makeText(AddAlipayActivity.this, "请输入支付宝名字", Toast.LENGTH_SHORT).show();
                } else {
                    bindAlipay();
                }
                break;
        }
    }

    private void bindAlipay() {
        DateTimeUtils.showLoading(AddAlipayActivity.this, "上传数据中");
        Map<String, String> mapParam = new HashMap<>();
        mapParam.put("mId", StaticBean.userConfig.getM_ID());
        // Values are sent trimmed, so " 1234 " is posted as "1234".
        mapParam.put("jsbcMessage1", alipayEdtNum.getText().toString().trim());
        mapParam.put("jsbcMessage2", alipayEdtName.getText().toString().trim());
        HttpUtil.post("https://www.service-center.example/app/api/servicecentre/bindAliPay", new HttpUtil.Callback<RootBean>() {
            @Override
            public void onFailure(Request error, Exception e) {
                DateTimeUtils.dismissLoading();
                Toast.makeText(AddAlipayActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(RootBean response) {
                DateTimeUtils.dismissLoading();
                if (response.getMsg().getStatus() == 0) {
                    // The shared card object is created on first use so there is something to
                    // fill.
                    if (StaticBean.jShopBankCard == null) {
                        StaticBean.jShopBankCard = new JShopBankCard();
                    }
                    // The stored values are the field text as it stands, without the trim applied
                    // to the posted values.
                    StaticBean.jShopBankCard.setJsbcMessage1(alipayEdtNum.getText().toString());
                    StaticBean.jShopBankCard.setJsbcMessage2(alipayEdtName.getText().toString());
                    AddAlipayActivity.this.finish();
                }
                // This runs for every status, so the server's desc text is shown whether or not
                // binding succeeded. finish() above does not end this method.
                Toast.makeText(AddAlipayActivity.this, response.getMsg().getDesc(), Toast.LENGTH_SHORT).show();
            }
        }, mapParam);
    }
}
