/*
 * Binds LoginActivity's annotated view fields and click handlers. inject finds each view in the
 * inflated layout by id, stores it in the matching field of the target, and sends clicks on the
 * button and the two text views to its onViewClicked. reset clears those fields again.
 */
package com.lorrera.master20.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.administrator.ylserviceapp.R;

public class LoginActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.lorrera.master20.activity.LoginActivity target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is missing from the layout,
    // so every listed view must exist before inject runs.
    view = finder.findRequiredView(source, R.id.login_edtPhoneNum, "field 'loginEdtPhoneNum'");
    target.loginEdtPhoneNum = (EditText) view;
    view = finder.findRequiredView(source, R.id.login_edtPwd, "field 'loginEdtPwd'");
    target.loginEdtPwd = (EditText) view;
    view = finder.findRequiredView(source, R.id.login_btnLogin, "field 'loginBtnLogin' and method 'onViewClicked'");
    target.loginBtnLogin = (Button) view;
    // All three click listeners forward to the same method, which tells the views apart by their
    // id.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View clicked) {
          target.onViewClicked(clicked);
        }
      });
    view = finder.findRequiredView(source, R.id.login_forgetPwd, "field 'loginForgetPwd' and method 'onViewClicked'");
    target.loginForgetPwd = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View clicked) {
          target.onViewClicked(clicked);
        }
      });
    view = finder.findRequiredView(source, R.id.login_tvRegist, "field 'loginTvRegist' and method 'onViewClicked'");
    target.loginTvRegist = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View clicked) {
          target.onViewClicked(clicked);
        }
      });
  }

  /**
   * Drops every view reference so the target no longer holds them; the fields stay null until
   * inject runs again.
   */
  public static void reset(LoginActivity target) {
    target.loginEdtPhoneNum = null;
    target.loginEdtPwd = null;
    target.loginBtnLogin = null;
    target.loginForgetPwd = null;
    target.loginTvRegist = null;
  }
}
