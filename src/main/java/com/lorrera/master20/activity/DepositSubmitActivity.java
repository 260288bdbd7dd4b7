/*
 * Lets a provider see and pay a deposit by Alipay or WeChat. Each resume asks the server for the
 * account's deposit status, then for the amount that matches it, and shows that amount. The radio
 * group sets payType, which the pay button reads to pick a flow. The Alipay flow fetches an order
 * string, pays on a worker thread and returns the result through payHandler. The WeChat flow
 * creates wxApi, checks the installed app, then fetches prepay fields and sends a pay request. A
 * successful Alipay payment sets result code 1 and closes the screen.
 */
package com.lorrera.master20.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.squareup.okhttp.Request;
import com.alipay.sdk.app.PayTask;
import com.example.administrator.ylserviceapp.R;
import com.google.gson.Gson;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.lorrera.master20.bean.RootBean;
import com.lorrera.master20.bean.StaticBean;
import com.lorrera.master20.bean.WXPayBean;
import com.lorrera.master20.utils.DateTimeUtils;
import com.lorrera.master20.utils.HttpUtil;
import com.lorrera.master20.utils.InputUtil;
import com.lorrera.master20.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class DepositSubmitActivity extends BaseTrackActivity {

    @InjectView(R.id.itemTop_tv)
    TextView itemTopTv;
    @InjectView(R.id.itemTop_ivBack)
    ImageView itemTopIvBack;
    @InjectView(R.id.submit_edtMoneyNum)
    TextView submitEdtMoneyNum;
    @InjectView(R.id.submit_rbAlipay)
    RadioButton submitRbAlipay;
    @InjectView(R.id.submit_rbWechat)
    RadioButton submitRbWechat;
    @InjectView(R.id.submit_rg)
    RadioGroup submitRg;
    @InjectView(R.id.submit_tv1)
    TextView submitTv1;
    @InjectView(R.id.submit_btnTopay)
    Button submitBtnTopay;
    /**
     * Label of the chosen payment method, compared as text in onViewClicked; it starts as Alipay,
     * so paying works before the radio group reports any change.
     */
    private String payType = "支付宝";
    /**
     * Amount string from the server, written when loadDepositMoney succeeds; the shown code only
     * uses it to build the label.
     */
    private String depositMoney = "";

    //获取收费金额
    /*
    *  传入0：未交押金
    *  传入1：已交押金
    *  请求时 type 传 type+1
    *
    * */
    private void loadDepositMoney(final int type) {
        // Both callbacks dismiss this dialog, so it closes whether or not the amount arrives.
        DateTimeUtils.showLoading(this, "数据获取中...");
        Map<String, String> map = new HashMap<>();
        map.put("mId", StaticBean.userConfig.getM_ID());
        // The server expects the status plus one: status 0 (unpaid) is sent as "1" and status 1
        // (paid) as "2".
        map.put("type", (type + 1) + "");
        HttpUtil.post("https://www.service.example/app/api/servicecentre/jbond", new HttpUtil.Callback<RootBean>() {
                    @Override
                    public void onFailure(Request request, Exception e) {
                        DateTimeUtils.dismissLoading();
                        Toast.makeText(DepositSubmitActivity.this, "数据获取失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(RootBean bean) {
                        DateTimeUtils.dismissLoading();
                        depositMoney = bean.getData().getMoney();
                        // The caller's type, not the server reply, picks the wording; a type other
                        // than 0 or 1 leaves the label unchanged.
                        if (type == 0) {
                            submitEdtMoneyNum.setText("当前未缴纳保证金\n缴纳保证金金额：" + depositMoney + "元");
                        } else if (type == 1) {
                            submitEdtMoneyNum.setText("当前已缴纳保证金 \n保证金金额：" + depositMoney + "元");
                        }

                    }
                }

                , map);

    }

    /**
     * Called from onResume, so the title is reset and the status is reloaded every time the screen
     * comes back to the foreground, for example after leaving for a payment app.
     */
    private void initView() {
        itemTopTv.setText("缴纳保证金");
        loadDepositStatus();

    }

    /**
     * Also runs on every resume, and setting the listener again replaces the previous one. Only
     * the two known ids change payType; any other checked id keeps the last value.
     */
    private void setupPayTypeListener() {
        submitRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.submit_rbAlipay:

                        payType = "支付宝";
                        break;

                    case R.id.submit_rbWechat:
                        payType = "微信";
                        break;
                }
            }
        });
    }
    /*
    *
    * 网络获取提价界面的状态
    *
    * */

    private void loadDepositStatus() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("mId", StaticBean.userConfig.getM_ID());
        // The status request chains into loadDepositMoney: its reply decides which amount is
        // fetched.
        HttpUtil.post("https://www.service.example/app/api/servicecentre/myinfo", new HttpUtil.Callback<RootBean>() {
            @Override
            public void onFailure(Request request, Exception e) {
                DateTimeUtils.dismissLoading();
                Toast.makeText(DepositSubmitActivity.this, "网络连接失败", Toast.LENGTH_SHORT).show();
                // Without a status the screen has nothing to show, so a failed request closes it.
                finish();
            }

            @Override
            public void onSuccess(RootBean bean) {
                DateTimeUtils.dismissLoading();

                // The status is kept in the shared StaticBean.cashPay. "0" leads to the unpaid
                // wording and "1" to the paid wording; any other value fetches no amount.
                StaticBean.cashPay = bean.getData().getJprovider().getJpMessage3();
                if (StaticBean.cashPay.equals("0")) {
                    loadDepositMoney(0);
                } else if (StaticBean.cashPay.equals("1")) {
                    loadDepositMoney(1);
                }

            }
        }, map);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deposit_submit);
        // Injection needs the layout set first, because every view is looked up as required.
        ButterKnife.inject(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        initView();
        setupPayTypeListener();//RadioGroup选择器的监听
    }

    /**
     * Bound both by the annotation and by the injector's listeners; the view id selects going back
     * or paying.
     */
    @OnClick({R.id.itemTop_ivBack, R.id.submit_btnTopay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.itemTop_ivBack:
                finish();
                break;
            //判断选择支付完成后进行支付操作
            case R.id.submit_btnTopay:

                // Both branches first dismiss any leftover dialog and then show the initialising
                // dialog, which the pay flows dismiss later.
                if (payType.equals("支付宝")) {
                    DateTimeUtils.dismissLoading();
                    DateTimeUtils.showLoading(this, "支付环境初始化中,请稍后...");
                    payByAlipay();
                } else if (payType.equals("微信")) {
                    DateTimeUtils.dismissLoading();
                    DateTimeUtils.showLoading(this, "支付环境初始化中,请稍后...");
                    // wxApi is created here on each WeChat click, and payByWechat later registers
                    // and sends through it, so payByWechat depends on this path having run.
                    wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
                    if (!wxApi.isWXAppInstalled()) {
                        DateTimeUtils.dismissLoading();
                        ToastUtil.showToast(DepositSubmitActivity.this, "未安装微信，请选择其他方式付款");
                        return;
                    }
                    // The API level that the SDK reports for the installed WeChat must reach this
                    // fixed minimum; below it only a toast is shown and payByWechat is not called.
                    boolean isPaySupported = wxApi.getWXAppSupportAPI() >= 570425345;
                    if (isPaySupported) {
                        payByWechat();
                    } else {
                        Toast.makeText(this, "您的微信版本不支持支付功能，请升级微信到最新版本", Toast.LENGTH_SHORT).show();
                    }

                }
                break;

        }
    }

    /**
     * Set in onViewClicked and read in payByWechat's success callback.
     */
    IWXAPI wxApi;
    @SuppressLint("HandlerLeak")
    private Handler payHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    String payResult = (String) msg.obj;
                    try {
                        int idx = payResult.indexOf("resultStatus=");
                        // Cuts the status out of the result text. For
                        // "resultStatus={9000};memo={}..." the start is idx + 14 and the end is
                        // the index of "};memo=", giving "9000". Any exception while parsing is
                        // caught and ignored, so neither toast appears.
                        String resStatus = payResult.substring(idx + "resultStatus={".length(), payResult.indexOf("};memo="));
                        if (resStatus.equals("9000")) {
                            //充值成功返回原来的界面
                            Log.i("ceshi", "支付宝支付成功");
                            Toast.makeText(DepositSubmitActivity.this, "支付成功", Toast.LENGTH_LONG).show();
                            // The caller sees result code 1 only after "9000"; a failure keeps the
                            // screen open for another try.
                            setResult(1);
                            finish();

                        } else {
                            //支付失败
                            Toast.makeText(DepositSubmitActivity.this, "支付失败", Toast.LENGTH_LONG).show();
                            Log.i("result of this pay", "falied");
                        }
                    } catch (Exception e) {

                    }

                    break;
                default:
                    break;

            }
        }
    };

    //获取支付宝的payInfo
    private void payByAlipay() {
        // Requests the signed order string for this member; the amount is not sent from here.
        Map<String, String> map = new HashMap<>();
        map.put("mId", StaticBean.userConfig.getM_ID());
        HttpUtil.post("https://www.service.example/app/api/servicecentre/payinfo", new HttpUtil.Callback<RootBean>() {
            @Override
            public void onFailure(Request request, Exception e) {
                DateTimeUtils.dismissLoading();
                Toast.makeText(DepositSubmitActivity.this, "网络连接失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(RootBean bean) {
                Log.i("tag", "==========alipay====" + new Gson().toJson(bean));
                final String payInfo = bean.getData().getPayinfo();
                // Runs the payment on a new thread instead of the main thread. The result is
                // handed back to payHandler as message 1, so the UI work happens on the main
                // thread.
                Runnable payRunnable = new Runnable() {

                    @Override
                    public void run() {
                        PayTask alipay = new PayTask(DepositSubmitActivity.this);
                        String result = alipay.pay(payInfo, true);
                        Log.i("msp", result.toString());
                        Message msgwhat = new Message();
                        msgwhat.what = 1;
                        msgwhat.obj = result;
                        payHandler.sendMessage(msgwhat);
                    }

                };
                DateTimeUtils.dismissLoading();
                Thread payThread = new Thread(payRunnable);
                payThread.start();
            }
        }, map);
        DateTimeUtils.dismissLoading();
    }

    /*微信支付
        *  mId
        *  ip
        *
        **/


    public void payByWechat() {

        // The device IP is sent along with the member id; the reply carries the prepay fields for
        // the WeChat request.
        HashMap<String, String> map = new HashMap<>();
        map.put("mId", StaticBean.userConfig.getM_ID());
        map.put("ip", InputUtil.getIpAddress(this));
        Log.e("111", "ip: " + InputUtil.getIpAddress(this));
        HttpUtil.post("https://www.service.example/app/api/servicecentre/weixinpayinfo", new HttpUtil.Callback<WXPayBean>() {
            @Override
            public void onFailure(Request request, Exception e) {
                DateTimeUtils.dismissLoading();
                Toast.makeText(DepositSubmitActivity.this, "服务器异常： Message： " + e.getMessage(), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onSuccess(WXPayBean bean) {
                WXPayBean.WXData data = bean.getData();
                // Only code 200 builds a request, and any other code ends with a failure toast;
                // both branches then dismiss the dialog.
                if (data.getCode() == 200)
                {
                    WXPayBean.MsgBean msg = data.getMsg();
                    Log.e("111", "msg: " + msg.toString());
                    com.tencent.mm.sdk.modelpay.PayReq request = new com.tencent.mm.sdk.modelpay.PayReq();

                    request.appId = msg.getAppid();
                    request.partnerId = msg.getPartnerid();
                    request.prepayId = msg.getPrepayid();
                    request.nonceStr = msg.getNoncestr();
                    request.timeStamp = msg.getTimestamp();
                    // The package value is a fixed string, while the other fields, including the
                    // signature, are copied unchanged from the server reply.
                    request.packageValue = "Sign=WXPay";
                    request.sign = msg.getSign();
                    request.extData = "app data";

                    Toast.makeText(DepositSubmitActivity.this, "调起微信支付", Toast.LENGTH_SHORT).show();
                    // Registers the app on the wxApi created in onViewClicked before calling
                    // sendReq. The logged checkArgs and sendReq values show whether the request
                    // passed its own checks and was handed over.
                    wxApi.registerApp("YOUR_WECHAT_APP_ID");

                    Log.e("111", "req.checkArgs(): " + request.checkArgs());
                    Log.e("111", "req.sendReq(): " + wxApi.sendReq(request));

                } else {
                    ToastUtil.showToast(DepositSubmitActivity.this, "支付失败");
                }
                DateTimeUtils.dismissLoading();

            }
        }, map);

        DateTimeUtils.dismissLoading();

    }


}
