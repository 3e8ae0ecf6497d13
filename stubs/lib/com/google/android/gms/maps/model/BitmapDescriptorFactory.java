// Stand-in for Google Maps' icon factory (no Play services host here): an icon from a drawable resource id.
package com.google.android.gms.maps.model;

public final class BitmapDescriptorFactory {

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
