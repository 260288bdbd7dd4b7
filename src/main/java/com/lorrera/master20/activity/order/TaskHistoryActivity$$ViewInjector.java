/*
 * Binds TaskHistoryActivity's title text, back arrow and pull-to-refresh list by id into target's
 * fields, and routes back-arrow clicks to the no-argument onViewClicked; reset nulls the three
 * fields. Every lookup is required, so a layout missing any of these ids fails when inject runs.
 */
package com.lorrera.master20.activity.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.administrator.ylserviceapp.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class TaskHistoryActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final TaskHistoryActivity target, Object source) {
    View view;
    target.itemTopTv = (TextView) finder.findRequiredView(source, R.id.itemTop_tv, "field 'itemTopTv'");
    // Only the back arrow gets a listener. The clicked view isn't passed on because the handler
    // takes no arguments.
    view = finder.findRequiredView(source, R.id.itemTop_ivBack, "field 'itemTopIvBack' and method 'onViewClicked'");
    target.itemTopIvBack = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View clicked
        ) {
          target.onViewClicked();
        }
      });
    target.taskListLv = (PullToRefreshListView) finder.findRequiredView(source, R.id.taskList_Lv, "field 'taskListLv'");
  }

  public static void reset(TaskHistoryActivity target) {
    target.itemTopTv = null;
    target.itemTopIvBack = null;
    target.taskListLv = null;
  }
}
