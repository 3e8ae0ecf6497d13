/*
 * Declares no fields, so Gson reads any JSON object here as an empty instance.
 */
package com.TaldeTix.dataContainer.findPeopleResult.memberlogin;

public class Address {

}
