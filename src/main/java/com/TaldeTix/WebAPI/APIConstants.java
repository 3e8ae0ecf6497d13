package com.TaldeTix.WebAPI;

/**
 * Request numbers WebAPIHelper dispatches on. They differ from each other and from the literal
 * numbers used beside them (65, 69 to 74, 76 to 80, 1001).
 */
public class APIConstants {
	public static final int PEOPLE_SEARCH = 1;
	public static final int PEOPLE_SEARCH_DISPLAY = 2;
	public static final int PEOPLE_SEARCH_FILTER = 3;
	public static final int PEOPLE_SEARCH_NEW = 4;
	public static final int PEOPLE_SEARCH_NEW_MORELOAD = 5;
	public static final int PEOPLE_SEARCH_NEW_RECENT = 6;
	public static final int MEMBER_LOGIN = 7;
	public static final int LOGIN_FORGOT_PASSWORD = 75;
	public static final int REGISTER_MOBILEPLAN = 8;
	public static final int MAP_API = 9;
	public static final int MAP_API_NEW = 10;
	public static final int STRIPE_PAYMENT = 11;
	public static final int STRIPE_PAYMENT_MOBILE = 12;
}
