/*
 * Shows the current user's tasks with status 2 as a paged list that can be pulled in both
 * directions, using the same page, totalPages and shared-list flow as the finished-task fragment.
 * In addition, tapping an order opens TaskInfoActivity for a result. When that activity returns
 * RESULT_OK, the list reloads from page 1 behind the progress indicator that the hosting
 * MyOrderActivity supplies. loadData's flag tells the callbacks whether they must dismiss that
 * indicator. onDestroyView nulls the views, so late callbacks and handler messages stop before
 * touching them.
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

public class OrderCenterNoFinishFrag extends Fragment {

	private String TAG=OrderCenterNoFinishFrag.class.getSimpleName();

	private final int MSG_NO_MORE=1373;
	/**
	 * Request code matched in onActivityResult to tell task-detail returns apart from other
	 * results.
	 */
	private final int REQUEST_TASK_INFO=1461;

	@InjectView(R.id.orderNoFinsih_listView)
	PullToRefreshListView orderNoFinsihListView;
	@InjectView(R.id.myPublish_iv)
	ImageView myPublishIv;

	private List<ListBean> orders=new ArrayList<>();
	private List<Jo> serviceList=new ArrayList<>();
	private OrderHistoryAdapter adapter;
	private int page=1;
	private int totalPages=0;
	/**
	 * Stays null until onActivityCreated, so every use of it checks for null first.
	 */
	private ProgressUtil progressUtil;


	private Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what){
				case MSG_NO_MORE:
					if (orderNoFinsihListView !=null){
						orderNoFinsihListView.onRefreshComplete();
						Toast.makeText(getContext(),"无更多数据",Toast.LENGTH_SHORT).show();
					}
					break;
			}
		}
	};

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The cast throws ClassCastException unless the object returned by getActivity() is a
		// MyOrderActivity.
		progressUtil=((MyOrderActivity)getActivity()).getProgressUtil();
	}

	/**
	 * Called from onCreateView after injection, because it dereferences both injected views.
	 */
	public void setupListView(){
		adapter=new OrderHistoryAdapter(getActivity(),orders,serviceList);
		if (orders.size()==0){
			myPublishIv.setVisibility(View.VISIBLE);
		}else {
			myPublishIv.setVisibility(View.INVISIBLE);
		}
		orderNoFinsihListView.setAdapter(adapter);
		orderNoFinsihListView.setMode(PullToRefreshBase.Mode.BOTH);
		orderNoFinsihListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
				page=1;
				loadData(false);
			}
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
				// Pull-up sends no request once page reaches totalPages; the delayed message only
				// closes the spinner.
				if (page>=totalPages){
					handler.sendEmptyMessageDelayed(MSG_NO_MORE,100);
				}else {
					page++;
					loadData(false);
				}
			}
		});
		orderNoFinsihListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// positions are shifted by one by the list's refresh header
				int index=position-1;
				String service="";
				// Builds the service text from every Jo whose id equals the clicked order's JO_ID,
				// separated by two spaces; it stays empty when none match.
				for (Jo jo:serviceList){
					if (jo.getJoId().equals(orders.get(index).getJO_ID())){
						service+=jo.getJosName()+"  ";
					}
				}
				Intent intent=new Intent(getActivity(), TaskInfoActivity.class)
						.putExtra("complete","1")
						.putExtra("data",orders.get(index));
				intent.putExtra("service",service);
				// Started for a result so that onActivityResult can reload the list when the task
				// changes.
				startActivityForResult(intent,REQUEST_TASK_INFO);
			}
		});
	}

	public void updateEmptyView(){
		if (orders.size()==0){
			myPublishIv.setVisibility(View.VISIBLE);
		}else {
			myPublishIv.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.order_nofinish,null);
		ButterKnife.inject(this,view);
		setupListView();
		loadData(false);
		return view;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data){
		super.onActivityResult(requestCode,resultCode,data);
		// Reloads from page 1, which clears the lists.
		if (requestCode==REQUEST_TASK_INFO&&resultCode==Activity.RESULT_OK){
			// The indicator shown here is dismissed by loadData's callbacks because showProgress
			// is true.
			if (progressUtil!=null) progressUtil.show();
			page=1;
			loadData(true);
		}
	}

	/**
	 * showProgress is true only for the reload after a task-detail result; pull and initial loads
	 * pass false.
	 */
	public void loadData(final boolean showProgress){

		LogUtil.log(TAG,"getOrderData--2");
		Map<String,String> params=new HashMap<>();
		params.put("mId",StaticBean.userConfig.getM_ID());
		params.put("status",""+2);
		params.put("page",""+page);
		HttpUtil.post("http://www.service.example/api/servicecentre/mytasklist", new HttpUtil.Callback<RootBean>() {
			@Override
			public void onFailure(Request request, Exception e) {
				// Dismissing comes before the view check, so the indicator closes even if the view
				// is already destroyed.
				if (showProgress){
					if (progressUtil!=null) progressUtil.dismiss();
				}
				// Rolls back a failed pull-up increment; example: page 3 fails and page returns to
				// 2.
				if (page>1) page--;
				if (orderNoFinsihListView==null) return;
				orderNoFinsihListView.onRefreshComplete();
				Toast.makeText(getContext(),R.string.common_service_error,Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onSuccess(RootBean result) {
				if (showProgress){
					if (progressUtil!=null) progressUtil.dismiss();
				}
				if (orderNoFinsihListView ==null||adapter==null) return;
				totalPages=result.getData().getPageInfo().getTotalPage();
				// Page 1 replaces both lists, which also covers the reload after a task-detail
				// result; later pages append.
				if (page==1){
					orders.clear();
					serviceList.clear();
				}
				serviceList.addAll(result.getData().getJolist());
				orders.addAll(result.getData().getList());
				LogUtil.log(TAG,"list.size:  "+orders.size());
				adapter.notifyDataSetChanged();
				orderNoFinsihListView.onRefreshComplete();
				updateEmptyView();
			}
		},params);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		ButterKnife.reset(this);
	}
}
