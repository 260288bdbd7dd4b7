/*
 * Binds the title, back button, category list and next button of RegistFirstActivity. Both buttons
 * share one listener method, onViewClicked(View), which tells them apart by the clicked view's id.
 */
package com.lorrera.master20.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.administrator.ylserviceapp.R;

public class RegistFirstActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final RegistFirstActivity target, Object source) {
    target.itemTopTv = (TextView) finder.findRequiredView(source, R.id.itemTop_tv, "field 'itemTopTv'");
    View view;
    view = finder.findRequiredView(source, R.id.itemTop_ivBack, "field 'itemTopIvBack' and method 'onViewClicked'");
    target.itemTopIvBack = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View v
        ) {
          // Passes the clicked view on, so the activity's switch on getId() sends the back button
          // to finish().
          target.onViewClicked(v);
        }
      });
    target.registFirstLv = (ListView) finder.findRequiredView(source, R.id.registFirst_lv, "field 'registFirstLv'");
    view = finder.findRequiredView(source, R.id.registFirst_tvNext, "field 'registFirstTvNext' and method 'onViewClicked'");
    target.registFirstTvNext = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View v
        ) {
          // Same method as the back button; this view's id sends it to next() instead.
          target.onViewClicked(v);
        }
      });
  }

  /**
   * Clears all four fields; the click listeners stay on the views.
   */
  public static void reset(RegistFirstActivity target) {
    target.itemTopTv = null;
    target.itemTopIvBack = null;
    target.registFirstLv = null;
    target.registFirstTvNext = null;
  }
}
