// Stand-in for the device's geocoder (android.location.Geocoder) under Robolectric: a shadow that
// finds places in the stand-in server's gazetteer (stubs/server/people.json), as the server's
// geocoding endpoint does. Registered in robolectric.properties.
package stubserver;

import android.location.Address;
import android.location.Geocoder;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(Geocoder.class)
public class ShadowGazetteerGeocoder {

    @Implementation
    public static boolean isPresent() {
        return true;
    }

    /** The address as the app passes it; an empty list when no place matches. */
    @Implementation
    protected List<Address> getFromLocationName(String locationName, int maxResults) {
        List<Address> addresses = new ArrayList<>();
        JsonObject hit = StubServer.geocode(locationName);
        if (hit != null && maxResults > 0) {
            JsonObject location = hit.getAsJsonObject("geometry").getAsJsonObject("location");
            Address address = new Address(Locale.getDefault());
            address.setAddressLine(0, hit.get("formatted_address").getAsString());
            address.setLatitude(location.get("lat").getAsDouble());
            address.setLongitude(location.get("lng").getAsDouble());
            addresses.add(address);
        }
        return addresses;
    }
}
