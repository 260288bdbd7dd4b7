/*
 * Sets up the preference helper as the application object is created, so it is ready before any
 * activity or service of the process runs.
 */
package com.lorrera.master20;

import android.app.Application;

import com.lorrera.master20.utils.SharedPreUtil;

/**
 * Start-up that runs once per process: SharedPreUtil.getInstance() is null until init.
 */
public class App extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        SharedPreUtil.init(this);
    }
}
