/*
 * Holds statistics about one search run, which Gson reads from JSON through the @SerializedName
 * keys. Fields typed Object or List<Object> take whatever Gson builds for untyped JSON: a
 * LinkedTreeMap for an object, an ArrayList for an array, a Double for any number, or a String,
 * Boolean or null, so callers must check the runtime type before casting.
 */
package com.TaldeTix.dataContainer.findPeopleResult;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SmartSearchStatistics {

@Expose
@SerializedName("userInput")
private Object userInput;
@Expose
@SerializedName("criteriaGroupId")
private Object criteriaGroupId;
@Expose
@SerializedName("isSuccessful")
private Boolean isSuccessful;
@Expose
@SerializedName("successfulPattern")
private Object successfulPattern;
@Expose
@SerializedName("totalTimeInMS")
private Integer totalTimeInMS;
@Expose
@SerializedName("resultCount")
private Integer resultCount;
/**
 * Starts as null rather than an empty list and stays null when the key is absent or JSON null, so
 * a loop over getPatterns() needs a null check.
 */
@Expose
@SerializedName("patterns")
private List<Object> patterns = null;
@Expose
@SerializedName("searches")
private List<Object> searches = null;

public Object getUserInput() {
	return userInput;
}

public void setUserInput(Object userInput) {
	this.userInput = userInput;
}

public Object getCriteriaGroupId() {
	return criteriaGroupId;
}

public void setCriteriaGroupId(Object criteriaGroupId) {
	this.criteriaGroupId = criteriaGroupId;
}

public Boolean getIsSuccessful() {
	return isSuccessful;
}

public void setIsSuccessful(Boolean isSuccessful) {
	this.isSuccessful = isSuccessful;
}

public Object getSuccessfulPattern() {
	return successfulPattern;
}

public void setSuccessfulPattern(Object successfulPattern) {
	this.successfulPattern = successfulPattern;
}

public Integer getTotalTimeInMS() {
	return totalTimeInMS;
}

public void setTotalTimeInMS(Integer totalTimeInMS) {
	this.totalTimeInMS = totalTimeInMS;
}

public Integer getResultCount() {
	return resultCount;
}

public void setResultCount(Integer resultCount) {
	this.resultCount = resultCount;
}

/**
 * Returns the held list itself, so changes a caller makes show up in this object.
 */
public List<Object> getPatterns() {
	return patterns;
}

public void setPatterns(List<Object> patterns) {
	this.patterns = patterns;
}

public List<Object> getSearches() {
	return searches;
}

public void setSearches(List<Object> searches) {
	this.searches = searches;
}

}
