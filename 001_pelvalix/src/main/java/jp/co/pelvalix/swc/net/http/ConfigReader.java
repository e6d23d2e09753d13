/*
 * Parses the DAV server XML settings once in the constructor and keeps the root element; getConfig
 * then builds a Config for one port from the root's Address and DocumentRoot, overridden by any
 * Server element with that port.
 */
package jp.co.pelvalix.swc.net.http;

import java.io.File;
import java.io.IOException;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * DAVサーバの設定ファイルを読む。形式:
 * <pre>
 * &lt;DAVServer Address="127.0.0.1" DocumentRoot="work"&gt;
 *   &lt;Server Port="50011" DocumentRoot="dp"/&gt;   (ポート別に上書き、省略可)
 * &lt;/DAVServer&gt;
 * </pre>
 * 相対のDocumentRootはシステムフォルダから解決する。
 */
public class ConfigReader {

	/** システムフォルダ */
	private final File mSystemDir;
	/** 設定の根要素 */
	private final Element mRoot;

	/**
	 * @param systemDir システムフォルダ
	 * @param configPath 設定ファイル(システムフォルダからの相対パス)
	 * @throws IOException 読めない場合
	 */
	public ConfigReader(String systemDir, String configPath) throws IOException {
		mSystemDir = new File(systemDir);
		File file = new File(configPath);
		// A relative config path is resolved from the system folder, not the working directory;
		// any parse failure becomes an IOException with the cause kept.
		if (!file.isAbsolute()) {
			file = new File(mSystemDir, configPath);
		}
		try {
			mRoot = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file).getDocumentElement();
		} catch (Exception e) {
			throw (IOException) new IOException("cannot read " + file + ": " + e).initCause(e);
		}
	}

	/**
	 * @param port ポート番号
	 * @return そのポートのサーバの設定
	 */
	public Config getConfig(int port) {
		String address = mRoot.getAttribute("Address");
		String root = mRoot.getAttribute("DocumentRoot");
		NodeList servers = mRoot.getElementsByTagName("Server");
		for (int i = 0; i < servers.getLength(); i++) {
			Element e = (Element) servers.item(i);
			// Ports are matched as decimal text after trimming; if several Server elements match,
			// the later ones override.
			if (String.valueOf(port).equals(e.getAttribute("Port").trim())) {
				if (e.hasAttribute("Address")) {
					address = e.getAttribute("Address");
				}
				if (e.hasAttribute("DocumentRoot")) {
					root = e.getAttribute("DocumentRoot");
				}
			}
		}
		File dir = new File(root);
		if (!dir.isAbsolute()) {
			dir = new File(mSystemDir, root);
		}
		return new Config(address.length() == 0 ? "127.0.0.1" : address, port, dir);
	}
}
