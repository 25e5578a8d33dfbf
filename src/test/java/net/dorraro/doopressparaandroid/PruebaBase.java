package net.dorraro.doopressparaandroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;
import android.widget.TextView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import net.dorraro.doopressparaandroid.brujula.R;
import net.dorraro.doopressparaandroid.utiles.AccesoAModelo;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import servidor.ServidorWeb;

/** Base de las pruebas: la app bajo Robolectric y el servidor stand-in con una copia de sus datos. */
@RunWith(RobolectricTestRunner.class)
public abstract class PruebaBase {

	/**
	 * A new folder per test, so tests that delete or rename server files leave the others
	 * untouched.
	 */
	@Rule
	public TemporaryFolder temporaryFolder = new TemporaryFolder();
	protected File dirDatos;
	protected ServidorWeb servidorWeb;

	@Before
	public void iniciarServidor() throws Exception {
		dirDatos = temporaryFolder.newFolder("datos");
		Path origen = Paths.get("stubs/servidor/datos");
		// Files.walk lists each directory before its contents, so the target directory exists
		// before its files are copied into it.
		try (Stream<Path> archivos = Files.walk(origen)) {
			for (Path p : (Iterable<Path>) archivos::iterator) {
				Path destino = dirDatos.toPath().resolve(origen.relativize(p).toString());
				if (Files.isDirectory(p)) {
					Files.createDirectories(destino);
				} else {
					Files.copy(p, destino);
				}
			}
		}
		servidorWeb = new ServidorWeb(dirDatos);
		// Fixed port. The urls asserted in the tests use it.
		servidorWeb.iniciar(8089);
	}

	@After
	public void detenerServidor() {
		// Null when a test has already stopped the server itself.
		if (servidorWeb != null) {
			servidorWeb.detener();
		}
	}

	protected void escribirDatos(String strArchivo, String strContenido) throws Exception {
		Files.write(new File(dirDatos, strArchivo).toPath(), strContenido.getBytes(StandardCharsets.UTF_8));
	}

	/** espera a que se cumpla la condición, corriendo lo que llegue al hilo principal */
	protected static void esperar(BooleanSupplier condicion) {
		// Up to 1000 rounds with 10 ms sleeps, so at least ten seconds before failing. idle() runs
		// what background threads have posted to the main thread.
		for (int i = 0; i < 1000; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condicion.getAsBoolean()) {
				return;
			}
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		fail("no se cumplió la condición esperada");
	}

	protected static AccesoAModelo accesoAModelo() {
		// A new instance each call, reading the same application's database.
		return new AccesoAModelo(RuntimeEnvironment.getApplication());
	}

	protected static VistaTiendaReal abrirTienda() {
		VistaTiendaReal vistaTiendaReal = Robolectric.buildActivity(VistaTiendaReal.class).setup().get();
		esperar(() -> vistaTiendaReal.gridViewEdicionesTienda.getAdapter() != null);
		return vistaTiendaReal;
	}

	/** abre la actividad que la actual acaba de iniciar, comprobando su clase */
	@SuppressWarnings("unchecked")
	protected static <T extends Activity> T siguiente(Activity activity, Class<T> clase) {
		// getNextStartedActivity consumes the intent, so a second call returns the next one or
		// null.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(clase.getName(), intent.getComponent().getClassName());
		return (T) Robolectric.buildActivity(clase, intent).setup().get();
	}

	/** la celda de la posición en la grilla, como la muestra su adapter */
	protected static String textoCelda(GridView gridView, int intPosicion, int intIdTexto) {
		// Builds a new cell from the adapter, not the one on screen.
		return ((TextView) gridView.getAdapter().getView(intPosicion, null, gridView).findViewById(intIdTexto)).getText().toString();
	}

	protected static AlertDialog ultimaAlerta() {
		// The latest dialog of the whole test, even if it has already been dismissed.
		return (AlertDialog) ShadowAlertDialog.getLatestDialog();
	}

	protected static String tituloUltimaAlerta() {
		return shadowOf(ultimaAlerta()).getTitle().toString();
	}

	protected static void aceptarUltimaAlerta() {
		ultimaAlerta().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** el menú Opciones del fragmento de la pantalla: elige la opción */
	protected static void elegirOpcion(Activity activity, String strOpcion) {
		activity.findViewById(R.id.btnOpcionesEnFragmentoOpciones).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ShadowAlertDialog shadowAlertDialog = shadowOf(ultimaAlerta());
		CharSequence[] items = shadowAlertDialog.getItems();
		for (int i = 0; i < items.length; i++) {
			if (items[i].toString().equals(strOpcion)) {
				shadowAlertDialog.clickOnItem(i);
				shadowOf(Looper.getMainLooper()).idle();
				return;
			}
		}
		fail("no está la opción " + strOpcion);
	}

	/** Opciones - Iniciar sesión, como lo hace el usuario; espera la respuesta del servidor */
	protected static void iniciarSesion(Activity activity, String strEmail, String strClave) {
		elegirOpcion(activity, "Iniciar sesión");
		AlertDialog alertIniciarSesion = ultimaAlerta();
		((TextView) alertIniciarSesion.findViewById(R.id.emailIniciaSesion)).setText(strEmail);
		((TextView) alertIniciarSesion.findViewById(R.id.claveIniciaSesion)).setText(strClave);
		alertIniciarSesion.findViewById(R.id.btn_entrar_incio_sesion).performClick();
		esperarRespuesta();
	}

	/** espera a que se cierre el cargador (ProgressDialog) que espera al servidor */
	protected static void esperarRespuesta() {
		// Done when the last dialog is closed or is no longer the progress dialog, meaning a
		// result alert replaced it.
		esperar(() -> !ultimaAlerta().isShowing() || !(ultimaAlerta() instanceof ProgressDialog));
	}

	/** la tienda, el detalle de la edición de la posición dada */
	protected static VistaDetalleItemTienda abrirDetalle(int intPosicion) {
		VistaTiendaReal vistaTiendaReal = abrirTienda();
		vistaTiendaReal.gridViewEdicionesTienda.performItemClick(null, intPosicion, intPosicion);
		return siguiente(vistaTiendaReal, VistaDetalleItemTienda.class);
	}

	/** Gratis - Agregar en el detalle de la edición 2: la biblioteca que se abre */
	protected static VistaBiblioteca agregarLaGratis() {
		// Position 1 is edition 2, the free one.
		VistaDetalleItemTienda detalle = abrirDetalle(1);
		assertEquals("Gratis - Agregar", detalle.buttonComprar.getText().toString());
		detalle.buttonComprar.performClick();
		return siguiente(detalle, VistaBiblioteca.class);
	}
}
