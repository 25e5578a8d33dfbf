/*
 * Downloads the resource at stringURL on a background thread into a per-edition folder under the
 * app's internal files directory. It shows percent progress in vistaBiblioteca's download dialog.
 * doInBackground streams the body to getFilesDir()/strNroEd/strNombreArchivo. onProgressUpdate and
 * onPostExecute then run on the UI thread. The string returned by doInBackground decides whether
 * onPostExecute shows an error or calls back into accesoAModelo.
 */
package net.dorraro.doopressparaandroid.utiles;

import android.app.Application;
import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

import net.dorraro.doopressparaandroid.VistaBiblioteca;

public class BajarArchivoAsynTask extends AsyncTask<String, Integer, String> {

	private Application application;
	private VistaBiblioteca vistaBiblioteca=null;
	private String stringURL;
	/**
	 * Chooses the callback in onPostExecute; only the value "bajarArchivo" leads to
	 * accesoAModelo.terminaBajarArchivo().
	 */
	private String stringFcRetornaAccesoModelo;
	private AccesoAModelo accesoAModelo;
	private String strNombreArchivo;
	/**
	 * Names the subfolder of getFilesDir() that receives the file, so each edition gets its own
	 * directory.
	 */
	private String strNroEd;

	public BajarArchivoAsynTask(Application application, AccesoAModelo accesoAModelo, 
			String stringURL, String stringFcRetornaAccesoModelo, VistaBiblioteca vistaBiblioteca,
			String strNombreArchivo, String strNroEd){
		super();
		this.application = application;
		this.accesoAModelo = accesoAModelo;
		this.stringURL = stringURL;
		this.stringFcRetornaAccesoModelo = stringFcRetornaAccesoModelo;
		this.vistaBiblioteca = vistaBiblioteca;
		this.strNombreArchivo = strNombreArchivo;
		this.strNroEd = strNroEd;
	}

	/**
	 * The params varargs are ignored; everything comes from the fields. Any exception returns
	 * "error_con", otherwise a fixed success string that onPostExecute never compares against.
	 */
	@Override
	protected String doInBackground(String... params) {
		Log.i("milog", "Método: " + 
				"protected String doInBackground(Void... params)" + 
				" - Clase: " +
				this.getClass().getSimpleName());

		Log.i("milog", "FUNCION: " + stringURL);

		try
		{
			URL url = new URL(stringURL);
			URLConnection conexion = url.openConnection();
			conexion.connect();

			// The 100% reference for progress: with 512000 bytes in total and 256000 read so far,
			// 256000*100/512000 publishes 50.
			int lenghtOfFile = conexion.getContentLength();

			InputStream input = new BufferedInputStream(url.openStream());
			String strPath = application.getApplicationContext().getFilesDir() + "/" + strNroEd + "/";
			File file = new File(strPath);
			// Creates the edition folder and any missing parents so that FileOutputStream can open
			// the path below.
			file.mkdirs();
			strPath = strPath + strNombreArchivo;
			OutputStream output = new FileOutputStream(strPath);

			byte data[] = new byte[1024];

			// total is a long, so total*100 is computed in long arithmetic and does not overflow
			// int on large files.
			long total = 0;

			int count;
			while ((count = input.read(data)) != -1)
			{
				// On cancel the loop stops, but the partial file is still flushed and closed
				// below. AsyncTask then calls onCancelled instead of onPostExecute.
				if(isCancelled()){

					Log.i("", "cancelado..");
					break;

				} else {

					total += count;

					Log.i("milog", "guardando archivo...");

					// publicando el progreso...
					publishProgress((int)(total*100/lenghtOfFile));

					output.write(data, 0, count);

				}

			}

			Log.i("", "output.close()..");

			output.flush();
			output.close();
			input.close();

		}
		catch (Exception e) {
			return "error_con";
		}

		return "listo archivo bajado...";
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();

		Log.i("milog", "Cancela bajar archivo...");

	}

	@Override
	protected void onProgressUpdate(Integer... progress) {
		// progress[0] is the single percent value sent by publishProgress. The dialog field must
		// already exist when the first chunk arrives.
		vistaBiblioteca.mProgressDialogBajarArchivo.setProgress(progress[0]);




	}

	@Override
	protected void onPostExecute(String result) {
		Log.i("milog", "Método: " + 
				"protected void onPostExecute(String result)" + 
				" - Clase: " +
				this.getClass().getSimpleName());
		Log.i("milog", "LLEGA: " + result);

		// Matches the exact string returned from the catch in doInBackground; any other result
		// counts as success.
		if (result.equals("error_con")){
			vistaBiblioteca.ocultarProgresoBajarArchivo();
			vistaBiblioteca.mostrarAlertaSimple("Error al bajar", "No se pudo bajar la edición. Compruebe su conexión e inténtelo de nuevo por favor.");
		} else if (stringFcRetornaAccesoModelo.equals("bajarArchivo")){
			accesoAModelo.terminaBajarArchivo();
		}



	}

}
