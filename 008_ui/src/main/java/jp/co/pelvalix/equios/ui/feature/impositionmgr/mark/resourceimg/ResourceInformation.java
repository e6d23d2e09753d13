/*
 * Represents an information mark resource whose option data is read from a ".jin" file on the
 * server. The inherited makeResourceImage builds the folder path, lets checkResourcePath accept
 * only sample or customize template paths, and then calls setPropertyOption to locate the file,
 * record its URL and have readInformationFile fill the map with size, comment and modification
 * time. verify needs a non-empty name, the "Information" kind and a non-empty comment, while copy
 * and isSame compare through the shared ResourceMark logic.
 */
package jp.co.pelvalix.equios.ui.feature.impositionmgr.mark.resourceimg;

import java.awt.geom.Point2D;
import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;

import jp.co.pelvalix.egleg.util.fstr.WebDAVFolderStructure;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.information.Information;
import jp.co.pelvalix.equios.unit.pmgr.FmngException;
import jp.co.pelvalix.equios.unit.pmgr.ResourceImage;
import jp.co.pelvalix.swc.net.rac.ConnectException;
import jp.co.pelvalix.swc.net.rac.FileMgr;

/**
 * インフォメーションリソースクラス
 * <p>
 * インフォメーションを表すリソースクラスです。<br>
 *
 */
public class ResourceInformation extends ResourceMark {

	/** リソース種別 インフォメーション */
	public static final String RESOURCE_KIND_INFORMATION = "Information";

	/**
	 * デフォルトコンストラクタ
	 *
	 * 
	 */
	public ResourceInformation() {
		super();
		// Replaces the "Mark" kind set by the parent constructor; verify rejects any other kind.
		this.resourceKind = RESOURCE_KIND_INFORMATION;
	}

	/** 
	 * (非 Javadoc)
	 *	自身のコピーをはかります。<br>
	 * @see jp.co.pelvalix.equios.unit.pmgr.ResourceImage#copy()
	 * 
	 */
	public ResourceImage copy() {

		ResourceInformation resourceInformation = new ResourceInformation();

		resourceInformation.setName(new String(this.name));

		resourceInformation.setResourceKind(this.resourceKind);

		resourceInformation.setLastUpdateTime(this.lastUpdateTime);

		resourceInformation.setResourceURL(this.getResourceURL());

		String[] keys = this.getKeys();
		// Values are taken from the option map in its iteration order and paired by index with
		// getKeys(); if getKeys() returns null, the copy gets no option data.
		String[] values = ResourceInformation.getOptionKeys(this.optionData);

		if (keys != null) {
			HashMap optionData = new HashMap();

			for (int i = 0, size = keys.length; i < size; i++) {
				optionData.put(keys[i], values[i]);
			}

			resourceInformation.setOptionData(optionData);
		}
		return resourceInformation;
	}

	/**
	 * (非 Javadoc)
	 * 自身と、受け取った自身と同じリソースクラスインスタンスを比較して、
	 * 同じ場合は、trueを、違う場合はfalseを返します。<br>
	 * @see jp.co.pelvalix.equios.unit.pmgr.ResourceImage#isSame(jp.co.pelvalix.equios.unit.pmgr.ResourceImage)
	 * 
	 */
	public boolean isSame(ResourceImage resource) {

		// Any other resource type is unequal, and this check also guards the parent's cast to
		// ResourceMark.
		if (resource instanceof ResourceInformation) {
			return super.isSame(resource);
		}

		return false;
	}

	/**
	 * (非 Javadoc)
	 * 特定フォルダからリソースデータの読み込みをおこいます。<br>
	 * 詳細は{@link ResourceMark#makeResourceImage(String)}参照
	 * 
	 * @see jp.co.pelvalix.equios.ui.feature.impositionmgr.mark.resourceimg.ResourceMark#makeResourceImage(java.lang.String)
	 */
	public void makeResourceImage(String url) throws FmngException {

		super.makeResourceImage(url);

	}

	/**
	 * 自身のデータ整合性の確認を行います。<br>
	 * 
	 * @see jp.co.pelvalix.equios.ui.feature.impositionmgr.mark.resourceimg.ResourceMark#verify()
	 */
	public boolean verify() {

		// Name, kind and option data are checked in that order, and the first failure returns
		// false.
		boolean result = false;

		// リソース名に不整合
		if (this.name == null || this.name.equals("")) {
			return result;
		}

		// リソース種別名に不整合
		if (!RESOURCE_KIND_INFORMATION.equals(this.resourceKind)) {
			return result;
		}

		// オプションデータの整合性確認
		result = isVerifyOptionData();

		return result;
	}

	/**
	 * (非 Javadoc)
	 *オプションデータの整合性確認　<br>
	 * @see jp.co.pelvalix.equios.ui.feature.impositionmgr.mark.resourceimg.ResourceMark#isVerifyOptionData()
	 * 
	 */
	protected boolean isVerifyOptionData() {

		boolean result = false;

		// オプションデータの整合性確認
		if (RESOURCE_KIND_INFORMATION.equals(this.resourceKind)) {
			// An absent or empty option map fails verification for this kind.
			if (this.optionData == null || this.optionData.isEmpty()) {
				return result;
			}

			// コメントに不整合
			if (((String) this.optionData
					.get(KEY_COMMENT))
					.length() == 0) {
				// Only the comment decides validity; readInformationFile stores a missing comment
				// as an empty string, so such a file fails here, and the cast needs KEY_COMMENT
				// present in the map.
				return result;
			}

			result = true;
		}
		return result;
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
			// The trailing empty item after the final "/" is dropped, so ".../Info1/" gives the
			// file URL ".../Info1/Info1.jin"; a path with no items leaves the map empty.
			String[] items = resouceURL.split("/");
			if (0 < items.length) {
				name = items[items.length - 1];
				resourceURL = new URL(resouceURL + name
						+ ".jin");

				// A file that cannot be found locally is reported as a path error.
				File file = FileMgr.getResource(resourceURL, true);
				if (!file.exists()) {
					throw new FmngException(8);
				}

				// The resource URL is recorded before reading, so it remains set even if the read
				// then fails.
				this.setResourceURL(resourceURL.toString());

				this.readInformationFile(file.getPath(), propertyHashMap);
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

		// True only when the path contains the sample or the customize template folder path;
		// otherwise makeResourceImage sets the option data to null.
		return result;
	}

	/**
	 * インフォメーションファイルを読み込んで、ハッシュマップに設定する
	 * @param logicalPath			リソース保存先
	 * @param propertyHashMap		リソースオプションデータ
	 * @throws FmngException			ファイルマネージャー例外
	 */
	private void readInformationFile(String logicalPath, HashMap propertyHashMap)
			throws FmngException {

		// An empty path is reported as code 8, a null map as code 7.
		if ((logicalPath == null) || (logicalPath.equals(""))) {
			throw new FmngException(8);
		}

		if (propertyHashMap == null) {
			throw new FmngException(7);
		}

		try {
			File file = new File(logicalPath);

			Information information = new Information();
			// Any failure while loading the entity or building the entries ends as code 7.
			information.load(file.getPath());

			// サイズに設定
			Point2D.Double point = information.getAttSize();
			// The size point is stored as "x y", so (210.0, 297.0) becomes "210.0 297.0".
			propertyHashMap.put(KEY_SIZE, Double.toString(point.getX()) + " "
					+ Double.toString(point.getY()));

			// コメントに設定
			if (information.getAttComment() != null) {
				propertyHashMap.put(
						KEY_COMMENT,
						information.getAttComment());
			} else {
				propertyHashMap.put(
						KEY_COMMENT,
						new String(""));
			}

			// 最終更新日に設定
			propertyHashMap.put("LastUpdateTime", Long
					.toString(file.lastModified()));

		} catch (Exception e) {
			throw new FmngException(7);
		}

	}

	/**
	 * (非 Javadoc)
	 *　リソースデータURLを作成して設定します。<br>
	 * 
	 */
	public void setResourceImageURL(String url, HashMap markcontents) {
		// With url ".../marks" and name "Info1" this gives ".../marks/Info1/Info1.jin", matching
		// the layout that setPropertyOption reads from.
		StringBuilder buffer = new StringBuilder();
		buffer.append(url).append("/").append(this.name).append("/").append(
				this.name).append(".jin");
		this.setResourceURL(buffer.toString());
	}

}
