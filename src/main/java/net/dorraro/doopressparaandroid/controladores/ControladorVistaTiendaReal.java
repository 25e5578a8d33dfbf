package net.dorraro.doopressparaandroid.controladores;

import android.content.Intent;

import java.util.ArrayList;

import net.dorraro.doopressparaandroid.GaleryAdapter;
import net.dorraro.doopressparaandroid.VistaBiblioteca;
import net.dorraro.doopressparaandroid.VistaDetalleItemTienda;
import net.dorraro.doopressparaandroid.VistaTiendaReal;
import net.dorraro.doopressparaandroid.modelo.EdicionDeTienda;
import net.dorraro.doopressparaandroid.utiles.AccesoAModelo;

/**
 * Controller for the store grid; it loads editions and opens their detail screen.
 */
public class ControladorVistaTiendaReal {

	//VIEW REFERENCES
	public VistaTiendaReal vistaTiendaReal;
	
	//OTHERS
	private AccesoAModelo accesoAModelo;
	private ArrayList<EdicionDeTienda> arrayListEdicionesTienda; 
	private String strEmailTempInicioSesion;
	/**
	 * The two lists differ only in the first entry, so every other option keeps the same index in
	 * both.
	 */
	private final String[] stringListaOps={"Iniciar sesión","Mi cuenta","Ayuda","Sitio Web","Contacto"};
	private final String[] stringListaOpsConSesionIniciada={"Cerrar sesión","Mi cuenta","Ayuda","Sitio Web","Contacto"};
	
	public ControladorVistaTiendaReal(VistaTiendaReal vistaTiendaReal) {
		this.vistaTiendaReal = vistaTiendaReal;
		
		this.vistaTiendaReal.ocultarTituloVentana();		
		this.vistaTiendaReal.setearLayout();
		this.vistaTiendaReal.pasarBotonBarraInferiorDeTiendaAGrisYBarraAGris();
		
		this.vistaTiendaReal.tomarReferenciasNecesarias();
		this.vistaTiendaReal.enalzarEventosNecesarios();
		
		// Created before iniciarVista, which needs it.
		accesoAModelo = new AccesoAModelo(this.vistaTiendaReal.getApplication());	
		
		iniciarVista();
	}
	/**
	 * iniciarVista - Muestra el AlertDialog de "Cargando" al comenzar a ejecutarse la vista GridView de las ediciones de la Tienda real disponibles para el usuario.
	 */
	public void iniciarVista(){
		vistaTiendaReal.mostrarCargador("Cargando...");
		// The result comes back through llegaInicioTienda.
		accesoAModelo.tomarInicioTienda(this);
	}
	/**
	 * llegaInicioTienda - Oculta el AlertDialog de "Cargando" una vez recibidas las ediciones de la Tienda real disponibles. Si la sesión es de usuario Prueba, el precio de cada edición
	 * pasa a "Probar", y las ediciones que ya están en la biblioteca pasan a "Obtenida". Luego se muestran en el GridView.
	 * @param arrayListEdicionesTienda
	 * @param strValorPeriodo
	 */
	public void llegaInicioTienda(ArrayList<EdicionDeTienda> arrayListEdicionesTienda, String strValorPeriodo){
		vistaTiendaReal.ocultarCargador();
		
		accesoAModelo.guardar_strValorPeriodo_paraTiendaDetalle(strValorPeriodo);
		
		// With no session, prices are left as received.
		if(accesoAModelo.tomarDatosSesionActual().equalsIgnoreCase("n")){
			//arranca session no iniciada, mensaje de alerta apretando botón "Sesion"
		}else{
			Boolean bEsPrueba = accesoAModelo.tomarUsuarioPruebaONo();
			if(bEsPrueba){
				for(int i=0; i<arrayListEdicionesTienda.size();i++){
					arrayListEdicionesTienda.get(i).setStringPrecio("Probar");
				}
			}
		}

		// Runs after the test-user pass, so "Obtenida" overrides "Probar" for editions already in
		// the library. Matching is by edition number string.
		ArrayList<String> strNrosEnBiblio = accesoAModelo.tomarEdicionesEnBiblioteca();
		for(int i=0; i<arrayListEdicionesTienda.size();i++){
			if(strNrosEnBiblio.contains(arrayListEdicionesTienda.get(i).getStringNroEdicion())){
				arrayListEdicionesTienda.get(i).setStringPrecio("Obtenida");
			}
		}
		
		// Kept so seleccionaItem can index by grid position; it is the same list the adapter
		// shows.
		this.arrayListEdicionesTienda=arrayListEdicionesTienda;
		
		GaleryAdapter galeryAdapterFotos = new GaleryAdapter(vistaTiendaReal, this.arrayListEdicionesTienda);

		vistaTiendaReal.gridViewEdicionesTienda.setAdapter(galeryAdapterFotos);
	}
	/**
	 * seleccionaItem - Al seleccionar una imagen de las ediciones disponibles, muestra el item seleccionado correspondiente, utilizando Intent para redireccionar a la otra clase con posicion parámetro.
	 * @param posicion
	 */
	public void seleccionaItem(int posicion){
		//Lanza la vista de DetalleItemTienda con un objeto serializado.
		Intent intent = new Intent(vistaTiendaReal,VistaDetalleItemTienda.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		// The object carries its rewritten price, which comprar on the detail screen checks.
		intent.putExtra("EdicionDeTienda", arrayListEdicionesTienda.get(posicion));		
		
		vistaTiendaReal.startActivity(intent);
	}	
	/**
	 * cambiarABiblioteca - Método que nos permite pasar de la clase VistaTiendaReal a la clase VistaBiblioteca.
	 */
	public void cambiarABiblioteca() {
		Intent intent = new Intent(vistaTiendaReal, VistaBiblioteca.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		vistaTiendaReal.startActivity(intent);
	}
}
