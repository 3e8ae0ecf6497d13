/*
 * Defines the app's custom permission name strings as constants for other code to use.
 */
package com.TaldeTix;

public final class Manifest {
    public final static class permission {
        public final static String C2D_MESSAGE  = "com.TaldeTix.permission.C2D_MESSAGE";
        public final static String MAPS_RECEIVE = "com.TaldeTix.MAPS_RECEIVE";
    };
};
