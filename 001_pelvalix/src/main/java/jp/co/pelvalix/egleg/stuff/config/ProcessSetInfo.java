/*
 * Reads RecorderNum from the root element of an XML file into a static field that getRecorderNum
 * returns. initialize must run first; before that getRecorderNum returns 0.
 */
package jp.co.pelvalix.egleg.stuff.config;

import java.io.File;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;

/**
 * 処理の構成(sysinfo/ProcessSetInfo.xml)。
 * <pre>
 * &lt;ProcessSetInfo RecorderNum="4"/&gt;
 * </pre>
 */
public class ProcessSetInfo {

	/** レコーダの台数 */
	private static int sRecorderNum;

	private ProcessSetInfo() {
	}

	/**
	 * @param path ProcessSetInfo.xml のパス
	 * @throws IllegalStateException 読めない場合
	 */
	public static synchronized void initialize(String path) {
		try {
			Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(path))
					.getDocumentElement();
			// Surrounding spaces are trimmed before parsing; a missing or non-numeric value makes
			// parseInt throw.
			sRecorderNum = Integer.parseInt(root.getAttribute("RecorderNum").trim());
		} catch (Exception e) {
			// Any failure here leaves the previous count in place and is rethrown unchecked with
			// the path and cause.
			throw new IllegalStateException("cannot read " + path + ": " + e, e);
		}
	}

	/** @return レコーダの台数 */
	public static synchronized int getRecorderNum() {
		return sRecorderNum;
	}
}
