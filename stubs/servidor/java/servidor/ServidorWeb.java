/*
 * Stand-in del servidor web de la app (servicios_web/servicios_v2.php,
 * control_descargas/control_descarga.php, las descargas y las tapas), que no está aquí.
 * Corre en el mismo proceso (com.sun.net.httpserver) y trabaja con los datos de una carpeta
 * (stubs/servidor/datos): ediciones.txt, periodo.txt, usuarios.txt, dispositivos.txt y
 * ediciones/<nro>/ con los archivos de cada edición. No vende nada: compras y suscripciones
 * vienen sólo de los datos.
 */
package servidor;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ServidorWeb {

	private final File dirDatos;
	private HttpServer httpServer;
	/** un hilo por pedido: la app abre dos conexiones por bajada y sólo lee la segunda */
	private final ExecutorService executorService = Executors.newCachedThreadPool();
	/** idHardware -> idusuario */
	private final Map<String, String> mapDispositivos = new HashMap<>();
	/** ticket -> nro de edición */
	private final Map<String, String> mapTickets = new HashMap<>();

	public ServidorWeb(File dirDatos) throws IOException {
		this.dirDatos = dirDatos;
		for (String[] d : leerRegistros("dispositivos.txt", ";")) {
			mapDispositivos.put(d[0], d[1]);
		}
	}

	public void iniciar(int intPuerto) throws IOException {
		httpServer = HttpServer.create(new InetSocketAddress("localhost", intPuerto), 0);
		httpServer.createContext("/", this::atender);
		httpServer.setExecutor(executorService);
		httpServer.start();
	}

	public void detener() {
		httpServer.stop(0);
		executorService.shutdownNow();
	}

	private void atender(HttpExchange ex) throws IOException {
		String strRuta = ex.getRequestURI().getPath().replaceAll("/+", "/");
		byte[] respuesta = null;
		// los datos, de a un pedido; la respuesta se escribe fuera
		synchronized (this) {
			try {
				if (strRuta.equals("/servicios_web/servicios_v2.php")) {
					String strCuerpo = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
					String strReq = URLDecoder.decode(strCuerpo.substring(strCuerpo.indexOf('=') + 1), "ISO-8859-1");
					String[] strPartes = strReq.split("####", -1);
					respuesta = ("<respuesta>" + servicio(strPartes[5], strPartes[6].split("----", -1))).getBytes(StandardCharsets.UTF_8);
				} else if (strRuta.equals("/control_descargas/control_descarga.php")) {
					String strNro = mapTickets.get(parametro(ex.getRequestURI().getRawQuery(), "ticket"));
					String strIdApp = parametro(ex.getRequestURI().getRawQuery(), "idapp");
					respuesta = (strNro == null ? "n" : "http://" + ex.getRequestHeaders().getFirst("Host") + "/pubs/" + strIdApp + "/" + strNro + "/edicion.zip").getBytes(StandardCharsets.UTF_8);
				} else if (strRuta.matches("/pubs/[^/]+/\\d+/edicion\\.zip")) {
					respuesta = zipDeEdicion(new File(dirDatos, "ediciones/" + strRuta.split("/")[3]));
				} else if (strRuta.startsWith("/pubs/") && !strRuta.contains("..")) {
					// tapas y archivos de los enlaces: /pubs/<app>/<nro>/...
					File file = new File(dirDatos, "ediciones/" + strRuta.replaceFirst("^/pubs/[^/]+/", ""));
					if (file.isFile()) {
						respuesta = Files.readAllBytes(file.toPath());
					}
				}
			} catch (RuntimeException e) {
				respuesta = null;
			}
		}
		ex.getResponseHeaders().set("Content-Type", "text/html");
		if (respuesta == null) {
			ex.sendResponseHeaders(404, -1);
		} else {
			ex.sendResponseHeaders(200, respuesta.length);
			OutputStream os = ex.getResponseBody();
			os.write(respuesta);
			os.close();
		}
		ex.close();
	}

	private String servicio(String strFuncion, String[] datos) throws IOException {
		switch (strFuncion) {
		case "traerInicioTiendaAndroid": {
			// esPrueba----desde----cantidad----n----app----n----usuario----version
			List<String[]> ediciones = leerRegistros("ediciones.txt", "\\$\\$");
			ediciones.sort((a, b) -> Integer.parseInt(b[0]) - Integer.parseInt(a[0]));
			int intDesde = Math.min(Integer.parseInt(datos[1]), ediciones.size());
			List<String[]> enviadas = ediciones.subList(intDesde, Math.min(ediciones.size(), intDesde + Integer.parseInt(datos[2])));
			StringBuilder sb = new StringBuilder().append(enviadas.size());
			for (String[] e : enviadas) {
				sb.append("-#-").append(String.join("$$", e));
			}
			List<String[]> periodo = leerRegistros("periodo.txt", "\n");
			return sb.append("-#-").append(periodo.isEmpty() ? "-1" : periodo.get(0)[0]).toString();
		}
		case "controlarLogin": {
			// email----clave----idHardware----modelo----sdk----app----mq
			String[] u = usuario(1, datos[0]);
			if (u == null || !u[2].equals(datos[1])) {
				return "n;;n;;n";
			}
			String strDueno = mapDispositivos.get(datos[2]);
			if (strDueno != null && !strDueno.equals(u[0])) {
				return "n;;hard_usado_otra_sesion;;n";
			}
			if (strDueno == null) {
				if (mapDispositivos.values().stream().filter(u[0]::equals).count() >= Integer.parseInt(u[4])) {
					return "n;;c;;n";
				}
				mapDispositivos.put(datos[2], u[0]);
			}
			return "s;;" + u[0] + ";;" + u[3];
		}
		case "sincronizarComprasQ": {
			// idusuario----app
			String[] u = usuario(0, datos[0]);
			if (u == null) {
				return "n";
			}
			List<String> compras = new ArrayList<>();
			for (String[] e : leerRegistros("ediciones.txt", "\\$\\$")) {
				if (Arrays.asList(u[5].split(",")).contains(e[0])) {
					compras.add(e[0] + "@@" + e[1] + "@@" + e[2]);
				}
			}
			return String.join("---", compras);
		}
		case "controlarSuscripcionQ": {
			// email----nro----idHardware----modelo----sdk----app----mq
			String[] u = usuario(1, datos[0]);
			return u == null || u[6].equals("-") ? "n" : u[6] + "####" + u[1];
		}
		case "crearTicketDownload": {
			// idHardware----n----nro----n----app----recipiente----esItunes
			if (!new File(dirDatos, "ediciones/" + datos[2]).isDirectory()) {
				return "n";
			}
			String strTicket = UUID.randomUUID().toString().replace("-", "");
			mapTickets.put(strTicket, datos[2]);
			return strTicket;
		}
		default:
			return "n";
		}
	}

	/** usuarios.txt: idusuario;email;clave;esPrueba(s/n);maxDispositivos;compras(nros con ,);suscripcion desde nro (o -) */
	private String[] usuario(int intCampo, String strValor) throws IOException {
		for (String[] u : leerRegistros("usuarios.txt", ";")) {
			if (u[intCampo].equals(strValor)) {
				return u;
			}
		}
		return null;
	}

	private List<String[]> leerRegistros(String strArchivo, String strSeparador) throws IOException {
		List<String[]> registros = new ArrayList<>();
		File file = new File(dirDatos, strArchivo);
		if (file.exists()) {
			for (String strLinea : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
				if (!strLinea.trim().isEmpty()) {
					registros.add(strLinea.split(strSeparador, -1));
				}
			}
		}
		return registros;
	}

	private static String parametro(String strQuery, String strNombre) {
		for (String strPar : strQuery.split("&")) {
			if (strPar.startsWith(strNombre + "=")) {
				return strPar.substring(strNombre.length() + 1);
			}
		}
		return null;
	}

	/** el zip de la edición: los archivos de su carpeta, sin las subcarpetas (tapas, archivos de enlaces) */
	private static byte[] zipDeEdicion(File dirEdicion) throws IOException {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		ZipOutputStream zos = new ZipOutputStream(baos);
		for (File file : dirEdicion.listFiles()) {
			if (file.isFile()) {
				zos.putNextEntry(new ZipEntry(file.getName()));
				zos.write(Files.readAllBytes(file.toPath()));
				zos.closeEntry();
			}
		}
		zos.close();
		return baos.toByteArray();
	}
}
