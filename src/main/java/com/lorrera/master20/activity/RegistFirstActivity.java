/*
 * First registration step: loads the service categories from the server, lets the user open each
 * one in ServiceDetailActivity to tick skills, and keeps the ticks per category id. Each detail
 * result updates jsIdMap and needSet and redraws the list, marking categories that have skills.
 * The next button joins the chosen ids into comma lists and hands them, with the phone number and
 * haveAccent values received on start, to RegistActivity.
 */
package com.lorrera.master20.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.example.administrator.ylserviceapp.R;
import com.lorrera.master20.bean.SkillBigCatogoryBean;
import com.lorrera.master20.utils.DateTimeUtils;
import com.lorrera.master20.utils.HttpUtil;
import com.lorrera.master20.utils.ToastUtil;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 描述：师傅注册第一步，选择服务类别和技能
 */
public class RegistFirstActivity extends BaseTrackActivity {

    @InjectView(R.id.itemTop_tv)
    TextView itemTopTv;
    @InjectView(R.id.itemTop_ivBack)
    ImageView itemTopIvBack;
    @InjectView(R.id.registFirst_lv)
    ListView registFirstLv;
    @InjectView(R.id.registFirst_tvNext)
    TextView registFirstTvNext;

    /**
     * Passed through unchanged from the starting intent to RegistActivity; null when the extra is
     * absent.
     */
    private String haveAccent;
    private String jpPhoneNum;

    // 全部服务类别
    private List<SkillBigCatogoryBean.BigCategory> categories = new ArrayList<>();
    // 列表显示的类别名称
    private List<String> names = new ArrayList<>();
    /**
     * Wraps names by reference, so clearing and refilling names and then calling
     * notifyDataSetChanged redraws the list.
     */
    private ArrayAdapter<String> adapter;
    // 每个类别勾选的技能id，格式同ServiceDetailActivity返回的 "3,7,"
    private Map<String, String> jsIdMap = new HashMap<>();
    // 需要技能证的类别
    private Set<String> needSet = new HashSet<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regist_first);
        ButterKnife.inject(this);
        itemTopTv.setText("选择服务类别");
        haveAccent = getIntent().getStringExtra("haveAccent");
        jpPhoneNum = getIntent().getStringExtra("jpPhoneNum");

        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names);
        registFirstLv.setAdapter(adapter);
        registFirstLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions line up with categories because showCategories builds names from that
                // list in the same order.
                SkillBigCatogoryBean.BigCategory category = categories.get(position);
                String jsIds = jsIdMap.get(category.getJcId());
                // Sends the category's current ticks, or "" when none are stored yet; request code
                // 1 is the one onActivityResult tests.
                startActivityForResult(new Intent(RegistFirstActivity.this, ServiceDetailActivity.class)
                        .putExtra("topName", category.getJcName())
                        .putExtra("jcId", category.getJcId())
                        .putExtra("jsIds", jsIds == null ? "" : jsIds), 1);
            }
        });
        // Called once; categories is only appended to, never cleared, so a second call would list
        // every category twice.
        loadCategories();
    }

    /**
     * 加载服务类别
     */
    private void loadCategories() {
        DateTimeUtils.showLoading(this, "数据加载中...");
        Map<String, String> map = new HashMap<>();
        // mId is sent empty, so the request carries no member id.
        map.put("mId", "");
        // Both callbacks dismiss the loading dialog before doing anything else.
        HttpUtil.post("http://www.care-service.example/app/api/servicecentre/mySkills", new HttpUtil.Callback<SkillBigCatogoryBean>() {
            @Override
            public void onFailure(Request request, Exception e) {
                DateTimeUtils.dismissLoading();
                ToastUtil.showToast(RegistFirstActivity.this, "网络连接失败");
            }

            @Override
            public void onSuccess(SkillBigCatogoryBean response) {
                DateTimeUtils.dismissLoading();
                // Status 0 is success; on any other status the list stays empty and the server's
                // desc is shown.
                if (response.getMsg().getStatus() == 0) {
                    // A null list still reaches showCategories, which then shows an empty list.
                    if (response.getData().getJclasslist() != null) {
                        categories.addAll(response.getData().getJclasslist());
                    }
                    showCategories();
                } else {
                    // The "" + prefix turns a null desc into the text "null" instead of passing
                    // null on.
                    ToastUtil.showToast(RegistFirstActivity.this, "" + response.getMsg().getDesc());
                }
            }
        }, map);
    }

    /**
     * 显示类别名称，已选技能的类别标出
     */
    private void showCategories() {
        // Rebuilds every label from categories and jsIdMap rather than patching one row, so the
        // marks always match the map.
        names.clear();
        for (SkillBigCatogoryBean.BigCategory category : categories) {
            String jsIds = jsIdMap.get(category.getJcId());
            // A missing and an empty tick string both leave the label unmarked.
            if (jsIds != null && !jsIds.equals("")) {
                names.add(category.getJcName() + "（已选）");
            } else {
                names.add(category.getJcName());
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // ServiceDetailActivity返回的结果码是0
        if (requestCode == 1 && data != null) {
            String jcId = data.getStringExtra("jcId");
            // Overwrites the category's earlier ticks; a null jsId extra stores null, which
            // showCategories and next treat as no selection.
            jsIdMap.put(jcId, data.getStringExtra("jsId"));
            // needSet holds the category ids whose latest result had isNeed true; next only asks
            // whether any remain.
            if (data.getBooleanExtra("isNeed", false)) {
                needSet.add(jcId);
            } else {
                needSet.remove(jcId);
            }
            showCategories();
        }
    }

    /**
     * 下一步：把选好的类别和技能拼成逗号列表交给注册页
     */
    private void next() {
        String jcIdSum = "";
        String jsIdSum = "";
        // Walks categories, not the map, so output follows list order. For example, category 5
        // with "3,7," and category 8 with "2," give jcIdSum "5,8," and jsIdSum "3,7,2,".
        for (SkillBigCatogoryBean.BigCategory category : categories) {
            String jsIds = jsIdMap.get(category.getJcId());
            if (jsIds != null && !jsIds.equals("")) {
                jcIdSum += category.getJcId() + ",";
                // Appended as is, so the trailing comma each tick string carries is what separates
                // one category's ids from the next.
                jsIdSum += jsIds;
            }
        }
        // Checks jsIdSum, so at least one category must have a non-empty tick string.
        if (jsIdSum.equals("")) {
            ToastUtil.showToast(this, "请选择服务技能");
            return;
        }
        // This activity is not finished, so coming back from RegistActivity finds the ticks still
        // in place.
        startActivity(new Intent(this, RegistActivity.class)
                .putExtra("haveAccent", haveAccent)
                .putExtra("jpPhoneNum", jpPhoneNum)
                .putExtra("isNeed", !needSet.isEmpty())
                .putExtra("jcIdSum", jcIdSum)
                .putExtra("jsIdSum", jsIdSum));
    }

    @OnClick({R.id.registFirst_tvNext, R.id.itemTop_ivBack})
    public void onViewClicked(View view) {
        // Any other id falls through and does nothing.
        switch (view.getId()) {
            case R.id.registFirst_tvNext:
                next();
                break;
            case R.id.itemTop_ivBack:
                finish();
                break;
        }
    }
}
