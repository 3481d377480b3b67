// Stand-in for AMap's route search (com.amap.api.services.route.RouteSearch): finds bus routes on the lines of the stand-in's own data file.
package com.amap.api.services.route;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.ServiceData;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RouteSearch {
    static final int CODE_SUCCESS = 1000;
    static final int CODE_BAD_ANSWER = 1903;
    /** The farthest walk to or from a stop, in metres. */
    static final float MAX_WALK = 2000f;
    /** Metres per second walking and riding a bus. */
    static final float WALK_SPEED = 1.2f, BUS_SPEED = 5.5f;
    /** The most routes one search gives. */
    static final int MAX_PATHS = 5;

    public interface OnRouteSearchListener {
        void onBusRouteSearched(BusRouteResult result, int errorCode);

        void onDriveRouteSearched(DriveRouteResult result, int errorCode);

        void onWalkRouteSearched(WalkRouteResult result, int errorCode);

        void onRideRouteSearched(RideRouteResult result, int errorCode);
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private OnRouteSearchListener listener;

    public RouteSearch(Context context) {
    }

    public void setRouteSearchListener(OnRouteSearchListener listener) {
        this.listener = listener;
    }

    /** Answers on the main thread, as the SDK does. */
    public void calculateBusRouteAsyn(final BusRouteQuery query) {
        BusRouteResult result;
        int code;
        try {
            // The search runs at once on the calling thread against the bundled data, and only the
            // callback is posted. The SDK instead sends the query to its web service off the
            // calling thread.
            result = searchBus(query);
            code = CODE_SUCCESS;
        } catch (AMapException e) {
            result = null;
            code = CODE_BAD_ANSWER;
        }
        final BusRouteResult answer = result;
        final int errorCode = code;
        main.post(() -> {
            if (listener != null) {
                listener.onBusRouteSearched(answer, errorCode);
            }
        });
    }

    /**
     * For each line, in each direction, the pair of stops that gets from start to target soonest
     * (walk, ride, walk); a line is kept only when riding it beats walking the whole way.
     */
    private static BusRouteResult searchBus(BusRouteQuery query) throws AMapException {
        LatLonPoint from = query.fromAndTo.from;
        LatLonPoint to = query.fromAndTo.to;
        String city = ServiceData.get().optString("city");
        List<BusPath> paths = new ArrayList<>();
        if (query.city == null || city.startsWith(query.city) || query.city.startsWith(city)) {
            float walkAll = from.distanceTo(to) / WALK_SPEED;
            JSONArray lines = ServiceData.array("busLines");
            for (int i = 0; i < lines.length(); i++) {
                JSONObject line = lines.optJSONObject(i);
                List<BusStationItem> stops = new ArrayList<>();
                JSONArray raw = line.optJSONArray("stops");
                for (int s = 0; s < raw.length(); s++) {
                    JSONArray stop = raw.optJSONArray(s);
                    stops.add(new BusStationItem(stop.optString(0), new LatLonPoint(stop.optDouble(1), stop.optDouble(2))));
                }
                float fare = (float) line.optDouble("fare", 2);
                for (int direction = 0; direction < 2; direction++) {
                    if (direction == 1) {
                        Collections.reverse(stops);
                    }
                    BusPath best = bestRide(line.optString("name"), stops, from, to, fare);
                    if (best != null && best.getDuration() < walkAll) {
                        paths.add(best);
                    }
                }
            }
        }
        Collections.sort(paths, (a, b) -> Long.compare(a.getDuration(), b.getDuration()));
        return new BusRouteResult(from, to, new ArrayList<>(paths.subList(0, Math.min(MAX_PATHS, paths.size()))));
    }

    private static BusPath bestRide(String name, List<BusStationItem> stops, LatLonPoint from, LatLonPoint to, float fare) {
        BusPath best = null;
        for (int a = 0; a < stops.size(); a++) {
            float walkIn = from.distanceTo(stops.get(a).getLatLonPoint());
            if (walkIn > MAX_WALK) {
                continue;
            }
            float ride = 0;
            for (int b = a + 1; b < stops.size(); b++) {
                ride += stops.get(b - 1).getLatLonPoint().distanceTo(stops.get(b).getLatLonPoint());
                float walkOut = stops.get(b).getLatLonPoint().distanceTo(to);
                if (walkOut > MAX_WALK) {
                    continue;
                }
                long duration = Math.round((walkIn + walkOut) / WALK_SPEED + ride / BUS_SPEED);
                if (best == null || duration < best.getDuration()) {
                    List<LatLonPoint> polyline = new ArrayList<>();
                    for (int s = a; s <= b; s++) {
                        polyline.add(stops.get(s).getLatLonPoint());
                    }
                    List<RouteBusLineItem> busLines = new ArrayList<>();
                    busLines.add(new RouteBusLineItem(name, stops.get(a), stops.get(b), polyline, ride));
                    List<BusStep> steps = new ArrayList<>();
                    steps.add(new BusStep(busLines));
                    best = new BusPath(steps, walkIn + ride + walkOut, walkIn + walkOut, duration, fare);
                }
            }
        }
        return best;
    }

    public static class FromAndTo {
        final LatLonPoint from;
        final LatLonPoint to;

        public FromAndTo(LatLonPoint from, LatLonPoint to) {
            this.from = from;
            this.to = to;
        }
    }

    public static class BusRouteQuery {
        final FromAndTo fromAndTo;
        final int mode;
        final String city;
        final int nightFlag;

        /** mode is the SDK's strategy (0 fastest), which the stand-in always follows. */
        public BusRouteQuery(FromAndTo fromAndTo, int mode, String city, int nightFlag) {
            this.fromAndTo = fromAndTo;
            this.mode = mode;
            this.city = city;
            // nightFlag is stored but never read, so the search ignores it. In the SDK, this flag
            // decides whether night bus lines are included.
            this.nightFlag = nightFlag;
        }
    }
}
