/*
 * Rewrites the device connection XML so that any Device element whose Host attribute names this
 * machine says "localhost" instead. It gathers the names and addresses known for this machine,
 * parses the file, replaces exact matches, and writes the file back only when at least one
 * attribute changed.
 */
package jp.co.pelvalix.egleg.flc.dev;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.util.HashSet;
import java.util.Set;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import jp.co.pelvalix.egleg.flc.bar.FlcConfigMap;
import jp.co.pelvalix.swc.util.IPManager;

/**
 * デバイス接続ファイル({@link DeviceManager}が読む)。
 */
public class DeviceConnectionFile {

	/**
	 * このマシンを指すホスト(このマシンのIPアドレス・ホスト名、127.0.0.1)を "localhost" にそろえる。
	 * 変えたときだけ書き直す。ファイルが無ければ何もしない。
	 * @throws IOException 読めない、または書けない場合
	 */
	public void standardizeDeviceConnection() throws IOException {
		File file = new File(FlcConfigMap.getDeviceConnectionPath());
		if (!file.isFile()) {
			return;
		}
		// Matching is exact string comparison, so a host written in different letter case is left
		// unchanged.
		Set<String> self = new HashSet<String>();
		self.add("127.0.0.1");
		self.add(FlcConfigMap.getIPAdress());
		self.add(FlcConfigMap.getHostName());
		self.add(IPManager.getInstance().getPrivateIPAddress());
		// getLocalHost can throw UnknownHostException, an IOException, before the file is even
		// parsed.
		self.add(InetAddress.getLocalHost().getHostName());
		try {
			Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file);
			NodeList devices = doc.getElementsByTagName("Device");
			boolean changed = false;
			for (int i = 0; i < devices.getLength(); i++) {
				Element e = (Element) devices.item(i);
				if (self.contains(e.getAttribute("Host"))) {
					e.setAttribute("Host", "localhost");
					changed = true;
				}
			}
			if (changed) {
				// Overwrites the same file in place with the modified DOM.
				TransformerFactory.newInstance().newTransformer().transform(new DOMSource(doc), new StreamResult(file));
			}
		} catch (IOException e) {
			// IOExceptions pass through unchanged; parser and transformer exceptions are wrapped
			// with the file name and the original as cause.
			throw e;
		} catch (Exception e) {
			throw (IOException) new IOException("cannot standardize " + file + ": " + e).initCause(e);
		}
	}
}
