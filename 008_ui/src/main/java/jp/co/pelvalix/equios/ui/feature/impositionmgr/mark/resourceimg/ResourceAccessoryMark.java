/*
 * Models a mark resource whose data is a single .mrk file inside its folder. setPropertyOption
 * takes the file name from the last segment of the folder URL and fetches that .mrk file through
 * FileMgr. It records the file's URL and has readAccessoryMarkFile fill Size, Comment and
 * LastUpdateTime from an AccessoryMark load. verify accepts the object only if a name is set, the
 * kind is still AccessoryMark and the option data has a size or a comment. setResourceImageURL
 * rebuilds the .mrk URL from a base folder and the name, and copy duplicates every field.
 */
package jp.co.pelvalix.equios.ui.feature.impositionmgr.mark.resourceimg;

import java.awt.geom.Point2D;
import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;

import jp.co.pelvalix.egleg.util.fstr.WebDAVFolderStructure;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.reg_acc_mark.AccessoryMark;
import jp.co.pelvalix.equios.unit.pmgr.FmngException;
import jp.co.pelvalix.equios.unit.pmgr.ResourceImage;
import jp.co.pelvalix.swc.net.rac.ConnectException;
import jp.co.pelvalix.swc.net.rac.FileMgr;

/**
 * レジマークのリソース画像を管理するクラスです。
 *
 */
public class ResourceAccessoryMark extends ResourceMark {

	//--- 定数
	/** リソース種別(KEY) */
	public static final String RESOURCE_KIND_ACCESSORYMARK = "AccessoryMark";

	/**
	 * コンストラクタです。
	 */
	public ResourceAccessoryMark() {
		super();
		// Set after super() so it replaces any inherited kind; verify rejects the object once this
		// no longer equals RESOURCE_KIND_ACCESSORYMARK.
		resourceKind = RESOURCE_KIND_ACCESSORYMARK;
	}


	/* (非 Javadoc)
	 * @see jp.co.pelvalix.equios.unit.pmgr.ResourceImage#copy()
	 */
	public ResourceImage copy() {
		// name must be non-null here, because new String(name) throws NullPointerException on
		// null.
		ResourceAccessoryMark accm = new ResourceAccessoryMark();
		accm.setName(new String(name));
		accm.setResourceKind(resourceKind);
		accm.setLastUpdateTime(lastUpdateTime);
		accm.setResourceURL(getResourceURL());

		// keys[i] is paired with values[i], so values needs at least as many elements as keys; a
		// null key array leaves the copy's option data unset.
		String[] keys = getKeys();
		String[] values = getOptionKeys(optionData);
		if (keys != null) {
			HashMap<String, String> opMap = new HashMap<String, String>();
			for (int i = 0, n = keys.length; i < n; i++) {
				opMap.put(keys[i], values[i]);
			}
			accm.setOptionData(opMap);
		}

		return accm;
	}

	/* (非 Javadoc)
	 * @see jp.co.pelvalix.equios.unit.pmgr.ResourceImage#isSame(jp.co.pelvalix.equios.unit.pmgr.ResourceImage)
	 */
	public boolean isSame(ResourceImage ri) {
		// Subclasses pass the instanceof test; other types, and null, return false directly.
		if (ri instanceof ResourceAccessoryMark) {
			return super.isSame(ri);
		}
		return false;
	}

	/* (非 Javadoc)
	 * @see jp.co.pelvalix.equios.ui.feature.impositionmgr.mark.resourceimg.ResourceMark#makeResourceImage(java.lang.String)
	 */
	public void makeResourceImage(String path) throws FmngException {
		// Delegates unchanged to the superclass.
		super.makeResourceImage(path);
	}

	/* (非 Javadoc)
	 * @see jp.co.pelvalix.equios.unit.pmgr.ResourceImage#verify()
	 */
	public boolean verify() {
		boolean enabled = false;
		// 情報取得チェック
		if (name != null && !name.equals("") &&
				RESOURCE_KIND_ACCESSORYMARK.equals(resourceKind)) {
			// An empty name or a kind changed through setResourceKind yields false before the
			// option data is read.
			enabled = isVerifyOptionData();
		}
		return enabled;
	}

	/* (非 Javadoc)
	 * @see jp.co.pelvalix.equios.unit.pmgr.ResourceImage#isVerifyOptionData()
	 */
	protected boolean isVerifyOptionData() {
		boolean enabledData = false;
		// 付加情報全取得
		if (RESOURCE_KIND_ACCESSORYMARK.equals(resourceKind)
				&& optionData != null && !optionData.isEmpty()) {
			// 個々の付加情報を取得
			if (optionData.get("Size") != null) {
				// A map filled by readAccessoryMarkFile always passes here, since that method
				// always puts a Size string; Comment is consulted only when Size is absent.
				enabledData = true;
			} else if (((String) optionData.get("Comment")).length() != 0) {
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

		// Exceptions raised in this block, including the missing-file FmngException, pass through
		// the catch clauses below in order: MalformedURLException, ConnectException, then any
		// other Exception.
		try {
			File file = null;
			// Trailing empty strings are dropped by split, so base/Foo/ gives Foo and the probe is
			// base/Foo/Foo.mrk; url must end with a slash, and a url of only slashes does nothing.
			String[] folder = url.split("/");
			if (folder.length > 0) {
				URL baseUrl = new URL(url + folder[folder.length - 1] + ".mrk");
				file = FileMgr.getResource(baseUrl, true);
				if (file.exists()) {

				}
				else {
					// There is no fallback extension; a missing .mrk file raises FmngException(8).
					throw new FmngException(8);
				}

				// The URL is set before parsing, so it remains set if readAccessoryMarkFile fails.
				setResourceURL(baseUrl.toString());
				// 付加情報取得
				readAccessoryMarkFile(file.getPath(), optionData);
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
		// Null or empty input is an error rather than a false result.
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
	 * アクセサリマークファイルからファイル情報を取得します。
	 *
	 * @param name ファイルフルパス
	 * @param opData 付加情報
	 * @throws FmngException FMGR内部エラーを回避するためのラッピング例外です。
	 */
	private void readAccessoryMarkFile(String name,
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
			// アクセサリマークファイル読み込み
			File accsoryMarkFile = new File(name);
			// Loading goes through AccessoryMark.load; any failure there or in the getters is
			// reported as code 7.
			AccessoryMark accessoryMark = new AccessoryMark();
			accessoryMark.load(accsoryMarkFile.getPath());
			// サイズ
			Point2D.Double size = accessoryMark.getAttSize();
			// X and Y are joined by a space, e.g. 100 and 20 give "100.0 20.0".
			opData.put("Size", Double.toString(size.getX()) + " " + Double.toString(size.getY()));
			// コメント
			if (accessoryMark.getAttComment() != null) {
				opData.put("Comment", accessoryMark.getAttComment());
			}
			else {
				// An empty string replaces a null comment, so Comment is always present after a
				// successful load.
				String initData = new String("");
				opData.put("Comment", initData);
			}
			// 最終更新日時
			opData.put("LastUpdateTime", Long.toString(accsoryMarkFile.lastModified()));
		} catch (Exception e) {
			throw new FmngException(7);
		}
	}

	/**
	 * マークファイルのリソースURLを設定します。
	 *
	 * @param url 保存先URL
	 * @param optionData 付加情報
	 */
	public void setResourceImageURL(String url, HashMap optionData) {
		// url is taken without a trailing slash: base and name M give base/M/M.mrk; optionData is
		// not read.
		setResourceURL(url + "/" + name + "/" + name + ".mrk");
	}
}
