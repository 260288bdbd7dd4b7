/*
 * Looks up the views of CashMoneyActivity's layout into its fields and sends clicks on the back
 * icon and on the submit view to onViewClicked. reset sets the same nine fields back to null. The
 * ids and field names do not line up one to one: id activity_get_crash is the clickable view
 * stored in addBankCardBtn, and id activity_get_crash1 is the RelativeLayout stored in
 * activityGetCrash. inject must run after the layout is set, since findRequiredView throws with
 * the quoted description when an id is missing.
 */
package com.lorrera.master20.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.administrator.ylserviceapp.R;

public class CashMoneyActivity$$ViewInjector {

  public static void inject(final ButterKnife.Finder finder, final CashMoneyActivity target, Object source) {
    target.itemTopTv = (TextView) finder.findRequiredView(source, R.id.itemTop_tv, "field 'itemTopTv'");

    // The back icon gets both a field and a click listener, so its lookup description names both.
    View view1 = finder.findRequiredView(source, R.id.itemTop_ivBack, "field 'itemTopIvBack' and method 'onViewClicked'");
    target.itemTopIvBack = (ImageView) view1;
    view1.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        target.onViewClicked(view);
      }
    });

    // The amount entry field, despite the bank-name id and field name; the activity reads the
    // withdrawal amount from it.
    target.addBankCardBankname = (EditText) finder.findRequiredView(source, R.id.add_bank_card_bankname, "field 'addBankCardBankname'");

    target.bankName = (TextView) finder.findRequiredView(source, R.id.bank_name, "field 'bankName'");

    target.addBankCardNumber = (TextView) finder.findRequiredView(source, R.id.add_bank_card_number, "field 'addBankCardNumber'");

    // This id carries a click handler as well as a field, which is why it is looked up as a View
    // before the cast.
    View view2 = finder.findRequiredView(source, R.id.activity_get_crash, "field 'addBankCardBtn' and method 'onViewClicked'");
    target.addBankCardBtn = (TextView) view2;
    view2.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        target.onViewClicked(view);
      }
    });

    // activityGetCrash is only assigned; no listener is attached to it here.
    target.activityGetCrash = (RelativeLayout) finder.findRequiredView(source, R.id.activity_get_crash1, "field 'activityGetCrash'");

    // The container and the hint below are swapped between visible and gone by the activity once
    // the bound-card query answers.
    target.ll_cash_money_container = (LinearLayout) finder.findRequiredView(source, R.id.ll_cash_money_container,"field 'll_cash_money_container'");

    target.tv_cash_money_hint = (TextView) finder.findRequiredView(source, R.id.tv_cash_money_hint, "field 'tv_cash_money_hint'");
  }

  /**
   * Nulls every field inject set, so the views are released by this activity.
   */
  public static void reset(CashMoneyActivity target) {
    target.itemTopTv = null;
    target.itemTopIvBack = null;
    target.addBankCardBankname = null;
    target.bankName = null;
    target.addBankCardNumber = null;
    target.addBankCardBtn = null;
    target.activityGetCrash = null;
    target.ll_cash_money_container = null;
    target.tv_cash_money_hint = null;
  }
}
