/*
 * Serves WebDAV requests on the JDK HttpServer: the constructor binds the socket and registers one
 * handler for all paths, start sets the executor and begins accepting, and stop closes it. Each
 * request is first offered to a UserServlet looked up by port, method and path; otherwise
 * URLTransfer maps the path to a local file and serveFile handles it by method. Every outcome,
 * including errors, is sent as one HttpResponse, and the exchange is always closed afterwards.
 * ETags and conditional GETs are built from the file's last-modified time.
 */
package jp.co.pelvalix.swc.net.http;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.Executor;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import jp.co.pelvalix.swc.net.http.servlet.EventDispPutServlet;
import jp.co.pelvalix.swc.net.http.servlet.UserServlet;
import jp.co.pelvalix.swc.net.http.urlsol.URLTransferException;
import jp.co.pelvalix.swc.net.rac.util.RacUtil;
import jp.co.pelvalix.swc.util.FileUtil;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * WebDAVサーバ。JDKのHTTPサーバ(com.sun.net.httpserver)で待ち受ける。
 * 要求は{@link HttpServletFacade}に登録されたサーブレットが先に受け、無ければ公開フォルダの
 * ファイルとして GET/HEAD(If-None-Match, If-Modified-Since)、PUT、DELETE、MKCOL、MOVE/COPY、PROPFIND を処理する。
 * 受け入れ({@link EventDispPutServlet})が設定されていれば、ファイルのPUTはそれに渡す。
 */
public class DAVServer {

	private static final String CLASS_NAME = "DAVServer";

	/** 設定 */
	private final Config mConfig;
	/** URLとファイルの変換 */
	private final URLTransfer mTransfer;
	/** 待ち受けるサーバ(ソケットは生成時に開く) */
	private final HttpServer mServer;

	/**
	 * ソケットを開く(要求は{@link #start(Executor)}から受ける)。
	 * @param config 設定
	 * @throws BindServerException ソケットを開けない場合
	 */
	public DAVServer(Config config) throws BindServerException {
		mConfig = config;
		mTransfer = new URLTransfer(config);
		try {
			// Binding happens here, so a busy port fails construction rather than start; a backlog
			// of 0 leaves the queue length to the system default.
			mServer = HttpServer.create(new InetSocketAddress(InetAddress.getByName(config.getAddress()),
					config.getPort()), 0);
		} catch (IOException e) {
			throw new BindServerException("cannot bind " + config.getAddress() + ":" + config.getPort(), e);
		}
		mServer.createContext("/", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				try {
					serve(exchange);
				} finally {
					// Closed even when serve throws, so no exchange is left open.
					exchange.close();
				}
			}
		});
	}

	/** @return URLとファイルの変換 */
	public URLTransfer getURLTransfer() {
		return mTransfer;
	}

	/**
	 * 要求を受け始める。
	 * @param executor 要求を処理するスレッド
	 */
	void start(Executor executor) {
		// The executor must be set before start, since HttpServer refuses a new one once started.
		mServer.setExecutor(executor);
		mServer.start();
		// 特定のアドレスで待ち受ける場合は、応答に載せるこの機械のアドレス(IPManager)もそれにする
		if (null == System.getProperty("equios.ip") && !mServer.getAddress().getAddress().isAnyLocalAddress()) {
			System.setProperty("equios.ip", mServer.getAddress().getAddress().getHostAddress());
		}
		LoggerHolder.getLogger().notice(new LogMessage("started on " + mConfig.getAddress() + ":"
				+ mConfig.getPort() + " " + mConfig.getDocumentRoot(), "start", CLASS_NAME));
	}

	private void serve(HttpExchange ex) throws IOException {
		String method = ex.getRequestMethod();
		// 先頭の連続したスラッシュはWebサーバと同じく一つにまとめる(「//」のままでは権限部と解釈される)
		String path = URI.create(ex.getRequestURI().toString().replaceFirst("^/+", "/")).getPath();
		HttpRequest request = new HttpRequest(ex);
		HttpResponse response = new HttpResponse();
		// A matching servlet takes the whole request; the file handling below runs only when none
		// is registered.
		UserServlet servlet = HttpServletFacade.getUserServlet(mConfig.getPort(), method, path);
		try {
			if (servlet != null) {
				servlet.service(new HttpConnection(ex.getRemoteAddress().getAddress()), request, response);
			} else {
				serveFile(ex, method, mTransfer.toLocalFile(path), response);
			}
		} catch (RequestException e) {
			response = new HttpResponse();
			response.setStatusCode(e.getStatusCode());
		} catch (URLTransferException e) {
			response = new HttpResponse();
			response.setStatusCode(403);
		} catch (RuntimeException e) {
			LoggerHolder.getLogger().error(new LogMessage(method + " " + path + ": " + e, "serve", CLASS_NAME));
			response = new HttpResponse();
			response.setStatusCode(500);
		}
		response.send(ex);
	}

	private void serveFile(HttpExchange ex, String method, File file, HttpResponse res)
			throws IOException, URLTransferException, RequestException {
		if ("GET".equals(method) || "HEAD".equals(method)) {
			// Order matters: a missing file is 404 before any conditional check, and an unmodified
			// file is 304 before headers or a body are set; an existing directory sets nothing
			// here.
			if (!file.exists()) {
				res.setStatusCode(404);
			} else if (notModifiedSince(ex, file)) {
				res.setStatusCode(304);
			} else if (file.isFile()) {
				ex.getResponseHeaders().set("Last-Modified", httpDate(file.lastModified()));
				ex.getResponseHeaders().set("ETag", etag(file));
				res.setContentType("application/octet-stream");
				if ("GET".equals(method)) {
					// HEAD gets the same headers as GET but no body.
					res.setAttachedFile(file);
				}
			}
		} else if ("PUT".equals(method)) {
			// PUT does not create parent folders; a missing parent gives 409.
			if (!file.getParentFile().isDirectory()) {
				res.setStatusCode(409);
				return;
			}
			// With an event dispatcher registered, the upload is handed to EventDispPutServlet and
			// nothing is written here.
			if (EventDispPutServlet.getEventDispacher() != null) {
				new EventDispPutServlet(file).doAction(new HttpRequest(ex), res);
				return;
			}
			// Checked before the stream is opened, since opening creates the file; it decides 204
			// for a replaced file and 201 for a new one.
			boolean existed = file.exists();
			OutputStream out = new FileOutputStream(file);
			try {
				byte[] buf = new byte[8 * 1024];
				int read;
				// Copies the body in 8 KB chunks until the stream ends.
				while ((read = ex.getRequestBody().read(buf)) > -1) {
					out.write(buf, 0, read);
				}
			} finally {
				out.close();
			}
			res.setStatusCode(existed ? 204 : 201);
		} else if ("DELETE".equals(method)) {
			if (!file.exists()) {
				res.setStatusCode(404);
			} else {
				res.setStatusCode(delete(file) ? 204 : 500);
			}
		} else if ("MKCOL".equals(method)) {
			if (file.exists()) {
				// MKCOL on anything that already exists, file or folder, gives 405.
				res.setStatusCode(405);
			} else if (!file.getParentFile().isDirectory()) {
				res.setStatusCode(409);
			} else {
				res.setStatusCode(file.mkdir() ? 201 : 500);
			}
		} else if ("MOVE".equals(method) || "COPY".equals(method)) {
			moveOrCopy(ex, "MOVE".equals(method), file, res);
		} else if ("PROPFIND".equals(method)) {
			propfind(ex, file, res);
		} else {
			res.setStatusCode(405);
		}
	}

	private void moveOrCopy(HttpExchange ex, boolean move, File from, HttpResponse res)
			throws IOException, URLTransferException {
		String destination = ex.getRequestHeaders().getFirst("Destination");
		if (destination == null) {
			res.setStatusCode(400);
			return;
		}
		// The Destination is resolved against a fixed base, so both a full URL and a bare path
		// work; only its path is used, so the host it names is ignored.
		File to = mTransfer.toLocalFile(RacUtil.decode(new URL(new URL("http://localhost/"), destination).getPath()));
		if (!from.exists()) {
			res.setStatusCode(404);
			return;
		}
		if (!to.getParentFile().isDirectory()) {
			res.setStatusCode(409);
			return;
		}
		// Compared as canonical files, so different spellings of one path count as the same.
		boolean same = to.getCanonicalFile().equals(from.getCanonicalFile());
		if (same && !move) {
			res.setStatusCode(403);
			return;
		}
		boolean existed = to.exists();
		if (existed) {
			if ("F".equalsIgnoreCase(ex.getRequestHeaders().getFirst("Overwrite"))) {
				res.setStatusCode(412);
				return;
			}
			if (!same) {
				// The target is not deleted when it is the source itself, since that would remove
				// the file being moved.
				delete(to);
			}
		}
		boolean done;
		if (move) {
			done = from.renameTo(to);
		} else if (from.isDirectory()) {
			FileUtil.duplicateFolder(from, to);
			done = to.isDirectory();
		} else {
			FileUtil.copyFile_(from, to);
			done = to.isFile();
		}
		// e.g. a successful move onto an existing target gives 204, onto a new name 201, and a
		// failed rename 500.
		res.setStatusCode(!done ? 500 : existed ? 204 : 201);
	}

	private void propfind(HttpExchange ex, File file, HttpResponse res) throws URLTransferException {
		if (!file.exists()) {
			res.setStatusCode(404);
			return;
		}
		String depth = ex.getRequestHeaders().getFirst("Depth");
		// Only "0" and "1" limit the depth; a missing header or any other value, such as
		// "infinity", lists the whole tree.
		int levels = "0".equals(depth) ? 0 : "1".equals(depth) ? 1 : Integer.MAX_VALUE;
		List<File> found = new ArrayList<File>();
		collect(file, levels, found);
		StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<D:multistatus xmlns:D=\"DAV:\">\n");
		// full URLs, on the host the client asked, a collection's without a closing "/" (the readers
		// take the href as a URL and count a child's depth and name from the parent's href)
		String host = ex.getRequestHeaders().getFirst("Host");
		for (File f : found) {
			// Without a Host header the href is the path alone.
			sb.append("<D:response><D:href>").append(host == null ? "" : "http://" + host).append(mTransfer.toPublicURL(f).getPath());
			sb.append("</D:href><D:propstat><D:prop>");
			sb.append(f.isDirectory() ? "<D:resourcetype><D:collection/></D:resourcetype>"
					: "<D:resourcetype/><D:getcontentlength>" + f.length() + "</D:getcontentlength>");
			sb.append("<D:getlastmodified>").append(httpDate(f.lastModified())).append("</D:getlastmodified>");
			sb.append("<D:getetag>").append(etag(f)).append("</D:getetag>");
			sb.append("</D:prop><D:status>HTTP/1.1 200 OK</D:status></D:propstat></D:response>\n");
		}
		sb.append("</D:multistatus>\n");
		res.setStatusCode(207);
		res.setContentType("text/xml; charset=UTF-8");
		res.setAttachedDocument(sb.toString(), false);
	}

	private static void collect(File file, int levels, List<File> found) {
		found.add(file);
		// listFiles can return null, for example on an unreadable folder, which is then listed
		// without children.
		File[] children = file.isDirectory() && levels > 0 ? file.listFiles() : null;
		if (children != null) {
			for (int i = 0; i < children.length; i++) {
				collect(children[i], levels - 1, found);
			}
		}
	}

	private static boolean delete(File file) {
		if (file.isDirectory()) {
			FileUtil.deleteFolder(file);
			return !file.exists();
		}
		return file.delete();
	}

	private static boolean notModifiedSince(HttpExchange ex, File file) {
		String tag = ex.getRequestHeaders().getFirst("If-None-Match");
		if (tag != null) {
			// If-None-Match takes precedence: when it is present, If-Modified-Since is not
			// consulted at all.
			return file.isFile() && tag.equals(etag(file));
		}
		String since = ex.getRequestHeaders().getFirst("If-Modified-Since");
		if (since == null || !file.isFile()) {
			return false;
		}
		try {
			// Compared in whole seconds, since HTTP dates carry no milliseconds: a file changed at
			// 10.900 s with a header saying 10 s counts as unmodified.
			return file.lastModified() / 1000 <= format().parse(since).getTime() / 1000;
		} catch (ParseException e) {
			return false;
		}
	}

	/** the exact time of the file's last change, which HTTP dates give in whole seconds only */
	private static String etag(File file) {
		return "\"" + file.lastModified() + "\"";
	}

	private static String httpDate(long time) {
		return format().format(new Date(time));
	}

	private static SimpleDateFormat format() {
		// A new formatter on each call, because SimpleDateFormat is not safe to share between
		// request threads.
		SimpleDateFormat f = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US);
		f.setTimeZone(TimeZone.getTimeZone("GMT"));
		return f;
	}

	/** 待ち受けを止める。 */
	void stop() {
		// Stops at once, without waiting for exchanges in progress.
		mServer.stop(0);
	}
}
