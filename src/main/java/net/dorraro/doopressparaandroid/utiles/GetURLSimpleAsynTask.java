/*
 * Performs one HTTP GET on a background thread and passes the response body to accesoAModelo.
 * doInBackground runs the request with a DefaultHttpClient and returns the body as a string, or ""
 * if the request or the body read fails. onPostExecute forwards the result to llegaURLDownload
 * only when stringFcRetornaAccesoModeloGetSimple is "getSimpleRetornaURLDownload".
 */
package net.dorraro.doopressparaandroid.utiles;

import android.app.Application;
import android.os.AsyncTask;
import android.util.Log;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

@SuppressWarnings("unused")
public class GetURLSimpleAsynTask extends AsyncTask<Void, Void, String> {

	private Application application;
	private AccesoAModelo accesoAModelo;
	private String stringURL;
	/**
	 * Selects the callback in onPostExecute; any other value means the result is only logged.
	 */
	private String stringFcRetornaAccesoModeloGetSimple;
	
	
	public GetURLSimpleAsynTask(Application application, AccesoAModelo accesoAModelo, String stringURL,
					String stringFcRetornaAccesoModeloGetSimple){
		super();
		this.application = application;
		this.accesoAModelo = accesoAModelo;
		this.stringURL = stringURL;
		this.stringFcRetornaAccesoModeloGetSimple = stringFcRetornaAccesoModeloGetSimple;
		
	}
	@Override
	protected String doInBackground(Void... params) {
		Log.i("milog", "Método: " + 
				"protected String doInBackground(Void... params)" + 
				" - Clase: " +
				this.getClass().getSimpleName());
		
		Log.i("milog", "FUNCION: " + stringURL);
		
		HttpClient httpclient = new DefaultHttpClient();
        HttpGet httpGet = new HttpGet(stringURL);
        // Stays null when execute throws, and the method then returns "". The status code is not
        // checked, so an error response's body is returned like any other.
        HttpResponse response = null;
		try {
			response = httpclient.execute(httpGet);
		} catch (ClientProtocolException e) {
			
		} catch (IOException e) {
			
		}
		
		
		// Also stays "" if reading the entity fails after a response arrived.
		String stringRespuesta = "";
		if (response != null) {
			try {
				stringRespuesta = EntityUtils.toString(response.getEntity());
			} catch (ParseException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		
				
		return stringRespuesta;
	}

	
	@Override
	protected void onPostExecute(String result) {
		Log.i("milog", "Método: " + 
				"protected void onPostExecute(String result)" + 
				" - Clase: " +
				this.getClass().getSimpleName());
		Log.i("milog", "LLEGA: " + result);
		
		// A failed request's "" is forwarded as well, so llegaURLDownload receives an empty string
		// in that case.
		if (stringFcRetornaAccesoModeloGetSimple.equals("getSimpleRetornaURLDownload")){
			accesoAModelo.llegaURLDownload(result);
		}
		
		
		
	}
	
	

}
