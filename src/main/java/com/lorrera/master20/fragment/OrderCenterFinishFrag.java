/*
 * Shows the current user's tasks with status 3 as a paged list that can be pulled in both
 * directions. onCreateView injects the views, wires the list in setupListView and loads page 1.
 * Pulling down resets page to 1; pulling up advances page only while it is below totalPages.
 * loadData posts the page number, and its callback either replaces the shared orders and
 * serviceList (page 1) or appends to them, then refreshes the adapter and the empty-state image.
 * onDestroyView nulls the views, so late callbacks and handler messages return early.
 */
package com.lorrera.master20.fragment;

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
import com.lorrera.master20.activity.order.TaskInfoActivity;
import com.lorrera.master20.adapter.OrderHistoryAdapter;
import com.lorrera.master20.bean.Jo;
import com.lorrera.master20.bean.ListBean;
import com.lorrera.master20.bean.RootBean;
import com.lorrera.master20.bean.StaticBean;
import com.lorrera.master20.utils.HttpUtil;
import com.lorrera.master20.utils.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderCenterFinishFrag extends Fragment {
	private String TAG=OrderCenterFinishFrag.class.getSimpleName();

	/**
	 * Message code the handler uses to end a pull-up when no further page exists.
	 */
	private final int MSG_NO_MORE=1374;
	@InjectView(R.id.orderFinish_listView)
	PullToRefreshListView orderFinishListView;
	@InjectView(R.id.myPublish_iv)
	ImageView myPublishIv;


	/**
	 * loadData changes these lists in place and then calls notifyDataSetChanged; the adapter is
	 * built from them only once, in setupListView.
	 */
	private List<ListBean> orders=new ArrayList<>();
	private List<Jo> serviceList=new ArrayList<>();
	private OrderHistoryAdapter adapter;
	/**
	 * page is the last page requested, counting from 1; totalPages comes from the last successful
	 * response and is 0 before any, so an early pull-up (1 >= 0) reports no more data.
	 */
	private int page=1;
	private int totalPages=0;

	private Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what){
				case MSG_NO_MORE:
					// The list field is null once onDestroyView has run, and the message arrives
					// 100 ms after it is posted.
					if (orderFinishListView!=null){
						orderFinishListView.onRefreshComplete();
						Toast.makeText(getContext(),"无更多数据",Toast.LENGTH_SHORT).show();
					}
					break;
			}
		}
	};

	private void setupListView(){
		adapter=new OrderHistoryAdapter(getActivity(),orders,serviceList);
		if (orders.size()==0){
			myPublishIv.setVisibility(View.VISIBLE);
		}else {
			myPublishIv.setVisibility(View.INVISIBLE);
		}
		orderFinishListView.setAdapter(adapter);
		orderFinishListView.setMode(PullToRefreshBase.Mode.BOTH);
		orderFinishListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
				page=1;
				loadData();
			}
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
				// Example: with totalPages 3 and page 3, no request is sent; the delayed message
				// ends the pull-up spinner and shows the toast.
				if (page>=totalPages){
					handler.sendEmptyMessageDelayed(MSG_NO_MORE,100);
				}else {
					page++;
					loadData();
				}
			}
		});
		orderFinishListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// positions are shifted by one by the list's refresh header
				String service="";
				// Joins the names of every Jo whose id matches the clicked order's JO_ID, each
				// followed by two spaces; the result stays empty when none match.
				for (Jo jo:serviceList){
					if (jo.getJoId().equals(orders.get(position-1).getJO_ID())){
						service+=jo.getJosName()+"  ";
					}
				}
				startActivity(new Intent(getActivity(), TaskInfoActivity.class)
						.putExtra("complete","1")
						.putExtra("data",orders.get(position-1)).putExtra("service",service));
			}
		});
	}

	public void loadData(){
		LogUtil.log(TAG,"getOrderData--3");
		Map<String,String> params=new HashMap<>();
		params.put("mId",StaticBean.userConfig.getM_ID());
		params.put("status",3+"");
		params.put("page",""+page);
		HttpUtil.post("http://www.service.example/api/servicecentre/mytasklist", new HttpUtil.Callback<RootBean>() {
			@Override
			public void onFailure(Request request, Exception e) {
				// Undoes the page++ from a failed pull-up, so the next pull-up asks for the same
				// page again; page 1 is never lowered.
				if (page>1) page--;
				if (orderFinishListView==null) return;
				orderFinishListView.onRefreshComplete();
				Toast.makeText(getContext(),R.string.common_service_error,Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onSuccess(RootBean result) {
				// Both fields are null once the view is destroyed or before setupListView has run,
				// so the response is dropped.
				if (orderFinishListView==null||adapter==null) return;
				totalPages=result.getData().getPageInfo().getTotalPage();
				// Page 1 replaces the lists, as for a pull-down; any later page appends. Example:
				// pages 1 and 2 of 10 orders each leave 20 orders.
				if (page==1){
					orders.clear();
					serviceList.clear();
				}
				serviceList.addAll(result.getData().getJolist());
				orders.addAll(result.getData().getList());
				LogUtil.log(TAG,"list.size:  "+orders.size());
				adapter.notifyDataSetChanged();
				orderFinishListView.onRefreshComplete();
				updateEmptyView();
			}
		},params);
	}

	/**
	 * Shows the image only when no orders are loaded; INVISIBLE keeps its layout space.
	 */
	public void updateEmptyView(){
		if (orders.size()==0){
			myPublishIv.setVisibility(View.VISIBLE);
		}else {
			myPublishIv.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.orderfinish,null);
		// Injection must come before setupListView, which dereferences the injected fields.
		ButterKnife.inject(this,view);
		setupListView();
		loadData();
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		ButterKnife.reset(this);
	}
}
