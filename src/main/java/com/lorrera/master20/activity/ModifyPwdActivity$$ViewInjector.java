/*
 * Binds ModifyPwdActivity's title text, back arrow, three password fields and confirm button to
 * their layout ids. Clicks on the back arrow and the confirm button both go to the activity's
 * onViewClicked, which tells them apart by view id. Because every lookup is required, inject must
 * run after the layout is set. reset drops the six references again.
 */
package com.lorrera.master20.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.administrator.ylserviceapp.R;

public class ModifyPwdActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final ModifyPwdActivity target, Object source) {
        View view;
        // findRequiredView throws when the id is absent from source, and the quoted text names the
        // field in that error.
        view = finder.findRequiredView(source, R.id.itemTop_tv, "field 'itemTopTv'");
        target.itemTopTv = (TextView) view;
        view = finder.findRequiredView(source, R.id.itemTop_ivBack, "field 'itemTopIvBack' and method 'onViewClicked'");
        target.itemTopIvBack = (ImageView) view;
        // The listener captures the final target, so each click calls onViewClicked on the
        // activity that was injected.
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(android.view.View p0) {
                        target.onViewClicked(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.modifyPwd_edtOldPwd, "field 'modifyPwdEdtOldPwd'");
        target.modifyPwdEdtOldPwd = (EditText) view;
        view = finder.findRequiredView(source, R.id.modifyPwd_edtPwd1, "field 'modifyPwdEdtPwd1'");
        target.modifyPwdEdtPwd1 = (EditText) view;
        view = finder.findRequiredView(source, R.id.modifyPwd_edtPwd2, "field 'modifyPwdEdtPwd2'");
        target.modifyPwdEdtPwd2 = (EditText) view;
        view = finder.findRequiredView(source, R.id.modifyPwd_tvSure, "field 'modifyPwdTvSure' and method 'onViewClicked'");
        target.modifyPwdTvSure = (TextView) view;
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(android.view.View p0) {
                        target.onViewClicked(p0);
                    }
                });
    }

    /**
     * Clears only the fields; the listeners set in inject stay attached to the views.
     */
    public static void reset(ModifyPwdActivity target) {
        target.itemTopTv = null;
        target.itemTopIvBack = null;
        target.modifyPwdEdtOldPwd = null;
        target.modifyPwdEdtPwd1 = null;
        target.modifyPwdEdtPwd2 = null;
        target.modifyPwdTvSure = null;
    }
}
