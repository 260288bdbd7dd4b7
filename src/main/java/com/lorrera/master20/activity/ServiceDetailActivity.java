/*
 * Lets the user pick services of one category from a grid and hands the chosen ids back to the
 * caller. onCreate reads the title, the category id and a comma-separated list of preselected ids
 * from the intent, starts a request for the category's services, and then builds the grid. The
 * request's success callback refills the services list that the adapter shows and calls
 * notifyDataSetChanged, so the adapter built by setupGrid must exist by the time the response
 * arrives. The add button, the back icon and the back key all end in returnResult, which joins the
 * chosen ids and finishes.
 */
package com.lorrera.master20.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.squareup.okhttp.Request;
import com.example.administrator.ylserviceapp.R;
import com.lorrera.master20.adapter.ServiceDetailGvAdapter;
import com.lorrera.master20.bean.FatherBean;
import com.lorrera.master20.bean.ListOne;
import com.lorrera.master20.utils.DateTimeUtils;
import com.lorrera.master20.utils.HttpUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ServiceDetailActivity extends BaseTrackActivity {


    @InjectView(R.id.itemTop_tv)
    TextView itemTopTv;
    @InjectView(R.id.itemTop_ivBack)
    ImageView itemTopIvBack;
    @InjectView(R.id.serviceDetail_ServicePrice)
    TextView serviceDetailServicePrice;
    @InjectView(R.id.serviceDetail_gv)
    GridView serviceDetailGv;
    @InjectView(R.id.servicDetail_tvAdd)
    TextView servicDetailTvAdd;

    // 全部服务
    private List<ListOne> services = new ArrayList<>();
    // 勾选的服务id
    private List<String> selectedIds = new ArrayList<>();

    /**
     * Holds the same services and selectedIds list objects as this activity, so changes to either
     * show after notifyDataSetChanged.
     */
    private ServiceDetailGvAdapter adapter;
    private String checkedIds;

    private String categoryId;
    /**
     * The ids from the "jsIds" extra, split on commas; an empty string gives one empty id.
     */
    private String[] initialJsIds;
    /**
     * Sent back as "isNeed"; only category "4" sets it, and returnResult clears it when no id is
     * chosen.
     */
    private boolean needFlag;

    /**
     * Taps on an item flip its isCheck flag. If the item's id came in through "jsIds", the tap also
     * drops that id from selectedIds, which the adapter holds.
     */
    private void setupGrid() {
        adapter = new ServiceDetailGvAdapter(services, this, selectedIds);
        serviceDetailGv.setAdapter(adapter);
        serviceDetailGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // If a preselected item's isCheck starts false, the first tap removes its id and
                // sets isCheck true, so it stays chosen; a second tap clears isCheck and drops it.
                if (selectedIds.contains(services.get(position).getJsId())) {
                    // 当前位置已经被选中
                    selectedIds.remove(services.get(position).getJsId());
                    adapter.notifyDataSetChanged();
                }


                services.get(position).setCheck(!services.get(position).isCheck());
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void readIntent() {
        itemTopTv.setText(getIntent().getStringExtra("topName"));
        categoryId = getIntent().getStringExtra("jcId");
        // Both "jcId" and "jsIds" must be present, since both are dereferenced here.
        initialJsIds = getIntent().getStringExtra("jsIds").split(",");

        if (categoryId.equals("4")) {
            needFlag = true;
        }

        // Duplicates are kept: with "3,3", one tap removes only one copy, so id 3 still counts as
        // selected.
        for (int i = 0; i < initialJsIds.length; i++) {
            selectedIds.add(initialJsIds[i]);
        }
    }

    private void returnResult() {
        // The ids of the checked items, and of the items still in selectedIds, are joined with a
        // trailing comma. For example, checked ids 3 and 7 give "3,7,".
        checkedIds = "";
        for (int i = 0; i < services.size(); i++) {
            if (services.get(i).isCheck() || selectedIds.contains(services.get(i).getJsId())) {
                // 被勾选了
                checkedIds += services.get(i).getJsId() + ",";
            }
        }

        Intent intent = new Intent();

        // Any real id of one or more characters gives at least two characters, so this catches an
        // empty result, or a lone "," from an empty id, and then also clears needFlag.
        if (checkedIds.length() < 2) {
            checkedIds = "";
            needFlag = false;
        }

        intent.putExtra("jsId", checkedIds);
        intent.putExtra("jcId", categoryId);
        intent.putExtra("isNeed",needFlag);

        // Callers read the result under RESULT_CANCELED.
        setResult(RESULT_CANCELED, intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_detail);
        ButterKnife.inject(this);
        readIntent();
        // Starts the request before setupGrid builds the adapter that the success callback
        // notifies.
        loadServices(categoryId);
        setupGrid();
    }

    @OnClick({R.id.servicDetail_tvAdd, R.id.itemTop_ivBack, R.id.serviceDetail_ServicePrice})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.servicDetail_tvAdd:
                returnResult();
                break;
            case R.id.itemTop_ivBack:
                returnResult();
                this.finish();
                break;
        }
    }

    /**
     * 加载服务
     */
    public void loadServices(String jcId) {
        // The loading indicator is dismissed in both callbacks, on failure and on success.
        DateTimeUtils.showLoading(this, "数据加载中...");
        Map<String, String> map = new HashMap<>();
        map.put("jcId", jcId);
        HttpUtil.post("http://www.service.example/app/api/jujia/service", new HttpUtil.Callback<FatherBean>() {
            @Override
            public void onFailure(Request request, Exception error) {
                DateTimeUtils.dismissLoading();
                Toast.makeText(ServiceDetailActivity.this, "网络连接失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(FatherBean result) {
                DateTimeUtils.dismissLoading();
                // Replaces the list's contents in place, so the list the adapter holds stays the
                // one that is shown.
                services.clear();
                services.addAll(result.getData().getListone());

                adapter.notifyDataSetChanged();
            }
        }, map);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back returns the result through returnResult instead of using the default finish. Other
        // keys get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            returnResult();
        }
        // Returning true for back consumes the key, so the default back handling does not run
        // after returnResult.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }
}
