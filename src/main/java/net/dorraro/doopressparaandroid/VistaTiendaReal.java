package net.dorraro.doopressparaandroid;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.google.analytics.tracking.android.EasyTracker;

import net.dorraro.doopressparaandroid.brujula.R;
import net.dorraro.doopressparaandroid.controladores.ControladorVistaTiendaReal;

/**
 * Grid of store editions. onCreate only builds the controller. Layout, references and listeners
 * are set later through the public methods.
 */
public class VistaTiendaReal extends FragmentActivity {
	
	public ControladorVistaTiendaReal controladorVistaTiendaReal;
	public  GridView gridViewEdicionesTienda;
	AlertDialog alertDialogAlertaSimple; 
	public ProgressDialog progressDialogCargador;
	private final static int DIALOG_INICIAR_SESION = 1;
	public AlertDialog alertIniciarSesion;
	public AlertDialog alertOpciones;
	private Button btnOpciones;
	public ImageButton imageButtonBotonBarraInferiorBiblioteca;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);        
	        controladorVistaTiendaReal = new ControladorVistaTiendaReal(this);                 
	        
	}
	
	
	public void setearLayout() {
	        setContentView(R.layout.vista_tienda_real);
	        
	}
	
	
	/**
	 * Run this after setearLayout, or findViewById returns null.
	 */
	public void tomarReferenciasNecesarias() {
		/* El grid - lista de detalle de la tienda */
		gridViewEdicionesTienda = (GridView) findViewById(R.id.GridGaleria);
		
		/* botón biblioteca de la barra inferior */
		imageButtonBotonBarraInferiorBiblioteca = (ImageButton) findViewById(R.id.Botones_ButtonBiblioteca);
	}
	
	

	/**
	 * This must run before setearLayout, because Android throws if a window feature is requested
	 * after setContentView.
	 */
	public void ocultarTituloVentana() {
		// oculto el titulo
        requestWindowFeature(Window.FEATURE_NO_TITLE);
     // fuerzo que se vea en modo vertical
      		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}
	
	
	/**
	 * Pasa a gris el botón Tienda de la barra inferior.
	 * Además pone gris el fondo de la barra inferior.
	 */
	public void pasarBotonBarraInferiorDeTiendaAGrisYBarraAGris() {
		Log.i("milog",
				"public void pasarBotonBarraInferiorDePortadaAGrisYBarraAGris() - "
						+ getClass().getName());

		// inicializamos nuestros objetos JAVA con los XML ya inflados
		// (cargados en memoria)
		ImageButton imageButtonBotonBarraInferiorPortada = (ImageButton) findViewById(R.id.Botones_ButtonTienda);
		LinearLayout linearLayoutBarraAbajoPortada = (LinearLayout) findViewById(R.id.Botones_LinearLayoutTienda);

		// las modificamos, seteamos los valores que queremos muestren.
		
		imageButtonBotonBarraInferiorPortada
				.setBackgroundColor(Color.DKGRAY);
		linearLayoutBarraAbajoPortada.setBackgroundColor(Color.DKGRAY);

	}
	
	public void enalzarEventosNecesarios() {
		
		//seteo que hace cuando se seleccione un item
		gridViewEdicionesTienda.setOnItemClickListener(new AdapterView.OnItemClickListener() {
    		
            public void onItemClick(AdapterView<?> arg0, View arg1, int posicion, long arg3) { 
            	// The grid position is passed through unchanged.
            	controladorVistaTiendaReal.seleccionaItem(posicion);        
            }
        });
		
		
		imageButtonBotonBarraInferiorBiblioteca.setOnClickListener(new View.OnClickListener() {            

            @Override
            public void onClick(View v) {
            	controladorVistaTiendaReal.cambiarABiblioteca();            	
            }
        });
	} /* del enlazarEventos() */


	public void mostrarCargador(String strMensaje) {
		//ProgressDialog.show(), use the various show() methods to display the dialog.
		progressDialogCargador = ProgressDialog.show(this, "", strMensaje);
		 
	} /* del mostrarCargador */
	
	public void ocultarCargador() {		
		// This assumes mostrarCargador ran. Only the latest dialog is held.
		progressDialogCargador.dismiss();
	}
	
	
	public void ocultarDialogoIniciaSesion() {
		// alertIniciarSesion is never assigned in this class. It must be set before this is
		// called.
		alertIniciarSesion.dismiss();
	}
	
	/**
	 * Muestra una alerta con un mensaje y con el botón aceptar.
	 * 
	 * 
	 * @param strMensaje
	 *            = el mensaje de la alerta
	 */
	public void mostrarAlertaSimple(String strMensaje) {
		alertDialogAlertaSimple = new AlertDialog.Builder(this).create();
		alertDialogAlertaSimple.setTitle(" ");
		alertDialogAlertaSimple.setCancelable(false);
		alertDialogAlertaSimple.setMessage(strMensaje);
		alertDialogAlertaSimple.setButton("Aceptar",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						alertDialogAlertaSimple.dismiss();
					}
				});

		alertDialogAlertaSimple.setIcon(R.drawable.icon);
		alertDialogAlertaSimple.show();
	} /* del mostrarAlerta */
	
	public void mostrarAlertaSimpleIngresoCorrecto(String strMensaje) {
		alertDialogAlertaSimple = new AlertDialog.Builder(this).create();
		alertDialogAlertaSimple.setTitle("Ingreso correcto");
		alertDialogAlertaSimple.setCancelable(false);
		alertDialogAlertaSimple.setMessage(strMensaje);
		alertDialogAlertaSimple.setButton("Aceptar",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						alertDialogAlertaSimple.dismiss();
						// Accepting the success message also closes the login dialog, so
						// alertIniciarSesion must already be set.
						alertIniciarSesion.dismiss();
					}
				});

		alertDialogAlertaSimple.setIcon(R.drawable.icon);
		alertDialogAlertaSimple.show();
	} /* del mostrarAlertaSimpleIngresoCorrecto */
	
	public void ocultarOpciones() {
		// alertOpciones is likewise never assigned here and must be set beforehand.
		alertOpciones.dismiss();
	}


	
	/**
	 * Se encarga de registrar la actividad para la tarea de tracking de Google Analytics
	 * (ga)
	 */
	@Override
	  public void onStart() {
	    super.onStart();
	    EasyTracker.getInstance().activityStart(this);
	  }

	  @Override
	  public void onStop() {
	    super.onStop();
	    EasyTracker.getInstance().activityStop(this);
	  }
}
