// Stand-in for Google Play services' connection result codes (no Play services host here): the code the app compares against.
package com.google.android.gms.common;

public class ConnectionResult {
    public static final int SUCCESS = 0;
}
