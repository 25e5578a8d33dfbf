/*
 * Stand-in del lector MuPDF (com.artifex.mupdfdemo.MuPDFActivity): el renderizador de MuPDF
 * es código nativo que ningún registro sirve aquí. No dibuja páginas: muestra el nombre y el
 * tamaño del documento abierto y los enlaces de la edición (tabla videosenlaces), por página,
 * y al seleccionar uno abre su video, su página web o baja su archivo, como el lector real.
 */
package com.artifex.mupdfdemo;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.File;

import net.dorraro.doopressparaandroid.VistaWeb;
import net.dorraro.doopressparaandroid.brujula.R;
import net.dorraro.doopressparaandroid.utiles.BajarArchivoAsynTaskASDCard;
import net.dorraro.doopressparaandroid.utiles.DatabaseHelper;

public class MuPDFActivity extends Activity {

	//Mostrar progreso de bajada de archivo de un enlace
	public ProgressDialog mProgressDialogBajarArchivoASDCard;
	private AlertDialog alertDialogAlertaSimple;
	private String strNroEdicion;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		strNroEdicion = getIntent().getStringExtra("nroEdicion");
		File fileDocumento = new File(getIntent().getData().getPath());
		Log.i("milog", "MuPDF (stand-in) abre: " + fileDocumento + " - Ed. " + strNroEdicion);

		// Only the document's name and byte size are shown, plus one button per link, and no page
		// of the file is drawn. The MuPDF viewer, by contrast, renders the document's pages.
		LinearLayout linearLayout = new LinearLayout(this);
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		TextView textViewDocumento = new TextView(this);
		textViewDocumento.setText(fileDocumento.getName() + " (" + fileDocumento.length() + " bytes)");
		linearLayout.addView(textViewDocumento);

		//enlaces de la edición, por página
		DatabaseHelper dbh = new DatabaseHelper(this, "baseDeDatos", null, 1);
		SQLiteDatabase rdb = dbh.getReadableDatabase();
		Cursor c = rdb.rawQuery("SELECT pagina, tipo, destino FROM videosenlaces where edicion=? order by pagina", new String[]{strNroEdicion});
		while (c.moveToNext()) {
			final int intTipo = c.getInt(1);
			final String strDestino = c.getString(2);
			Button buttonEnlace = new Button(this);
			buttonEnlace.setText("Pág. " + c.getInt(0) + ": " + strDestino);
			buttonEnlace.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					seleccionaEnlace(intTipo, strDestino);
				}
			});
			linearLayout.addView(buttonEnlace);
		}
		c.close();
		rdb.close();

		ScrollView scrollView = new ScrollView(this);
		scrollView.addView(linearLayout);
		setContentView(scrollView);

		mProgressDialogBajarArchivoASDCard = new ProgressDialog(this);
		mProgressDialogBajarArchivoASDCard.setCancelable(false);
	}

	/**
	 * seleccionaEnlace - tipo 2: video movido al almacenamiento externo; tipo 3: archivo a bajar;
	 * otro: página web.
	 */
	private void seleccionaEnlace(int intTipo, String strDestino) {
		if (intTipo == 2) {
			Intent intent = new Intent(this, ActividadVideo.class);
			intent.putExtra("vid", Environment.getExternalStorageDirectory().getPath() + "/" + getString(R.string.prefijoNombreAppPaquete) + "." + getString(R.string.NombreApp) + "/" + strNroEdicion + "/" + strDestino);
			intent.putExtra("strNroEd", strNroEdicion);
			startActivity(intent);
		} else if (intTipo == 3) {
			mProgressDialogBajarArchivoASDCard.setMessage("Bajando archivo...");
			mProgressDialogBajarArchivoASDCard.setIndeterminate(false);
			mProgressDialogBajarArchivoASDCard.setMax(100);
			mProgressDialogBajarArchivoASDCard.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			mProgressDialogBajarArchivoASDCard.show();
			BajarArchivoAsynTaskASDCard bajarArchivoAsynTaskASDCard = new BajarArchivoAsynTaskASDCard(getApplication(), strDestino, this, Uri.parse(strDestino).getLastPathSegment());
			bajarArchivoAsynTaskASDCard.execute();
		} else {
			Intent intent = new Intent(this, VistaWeb.class);
			intent.putExtra("tipo", "abrirPag");
			intent.putExtra("url", strDestino);
			intent.putExtra("titulo", strDestino);
			intent.putExtra("nroEdicion", strNroEdicion);
			startActivity(intent);
		}
	}

	public void mostrarAlertaSimple(String strTitulo, String strMensaje) {
		alertDialogAlertaSimple = new AlertDialog.Builder(this).create();
		alertDialogAlertaSimple.setTitle(strTitulo);
		alertDialogAlertaSimple.setCancelable(false);
		alertDialogAlertaSimple.setMessage(strMensaje);
		alertDialogAlertaSimple.setButton("Aceptar", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				alertDialogAlertaSimple.dismiss();
			}
		});
		alertDialogAlertaSimple.setIcon(R.drawable.icon);
		alertDialogAlertaSimple.show();
	}
}
