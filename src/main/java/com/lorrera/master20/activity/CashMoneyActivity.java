/*
 * Withdrawal screen. onCreate fetches the bound account. When the server returns one, the form
 * container replaces the hint, the account number is shown, and loadMoney fetches the withdrawable
 * amount into maxMoney and the amount field's hint. The submit view checks the typed amount
 * against maxMoney and requires it to be positive before withdraw posts it. Success opens a dialog
 * that cannot be cancelled, whose button sets RESULT_OK and finishes. loadMoney starts only from
 * the bound-account branch, so without a bound account maxMoney stays empty and every submit is
 * rejected.
 */
package com.lorrera.master20.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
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
import com.lorrera.master20.bean.AliInfoBean;
import com.lorrera.master20.bean.RootBean;
import com.lorrera.master20.bean.StaticBean;
import com.lorrera.master20.utils.DateTimeUtils;
import com.lorrera.master20.utils.HttpUtil;
import com.lorrera.master20.utils.InputUtil;
import com.lorrera.master20.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class CashMoneyActivity extends BaseTrackActivity {

    @InjectView(R.id.itemTop_tv)
    TextView itemTopTv;
    @InjectView(R.id.itemTop_ivBack)
    ImageView itemTopIvBack;
    @InjectView(R.id.add_bank_card_bankname)
    EditText addBankCardBankname;
    @InjectView(R.id.bank_name)
    TextView bankName;
    @InjectView(R.id.add_bank_card_number)
    TextView addBankCardNumber;
    @InjectView(R.id.activity_get_crash)
    TextView addBankCardBtn;
    @InjectView(R.id.activity_get_crash1)
    RelativeLayout activityGetCrash;
    @InjectView(R.id.ll_cash_money_container)
    LinearLayout ll_cash_money_container;
    @InjectView(R.id.tv_cash_money_hint)
    TextView tv_cash_money_hint;
    /**
     * Empty until loadMoney succeeds. An empty value makes onViewClicked reject any amount, and a
     * set value must parse as a Double.
     */
    private String maxMoney = "";
    private String boundAccount;

    /**
     * Private: written true only in loadBankInfo's bound branch and otherwise read only by the log
     * calls.
     */
    private boolean isBindAlipay = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cash_money);
        ButterKnife.inject(this);
        initTitle();
        loadBankInfo();
        // Logged synchronously, before the request's callback can run, so this prints the initial
        // value.
        Log.i("tag","====="+isBindAlipay);
    }

    private void initTitle() {
        itemTopTv.setText("提现");
    }

    private void loadBankInfo() {
        DateTimeUtils.showLoading(CashMoneyActivity.this, "数据加载中...");
        Map<String, String> mapParam = new HashMap<>();
        mapParam.put("mId", StaticBean.userConfig.getM_ID());
        HttpUtil.post("https://www.service-center.example/app//api/servicecentre/viewbindbank", new HttpUtil.Callback<AliInfoBean>() {
            @Override
            public void onFailure(Request error, Exception e) {
                DateTimeUtils.dismissLoading();
                ToastUtil.showToast(CashMoneyActivity.this, "网络连接失败");
            }

            @Override
            public void onSuccess(AliInfoBean response) {
                DateTimeUtils.dismissLoading();
                if (response.getMsg().getStatus() == 0) {
                    // The withdrawal form is shown only once an account is bound
                    if (response.getData().getJshopbankcard() != null) {
                        ll_cash_money_container.setVisibility(View.VISIBLE);
                        tv_cash_money_hint.setVisibility(View.GONE);
                        isBindAlipay = true;
                        // Prefixing "" turns the first message into a String for the text view.
                        boundAccount = "" + response.getData().getJshopbankcard().getJsbcMessage1();
                        Log.i("tag","=="+"isBindAlipay======="+isBindAlipay);
                        addBankCardNumber.setText(boundAccount);
                        // A second indicator is needed because the first was dismissed at the top
                        // of onSuccess. loadMoney's callbacks dismiss this one.
                        DateTimeUtils.showLoading(CashMoneyActivity.this, "获取数据中，请稍后");
                        loadMoney();
                    }else {
                        // Without a bound card the form is hidden and only the hint shows, so the
                        // submit path is not offered.
                        ll_cash_money_container.setVisibility(View.GONE);
                        tv_cash_money_hint.setVisibility(View.VISIBLE);
                    }
                } else {
                    ToastUtil.showToast(CashMoneyActivity.this, "" + response.getMsg().getDesc());
                }
            }
        }, mapParam);
        // Runs right after the request is queued, not after it answers, so the amount field is
        // configured on every load.
        InputUtil.configureInput(addBankCardBankname);
    }

    private void loadMoney() {
        Map<String, String> mapParam = new HashMap<>();
        mapParam.put("mId", StaticBean.userConfig.getM_ID());
        HttpUtil.post("http://www.service-center.example/app/api/servicecentre/viewmoney", new HttpUtil.Callback<RootBean>() {

            @Override
            public void onFailure(Request error, Exception e) {
                DateTimeUtils.dismissLoading();
                Toast.makeText(CashMoneyActivity.this, "网络连接失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(RootBean response) {
                DateTimeUtils.dismissLoading();
                if (response.getMsg().getStatus() == 0) {
                    // Saved as text and parsed later, for example "120.50" allows amounts up to
                    // 120.5.
                    maxMoney = response.getData().getMoney();
                    addBankCardBankname.setHint("可提现金额" + maxMoney + "元");
                } else {
                    ToastUtil.showToast(CashMoneyActivity.this, "" + response.getMsg().getDesc());
                }
            }
        }, mapParam);
    }

    private void withdraw() {
        DateTimeUtils.showLoading(CashMoneyActivity.this, "数据加载中...");
        Map<String, String> mapParam = new HashMap<>();
        mapParam.put("mId", StaticBean.userConfig.getM_ID());
        // Sends the field text exactly as typed; onViewClicked has already checked its format and
        // range.
        mapParam.put("money", addBankCardBankname.getText().toString());
        HttpUtil.post("http://www.service-center.example/app/api/servicecentre/withdrawals", new HttpUtil.Callback<RootBean>() {

            @Override
            public void onFailure(Request error, Exception e) {
                DateTimeUtils.dismissLoading();
                ToastUtil.showToast(CashMoneyActivity.this, "网络连接失败");
            }

            @Override
            public void onSuccess(RootBean response) {
                DateTimeUtils.dismissLoading();
                if (response.getMsg().getStatus() == 0) {
                    showSuccessDialog();
                } else {
                    Toast.makeText(CashMoneyActivity.this, response.getMsg().getDesc(), Toast.LENGTH_SHORT).show();
                }
            }
        }, mapParam);
    }

    private void showSuccessDialog() {
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage(R.string.cash_money_success)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Sets the result before finishing so that a caller that started this
                        // screen for a result receives RESULT_OK.
                        CashMoneyActivity.this.setResult(RESULT_OK);
                        CashMoneyActivity.this.finish();
                    }
                })
                .setCancelable(false)
                .create();
        dialog.show();
        // getButton is read after show(), because the dialog's buttons exist only once it is
        // shown.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.colorPrimary));
    }

    @OnClick({R.id.itemTop_ivBack, R.id.activity_get_crash})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.itemTop_ivBack:
                finish();
                break;
            case R.id.activity_get_crash:
                // The pattern accepts digits with an optional point and fraction, or a leading
                // point: "12", "12.", "12.5" and ".5" pass, while "", "-3" and "1,000" go to the
                // error toast below.
                if (addBankCardBankname.getText().toString() != null && addBankCardBankname.getText().toString().matches("\\d+\\.?\\d*|\\.\\d+")) {
                    Double money = Double.valueOf(addBankCardBankname.getText().toString());
                    // The maximum check runs first. With maxMoney "100", an entry of "120" is
                    // rejected here, and with maxMoney still empty every entry is rejected.
                    if (maxMoney.isEmpty() || money > Double.valueOf(maxMoney)) {
                        Toast.makeText(CashMoneyActivity.this, "输入现金金额不得大于最高提现金额", Toast.LENGTH_SHORT).show();
                    } else if (money <= 0) {
                        Toast.makeText(CashMoneyActivity.this, "请输入正确提现金额", Toast.LENGTH_SHORT).show();
                    } else {
                        withdraw();
                    }
                } else {
                    Toast.makeText(CashMoneyActivity.this, "请输入正确提现金额", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
