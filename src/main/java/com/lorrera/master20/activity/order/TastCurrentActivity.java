/*
 * Shows the worker's real-time task list and lets them grab or give up orders, both from the list
 * and from new-order pushes. onCreate builds the list, one reusable popup for pushed orders and a
 * local broadcast receiver, then loads page 1 of tasks for the cached city code. Tapping a row
 * opens a detail dialog built from the parallel lists list and jobItems. A push that passes the
 * checks reloads page 1, plays a sound and fills the popup, which closes itself after a countdown
 * unless the order is taken. Grab and give-up requests post the user's mId with the order's joId,
 * and isOrderAccepted tracks whether a grabbed order is on screen so later pushes leave it alone.
 */
package com.lorrera.master20.activity.order;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.squareup.okhttp.Request;
import com.example.administrator.ylserviceapp.R;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lorrera.master20.activity.BaseTrackActivity;
import com.lorrera.master20.activity.DepositSubmitActivity;
import com.lorrera.master20.activity.HomeActivity;
import com.lorrera.master20.adapter.MoreTaskAdapter;
import com.lorrera.master20.bean.FatherBean;
import com.lorrera.master20.bean.Jo;
import com.lorrera.master20.bean.ListBean;
import com.lorrera.master20.bean.RootBean;
import com.lorrera.master20.bean.StaticBean;
import com.lorrera.master20.utils.CacheUtil2;
import com.lorrera.master20.utils.DateTimeUtils;
import com.lorrera.master20.utils.Globals;
import com.lorrera.master20.utils.HttpUtil;
import com.lorrera.master20.utils.LogUtil;
import com.lorrera.master20.utils.ProgressUtil;
import com.lorrera.master20.utils.ToastUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The paging state and the two result lists are shared by the adapter, the detail dialog and
 * buildServiceContent, so the lists are changed in place and never replaced.
 */
public class TastCurrentActivity extends BaseTrackActivity implements Serializable {
    @InjectView(R.id.itemTop_ivBack)
    ImageView itemTopIvBack;
    @InjectView(R.id.realTime_taskLv)
    PullToRefreshListView taskListLv;
    @InjectView(R.id.realTime_tvMoreTask)
    TextView realTimeTvMoreTask;
    @InjectView(R.id.realTime_tvWorking)
    TextView realTimeTvWorking;
    @InjectView(R.id.realTime_tvOffWork)
    TextView realTimeTvOffWork;
    @InjectView(R.id.itemTop_tv)
    TextView itemTop_tv;

    private ProgressUtil progressUtil;
    private String logTag = "TastCurrentActivity";
    /**
     * Passed to showAbandonDialog as its source. grabType means the prompt came from a list row,
     * so cancelling reopens detailDialog. abandonType means it came from the push popup, so
     * cancelling reopens receiveDialog.
     */
    private final int grabType = 1;
    private final int abandonType = 2;
    private String cityCode;
    //弹窗tv
    TextView tvGiveOrder;
    ImageView ivClose;
    RelativeLayout layoutAbandon;
    TextView tvAbandon;
    TextView tvPhone;
    TextView tvCountdown;
    TextView tvServiceInfo;
    TextView tvServiceTime;
    TextView tvServiceSex;
    TextView tvServiceAddress;
    TextView tvPrice;
    TextView tvSupplement;

    /**
     * receiveDialog is created once and reused for every push. detailDialog is rebuilt on every
     * row tap and stays null until the first tap, hence the null checks on it.
     */
    private AlertDialog receiveDialog;
    private AlertDialog detailDialog;
    private MediaPlayer newOrderPlayer;
    /**
     * Replaced by startCountdown on every push; only the field's current instance can be
     * cancelled, so the receiver cancels the old timer before making a new one.
     */
    CountDownTimer countDownTimer;
    /**
     * Order id from field 8 of the last accepted push message, used by the popup's grab request.
     */
    private String currentJoId;
    private OrderPushReceiver messageReceiver;
    /**
     * Public static flag, set true in onResume and false in onPause, that can be read without a
     * reference to this activity.
     */
    public static boolean isResumed = false;
    private int status = 0;
    /**
     * 1-based page of the task list to request next; total_page comes from the last successful
     * response and bounds pull-up loading.
     */
    private int page = 1;
    private int total_page = 0;
    private MoreTaskAdapter orderAdapter;
    private List<Jo> jobItems = new ArrayList<>();
    /**
     * list and jobItems are the adapter's backing lists: list holds one entry per order row, and
     * jobItems holds service items matched to orders by id.
     */
    private List<ListBean> list = new ArrayList<>();
    //判断新订单是否接单成功
    private boolean isOrderAccepted = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_real_time);
        // Injection must follow setContentView and precede initListView, which uses itemTop_tv and
        // taskListLv.
        ButterKnife.inject(this);
        //静音标示
        HomeActivity.isMuted = true;
        // HomeActivity.isMuted stays true for this screen's lifetime and is reset in onDestroy.
        // The cache set up here is where loadTasks reads cityCode.
        CacheUtil2.init(TastCurrentActivity.this, "timeTask");
        //播放声音
        MediaPlayer newOrderPlayer = new MediaPlayer();
        // The sound is created from a raw resource, started on each accepted push and released in
        // onDestroy.
        this.newOrderPlayer = MediaPlayer.create(this, R.raw.new_order);
        initListView();
        initPopupDialog();
        // initPopupDialog must run before this, because the receiver writes into the popup's views
        // and shows receiveDialog.
        registerReceiver();
        progressUtil = new ProgressUtil(this);
        // loadTasks dismisses this indicator on success, on a non-silent failure, or when no city
        // code is cached.
        progressUtil.show();
        loadTasks(false);//页面启动自动显示
    }

    /**
     * leftNum is scaled by 10 to get milliseconds. The receiver passes 2000, which gives a 20000
     * ms timer ticking every second, with the label counting down from near 20 before onFinish
     * closes the popup. The timer is only built here; callers must call start().
     */
    private void startCountdown(long leftNum) {
        countDownTimer = new CountDownTimer(10 * leftNum, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, so 1999 ms left shows as 1s.
                final long left = millisUntilFinished / 1000;
                Log.d("tag", "onTick  " + left);
                // The label is made visible again on every tick because a successful grab hides
                // it.
                tvCountdown.setVisibility(View.VISIBLE);
                tvCountdown.setText(left + "s 后自动关闭");
            }

            @Override
            public void onFinish() {
                Log.d("tag", "onFinish -- 倒计时结束");
                // Closing on timeout does not touch isOrderAccepted, which only the grab, close
                // and give-up handlers change.
                receiveDialog.dismiss();
            }
        };
    }

    /**
     * position indexes list. Every listener here reads list.get(position) again when clicked, so
     * it acts on whatever order sits at that index at click time.
     */
    private void showDetailDialog(final View view, final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(view);
        builder.setCancelable(true);
        detailDialog = builder.create();
        detailDialog.show();
        // This overrides the builder flag: back or outside taps cannot dismiss the dialog, only
        // the close icon or the handlers below.
        detailDialog.setCancelable(false);
        final TextView tvGiveOrder = (TextView) view.findViewById(R.id.item_giveOrder);
        ImageView ivClose = (ImageView) view.findViewById(R.id.item_close);
        final RelativeLayout layoutAbandon = (RelativeLayout) view.findViewById(R.id.item_serviceRelayoutAbandon);
        TextView tvAbandon = (TextView) view.findViewById(R.id.item_serviceAbandon);
        TextView tvServiceInfo = (TextView) view.findViewById(R.id.item_serviceIfo);
        TextView tvServiceTime = (TextView) view.findViewById(R.id.item_serviceTime);
        TextView tvServiceAddress = (TextView) view.findViewById(R.id.item_serviceAddress);
        TextView tvSupplement = (TextView) view.findViewById(R.id.item_service_supplement);
        TextView tvServiceSex = (TextView) view.findViewById(R.id.item_serviceSex);
        TextView tvPrice = (TextView) view.findViewById(R.id.item_service_price);
        final TextView tvPhone = (TextView) view.findViewById(R.id.item_phoneNumber1);
        // The raw address is kept for display after a successful grab; until then only
        // TaskHistoryActivity.maskTail of it is shown.
        final String address = list.get(position).getJO_MESSAGE_3();
        tvServiceInfo.setText("服务内容： " + buildServiceContent(position));
        tvServiceTime.setText("服务时间： " + DateTimeUtils.formatDate(DateTimeUtils.parseDate(list.get(position).getJO_DATE()), "yyyy-MM-dd HH:mm"));
        // Sex codes 1, 2 and 3 map to male, female and any; any other code leaves the text as the
        // layout had it.
        switch (list.get(position).getJO_SEX()) {
            case "1":
                tvServiceSex.setText("服务者性别： " + "男");
                break;
            case "2":
                tvServiceSex.setText("服务者性别： " + "女");
                break;
            case "3":
                tvServiceSex.setText("服务者性别： " + "不限");
                break;
        }
        ListBean order = list.get(position);
        tvServiceAddress.setText("地址： " + TaskHistoryActivity.maskTail(address));
        tvSupplement.setText("服务补充： " + order.getJO_INFO());
        tvPhone.setText("联系电话： " + list.get(position).getJO_PHONE());
        // The phone number is filled in now but stays hidden until a grab succeeds.
        tvPhone.setVisibility(View.GONE);
        double money = list.get(position).getJO_PRICE();
        //服务金额
        if (money <= 0) {//服务金额为0
            tvPrice.setText(R.string.service_price_discuss);
        } else {
            // The int cast truncates to whole units, so a price of 99.9 shows as 99元.
            tvPrice.setText(getString(R.string.service_price) + (int) money + "元");
        }
        // Each dialog starts in the not-yet-taken state: grab button shown, give-up row hidden.
        layoutAbandon.setVisibility(View.INVISIBLE);
        tvGiveOrder.setVisibility(View.VISIBLE);
        //1:代接单
        if (list.get(position).getJO_SCHEDULE().equals("1")) {
            tvGiveOrder.setBackgroundResource(R.mipmap.red_background_s);
            tvGiveOrder.setText("接单");
            tvGiveOrder.setTextColor(getResources().getColor(R.color.white));
            tvGiveOrder.setClickable(true);
        } else {
            tvGiveOrder.setBackgroundResource(R.mipmap.gray_background_s);
            tvGiveOrder.setText("已接单");
            tvGiveOrder.setTextColor(getResources().getColor(R.color.common_text));
            tvGiveOrder.setClickable(false);
        }
        // Only orders with JO_SCHEDULE "1" get here; for any other value the gray label gets no
        // listener at all.
        if (tvGiveOrder.isClickable()) {
            tvGiveOrder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // When StaticBean.cashPay is "0", no grab request is sent and the deposit
                    // prompt opens over the still-open detail dialog.
                    if (StaticBean.cashPay.equals("0")) { //0 交保证金
                        showDepositDialog();
                    } else {
                        Map<String, String> map = new HashMap<>();
                        map.put("mId", StaticBean.userConfig.getM_ID());
                        map.put("joId", list.get(position).getJO_ID());
                        // Both callbacks dismiss this loading indicator first, so it never
                        // outlives the request.
                        DateTimeUtils.showLoading(TastCurrentActivity.this, "拼命加载中...");
                        HttpUtil.post("http://www.servicecenter.example/app/api/servicecentre/receiving", new HttpUtil.Callback<FatherBean>() {
                            @Override
                            public void onFailure(Request request, final Exception e) {
                                DateTimeUtils.dismissLoading();
                                // A network failure closes the detail dialog and clears
                                // isOrderAccepted, so the next push can open the popup.
                                detailDialog.dismiss();
                                isOrderAccepted = false;
                                Log.i(logTag, "====出错了： " + e.getMessage());
                                Toast.makeText(TastCurrentActivity.this, "出错了", Toast.LENGTH_LONG).show();
                            }

                            @Override
                            public void onSuccess(final FatherBean fartherBean) {
                                DateTimeUtils.dismissLoading();
                                // Status 0 means the grab succeeded. The dialog switches in place
                                // to the taken state, showing the give-up row, the phone number
                                // and the unmasked address, and isOrderAccepted keeps later pushes
                                // from closing it.
                                if (fartherBean.getMsg().getStatus() == 0) {
                                    isOrderAccepted = true;
                                    Toast.makeText(TastCurrentActivity.this, "抢单成功啦", Toast.LENGTH_LONG).show();
                                    tvGiveOrder.setVisibility(View.INVISIBLE);
                                    layoutAbandon.setVisibility(View.VISIBLE);
                                    tvPhone.setVisibility(View.VISIBLE);
                                    tvServiceAddress.setText("地址： " + address);
                                } else {
                                    // A non-zero status closes the dialog and shows the server's
                                    // description text.
                                    detailDialog.dismiss();
                                    ToastUtil.showToast(TastCurrentActivity.this, fartherBean.getMsg().getDesc());
                                    isOrderAccepted = false;
                                }
                            }
                        }, map);
                    }
                }
            });
        }
        //关闭
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing clears isOrderAccepted, so pushes show the popup again.
                detailDialog.dismiss();
                isOrderAccepted = false;
            }
        });
        //放弃订单
        tvAbandon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The detail dialog is only hidden, not discarded, so cancelling the give-up
                // prompt can show it again.
                detailDialog.dismiss();
                showAbandonDialog(list.get(position).getJO_ID(), grabType);// 1:点单抢单 2 新订单抢单
            }
        });
    }

    /**
     * Rebuilt on every showAbandonDialog call; the success callback dismisses whichever instance
     * is current.
     */
    private AlertDialog abandonDialog;

    //放弃按钮点击
    private void showAbandonDialog(final String jo_id, final int source) {
        // source decides which dialog comes back when the prompt is cancelled or closed.
        // Confirming posts the give-up request for jo_id, and on status 0 both order dialogs are
        // closed.
        View abandonView = LayoutInflater.from(this).inflate(R.layout.item_dialog_no_order, null);
        TextView tvAbandonCancel = (TextView) abandonView.findViewById(R.id.item_orderAbandonCancel);
        TextView tvAbandonSure = (TextView) abandonView.findViewById(R.id.item_orderAbandonSure);
        ImageView ivAbandonClose = (ImageView) abandonView.findViewById(R.id.item_order_close);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(abandonView);
        builder.setCancelable(true);
        abandonDialog = builder.create();
        abandonDialog.show();
        abandonDialog.setCancelable(false);
        //放弃取消
        tvAbandonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                abandonDialog.dismiss();
                // Cancelling returns to the dialog the prompt was opened from; the close icon
                // below does the same.
                if (source == grabType) {
                    detailDialog.show();//点单详情
                } else {
                    receiveDialog.show();//接单
                }
            }
        });
        //放弃确定
        tvAbandonSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Map<String, String> map = new HashMap<>();
                // Give-up sends the same mId and joId pair that a grab sends.
                map.put("mId", StaticBean.userConfig.getM_ID());
                map.put("joId", jo_id);
                DateTimeUtils.showLoading(TastCurrentActivity.this, "拼命加载中...");
                HttpUtil.post("http://www.servicecenter.example/app/api/servicecentre/giveupreceiving", new HttpUtil.Callback<FatherBean>() {
                    @Override
                    public void onFailure(Request request, Exception e) {
                        DateTimeUtils.dismissLoading();
                        Log.d("tag", "====" + e);
                        // On failure the give-up prompt stays open, so the user can confirm again.
                        Toast.makeText(TastCurrentActivity.this, R.string.common_service_error, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(FatherBean fatherBean) {
                        Log.i("tag", "===abandon===map=====" + new Gson().toJson(fatherBean));
                        DateTimeUtils.dismissLoading();
                        // The prompt closes on any server reply, whether it reports success or
                        // not.
                        abandonDialog.dismiss();
                        if (fatherBean.getMsg().getStatus() == 0) {
                            isOrderAccepted = false;
                            // detailDialog is null until a row has been tapped, so it is checked;
                            // receiveDialog always exists after onCreate.
                            if (detailDialog != null && detailDialog.isShowing()) {
                                detailDialog.dismiss();
                            }
                            if (receiveDialog.isShowing()) {
                                receiveDialog.dismiss();
                            }
                            Toast.makeText(TastCurrentActivity.this, "放弃订单啦", Toast.LENGTH_LONG).show();
                            isOrderAccepted = false;
                        } else {
                            ToastUtil.showToast(TastCurrentActivity.this, fatherBean.getMsg().getDesc());
                        }
                    }
                }, map);
            }
        });
        ivAbandonClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                abandonDialog.dismiss();
                if (source == grabType) {
                    detailDialog.show();//点单详情
                } else {
                    receiveDialog.show();//接单
                }
            }
        });
    }


    //重新绑定数据
    private void bindPopupData(final String[] infos) {
        // infos is a push message split on "##" with more than 10 fields: 1 service text, 2 sex
        // code, 3 date, 4 address, 6 id for giving up, 7 phone, 10 price and an optional 11
        // supplement. Each call replaces the listeners on the shared popup views, so only the
        // latest push's order is acted on.
        tvServiceInfo.setText("" + infos[1]);
        tvServiceTime.setText("服务时间： " + DateTimeUtils.formatDate(DateTimeUtils.parseDate(infos[3]), "yyyy-MM-dd HH:mm"));
        switch (infos[2]) {
            case "1":
                tvServiceSex.setText("服务者性别： " + "男");
                break;
            case "2":
                tvServiceSex.setText("服务者性别： " + "女");
                break;
            case "3":
                tvServiceSex.setText("服务者性别： " + "不限");
                break;
        }
        tvServiceAddress.setText("地址： " + TaskHistoryActivity.maskTail(infos[4]));

        // Index 11 exists only when the message has at least 12 fields; an 11-field message shows
        // an empty supplement.
        if (infos.length >= 12) {
            tvSupplement.setText("服务补充： " + infos[11]);
        } else {
            tvSupplement.setText("服务补充： ");
        }

        tvPhone.setText("联系电话： " + infos[7]);
        tvPhone.setVisibility(View.GONE);
        // The price arrives as text. Empty text or the literal "null" shows the negotiable-price
        // string; any other text is shown as is, so "80" becomes the price label plus 80元.
        String price = infos[10];
        //服务金额
        if (TextUtils.isEmpty(price) || (price.equals("null"))) {//服务金额为null
            tvPrice.setText(R.string.service_price_discuss);
        } else {
            tvPrice.setText(getString(R.string.service_price) + price + "元");
        }
        // Like the detail dialog, each push resets the popup to the untaken state, undoing the
        // layout left by an earlier grab.
        tvGiveOrder.setVisibility(View.VISIBLE);
        layoutAbandon.setVisibility(View.INVISIBLE);
        tvGiveOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (StaticBean.cashPay.equals("0")) { //0 交保证金
                    showDepositDialog();
                } else {
                    Map<String, String> map = new HashMap<>();
                    map.put("mId", StaticBean.userConfig.getM_ID());
                    // The grab uses currentJoId (field 8 of the latest push), not the field-6 id
                    // that give-up uses.
                    map.put("joId", currentJoId);
                    DateTimeUtils.showLoading(TastCurrentActivity.this, "拼命加载中...");
                    HttpUtil.post("http://www.servicecenter.example/app/api/servicecentre/receiving", new HttpUtil.Callback<FatherBean>() {
                        @Override
                        public void onFailure(Request request, Exception e) {
                            DateTimeUtils.dismissLoading();
                            // A failed request closes the popup and stops its countdown along with
                            // it.
                            receiveDialog.dismiss();
                            countDownTimer.cancel();
                            Log.d("tag", "====" + e);
                            isOrderAccepted = false;
                        }

                        @Override
                        public void onSuccess(FatherBean fatherBean) {
                            DateTimeUtils.dismissLoading();
                            if (fatherBean.getMsg().getStatus() == 0) {
                                Toast.makeText(TastCurrentActivity.this, "抢单成功啦", Toast.LENGTH_LONG).show();
                                // Cancelling the timer keeps the taken order on screen instead of
                                // letting the countdown close it.
                                countDownTimer.cancel();
                                tvCountdown.setVisibility(View.GONE);//隐藏时间倒计时
                                tvGiveOrder.setVisibility(View.INVISIBLE);
                                layoutAbandon.setVisibility(View.VISIBLE);
                                tvPhone.setVisibility(View.VISIBLE);
                                // Only after a grab is the unmasked address from field 4 shown.
                                tvServiceAddress.setText("地址： " + infos[4]);
                                isOrderAccepted = true;
                            } else {
                                receiveDialog.dismiss();
                                isOrderAccepted = false;
                                countDownTimer.cancel();
                                ToastUtil.showToast(TastCurrentActivity.this, fatherBean.getMsg().getDesc());
                            }
                        }
                    }, map);
                }
            }
        });
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing also cancels the countdown and clears isOrderAccepted, so the next push
                // may reopen the popup.
                receiveDialog.dismiss();
                isOrderAccepted = false;
                countDownTimer.cancel();
            }
        });
        tvAbandon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The give-up prompt opens with abandonType, so cancelling it shows this popup
                // again.
                showAbandonDialog(infos[6], abandonType);
                receiveDialog.dismiss();
            }
        });
    }

    //初始加载  下拉刷新  上拉加载
    private void loadTasks(final boolean silent) {
        // cityCode is read from the cache again on every call. When it is empty no request is
        // sent, but the pull-to-refresh state is still completed so the list does not stay in its
        // loading state.
        cityCode = CacheUtil2.getString("cityCode");
        LogUtil.log(logTag, "cityCode: " + cityCode);
        if (TextUtils.isEmpty(cityCode)) {
            // silent is true only for push-triggered reloads, which skip the toasts and the
            // progress dismissal both here and on failure.
            if (!silent) {
                Toast.makeText(this, R.string.locating, Toast.LENGTH_SHORT).show();
                progressUtil.dismiss();
            }
            taskListLv.onRefreshComplete();
        } else {
            Map<String, String> map = new HashMap<>();
            map.put("mId", StaticBean.userConfig.getM_ID());
            map.put("quyu", "" + cityCode);
            // page is whatever the callers set before calling: 1 for start-up, pull-down and
            // pushes, or incremented for pull-up.
            map.put("page", "" + page);
            LogUtil.log(logTag, "=====task======" + new Gson().toJson(map));
            String url = "http://www.servicecenter.example/app/api/servicecentre/tasklist";
            HttpUtil.post(url, new HttpUtil.Callback<RootBean>() {
                @Override
                public void onSuccess(final RootBean rootBean) {
                    LogUtil.log(logTag, "==totalPage=====" + new Gson().toJson(rootBean));
                    progressUtil.dismiss();
                    // total_page is taken from every successful response and bounds the next
                    // pull-up.
                    total_page = rootBean.getData().getPageInfo().getTotalPage();
                    // Page 1 replaces both lists and later pages append to them; they are cleared
                    // and filled in place because the adapter holds these same list objects.
                    if (page == 1) {
                        jobItems.clear();
                        list.clear();
                    }
                    jobItems.addAll(rootBean.getData().getJolist());
                    list.addAll(rootBean.getData().getList());
                    // The adapter redraws only after this call, once both lists have been updated.
                    orderAdapter.notifyDataSetChanged();
                    taskListLv.onRefreshComplete();
                }

                @Override
                public void onFailure(Request request, final Exception e) {
                    if (!silent) {
                        progressUtil.dismiss();
                        Toast.makeText(TastCurrentActivity.this, R.string.common_service_error, Toast.LENGTH_SHORT).show();
                    }
                    // A failed page above 1 is rolled back so the next pull-up requests it again:
                    // page 2 becomes 3 on pull-up, the request fails, and page returns to 2.
                    if (page > 1) page--;
                    taskListLv.onRefreshComplete();
                    LogUtil.log(logTag, "onError: " + e.getMessage());
                }
            }, map);
        }
    }

    /**
     * Joins the names of every jobItems entry whose joId equals the JO_ID of the order at
     * position, each followed by two spaces. Items A and B for one order give "A  B  ", and no
     * match gives an empty string; the whole of jobItems is scanned on every call.
     */
    private String buildServiceContent(int position) {
        String serviceDescrip = "";
        for (Jo jobItem : jobItems) {
            String s = jobItem.getJoId();
            String serviceDetail = "";
            if (s.equals(list.get(position).getJO_ID())) {
                serviceDetail = jobItem.getJosName();
                serviceDescrip += serviceDetail + "  ";
            }

        }
        return serviceDescrip;
    }

    /**
     * Offers to open DepositSubmitActivity; both buttons close the prompt, and no order request is
     * made.
     */
    private void showDepositDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("审核期间不能接单，请缴纳保证金");
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                startActivity(new Intent(TastCurrentActivity.this, DepositSubmitActivity.class));
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Builds the single push popup once, from onCreate, and caches its views in fields for
     * bindPopupData to fill per push. The dialog is created here but only the receiver shows it.
     */
    private void initPopupDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = LayoutInflater.from(this).inflate(R.layout.item_dialog, null);
        builder.setView(view);
        builder.setCancelable(true);
        receiveDialog = builder.create();
        receiveDialog.setCancelable(false);
        tvGiveOrder = (TextView) view.findViewById(R.id.item_giveOrder);
        ivClose = (ImageView) view.findViewById(R.id.item_close);
        layoutAbandon = (RelativeLayout) view.findViewById(R.id.item_serviceRelayoutAbandon);
        tvAbandon = (TextView) view.findViewById(R.id.item_serviceAbandon);
        tvPhone = (TextView) view.findViewById(R.id.item_phoneNumber1);
        tvCountdown = (TextView) view.findViewById(R.id.item_serviceCancel);
        tvServiceInfo = (TextView) view.findViewById(R.id.item_serviceIfo);
        tvServiceTime = (TextView) view.findViewById(R.id.item_serviceTime);
        tvServiceSex = (TextView) view.findViewById(R.id.item_serviceSex);
        tvServiceAddress = (TextView) view.findViewById(R.id.item_serviceAddress);
        tvPrice = (TextView) view.findViewById(R.id.item_service_price);
        tvSupplement = (TextView) view.findViewById(R.id.item_service_supplement);
    }

    /**
     * Connects the adapter to the shared lists and enables both pull directions: pull-down reloads
     * page 1, and pull-up loads the next page until total_page is reached.
     */
    public void initListView() {
        itemTop_tv.setText("实时任务");
        orderAdapter = new MoreTaskAdapter(this, jobItems, list);
        taskListLv.setAdapter(orderAdapter);
        taskListLv.setMode(PullToRefreshBase.Mode.BOTH);
        taskListLv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                cityCode = CacheUtil2.getString("cityCode");
                page = 1;
                loadTasks(false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // With total_page 3 and page 3, pull-up stops here. The completion is posted 100
                // ms later rather than called inside the listener.
                if (page >= total_page) {
                    taskListLv.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            taskListLv.onRefreshComplete();
                            Toast.makeText(TastCurrentActivity.this, "无更多数据", Toast.LENGTH_SHORT).show();
                        }
                    }, 100);
                } else {
                    // page is advanced before the request, and loadTasks rolls it back if the
                    // request fails.
                    page++;
                    loadTasks(false);
                }
            }
        });
        taskListLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //弹出对话框 接单
                final View dialogView = LayoutInflater.from(TastCurrentActivity.this).inflate(R.layout.item_dialog, null);
                // Positions here are shifted by one because the pull-to-refresh list puts a row
                // before the data rows, so tapping the first order (position 1) opens list index
                // 0.
                showDetailDialog(dialogView, position - 1);
            }
        });
    }

    //注册广播
    public void registerReceiver() {
        // Only local broadcasts with the new-order action reach OrderPushReceiver, and
        // LocalBroadcastManager delivers them on the main thread.
        messageReceiver = new OrderPushReceiver();
        IntentFilter filter = new IntentFilter();
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        filter.addAction("com.lorrera.master20.MESSAGE_RECEIVED_ACTION");
        LocalBroadcastManager.getInstance(this).registerReceiver(messageReceiver, filter);
    }

    //注销广播
    @Override
    protected void onDestroy() {
        // Teardown runs in order: stop pushes first, then the countdown and popup, then release
        // the sound, and finally restore HomeActivity.isMuted.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(messageReceiver);
        // countDownTimer stays null until the first accepted push, hence the check.
        if (countDownTimer != null) countDownTimer.cancel();
        receiveDialog.dismiss();
        if (newOrderPlayer != null) {
            newOrderPlayer.release();
            newOrderPlayer = null;
        }
        HomeActivity.isMuted = false;
        super.onDestroy();
    }

    /**
     * Handles the history link and the off-work button. Off-work sets Globals.count to 1 before
     * finishing, while the back paths set 2.
     */
    @OnClick({R.id.realTime_tvMoreTask, R.id.realTime_tvOffWork})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.realTime_tvMoreTask://查看历史任务
                startActivity(new Intent(TastCurrentActivity.this, TaskHistoryActivity.class));
                break;
            case R.id.realTime_tvOffWork:
                Globals.count = 1;
                TastCurrentActivity.this.finish();
                break;
        }
    }

    //接单广播
    public class OrderPushReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Messages without "##", with 10 or fewer fields, or whose first field is "1" are
            // ignored entirely.
            String messge = intent.getStringExtra("message");
            String extras = intent.getStringExtra("extras");
            LogUtil.log(logTag, "收到激光推送的消息: " + messge);
            if (messge.contains("##")) {
                String[] infos = messge.split("##");
                if (infos.length > 10 && !infos[0].equals("1")) {
                    // Every accepted push reloads page 1 silently, even while a grabbed order is
                    // being handled.
                    page = 1;
                    loadTasks(true);//刷新列表信息
                    LogUtil.log(logTag, "isGetOrderSuccessAndLookingOrder: " + isOrderAccepted);
                    // While a grabbed order is open nothing more happens, so the popup and the
                    // detail dialog stay on that order.
                    if (!isOrderAccepted) {//没接单成功
                        if (detailDialog != null && detailDialog.isShowing()) {
                            detailDialog.dismiss();//有新订单时 关闭订单详情弹窗
                        }
                        try {
                            if ("com.lorrera.master20.MESSAGE_RECEIVED_ACTION".equals(intent.getAction())) {
                                StringBuilder sb = new StringBuilder();
                                // currentJoId is set before binding, so the popup's grab button
                                // uses this push's order.
                                currentJoId = infos[8];
                                sb.append("message : " + messge + "\n");
                                newOrderPlayer.start();
                                LogUtil.log(logTag, "messge: " + messge);
                                LogUtil.log(logTag, "extras: " + extras);
                                Log.i(logTag, "====messge=======" + currentJoId);
                                // An open popup is refilled and its countdown restarted; a closed
                                // one is shown first and then filled. Either way a new 20-second
                                // countdown starts, and any exception inside this try is
                                // swallowed.
                                if (receiveDialog.isShowing()) {
                                    bindPopupData(infos);
                                    countDownTimer.cancel();
                                    startCountdown(2000);
                                    countDownTimer.start();
                                } else {
                                    receiveDialog.show();
                                    bindPopupData(infos);
                                    startCountdown(2000);
                                    countDownTimer.start();
                                }
                            }
                        } catch (Exception exception) {
                            //接单弹窗失败后 会进入异常
                        }
                    }
                }
            }
        }
    }

    //返回
    @OnClick(R.id.itemTop_ivBack)
    public void onViewClicked() {
        // The back icon and the back key both set Globals.count to 2 and finish.
        Globals.count = 2;
        TastCurrentActivity.this.finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is consumed; every other key goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Globals.count = 2;
            TastCurrentActivity.this.finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        isResumed = false;
        super.onPause();
    }

    @Override
    protected void onResume() {
        isResumed = true;
        super.onResume();
    }
}
