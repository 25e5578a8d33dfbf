package net.dorraro.doopressparaandroid;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.Tracker;

import net.dorraro.doopressparaandroid.brujula.R;

/**
 * The intent extra "tipo" selects the mode: "compra", "suscripcion" or "abrirPag". If it is
 * missing, equalsIgnoreCase throws. Any other value leaves the page blank.
 */
public class VistaWeb extends Activity {
    
	private WebView browser;
    private ProgressBar progressBar;
    String strTipo;
    public Tracker mGaTracker;
    public GoogleAnalytics mGaInstance;
    AlertDialog alertDialogAlertaSimple;

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        /* registro la nueva ventana para la tarea de tracking de Google Analytics
		 * (ga)
		 */  
		mGaInstance = GoogleAnalytics.getInstance(this);
		mGaTracker = mGaInstance.getTracker(getString(R.string.ga_trackingId)); 
        
        // This must run before setContentView, because requesting a window feature afterwards
        // throws.
        ocultarTituloVentana();
        setContentView(R.layout.vista_web);
        
        /* nro edición */
        String strEdNro = getIntent().getStringExtra("nroEdicion");
        strTipo = getIntent().getStringExtra("tipo");
        
        browser = (WebView) findViewById(R.id.webkit);     
        browser.getSettings().setPluginsEnabled(true); 
        /* Seteamos el titulo de la ventana */
      	TextView txtTit = (TextView) findViewById(R.id.txtTextoVentanaTituloWeb);
      	
      	/* si es para compra */
        if (strTipo.equalsIgnoreCase("compra")) {
        	/* seteo el título */
        	txtTit.setText(getString(R.string.strTituloApp) +" - Comprando Ed. nro. " +strEdNro);
        	// The edition number is appended directly after the app name with no separator. For
        	// edition "7" the path ends in the app name followed by "7?android_compra=s".
        	browser.loadUrl(getString(R.string.dominioDoopaper) +"/pubs/" + getString(R.string.usuarioDoopaper) + "/" + getString(R.string.NombreApp) + strEdNro +"?android_compra=s");
        	      	
        }
        
        /* si es para soscripción */
        if (strTipo.equalsIgnoreCase("suscripcion")) {
        	
        	/* seteo el título */
        	txtTit.setText(getString(R.string.strTituloApp) +" - Suscripción");
        	browser.loadUrl(getString(R.string.dominioDoopaper) +"/pubs/" +getString(R.string.usuarioDoopaper) +"/?t=paypal");

        }
        
        /* si solo se quiere abrir él sitio */
        if (strTipo.equalsIgnoreCase("abrirPag")) {        	
        	// The event is sent before loading, with value 1 and a label like "Ed. 7: <url>". With
        	// no "nroEdicion" extra the label reads "Ed. null: ".
        	mGaTracker.sendEvent("Enlace", "Web Interno", "Ed. " +strEdNro +": " +getIntent().getStringExtra("url"), (long) 1 );
        	/* seteo el título */
        	txtTit.setText(getString(R.string.strTituloApp) + " - " +getIntent().getStringExtra("titulo"));
        	browser.loadUrl(getIntent().getStringExtra("url"));
        }
        
        /* Button Volver */
        Button btnVolver = (Button) findViewById(R.id.btnVolverVistaWeb);
        btnVolver.setOnClickListener(new View.OnClickListener() {   

            
            public void onClick(View v) {
            	volver();
            }
        });
        
        
           
        browser.setWebViewClient(new WebViewClient() {
           // Returning false keeps every link inside this WebView instead of handing it to another
           // app.
           public boolean shouldOverrideUrlLoading(WebView view, String url) {
               return false;
           }
       });
        
        progressBar = (ProgressBar)findViewById(R.id.progressbar);
        browser.setWebChromeClient(new WebChromeClient() {
                  public void onProgressChanged(WebView view, int progress) {
                    // Activities and WebViews measure progress with different scales.
                    // The progress meter will automatically disappear when we reach 100%
                    progressBar.setProgress(0);
                    progressBar.setVisibility(View.VISIBLE);
                   VistaWeb.this.setProgress(progress * 1000);
                   progressBar.incrementProgressBy(progress);
                   if (progress == 100) {                          
                          progressBar.setVisibility(View.GONE);
                   }
                  }
        });
        
        WebSettings webSettings = browser.getSettings();
        /* Activar JavaScript */
        webSettings.setJavaScriptEnabled(true);
        browser.getSettings().setBuiltInZoomControls(true);
        
        WebSettings settings = browser.getSettings();  
        // Together these make the page open zoomed out to fit the screen width.
        settings.setLoadWithOverviewMode(true);  
        settings.setUseWideViewPort(true);  
               
  
    } /* del OnCreate() */
    

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes through volver, so purchases and subscriptions still show their
        // reminder. Returning true consumes the event.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
        	volver();
        	// volver() decide si cierra o muestra el aviso
        	return true;
        }
            return super.onKeyDown(keyCode, event);
        }
    
    protected void onDestroy() {
        // The WebView is torn down here. It is hidden first, then emptied of child views, and only
        // then destroyed.
        super.onDestroy();
        
        /* libero el WebView al cerrar la vista */
        browser.setVisibility(View.GONE);
        browser.removeAllViews();
        browser.destroy();
    }

    public void ocultarTituloVentana() {
    		// oculto el titulo
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            // fuerzo que se vea en modo vertical
    		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    
    /**
	 * Si el tipo es suscripcion o compra muestra un aviso antes de cerrar.
	 * Si es abrir pag directamente cierra.
	 */
	private void volver() {
		Log.i("", "Volviendo");
		// Only purchase and subscription show a reminder, and finish waits for Aceptar. Every
		// other mode closes at once.
		if (strTipo.equalsIgnoreCase("compra") || strTipo.equalsIgnoreCase("suscripcion")) {
			
			alertDialogAlertaSimple = new AlertDialog.Builder(this).create();
			// evito que getione la alerta desde fuera de la misma
			alertDialogAlertaSimple.setCancelable(false);
			if (strTipo.equalsIgnoreCase("compra")) {
				alertDialogAlertaSimple.setTitle("Recuerde Sincronizar");
				alertDialogAlertaSimple.setMessage("Recuerde que luego de la " +
				"compra debe ir a su biblioteca y sincronizar las compras. " +
				"Puede tardar unos minutos en aprobarse. Si es su primer compra " +
				"espere el email con su clave. Para más información lea la ayuda por favor.");
						
			} else {
				alertDialogAlertaSimple.setTitle("Recuerde Agregar");
				alertDialogAlertaSimple.setMessage("Recuerde que luego de una " +
				"suscripción debe utilizar el botón Agregar en el detalle " +
				"de la edición deseada; en la tienda. Puede tardar unos minutos " +
				"en aprobarse. Si es su primer suscripción " +
				"espere el email con su clave. Para más información lea la ayuda por favor.");
			}
			alertDialogAlertaSimple.setButton("Aceptar", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog,	int which) {
					alertDialogAlertaSimple.dismiss();
					finish();
				}
			});

			alertDialogAlertaSimple.setIcon(R.drawable.icon);
			alertDialogAlertaSimple.show();
		} else {
			finish(); 
		}
		
		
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
