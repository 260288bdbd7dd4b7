/*
 * Binds the settings screen's views by id. inject looks up each required view in source through
 * the finder and casts it into the matching SettingActivity field. The four clickable rows and the
 * back icon each get a listener that passes the clicked view to target.onViewClicked, which then
 * branches on the view id. reset clears every field that inject assigned. inject must run after
 * the layout holding these ids is set on source, because every lookup is required.
 */
package com.lorrera.master20.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.administrator.ylserviceapp.R;

public class SettingActivity$$ViewInjector
{
  /**
   * target is final because each anonymous listener below captures it. All five clicks reach the
   * same handler, which tells them apart by getId.
   */
  public static void inject(ButterKnife.Finder finder, final SettingActivity target, Object source)
  {
    target.itemTopTv = ((TextView)finder.findRequiredView(source, R.id.itemTop_tv, "field 'itemTopTv'"));
    // The description string names both the field and the click method, so a failed required
    // lookup can report which binding needed the view.
    View view = finder.findRequiredView(source, R.id.itemTop_ivBack, "field 'itemTopIvBack' and method 'onViewClicked'");
    target.itemTopIvBack = ((ImageView)view);
    view.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View clicked)
      {
        target.onViewClicked(clicked);
      }
    });
    // The view variable is reused for each clickable binding. Each listener is attached before
    // view is reassigned, so every row keeps its own listener.
    view = finder.findRequiredView(source, R.id.set_upData, "field 'setUpData' and method 'onViewClicked'");
    target.setUpData = ((RelativeLayout)view);
    view.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View clicked)
      {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.set_clearData, "field 'setClearData' and method 'onViewClicked'");
    target.setClearData = ((RelativeLayout)view);
    view.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View clicked)
      {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.set_modifyPwd, "field 'setModifyPwd' and method 'onViewClicked'");
    target.setModifyPwd = ((RelativeLayout)view);
    view.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View clicked)
      {
        target.onViewClicked(clicked);
      }
    });
    // setTvData and tv_version are display-only, so they get a field assignment but no click
    // listener.
    target.setTvData = ((TextView)finder.findRequiredView(source, R.id.set_tvData, "field 'setTvData'"));
    target.tv_version = ((TextView)finder.findRequiredView(source, R.id.tv_version, "field 'tv_version'"));
    view = finder.findRequiredView(source, R.id.set_outLogin, "field 'setOutLogin' and method 'onViewClicked'");
    target.setOutLogin = ((TextView)view);
    view.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View clicked)
      {
        target.onViewClicked(clicked);
      }
    });
  }
  
  /**
   * Clears exactly the eight fields that inject assigns. The click listeners stay attached to the
   * views themselves.
   */
  public static void reset(SettingActivity target)
  {
    target.itemTopTv = null;
    target.itemTopIvBack = null;
    target.setUpData = null;
    target.setClearData = null;
    target.setModifyPwd = null;
    target.setTvData = null;
    target.tv_version = null;
    target.setOutLogin = null;
  }
}
