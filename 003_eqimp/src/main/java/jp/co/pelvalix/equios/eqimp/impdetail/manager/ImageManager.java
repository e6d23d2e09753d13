/*
 * Loads Swing ImageIcons from filesystem paths, classpath resources or input streams and caches
 * them under normalized path strings. The path entry point checks mImageMap and otherwise calls
 * reloadImage, which tries the path as a file first and as a resource of this class second. The
 * stream entry point uses its own weakly held cache, filled by load(InputStream, String). Files
 * whose suffix is ".eps" or ".main" are decoded through TiffViewer and all others through
 * ImageIcon. The unknown icon loaded by the constructor replaces most null results, and each
 * stream-taking method closes its stream before returning.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.manager;

import java.awt.Image;
import java.awt.geom.Point2D;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

import javax.swing.ImageIcon;

import jp.co.pelvalix.equios.eqimp.impdetail.common.dcs.DCS2;
import jp.co.pelvalix.equios.eqimp.impdetail.common.image.TiffViewer;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.util.ImageUtil;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.util.filter.GrayScaleFilter;

/**
 * イメージをマッピングする.
 */
public class ImageManager implements Serializable {
	/**
	 * Cache for path and resource loads. Keys come from createKey: either a path with backslashes
	 * turned into slashes, or a URL path without its leading slash.
	 */
	private Map mImageMap;
	/**
	 * Cache for stream loads. Because it is transient, it is null after deserialization; the
	 * lookup then swallows the NullPointerException, and load(InputStream, String) recreates the
	 * map before storing. The WeakHashMap drops an entry once its key string is no longer
	 * referenced elsewhere.
	 */
	private transient Map mEPSImageMap = new WeakHashMap();
	/**
	 * Grayscale versions keyed by the source icon object. Entries are never removed, so the map
	 * grows by one for each distinct icon passed to getGrayIcon.
	 */
	private Map mGrayImageMap;
	private Map mImgSizeMap;

	/**
	 * Fallback returned instead of null. It stays null when unknown.png could not be loaded, and
	 * the loaders can then return null.
	 */
	private ImageIcon mUnknownIcon;

	/** .epsFiles */
	private static final String EPS_SUFFIX = ".eps";
	private static final String EPS_MAIN_SUFFIX = ".main";

	/**
	 * Scratch buffer reused for the memory figures logged by load(InputStream, String); it is
	 * cleared with setLength(0) on each use.
	 */
	private StringBuffer memory = new StringBuffer();

	/**
	 * コンストラクター
	 */
	public ImageManager() {
		init();
	}

	/**
	 * Creates the empty caches and then loads the fallback icon; the constructor relies on this
	 * running before any lookup.
	 */
	private void init() {
		mImageMap = new HashMap();
		mEPSImageMap = new WeakHashMap();
		mGrayImageMap = new HashMap();
		mImgSizeMap = new HashMap();
		loadUnknownImage();
	}

	/**
	 * unknown.png is read from SystemManager's resource directory through a file URL, and any
	 * failure is only logged.
	 */
	private void loadUnknownImage() {
		try {
			mUnknownIcon = load(new File(SystemManager.getResourceDirectory(),
					"unknown.png").toURL());
		} catch (IOException exception) {
			SystemManager.log().thrown(
					"failed to load UNKNOWN_IMAGE.", exception,
					"loadUnknownImage()", getClass());
		} catch (Exception exception) {
			SystemManager.log().thrown(
					"failed to load UNKNOWN_IMAGE.", exception,
					"loadUnknownImage()", getClass());
		}
	}

	/**
	 * イメージをロードする. <br>
	 * 
	 * @param inFile
	 *            イメージのファイル
	 * @return 読み込まれたイメージ
	 */
	public ImageIcon loadImage(File inFile) {

		ImageIcon lImageIcon = null;

		try {

			// The canonical path makes the string absolute, so reloadImage finds it as a file. An
			// exception here, for example from a null file, is logged and the fallback icon is
			// returned.
			lImageIcon = loadImage(inFile.getCanonicalPath());

		} catch (Exception exception) {
			SystemManager.log().thrown(
					"loadImage failed. : " + inFile, exception,
					"loadImage(File)", getClass());
		}

		if (lImageIcon == null && mUnknownIcon != null) {
			return mUnknownIcon;
		} else {
			return lImageIcon;
		}
	}

	/**
	 * イメージをロードする. <br>
	 * マッピング済みのイメージがなければ読み込み直す. <br>
	 * 
	 * @param inImagePath
	 *            イメージのパス
	 * @return 読み込まれたイメージ
	 */
	public ImageIcon loadImage(String inImagePath) {

		ImageIcon lImageIcon = null;

		try {

			final String path = inImagePath;

			// A hit needs the same path text with only the separators normalized: "C:\img\a.png"
			// and "C:/img/a.png" share the key "C:/img/a.png".
			lImageIcon = getMappingImage(createKey(path));

			if (lImageIcon == null) {

				// reloadImage stores successful loads, so later calls for the same path hit the
				// cache.
				lImageIcon = reloadImage(path);
			}

		} catch (Exception exception) {
			SystemManager.log().thrown(
					"loadImage failed. : " + inImagePath, exception,
					"loadImage(String)", getClass());
		}

		if (lImageIcon == null && mUnknownIcon != null) {
			return mUnknownIcon;
		} else {
			return lImageIcon;
		}
	}

	/**
	 * イメージをロードする. <br>
	 * マッピング済みのイメージがなければストリームから読み込む. <br>
	 * 
	 * @param inStream
	 *            イメージのデータ
	 * @param key
	 *            マッピングのキー
	 * @return 読み込まれたイメージ
	 */
	public ImageIcon loadImage(InputStream inStream, String key) {

		ImageIcon lImageIcon = null;

		try {

			// Looks only in the stream cache, not in mImageMap. On a hit the stream is never read
			// but is still closed in the finally block.
			lImageIcon = getEPSMappingImage(createKey(key));

			if (lImageIcon == null) {

				lImageIcon = load(inStream, key);
			}

		} catch (Exception exception) {

			SystemManager.log().thrown("loadImage failed. : " + key, exception,
					"loadImage(String)", getClass());

		} finally {

			// The caller's stream is closed in every case, so callers must not reuse it
			// afterwards.
			try {
				if (inStream != null) {
					inStream.close();
					inStream = null;
				}
			} catch (Exception ex) {
			}
		}

		if (lImageIcon == null && mUnknownIcon != null) {
			return mUnknownIcon;
		} else {
			return lImageIcon;
		}
	}

	/**
	 * マルチDCSファイルかどうかを判定する。<br>
	 * 
	 * @param inStream -
	 *            TIFFのデータ
	 * @param fileName -
	 *            TIFFのファイル名
	 * @return boolean 判定結果。以下のときtrue。<br>
	 *         ファイルがマルチDCSのとき
	 */
	public boolean isMultiDCS(InputStream inStream, String fileName) {

		try {
			if (!isEPS(fileName)) {
				return false;
			}

			// The stream is read through DCS2 only when the name has an EPS suffix; any other name
			// returns false without touching the data. Any exception also yields false.
			DCS2 dcs = new DCS2();
			dcs.load(inStream);
			if (dcs.isSeparate()) {
				return true;
			} else {
				return false;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			return false;
		} finally {

			try {
				if (inStream != null) {
					inStream.close();
					inStream = null;
				}
			} catch (Exception ex) {
			}
		}
	}

	/**
	 * DCS2情報を取得する。<br>
	 * 
	 * @param inStream -
	 *            TIFFのデータ
	 * @param fileName -
	 *            TIFFのファイル名
	 * @return DCS2情報。取得できないときnull
	 */
	public DCS2 getDCS(InputStream inStream, String fileName) {

		try {
			if (!isEPS(fileName)) {
				return null;
			}

			DCS2 dcs = new DCS2();
			dcs.load(inStream);
			// A file type of -1 from DCS2 is treated as unrecognized data and yields null.
			if (dcs.getFileType() == -1) {
				return null;
			}
			return dcs;
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		} finally {

			try {
				if (inStream != null) {
					inStream.close();
					inStream = null;
				}
			} catch (Exception ex) {
			}
		}
	}

	/**
	 * イメージをマッピングより取得する.
	 * 
	 * @param key
	 *            検索のキー: イメージのファイルパス
	 * @return マッピングされたイメージ
	 */
	private ImageIcon getMappingImage(String key) {

		ImageIcon lIcon = null;

		try {

			// Lookup failures, such as a value that is not an ImageIcon, are swallowed and
			// reported as a miss.
			lIcon = (ImageIcon) mImageMap.get(key);

		} catch (Exception exception) {
		}

		return lIcon;
	}

	/**
	 * イメージをマッピングより取得する.
	 * 
	 * @param key
	 *            検索のキー: イメージのファイルパス
	 * @return マッピングされたイメージ
	 */
	private ImageIcon getEPSMappingImage(String key) {

		ImageIcon lIcon = null;

		try {

			lIcon = (ImageIcon) mEPSImageMap.get(key);

		} catch (Exception exception) {
		}

		return lIcon;
	}

	/**
	 * 指定されたパスからイメージを読み込む. <br>
	 * 
	 * @param inPath
	 *            イメージのパス
	 * @return イメージ
	 */
	public ImageIcon reloadImage(String inPath) {

		ImageIcon lIcon = null;
		final String imgpath = inPath;

		try {

			// ----------- 絶対パス名でイメージを取得する

			File lAbsIconFile = new File(imgpath);

			// Stage one treats the path as a filesystem file; a successful load is cached under
			// createKey(String) and returned at once.
			if (lAbsIconFile.exists()) {

				lIcon = load(lAbsIconFile);

				if (lIcon != null) {

					mImageMap.put(createKey(imgpath), lIcon);
					return lIcon;
				}
			}

			// ----------- アプリケーション内のイメージ取得用パスからイメージ取得

			URL lURL = this.getClass().getResource(imgpath);

			// Stage two resolves the path as a resource relative to this class, or from the
			// classpath root when it starts with "/". When no resource exists, lURL is null, and
			// the exception raised while using it is logged by the catch below.
			lIcon = getMappingImage(createKey(lURL));

			if (lIcon == null) {

				lIcon = load(lURL);
			}

			if (lIcon != null) {

				mImageMap.put(createKey(lURL), lIcon);

			} else if (mUnknownIcon != null
					&& !isEPS(new File(inPath)) == true) {

				return mUnknownIcon;

			} else {

				return lIcon;
			}

		} catch (IOException exception) {
			SystemManager.log().thrown(
					"reloadImage failed.", exception,
					"reloadImage(" + inPath + ")", getClass());

		} catch (Exception exception) {
			SystemManager.log().thrown(
					"reloadImage failed.", exception,
					"reloadImage(" + inPath + ")", getClass());
		}

		// The same rule applies after an exception: EPS paths yield null, and other paths yield
		// the fallback icon when it exists.
		if (isEPS(new File(inPath)) == true && lIcon == null) {

			return null;

		} else if (lIcon == null && mUnknownIcon != null) {

			return mUnknownIcon;

		} else {

			return lIcon;
		}
	}

	/**
	 * 指定されたパスのイメージのサイズを取得する. <br>
	 * 
	 * @param inPath
	 *            イメージのパス
	 * @return イメージのサイズ
	 */
	public Point2D loadImgSize(String inPath) {

		return reloadImgSize(inPath);

	}
	
	/**
	 * 指定されたストリームからイメージのサイズを取得する
	 * 
	 * @param inStream
	 *            イメージのデータ
	 * @return イメージのサイズ
	 */
	public Point2D loadImgSize(InputStream inStream) {
		try {
			// Any failure while reading the size yields null instead of an exception, and the
			// stream is closed either way.
			return TiffViewer.getImageSize(inStream);
		} catch (Exception ex) {
			return null;
		} finally {
			try {
				if (inStream != null) {
					inStream.close();
					inStream = null;
				}
			} catch (Exception ex) {
			}
		}
	}

	/**
	 * Gray画像を取得する．
	 * 
	 * @param icon
	 *            元のイメージ
	 * @return Gray画像
	 */
	public ImageIcon getGrayIcon(ImageIcon icon) {
		if (icon == null) {
			return null;
		}

		// Each source icon is filtered once; later calls with the same icon object return the
		// cached gray copy.
		ImageIcon iicon = (ImageIcon) mGrayImageMap.get(icon);
		if (iicon != null) {
			return iicon;
		}

		Image img = null;
		GrayScaleFilter gsf = new GrayScaleFilter(60.0);
		img = ImageUtil.startImageFitler(icon.getImage(), gsf);
		img.flush();

		iicon = new ImageIcon(img);
		mGrayImageMap.put(icon, iicon);
		return iicon;
	}

	/**
	 * イメージのサイズをマッピングより取得する.
	 * 
	 * @param key
	 *            検索のキー: イメージのパス
	 * @return マッピングされたイメージのサイズ
	 */
	private Point2D getMappingImgSize(String key) {
		return (Point2D) mImgSizeMap.get(key);
	}

	/**
	 * 指定されたパスからイメージを読み込む. イメージのサイズを取得する
	 * 
	 * @param inPath
	 *            イメージのパス
	 * @return イメージのサイズ
	 */
	private Point2D reloadImgSize(String inPath) {

		Point2D size = null;
		final String imgpath = inPath;

		try {

			// ----------- 絶対パス名でイメージを取得する

			File lAbsIconFile = new File(imgpath);

			// Only an existing file with an EPS suffix gives a size here. Non-EPS files get null
			// from loadImgSize(File) and fall through to the resource lookup.
			if (lAbsIconFile.exists()) {

				size = loadImgSize(lAbsIconFile);

				if (size != null) {
					return size;
				}
			}

			// ----------- アプリケーション内のイメージ取得用パスからイメージ取得

			URL lURL = this.getClass().getResource(imgpath);
			if (lURL == null) {
				return size;
			}

			size = getMappingImgSize(createKey(lURL));
			if (size == null) {
				size = loadImgSize(lURL);
			}

		} catch (IOException exception) {
			SystemManager.log().thrown(
					"reloadImgSize failed.", exception,
					"reloadImgSize(" + inPath + ")", getClass());

		}
		return size;

	}

	/**
	 * 指定されたファイルからイメージを読み込む. イメージのサイズを取得する
	 * 
	 * @param iFile
	 *            イメージのファイル
	 * @return イメージのサイズ。EPSでないときnull
	 */
	private Point2D loadImgSize(File iFile) throws IOException {

		// The suffix check comes first, so non-EPS files are never opened.
		if (!isEPS(iFile)) {
			return null;
		}

		String fname = iFile.getCanonicalPath();
		Point2D size = TiffViewer.getImageSize(fname);
		
		return size;
	}

	/**
	 * 指定されたURLからイメージを読み込む. イメージのサイズを取得する
	 * 
	 * @param iUrl
	 *            イメージのURL
	 * @return イメージのサイズ
	 */
	private Point2D loadImgSize(URL iUrl) throws IOException {
		return loadImgSize(new File(iUrl.getFile()));
	}

	/**
	 * 指定されたパスからイメージを読み込む. <br>
	 * デフォルトコンストラクターでイメージを作成する
	 * 
	 * @param inFile
	 *            イメージのファイル
	 * @return イメージ
	 */
	private ImageIcon load(File inFile) throws IOException {

		// EPS files go through TiffViewer by canonical path and yield null when it returns no
		// image. Other files go to ImageIcon, whose constructor never returns null, so a non-EPS
		// file always counts as loaded in reloadImage.
		if (isEPS(inFile)) {

			String fname = inFile.getCanonicalPath();
			Image img = TiffViewer.getImage(fname);

			if (img == null) {
				return null;
			}

			return new ImageIcon(img);

		} else {

			return new ImageIcon(inFile.getPath());
		}
	}

	/**
	 * 指定されたパスからイメージを読み込む. <br>
	 * デフォルトコンストラクターでイメージを作成する
	 * 
	 * @param inURL
	 *            イメージのパス
	 * @return イメージ
	 */
	private ImageIcon load(URL inURL) throws IOException {

		File lFile = new File(inURL.getFile());
		if (isEPS(lFile) == true) {

			// The suffix test uses getFile, but the decoder receives getPath; the two differ only
			// when the URL has a query part.
			Image img = TiffViewer.getImage(inURL.getPath());

			if (img == null) {
				return null;
			}

			return new ImageIcon(img);

		} else {
			return new ImageIcon(inURL);
		}
	}

	private ImageIcon load(InputStream inStream, String key) {

		try {
			// This path does no suffix check: every stream goes to TiffViewer, and a null image
			// means no icon and no cache entry.
			Image img = TiffViewer.getImage(inStream);

			if (img == null) {
				return null;
			}

			final ImageIcon icon = new ImageIcon(img);

			memory.setLength(0);
			// After each decoded image, logs free and total heap bytes as "free / total" at
			// verbose level.
			memory.append(Runtime.getRuntime().freeMemory()).append(" / ");
			memory.append(Runtime.getRuntime().totalMemory());

			SystemManager.log().verbose(memory);

			if (mEPSImageMap == null) {
				mEPSImageMap = new WeakHashMap();
			}
			// The icon is stored under the caller's key with separators normalized, which matches
			// the lookup in loadImage(InputStream, String).
			mEPSImageMap.put(createKey(key), icon);

			return icon;

		} catch (Exception ex) {

			// Decoding failures are not logged; the caller sees null and substitutes the fallback
			// icon.
			return null;
		} finally {

			try {
				if (inStream != null) {
					inStream.close();
					inStream = null;
				}
			} catch (Exception ex) {
			}
		}
	}

	/**
	 * EPSイメージかどうかを判定する。
	 * 
	 * @param inFile
	 *            判定される対象のファイル。
	 * @return boolean 判定結果。以下のときtrue。<br>
	 *         ファイルがEPSのとき<br>
	 *         ファイルがdcs2のとき<br>
	 */
	public boolean isEPS(File inFile) {

		String strSuffix = getSuffix(inFile);

		if (strSuffix == null) {
			return false;
		}
		// getSuffix returns the lowercased text from the last dot, so "photo.EPS" gives ".eps" and
		// "page.eps.main" gives ".main", and both are true. A name without a dot gives null and
		// therefore false.
		if (strSuffix.equalsIgnoreCase(EPS_SUFFIX)) {
			return true;
		}
		if (strSuffix.equalsIgnoreCase(EPS_MAIN_SUFFIX)) {
			return true;
		}
		return false;
	}

	/**
	 * EPSイメージかどうかを判定する。
	 * 
	 * @param fileName
	 *            判定される対象のファイル名。
	 * @return boolean 判定結果。以下のときtrue。<br>
	 *         ファイルがEPSのとき<br>
	 *         ファイルがdcs2のとき<br>
	 */
	public boolean isEPS(String fileName) {

		// A null name makes getSuffix log the failure and return null, so the result is false.
		String strSuffix = getSuffix(fileName);

		if (strSuffix == null) {
			return false;
		}
		if (strSuffix.equalsIgnoreCase(EPS_SUFFIX)) {
			return true;
		}
		if (strSuffix.equalsIgnoreCase(EPS_MAIN_SUFFIX)) {
			return true;
		}
		
		return false;
	}

	/**
	 * ＤＣＳ２タイプのファイルか判定。
	 * 
	 * @param inFile
	 *            判定される対象のファイル。
	 * @return boolean 判定結果
	 */
	public boolean isDCS2(File inFile) {

		String strSuffix = getSuffix(inFile);

		if (strSuffix == null) {
			return false;
		}

		// Narrower than isEPS: only ".eps" counts, and ".main" does not.
		return (strSuffix.equalsIgnoreCase(EPS_SUFFIX)) ? true : false;
	}

	/**
	 * ファイル名の Suffix を取得.
	 * 
	 * @param inFile
	 *            判定される対象のファイル
	 * @return String 判定結果
	 */
	private String getSuffix(File inFile) {

		return getSuffix(inFile.getName());
	}

	/**
	 * ファイル名の Suffix を取得.
	 * 
	 * @param fileName
	 *            判定される対象のファイル
	 * @return String 判定結果
	 */
	private String getSuffix(String fileName) {

		String lSuffix = null;

		try {

			int lPeriodIndex = -1;

			// The suffix starts at the last dot and includes it: "a.tar.gz" gives ".gz" and
			// "report." gives ".". In this String overload a dot in a directory name counts too,
			// so "dir.v2/file" gives ".v2/file".
			lPeriodIndex = fileName.lastIndexOf(".");

			if (lPeriodIndex <= -1 || lPeriodIndex >= fileName.length()) {
				return lSuffix;
			}

			lSuffix = fileName.substring(lPeriodIndex);
			lSuffix = lSuffix.toLowerCase();

		} catch (Exception exception) {

			SystemManager.log().thrown(
					"getSuffix failed.", exception,
					"getSuffix(" + fileName + ")", getClass());
		}

		return lSuffix;
	}

	/**
	 * Map等で利用される Key を生成する.
	 * 
	 * @param inFile
	 *            Key生成の元になるFile
	 * @return Key
	 */
	protected String createKey(File inFile) {

		String lKey = null;

		try {

			// The canonical path comes first, so "imgs/../a.png" and "a.png" in the same directory
			// share one key. On failure the error is logged and null is returned.
			lKey = inFile.getCanonicalPath();
			lKey = lKey.replace('\\', '/');

		} catch (Exception exception) {

			SystemManager.log().thrown("createKey failed. : " + inFile.toString(),
					exception, "createKey(File)", getClass());
		}

		return lKey;
	}

	/**
	 * Map等で利用される Key を生成する.
	 * 
	 * @param inPath
	 *            Key生成の元になるPath
	 * @return Key
	 */
	protected String createKey(String inPath) {

		String lKey = null;

		try {

			lKey = inPath;
			// Only separators change, so relative and absolute spellings of the same file get
			// different keys. A null path is logged and yields null.
			lKey = lKey.replace('\\', '/');

		} catch (Exception exception) {

			SystemManager.log().thrown(
					"createKey failed. : " + inPath, exception,
					"createKey(String)", getClass());
		}

		return lKey;
	}

	/**
	 * Map等で利用される Key を生成する.
	 * 
	 * @param inURL
	 *            Key生成の元になるURL
	 * @return Key
	 */
	protected String createKey(URL inURL) {

		String lKey = null;

		try {

			// Dropping the leading slash makes file URLs match path keys: "file:/C:/img/a.png"
			// gives "C:/img/a.png", the same key createKey(String) builds from "C:\img\a.png".
			lKey = inURL.getPath();

			if (lKey.startsWith("/") == true) {
				lKey = lKey.substring(1, lKey.length());
			}

		} catch (Exception exception) {

			SystemManager.log().thrown(
					"createKey failed. : " + inURL.toString(), exception,
					"createKey(URL)", getClass());
		}

		return lKey;
	}
}
