package net.dorraro.doopressparaandroid;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;

import net.dorraro.doopressparaandroid.brujula.R;
import net.dorraro.doopressparaandroid.controladores.ControladorVistaDetalleItemTienda;
import net.dorraro.doopressparaandroid.modelo.EdicionDeTienda;
import net.dorraro.doopressparaandroid.utiles.ImageLoader;

public class VistaDetalleItemTienda extends FragmentActivity {
	public GridView gridViewDetalleTienda;
	public EdicionDeTienda edicionDeTienda;
	public Button buttonComprar;
	AlertDialog alertDialogAlertaSimple;
	public Button buttonSuscAgregarEd;
	public Button buttonSuscButton;
	AlertDialog alertDialogAlertaSuscripcionUltimaEd;
	public ProgressDialog progressDialogCargador;
	private ImageButton imageButtonBotonBarraInferiorBiblioteca;
	private TextView txtViewLblComprar;
	private TextView txtViewLblSuscripcion;
	private TextView txtViewLblEstaSuscriptoPregunta;
	private ControladorVistaDetalleItemTienda controladorVistaDetalleItemTienda;
	
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the controller is built here. Layout, references and listeners are all set later
        // through the public methods of this class.
        controladorVistaDetalleItemTienda = new ControladorVistaDetalleItemTienda(this);
        
        /* recibo objeto: edicionDeTienda */
        controladorVistaDetalleItemTienda.iniciarConEsteIntentObjEdicionDeTienda(getIntent());
        
	}

	@Override
	protected void onPause() {
		Log.i("milog", "Método: protected void onPause() - Clase: " +getClass().getSimpleName());
		super.onPause();
	    //termina sin animacion
		overridePendingTransition(0, 0);
	}

	/**
	 * requestWindowFeature must run before setearLayoutInicial, because Android throws if it is
	 * called after content has been added.
	 */
	public void ocultarTituloVentana() {
		// oculto el titulo
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	public void setearLayoutInicial() {
		setContentView(R.layout.celda_compra_descripcion_tienda);
	}

	/**
	 * Setea todo lo necesario para mostrar el detalle del ítem seleccionado.
	 * 
	 * @param edicionDeTienda objeto de la edición seleccionada
	 * @param imageLoader objeto del imageLoader para usar asincronismo
	 */
	public void setearLayout(EdicionDeTienda edicionDeTienda, ImageLoader imageLoader) {
		// Call tomarReferenciasNecesarias first, or the subscription fields used below are null
		// and this throws. Call setearTextoBtnSuscripcion first as well, because the "-1" check
		// below reads the button text it sets.
		this.edicionDeTienda = edicionDeTienda;
		
		ImageView imageView = (ImageView) findViewById(R.id.CeldaImgDetalleTienda_ImageViewImagen);
		/* imagen en Doopaper */
		String stringURLImg= getString(R.string.dominio) +"//pubs//" + getString(R.string.NombreApp) +"//" + this.edicionDeTienda.getStringNroEdicion() +"//imgs//tapatiendasel.jpg";
		// The URL is the domain, then "//pubs//", the app name, "//", the edition number, and
		// "//imgs//tapatiendasel.jpg". For edition "12" the path contains
		// "//12//imgs//tapatiendasel.jpg".
		imageView.setTag(stringURLImg);
		
		/* si es una pantalla chica achicamos las imagenes mas chicas */
        DisplayMetrics dm = getResources().getDisplayMetrics();        
        // Widths under 500 px, for example 480, set the required size to 80. The change is made on
        // the loader passed in, so later uses of that same instance keep it.
        if(dm.widthPixels <500) {
        	imageLoader.setREQUIRED_SIZE(80);
        }// del if
		imageLoader.DisplayImage(stringURLImg, this, imageView);
		
		
		TextView textViewTitulo = (TextView) findViewById(R.id.CeldaCompraDescTienda_TextViewTitulo);
		textViewTitulo.setText(this.edicionDeTienda.getStringTitulo());
		textViewTitulo.setTextColor(Color.WHITE);
		
		
		TextView textViewNro = (TextView) findViewById(R.id.CeldaCompraDescTienda_TextViewNro);
		textViewNro.setText("Nº " + this.edicionDeTienda.getStringNroEdicion() +"   ");
		textViewNro.setTypeface(Typeface.SANS_SERIF, Typeface.ITALIC); // hago italic
		textViewNro.setTextColor(Color.WHITE);
				
		
		// This local variable shadows the field. Both are looked up by the same id.
		Button buttonComprar = (Button) findViewById(R.id.CeldaCompraDescTienda_ButtonCompra);
		/* Si el precio es Gratis, Probar u Obtenida oculto la suscripción,
		 * sino lo trato normalmente
		 */
		if (this.edicionDeTienda.getStringPrecio().equals("Gratis") || 
				this.edicionDeTienda.getStringPrecio().equals("Probar") || 
				this.edicionDeTienda.getStringPrecio().equals("Obtenida")) {
			buttonSuscButton.setVisibility(View.GONE);
			buttonSuscAgregarEd.setVisibility(View.GONE);
			txtViewLblSuscripcion.setVisibility(View.GONE);
			txtViewLblEstaSuscriptoPregunta.setVisibility(View.GONE);
			
			//pongo el texto de gratis o probar o agregar ej si fuese el caso.
			if (this.edicionDeTienda.getStringPrecio().equals("Obtenida")	) {
				// "Obtenida" shows the bare label on a disabled button. "Gratis" or "Probar" stays
				// clickable and reads, for example, "Gratis - Agregar".
				buttonComprar.setEnabled(false);
				buttonComprar.setText(this.edicionDeTienda.getStringPrecio());
			} else {
			buttonComprar.setText(this.edicionDeTienda.getStringPrecio() +" - Agregar");
			}
		}
		else {
			/* si no hay datos de suscripción ('-1') la oculto */
			if (buttonSuscButton.getText().toString().equalsIgnoreCase("-1")) {
				buttonSuscButton.setVisibility(View.GONE);
				buttonSuscAgregarEd.setVisibility(View.GONE);
				txtViewLblSuscripcion.setVisibility(View.GONE);
				txtViewLblEstaSuscriptoPregunta.setVisibility(View.GONE);
			} 
			else {
				// These views are set visible explicitly because an earlier call may have hidden
				// them.
				buttonSuscButton.setVisibility(View.VISIBLE);
				buttonSuscAgregarEd.setVisibility(View.VISIBLE);
				txtViewLblSuscripcion.setVisibility(View.VISIBLE);
				txtViewLblEstaSuscriptoPregunta.setVisibility(View.VISIBLE);
			}
			 
			// A paid price such as "2.99" is shown as "2.99 " followed by the currency symbol
			// string.
			buttonComprar.setText(this.edicionDeTienda.getStringPrecio() +" " +getString(R.string.SimboloMoneda));
		}
		
		
		
		TextView textViewDescripcion = (TextView) findViewById(R.id.CeldaCompraDescTienda_TextViewDescripcion);
		textViewDescripcion.setText(this.edicionDeTienda.getStringDescripcion());
		textViewDescripcion.setTextColor(Color.WHITE);
		
	
		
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

	/**
	 * Run this after setContentView, otherwise every findViewById here returns null.
	 */
	public void tomarReferenciasNecesarias() {
		/* El grid - lista de detalle de la tienda */
		gridViewDetalleTienda = (GridView) findViewById(R.id.VistaDetalleTienda_GridDetatalle);
		/* El botón comprar para descargar la edición */
		buttonComprar = (Button) findViewById(R.id.CeldaCompraDescTienda_ButtonCompra);
		/* botón biblioteca de la barra inferior */
		imageButtonBotonBarraInferiorBiblioteca = (ImageButton) findViewById(R.id.Botones_ButtonBiblioteca);
		/* botón suscripción */
		buttonSuscButton = (Button) findViewById(R.id.CeldaCompraDescTienda_ButtonSuscripcion);
		/* botón agregar última edicion */
		buttonSuscAgregarEd = (Button) findViewById(R.id.CeldaCompraDescTienda_ButtonAgregar);
		/* lbls comprar de la celda */
		txtViewLblComprar = (TextView) findViewById(R.id.CeldaCompraDescTienda_TextViewLabelCompra);
		txtViewLblSuscripcion = (TextView) findViewById(R.id.txtViewLblSuscripcionPorPaypal);
		txtViewLblEstaSuscriptoPregunta = (TextView) findViewById(R.id.txtViewLblSuscripcionPorPaypalPregunta);
		
	}

	
	
	/**
	 * Agrega listener a los elementos necesarios
	 */
	public void enlazarEventos() {
		
		// This needs tomarReferenciasNecesarias to have run, or these buttons are null.
		buttonSuscAgregarEd.setOnClickListener(new View.OnClickListener() {            

            @Override
            public void onClick(View v) {   
            	controladorVistaDetalleItemTienda.agregarDesdeSuscripcion();
            }
        });
		
		
		
		/* seteo el evento para cuando se click en el botón comprar */
		buttonComprar.setOnClickListener(new View.OnClickListener() {           

            @Override
            public void onClick(View v) {
            	
            	controladorVistaDetalleItemTienda.comprar();
            } 	
        });       

		
		buttonSuscButton.setOnClickListener(new View.OnClickListener() {            

            @Override
            public void onClick(View v) {          	
            	controladorVistaDetalleItemTienda.suscribirse();
            }
        });
		

		imageButtonBotonBarraInferiorBiblioteca.setOnClickListener(new View.OnClickListener() {            

            @Override
            public void onClick(View v) {
            	controladorVistaDetalleItemTienda.cambiarABiblioteca();            	
            }
        });
	} /* del enlazarEventos() */

	/**
	 * The value is written to the button even when it is "-1". setearLayout later reads that text
	 * to decide whether the subscription views stay hidden.
	 */
	public void setearTextoBtnSuscripcion(String strValorPeriodoSuscripcion) {
		/*
		 * sólo se la muestra si hay datos disponibles; el valor '-1'
		 * quiere decir que no hay datos disponibles
		 */
		if (!strValorPeriodoSuscripcion.equalsIgnoreCase("-1")) {
			buttonSuscButton.setText(strValorPeriodoSuscripcion);
		} else {
			
			buttonSuscButton.setText(strValorPeriodoSuscripcion);
			buttonSuscButton.setVisibility(View.GONE);
			buttonSuscAgregarEd.setVisibility(View.GONE);
			txtViewLblSuscripcion.setVisibility(View.GONE);
			txtViewLblEstaSuscriptoPregunta.setVisibility(View.GONE);
			
			
			
		}
	} /* del setearTextoBtnSuscripcion */

	public void mostrarCargador(String strMensaje) {
		//ProgressDialog.show(), use the various show() methods to display the dialog.
		progressDialogCargador = ProgressDialog.show(this, "", strMensaje);
		 
	} /* del mostrarCargador */

	public void ocultarCargador() {
		
		// This assumes mostrarCargador ran earlier. Each show replaces the field, so only the most
		// recent dialog can be dismissed here.
		progressDialogCargador.dismiss();
	}

	/**
	 * Muestra una alerta con un mensaje y con el botón aceptar.
	 * 
	 * @param strTitulo
	 *            = El título de la alerta
	 * @param strMensaje
	 *            = el mensaje de la alerta
	 */
	public void mostrarAlertaSimple(String strTitulo, String strMensaje) {
		alertDialogAlertaSimple = new AlertDialog.Builder(this).create();
		alertDialogAlertaSimple.setTitle(strTitulo);
		// Not cancelable, so only the Aceptar button closes it.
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
	

	public void mostrarAlertaSuscripcionUltimaEd(String strTitulo, String strMensaje) {
		alertDialogAlertaSuscripcionUltimaEd = new AlertDialog.Builder(this).create();
		alertDialogAlertaSuscripcionUltimaEd.setTitle(strTitulo);
		alertDialogAlertaSuscripcionUltimaEd.setCancelable(false);
		alertDialogAlertaSuscripcionUltimaEd.setMessage(strMensaje);
		// Cancelar only closes the dialog. Only Aceptar reaches the controller.
		alertDialogAlertaSuscripcionUltimaEd.setButton2("Cancelar",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						alertDialogAlertaSuscripcionUltimaEd.dismiss();
						
					}
				});
		alertDialogAlertaSuscripcionUltimaEd.setButton("Aceptar",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						alertDialogAlertaSuscripcionUltimaEd.dismiss();
						// The dialog is dismissed before the controller continues, so the
						// controller can show its own dialogs afterwards.
						controladorVistaDetalleItemTienda.confirmaSuscribirseLuegoAlerta();
					
					}
				});

		alertDialogAlertaSuscripcionUltimaEd.setIcon(R.drawable.icon);
		alertDialogAlertaSuscripcionUltimaEd.show();
	} /* del mostrarAlertaSuscripcionUltimaEd */
	 
	/**
	 * Se encarga de registrar la actividad para la tarea de tracking de Google Analytics
	 * (ga)
	 */
	@Override
	public void onStart() {
		super.onStart();
		// This is paired with activityStop in onStop so each visible period is reported once.
		EasyTracker.getInstance().activityStart(this);
	}

	/**
	 * Se encarga de registrar la actividad para la tarea de tracking de Google Analytics
	 * (ga)
	 */
	@Override
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance().activityStop(this);
	}

}
