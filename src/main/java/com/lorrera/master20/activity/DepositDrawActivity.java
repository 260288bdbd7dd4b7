/*
 * Drives a deposit-refund screen. After binding views, initView reads the "type" extra to choose
 * which panel and which button label to show. It then starts loadUserInfo, which posts the user id
 * to myinfo and stores the returned jpMessage3 in the shared StaticBean.cashPay. A value of "0" or
 * "1" chains into loadDeposit, which fetches and displays the amount. The button either posts a
 * refund request or just closes the screen, depending on the label set earlier.
 */
package com.lorrera.master20.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.squareup.okhttp.Request;
import com.example.administrator.ylserviceapp.R;
import com.lorrera.master20.bean.RootBean;
import com.lorrera.master20.bean.StaticBean;
import com.lorrera.master20.utils.DateTimeUtils;
import com.lorrera.master20.utils.HttpUtil;

import java.util.HashMap;
import java.util.Map;

public class DepositDrawActivity extends BaseTrackActivity {

    @InjectView(R.id.itemTop_tv)
    TextView itemTopTv;
    @InjectView(R.id.itemTop_ivBack)
    ImageView itemTopIvBack;
    @InjectView(R.id.deposit_money)
    TextView depositMoney;
    @InjectView(R.id.depost_sure)
    Button depostSure;
    @InjectView(R.id.linLayout_1)
    LinearLayout linLayout1;
    @InjectView(R.id.linLayout_2)
    RelativeLayout linLayout2;

    /**
     * Holds the amount string from the latest jbond response; it stays empty until that response
     * arrives.
     */
    private String money = "";

    /**
     * Called with type 0 or 1 and sends type+1, so cashPay "0" posts type "1" and cashPay "1"
     * posts type "2". The loading dialog shown here is dismissed in both callbacks.
     */
    private void loadDeposit(final int type) {
        DateTimeUtils.showLoading(this,"数据获取中...");
        Map<String,String> map = new HashMap<>();
        map.put("mId", StaticBean.userConfig.getM_ID());
        map.put("type",(type+1)+"");
        HttpUtil.post("http://www.api-host.example/app/api/servicecentre/jbond", new HttpUtil.Callback<RootBean>() {
            @Override
            public void onFailure(Request request, Exception e) {
                DateTimeUtils.dismissLoading();
                // A failed amount fetch closes the screen instead of leaving the text empty.
                Toast.makeText(DepositDrawActivity.this,"数据获取失败",Toast.LENGTH_SHORT).show();
                finish();
            }

            @Override
            public void onSuccess(RootBean data) {
                DateTimeUtils.dismissLoading();
                money = data.getData().getMoney();
                // Type 0 shows that no deposit is paid yet along with the amount due; type 1 shows
                // the amount held. Any other type leaves the text unchanged.
                if(type == 0){
                    depositMoney.setText("当前未缴纳保证金\n缴纳保证金金额："+money+"元");
                }else if(type == 1){
                    depositMoney.setText("保证金金额："+money+"元");
                }
            }
        },map);
    }

    private void initView() {
        itemTopTv.setText("保证金退还");
        String type = getIntent().getStringExtra("type");

        // The label set here is the state that onViewClicked later compares against, so both
        // string literals must stay identical.
        if(type.equals("1")){//申请退还
            linLayout1.setVisibility(View.VISIBLE);
            linLayout2.setVisibility(View.GONE);
            depostSure.setText("申请退还");
        }else {//没有申请按钮的
            linLayout2.setVisibility(View.VISIBLE);
            linLayout1.setVisibility(View.GONE);
            depostSure.setText("返回");
        }
        // Starts the request chain: user info first, then the deposit amount.
        loadUserInfo();
    }

    /**
     * Posts only mId. Both callbacks dismiss the loading dialog even though this method does not
     * show one.
     */
    private void loadUserInfo() {
        Map<String,String> map = new HashMap<>();
        map.put("mId", StaticBean.userConfig.getM_ID());
        HttpUtil.post("https://www.api-host.example/app/api/servicecentre/myinfo", new HttpUtil.Callback<RootBean>() {
            @Override
            public void onFailure(Request request, Exception e) {
                DateTimeUtils.dismissLoading();
                Toast.makeText(DepositDrawActivity.this,"网络连接失败",Toast.LENGTH_SHORT).show();
                finish();
            }

            @Override
            public void onSuccess(RootBean data) {
                DateTimeUtils.dismissLoading();
                // cashPay is shared static state that the refund success path later overwrites
                // with "2".
                StaticBean.cashPay = data.getData().getJprovider().getJpMessage3();
                // Only "0" and "1" trigger loadDeposit; any other value loads no amount.
                if(StaticBean.cashPay.equals("0")){
                    loadDeposit(0);
                }else if(StaticBean.cashPay.equals("1")){
                    loadDeposit(1);
                }
            }
        },map);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deposit_draw);
        ButterKnife.inject(this);
        initView();
    }

    @OnClick({R.id.itemTop_ivBack, R.id.depost_sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.itemTop_ivBack:

                finish();
                break;
            case R.id.depost_sure:
                // The button's current text decides the action: the refund-request label sends the
                // request, and any other label just closes.
                if(depostSure.getText().equals("申请退还")){
                    Map<String,String> map = new HashMap<>();
                    map.put("mId", StaticBean.userConfig.getM_ID());
                    // A failed refund request shows a toast but keeps the screen open, unlike the
                    // two load requests.
                    HttpUtil.post("http://www.api-host.example/app/api/servicecentre/tuihuan", new HttpUtil.Callback<RootBean>() {
                        @Override
                        public void onFailure(Request request, Exception e) {
                            DateTimeUtils.dismissLoading();
                            Toast.makeText(DepositDrawActivity.this,"数据提交失败",Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onSuccess(RootBean data) {
                            DateTimeUtils.dismissLoading();
                            // Only status 0 sets cashPay to "2" and closes the screen; the server's
                            // message is shown in every case.
                            if(data.getMsg().getStatus() == 0){
                                StaticBean.cashPay = "2";
                                finish();
                            }
                            Toast.makeText(DepositDrawActivity.this,data.getMsg().getDesc(),Toast.LENGTH_SHORT).show();
                        }
                    },map);
                }else {
                    // The back-labelled button behaves the same as the back arrow.
                    finish();
                }

                break;
        }
    }
}
