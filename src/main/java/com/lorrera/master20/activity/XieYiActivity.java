/*
 * Shows a web page in a WebView with JavaScript on, titled by the "data" string extra of the
 * starting intent. The back image is bound by the generated injector through @OnClick and closes
 * the screen.
 */
package com.lorrera.master20.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.example.administrator.ylserviceapp.R;

public class XieYiActivity extends BaseTrackActivity {


    @InjectView(R.id.itemTop_tv)
    TextView itemTopTv;
    @InjectView(R.id.itemTop_ivBack)
    ImageView itemTopIvBack;
    @InjectView(R.id.xieyiweb)
    WebView xieyiweb;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xie_yi);
        ButterKnife.inject(this);
        // With no "data" extra, getStringExtra returns null and the title shows as empty.
        itemTopTv.setText(getIntent().getStringExtra("data"));
        xieyiweb.getSettings().setJavaScriptEnabled(true);
        xieyiweb.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Each followed link is loaded again into this same WebView instead of being
                // handed to another app.
                view.loadUrl(url);
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
        xieyiweb.loadUrl("http://www.service.example/app/web/shifu/xieyi");
    }


    @OnClick(R.id.itemTop_ivBack)
    public void onViewClicked() {
        finish();
    }
}
