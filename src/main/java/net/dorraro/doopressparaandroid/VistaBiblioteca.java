/*
 * Library screen activity whose layout and wiring are driven from ControladorVistaBiblioteca.
 * onCreate only builds the controller and the analytics tracker. The public methods then set up
 * the window, layout, view references and listeners, and show the dialogs and visibility changes.
 * The order matters: ocultarTituloVentana before setearLayout, setearLayout before
 * tomarReferenciasNecesarias, and that before enalzarEventosNecesarios. Grid taps, the store
 * button and the sync button each call back into the controller.
 */
package net.dorraro.doopressparaandroid;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.Tracker;

import net.dorraro.doopressparaandroid.brujula.R;
import net.dorraro.doopressparaandroid.controladores.ControladorVistaBiblioteca;

public class VistaBiblioteca extends FragmentActivity
{		
	//global
	private ControladorVistaBiblioteca controladorVistaBiblioteca;
	//componentes en layout
	private ImageButton imageButtonTienda;
	/**
	 * This is public so the controller can reach the grid, for example to attach an adapter.
	 */
	public GridView gridViewEdicionesBiblioteca;
	private Button btnSincronizarCompras;
	
	//Variable Google Analytics
	public GoogleAnalytics mGaInstance;
	public Tracker mGaTracker;
	
	//textos sin ediciones
	private TextView textViewSinEdiciones;
	//Cargador generico
	private ProgressDialog progressDialogCargador;
	//Mostrar progreso de bajada de archivo
	public ProgressDialog mProgressDialogBajarArchivo;
	//Alt simple generico
	private AlertDialog alertDialogAlertaSimple;
	//layout pprincipal
	private LinearLayout linearLayoutBase;
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		// The controller is created before mGaTracker is assigned and before any layout exists, so
		// during its construction the tracker is still null.
		this.controladorVistaBiblioteca = new ControladorVistaBiblioteca(this);
		
		//Google Analytics
		mGaInstance = GoogleAnalytics.getInstance(this);
        mGaTracker = mGaInstance.getTracker(getString(R.string.ga_trackingId));   

	}
	
	/**
	 * This must run after ocultarTituloVentana and before any method that looks up views.
	 */
	public void setearLayout()
	{
		//layout
		setContentView(R.layout.vista_biblioteca);
		//proggres
		this.mProgressDialogBajarArchivo = new ProgressDialog(VistaBiblioteca.this);
		this.mProgressDialogBajarArchivo.setCancelable(false);	
		this.mProgressDialogBajarArchivo.setCancelable(false);
	}
	
	/**
	 * This needs the layout set. It turns the library button and its bar dark gray and the store
	 * bar black.
	 */
	public void pasarBotonBarraInferiorDeBibliotecaAGrisYBarraAGris()
	{
		ImageButton imageButtonBotonBarraInferiorBiblioteca = (ImageButton) findViewById(R.id.Botones_ButtonBiblioteca);
		LinearLayout linearLayoutBarraAbajoBiblioteca = (LinearLayout) findViewById(R.id.Botones_LinearLayoutBiblioteca);
		//boton de biblioteca a gris
		imageButtonBotonBarraInferiorBiblioteca.setBackgroundColor(Color.DKGRAY);
		//barra de abajo a gris
		linearLayoutBarraAbajoBiblioteca.setBackgroundColor(Color.DKGRAY);
		LinearLayout linearLayoutBarraAbajoNegro = (LinearLayout) findViewById(R.id.Botones_LinearLayoutTienda);
		linearLayoutBarraAbajoNegro.setBackgroundColor(Color.BLACK);
	}
	
	public void ocultarTituloVentana()
	{
		//sin titulo y en vertical
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}
	
	/**
	 * findViewById returns null until setearLayout has set the content view.
	 */
	public void tomarReferenciasNecesarias()
	{
		//busca el boton
        imageButtonTienda = (ImageButton) findViewById(R.id.Botones_ButtonTienda);
        //busca la grilla
        gridViewEdicionesBiblioteca = (GridView) findViewById(R.id.GridGaleriaBiblioteca);
        textViewSinEdiciones = (TextView) findViewById(R.id.textSinEdiciones);
        //layout principal
        linearLayoutBase = (LinearLayout) findViewById(R.id.VistaBibliotecaPrincipal);        
        //boton sincronizar
        btnSincronizarCompras = (Button) findViewById(R.id.btnSincronizarCompras);  
	}
	
	/**
	 * This uses the fields found by tomarReferenciasNecesarias, so it must run after that method.
	 */
	public void enalzarEventosNecesarios()
	{
		
		//escucha si selecciono algun item de la grilla
   	 	gridViewEdicionesBiblioteca.setOnItemClickListener(new AdapterView.OnItemClickListener() 
   	 	{	
	    	public void onItemClick(AdapterView<?> arg0, View arg1, int posicion,long arg3) 
	    	{	    		
	    		// Only the grid position is sent, and the controller maps it to its own edition
	    		// list.
	    		controladorVistaBiblioteca.seleccionaItemGrid(posicion);
	    	}
   	 	});
   	 	
	    //boton tienda
	    imageButtonTienda.setOnClickListener(new Button.OnClickListener() 
	    {
            public void onClick(View v) 
            {
            	controladorVistaBiblioteca.cambiarATienda();
            }
	    });
	    
	    //btn sincronizar
	    btnSincronizarCompras.setOnClickListener(new Button.OnClickListener() 
	    {
            public void onClick(View v) 
            {
            	controladorVistaBiblioteca.sincronizarCompras();
            }
	    });
	}
	
	/**
	 * The title comes before the message here, the reverse of the order in FragmentOpciones.
	 */
	public void mostrarAlertaSimple(String stringTitulo,String strMensaje)
	{
		alertDialogAlertaSimple = new AlertDialog.Builder(VistaBiblioteca.this).create();
		alertDialogAlertaSimple.setTitle(stringTitulo);
		alertDialogAlertaSimple.setCancelable(false);
		
		alertDialogAlertaSimple.setMessage(strMensaje);
        
		//boton aceptar
		alertDialogAlertaSimple.setButton("Aceptar", new DialogInterface.OnClickListener() 
		{  
		      public void onClick(DialogInterface dialog, int which) 
		      {                          
		    	  alertDialogAlertaSimple.dismiss();  
		      }  
		});
		//seteo icono
		alertDialogAlertaSimple.setIcon(R.drawable.icon);
		alertDialogAlertaSimple.show();
	}
	
	public void mostrarTextoSinEdiciones()
	{
		// Only the empty-state text is shown; the grid's visibility is left as it was.
		textViewSinEdiciones.setVisibility(View.VISIBLE);
	}
	
	public void mostrarGrilla()
	{
		textViewSinEdiciones.setVisibility(View.GONE);
		gridViewEdicionesBiblioteca.setVisibility(View.VISIBLE);
	}
	
	/**
	 * The same dialog is reused for every download, and each call sets the message and Cancel
	 * button again. Pressing Cancel notifies the controller and, as with any dialog button, closes
	 * the dialog.
	 */
	public void mostrarProgresoBajarArchivo(int intNroEd)
	{
		mProgressDialogBajarArchivo.setMessage("Bajando Ed. nro. " + intNroEd);
		// The bar is determinate with a maximum of 100, so setProgress values act as percentages.
		mProgressDialogBajarArchivo.setIndeterminate(false);
		mProgressDialogBajarArchivo.setMax(100);
		mProgressDialogBajarArchivo.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() 
		{
		    @Override
		    public void onClick(DialogInterface dialog, int which) 
		    {
		        controladorVistaBiblioteca.cancelarBajadaArchivo();
		    }
		});
		
		mProgressDialogBajarArchivo.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		mProgressDialogBajarArchivo.show();
	}
	  
	public void ocultarProgresoBajarArchivo()
	{
		// Progress is reset to 0 so the next download starts with an empty bar.
		mProgressDialogBajarArchivo.setProgress(0);
		mProgressDialogBajarArchivo.dismiss();
	}
	
	public void pasarMensajeBajandoAPreparando()
	{
		mProgressDialogBajarArchivo.setMessage("Preparando...");
		// The bar is filled to 100 and the message changed while the dialog stays open until
		// ocultarProgresoBajarArchivo.
		mProgressDialogBajarArchivo.setProgress(100);
	}
	
	public void mostrarCargador(String strMensaje)
	{
		// This replaces the field on each call, so ocultarCargador hides only the latest loader
		// and throws if none was ever shown.
		progressDialogCargador = ProgressDialog.show(VistaBiblioteca.this, "", strMensaje);
	}
	
	public void ocultarCargador()
	{
		progressDialogCargador.dismiss();
	}
	
	@Override
  	public void onStart() 
    {
		super.onStart();
		// This is paired with activityStop in onStop for EasyTracker's session tracking.
		EasyTracker.getInstance().activityStart(this);
  	}

  	@Override
  	public void onStop() 
  	{
  		super.onStop();
  		EasyTracker.getInstance().activityStop(this);
  	}
}
