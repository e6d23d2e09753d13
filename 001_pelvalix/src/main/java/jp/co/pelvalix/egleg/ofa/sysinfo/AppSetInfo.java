package jp.co.pelvalix.egleg.ofa.sysinfo;

import java.io.File;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;

/**
 * The application settings of the system (AppliSetInfo.xml in the system information folder):
 * the unit lengths are given in (attribute Unit of the root element: 0 mm, 1 inch, 2 point).
 * Without the file, or without the attribute, the unit is mm.
 */
public class AppSetInfo {

	/** 単位: mm */
	public static final int UNIT_MM = 0;

	/** 単位 */
	private final int mUnit;

	private AppSetInfo(int unit) {
		mUnit = unit;
	}

	/**
	 * 設定ファイルを読み込みます。
	 * @param file AppliSetInfo.xml
	 * @return 設定
	 * @throws IllegalArgumentException ファイルが壊れている場合
	 */
	public static AppSetInfo getAppSetInfo(File file) {
		if (!file.isFile()) {
			return new AppSetInfo(UNIT_MM);
		}
		try {
			Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file).getDocumentElement();
			String unit = root.getAttribute("Unit");
			return new AppSetInfo(unit.length() == 0 ? UNIT_MM : Integer.parseInt(unit.trim()));
		} catch (Exception e) {
			throw new IllegalArgumentException("failed to read " + file + ": " + e, e);
		}
	}

	/**
	 * @return 単位(0:mm、1:inch、2:point)
	 */
	public int getUnit() {
		return mUnit;
	}
}
