// Stand-in for AMap search's CloudItem (com.amap.api.services.cloud.CloudItem): one place of a cloud table.
package com.amap.api.services.cloud;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.services.core.LatLonPoint;

import java.util.HashMap;

public class CloudItem implements Parcelable {
    private final String id;
    private final String title;
    private final String snippet;
    private final LatLonPoint latLonPoint;
    private final int distance;
    private final HashMap<String, String> customfield;

    public CloudItem(String id, LatLonPoint latLonPoint, String title, String snippet, int distance,
                     HashMap<String, String> customfield) {
        this.id = id;
        this.latLonPoint = latLonPoint;
        this.title = title;
        this.snippet = snippet;
        this.distance = distance;
        this.customfield = customfield;
    }

    public String getID() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    /** The address. */
    public String getSnippet() {
        return snippet;
    }

    public LatLonPoint getLatLonPoint() {
        return latLonPoint;
    }

    /** Metres from the centre of an around search, -1 otherwise. */
    public int getDistance() {
        return distance;
    }

    public HashMap<String, String> getCustomfield() {
        return customfield;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeParcelable(latLonPoint, flags);
        dest.writeString(title);
        dest.writeString(snippet);
        dest.writeInt(distance);
        dest.writeSerializable(customfield);
    }

    @SuppressWarnings("unchecked")
    public static final Creator<CloudItem> CREATOR = new Creator<CloudItem>() {
        @Override
        public CloudItem createFromParcel(Parcel in) {
            return new CloudItem(in.readString(), in.readParcelable(LatLonPoint.class.getClassLoader()),
                    in.readString(), in.readString(), in.readInt(), (HashMap<String, String>) in.readSerializable());
        }

        @Override
        public CloudItem[] newArray(int size) {
            return new CloudItem[size];
        }
    };
}
