package net.dorraro.doopressparaandroid.controladores;

import android.content.Intent;
import android.text.Html;

import net.dorraro.doopressparaandroid.VistaBiblioteca;
import net.dorraro.doopressparaandroid.VistaDetalleItemTienda;
import net.dorraro.doopressparaandroid.VistaWeb;
import net.dorraro.doopressparaandroid.modelo.EdicionDeTienda;
import net.dorraro.doopressparaandroid.utiles.AccesoAModelo;
import net.dorraro.doopressparaandroid.utiles.ImageLoader;

/**
 * Controller for the store item detail screen. It registers itself on the AccesoAModelo it
 * creates.
 */
public class ControladorVistaDetalleItemTienda {

	//VIEW REFERENCES
	public VistaDetalleItemTienda vistaDetalleItemTienda;
	
	//OTHERS
	private AccesoAModelo accesoAModelo;
	private EdicionDeTienda edicionDeTienda;
	private ImageLoader imageLoader;

	public ControladorVistaDetalleItemTienda(VistaDetalleItemTienda vistaDetalleItemTienda) {
		this.vistaDetalleItemTienda = vistaDetalleItemTienda;
		accesoAModelo = new AccesoAModelo(this.vistaDetalleItemTienda.getApplication());
		accesoAModelo.controladorVistaDetalleItemTienda=this;
		imageLoader=new ImageLoader(vistaDetalleItemTienda);
	}
	/**
	 * iniciarConEsteIntentObjEdicionDeTienda - Toma la edición recibida en el intent y prepara la vista --- vistaDetalleItemTienda
	 * @param Intent intent
	 */
	public void iniciarConEsteIntentObjEdicionDeTienda(	Intent intent) {
		// The edition arrives serialized under "EdicionDeTienda", the key
		// ControladorVistaTiendaReal.seleccionaItem uses. It must be read before setearLayout
		// receives it.
		edicionDeTienda = (EdicionDeTienda) intent.getSerializableExtra("EdicionDeTienda");
		
		vistaDetalleItemTienda.ocultarTituloVentana();		
		vistaDetalleItemTienda.setearLayoutInicial();
		vistaDetalleItemTienda.tomarReferenciasNecesarias();
		vistaDetalleItemTienda.setearLayout(this.edicionDeTienda, this.imageLoader);
		vistaDetalleItemTienda.pasarBotonBarraInferiorDeTiendaAGrisYBarraAGris();
		setearValorSuscripcionPeriodo();

		vistaDetalleItemTienda.enlazarEventos();
	}	
	/**
	 * setearValorSuscripcionPeriodo - Setea el valor de la suscripción al hacerse la llamada AccesoAModelo.tomarValorPeriodoSuscripcion. 
	 */
	private void setearValorSuscripcionPeriodo() {
		// Html.fromHtml turns the stored value's markup and entities into plain text for the
		// button.
		vistaDetalleItemTienda.setearTextoBtnSuscripcion(Html.fromHtml(accesoAModelo.tomarValorPeriodoSuscripcion()).toString());
	}
	/**
	 * comprar - Si el precio que verá el usuario de la edición seleccionada es "Gratis" o "Probar", entoncecs se agrega la edicion a la Biblioteca del usuario y es redirigido a la pantalla de biblioteca con la Edición
	 * ya agregada. Si en cambio lo que muestra es el precio real se le da acceso a la web de compra de la edición elegida.
	 */
	public void comprar() {
		// This is an exact, case-sensitive match on the display price set by the store controller.
		// "Obtenida" or a real price goes to the web purchase page.
		if(edicionDeTienda.getStringPrecio().equals("Gratis")|| edicionDeTienda.getStringPrecio().equals("Probar")){
			accesoAModelo.agregarEdicionABiblioteca(edicionDeTienda);
			//redir a Biblioteca directamente, sin alertas molestas
			cambiarABiblioteca();
			
		}else{
			Intent intent = new Intent(vistaDetalleItemTienda,VistaWeb.class);
			intent.putExtra("nroEdicion", edicionDeTienda.getStringNroEdicion() + "");			
			intent.putExtra("tipo", "compra");
			vistaDetalleItemTienda.startActivity(intent);			
		}
	}
	/**
	 * cambiarABiblioteca - Redirige al usuario a la pantalla de Biblioteca del usuario, sin animación de transición.
	 */
	public void cambiarABiblioteca() {
		Intent intent = new Intent(vistaDetalleItemTienda, VistaBiblioteca.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		vistaDetalleItemTienda.startActivity(intent);
	}
	/**
	 * suscribirse - Se muestra una alerta sobre la suscripción de un usuario para que el mismo se informe con una leyenda "Nota sobre la suscripción", en esta muestra que, el usuario en caso de proseguir para 
	 * suscribirse, lo hace a partir de la última edición disponible dando como válida a ésta última y las futuras, pero no así las anteriores a la última edición. 
	 */
	public void suscribirse() {
		vistaDetalleItemTienda.mostrarAlertaSuscripcionUltimaEd("Nota sobre la suscripción","Su suscripción ser\u00E1 v\u00E1lida a partir de la \u00FAltima edici\u00F3n disponible (inclusive) y futuras.");
	}
	/**
	 * confirmaSuscribirseLuegoAlerta - Después de la alerta, el usuario confirma que quiere suscribirse, de ser así se lo redirige a la vista web de suscripción.
	 */
	public void confirmaSuscribirseLuegoAlerta() {
		Intent intent = new Intent(vistaDetalleItemTienda, VistaWeb.class);
		// Subscriptions send the fixed nroEdicion "x" together with tipo "suscripcion".
		intent.putExtra("nroEdicion", "x");			
		intent.putExtra("tipo", "suscripcion");
		
		vistaDetalleItemTienda.startActivity(intent);	
	}
	/**
	 * agregarDesdeSuscripcion - cuando el usuario quiere agregar una edición que ya se encuentra contemplada en su suscripción.
	 */
	public void agregarDesdeSuscripcion() {
		if(accesoAModelo.tomarDatosSesionActual().equalsIgnoreCase("n")){
			vistaDetalleItemTienda.mostrarAlertaSimple("Debe iniciar Sesi\u00F3n", "Debe iniciar Sesi\u00F3n para luego agregar ediciones seg\u00FAn su suscripci\u00F3n activa. Lo puede hacer desde el men\u00FA Opciones. Lea la ayuda para m\u00E1s informaci\u00F3n por favor.");
		}else{
			vistaDetalleItemTienda.mostrarCargador("Agregando...");
			accesoAModelo.agregarSegunSuscripcion(edicionDeTienda.getStringNroEdicion());
		}		
	}
	/**
	 * llegaRtaAgregarEdSegunSusc - Si la respuesta es "n" se avisa que no hay una suscripción activa. De lo contrario, si la edición seleccionada es anterior
	 * a la edición inicial de la suscripción se avisa al usuario; si no, se agrega la edición a la biblioteca del usuario.
	 * @param String strRespuesta - "n" o la respuesta cuyo primer campo (separado por "####") es el nro. de edición inicial de la suscripción.
	 */
	public void llegaRtaAgregarEdSegunSusc(String strRespuesta) {
		vistaDetalleItemTienda.ocultarCargador();
		if(strRespuesta.equalsIgnoreCase("n")){
			vistaDetalleItemTienda.mostrarAlertaSimple("Suscripci\u00F3n inactiva", "Usted no posee una suscripci\u00F3n activa. Si acaba de suscribirse intente m\u00E1s tarde por favor.");
		}else{
			// Only the first "####" field is used. Without the separator, the whole response is
			// taken as the number.
			String strEdNroIncial = strRespuesta.split("####")[0];
			
			// An edition counts as older only if it is numerically lower. Equal strings pass, so
			// the start edition itself is included. With a start of "12", edition "11" gets the
			// alert while "12" and "13" are added. A non-numeric value throws
			// NumberFormatException.
			if(!edicionDeTienda.getStringNroEdicion().equals(strEdNroIncial) && Integer.valueOf(edicionDeTienda.getStringNroEdicion()) <= Integer.valueOf(strEdNroIncial)){
				vistaDetalleItemTienda.mostrarAlertaSimple("Edici\u00F3n anterior a su suscripci\u00F3n", "Usted posee una suscripci\u00F3n activa pero es v\u00E1lida a partir de la edici\u00F3n nro. " + strEdNroIncial + " (inclusive). Las ediciones anteriores como esta debe adquirirlas de forma unitaria.");
			}else{
				accesoAModelo.agregarEdicionABiblioteca(edicionDeTienda);
				cambiarABiblioteca();
			}
		}
	}	
}
