package jp.co.pelvalix.egleg.dfw.parts;

/**
 * デバイスの作業フォルダの空き容量の基準。
 */
public class DiskInspector {

	/** 警告の基準(バイト) */
	private static long sWarningLine;
	/** 出力を止める基準(バイト) */
	private static long sErrorLine;

	private DiskInspector() {
	}

	/**
	 * @param errorLine 出力を止める空き容量(バイト)
	 * @param warningLine 警告する空き容量(バイト)
	 */
	public static synchronized void setDiskSpaceDatumLine(long errorLine, long warningLine) {
		sErrorLine = errorLine;
		sWarningLine = warningLine;
	}
}
