package com.TaldeTix.dataContainer.findPeopleResult;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson target for one person of a search reply. tahoeId is the key the full report is asked for
 * with; the lists are empty, not null, when the person has no entries.
 */
public class Person {

@Expose
@SerializedName("tahoeId")
private String tahoeId;
@Expose
@SerializedName("fullName")
private String fullName;
/**
 * 0 when the date of birth is unknown; the result card then says "Age Not Available".
 */
@Expose
@SerializedName("age")
private Integer age;
@Expose
@SerializedName("addresses")
private List<Address> addresses;
@Expose
@SerializedName("emailAddresses")
private List<EmailAddress> emailAddresses;
@Expose
@SerializedName("phoneNumbers")
private List<PhoneNumber> phoneNumbers;
@Expose
@SerializedName("relativeSummeries")
private List<RelativeSummery> relativeSummeries;

public String getTahoeId() {
	return tahoeId;
}

public String getFullName() {
	return fullName;
}

public Integer getAge() {
	return age;
}

public List<Address> getAddresses() {
	return addresses;
}

public List<EmailAddress> getEmailAddresses() {
	return emailAddresses;
}

public List<PhoneNumber> getPhoneNumbers() {
	return phoneNumbers;
}

public List<RelativeSummery> getRelativeSummeries() {
	return relativeSummeries;
}

}
