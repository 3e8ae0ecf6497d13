// Stand-in for Google Maps' street view fragment (no Play services host here): a support Fragment, usable from a
// layout's <fragment> tag, whose view is a TextView showing its panorama as text. getStreetViewPanoramaAsync
// answers once the fragment has a view: at once if it has one, else when the view is created.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class SupportStreetViewPanoramaFragment extends Fragment {
    private final StreetViewPanorama panorama = new StreetViewPanorama();
    private final List<OnStreetViewPanoramaReadyCallback> waiting = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView view = new TextView(getContext());
        panorama.show(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        List<OnStreetViewPanoramaReadyCallback> ready = new ArrayList<>(waiting);
        waiting.clear();
        for (OnStreetViewPanoramaReadyCallback callback : ready) {
            callback.onStreetViewPanoramaReady(panorama);
        }
    }

    public void getStreetViewPanoramaAsync(OnStreetViewPanoramaReadyCallback callback) {
        if (getView() != null) {
            callback.onStreetViewPanoramaReady(panorama);
        } else {
            waiting.add(callback);
        }
    }
}
