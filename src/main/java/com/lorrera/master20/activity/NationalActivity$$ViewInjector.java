/*
 * Binds NationalActivity's title text, back button and nation list to their views, and clears them
 * again in reset; ButterKnife.inject(this) in the activity reaches inject, with the activity as
 * both target and source.
 */
package com.lorrera.master20.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.administrator.ylserviceapp.R;

public class NationalActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final NationalActivity target, Object source) {
    target.itemTopTv = (TextView) finder.findRequiredView(source, R.id.itemTop_tv, "field 'itemTopTv'");
    View view;
    // findRequiredView throws when the layout has no view with this id; the third argument only
    // names the field and method in that failure message.
    view = finder.findRequiredView(source, R.id.itemTop_ivBack, "field 'itemTopIvBack' and method 'onViewClicked'");
    target.itemTopIvBack = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onViewClicked();
        }
      });
    target.nationalLv = (ListView) finder.findRequiredView(source, R.id.national_lv, "field 'nationalLv'");
  }

  /**
   * Nulls the three fields so the activity no longer holds the views; the click listener stays set
   * on the view itself.
   */
  public static void reset(NationalActivity target) {
    target.itemTopTv = null;
    target.itemTopIvBack = null;
    target.nationalLv = null;
  }
}
