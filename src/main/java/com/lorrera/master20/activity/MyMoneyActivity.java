/*
 * Shows the member's balance and a paged list of balance records fetched from the server, with
 * pull-down to reload from the first page and pull-up to fetch the next one. onCreate must bind
 * views, then initViews creates the shared list and adapter, and only then does the first
 * loadBalanceDetails run, because its callback writes into that list. The fields page, balanceList
 * and lastFetched are shared between the refresh listener and the request callback, and together
 * they decide which page is asked for next.
 */
package com.lorrera.master20.activity;

import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.squareup.okhttp.Request;
import com.example.administrator.ylserviceapp.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lorrera.master20.adapter.MoneyDetailAdapter;
import com.lorrera.master20.bean.MoneyDetailBean;
import com.lorrera.master20.bean.StaticBean;
import com.lorrera.master20.utils.DateTimeUtils;
import com.lorrera.master20.utils.HttpUtil;
import com.lorrera.master20.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyMoneyActivity extends BaseTrackActivity {

    @InjectView(R.id.itemTop_tv)
    TextView itemTopTv;
    @InjectView(R.id.itemTop_ivBack)
    ImageView itemTopIvBack;
    @InjectView(R.id.myMoney_tvMoney)
    TextView myMoneyTvMoney;
    @InjectView(R.id.myMoney_lv)
    PullToRefreshListView myMoneyLv;

    private List<MoneyDetailBean.DataBean.JBalanceDetailsListBean> balanceList;
    /**
     * Rows of the latest successful page; pull-up only stops paging when this is empty, so a short
     * but non-empty page still lets the next page be requested.
     */
    private List<MoneyDetailBean.DataBean.JBalanceDetailsListBean> lastFetched; // last fetched data
    private MoneyDetailAdapter balanceAdapter;
    /**
     * One-based page number sent with each request; pull-up raises it before loading, and a failed
     * load lowers it again.
     */
    private int page = 1;
    private int pageSize = 10;


    private void loadBalanceDetails() {
        DateTimeUtils.showLoading(this, "加载数据中...");
        Map<String, String> map = new HashMap<>();
        map.put("mId", StaticBean.userConfig.getM_ID());
        map.put("page", page + "");
        map.put("rows", pageSize + "");
        String url = "http://www.care-service.example/app/api/members/members/getBalanceDetails";
        HttpUtil.post(url, new HttpUtil.Callback<MoneyDetailBean>() {
            @Override
            public void onFailure(Request request, Exception e) {
                DateTimeUtils.dismissLoading();
                // Rolls back a pull-up's increment so the same page is retried: a failed load of
                // page 3 leaves page at 2, and the next pull-up asks for 3 again.
                if (page > 1) page--;
                myMoneyLv.onRefreshComplete();
                ToastUtil.showToast(MyMoneyActivity.this, "网络连接失败");
                Log.e("tag", "" + e);
            }

            @Override
            public void onSuccess(MoneyDetailBean entity) {
                DateTimeUtils.dismissLoading();
                if (entity.getMsg().getStatus() == 0) {

                    // Page 1 means a pull-down or the first load, so earlier rows are dropped
                    // instead of being appended to.
                    if (page == 1) {
                        balanceList.clear();
                    }
                    balanceList.addAll(entity.getData().getJBalanceDetailsList());
                    // 记录本次请求的数据数量
                    lastFetched = entity.getData().getJBalanceDetailsList();
                    // The adapter was built over balanceList itself, so notifying it is enough to
                    // show the new rows.
                    balanceAdapter.notifyDataSetChanged();
                    myMoneyLv.onRefreshComplete();
                } else {
                    myMoneyLv.onRefreshComplete();
                    ToastUtil.showToast(MyMoneyActivity.this, "" + entity.getMsg().getDesc());
                }

            }
        }, map);
    }

    private void initViews() {
        itemTopTv.setText("余额");
        myMoneyTvMoney.setText(StaticBean.yue + "");
        balanceList = new ArrayList<>();
        lastFetched = new ArrayList<>();
        balanceAdapter = new MoneyDetailAdapter(this, balanceList);
        myMoneyLv.setAdapter(balanceAdapter);
        // BOTH enables both listener callbacks below: pull-down reloads, pull-up pages.
        myMoneyLv.setMode(PullToRefreshBase.Mode.BOTH);
        myMoneyLv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 1;
                loadBalanceDetails();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // If the first load failed, lastFetched is still the empty list from initViews, so
                // pull-up reports no more data until a pull-down succeeds.
                if (lastFetched.size() == 0) {
                    // Ending the refresh is posted 100 ms later rather than done inside this
                    // listener.
                    myMoneyLv.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            myMoneyLv.onRefreshComplete();
                            Toast.makeText(MyMoneyActivity.this, "无更多数据", Toast.LENGTH_SHORT).show();
                        }
                    }, 100);
                } else {
                    page++;
                    loadBalanceDetails();
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_money);
        // Injection has to follow setContentView so the ids resolve against the inflated layout,
        // and it has to precede initViews, which uses the bound views.
        ButterKnife.inject(this);
        initViews();
        loadBalanceDetails();
    }

    @OnClick(R.id.itemTop_ivBack)
    public void onViewClicked() {
        finish();
    }
}
