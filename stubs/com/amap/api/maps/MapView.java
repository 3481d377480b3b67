// Stand-in for AMap's MapView (com.amap.api.maps.MapView): a renderer that draws the AMap state (lines, markers, location dot, info window) on a plain canvas.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polyline;

/**
 * Draws only the lines, marker dots and location dot held in AMap, using Web Mercator math on a
 * plain background. Unlike AMap's MapView it loads no tiles, draws no compass or zoom buttons
 * whatever UiSettings says, and ignores marker icons, painting each marker as a red dot.
 */
public class MapView extends FrameLayout {
    private final AMap map = new AMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private View infoWindow;
    private Marker infoWindowShown;

    public MapView(Context context) {
        super(context);
        setWillNotDraw(false);
        setBackgroundColor(0xFFEDEAE2);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        setBackgroundColor(0xFFEDEAE2);
    }

    public AMap getMap() {
        return map;
    }

    /**
     * Does nothing here, while AMap's MapView sets itself up in onCreate.
     */
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
        map.setPaused(false);
    }

    public void onPause() {
        map.setPaused(true);
    }

    public void onDestroy() {
        map.setMyLocationEnabled(false);
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        map.onLoaded();
    }

    void refresh() {
        if (map.infoWindowMarker != infoWindowShown) {
            if (infoWindow != null) {
                removeView(infoWindow);
                infoWindow = null;
            }
            infoWindowShown = map.infoWindowMarker;
            if (infoWindowShown != null && map.infoWindowAdapter != null) {
                final Marker marker = infoWindowShown;
                infoWindow = map.infoWindowAdapter.getInfoWindow(marker);
                if (infoWindow == null) {
                    infoWindow = map.infoWindowAdapter.getInfoContents(marker);
                }
                if (infoWindow != null) {
                    infoWindow.setOnClickListener(v -> {
                        if (map.onInfoWindowClickListener != null) {
                            map.onInfoWindowClickListener.onInfoWindowClick(marker);
                        }
                    });
                    // The info window sits at the top centre of the view, not above its marker as
                    // in AMap.
                    addView(infoWindow, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                            android.view.Gravity.CENTER_HORIZONTAL));
                }
            }
        }
        invalidate();
    }

    private double worldSize() {
        return 256 * Math.pow(2, map.zoom) * getResources().getDisplayMetrics().density;
    }

    private static double mercatorX(double lng) {
        return (lng + 180) / 360;
    }

    private static double mercatorY(double lat) {
        double sin = Math.sin(Math.toRadians(Math.max(-85, Math.min(85, lat))));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    PointF toScreen(LatLng p) {
        double world = worldSize();
        return new PointF(
                (float) (getWidth() / 2.0 + (mercatorX(p.longitude) - mercatorX(map.target.longitude)) * world),
                (float) (getHeight() / 2.0 + (mercatorY(p.latitude) - mercatorY(map.target.latitude)) * world));
    }

    LatLng fromScreen(float x, float y) {
        double world = worldSize();
        double mx = mercatorX(map.target.longitude) + (x - getWidth() / 2.0) / world;
        double my = mercatorY(map.target.latitude) + (y - getHeight() / 2.0) / world;
        double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * my))));
        return new LatLng(lat, mx * 360 - 180);
    }

    /** The zoom at which the bounds fill the view less the padding. */
    float zoomToFit(LatLngBounds b, int padding) {
        int w = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        int h = getHeight() > 0 ? getHeight() : w / 2;
        double dx = Math.max(1e-9, mercatorX(b.northeast.longitude) - mercatorX(b.southwest.longitude));
        double dy = Math.max(1e-9, mercatorY(b.southwest.latitude) - mercatorY(b.northeast.latitude));
        double scale = Math.min(Math.max(1, w - 2 * padding) / dx, Math.max(1, h - 2 * padding) / dy);
        double zoom = Math.log(scale / (256 * getResources().getDisplayMetrics().density)) / Math.log(2);
        return (float) Math.max(3, Math.min(20, zoom));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setStyle(Paint.Style.STROKE);
        for (Polyline line : map.polylines) {
            paint.setColor(line.getColor());
            paint.setStrokeWidth(line.getWidth());
            PointF last = null;
            for (LatLng p : line.getPoints()) {
                PointF s = toScreen(p);
                if (last != null) {
                    canvas.drawLine(last.x, last.y, s.x, s.y, paint);
                }
                last = s;
            }
        }
        paint.setStyle(Paint.Style.FILL);
        float density = getResources().getDisplayMetrics().density;
        for (Marker marker : map.markers) {
            PointF s = toScreen(marker.getPosition());
            paint.setColor(Color.RED);
            canvas.drawCircle(s.x, s.y - 8 * density, 6 * density, paint);
        }
        if (map.myLocation != null) {
            PointF s = toScreen(new LatLng(map.myLocation.getLatitude(), map.myLocation.getLongitude()));
            paint.setColor(0xFF1E88E5);
            canvas.drawCircle(s.x, s.y, 5 * density, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every touch is consumed and there is no pan or pinch zoom, unlike AMap; any lifted
        // finger, even after a drag, counts as a map click.
        if (event.getAction() == MotionEvent.ACTION_UP && map.onMapClickListener != null) {
            map.onMapClickListener.onMapClick(fromScreen(event.getX(), event.getY()));
        }
        return true;
    }
}
