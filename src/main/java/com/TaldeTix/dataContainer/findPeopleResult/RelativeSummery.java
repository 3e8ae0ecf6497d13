package com.TaldeTix.dataContainer.findPeopleResult;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson target for one relative of a person in a search reply.
 */
public class RelativeSummery {

@Expose
@SerializedName("firstName")
private String firstName;
@Expose
@SerializedName("lastName")
private String lastName;
/**
 * Date of birth as "M/d/yyyy" text; the family adapter works out the age from its year.
 */
@Expose
@SerializedName("dob")
private String dob;

public String getFirstName() {
	return firstName;
}

public String getLastName() {
	return lastName;
}

public String getDob() {
	return dob;
}

}
