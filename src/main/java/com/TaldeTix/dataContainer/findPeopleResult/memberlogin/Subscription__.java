package com.TaldeTix.dataContainer.findPeopleResult.memberlogin;

/**
 * The nested "subscription" object. No caller reads its keys, so it has no fields and Gson drops them.
 */
public class Subscription__ {

}
