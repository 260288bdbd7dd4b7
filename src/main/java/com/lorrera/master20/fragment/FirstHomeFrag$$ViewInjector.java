/*
 * Binds FirstHomeFrag's recycler view field to the view with the recyclerview id in a source, and
 * reset sets the field back to null when the fragment's view is torn down.
 */
package com.lorrera.master20.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.example.administrator.ylserviceapp.R;

public class FirstHomeFrag$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.lorrera.master20.fragment.FirstHomeFrag target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'mRecyclerView'");
    target.mRecyclerView = (RecyclerView) view;
  }

  public static void reset(com.lorrera.master20.fragment.FirstHomeFrag target) {
    target.mRecyclerView = null;
  }
}
