/*
 * Drives the options menu of the fragment it is given: it builds the menu list from the stored
 * session, acts on the chosen entry by opening a VistaWeb page, an email chooser or a login
 * dialog, and handles sign-in. Sign-in runs in two calls: iniciarSesion keeps the email and hands
 * this controller to AccesoAModelo, and llegaInicioSesion later reads the server's reply and saves
 * the session with that kept email.
 */
package net.dorraro.doopressparaandroid.controladores;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import net.dorraro.doopressparaandroid.FragmentOpciones;
import net.dorraro.doopressparaandroid.VistaTiendaReal;
import net.dorraro.doopressparaandroid.VistaWeb;
import net.dorraro.doopressparaandroid.brujula.R;
import net.dorraro.doopressparaandroid.utiles.AccesoAModelo;

/** Esta clase controla a "FragmentOpciones" */
public class ControladorFragmentOpciones  {

	/** Uso de la clase de acceso a datos */
	AccesoAModelo accesoAModelo;
	/** Fragmento que controlará esta clase. */
	FragmentOpciones fragmentOpciones;
	/** Actividad que contiene al fragmento */
	public Activity actividadPadre;

	/**
	 * Each label here must match one of the equalsIgnoreCase tests in seleccionaOpcionOpciones, or
	 * picking it does nothing.
	 */
	private final String[] stringListaOps={"Iniciar sesión", "Mi cuenta", "Ayuda", "Sitio Web", "Contacto" };
	/**
	 * Same menu as the one above, but the first entry swaps the sign-in option for the sign-out
	 * option once a session exists.
	 */
	private final String[] stringListaOpsConSesionIniciada={"Cerrar sesión", "Mi cuenta", "Ayuda", "Sitio Web", "Contacto" };

	/**Email del usuario que se loguea para incializar sesión  */
	private String strEmailTempInicioSesion;

	/**
	 * The fragment must already be attached, since getActivity() is read here and again on the
	 * last line.
	 */
	public ControladorFragmentOpciones(FragmentOpciones fragPadre){

		this.fragmentOpciones=fragPadre;
		actividadPadre=this.fragmentOpciones.getActivity();
		// References are taken before events are bound, so the handlers can use the views they
		// attach to.
		this.fragmentOpciones.tomarReferenciasNecesarias();
		this.fragmentOpciones.enalzarEventosNecesarios();
		accesoAModelo = new AccesoAModelo( this.fragmentOpciones.getActivity().getApplication() );
		
	}
	/** Acciones a tomar cuando se selecciona una opción del dialog */
	public void seleccionaOpcionOpciones(String strOpcionSeleccionada){
		Log.i("", "seleccionaOpcionOpciones: "+strOpcionSeleccionada );

		// These are separate ifs rather than else-ifs. The labels all differ, so at most one
		// branch runs.
		if( strOpcionSeleccionada.equalsIgnoreCase("Iniciar sesión") ){
			fragmentOpciones.mostrarIniciarSesion();
		}
		if( strOpcionSeleccionada.equalsIgnoreCase("Cerrar sesión") ){
			accesoAModelo.cerrarSesionEnBD();
			fragmentOpciones.ocultarOpciones();
			
			// This is an exact class match, so a subclass of VistaTiendaReal is not refreshed.
			// When it matches, the store view is rebuilt to reflect the closed session.
			if( fragmentOpciones.getActivity().getClass() == VistaTiendaReal.class ){
				VistaTiendaReal vistaTiendaReal = (VistaTiendaReal) this.fragmentOpciones.getActivity();
				vistaTiendaReal.controladorVistaTiendaReal.iniciarVista();
			}
		}
		if( strOpcionSeleccionada.equalsIgnoreCase("Mi cuenta") ){
			fragmentOpciones.ocultarOpciones();

			Intent intentVistaWeb = new Intent( fragmentOpciones.getActivity(), VistaWeb.class );
			intentVistaWeb.putExtra("nroEdicion", "x");
			intentVistaWeb.putExtra("tipo", "abrirPag");
			intentVistaWeb.putExtra("titulo", "Mi cuenta");
			// The URL is the dominioDoopaper string with "/?s=micuenta" appended.
			intentVistaWeb.putExtra("url", new StringBuilder( fragmentOpciones.getString( R.string.dominioDoopaper ) ).append("/?s=micuenta").toString() );

			fragmentOpciones.startActivity(intentVistaWeb);

		}
		if( strOpcionSeleccionada.equalsIgnoreCase("Ayuda") ){
			fragmentOpciones.ocultarOpciones();

			Intent intentVistaWeb = new Intent( fragmentOpciones.getActivity(), VistaWeb.class );
			intentVistaWeb.putExtra("nroEdicion", "x");
			intentVistaWeb.putExtra("tipo", "abrirPag");
			intentVistaWeb.putExtra("titulo", "Ayuda");
			intentVistaWeb.putExtra("url", new StringBuilder( fragmentOpciones.getString( R.string.dominioDoopaper ) ).append("/varios/ayuda_android.php").toString() );

			fragmentOpciones.startActivity(intentVistaWeb);

		}

		
		if( strOpcionSeleccionada.equalsIgnoreCase("Sitio Web") ){
			fragmentOpciones.ocultarOpciones();

			Intent intentVistaWeb = new Intent( fragmentOpciones.getActivity(), VistaWeb.class );
			intentVistaWeb.putExtra("nroEdicion", "x");
			intentVistaWeb.putExtra("tipo", "abrirPag");
			intentVistaWeb.putExtra("titulo", "Sitio Web del Editor");
			intentVistaWeb.putExtra("url", fragmentOpciones.getString( R.string.sitioWebEditor ) );

			fragmentOpciones.startActivity(intentVistaWeb);

		}
		if( strOpcionSeleccionada.equalsIgnoreCase("Contacto") ){
			fragmentOpciones.ocultarOpciones();

			Intent intentEmail = new Intent(Intent.ACTION_SEND);
			intentEmail.setType("text/plain");
			intentEmail.putExtra(Intent.EXTRA_EMAIL  , new String[]{ fragmentOpciones.getString( R.string.emailContactoEditor ) });
			intentEmail.putExtra(Intent.EXTRA_SUBJECT, "Contacto desde App Android "+fragmentOpciones.getString( R.string.strTituloApp ));
			intentEmail.putExtra(Intent.EXTRA_TEXT   , "");

			// A chooser lets the user pick any app that handles ACTION_SEND with text/plain.
			fragmentOpciones.startActivity(Intent.createChooser(intentEmail, "Send Email"));		 

		}
	}
	/** Muestra las opciones (dialog) de aplicación */
	public void verOpciones(){
		Log.i("", "Método: public void verMasOpciones()"+"  - Clase: " + this.getClass().getSimpleName() );

		// The value "n" means there is no session. Anything else is the session email, which is
		// shown in the dialog title.
		String strEmailSes = accesoAModelo.tomarDatosSesionActual();		
		if( !strEmailSes.equalsIgnoreCase("n") ){			
			fragmentOpciones.mostrarDialogoOpciones( stringListaOpsConSesionIniciada , "Opciones (Sesión: " + strEmailSes + ")" );
		}
		else{			
			fragmentOpciones.mostrarDialogoOpciones( stringListaOps , "Opciones" );
		}
	}	
	/** Método que inicia sesión en el servidor
	 * @param stringEmail	String con el email del usuario que quiere iniciar sesión
	 * @param stringClave String con la clave del usuario que quiere iniciar sesión 
	 */ 
	public void iniciarSesion( String stringEmail, String stringClave ){
		Log.i("", "iniciarSesion: "+stringEmail);

		// The email is kept because llegaInicioSesion only receives the reply string and needs
		// this email to store the session.
		strEmailTempInicioSesion = stringEmail;

		fragmentOpciones.mostrarCargador("Comprobando...");
		// Passing this lets AccesoAModelo report the result through llegaInicioSesion.
		accesoAModelo.iniciarSesion( stringEmail, stringClave, this );
	}

	/** Metodo que chequea si es correcto o no el intento de iniciar sesión.
	 * Verifica si se comprobo correctamente, si el email o la clave son incorrectos o si no puede usar el dipositivo actual.  
	 */
	public void llegaInicioSesion( String strRespuesta ){

		// The reply is split into fields on ";;". Field [1] is always read, so the reply needs at
		// least two fields. The branches are tried in order, and only the first match acts.
		Log.i("", "llegaInicioSesion: "+strRespuesta);

		fragmentOpciones.ocultarCargador();

		
		if( strRespuesta.split(";;")[1].equalsIgnoreCase("hard_usado_otra_sesion") ){
			fragmentOpciones.mostrarAlertaSimpleConCierreInicioSesion("Este dispositivo ya ha sido utilizado con otra cuenta. Solo se permite la utilización de una cuenta por dispositivo.", "Dispositivo ya utilizado");
		}
		
		else if( strRespuesta.split(";;")[0].equalsIgnoreCase("n") && strRespuesta.split(";;")[1].equalsIgnoreCase("c") ){
			fragmentOpciones.mostrarAlertaSimple("Usted no puede utilizar esta cuenta en más dispositivos ya que ha llegado al máximo de dispositivos permitidos.", "Máximo de dispositivos alcanzado");
		}
		else if( strRespuesta.equalsIgnoreCase( "n;;n;;n" ) ){
			fragmentOpciones.mostrarAlertaSimple("Los datos son incorrectos.", "Ingreso incorrecto");			
		} 
		else if( strRespuesta.split(";;")[2].equalsIgnoreCase("s") ){
			String[] strArrayP = strRespuesta.split(";;");
			accesoAModelo.setearEmailEnSesionYID(strEmailTempInicioSesion, strArrayP[1], true );

			fragmentOpciones.mostrarAlertaSimpleIngresoCorrectoUsPrueba("Acaba de Iniciar sesión con el usuario de prueba. Ya puede probar todas las ediciones. Utilice el botón Probar en el detalle de cada edición; sección Tienda.");
		}
		else if( strRespuesta.substring(0, 1).equalsIgnoreCase("s"))  {
			String[] strArrayP = strRespuesta.split(";;");
			accesoAModelo.setearEmailEnSesionYID(strEmailTempInicioSesion, strArrayP[1], false);
			
			fragmentOpciones.mostrarAlertaSimpleIngresoCorrecto("Ya puede sincronizar sus compras en la biblioteca. En el caso de tener una suscripción activa utilice el botón Agregar de la tienda, en el detalle de la edición que desee.");
		}
	}



}
