package jp.co.pelvalix.equios.job.flight.progress.status.type.parts.eqo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 処理情報
 */
class ProcessInformation {
	/**
	 * 処理ID
	 */
	private final String mID;
	/**
	 * 処理種別
	 */
	private final String mType;
	/**
	 * 処理種別詳細
	 */
	private final String mSubType;
	/**
	 * 出力ファイル情報
	 */
	private final Map<String, FileInformation> mFiles;
	/**
	 * セパレーション出力色名
	 */
	private final List<String> mColorNames;


	/**
	 * コンストラクター(セパレートなし用)
	 * @param id 処理ID
	 * @param type 処理種別
	 * @param subType 処理種別詳細
	 * @param files ファイル情報
	 */
	public ProcessInformation(String id, String type, String subType, Map<String, FileInformation> files) {
		this.mID = id;
		this.mType = type;
		this.mSubType = subType;
		this.mFiles = files;
		// A null color list is what marks a process as not separated. An empty list passed to the
		// other constructor still counts as separated.
		this.mColorNames = null;
	}

	/**
	 * コンストラクター(セパレートあり用)
	 * @param id 処理ID
	 * @param type 処理種別
	 * @param subType 処理種別詳細
	 * @param files ファイル情報
	 * @param colors 出力色リスト
	 */
	public ProcessInformation(String id, String type, String subType, Map<String, FileInformation> files, List<String> colors) {
		this.mID = id;
		this.mType = type;
		this.mSubType = subType;
		this.mFiles = files;
		this.mColorNames = colors;
	}

	/**
	 * @return 処理ID
	 */
	public String getProcessID() {
		return mID;
	}

	/**
	 * @return 処理種別
	 */
	public String getProcessType() {
		return mType;
	}

	/**
	 * @return 処理種別詳細
	 */
	public String getProcessSubTye() {
		return mSubType;
	}

	/**
	 * 出力セパレーション指定有無
	 * @return true:する false:しない
	 */
	public boolean isSeparate() {
		return mColorNames != null;
	}

	/**
	 * ファイル情報取得
	 * @param name ファイル名
	 * @return ファイル情報
	 */
	public FileInformation getFileInformation(String name) {
		// Returns null for an unknown name. The files map must not be null, or this lookup throws
		// NullPointerException.
		return mFiles.get(name);
	}

	/**
	 * 出力色リスト取得
	 * <p>出力選択された色情報から色リストを取得する
	 * </p>
	 * @return 出力色リスト(セパレートなしの場合は空リスト)
	 */
	public List<String> getOutputColorList() {
		// A new list is returned on every call, so callers may change it without touching the
		// stored colors.
		List<String> colorList = new ArrayList<String>();
		if (mColorNames == null) {
			return colorList;
		}

		colorList.addAll(mColorNames);

		return colorList;
	}

	/**
	 * 指定ファイルで使用している色リスト取得
	 * <p>存在しないファイル名は無視し、色名は重複なしで返す
	 * </p>
	 * @param names ファイル名
	 * @return 使用色名リスト
	 */
	public List<String> getUsingColorList(String[] names) {
		List<String> colorList = new ArrayList<String>();

		// Files missing from the map are skipped. Colors keep their first-seen order across the
		// given names, and the contains check drops duplicates.
		for (String fileName : names) {
			FileInformation fileInfo = mFiles.get(fileName);
			if (fileInfo == null) {
				continue;
			}
			for (String colorName : fileInfo.getColorNames()) {
				if (!colorList.contains(colorName)) {
					colorList.add(colorName);
				}
			}
		}

		return colorList;
	}
}
