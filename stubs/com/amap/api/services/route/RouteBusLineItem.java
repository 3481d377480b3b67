// Stand-in for AMap search's RouteBusLineItem (com.amap.api.services.route.RouteBusLineItem): the ride on one bus line.
package com.amap.api.services.route;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

public class RouteBusLineItem implements Parcelable {
    private final String busLineName;
    private final BusStationItem departureBusStation;
    private final BusStationItem arrivalBusStation;
    private final List<LatLonPoint> polyline;
    private final float distance;

    public RouteBusLineItem(String busLineName, BusStationItem departureBusStation, BusStationItem arrivalBusStation,
                            List<LatLonPoint> polyline, float distance) {
        this.busLineName = busLineName;
        this.departureBusStation = departureBusStation;
        this.arrivalBusStation = arrivalBusStation;
        this.polyline = polyline;
        this.distance = distance;
    }

    public String getBusLineName() {
        return busLineName;
    }

    public BusStationItem getDepartureBusStation() {
        return departureBusStation;
    }

    public BusStationItem getArrivalBusStation() {
        return arrivalBusStation;
    }

    /** The stops ridden, departure to arrival. */
    public List<LatLonPoint> getPolyline() {
        return polyline;
    }

    public float getDistance() {
        return distance;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(busLineName);
        dest.writeParcelable(departureBusStation, flags);
        dest.writeParcelable(arrivalBusStation, flags);
        dest.writeTypedList(polyline);
        dest.writeFloat(distance);
    }

    public static final Creator<RouteBusLineItem> CREATOR = new Creator<RouteBusLineItem>() {
        @Override
        public RouteBusLineItem createFromParcel(Parcel in) {
            String name = in.readString();
            BusStationItem departure = in.readParcelable(BusStationItem.class.getClassLoader());
            BusStationItem arrival = in.readParcelable(BusStationItem.class.getClassLoader());
            List<LatLonPoint> line = new ArrayList<>();
            in.readTypedList(line, LatLonPoint.CREATOR);
            return new RouteBusLineItem(name, departure, arrival, line, in.readFloat());
        }

        @Override
        public RouteBusLineItem[] newArray(int size) {
            return new RouteBusLineItem[size];
        }
    };
}
