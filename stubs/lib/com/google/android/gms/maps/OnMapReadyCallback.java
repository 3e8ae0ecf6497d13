// Stand-in for Google Maps' map-ready callback (no Play services host here).
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
