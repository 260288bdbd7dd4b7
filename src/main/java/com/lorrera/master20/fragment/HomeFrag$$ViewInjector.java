/*
 * Binds HomeFrag's two text views, recycler view and working button to the views found by id in a
 * source, and makes a click on that button call HomeFrag.onViewClicked; reset nulls the four
 * fields.
 */
package com.lorrera.master20.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.administrator.ylserviceapp.R;

public class HomeFrag$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.lorrera.master20.fragment.HomeFrag target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_homeTvOrderNum, "field 'itemHomeTvOrderNum'");
    target.itemHomeTvOrderNum = (TextView) view;
    view = finder.findRequiredView(source, R.id.item_homeTvMoney, "field 'itemHomeTvMoney'");
    target.itemHomeTvMoney = (TextView) view;
    view = finder.findRequiredView(source, R.id.home_recycleView, "field 'homeRecycleView'");
    target.homeRecycleView = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.home_btnWorking, "field 'homeBtnWorking' and method 'onViewClicked'");
    target.homeBtnWorking = (Button) view;
    // The listener ignores the clicked view and always calls onViewClicked on the target captured
    // when inject ran.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onViewClicked();
        }
      });
  }

  public static void reset(com.lorrera.master20.fragment.HomeFrag target) {
    target.itemHomeTvOrderNum = null;
    target.itemHomeTvMoney = null;
    target.homeRecycleView = null;
    target.homeBtnWorking = null;
  }
}
