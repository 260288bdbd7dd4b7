/*
 * Binds XieYiActivity's title text, back image and WebView by resource ID and connects clicks on
 * the back image to onViewClicked; reset sets the three fields back to null.
 */
package com.lorrera.master20.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.administrator.ylserviceapp.R;

public class XieYiActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final XieYiActivity target, Object source) {
    target.itemTopTv = (TextView) finder.findRequiredView(source, R.id.itemTop_tv, "field 'itemTopTv'");
    View view;
    // One lookup serves both the field and the listener, so the description names both for the
    // error findRequiredView raises when the ID is missing.
    view = finder.findRequiredView(source, R.id.itemTop_ivBack, "field 'itemTopIvBack' and method 'onViewClicked'");
    target.itemTopIvBack = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          // target is final so the anonymous listener can reach it, and each click calls
          // onViewClicked, which finishes the activity.
          target.onViewClicked();
        }
      });
    target.xieyiweb = (WebView) finder.findRequiredView(source, R.id.xieyiweb, "field 'xieyiweb'");
  }

  public static void reset(XieYiActivity target) {
    target.itemTopTv = null;
    target.itemTopIvBack = null;
    target.xieyiweb = null;
  }
}
