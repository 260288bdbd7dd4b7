/*
 * Binds the real-time task screen's views into the activity's fields and wires their clicks, then
 * clears those fields again. inject looks up each required view by id in the given source and
 * casts it to the field's type. For the three clickable views it also attaches a listener that
 * forwards to the activity's click handlers. reset drops every reference and is meant to run only
 * after inject.
 */
package com.lorrera.master20.activity.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.administrator.ylserviceapp.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class TastCurrentActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.lorrera.master20.activity.order.TastCurrentActivity target, Object source) {
        // findRequiredView fails with the quoted description when the id is missing from the
        // layout, so every listed view must exist.
        target.itemTop_tv = (TextView) finder.findRequiredView(source, R.id.itemTop_tv, "field 'itemTop_tv'");
        View view;
        view = finder.findRequiredView(source, R.id.itemTop_ivBack, "field 'itemTopIvBack' and method 'onViewClicked'");
        target.itemTopIvBack = (ImageView) view;
        view.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(
                    android.view.View clickedView
            ) {
                // The back icon calls the no-argument onViewClicked; the other two views call the
                // overload that takes the clicked view and switches on its id.
                target.onViewClicked();
            }
        });
        target.taskListLv = (PullToRefreshListView) finder.findRequiredView(source, R.id.realTime_taskLv, "field 'taskListLv'");
        view = finder.findRequiredView(source, R.id.realTime_tvMoreTask, "field 'realTimeTvMoreTask' and method 'onViewClicked'");
        target.realTimeTvMoreTask = (TextView) view;
        view.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(
                    android.view.View clickedView
            ) {
                target.onViewClicked(clickedView);
            }
        });
        target.realTimeTvWorking = (TextView) finder.findRequiredView(source, R.id.realTime_tvWorking, "field 'realTimeTvWorking'");
        view = finder.findRequiredView(source, R.id.realTime_tvOffWork, "field 'realTimeTvOffWork' and method 'onViewClicked'");
        target.realTimeTvOffWork = (TextView) view;
        view.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(
                    android.view.View clickedView
            ) {
                target.onViewClicked(clickedView);
            }
        });
    }

    public static void reset(com.lorrera.master20.activity.order.TastCurrentActivity target) {

        // Nulling the fields lets the views of a destroyed screen be collected.
        target.itemTop_tv = null;
        target.itemTopIvBack = null;
        target.taskListLv = null;
        target.realTimeTvMoreTask = null;
        target.realTimeTvWorking = null;
        target.realTimeTvOffWork = null;
    }
}
