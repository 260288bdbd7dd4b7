package com.lorrera.master20.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.administrator.ylserviceapp.R;

public class ShowMessageActivity$$ViewInjector
{
  public static void inject(ButterKnife.Finder paramFinder, final ShowMessageActivity paramShowMessageActivity, Object paramObject)
  {
    paramShowMessageActivity.activityShowmessageMessage = ((TextView)paramFinder.findRequiredView(paramObject, R.id.activity_showmessage_message, "field 'activityShowmessageMessage'"));
    View localView = paramFinder.findRequiredView(paramObject, R.id.activity_showmessage_tuichu, "field 'activityShowmessageTuichu' and method 'onClick'");
    paramShowMessageActivity.activityShowmessageTuichu = ((Button)localView);
    localView.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View paramAnonymousView)
      {
        paramShowMessageActivity.onClick();
      }
    });
  }
  
  public static void reset(ShowMessageActivity paramShowMessageActivity)
  {
    paramShowMessageActivity.activityShowmessageMessage = null;
    paramShowMessageActivity.activityShowmessageTuichu = null;
  }
}
