/*
 * Shows the message extra passed in the starting Intent and offers one button that closes the
 * screen and ends the whole process.
 */
package com.lorrera.master20.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.example.administrator.ylserviceapp.R;

public class ShowMessageActivity extends BaseTrackActivity {

    @InjectView(R.id.activity_showmessage_message)
    TextView activityShowmessageMessage;
    @InjectView(R.id.activity_showmessage_tuichu)
    Button activityShowmessageTuichu;

    @OnClick(R.id.activity_showmessage_tuichu)
    public void onClick() {
        this.finish();
        // System.exit(0) after finish ends the whole process, not just this screen, so every other
        // open activity ends with it.
        System.exit(0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_showmessage);
        ButterKnife.inject(ShowMessageActivity.this);
        // The text comes from the message extra. If the extra is missing, getStringExtra returns
        // null and the view shows empty text.
        activityShowmessageMessage.setText(getIntent().getStringExtra("message"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the injected view references once the activity is destroyed.
        ButterKnife.reset(ShowMessageActivity.this);
    }

}
