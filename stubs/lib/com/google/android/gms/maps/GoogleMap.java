// Stand-in for Google Maps' map (no Play services host here): it draws no tiles; it keeps its camera and markers
// and shows them as text in its SupportMapFragment's view, refreshed on every change, so a screen shows where
// each pin went.
package com.google.android.gms.maps;

import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {
    private final List<Marker> markers = new ArrayList<>();
    private LatLng target = new LatLng(0, 0);
    private float zoom = 2;
    private OnMarkerDragListener markerDragListener;
    private TextView view;

    GoogleMap() {
    }

    void show(TextView view) {
        this.view = view;
        refresh();
    }

    private void refresh() {
        if (view == null) {
            return;
        }
        StringBuilder text = new StringBuilder("Map at " + target + " zoom " + zoom);
        for (Marker marker : markers) {
            text.append("\nPin: ").append(marker);
        }
        view.setText(text);
    }

    public void clear() {
        markers.clear();
        refresh();
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, new Runnable() {
            @Override
            public void run() {
                refresh();
            }
        });
        markers.add(marker);
        refresh();
        return marker;
    }

    /** Moves the camera at once; the move is never cancelled, so the callback always hears onFinish. */
    public void animateCamera(CameraUpdate update, CancelableCallback callback) {
        target = update.target;
        zoom = update.zoom;
        refresh();
        callback.onFinish();
    }

    /** Kept for the user's drags; nothing drags a marker on this text-only map. */
    public void setOnMarkerDragListener(OnMarkerDragListener listener) {
        markerDragListener = listener;
    }

    public Projection getProjection() {
        return new Projection(target, zoom, view == null ? 0 : view.getWidth(), view == null ? 0 : view.getHeight());
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    public interface OnMarkerDragListener {
        void onMarkerDragStart(Marker marker);

        void onMarkerDrag(Marker marker);

        void onMarkerDragEnd(Marker marker);
    }
}
