// Stand-in for AMap navi's AMapNavi (com.amap.api.navi.AMapNavi): a device-side engine that plans a straight route between two points and follows Android's location during navigation.
package com.amap.api.navi;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.NaviLatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * Plans a two-point straight route, with its length from Location.distanceBetween and its time
 * from a fixed speed, where AMap's engine plans along roads. During navigation by device location
 * it passes each Android fix to the listeners and views until the end is reached.
 */
public class AMapNavi {
    static final int ROUTE_ID = 12;
    /** The engine's code for "no route between these points". */
    static final int ERROR_NO_ROUTE = 3;
    /** Metres per second walking, riding and driving in town. */
    static final float WALK_SPEED = 1.2f, RIDE_SPEED = 4f, DRIVE_SPEED = 8.3f;
    /** Closer than this to the end counts as arrived, in metres. */
    private static final float ARRIVE_DISTANCE = 30f;

    private static AMapNavi instance;

    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<AMapNaviListener> listeners = new ArrayList<>();
    final List<AMapNaviView> views = new ArrayList<>();
    private AMapNaviPath naviPath;
    private boolean navigating;
    private int emulatorSpeed = 60;
    private boolean innerVoice;

    private final LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            onDeviceLocation(location);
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

    private AMapNavi(Context context) {
        this.context = context.getApplicationContext();
    }

    /** One engine per application. */
    public static synchronized AMapNavi getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new AMapNavi(context);
        }
        return instance;
    }

    static float speedOf(AmapNaviType type) {
        return type == AmapNaviType.WALK ? WALK_SPEED : type == AmapNaviType.RIDE ? RIDE_SPEED : DRIVE_SPEED;
    }

    /**
     * Kept but never read; no guidance is spoken here, unlike AMap with its inner voice.
     */
    public void setUseInnerVoice(boolean useInnerVoice) {
        innerVoice = useInnerVoice;
    }

    public void setEmulatorNaviSpeed(int speed) {
        emulatorSpeed = speed;
    }

    public void addAMapNaviListener(AMapNaviListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeAMapNaviListener(AMapNaviListener listener) {
        listeners.remove(listener);
    }

    boolean isListening(AMapNaviListener listener) {
        return listeners.contains(listener);
    }

    public AMapNaviPath getNaviPath() {
        return naviPath;
    }

    public boolean calculateWalkRoute(NaviLatLng from, NaviLatLng to) {
        return calculate(from, to, WALK_SPEED);
    }

    public boolean calculateRideRoute(NaviLatLng from, NaviLatLng to) {
        return calculate(from, to, RIDE_SPEED);
    }

    /** Plans the straight way from one point to the other and reports it to the listeners. */
    boolean calculate(NaviLatLng from, NaviLatLng to, float speed) {
        if (from == null || to == null) {
            return false;
        }
        float[] metres = new float[1];
        Location.distanceBetween(from.getLatitude(), from.getLongitude(), to.getLatitude(), to.getLongitude(), metres);
        List<NaviLatLng> coords = new ArrayList<>();
        coords.add(from);
        coords.add(to);
        naviPath = new AMapNaviPath(coords, Math.round(metres[0]), Math.round(metres[0] / speed));
        main.post(() -> {
            for (AMapNaviListener l : new ArrayList<>(listeners)) {
                l.onCalculateRouteSuccess(new int[]{ROUTE_ID});
                l.onCalculateRouteSuccess(new AMapCalcRouteResult(0, new int[]{ROUTE_ID}));
            }
        });
        return true;
    }

    /** Type 1 follows the device's location, 2 is the emulator. */
    public boolean startNavi(final int type) {
        if (naviPath == null) {
            return false;
        }
        navigating = true;
        for (AMapNaviView view : views) {
            view.show(naviPath);
        }
        // Type 2 only sets the state and sends onStartNavi: no simulated positions ever arrive and
        // the emulator speed is never read, whereas AMap's emulator moves along the route.
        if (type == 1) {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                try {
                    manager.requestLocationUpdates(provider, 1000L, 0f, locationListener, Looper.getMainLooper());
                } catch (SecurityException | IllegalArgumentException e) {
                    // no permission, or no such provider on this device
                }
            }
        }
        main.post(() -> {
            for (AMapNaviListener l : new ArrayList<>(listeners)) {
                l.onStartNavi(type);
            }
        });
        return true;
    }

    public void stopNavi() {
        if (!navigating) {
            return;
        }
        navigating = false;
        ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).removeUpdates(locationListener);
    }

    public void destroy() {
        stopNavi();
        listeners.clear();
        naviPath = null;
    }

    private void onDeviceLocation(Location location) {
        if (!navigating) {
            return;
        }
        AMapNaviLocation here = new AMapNaviLocation(
                new NaviLatLng(location.getLatitude(), location.getLongitude()), location.getSpeed());
        NaviLatLng end = naviPath.getEndPoint();
        float[] metres = new float[1];
        Location.distanceBetween(location.getLatitude(), location.getLongitude(), end.getLatitude(), end.getLongitude(), metres);
        for (AMapNaviView view : views) {
            view.showRemaining(Math.round(metres[0]));
        }
        for (AMapNaviListener l : new ArrayList<>(listeners)) {
            l.onLocationChange(here);
        }
        if (metres[0] < ARRIVE_DISTANCE) {
            stopNavi();
            for (AMapNaviListener l : new ArrayList<>(listeners)) {
                l.onArriveDestination();
            }
        }
    }
}
