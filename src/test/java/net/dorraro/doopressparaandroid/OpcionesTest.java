/*
 * Checks the store's Options menu: the pages it opens, the contact email chooser, each login
 * reply, and logout. elegirOpcion finds items by their exact text, so these strings must match the
 * menu.
 */
package net.dorraro.doopressparaandroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;
import android.widget.ListAdapter;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class OpcionesTest extends PruebaBase {

	@Test
	public void lasOpcionesAbrenSusPaginasYElContacto() {
		VistaTiendaReal vistaTiendaReal = abrirTienda();
		// Each pair is the option label and the URL expected in the VistaWeb intent.
		String[][] paginas = { { "Mi cuenta", "http://localhost:8089/?s=micuenta" },
				{ "Ayuda", "http://localhost:8089/varios/ayuda_android.php" },
				{ "Sitio Web", "http://localhost:8089" } };
		for (String[] pagina : paginas) {
			elegirOpcion(vistaTiendaReal, pagina[0]);
			// getNextStartedActivity removes the intent it returns, so each loop round sees only
			// its own.
			Intent intent = shadowOf(vistaTiendaReal).getNextStartedActivity();
			assertEquals(VistaWeb.class.getName(), intent.getComponent().getClassName());
			assertEquals("abrirPag", intent.getStringExtra("tipo"));
			assertEquals(pagina[1], intent.getStringExtra("url"));
		}
		elegirOpcion(vistaTiendaReal, "Contacto");
		Intent intentElegir = shadowOf(vistaTiendaReal).getNextStartedActivity();
		// Contact wraps an ACTION_SEND email in a chooser; the recipient is the first EXTRA_EMAIL
		// entry.
		assertEquals(Intent.ACTION_CHOOSER, intentElegir.getAction());
		Intent intentEmail = intentElegir.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, intentEmail.getAction());
		assertEquals("contacto@localhost", intentEmail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
	}

	@Test
	public void iniciarSesionGuardaLaSesionYLasOpcionesLaMuestran() {
		VistaTiendaReal vistaTiendaReal = abrirTienda();
		iniciarSesion(vistaTiendaReal, "ana@localhost", "ana123");
		assertEquals("Ingreso correcto", tituloUltimaAlerta());
		aceptarUltimaAlerta();
		// A correct login stores the email and user ID. The Options title then shows the email,
		// and the first item becomes logout.
		assertEquals("ana@localhost", accesoAModelo().tomarDatosSesionActual());
		assertEquals("10", accesoAModelo().tomarDatosSesionActualIDUsuarioDoopaper());
		vistaTiendaReal.findViewById(net.dorraro.doopressparaandroid.brujula.R.id.btnOpcionesEnFragmentoOpciones).performClick();
		assertEquals("Opciones (Sesión: ana@localhost)", tituloUltimaAlerta());
		assertEquals("Cerrar sesión", shadowOf(ultimaAlerta()).getItems()[0].toString());
	}

	@Test
	public void cerrarSesionLaBorraYRecargaLaTienda() {
		// A trial session is in place before the store loads, so its first grid differs from the
		// one after logout.
		accesoAModelo().setearEmailEnSesionYID("prueba@localhost", "11", true);
		VistaTiendaReal vistaTiendaReal = abrirTienda();
		ListAdapter adapterConSesion = vistaTiendaReal.gridViewEdicionesTienda.getAdapter();
		elegirOpcion(vistaTiendaReal, "Cerrar sesión");
		assertEquals("n", accesoAModelo().tomarDatosSesionActual());
		// Waits for a different adapter object, not just a non-null one, because the old adapter
		// stays set until the reload.
		esperar(() -> vistaTiendaReal.gridViewEdicionesTienda.getAdapter() != adapterConSesion);
		assertEquals("3.00 €", textoCelda(vistaTiendaReal.gridViewEdicionesTienda, 0, net.dorraro.doopressparaandroid.brujula.R.id.CeldaGrillaTienda_TextViewPrecio));
	}

	@Test
	public void cadaRespuestaDelInicioDeSesion() {
		VistaTiendaReal vistaTiendaReal = abrirTienda();
		iniciarSesion(vistaTiendaReal, "ana@localhost", "otra");
		assertEquals("Ingreso incorrecto", tituloUltimaAlerta());
		iniciarSesion(vistaTiendaReal, "uno@localhost", "uno123");
		assertEquals("Máximo de dispositivos alcanzado", tituloUltimaAlerta());
		// Failed logins leave the session at "n".
		assertEquals("n", accesoAModelo().tomarDatosSesionActual());
		// este dispositivo ya es de la cuenta de uno@localhost
		Settings.System.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.System.ANDROID_ID, "equipo-de-uno");
		iniciarSesion(vistaTiendaReal, "ana@localhost", "ana123");
		assertEquals("Dispositivo ya utilizado", tituloUltimaAlerta());
		// A new device ID lets the trial login through; accepting its alert starts another
		// VistaTiendaReal.
		Settings.System.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.System.ANDROID_ID, "equipo-nuevo");
		iniciarSesion(vistaTiendaReal, "prueba@localhost", "prueba123");
		assertEquals("Ingreso correcto - Usuario de Prueba", tituloUltimaAlerta());
		aceptarUltimaAlerta();
		assertTrue(accesoAModelo().tomarUsuarioPruebaONo());
		siguiente(vistaTiendaReal, VistaTiendaReal.class);
	}
}
