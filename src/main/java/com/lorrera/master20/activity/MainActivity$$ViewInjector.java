/*
 * Binds MainActivity's annotated views. inject looks up the two header controls, the tab strip and
 * the pager by id, stores them in the target's fields, and forwards clicks on the two header
 * controls to its onViewClicked. reset sets all four fields back to null.
 */
package com.lorrera.master20.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.administrator.ylserviceapp.R;

public class MainActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.lorrera.master20.activity.MainActivity target, Object source) {
    View view;
    // Each findRequiredView call fails with its quoted description if the id is absent, and the
    // cast that follows must match the view's real type.
    view = finder.findRequiredView(source, R.id.home_tvUser, "field 'homeTvUser' and method 'onViewClicked'");
    target.homeTvUser = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View clicked) {
          target.onViewClicked(clicked);
        }
      });
    view = finder.findRequiredView(source, R.id.home_ivHome, "field 'homeIvHome' and method 'onViewClicked'");
    target.homeIvHome = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View clicked) {
          target.onViewClicked(clicked);
        }
      });
    view = finder.findRequiredView(source, R.id.home_topTab, "field 'homeTapLine'");
    target.homeTapLine = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.home_vp, "field 'homeVp'");
    target.homeVp = (ViewPager) view;
  }

  public static void reset(MainActivity target) {
    target.homeTvUser = null;
    target.homeIvHome = null;
    target.homeTapLine = null;
    target.homeVp = null;
  }
}
