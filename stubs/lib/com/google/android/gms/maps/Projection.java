// Stand-in for Google Maps' projection (no Play services host here): a plain linear projection around the camera,
// 256 * 2^zoom pixels for 360 degrees, the camera target at the middle of the map view.
package com.google.android.gms.maps;

import android.graphics.Point;

import com.google.android.gms.maps.model.LatLng;

public final class Projection {
    private final LatLng target;
    private final float zoom;
    private final int width;
    private final int height;

    Projection(LatLng target, float zoom, int width, int height) {
        this.target = target;
        this.zoom = zoom;
        this.width = width;
        this.height = height;
    }

    public Point toScreenLocation(LatLng location) {
        double pixelsPerDegree = 256 * Math.pow(2, zoom) / 360;
        int x = (int) Math.round(width / 2.0 + (location.longitude - target.longitude) * pixelsPerDegree);
        int y = (int) Math.round(height / 2.0 - (location.latitude - target.latitude) * pixelsPerDegree);
        return new Point(x, y);
    }
}
