/*
 * Exercises the library screen end to end against the local web server that PruebaBase starts on
 * port 8089, serving a fresh copy of the data folder for each test. The helpers build on each
 * other: agregarLaGratis adds the free edition from the store detail, bajarLaGratis downloads it,
 * and leerLaGratis opens the reader on it. Each test starts from the state it needs. It then
 * checks the app's internal files, the external copy of the video, the videosenlaces table and the
 * dialogs. Several tests change dirDatos before acting, and because TemporaryFolder is per test,
 * those changes do not carry over.
 */
package net.dorraro.doopressparaandroid;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.artifex.mupdfdemo.ActividadVideo;
import com.artifex.mupdfdemo.MuPDFActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.Random;

import net.dorraro.doopressparaandroid.brujula.R;
import net.dorraro.doopressparaandroid.utiles.DatabaseHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class BibliotecaTest extends PruebaBase {

	/**
	 * Robolectric's emulated external storage root, where the video and the files downloaded from
	 * the reader end up.
	 */
	private static String externo() {
		return Environment.getExternalStorageDirectory().getPath();
	}

	/**
	 * Edition files live under the app's files directory, in a folder named by the edition number,
	 * such as "2/video.mp4".
	 */
	private static File archivoDeLaApp(String strRuta) {
		return new File(RuntimeEnvironment.getApplication().getFilesDir(), strRuta);
	}

	/**
	 * Download flag of edition intNro as the library start query reports it; tests expect "s" once
	 * downloaded and "n" otherwise. findFirst().get() throws if the edition is not in the library,
	 * so the edition must be added first.
	 */
	private static String bajada(int intNro) {
		return accesoAModelo().tomarInicioBiblioteca(null).stream().filter(e -> e.getIntNro() == intNro).findFirst().get().getStringBajada();
	}

	/** la edición gratis, agregada y bajada desde la biblioteca */
	private static VistaBiblioteca bajarLaGratis() {
		VistaBiblioteca vistaBiblioteca = agregarLaGratis();
		// Position 0 is the only edition in the library. Clicking it while it is not downloaded
		// starts the download, and the dialog is already showing before any looper run.
		vistaBiblioteca.gridViewEdicionesBiblioteca.performItemClick(null, 0, 0);
		assertTrue(vistaBiblioteca.mProgressDialogBajarArchivo.isShowing());
		// Waiting on both conditions makes sure the download has finished and its dialog has
		// closed before a caller clicks the same cell again.
		esperar(() -> bajada(2).equals("s") && !vistaBiblioteca.mProgressDialogBajarArchivo.isShowing());
		return vistaBiblioteca;
	}

	/** toca la edición bajada: el lector que se abre */
	private static MuPDFActivity leerLaGratis(VistaBiblioteca vistaBiblioteca) {
		// Once the edition is downloaded, the same click opens the reader instead. The start is
		// recorded only after queued main-thread work runs, so esperar idles the looper until an
		// intent appears.
		vistaBiblioteca.gridViewEdicionesBiblioteca.performItemClick(null, 0, 0);
		esperar(() -> shadowOf(vistaBiblioteca).peekNextStartedActivity() != null);
		return siguiente(vistaBiblioteca, MuPDFActivity.class);
	}

	/** lo que muestra el lector: el documento y debajo un botón por enlace */
	private static ViewGroup vistasDelLector(MuPDFActivity lector) {
		// Walks the reader's layout: the content root, its first child, then that child's first
		// child. The last one holds the document label at index 0 and one button per link after
		// it.
		ViewGroup scrollView = (ViewGroup) ((ViewGroup) lector.findViewById(android.R.id.content)).getChildAt(0);
		return (ViewGroup) scrollView.getChildAt(0);
	}

	@Test
	public void laBibliotecaVaciaYLaBarraInferior() {
		// With nothing added, the empty-library text shows. Each bottom-bar button is checked
		// through siguiente, which asserts the class of the activity that was started.
		VistaTiendaReal vistaTiendaReal = abrirTienda();
		vistaTiendaReal.findViewById(R.id.Botones_ButtonBiblioteca).performClick();
		VistaBiblioteca vistaBiblioteca = siguiente(vistaTiendaReal, VistaBiblioteca.class);
		assertEquals(View.VISIBLE, vistaBiblioteca.findViewById(R.id.textSinEdiciones).getVisibility());
		vistaBiblioteca.findViewById(R.id.Botones_ButtonTienda).performClick();
		siguiente(vistaBiblioteca, VistaTiendaReal.class);
	}

	@Test
	public void sincronizarTraeLasComprasSinBajar() {
		// Writes the session straight into the database instead of going through the login dialog;
		// false is passed for non-trial accounts, true for the trial one.
		accesoAModelo().setearEmailEnSesionYID("ana@localhost", "10", false);
		VistaBiblioteca vistaBiblioteca = Robolectric.buildActivity(VistaBiblioteca.class).setup().get();
		vistaBiblioteca.findViewById(R.id.btnSincronizarCompras).performClick();
		// The adapter stays null until the server's purchase list arrives after the sync click.
		esperar(() -> vistaBiblioteca.gridViewEdicionesBiblioteca.getAdapter() != null);
		// One purchase comes back for this account, and it is only listed, not downloaded.
		assertEquals(1, vistaBiblioteca.gridViewEdicionesBiblioteca.getAdapter().getCount());
		View celda = vistaBiblioteca.gridViewEdicionesBiblioteca.getAdapter().getView(0, null, vistaBiblioteca.gridViewEdicionesBiblioteca);
		assertEquals("Rumbo norte", ((TextView) celda.findViewById(R.id.CeldaGrillaBiblioteca_TextViewTitulo)).getText().toString());
		assertEquals("2026-09-01", ((TextView) celda.findViewById(R.id.CeldaGrillaBiblioteca_TextViewFecha)).getText().toString());
		// sin bajar: en gris
		assertEquals(75, ((ImageView) celda.findViewById(R.id.CeldaGrillaBiblioteca_ImageViewTapa)).getImageAlpha());
	}

	@Test
	public void sincronizarSinSesionConUsuarioDePruebaOConSesionInvalidaSoloAvisa() {
		// The same button is tried three ways. Without a session and with a trial session, it
		// warns at once. With an unknown session ID it asks the server, so esperarRespuesta is
		// needed before reading the alert.
		VistaBiblioteca vistaBiblioteca = Robolectric.buildActivity(VistaBiblioteca.class).setup().get();
		View btnSincronizar = vistaBiblioteca.findViewById(R.id.btnSincronizarCompras);
		btnSincronizar.performClick();
		assertEquals("Debe iniciar Sesión", tituloUltimaAlerta());
		accesoAModelo().setearEmailEnSesionYID("prueba@localhost", "11", true);
		btnSincronizar.performClick();
		assertEquals("Modo Prueba", tituloUltimaAlerta());
		accesoAModelo().cerrarSesionEnBD();
		accesoAModelo().setearEmailEnSesionYID("nadie@localhost", "99", false);
		btnSincronizar.performClick();
		esperarRespuesta();
		assertEquals("La sesión iniciada no es válida.", tituloUltimaAlerta());
		// None of the three cases may add anything to the library.
		assertEquals(0, accesoAModelo().tomarEdicionesEnBiblioteca().size());
	}

	@Test
	public void bajarUnaEdicionLaGuardaEncriptadaConSusEnlacesYElVideoAfuera() throws Exception {
		// As the test name says, the document is kept encrypted as pag-hires2.gif. The readable
		// pag-hires.gif appears only when the reader opens it, and the temporary .tmp is gone.
		bajarLaGratis();
		assertTrue(archivoDeLaApp("2/pag-hires2.gif").exists());
		assertFalse(archivoDeLaApp("2/pag-hires.gif").exists());
		assertFalse(archivoDeLaApp("2/x32ce11.tmp").exists());
		// el video pasó al almacenamiento externo
		assertFalse(archivoDeLaApp("2/video.mp4").exists());
		// External location is the storage root, then the package-named folder, then the edition
		// number; it must match the server's file byte for byte.
		File video = new File(externo() + "/net.dorraro.doopressparaandroid.brujula/2/video.mp4");
		assertArrayEquals(Files.readAllBytes(new File(dirDatos, "ediciones/2/video.mp4").toPath()), Files.readAllBytes(video.toPath()));
		// Opens the database by name "baseDeDatos" and version 1 to read link rows that no screen
		// shows.
		SQLiteDatabase rdb = new DatabaseHelper(RuntimeEnvironment.getApplication(), "baseDeDatos", null, 1).getReadableDatabase();
		Cursor c = rdb.rawQuery("SELECT pagina, tipo, destino, anchopag, altopag FROM videosenlaces where edicion='2' order by pagina", null);
		String strEnlaces = "";
		while (c.moveToNext()) {
			// Each row becomes "page;type;destination;WxH|". The expected string therefore reads
			// as page 1, type 2, to the video; page 2, type 1, to a web page; page 3, type 3, to a
			// file; all on 768x1024 pages.
			strEnlaces += c.getInt(0) + ";" + c.getInt(1) + ";" + c.getString(2) + ";" + c.getString(3) + "x" + c.getString(4) + "|";
		}
		c.close();
		assertEquals("1;2;video.mp4;768x1024|2;1;http://localhost:8089/;768x1024|3;3;http://localhost:8089/pubs/brujula/2/archivos/guia.pdf;768x1024|", strEnlaces);
	}

	@Test
	public void cancelarAntesDeLaBajadaDejaLaEdicionSinBajar() {
		// Cancel is pressed before the looper runs anything, so it takes effect before the zip
		// download starts.
		VistaBiblioteca vistaBiblioteca = agregarLaGratis();
		vistaBiblioteca.gridViewEdicionesBiblioteca.performItemClick(null, 0, 0);
		vistaBiblioteca.mProgressDialogBajarArchivo.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// el pedido sigue (ticket y url), pero el zip no se baja
		long lFin = System.currentTimeMillis() + 2000;
		// Used as a plain two-second pause while the looper keeps running. esperar allows 1000
		// rounds of at least 10 ms each, at least ten seconds, so the condition is always reached.
		esperar(() -> System.currentTimeMillis() > lFin);
		assertFalse(vistaBiblioteca.mProgressDialogBajarArchivo.isShowing());
		assertEquals("n", bajada(2));
		assertFalse(archivoDeLaApp("2/x32ce11.tmp").exists());
	}

	@Test
	public void cancelarDuranteLaBajadaLaCortaYLaEdicionSePuedeVolverABajar() throws Exception {
		// 4 << 20 is 4,194,304 bytes of seeded random data, the same bytes every run. It goes into
		// edition 2's server folder so the .tmp has room to be cut short.
		byte[] grande = new byte[4 << 20];
		new Random(1).nextBytes(grande);
		Files.write(new File(dirDatos, "ediciones/2/grande.bin").toPath(), grande);
		VistaBiblioteca vistaBiblioteca = agregarLaGratis();
		vistaBiblioteca.gridViewEdicionesBiblioteca.performItemClick(null, 0, 0);
		// Cancel apenas empieza la bajada (existe el .tmp), antes de que el hilo principal sepa que terminó
		File tmp = archivoDeLaApp("2/x32ce11.tmp");
		// runOneTask runs main-thread tasks one at a time so that the completion of the download
		// is not processed before Cancel. The loop gives up after ten seconds if the .tmp never
		// appears.
		for (long lFin = System.currentTimeMillis() + 10000; !tmp.exists() && System.currentTimeMillis() < lFin; ) {
			if (!shadowOf(Looper.getMainLooper()).isIdle()) {
				shadowOf(Looper.getMainLooper()).runOneTask();
			}
		}
		vistaBiblioteca.mProgressDialogBajarArchivo.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// el .tmp deja de crecer antes de completarse
		long lLargo;
		// Checks the length every 300 ms until two readings match; after that it must be below
		// 4,194,304, which proves the download was cut.
		do {
			lLargo = tmp.length();
			Thread.sleep(300);
		} while (tmp.length() != lLargo);
		assertTrue(lLargo < grande.length);
		// A fresh click has to download fully, which shows the cancel left the edition able to be
		// downloaded again.
		vistaBiblioteca.gridViewEdicionesBiblioteca.performItemClick(null, 0, 0);
		esperar(() -> bajada(2).equals("s") && !vistaBiblioteca.mProgressDialogBajarArchivo.isShowing());
	}

	@Test
	public void unaEdicionQueElServidorYaNoTieneNoQuedaBajadaYSeAvisa() throws Exception {
		VistaBiblioteca vistaBiblioteca = agregarLaGratis();
		// Renaming the edition's folder hides it from the server without deleting its data. The
		// assert guards that the rename really happened.
		assertTrue(new File(dirDatos, "ediciones/2").renameTo(new File(dirDatos, "retirada")));
		vistaBiblioteca.gridViewEdicionesBiblioteca.performItemClick(null, 0, 0);
		esperar(() -> !vistaBiblioteca.mProgressDialogBajarArchivo.isShowing());
		assertEquals("Error al bajar", tituloUltimaAlerta());
		assertEquals("n", bajada(2));
	}

	@Test
	public void sinPaginasTxtYSinPoderCopiarElVideoAfueraLaEdicionSeBajaSinPerderlo() throws Exception {
		// With paginas.txt gone, three link rows are still expected, so the links do not come from
		// that file.
		new File(dirDatos, "ediciones/2/paginas.txt").delete();
		new File(externo()).mkdirs();
		// un archivo ocupa el lugar de la carpeta externa de la app: el video no se puede copiar
		Files.write(new File(externo(), "net.dorraro.doopressparaandroid.brujula").toPath(), new byte[0]);
		bajarLaGratis();
		assertTrue(archivoDeLaApp("2/pag-hires2.gif").exists());
		// The video stays in the internal edition folder, identical to the server's copy.
		assertArrayEquals(Files.readAllBytes(new File(dirDatos, "ediciones/2/video.mp4").toPath()), Files.readAllBytes(archivoDeLaApp("2/video.mp4").toPath()));
		SQLiteDatabase rdb = new DatabaseHelper(RuntimeEnvironment.getApplication(), "baseDeDatos", null, 1).getReadableDatabase();
		Cursor c = rdb.rawQuery("SELECT * FROM videosenlaces where edicion='2'", null);
		assertEquals(3, c.getCount());
		c.close();
	}

	@Test
	public void leerUnaEdicionBajadaAbreElLectorConElDocumentoDesencriptado() throws Exception {
		// Opening the reader writes the decrypted document under its plain name, equal to the
		// server's file.
		MuPDFActivity lector = leerLaGratis(bajarLaGratis());
		byte[] documento = Files.readAllBytes(new File(dirDatos, "ediciones/2/pag-hires.gif").toPath());
		assertArrayEquals(documento, Files.readAllBytes(archivoDeLaApp("2/pag-hires.gif").toPath()));
		ViewGroup enlaces = vistasDelLector(lector);
		// Label is name plus size; a 1000-byte file would read "pag-hires.gif (1000 bytes)". Four
		// children are the label and the three links.
		assertEquals("pag-hires.gif (" + documento.length + " bytes)", ((TextView) enlaces.getChildAt(0)).getText().toString());
		assertEquals(4, enlaces.getChildCount());
	}

	@Test
	public void losEnlacesDelLectorAbrenVideoWebYBajanElArchivo() throws Exception {
		MuPDFActivity lector = leerLaGratis(bajarLaGratis());
		ViewGroup enlaces = vistasDelLector(lector);
		// Child 1 is the video link; the "vid" extra points at the external copy.
		enlaces.getChildAt(1).performClick();
		ActividadVideo actividadVideo = siguiente(lector, ActividadVideo.class);
		assertEquals(externo() + "/net.dorraro.doopressparaandroid.brujula/2/video.mp4", actividadVideo.getIntent().getStringExtra("vid"));
		// Child 2 is the web link: VistaWeb in "abrirPag" mode with the link's destination.
		enlaces.getChildAt(2).performClick();
		Intent intentWeb = shadowOf(lector).getNextStartedActivity();
		assertEquals(VistaWeb.class.getName(), intentWeb.getComponent().getClassName());
		assertEquals("abrirPag", intentWeb.getStringExtra("tipo"));
		assertEquals("http://localhost:8089/", intentWeb.getStringExtra("url"));
		// Child 3 downloads the file to the external root. The wait ends when the latest dialog is
		// no longer the progress one, meaning the result alert has replaced it.
		enlaces.getChildAt(3).performClick();
		assertTrue(lector.mProgressDialogBajarArchivoASDCard.isShowing());
		esperar(() -> !(ultimaAlerta() instanceof ProgressDialog));
		assertEquals("Archivo bajado", tituloUltimaAlerta());
		assertFalse(lector.mProgressDialogBajarArchivoASDCard.isShowing());
		assertArrayEquals(Files.readAllBytes(new File(dirDatos, "ediciones/2/archivos/guia.pdf").toPath()), Files.readAllBytes(new File(externo(), "guia.pdf").toPath()));
		// el archivo ya no está en el servidor: se avisa que no se bajó
		aceptarUltimaAlerta();
		// The file is removed only after the first alert is accepted, so the next latest dialog
		// belongs to the second attempt.
		new File(dirDatos, "ediciones/2/archivos/guia.pdf").delete();
		enlaces.getChildAt(3).performClick();
		esperar(() -> !(ultimaAlerta() instanceof ProgressDialog));
		assertEquals("Error al bajar", tituloUltimaAlerta());
	}
}
