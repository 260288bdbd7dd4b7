/*
 * Shows the activity_qr_code layout under a fixed title and closes on the back button; nothing is
 * loaded, sent or returned.
 */
package com.lorrera.master20.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.example.administrator.ylserviceapp.R;

/**
 * 描述：下载服务端APP的二维码
 */
public class QrCodeAcrtivity extends BaseTrackActivity {

    @InjectView(R.id.itemTop_tv)
    TextView itemTopTv;
    @InjectView(R.id.itemTop_ivBack)
    ImageView itemTopIvBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qr_code);
        // Must follow setContentView, since injection looks the views up in the layout that call
        // inflated.
        ButterKnife.inject(this);
        itemTopTv.setText("下载服务端APP");
    }

    @OnClick(R.id.itemTop_ivBack)
    public void onViewClicked() {
        finish();
    }
}
