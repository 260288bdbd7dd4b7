/*
 * Splash screen that shows its layout for 800 ms, then opens LoginActivity and finishes.
 */
package com.lorrera.master20.activity;

import android.content.Intent;
import android.os.Bundle;

import com.example.administrator.ylserviceapp.R;

import java.util.Timer;
import java.util.TimerTask;

public class StartActivity extends android.support.v7.app.AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        final Timer timer = new Timer();
        // The TimerTask runs on the Timer's own thread, not the UI thread. The timer is cancelled
        // after its single run so that its thread ends.
        timer.schedule(new TimerTask() {

            private Intent intent;

            @Override
            public void run() {
                intent = new Intent(StartActivity.this, LoginActivity.class);
                startActivity(intent);
                finish();
                timer.cancel();
            }
        }, 800);
    }
}
