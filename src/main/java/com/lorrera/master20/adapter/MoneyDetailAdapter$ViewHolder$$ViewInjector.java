/*
 * Looks up the four TextViews of a money-detail row (title, money, time, result) in the row view
 * passed as source and stores them in the ViewHolder. reset sets all four back to null. A missing
 * id makes findRequiredView fail, with the quoted field name in the message.
 */
package com.lorrera.master20.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.administrator.ylserviceapp.R;

public class MoneyDetailAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, MoneyDetailAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = (TextView) view;
    view = finder.findRequiredView(source, R.id.money, "field 'money'");
    target.money = (TextView) view;
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = (TextView) view;
    view = finder.findRequiredView(source, R.id.result, "field 'result'");
    target.result = (TextView) view;
  }

  public static void reset(MoneyDetailAdapter.ViewHolder target) {
    target.title = null;
    target.money = null;
    target.time = null;
    target.result = null;
  }
}
