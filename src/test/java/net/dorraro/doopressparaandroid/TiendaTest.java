/*
 * Robolectric tests of the store screen (VistaTiendaReal) and its detail view
 * (VistaDetalleItemTienda), run against the test web server and data set up by PruebaBase. They
 * check that the grid and the detail show titles, numbers, prices, descriptions and covers from
 * the server. They also check the price labels for a test user and for editions already in the
 * library, and that a record with a missing field is dropped. The last test checks that with no
 * server the store shows an alert that leads to the library.
 */
package net.dorraro.doopressparaandroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import net.dorraro.doopressparaandroid.brujula.R;

import org.robolectric.Robolectric;

import org.junit.Test;

public class TiendaTest extends PruebaBase {

	/**
	 * Gives the pixel width of the bitmap in the ImageView with that id. The tests poll it through
	 * esperar until the cover loaded from the server has replaced the placeholder.
	 */
	private static int anchoTapa(View celda, int intIdImagen) {
		return ((BitmapDrawable) ((ImageView) celda.findViewById(intIdImagen)).getDrawable()).getBitmap().getWidth();
	}

	@Test
	public void laTiendaMuestraLasEdicionesDelServidorConSusTapas() {
		GridView gridView = abrirTienda().gridViewEdicionesTienda;
		assertEquals(3, gridView.getAdapter().getCount());
		// The label is compared exactly, trailing spaces included, so any change to its padding
		// breaks these assertions.
		assertEquals("Nº 3   ", textoCelda(gridView, 0, R.id.CeldaGrillaTienda_TextViewNro));
		assertEquals("La brújula de invierno", textoCelda(gridView, 0, R.id.CeldaGrillaTienda_TextViewTitulo));
		assertEquals("3.00 €", textoCelda(gridView, 0, R.id.CeldaGrillaTienda_TextViewPrecio));
		// A free edition shows "Gratis" instead of a formatted price.
		assertEquals("Gratis", textoCelda(gridView, 1, R.id.CeldaGrillaTienda_TextViewPrecio));
		// la tapa llega del servidor; la edición 1 no tiene y queda el stub
		View celdaConTapa = gridView.getAdapter().getView(0, null, gridView);
		// The server sends editions by descending number, so with editions 3, 2 and 1, position 2
		// is edition 1.
		View celdaSinTapa = gridView.getAdapter().getView(2, null, gridView);
		// The cover served for edition 3 is 120 pixels wide, so this wait ends only once the
		// downloaded image is in place.
		esperar(() -> anchoTapa(celdaConTapa, R.id.CeldaGrillaTienda_ImageViewTapa) == 120);
		// The Robolectric shadow reports which resource the drawable was created from, which
		// proves that the placeholder stayed.
		assertEquals(R.drawable.stub, shadowOf(((ImageView) celdaSinTapa.findViewById(R.id.CeldaGrillaTienda_ImageViewTapa)).getDrawable()).getCreatedFromResId());
	}

	@Test
	public void elDetalleMuestraLaEdicionElegidaYLaSuscripcion() {
		VistaDetalleItemTienda detalle = abrirDetalle(0);
		assertEquals("La brújula de invierno", ((TextView) detalle.findViewById(R.id.CeldaCompraDescTienda_TextViewTitulo)).getText().toString());
		assertEquals("Nº 3   ", ((TextView) detalle.findViewById(R.id.CeldaCompraDescTienda_TextViewNro)).getText().toString());
		assertEquals("Cartas náuticas y rutas de invierno.", ((TextView) detalle.findViewById(R.id.CeldaCompraDescTienda_TextViewDescripcion)).getText().toString());
		assertEquals("3.00 €", detalle.buttonComprar.getText().toString());
		assertEquals("Suscripción anual: 30 €", detalle.buttonSuscButton.getText().toString());
		assertEquals(View.VISIBLE, detalle.buttonSuscButton.getVisibility());
		// tapatiendasel.jpg (240 de ancho) reducida para pantalla chica
		esperar(() -> anchoTapa(detalle.getWindow().getDecorView(), R.id.CeldaImgDetalleTienda_ImageViewImagen) == 120);
	}

	@Test
	public void preciosProbarParaElUsuarioDePruebaYObtenidaParaLasDeLaBiblioteca() {
		agregarLaGratis();
		// The library entry and the test-user session are set before abrirTienda, so the grid is
		// built with them.
		accesoAModelo().setearEmailEnSesionYID("prueba@localhost", "11", true);
		GridView gridView = abrirTienda().gridViewEdicionesTienda;
		assertEquals("Probar", textoCelda(gridView, 0, R.id.CeldaGrillaTienda_TextViewPrecio));
		assertEquals("Obtenida", textoCelda(gridView, 1, R.id.CeldaGrillaTienda_TextViewPrecio));
		VistaDetalleItemTienda probar = abrirDetalle(0);
		assertEquals("Probar - Agregar", probar.buttonComprar.getText().toString());
		// The subscription button is hidden for the test user.
		assertEquals(View.GONE, probar.buttonSuscButton.getVisibility());
		VistaDetalleItemTienda obtenida = abrirDetalle(1);
		assertEquals("Obtenida", obtenida.buttonComprar.getText().toString());
		// An edition the user already owns keeps its label and cannot be bought again.
		assertFalse(obtenida.buttonComprar.isEnabled());
	}

	@Test
	public void unaEdicionConCamposVaciosNoSeMuestraYSinPeriodoNoHaySuscripcion() throws Exception {
		// The second record has six fields, one fewer than the first, and only the first one
		// reaches the grid.
		escribirDatos("ediciones.txt", "1$$Rumbo norte$$2026-09-01$$2.50$$Travesía$$n$$n\n4$$Sin descripción$$2026-12-01$$1.00$$n$$n\n");
		// An empty periodo.txt makes the server send -1 as the subscription period, so the detail
		// hides the subscription button.
		escribirDatos("periodo.txt", "");
		GridView gridView = abrirTienda().gridViewEdicionesTienda;
		assertEquals(1, gridView.getAdapter().getCount());
		assertEquals("Rumbo norte", textoCelda(gridView, 0, R.id.CeldaGrillaTienda_TextViewTitulo));
		VistaDetalleItemTienda detalle = abrirDetalle(0);
		assertEquals("2.50 €", detalle.buttonComprar.getText().toString());
		assertEquals(View.GONE, detalle.buttonSuscButton.getVisibility());
	}

	@Test
	public void sinServidorLaAlertaSinConexionLlevaALaBiblioteca() {
		servidorWeb.detener();
		servidorWeb = null;
		// The activity is built directly, so the failed load happens during setup.
		VistaTiendaReal vistaTiendaReal = Robolectric.buildActivity(VistaTiendaReal.class).setup().get();
		esperar(() -> ultimaAlerta() != null && tituloUltimaAlerta().equals("Sin conexión"));
		// When the load fails, no adapter is ever set on the grid.
		assertTrue(vistaTiendaReal.gridViewEdicionesTienda.getAdapter() == null);
		aceptarUltimaAlerta();
		// Accepting the alert must open VistaBiblioteca.
		siguiente(vistaTiendaReal, VistaBiblioteca.class);
	}
}
