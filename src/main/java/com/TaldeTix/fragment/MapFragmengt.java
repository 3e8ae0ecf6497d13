/*
 * Shows one address of one person from the shared Consts.personsList on a Google map, with a
 * Street View panorama beside it. onCreateView picks the address, writes its city and full address
 * into Consts, starts a geocoding request, and asks for the map and the panorama asynchronously,
 * so the three can finish in any order. The geocoded point arrives in setResponseFromRequest,
 * which either draws it through setUpMap or, while mMap is still null, keeps it in pendingLocation
 * for onMapReady to apply. setUpMap replaces the marker, aims and moves the panorama, and zooms
 * the camera; later panorama changes drag the marker along.
 */
package com.TaldeTix.fragment;

import android.graphics.Point;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.TaldeTix.Analytics;
import com.TaldeTix.Others.Consts;
import com.TaldeTix.R;
import com.TaldeTix.WebAPI.APIConstants;
import com.TaldeTix.WebAPI.WebAPIHelper;
import com.TaldeTix.dataContainer.findPeopleResult.Address;
import com.TaldeTix.dataContainer.findPeopleResult.Person;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.OnStreetViewPanoramaReadyCallback;
import com.google.android.gms.maps.Projection;
import com.google.android.gms.maps.StreetViewPanorama;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.SupportStreetViewPanoramaFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.StreetViewPanoramaCamera;
import com.google.android.gms.maps.model.StreetViewPanoramaLocation;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MapFragmengt extends Fragment implements GoogleMap.OnMarkerDragListener, StreetViewPanorama.OnStreetViewPanoramaChangeListener {
    SupportMapFragment fragment;
    GoogleMap mMap;
    private static final String MARKER_POSITION_KEY = "MarkerPosition";
    /**
     * Starting point for the first marker and, on a fresh start, for the panorama, until a
     * geocoded location replaces them.
     */
    private static LatLng SYDNEY = new LatLng(0, 0);

    ImageView back_arrow_btn;
    List<Address> address;
    /**
     * Indices into Consts.personsList and into the chosen person's addresses, read from the
     * arguments; Bundle.getInt gives 0 for a missing key.
     */
    int positionPeople = 0, positionAddresses = 0;
    List<Person> persons;
    private Marker mMarker;
    LatLng latlong, markerLAtlong;
    private StreetViewPanorama mStreetViewPanorama;
    SupportStreetViewPanoramaFragment streetViewPanoramaFragment;
    private String TAG = getClass().getName();
    /** A geocoded place that came before the map was ready. */
    private double[] pendingLocation;

    public static final MapFragmengt newInstance(double lati, double longi) {
        MapFragmengt dashboard = new MapFragmengt();
        Bundle bundle = new Bundle();
        bundle.putDouble("0.0.0.0", lati);
        bundle.putDouble("longitude", longi);
        dashboard.setArguments(bundle);
        return dashboard;
    }

    public MapFragmengt() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_map_fragmengt, container, false);
        back_arrow_btn = view.findViewById(R.id.back_arrow_btn);
        Bundle bundle = getArguments();
        persons = new ArrayList<>();
        address = new ArrayList<>();

        persons = Consts.personsList;
        // Both indices must point at existing entries, or the get calls below throw
        // IndexOutOfBoundsException.
        positionPeople = bundle.getInt("positionPeople");
        positionAddresses = bundle.getInt("positionAddresses");
        address = persons.get(positionPeople).getAddresses();

        // Consts.strCity and Consts.strAddress are static, so setUpMap uses whatever they hold
        // when the reply arrives as the marker's title and snippet.
        Consts.strCity = address.get(positionAddresses).getCity().toUpperCase(Locale.getDefault());
        Consts.strAddress = address.get(positionAddresses).getFullAddress();
        Log.e(TAG, "full address-->" + Consts.strAddress.length() + " chars");

        String city_state = address.get(positionAddresses).getCity() + " " + address.get(positionAddresses).getZip() + " " + address.get(positionAddresses).getState() + " " + address.get(positionAddresses).getAddressHash();
        // The request starts before the map is ready, so its reply can arrive first;
        // setResponseFromRequest covers that case by saving the location in pendingLocation.
        callWebAPI(city_state);

        ((SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map)).getMapAsync(new OnMapReadyCallback() {

            @Override
            public void onMapReady(GoogleMap googleMap) {
                googleMap.setOnMarkerDragListener(MapFragmengt.this);
                mMap = googleMap;
                // The first marker sits at SYDNEY and cannot be dragged; setUpMap clears it once a
                // location comes in.
                mMarker = googleMap.addMarker(new MarkerOptions()
                        .position(SYDNEY)
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.mappinicon))
                        .draggable(false));
                if (pendingLocation != null) {
                    setResponseFromRequest(APIConstants.MAP_API_NEW, pendingLocation);
                }
            }
        });
        streetViewPanoramaFragment =
                (SupportStreetViewPanoramaFragment) getChildFragmentManager()
                        .findFragmentById(R.id.streetviewpanorama);
        streetViewPanoramaFragment.getStreetViewPanoramaAsync(
                new OnStreetViewPanoramaReadyCallback() {
                    @Override
                    public void onStreetViewPanoramaReady(StreetViewPanorama panorama) {
                        mStreetViewPanorama = panorama;
                        mStreetViewPanorama.setOnStreetViewPanoramaChangeListener(MapFragmengt.this);
                        // When the fragment is recreated, savedInstanceState is non-null and no
                        // starting position is set here.
                        if (savedInstanceState == null) {
                            mStreetViewPanorama.setPosition(SYDNEY);
                        }
                    }
                });

        // for Google Analytics
        Tracker tracker = Analytics.tracker();
        tracker.setScreenName("New Mapview screen");
        tracker.send(new HitBuilders.ScreenViewBuilder().build());

        back_arrow_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().getSupportFragmentManager().popBackStack();
            }
        });

        return view;
    }

    /**
     * Does nothing until the panorama is ready. The camera keeps the current tilt, takes zoom 0
     * and the bearing from loc1 to loc2, and is applied at once (duration 0). The panorama then
     * moves to the nearest imagery within 300 metres of loc2. From setUpMap both points are the
     * marker position, so the bearing works out to 0, facing north.
     */
    private void showStreetView(LatLng loc1, LatLng loc2) {
        if (mStreetViewPanorama == null)
            return;
        Log.e(TAG, "inshowStreetView-->" + loc1);
        StreetViewPanoramaCamera camera = new StreetViewPanoramaCamera
                .Builder(mStreetViewPanorama.getPanoramaCamera())
                .zoom(0).bearing((float) bearingBetweenLocations(loc1, loc2)).build();
        mStreetViewPanorama.animateTo(camera, 0);
        mStreetViewPanorama.setPosition(loc2, 300);
        mStreetViewPanorama.setStreetNamesEnabled(true);
    }


    //call for map load
    private void callWebAPI(String city_state) {
        String finalUrl = null;
        try {
            // The full address is URL-encoded as UTF-8, and the log keeps only the part before the
            // query, so the address itself is not written out.
            finalUrl = "https://maps.googleapis.com/maps/api/geocode/json?address=" + URLEncoder.encode(Consts.strAddress, "UTF-8").toString() + "&sensor=false";
            Log.e(TAG, "map url->" + finalUrl.split("\\?")[0]);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String FinalReplaceUri = finalUrl.replace(" ", "%20");
        new WebAPIHelper(APIConstants.MAP_API_NEW, MapFragmengt.this, "Loading Map...").execute(FinalReplaceUri);
    }

    //setup map for load
    private void setUpMap(String city, String address, double[] loc) {
        try {
            // Clearing removes the earlier marker, including the first one from onMapReady, before
            // the new one is added.
            mMap.clear();

            latlong = new LatLng(loc[0], loc[1]);
            Log.e(TAG, "latlong" + latlong);

            BitmapDescriptor icon = BitmapDescriptorFactory.fromResource(R.drawable.mappinicon);
            mMarker = mMap.addMarker(new MarkerOptions()
                    .position(latlong)
                    .title(city)
                    .snippet(address)
                    .icon(icon));
            // markerLAtlong is read back from the marker, so here it equals latlong;
            // showStreetView and onMarkerDragEnd both use it.
            markerLAtlong = new LatLng(mMarker.getPosition().latitude, mMarker.getPosition().longitude);
            Log.e(TAG, "inViewPanoramachange-->" + markerLAtlong);

            showStreetView(markerLAtlong, latlong);

            Projection proj = mMap.getProjection();
            Point markerStart = proj.toScreenLocation(mMarker.getPosition());
            Log.e(TAG, "ScreenPosition-->" + markerStart);
            // Called directly to move the panorama onto the new marker, within 150 metres.
            onMarkerDragEnd(mMarker);

        } catch (Exception e) {
            e.printStackTrace();
        }
        mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(loc[0], loc[1]), 13f), new GoogleMap.CancelableCallback() {

            @Override
            public void onFinish() {

            }

            @Override
            public void onCancel() {

            }
        });

    }

    /**
     * A null loc is ignored and requestID is not examined. While the map is missing the location
     * is only kept, and a later one overwrites an earlier one.
     */
    public void setResponseFromRequest(int requestID, double[] loc) {
        if (loc != null) {
            if (mMap != null) {
                setUpMap(Consts.strCity, Consts.strAddress, loc);
            } else {
                // the map is not ready yet: onMapReady sets it up
                pendingLocation = loc;
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // the marker only exists once the map is ready
        if (mMarker != null) {
            outState.putParcelable(MARKER_POSITION_KEY, mMarker.getPosition());
        }
    }

    /**
     * A null location, which the panorama reports when no imagery is found, is skipped. Otherwise
     * the marker follows the panorama, and on the first change only the camera is re-aimed from
     * the new marker spot toward latlong. showStreetView itself calls setPosition, which fires
     * this listener again, so flag stops a re-aim on every move.
     */
    @Override
    public void onStreetViewPanoramaChange(StreetViewPanoramaLocation streetViewPanoramaLocation) {
        if (streetViewPanoramaLocation != null) {
            mMarker.setPosition(streetViewPanoramaLocation.position);
            markerLAtlong = new LatLng(mMarker.getPosition().latitude, mMarker.getPosition().longitude);
            Log.e(TAG, "Flag value" + flag);
            if (!flag) {
                showStreetView(markerLAtlong, latlong);
                flag = true;
            }
        }
    }

    /**
     * Set to true on the first panorama change and not reset in this class.
     */
    boolean flag = false;

    @Override
    public void onMarkerDragStart(Marker marker) {

    }

    @Override
    public void onMarkerDrag(Marker marker) {

    }

    /**
     * Ignores its marker argument and uses markerLAtlong.
     */
    @Override
    public void onMarkerDragEnd(Marker marker) {
        // the panorama may not be ready yet; it takes the place when it is
        if (mStreetViewPanorama != null)
            mStreetViewPanorama.setPosition(markerLAtlong, 150);
    }

    /**
     * Gives the initial great-circle bearing from latLng1 to latLng2 in degrees, with PI rounded
     * to 3.14159. atan2 returns -180 to 180, and adding 360 then taking the remainder maps that to
     * 0 up to 360. For example, from (0,0) to (0,1) y is positive and x is 0, so atan2 gives 90,
     * due east; a raw -90 becomes 270.
     */
    private double bearingBetweenLocations(LatLng latLng1, LatLng latLng2) {

        double PI = 3.14159;
        double lat1 = latLng1.latitude * PI / 180;
        double long1 = latLng1.longitude * PI / 180;
        double lat2 = latLng2.latitude * PI / 180;
        double long2 = latLng2.longitude * PI / 180;

        double dLon = (long2 - long1);

        double y = Math.sin(dLon) * Math.cos(lat2);
        double x = Math.cos(lat1) * Math.sin(lat2) - Math.sin(lat1)
                * Math.cos(lat2) * Math.cos(dLon);

        double brng = Math.atan2(y, x);

        brng = Math.toDegrees(brng);
        brng = (brng + 360) % 360;

        return brng;
    }
}
