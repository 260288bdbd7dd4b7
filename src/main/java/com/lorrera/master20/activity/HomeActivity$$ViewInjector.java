/*
 * Binds the home screen's views to HomeActivity: inject looks up four required views by id, stores
 * them in the activity's fields and routes clicks on three of them to one shared handler, while
 * reset sets those fields back to null.
 */
package com.lorrera.master20.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.administrator.ylserviceapp.R;

public class HomeActivity$$ViewInjector
{
  public static void inject(ButterKnife.Finder finder, final com.lorrera.master20.activity.HomeActivity target, Object source)
  {
    // findRequiredView fails on a missing id and reports the given description; all three
    // clickable views call the same onViewClicked, which tells them apart by view id.
    View aboutUsView = finder.findRequiredView(source, R.id.home_tvAboutUs, "field 'homeTvAboutUs' and method 'onViewClicked'");
    target.homeTvAboutUs = ((TextView)aboutUsView);
    aboutUsView.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View clicked)
      {
        target.onViewClicked(clicked);
      }
    });
    View workingView = finder.findRequiredView(source, R.id.home_tvWorking, "field 'homeTvWorking' and method 'onViewClicked'");
    target.homeTvWorking = ((TextView)workingView);
    workingView.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View clicked)
      {
        target.onViewClicked(clicked);
      }
    });
    View mineView = finder.findRequiredView(source, R.id.home_ivMine, "field 'homeIvMine' and method 'onViewClicked'");
    target.homeIvMine = ((TextView)mineView);
    mineView.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View clicked)
      {
        target.onViewClicked(clicked);
      }
    });
    // homePoint gets no listener; the activity only shows or hides it.
    target.homePoint = ((TextView)finder.findRequiredView(source, R.id.home_point, "field 'homePoint'"));
  }

  public static void reset(com.lorrera.master20.activity.HomeActivity target)
  {
    target.homeTvAboutUs = null;
    target.homeTvWorking = null;
    target.homeIvMine = null;
    target.homePoint = null;
  }
}
