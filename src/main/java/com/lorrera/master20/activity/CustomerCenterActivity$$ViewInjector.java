/*
 * Wires CustomerCenterActivity's layout views into its fields and sends clicks on the back arrow
 * and the three contact rows to the activity's single onViewClicked method. inject looks each id
 * up in source, so it must run after the content view is set. reset clears the same five fields so
 * the activity stops holding the views.
 */
package com.lorrera.master20.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.administrator.ylserviceapp.R;

/**
 * Binds the views and click handlers of {@link CustomerCenterActivity}.
 */
public class CustomerCenterActivity$$ViewInjector {
  /**
   * Each findRequiredView call passes a description naming the field (and method) so that
   * ButterKnife's error for a missing id says which binding failed.
   */
  public static void inject(final ButterKnife.Finder finder, final CustomerCenterActivity target, Object source) {
    View view;
    target.itemTopTv = (TextView) finder.findRequiredView(source, R.id.itemTop_tv, "field 'itemTopTv'");
    // Clickable views go through the local variable so the same lookup can both fill the field and
    // receive a listener.
    view = finder.findRequiredView(source, R.id.itemTop_ivBack, "field 'itemTopIvBack' and method 'onViewClicked'");
    target.itemTopIvBack = (ImageView) view;
    // Every listener passes the clicked view through unchanged, so onViewClicked tells the sources
    // apart by id.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View v
        ) {
          target.onViewClicked(v);
        }
      });
    view = finder.findRequiredView(source, R.id.customCenter_telphoe, "field 'customCenterTelphoe' and method 'onViewClicked'");
    target.customCenterTelphoe = (RelativeLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View v
        ) {
          target.onViewClicked(v);
        }
      });
    view = finder.findRequiredView(source, R.id.customCenter_QQ, "field 'customCenterQQ' and method 'onViewClicked'");
    target.customCenterQQ = (RelativeLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View v
        ) {
          target.onViewClicked(v);
        }
      });
    view = finder.findRequiredView(source, R.id.customCenter_Mail, "field 'customCenterMail' and method 'onViewClicked'");
    target.customCenterMail = (RelativeLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View v
        ) {
          target.onViewClicked(v);
        }
      });
  }

  /**
   * reset nulls exactly the fields inject assigns; listeners already set on the views are left in
   * place.
   */
  public static void reset(CustomerCenterActivity target) {
    target.itemTopTv = null;
    target.itemTopIvBack = null;
    target.customCenterTelphoe = null;
    target.customCenterQQ = null;
    target.customCenterMail = null;
  }
}
