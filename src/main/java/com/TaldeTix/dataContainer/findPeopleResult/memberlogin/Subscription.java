/*
 * Has the same fields and snake_case JSON keys as PurchasedSubscription and differs only in typing
 * the nested subscription key as Subscription_. Every field is a boxed type or Object, left null
 * wherever the JSON omits a key, and getters return the stored references unchanged.
 */
package com.TaldeTix.dataContainer.findPeopleResult.memberlogin;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Subscription {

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
@Expose
@SerializedName("created_at")
private Integer createdAt;
@Expose
@SerializedName("expires_at")
private Integer expiresAt;
/**
 * trialEndAt and trialStartAt are untyped: a JSON string arrives as String, a number as Double,
 * and null as null, so cast only after an instanceof check.
 */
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
 * Gson builds this from the nested JSON object using the annotated fields of Subscription_; a JSON
 * array or string under this key makes the parse fail.
 */
@Expose
@SerializedName("subscription")
private Subscription_ subscription;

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

/**
 * Returns null, not false, when the key was missing; Boolean.TRUE.equals(getActive()) treats both
 * cases as inactive without risking NullPointerException.
 */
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

public Subscription_ getSubscription() {
	return subscription;
}

public void setSubscription(Subscription_ subscription) {
	this.subscription = subscription;
}

}
