package com.TaldeTix.dataContainer.findPeopleResult;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson target for one email address of a person in a search reply.
 */
public class EmailAddress {

@Expose
@SerializedName("emailAddress")
private String emailAddress;

public String getEmailAddress() {
	return emailAddress;
}

}
