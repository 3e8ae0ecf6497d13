/*
 * An immutable map marker that carries an id, a LatLng position, an icon path and a drawable
 * resource id. It hands these to the streetviewmarker library through the Place interface, and
 * getBitmap always returns null. Because it is Parcelable, an instance can be flattened into a
 * Parcel by writeToParcel and rebuilt through CREATOR, which calls the protected Parcel
 * constructor. That constructor must read the fields in the same order they were written.
 */
package com.TaldeTix.model;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;

import com.github.alkurop.streetviewmarker.Place;
import com.google.android.gms.maps.model.LatLng;

public class MyPlace implements Place {

    private final String markerId;
    private final String iconPath;
    private final int drawable;
    private final LatLng location;

    /**
     * The argument order, with location second and iconPath third, differs from the field order.
     */
    public MyPlace(String markerId, LatLng location, String iconPath, int drawable) {
        this.markerId = markerId;
        this.iconPath = iconPath;
        this.drawable = drawable;
        this.location = location;
    }

    @Override
    public String getId() {
        return markerId;
    }

    @Override
    public LatLng getLocation() {
        return location;
    }

    @Nullable
    @Override
    public Bitmap getBitmap() {
        return null;
    }

    @Override
    public String getMarkerPath() {
        return iconPath;
    }

    @Override
    public int getDrawableRes() {
        return drawable;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.markerId);
        dest.writeString(this.iconPath);
        dest.writeInt(this.drawable);
        dest.writeParcelable(this.location, flags);
    }

    protected MyPlace(Parcel in) {
        this.markerId = in.readString();
        this.iconPath = in.readString();
        this.drawable = in.readInt();
        // The LatLng class loader is passed so readParcelable can resolve the nested Parcelable
        // type when it unparcels location.
        this.location = in.readParcelable(LatLng.class.getClassLoader());
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild MyPlace objects, including
     * arrays of them via newArray.
     */
    public static final Parcelable.Creator<MyPlace> CREATOR = new Parcelable.Creator<MyPlace>() {
        @Override
        public MyPlace createFromParcel(Parcel source) {return new MyPlace(source);}

        @Override
        public MyPlace[] newArray(int size) {return new MyPlace[size];}
    };

    @Override
    public String toString() {
        return "MyPlace{" +
                "markerId='" + markerId + '\'' +
                ", iconPath='" + iconPath + '\'' +
                ", drawable=" + drawable +
                ", location=" + location +
                '}';
    }
}
