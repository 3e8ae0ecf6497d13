// Stand-in for the street view marker library's camera update: where the street view camera now stands.
package com.github.alkurop.streetviewmarker;

import com.google.android.gms.maps.model.LatLng;

public final class UpdatePosition {
    public final LatLng center;

    public UpdatePosition(LatLng center) {
        this.center = center;
    }

    @Override
    public String toString() {
        return "UpdatePosition(center=" + center + ")";
    }
}
