/*
 * Downloads the resource at stringURL straight into the root of external storage as
 * strNombreArchivo, on a background thread. Percent progress goes to muPDFActivity's
 * mProgressDialogBajarArchivoASDCard. doInBackground returns "error_con" on any exception.
 * onProgressUpdate and onPostExecute then update the dialog on the UI thread. At the end the
 * dialog is reset and dismissed, and an alert naming the file reports either failure or success.
 */
package net.dorraro.doopressparaandroid.utiles;

import android.app.Application;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import com.artifex.mupdfdemo.MuPDFActivity;

import java.io.BufferedInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

@SuppressWarnings("unused")
public class BajarArchivoAsynTaskASDCard extends AsyncTask<String, Integer, String> {

	private Application application;
	private MuPDFActivity muPDFActivity=null;
	private String stringURL;
	private String strNombreArchivo;

	public BajarArchivoAsynTaskASDCard(Application application,
			String stringURL, MuPDFActivity muPDFActivity,
			String strNombreArchivo){
		super();
		this.application = application;
		this.stringURL = stringURL;
		this.muPDFActivity = muPDFActivity;
		this.strNombreArchivo = strNombreArchivo;
	}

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

			// Reference for the percentage: 300000 bytes read of 1200000 gives 300000*100/1200000
			// = 25.
			int lenghtOfFile = conexion.getContentLength();

			InputStream input = new BufferedInputStream(url.openStream());
			// No subfolder is created here. FileOutputStream creates the file or truncates an
			// existing one of the same name.
			String strPath = Environment.getExternalStorageDirectory() + "/" + strNombreArchivo;
			Log.i("milog", "En BajarArchivoAsynTaskASDCard... guarda en: " + strPath);
			OutputStream output = new FileOutputStream(strPath);

			byte data[] = new byte[1024];

			// Kept as a long so that total*100 does not overflow int for files over about 21 MB.
			long total = 0;

			int count;
			while ((count = input.read(data)) != -1)
			{
				// Cancelling stops the loop; the bytes already written stay on disk, and
				// onCancelled runs instead of onPostExecute.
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
		Log.i("milog", "progreso:" + progress[0]);

		// The value is the percent computed in doInBackground, so the dialog's range is taken to
		// be 0 to 100.
		muPDFActivity.mProgressDialogBajarArchivoASDCard.setProgress(progress[0]);




	}

	@Override
	protected void onPostExecute(String result) {
		Log.i("milog", "Método: " + 
				"protected void onPostExecute(String result)" + 
				" - Clase: " +
				this.getClass().getSimpleName());
		Log.i("milog",  "Termina en BajarArchivoAsynTaskASDCard...");

		// Reset to 0 before dismissing, so a later download that shows the same dialog starts from
		// zero.
		muPDFActivity.mProgressDialogBajarArchivoASDCard.setProgress(0);
		muPDFActivity.mProgressDialogBajarArchivoASDCard.dismiss();
		// Only the exact "error_con" from the catch block counts as failure; every other result
		// shows the success alert.
		if (result.equals("error_con")){
			muPDFActivity.mostrarAlertaSimple("Error al bajar",
					"No se pudo bajar el archivo del enlace, " + strNombreArchivo + ". Compruebe su conexión e inténtelo de nuevo por favor.");
		} else {
			muPDFActivity.mostrarAlertaSimple("Archivo bajado",
					"El archivo del enlace, " + strNombreArchivo + ", ha sido bajado en su dispositivo. Puede subirlo a otros servicios como Dropbox.");
		}


	}

}
