/*
 * Looks up each view of AddAlipayActivity's layout by id, casts it into the matching activity
 * field, and sends clicks on the back icon and the add button to onViewClicked. reset nulls the
 * same fields. inject must run after the layout is set, because findRequiredView throws, quoting
 * the description string, when an id is missing from source.
 */
package com.lorrera.master20.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.administrator.ylserviceapp.R;

public class AddAlipayActivity$$ViewInjector {

  public static void inject(final ButterKnife.Finder finder, final AddAlipayActivity target, Object source) {
    target.itemTopTv = (TextView) finder.findRequiredView(source, R.id.itemTop_tv, "field 'itemTopTv'");

    // The description names both the field and the method, so a failed lookup reports both uses of
    // this id.
    View view1 = finder.findRequiredView(source, R.id.itemTop_ivBack, "field 'itemTopIvBack' and method 'onViewClicked'");
    target.itemTopIvBack = (ImageView) view1;
    // Both listeners forward to the same onViewClicked, which tells the views apart by id.
    view1.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        target.onViewClicked(view);
      }
    });

    target.alipayEdtNum = (EditText) finder.findRequiredView(source, R.id.alipay_edtNum, "field 'alipayEdtNum'");

    target.alipayEdtName = (EditText) finder.findRequiredView(source, R.id.alipay_edtName, "field 'alipayEdtName'");

    target.alipayTvContent = (TextView) finder.findRequiredView(source, R.id.alipay_tvContent, "field 'alipayTvContent'");

    View view2 = finder.findRequiredView(source, R.id.alipay_tvAdd, "field 'alipayTvAdd' and method 'onViewClicked'");
    target.alipayTvAdd = (TextView) view2;
    view2.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        target.onViewClicked(view);
      }
    });
  }

  /**
   * Clears every field that inject filled, so the activity no longer holds the views after reset.
   */
  public static void reset(AddAlipayActivity target) {
    target.itemTopTv = null;
    target.itemTopIvBack = null;
    target.alipayEdtNum = null;
    target.alipayEdtName = null;
    target.alipayTvContent = null;
    target.alipayTvAdd = null;
  }
}
