package net.dorraro.doopressparaandroid.utiles;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.util.LruCache;
import android.util.Log;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.dorraro.doopressparaandroid.brujula.R;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Carga las imágenes (tapas) de forma asíncrona: muestra la que ya está en la caché
 * (memoria o archivos en el directorio de caché de la app), si no el stub, y la baja en
 * segundo plano; la pone en el ImageView sólo si su tag sigue siendo esa url.
 */
public class ImageLoader {

	/** hasta un octavo de la memoria de la app (en KB): se descartan las menos usadas */
	private LruCache<String, Bitmap> mapCacheMemoria = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 1024 / 8)) {
		// sizeOf must use the same unit as the cache limit (KB), or the cache would hold the wrong
		// amount. For example, a 64 MB heap gives 65536 / 8 = 8192 KB, and a 140x200 ARGB_8888
		// bitmap (560 bytes per row × 200 rows / 1024) counts as 109.
		@Override
		protected int sizeOf(String url, Bitmap bitmap) {
			return bitmap.getRowBytes() * bitmap.getHeight() / 1024;
		}
	};
	private File fileDirCache;
	/** uno para toda la app: cada adapter crea su ImageLoader */
	private static final ExecutorService executorService = Executors.newFixedThreadPool(3);
	/**
	 * Read when each bitmap is decoded. The memory cache is keyed only by url, so a bitmap decoded
	 * at one size is reused even after this value changes.
	 */
	private int REQUIRED_SIZE = 140;

	public ImageLoader(Context context) {
		fileDirCache = new File(context.getCacheDir(), "imagenes");
		fileDirCache.mkdirs();
	}

	public void setREQUIRED_SIZE(int intRequiredSize) {
		REQUIRED_SIZE = intRequiredSize;
	}

	/**
	 * Call this on the UI thread, since it touches the view. The caller has to set the view's tag
	 * to url. Otherwise the downloaded bitmap is cached but not shown until a later call finds it
	 * in memory.
	 */
	public void DisplayImage(final String url, final Activity activity, final ImageView imageView) {
		Bitmap bitmap = mapCacheMemoria.get(url);
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
			return;
		}
		// A recycled view would otherwise keep showing the previous cell's image while this one
		// loads.
		imageView.setImageResource(R.drawable.stub);
		executorService.submit(new Runnable() {
			public void run() {
				final Bitmap bitmapBajado = tomarBitmap(url);
				if (bitmapBajado == null) {
					return; // queda el stub
				}
				// Cached before posting, so a later call for the same url hits memory even if this
				// view was already reused.
				mapCacheMemoria.put(url, bitmapBajado);
				activity.runOnUiThread(new Runnable() {
					public void run() {
						// la celda pudo reutilizarse para otra url
						if (url.equals(imageView.getTag())) {
							imageView.setImageBitmap(bitmapBajado);
						}
					}
				});
			}
		});
	}

	private Bitmap tomarBitmap(String url) {
		// The name depends only on the url, so the same url finds the same file across runs.
		File fileCache = new File(fileDirCache, String.valueOf(url.hashCode()));
		Bitmap bitmap = decodificarArchivo(fileCache);
		if (bitmap != null) {
			return bitmap;
		}
		// se baja a un temporal de este hilo y se renombra completo: otro hilo con la misma url
		// no escribe en el mismo archivo ni decodifica uno a medias
		File fileTemporal = new File(fileDirCache, fileCache.getName() + "." + Thread.currentThread().getId());
		HttpClient httpclient = new DefaultHttpClient();
		try {
			HttpResponse response = httpclient.execute(new HttpGet(url));
			// Returns with nothing written. The finally block still deletes the temp file and
			// shuts the client down.
			if (response.getStatusLine().getStatusCode() != 200) {
				return null;
			}
			InputStream input = response.getEntity().getContent();
			OutputStream output = new FileOutputStream(fileTemporal);
			try {
				byte[] data = new byte[1024];
				int count;
				while ((count = input.read(data)) != -1) {
					output.write(data, 0, count);
				}
			} finally {
				output.close();
			}
			// Renamed only after the output is closed, so a file under the final name is always
			// complete.
			fileTemporal.renameTo(fileCache);
			return decodificarArchivo(fileCache);
		} catch (Exception e) {
			Log.i("milog", "ImageLoader - no se pudo bajar " + url + ": " + e);
			return null;
		} finally {
			// Runs on every path. After a successful rename the temp file no longer exists.
			fileTemporal.delete();
			// cierra la conexión (y su respuesta, aunque no se haya leído)
			httpclient.getConnectionManager().shutdown();
		}
	}

	/** decodifica reduciendo la imagen a una escala cercana a REQUIRED_SIZE */
	private Bitmap decodificarArchivo(File file) {
		// No file yet, so tomarBitmap downloads it.
		if (!file.exists()) {
			return null;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		// This first pass reads only the dimensions and allocates no pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(file.getPath(), options);
		int intEscala = 1;
		// Halves while both sides would stay at or above REQUIRED_SIZE. For 1000x700 with 140 the
		// scale goes 1 → 2 → 4 and stops, since 1000/4/2 = 125 < 140. The result is decoded at
		// 250x175.
		while (options.outWidth / intEscala / 2 >= REQUIRED_SIZE && options.outHeight / intEscala / 2 >= REQUIRED_SIZE) {
			intEscala *= 2;
		}
		BitmapFactory.Options optionsEscala = new BitmapFactory.Options();
		optionsEscala.inSampleSize = intEscala;
		return BitmapFactory.decodeFile(file.getPath(), optionsEscala);
	}
}
