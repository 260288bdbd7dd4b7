/*
 * Forwards every pause and resume to MobclickAgent right after the framework's own lifecycle step,
 * so subclasses get this reporting just by extending it.
 */
package com.lorrera.master20.activity;

import android.support.v4.app.FragmentActivity;

// Reports pause and resume of the activity to the analytics library.
public class BaseTrackActivity extends FragmentActivity {
    @Override
    protected void onPause() {
        super.onPause();
        com.umeng.analytics.MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        com.umeng.analytics.MobclickAgent.onResume(this);
    }
}
