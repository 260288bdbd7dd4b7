/*
 * Binds the two views of OrderCenterFinishFrag by resource id: inject stores the pull-to-refresh
 * list and the empty-state image found in source into the fragment's fields. reset sets both
 * fields back to null, which the fragment's null checks rely on after its view is gone.
 */
package com.lorrera.master20.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.example.administrator.ylserviceapp.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class OrderCenterFinishFrag$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.lorrera.master20.fragment.OrderCenterFinishFrag target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.orderFinish_listView, "field 'orderFinishListView'");
    target.orderFinishListView = (PullToRefreshListView)view;
    view = finder.findRequiredView(source, R.id.myPublish_iv, "field 'myPublishIv'");
    target.myPublishIv = (ImageView)view;
  }

  public static void reset(com.lorrera.master20.fragment.OrderCenterFinishFrag target) {
    target.orderFinishListView = null;
    target.myPublishIv = null;
  }
}
