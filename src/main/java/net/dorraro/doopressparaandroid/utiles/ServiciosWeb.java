/*
 * Sends one request to a PHP web service on a background thread and passes the server's reply to
 * the model on the UI thread. The request joins, with "####" between the fields, a key taken from
 * a string resource, the placeholder email "n", the device's ANDROID_ID, a text made from the
 * manufacturer, device and screen size, the SDK level, the function name and its data. All of that
 * goes in a single form field of a POST. The caller builds the task with the function name and
 * data, then executes it; as with any AsyncTask, each instance can run only once.
 */
package net.dorraro.doopressparaandroid.utiles;

import android.app.Application;
import android.os.AsyncTask;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import net.dorraro.doopressparaandroid.brujula.R;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.ParseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class ServiciosWeb extends AsyncTask<Void, Void, String>{

	private Application application;
	private AccesoAModelo accesoAModelo;
	//variables para los datos que se envian
	private String stringFcActual;
	private String stringDatosEnviados;
	
	/**
	 * Unboxed in the if statement inside doInBackground, so a null value throws a
	 * NullPointerException there; true selects the dominioSSL resource instead of dominio.
	 */
	private Boolean bSSL;
	

	public ServiciosWeb(Application application, AccesoAModelo accesoAModelo, String stringFcActual, String stringDatosEnviados, Boolean bSSL) {
		this.application = application;
		this.accesoAModelo = accesoAModelo;
		this.stringFcActual = stringFcActual;
		this.stringDatosEnviados = stringDatosEnviados;
		this.bSSL = bSSL;
		
	}
	
	@Override
	protected String doInBackground(Void... params) {
		Log.i("milog", "Método: protected String doInBackground(Void... params) - Clase: "+getClass().getSimpleName());
		
		Log.i("milog", "FUNCION: "+stringFcActual);
		Log.i("milog", "DATOS ENV: "+stringDatosEnviados);
		
		//Obtengo información para envio al servidor
		DisplayMetrics dm = application.getResources().getDisplayMetrics();

		String idDeviceANDROID_ID = Settings.System.getString(application.getContentResolver(), Settings.System.ANDROID_ID);
		
		String stringClave = application.getString(R.string.ClaveServiciosWeb);
		String stringEmail = "n";
		String stringID_hardware = idDeviceANDROID_ID;
		String stringModelo = Build.MANUFACTURER + " "+Build.DEVICE+"("+ dm.widthPixels+ "x"+ dm.heightPixels+ ")";
		String stringVer_so = String.valueOf(android.os.Build.VERSION.SDK_INT);
		// Fields keep a fixed order: key, "n", id, model, SDK, function, data. For example, a
		// 1080x1920 screen on SDK 19 gives "key####n####id####M
		// D(1080x1920)####19####controlarLogin####data".
		String stringRequerimientoListo = stringClave+"####"+stringEmail+"####"+stringID_hardware+"####"+stringModelo+"####"+stringVer_so+"####"+stringFcActual+"####"+stringDatosEnviados;
		
		// la clave no se escribe en el log
		Log.i("milog", "stringRequerimientoListo: "+stringRequerimientoListo.substring(stringClave.length()));
		
		String strSSLONODominio = application.getString(R.string.dominio);
		
		if(bSSL)
			strSSLONODominio = application.getString(R.string.dominioSSL);
		

		String strURL = strSSLONODominio+"//servicios_web//servicios_v2.php";
		Log.i("milog", "url completa servicioweb: "+strURL);

		HttpClient httpclient = new DefaultHttpClient();
		HttpPost httppost = null;
		HttpResponse response = null;
		// Returned as is when building or executing the POST throws, so callers can tell a
		// connection failure from a server reply.
		String stringRespuesta = "error_con";

		try {
			httppost = new HttpPost(strURL);
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(1);
			nameValuePairs.add(new BasicNameValuePair("fcYDatosSoloPost", stringRequerimientoListo));
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			response = httpclient.execute(httppost);
		} catch (ClientProtocolException e) {
			Log.i("", "Servicio Web - ClientProtocolException: "+e.toString());
			return stringRespuesta;
		} catch (IOException e) {
			return stringRespuesta;
			
		}

		// Cleared after a successful execute, so a failed body read returns "" instead of
		// "error_con".
		stringRespuesta = "";
		try {
			stringRespuesta = EntityUtils.toString(response.getEntity());

		} catch (ParseException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		Log.i("milog", "DEVUELVE DE WS: "+stringRespuesta);
		byte[] byteArray = null;
		try {
			// EntityUtils decodes a body with no declared charset as ISO-8859-1, which maps each
			// byte to one char. Turning it back into bytes and decoding them as UTF-8 restores
			// multibyte characters such as "ñ".
			byteArray = stringRespuesta.getBytes("ISO-8859-1");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		try {
			stringRespuesta = new String(byteArray, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		return stringRespuesta;
	}

	@Override
	protected void onPostExecute(String result) {
		Log.i("milog", "Método: protected void onPostExecute(String result) - Clase: "+getClass().getSimpleName());
		
		Log.i("milog", "LLEGA: "+result);
		// The function name picks which model callback gets the reply; a name that matches none of
		// these five gets no callback at all.
		if(stringFcActual.equals("traerInicioTiendaAndroid")){
			accesoAModelo.llegaInicioTienda(result);
		}
		if(stringFcActual.equals("crearTicketDownload")){
			accesoAModelo.llegaTicketDownload(result);
		}
		if(stringFcActual.equals("controlarLogin")){
			accesoAModelo.llegaControlLogin(result);
		}
		if(stringFcActual.equals("sincronizarComprasQ")){
			accesoAModelo.llegaBiblioteca(result);
		}
		if(stringFcActual.equals("controlarSuscripcionQ")){
			accesoAModelo.llegaAgregarSegunSuscripcion(result);
		}
		
	}



}
