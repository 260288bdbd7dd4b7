/*
 * Binds the views of ServiceDetailActivity's layout to its fields and sends clicks on three of
 * them to its onViewClicked. inject looks up each view by id through the finder and casts it to
 * the field's type, and reset clears the same five fields.
 */
package com.lorrera.master20.activity;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.administrator.ylserviceapp.R;

public class ServiceDetailActivity$$ViewInjector {
  /**
   * Each lookup names the field, and the method where one is wired, in its description string, so
   * a missing view can be reported by name.
   */
  public static void inject(ButterKnife.Finder finder, final ServiceDetailActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.itemTop_tv, "field 'itemTopTv'");
    target.itemTopTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.itemTop_ivBack, "field 'itemTopIvBack' and method 'onViewClicked'");
    target.itemTopIvBack = (ImageView) view;
    // Each listener passes the clicked view itself, so onViewClicked tells the views apart by
    // their id.
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(
        View clicked
      ) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.serviceDetail_ServicePrice, "field 'serviceDetailServicePrice' and method 'onViewClicked'");
    target.serviceDetailServicePrice = (TextView) view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(
        View clicked
      ) {
        target.onViewClicked(clicked);
      }
    });
    // The grid gets no click listener here; the activity sets its item listener itself in
    // setupGrid.
    view = finder.findRequiredView(source, R.id.serviceDetail_gv, "field 'serviceDetailGv'");
    target.serviceDetailGv = (GridView) view;
    view = finder.findRequiredView(source, R.id.servicDetail_tvAdd, "field 'servicDetailTvAdd' and method 'onViewClicked'");
    target.servicDetailTvAdd = (TextView) view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(
        View clicked
      ) {
        target.onViewClicked(clicked);
      }
    });
  }

  /**
   * After this call, inject must run again before the activity's fields are used.
   */
  public static void reset(ServiceDetailActivity target) {
    target.itemTopTv = null;
    target.itemTopIvBack = null;
    target.serviceDetailServicePrice = null;
    target.serviceDetailGv = null;
    target.servicDetailTvAdd = null;
  }
}
