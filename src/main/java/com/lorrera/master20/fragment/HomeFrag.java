/*
 * Shows a home screen list of system messages under a header view. onCreateView binds the views
 * and calls setupRecyclerView. That method fills the messages list with four fixed entries, builds
 * a CommonAdapter over them and installs it wrapped in a HeaderFooterWrapperAdapter that carries
 * the header. The working button is routed to onViewClicked, which reads a stored state flag.
 */
package com.lorrera.master20.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.example.administrator.ylserviceapp.R;
import com.lorrera.master20.adapter.HeaderFooterWrapperAdapter;
import com.lorrera.master20.utils.PrefValueUtil;

import java.util.ArrayList;
import java.util.List;

public class HomeFrag extends Fragment{

    @InjectView(R.id.item_homeTvOrderNum)
    TextView itemHomeTvOrderNum;
    @InjectView(R.id.item_homeTvMoney)
    TextView itemHomeTvMoney;
    @InjectView(R.id.home_recycleView)
    RecyclerView homeRecycleView;
    @InjectView(R.id.home_btnWorking)
    Button homeBtnWorking;
    private com.zhy.adapter.recyclerview.CommonAdapter messageAdapter;
    private List<String> messages;
    /**
     * Needs messages to be assigned first, since the list is handed to the adapter's constructor.
     */
    private void createMessageAdapter()
    {
        messageAdapter = new com.zhy.adapter.recyclerview.CommonAdapter(getActivity(), R.layout.item_home_system_message, messages)
        {
            @Override
            protected void convert(com.zhy.adapter.recyclerview.base.ViewHolder holder, Object s, int position)
            {
                // Only the message text comes from the data at this position, while the time and
                // the title are the same fixed strings on every row.
                holder.setText(R.id.item_homeTvInfo,mDatas.get(position).toString());
                holder.setText(R.id.item_homeTvTime,"02/11 18:09");
                holder.setText(R.id.item_homeTvTitle,"系统消息");
            }



        };

    }

    private void setupRecyclerView() {
        messages=new ArrayList<>();
        messages.add("北京市昌平区回龙观三合庄园，冰箱维修，厨房电器维修");
        messages.add("北京市朝阳区水立方游泳池维修");
        messages.add("北京市海淀区奥林匹克森林公园电视维修，冰箱维修");
        messages.add("北京市通州区万达广场万达电影院2层卫生打扫");
        createMessageAdapter();
        homeRecycleView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // This plain adapter is replaced right after by the header wrapper around it, which is
        // what the list ends up showing.
        homeRecycleView.setAdapter(messageAdapter);
        HeaderFooterWrapperAdapter headerAdapter=new HeaderFooterWrapperAdapter(messageAdapter);
        View headView=LayoutInflater.from(getActivity()).inflate(R.layout.item_head,null);
        headerAdapter.addHeaderView(headView);
        homeRecycleView.setAdapter(headerAdapter);
        headerAdapter.notifyDataSetChanged();
        // The click listener goes on the inner adapter and only logs the position it reports.
        messageAdapter.setOnItemClickListener(new com.zhy.adapter.recyclerview.MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }

            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Log.i("tag","===="+"position=====" + position);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view =inflater.inflate(R.layout.fragment_home,null);
        ButterKnife.inject(this, view);
        setupRecyclerView();
        return  view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }
    @OnClick(R.id.home_btnWorking)
    public void onViewClicked() {
        // Reads the "state" preference with false as its default and casts the result to Boolean.
        Boolean state = (Boolean) PrefValueUtil.getPreferenceValue(getActivity(),"state", false);
        if(state){

        }
    }
}
