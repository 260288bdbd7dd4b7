/*
 * Binds OrderCenterAllFrag's pull-to-refresh order list and its empty-state image to the views
 * found by id in a source, and reset sets both fields back to null when the fragment's view is
 * destroyed.
 */
package com.lorrera.master20.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.example.administrator.ylserviceapp.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class OrderCenterAllFrag$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.lorrera.master20.fragment.OrderCenterAllFrag target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.orderAll_listView, "field 'orderAllListView'");
    target.orderAllListView = (PullToRefreshListView) view;
    view = finder.findRequiredView(source, R.id.myPublish_iv, "field 'myPublishIv'");
    target.myPublishIv = (ImageView) view;
  }

  public static void reset(com.lorrera.master20.fragment.OrderCenterAllFrag target) {
    target.orderAllListView = null;
    target.myPublishIv = null;
  }
}
