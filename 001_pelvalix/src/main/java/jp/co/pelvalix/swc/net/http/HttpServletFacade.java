/*
 * Keeps one static, synchronized list of servlet registrations keyed by port, method and path, and
 * finds the servlet for an incoming request. addUserServlet normalizes the path and replaces any
 * entry with the same key; getUserServlet prefers an exact path match over the first entry whose
 * path is empty or a regex matching the whole request path.
 */
package jp.co.pelvalix.swc.net.http;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.PatternSyntaxException;

import jp.co.pelvalix.swc.net.http.servlet.UserServlet;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * サーバ(ポート)ごとに、メソッドとパスでサーブレットを登録する窓口。
 * {@link DAVServer}は要求をまず登録されたサーブレットに渡し、該当が無ければファイルとして扱う。
 */
public class HttpServletFacade {

	private static final String CLASS_NAME = "HttpServletFacade";

	/** 登録 */
	private static final List<Entry> sEntries = new ArrayList<Entry>();

	private HttpServletFacade() {
	}

	/**
	 * サーブレットを登録する。同じポート・メソッド・パスの登録は置き換える。
	 *
	 * @param name 名前(ログ用)
	 * @param method 受けるメソッド(post, get, put, zipput …。大文字小文字は区別しない)
	 * @param path サーバのルートからのパス、またはその正規表現(空なら全て)
	 * @param port ポート番号
	 * @param servlet サーブレット
	 */
	public static void addUserServlet(String name, String method, String path, String port,
			UserServlet servlet) {
		if (servlet == null) {
			throw new NullPointerException("servlet is null: " + name);
		}
		// The port string is trimmed and parsed, so " 8080" works and a non-numeric port throws
		// NumberFormatException before anything is registered.
		Entry entry = new Entry(name, method, trim(path), Integer.parseInt(port.trim()), servlet);
		synchronized (sEntries) {
			for (int i = 0; i < sEntries.size(); i++) {
				Entry e = sEntries.get(i);
				if (e.mPort == entry.mPort && e.mMethod.equalsIgnoreCase(entry.mMethod)
						&& e.mPath.equals(entry.mPath)) {
					// The replaced entry is dropped and the new one appended at the end, so it
					// moves behind the others in the regex search order.
					sEntries.remove(i);
					break;
				}
			}
			sEntries.add(entry);
		}
		LoggerHolder.getLogger().notice(new LogMessage("add " + name + " " + method + " /" + entry.mPath
				+ " on " + port, "addUserServlet", CLASS_NAME));
	}

	/**
	 * 要求を受けるサーブレットを探す。パスが同じ登録を、正規表現で合う登録より先にする。
	 *
	 * @param port ポート番号
	 * @param method 要求のメソッド
	 * @param path 要求のパス
	 * @return サーブレット。無ければnull
	 */
	public static UserServlet getUserServlet(int port, String method, String path) {
		String p = trim(path);
		UserServlet matched = null;
		synchronized (sEntries) {
			for (Entry e : sEntries) {
				if (e.mPort != port || !e.mMethod.equalsIgnoreCase(method)) {
					continue;
				}
				// Exact matches win at once; an entry "jobs/a/" also answers a request for
				// "/jobs/a", trimmed to "jobs/a".
				if (e.mPath.equals(p) || e.mPath.equals(p + "/")) {
					return e.mServlet;
				}
				// Only the first empty-path or regex entry in list order is kept, as a fallback
				// used if no exact match follows.
				if (matched == null && (e.mPath.length() == 0 || matches(e.mPath, p))) {
					matched = e.mServlet;
				}
			}
		}
		return matched;
	}

	private static boolean matches(String regex, String path) {
		try {
			// String.matches needs the whole path to match, and a pattern that does not compile
			// just fails to match.
			return path.matches(regex);
		} catch (PatternSyntaxException e) {
			return false;
		}
	}

	private static String trim(String path) {
		// Backslashes become slashes and all leading slashes go, so "\\a\\b" and "//a/b" both
		// yield "a/b", and null yields "".
		String p = path == null ? "" : path.replace('\\', '/');
		while (p.startsWith("/")) {
			p = p.substring(1);
		}
		return p;
	}

	/** 登録1件 */
	private static class Entry {
		final String mName;
		final String mMethod;
		final String mPath;
		final int mPort;
		final UserServlet mServlet;

		Entry(String name, String method, String path, int port, UserServlet servlet) {
			mName = name;
			mMethod = method;
			mPath = path;
			mPort = port;
			mServlet = servlet;
		}
	}
}
