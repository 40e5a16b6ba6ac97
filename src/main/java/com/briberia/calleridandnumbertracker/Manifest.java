/*
 * Holds one constant, the permission string MAPS_RECEIVE, in a nested class.
 */
package com.briberia.calleridandnumbertracker;

public final class Manifest {
	public static final class permission {
		public final static String MAPS_RECEIVE = "com.example.googlemaps.permission.MAPS_RECEIVE";
	}
}
