package com.lorrera.master20.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.administrator.ylserviceapp.R;

public class HomeActivity$$ViewInjector
{
  public static void inject(ButterKnife.Finder paramFinder, final com.lorrera.master20.activity.HomeActivity paramHomeActivity, Object paramObject)
  {
    View aboutUsView = paramFinder.findRequiredView(paramObject, R.id.home_tvAboutUs, "field 'homeTvAboutUs' and method 'onViewClicked'");
    paramHomeActivity.homeTvAboutUs = ((TextView)aboutUsView);
    aboutUsView.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View paramAnonymousView)
      {
        paramHomeActivity.onViewClicked(paramAnonymousView);
      }
    });
    View workingView = paramFinder.findRequiredView(paramObject, R.id.home_tvWorking, "field 'homeTvWorking' and method 'onViewClicked'");
    paramHomeActivity.homeTvWorking = ((TextView)workingView);
    workingView.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View paramAnonymousView)
      {
        paramHomeActivity.onViewClicked(paramAnonymousView);
      }
    });
    View mineView = paramFinder.findRequiredView(paramObject, R.id.home_ivMine, "field 'homeIvMine' and method 'onViewClicked'");
    paramHomeActivity.homeIvMine = ((TextView)mineView);
    mineView.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View paramAnonymousView)
      {
        paramHomeActivity.onViewClicked(paramAnonymousView);
      }
    });
    paramHomeActivity.homePoint = ((TextView)paramFinder.findRequiredView(paramObject, R.id.home_point, "field 'homePoint'"));
  }

  public static void reset(com.lorrera.master20.activity.HomeActivity paramHomeActivity)
  {
    paramHomeActivity.homeTvAboutUs = null;
    paramHomeActivity.homeTvWorking = null;
    paramHomeActivity.homeIvMine = null;
    paramHomeActivity.homePoint = null;
  }
}
