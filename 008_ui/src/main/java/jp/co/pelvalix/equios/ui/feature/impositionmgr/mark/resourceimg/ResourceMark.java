/*
 * Shared base for the mark resources, holding the common option keys and the loading and
 * comparison logic. makeResourceImage turns a base URL and the resource name into a folder path,
 * asks the subclass's checkResourcePath whether it is a system resource, and if so has the
 * subclass's setPropertyOption fill a fresh map that becomes optionData. isSame compares name,
 * kind and update time and then the option values through isSameOptionData. Subclasses supply the
 * path check, the file reading and the option validation used by verify.
 */
package jp.co.pelvalix.equios.ui.feature.impositionmgr.mark.resourceimg;

import java.util.Arrays;
import java.util.HashMap;

import jp.co.pelvalix.equios.unit.pmgr.FmngException;
import jp.co.pelvalix.equios.unit.pmgr.ResourceImage;

/**
 * 各種マーク画像リソースクラスの親クラス
 * <p>
 * 仕上イメージデータ 親クラスです。<br>
 *
 */
public abstract class ResourceMark extends ResourceImage {

	/** リソース種別KEY */
	public static final String KEY_MARK_NAME = "Name";

	/** サイズ */
	public static final String KEY_SIZE = "Size";

	/** コメント */
	public static final String KEY_COMMENT = "Comment";

	/** 最終更新日 */
	public static final String KEY_MODIFIED_DATE = "ModifiedDate";

	/** リソース種別 マーク */
	public static final String RESOURCE_KIND_MARK = "Mark";

	/**
	 * デフォルトコンストラクタ
	 */
	public ResourceMark() {
		super();
		// Subclass constructors overwrite this kind with their own after calling super().
		this.resourceKind = RESOURCE_KIND_MARK;
	}

	/**
	 * (非 Javadoc)
	 * 自身のコピーをはかります。<br>
	 * @see jp.co.pelvalix.equios.unit.pmgr.ResourceImage#copy()
	 */
	public ResourceImage copy() {
		// The base returns null; each subclass in this package overrides copy with its own type.
		return null;
	}

	/**
	 * (非 Javadoc)
	 * 自身のコピーと引数のリソースデータが同じかの確認を行います。<br>
	 * @see jp.co.pelvalix.equios.unit.pmgr.ResourceImage#isSame(jp.co.pelvalix.equios.unit.pmgr.ResourceImage)
	 */
	public boolean isSame(ResourceImage resource) {

		boolean result = false;

		// The cast requires a ResourceMark; each subclass tests its own type with instanceof
		// before delegating here, and this object's name and kind must be non-null.
		ResourceMark object = (ResourceMark) resource;

		// Name, kind and update time must all match before the option data is compared at all.
		if (this.name.equals(object.getName())
				&& this.resourceKind.equals(object.getResourceKind())
				&& this.lastUpdateTime == object.getLastUpdateTime()) {
			result = this.isSameOptionData(this.optionData, object
					.getOptionData());
		}

		return result;
	}

	/**
	 * (非 Javadoc)
	 * リソースデータ（管理対象ではないオプションデータ）を生成し、設定します。<br>
	 * 詳細は{@link ResourceMark#setPropertyOption(String, HashMap)}参照
	 * @see jp.co.pelvalix.equios.unit.pmgr.ResourceImage#makeResourceImage(java.lang.String)
	 */
	public void makeResourceImage(String url) throws FmngException {

		HashMap optionData = null;

		// A null or empty URL is reported as code 8.
		if ((url == null) || ("".equals(url))) {
			throw new FmngException(8);
		}

		String filePath = url;

		// The "/" is added only when missing, so both ".../marks" and ".../marks/" with name "A"
		// become ".../marks/A/", the folder form that setPropertyOption splits.
		if (!filePath.endsWith("/")) {
			filePath = filePath + "/";
		}

		filePath = filePath
				+ this.name + "/";

		// パスから生成元区分を解析
		if (this.checkResourcePath(filePath)) {
			// 生成元区分＝システムリソースの場合
			optionData = makeGlobalOption(filePath);
		}
		// Assigned only after loading succeeds, so an exception leaves the previous option data in
		// place; a path that fails the check replaces it with null.
		this.optionData = optionData;
	}

	/**
	 * (非 Javadoc)
	 * 自身のデータ整合性の確認を行います。<br>
	 * @see jp.co.pelvalix.equios.unit.pmgr.ResourceImage#verify()
	 */
	public boolean verify() {
		boolean result = false;

		// リソース名に不整合
		if (this.name == null || this.name.equals("")) {
			return result;
		}

		// Only the name is checked here; the subclasses' verify also checks the kind.
		result = isVerifyOptionData();

		return result;
	}

	/**
	 * オプションデータの値をもった文字列配列を取得して返す<br>
	 */
	protected static String[] getOptionKeys(HashMap optionData) {
		String[] keys = null;

		if (optionData != null) {
			// Returns the map's values, not its keys, in the map's iteration order, or null for a
			// null map; every value must be a String for the typed array.
			keys = (String[]) optionData.values().toArray(new String[0]);
		}
		return keys;
	}

	/**
	 * マークのシステムリソースデータを生成して返す<br>
	 * 引数：保存先
	 * @param logicalPath	リソース保存フォルダ 
	 * @return	内部リソースファイル　ハッシュマップ
	 * @throws FmngException			ファイルマネージャー例外
	 */
	private HashMap makeGlobalOption(String logicalPath) throws FmngException {
		if ((logicalPath == null) || (logicalPath.equals(""))) {
			throw new FmngException(8);
		}

		HashMap data = new HashMap();

		// The subclass fills this new map in place, so a path that yields no file items returns it
		// empty.
		this.setPropertyOption(logicalPath, data);

		return data;
	}

	/**
	 * 自身のオプションデータと引数のオプションデータが同じかの確認を行います。<br>
	 * @param optionData	オプションデータ
	 * @param targetData	比較対象オプションデータ
	 * @return boolean 同じ場合　true／false
	 */
	protected boolean isSameOptionData(HashMap optionData, HashMap targetData) {

		boolean result = false;

		// Two null maps are equal, and exactly one null map is unequal.
		if ((optionData == null) && (targetData == null)) {
			result = true;
		} else if ((optionData != null) && (targetData != null)) {
			if (optionData.size() != targetData.size()) {
				// サイズが異なる場合は不一致
			} else {
				// Two empty maps are equal without sorting.
				if (optionData.size() == 0) {
					result = true;
					return result;
				} else {
					// Only values are compared, after sorting, so keys are ignored: {A:"1", B:"2"}
					// and {C:"2", D:"1"} both sort to ["1", "2"] and count as the same. Sorting
					// and compareTo need every value to be a non-null String.
					String[] originalKeys = (String[]) optionData.values()
							.toArray(new String[0]);
					String[] targetKeys = (String[]) targetData.values()
							.toArray(new String[0]);

					Arrays.sort(originalKeys);
					Arrays.sort(targetKeys);

					result = true;
					for (int i = 0; i < originalKeys.length; i++) {
						if (0 != originalKeys[i].compareTo(targetKeys[i])) {
							result = false;
							return result;
						}
					}
				}
			}
		}

		return result;

	}

	/**
	 * データが有効かを確認します。<br>
	 * @return boolean 有効な場合　true
	 */
	protected abstract boolean isVerifyOptionData();

	/**
	 * リソースデータをサーバーより取得し、摘要を設定して返す<br>
	 * @param resouceURL リソース URL
	 * @param targetHashMap リソースのオプションデータ
	 * @throws FmngException			ファイルマネージャー例外
	 */
	protected abstract void setPropertyOption(String resouceURL,
			HashMap targetHashMap) throws FmngException;

	/**
	 * リソースパスが、生成元区分＝システムリソースかを判定する<br>
	 * @param resourceURL リソースURL
	 * @return boolean システムリソースの場合　true
	 * @throws FmngException			ファイルマネージャー例外
	 */
	protected abstract boolean checkResourcePath(String resourceURL)
			throws FmngException;

}
