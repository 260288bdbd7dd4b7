/*
 * Shows a message list together with the daily order count and income in one RecyclerView.
 * onCreateView loads saved history into the shared messages list, or fetches system messages from
 * the server when there is none. It then builds a new adapter over that list and requests the
 * daily figures, which are requested again on every resume. onDestroy writes the first 20 messages
 * back to history when the list has grown past that limit.
 */
package com.lorrera.master20.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.squareup.okhttp.Request;
import com.example.administrator.ylserviceapp.R;
import com.lorrera.master20.activity.HomeActivity;
import com.lorrera.master20.adapter.HomeMessageAdapter;
import com.lorrera.master20.bean.DayInfoBean;
import com.lorrera.master20.bean.FatherBean;
import com.lorrera.master20.bean.StaticBean;
import com.lorrera.master20.utils.CacheUtil2;
import com.lorrera.master20.utils.HistoryUtil;
import com.lorrera.master20.utils.HttpUtil;
import com.lorrera.master20.utils.LogUtil;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * A simple {@link Fragment} subclass.
 */
public class FirstHomeFrag extends Fragment {
    @InjectView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    public HomeMessageAdapter adapter;
    private HomeActivity activity;
    private String logTag="FirstHomeFrag";
    /**
     * Number of messages written back to history in onDestroy.
     */
    private final int cacheLimit = 20;
    /**
     * The one list the adapter is built over: it is cleared and refilled in onCreateView and
     * appended to by fetchSysMessages.
     */
    private List<String> messages = new LinkedList<>();

    /**
     * Appends every returned system message to messages and refreshes the list, while an empty or
     * missing result and any failure change nothing.
     */
    private void fetchSysMessages() {
        HttpUtil.get("http://www.service-app.example/svc//api/master/aMaster/getSysMess", new HttpUtil.Callback<FatherBean>() {
            @Override
            public void onFailure(Request call, Exception e) {

            }

            @Override
            public void onSuccess(FatherBean body) {
                List<String> sysmess = body.getData().getSysmess();
                if (sysmess != null && sysmess.size() > 0) {
                    messages.addAll(sysmess);
                    updateMessages(messages);
                }
            }
        });
    }

    public List<String> getMessages() {
        return messages;
    }

    /**
     * Builds the adapter on the first call and afterwards only notifies it. Both callers shown
     * pass the messages field, so the later notifications cover messages added to that same list.
     */
    public void updateMessages(List<String> messageList) {

        if (adapter == null) {
            adapter = new HomeMessageAdapter(getActivity(), messageList);
            mRecyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    public FirstHomeFrag() {
    }

    /**
     * Posts the user's mId and shows the returned order count and income through the adapter's
     * first row. onSuccess uses the adapter, which onCreateView creates before this is first
     * called.
     */
    public void fetchDailyInfo() {
        Map<String, String> params = new HashMap<>();
        params.put("mId", StaticBean.userConfig.getM_ID());

        HttpUtil.post("http://www.service-app.example/svc//api/servicecentre/dailyinfo", new HttpUtil.Callback<DayInfoBean>() {
            @Override
            public void onFailure(Request call, Exception e) {

            }

            @Override
            public void onSuccess(DayInfoBean body) {

                int singularNum = body.getData().getSingularNum();
                LogUtil.log(logTag, "singularNum: " + singularNum);
                double dailyIncome = body.getData().getDailyIncome();
                adapter.setOrderCountText("日接单：" + singularNum);
                adapter.setIncomeText("日收入：" + dailyIncome + "元");
                // Only position 0 holds the figures, so just that row is rebound.
                adapter.notifyItemChanged(0);
            }
        }, params);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_first_home_frag, null);
        ButterKnife.inject(this, view);
        activity= (HomeActivity) getActivity();
        CacheUtil2.init(activity,"timeTask");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // Clearing first keeps a recreated view from showing the old messages twice.
        messages.clear();
        List<String> list = HistoryUtil.getHistoryList(activity);
        if(list!=null&&list.size()>0){
            messages.addAll(list);
            // When history is found, it is shown and saved back as it is, and no server fetch is
            // made here.
            HistoryUtil.saveHistoryList(messages,activity);
        }else {
            fetchSysMessages();
        }
        adapter = null; // a new view gets its own adapter
        // With adapter null, this creates a fresh adapter and sets it on the newly injected
        // RecyclerView, rather than only notifying the old view's adapter.
        updateMessages(messages);
        fetchDailyInfo();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.log(logTag,"onDestroy");
        // Writes the first cacheLimit messages only when there are more than that: with 25
        // messages, items 0 to 19 are saved, and with 15 nothing is written here.
        if(messages!=null&&messages.size()>0&&messages.size()>cacheLimit){
            LinkedList<String> temp = new LinkedList<>();
            for (int i = 0; i < cacheLimit; i++) {
                temp.add(messages.get(i));
            }
            HistoryUtil.saveHistoryList(temp,activity);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls mRecyclerView, while the adapter field keeps the old adapter until the next
        // onCreateView resets it.
        ButterKnife.reset(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        fetchDailyInfo();
    }
}
