package jp.co.pelvalix.equios.job.flight.progress.status.type.parts.eqo;

import java.util.List;

/**
 * EQOファイル内の必要な情報を保持する機能を提供する。
 */
public class FileInformation {

	/**
	 * ファイル名。
	 */
	private final String mName;

	/**
	 * カラー情報。
	 */
	private final List<String> mColors;

	/**
	 * コンストラクタ。
	 *
	 * @param name ファイル名
	 * @param colors カラー情報
	 */
	public FileInformation(final String name, final List<String> colors) {
		mName = name;
		// The list is stored as given, so later changes the caller makes to it show up here.
		mColors = colors;
	}

	/**
	 * ファイル名を取得する。
	 *
	 * @return ファイル名。
	 */
	public String getName() {
		return mName;
	}

	/**
	 * 色名配列を取得する。
	 *
	 * @return 色名配列
	 */
	public String[] getColorNames() {
		// Each call returns a new array, so changing it leaves the stored list untouched.
		return mColors.toArray(new String[mColors.size()]);
	}
}
