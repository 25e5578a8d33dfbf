/*
 * Stand-in de Google Analytics v2 (GoogleAnalytics), que ningún registro sirve aquí.
 * Entrega un Tracker que solo escribe en el log.
 */
package com.google.analytics.tracking.android;

import android.content.Context;

public class GoogleAnalytics {

	private static GoogleAnalytics googleAnalytics;

	public static GoogleAnalytics getInstance(Context context) {
		if (googleAnalytics == null) {
			googleAnalytics = new GoogleAnalytics();
		}
		return googleAnalytics;
	}

	public Tracker getTracker(String trackingId) {
		return new Tracker(trackingId);
	}
}
