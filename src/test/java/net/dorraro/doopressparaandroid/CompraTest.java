/*
 * Covers the buttons of the store item detail: free add, buy, subscribe, and add by subscription,
 * all driven through PruebaBase helpers against the local server. Store positions lead to
 * different editions: 1 is the free one, 2 has a price, and 0 is used for subscription. Web flows
 * are checked by the URL VistaWeb loaded and the reminder alert shown on Back.
 */
package net.dorraro.doopressparaandroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.TextView;

import net.dorraro.doopressparaandroid.brujula.R;

import org.junit.Test;

public class CompraTest extends PruebaBase {

	@Test
	public void gratisAgregaLaEdicionYAbreLaBiblioteca() {
		VistaBiblioteca vistaBiblioteca = agregarLaGratis();
		// Adding leaves exactly one edition, titled as in the server data.
		assertEquals(1, vistaBiblioteca.gridViewEdicionesBiblioteca.getAdapter().getCount());
		assertEquals("Mareas de otoño", textoCelda(vistaBiblioteca.gridViewEdicionesBiblioteca, 0, R.id.CeldaGrillaBiblioteca_TextViewTitulo));
	}

	/** la web que abrió el detalle: su título, su url, y al volver el recordatorio */
	private static void webConRecordatorio(VistaDetalleItemTienda detalle, String strTitulo, String strUrl, String strRecordatorio) {
		VistaWeb vistaWeb = siguiente(detalle, VistaWeb.class);
		assertEquals(strTitulo, ((TextView) vistaWeb.findViewById(R.id.txtTextoVentanaTituloWeb)).getText().toString());
		assertEquals(strUrl, shadowOf((WebView) vistaWeb.findViewById(R.id.webkit)).getLastLoadedUrl());
		// Back is sent through onKeyDown so the activity's own handler shows the reminder;
		// accepting it must finish VistaWeb.
		vistaWeb.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(strRecordatorio, tituloUltimaAlerta());
		aceptarUltimaAlerta();
		assertTrue(vistaWeb.isFinishing());
	}

	@Test
	public void comprarAbreLaWebDeCompraYRecuerdaSincronizar() {
		VistaDetalleItemTienda detalle = abrirDetalle(2);
		// Price text as the detail formats it for position 2.
		assertEquals("2.50 €", detalle.buttonComprar.getText().toString());
		detalle.buttonComprar.performClick();
		// The purchase URL carries android_compra=s.
		webConRecordatorio(detalle, "Brújula - Comprando Ed. nro. 1", "http://localhost:8089/pubs/dorraro/brujula1?android_compra=s", "Recuerde Sincronizar");
	}

	@Test
	public void suscribirseMuestraLaNotaYAbreLaWebDeSuscripcion() {
		VistaDetalleItemTienda detalle = abrirDetalle(0);
		// The note comes first; the web opens only after the note is accepted.
		detalle.buttonSuscButton.performClick();
		assertEquals("Nota sobre la suscripción", tituloUltimaAlerta());
		aceptarUltimaAlerta();
		webConRecordatorio(detalle, "Brújula - Suscripción", "http://localhost:8089/pubs/dorraro/?t=paypal", "Recuerde Agregar");
	}

	@Test
	public void agregarPorSuscripcionActivaLlevaLaEdicionALaBiblioteca() {
		// Session set directly; the server accepts and the library opens showing Nro. 3.
		accesoAModelo().setearEmailEnSesionYID("ana@localhost", "10", false);
		VistaDetalleItemTienda detalle = abrirDetalle(0);
		detalle.buttonSuscAgregarEd.performClick();
		esperarRespuesta();
		VistaBiblioteca vistaBiblioteca = siguiente(detalle, VistaBiblioteca.class);
		assertEquals("Nro. 3", textoCelda(vistaBiblioteca.gridViewEdicionesBiblioteca, 0, R.id.CeldaGrillaBiblioteca_TextViewNro));
	}

	@Test
	public void agregarPorSuscripcionSinSesionSinSuscripcionOAnteriorAEllaSoloAvisa() {
		// Three refusals: without a session the check is local, while an inactive subscription and
		// an older edition come from the server. Each ends in an alert only.
		VistaDetalleItemTienda detalle = abrirDetalle(2);
		detalle.buttonSuscAgregarEd.performClick();
		assertEquals("Debe iniciar Sesión", tituloUltimaAlerta());
		accesoAModelo().setearEmailEnSesionYID("uno@localhost", "12", false);
		detalle.buttonSuscAgregarEd.performClick();
		esperarRespuesta();
		assertEquals("Suscripción inactiva", tituloUltimaAlerta());
		accesoAModelo().cerrarSesionEnBD();
		accesoAModelo().setearEmailEnSesionYID("ana@localhost", "10", false);
		detalle.buttonSuscAgregarEd.performClick();
		esperarRespuesta();
		assertEquals("Edición anterior a su suscripción", tituloUltimaAlerta());
		assertEquals(0, accesoAModelo().tomarEdicionesEnBiblioteca().size());
		// No intent recorded means no screen was opened by any of the three attempts.
		assertEquals(null, shadowOf(detalle).getNextStartedActivity());
	}
}
