package net.dorraro.doopressparaandroid.utiles;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Holds the publi, videosenlaces and config tables.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
	
	
	
	public DatabaseHelper(Context context, String name, 
			SQLiteDatabase.CursorFactory factory, 
			int version) {
		
		// factory and version are ignored; the database is always opened at version 1 with the
		// default cursor factory.
		super(context, name, null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db){
		String strTabla ="";
		// para la publi
		db.execSQL("CREATE TABLE publi (  nro INT PRIMARY KEY, fecha TEXT, bajada TEXT, bajando TEXT, avance_bajando TEXT,  preparada TEXT, titulo TEXT, recipiente TEXT, es_itunes TEXT );"); //importante si se cambia, hay que aumentar la version
		// para los videos
		db.execSQL("CREATE TABLE videosenlaces (id INTEGER PRIMARY KEY,pagina INTEGER,tipo INTEGER,destino text,color text,area text,anchopag text,altopag text,archivo text,edicion text);"); //importante si se cambia, hay que aumentar la version
		// para los config
		strTabla = "CREATE TABLE config (nombre_variable TEXT PRIMARY KEY,valor TEXT);"; //importante si se cambia, hay que aumentar la version
		db.execSQL(strTabla);

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion){
		db.execSQL("drop table if exists publi;");
		db.execSQL("drop table if exists videosenlaces;"); //importante si se cambia, hay que aumentar la version
		db.execSQL("drop table if exists config;"); //importante si se cambia, hay que aumentar la version
		onCreate(db);
	}

}
