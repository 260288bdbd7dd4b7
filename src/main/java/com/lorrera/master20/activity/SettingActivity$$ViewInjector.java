package com.lorrera.master20.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.administrator.ylserviceapp.R;

public class SettingActivity$$ViewInjector
{
  public static void inject(ButterKnife.Finder paramFinder, final SettingActivity paramSettingActivity, Object paramObject)
  {
    paramSettingActivity.itemTopTv = ((TextView)paramFinder.findRequiredView(paramObject, R.id.itemTop_tv, "field 'itemTopTv'"));
    View localView = paramFinder.findRequiredView(paramObject, R.id.itemTop_ivBack, "field 'itemTopIvBack' and method 'onViewClicked'");
    paramSettingActivity.itemTopIvBack = ((ImageView)localView);
    localView.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View paramAnonymousView)
      {
        paramSettingActivity.onViewClicked(paramAnonymousView);
      }
    });
    localView = paramFinder.findRequiredView(paramObject, R.id.set_upData, "field 'setUpData' and method 'onViewClicked'");
    paramSettingActivity.setUpData = ((RelativeLayout)localView);
    localView.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View paramAnonymousView)
      {
        paramSettingActivity.onViewClicked(paramAnonymousView);
      }
    });
    localView = paramFinder.findRequiredView(paramObject, R.id.set_clearData, "field 'setClearData' and method 'onViewClicked'");
    paramSettingActivity.setClearData = ((RelativeLayout)localView);
    localView.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View paramAnonymousView)
      {
        paramSettingActivity.onViewClicked(paramAnonymousView);
      }
    });
    localView = paramFinder.findRequiredView(paramObject, R.id.set_modifyPwd, "field 'setModifyPwd' and method 'onViewClicked'");
    paramSettingActivity.setModifyPwd = ((RelativeLayout)localView);
    localView.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View paramAnonymousView)
      {
        paramSettingActivity.onViewClicked(paramAnonymousView);
      }
    });
    paramSettingActivity.setTvData = ((TextView)paramFinder.findRequiredView(paramObject, R.id.set_tvData, "field 'setTvData'"));
    paramSettingActivity.tv_version = ((TextView)paramFinder.findRequiredView(paramObject, R.id.tv_version, "field 'tv_version'"));
    localView = paramFinder.findRequiredView(paramObject, R.id.set_outLogin, "field 'setOutLogin' and method 'onViewClicked'");
    paramSettingActivity.setOutLogin = ((TextView)localView);
    localView.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View paramAnonymousView)
      {
        paramSettingActivity.onViewClicked(paramAnonymousView);
      }
    });
  }
  
  public static void reset(SettingActivity paramSettingActivity)
  {
    paramSettingActivity.itemTopTv = null;
    paramSettingActivity.itemTopIvBack = null;
    paramSettingActivity.setUpData = null;
    paramSettingActivity.setClearData = null;
    paramSettingActivity.setModifyPwd = null;
    paramSettingActivity.setTvData = null;
    paramSettingActivity.tv_version = null;
    paramSettingActivity.setOutLogin = null;
  }
}
