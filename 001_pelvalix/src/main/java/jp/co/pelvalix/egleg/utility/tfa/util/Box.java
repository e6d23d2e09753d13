package jp.co.pelvalix.egleg.utility.tfa.util;

/**
 * Infoファイルのボックス行("%%MediaBox x1 y1 x2 y2" など)。
 */
public class Box extends InfoLine {

	/**
	 * @param line 行("%%ArtBox", "%%BleedBox", "%%CropBox", "%%MediaBox", "%%TrimBox" のいずれかで始まる)
	 */
	public Box(String line) {
		super(line);
	}

	/** @return ボックスの名前("%%MediaBox" など) */
	public String getName() {
		return getKey();
	}
}
