/*
 * Wires DepositDrawActivity's title, back arrow, amount text, action button and two panels into
 * its fields. Only the back arrow and the button get click listeners, and both forward to
 * onViewClicked. reset nulls all six fields.
 */
package com.lorrera.master20.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.administrator.ylserviceapp.R;

/**
 * Binds the views and click handlers of {@link DepositDrawActivity}.
 */
public class DepositDrawActivity$$ViewInjector {
  public static void inject(final ButterKnife.Finder finder, final DepositDrawActivity target, Object source) {
    View view;
    target.itemTopTv = (TextView) finder.findRequiredView(source, R.id.itemTop_tv, "field 'itemTopTv'");
    view = finder.findRequiredView(source, R.id.itemTop_ivBack, "field 'itemTopIvBack' and method 'onViewClicked'");
    target.itemTopIvBack = (ImageView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View v
        ) {
          target.onViewClicked(v);
        }
      });
    // depositMoney, linLayout1 and linLayout2 are looked up only; they get no listener because the
    // activity changes only their text or visibility.
    target.depositMoney = (TextView) finder.findRequiredView(source, R.id.deposit_money, "field 'depositMoney'");
    // The action button shares onViewClicked with the back arrow; the handler switches on the id.
    view = finder.findRequiredView(source, R.id.depost_sure, "field 'depostSure' and method 'onViewClicked'");
    target.depostSure = (Button) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View v
        ) {
          target.onViewClicked(v);
        }
      });
    target.linLayout1 = (LinearLayout) finder.findRequiredView(source, R.id.linLayout_1, "field 'linLayout1'");
    // The cast follows the field's declared RelativeLayout type, so the view with this id must be
    // a RelativeLayout or the cast throws ClassCastException.
    target.linLayout2 = (RelativeLayout) finder.findRequiredView(source, R.id.linLayout_2, "field 'linLayout2'");
  }

  public static void reset(DepositDrawActivity target) {
    target.itemTopTv = null;
    target.itemTopIvBack = null;
    target.depositMoney = null;
    target.depostSure = null;
    target.linLayout1 = null;
    target.linLayout2 = null;
  }
}
