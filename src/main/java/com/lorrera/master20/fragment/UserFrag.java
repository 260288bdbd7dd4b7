/*
 * Shows the user page and turns taps on its rows into navigation. onCreateView inflates the layout
 * and binds the views. Taps reach onViewClicked, which opens the order centre, the deposit page or
 * the user-info page, or pops up a service dialog, depending on the view id. The dialog's buttons
 * dismiss it, and its give-order button also shows a toast.
 */
package com.lorrera.master20.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.example.administrator.ylserviceapp.R;
import com.lorrera.master20.activity.UserDepositActivity;
import com.lorrera.master20.activity.UserInfoActivity;
import com.lorrera.master20.activity.order.MyOrderActivity;
import com.lorrera.master20.customerview.RoundImageView;

public class UserFrag extends Fragment {
	@InjectView(R.id.user_ivHeadPic)
	RoundImageView userIvHeadPic;
	@InjectView(R.id.user_relaLayoutAlipay)
	RelativeLayout userRelaLayoutAlipay;
	@InjectView(R.id.user_relaLayoutDeposit)
	RelativeLayout userRelaLayoutDeposit;
	@InjectView(R.id.user_relaLayoutCash)
	RelativeLayout userRelaLayoutCash;
	@InjectView(R.id.user_relaLayoutUpdata)
	RelativeLayout userRelaLayoutUpdata;
	@InjectView(R.id.userInfo_orderCenter)
	RelativeLayout userRelaLayoutOrder;

	/**
	 * These dialog views are looked up again, and the fields overwritten, every time
	 * showServiceDialog runs.
	 */
	private ImageView closeButton;
	private TextView serviceInfoText;
	private TextView serviceAddressText;
	private TextView serviceSexText;
	private TextView serviceTimeText;
	private TextView giveOrderButton;

	/**
	 * Builds a cancelable dialog from item_dialog and shows it. The give-order button shows a
	 * toast and then dismisses it; the close image only dismisses it. The service text fields are
	 * looked up but never filled here.
	 */
	private void showServiceDialog() {
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_dialog,null);
		final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setView(view);
		builder.setCancelable(true);
		final AlertDialog dialog = builder.create();
		dialog.show();
		closeButton = (ImageView) view.findViewById(R.id.item_close);
		serviceInfoText = (TextView) view.findViewById(R.id.item_serviceIfo);
		serviceAddressText = (TextView) view.findViewById(R.id.item_serviceAddress);
		serviceSexText = (TextView) view.findViewById(R.id.item_serviceSex);
		serviceTimeText = (TextView) view.findViewById(R.id.item_serviceTime);
		giveOrderButton = (TextView) view.findViewById(R.id.item_giveOrder);
		// The listeners capture the final dialog variable, so each tap closes the dialog that was
		// built in the same call.
		giveOrderButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Toast.makeText(getActivity(),"接订单了，马上上班吧",Toast.LENGTH_SHORT).show();
				dialog.dismiss();
			}
		});
		closeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_user,null);
		// Binds the fields and click listeners; onDestroyView's reset nulls the fields again.
		ButterKnife.inject(this,view);
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		ButterKnife.reset(this);
	}

	/**
	 * Seven ids reach this method, but the switch has cases for only four; taps on the Alipay,
	 * cash and user-info rows reach no case and return without any effect.
	 */
	@OnClick({R.id.userInfo_orderCenter, R.id.user_relaLayoutDeposit, R.id.user_relaLayoutUpdata, R.id.user_ivHeadPic,R.id.userInfo_relaLayout_userInfo, R.id.user_relaLayoutAlipay, R.id.user_relaLayoutCash})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.userInfo_orderCenter:
				startActivity(new Intent(getActivity(),MyOrderActivity.class));
				break;
			case R.id.user_relaLayoutDeposit:
				startActivity(new Intent(getActivity(),UserDepositActivity.class));
				break;
			case R.id.user_relaLayoutUpdata:
				showServiceDialog();
				break;
			case R.id.user_ivHeadPic:
				startActivity(new Intent(getActivity(),UserInfoActivity.class));
				break;
		}
	}
}
