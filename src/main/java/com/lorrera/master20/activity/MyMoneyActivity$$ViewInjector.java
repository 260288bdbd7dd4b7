/*
 * Looks up the balance screen's title, back button, balance text and list view in the given source
 * by resource id, stores them into the activity's package-visible fields, and sends back-button
 * clicks to its onViewClicked; reset clears those fields again.
 */
package com.lorrera.master20.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.administrator.ylserviceapp.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class MyMoneyActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.lorrera.master20.activity.MyMoneyActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.itemTop_tv, "field 'itemTopTv'");
    target.itemTopTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.itemTop_ivBack, "field 'itemTopIvBack' and method 'onViewClicked'");
    target.itemTopIvBack = (ImageView) view;
    // The listener ignores the clicked view because the activity's handler for this screen takes
    // no arguments.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View clicked
        ) {
          target.onViewClicked();
        }
      });
    view = finder.findRequiredView(source, R.id.myMoney_tvMoney, "field 'myMoneyTvMoney'");
    target.myMoneyTvMoney = (TextView) view;
    view = finder.findRequiredView(source, R.id.myMoney_lv, "field 'myMoneyLv'");
    target.myMoneyLv = (PullToRefreshListView) view;
  }

  /**
   * Sets every field that inject assigned back to null, so the activity holds no view references
   * afterwards.
   */
  public static void reset(com.lorrera.master20.activity.MyMoneyActivity target) {
    target.itemTopTv = null;
    target.itemTopIvBack = null;
    target.myMoneyTvMoney = null;
    target.myMoneyLv = null;
  }
}
