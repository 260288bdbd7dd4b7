/*
 * Lists the user's tasks page by page in a pull-to-refresh list and opens a task's detail screen
 * when a row is tapped. onCreateView binds the views, sets up the list and requests page 1.
 * Pulling down reloads page 1, and pulling up requests the next page until totalPages is reached.
 * Each response either replaces (page 1) or extends the shared orders and serviceItems lists, and
 * the handler ends the refresh animation shortly after. A confirmed result from the detail screen
 * reloads from page 1.
 */
package com.lorrera.master20.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.squareup.okhttp.Request;
import com.example.administrator.ylserviceapp.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lorrera.master20.activity.order.MyOrderActivity;
import com.lorrera.master20.activity.order.TaskInfoActivity;
import com.lorrera.master20.adapter.OrderHistoryAdapter;
import com.lorrera.master20.bean.Jo;
import com.lorrera.master20.bean.ListBean;
import com.lorrera.master20.bean.RootBean;
import com.lorrera.master20.bean.StaticBean;
import com.lorrera.master20.utils.HttpUtil;
import com.lorrera.master20.utils.LogUtil;
import com.lorrera.master20.utils.ProgressUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderCenterAllFrag extends Fragment {

    @InjectView(R.id.orderAll_listView)
    PullToRefreshListView orderAllListView;
    /**
     * Message codes for the handler: one just ends the refresh, and the other also shows a
     * no-more-data toast.
     */
    private final int refreshDoneWhat = 1370;
    private final int noMoreDataWhat = 1371;
    private OrderHistoryAdapter adapter;
    private ProgressUtil progressUtil;
    @InjectView(R.id.myPublish_iv)
    ImageView myPublishIv;
    private final int taskInfoRequestCode = 1460;
    private String logTag = "OrderCenterAllFrag";
    private List<ListBean> orders = new ArrayList<>();
    private List<Jo> serviceItems = new ArrayList<>();
    /**
     * currentPage is 1-based, and totalPages stays 0 until the first response, so a pull-up before
     * then is treated as the last page.
     */
    private int currentPage = 1;
    private int totalPages = 0;

    MyOrderActivity orderActivity;
    /**
     * Messages are sent with a 100 ms delay from the refresh and load callbacks, and the null
     * checks skip the work once onDestroyView has cleared the list field.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case refreshDoneWhat:
                    if (orderAllListView != null) {
                        orderAllListView.onRefreshComplete();
                    }
                    break;
                case noMoreDataWhat:
                    if (orderAllListView != null) {
                        orderAllListView.onRefreshComplete();
                        Toast.makeText(getContext(), "无更多数据", Toast.LENGTH_SHORT).show();

                    }
                    break;
            }
        }
    };

    private void initListView() {
        adapter = new OrderHistoryAdapter(getActivity(), orders, serviceItems);
        orderAllListView.setAdapter(adapter);
        orderAllListView.setMode(PullToRefreshBase.Mode.BOTH);
        orderAllListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                currentPage = 1;
                loadOrders();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Example: with totalPages 3, a currentPage of 3 only shows the toast, while a
                // currentPage of 2 moves to 3 and loads that page.
                if (currentPage >= totalPages) {
                    handler.sendEmptyMessageDelayed(noMoreDataWhat, 100);
                    return;
                }
                currentPage++;
                loadOrders();
            }
        });
        orderAllListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String services = "";
                for (Jo job :
                        serviceItems) {
                    // List positions run one ahead of orders, so position 1 maps to orders index
                    // 0. Each service item whose JoId equals that order's JO_ID adds its name plus
                    // two spaces, giving "A  B  " for two matches.
                    if (job.getJoId().equals(orders.get(position - 1).getJO_ID())) {
                        services += job.getJosName() + "  ";
                    }
                }
                Intent intent = new Intent(getActivity(), TaskInfoActivity.class);
                intent.putExtra("complete", "1").putExtra("data", orders.get(position - 1))
                        .putExtra("service", services);
                startActivityForResult(intent, taskInfoRequestCode);
            }
        });
    }


    /**
     * Posts mId, an empty status and the page number, and the result replaces or extends the lists
     * depending on currentPage.
     */
    public void loadOrders() {
        LogUtil.log(logTag, "getOrderData--1");
        Map<String, String> params = new HashMap<>();
        params.put("mId", StaticBean.userConfig.getM_ID());
        params.put("status", "");
        params.put("page", "" + currentPage);
        HttpUtil.post("http://www.service-app.example/svc/api/servicecentre/mytasklist", new HttpUtil.Callback<RootBean>() {
            @Override
            public void onFailure(Request call, Exception e) {
                if (progressUtil != null) {
                    progressUtil.dismiss();
                }
                // A failed next-page request steps currentPage back so the same page is asked for
                // again on the next pull-up, while page 1 stays at 1.
                if (currentPage > 1) currentPage--;
                handler.sendEmptyMessageDelayed(refreshDoneWhat, 100);
            }

            @Override
            public void onSuccess(RootBean body) {
                if (progressUtil != null) {
                    progressUtil.dismiss();
                }
                // The response may land after onDestroyView, when the list field is null, and then
                // nothing is updated.
                if (orderAllListView == null || adapter == null) {
                    return;
                }
                totalPages = body.getData().getPageInfo().getTotalPage();
                // Page 1 means a fresh load, so the old rows are removed before the new ones are
                // added, and later pages are appended in order.
                if (currentPage == 1) {
                    orders.clear();
                    serviceItems.clear();
                }
                serviceItems.addAll(body.getData().getJolist());
                orders.addAll(body.getData().getList());
                LogUtil.log(logTag, "list.size:  " + orders.size());
                adapter.notifyDataSetChanged();
                handler.sendEmptyMessageDelayed(refreshDoneWhat, 100);
                updateEmptyView();
            }
        }, params);
    }

    /**
     * INVISIBLE hides the image while keeping its layout space.
     */
    public void updateEmptyView() {
        if (orders.size() == 0) {
            myPublishIv.setVisibility(View.VISIBLE);
        } else {
            myPublishIv.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.orderall, null);
        ButterKnife.inject(this, view);
        initListView();
        // progressUtil is still null at this point; onActivityCreated fills it in and shows it,
        // and the load callbacks dismiss it if it is set.
        loadOrders();
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The reload starts again from page 1, which replaces the lists.
        if (requestCode == taskInfoRequestCode && resultCode == Activity.RESULT_OK) {
            if (progressUtil != null) {
                progressUtil.show();
            }
            currentPage = 1;
            loadOrders();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The host must be a MyOrderActivity, or these casts throw ClassCastException.
        orderActivity = (MyOrderActivity) getActivity();
        progressUtil = ((MyOrderActivity) getActivity()).getProgressUtil();
        if (progressUtil != null) {
            progressUtil.show();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }
}
