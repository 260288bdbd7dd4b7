/*
 * Finds the CheckBox of a skill-editing row and stores it in MySkillModifyAdapter's ViewHolder.
 * reset sets that field back to null.
 */
package com.lorrera.master20.adapter;

import android.view.View;
import android.widget.CheckBox;

import butterknife.ButterKnife;

import com.example.administrator.ylserviceapp.R;

public class MySkillModifyAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, MySkillModifyAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.publish_service_text, "field 'publishServiceText'");
    target.publishServiceText = (CheckBox) view;
  }

  public static void reset(MySkillModifyAdapter.ViewHolder target) {
    target.publishServiceText = null;
  }
}
