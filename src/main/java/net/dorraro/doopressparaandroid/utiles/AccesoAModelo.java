/*
 * Connects the app's view controllers to a remote web service and to a local SQLite database
 * "baseDeDatos", which holds a publi table of library editions and a config table of name/value
 * pairs. Request methods join their fields with "----" and pass the result to ServiciosWeb or
 * GetURLSimpleAsynTask, together with this object and one of the operation constants. The matching
 * reply method removes "<respuesta>" from the reply and forwards it to the controller that the
 * request method stored, or to the public detail controller field, so each controller must be set
 * before its reply arrives. A reply of "error_con" opens a dialog that leads to VistaBiblioteca.
 * Downloads run in three steps (ticket, then URL, then zip file), and a cancel flag is shared
 * between cancelarBajadaArchivo and bajarEdicionZip.
 */
package net.dorraro.doopressparaandroid.utiles;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import java.util.ArrayList;

import net.dorraro.doopressparaandroid.VistaBiblioteca;
import net.dorraro.doopressparaandroid.brujula.R;
import net.dorraro.doopressparaandroid.controladores.ControladorFragmentOpciones;
import net.dorraro.doopressparaandroid.controladores.ControladorVistaBiblioteca;
import net.dorraro.doopressparaandroid.controladores.ControladorVistaDetalleItemTienda;
import net.dorraro.doopressparaandroid.controladores.ControladorVistaTiendaReal;
import net.dorraro.doopressparaandroid.modelo.EdicionBiblioteca;
import net.dorraro.doopressparaandroid.modelo.EdicionDeTienda;

public class AccesoAModelo {

	//Constantes

	public static final String STRING_TRAER_BIBLIOTECA	= "sincronizarComprasQ";
	public static final String STRING_TRAER_INICIO_TIENDA	= "traerInicioTiendaAndroid";
	public static final String STRING_CONTROLAR_LOGIN	= "controlarLogin";
	public static final String STRING_CONTROLAR_SUSCRIPCION_Q	= "controlarSuscripcionQ";
	public static final String STRING_CREAR_TICKET_DOWNLOAD=	"crearTicketDownload";
	public static final String STRING_GET_SIMPLE_RETORNA_URL_DOWNLOAD=	"getSimpleRetornaURLDownload";
	public static final String STRING_BAJAR_ARCHIVO= "bajarArchivo";

	//Atributos

	private Application application;
	/**
	 * The controller fields are set by the request methods so that the reply methods can forward
	 * results; each is null until its request method has run.
	 */
	private ControladorVistaTiendaReal controladorVistaTiendaReal;
	private ControladorVistaBiblioteca controladorVistaBiblioteca;
	private ControladorFragmentOpciones controladorFragmentOpciones;
	/**
	 * Public and never assigned in this class; the caller must set it before
	 * agregarSegunSuscripcion, because llegaAgregarSegunSuscripcion uses it.
	 */
	public ControladorVistaDetalleItemTienda controladorVistaDetalleItemTienda;
	/**
	 * When true, the next bajarEdicionZip call starts nothing and only clears the flag.
	 */
	private Boolean bCancelarBajadaArchivo;
	private AlertDialog alertDialogAlertaSimple;
	/**
	 * The most recently started download task, or null before the first bajarEdicionZip call;
	 * cancelarBajadaArchivo acts on it.
	 */
	private BajarArchivoAsynTask bajarArchivoAsynTask;

	//Constructor

	public AccesoAModelo(Application application) {
		Log.i("milog", "Método: public AccesoAModelo(Application application) - Clase: " + getClass().getSimpleName());
		this.application=application;
		this.bCancelarBajadaArchivo=false;
		this.bajarArchivoAsynTask=null;
	}

	//Métodos

	public void tomarInicioTienda(ControladorVistaTiendaReal controladorVistaTiendaReal) {
		this.controladorVistaTiendaReal=controladorVistaTiendaReal;
		// The trial flag comes from the esPrueba row in config; a trial user's payload starts
		// "s----0----6----n----", any other user's starts "n----".
		String strEsPrueba="n";
		if(tomarUsuarioPruebaONo()){
			strEsPrueba="s";
		}
		
		String stringDatos=strEsPrueba+"----"+"0"+"----"+"6"+"----"+"n"+"----"+application.getString(R.string.NombreApp)+"----n----"+application.getString(R.string.usuarioDoopaper)
				+"----"+application.getString(R.string.version_amazon);
		ServiciosWeb serviciosWeb=new ServiciosWeb(application, this, STRING_TRAER_INICIO_TIENDA, stringDatos, false);
		serviciosWeb.execute(null, null, null);

	}

	public void llegaInicioTienda(String stringDatos) {
	
		Log.i("milog", "Método: public void llegaInicioTienda(String stringDatos)"+"- Clase: " + getClass().getSimpleName());
		if(!stringDatos.equalsIgnoreCase("error_con")){
			// HTML-encoded quotes are turned into apostrophes before splitting, and records are
			// separated by "-#-".
			String[] stringArrayRegistros=stringDatos.replace("<respuesta>", "").replace("&#8216;","'").split("-#-");
			// The first record must be an integer, otherwise Integer.valueOf throws
			// NumberFormatException.
			int nroDeRegs=Integer.valueOf(stringArrayRegistros[0]);
			ArrayList<EdicionDeTienda> arrayListEdicionesTienda=new ArrayList<>();
            for(int i=1;i<stringArrayRegistros.length;i++)
            {
                Log.i("milog", "stringArrayRegistros[i]: "+stringArrayRegistros[i]);
                // Fields are separated by "$$", which is escaped because split takes a regular
                // expression.
                String[] stringArrayPartesRegistro=stringArrayRegistros[i].split("\\$\\$");
                // Only records with exactly seven fields become editions; the field order is
                // number, title, date, price, description, preview flag and product id.
                if(stringArrayPartesRegistro.length==7)// Para controlar que no haya una edicion con datos vacíos
                {
                    EdicionDeTienda edicionDeTienda=new EdicionDeTienda();
                    edicionDeTienda.setStringNroEdicion(stringArrayPartesRegistro[0]);
                    edicionDeTienda.setStringTitulo(stringArrayPartesRegistro[1]);
                    edicionDeTienda.setStringFecha(stringArrayPartesRegistro[2]);
                    edicionDeTienda.setStringPrecio(stringArrayPartesRegistro[3]);
                    edicionDeTienda.setStringDescripcion(stringArrayPartesRegistro[4]);
                    edicionDeTienda.setStringTienePrevista(stringArrayPartesRegistro[5]);
                    edicionDeTienda.setStringIDProductoItunes(stringArrayPartesRegistro[6]);

                    arrayListEdicionesTienda.add(edicionDeTienda);
                }
            }
			// The last record is passed on as the subscription period. For
			// "<respuesta>1-#-a$$b$$c$$d$$e$$f$$g-#-mensual", one edition is built and "mensual"
			// is forwarded.
			String strValorPeriodo=stringArrayRegistros[stringArrayRegistros.length-1];
			controladorVistaTiendaReal.llegaInicioTienda(arrayListEdicionesTienda, strValorPeriodo);
		}else{
            muestraAlertaErrorEnConexion(controladorVistaTiendaReal.vistaTiendaReal);
		}

	}

	/**
	 * Also registers the library controller, which the ticket, library-sync and download replies
	 * depend on, so this must run before those flows.
	 */
	public ArrayList<EdicionBiblioteca> tomarInicioBiblioteca(ControladorVistaBiblioteca controladorVistaBiblioteca) {
		this.controladorVistaBiblioteca=controladorVistaBiblioteca;
		ArrayList<EdicionBiblioteca> arrayListEdicionBiblioteca=new ArrayList<>();
		DatabaseHelper dbh=new DatabaseHelper(application, "baseDeDatos", null, 1);
		SQLiteDatabase rdb=dbh.getReadableDatabase();
		// SELECT * is read by column position 0 to 8, so the mapping below depends on the column
		// order of publi; rows come newest edition number first.
		Cursor c=rdb.rawQuery("SELECT * FROM publi order by nro desc", null);
		while (c.moveToNext()) {
			EdicionBiblioteca edicionBiblioteca=new EdicionBiblioteca();
			edicionBiblioteca.setIntNro(c.getInt(0));
			edicionBiblioteca.setStringFecha(c.getString(1));
			edicionBiblioteca.setStringBajada(c.getString(2));
			edicionBiblioteca.setStringBajando(c.getString(3));
			edicionBiblioteca.setStringAvanceBajando(c.getString(4));
			edicionBiblioteca.setStringPreparada(c.getString(5));
			edicionBiblioteca.setStringTitulo(c.getString(6));
			edicionBiblioteca.setStringRecipiente(c.getString(7));
			edicionBiblioteca.setStringEsItunes(c.getString(8));
			arrayListEdicionBiblioteca.add(edicionBiblioteca);
		}

		c.close();
		rdb.close();
		return arrayListEdicionBiblioteca;
	}

	/**
	 * Adds a purchased edition in its initial state: not downloaded, not downloading, progress 0
	 * and not prepared. insert signals a rejected row by returning -1 instead of throwing.
	 */
	public void agregarEdicionABiblioteca(EdicionDeTienda edicionDeTienda) {
		DatabaseHelper dbh=new DatabaseHelper(application, "baseDeDatos", null, 1);
		SQLiteDatabase wdb=dbh.getWritableDatabase();
		ContentValues cv=new ContentValues();
		cv.put("nro", edicionDeTienda.getStringNroEdicion());
		cv.put("fecha", edicionDeTienda.getStringFecha());
		cv.put("bajada", "n");
		cv.put("bajando", "n");
		cv.put("avance_bajando", 0);
		cv.put("preparada", "n");
		cv.put("titulo", edicionDeTienda.getStringTitulo());
		cv.put("recipiente", "n");
		cv.put("es_itunes", "n");

		wdb.insert("publi", "nro", cv);
		wdb.close();

	}

	public void tomarTicketDownload(EdicionBiblioteca edicionBiblioteca) {
		String idDeviceANDROID_ID=android.provider.Settings.System.getString(application.getContentResolver(), android.provider.Settings.System.ANDROID_ID);

		// Ticket payload: device ANDROID_ID, "n", edition number, "n", app name, the edition's
		// recipiente value and its es_itunes value.
		String stringDatos=idDeviceANDROID_ID+"----"+"n"+"----"+edicionBiblioteca.getIntNro()+"----"+"n"+"----"+application.getString(R.string.NombreApp)+"----"+edicionBiblioteca.getStringRecipiente()+"----"+edicionBiblioteca.getStringEsItunes();
		ServiciosWeb serviciosWeb=new ServiciosWeb(application, this, STRING_CREAR_TICKET_DOWNLOAD, stringDatos, true);
		serviciosWeb.execute(null, null, null);
	}

	public void llegaTicketDownload(String result) {
		
		// "error_con" is checked before "<respuesta>" is stripped, so a connection failure never
		// reaches the controller.
		if(result.equalsIgnoreCase("error_con")){

            muestraAlertaErrorEnConexion(controladorVistaBiblioteca.vistaBiblioteca);

		}else{
			String strRespuestaLimpia=result.replace("<respuesta>", "");
			controladorVistaBiblioteca.llegaTicketDownload(strRespuestaLimpia);
		}
	}

	public void tomarURLListaBajadaCloudFront(String strTicket) {
		// Builds the download-list request from a fixed idus value, the ticket and the app name.
		// With ticket "abc" the path ends in "&ticket=abc&idapp=<NombreApp>&v2=s", and the SSL
		// domain resource is prefixed to it.
		String strParteURLConTicket="//control_descargas//control_descarga.php?idus="+"666"+"&ticket="+strTicket+"&idapp="+application.getString(R.string.NombreApp)+"&v2=s";
		String strURL_Lista=application.getString(R.string.dominioSSL)+strParteURLConTicket;
		Log.i("mnilog", "strURL_Lista: "+strURL_Lista);
		GetURLSimpleAsynTask getURLSimpleAsynTask=new GetURLSimpleAsynTask(application, this, strURL_Lista, STRING_GET_SIMPLE_RETORNA_URL_DOWNLOAD);
        getURLSimpleAsynTask.execute(null, null, null);
	}

	public void llegaURLDownload(String result) {
		Log.i("mnilog", "llegaURLDownload : "+result);
		// The result is forwarded as received, without "<respuesta>" stripping or an "error_con"
		// check.
		controladorVistaBiblioteca.llegaURLDownload(result);
	}

	public void bajarEdicionZip(String strURL, EdicionBiblioteca edicionBiblioteca) {
		// A cancel that was requested while no download was running is used up here: the flag is
		// cleared and this request is skipped.
		if(this.bCancelarBajadaArchivo){
			this.bCancelarBajadaArchivo=false;
		}else{
			// A new task is created on every call because an AsyncTask instance can be executed
			// only once; the file is written as "x32ce11.tmp" and the edition number is passed as
			// text.
			bajarArchivoAsynTask=new BajarArchivoAsynTask(application, this, strURL, STRING_BAJAR_ARCHIVO, controladorVistaBiblioteca.vistaBiblioteca, "x32ce11.tmp", edicionBiblioteca.getIntNro()+"");
			bajarArchivoAsynTask.execute(null, null, null);
		}
	}

	public void terminaBajarArchivo(){
		this.controladorVistaBiblioteca.terminaBajarArchivo();
	}

	/**
	 * Trace: if no task exists yet, the flag stays true and the next bajarEdicionZip is skipped.
	 * If the task has already finished, cancel(true) returns false, so the flag also stays true.
	 */
	public void cancelarBajadaArchivo() {
		this.bCancelarBajadaArchivo=true;
		if(bajarArchivoAsynTask!=null){
			//si la bajada estaba en curso queda cancelada: no hay que saltear la próxima
			this.bCancelarBajadaArchivo=!this.bajarArchivoAsynTask.cancel(true);
		}
	}

	public void pasarEdAEstadoBajada(EdicionBiblioteca edicionBibliotecaSel) {
		DatabaseHelper dbh=new DatabaseHelper(application, "baseDeDatos", null, 1);
		SQLiteDatabase wdb=dbh.getWritableDatabase();
		// The edition number is an int joined directly into the SQL, for example "update publi set
		// bajada='s' where nro=12"; if no row matches, nothing changes.
		String stringSQL="update publi set bajada='s' where nro="+edicionBibliotecaSel.getIntNro();
		Log.i("milog", stringSQL);
		wdb.execSQL(stringSQL);
		wdb.close();
	}

	/**
	 * Upserts the period value: inserts the config row when none exists, otherwise updates it with
	 * a bound parameter.
	 */
	public void guardar_strValorPeriodo_paraTiendaDetalle(String strValorPeriodo) {
		DatabaseHelper dbh=new DatabaseHelper(application, "baseDeDatos", null, 1);
		SQLiteDatabase wdb=dbh.getWritableDatabase();
		SQLiteDatabase rdb=dbh.getReadableDatabase();
		String stringSQL="SELECT valor FROM config where nombre_variable='strValorPeriodo'";
		Cursor c=rdb.rawQuery(stringSQL, null);
		if(c.getCount()==0){
			ContentValues cv=new ContentValues();
			cv.put("nombre_variable", "strValorPeriodo");
			cv.put("valor", strValorPeriodo);
			wdb.insert("config", "nombre_variable", cv);
		}else{

			String stringSQL2="update config set valor=? where nombre_variable='strValorPeriodo'";
			wdb.execSQL(stringSQL2, new Object[]{strValorPeriodo});

		}
		c.close();
		rdb.close();
		wdb.close();
	}

	public String tomarValorPeriodoSuscripcion() {
		DatabaseHelper dbh=new DatabaseHelper(application, "baseDeDatos", null, 1);
		SQLiteDatabase rdb=dbh.getReadableDatabase();
		String stringSQL="SELECT valor FROM config where nombre_variable='strValorPeriodo'";
		Cursor c=rdb.rawQuery(stringSQL, null);
        // Requires the strValorPeriodo row to exist. With no row, moveToFirst fails and getString
        // throws, so guardar_strValorPeriodo_paraTiendaDetalle must have run first.
        c.moveToFirst();
        String strRes=c.getString(0);
		c.close();
		rdb.close();
		return strRes;
	}

	public void iniciarSesion(String stringEmail, String stringClave, ControladorFragmentOpciones controladorFragmentOpciones) {
		this.controladorFragmentOpciones=controladorFragmentOpciones;
		
		String idDeviceANDROID_ID=android.provider.Settings.System.getString(application.getContentResolver(), android.provider.Settings.System.ANDROID_ID);
		String manufacturer=Build.MANUFACTURER;
		String model=Build.MODEL;
		int sdkForApi=Build.VERSION.SDK_INT;
		// Login payload: email, password, ANDROID_ID, "manufacturer model", SDK level, app name
		// and "mq", joined by "----".
		String stringDatos=stringEmail+"----"+stringClave+"----"+idDeviceANDROID_ID+"----"+manufacturer+" "+model+"----"+sdkForApi+"----"+application.getString(R.string.NombreApp)+"----"+"mq";

		ServiciosWeb serviciosWeb=new ServiciosWeb(application, this, STRING_CONTROLAR_LOGIN, stringDatos, true);
		serviciosWeb.execute(null, null, null);


	}

	public void llegaControlLogin(String strRespuesta) {
		Log.i("", "llegaControlLogin: "+strRespuesta);
		if(strRespuesta.equalsIgnoreCase("error_con")){

            // Connection errors are shown on the options fragment's parent activity.
            muestraAlertaErrorEnConexion(controladorFragmentOpciones.actividadPadre);

        }else{
			String strRespuestaLimpia= strRespuesta.replace("<respuesta>", "");
			controladorFragmentOpciones.llegaInicioSesion(strRespuestaLimpia);
		}
	}

	/**
	 * The esPrueba row is deleted before insertion, so only one stored value ("s" or "n") remains;
	 * the email and idusuario rows are inserted directly.
	 */
	public void setearEmailEnSesionYID(String strEmailTempInicioSesion, String stringID, Boolean bEsPrueba) {
		DatabaseHelper dbh=new DatabaseHelper(application, "baseDeDatos", null, 1);
		SQLiteDatabase wdb=dbh.getWritableDatabase();

		ContentValues cv=new ContentValues();
		cv.put("nombre_variable", "email");
		cv.put("valor", strEmailTempInicioSesion);
		wdb.insert("config", "nombre_variable", cv);
		ContentValues cv2=new ContentValues();
		cv2.put("nombre_variable", "idusuario");
		cv2.put("valor", stringID);
		wdb.insert("config", "nombre_variable", cv2);

		wdb.execSQL("delete from config where nombre_variable='esPrueba'");
		if(bEsPrueba){
			ContentValues cv3=new ContentValues();
			cv3.put("nombre_variable","esPrueba");
			cv3.put("valor", "s");
			wdb.insert("config", "nombre_variable", cv3);
		}else{
			ContentValues cv4=new ContentValues();
			cv4.put("nombre_variable","esPrueba");
			cv4.put("valor", "n");
			wdb.insert("config", "nombre_variable", cv4);
		}
		wdb.close();
	}

	/**
	 * Returns the stored email, or "n" when there is none; other methods read "n" as no session.
	 */
	public String tomarDatosSesionActual() {
		String strRes="n";
		DatabaseHelper dbh=new DatabaseHelper(application, "baseDeDatos", null, 1);
		SQLiteDatabase rdb=dbh.getReadableDatabase();
		Cursor c=rdb.rawQuery("SELECT valor FROM config where nombre_variable='email'", null);
		// With several email rows, only the first one returned by the cursor is used.
		if(c.getCount()==0){
			strRes="n";
			c.close();
			rdb.close();
		}else{
			c.moveToFirst();
	        strRes=c.getString(0);
			c.close();
			rdb.close();	
		}
		return strRes;
	}
	
	/**
	 * Same lookup as tomarDatosSesionActual, but for the idusuario row; it also returns "n" when
	 * the row is absent.
	 */
	public String tomarDatosSesionActualIDUsuarioDoopaper() {
		String strRes="n";
		DatabaseHelper dbh=new DatabaseHelper(application, "baseDeDatos", null, 1);
		SQLiteDatabase rdb=dbh.getReadableDatabase();
		Cursor c=rdb.rawQuery("SELECT valor FROM config where nombre_variable='idusuario'", null);
		if(c.getCount()==0){
			strRes="n";
			c.close();
			rdb.close();
		}else{
			c.moveToFirst();
	        strRes=c.getString(0);
			c.close();
			rdb.close();	
		}
		return strRes;
	}

	public void sincronizarCompras() {
		Log.i("", "sincronizarCompras");

		DatabaseHelper dbh=new DatabaseHelper(application, "baseDeDatos", null, 1);
		SQLiteDatabase rdb=dbh.getReadableDatabase();
		// Requires a logged-in user: without an idusuario row, getString throws. The payload is
		// "<idusuario>----<NombreApp>".
		Cursor c=rdb.rawQuery("SELECT valor FROM config where nombre_variable='idusuario'", null);
        c.moveToFirst();
        String strIDUs=c.getString(0);
        c.close();
		rdb.close();
		String stringDatos=strIDUs+"----"+application.getString(R.string.NombreApp);

		ServiciosWeb serviciosWeb=new ServiciosWeb(application, this, STRING_TRAER_BIBLIOTECA, stringDatos, false);
		serviciosWeb.execute(null, null, null);
	}

	/**
	 * Forwards to the library controller, so tomarInicioBiblioteca must have registered it.
	 */
	public void llegaBiblioteca(String strRespuesta) {
		if(strRespuesta.equalsIgnoreCase("error_con")){

            muestraAlertaErrorEnConexion(controladorVistaBiblioteca.vistaBiblioteca);

        }else{
			String strRespuestaLimpia= strRespuesta.replace("<respuesta>", "");
			controladorVistaBiblioteca.llegaBiblioteca(strRespuestaLimpia);
		}
	}

	public void guardarEnBdProdsDeSyncBibliotea(String strRespuesta) {
		
		// Records are separated by "---" and fields by "@@" in the order number, title, date, for
		// example "12@@Title@@fecha". A record with fewer than three fields, including an empty
		// reply, throws ArrayIndexOutOfBoundsException.
		String[] strRegsArray=strRespuesta.split("---");
		DatabaseHelper dbh=new DatabaseHelper(application, "baseDeDatos", null, 1);
		SQLiteDatabase wdb=dbh.getWritableDatabase();
		for (int i = 0; i < strRegsArray.length; i++) {
			String[] strPartesArray=strRegsArray[i].split("@@");
			String strNroEd=strPartesArray[0];
			String strTitulo=strPartesArray[1];
			String strFecha=strPartesArray[2];

			// Synced editions get the same initial state as editions added from the store.
			ContentValues cv=new ContentValues();
			cv.put("nro", strNroEd);
			cv.put("fecha", strFecha);
			cv.put("bajada", "n");
			cv.put("bajando", "n");
			cv.put("avance_bajando", 0);
			cv.put("preparada", "n");
			cv.put("titulo", strTitulo);
			cv.put("recipiente", "n");
			cv.put("es_itunes", "n");

			wdb.insert("publi", "nro", cv);
		}
		wdb.close();

	}

	/**
	 * Removes only the three session keys; the library rows and strValorPeriodo are kept.
	 */
	public void cerrarSesionEnBD() {

		DatabaseHelper dbh=new DatabaseHelper(application, "baseDeDatos", null, 1);
		SQLiteDatabase wdb=dbh.getWritableDatabase();

		wdb.execSQL("delete from config where nombre_variable='email'");
		wdb.execSQL("delete from config where nombre_variable='idusuario'");

		wdb.execSQL("delete from config where nombre_variable='esPrueba'");
		wdb.close();
	}

	public void agregarSegunSuscripcion(String stringNroEdicion) {
		String strEmailEnSesion=tomarDatosSesionActual();
		String idDeviceANDROID_ID=android.provider.Settings.System.getString(application.getContentResolver(), android.provider.Settings.System.ANDROID_ID);
		String manufacturer=Build.MANUFACTURER;
		String model=Build.MODEL;
		int sdkForApi=Build.VERSION.SDK_INT;
		// Uses the same layout as the login payload, with the session email and edition number in
		// place of email and password; with no session the email field is "n".
		String stringDatos=strEmailEnSesion+"----"+stringNroEdicion+"----"+idDeviceANDROID_ID+"----"+manufacturer+" "+model+"----"+sdkForApi+"----"+application.getString(R.string.NombreApp)+"----"+"mq";

		ServiciosWeb serviciosWeb=new ServiciosWeb(application, this, STRING_CONTROLAR_SUSCRIPCION_Q, stringDatos, true);
		serviciosWeb.execute(null, null, null);
	}

	public void llegaAgregarSegunSuscripcion(String strRespuesta) {
		if(strRespuesta.equalsIgnoreCase("error_con")){
            muestraAlertaErrorEnConexion(controladorVistaDetalleItemTienda.vistaDetalleItemTienda);
        }else{
			String strRespuestaLimpia= strRespuesta.replace("<respuesta>", "");
			Log.i("", "llegaAgregarSegunSuscripcion: "+strRespuestaLimpia);
			controladorVistaDetalleItemTienda.llegaRtaAgregarEdSegunSusc(strRespuestaLimpia);
		}
	}

	/**
	 * Writes the same initial row as agregarEdicionABiblioteca, for editions granted through a
	 * subscription.
	 */
	public void agregarEdicionAgregadaPorSuscripcionABD(EdicionDeTienda edicionDeTienda) {
		DatabaseHelper dbh=new DatabaseHelper(application, "baseDeDatos", null, 1);
		SQLiteDatabase wdb=dbh.getWritableDatabase();
		ContentValues cv=new ContentValues();
		cv.put("nro", edicionDeTienda.getStringNroEdicion());
		cv.put("fecha", edicionDeTienda.getStringFecha());
		cv.put("bajada", "n");
		cv.put("bajando", "n");
		cv.put("avance_bajando", 0);
		cv.put("preparada", "n");
		cv.put("titulo", edicionDeTienda.getStringTitulo());
		cv.put("recipiente", "n");
		cv.put("es_itunes", "n");
		
		wdb.insert("publi", "nro", cv);
		wdb.close();
		
	}

    private void muestraAlertaErrorEnConexion(final Activity actividad){
        alertDialogAlertaSimple = new AlertDialog.Builder(actividad).create();
        alertDialogAlertaSimple.setTitle("Sin conexi\u00f3n");
        // The dialog is not cancelable, so Aceptar is the only way to close it; Aceptar then opens
        // the library without finishing the current activity.
        alertDialogAlertaSimple.setCancelable(false);
        alertDialogAlertaSimple.setMessage("En estos momentos no tiene conexi\u00f3n a Internet o tiene un problema en la misma. Puede disfrutar de sus ediciones ya bajadas en la secci\u00f3n Biblioteca. Presione Aceptar para ir a la Biblioteca.");

        alertDialogAlertaSimple.setButton("Aceptar", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                alertDialogAlertaSimple.dismiss();
                Intent intent=new Intent(actividad, VistaBiblioteca.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                actividad.startActivity(intent);
            }
        } );

        alertDialogAlertaSimple.setIcon(R.drawable.icon);
        alertDialogAlertaSimple.show();
    }
	
	public Boolean tomarUsuarioPruebaONo() {
		String strRes;
		DatabaseHelper dbh=new DatabaseHelper(application, "baseDeDatos", null, 1);
		SQLiteDatabase rdb=dbh.getReadableDatabase();
		
		// Logs every config row as name followed by value before reading the flag.
		Cursor c0=rdb.rawQuery("SELECT * FROM config", null);//DEBUG
		
		while(c0.moveToNext()){
			Log.i("", c0.getString(0)+c0.getString(1));
		}
		c0.close();
		
		Cursor c=rdb.rawQuery("SELECT valor FROM config where nombre_variable='esPrueba'", null);
		// A missing esPrueba row counts as "n", and the comparison ignores case, so "S" also means
		// a trial user.
		if(c.getCount()==0){
			strRes="n";
		}else{
			c.moveToFirst();
	        strRes=c.getString(0);
		}
		c.close();
		rdb.close();
		
		if(strRes.equalsIgnoreCase("s")){
			return true;
		}
		return false;
	}

	public ArrayList<String> tomarEdicionesEnBiblioteca() {
		DatabaseHelper dbh=new DatabaseHelper(application, "baseDeDatos", null, 1);
		SQLiteDatabase rdb=dbh.getReadableDatabase();
		// Edition numbers are read as ints, returned as strings and ordered newest first, for
		// example ["12", "11"].
		Cursor c=rdb.rawQuery("SELECT nro FROM publi order by nro desc", null);
		ArrayList<String> strArrayEdNros=new ArrayList<>();
		while (c.moveToNext()) {
			strArrayEdNros.add(String.valueOf(c.getInt(0)));
		}

		c.close();
		rdb.close();
		return strArrayEdNros;
	}
}
//Fin Class
