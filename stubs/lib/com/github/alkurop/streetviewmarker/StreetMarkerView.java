// Stand-in for the street view marker library's view (a renderer of markers over a street view): a FrameLayout
// holding a StreetViewPanoramaView, which shows the focused place, and a line of text naming the markers. Once a
// place is focused the street counts as loaded: the loaded listener hears true and the camera listener hears the
// place, at once, or as soon as each listener is set if that comes after the focus.
package com.github.alkurop.streetviewmarker;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.maps.OnStreetViewPanoramaReadyCallback;
import com.google.android.gms.maps.StreetViewPanorama;
import com.google.android.gms.maps.StreetViewPanoramaView;
import com.google.android.gms.maps.model.LatLng;

import java.util.LinkedHashSet;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class StreetMarkerView extends FrameLayout {
    private final Set<Place> markers = new LinkedHashSet<>();
    private StreetViewPanoramaView streetView;
    private TextView markerText;
    private LatLng focus;
    private Function1<Boolean, Unit> onStreetLoadedSuccess;
    private Function1<UpdatePosition, Unit> onCameraUpdate;

    public StreetMarkerView(Context context) {
        super(context);
        init(context);
    }

    public StreetMarkerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        streetView = new StreetViewPanoramaView(context);
        addView(streetView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        markerText = new TextView(context);
        addView(markerText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    /** Nothing to restore: the stand-in's street view keeps no saved state. */
    public void onCreate(Bundle savedInstanceState) {
    }

    /** Nothing to resume, pause or release: the stand-in's street view holds no renderer. */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void addMarkers(Set<Place> places) {
        markers.addAll(places);
        StringBuilder text = new StringBuilder("Markers:");
        for (Place place : markers) {
            text.append(" ").append(place.getId()).append(" at ").append(place.getLocation());
        }
        markerText.setText(text);
    }

    public void focusToLocation(final LatLng location) {
        focus = location;
        streetView.getStreetViewPanoramaAsync(new OnStreetViewPanoramaReadyCallback() {
            @Override
            public void onStreetViewPanoramaReady(StreetViewPanorama panorama) {
                panorama.setPosition(location);
            }
        });
        if (onStreetLoadedSuccess != null) {
            onStreetLoadedSuccess.invoke(true);
        }
        if (onCameraUpdate != null) {
            onCameraUpdate.invoke(new UpdatePosition(location));
        }
    }

    public void setOnStreetLoadedSuccess(Function1<Boolean, Unit> listener) {
        onStreetLoadedSuccess = listener;
        if (focus != null) {
            listener.invoke(true);
        }
    }

    public void setOnCameraUpdateListener(Function1<UpdatePosition, Unit> listener) {
        onCameraUpdate = listener;
        if (focus != null) {
            listener.invoke(new UpdatePosition(focus));
        }
    }

    public StreetViewPanoramaView getStreetView() {
        return streetView;
    }
}
