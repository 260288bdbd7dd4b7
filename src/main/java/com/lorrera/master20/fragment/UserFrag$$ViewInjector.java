/*
 * Binds UserFrag's views and click handling by resource id. inject stores the head picture and
 * five rows in the fragment's fields and gives each of those six views, plus the user-info row, a
 * listener that forwards the clicked view to onViewClicked, which switches on the view id. reset
 * nulls the six fields; it does not remove the listeners.
 */
package com.lorrera.master20.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.example.administrator.ylserviceapp.R;
import com.lorrera.master20.customerview.RoundImageView;

public class UserFrag$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.lorrera.master20.fragment.UserFrag target, Object source) {
    View view;
    // The head picture is cast to RoundImageView; the other stored views are RelativeLayouts.
    view = finder.findRequiredView(source, R.id.user_ivHeadPic, "field 'userIvHeadPic' and method 'onViewClicked'");
    target.userIvHeadPic = (RoundImageView)view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View v
        ) {
          // Forwards the tapped view itself, so onViewClicked can tell the sources apart by getId.
          target.onViewClicked(v);
        }
      });
    view = finder.findRequiredView(source, R.id.user_relaLayoutAlipay, "field 'userRelaLayoutAlipay' and method 'onViewClicked'");
    target.userRelaLayoutAlipay = (RelativeLayout)view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View v
        ) {
          target.onViewClicked(v);
        }
      });
    view = finder.findRequiredView(source, R.id.user_relaLayoutDeposit, "field 'userRelaLayoutDeposit' and method 'onViewClicked'");
    target.userRelaLayoutDeposit = (RelativeLayout)view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View v
        ) {
          target.onViewClicked(v);
        }
      });
    view = finder.findRequiredView(source, R.id.user_relaLayoutCash, "field 'userRelaLayoutCash' and method 'onViewClicked'");
    target.userRelaLayoutCash = (RelativeLayout)view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View v
        ) {
          target.onViewClicked(v);
        }
      });
    view = finder.findRequiredView(source, R.id.user_relaLayoutUpdata, "field 'userRelaLayoutUpdata' and method 'onViewClicked'");
    target.userRelaLayoutUpdata = (RelativeLayout)view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View v
        ) {
          target.onViewClicked(v);
        }
      });
    // The view with id userInfo_orderCenter is stored in the field userRelaLayoutOrder.
    view = finder.findRequiredView(source, R.id.userInfo_orderCenter, "field 'userRelaLayoutOrder' and method 'onViewClicked'");
    target.userRelaLayoutOrder = (RelativeLayout)view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View v
        ) {
          target.onViewClicked(v);
        }
      });
    // This row gets only a listener; no field holds it, so reset has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.userInfo_relaLayout_userInfo, "method 'onViewClicked'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View v
        ) {
          target.onViewClicked(v);
        }
      });
  }

  /**
   * Clears exactly the six fields set by inject.
   */
  public static void reset(com.lorrera.master20.fragment.UserFrag target) {
    target.userIvHeadPic = null;
    target.userRelaLayoutAlipay = null;
    target.userRelaLayoutDeposit = null;
    target.userRelaLayoutCash = null;
    target.userRelaLayoutUpdata = null;
    target.userRelaLayoutOrder = null;
  }
}
