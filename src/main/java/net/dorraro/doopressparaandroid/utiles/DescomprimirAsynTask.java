/*
 * Unpacks a downloaded edition archive on a background thread and loads its link records into
 * SQLite, then tells controladorVistaBiblioteca it is done. doInBackground extracts x32ce11.tmp
 * inside getFilesDir()/strNroEd/ and reads paginas.txt from that folder for page width and height.
 * Only if videnlaces.txt exists does it parse that file into videosenlaces rows. For records of
 * type "2", the named file is also copied to a folder on external storage and the internal copy is
 * deleted. onPostExecute calls terminaDescomprimir() once doInBackground returns.
 */
package net.dorraro.doopressparaandroid.utiles;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.channels.FileChannel;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import net.dorraro.doopressparaandroid.brujula.R;
import net.dorraro.doopressparaandroid.controladores.ControladorVistaBiblioteca;

public class DescomprimirAsynTask  extends AsyncTask<Void, Void, String> {

	private ControladorVistaBiblioteca controladorVistaBiblioteca=null;
	/**
	 * Edition number. It names the folder under getFilesDir() that holds the archive and extracted
	 * files, and is stored in each row's edicion column.
	 */
	private String strNroEd;

	public DescomprimirAsynTask(ControladorVistaBiblioteca controladorVistaBiblioteca,
			String strNroEd){
		super();
		this.controladorVistaBiblioteca = controladorVistaBiblioteca;
		this.strNroEd = strNroEd;
	}

	@Override
	protected String doInBackground(Void... params) {
		Log.i("milog", "Método: " + 
				"protected String doInBackground(Void... params)" + 
				" - Clase: " +
				this.getClass().getSimpleName());

		// Only logged; unpackZip rebuilds the same path from unzipLocation plus the archive name.
		String zipFilename = controladorVistaBiblioteca.vistaBiblioteca.getApplicationContext().getFilesDir() + "/" + strNroEd + "/" + "x32ce11.tmp";
		String unzipLocation = controladorVistaBiblioteca.vistaBiblioteca.getApplicationContext().getFilesDir() + "/" + strNroEd + "/";

		Log.i("", "descomprime " + zipFilename + "   >   " + unzipLocation);

		// Must run before the reads below, which look for paginas.txt and videnlaces.txt in the
		// same folder the archive is unpacked into.
		unpackZip(unzipLocation, "x32ce11.tmp");

		// leer paginas.txt para determinar ancho y alto.
		File filePaginas = new File(controladorVistaBiblioteca.vistaBiblioteca.getApplicationContext().getFilesDir() + "/" + strNroEd + "/" + "paginas.txt");
		FileInputStream fin = null;
		try {
			fin = new FileInputStream(filePaginas);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		// Stays empty if paginas.txt cannot be opened or read, because each failure is caught and
		// only printed. The width and height parsed later then stay empty.
		String stringContenido = "";
		try {
			stringContenido = convertStreamToString(fin);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		try {
			if (fin != null) {
				fin.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

		Log.i("milog", "paginas.txt: " + stringContenido);

		// leer videnlaces.txt
		File fileVidEnlaces = new File(controladorVistaBiblioteca.vistaBiblioteca.getApplicationContext().getFilesDir() + "/" + strNroEd + "/"+ "videnlaces.txt");
		// Without videnlaces.txt no rows are inserted, and the width and height parsing below
		// never runs.
		if (fileVidEnlaces.exists() == true){
			leerVidEnlacesVidArchivoYCargarEnBD(fileVidEnlaces, stringContenido);

		}

		return "";
	}


	/**
	 * Reads the whole links file and takes page width and height from the paginas.txt content. It
	 * then inserts one videosenlaces row per "##"-separated record.
	 */
	private void leerVidEnlacesVidArchivoYCargarEnBD(File fileVidEnlaces, String stringContenido) {
		FileInputStream fin2 = null;
		try {
			fin2 = new FileInputStream(fileVidEnlaces);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}

		String stringContenidoVidEnlaces = "";
		try {
			stringContenidoVidEnlaces = convertStreamToString(fin2);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		try {
			fin2.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		// Las partes contienen enlaces, hay que parsearlas
		String[] strArrayPartes = stringContenido.split("<#>", 0);

		String strAncho = "";
		String strAlto = "";

		// tratamiento para primera parte
		// para extraer ancho y alto... (sin paginas.txt quedan vacíos)
		String[] strArrayPartesUno = strArrayPartes[0].split(";;");
		// At least three ";;" fields are needed; with fewer, both values stay empty strings and
		// are stored that way in every row.
		if (strArrayPartesUno.length > 2) {
			strAncho = strArrayPartesUno[1];
			strAlto = strArrayPartesUno[2];
		}

		Log.i("", "ancho: " + strAncho + " alto: " +strAlto);


		// TRATAR BASE DE DATOS

		// guardando videnlaces

		Log.i("milog", "videnlaces.txt: " + stringContenidoVidEnlaces);


		// DatabaseHelper ignores the factory and version arguments and always opens version 1. On
		// first use it creates the publi, videosenlaces and config tables.
		DatabaseHelper dbh = new DatabaseHelper(controladorVistaBiblioteca.vistaBiblioteca, "baseDeDatos", null, 1);
		SQLiteDatabase wdb = dbh.getWritableDatabase();  
		ContentValues cv;
		// Within a record, ";" separates the fields: 0 is pagina, 1 is tipo, 2 is area and 3 is
		// color. destino is field 4 when tipo is "2" and field 5 otherwise, so records need five
		// or six fields. Because convertStreamToString adds "\n", the last field of the file's
		// final line carries that newline.
		String[] strArrayPartesEnlaces = stringContenidoVidEnlaces.split("##");
		for (int i = 0; i < strArrayPartesEnlaces.length; i++) {
			String[] strArraySubPartesEnlaces = strArrayPartesEnlaces[i].split(";");

			// si es un archivo se mueve al storage del dispositivo...
			if (strArraySubPartesEnlaces[1].equals("2")){


				// creando registro en BD...
				cv = new ContentValues();
				cv.put("pagina", strArraySubPartesEnlaces[0]);
				cv.put("tipo", strArraySubPartesEnlaces[1]);
				cv.put("area", strArraySubPartesEnlaces[2]);
				cv.put("color", strArraySubPartesEnlaces[3]);
				cv.put("destino", strArraySubPartesEnlaces[4]);
				cv.put("anchopag", strAncho);
				cv.put("altopag", strAlto);
				cv.put("edicion", strNroEd);  
				// Insert uses the "id" nullColumnHack only for an empty ContentValues, which never
				// occurs here, so SQLite assigns id.
				wdb.insert("videosenlaces", "id", cv);  ;


				// LEO VIDEO en uso en path interno de la app...
				File fActualArchivoVideo = new File(controladorVistaBiblioteca.vistaBiblioteca.getApplicationContext().getFilesDir() + "/" + strNroEd + "/"+ strArraySubPartesEnlaces[4]);

				// destino en sdcard
				String strDestinoEnSDCard = Environment.getExternalStorageDirectory().getPath() + "/" + controladorVistaBiblioteca.vistaBiblioteca.getString(R.string.prefijoNombreAppPaquete) + "." + controladorVistaBiblioteca.vistaBiblioteca.getString(R.string.NombreApp) + "/" + strNroEd;
				Log.i("", "strDestinoEnSDCard: " + strDestinoEnSDCard);
				File fDestinoSDCard = new File(strDestinoEnSDCard);
				// Creates the whole <external>/<prefijoNombreAppPaquete>.<NombreApp>/<strNroEd>
				// chain so that the copy target's parent exists.
				fDestinoSDCard.mkdirs();

				// nombre final del archivo 
				strDestinoEnSDCard = strDestinoEnSDCard + "/" + strArraySubPartesEnlaces[4];

				// file que apunta señala el archivo de destino en el SD CARD
				File fDestinoSDCardFinal = new File(strDestinoEnSDCard);

				// copiando archivo al SDCARD...
				try {
					// The database row is inserted before this copy, so it remains even if the
					// copy throws and the file stays in the internal folder.
					copyFile(fActualArchivoVideo, fDestinoSDCardFinal);

					// eliminando archivo de video, sólo si se copió...
					fActualArchivoVideo.delete();
				} catch (IOException e) {
					e.printStackTrace();
				}


			}
			else {

				// creando registro en BD...
				cv = new ContentValues();
				cv.put("pagina", strArraySubPartesEnlaces[0]);
				cv.put("tipo", strArraySubPartesEnlaces[1]);
				cv.put("area", strArraySubPartesEnlaces[2]);
				cv.put("color", strArraySubPartesEnlaces[3]);
				cv.put("destino", strArraySubPartesEnlaces[5]);
				cv.put("anchopag", strAncho);
				cv.put("altopag", strAlto);
				cv.put("edicion", strNroEd);  
				wdb.insert("videosenlaces", "id", cv);  ;


			}
		}
		// Closed once after the loop, so all inserts share one connection.
		wdb.close();  







	}


	@Override
	protected void onPostExecute(String result) {
		// Runs on the UI thread; doInBackground always returns "", so the result is ignored.
		controladorVistaBiblioteca.terminaDescomprimir();
	}




	/**
	 * readLine strips "\n" and "\r\n" endings, and "\n" is re-added after every line. Non-empty
	 * input therefore always ends with "\n".
	 */
	public static String convertStreamToString(InputStream is) throws Exception {
		BufferedReader reader = new BufferedReader(new InputStreamReader(is));
		StringBuilder sb = new StringBuilder();
		String line = null;
		while ((line = reader.readLine()) != null) {
			sb.append(line).append("\n");
		}
		return sb.toString();
	} 



	/**
	 * Copies the whole file with one FileChannel.transferTo call. FileOutputStream creates dst or
	 * truncates an existing one.
	 */
	public void copyFile(File src, File dst) throws IOException {
		FileChannel inChannel = new FileInputStream(src).getChannel();
		FileChannel outChannel = new FileOutputStream(dst).getChannel();
		try
		{
			inChannel.transferTo(0, inChannel.size(), outChannel);
		}
		finally
		{
			if (inChannel != null)
			{
				inChannel.close();
			}
			if (outChannel != null)
			{
				outChannel.close();
			}
		}
	}

	/**
	 * Writes each entry to path plus its entry name. It returns false on the first IOException,
	 * which stops extraction at that entry, and true otherwise.
	 */
	private boolean unpackZip(String path, String zipname)
	{       
		InputStream is;
		ZipInputStream zis;
		try 
		{
			String filename;
			is = new FileInputStream(path + zipname);
			zis = new ZipInputStream(new BufferedInputStream(is));          
			ZipEntry ze;
			byte[] buffer = new byte[1024];
			int count;

			while ((ze = zis.getNextEntry()) != null) 
			{
				// Only a staging buffer: it is reset after each chunk, so at most 1024 bytes are
				// held at once.
				ByteArrayOutputStream baos = new ByteArrayOutputStream();

				// zapis do souboru
				filename = ze.getName();

				// entradas que saldrían del directorio destino se omiten
				File fileDestino = new File(path + filename);
				// The trailing separator matters: for a folder ".../12", the entry "../12abc/f"
				// resolves to ".../12abc/f", which would pass a plain prefix test.
				if (!fileDestino.getCanonicalPath().startsWith(new File(path).getCanonicalPath() + File.separator)) {
					zis.closeEntry();
					continue;
				}

				FileOutputStream fout = new FileOutputStream(path + filename);

				// cteni zipu a zapis
				while ((count = zis.read(buffer)) != -1) 
				{
					baos.write(buffer, 0, count);
					byte[] bytes = baos.toByteArray();
					fout.write(bytes);             
					baos.reset();
				}

				fout.close();               
				zis.closeEntry();
			}

			zis.close();
		} 
		catch(IOException e)
		{
			e.printStackTrace();
			return false;
		}

		return true;
	}

}
