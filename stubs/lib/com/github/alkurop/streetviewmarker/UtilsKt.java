// Stand-in for the street view marker library's helpers: the distance in metres between two points on the earth
// (haversine, mean earth radius).
package com.github.alkurop.streetviewmarker;

import com.google.android.gms.maps.model.LatLng;

public final class UtilsKt {

    public static double calculatePlaceDistance(LatLng from, LatLng to) {
        double dLat = Math.toRadians(to.latitude - from.latitude);
        double dLng = Math.toRadians(to.longitude - from.longitude);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(from.latitude)) * Math.cos(Math.toRadians(to.latitude))
                * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
