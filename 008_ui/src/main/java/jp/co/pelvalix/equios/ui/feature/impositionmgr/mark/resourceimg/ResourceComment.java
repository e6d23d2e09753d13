/*
 * Represents a comment mark resource whose option data is loaded from a ".cmt" file on the server.
 * The inherited makeResourceImage builds the resource folder path and asks checkResourcePath
 * whether it lies under the sample or customize template folders. Only then does it call
 * setPropertyOption, which finds the file, records its URL and lets readCommentFile fill a fresh
 * option map with font name, font size, comment text, bleed and the file's modification time.
 * verify and isVerifyOptionData judge that map afterwards, while copy and isSame work on name,
 * kind, update time and option values.
 */
package jp.co.pelvalix.equios.ui.feature.impositionmgr.mark.resourceimg;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;

import jp.co.pelvalix.egleg.util.fstr.WebDAVFolderStructure;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.comment.Comment;
import jp.co.pelvalix.equios.unit.pmgr.FmngException;
import jp.co.pelvalix.equios.unit.pmgr.ResourceImage;
import jp.co.pelvalix.swc.net.rac.ConnectException;
import jp.co.pelvalix.swc.net.rac.FileMgr;

/**
 * コメントをあらわすリソースクラス
 * 
 * 
 * 
 */
public class ResourceComment extends ResourceMark {

	/** フォント */
	public static final String KEY_FONT_NAME = "FontName";

	/** フォントサイズ */
	public static final String KEY_FONT_SIZE = "FontSize";

	/** ブリード */
	public static final String KEY_BLEED = "Bleed";

	/** リソース種別 コメント */
	public static final String RESOURCE_KIND_COMMENT = "Comment";

	/**
	 * デフォルトコンストラクタ
	 *
	 */
	public ResourceComment() {
		super();
		// The parent constructor sets the kind to "Mark"; overwriting it here is what lets
		// verify's kind check pass for comment resources.
		this.resourceKind = RESOURCE_KIND_COMMENT;
	}

	/**
	 * (非 Javadoc)
	 * 自身のコピーをはかります。<br>
	 * @see jp.co.pelvalix.equios.unit.pmgr.ResourceImage#copy()
	 * 
	 */
	public ResourceImage copy() {
		ResourceComment resource = new ResourceComment();
		resource.setName(new String(this.name));
		resource.setResourceKind(this.resourceKind);
		resource.setLastUpdateTime(this.lastUpdateTime);

		resource.setResourceURL(this.getResourceURL());

		// The values come from the option map's values() in the map's iteration order, and the
		// loop pairs each by index with the entry of getKeys(); when getKeys() returns null, no
		// option data is set on the copy.
		String[] keys = this.getKeys();
		String[] values = ResourceComment.getOptionKeys(this.optionData);

		if (keys != null) {
			HashMap optionData = new HashMap();

			for (int i = 0, size = keys.length; i < size; i++) {
				optionData.put(keys[i], values[i]);
			}

			resource.setOptionData(optionData);
		}
		return resource;
	}

	/**
	 * (非 Javadoc)
	 * 自身と引数のリソースが同じかを比較します。<br>
	 * @see jp.co.pelvalix.equios.unit.pmgr.ResourceImage#isSame(jp.co.pelvalix.equios.unit.pmgr.ResourceImage)
	 * 
	 */
	public boolean isSame(ResourceImage resource) {

		// Only another comment resource can match; this check also guards the cast to ResourceMark
		// made in the parent's isSame.
		if (resource instanceof ResourceComment) {
			return super.isSame(resource);
		}

		return false;
	}

	/**
	 * (非 Javadoc)
	 * 特定フォルダからリソースデータの読み込みをおこいます。<br>
	 * 詳細は{@link ResourceMark#makeResourceImage(String)}参照
	 * @see jp.co.pelvalix.equios.ui.feature.impositionmgr.mark.resourceimg.ResourceMark#makeResourceImage(java.lang.String)
	 * 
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

		// Checks run in the order name, kind, option data, and the first failure returns false.
		boolean result = false;

		// リソース名に不整合
		if (this.name == null || this.name.equals("")) {
			return result;
		}

		// リソース種別名に不整合
		if (!RESOURCE_KIND_COMMENT.equals(this.resourceKind)) {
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

		// オプションデータの整合性確認（いずれかの項目が設定されていれば有効）
		if (RESOURCE_KIND_COMMENT.equals(this.resourceKind)) {
			// An absent or empty map fails; otherwise any single set item below is enough to make
			// the resource valid.
			if (this.optionData == null || this.optionData.isEmpty()) {
				return result;
			}

			// フォントが設定済み
			if (((String) this.optionData.get(ResourceComment.KEY_FONT_NAME))
					.length() != 0) {
				// The cast and length() need FontName to be present in the map; readCommentFile
				// always stores it, as an empty string when the file has no font.
				return true;
			}

			// フォントサイズが設定済み
			if (this.optionData.get(ResourceComment.KEY_FONT_SIZE) != null) {
				// readCommentFile always stores FontSize as a number string, so a map it filled
				// passes here at the latest, even with an empty font name.
				return true;
			}

			// コメントが設定済み
			if (((String) this.optionData.get(ResourceComment.RESOURCE_KIND_COMMENT))
					.length() != 0) {
				// The lookup key RESOURCE_KIND_COMMENT has the same text, "Comment", as the
				// inherited KEY_COMMENT under which readCommentFile stores the comment text.
				return true;
			}

			// ブリードが設定済み
			if (this.optionData.get(ResourceComment.KEY_BLEED) != null) {
				return true;
			}
		}

		return result;
	}

	/**
	 * (非 Javadoc)
	 * リソースデータをサーバーより取得し、摘要を設定して返す
	 * 
	 * @see jp.co.pelvalix.equios.ui.feature.impositionmgr.mark.resourceimg.ResourceMark#setPropertyOption(java.lang.String,
	 *      java.util.HashMap)
	 */
	protected void setPropertyOption(String logicalPath,
			HashMap propertyHashMap) throws FmngException {

		URL resourceURL = null;

		// makeResourceImage passes a folder path ending in "/", such as ".../Cmt1/"; a null path
		// or map is reported as code 8.
		if ((logicalPath == null) || (propertyHashMap == null)) {
			throw new FmngException(8);
		}

		try {
			String name = null;
			// split drops the trailing empty string after the final "/", so the last item is the
			// folder name, and ".../Cmt1/" yields the file URL ".../Cmt1/Cmt1.cmt". If the path
			// splits into no items, as "/" does, nothing is read and the map stays empty.
			String[] items = logicalPath.split("/");
			if (0 < items.length) {
				name = items[items.length - 1];
				resourceURL = new URL(logicalPath + name
						+ ".cmt");

				// getResource yields a local File for the server URL; a missing file is treated as
				// a path error.
				File file = FileMgr.getResource(resourceURL, true);
				if (!file.exists()) {
					throw new FmngException(8);
				}

				// The URL is stored before the file is read, so it stays set even when reading
				// then fails.
				this.setResourceURL(resourceURL.toString());
				
				readCommentFile(file.getPath(), propertyHashMap);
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
	 * @see jp.co.pelvalix.equios.ui.feature.impositionmgr.mark.resourceimg.ResourceMark#checkResourcePath(java.lang.String)
	 */
	protected boolean checkResourcePath(String logicalPath) throws FmngException {

		boolean result = false;

		// A null or empty path throws code 8 instead of returning false.
		if ((logicalPath == null) || (logicalPath.equals(""))) {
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

		// False means the path lies outside both template folders, and makeResourceImage then
		// leaves the option data null.
		return result;
	}

	/**
	 * コメントファイルを読み込んで、ハッシュマップに設定する
	 * @param logicalPath			リソース保存先
	 * @param propertyHashMap		リソースオプションデータ
	 * @throws FmngException			ファイルマネージャー例外
	 */
	private void readCommentFile(String logicalPath, HashMap propertyHashMap)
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

			Comment comment = new Comment();
			// Any failure while loading the entity or reading its attributes ends as code 7.
			comment.load(file.getPath());

			// フォントに設定
			if (comment.getAttFontName() != null) {
				// Null text attributes are stored as empty strings so isVerifyOptionData can call
				// length() on them; font size is stored through Double.toString, so 12 becomes
				// "12.0".
				propertyHashMap.put(KEY_FONT_NAME, comment.getAttFontName());
			} else {
				propertyHashMap.put(KEY_FONT_NAME, new String(""));
			}

			// フォントサイズに設定
			propertyHashMap.put(KEY_FONT_SIZE, Double.toString(comment
					.getAttFontSize()));

			// コメントに設定
			if (comment.getAttComment() != null) {
				propertyHashMap.put(KEY_COMMENT, comment.getAttComment());
			} else {
				propertyHashMap.put(KEY_COMMENT, new String(""));
			}

			// ブリードに設定
			propertyHashMap.put(KEY_BLEED, comment
					.getAttribute(KEY_BLEED));

			// 最終更新日に設定
			propertyHashMap.put("LastUpdateTime", Long.toString(file.lastModified()));

		} catch (Exception e) {
			throw new FmngException(7);
		}

	}

	/**
	 * (非 Javadoc)
	 * リソースデータURLを作成して設定して返す<br>
	 * 引数 url＋/＋name,＋.cmt
	 * @param url 物理パス
	 */
	public void setResourceImageURL(String url,HashMap many) {
		// With url ".../marks" and name "Cmt1" this gives ".../marks/Cmt1/Cmt1.cmt", the same
		// layout that setPropertyOption reads from.
		StringBuilder buffer = new StringBuilder();
		buffer.append(url).append("/").append(this.name).append("/").append(
				this.name).append(".cmt");
		this.setResourceURL(buffer.toString());
	}

}
