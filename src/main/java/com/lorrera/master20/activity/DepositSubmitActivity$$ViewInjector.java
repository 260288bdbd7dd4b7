/*
 * Binds the deposit screen's views into the fields of a DepositSubmitActivity and wires its
 * clicks. inject finds each view by id in the source and casts it to the field's widget type. For
 * the back arrow and the pay button it also installs a listener that forwards to the activity's
 * onViewClicked. reset later clears the same eight fields.
 */
package com.lorrera.master20.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.administrator.ylserviceapp.R;

public class DepositSubmitActivity$$ViewInjector {
    /**
     * Every lookup is required, so this must run after the layout is set; a missing id makes the
     * finder fail, and the quoted description names the field.
     */
    public static void inject(ButterKnife.Finder finder, final DepositSubmitActivity target, Object source) {
        target.itemTopTv = (TextView) finder.findRequiredView(source, R.id.itemTop_tv, "field 'itemTopTv'");
        View view;
        view = finder.findRequiredView(source, R.id.itemTop_ivBack, "field 'itemTopIvBack' and method 'onViewClicked'");
        target.itemTopIvBack = (ImageView) view;
        // Both listeners call the same onViewClicked, which tells the back arrow and the pay
        // button apart by view id.
        view.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.submitEdtMoneyNum = (TextView) finder.findRequiredView(source, R.id.submit_edtMoneyNum, "field 'submitEdtMoneyNum'");
        target.submitRbAlipay = (RadioButton) finder.findRequiredView(source, R.id.submit_rbAlipay, "field 'submitRbAlipay'");
        target.submitRbWechat = (RadioButton) finder.findRequiredView(source, R.id.submit_rbWechat, "field 'submitRbWechat'");
        target.submitRg = (RadioGroup) finder.findRequiredView(source, R.id.submit_rg, "field 'submitRg'");
        target.submitTv1 = (TextView) finder.findRequiredView(source, R.id.submit_tv1, "field 'submitTv1'");
        view = finder.findRequiredView(source, R.id.submit_btnTopay, "field 'submitBtnTopay' and method 'onViewClicked'");
        target.submitBtnTopay = (Button) view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * Nulls exactly the fields inject set, so the activity stops holding its views; the listeners
     * stay on the views themselves.
     */
    public static void reset(DepositSubmitActivity target) {
        target.itemTopTv = null;
        target.itemTopIvBack = null;
        target.submitEdtMoneyNum = null;
        target.submitRbAlipay = null;
        target.submitRbWechat = null;
        target.submitRg = null;
        target.submitTv1 = null;
        target.submitBtnTopay = null;
    }
}
