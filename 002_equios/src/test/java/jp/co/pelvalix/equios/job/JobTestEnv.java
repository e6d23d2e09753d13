package jp.co.pelvalix.equios.job;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Properties;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import jp.co.pelvalix.egleg.evt.EventInformation;
import jp.co.pelvalix.egleg.flc.bar.FlcConfigMap;
import jp.co.pelvalix.egleg.util.fstr.FolderStructureReader;
import jp.co.pelvalix.equios.unit.gk.service.GKInitInformation;
import jp.co.pelvalix.swc.net.http.HttpConnection;
import jp.co.pelvalix.swc.net.http.HttpRequest;
import jp.co.pelvalix.swc.net.http.HttpResponse;
import jp.co.pelvalix.swc.net.http.RequestException;
import jp.co.pelvalix.swc.net.http.servlet.UserServlet;
import jp.co.pelvalix.swc.net.http.urlsol.URLPathSolver;
import jp.co.pelvalix.swc.net.http.urlsol.URLSolverHolder;
import jp.co.pelvalix.swc.net.http.urlsol.URLTransferException;

/**
 * The server as the tests need it: config/Flc.properties in the working folder naming a system
 * and a work folder, the folder structure and the server settings read from it, the event
 * definitions looked up under the system folder; and one servlet
 * served over HTTP on a free port, as the server's HTTP front serves it.
 */
public class JobTestEnv {

	private static final File CONFIG = new File("config", "Flc.properties");

	/** Answer of one request. */
	public static class Reply {
		public final int status;
		public final String body;

		Reply(int status, String body) {
			this.status = status;
			this.body = body;
		}
	}

	/**
	 * Writes the server settings and reads them in.
	 * @param system system folder (TRUEFLOW_ROOT_DIR)
	 * @param work work folder (TRUEFLOW_WORK_DIR)
	 */
	public static void start(File system, File work) throws IOException {
		Properties flc = new Properties();
		flc.setProperty("TRUEFLOW_ROOT_DIR", system.getAbsolutePath());
		flc.setProperty("TRUEFLOW_WORK_DIR", work.getAbsolutePath());
		flc.setProperty("EQ_PORT_NO", "50067");
		flc.setProperty("EQ_IP_ADDRESS", "127.0.0.1");
		flc.setProperty("EQ_HOST_NAME", "localhost");
		CONFIG.getParentFile().mkdirs();
		OutputStream out = new FileOutputStream(CONFIG);
		try {
			flc.store(out, null);
		} finally {
			out.close();
		}
		FolderStructureReader.initialize();
		FlcConfigMap.initialize();
		EventInformation.setSystemPath(system);
	}

	/**
	 * Maps the server's URLs to the work folder and back, as its DAV server does.
	 * @param work work folder (TRUEFLOW_WORK_DIR)
	 */
	public static void mapUrls(final File work) {
		URLSolverHolder.setURLPathSolver(new URLPathSolver() {
			public File toLocalFile(URL url) {
				return new File(work, url.getPath());
			}

			public URL toPublicURL(File file) throws URLTransferException {
				try {
					return new URL("http://127.0.0.1:50067/" + work.toURI().relativize(file.toURI()).getPath());
				} catch (MalformedURLException e) {
					throw new URLTransferException(e.getMessage());
				}
			}
		});
	}

	/** GKInitInformation reads its settings once per JVM: lets the next loadXML read them again. */
	public static void forgetTheGatekeeperSettings() throws Exception {
		Field loaded = GKInitInformation.class.getDeclaredField("_LoadFlag");
		loaded.setAccessible(true);
		loaded.setBoolean(null, false);
	}

	/** Removes the settings file written by {@link #start}. */
	public static void finish() {
		CONFIG.delete();
		File dir = CONFIG.getParentFile();
		String[] left = dir.list();
		if (left != null && left.length == 0) {
			dir.delete();
		}
	}

	/**
	 * Sends one request to the servlet over HTTP and returns its answer.
	 * @param servlet servlet under test
	 * @param method HTTP method
	 * @param path request path
	 * @param body request body (UTF-8), or null
	 */
	public static Reply call(final UserServlet servlet, String method, String path, String body)
			throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", new HttpHandler() {
			public void handle(HttpExchange ex) throws IOException {
				HttpResponse response = new HttpResponse();
				try {
					servlet.service(new HttpConnection(ex.getRemoteAddress().getAddress()),
							new HttpRequest(ex), response);
				} catch (RequestException e) {
					response = new HttpResponse();
					response.setStatusCode(e.getStatusCode());
					response.setAttachedDocument(String.valueOf(e.getMessage()), false);
				}
				response.send(ex);
			}
		});
		server.start();
		try {
			URL url = new URL("http://127.0.0.1:" + server.getAddress().getPort() + path);
			HttpURLConnection con = (HttpURLConnection) url.openConnection();
			con.setRequestMethod(method);
			if (body != null) {
				byte[] bytes = body.getBytes("UTF-8");
				con.setDoOutput(true);
				con.setFixedLengthStreamingMode(bytes.length);
				con.setRequestProperty("Content-Type", "text/xml; charset=UTF-8");
				OutputStream out = con.getOutputStream();
				out.write(bytes);
				out.close();
			}
			int status = con.getResponseCode();
			InputStream in = status < 400 ? con.getInputStream() : con.getErrorStream();
			String text = in == null ? "" : read(in);
			con.disconnect();
			return new Reply(status, text);
		} finally {
			server.stop(0);
		}
	}

	private static String read(InputStream in) throws IOException {
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		byte[] b = new byte[4096];
		int n;
		while ((n = in.read(b)) > -1) {
			buf.write(b, 0, n);
		}
		in.close();
		return buf.toString("UTF-8");
	}
}
