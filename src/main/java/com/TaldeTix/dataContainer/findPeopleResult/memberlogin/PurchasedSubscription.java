/*
 * Holds one purchased subscription record, which Gson fills from snake_case JSON keys, each mapped
 * to a camelCase field by @SerializedName, with a nested Subscription__ object under the
 * subscription key. Fields are boxed, so a missing key leaves null, and the two trial fields are
 * typed Object, so they hold whatever Gson builds for their JSON value.
 */
package com.TaldeTix.dataContainer.findPeopleResult.memberlogin;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PurchasedSubscription {

@Expose
@SerializedName("id")
private Integer id;
@Expose
@SerializedName("expires")
private Boolean expires;
@Expose
@SerializedName("renew_at_end_of_period")
private Boolean renewAtEndOfPeriod;
@Expose
@SerializedName("in_trial_period")
private Boolean inTrialPeriod;
/**
 * Timestamps are Integer, so a JSON number above Integer.MAX_VALUE, 2147483647, makes Gson fail
 * the whole parse.
 */
@Expose
@SerializedName("created_at")
private Integer createdAt;
@Expose
@SerializedName("expires_at")
private Integer expiresAt;
@Expose
@SerializedName("trial_end_at")
private Object trialEndAt;
@Expose
@SerializedName("active")
private Boolean active;
@Expose
@SerializedName("trial_start_at")
private Object trialStartAt;
/**
 * Gson parses this nested object recursively with the Subscription__ class; it stays null when the
 * key is absent.
 */
@Expose
@SerializedName("subscription")
private Subscription__ subscription;

public Integer getId() {
	return id;
}

public void setId(Integer id) {
	this.id = id;
}

public Boolean getExpires() {
	return expires;
}

public void setExpires(Boolean expires) {
	this.expires = expires;
}

public Boolean getRenewAtEndOfPeriod() {
	return renewAtEndOfPeriod;
}

public void setRenewAtEndOfPeriod(Boolean renewAtEndOfPeriod) {
	this.renewAtEndOfPeriod = renewAtEndOfPeriod;
}

public Boolean getInTrialPeriod() {
	return inTrialPeriod;
}

public void setInTrialPeriod(Boolean inTrialPeriod) {
	this.inTrialPeriod = inTrialPeriod;
}

public Integer getCreatedAt() {
	return createdAt;
}

public void setCreatedAt(Integer createdAt) {
	this.createdAt = createdAt;
}

public Integer getExpiresAt() {
	return expiresAt;
}

public void setExpiresAt(Integer expiresAt) {
	this.expiresAt = expiresAt;
}

public Object getTrialEndAt() {
	return trialEndAt;
}

public void setTrialEndAt(Object trialEndAt) {
	this.trialEndAt = trialEndAt;
}

public Boolean getActive() {
	return active;
}

public void setActive(Boolean active) {
	this.active = active;
}

public Object getTrialStartAt() {
	return trialStartAt;
}

public void setTrialStartAt(Object trialStartAt) {
	this.trialStartAt = trialStartAt;
}

public Subscription__ getSubscription() {
	return subscription;
}

public void setSubscription(Subscription__ subscription) {
	this.subscription = subscription;
}

}
