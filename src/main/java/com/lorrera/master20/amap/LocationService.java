/*
 * Finds the device's position and broadcasts it with a resolved address. Whether started or bound,
 * it first takes the newest last-known fix across enabled providers, and only when there is none
 * does it request one fresh update per provider, the first answer cancelling the rest. Every
 * result goes through sendLocation, which reverse-geocodes the coordinates and broadcasts them
 * with the address parts, using "" for parts not found.
 */
package com.lorrera.master20.amap;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import com.lorrera.master20.ILocationService;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * 描述：后台定位服务。用系统的LocationManager取位置，Geocoder取省市区，
 * 以广播"location_in_background"发给HomeActivity
 */
public class LocationService extends Service {

    /**
     * Set on each startLocation call and null until then, which onDestroy checks.
     */
    private LocationManager locationManager;

    /**
     * Returned from onBind; its startLocation runs the same lookup as onStartCommand.
     */
    private ILocationService.LocationServiceStub binder = new ILocationService.LocationServiceStub() {
        @Override
        public void startLocation() {
            LocationService.this.startLocation();
        }
    };

    private LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            // Removes the listener from every provider it was registered with, so the first
            // provider to answer wins and later answers are not delivered.
            locationManager.removeUpdates(this);
            sendLocation(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        startLocation();
        // START_NOT_STICKY: if the process is killed, the system does not restart the service to
        // repeat the lookup.
        return START_NOT_STICKY;
    }

    /**
     * 先取各个可用定位源中最新的已知位置，没有就请求一次定位
     */
    private void startLocation() {
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        try {
            // true limits the list to enabled providers; an empty list means no broadcast and no
            // request.
            List<String> providers = locationManager.getProviders(true);
            Location location = null;
            for (String provider : providers) {
                Location last = locationManager.getLastKnownLocation(provider);
                // Keeps the fix with the largest time; for example, a fix at time 2000 beats one
                // at 1000, whatever its accuracy.
                if (last != null && (location == null || last.getTime() > location.getTime())) {
                    location = last;
                }
            }
            if (location != null) {
                sendLocation(location);
            } else {
                for (String provider : providers) {
                    // All requests share one listener and report on the main looper; the listener
                    // removes itself after the first fix.
                    locationManager.requestSingleUpdate(provider, locationListener, Looper.getMainLooper());
                }
            }
        } catch (SecurityException e) {
            // Without location permission the lookup ends here and nothing is broadcast.
            Log.e("gps", "没有定位权限" + e);
        }
    }

    private void sendLocation(Location location) {
        Intent intent = new Intent("location_in_background");
        intent.putExtra("result", "success");
        intent.putExtra("lng", location.getLongitude());
        intent.putExtra("lat", location.getLatitude());
        String city = "";
        String area = "";
        String pro = "";
        String address = "";
        try {
            // Blocking call on the calling thread, which for the listener is the main looper; it
            // asks for at most one address.
            List<Address> list = new Geocoder(this, Locale.CHINA).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            // A null or empty list, or an IOException, leaves all four address parts as "" while
            // the coordinates still go out.
            if (list != null && list.size() > 0) {
                Address a = list.get(0);
                city = textOf(a.getLocality());
                area = textOf(a.getSubLocality());
                pro = textOf(a.getAdminArea());
                address = textOf(a.getAddressLine(0));
            }
        } catch (IOException e) {
            Log.e("gps", "地址解析失败" + e);
        }
        intent.putExtra("city", city);
        intent.putExtra("area", area);
        // The key is "Pro" with a capital P, unlike the others; receivers must use it exactly as
        // written.
        intent.putExtra("Pro", pro);
        intent.putExtra("address", address);
        sendBroadcast(intent);
    }

    /**
     * Maps null getters to "" so every address extra a receiver reads is a non-null string.
     */
    private static String textOf(String s) {
        return s == null ? "" : s;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Covers a service destroyed before startLocation ever ran.
        if (locationManager != null) {
            locationManager.removeUpdates(locationListener);
        }
    }
}
