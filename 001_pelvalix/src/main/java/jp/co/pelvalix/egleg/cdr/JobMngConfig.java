/*
 * Reads name/value parameters from a job management XML file or URL into a map. Both factory
 * methods catch and log any read or parse failure and still return a config. A broken source
 * therefore gives a configuration with no parameters instead of an exception, and getParameter
 * then returns null for every name.
 */
package jp.co.pelvalix.egleg.cdr;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * ジョブ管理の設定(JobMngConfig.xml)
 * <p>
 * 形式: &lt;JobMngConfig&gt;&lt;Parameter Name="名前" Value="値"/&gt;…&lt;/JobMngConfig&gt;
 * 読めないときは、パラメータのない設定になります。
 */
public class JobMngConfig {

	private static final String CLASS_NAME = JobMngConfig.class.getSimpleName();

	/** チケットの投入先URL */
	public static final String TICKET_POST_URL = "TicketPostURL";

	/** Ritecontrol で運用するか("true"/"false") */
	public static final String RITECONTROL = "Ritecontrol";

	/** パラメータ(名前、値) */
	private final Map<String, String> mParameters = new HashMap<String, String>();

	private JobMngConfig() {
	}

	/**
	 * @param file 設定ファイル
	 * @return 設定
	 */
	public static JobMngConfig newInstance(File file) {
		JobMngConfig config = new JobMngConfig();
		try {
			// Parse errors land in the catch below, so callers never see an exception from
			// loading.
			config.load(DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file));
		} catch (Exception e) {
			LoggerHolder.getLogger().warning(new LogMessage("Failed to read " + file, e, "newInstance(File)", CLASS_NAME));
		}
		return config;
	}

	/**
	 * @param url 設定ファイルのURL
	 * @return 設定
	 */
	public static JobMngConfig newInstance(URL url) {
		JobMngConfig config = new JobMngConfig();
		try {
			InputStream in = url.openStream();
			try {
				config.load(DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in));
			} finally {
				// The stream is closed even when parsing fails; the failure still reaches the
				// outer catch.
				in.close();
			}
		} catch (Exception e) {
			LoggerHolder.getLogger().warning(new LogMessage("Failed to read " + url, e, "newInstance(URL)", CLASS_NAME));
		}
		return config;
	}

	private void load(Document doc) {
		// getElementsByTagName searches all descendants, not just direct children, so a Parameter
		// element nested anywhere under the root is read.
		NodeList list = doc.getDocumentElement().getElementsByTagName("Parameter");
		for (int i = 0; i < list.getLength(); i++) {
			Element e = (Element) list.item(i);
			// A missing Name or Value attribute reads as an empty string, and a repeated Name
			// keeps the last value.
			mParameters.put(e.getAttribute("Name"), e.getAttribute("Value"));
		}
	}

	/**
	 * @param name パラメータ名
	 * @return 値(なければnull)
	 */
	public String getParameter(String name) {
		return mParameters.get(name);
	}

	/** @return Ritecontrol で運用するか */
	public boolean isRitecontrol() {
		// Boolean.valueOf is true only for "true" in any letter case; a missing parameter (null)
		// or any other text gives false.
		return Boolean.valueOf(getParameter(RITECONTROL)).booleanValue();
	}
}
