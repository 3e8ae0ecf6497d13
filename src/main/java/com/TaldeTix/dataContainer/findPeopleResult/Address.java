package com.TaldeTix.dataContainer.findPeopleResult;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson target for one address of a person in a search reply.
 */
public class Address {

@Expose
@SerializedName("city")
private String city;
/**
 * Two-letter state code.
 */
@Expose
@SerializedName("state")
private String state;
@Expose
@SerializedName("zip")
private String zip;
/**
 * Street, city, state and zip in one line, as the record and map screens show it.
 */
@Expose
@SerializedName("fullAddress")
private String fullAddress;
@Expose
@SerializedName("addressHash")
private String addressHash;

public String getCity() {
	return city;
}

public String getState() {
	return state;
}

public String getZip() {
	return zip;
}

public String getFullAddress() {
	return fullAddress;
}

public String getAddressHash() {
	return addressHash;
}

}
