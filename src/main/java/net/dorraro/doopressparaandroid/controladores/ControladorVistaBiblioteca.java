package net.dorraro.doopressparaandroid.controladores;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.artifex.mupdfdemo.MuPDFActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import javax.crypto.SecretKey;

import net.dorraro.doopressparaandroid.GaleryAdapterBiblioteca;
import net.dorraro.doopressparaandroid.VistaBiblioteca;
import net.dorraro.doopressparaandroid.VistaTiendaReal;
import net.dorraro.doopressparaandroid.modelo.EdicionBiblioteca;
import net.dorraro.doopressparaandroid.modelo.EdicionDeTienda;
import net.dorraro.doopressparaandroid.utiles.AccesoAModelo;
import net.dorraro.doopressparaandroid.utiles.DescomprimirAsynTask;

/**
 * Controller for the library screen. It fills the edition grid from the local database and runs
 * the download, unzip, encrypt and decrypt chain through callbacks. All of those callbacks read
 * edicionBibliotecaSel, so that field must keep pointing at the edition being processed.
 */
public class ControladorVistaBiblioteca {

	//VIEW REFERENCES
	public VistaBiblioteca vistaBiblioteca;
	
	//OTHERS
	private ArrayList<EdicionBiblioteca> arrayListEdicionesBiblioteca; 
	private ArrayList<EdicionDeTienda> arrayListEdicionesTienda; 
	private EdicionBiblioteca edicionBibliotecaSel;
	private SecretKey secretKey;
	AccesoAModelo accesoAModelo;

	public ControladorVistaBiblioteca(VistaBiblioteca vistaBiblioteca) {
		this.vistaBiblioteca = vistaBiblioteca;

		// The view is set up, takes its references and binds its events before the grid is filled,
		// which happens last.
		this.vistaBiblioteca.ocultarTituloVentana();
		this.vistaBiblioteca.setearLayout();
		this.vistaBiblioteca.pasarBotonBarraInferiorDeBibliotecaAGrisYBarraAGris();

		this.vistaBiblioteca.tomarReferenciasNecesarias();
		this.vistaBiblioteca.enalzarEventosNecesarios();

		inciarBibliotecaDesdeBD();
	}

	/**
	 * inciarBibliotecaDesdeBD --- Setear en el GridView de ediciones, los elementos de la biblioteca, obtenidos de la base de datos local (SQLite).
	 */
	private void inciarBibliotecaDesdeBD() {
		// A new AccesoAModelo replaces the field on every reload. Later calls such as
		// tomarTicketDownload use the most recent one.
		accesoAModelo = new AccesoAModelo(vistaBiblioteca.getApplication());		
		arrayListEdicionesBiblioteca=accesoAModelo.tomarInicioBiblioteca(this);
		
		// With an empty list, the placeholder text is shown and no adapter is set.
		if(arrayListEdicionesBiblioteca.size()==0){
			vistaBiblioteca.mostrarTextoSinEdiciones();
		}else{
			GaleryAdapterBiblioteca galeryAdapterBiblioteca = new GaleryAdapterBiblioteca(vistaBiblioteca, arrayListEdicionesBiblioteca);
			vistaBiblioteca.gridViewEdicionesBiblioteca.setAdapter(galeryAdapterBiblioteca);
			vistaBiblioteca.mostrarGrilla();
		}
	}

	public void cambiarATienda() {
		Intent intent = new Intent(vistaBiblioteca, VistaTiendaReal.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		vistaBiblioteca.startActivity(intent);
	}

	/**
	 * seleccionaItemGrid - comprueba el estado de la edición seleccionada. Si "Bajada"==="s" esa edición ya esta bajada, entonces se desencripta y se carga directamente la visualización en el PDFViewer,
	 * si ocurre lo contrario se muestra el progreso y se invoca a AccesoAModelo.tomarTicketDownload para comenzar la bajada de la edición. La bajada continúa luego en
	 * llegaTicketDownload, llegaURLDownload, terminaBajarArchivo y terminaDescomprimir de esta misma clase.
	 * @param int posicion - la posición de la edición del GridView seleccionada.
	 */
	public void seleccionaItemGrid(int posicion) {
		// posicion must be a valid index into the list as last loaded. The selection goes into a
		// field because the download callbacks and the decrypt thread read it later.
		edicionBibliotecaSel=arrayListEdicionesBiblioteca.get(posicion);

		// Only "s", in any case, counts as already downloaded. Any other value starts a download.
		if(edicionBibliotecaSel.getStringBajada().equalsIgnoreCase("s")){
			//Bajada dando mensaje de "Preparando..."
			vistaBiblioteca.mostrarCargador("Preparando...");

			// Decryption runs on its own thread. The viewer starts only after
			// desEncriptarArchivoTEA returns, so the plain file exists when it opens.
			// edicionBibliotecaSel is read again inside the thread, so a newer selection changes
			// which edition opens.
			new Thread() {
				public void run() {
					////////// DESENCRIPTACIÓN 
					//el nro de edición es el de la edición seleccionada (edicionBibliotecaSel)
					desEncriptarArchivoTEA(vistaBiblioteca.getApplicationContext().getFilesDir()  + "/" + edicionBibliotecaSel.getIntNro() + "/pag-hires2.gif");

					//Ya no aparece el mensaje de "Preparando..."
					vistaBiblioteca.ocultarCargador();

					//Comienza a funcionar el visualizador PDF con la edición seleccionada
					Intent intent = new Intent(vistaBiblioteca, MuPDFActivity.class);
					intent.setAction(Intent.ACTION_VIEW);
					intent.putExtra("nroEdicion", ""+edicionBibliotecaSel.getIntNro());
					
					// Points at the plain pag-hires.gif written by desEncriptarArchivoTEA, not the
					// stored pag-hires2.gif.
					Uri uri = Uri.parse(vistaBiblioteca.getApplicationContext().getFilesDir()  + "/" + edicionBibliotecaSel.getIntNro() + "/pag-hires.gif");

					intent.setData(uri);					  
					vistaBiblioteca.startActivity(intent);
				}
			}.start();			
		}else{
			//comienza a bajar archivo
			vistaBiblioteca.mostrarProgresoBajarArchivo(edicionBibliotecaSel.getIntNro());
			accesoAModelo.tomarTicketDownload(arrayListEdicionesBiblioteca.get(posicion));
		}
	}
	protected void runOnUIThread(Runnable runnable) {
		
	}
	
	/**
	 * llegaTicketDownload - Comienza el proceso de realizar el pedido de URL de descarga de la edición correspondiente a la edición comprada (seleccionada en el GridView)
	 * @param String strTicket - el ticket (string), la clave para poder realizar dicha bajada de la edición satisfactoriamente.
	 */
	public void llegaTicketDownload(String strTicket) {
		// One analytics event is sent per ticket received, then the ticket is used to request the
		// download URL.
		Log.i("milog", "llegaTicketDownload");
		
		//analytics
		vistaBiblioteca.mGaTracker.sendEvent("Bajar edición", "Bajar", "Ed. nro. " + edicionBibliotecaSel.getIntNro(), (long)1);
		//fin analytics
		
		accesoAModelo.tomarURLListaBajadaCloudFront(strTicket);
	}
	/**
	 * llegaURLDownload - Comienza la bajada de la edición elegida, desde esta URL relacionada a la edición seleccionada.
	 * @param String strURL
	 */
	public void llegaURLDownload(String strURL) {
		accesoAModelo.bajarEdicionZip(strURL,edicionBibliotecaSel);
	}

	/**
	 * terminaBajarArchivo - Cambia el mensaje del progressDialog por "Preparando..." y realiza la descompresión de la edición en background a través de un objeto de la clase DescomprimirAsynTask.
	 */
	public void terminaBajarArchivo() {
		vistaBiblioteca.pasarMensajeBajandoAPreparando();

		// The edition number as a string is the folder name under the files directory that every
		// later path is built from.
		DescomprimirAsynTask descomprimirAsynTask=new DescomprimirAsynTask(this,"" + edicionBibliotecaSel.getIntNro());
		descomprimirAsynTask.execute(null, null, null);
	}
	/**
	 * terminaDescomprimir - Oculta el progressDialog que muestra el estado de la descarga de la edición, además realiza el borrado de archivos no necesarios y se procede a la encriptación 
	 * del archivo de la edición recien descomprimida (zip).
	 */
	public void terminaDescomprimir() {
		// The temp file is removed and the edition is marked downloaded and reloaded before
		// pag-hires.gif is encrypted into pag-hires2.gif.
		vistaBiblioteca.ocultarProgresoBajarArchivo();

		////////// BORRAR TEMP Y OTROS NO NECESARIOS
		borrarTemporalBajadoYOtrosNoNecesarios();

		////////// ENCRIPTACIÓN
		encriptarArchivoRecienBajadoTEA();
	}

	//encriptor simple
	static byte[] EnDeCrypt(byte[] bData, byte[] bPassword) {
		// Each byte is XORed with the key repeated cyclically, so the same call both encrypts and
		// decrypts. With a 3-byte key, byte 4 uses key[1] because 4 % 3 = 1. The output is always
		// as long as bData, so callers must write only the bytes actually read. An empty key with
		// non-empty data throws ArithmeticException from % 0.
		byte[] bCrypto = new byte[bData.length];

		for (int i = 0; i < bData.length; i++) {
			bCrypto[i] = (byte) (bData[i] ^ bPassword[i % bPassword.length]);
		}
		return (bCrypto);
	}
	/**
	 * Este método se encarga de desencriptar el archivo de la edición,
	 * que se encuentra encriptado dentro del dispositivo, para su lectura y su posterior envio al visualizador (muPdf).
	 * @param String strDestinoEncriptado
	 */
	private void desEncriptarArchivoTEA(String strDestinoEncriptado) {
		//Para leer el archivo encriptado
		FileInputStream fis=  null;
		try {
			fis = new FileInputStream(strDestinoEncriptado);
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
		}

		//Para grabar el desencriptado 
		FileOutputStream fos = null;

		// This is the path the viewer URI opens; any existing file there is overwritten.
		String strDestinoDesencriptado =  vistaBiblioteca.getApplicationContext().getFilesDir()  + "/" + edicionBibliotecaSel.getIntNro() + "/pag-hires.gif";
		try {
			fos = new FileOutputStream(strDestinoDesencriptado);
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
		}

		int bytesRead; 
		// The buffer is reused between reads, and bytes past bytesRead still hold the previous
		// chunk.
		byte[] plainText = new byte[5000];

		try {
			while (true) {	

				////////Lee archivo encriptado
				bytesRead = fis.read(plainText);

				// read returns -1 only at end of file. A zero-byte read does not end the loop.
				if (bytesRead < 0) break ; // break se termina exito nada más

				////////Desencriptar
				/* Descifro el buffer que he leído*/
				//clave de ejemplo
				byte[] des_crypt = EnDeCrypt(plainText, new byte[]{0x00});

				///////////Para grabar el archivo ya desencriptado
				fos.write(des_crypt, 0, bytesRead);	//Está bien, no variar.

			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			fos.flush();
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			fos.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		try {
			fos.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		try {	
			fis.close();


		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * encriptarArchivoRecienBajadoTEA - Este método se encarga de encriptar el archivo recien descomprimido de la edición, para su almacenamiento (persistencia) en el dispositivo, por un tema de seguridad.
	 * Graba el archivo encriptado con otro nombre y luego borra el original no encriptado, quedando listo para ser leido luego.
	 */
	private void encriptarArchivoRecienBajadoTEA(){

		Log.i("", "inicia encriptarArchivoRecienBajadoTEA");
		
		// Input is the plain file left by unzipping. It is deleted at the end, once pag-hires2.gif
		// has been written.
		File fActualArchivo = new File(vistaBiblioteca.getApplicationContext().getFilesDir()  + "/" + edicionBibliotecaSel.getIntNro() + "/pag-hires.gif");
		FileInputStream fis=  null;
		try {
			fis = new FileInputStream(fActualArchivo.getAbsolutePath());
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
		}


		FileOutputStream fos = null;
		// seleccionaItemGrid reads this name when it decrypts an edition.
		String strDestinoEncriptado = vistaBiblioteca.getApplicationContext().getFilesDir()  + "/" + edicionBibliotecaSel.getIntNro() + "/pag-hires2.gif";
		try {
			fos = new FileOutputStream(strDestinoEncriptado);
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
		}

		int bytesRead; 
		byte[] plainText = new byte[5000];

		try {
			while (true) {	

				////////Lee archivo actual desencriptado
				bytesRead = fis.read(plainText);

				if (bytesRead < 0) break ; // break se termina exito nada más

				////////Encriptar
				/* Cifro el buffer que he leído*/
				//clave de ejemplo
				byte[] crypt = EnDeCrypt(plainText, new byte[]{0x00}); 
				///////////Para grabar el archivo ya encriptado con otro nombre.
				fos.write(crypt, 0, bytesRead);	//Está bien, no variar.

			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			fos.flush();
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			fos.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		try {
			fos.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		try {	
			fis.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		//Borra gif no encriptado, ahora que ya existe el encriptado pag-hires2.gif.

		fActualArchivo.delete();
	}	

	/**
	 * borrarTemporalBajadoYOtrosNoNecesarios - Borra el archivo temporal generado en la descarga de la edición (x32ce11.tmp).
	 * Además este método llama a la clase AccesoAModelo para que éste realice el pasaje de estado de la edición a "Bajada".
	 * Por último llama al método "inciarBibliotecaDesdeBD" para que muestre la edición como Bajada.
	 * 
	 */
	private void borrarTemporalBajadoYOtrosNoNecesarios(){
		// The temp name is fixed inside each edition folder. The result of delete is ignored, so a
		// missing file is not an error.
		String strFTempPath =  vistaBiblioteca.getApplicationContext().getFilesDir()  + "/" + edicionBibliotecaSel.getIntNro() + "/x32ce11.tmp";
		File fTemp = new File(strFTempPath);
		fTemp.delete();

		String root = vistaBiblioteca.getApplicationContext().getFilesDir().toString();
		File file = new File(root);
		// walk only logs the tree and changes nothing.
		walk(file);

		//CAMBIAR ESTADO A LA EDICION
		accesoAModelo.pasarEdAEstadoBajada(edicionBibliotecaSel);

		//ASi deberia ver flecha
		inciarBibliotecaDesdeBD();
	}

	// Recorre el directorio recursivamente y registra en el log los directorios y archivos encontrados
	public void walk(File root) {
		File[] list = root.listFiles();
		for (File f : list) {
			if (f.isDirectory()) {
				Log.d("" , "Dir: " + f.getAbsoluteFile());
				walk(f);
			}
			else {
				Log.d("", "File: " + f.getAbsoluteFile());
			}
		}
	}

	/**
	 * cancelarBajadaArchivo - Cancela la bajada del archivo de la edición seleccionada.
	 */
	public void cancelarBajadaArchivo() {
		accesoAModelo.cancelarBajadaArchivo();
	}

	/**
	 * sincronizarCompras - Actualiza la Biblioteca del usuario, pasando las ediciones web a mobile. Deposita en la biblioteca local las ediciones (BD), para ser revisadas luego por el usuario desde el dispositivo y
	 * poder bajar satisfactoriamente las ediciones en su biblioteca. El sistema informa al usuario sobre posibles errores como por ejemplo que la sesión actual sea de usuario Prueba, cuando se quiere hacer la síncronizacion
	 * desde el celular.
	 */
	public void sincronizarCompras() {
		//Comprobar si sesión iniciada
		//Si no hay sesión avisar de esto primero!

		if(accesoAModelo.tomarDatosSesionActual().equalsIgnoreCase("n")){
			vistaBiblioteca.mostrarAlertaSimple("Debe iniciar Sesión", "Debe iniciar Sesión para luego sincronizar la compras. Lo puede hacer desde el menú Opciones. Lea la ayuda para más información por favor.");
		}else{
		//Sesión es usuario de prueba? no se debe sincronizar.. debe usar el btn probar de cada edición de la tienda..
			if(accesoAModelo.tomarUsuarioPruebaONo()){
				vistaBiblioteca.mostrarAlertaSimple("Modo Prueba", "En modo usuario Prueba no debe sincronizar. Debe utilizar el botón Probar presente en cada edición de la tienda.");
			}else{
				vistaBiblioteca.mostrarCargador("Sincronizando...");
				accesoAModelo.sincronizarCompras();
			}
		}
	}

	/**
	 * llegaBiblioteca - Recibe la biblioteca del usuario con las ediciones a las que tiene derecho, las guarda en la BD local y se muestran
	 * desde el GridView. Si la respuesta es "n" se avisa que la sesión no es válida.
	 * @param String strRespuesta
	 */
	public void llegaBiblioteca(String strRespuesta) {
		Log.i("" ,"llegaBiblioteca: " + strRespuesta);
		if(strRespuesta.equalsIgnoreCase("n")){
			vistaBiblioteca.ocultarCargador();
			vistaBiblioteca.mostrarAlertaSimple("La sesión iniciada no es válida.","Cierre la sesión actual por favor.");
		}else{
			accesoAModelo.guardarEnBdProdsDeSyncBibliotea(strRespuesta);
			vistaBiblioteca.ocultarCargador();
			inciarBibliotecaDesdeBD();
		}
	}	
}
