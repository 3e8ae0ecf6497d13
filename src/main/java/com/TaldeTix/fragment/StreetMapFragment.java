/*
 * Shows one stored person's address on a Google map and in a street view panorama. initViews picks
 * the address from Consts.personsList using the positionPeople and positionAddresses arguments,
 * publishes city and address into Consts, asks for the map asynchronously and starts a geocode
 * request. The coordinates arrive in setResponseFromRequest, or wait in pendingLocation and are
 * replayed from onMapReady when the map is ready later. setUpMap then places the marker, starts
 * the street view and moves the camera. Once the panorama is ready, its position changes move the
 * map marker, and the first change turns the panorama toward the geocoded point.
 */
package com.TaldeTix.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.TaldeTix.Analytics;
import com.TaldeTix.Others.Consts;
import com.TaldeTix.R;
import com.TaldeTix.WebAPI.APIConstants;
import com.TaldeTix.WebAPI.WebAPIHelper;
import com.TaldeTix.dataContainer.findPeopleResult.Address;
import com.TaldeTix.dataContainer.findPeopleResult.Person;
import com.TaldeTix.model.MyPlace;
import com.github.alkurop.streetviewmarker.Place;
import com.github.alkurop.streetviewmarker.StreetMarkerView;
import com.github.alkurop.streetviewmarker.UpdatePosition;
import com.github.alkurop.streetviewmarker.UtilsKt;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.OnStreetViewPanoramaReadyCallback;
import com.google.android.gms.maps.StreetViewPanorama;
import com.google.android.gms.maps.SupportMapFragment;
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
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class StreetMapFragment extends Fragment implements
        GoogleMap.OnMarkerDragListener,StreetViewPanorama.OnStreetViewPanoramaChangeListener
        {

    private static final String TAG = "StreetMapFragment";
    View rootView;

private StreetViewPanorama mStreetViewPanorama;
    ImageView imageViewBack;
    GoogleMap googleMap;

    StreetMarkerView streetMarkerView;
    /**
     * Position of the marker added in onMapReady, latitude and longitude both 0; setUpMap removes
     * it with googleMap.clear() before adding the marker for the address.
     */
    private static LatLng SYDNEY = new LatLng(0,0);
    Marker marker;
    private LatLng latLng;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView=inflater.inflate(R.layout.fragment_street_map, container, false);
        initViews(rootView,savedInstanceState);
        return rootView;
    }

    private double latitude=0,longitude=0;
    private LatLng markerLatLng=new LatLng(0,0);
    /**
     * Set by the first panorama change, so onStreetViewPanoramaChange re-runs showStreetView only
     * once.
     */
    private boolean isStreetViewInit = false;
    private int positionPeople =0;
    private int positionAddresses =0;
    private List<Person> persons=new ArrayList<>();
    private List<Address> address=new ArrayList<>();
    private String addressFinal="";
    /** A geocoded place that came before the map was ready. */
    private double[] pendingLocation;
    /**
     * getArguments() must return a bundle, and both indexes must fall inside Consts.personsList
     * and that person's address list; otherwise this throws before any view is wired.
     */
    private void initViews(View view, Bundle savedInstanceState) {


        persons= Consts.personsList;

        Bundle bundle = this.getArguments();
        positionPeople =bundle.getInt("positionPeople");
        positionAddresses =bundle.getInt("positionAddresses");
        address=persons.get(positionPeople).getAddresses();

        // Consts.strCity and Consts.strAddress must be set before callWebAPI, which encodes
        // Consts.strAddress into the request, and before setResponseFromRequest, which passes both
        // to setUpMap as marker title and snippet.
        Consts.strCity=address.get(positionAddresses).getCity().toUpperCase(Locale.getDefault());
        Consts.strAddress=address.get(positionAddresses).getFullAddress();
        // Joins city, zip, state and address hash with single spaces; this is the string handed to
        // callWebAPI.
        addressFinal = address.get(positionAddresses).getCity() + " "+address.get(positionAddresses).getZip() + " "
                +address.get(positionAddresses).getState()+" "+address.get(positionAddresses).getAddressHash();

        imageViewBack = view.findViewById(R.id.back_arrow_btn);
        imageViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().getSupportFragmentManager().popBackStack();
            }
        });

        streetMarkerView=view.findViewById(R.id.marker_view);
        streetMarkerView.onCreate(savedInstanceState);

        SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager()
                .findFragmentById(R.id.map);
        // The map may become ready before or after the geocode result arrives; in either order
        // setUpMap runs through setResponseFromRequest.
        mapFragment.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap g) {

                g.setOnMarkerDragListener(StreetMapFragment.this);
                // googleMap must be assigned before the pendingLocation check, because
                // setResponseFromRequest only calls setUpMap when googleMap is non-null.
                googleMap = g;

                marker = g.addMarker(new MarkerOptions().position(SYDNEY)
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.mappinicon)).draggable(false));
                if (pendingLocation != null) {
                    setResponseFromRequest(APIConstants.MAP_API_NEW, pendingLocation);
                }
            }
        });


        callWebAPI(addressFinal);

        Tracker mTracker = Analytics.tracker();
        mTracker.setScreenName("New Mapview screen");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

            /**
             * Puts a single MyPlace marker at location into streetMarkerView and focuses on
             * markerLatLng. If the street load succeeds, the callback fetches the panorama, keeps
             * it in mStreetViewPanorama, orients it with showStreetView and subscribes this
             * fragment to its position changes; if it fails, the callback only shows a toast.
             */
            private void setupStreetView(LatLng markerLatLng, LatLng location) {
        HashSet<Place> places = new HashSet<>();
         final Place place = new MyPlace("Test", new LatLng(location.latitude, location.longitude), "",R.drawable.mappinicon);

        places.add(place);
        streetMarkerView.addMarkers(places);
        streetMarkerView.focusToLocation(new LatLng(markerLatLng.latitude, markerLatLng.longitude));

        streetMarkerView.setOnStreetLoadedSuccess(new Function1<Boolean, Unit>() {
            @Override
            public Unit invoke(Boolean aBoolean) {
                if (!aBoolean) {
                    Toast.makeText(getActivity(), "This place cannot be shown in street view. Show user some other view", Toast.LENGTH_SHORT).show();
                } else {
                    streetMarkerView.getStreetView().getStreetViewPanoramaAsync(new OnStreetViewPanoramaReadyCallback() {
                        @Override
                        public void onStreetViewPanoramaReady(StreetViewPanorama panorama) {

                            mStreetViewPanorama = panorama;

                            showStreetView(markerLatLng,location);

                                 mStreetViewPanorama.setOnStreetViewPanoramaChangeListener(StreetMapFragment.this);
                        }
                    });

                }

                return null;
            }
        });

        // Logs each camera update of the street view.
        streetMarkerView.setOnCameraUpdateListener(new Function1<UpdatePosition, Unit>() {
            @Override
            public Unit invoke(UpdatePosition updatePosition) {
                Log.d("street_view", "camera position changed. new position" + updatePosition.toString());
                double distance = UtilsKt.calculatePlaceDistance(place.getLocation(), updatePosition.center);
                return null;
            }
        });
    }

    /**
     * Does nothing until the panorama exists. Zooms fully out and turns the camera to the bearing
     * from markerLatLng to location, applied with zero animation duration. It then moves to the
     * panorama nearest location within 300 metres and shows street names. From setupStreetView
     * both points come from the same geocoded coordinates, so the bearing is 0, due north. From
     * onStreetViewPanoramaChange, markerLatLng is the panorama's own position, so the camera faces
     * the address.
     */
    private void showStreetView(LatLng markerLatLng, LatLng location) {

        if(mStreetViewPanorama == null){
            return;
        }

        StreetViewPanoramaCamera.Builder builder = new StreetViewPanoramaCamera.Builder(mStreetViewPanorama.getPanoramaCamera());
        builder.zoom(0);

        double bearing = bearingBetweenLocations(markerLatLng, location);

        builder.bearing((float) bearing);
        mStreetViewPanorama.animateTo(builder.build(), 0);
        mStreetViewPanorama.setPosition(location, 300);
        mStreetViewPanorama.setStreetNamesEnabled(true);

    }
    /**
     * loc holds latitude at index 0 and longitude at index 1.
     */
    public void setResponseFromRequest(int tag, double[] loc) {
        if(loc !=null) {
            if (loc != null && googleMap != null) {
                markerLatLng = new LatLng(loc[0], loc[1]);
                setUpMap(Consts.strCity, Consts.strAddress, loc);
            } else {
                // the map is not ready yet: onMapReady sets it up
                pendingLocation = loc;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // streetMarkerView must receive the host lifecycle calls; it resumes after the fragment
        // and is paused and destroyed before it.
        streetMarkerView.onResume();
    }

    @Override
    public void onPause() {
        streetMarkerView.onPause();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        streetMarkerView.onDestroy();
        super.onDestroy();
    }


    @Override
    public void onMarkerDrag(Marker marker) {

    }


    /**
     * Also called directly by setUpMap. If mStreetViewPanorama exists, it moves to the panorama
     * nearest the marker within 150 metres.
     */
    @Override
    public void onMarkerDragEnd(final Marker marker) {
        // the street view may not be ready yet; it takes the place when it is
        if (mStreetViewPanorama != null)
            mStreetViewPanorama.setPosition(marker.getPosition(), 150);
    }

    @Override
    public void onMarkerDragStart(Marker marker) {

    }




    /**
     * Builds the geocode JSON request from Consts.strAddress, so initViews must set that first. It
     * runs the request through WebAPIHelper with the MAP_API_NEW tag, the same tag onMapReady
     * passes when it replays pendingLocation.
     */
    private void callWebAPI(String address) {
        String apiCall =null;
        try {
            apiCall = "https://maps.googleapis.com/maps/api/geocode/json?address=" + URLEncoder.encode(Consts.strAddress, "UTF-8").toString() +"&sensor=false";
            // Only the part before '?' is logged, so the encoded address stays out of the log.
            Log.e(TAG,"map url->"+apiCall.split("\\?")[0]);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        String url1= apiCall.replace(" ", "%20");

        //Call to get Map
        new WebAPIHelper(APIConstants.MAP_API_NEW, StreetMapFragment.this, "Loading Map...").execute(url1);

    }

    /**
     * Clearing the map removes the initial marker; the new marker is titled with the city and
     * carries the full address as its snippet. Any exception inside the try is only printed, and
     * the camera still animates to loc at zoom 13.
     */
    private void setUpMap(String city, String address, double[] loc) {

        try {
            googleMap.clear();
            latLng=new LatLng(loc[0], loc[1]);
            BitmapDescriptor defaultMarker =
                    BitmapDescriptorFactory.fromResource(R.drawable.mappinicon);
            marker = googleMap.addMarker(new MarkerOptions().position(
                    latLng).title(city).snippet(address).icon(defaultMarker));

            markerLatLng=new LatLng(marker.getPosition().latitude, marker.getPosition().longitude);

            setupStreetView(markerLatLng, latLng);

            Log.e(TAG,"ScreenPosition-->"+googleMap.getProjection().toScreenLocation(marker.getPosition()));
            // While mStreetViewPanorama is still null, this does nothing, and the setupStreetView
            // callback positions the panorama instead.
            onMarkerDragEnd(marker);

        } catch (Exception e) {
            e.printStackTrace();
        }

        googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(
                        loc[0], loc[1]), 13),
                new GoogleMap.CancelableCallback() {

                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    // Initial bearing in degrees (0-360) from the first point to the second
    private double bearingBetweenLocations(LatLng latLng1, LatLng latLng2) {
        double PI = 3.14159;
        double lat1 = latLng1.latitude * PI / 180;
        double long1 = latLng1.longitude * PI / 180;
        double lat2 = latLng2.latitude * PI / 180;
        double long2 = latLng2.longitude * PI / 180;

        // Example: from (0,0) to (0,1), dLon is positive, y = sin(dLon) and x = 0, so atan2 gives
        // 90 degrees, due east. Equal points give y = x = 0 and a bearing of 0.
        double dLon = (long2 - long1);
        double y = Math.sin(dLon) * Math.cos(lat2);
        double x = Math.cos(lat1) * Math.sin(lat2) - Math.sin(lat1)
                * Math.cos(lat2) * Math.cos(dLon);

        double brng = Math.atan2(y, x);
        brng = Math.toDegrees(brng);
        // atan2 yields -180 to 180 degrees; adding 360 and taking the remainder maps -90 to 270
        // and leaves 90 as 90.
        brng = (brng + 360) % 360;
        return brng;
    }

    /**
     * Keeps the map marker on the panorama's current position. The first non-null change also
     * re-runs showStreetView from that position toward the geocoded latLng, turning the camera
     * toward the address.
     */
    @Override
    public void onStreetViewPanoramaChange(StreetViewPanoramaLocation streetViewPanoramaLocation) {
        if (streetViewPanoramaLocation != null) {
            marker.setPosition(streetViewPanoramaLocation.position);
             markerLatLng=new LatLng(marker.getPosition().latitude, marker.getPosition().longitude);
            if(!isStreetViewInit) {
                isStreetViewInit = true;
                showStreetView(markerLatLng, latLng);
            }
        }
    }
}
