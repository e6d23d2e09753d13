package jp.co.pelvalix.egleg.jmfrw.common;

/**
 * JMFの定数(ファミリ名、拡張の名前空間)
 */
public class JMFUtility {

	private JMFUtility() {
	}

	/** @return Query ファミリ名 */
	public static String getFamilyQuery() {
		return "Query";
	}

	/** @return Command ファミリ名 */
	public static String getFamilyCommand() {
		return "Command";
	}

	/** @return Response ファミリ名 */
	public static String getFamilyResponse() {
		return "Response";
	}

	/** @return Acknowledge ファミリ名 */
	public static String getFamilyAcknowledge() {
		return "Acknowledge";
	}

	/** @return Signal ファミリ名 */
	public static String getFamilySignal() {
		return "Signal";
	}

	/** @return 拡張(scr)の名前空間URI */
	public static String getScrNamespaceURI() {
		return "http://www.vendor.example/JDF/JDFSchema_3_0";
	}

	/** @return 拡張(scr)の名前空間の接頭辞 */
	public static String getScrNamespacePrefix() {
		return "scr";
	}
}
