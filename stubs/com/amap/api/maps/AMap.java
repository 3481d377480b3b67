// Stand-in for AMap's map controller (com.amap.api.maps.AMap): keeps camera, markers, lines and listeners; the location comes from Android's LocationManager.
package com.amap.api.maps;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the camera target and zoom, markers, lines, open info window and listeners that MapView
 * reads on each redraw, and every change calls MapView.refresh. Markers and lines leave the lists
 * through their Host callbacks. Unlike AMap, nothing is fetched from a map service: there are no
 * tiles, and the camera starts at a fixed point with zoom 10.
 */
public final class AMap implements Marker.Host, Polyline.Host {

    public interface OnMyLocationChangeListener {
        void onMyLocationChange(Location location);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    /** How often the location is asked for, in milliseconds. */
    private static final long INTERVAL = 2000L;

    private final MapView view;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    final List<Marker> markers = new ArrayList<>();
    final List<Polyline> polylines = new ArrayList<>();
    LatLng target = new LatLng(39.90923, 116.397428);
    float zoom = 10f;
    Marker infoWindowMarker;
    Location myLocation;
    /** A fix that came before the map was first laid out; it is shown once the map is loaded. */
    private Location pendingFix;
    private MyLocationStyle myLocationStyle = new MyLocationStyle();
    private boolean myLocationEnabled;
    private boolean listening;
    private boolean paused;
    private boolean loaded;
    InfoWindowAdapter infoWindowAdapter;
    OnInfoWindowClickListener onInfoWindowClickListener;
    OnMapClickListener onMapClickListener;
    private OnMyLocationChangeListener onMyLocationChangeListener;
    private OnMapLoadedListener onMapLoadedListener;

    private final LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            setMyLocation(location);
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

    AMap(MapView view) {
        this.view = view;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        myLocationStyle = style;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        if (enabled) {
            startLocation();
        } else {
            stopLocation();
        }
    }

    public void setOnMyLocationChangeListener(OnMyLocationChangeListener listener) {
        onMyLocationChangeListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        onMapClickListener = listener;
    }

    public void setOnMapLoadedListener(OnMapLoadedListener listener) {
        onMapLoadedListener = listener;
        if (loaded) {
            main.post(listener::onMapLoaded);
        }
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        onInfoWindowClickListener = listener;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        markers.add(marker);
        view.refresh();
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(this, options);
        polylines.add(polyline);
        view.refresh();
        return polyline;
    }

    /** Removes every marker, line and info window; the location dot stays. */
    public void clear() {
        markers.clear();
        polylines.clear();
        infoWindowMarker = null;
        view.refresh();
    }

    public void moveCamera(CameraUpdate update) {
        if (update.bounds != null) {
            LatLngBounds b = update.bounds;
            target = new LatLng((b.southwest.latitude + b.northeast.latitude) / 2,
                    (b.southwest.longitude + b.northeast.longitude) / 2);
            zoom = view.zoomToFit(b, update.padding);
        }
        if (update.target != null) {
            target = update.target;
        }
        if (update.zoom != null) {
            zoom = Math.max(3f, Math.min(20f, update.zoom));
        }
        view.refresh();
    }

    @Override
    public void remove(Marker marker) {
        markers.remove(marker);
        if (infoWindowMarker == marker) {
            infoWindowMarker = null;
        }
        view.refresh();
    }

    @Override
    public void showInfoWindow(Marker marker) {
        infoWindowMarker = marker;
        view.refresh();
    }

    @Override
    public void remove(Polyline polyline) {
        polylines.remove(polyline);
        view.refresh();
    }

    /**
     * Runs on every layout but acts only once; the loaded callback here follows the first layout
     * of the view, not the loading of map tiles as in AMap, and a fix that came early is replayed
     * then.
     */
    void onLoaded() {
        if (!loaded) {
            loaded = true;
            if (onMapLoadedListener != null) {
                main.post(() -> onMapLoadedListener.onMapLoaded());
            }
            if (pendingFix != null) {
                final Location fix = pendingFix;
                pendingFix = null;
                main.post(() -> setMyLocation(fix));
            }
        }
    }

    /** Registers with the device's location service; without the permission it tries again every interval. */
    void startLocation() {
        if (!myLocationEnabled || listening || paused) {
            return;
        }
        LocationManager manager = (LocationManager) view.getContext().getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return;
        }
        Location last = null;
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            try {
                manager.requestLocationUpdates(provider, INTERVAL, 0f, locationListener, Looper.getMainLooper());
                listening = true;
                Location known = manager.getLastKnownLocation(provider);
                if (known != null && (last == null || known.getTime() > last.getTime())) {
                    last = known;
                }
            } catch (SecurityException | IllegalArgumentException e) {
                // no permission yet, or no such provider on this device
            }
        }
        if (last != null) {
            final Location fix = last;
            main.post(() -> setMyLocation(fix));
        }
        if (!listening) {
            main.postDelayed(this::startLocation, INTERVAL);
        }
    }

    void setPaused(boolean paused) {
        this.paused = paused;
        if (paused) {
            stopLocation();
        } else {
            startLocation();
        }
    }

    void stopLocation() {
        if (!listening) {
            return;
        }
        LocationManager manager = (LocationManager) view.getContext().getSystemService(Context.LOCATION_SERVICE);
        if (manager != null) {
            manager.removeUpdates(locationListener);
        }
        listening = false;
    }

    private void setMyLocation(Location location) {
        if (!myLocationEnabled) {
            return;
        }
        if (!loaded) {
            pendingFix = location;
            return;
        }
        myLocation = location;
        // Location types 1 to 4 keep the camera on the location; 0 and 5 to 7 leave it where it is.
        int type = myLocationStyle.getMyLocationType();
        if (type >= 1 && type <= 4) {
            target = new LatLng(location.getLatitude(), location.getLongitude());
        }
        view.refresh();
        if (onMyLocationChangeListener != null) {
            onMyLocationChangeListener.onMyLocationChange(location);
        }
    }
}
