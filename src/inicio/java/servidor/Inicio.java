/*
 * El inicio de la app: la abre como lo haría Android, bajo Robolectric, con el servidor
 * stand-in (stubs/servidor) y sus datos, e imprime lo que muestra la Tienda.
 * No es una prueba: mvn test no lo corre (ver README).
 */
package servidor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import java.io.File;

import net.dorraro.doopressparaandroid.brujula.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class Inicio {

	@Test
	@SuppressWarnings("unchecked")
	public void iniciar() throws Exception {
		ServidorWeb servidorWeb = new ServidorWeb(new File("stubs/servidor/datos"));
		servidorWeb.iniciar(8089);
		Context context = RuntimeEnvironment.getApplication();
		// la actividad MAIN/LAUNCHER del manifest
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Activity activity = Robolectric.buildActivity((Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
		System.out.println("Abierta: " + activity.getClass().getName());
		GridView gridView = (GridView) activity.findViewById(R.id.GridGaleria);
		for (int i = 0; i < 500 && gridView.getAdapter() == null; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		ListAdapter adapter = gridView.getAdapter();
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			View celda = adapter.getView(i, null, gridView);
			System.out.println(((TextView) celda.findViewById(R.id.CeldaGrillaTienda_TextViewNro)).getText().toString().trim()
					+ " | " + ((TextView) celda.findViewById(R.id.CeldaGrillaTienda_TextViewTitulo)).getText()
					+ " | " + ((TextView) celda.findViewById(R.id.CeldaGrillaTienda_TextViewPrecio)).getText());
		}
		servidorWeb.detener();
	}
}
