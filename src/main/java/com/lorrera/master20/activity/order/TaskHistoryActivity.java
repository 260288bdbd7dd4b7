/*
 * Shows a paged list of tasks from the server, with pull-down to reload and pull-up to load the
 * next page, keeping the current page and the total page count in fields. beans and joList are the
 * same list objects handed to MoreTaskAdapter, so each load clears and appends them in place and
 * then notifies the adapter. Tapping a row opens a detail dialog whose abandon action opens a
 * confirmation dialog that posts a give-up request; both dialogs share the dialog field. onCreate
 * binds the views, sets up the list, shows a progress indicator and starts the first load.
 */
package com.lorrera.master20.activity.order;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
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
import com.lorrera.master20.adapter.MoreTaskAdapter;
import com.lorrera.master20.bean.FatherBean;
import com.lorrera.master20.bean.Jo;
import com.lorrera.master20.bean.ListBean;
import com.lorrera.master20.bean.RootBean;
import com.lorrera.master20.bean.StaticBean;
import com.lorrera.master20.utils.CacheUtil2;
import com.lorrera.master20.utils.DateTimeUtils;
import com.lorrera.master20.utils.HttpUtil;
import com.lorrera.master20.utils.ProgressUtil;
import com.lorrera.master20.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TaskHistoryActivity extends BaseTrackActivity {

    @InjectView(R.id.itemTop_tv)
    TextView itemTopTv;
    @InjectView(R.id.itemTop_ivBack)
    ImageView itemTopIvBack;
    @InjectView(R.id.taskList_Lv)
    PullToRefreshListView taskListLv;
    private ProgressUtil progressUtil;
    /**
     * Holds whichever dialog is open. showAbandonDialog overwrites it, so dismiss calls always act
     * on the latest dialog.
     */
    AlertDialog dialog;
    private MoreTaskAdapter adapter;
    private String tag = "TaskHistoryActivity";
    private List<ListBean> beans;
    private List<Jo> joList;
    /**
     * 1-based page to request. Pull-down resets it to 1, pull-up increments it, and a failed later
     * page steps it back.
     */
    private int page = 1;
    /**
     * Set by the last successful load; while it is still 0, every pull-up is treated as having no
     * more data.
     */
    private int totalPage = 0;
    private String cityCode;

    /**
     * The lists are created here so they exist before setupViews hands them to the adapter; later
     * code only clears and fills them and never replaces them.
     */
    public TaskHistoryActivity() {
        this.beans = new ArrayList<ListBean>();
        this.joList = new ArrayList<Jo>();
        this.totalPage = 0;
        this.cityCode = "";
    }


    // replaces the last five characters with '*' when the text has at least six characters
    public static String maskTail(String str) {
        String maskStr = str;
        if (TextUtils.isEmpty(str)) {
            maskStr = "";
        } else if (str.length() >= 6) {
            maskStr = str.substring(0, str.length() - 5) + "*****";
        }
        return maskStr;
    }


    /**
     * index is a position in beans, which is the list row minus the header. The dialog is shown
     * first and its views are filled afterwards, which works because they all live in the passed
     * view.
     */
    private void showServiceDialog(View view, final int index) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(view);
        builder.setCancelable(true);
        this.dialog = builder.create();
        this.dialog.show();
        TextView giveUp = (TextView) view.findViewById(R.id.item_giveOrder);
        ImageView close = (ImageView) view.findViewById(R.id.item_close);

        RelativeLayout abandonRelayout = (RelativeLayout) view.findViewById(R.id.item_serviceRelayoutAbandon);
        TextView abandon = (TextView) view.findViewById(R.id.item_serviceAbandon);
        TextView info = (TextView) view.findViewById(R.id.item_serviceIfo);
        TextView time = (TextView) view.findViewById(R.id.item_serviceTime);
        TextView price = (TextView) view.findViewById(R.id.item_service_price);
        TextView address = (TextView) view.findViewById(R.id.item_serviceAddress);
        TextView sex = (TextView) view.findViewById(R.id.item_serviceSex);

        TextView note = (TextView) view.findViewById(R.id.item_service_supplement);
        info.setText("服务内容： " + getJobNames(index));
        time.setText("服务时间： " + DateTimeUtils.formatDate(DateTimeUtils.parseDate(this.beans.get(index).getJO_DATE()), "yyyy-MM-dd HH:mm"));
        // Codes 1, 2 and 3 map to male, female and any; any other value leaves the layout's own
        // text. JO_SEX must not be null, because switching on a null String throws
        // NullPointerException.
        switch (this.beans.get(index).getJO_SEX()) {
            case "1":
                sex.setText("服务者性别： 男");
                break;
            case "2":
                sex.setText("服务者性别： 女");
                break;
            case "3":
                sex.setText("服务者性别： 不限");
                break;
        }
        address.setText("地址： " + maskTail(this.beans.get(index).getJO_MESSAGE_3()));
        note.setText("服务补充： " + this.beans.get(index).getJO_INFO());
        // A zero or negative price shows the negotiable text. Otherwise the price is cut to a
        // whole number, so 99.9 shows as the service_price string followed by 99元.
        double p = this.beans.get(index).getJO_PRICE();
        if (p <= 0.0d) {
            price.setText(getString(R.string.service_price_discuss));
        } else {
            price.setText(getString(R.string.service_price) + ((int) p) + "元");
        }
        // This dialog offers abandoning the task, so the abandon row is shown and the give-up text
        // is hidden.
        abandonRelayout.setVisibility(View.VISIBLE);
        giveUp.setVisibility(View.GONE);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TaskHistoryActivity.this.dialog.dismiss();
            }
        });

        // Closes the details first, then opens the confirmation, which takes over the dialog
        // field.
        abandon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TaskHistoryActivity.this.dialog.dismiss();
                TaskHistoryActivity.this.showAbandonDialog(index);
            }
        });

    }

    @OnClick(R.id.itemTop_ivBack)
    public void onViewClicked() {
        finish();
    }

    /**
     * Joins the names of every Jo whose id equals the task's JO_ID, each followed by two spaces,
     * searching the whole loaded joList. Two matches A and B give "A  B  "; no match gives an
     * empty string.
     */
    private String getJobNames(int position) {
        String joName = "";
        for (Jo j : this.joList) {
            if (j.getJoId().equals(this.beans.get(position).getJO_ID())) {
                joName = joName + j.getJosName() + "  ";
            }
        }
        return joName;
    }

    private void setupViews() {
        this.itemTopTv.setText("历史任务");
        // Sets up the cache under the name timeTask before any cityCode read; onCreate runs this
        // before the first load.
        CacheUtil2.init(getApplicationContext(), "timeTask");
        this.adapter = new MoreTaskAdapter(this, this.joList, this.beans);
        this.taskListLv.setAdapter(this.adapter);
        // BOTH turns on the pull-down (reload) and pull-up (next page) gestures.
        this.taskListLv.setMode(PullToRefreshBase.Mode.BOTH);
        this.taskListLv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
                TaskHistoryActivity.this.cityCode = CacheUtil2.getString("cityCode");
                // Page 1 makes onSuccess clear both lists before adding, so this replaces the
                // content.
                TaskHistoryActivity.this.page = 1;
                TaskHistoryActivity.this.loadTaskList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
                // At or past the last page no request is sent. Instead, a Runnable posted 100 ms
                // later completes the refresh and shows a no-more-data toast.
                if (TaskHistoryActivity.this.page >= TaskHistoryActivity.this.totalPage) {
                    TaskHistoryActivity.this.taskListLv.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            TaskHistoryActivity.this.taskListLv.onRefreshComplete();
                            Toast.makeText(TaskHistoryActivity.this, "无更多数据", Toast.LENGTH_SHORT).show();
                        }
                    }, 100);
                } else {
                    // The page advances before the request; onFailure steps it back so the same
                    // page is asked for again next time.
                    TaskHistoryActivity.this.page = TaskHistoryActivity.this.page + 1;
                    TaskHistoryActivity.this.loadTaskList();
                }
            }
        });

        this.taskListLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                View dialogView = LayoutInflater.from(TaskHistoryActivity.this).inflate(R.layout.item_dialog, null);
                // the list's refresh header takes position 0
                TaskHistoryActivity.this.showServiceDialog(dialogView, position - 1);

            }
        });
    }

    /**
     * Every exit path dismisses the progress indicator and completes the refresh, so neither stays
     * on screen after a load ends.
     */
    private void loadTaskList() {
        this.cityCode = CacheUtil2.getString("cityCode");
        // Without a cached city code no request is sent; a locating message is shown instead.
        if (TextUtils.isEmpty(this.cityCode)) {
            Toast.makeText(this, R.string.locating, Toast.LENGTH_SHORT).show();
            this.progressUtil.dismiss();
            this.taskListLv.onRefreshComplete();
            return;
        }
        Map<String, String> params = new HashMap<>();
        // Needs StaticBean.userConfig to be set; page is sent as decimal text.
        params.put("mId", StaticBean.userConfig.getM_ID());
        params.put("quyu", "" + this.cityCode);
        params.put("page", "" + this.page);
        Log.i("tag", "=====task======" + new Gson().toJson(params));
        HttpUtil.post("http://www.service.example/app//api/servicecentre/constanttasklist", new HttpUtil.Callback<RootBean>() {
            @Override
            public void onFailure(Request request, Exception e) {
                Toast.makeText(TaskHistoryActivity.this, R.string.common_service_error, Toast.LENGTH_SHORT).show();
                TaskHistoryActivity.this.progressUtil.dismiss();
                // Undoes the increment from a pull-up so the failed page can be retried; page 1
                // stays at 1.
                if (TaskHistoryActivity.this.page > 1) TaskHistoryActivity.this.page--;
                TaskHistoryActivity.this.taskListLv.onRefreshComplete();
            }

            @Override
            public void onSuccess(RootBean rootBean) {
                Log.i("tag", "==totalPage=====" + new Gson().toJson(rootBean));
                TaskHistoryActivity.this.progressUtil.dismiss();
                // totalPage is updated from every response, so the pull-up limit follows the
                // server's latest count.
                TaskHistoryActivity.this.totalPage = rootBean.getData().getPageInfo().getTotalPage();
                // Page 1 replaces the content and later pages append. Both lists grow together, so
                // getJobNames can match any loaded task.
                if (TaskHistoryActivity.this.page == 1) {
                    TaskHistoryActivity.this.joList.clear();
                    TaskHistoryActivity.this.beans.clear();
                }
                TaskHistoryActivity.this.joList.addAll(rootBean.getData().getJolist());
                TaskHistoryActivity.this.beans.addAll(rootBean.getData().getList());
                // Notifying is enough because the adapter holds these same list objects.
                TaskHistoryActivity.this.adapter.notifyDataSetChanged();
                TaskHistoryActivity.this.taskListLv.onRefreshComplete();
            }
        }, params);
    }

    /**
     * Asks for confirmation before giving up the task at index, and replaces the dialog field with
     * this confirmation dialog.
     */
    private void showAbandonDialog(final int index) {
        final TextView abandonCancel;
        TextView abandonSure;
        ImageView abandonIv;
        View noOrderView = LayoutInflater.from(this).inflate(R.layout.item_dialog_no_order, null);
        abandonCancel = (TextView) noOrderView.findViewById(R.id.item_orderAbandonCancel);
        abandonSure = (TextView) noOrderView.findViewById(R.id.item_orderAbandonSure);
        abandonIv = (ImageView) noOrderView.findViewById(R.id.item_order_close);
        AlertDialog.Builder abandon = new AlertDialog.Builder(this);
        abandon.setView(noOrderView);
        abandon.setCancelable(true);
        this.dialog = abandon.create();
        this.dialog.show();
        // Cancel and the close icon both just dismiss with the same reminder toast; nothing is
        // sent.
        abandonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TaskHistoryActivity.this.dialog.dismiss();
                Toast.makeText(TaskHistoryActivity.this, "取消放弃了，记得查看订单哦", Toast.LENGTH_LONG).show();
            }
        });

        abandonSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The task id is read from beans when the confirm button is tapped, not when the
                // dialog opened.
                Map<String, String> params = new HashMap();
                params.put("mId", StaticBean.userConfig.getM_ID());
                params.put("joId", TaskHistoryActivity.this.beans.get(index).getJO_ID());
                DateTimeUtils.showLoading(TaskHistoryActivity.this, "拼命加载中...");
                HttpUtil.post("http://www.service.example/app/api/servicecentre/giveupreceiving", new HttpUtil.Callback<FatherBean>() {
                    @Override
                    public void onFailure(Request request, Exception e) {
                        // The loading overlay and the dialog close on failure too.
                        DateTimeUtils.dismissLoading();
                        TaskHistoryActivity.this.dialog.dismiss();
                        Toast.makeText(TaskHistoryActivity.this, R.string.common_service_error, Toast.LENGTH_SHORT).show();
                        Log.d("tag", "====" + e);
                    }

                    @Override
                    public void onSuccess(FatherBean fatherBean) {
                        Log.i("tag", "===abandon===map=====" + new Gson().toJson(fatherBean));
                        DateTimeUtils.dismissLoading();
                        // Status 0 counts as success; any other status shows the server's desc
                        // text. Either way the dialog closes, and beans keep the task until the
                        // next load.
                        if (fatherBean.getMsg().getStatus() == 0) {
                            TaskHistoryActivity.this.dialog.dismiss();
                            Toast.makeText(TaskHistoryActivity.this, "放弃订单啦", Toast.LENGTH_LONG).show();
                            return;
                        }
                        TaskHistoryActivity.this.dialog.dismiss();
                        ToastUtil.showToast(TaskHistoryActivity.this, fatherBean.getMsg().getDesc());

                    }
                }, params);
            }
        });


        abandonIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TaskHistoryActivity.this.dialog.dismiss();
                Toast.makeText(TaskHistoryActivity.this, "取消放弃了，记得查看订单哦", Toast.LENGTH_LONG).show();

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_list);
        // Binding comes before setupViews, which uses the bound list. The progress indicator is
        // created before loadTaskList, which dismisses it on every path.
        ButterKnife.inject(this);
        setupViews();
        this.progressUtil = new ProgressUtil(this);
        this.progressUtil.show();
        loadTaskList();
    }


}
