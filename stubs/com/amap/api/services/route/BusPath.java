// Stand-in for AMap search's BusPath (com.amap.api.services.route.BusPath): one bus route from start to target.
package com.amap.api.services.route;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class BusPath implements Parcelable {
    private final List<BusStep> steps;
    private final float distance;
    private final float walkDistance;
    private final long duration;
    private final float cost;

    public BusPath(List<BusStep> steps, float distance, float walkDistance, long duration, float cost) {
        this.steps = steps;
        this.distance = distance;
        this.walkDistance = walkDistance;
        this.duration = duration;
        this.cost = cost;
    }

    public List<BusStep> getSteps() {
        return steps;
    }

    /** Metres, walking included. */
    public float getDistance() {
        return distance;
    }

    public float getWalkDistance() {
        return walkDistance;
    }

    /** Seconds. */
    public long getDuration() {
        return duration;
    }

    /** Yuan. */
    public float getCost() {
        return cost;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(steps);
        dest.writeFloat(distance);
        dest.writeFloat(walkDistance);
        dest.writeLong(duration);
        dest.writeFloat(cost);
    }

    public static final Creator<BusPath> CREATOR = new Creator<BusPath>() {
        @Override
        public BusPath createFromParcel(Parcel in) {
            List<BusStep> steps = new ArrayList<>();
            in.readTypedList(steps, BusStep.CREATOR);
            return new BusPath(steps, in.readFloat(), in.readFloat(), in.readLong(), in.readFloat());
        }

        @Override
        public BusPath[] newArray(int size) {
            return new BusPath[size];
        }
    };
}
