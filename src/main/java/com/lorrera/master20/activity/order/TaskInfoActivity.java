/*
 * Shows the details of one order received through the launching Intent, and lets the user call the
 * publisher or mark the order done. onCreate inflates the layout, injects the views and reads the
 * extras "data" (a ListBean), "page" and "complete". It then fills the static labels from the bean
 * and the "service" extra, shows a loading dialog, and posts the order id to the details endpoint.
 * The success callback stores the publisher's phone in contactPhone and shows the publisher's name
 * and number. onViewClicked routes taps: a relabelled confirm button posts to the finish endpoint,
 * and a successful finish returns RESULT_OK and closes the screen.
 */
package com.lorrera.master20.activity.order;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.squareup.okhttp.Request;
import com.example.administrator.ylserviceapp.R;
import com.google.gson.Gson;
import com.lorrera.master20.activity.BaseTrackActivity;
import com.lorrera.master20.bean.ListBean;
import com.lorrera.master20.bean.RootBean;
import com.lorrera.master20.utils.DateTimeUtils;
import com.lorrera.master20.utils.HttpUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 订单详情
 */
public class TaskInfoActivity extends BaseTrackActivity {


    @InjectView(R.id.itemTop_tv)
    TextView itemTopTv;
    @InjectView(R.id.itemTop_ivBack)
    ImageView itemTopIvBack;
    @InjectView(R.id.service_type)
    TextView serviceType;
    @InjectView(R.id.service_info)
    TextView serviceInfo;
    @InjectView(R.id.service_sex)
    TextView serviceSex;
    @InjectView(R.id.service_location)
    TextView serviceLocation;
    @InjectView(R.id.service_address)
    TextView serviceAddress;
    @InjectView(R.id.service_price)
    TextView servicePrice;
    @InjectView(R.id.service_time)
    TextView serviceTime;
    @InjectView(R.id.service_publish_time)
    TextView servicePublishTime;
    @InjectView(R.id.publish_name)
    TextView publishName;
    @InjectView(R.id.publish_phone)
    TextView publishPhone;
    @InjectView(R.id.service_ex)
    TextView serviceEx;
    @InjectView(R.id.service_dissmiss)
    TextView serviceDissmiss;
    @InjectView(R.id.service_sure)
    TextView serviceSure;
    @InjectView(R.id.service_bottom)
    LinearLayout serviceBottom;

    // 传递过来自当前订单工单集合对象
    private ListBean taskBean;

    private String emptyText = "";

    //页面跳转标记
    private String pageFrom;


    /**
     * 当前订单联系电话
     */
    public String contactPhone;








    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_info);
        // The order of these steps matters: the views must be injected before anything writes to
        // them, and taskBean is assigned in bindIntentData, which bindServiceInfo and
        // loadTaskDetails both read.
        ButterKnife.inject(this);
        bindIntentData();

        bindServiceInfo();
        // The dialog is dismissed in both the failure and the success callback of loadTaskDetails.
        DateTimeUtils.showLoading(this, "获取数据中，请稍后");

        loadTaskDetails();
    }

    /**
     * 接收页面跳转传递数据，绑定UI视图
     */
    private void bindIntentData() {
        itemTopTv.setText("订单详情");

        /**
         * 取得传递的订单对象
         */
        taskBean = (ListBean) getIntent().getSerializableExtra("data");
        pageFrom = getIntent().getStringExtra("page");

        // The bottom bar changes only when the "complete" extra is present, whatever its value. If
        // the schedule is "2" or "3" and JO_MESSAGE_1 is "1", the whole bar is hidden. Otherwise
        // the dismiss button is hidden and the confirm button is shown with the text "完成", which
        // onViewClicked checks before submitting.
        if (getIntent().getStringExtra("complete") != null) {
            // 根据订单进度与标记切换底部按钮
            if ((taskBean.getJO_SCHEDULE().equals("2") || taskBean.getJO_SCHEDULE().equals("3")) &&
                    taskBean.getJO_MESSAGE_1().equals("1")) {

                serviceBottom.setVisibility(View.GONE);
            } else {
                serviceDissmiss.setVisibility(View.GONE);
                serviceSure.setVisibility(View.VISIBLE);
                serviceSure.setText("完成");
            }
        }
    }

    /**
     * 根据订单获取到的项目id，发送网络加载数据
     */
    private void loadTaskDetails() {

        //根据当前订单的id获取数据
        Map<String, String> params = new HashMap<>();
        // The server looks the order up by the "joId" form field; submitCompletion sends the same
        // key.
        params.put("joId", taskBean.getJO_ID());
        Log.i("tag", "======joId====" + taskBean.getJO_ID());


        //查看详情模块
        String url = "http://www.eldercare.example/app/api/servicecentre/taskdetails";
        HttpUtil.post(url, new HttpUtil.Callback<RootBean>() {

            @Override
            public void onFailure(Request request, Exception e) {
                // On failure, only the toast appears, and the labels keep the text that
                // bindServiceInfo set.
                DateTimeUtils.dismissLoading();
                Toast.makeText(TaskInfoActivity.this, "网络连接失败", Toast.LENGTH_SHORT).show();
            }

            // 成功回调
            @Override
            public void onSuccess(RootBean response) {

                Log.i("tag", "====taskInfoActivity=====" + new Gson().toJson(response));

                DateTimeUtils.dismissLoading();
                //显示发布者姓名和联系方式
                try {
                    // contactPhone is assigned first, so it can already hold a number if a later
                    // call in the chain throws. Any exception is caught here, which leaves the
                    // remaining labels unchanged.
                    contactPhone = response.getData().getMember().getmPhone();
                    publishName.setText("发布者姓名 ："+response.getData().getMember().getmRealName());
                    publishPhone.setText("联系方式："+response.getData().getMember().getmPhone());

                } catch (Exception e) {
                }


            }

        }, params);
    }

    /**
     * 在这里获取数据填充真实的服务内容
     */
    private void bindServiceInfo() {


        /**
         * 服务类型
         */
        serviceType.setText("服务类型：" + taskBean.getJC_NAME());

        /**
         * 服务内容
         */
        serviceInfo.setText("服务内容："+getIntent().getStringExtra("service"));

        /**
         * 服务者性别
         */
        switch (taskBean.getJO_SEX()) {
            case "1":
                serviceSex.setText("服务者性别：男");
                break;
            case "2":
                serviceSex.setText("服务者性别：女");
                break;
            case "3":
                serviceSex.setText("服务者性别：不限");
                break;
        }


        /**
         * 服务所在地区
         */
        serviceLocation.setText("所在地区："+taskBean.getJO_DOMAIN().replace("|","  "));


        /**
         * 服务时间
         */
        serviceTime.setText("服务时间："+DateTimeUtils.formatDate(DateTimeUtils.parseDate(taskBean.getJO_DATE()), "yyyy-MM-dd HH:mm"));
        /**
         * 发布时间
         */
        servicePublishTime.setText("发布时间："+DateTimeUtils.formatDate(DateTimeUtils.parseDate(taskBean.getJO_CREATE_TIME()), "yyyy-MM-dd HH:mm"));
        /**
         * 服务补充信息
         */
        serviceEx.setText("服务补充：\n" + taskBean.getJO_INFO());

        /**
         * 服务地址
         */
        serviceAddress.setText("详细地址：" + taskBean.getJO_MESSAGE_3());

        /**
         * 服务价格：未定价时显示议价提示，否则显示价格
         */
        double price = taskBean.getJO_PRICE();
        // A price of zero or below shows the negotiable text. A positive price is cast to int,
        // which drops the fraction, so 99.9 shows as the service_price prefix followed by "99元".
        if (price <= 0) {
            servicePrice.setText(R.string.service_price_discuss);
        } else {
            servicePrice.setText(getString(R.string.service_price) + (int) price + "元");
        }


    }


    /**
     * 标记订单完成请求处理
     */
    private void submitCompletion() {
        // Shown here and dismissed in both callbacks below.
        DateTimeUtils.showLoading(this, "提交数据中，请稍后");
        Map<String, String> params = new HashMap<>();
        params.put("joId", taskBean.getJO_ID());
        Log.i("tag", "====taskComplete======" + new Gson().toJson(taskBean.getJO_ID()));

        String url = "http://www.eldercare.example/app/api/servicecentre/finish";
        HttpUtil.post(url, new HttpUtil.Callback<RootBean>() {

            @Override
            public void onFailure(Request request, Exception e) {
                DateTimeUtils.dismissLoading();
                Toast.makeText(TaskInfoActivity.this, "网络链接失败", Toast.LENGTH_SHORT).show();
            }

            // 成功回调
            @Override
            public void onSuccess(RootBean response) {


                Log.i("tag", "====taskComplete==response====" + new Gson().toJson(response));

                DateTimeUtils.dismissLoading();

                // Status 0 means success. The server's desc is shown, RESULT_OK tells the caller
                // that the order changed, and finish closes the screen. Any other status only
                // shows desc and keeps the screen open.
                if (response.getMsg().getStatus() == 0) {
                    Toast.makeText(TaskInfoActivity.this, response.getMsg().getDesc(), Toast.LENGTH_SHORT).show();
                    setResult(RESULT_OK);
                    finish();
                } else {
                    Toast.makeText(TaskInfoActivity.this, response.getMsg().getDesc(), Toast.LENGTH_SHORT).show();
                }
            }

        }, params);

    }


    /**
     * The injector binds these three ids to this handler.
     */
    @OnClick({R.id.service_sure, R.id.publish_phone, R.id.itemTop_ivBack})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.service_sure:
                // The confirm button posts nothing unless bindIntentData set its text to "完成", so
                // a bar without the "complete" extra does nothing here.
                if (serviceSure.getText().equals("完成")) {
                    submitCompletion();
                }
                break;
            case R.id.publish_phone:
                // A null or empty contactPhone, for example before the details load or after a
                // failed load, gives the "no one has taken the order" toast instead of a call.
                if (contactPhone == null || contactPhone.equals("")) {
                    //展示提示信息
                    Toast.makeText(getApplicationContext(), "暂无接单人员", Toast.LENGTH_SHORT).show();
                } else {
                    DateTimeUtils.callPhone(this, contactPhone);
                }
                break;
            case R.id.itemTop_ivBack:
                finish();
                break;


        }
    }


}
