/*
 * Stand-in de Google Analytics v2 (EasyTracker), que ningún registro sirve aquí.
 * Solo registra en el log el inicio y el fin de cada actividad; no envía nada.
 */
package com.google.analytics.tracking.android;

import android.app.Activity;
import android.util.Log;

public class EasyTracker {

	private static EasyTracker easyTracker;

	public static EasyTracker getInstance() {
		if (easyTracker == null) {
			easyTracker = new EasyTracker();
		}
		return easyTracker;
	}

	public void activityStart(Activity activity) {
		Log.i("milog", "Analytics (stand-in) - inicia: " + activity.getClass().getSimpleName());
	}

	public void activityStop(Activity activity) {
		Log.i("milog", "Analytics (stand-in) - termina: " + activity.getClass().getSimpleName());
	}
}
