/*
 * Binds the skill screen's views into MySkillActivity by resource id: the title, the back button,
 * four category name labels paired with four grid views, the confirm text and the certificate
 * image. The back button, confirm text and certificate image each get a listener that passes the
 * clicked view to the single onViewClicked(View), which tells them apart by id. findRequiredView
 * fails with the given field description when an id is missing from the source, and reset nulls
 * every field that inject set.
 */
package com.lorrera.master20.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.administrator.ylserviceapp.R;
import com.lorrera.master20.customerview.MyGridView;

public class MySkillActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.lorrera.master20.activity.MySkillActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.itemTop_tv, "field 'itemTopTv'");
    target.itemTopTv = (TextView) view;
    // The same handler is wired three times; the clicked view argument is what lets it branch.
    view = finder.findRequiredView(source, R.id.itemTop_ivBack, "field 'itemTopIvBack' and method 'onViewClicked'");
    target.itemTopIvBack = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View clicked
        ) {
          target.onViewClicked(clicked);
        }
      });
    // The jcIName ids feed the tv_big_category_name fields, with 1 through 4 matching
    // serviceDetail_gv 1 through 4 in order.
    view = finder.findRequiredView(source, R.id.jcIName1, "field 'tv_big_category_name_1'");
    target.tv_big_category_name_1 = (TextView) view;
    view = finder.findRequiredView(source, R.id.serviceDetail_gv1, "field 'serviceDetailGv1'");
    target.serviceDetailGv1 = (MyGridView) view;
    view = finder.findRequiredView(source, R.id.jcIName2, "field 'tv_big_category_name_2'");
    target.tv_big_category_name_2 = (TextView) view;
    view = finder.findRequiredView(source, R.id.serviceDetail_gv2, "field 'serviceDetailGv2'");
    target.serviceDetailGv2 = (MyGridView) view;
    view = finder.findRequiredView(source, R.id.jcIName3, "field 'tv_big_category_name_3'");
    target.tv_big_category_name_3 = (TextView) view;
    view = finder.findRequiredView(source, R.id.serviceDetail_gv3, "field 'serviceDetailGv3'");
    target.serviceDetailGv3 = (MyGridView) view;
    view = finder.findRequiredView(source, R.id.jcIName4, "field 'tv_big_category_name_4'");
    target.tv_big_category_name_4 = (TextView) view;
    view = finder.findRequiredView(source, R.id.serviceDetail_gv4, "field 'serviceDetailGv4'");
    target.serviceDetailGv4 = (MyGridView) view;
    view = finder.findRequiredView(source, R.id.tvSureSkill, "field 'tvSureSkill' and method 'onViewClicked'");
    target.tvSureSkill = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View clicked
        ) {
          target.onViewClicked(clicked);
        }
      });
    // The certificate image is both stored and clickable; its click opens the photo picker through
    // onViewClicked.
    view = finder.findRequiredView(source, R.id.regist_ivCertify, "field 'registIvCertify' and method 'onViewClicked'");
    target.registIvCertify = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View clicked
        ) {
          target.onViewClicked(clicked);
        }
      });
  }

  /**
   * Mirrors inject field for field; it touches no listeners, which stay attached to the views
   * themselves.
   */
  public static void reset(com.lorrera.master20.activity.MySkillActivity target) {
    target.itemTopTv = null;
    target.itemTopIvBack = null;
    target.tv_big_category_name_1 = null;
    target.serviceDetailGv1 = null;
    target.tv_big_category_name_2 = null;
    target.serviceDetailGv2 = null;
    target.tv_big_category_name_3 = null;
    target.serviceDetailGv3 = null;
    target.tv_big_category_name_4 = null;
    target.serviceDetailGv4 = null;
    target.tvSureSkill = null;
    target.registIvCertify = null;
  }
}
