/*
 * Fragment that shows an options button and the dialogs of an options flow, while
 * ControladorFragmentOpciones makes the decisions. onCreateView inflates the layout and then
 * builds the controller with this fragment. The controller's work comes back through the public
 * show and hide methods. Calls must come in order: tomarReferenciasNecesarias after onCreateView
 * and before enalzarEventosNecesarios. mostrarDialogoOpciones comes before ocultarOpciones,
 * mostrarCargador before ocultarCargador, and mostrarIniciarSesion before any alert that also
 * closes the login dialog. The dialogs live in fields so that later calls and button listeners can
 * dismiss the most recent instance.
 */
package net.dorraro.doopressparaandroid;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import net.dorraro.doopressparaandroid.brujula.R;
import net.dorraro.doopressparaandroid.controladores.ControladorFragmentOpciones;

public class FragmentOpciones extends Fragment 
{
	private Button btnOpciones;	
	
	private LayoutInflater inflater;
	private ViewGroup container;
	private ControladorFragmentOpciones controladorFragmentOpciones;
	/**
	 * This is the inflated layout. The lookup methods search it, so it stays null until
	 * onCreateView has run.
	 */
	private View view;
	
	//cargador
	public ProgressDialog progressDialogCargador;
	//dialogo opciones
	public AlertDialog alertOpciones;
	//Iniciar sesion
	public AlertDialog alertIniciarSesion;
	//ventana de alerta
	private AlertDialog alertDialogAlertaSimple;
	
	@Override
	public View onCreateView(LayoutInflater inflater,ViewGroup container,Bundle savedInstanceState) 
	{		
		this.inflater = inflater;
		this.container = container;
		view = this.inflater.inflate(R.layout.opciones, this.container, false);
		
		// The controller is built after view is assigned, so it can already use methods that
		// search the layout.
		controladorFragmentOpciones = new ControladorFragmentOpciones(this);
		
		return view;
	}
	
	/**
	 * This needs view from onCreateView, and it must run before enalzarEventosNecesarios, or
	 * btnOpciones is still null there.
	 */
	public void tomarReferenciasNecesarias()
	{
		btnOpciones = (Button) view.findViewById(R.id.btnOpcionesEnFragmentoOpciones);
	}
	
	public void enalzarEventosNecesarios()
	{
		btnOpciones.setOnClickListener(new Button.OnClickListener() 
		{  
	        public void onClick(View v) 
	        {
	        	controladorFragmentOpciones.verOpciones();
	        }
	    });
	}
	
	/**
	 * The option texts are shown as a list. A tap passes the chosen text, not its index, to the
	 * controller: with {"Ver", "Salir"}, tapping the second sends "Salir". Tapping a list item
	 * also closes the dialog.
	 */
	public void mostrarDialogoOpciones(final String[] stringOpciones,String stringTituloVentanaDialogo)
	{
		final CharSequence[] items = stringOpciones;
	     
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
	    builder.setTitle(stringTituloVentanaDialogo);
	    builder.setItems(items, new DialogInterface.OnClickListener() 
	    {
		    public void onClick(DialogInterface dialog, int item) 
		    {   
		    	controladorFragmentOpciones.seleccionaOpcionOpciones(stringOpciones[item]);
		    }
        });
	     
        builder.setNegativeButton("Cerrar", new DialogInterface.OnClickListener() 
        { 
        	public void onClick(DialogInterface arg0, int arg1) 
        	{ 
        		// The field is read at click time, so this closes whichever options dialog was
        		// stored last.
        		alertOpciones.dismiss();
        	}
	    });
	     
        // It is kept in the field so that ocultarOpciones and the close button can dismiss it.
        alertOpciones = builder.create();
        alertOpciones.show();
	}
	
	
	/**
	 * The dialog cannot be cancelled with back or an outside touch. Only Cancelar, or an alert
	 * variant that dismisses alertIniciarSesion, closes it. Entrar leaves it open while the
	 * controller handles the login.
	 */
	public void mostrarIniciarSesion()
	{
		Log.i("", "mostrarIniciarSesion");
		//view auxiliar
		View dialogview = LayoutInflater.from(getActivity()).inflate(R.layout.vista_inicar_sesion, null);
		
	    AlertDialog.Builder dialogbuilder = new AlertDialog.Builder(getActivity());
	    dialogbuilder.setTitle("Iniciar Sesión");
	    dialogbuilder.setView(dialogview);
	    // The buttons are views inside the custom layout rather than dialog buttons, so pressing
	    // them does not close the dialog by itself.
	    dialogbuilder.setCancelable(false);
	    
	    //boton entrar y cancelar
	    Button btnEntrar = (Button) dialogview.findViewById(R.id.btn_entrar_incio_sesion);
	    Button btnCancelar = (Button) dialogview.findViewById(R.id.btn_cancelar_incio_sesion);
	    //email y clave de inicio de sesion
		final EditText editTextEmail = (EditText) dialogview.findViewById(R.id.emailIniciaSesion);
		final EditText editTextClave = (EditText) dialogview.findViewById(R.id.claveIniciaSesion);
	    
	    btnEntrar.setOnClickListener(new Button.OnClickListener() 
	    {
            @Override
            public void onClick(View v) 
            {
            	// The email and key are passed as typed, without trimming or checks, and are read
            	// when Entrar is pressed.
            	controladorFragmentOpciones.iniciarSesion(editTextEmail.getText().toString(),editTextClave.getText().toString());
            }
        });
        
	    btnCancelar.setOnClickListener(new Button.OnClickListener() 
	    {
            @Override
            public void onClick(View v) 
            {
            	alertIniciarSesion.dismiss();
            }
        });
	    
	    // It is kept in the field so the Cancelar listener and the alert variants can dismiss it
	    // later.
	    alertIniciarSesion = dialogbuilder.create();
	    alertIniciarSesion.show();
	}
	
	
	public void mostrarCargador(String strMensaje)
	{
		// ProgressDialog.show creates and displays a new dialog each call and replaces the field.
		// Only the latest one can be hidden by ocultarCargador.
		progressDialogCargador = ProgressDialog.show(getActivity(), "", strMensaje);
	}
	
	public void ocultarCargador()
	{
		// This throws if mostrarCargador has never run, because the field is still null.
		progressDialogCargador.dismiss();
	}
	
	/**
	 * All four alert methods share alertDialogAlertaSimple. The alert cannot be cancelled, so only
	 * Aceptar closes it.
	 */
	public void mostrarAlertaSimple(String strMensaje,String strTitulo)
	{
		alertDialogAlertaSimple = new AlertDialog.Builder(getActivity()).create();
		alertDialogAlertaSimple.setTitle(strTitulo);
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
	
	/**
	 * Aceptar closes this alert and also the login dialog, so mostrarIniciarSesion must have been
	 * shown first.
	 */
	public void mostrarAlertaSimpleConCierreInicioSesion(String strMensaje,String strTitulo)
	{
		alertDialogAlertaSimple = new AlertDialog.Builder(getActivity()).create();
		alertDialogAlertaSimple.setTitle(strTitulo);
		alertDialogAlertaSimple.setCancelable(false);
		alertDialogAlertaSimple.setMessage(strMensaje);
        
		//boton aceptar
		alertDialogAlertaSimple.setButton("Aceptar", new DialogInterface.OnClickListener() 
		{  
		      public void onClick(DialogInterface dialog, int which) 
		      {                          
		    	  alertDialogAlertaSimple.dismiss();  
		    	  alertIniciarSesion.dismiss();
		      }  
		});
		//seteo icono
		alertDialogAlertaSimple.setIcon(R.drawable.icon);
		alertDialogAlertaSimple.show();
	}
	
	/**
	 * This is the same as the previous method but with a fixed title. Aceptar closes the alert and
	 * the login dialog.
	 */
	public void mostrarAlertaSimpleIngresoCorrecto(String strMensaje)
	{
		alertDialogAlertaSimple = new AlertDialog.Builder(getActivity()).create();
		alertDialogAlertaSimple.setTitle("Ingreso correcto");
		alertDialogAlertaSimple.setCancelable(false);
		alertDialogAlertaSimple.setMessage(strMensaje);
        
		//boton aceptar
		alertDialogAlertaSimple.setButton("Aceptar", new DialogInterface.OnClickListener() 
		{  
		      public void onClick(DialogInterface dialog, int which) 
		      {                          
		    	  alertDialogAlertaSimple.dismiss();  
		    	  alertIniciarSesion.dismiss();
		      }  
		});
		//seteo icono
		alertDialogAlertaSimple.setIcon(R.drawable.icon);
		alertDialogAlertaSimple.show();
	}
	
	/**
	 * After closing both dialogs, Aceptar opens VistaTiendaReal without a transition animation.
	 */
	public void mostrarAlertaSimpleIngresoCorrectoUsPrueba(final String strMensaje)
	{
		alertDialogAlertaSimple = new AlertDialog.Builder(getActivity()).create();
		alertDialogAlertaSimple.setTitle("Ingreso correcto - Usuario de Prueba");
		alertDialogAlertaSimple.setCancelable(false);
		alertDialogAlertaSimple.setMessage(strMensaje);
        
		//boton aceptar
		alertDialogAlertaSimple.setButton("Aceptar", new DialogInterface.OnClickListener() 
		{  
		      public void onClick(DialogInterface dialog, int which) 
		      {                          
		    	  alertDialogAlertaSimple.dismiss();  
		    	  alertIniciarSesion.dismiss();
		    	  
		    	  Intent i = new Intent(getActivity(), VistaTiendaReal.class);
		    	  i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				  getActivity().startActivity(i);		    	  
		      }  
		});
		//seteo icono
		alertDialogAlertaSimple.setIcon(R.drawable.icon);
		alertDialogAlertaSimple.show();
	}
	
	public void ocultarOpciones()
	{
		// This requires mostrarDialogoOpciones to have run first, otherwise the field is null.
		alertOpciones.dismiss();
	}
	
}
