package com.TaldeTix.Others;

import android.content.Context;

import com.TaldeTix.dataContainer.findPeopleResult.Person;
import com.TaldeTix.model.RecentModel;
import com.TaldeTix.model.RecentModelNew;
import com.TaldeTix.utill.NetworkConnection;

import java.util.ArrayList;
import java.util.List;

/**
 * State shared between the screens: the API bases, the last search and the recent searches not
 * yet shown by the Recent tab.
 */
public class Consts {

	/** Original API; callers add "/curl.php" and the like. */
	public static String baseUrl = "http://api.directory-app.example";
	/** New API; callers add the script name. */
	public static String BASE_URL = "http://api.directory-app.example/mobileapp/";
	/** Sign-up API; callers add "user_register.mobileapp.php". */
	public static String BASE_URL1 = "http://api.directory-app.example/register/";

	/** GCM registration id of this device. */
	public static String device_id = "";

	public static String strNameStore = "";
	public static String strSelectedStateStore = "";
	public static String strCity = "";
	public static String strAddress = "";

	public static int totalRecords = 0;
	public static int pagePosition = 1;

	public static ArrayList<RecentModel> globalarray = new ArrayList<RecentModel>();
	public static ArrayList<RecentModelNew> globalarrayNew = new ArrayList<RecentModelNew>();

	/** The people of the last result list, for the record and map screens. */
	public static List<Person> personsList = new ArrayList<Person>();

	public static boolean isNetworkAvailable(Context context) {
		return NetworkConnection.hasConnection(context);
	}
}
