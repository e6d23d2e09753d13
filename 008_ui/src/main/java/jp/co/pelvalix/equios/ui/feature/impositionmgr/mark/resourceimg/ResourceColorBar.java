/*
 * Models a color bar resource kept in its own folder and fills its option data from the .eps or
 * .main file found there. setPropertyOption takes the file name from the last segment of the
 * folder URL and tries .eps before .main. It records the URL found and has readColorBarFile fill
 * Size, ColorBarType, DotGain, Comment and LastUpdateTime from a ColorBar load. verify accepts the
 * object only when a name is set, the kind is still ColorBar and DotGain holds a non-empty value.
 * setResourceImageURL rebuilds the URL from a base folder, the name and the stored type, and copy
 * duplicates every field.
 */
package jp.co.pelvalix.equios.ui.feature.impositionmgr.mark.resourceimg;

import java.awt.geom.Point2D;
import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;

import jp.co.pelvalix.egleg.util.fstr.WebDAVFolderStructure;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.colorbar.ColorBar;
import jp.co.pelvalix.equios.unit.pmgr.FmngException;
import jp.co.pelvalix.equios.unit.pmgr.ResourceImage;
import jp.co.pelvalix.swc.net.rac.ConnectException;
import jp.co.pelvalix.swc.net.rac.FileMgr;

/**
 * カラーバーのリソース画像を管理するクラスです。
 *
 */
public class ResourceColorBar extends ResourceMark {

//--- 定数
	/** リソース種別(KEY) */
	public static final String RESOURCE_KIND_COLORBAR = "ColorBar";
	/** カラーバーの種別(KEY) */
	public static final String KEY_COLORBAR_TYPE = "ColorBarType";
	/** DOTGAINの有無(KEY) */
	public static final String KEY_DOTGAIN = "DotGain";

	/** カラーバーの種別(VALUE) */
	public static final String KEY_COLORBAR_TYPE_EPS = "EPS";
	/** カラーバーの種別(VALUE) */
	public static final String KEY_COLORBAR_TYPE_DCS2SINGLE = "DCS2SINGLE";
	/** カラーバーの種別(VALUE) */
	public static final String KEY_COLORBAR_TYPE_DCS2MULTI = "DCS2MULTI";


	/**
	 * コンストラクタです。
	 */
	public ResourceColorBar() {
		super();
		// Set after super() so it replaces any inherited kind; verify fails once this differs from
		// RESOURCE_KIND_COLORBAR.
		resourceKind = RESOURCE_KIND_COLORBAR;

	}

	/* (非 Javadoc)
	 * @see jp.co.pelvalix.equios.unit.pmgr.ResourceImage#copy()
	 */
	public ResourceImage copy() {
		// name must be non-null, because new String(name) throws NullPointerException on null.
		ResourceColorBar clb = new ResourceColorBar();
		clb.setName(new String(name));
		clb.setResourceKind(resourceKind);
		clb.setLastUpdateTime(lastUpdateTime);
		clb.setResourceURL(getResourceURL());

		// keys[i] is paired with values[i], so values must have at least as many elements as keys;
		// null keys leave the copy's option data unset.
		String[] keys = getKeys();
		String[] values = getOptionKeys(optionData);
		if (keys != null) {
			HashMap<String, String> opMap = new HashMap<String, String>();
			for (int i = 0, n = keys.length; i < n; i++) {
				opMap.put(keys[i], values[i]);
			}
			clb.setOptionData(opMap);
		}

		return clb;
	}

	/* (非 Javadoc)
	 * @see jp.co.pelvalix.equios.unit.pmgr.ResourceImage#isSame(jp.co.pelvalix.equios.unit.pmgr.ResourceImage)
	 */
	public boolean isSame(ResourceImage ri) {
		// Subclasses pass the instanceof test; other types, and null, return false.
		if (ri instanceof ResourceColorBar) {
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
				RESOURCE_KIND_COLORBAR.equals(resourceKind)) {
			// The option data is checked only after the name and the kind pass.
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
		if (RESOURCE_KIND_COLORBAR.equals(resourceKind)
				&& optionData != null && !optionData.isEmpty()) {
			// 個々の付加情報を取得(判定結果はドットゲインの有無のみで決まる)
			boolean typeEnabled = ((String) optionData.get(KEY_COLORBAR_TYPE)).length() != 0;
			// readColorBarFile stores DotGain with Boolean.toString, so both "true" and "false"
			// are non-empty and a map it filled passes. ColorBarType must still be present,
			// because its value is cast and measured first.
			enabledData = ((String) optionData.get(KEY_DOTGAIN)).length() != 0;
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

		// Exceptions from this block, including the missing-file FmngException, go through the
		// catch clauses below: MalformedURLException, ConnectException, then any other Exception.
		try {
			// EPS or DCS 判定
			File file = null;
			// split drops trailing empty strings, so base/CB/ gives CB and the first probe is
			// base/CB/CB.eps; url must end with a slash, and a url of only slashes does nothing.
			String[] folder = url.split("/");
			if (folder.length > 0) {
				URL baseUrl = new URL(url + folder[folder.length - 1] + ".eps");
				file = FileMgr.getResource(baseUrl, true);
				if (file.exists()) {

				}
				else {
					// Fallback to a .main file with the same base name; if neither file exists,
					// FmngException(8) is thrown.
					baseUrl = new URL(url + folder[folder.length - 1] + ".main");
					file = FileMgr.getResource(baseUrl);
					if (file.exists()) {

					}
					else {
						throw new FmngException(8);
					}
				}
				// The URL is set before parsing, so it stays set if readColorBarFile fails.
				setResourceURL(baseUrl.toString());
				// 付加情報取得
				readColorBarFile(file.getPath(), optionData);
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
		// Null or empty input is an error, not a false result.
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
	 * カラーバーファイルからファイル情報を取得します。
	 *
	 * @param name ファイルフルパス
	 * @param opData 付加情報
	 * @throws FmngException FMGR内部エラーを回避するためのラッピング例外です。
	 */
	private void readColorBarFile(String name,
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
			// カラーバーファイル読み込み
			File colorBarFile = new File(name);
			// Parsing goes through ColorBar.load; any failure here or in the getters below is
			// reported as code 7.
			ColorBar colorBar = new ColorBar();
			colorBar.load(colorBarFile.getPath());
			// サイズ
			Point2D.Double size = colorBar.getAttSize();
			// X and Y are joined by a space, e.g. 300 and 8 give "300.0 8.0".
			opData.put("Size", Double.toString(size.getX()) + " " + Double.toString(size.getY()));
			// カラーバー種類
			String type = KEY_COLORBAR_TYPE_EPS;
			// The type defaults to EPS; a DCS file becomes DCS2SINGLE, and isSeparateDCS is
			// checked only then, turning it into DCS2MULTI.
			if (colorBar.isDCS()) {
	    		type = KEY_COLORBAR_TYPE_DCS2SINGLE;
	    		if (colorBar.isSeparateDCS()) {
	    			type = KEY_COLORBAR_TYPE_DCS2MULTI;
	    		}
	    	}
			opData.put(KEY_COLORBAR_TYPE, type);
			// ドットゲインの有無
			boolean dotGain = colorBar.getAttDotGain();
			// The flag is stored as the text "true" or "false".
			opData.put(KEY_DOTGAIN, Boolean.toString(dotGain));
			// コメント
			if (colorBar.getAttComment() != null) {
				opData.put("Comment", colorBar.getAttComment());
			}
			else {
				// A null comment is stored as an empty string, so Comment is always present after
				// a successful load.
				String initData = new String("");
				opData.put("Comment", initData);
			}
			// 最終更新日時
			opData.put("LastUpdateTime", Long.toString(colorBarFile.lastModified()));
		} catch (Exception e) {
			throw new FmngException(7);
		}
	}

	/**
	 * カラーバー種別に応じたリソースURLを設定します。
	 *
	 * @param url 保存先URL
	 * @param optionData 付加情報
	 */
	public void setResourceImageURL(String url, HashMap optionData) {
		// url is taken without a trailing slash: base, name CB and type EPS give base/CB/CB.eps,
		// either DCS type gives base/CB/CB.main, and any other type changes nothing; optionData
		// must hold KEY_COLORBAR_TYPE.
		if (optionData.get(KEY_COLORBAR_TYPE).equals(KEY_COLORBAR_TYPE_EPS)) {
			// The assignment inside the argument stores the path in mResourceURL before the same
			// string is passed to setResourceURL.
			setResourceURL(mResourceURL = url + "/" + name + "/" + name + ".eps");
		}
		else if (optionData.get(KEY_COLORBAR_TYPE).equals(KEY_COLORBAR_TYPE_DCS2SINGLE)
				|| optionData.get(KEY_COLORBAR_TYPE).equals(KEY_COLORBAR_TYPE_DCS2MULTI)) {
			setResourceURL(url + "/" + name + "/" + name + ".main");
		}
	}
}
