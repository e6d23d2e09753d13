/*
 * Models a barcode resource whose definition is an .xml file in its folder, with a .png thumbnail
 * in a thumbnail subfolder. setPropertyOption takes the file name from the last segment of the
 * folder URL and fetches the XML and the thumbnail through FileMgr. It records the XML URL and has
 * readBarcodeFile fill BarcodeType, Size, Macro, Resolution, Comment and LastUpdateTime from an
 * EQBarcodeFile. verify accepts the object only when a name is set, the kind is still Barcode and
 * a non-empty barcode type is stored. setResourceImageURL rebuilds the XML URL from a base folder
 * and the name, and copy duplicates every field.
 */
package jp.co.pelvalix.equios.ui.feature.impositionmgr.mark.resourceimg;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;

import jp.co.pelvalix.egleg.util.fstr.WebDAVFolderStructure;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.barcode.EQBarcodeFile;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.barcode.data.EQBarcodeInfo;
import jp.co.pelvalix.equios.unit.pmgr.FmngException;
import jp.co.pelvalix.equios.unit.pmgr.ResourceImage;
import jp.co.pelvalix.swc.net.rac.ConnectException;
import jp.co.pelvalix.swc.net.rac.FileMgr;

/**
 * Barcodeのリソース画像を管理するクラスです。
 *
 */
public class ResourceBarcode extends ResourceMark {

	//--- 定数
	/** リソース種別(KEY) */
	public static final String RESOURCE_KIND_BARCODE = "Barcode";
	/** バーコードの種別(KEY) */
	public static final String KEY_BARCODE_TYPE = "BarcodeType";
	/** マクロ(KEY) */
	public static final String KEY_MACRO = "Macro";
	/** 解像度(KEY) */
	public static final String KEY_RESOLUTION = "Resolution";

	/** バーコードの種別(VALUE) */
	public static final String KEY_BARCODE_TYPE_CODE128 = "Code128";
	/** バーコードの種別(VALUE) */
	public static final String KEY_BARCODE_TYPE_CODE39 = "Code39";
	/** バーコードの種別(VALUE) */
	public static final String KEY_BARCODE_TYPE_ITF = "ITF";

	/**
	 * コンストラクタです。
	 */
	public ResourceBarcode() {
		super();
		// Set after super() so it replaces any inherited kind; verify fails once this differs from
		// RESOURCE_KIND_BARCODE.
		resourceKind = RESOURCE_KIND_BARCODE;
	}

	/* (非 Javadoc)
	 * @see jp.co.pelvalix.equios.unit.pmgr.ResourceImage#copy()
	 */
	public ResourceImage copy() {
		// name must be non-null, because new String(name) throws NullPointerException on null.
		ResourceBarcode barcode = new ResourceBarcode();
		barcode.setName(new String(name));
		barcode.setResourceKind(resourceKind);
		barcode.setLastUpdateTime(lastUpdateTime);
		barcode.setResourceURL(getResourceURL());

		// Entries are rebuilt by pairing keys[i] with values[i], so values must be at least as
		// long as keys; with null keys, setOptionData is not called on the copy.
		String[] keys = getKeys();
		String[] values = getOptionKeys(optionData);
		if (keys != null) {
			HashMap<String, String> opMap = new HashMap<String, String>();
			for (int i = 0, n = keys.length; i < n; i++) {
				opMap.put(keys[i], values[i]);
			}
			barcode.setOptionData(opMap);
		}

		return barcode;
	}

	/* (非 Javadoc)
	 * @see jp.co.pelvalix.equios.unit.pmgr.ResourceImage#isSame(jp.co.pelvalix.equios.unit.pmgr.ResourceImage)
	 */
	public boolean isSame(ResourceImage ri) {
		// instanceof admits subclasses; every other type, and null, gives false.
		if (ri instanceof ResourceBarcode) {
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
				RESOURCE_KIND_BARCODE.equals(resourceKind)) {
			// The option data is read only when the name is non-empty and the kind is still
			// Barcode.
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
		if (RESOURCE_KIND_BARCODE.equals(resourceKind)
				&& optionData != null && !optionData.isEmpty()) {
			// 個々の付加情報を取得
			if (((String) optionData.get(KEY_BARCODE_TYPE)).length() != 0) {
				// Only a non-empty type passes; readBarcodeFile stores an empty string when the
				// file has no symbology, so such a barcode fails verify.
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

		// Exceptions raised here, including the missing-file FmngException, go through the catch
		// clauses below: MalformedURLException, ConnectException, then any other Exception.
		try {
			File file = null;
			// split drops trailing empty strings, so base/Bar/ gives Bar and the XML probed is
			// base/Bar/Bar.xml; url must end with a slash, and a url of only slashes does nothing.
			String[] folder = url.split("/");
			if (folder.length > 0) {
				URL baseUrl = new URL(url + folder[folder.length - 1] + ".xml");
				// The XML is fetched first and then the thumbnail base/Bar/thumbnail/Bar.png. The
				// thumbnail's File is neither kept nor checked, but a malformed URL or
				// ConnectException from it is handled like one from the XML.
				file = FileMgr.getResource(baseUrl, true);
				// サムネイル取得
				FileMgr.getResource(new URL(url
						+ "thumbnail"
						+ "/" + folder[folder.length - 1] + ".png"));

				// Only the XML file's existence decides whether to continue; a missing one raises
				// FmngException(8).
				if (file.exists()) {

				}
				else {
					throw new FmngException(8);
				}
				// The URL is set before parsing, so it stays set if readBarcodeFile fails.
				setResourceURL(baseUrl.toString());
				// 付加情報取得
				readBarcodeFile(file.getPath(), optionData);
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
	 * パスからBarcodeファイル情報を取得します。
	 *
	 * @param folderPath ファイルフルパス
	 * @param opData 付加情報
	 * @throws FmngException FMGR内部エラーを回避するためのラッピング例外です。
	 */
	private void readBarcodeFile(String folderPath,
			HashMap opData) throws FmngException {

		// パス取得チェック
		if (folderPath == null || folderPath.equals("")) {
			throw new FmngException(8);
		}
		// 付加情報群存在判定
		if (opData == null) {
			throw new FmngException(7);
		}

		// Any exception while opening, loading or reading the barcode is reported as code 7.
		try {
			// Barcodeファイル読み込み
			File barcodeFile = new File(folderPath);
			EQBarcodeFile bFile = new EQBarcodeFile(barcodeFile);

			// If loadFile returns false, opData is left untouched and no exception is raised, so
			// setPropertyOption returns normally with no barcode entries.
			if (bFile.loadFile()) {

				// Width and height are stored under Size joined by a space, e.g. 50 and 12.5 give
				// "50.0 12.5".
				EQBarcodeInfo barcode = bFile.getBarcodeInfo();
				// バーコードの種別
				String barcodeType = barcode.getMSymbology();
				// The symbology is stored as read, not matched against the KEY_BARCODE_TYPE_
				// constants; null becomes an empty string.
				if (barcodeType != null) {
					opData.put(KEY_BARCODE_TYPE, barcodeType);
				}
				else {
					String initData = new String("");
					opData.put(KEY_BARCODE_TYPE, initData);
				}
				// サイズ
				opData.put("Size",
						Double.toString(barcode.getMWidth())
						+ " " + Double.toString(barcode.getMHeight()));
				// マクロ
				String macro = barcode.getMMacro();
				// Like the type and the comment, a null macro becomes an empty string, so these
				// keys are always present after a successful load.
				if (macro != null) {
					opData.put(KEY_MACRO, macro);
				}
				else {
					String initData = new String("");
					opData.put(KEY_MACRO, initData);
				}
				// 解像度
				double dpi = barcode.getMDpi();
				// Double.toString is used, so a resolution of 300 is stored as "300.0".
				opData.put(KEY_RESOLUTION, Double.toString(dpi));
				// コメント
				if (barcode.getMComment() != null) {
					opData.put("Comment", barcode.getMComment());
				}
				else {
					String initData = new String("");
					opData.put("Comment", initData);
				}
				// 最終更新日時
				opData.put("LastUpdateTime", Long.toString(barcodeFile.lastModified()));
			}
		} catch (Exception e) {
			throw new FmngException(7);
		}
	}

	/**
	 * バーコードファイルのリソースURLを設定します。
	 *
	 * @param url 保存先URL
	 * @param optionData 付加情報
	 */
	public void setResourceImageURL(String url, HashMap optionData) {
		// url is taken without a trailing slash: base and name Bar give base/Bar/Bar.xml;
		// optionData is not read.
		setResourceURL(url + "/" + name + "/" + name + ".xml");
	}
}
