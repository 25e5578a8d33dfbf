/*
 * Stand-in de Google Analytics v2 (Tracker), que ningún registro sirve aquí.
 * sendEvent escribe el evento en el log y no envía nada.
 */
package com.google.analytics.tracking.android;

import android.util.Log;

public class Tracker {

	private String trackingId;

	public Tracker(String trackingId) {
		this.trackingId = trackingId;
	}

	/**
	 * Real Tracker sends this event.
	 */
	public void sendEvent(String categoria, String accion, String etiqueta, Long valor) {
		Log.i("milog", "Analytics (stand-in) " + trackingId + " - evento: " + categoria + " / " + accion + " / " + etiqueta + " / " + valor);
	}
}
