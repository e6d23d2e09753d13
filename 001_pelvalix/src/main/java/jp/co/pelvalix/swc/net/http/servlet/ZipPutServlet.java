/*
 * Unpacks a ZIP request body under the collection named by the path minus ".zip", creating the
 * collection if needed and overwriting existing files, then answers 201. The body is read through
 * BodyStream, which adapts RequestBody to an InputStream for ZipInputStream.
 */
package jp.co.pelvalix.swc.net.http.servlet;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import jp.co.pelvalix.swc.net.http.HttpRequest;
import jp.co.pelvalix.swc.net.http.HttpResponse;
import jp.co.pelvalix.swc.net.http.RequestException;
import jp.co.pelvalix.swc.net.http.err.ForbiddenException;

/**
 * ZIPPUT: 送られたZIPの中身を、パスから".zip"を除いたコレクションの下に置く(あるものは置き換える)。
 */
public class ZipPutServlet extends UserServlet {

	public void doAction(HttpRequest request, HttpResponse response) throws RequestException {
		File target = ZipGetServlet.toLocalCollection(request);
		if (!target.isDirectory() && !target.mkdirs()) {
			throw new ForbiddenException("cannot create " + target);
		}
		try {
			ZipInputStream in = new ZipInputStream(new BodyStream(request));
			try {
				ZipEntry e;
				while ((e = in.getNextEntry()) != null) {
					File f = new File(target, e.getName());
					String base = target.getCanonicalPath();
					String path = f.getCanonicalPath();
					// Entry "../x" resolves outside the collection and aborts with 403; files
					// already written stay.
					if (!path.equals(base) && !path.startsWith(base + File.separator)) {
						// ForbiddenException is not an IOException, so it passes the catch below
						// while the finally still closes the stream.
						throw new ForbiddenException("outside of the collection: " + e.getName());
					}
					if (e.isDirectory()) {
						f.mkdirs();
						continue;
					}
					f.getParentFile().mkdirs();
					OutputStream out = new FileOutputStream(f);
					try {
						byte[] buf = new byte[8 * 1024];
						int n;
						while ((n = in.read(buf)) > 0) {
							out.write(buf, 0, n);
						}
					} finally {
						out.close();
					}
				}
			} finally {
				in.close();
			}
		} catch (IOException e) {
			// Any read or write failure, a corrupt archive included, ends as 403.
			throw new ForbiddenException(e.toString());
		}
		response.setStatusCode(201);
	}

	/** 要求の本体を読むストリーム */
	private static class BodyStream extends InputStream {
		private final HttpRequest mRequest;

		BodyStream(HttpRequest request) {
			mRequest = request;
		}

		public int read() throws IOException {
			byte[] b = new byte[1];
			// Masking keeps byte 0xFF as 255 so it is not mistaken for the -1 end marker.
			return read(b, 0, 1) < 0 ? -1 : b[0] & 0xff;
		}

		public int read(byte[] b, int off, int len) throws IOException {
			return mRequest.getRequestBody().read(b, off, len);
		}
	}
}
