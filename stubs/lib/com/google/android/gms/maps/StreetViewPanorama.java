// Stand-in for Google Maps' street view panorama (no Play services host here): it draws no imagery; it keeps its
// position and camera and shows them as text in the view that holds it. Each new position is reported to the
// change listener afterwards, from the main looper, as a loaded panorama is; at 0,0 (open sea) there is no
// street, so the listener hears null there.
package com.google.android.gms.maps;

import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.StreetViewPanoramaCamera;
import com.google.android.gms.maps.model.StreetViewPanoramaLocation;

public final class StreetViewPanorama {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private StreetViewPanoramaCamera camera = new StreetViewPanoramaCamera(0, 0, 0);
    private LatLng position;
    private boolean streetNamesEnabled = true;
    private OnStreetViewPanoramaChangeListener changeListener;
    private TextView view;

    StreetViewPanorama() {
    }

    void show(TextView view) {
        this.view = view;
        refresh();
    }

    private void refresh() {
        if (view != null) {
            view.setText("Street view at " + (position == null ? "no position" : position.toString())
                    + " bearing " + camera.bearing + " zoom " + camera.zoom
                    + (streetNamesEnabled ? " (street names)" : ""));
        }
    }

    public StreetViewPanoramaCamera getPanoramaCamera() {
        return camera;
    }

    public void animateTo(StreetViewPanoramaCamera camera, long duration) {
        this.camera = camera;
        refresh();
    }

    public void setPosition(LatLng position) {
        this.position = position;
        refresh();
        final StreetViewPanoramaLocation location =
                position.latitude == 0 && position.longitude == 0 ? null : new StreetViewPanoramaLocation(position);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (changeListener != null) {
                    changeListener.onStreetViewPanoramaChange(location);
                }
            }
        });
    }

    /** The stand-in finds a panorama right at the position, so the radius does not matter. */
    public void setPosition(LatLng position, int radius) {
        setPosition(position);
    }

    public void setStreetNamesEnabled(boolean enabled) {
        streetNamesEnabled = enabled;
        refresh();
    }

    public void setOnStreetViewPanoramaChangeListener(OnStreetViewPanoramaChangeListener listener) {
        changeListener = listener;
    }

    public interface OnStreetViewPanoramaChangeListener {
        void onStreetViewPanoramaChange(StreetViewPanoramaLocation location);
    }
}
