/*
 * Holds per-category tallies from a people-search result as boxed values, which Gson fills by
 * matching each @SerializedName key in the JSON. Every field is private, with a plain getter and
 * setter, and no field is checked against another, so searchResults need not equal the sum of the
 * other counts. A key missing from the JSON leaves its field null, so callers must check for null
 * before unboxing to int or boolean.
 */
package com.TaldeTix.dataContainer.findPeopleResult;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Counts {

@Expose
@SerializedName("searchResults")
private Integer searchResults;
/**
 * A boxed Boolean has three states: true, false, and null when the key is absent, so a check such
 * as if (getSearchResultsOverflow()) throws NullPointerException on null.
 */
@Expose
@SerializedName("searchResultsOverflow")
private Boolean searchResultsOverflow;
/**
 * Gson parses each Integer count from a JSON number; a non-whole value such as 2.5, or one outside
 * the int range, makes the parse fail rather than round or wrap.
 */
@Expose
@SerializedName("names")
private Integer names;
@Expose
@SerializedName("socialSecurityNumbers")
private Integer socialSecurityNumbers;
@Expose
@SerializedName("datesOfBirth")
private Integer datesOfBirth;
@Expose
@SerializedName("datesOfDeath")
private Integer datesOfDeath;
@Expose
@SerializedName("deathRecords")
private Integer deathRecords;
@Expose
@SerializedName("addresses")
private Integer addresses;
@Expose
@SerializedName("phoneNumbers")
private Integer phoneNumbers;
@Expose
@SerializedName("emailAddresses")
private Integer emailAddresses;
@Expose
@SerializedName("relatives")
private Integer relatives;
@Expose
@SerializedName("associates")
private Integer associates;
@Expose
@SerializedName("businessRecords")
private Integer businessRecords;
@Expose
@SerializedName("debtRecords")
private Integer debtRecords;
@Expose
@SerializedName("evictionRecords")
private Integer evictionRecords;
@Expose
@SerializedName("foreclosureRecords")
private Integer foreclosureRecords;
@Expose
@SerializedName("professionalLicenseRecords")
private Integer professionalLicenseRecords;
@Expose
@SerializedName("expectedCount")
private Integer expectedCount;

/**
 * Getters return the stored boxed value as is, null included, so int n = getSearchResults() throws
 * NullPointerException when the key was missing.
 */
public Integer getSearchResults() {
	return searchResults;
}

/**
 * Setters accept null, which clears the value; a default Gson serializer then leaves that field
 * out of the output JSON.
 */
public void setSearchResults(Integer searchResults) {
	this.searchResults = searchResults;
}

public Boolean getSearchResultsOverflow() {
	return searchResultsOverflow;
}

public void setSearchResultsOverflow(Boolean searchResultsOverflow) {
	this.searchResultsOverflow = searchResultsOverflow;
}

public Integer getNames() {
	return names;
}

public void setNames(Integer names) {
	this.names = names;
}

public Integer getSocialSecurityNumbers() {
	return socialSecurityNumbers;
}

public void setSocialSecurityNumbers(Integer socialSecurityNumbers) {
	this.socialSecurityNumbers = socialSecurityNumbers;
}

public Integer getDatesOfBirth() {
	return datesOfBirth;
}

public void setDatesOfBirth(Integer datesOfBirth) {
	this.datesOfBirth = datesOfBirth;
}

public Integer getDatesOfDeath() {
	return datesOfDeath;
}

public void setDatesOfDeath(Integer datesOfDeath) {
	this.datesOfDeath = datesOfDeath;
}

public Integer getDeathRecords() {
	return deathRecords;
}

public void setDeathRecords(Integer deathRecords) {
	this.deathRecords = deathRecords;
}

public Integer getAddresses() {
	return addresses;
}

public void setAddresses(Integer addresses) {
	this.addresses = addresses;
}

public Integer getPhoneNumbers() {
	return phoneNumbers;
}

public void setPhoneNumbers(Integer phoneNumbers) {
	this.phoneNumbers = phoneNumbers;
}

public Integer getEmailAddresses() {
	return emailAddresses;
}

public void setEmailAddresses(Integer emailAddresses) {
	this.emailAddresses = emailAddresses;
}

public Integer getRelatives() {
	return relatives;
}

public void setRelatives(Integer relatives) {
	this.relatives = relatives;
}

public Integer getAssociates() {
	return associates;
}

public void setAssociates(Integer associates) {
	this.associates = associates;
}

public Integer getBusinessRecords() {
	return businessRecords;
}

public void setBusinessRecords(Integer businessRecords) {
	this.businessRecords = businessRecords;
}

public Integer getDebtRecords() {
	return debtRecords;
}

public void setDebtRecords(Integer debtRecords) {
	this.debtRecords = debtRecords;
}

public Integer getEvictionRecords() {
	return evictionRecords;
}

public void setEvictionRecords(Integer evictionRecords) {
	this.evictionRecords = evictionRecords;
}

public Integer getForeclosureRecords() {
	return foreclosureRecords;
}

public void setForeclosureRecords(Integer foreclosureRecords) {
	this.foreclosureRecords = foreclosureRecords;
}

public Integer getProfessionalLicenseRecords() {
	return professionalLicenseRecords;
}

public void setProfessionalLicenseRecords(Integer professionalLicenseRecords) {
	this.professionalLicenseRecords = professionalLicenseRecords;
}

public Integer getExpectedCount() {
	return expectedCount;
}

public void setExpectedCount(Integer expectedCount) {
	this.expectedCount = expectedCount;
}

}
