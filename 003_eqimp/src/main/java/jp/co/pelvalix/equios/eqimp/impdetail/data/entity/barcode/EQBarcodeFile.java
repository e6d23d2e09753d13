/*
 * Keeps an XML barcode-settings document in memory and maps the leaf elements under
 * EQBarcode/EQBarcodeData to and from an EQBarcodeInfo object. A document comes either from a file
 * through loadFile or from a KElement through the constructor. Both paths parse into mDocument,
 * take its root element and copy element text into the info object with setBarcodeEditData.
 * updateElementData and saveFile go the other way: getBarcodeEditData writes the info object's
 * values back into the existing elements, and saveFile then serialises the whole document. Every
 * read and write finds its element by XPath against mRootElement, so edits have effect only after
 * a document has been loaded.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.data.entity.barcode;

import com.heidelberg.JDFLib.core.KElement;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.StringWriter;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Result;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.TransformerFactoryConfigurationError;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.barcode.data.EQBarcodeInfo;
import jp.co.pelvalix.swc.util.FileUtil;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * BarcodeFileクラス<br>
 *
 */
public class EQBarcodeFile{

	/**
	 * ImpositionConfiguration.xml<br>
	 */
	private static final String FILE_NAME_BARCODE_TEMPLATE = "ImpositionConfiguration.xml";

	/**
	 * バーコードの設定情報<br>
	 */
	private EQBarcodeInfo mBarcodeInfo = new EQBarcodeInfo();
	/**
	 * 読み込むバーコードファイル<br>
	 */
	private File mFile = null;
	/**
	 * 現在読み込んでいるDocument<br>
	 */
	private Document mDocument = null;
	/**
	 * 現在読み込んでいるDocumentのRootElement<br>
	 */
	protected Element mRootElement = null;

	/**
	 * 管理対象ファイルインスタンスを取得する<br>
	 *
	 * @return 管理対象ファイルインスタンス
	 */
	public File getFile() {
		return mFile;
	}

	/**
	 * 管理対象ファイルインスタンスを設定する<br>
	 *
	 * @param xmlFile 管理対象ファイルインスタンス
	 */
	public void setFile(File xmlFile) {
		// Only records the path; nothing is read until loadFile is called.
		mFile = xmlFile;
	}

	/**
	 * インスタンスを生成する<br>
	 */
	public EQBarcodeFile() {
		super();
	}

	/**
	 * 引数のファイルインスタンスから自身を生成する<br>
	 *
	 * @param xmlFile ファイルインスタンス
	 */
	public EQBarcodeFile(File xmlFile) {
		super();
		// Loading is deferred; call loadFile to read the document.
		setFile(xmlFile);
	}

	/**
	 * 引数のパスから自身を生成する<br>
	 *
	 * @param filePath ファイルパス
	 */
	public EQBarcodeFile(String filePath) {
		super();
		File file = new File(filePath);
		setFile(file);
	}

	/**
	 * 引数のElementから自身を生成する<br>
	 *
	 * @param element Element
	 */
	public EQBarcodeFile(KElement element) {
		super();
		// Unlike the File and path constructors, this one parses at once. The boolean result of
		// loadElement is dropped, so construction does not report whether the copy into
		// mBarcodeInfo worked.
		loadElement(element);
	}

	/**
	 * バーコード設定情報クラスインスタンスを取得する<br>
	 *
	 * @return バーコード設定情報クラスインスタンス
	 */
	public EQBarcodeInfo getBarcodeInfo() {
		// Returns the held reference itself. Edits made through it reach the document only on the
		// next updateElementData or saveFile.
		return mBarcodeInfo;
	}

	/**
	 * バーコード設定情報クラスインスタンスをセットする<br>
	 *
	 * @param barcodeInfo EQBarcodeInfoクラスインスタンス
	 */
	public void setBarcodeInfo(EQBarcodeInfo barcodeInfo) {
		// The object set here is the one read by getBarcodeEditData, and a later load fills it in
		// place.
		mBarcodeInfo = barcodeInfo;
	}

	/**
	 * ルートエレメントを取得する<br>
	 *
	 * @return the rootElement
	 */
	public Element getRootElement() {
		// Null until loadFile or the KElement constructor has parsed a document.
		return mRootElement;
	}

	/**
	 * バーコード設定データをDocumentから<br>
	 * 設定情報保持クラスに流し込む<br>
	 *
	 * @return 流し込みの成否
	 */
	protected boolean setBarcodeEditData(){
		// Without a loaded document there is nothing to read, and mBarcodeInfo keeps its current
		// values.
		if (mRootElement == null) {
			return false;
		}

		try {
			// Read first so that the version-2 block below is skipped for documents with no
			// EQBarcode element (version 0) or with version 1. A missing or non-numeric version
			// attribute throws here, and the catch below turns that into false before any field is
			// copied.
			int barcodeInfoVersion = getBarcodeInfoVersion();

			//基本情報
			mBarcodeInfo.setMBarcodeName(getElementTextNodeValue("//EQBarcode/EQBarcodeData/Name"));
			// Each getter returns null for a missing element and an empty string for an element
			// without text. Numeric getters also return null when the text does not parse. These
			// values are passed straight to the setters.
			mBarcodeInfo.setMComment(getElementTextNodeValue("//EQBarcode/EQBarcodeData/Comment"));
			//シンボル種別
			mBarcodeInfo.setMSymbology(getElementTextNodeValue("//EQBarcode/EQBarcodeData/Symbology"));
			//解像度
			mBarcodeInfo.setMDpi(getElementTextNodeValue_Double("//EQBarcode/EQBarcodeData/Dpi"));
			//マクロファイル
			mBarcodeInfo.setMMacro(getElementTextNodeValue("//EQBarcode/EQBarcodeData/Macro"));
			//共通情報
			//コード
			mBarcodeInfo.setMCode(getElementTextNodeValue("//EQBarcode/EQBarcodeData/Code"));
			//コード128文字列
			mBarcodeInfo.setMCode128CharSet(getElementTextNodeValue("//EQBarcode/EQBarcodeData/Code128CharSet"));
			//コード表示
			mBarcodeInfo.setMIsDisplayCode(getElementTextNodeValue_Boolean("//EQBarcode/EQBarcodeData/DisplayCode"));
			//コードフォント
			mBarcodeInfo.setMFontName(getElementTextNodeValue("//EQBarcode/EQBarcodeData/Font-Name"));
			//コードフォントサイズ
			mBarcodeInfo.setMFontSize(getElementTextNodeValue_Double("//EQBarcode/EQBarcodeData/Font-Size"));
			//コード位置
			mBarcodeInfo.setMCodeAlignment(getElementTextNodeValue("//EQBarcode/EQBarcodeData/CodeAlignment"));
			//チェックサム表示
			mBarcodeInfo.setMIsDisPlayCheckSum(getElementTextNodeValue_Boolean("//EQBarcode/EQBarcodeData/DisplayChecksum"));
			//スタート・ストップコード
			mBarcodeInfo.setMIsDisplayStartStopChar(getElementTextNodeValue_Boolean("//EQBarcode/EQBarcodeData/DisplayStartStopChar"));
			//横幅
			mBarcodeInfo.setMWidth(getElementTextNodeValue_Double("//EQBarcode/EQBarcodeData/Width"));
			//縦幅
			mBarcodeInfo.setMHeight(getElementTextNodeValue_Double("//EQBarcode/EQBarcodeData/Height"));
			//バー長さ
			mBarcodeInfo.setMBarHeight(getElementTextNodeValue_Double("//EQBarcode/EQBarcodeData/BarHeight"));
			//バー幅
			mBarcodeInfo.setMBarWidth(getElementTextNodeValue_Double("//EQBarcode/EQBarcodeData/BarWidth"));
			//バー幅比
			mBarcodeInfo.setMBarRatio(getElementTextNodeValue_Double("//EQBarcode/EQBarcodeData/BarRatio"));
			//バー補正幅
			mBarcodeInfo.setMBarCorrectionWidth(getElementTextNodeValue_Integer("//EQBarcode/EQBarcodeData/BarCorrectionWidth").intValue());
			//増刷表示設定
			mBarcodeInfo.setMIsDisplayBearerBar(getElementTextNodeValue_Boolean("//EQBarcode/EQBarcodeData/DisplayBearerBar"));
			//増刷表示スタイル
			mBarcodeInfo.setMBearerBarStyle(getElementTextNodeValue("//EQBarcode/EQBarcodeData/BearerBarStyle"));
			//増刷表示最大幅
			mBarcodeInfo.setMBearerBarWidth(getElementTextNodeValue_Double("//EQBarcode/EQBarcodeData/BearerBarWidth"));
			//マージン(四隅)
			mBarcodeInfo.setMQuietZoneWidth(getElementTextNodeValue_Double("//EQBarcode/EQBarcodeData/QuietZoneWidth"));
			//マージン(下部)
			mBarcodeInfo.setMBottomMargin(getElementTextNodeValue_Double("//EQBarcode/EQBarcodeData/BottomMargin"));
			//任意の値を補正する
			mBarcodeInfo.setMIsInputValueCorrection(getElementTextNodeValue_Boolean("//EQBarcode/EQBarcodeData/InputValueCorrection"));
			//オブジェクトのレイアウト位置
			mBarcodeInfo.setMLayoutPosition(getElementTextNodeValue("//EQBarcode/EQBarcodeData/LayoutPosition"));
			//バー用シアン
			mBarcodeInfo.setMBarColor_C(getElementTextNodeValue_Double("//EQBarcode/EQBarcodeData/BarColor-C"));
			//バー用マゼンタ
			mBarcodeInfo.setMBarColor_M(getElementTextNodeValue_Double("//EQBarcode/EQBarcodeData/BarColor-M"));
			//バー用イエロー
			mBarcodeInfo.setMBarColor_Y(getElementTextNodeValue_Double("//EQBarcode/EQBarcodeData/BarColor-Y"));
			//バー用ブラック
			mBarcodeInfo.setMBarColor_K(getElementTextNodeValue_Double("//EQBarcode/EQBarcodeData/BarColor-K"));
			//背景用シアン
			mBarcodeInfo.setMBackColor_C(getElementTextNodeValue_Double("//EQBarcode/EQBarcodeData/BackColor-C"));
			//背景用マゼンタ
			mBarcodeInfo.setMBackColor_M(getElementTextNodeValue_Double("//EQBarcode/EQBarcodeData/BackColor-M"));
			//背景用イエロー
			mBarcodeInfo.setMBackColor_Y(getElementTextNodeValue_Double("//EQBarcode/EQBarcodeData/BackColor-Y"));
			//背景用ブラック
			mBarcodeInfo.setMBackColor_K(getElementTextNodeValue_Double("//EQBarcode/EQBarcodeData/BackColor-K"));
			//テキスト用シアン
			mBarcodeInfo.setMTextColor_C(getElementTextNodeValue_Double("//EQBarcode/EQBarcodeData/TextColor-C"));
			//テキスト用マゼンタ
			mBarcodeInfo.setMTextColor_M(getElementTextNodeValue_Double("//EQBarcode/EQBarcodeData/TextColor-M"));
			//テキスト用イエロー
			mBarcodeInfo.setMTextColor_Y(getElementTextNodeValue_Double("//EQBarcode/EQBarcodeData/TextColor-Y"));
			//テキスト用ブラック
			mBarcodeInfo.setMTextColor_K(getElementTextNodeValue_Double("//EQBarcode/EQBarcodeData/TextColor-K"));

			//Ver.2以降のバーコードのみ読み込む
			if(2 <= barcodeInfoVersion){
				//標準バーコードのコード指定
				mBarcodeInfo.setMCodeDesignation(getElementTextNodeValue("//EQBarcode/EQBarcodeData/CodeDesignation"));
				//バーコード１つの横幅[mm]
				mBarcodeInfo.setMWidthforOneBarcode(getElementTextNodeValue_Double("//EQBarcode/EQBarcodeData/WidthforOneBarcode"));
				//バーコード間の行間[mm]
				mBarcodeInfo.setMIntervalWidth(getElementTextNodeValue_Double("//EQBarcode/EQBarcodeData/IntervalWidth"));
				//エンコーディング
				mBarcodeInfo.setMEncoding(getElementTextNodeValue("//EQBarcode/EQBarcodeData/DataMatrixEncoding"));
				//チェックサム自動付与
				mBarcodeInfo.setMIsAddCheckSum(getElementTextNodeValue_Boolean("//EQBarcode/EQBarcodeData/AddChecksum"));
				//拡張
				mBarcodeInfo.setMIsExtended(getElementTextNodeValue_Boolean("//EQBarcode/EQBarcodeData/Extended"));
				//チルダを処理
				mBarcodeInfo.setMIsTilde(getElementTextNodeValue_Boolean("//EQBarcode/EQBarcodeData/DataMatrixProcessTilde"));
				//セルサイズ
				mBarcodeInfo.setMCellSize(getElementTextNodeValue_Double("//EQBarcode/EQBarcodeData/DataMatrixModuleSize"));
				//フォーマット
				mBarcodeInfo.setMFormat(getElementTextNodeValue("//EQBarcode/EQBarcodeData/DataMatrixFormat"));
				//マージン(左部)
				mBarcodeInfo.setMQuietZoneLeft(getElementTextNodeValue_Double("//EQBarcode/EQBarcodeData/QuietZoneLeft"));
				//マージン(右部)
				mBarcodeInfo.setMQuietZoneRight(getElementTextNodeValue_Double("//EQBarcode/EQBarcodeData/QuietZoneRight"));
				//マージン(上部)
				mBarcodeInfo.setMQuietZoneUp(getElementTextNodeValue_Double("//EQBarcode/EQBarcodeData/QuietZoneUp"));
				//マージン(下部)
				mBarcodeInfo.setMQuietZoneDown(getElementTextNodeValue_Double("//EQBarcode/EQBarcodeData/QuietZoneDown"));
			}

		} catch(Exception ignorableException){
			// Any exception stops copying midway. For example, BarCorrectionWidth may be missing
			// or hold text such as 5.0 that Integer.valueOf rejects; the null then makes
			// intValue() throw. Fields set before that point keep their new values and later ones
			// keep their old ones.
			return false;
		}
		return true;
	}

	/**
	 * 設定情報クラスの情報を元に保持する情報を編集する<br>
	 *
	 * @return 編集処理の成否
	 */
	public boolean updateElementData(){
		// Pushes mBarcodeInfo into the DOM without writing a file; saveFile performs the same step
		// itself before serialising.
		return getBarcodeEditData();
	}

	/**
	 * 設定情報クラスの情報を元に保持する情報を編集する<br>
	 *
	 * @return 編集処理の成否
	 */
	protected boolean getBarcodeEditData(){
		// Without a loaded document nothing is written and the DOM stays untouched.
		if (mRootElement == null) {
			return false;
		}
		// The version is stamped as 2 before any field is written, so a version-1 document is
		// relabelled. Its version-2 fields such as CodeDesignation are still written only if those
		// elements already exist, because the setters never create elements.
		try {
			// バーコードのバージョンを固定的に2とする.
			setBarcodeInfoVersion(2);

			//基本情報
			setElementTextNodeValue("//EQBarcode/EQBarcodeData/Name", mBarcodeInfo.getMBarcodeName());
			// Null string values are skipped, so the element keeps its current text. Primitive
			// values are written as text: doubles like 12.0 as 12.0, and booleans as True or
			// False.
			setElementTextNodeValue("//EQBarcode/EQBarcodeData/Comment", mBarcodeInfo.getMComment());
			//シンボル種別
			setElementTextNodeValue("//EQBarcode/EQBarcodeData/Symbology", mBarcodeInfo.getMSymbology());
			//解像度
			setElementTextNodeValue_Double("//EQBarcode/EQBarcodeData/Dpi", mBarcodeInfo.getMDpi());
			//マクロファイル
			setElementTextNodeValue("//EQBarcode/EQBarcodeData/Macro", mBarcodeInfo.getMMacro());
			//共通情報
			//標準バーコードのタイプ
			setElementTextNodeValue("//EQBarcode/EQBarcodeData/CodeDesignation", mBarcodeInfo.getMCodeDesignation());
			//バーコード１つの横幅(mm)
			setElementTextNodeValue_Double("//EQBarcode/EQBarcodeData/WidthforOneBarcode", mBarcodeInfo.getMWidthforOneBarcode());
			//バーコード間の行間(mm)
			setElementTextNodeValue_Double("//EQBarcode/EQBarcodeData/IntervalWidth", mBarcodeInfo.getMIntervalWidth());

			//共通情報
			//コード
			setElementTextNodeValue("//EQBarcode/EQBarcodeData/Code", mBarcodeInfo.getMCode());
			//コード128文字列
			setElementTextNodeValue("//EQBarcode/EQBarcodeData/Code128CharSet", mBarcodeInfo.getMCode128CharSet());
			//エンコーディング
			setElementTextNodeValue("//EQBarcode/EQBarcodeData/DataMatrixEncoding", mBarcodeInfo.getMEncoding());
			//チェックサム自動付与
			setElementTextNodeValue_Boolean("//EQBarcode/EQBarcodeData/AddChecksum", mBarcodeInfo.isMIsAddCheckSum());
			//拡張
			setElementTextNodeValue_Boolean("//EQBarcode/EQBarcodeData/Extended", mBarcodeInfo.isMIsExtended());
			//チルダを処理
			setElementTextNodeValue_Boolean("//EQBarcode/EQBarcodeData/DataMatrixProcessTilde", mBarcodeInfo.isMIsTilde());
			//コード表示
			setElementTextNodeValue_Boolean("//EQBarcode/EQBarcodeData/DisplayCode", mBarcodeInfo.isMIsDisplayCode());
			//コードフォント
			setElementTextNodeValue("//EQBarcode/EQBarcodeData/Font-Name", mBarcodeInfo.getMFontName());
			//コードフォントサイズ
			setElementTextNodeValue_Double("//EQBarcode/EQBarcodeData/Font-Size", mBarcodeInfo.getMFontSize());
			//コード位置
			setElementTextNodeValue("//EQBarcode/EQBarcodeData/CodeAlignment", mBarcodeInfo.getMCodeAlignment());
			//チェックサム表示
			setElementTextNodeValue_Boolean("//EQBarcode/EQBarcodeData/DisplayChecksum", mBarcodeInfo.isMIsDisPlayCheckSum());
			//スタート・ストップコード
			setElementTextNodeValue_Boolean("//EQBarcode/EQBarcodeData/DisplayStartStopChar", mBarcodeInfo.isMIsDisplayStartStopChar());
			//横幅
			setElementTextNodeValue_Double("//EQBarcode/EQBarcodeData/Width", mBarcodeInfo.getMWidth());
			//縦幅
			setElementTextNodeValue_Double("//EQBarcode/EQBarcodeData/Height", mBarcodeInfo.getMHeight());
			//バー長さ
			setElementTextNodeValue_Double("//EQBarcode/EQBarcodeData/BarHeight", mBarcodeInfo.getMBarHeight());
			//バー幅
			setElementTextNodeValue_Double("//EQBarcode/EQBarcodeData/BarWidth", mBarcodeInfo.getMBarWidth());
			//バー幅比
			setElementTextNodeValue_Double("//EQBarcode/EQBarcodeData/BarRatio", mBarcodeInfo.getMBarRatio());
			//セルサイズ
			setElementTextNodeValue_Double("//EQBarcode/EQBarcodeData/DataMatrixModuleSize", mBarcodeInfo.getMCellSize());
			//フォーマット
			setElementTextNodeValue("//EQBarcode/EQBarcodeData/DataMatrixFormat", mBarcodeInfo.getMFormat());
			//バー補正幅
			setElementTextNodeValue_Integer("//EQBarcode/EQBarcodeData/BarCorrectionWidth", mBarcodeInfo.getMBarCorrectionWidth());
			//増刷表示設定
			setElementTextNodeValue_Boolean("//EQBarcode/EQBarcodeData/DisplayBearerBar", mBarcodeInfo.isMIsDisplayBearerBar());
			//増刷表示スタイル
			setElementTextNodeValue("//EQBarcode/EQBarcodeData/BearerBarStyle", mBarcodeInfo.getMBearerBarStyle());
			//増刷表示最大幅
			setElementTextNodeValue_Double("//EQBarcode/EQBarcodeData/BearerBarWidth", mBarcodeInfo.getMBearerBarWidth());
			//マージン(四隅)
			setElementTextNodeValue_Double("//EQBarcode/EQBarcodeData/QuietZoneWidth", mBarcodeInfo.getMQuietZoneWidth());
			// The four per-side quiet zones are always written here. On the read side they are
			// loaded only for version 2 and later.
			setElementTextNodeValue_Double("//EQBarcode/EQBarcodeData/QuietZoneLeft", mBarcodeInfo.getMQuietZoneLeft());
			setElementTextNodeValue_Double("//EQBarcode/EQBarcodeData/QuietZoneRight", mBarcodeInfo.getMQuietZoneRight());
			setElementTextNodeValue_Double("//EQBarcode/EQBarcodeData/QuietZoneUp", mBarcodeInfo.getMQuietZoneUp());
			setElementTextNodeValue_Double("//EQBarcode/EQBarcodeData/QuietZoneDown", mBarcodeInfo.getMQuietZoneDown());
			//マージン(下部)
			setElementTextNodeValue_Double("//EQBarcode/EQBarcodeData/BottomMargin", mBarcodeInfo.getMBottomMargin());
			//任意の値を補正する
			setElementTextNodeValue_Boolean("//EQBarcode/EQBarcodeData/InputValueCorrection", mBarcodeInfo.getMIsInputValueCorrection());
			//オブジェクトのレイアウト
			setElementTextNodeValue("//EQBarcode/EQBarcodeData/LayoutPosition", mBarcodeInfo.getMLayoutPosition());
			//バー用シアン
			setElementTextNodeValue_Double("//EQBarcode/EQBarcodeData/BarColor-C", mBarcodeInfo.getMBarColor_C());
			//バー用マゼンタ
			setElementTextNodeValue_Double("//EQBarcode/EQBarcodeData/BarColor-M", mBarcodeInfo.getMBarColor_M());
			//バー用イエロー
			setElementTextNodeValue_Double("//EQBarcode/EQBarcodeData/BarColor-Y", mBarcodeInfo.getMBarColor_Y());
			//バー用ブラック
			setElementTextNodeValue_Double("//EQBarcode/EQBarcodeData/BarColor-K", mBarcodeInfo.getMBarColor_K());
			//背景用シアン
			setElementTextNodeValue_Double("//EQBarcode/EQBarcodeData/BackColor-C", mBarcodeInfo.getMBackColor_C());
			//背景用マゼンタ
			setElementTextNodeValue_Double("//EQBarcode/EQBarcodeData/BackColor-M", mBarcodeInfo.getMBackColor_M());
			//背景用イエロー
			setElementTextNodeValue_Double("//EQBarcode/EQBarcodeData/BackColor-Y", mBarcodeInfo.getMBackColor_Y());
			//背景用ブラック
			setElementTextNodeValue_Double("//EQBarcode/EQBarcodeData/BackColor-K", mBarcodeInfo.getMBackColor_K());
			//テキスト用シアン
			setElementTextNodeValue_Double("//EQBarcode/EQBarcodeData/TextColor-C", mBarcodeInfo.getMTextColor_C());
			//テキスト用マゼンタ
			setElementTextNodeValue_Double("//EQBarcode/EQBarcodeData/TextColor-M", mBarcodeInfo.getMTextColor_M());
			//テキスト用イエロー
			setElementTextNodeValue_Double("//EQBarcode/EQBarcodeData/TextColor-Y", mBarcodeInfo.getMTextColor_Y());
			//テキスト用ブラック
			setElementTextNodeValue_Double("//EQBarcode/EQBarcodeData/TextColor-K", mBarcodeInfo.getMTextColor_K());

		} catch(Exception ignorableException){
			// As on the read side, an exception leaves every element before the failing one
			// already updated in the DOM.
			return false;
		}
		return true;
	}

	/**
	 * バーコードのテンプレートをパスに置く.<br>
	 *
	 * @param directory 配置先ディレクトリ
	 * @param templateDirectory テンプレートのあるディレクトリ
	 */
	public void initFilePath(File directory, File templateDirectory){

		// A null directory leaves mFile unchanged.
		if (null != directory) {
			if (!directory.exists()) {
				// Creates any missing parent directories as well.
				directory.mkdirs();
			}
			File xmlFaile = new File(directory, FILE_NAME_BARCODE_TEMPLATE);
			if (null != xmlFaile) {
				// An existing target file is never overwritten, and without a template directory
				// nothing is copied.
				if (xmlFaile.exists() || (null == templateDirectory)) {
					//何もしない
				} else {
					File templateFile = new File(templateDirectory, FILE_NAME_BARCODE_TEMPLATE);
					// If the template file is absent too, nothing is copied. mFile still points at
					// a target that does not exist, so a later loadFile returns false.
					if (templateFile.exists()) {
						//バーコードテンプレートが指定ディレクトリになければ
						//バーコードテンプレートをコピーする.
						FileUtil.copyFile(templateFile, directory);
					}
				}
				// mFile is set to the target path whether or not a copy took place.
				setFile(xmlFaile);
			}
		}
	}

	/**
	 * 外部エンティティを読み込まないDocumentBuilderFactoryを生成する<br>
	 *
	 * @return DocumentBuilderFactory
	 * @throws ParserConfigurationException
	 */
	private static DocumentBuilderFactory createDocumentBuilderFactory() throws ParserConfigurationException {
		DocumentBuilderFactory docBuilderFactory = DocumentBuilderFactory.newInstance();
		// These three features and the entity-expansion switch stop the parser from fetching
		// external entities or an external DTD. Parsing therefore reads only the bytes it is
		// given. An implementation that does not support a feature throws
		// ParserConfigurationException, which both load paths turn into a false result.
		docBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		docBuilderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		docBuilderFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		docBuilderFactory.setExpandEntityReferences(false);
		return docBuilderFactory;
	}

	/**
	 * 引数のElementから自身を生成する<br>
	 *
	 * @param element KElement
	 * @return エレメントの読み込み成否
	 */
	private boolean loadElement(KElement element){

		byte[] docByteAry;
		try {
			// The element is serialised and re-parsed as UTF-8, so this class works on its own
			// separate Document rather than on the KElement's tree. Edits made here therefore
			// never reach the KElement.
			docByteAry = element.toXML().getBytes("UTF-8");
			// インプットストリーム作成
			ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(docByteAry);
			BufferedInputStream bufferedInputStream = new BufferedInputStream(byteArrayInputStream);
			// Documentベースの作成
			mDocument = createDocumentBuilderFactory().newDocumentBuilder().parse(bufferedInputStream);
		} catch (ParserConfigurationException e) {
			// A parser setup failure returns before the root is read. From the constructor,
			// mDocument and mRootElement then stay null.
			return false;
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		//ルートエレメントの取得
		mRootElement = mDocument.getDocumentElement();
		//バーコードのデータを作成する
		setBarcodeEditData();
		// Returns true even when setBarcodeEditData reports that not every field could be copied.
		return true;
	}

	/**
	 * 初期設定されているバーコードの設定ファイルを読み込む<br>
	 *
	 * @return 読み込み成否
	 */
	public boolean loadFile(){
		// Needs a file set through a constructor, setFile or initFilePath; without one there is
		// nothing to read.
		if(mFile == null){
			return false;
		}
		//BufferedInputStreamの生成
		BufferedInputStream inputStream = null;
		try {
			// A missing file raises FileNotFoundException here, and the method returns false with
			// the previous document still in place.
			inputStream = new BufferedInputStream(new FileInputStream(mFile));
			DocumentBuilderFactory docBuilderFactory = null;
			DocumentBuilder docBuilder = null;
			docBuilderFactory = createDocumentBuilderFactory();
			docBuilder = docBuilderFactory.newDocumentBuilder();
			mDocument = docBuilder.parse(inputStream);
		} catch (ParserConfigurationException pce){
			return false;
		} catch (FileNotFoundException fnfe){
			return false;
		} catch (SAXException se){
			return false;
		} catch (IOException ie){
			return false;
		} finally{
			if(inputStream != null){
				try {
					inputStream.close();
				} catch (IOException ignorableException) {
					// A return in finally overrides the outcome of the try. If closing fails after
					// a good parse, the method returns false, and the root element and info object
					// are not refreshed even though mDocument already holds the new document.
					return false;
				}
			}
		}
		//ルートエレメントの取得
		mRootElement = mDocument.getDocumentElement();
		//バーコードのデータを作成する
		setBarcodeEditData();
		// As in loadElement, true is returned whether or not every field could be copied into
		// mBarcodeInfo.
		return true;
	}

	/**
	 * バーコードの設定を保持するXMLをファイルとして記録する<br>
	 *
	 * @param path 保存先
	 * @return 保存処理成否
	 */
	public boolean saveFile(String path){
		// Copies mBarcodeInfo into the DOM first so the file reflects the current info object. The
		// result of that step is ignored, so a save can succeed with only some elements updated.
		getBarcodeEditData();
		File xmlFile = new File(path);
		BufferedOutputStream outputStream = null;
		try {
			//BufferOutputStreamの生成
			outputStream = new BufferedOutputStream(new FileOutputStream(xmlFile));
			TransformerFactory transFactory = null;
			Transformer transformer = null;
			transFactory = TransformerFactory.newInstance();
			transformer = transFactory.newTransformer();
			//プロパティの設定
			transformer.setOutputProperty( OutputKeys.INDENT, "yes" );
			transformer.setOutputProperty( OutputKeys.METHOD, "xml");
			// Indents two spaces per nesting level through the Apache indent-amount output
			// property.
			transformer.setOutputProperty( "{http://xml.apache.org/xalan}indent-amount", "2" );
			// Serialises the whole document, including any elements this class never maps.
			transformer.transform(new DOMSource(mDocument), new StreamResult(outputStream));
		} catch (TransformerConfigurationException e) {
			return false;
		} catch (TransformerFactoryConfigurationError e) {
			return false;
		} catch (TransformerException e) {
			return false;
		} catch (FileNotFoundException e) {
			return false;
		} finally{
			if(outputStream != null){
				try {
					outputStream.close();
				} catch (IOException ignorableException) {
					// A close failure turns the result into false even after a successful
					// transform.
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * 引数のパスを解析して値を取得する<br>
	 *
	 * @param xPath パス
	 * @return 取得した値
	 */
	protected String getElementTextNodeValue(String xPath){
		// A missing element and an empty element are told apart here: the first gives null, the
		// second an empty string.
		Element element = getFirstElement(xPath, mRootElement);
		if (element == null){
			return null;
		}
		Node textNode = getTextNode(element);
		if ( textNode == null ){
			// An element that is present but has no text child, such as an empty Comment element,
			// yields an empty string rather than null.
			return "";
		} else {
			return textNode.getNodeValue();
		}
	}
	/**
	 * 引数のパスを解析して値を取得する<br>
	 *
	 * @param xPath パス
	 * @return 取得した値
	 */
	protected Double getElementTextNodeValue_Double(String xPath){
		String resutl = getElementTextNodeValue(xPath);
		if(resutl == null){
			return null;
		}
		try {
			// Double.valueOf accepts forms such as 12, 12.0 or 1.0E-5 and ignores surrounding
			// whitespace. Text that does not parse, including the empty string from an empty
			// element, gives null.
			return Double.valueOf(resutl);
		} catch (NumberFormatException ignorableException) {}
		return null;
	}
	/**
	 * 引数のパスを解析して値を取得する<br>
	 *
	 * @param xPath パス
	 * @return 取得した値
	 */
	protected Integer getElementTextNodeValue_Integer(String xPath){
		String resutl = getElementTextNodeValue(xPath);
		if(resutl == null){
			return null;
		}
		try {
			// Integer.valueOf rejects decimal points and surrounding whitespace, so 5 parses but
			// 5.0 gives null.
			return Integer.valueOf(resutl);
		} catch (NumberFormatException ignorableException) {}
		return null;
	}
	/**
	 * 引数のパスを解析して値を取得する<br>
	 *
	 * @param xPath パス
	 * @return 取得した値
	 */
	protected Boolean getElementTextNodeValue_Boolean(String xPath){
		String resutl = getElementTextNodeValue(xPath);
		if(resutl == null){
			return null;
		}
		// Boolean.valueOf ignores case and returns true only for the text true. The True written
		// by the boolean setter therefore reads back as true, while an empty element or text such
		// as 1 or yes reads as false.
		return Boolean.valueOf(resutl);
	}

	/**
	 * 引数のパスを指定して値を設定する<br>
	 *
	 * @param xPath パス
	 * @param value 値
	 */
	protected void setElementTextNodeValue(String xPath, String value){
		// Null means leave the current text unchanged.
		if(value == null){
			return;
		}
		Element element = getFirstElement(xPath, mRootElement);
		if (element == null){
			// Elements are never created. A path absent from the document is silently skipped, so
			// saved files carry only fields whose elements the document already contains.
			return;
		}
		Node textNode = getTextNode(element);
		if ( textNode == null ){
			// An element with no text child gets its first one here.
			element.appendChild(mDocument.createTextNode(value));
		} else {
			// Only the first text child is replaced; any further text children keep their content.
			textNode.setNodeValue(value);
		}
	}
	/**
	 * 引数のパスを指定して値を設定する<br>
	 *
	 * @param xPath パス
	 * @param value 値
	 */
	protected void setElementTextNodeValue_Double(String xPath, double value){
		// String.valueOf(double) writes a decimal form such as 3.0, or scientific notation like
		// 1.0E-4 for small values; the Double getter reads both back.
		setElementTextNodeValue(xPath, String.valueOf(value));
	}

	/**
	 * 引数のパスを指定して値を設定する<br>
	 *
	 * @param xPath パス
	 * @param value 値
	 */
	protected void setElementTextNodeValue_Integer(String xPath, long value){
		// Takes a long, so int values widen without loss and are written as plain digits, such as
		// 3, which the Integer getter reads back.
		setElementTextNodeValue(xPath, String.valueOf(value));
	}

	/**
	 * 引数のパスを指定して値を設定する<br>
	 *
	 * @param xPath パス
	 * @param value 値
	 */
	protected void setElementTextNodeValue_Boolean(String xPath, boolean value){
		//True/Falseの形式で設定する.
		setElementTextNodeValue(xPath, value ? "True" : "False");
	}

	/**
	 * 引数のエレメントのテキストノードを取得する<br>
	 *
	 * @param e 対象となるエレメント
	 * @return テキストノード。取得されない場合はnull
	 */
	private Node getTextNode(Element e) {
		// Only TEXT_NODE children count. CDATA sections and comments are passed over, so a value
		// held only in CDATA reads as an empty string, and a write appends a new text node beside
		// it.
		NodeList nl = e.getChildNodes();
		for (int index = 0; index < nl.getLength(); index ++) {
			Node node = nl.item(index);
			if (node.getNodeType() == Node.TEXT_NODE) return node;
		}
		return null;
	}

	/**
	 * DOMノードを文字列に変換する<br>
	 *
	 * @param node   DOMノード
	 * @return 文字列
	 * @throws TransformerException
	 */
	public static String convertToString(Node node) throws TransformerException {
		// インスタンス生成
		DOMSource source = new DOMSource(node);
		StringWriter writer = new StringWriter();
		StreamResult result = new StreamResult(writer);

		// xmlの変換を実行
		transform(source, result);
		// 結果を文字列で取得
		return writer.toString();
	}

	/**
	 * ソースとリザルトを指定して変換を実行する<br>
	 *
	 * @param source 変換元
	 * @param result 変換先
	 * @throws TransformerException
	 */
	private static void transform(Source source, Result result)
			throws TransformerException {
		// インスタンス生成
		TransformerFactory factory = TransformerFactory.newInstance();
		Transformer transformer = factory.newTransformer();

		// The output has no XML declaration, so the returned string starts directly with the
		// node's markup.
		transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");

		// xmlの変換を実行
		transformer.transform(source, result);
	}

	/**
	 * XPathの記法で引数のノードセットを返します<br>
	 *
	 * @param path xパス
	 * @param element エレメント
	 * @return ﾉｰﾄﾞｾｯﾄ
	 */
	private NodeList getElements(String path, Element element) {
		NodeList nodeList = null;

		// Null or empty paths are refused before any XPath object is built.
		if (null == path || path.equals("")) {
			return null;
		}

		// A new factory and XPath object are made on each call, so lookups share no state.
		XPathFactory factory = XPathFactory.newInstance();
		XPath xpath = factory.newXPath();
		try {
			// Every path used in this class starts with //, which searches the whole document that
			// contains element, not just element's subtree.
			nodeList = (NodeList) xpath.evaluate(path, element,
					XPathConstants.NODESET);
		} catch (XPathExpressionException e) {
			// Reached only for an expression the XPath engine rejects. It is logged as a warning
			// and treated as no match.
			LoggerHolder.getLogger().warning(
					new LogMessage(" Failed to get Elemnts. : " + path,
							"getElements(String,Element)", ""));
			e.printStackTrace();
			return null;
		}
		return nodeList;
	}

	/**
	 * XPathの記法で引数の1つ目のエレメントを返します<br>
	 *
	 * @param path xパス
	 * @param element エレメント
	 * @return エレメント
	 */
	private Element getFirstElement(String path, Element element) {
		Element retElement = null;
		if (null == path || path.equals("")) {
			return null;
		}
		NodeList nodeList = getElements(path, element);
		if (null != nodeList) {
			int index = 0;
			if (index < nodeList.getLength()) {
				// The first match is cast to Element. The paths in this class select element
				// names, so this holds for them.
				retElement = (Element) nodeList.item(index);
				LoggerHolder.getLogger().verbose(
						new LogMessage(" Get First Element. : " + path,
								"getFirstElement(String,Element)", ""));
			}
		}
		// Both a failed evaluation and an empty node set end here and are logged at verbose level
		// only.
		if (retElement == null) {
			LoggerHolder.getLogger().verbose(
					new LogMessage(" NoThing First Element. : " + path,
							"getFirstElement(String,Element)", ""));
		}
		return retElement;
	}

	/**
	 * バーコードXMLファイルのバーコード名を変更する<br>
	 *
	 * @param filePath ファイルパス
	 * @param barcodeName バーコード名
	 */
	public static void rename(String filePath, String barcodeName) {
		// ファイルインスタンスを作成する
		File oldFileObj = new File(filePath);

		//古い名前がbarcodeNameと一緒ならファイル名は変更しない
		File newFileObj = null;
		// Compares the whole current file name, extension included, with barcodeName.
		if (oldFileObj.getName().equals(barcodeName)) {
			newFileObj = oldFileObj;
		} else {
			//元のファイルの末尾4文字を拡張子として引き継ぐ
			String extension = oldFileObj.getName().substring(oldFileObj.getName().length()-4);
			newFileObj = new File(oldFileObj.getParent(),
					barcodeName + extension);
			// 新しい名前に変更
			oldFileObj.renameTo(newFileObj);
		}

		//変更したバーコードファイルの名前を設定する
		EQBarcodeFile eqBarcodeFile = new EQBarcodeFile(newFileObj);
		// A file that cannot be read leaves the stored name unchanged, and the caller is not told.
		if (!eqBarcodeFile.loadFile()) {
			return;
		}
		// The name is set on the info object. saveFile pushes it, together with every other loaded
		// field, into the Name element before writing.
		eqBarcodeFile.getBarcodeInfo().setMBarcodeName(barcodeName);
		// Writes back to the same file that was just loaded.
		eqBarcodeFile.saveFile(newFileObj.getAbsolutePath());
	}

	/**
	 * バーコード設定ファイルのバージョンを取得する<br>
	 *
	 * @return バージョン
	 */
	protected int getBarcodeInfoVersion() {
		// Reads the version attribute of the first EQBarcode element anywhere in the document.
		Element element = getFirstElement("//EQBarcode", mRootElement);
		if (element == null){
			//バージョン情報なしの場合は0を返す
			return 0;
		}
		// A missing version attribute or a non-numeric value throws here rather than returning 0.
		return Integer.valueOf(element.getAttributes().getNamedItem("version").getNodeValue());
	}

	/**
	 * バーコード設定ファイルのバージョンを設定する<br>
	 *
	 * @param version バージョン
	 */
	protected void setBarcodeInfoVersion(int version) {
		// Only an existing version attribute is changed. With no EQBarcode element nothing
		// happens, and with no version attribute the call throws.
		Element element = getFirstElement("//EQBarcode", mRootElement);
		if (element == null){
			return;
		}
		element.getAttributes().getNamedItem("version").setNodeValue(String.valueOf(version));
	}
}
