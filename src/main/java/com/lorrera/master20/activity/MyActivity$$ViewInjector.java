/*
 * Binds sixteen views of MyActivity's profile layout to its fields and attaches a click listener
 * to ten of them, each forwarding to MyActivity.onViewClicked, which picks the action by view id.
 * The ten clickable ids are the same ones listed in that method's @OnClick annotation, so a new
 * case there needs a matching listener here. The name, income, credit-score and order-count texts,
 * plus two layouts, are bound without listeners. reset clears all sixteen references.
 */
package com.lorrera.master20.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.administrator.ylserviceapp.R;

public class MyActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final MyActivity target, Object source) {
        View view;
        // Each required lookup throws if the id is missing and uses the quoted description in the
        // message, so a layout lacking any of these ids fails at inject time rather than later.
        view = finder.findRequiredView(source, R.id.mine_ivHeadPic, "field 'mineIvHeadPic' and method 'onViewClicked'");
        target.mineIvHeadPic = (ImageView) view;
        // Every listener here is a separate anonymous instance, but all capture the same final
        // target and call its single onViewClicked.
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(android.view.View p0) {
                        target.onViewClicked(p0);
                    }
                });
        // The user-name text gets no listener; MyActivity fills it from StaticBean.jprovider.
        view = finder.findRequiredView(source, R.id.mine_userName, "field 'mineUserName'");
        target.mineUserName = (TextView) view;
        // Clicking the order-center text opens the order list under orderRequestCode.
        view = finder.findRequiredView(source, R.id.mine_orderCenter, "field 'mineOrderCenter' and method 'onViewClicked'");
        target.mineOrderCenter = (TextView) view;
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(android.view.View p0) {
                        target.onViewClicked(p0);
                    }
                });
        // Income text, filled by showUserInfo; it has no listener.
        view = finder.findRequiredView(source, R.id.mine_myMoney, "field 'mineMyMoney'");
        target.mineMyMoney = (TextView) view;
        // Clicking the deposit row triggers a fresh profile request before a deposit screen is
        // chosen.
        view = finder.findRequiredView(source, R.id.user_relaLayoutDeposit, "field 'userRelaLayoutDeposit' and method 'onViewClicked'");
        target.userRelaLayoutDeposit = (RelativeLayout) view;
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(android.view.View p0) {
                        target.onViewClicked(p0);
                    }
                });
        // Clicking the cash row also uses orderRequestCode, so returning with RESULT_OK reloads
        // the profile.
        view = finder.findRequiredView(source, R.id.user_relaLayoutCash, "field 'userRelaLayoutCash' and method 'onViewClicked'");
        target.userRelaLayoutCash = (RelativeLayout) view;
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(android.view.View p0) {
                        target.onViewClicked(p0);
                    }
                });
        // Clicking the service-center row opens the customer center.
        view = finder.findRequiredView(source, R.id.user_relaLayoutServiceCenter, "field 'userRelaLayoutServiceCenter' and method 'onViewClicked'");
        target.userRelaLayoutServiceCenter = (RelativeLayout) view;
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(android.view.View p0) {
                        target.onViewClicked(p0);
                    }
                });
        // Clicking this row opens QrCodeAcrtivity.
        view = finder.findRequiredView(source, R.id.user_relaLayoutAppNum, "field 'userRelaLayoutAppNum' and method 'onViewClicked'");
        target.userRelaLayoutAppNum = (RelativeLayout) view;
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(android.view.View p0) {
                        target.onViewClicked(p0);
                    }
                });
        // Clicking the settings row opens SettingActivity.
        view = finder.findRequiredView(source, R.id.user_relaLayoutSet, "field 'userRelaLayoutSet' and method 'onViewClicked'");
        target.userRelaLayoutSet = (RelativeLayout) view;
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(android.view.View p0) {
                        target.onViewClicked(p0);
                    }
                });
        // Clicking the back text finishes MyActivity.
        view = finder.findRequiredView(source, R.id.my_tvBack, "field 'myTvBack' and method 'onViewClicked'");
        target.myTvBack = (TextView) view;
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(android.view.View p0) {
                        target.onViewClicked(p0);
                    }
                });
        // The balance text is both filled by showUserInfo and clickable, opening MyMoneyActivity.
        view = finder.findRequiredView(source, R.id.user_tvMoney, "field 'userTvMoney' and method 'onViewClicked'");
        target.userTvMoney = (TextView) view;
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(android.view.View p0) {
                        target.onViewClicked(p0);
                    }
                });
        // Credit-score text, filled by showUserInfo; it has no listener.
        view = finder.findRequiredView(source, R.id.user_tvMark, "field 'userTvMark'");
        target.userTvMark = (TextView) view;
        // Order-count text, filled from StaticBean.count.
        view = finder.findRequiredView(source, R.id.mine_orderNum, "field 'mineOrderNum'");
        target.mineOrderNum = (TextView) view;
        // This layout and the next are bound but get no listener, and their ids are absent from
        // MyActivity's @OnClick list.
        view = finder.findRequiredView(source, R.id.userInfo_orderCenter, "field 'userInfoOrderCenter'");
        target.userInfoOrderCenter = (RelativeLayout) view;
        view = finder.findRequiredView(source, R.id.user_relaLayoutUpdata, "field 'userRelaLayoutUpdata'");
        target.userRelaLayoutUpdata = (RelativeLayout) view;
        // The add-Alipay row is the tenth and last clickable view.
        view = finder.findRequiredView(source, R.id.user_relaLayoutAddAlipay, "field 'userRelaLayoutAddAlipay' and method 'onViewClicked'");
        target.userRelaLayoutAddAlipay = (RelativeLayout) view;
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(android.view.View p0) {
                        target.onViewClicked(p0);
                    }
                });
    }

    /**
     * Nulls all sixteen fields; the listeners stay attached to the views themselves.
     */
    public static void reset(MyActivity target) {
        target.mineIvHeadPic = null;
        target.mineUserName = null;
        target.mineOrderCenter = null;
        target.mineMyMoney = null;
        target.userRelaLayoutDeposit = null;
        target.userRelaLayoutCash = null;
        target.userRelaLayoutServiceCenter = null;
        target.userRelaLayoutAppNum = null;
        target.userRelaLayoutSet = null;
        target.myTvBack = null;
        target.userTvMoney = null;
        target.userTvMark = null;
        target.mineOrderNum = null;
        target.userInfoOrderCenter = null;
        target.userRelaLayoutUpdata = null;
        target.userRelaLayoutAddAlipay = null;
    }
}
