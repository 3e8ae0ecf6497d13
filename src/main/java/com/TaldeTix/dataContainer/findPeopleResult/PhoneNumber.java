package com.TaldeTix.dataContainer.findPeopleResult;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson target for one phone number of a person in a search reply.
 */
public class PhoneNumber {

/**
 * Ten digits without separators; the number adapter formats it as (555)123-4567.
 */
@Expose
@SerializedName("phoneNumber")
private String phoneNumber;
@Expose
@SerializedName("company")
private String company;
@Expose
@SerializedName("phoneType")
private String phoneType;

public String getPhoneNumber() {
	return phoneNumber;
}

public String getCompany() {
	return company;
}

public String getPhoneType() {
	return phoneType;
}

}
