/*
 * Represents a paper resource whose option data is read from a ".ppr" file on the server. The
 * inherited makeResourceImage checks through checkResourcePath that the folder lies under the
 * sample or customize template paths and then calls setPropertyOption, which finds the file,
 * records its URL and has readPaperFile turn numeric paper and gripper codes into the text values
 * of the PaperType and GripperType enums. The same map also gets size, gripper width, the
 * four-sided invalid area as space-separated strings, the comment and the modification time.
 * isVerifyOptionData accepts an empty map but otherwise requires every one of these entries.
 */
package jp.co.pelvalix.equios.ui.feature.impositionmgr.mark.resourceimg;

import java.awt.geom.Point2D;
import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;

import jp.co.pelvalix.egleg.util.fstr.WebDAVFolderStructure;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.paper.Paper;
import jp.co.pelvalix.equios.unit.pmgr.FmngException;
import jp.co.pelvalix.equios.unit.pmgr.ResourceImage;
import jp.co.pelvalix.swc.net.rac.ConnectException;
import jp.co.pelvalix.swc.net.rac.FileMgr;

/**
 * ペーパーを表すリソースクラスです。
 *
 */
public class ResourcePaper extends ResourceMark {

	/** ペーパータイプ */
	public static final String KEY_PAPER_TYPE = "PaperType";
	
	/** 中心ずれ参照位置（フチなしの場合） */
	public static final String KEY_CENTER_OFFSET = "CenterOffset";
	
	/** くわえ方向 */
	public static final String KEY_GRIPPER_TYPE = "GripperType";
	
	/** くわえしろ幅 */
	public static final String KEY_GRIPPER_WIDTH = "GripperWidth";
	
	/** 印字禁則幅 */
	public static final String KEY_INVALID_AREA = "InvalidArea";

	/** リソース種別 ペーパー */
	public static final String RESOURCE_KIND_PAPER = "Paper";

	/**
	 * ペーパータイプを示す列挙型
	 *
	 */
	public enum PaperType {
		/** ロール紙 */
		ROLE("Role"),
		/** 枚葉紙 */
		SHEET("Sheet"),
		/** 連続紙 */
		CONTINUOUS("Continuous"),
		/** なし */
		NONE("None");

		/**
		 * 値を設定したインスタンスを作成します。
		 * 
		 */
		private PaperType(String value) {
			// Each constant carries the text that readPaperFile stores under KEY_PAPER_TYPE.
			this.value = value;
		}

		/**
		 * 設定済の値を取得します。
		 * 
		 * @return 設定済の値
		 */
		public String getValue() {
			return value;
		}

		/**
		 * 属性の値からPaperTypeを取得します。
		 * 
		 * @param value
		 *            属性の値
		 * @return 対応するPaperType、取得できなければnull
		 */
		public static PaperType getEnum(String value) {
			// Linear search over all constants; a value with no match, including null, returns
			// null.
			for (PaperType align : values()) {
				if (align.getValue().equals(value)) {
					return align;
				}
			}
			return null;
		}

		/** 値 */
		private String value;
	}

	/**
	 * くわえ方向を表す列挙型
	 *
	 */
	public enum GripperType {
		/** 上 */
		TOP("Top"),
		/** 下 */
		BOTTOM("Bottom"),
		/** 左 */
		LEFT("Left"),
		/** 右 */
		RIGHT("Right"),
		/** なし */
		NONE("None");

		/**
		 * 値を設定したインスタンスを作成します。
		 * 
		 */
		private GripperType(String value) {
			// Each constant carries the text that readPaperFile stores under KEY_GRIPPER_TYPE.
			this.value = value;
		}

		/**
		 * 設定済の値を取得します。
		 * 
		 * @return 設定済の値
		 */
		public String getValue() {
			return value;
		}

		/**
		 * 属性の値からGripperTypeを取得します。
		 * 
		 * @param value
		 *            属性の値
		 * @return 対応するGripperType、取得できなければnull
		 */
		public static GripperType getEnum(String value) {
			// Linear search over all constants; an unknown or null value returns null.
			for (GripperType align : values()) {
				if (align.getValue().equals(value)) {
					return align;
				}
			}
			return null;
		}

		/** 値 */
		private String value;
	}

	/**
	 * デフォルトコンストラクタ
	 *
	 * 
	 */
	public ResourcePaper() {
		super();
		// Replaces the "Mark" kind set by the parent; verify rejects any kind other than "Paper".
		this.resourceKind = RESOURCE_KIND_PAPER;
	}

	/** 
	 * (非 Javadoc)
	 * 自身のコピーをはかります。<br>
	 * @see jp.co.pelvalix.equios.unit.pmgr.ResourceImage#copy()
	 * 
	 */
	public ResourceImage copy() {

		ResourcePaper resourcePaper = new ResourcePaper();

		resourcePaper.setName(new String(this.name));

		resourcePaper.setResourceKind(this.resourceKind);

		resourcePaper.setLastUpdateTime(this.lastUpdateTime);

		resourcePaper.setResourceURL(this.getResourceURL());

		// Values are taken from the option map in its iteration order and paired by index with
		// getKeys(); with a null key array the copy gets no option data.
		String[] keys = this.getKeys();
		String[] values = ResourcePaper.getOptionKeys(this.optionData);

		if (keys != null) {
			HashMap optionData = new HashMap();

			for (int i = 0, size = keys.length; i < size; i++) {
				optionData.put(keys[i], values[i]);
			}

			resourcePaper.setOptionData(optionData);
		}
		return resourcePaper;
	}

	/**
	 * (非 Javadoc)
	 * 自身と引数のリソースの同一チェックを行います。<br>
	 * 同一の場合は、true,異なる場合は、falseを返します。<br>
	 * @see jp.co.pelvalix.equios.unit.pmgr.ResourceImage#isSame(jp.co.pelvalix.equios.unit.pmgr.ResourceImage)
	 * 
	 */
	public boolean isSame(ResourceImage resource) {

		// Only another paper resource can match, which also guards the parent's cast.
		if (resource instanceof ResourcePaper) {
			return super.isSame(resource);
		}

		return false;
	}

	/**
	 * 特定フォルダからリソースデータの読み込みをおこないます。<br>
	 * 詳細は{@link ResourceMark#makeResourceImage(String)}参照
	 * @param url
	 * @throws FmngException		FmngException
	 */
	public void makeResourceImage(String url) throws FmngException {

		super.makeResourceImage(url);

	}

	/**
	 * 自身のデータ整合性の確認を行います。<br>
	 * @see jp.co.pelvalix.equios.ui.feature.impositionmgr.mark.resourceimg.ResourceMark#verify()
	 */
	public boolean verify() {
		// Name, then kind, then option data are checked, and the first failure returns false.
		boolean result = false;

		// リソース名に不整合
		if (this.name == null || this.name.equals("")) {
			return result;
		}

		// リソース種別名に不整合
		if (!RESOURCE_KIND_PAPER.equals(this.resourceKind)) {
			return result;
		}

		result = isVerifyOptionData();

		return result;
	}

	/* (非 Javadoc)
	 * @see jp.co.pelvalix.equios.ui.feature.impositionmgr.mark.resourceimg.ResourceMark#isVerifyOptionData()
	 */
	protected boolean isVerifyOptionData() {

		boolean result = false;

		// オプションデータの整合性確認
		if (RESOURCE_KIND_PAPER.equals(this.resourceKind)) {
			// オプションデータが無い場合は確認しない
			if (this.optionData == null || this.optionData.isEmpty()) {
				// Unlike the comment and information kinds, a paper with no option data passes
				// verification.
				return true;
			}

			// ペータタイプに不整合
			if (this.optionData.get(ResourcePaper.KEY_PAPER_TYPE) == null) {
				// From here each entry that readPaperFile writes must be present; the first
				// missing one fails.
				return result;
			}

			// サイズに不整合
			if (this.optionData.get(KEY_SIZE) == null) {
				return result;
			}

			// 中心ずれ参照位置に不整合
			if (this.optionData.get(ResourcePaper.KEY_CENTER_OFFSET) == null) {
				return result;
			}

			/** くわえ方向に不整合 */
			if (((String) this.optionData.get(ResourcePaper.KEY_GRIPPER_TYPE)).length() == 0) {
				// readPaperFile always stores at least "None" here, so a map it filled passes; the
				// key must be present for length() to be called.
				return result;
			}

			/** くわえしろ幅に不整合 */
			if (this.optionData.get(ResourcePaper.KEY_GRIPPER_WIDTH) == null) {
				return result;
			}

			/** 印字禁則幅に不整合 */
			if (this.optionData.get(ResourcePaper.KEY_INVALID_AREA) == null) {
				return result;
			}

			// コメントに不整合
			if (((String) this.optionData.get(ResourcePaper.KEY_COMMENT))
					.length() == 0) {
				// A missing comment is stored by readPaperFile as an empty string, so such a file
				// fails here.
				return result;
			}

		}
		// Also reached when the kind is not "Paper"; verify rejects that case before calling here.
		return true;
	}

	/**
	 * (非 Javadoc)
	 * リソースデータをサーバーより取得し、摘要を設定して返す<br>
	 * 詳細は{@link ResourceMark#setPropertyOption(String, HashMap)}参照
	 * 
	 * @see jp.co.pelvalix.equios.ui.feature.impositionmgr.mark.resourceimg.ResourceMark#setPropertyOption(java.lang.String,
	 *      java.util.HashMap)
	 */
	protected void setPropertyOption(String resouceURL, HashMap propertyHashMap)
			throws FmngException {

		URL resourceURL = null;

		// A null path or map is reported as code 8.
		if ((resouceURL == null) || (propertyHashMap == null)) {
			throw new FmngException(8);
		}

		try {
			String name = null;
			// split drops the trailing empty item, so ".../A4/" yields the file URL
			// ".../A4/A4.ppr"; a path with no items leaves the map empty.
			String[] items = resouceURL.split("/");
			if (0 < items.length) {
				name = items[items.length - 1];
				resourceURL = new URL(resouceURL + name
						+ ".ppr");

				// A file that cannot be found locally is reported as a path error.
				File file = FileMgr.getResource(resourceURL, true);
				if (!file.exists()) {
					throw new FmngException(8);
				}

				// The URL is recorded before reading, so it stays set even when readPaperFile
				// fails.
				this.setResourceURL(resourceURL.toString());

				this.readPaperFile(file.getPath(), propertyHashMap);
			}
		} catch (MalformedURLException e) {
			// A malformed URL gives code 8, a ConnectException code 9, and any other exception
			// code 7.
			throw new FmngException(8);
		} catch (ConnectException e) {
			throw new FmngException(9);
		} catch (Exception e) {
			throw new FmngException(7);
		}
	}

	/* (非 Javadoc)
	 *
	 * @see jp.co.pelvalix.equios.ui.feature.impositionmgr.mark.resourceimg.ResourceMark#checkResourcePath(java.lang.String)
	 */
	protected boolean checkResourcePath(String logicalPath) throws FmngException {

		boolean result = false;

		if ((logicalPath == null) || (logicalPath.equals(""))) {
			// A null or empty path throws code 8 instead of returning false.
			throw new FmngException(8);
		}

		/** サンプル */
		if (logicalPath
				.indexOf(WebDAVFolderStructure.getTemplatesImpositionMarkSamplePath()) != -1) {
			result = true;
		} 
		/** カスタマイズ */
		else if (logicalPath
				.indexOf(WebDAVFolderStructure.getTemplatesImpositionMarkCustomizePath()) != -1) {
			result = true;
		}

		// True only for paths containing the sample or the customize template folder path;
		// otherwise makeResourceImage sets the option data to null.
		return result;
	}

	/**
	 * ペーパーファイルを読み込んで、ハッシュマップに設定する。
	 * @param logicalPath			リソース保存先
	 * @param propertyHashMap		リソースオプションデータ
	 * @throws FmngException			ファイルマネージャー例外
	 */
	private void readPaperFile(String logicalPath, HashMap propertyHashMap)
			throws FmngException {

		if ((logicalPath == null) || (logicalPath.equals(""))) {
			// An empty path is reported as code 8, a null map as code 7.
			throw new FmngException(8);
		}

		if (propertyHashMap == null) {
			throw new FmngException(7);
		}

		try {
			File file = new File(logicalPath);

			Paper information = new Paper();
			// Any failure while loading the entity or building the entries ends as code 7.
			information.load(file.getPath());

			/** ペーパータイプを判定 */
			String paperType = ResourcePaper.PaperType.NONE.getValue();
			// Paper codes 1, 2 and 3 map to Role, Sheet and Continuous; any other code, 0
			// included, keeps None.
			if (information.getAttPaperType() == 1) {
				paperType = ResourcePaper.PaperType.ROLE.getValue();
			} else if (information.getAttPaperType() == 2) {
				paperType = ResourcePaper.PaperType.SHEET.getValue();
			} else if (information.getAttPaperType() == 3) {
				paperType = ResourcePaper.PaperType.CONTINUOUS.getValue();
			}
			propertyHashMap.put(ResourcePaper.KEY_PAPER_TYPE, paperType);

			/** 縦と横に設定 */
			Point2D.Double point = information.getAttSize();
			/** サイズに設定 */
			propertyHashMap.put(KEY_SIZE, Double.toString(point.getX()) + " "
					+ Double.toString(point.getY()));

			/** くわえ方向を設定 */
			String gripperType = ResourcePaper.GripperType.NONE.getValue();
			// Gripper codes start at 0: 0 Top, 1 Bottom, 2 Left, 3 Right; any other code keeps
			// None, so the stored text is never empty.
			if (information.getAttGripperType() == 0) {
				gripperType = ResourcePaper.GripperType.TOP.getValue();
			} else if (information.getAttGripperType() == 1) {
				gripperType = ResourcePaper.GripperType.BOTTOM.getValue();
			} else if (information.getAttGripperType() == 2) {
				gripperType = ResourcePaper.GripperType.LEFT.getValue();
			} else if (information.getAttGripperType() == 3) {
				gripperType = ResourcePaper.GripperType.RIGHT.getValue();
			}
			propertyHashMap.put(ResourcePaper.KEY_GRIPPER_TYPE, gripperType);

			/** くわえしろ幅を設定 */
			propertyHashMap.put(ResourcePaper.KEY_GRIPPER_WIDTH, Double
					.toString(information.getAttGripperWidth()));

			/** 印字禁則幅を設定 */
			double[] area = information.getInvalidArea();
			// The four values are joined with single spaces, so an area of {5, 10, 5, 0} becomes
			// "5.0 10.0 5.0 0.0"; an array shorter than four entries ends as code 7.
			StringBuilder result = null;
			/** 左 */
			result = new StringBuilder().append(Double.toString(area[0]))
					.append(" ");
			/** 上 */
			result = result.append(Double.toString(area[1]));
			result = result.append(" ");
			/** 右 */
			result = result.append(Double.toString(area[2]));
			result = result.append(" ");
			/** 下 */
			result = result.append(Double.toString(area[3]));
			propertyHashMap.put(ResourcePaper.KEY_INVALID_AREA, result
					.toString());

			// コメントに設定
			if (information.getAttComment() != null) {
				// A null comment is stored as an empty string, which isVerifyOptionData then
				// rejects.
				propertyHashMap.put(
						KEY_COMMENT,
						information.getAttComment());
			} else {
				propertyHashMap.put(
						KEY_COMMENT,
						new String(""));
			}

			// 最終更新日に設定
			propertyHashMap.put("LastUpdateTime", (Long
					.toString(file.lastModified())));

		} catch (Exception e) {
			throw new FmngException(7);
		}

	}
	
	/**
	 * (非 Javadoc)
	 * リソースデータURLを作成して設定します。<br>
	 * 
	 */
	public void setResourceImageURL(String url, HashMap markcontents) {
		StringBuilder buffer = new StringBuilder();
		// With url ".../papers" and name "A4" this gives ".../papers/A4/A4.ppr", the layout that
		// setPropertyOption reads from.
		buffer.append(url).append("/").append(this.name).append("/").append(
				this.name).append(".ppr");
		this.setResourceURL(buffer.toString());
	}

}
