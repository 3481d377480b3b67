// Stand-in for AMap search's BusStep (com.amap.api.services.route.BusStep): one leg of a bus route.
package com.amap.api.services.route;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class BusStep implements Parcelable {
    private final List<RouteBusLineItem> busLines;

    public BusStep(List<RouteBusLineItem> busLines) {
        this.busLines = busLines;
    }

    /** The lines that serve this leg. */
    public List<RouteBusLineItem> getBusLines() {
        return busLines;
    }

    /** Null: the stand-in's data has no trains. */
    public RouteRailwayItem getRailway() {
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(busLines);
    }

    public static final Creator<BusStep> CREATOR = new Creator<BusStep>() {
        @Override
        public BusStep createFromParcel(Parcel in) {
            List<RouteBusLineItem> lines = new ArrayList<>();
            in.readTypedList(lines, RouteBusLineItem.CREATOR);
            return new BusStep(lines);
        }

        @Override
        public BusStep[] newArray(int size) {
            return new BusStep[size];
        }
    };
}
