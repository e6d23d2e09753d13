/*
 * Copies every color from one table file into another, both read and written as MS932, and
 * rewrites the target with the merged list. Colors already named in the target keep their target
 * values. Failures are printed and reported as -1 rather than thrown.
 */
package jp.co.pelvalix.equios.form.file.color;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * ColorTableの内容を別のファイルへ出力するクラス
 */
public class ColorTableConverter {

	/**
	 * 第一引数で渡されたファイルからデータを読み込み、第二引数で渡したファイルへ出力します.<br>
	 * 第二引数で渡したファイルは存在しなくてもこのメソッド内で自動生成されます.
	 * @param fromFile
	 * @param toFile
	 * @return 成功：0・失敗：-1
	 */
	@Deprecated
	public static long convertColorTable(File fromFile, File toFile) {

		ColorTable fromColorTable = null;
		ColorTable toColorTable = null;

		try {
			// A missing source file is created rather than failing, so it yields an empty copy.
			fromColorTable = new ColorTable(fromFile, "MS932"); //$NON-NLS-1$
		} catch (IOException e) {
			e.printStackTrace();
			return -1;
		}

		try {
			toColorTable = new ColorTable(toFile, "MS932"); //$NON-NLS-1$
			List<ColorInfo> colorInfoList = fromColorTable.getColorListClone();
			for (ColorInfo colorInfo : colorInfoList) {
				toColorTable.addColorInfo(colorInfo);
			}


			toColorTable.update();
		} catch (IOException e) {
			e.printStackTrace();
			return -1;
		}

		return 0;
	}

}
