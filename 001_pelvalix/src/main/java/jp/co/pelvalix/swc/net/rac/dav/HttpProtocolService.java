/*
 * Serves "http" URLs by writing each WebDAV request by hand over a new socket and reading the
 * reply off the same stream. request() builds the request line and headers and sends a body from a
 * file or a byte array, then readResponse() parses the status, the lowercased headers and a
 * chunked or length-bounded body into a sink. Each public operation maps to one HTTP method and
 * wraps the status code in a Reception. GET writes into a part file that replaces the destination
 * only on 200 and stamps it with a time taken from the ETag or Last-Modified. Every request sends
 * "Connection: close" and its socket is closed in a finally block, so calls share no connection
 * state.
 */
package jp.co.pelvalix.swc.net.rac.dav;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import jp.co.pelvalix.swc.net.rac.ConnectException;
import jp.co.pelvalix.swc.net.rac.FileProperties;
import jp.co.pelvalix.swc.net.rac.ProtocolException;
import jp.co.pelvalix.swc.net.rac.Reception;

/**
 * "http" プロトコルのリソースを、WebDAV(HTTP/1.1)で操作するサービス。<br>
 * PROPFIND, MKCOL, MOVE, COPY も送るため、HTTPの要求はソケットで直接組み立てる。
 */
public class HttpProtocolService extends ProtocolService {

	/** 接続・読み込みのタイムアウト(ミリ秒) */
	private static final int TIMEOUT = 60000;

	public String getProtocol() {
		return "http";
	}

	public boolean head(URL url) throws ConnectException, ProtocolException {
		int code = request("HEAD", url, null, null, null, null).code;
		// Any 2xx counts as present; 3xx, 4xx and 5xx give false, while network failures throw
		// ConnectException instead.
		return code >= 200 && code < 300;
	}

	/**
	 * @param url リソースのURL
	 * @return 存在すればtrue
	 */
	public boolean head(String url) throws ConnectException {
		// A malformed URL surfaces as ProtocolException from toURL and is folded into
		// ConnectException, so this overload declares one exception type.
		try {
			return head(toURL(url));
		} catch (ProtocolException e) {
			throw new ConnectException(e);
		}
	}

	public Reception get(URL url, File dest, long ifModifiedSince) throws ConnectException, ProtocolException {
		Map<String, String> headers = new LinkedHashMap<String, String>();
		if (ifModifiedSince > 0) {
			headers.put("If-Modified-Since", httpDate(ifModifiedSince));
			// The time goes out as a quoted decimal, the same form parseTag reads back from an
			// ETag, so a server that uses file times as ETags can answer 304; e.g. 1700000000123
			// becomes "1700000000123" in quotes.
			headers.put("If-None-Match", "\"" + ifModifiedSince + "\"");
		}
		File parent = dest.getAbsoluteFile().getParentFile();
		// The part file is made beside the destination, so the later rename stays within one
		// directory.
		parent.mkdirs();
		Response res;
		OutputStream out = null;
		File tmp;
		try {
			// a part file of its own, so two fetches of one resource at once do not share it
			tmp = File.createTempFile("." + dest.getName() + ".", ".part", parent);
			out = new FileOutputStream(tmp);
			res = request("GET", url, headers, null, null, out);
		} catch (ConnectException e) {
			throw e;
		} catch (ProtocolException e) {
			throw e;
		} catch (IOException e) {
			throw new ConnectException(e);
		} finally {
			// The part file is closed before the status is checked, so the rename and the deletes
			// below act on a closed file.
			closeQuietly(out);
		}
		// Only 200 replaces the destination; 304 or an error status keep the old file and discard
		// the part file.
		if (res.code == 200) {
			// The old file is removed first because File.renameTo may fail when the target exists.
			dest.delete();
			if (!tmp.renameTo(dest)) {
				tmp.delete();
				throw new ConnectException("cannot write: " + dest);
			}
			// the exact time of the server's file (its ETag), else the whole second of Last-Modified
			long modified = parseTag(res.headers.get("etag"), parseHttpDate(res.headers.get("last-modified")));
			// Zero means neither header gave a time, so the file keeps the time it was written.
			if (modified > 0) {
				dest.setLastModified(modified);
			}
		} else {
			tmp.delete();
		}
		return new Reception(res.code);
	}

	public Reception put(URL url, File src) throws ConnectException, ProtocolException {
		return new Reception(request("PUT", url, null, src, null, null).code);
	}

	public Reception delete(URL url) throws ConnectException, ProtocolException {
		return new Reception(request("DELETE", url, null, null, null, null).code);
	}

	public Reception mkcol(URL url) throws ConnectException, ProtocolException {
		return new Reception(request("MKCOL", url, null, null, null, null).code);
	}

	public Reception move(URL from, URL to) throws ConnectException, ProtocolException {
		return new Reception(request("MOVE", from, destination(to), null, null, null).code);
	}

	public Reception copy(URL from, URL to) throws ConnectException, ProtocolException {
		return new Reception(request("COPY", from, destination(to), null, null, null).code);
	}

	public Reception requestProperties(URL url, int depth) throws ConnectException, ProtocolException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		int code = propfind(url, depth, out);
		// Only a 207 multistatus body is parsed; any other code comes back without properties.
		if (code != 207) {
			return new Reception(code);
		}
		try {
			// The buffered XML is parsed against the request URL, and parser failures are turned
			// into ProtocolException.
			HttpPropFindAnalyzer a = new HttpPropFindAnalyzer(new ByteArrayInputStream(out.toByteArray()), url);
			return new Reception(code, new FileProperties(a.getFilePropertyList()));
		} catch (FileNotFoundException e) {
			throw new ProtocolException(e.getMessage());
		} catch (IllegalArgumentException e) {
			throw new ProtocolException(e.getMessage());
		}
	}

	public InputStream propfindGetData(URL url, int depth) throws ConnectException, ProtocolException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		int code = propfind(url, depth, out);
		// Unlike requestProperties, a non-207 reply throws rather than returning the code.
		if (code != 207) {
			throw new ProtocolException("PROPFIND failed(" + code + "): " + url);
		}
		return new ByteArrayInputStream(out.toByteArray());
	}

	/**
	 * @param url リソースのURL
	 * @param depth 深さ
	 * @return PROPFINDの応答のXML
	 */
	public InputStream propfindGetData(String url, int depth) throws ConnectException {
		try {
			return propfindGetData(toURL(url), depth);
		} catch (ProtocolException e) {
			throw new ConnectException(e);
		}
	}

	public String post(URL url, String message) throws ConnectException, ProtocolException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		Map<String, String> headers = new LinkedHashMap<String, String>();
		headers.put("Content-Type", "text/xml; charset=UTF-8");
		Response res;
		try {
			// The message is sent as UTF-8 with its length, and the reply body is decoded as UTF-8
			// whatever charset the server names.
			res = request("POST", url, headers, null, message.getBytes("UTF-8"), out);
			if (res.code < 200 || res.code >= 300) {
				throw new ProtocolException("POST failed(" + res.code + "): " + url);
			}
			return new String(out.toByteArray(), "UTF-8");
		} catch (java.io.UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	private int propfind(URL url, int depth, OutputStream out) throws ConnectException, ProtocolException {
		Map<String, String> headers = new LinkedHashMap<String, String>();
		// Depth 0 and 1 are sent as numbers, and every value above 1 becomes "infinity", matching
		// the depth rule of ProtocolService.
		headers.put("Depth", depth > 1 ? "infinity" : String.valueOf(depth));
		headers.put("Content-Type", "text/xml; charset=UTF-8");
		byte[] body = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
				+ "<D:propfind xmlns:D=\"DAV:\"><D:allprop/></D:propfind>").getBytes();
		return request("PROPFIND", url, headers, null, body, out).code;
	}

	private static Map<String, String> destination(URL to) {
		Map<String, String> headers = new LinkedHashMap<String, String>();
		// The Destination header is absolute and uses the same percent-encoding as the request
		// line; "Overwrite: T" lets the server replace an existing target.
		headers.put("Destination", to.getProtocol() + "://" + to.getAuthority() + toRequestPath(to.getFile()));
		headers.put("Overwrite", "T");
		return headers;
	}

	/**
	 * URLに書けない文字(空白、ASCII以外など)をUTF-8の%エンコードにする。既にある%エンコードはそのまま。
	 *
	 * @param path パス(とクエリ)
	 * @return 要求行に書けるパス
	 */
	static String toRequestPath(String path) {
		StringBuffer buf = new StringBuffer();
		try {
			for (int i = 0; i < path.length(); i++) {
				char c = path.charAt(i);
				// Kept as is: printable ASCII above space, except the listed delimiters; '%'
				// passes through, so existing escapes survive. E.g. "/a b/é" becomes
				// "/a%20b/%C3%A9".
				if (c < 0x80 && c > 0x20 && "\"<>\\^`{|}".indexOf(c) < 0) {
					buf.append(c);
				} else {
					// A surrogate pair is encoded as one code point, giving its four UTF-8 bytes;
					// a high surrogate at the very end is encoded alone.
					int end = Character.isHighSurrogate(c) && i + 1 < path.length() ? i + 2 : i + 1;
					byte[] bytes = path.substring(i, end).getBytes("UTF-8");
					for (int j = 0; j < bytes.length; j++) {
						// The mask after the shift handles negative bytes: 0xC3 is -61, and (-61
						// >> 4) & 0xF is 0xC, giving "C"; forDigit yields lowercase, hence
						// toUpperCase.
						buf.append('%').append(Character.toUpperCase(Character.forDigit((bytes[j] >> 4) & 0xF, 16)))
								.append(Character.toUpperCase(Character.forDigit(bytes[j] & 0xF, 16)));
					}
					// Set to the last consumed index, so the loop's increment lands just after a
					// pair.
					i = end - 1;
				}
			}
		} catch (java.io.UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
		return buf.toString();
	}

	private static URL toURL(String url) throws ProtocolException {
		try {
			return new URL(url);
		} catch (java.net.MalformedURLException e) {
			throw new ProtocolException(e.getMessage());
		}
	}

	/** HTTPの応答 */
	private static class Response {
		int code;
		/**
		 * Keys are stored lowercased, so lookups such as "etag" match any case the server sends; a
		 * repeated header keeps its last value.
		 */
		Map<String, String> headers = new LinkedHashMap<String, String>();
	}

	/**
	 * 1つのHTTP要求を送り、応答を受け取る。
	 *
	 * @param method メソッド
	 * @param url 要求先
	 * @param headers 追加のヘッダ(null可)
	 * @param bodyFile 本文のファイル(null可)
	 * @param body 本文(null可)
	 * @param sink 応答の本文の書き込み先(nullなら捨てる)
	 * @return 応答
	 */
	private Response request(String method, URL url, Map<String, String> headers, File bodyFile,
			byte[] body, OutputStream sink) throws ConnectException, ProtocolException {
		if (!"http".equalsIgnoreCase(url.getProtocol())) {
			// Any other scheme, https included, is refused before a socket is opened.
			throw new ProtocolException("Unsupported Protocol: " + url.getProtocol());
		}
		int port = url.getPort() < 0 ? url.getDefaultPort() : url.getPort();
		Socket socket = new Socket();
		try {
			socket.connect(new InetSocketAddress(url.getHost(), port), TIMEOUT);
			// The same 60-second limit applies to each read, so a silent server ends the call with
			// a timeout that becomes ConnectException.
			socket.setSoTimeout(TIMEOUT);
			OutputStream out = socket.getOutputStream();
			String path = url.getFile().length() == 0 ? "/" : toRequestPath(url.getFile());
			// A body file wins over a byte body when both are given.
			long length = bodyFile != null ? bodyFile.length() : body != null ? body.length : 0L;
			StringBuffer head = new StringBuffer();
			head.append(method).append(' ').append(path).append(" HTTP/1.1\r\n");
			head.append("Host: ").append(url.getHost()).append(':').append(port).append("\r\n");
			// The server closes after replying, which lets a body without a length be read to the
			// end of the stream.
			head.append("Connection: close\r\n");
			if (headers != null) {
				for (Map.Entry<String, String> e : headers.entrySet()) {
					head.append(e.getKey()).append(": ").append(e.getValue()).append("\r\n");
				}
			}
			// A length is declared whenever a body exists, and for POST or PUT even without one,
			// so those then send "Content-Length: 0".
			if (bodyFile != null || body != null || "POST".equals(method) || "PUT".equals(method)) {
				head.append("Content-Length: ").append(length).append("\r\n");
			}
			head.append("\r\n");
			// Header text is written one byte per character; the path is already ASCII after
			// toRequestPath.
			out.write(head.toString().getBytes("ISO-8859-1"));
			if (bodyFile != null) {
				InputStream in = new FileInputStream(bodyFile);
				try {
					copy(in, out, -1);
				} finally {
					in.close();
				}
			} else if (body != null) {
				out.write(body);
			}
			out.flush();
			// The whole reply is read before the finally block closes the socket.
			return readResponse(new BufferedInputStream(socket.getInputStream()), method, sink);
		} catch (IOException e) {
			// Refused connections, timeouts and short bodies all arrive here as IOException;
			// ProtocolException from readResponse passes through unchanged.
			throw new ConnectException(e);
		} finally {
			try {
				socket.close();
			} catch (IOException e) {
				// 閉じられなくても結果は変わらない
			}
		}
	}

	private static Response readResponse(InputStream in, String method, OutputStream sink)
			throws IOException, ProtocolException {
		Response res = new Response();
		String status = readLine(in);
		// Interim 100 Continue replies, each with its header block, are skipped until the final
		// status line.
		while (status != null && status.startsWith("HTTP/1.1 100")) {
			while (readLine(in).length() > 0) {
				// 100 Continue のヘッダを読み飛ばす
			}
			status = readLine(in);
		}
		if (status == null || !status.startsWith("HTTP/") || status.length() < 12) {
			throw new ProtocolException("invalid HTTP response: " + status);
		}
		// The code sits at fixed columns: "HTTP/1.1 207 Multi-Status" gives substring(9, 12) =
		// "207".
		res.code = Integer.parseInt(status.substring(9, 12));
		String line;
		while ((line = readLine(in)) != null && line.length() > 0) {
			int colon = line.indexOf(':');
			// Lines with no colon, or one at the start, are ignored.
			if (colon > 0) {
				res.headers.put(line.substring(0, colon).trim().toLowerCase(Locale.ENGLISH),
						line.substring(colon + 1).trim());
			}
		}
		// These replies carry no body, so trying to read one would wait until the read timeout.
		if ("HEAD".equals(method) || res.code == 204 || res.code == 304) {
			return res;
		}
		// With no sink, the body is still read, into a buffer that is thrown away.
		OutputStream out = sink != null ? sink : new ByteArrayOutputStream();
		if ("chunked".equalsIgnoreCase(res.headers.get("transfer-encoding"))) {
			long size;
			// The size line is hex, and any extension after ';' is dropped: "1a;x" means 26 bytes.
			// Size 0 ends the loop, and the readLine after each chunk consumes its trailing CRLF.
			while ((size = Long.parseLong(readLine(in).split(";")[0].trim(), 16)) > 0) {
				copy(in, out, size);
				readLine(in);
			}
			while ((line = readLine(in)) != null && line.length() > 0) {
				// トレーラを読み飛ばす
			}
		} else {
			String len = res.headers.get("content-length");
			// Without Content-Length the body runs until the server closes the connection.
			copy(in, out, len == null ? -1 : Long.parseLong(len));
		}
		out.flush();
		return res;
	}

	/**
	 * Reads one byte at a time, so no body bytes beyond the line are consumed. Every CR is
	 * dropped. Null comes only at the end of the stream with nothing read, so a last line without
	 * LF is still returned.
	 */
	private static String readLine(InputStream in) throws IOException {
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		int c;
		while ((c = in.read()) != -1 && c != '\n') {
			if (c != '\r') {
				buf.write(c);
			}
		}
		if (c == -1 && buf.size() == 0) {
			return null;
		}
		return buf.toString("ISO-8859-1");
	}

	/** size(負なら終わりまで)バイトを写す */
	private static void copy(InputStream in, OutputStream out, long size) throws IOException {
		byte[] buf = new byte[0x4000];
		long rest = size;
		// A negative size reads until the end of the stream; otherwise exactly size bytes are
		// copied. E.g. 40000 takes reads of 16384, 16384 and 7232, and an early end throws.
		while (size < 0 || rest > 0) {
			int n = in.read(buf, 0, size < 0 ? buf.length : (int) Math.min(buf.length, rest));
			if (n < 0) {
				if (size < 0) {
					return;
				}
				throw new IOException("connection closed before the end of the body");
			}
			out.write(buf, 0, n);
			rest -= n;
		}
	}

	private static String httpDate(long time) {
		// The US locale keeps day and month names in English, and a new formatter is made for each
		// call because SimpleDateFormat holds state.
		SimpleDateFormat fmt = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
		fmt.setTimeZone(TimeZone.getTimeZone("GMT"));
		return fmt.format(new Date(time));
	}

	private static long parseHttpDate(String s) {
		if (s == null) {
			return 0L;
		}
		// The zone comes from the string itself, e.g. "GMT". Null or unparseable text gives 0,
		// meaning no time, and the result has whole-second precision.
		SimpleDateFormat fmt = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US);
		try {
			return fmt.parse(s).getTime();
		} catch (java.text.ParseException e) {
			return 0L;
		}
	}

	/**
	 * @param tag an ETag the DAV server writes, the exact time of the file's last change in quotes
	 * @param other the time if the tag is none of these
	 * @return the time of the tag, else other
	 */
	static long parseTag(String tag, long other) {
		// Only digits in double quotes count; weak tags (W/...) or other tag forms fall back to
		// other. E.g. "1700000000123" in quotes gives 1700000000123.
		return tag != null && tag.matches("\"\\d+\"") ? Long.parseLong(tag.substring(1, tag.length() - 1)) : other;
	}

	/**
	 * A close failure is ignored; the outcome of the call is judged by the response code.
	 */
	private static void closeQuietly(OutputStream out) {
		if (out != null) {
			try {
				out.close();
			} catch (IOException e) {
				// 無視
			}
		}
	}
}
