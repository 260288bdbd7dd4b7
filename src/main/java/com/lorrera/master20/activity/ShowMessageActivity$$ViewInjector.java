/*
 * Binds ShowMessageActivity's message text and exit button by id. A click on the button calls
 * target.onClick, which takes no arguments, and reset clears both fields.
 */
package com.lorrera.master20.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.administrator.ylserviceapp.R;

public class ShowMessageActivity$$ViewInjector
{
  /**
   * Both lookups are required, so the activity's layout must already be set on source before
   * inject is called.
   */
  public static void inject(ButterKnife.Finder finder, final ShowMessageActivity target, Object source)
  {
    target.activityShowmessageMessage = ((TextView)finder.findRequiredView(source, R.id.activity_showmessage_message, "field 'activityShowmessageMessage'"));
    View view = finder.findRequiredView(source, R.id.activity_showmessage_tuichu, "field 'activityShowmessageTuichu' and method 'onClick'");
    target.activityShowmessageTuichu = ((Button)view);
    view.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View clicked)
      {
        target.onClick();
      }
    });
  }
  
  public static void reset(ShowMessageActivity target)
  {
    target.activityShowmessageMessage = null;
    target.activityShowmessageTuichu = null;
  }
}
