/*
 * Lazily created single instance that binds LocationService and, once the binding is up, asks it
 * through the binder interface to take one location reading.
 */
package com.lorrera.master20.amap;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.lorrera.master20.ILocationService;

/**
 * 描述：绑定LocationService，通过ILocationService开始定位
 */
public class LocationHelper {

    /**
     * Set by getInstance on first use; no constructor is declared, so new LocationHelper()
     * elsewhere would also compile.
     */
    private static LocationHelper instance;

    public static LocationHelper getInstance() {
        if (instance == null) {
            instance = new LocationHelper();
        }
        return instance;
    }

    public void start(Context context) {
        // Each call binds with a new connection object that is not stored; BIND_AUTO_CREATE
        // creates the service if it is not running.
        context.bindService(new Intent(context, LocationService.class), new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                try {
                    // Runs once the bind completes; asInterface turns the raw binder from onBind
                    // into the interface whose startLocation starts the lookup.
                    ILocationService.LocationServiceStub.asInterface(service).startLocation();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        }, Context.BIND_AUTO_CREATE);
    }
}
