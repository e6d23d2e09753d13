package jp.co.pelvalix.egleg.utility.tfa.util;

/**
 * Infoファイルのレイヤ行("%%LayerCount n" の後に続くn行。例: view=on pub="Language 1" name=\(trans\))。
 */
public class LayerVersioning {

	/** 行 */
	private final String mLine;

	/**
	 * @param line レイヤの行
	 */
	public LayerVersioning(String line) {
		mLine = line == null ? "" : line.trim();
	}

	/** @return レイヤの行 */
	@Override
	public String toString() {
		return mLine;
	}
}
