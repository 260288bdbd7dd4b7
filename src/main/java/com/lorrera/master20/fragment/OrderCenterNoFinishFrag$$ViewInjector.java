/*
 * Binds the two views of OrderCenterNoFinishFrag by resource id: inject puts the pull-to-refresh
 * list and the empty-state image from source into the fragment's fields. reset nulls them again,
 * and the fragment's handler and network callbacks check that null to skip work after the view is
 * destroyed.
 */
package com.lorrera.master20.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.example.administrator.ylserviceapp.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class OrderCenterNoFinishFrag$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.lorrera.master20.fragment.OrderCenterNoFinishFrag target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.orderNoFinsih_listView, "field 'orderNoFinsihListView'");
    target.orderNoFinsihListView = (PullToRefreshListView)view;
    view = finder.findRequiredView(source, R.id.myPublish_iv, "field 'myPublishIv'");
    target.myPublishIv = (ImageView)view;
  }

  public static void reset(com.lorrera.master20.fragment.OrderCenterNoFinishFrag target) {
    target.orderNoFinsihListView = null;
    target.myPublishIv = null;
  }
}
