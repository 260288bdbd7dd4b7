/*
 * Finds the single skill-name TextView in a grid cell view and stores it in MySkillGvAdapter's
 * ViewHolder. reset sets that field back to null.
 */
package com.lorrera.master20.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.administrator.ylserviceapp.R;

public class MySkillGvAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, MySkillGvAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.publish_service_text, "field 'publishServiceText'");
    target.publishServiceText = (TextView) view;
  }

  public static void reset(MySkillGvAdapter.ViewHolder target) {
    target.publishServiceText = null;
  }
}
