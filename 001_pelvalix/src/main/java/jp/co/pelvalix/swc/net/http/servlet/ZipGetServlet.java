/*
 * Answers a ZIPGET by mapping the request path, minus a trailing ".zip", to a local collection,
 * archiving it with ZipCompresser and attaching the archive as the response file.
 * toLocalCollection is shared with ZipPutServlet.
 */
package jp.co.pelvalix.swc.net.http.servlet;

import java.io.File;
import java.io.IOException;
import java.net.URL;

import jp.co.pelvalix.swc.net.http.HttpRequest;
import jp.co.pelvalix.swc.net.http.HttpResponse;
import jp.co.pelvalix.swc.net.http.RequestException;
import jp.co.pelvalix.swc.net.http.err.NotFoundException;
import jp.co.pelvalix.swc.net.http.urlsol.URLSolverHolder;
import jp.co.pelvalix.swc.net.http.util.ZipCompresser;

/**
 * ZIPGET: パスから".zip"を除いたコレクションの中身をZIPにまとめて返す。
 */
public class ZipGetServlet extends UserServlet {

	public void doAction(HttpRequest request, HttpResponse response) throws RequestException {
		File target = toLocalCollection(request);
		if (!target.exists()) {
			throw new NotFoundException(target.getPath());
		}
		try {
			File zip = new ZipCompresser(target).archive();
			// The archive stays on disk until the JVM exits.
			zip.deleteOnExit();
			response.setContentType("application/zip");
			response.setAttachedFile(zip);
		} catch (IOException e) {
			throw new NotFoundException(e.toString());
		}
	}

	/**
	 * @param request 要求
	 * @return 要求のパスから".zip"を除いたコレクション
	 * @throws NotFoundException 公開されたパスでない場合
	 */
	static File toLocalCollection(HttpRequest request) throws NotFoundException {
		String path = request.getPath();
		if (path.endsWith(".zip")) {
			// "/jobs/a.zip" becomes "/jobs/a"; other paths pass unchanged.
			path = path.substring(0, path.length() - 4);
		}
		String host = request.getRequestHeader().getValue("Host");
		try {
			// Host "srv:8080" splits into "srv" and port 8080; without a colon the port is -1, the
			// default. Any failure, a missing Host included, becomes 404.
			return URLSolverHolder.getURLPathSolver().toLocalFile(new URL("http", host.replaceAll(":.*", ""),
					host.indexOf(':') < 0 ? -1 : Integer.parseInt(host.replaceAll(".*:", "")), path));
		} catch (Exception e) {
			throw new NotFoundException(path + ": " + e);
		}
	}
}
