// Stand-in for Google Maps' marker (no Play services host here): a pin with a title, snippet and position; moving
// it runs the owning map's refresh (passed in by GoogleMap) so the map's text shows the new place.
package com.google.android.gms.maps.model;

public final class Marker {
    private final String title;
    private final String snippet;
    private final Runnable onChange;
    private LatLng position;

    public Marker(MarkerOptions options, Runnable onChange) {
        this.title = options.title;
        this.snippet = options.snippet;
        this.position = options.position;
        this.onChange = onChange;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
        onChange.run();
    }

    @Override
    public String toString() {
        return (title == null ? "Marker" : title) + (snippet == null ? "" : " (" + snippet + ")") + " at " + position;
    }
}
