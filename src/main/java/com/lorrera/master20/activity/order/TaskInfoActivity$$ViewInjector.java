/*
 * Binds the views of TaskInfoActivity's layout into its fields, wires its click handling, and
 * later clears those fields. inject looks up each id through the ButterKnife Finder on source and
 * casts the view to the field's widget type. For the back arrow, the publisher phone line and the
 * confirm button, it also attaches a listener that forwards the tapped view to
 * target.onViewClicked, which dispatches on the view id. reset nulls the same sixteen fields that
 * inject fills, so the activity stops referencing its widgets.
 */
package com.lorrera.master20.activity.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.administrator.ylserviceapp.R;

public class TaskInfoActivity$$ViewInjector {
  /**
   * target is final so that the three anonymous listeners can capture it. findRequiredView fails
   * when an id is absent from source, and the quoted text names the field (and the method) in that
   * failure message.
   */
  public static void inject(ButterKnife.Finder finder, final TaskInfoActivity target, Object source) {
    View view;
    // The single local view is reused for every lookup, so each cast and listener must directly
    // follow its own lookup.
    view = finder.findRequiredView(source, R.id.itemTop_tv, "field 'itemTopTv'");
    target.itemTopTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.itemTop_ivBack, "field 'itemTopIvBack' and method 'onViewClicked'");
    target.itemTopIvBack = (ImageView) view;
    // All three clickable views share one handler, so onViewClicked has to tell them apart by
    // getId.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View clickedView
        ) {
          target.onViewClicked(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.service_type, "field 'serviceType'");
    target.serviceType = (TextView) view;
    view = finder.findRequiredView(source, R.id.service_info, "field 'serviceInfo'");
    target.serviceInfo = (TextView) view;
    view = finder.findRequiredView(source, R.id.service_sex, "field 'serviceSex'");
    target.serviceSex = (TextView) view;
    view = finder.findRequiredView(source, R.id.service_location, "field 'serviceLocation'");
    target.serviceLocation = (TextView) view;
    view = finder.findRequiredView(source, R.id.service_address, "field 'serviceAddress'");
    target.serviceAddress = (TextView) view;
    view = finder.findRequiredView(source, R.id.service_price, "field 'servicePrice'");
    target.servicePrice = (TextView) view;
    view = finder.findRequiredView(source, R.id.service_time, "field 'serviceTime'");
    target.serviceTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.service_publish_time, "field 'servicePublishTime'");
    target.servicePublishTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.publish_name, "field 'publishName'");
    target.publishName = (TextView) view;
    // The phone line is both stored and made clickable; tapping it dials the number that
    // loadTaskDetails saved.
    view = finder.findRequiredView(source, R.id.publish_phone, "field 'publishPhone' and method 'onViewClicked'");
    target.publishPhone = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View clickedView
        ) {
          target.onViewClicked(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.service_ex, "field 'serviceEx'");
    target.serviceEx = (TextView) view;
    view = finder.findRequiredView(source, R.id.service_dissmiss, "field 'serviceDissmiss'");
    target.serviceDissmiss = (TextView) view;
    // serviceSure is clickable from the start, but onViewClicked only acts on it once
    // bindIntentData has relabelled it.
    view = finder.findRequiredView(source, R.id.service_sure, "field 'serviceSure' and method 'onViewClicked'");
    target.serviceSure = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View clickedView
        ) {
          target.onViewClicked(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.service_bottom, "field 'serviceBottom'");
    target.serviceBottom = (LinearLayout) view;
  }

  /**
   * After reset, any code that touches these fields will meet null, so it should only be called
   * once the views are no longer in use.
   */
  public static void reset(TaskInfoActivity target) {
    target.itemTopTv = null;
    target.itemTopIvBack = null;
    target.serviceType = null;
    target.serviceInfo = null;
    target.serviceSex = null;
    target.serviceLocation = null;
    target.serviceAddress = null;
    target.servicePrice = null;
    target.serviceTime = null;
    target.servicePublishTime = null;
    target.publishName = null;
    target.publishPhone = null;
    target.serviceEx = null;
    target.serviceDissmiss = null;
    target.serviceSure = null;
    target.serviceBottom = null;
  }
}
