/*
 * Binds RegistActivity's registration-form views to its fields and routes their clicks to one
 * handler. inject looks up each id through the finder in the given source, casts the view to the
 * field's type and stores it. Views that act as buttons also get a listener that passes the
 * clicked View to target.onViewClicked, which tells them apart by id. reset clears the same
 * fields. inject needs the layout with these ids to be in place already, which
 * RegistActivity.onCreate ensures by calling setContentView first.
 */
package com.lorrera.master20.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.administrator.ylserviceapp.R;

public class RegistActivity$$ViewInjector {
  /**
   * target is final so the anonymous listeners below can capture it. Each listener holds a
   * reference to the activity for as long as its view lives.
   */
  public static void inject(ButterKnife.Finder finder, final RegistActivity target, Object source) {
    // findRequiredView fails instead of returning null when the id is absent, and the quoted text
    // names the field, so the error says which binding broke. A cast fails with ClassCastException
    // if the layout uses another widget type for the id.
    target.itemTopTv = (TextView) finder.findRequiredView(source, R.id.itemTop_tv, "field 'itemTopTv'");
    // One local is reused for every view that needs both a field and a listener, so the object
    // stored in the field is the same one that gets wired.
    View view;
    view = finder.findRequiredView(source, R.id.itemTop_ivBack, "field 'itemTopIvBack' and method 'onViewClicked'");
    target.itemTopIvBack = (ImageView) view;
    // Every listener passes the raw View on, and the id switch in onViewClicked picks the action.
    // A new clickable view therefore needs a listener here and a case there.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View v
        ) {
          target.onViewClicked(v);
        }
      });
    target.registEdtName = (EditText) finder.findRequiredView(source, R.id.regist_edtName, "field 'registEdtName'");
    target.registEdtPhoneNum = (EditText) finder.findRequiredView(source, R.id.regist_edtPhoneNum, "field 'registEdtPhoneNum'");
    target.registEdtSmsCode = (EditText) finder.findRequiredView(source, R.id.regist_edtSmsCode, "field 'registEdtSmsCode'");
    target.registEdtPwd1 = (EditText) finder.findRequiredView(source, R.id.regist_edtPwd1, "field 'registEdtPwd1'");
    target.registEdtPwd2 = (EditText) finder.findRequiredView(source, R.id.regist_edtPwd2, "field 'registEdtPwd2'");
    target.registEdtCardnumber = (EditText) finder.findRequiredView(source, R.id.regist_edtCardnumber, "field 'registEdtCardnumber'");
    target.registSex = (TextView) finder.findRequiredView(source, R.id.regist_sex, "field 'registSex'");
    view = finder.findRequiredView(source, R.id.regist_reLayoutSex, "field 'registReLayoutSex' and method 'onViewClicked'");
    // The sex row is cast to LinearLayout and the nation row below to RelativeLayout. Each cast
    // must match the widget type used in activity_regist.
    target.registReLayoutSex = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View v
        ) {
          target.onViewClicked(v);
        }
      });
    target.registTvNation = (TextView) finder.findRequiredView(source, R.id.regist_tvNation, "field 'registTvNation'");
    view = finder.findRequiredView(source, R.id.regist_reLayoutNation, "field 'registReLayoutNation' and method 'onViewClicked'");
    target.registReLayoutNation = (RelativeLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View v
        ) {
          target.onViewClicked(v);
        }
      });
    target.registEdtFrendName = (EditText) finder.findRequiredView(source, R.id.regist_edtFrendName, "field 'registEdtFrendName'");
    target.registEdtFrendPhone = (EditText) finder.findRequiredView(source, R.id.regist_edtFrendPhone, "field 'registEdtFrendPhone'");
    view = finder.findRequiredView(source, R.id.regist_ivCard1, "field 'registIvCard1' and method 'onViewClicked'");
    target.registIvCard1 = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View v
        ) {
          target.onViewClicked(v);
        }
      });
    view = finder.findRequiredView(source, R.id.regist_ivCard2, "field 'registIvCard2' and method 'onViewClicked'");
    target.registIvCard2 = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View v
        ) {
          target.onViewClicked(v);
        }
      });
    view = finder.findRequiredView(source, R.id.regist_ivCertify, "field 'registIvCertify' and method 'onViewClicked'");
    target.registIvCertify = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View v
        ) {
          target.onViewClicked(v);
        }
      });
    // The checkbox gets no listener here; checkInput only reads its checked state at submit time.
    target.registCheckBox = (CheckBox) finder.findRequiredView(source, R.id.regist_checkBox, "field 'registCheckBox'");
    view = finder.findRequiredView(source, R.id.regist_tvXieyi, "field 'registTvXieyi' and method 'onViewClicked'");
    target.registTvXieyi = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View v
        ) {
          target.onViewClicked(v);
        }
      });
    view = finder.findRequiredView(source, R.id.regist_tvGetCode, "field 'registTvGetCode' and method 'onViewClicked'");
    target.registTvGetCode = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View v
        ) {
          target.onViewClicked(v);
        }
      });
    // The loading container is only bound, not clickable; initData shows or hides it depending on
    // the account type.
    target.registLoading = (LinearLayout) finder.findRequiredView(source, R.id.regist_loading, "field 'registLoading'");
    view = finder.findRequiredView(source, R.id.regist_tvSubmit, "field 'registTvSubmit' and method 'onViewClicked'");
    target.registTvSubmit = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View v
        ) {
          target.onViewClicked(v);
        }
      });
    target.tvCertify = (TextView) finder.findRequiredView(source, R.id.tvCertify, "field 'tvCertify'");
  }

  /**
   * Nulls every field that inject set, in the same order, so the activity drops its view
   * references. Any field added to inject needs a matching line here.
   */
  public static void reset(RegistActivity target) {
    target.itemTopTv = null;
    target.itemTopIvBack = null;
    target.registEdtName = null;
    target.registEdtPhoneNum = null;
    target.registEdtSmsCode = null;
    target.registEdtPwd1 = null;
    target.registEdtPwd2 = null;
    target.registEdtCardnumber = null;
    target.registSex = null;
    target.registReLayoutSex = null;
    target.registTvNation = null;
    target.registReLayoutNation = null;
    target.registEdtFrendName = null;
    target.registEdtFrendPhone = null;
    target.registIvCard1 = null;
    target.registIvCard2 = null;
    target.registIvCertify = null;
    target.registCheckBox = null;
    target.registTvXieyi = null;
    target.registTvGetCode = null;
    target.registLoading = null;
    target.registTvSubmit = null;
    target.tvCertify = null;
  }
}
