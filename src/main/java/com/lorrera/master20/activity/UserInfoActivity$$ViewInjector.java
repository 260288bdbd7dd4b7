/*
 * Binds the profile screen's views to the fields of UserInfoActivity and clears them again. inject
 * looks up each view by resource ID in source through the ButterKnife Finder and casts it to the
 * field's type. reset sets every field back to null. inject must run before the activity touches
 * any of these views, which UserInfoActivity ensures by calling ButterKnife.inject(this) in
 * onCreate.
 */
package com.lorrera.master20.activity;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.administrator.ylserviceapp.R;

public class UserInfoActivity$$ViewInjector {
  /**
   * findRequiredView fails when an ID is missing from source and puts the quoted field name in its
   * message. No click listeners are attached here, because UserInfoActivity sets its own in
   * initView.
   */
  public static void inject(ButterKnife.Finder finder, final UserInfoActivity target, Object source) {
    target.itemTopTv = (TextView) finder.findRequiredView(source, R.id.itemTop_tv, "field 'itemTopTv'");
    target.itemTopIvBack = (ImageView) finder.findRequiredView(source, R.id.itemTop_ivBack, "field 'itemTopIvBack'");
    target.myPortrait = (LinearLayout) finder.findRequiredView(source, R.id.personal_details_head_portrait, "field 'myPortrait'");
    target.headPortrait = (ImageView) finder.findRequiredView(source, R.id.ShowCircleImg, "field 'headPortrait'");
    target.myNickName = (LinearLayout) finder.findRequiredView(source, R.id.personal_details_nickname, "field 'myNickName'");
    target.nickNameEdit = (EditText) finder.findRequiredView(source, R.id.status_nickname, "field 'nickNameEdit'");
    target.nameLly = (LinearLayout) finder.findRequiredView(source, R.id.personal_details_name, "field 'nameLly'");
    target.nameEdit = (EditText) finder.findRequiredView(source, R.id.status_name, "field 'nameEdit'");
    target.peopleIdLly = (LinearLayout) finder.findRequiredView(source, R.id.personal_details_id_number, "field 'peopleIdLly'");
    target.idTv = (EditText) finder.findRequiredView(source, R.id.status_id_number, "field 'idTv'");
    target.homeAddressLly = (LinearLayout) finder.findRequiredView(source, R.id.personal_details_home_address, "field 'homeAddressLly'");
    target.addressTv = (TextView) finder.findRequiredView(source, R.id.status_home_address, "field 'addressTv'");
    target.manRB = (RadioButton) finder.findRequiredView(source, R.id.rb_1, "field 'manRB'");
    target.womanRB = (RadioButton) finder.findRequiredView(source, R.id.rb_2, "field 'womanRB'");
    // upview is stored as a plain View, so this lookup needs no cast.
    target.upview = finder.findRequiredView(source, R.id.upview, "field 'upview'");
    target.submitBtn = (Button) finder.findRequiredView(source, R.id.btn_submit, "field 'submitBtn'");
    target.personalDetailsHomeSkill = (LinearLayout) finder.findRequiredView(source, R.id.personal_details_home_skill, "field 'personalDetailsHomeSkill'");
  }

  /**
   * After this runs, every bound field is null, so the activity must not use its views again until
   * inject runs once more.
   */
  public static void reset(UserInfoActivity target) {
    target.itemTopTv = null;
    target.itemTopIvBack = null;
    target.myPortrait = null;
    target.headPortrait = null;
    target.myNickName = null;
    target.nickNameEdit = null;
    target.nameLly = null;
    target.nameEdit = null;
    target.peopleIdLly = null;
    target.idTv = null;
    target.homeAddressLly = null;
    target.addressTv = null;
    target.manRB = null;
    target.womanRB = null;
    target.upview = null;
    target.submitBtn = null;
    target.personalDetailsHomeSkill = null;
  }
}
