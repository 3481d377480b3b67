/*
 * Turns device location fixes into handler messages. start subscribes this listener to every
 * enabled provider, and each fix is reverse-geocoded on its own thread. The result is sent through
 * the handler, so its receiver sees it on the handler's thread. Updates keep coming until stop or
 * release removes the listener. release also drops the manager, so stop does nothing until start
 * runs again. distance works without a started client.
 */
package sdk.platform.core.util;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.norlario.android.utilslibrary.AppContextHolder;

import java.util.List;

/**
 * Asks the device for its position and posts it to the handler as message 456 with latitude,
 * longitude, addrStr, city and district; message 123 when it can't locate.
 */
public class LocationClient implements LocationListener {
    private final Handler handler;
    private LocationManager manager;

    public LocationClient(Handler handler) {
        this.handler = handler;
    }

    public void start() {
        manager = (LocationManager) AppContextHolder.getAppContext().getSystemService(Context.LOCATION_SERVICE);
        try {
            List<String> providers = manager.getProviders(true);
            if (providers.isEmpty()) {
                handler.sendEmptyMessage(123);
            }
            for (String provider : providers) {
                // Zero minimum time and distance ask for every fix. Callbacks run on the main
                // looper, so onLocationChanged itself runs on the main thread.
                manager.requestLocationUpdates(provider, 0, 0, this, Looper.getMainLooper());
            }
        } catch (SecurityException e) {
            handler.sendEmptyMessage(123);
        }
    }

    public void stop() {
        if (manager != null) {
            manager.removeUpdates(this);
        }
    }

    public void release() {
        stop();
        manager = null;
    }

    /** Distance in km between two points. */
    public double distance(double lat1, double lon1, double lat2, double lon2) {
        float[] result = new float[1];
        Location.distanceBetween(lat1, lon1, lat2, lon2, result);
        // distanceBetween gives metres; for example, 1500 m becomes 1.5 km.
        return result[0] / 1000d;
    }

    @Override
    public void onLocationChanged(Location location) {
        // the address lookup can take long on the network, so it runs off the main thread
        new Thread(() -> {
            Bundle b = new Bundle();
            b.putDouble("latitude", location.getLatitude());
            b.putDouble("longitude", location.getLongitude());
            try {
                List<Address> list = new Geocoder(AppContextHolder.getAppContext())
                        .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                if (list != null && !list.isEmpty()) {
                    Address a = list.get(0);
                    b.putString("addrStr", a.getAddressLine(0));
                    b.putString("city", a.getLocality());
                    b.putString("district", a.getSubLocality());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // When the lookup throws or finds nothing, the message still goes out with only
            // latitude and longitude.
            Message msg = handler.obtainMessage(456);
            msg.setData(b);
            handler.sendMessage(msg);
        }).start();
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
}
