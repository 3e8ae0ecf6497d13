// Stand-in for the street view marker library's place: a marker to show in the street view (MyPlace is one).
package com.github.alkurop.streetviewmarker;

import android.graphics.Bitmap;
import android.os.Parcelable;
import android.support.annotation.Nullable;

import com.google.android.gms.maps.model.LatLng;

public interface Place extends Parcelable {
    String getId();

    LatLng getLocation();

    @Nullable
    Bitmap getBitmap();

    String getMarkerPath();

    int getDrawableRes();
}
