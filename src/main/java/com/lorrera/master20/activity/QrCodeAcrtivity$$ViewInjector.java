/*
 * Binds QrCodeAcrtivity's title text and back button, routes the button's click to onViewClicked,
 * and nulls both fields again in reset.
 */
package com.lorrera.master20.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.administrator.ylserviceapp.R;

public class QrCodeAcrtivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final QrCodeAcrtivity target, Object source) {
    target.itemTopTv = (TextView) finder.findRequiredView(source, R.id.itemTop_tv, "field 'itemTopTv'");
    View view;
    // Throws when the layout lacks this id; the description string only labels that failure.
    view = finder.findRequiredView(source, R.id.itemTop_ivBack, "field 'itemTopIvBack' and method 'onViewClicked'");
    target.itemTopIvBack = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onViewClicked();
        }
      });
  }

  public static void reset(QrCodeAcrtivity target) {
    target.itemTopTv = null;
    target.itemTopIvBack = null;
  }
}
