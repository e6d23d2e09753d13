/*
 * Models an accessory mark resource kept in its own folder and fills its option data from the
 * accessory file found there. setPropertyOption takes the file name from the last segment of the
 * folder URL. It tries an .eps file first and a .main file second, records the URL it found, and
 * then has readAccessoryFile load Size, AccessoryType, Comment and LastUpdateTime. verify accepts
 * the object only when a name is set, the kind is still Accessory and the option data holds a type
 * or a size. setResourceImageURL rebuilds the URL from a base folder, the name and the stored
 * type, and copy duplicates every field into a new instance.
 */
package jp.co.pelvalix.equios.ui.feature.impositionmgr.mark.resourceimg;

import java.awt.geom.Point2D;
import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;

import jp.co.pelvalix.egleg.util.fstr.WebDAVFolderStructure;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.accessory.Accessory;
import jp.co.pelvalix.equios.unit.pmgr.FmngException;
import jp.co.pelvalix.equios.unit.pmgr.ResourceImage;
import jp.co.pelvalix.swc.net.rac.ConnectException;
import jp.co.pelvalix.swc.net.rac.FileMgr;

/**
 * アクセサリのリソース画像を管理するクラスです。
 *
 */
public class ResourceAccessory extends ResourceMark {

	//--- 定数
	/** リソース種別(KEY) */
	public static final String RESOURCE_KIND_ACCESSORY = "Accessory";

	/** アクセサリの種別(KEY) */
	public static final String KEY_ACCESSORY_TYPE = "AccessoryType";
	/** アクセサリの種別(VALUE) */
	public static final String KEY_ACCESSORY_TYPE_EPS = "EPS";
	/** アクセサリの種別(VALUE) */
	public static final String KEY_ACCESSORY_TYPE_DCS2SINGLE = "DCS2SINGLE";
	/** アクセサリの種別(VALUE) */
	public static final String KEY_ACCESSORY_TYPE_DCS2MULTI = "DCS2MULTI";

	/**
	 * コンストラクタです。
	 */
	public ResourceAccessory() {
		super();
		// Set after super() so it replaces any kind left by the superclass constructor; verify and
		// isVerifyOptionData both return false once this no longer equals RESOURCE_KIND_ACCESSORY.
		resourceKind = RESOURCE_KIND_ACCESSORY;
	}

	/* (非 Javadoc)
	 * @see jp.co.pelvalix.equios.unit.pmgr.ResourceImage#copy()
	 */
	public ResourceImage copy() {
		// Copies field by field into a fresh instance; name must be non-null, because new
		// String(name) throws NullPointerException on null.
		ResourceAccessory acc = new ResourceAccessory();
		acc.setName(new String(name));
		acc.setResourceKind(resourceKind);
		acc.setLastUpdateTime(lastUpdateTime);
		acc.setResourceURL(getResourceURL());

		// Option entries are rebuilt by pairing keys[i] with values[i], so values must have at
		// least as many elements as keys; when getKeys returns null, setOptionData is not called
		// on the copy.
		String[] keys = getKeys();
		String[] values = getOptionKeys(optionData);
		if (keys != null) {
			HashMap<String, String> opMap = new HashMap<String, String>();
			for (int i = 0, n = keys.length; i < n; i++) {
				opMap.put(keys[i], values[i]);
			}
			acc.setOptionData(opMap);
		}

		return acc;
	}

	/* (非 Javadoc)
	 * @see jp.co.pelvalix.equios.unit.pmgr.ResourceImage#isSame(jp.co.pelvalix.equios.unit.pmgr.ResourceImage)
	 */
	public boolean isSame(ResourceImage ri) {
		// instanceof also admits subclasses; any other type, and null, gives false without
		// reaching the superclass comparison.
		if (ri instanceof ResourceAccessory) {
			return super.isSame(ri);
		}
		return false;
	}

	/* (非 Javadoc)
	 * @see jp.co.pelvalix.equios.ui.feature.impositionmgr.mark.resourceimg.ResourceMark#makeResourceImage(java.lang.String)
	 */
	public void makeResourceImage(String path) throws FmngException {
		// Delegates unchanged to the superclass; no accessory-specific step is added.
		super.makeResourceImage(path);
	}

	/* (非 Javadoc)
	 * @see jp.co.pelvalix.equios.unit.pmgr.ResourceImage#verify()
	 */
	public boolean verify() {
		boolean enabled = false;
		// 情報取得チェック
		if (name != null && !name.equals("") &&
				RESOURCE_KIND_ACCESSORY.equals(resourceKind)) {
			// The option data is examined only after both checks pass, so an empty name or a kind
			// changed through setResourceKind yields false.
			enabled = isVerifyOptionData();
		}
		return enabled;
	}

	/* (非 Javadoc)
	 * @see jp.co.pelvalix.equios.unit.pmgr.ResourceImage#isVerifyOptionData()
	 */
	protected boolean isVerifyOptionData() {
		// A map filled by readAccessoryFile always passes, because that method always stores one
		// of the three non-empty type constants under KEY_ACCESSORY_TYPE.
		boolean enabledData = false;
		// 付加情報全取得
		if (RESOURCE_KIND_ACCESSORY.equals(resourceKind)
				&& optionData != null && !optionData.isEmpty()) {
			// 個々の付加情報を取得
			if (((String) optionData.get(KEY_ACCESSORY_TYPE)).length() != 0) {
				enabledData = true;
			}
			else if (optionData.get("Size") != null) {
				// A Size entry is enough when the stored type is an empty string.
				enabledData = true;
			}
		}
		return enabledData;
	}

	/* (非 Javadoc)
	 * @see jp.co.pelvalix.equios.ui.feature.impositionmgr.mark.resourceimg.ResourceMark#setPropertyOption(java.lang.String, java.util.HashMap)
	 */
	protected void setPropertyOption(String url, HashMap optionData)
			throws FmngException {

		// パス取得チェック
		if (url == null || optionData == null)
			throw new FmngException(8);

		// Every exception raised in this block, including the FmngException for a missing file,
		// passes through the catch clauses below: MalformedURLException, then ConnectException,
		// then any other Exception.
		try {
			// アクセサリ種類判定
			File file = null;
			// split drops trailing empty strings, so base/Foo/ yields Foo as the last element and
			// the first probe is base/Foo/Foo.eps; url must therefore end with a slash. A url made
			// only of slashes splits to an empty array, and then nothing is fetched, set or
			// thrown.
			String[] folder = url.split("/");
			if (folder.length > 0) {
				URL baseUrl = new URL(url + folder[folder.length - 1] + ".eps");
				file = FileMgr.getResource(baseUrl, true);
				if (file.exists()) {

				}
				else {
					// Fallback when no .eps file exists: the same base name with a .main extension
					// is fetched, and if that is absent too, FmngException(8) is thrown.
					baseUrl = new URL(url + folder[folder.length - 1] + ".main");
					file = FileMgr.getResource(baseUrl);
					if (file.exists()) {

					}
					else {
						throw new FmngException(8);
					}
				}
				// The URL is recorded before the file is parsed, so it stays set even if
				// readAccessoryFile then fails.
				setResourceURL(baseUrl.toString());
				// 付加情報取得
				readAccessoryFile(file.getPath(), optionData);
			}
		} catch (MalformedURLException e) {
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
	protected boolean checkResourcePath(String name) throws FmngException {
		boolean b = false;
		// A null or empty name is an error, not a false result.
		if (name == null || name.equals("")) {
			throw new FmngException(8);
		}
		// サンプルマーク保存先判定
		if (name.indexOf(WebDAVFolderStructure.getTemplatesImpositionMarkSamplePath()) != -1) {
			b = true;
		}
		// カスタマイズマーク保存先判定
		else if (name.indexOf(WebDAVFolderStructure.getTemplatesImpositionMarkCustomizePath()) != -1) {
			b = true;
		}
		return b;
	}

	/**
	 * アクセサリファイルからファイル情報を取得します。
	 *
	 * @param name ファイルフルパス
	 * @param opData 付加情報
	 * @throws FmngException FMGR内部エラーを回避するためのラッピング例外です。
	 */
	private void readAccessoryFile(String name,
			HashMap opData) throws FmngException {

		// パス取得チェック
		if (name == null || name.equals("")) {
			throw new FmngException(8);
		}
		// 付加情報群存在判定
		if (opData == null) {
			throw new FmngException(7);
		}

		try {
			// アクセサリファイル読み込み
			File accsoryFile = new File(name);
			// The file is parsed through Accessory.load; any failure there or in the getters below
			// is reported as code 7.
			Accessory accessory = new Accessory();
			accessory.load(accsoryFile.getPath());
			// サイズ
			Point2D.Double size = accessory.getAttSize();
			// X and Y are joined with a single space, e.g. 210 and 297 give "210.0 297.0".
			opData.put("Size",
					Double.toString(size.getX()) + " " + Double.toString(size.getY()));
			// アクセサリ種類
			String type = KEY_ACCESSORY_TYPE_EPS;
			// The type defaults to EPS; a DCS file becomes DCS2SINGLE, and isSeparateDCS is
			// consulted only then, turning it into DCS2MULTI.
			if (accessory.isDCS()) {
	    		type = KEY_ACCESSORY_TYPE_DCS2SINGLE;
	    		if (accessory.isSeparateDCS()) {
	    			type = KEY_ACCESSORY_TYPE_DCS2MULTI;
	    		}
	    	}
			opData.put(KEY_ACCESSORY_TYPE, type);
			// コメント
			if (accessory.getAttComment() != null) {
				opData.put("Comment", accessory.getAttComment());
			}
			else {
				// A missing comment is stored as an empty string, so the Comment key is always
				// present after a successful read.
				String initData = new String("");
				opData.put("Comment", initData);
			}
			// 最終更新日時
			opData.put("LastUpdateTime", Long.toString(accsoryFile.lastModified()));
		} catch (Exception e) {
			throw new FmngException(7);
		}
	}

	/**
	 * アクセサリ種別に応じたリソースURLを設定します。
	 *
	 * @param url 保存先URL
	 * @param optionData 付加情報
	 */
	public void setResourceImageURL(String url, HashMap optionData) {
		// Here url is taken without a trailing slash: base, name A and type EPS give base/A/A.eps,
		// either DCS type gives base/A/A.main, and any other type leaves the URL unchanged.
		// optionData must hold KEY_ACCESSORY_TYPE, since equals is called on the stored value.
		if (optionData.get(KEY_ACCESSORY_TYPE).equals(KEY_ACCESSORY_TYPE_EPS)) {
			setResourceURL(url + "/" + name + "/" + name + ".eps");
		}
		else if (optionData.get(KEY_ACCESSORY_TYPE).equals(KEY_ACCESSORY_TYPE_DCS2SINGLE)
				|| optionData.get(KEY_ACCESSORY_TYPE).equals(KEY_ACCESSORY_TYPE_DCS2MULTI)) {
			setResourceURL(url + "/" + name + "/" + name + ".main");
		}
	}
}
