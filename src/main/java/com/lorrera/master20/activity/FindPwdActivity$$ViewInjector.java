/*
 * Binds the password-reset screen's views into a FindPwdActivity's fields and wires its clicks.
 * inject finds each view by id in the source and casts it to the field's type. The back arrow, the
 * get-code text and the finish button get listeners that forward to onViewClicked, which tells
 * them apart by id. reset clears the same eight fields.
 */
package com.lorrera.master20.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.administrator.ylserviceapp.R;

public class FindPwdActivity$$ViewInjector {
    /**
     * Every lookup is required, so this must run after the layout is set; a missing id fails, with
     * the quoted description naming the field.
     */
    public static void inject(ButterKnife.Finder finder, final FindPwdActivity target, Object source) {
        target.itemTopTv = (TextView) finder.findRequiredView(source, R.id.itemTop_tv, "field 'itemTopTv'");
        View view;
        view = finder.findRequiredView(source, R.id.itemTop_ivBack, "field 'itemTopIvBack' and method 'onViewClicked'");
        target.itemTopIvBack = (ImageView) view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.findPwdEdtPhoneNum = (EditText) finder.findRequiredView(source, R.id.findPwd_edtPhoneNum, "field 'findPwdEdtPhoneNum'");
        target.findPwdEdtSmsCode = (EditText) finder.findRequiredView(source, R.id.findPwd_edtSmsCode, "field 'findPwdEdtSmsCode'");
        // The get-code text is both a field and a click target: the activity relabels it and turns
        // its clickability on and off during the SMS countdown.
        view = finder.findRequiredView(source, R.id.findPwd_tvGetCode, "field 'findPwdTvGetCode' and method 'onViewClicked'");
        target.findPwdTvGetCode = (TextView) view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.findPwdPwd1 = (EditText) finder.findRequiredView(source, R.id.findPwd_pwd1, "field 'findPwdPwd1'");
        target.findPwdPwd2 = (EditText) finder.findRequiredView(source, R.id.findPwd_pwd2, "field 'findPwdPwd2'");
        view = finder.findRequiredView(source, R.id.findPwd_btnFinish, "field 'findPwdBtnFinish' and method 'onViewClicked'");
        target.findPwdBtnFinish = (Button) view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * Nulls only the fields; the listeners set by inject stay on the views.
     */
    public static void reset(FindPwdActivity target) {
        target.itemTopTv = null;
        target.itemTopIvBack = null;
        target.findPwdEdtPhoneNum = null;
        target.findPwdEdtSmsCode = null;
        target.findPwdTvGetCode = null;
        target.findPwdPwd1 = null;
        target.findPwdPwd2 = null;
        target.findPwdBtnFinish = null;
    }
}
