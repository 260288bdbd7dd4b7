/*
 * Shows a customer-center screen whose title is set in code. onCreate sets the layout, lets
 * ButterKnife fill the annotated fields and then sets the title. Clicks on four views reach
 * onViewClicked, which has a case only for the back arrow, and that case closes the screen.
 */
package com.lorrera.master20.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.example.administrator.ylserviceapp.R;

public class CustomerCenterActivity extends BaseTrackActivity {

    @InjectView(R.id.itemTop_tv)
    TextView itemTopTv;
    @InjectView(R.id.itemTop_ivBack)
    ImageView itemTopIvBack;
    @InjectView(R.id.customCenter_telphoe)
    RelativeLayout customCenterTelphoe;
    @InjectView(R.id.customCenter_QQ)
    RelativeLayout customCenterQQ;
    @InjectView(R.id.customCenter_Mail)
    RelativeLayout customCenterMail;

    private void initTitle() {
        itemTopTv.setText("客服中心");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_ceter);
        // Must come after setContentView, because injection finds the views in the layout that is
        // now set.
        ButterKnife.inject(this);
        // Runs after injection because initTitle dereferences itemTopTv, which is null until
        // inject fills it.
        initTitle();
    }

    @OnClick({R.id.itemTop_ivBack, R.id.customCenter_telphoe, R.id.customCenter_QQ, R.id.customCenter_Mail})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.itemTop_ivBack:
                finish();
                break;
        }
    }
}
