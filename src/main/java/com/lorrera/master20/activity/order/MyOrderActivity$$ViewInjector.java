/*
 * Binds MyOrderActivity's views once its layout is set. inject looks up seven views by id in
 * source through the finder and stores each in the matching package-visible field of target. The
 * three tab labels and the back arrow each get a click listener that forwards to
 * target.onViewClicked with the clicked view, so the activity tells them apart by id. reset nulls
 * the same fields, dropping the view references. inject must run after the layout holding these
 * ids exists, or the lookups fail.
 */
package com.lorrera.master20.activity.order;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.administrator.ylserviceapp.R;

public class MyOrderActivity$$ViewInjector {
  /**
   * target is final so the anonymous listeners can capture it. Each findRequiredView call fails
   * with the quoted field description when the id is absent, so every one of these views must be
   * present in the layout.
   */
  public static void inject(ButterKnife.Finder finder, final MyOrderActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.orderCenter_all, "field 'orderCenterAll' and method 'onViewClicked'");
    target.orderCenterAll = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View clicked
        ) {
          target.onViewClicked(
            clicked
          );
        }
      });
    view = finder.findRequiredView(source, R.id.orderCenter_finish, "field 'orderCenterFinish' and method 'onViewClicked'");
    target.orderCenterFinish = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View clicked
        ) {
          target.onViewClicked(
            clicked
          );
        }
      });
    view = finder.findRequiredView(source, R.id.orderCenter_notFinish, "field 'orderCenterNotFinish' and method 'onViewClicked'");
    target.orderCenterNotFinish = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View clicked
        ) {
          target.onViewClicked(
            clicked
          );
        }
      });
    // These three views are only stored in fields; no listeners are attached to them.
    target.orderCeterTopLayout = (LinearLayout) finder.findRequiredView(source, R.id.orderCeterTopLayout, "field 'orderCeterTopLayout'");
    target.ordeCenterVp = (ViewPager) finder.findRequiredView(source, R.id.ordeCenterVp, "field 'ordeCenterVp'");
    target.itemTopTv = (TextView) finder.findRequiredView(source, R.id.itemTop_tv, "field 'itemTopTv'");
    view = finder.findRequiredView(source, R.id.itemTop_ivBack, "field 'itemTopIvBack' and method 'onViewClicked'");
    target.itemTopIvBack = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View clicked
        ) {
          target.onViewClicked(
            clicked
          );
        }
      });
  }

  public static void reset(MyOrderActivity target) {
    target.orderCenterAll = null;
    target.orderCenterFinish = null;
    target.orderCenterNotFinish = null;
    target.orderCeterTopLayout = null;
    target.ordeCenterVp = null;
    target.itemTopTv = null;
    target.itemTopIvBack = null;
  }
}
