package com.TaldeTix.dataContainer.findPeopleResult;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson target for a search_ajax.mobile.php reply: the people of the requested page.
 */
public class FindPeopleResultContainer {

@Expose
@SerializedName("persons")
private List<Person> persons;

public List<Person> getPersons() {
	return persons;
}

}
