/*
 * Binds AboutFrag's video player and web view fields to the views found by id in a source, casting
 * each to its field type, and reset clears both fields again.
 */
package com.lorrera.master20.fragment;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.example.administrator.ylserviceapp.R;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

public class AboutFrag$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.lorrera.master20.fragment.AboutFrag target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.videoplayer, "field 'videoplayer'");
    target.videoplayer = (JCVideoPlayerStandard) view;
    view = finder.findRequiredView(source, R.id.webview, "field 'webview'");
    target.webview = (WebView) view;
  }

  /**
   * Nulling both fields is what lets AboutFrag's pending network callback see that the view has
   * been destroyed.
   */
  public static void reset(com.lorrera.master20.fragment.AboutFrag target) {
    target.videoplayer = null;
    target.webview = null;
  }
}
