/*
 * Converts template setting data between the application's data beans and an XML DOM, held through
 * the EQ_SettingDocument wrapper, in both directions. A file is either parsed into mDocument by
 * loadFile or started empty by initDocument, and saveFile stamps the current format version before
 * writing the DOM back to mFile. Parse methods find the SignatureSetting node whose binding type
 * matches and copy its attributes into PrintSettingData, PageSettingData and AccessoryInfo
 * objects, using defaults when the loaded format version is older. Setup methods find or create
 * the same nodes and replace their children from the beans, so reads and writes share mDocument.
 * Every resource URL that is read is rebased onto mHostAddress, and subclasses supply the basic
 * and per-signature settings and the concrete SignatureSetting type.
 */
package jp.co.pelvalix.equios.eqimp.ifc.data.io;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.TransformerFactoryConfigurationError;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import jp.co.pelvalix.equios.eqimp.data.bean.ImpConst;
import jp.co.pelvalix.equios.eqimp.data.bean.PressConst;
import jp.co.pelvalix.equios.eqimp.data.rlx.enums.DSStrippingEnum;
import jp.co.pelvalix.equios.eqimp.ifc.data.BasicSettingData;
import jp.co.pelvalix.equios.eqimp.ifc.data.FoldLayoutSettingData;
import jp.co.pelvalix.equios.eqimp.ifc.data.PageSettingData;
import jp.co.pelvalix.equios.eqimp.ifc.data.PrintSettingData;
import jp.co.pelvalix.equios.eqimp.ifc.data.acs.AccessoryInfo;
import jp.co.pelvalix.equios.eqimp.ifc.data.acs.FolioMarkSetting;
import jp.co.pelvalix.equios.eqimp.ifc.data.acs.OtherAccessorySetting;
import jp.co.pelvalix.equios.eqimp.ifc.data.acs.RegisterMarkSetting;
import jp.co.pelvalix.equios.eqimp.ifc.data.acs.SpineMarkSetting;
import jp.co.pelvalix.equios.eqimp.ifc.data.acs.detail.AMarkDetailInfo;
import jp.co.pelvalix.equios.eqimp.ifc.data.acs.detail.AMarkDetailInfo.MarkDetailType;
import jp.co.pelvalix.equios.eqimp.ifc.data.acs.detail.ColorBarDetailInfo;
import jp.co.pelvalix.equios.eqimp.ifc.data.acs.detail.FolioMarkDetailInfo;
import jp.co.pelvalix.equios.eqimp.ifc.data.acs.detail.OtherAccessoryDetailInfo;
import jp.co.pelvalix.equios.eqimp.ifc.data.acs.detail.RegisterMarkDetailInfo;
import jp.co.pelvalix.equios.eqimp.ifc.data.acs.detail.SpineMarkDetailInfo;
import jp.co.pelvalix.equios.eqimp.ifc.data.io.data.SignatureSetting;
import jp.co.pelvalix.equios.eqimp.ifc.data.io.elm.EQ_AccessoryInfo;
import jp.co.pelvalix.equios.eqimp.ifc.data.io.elm.EQ_AccessorySetting;
import jp.co.pelvalix.equios.eqimp.ifc.data.io.elm.EQ_BarcodeSetting;
import jp.co.pelvalix.equios.eqimp.ifc.data.io.elm.EQ_ColorBarInfo;
import jp.co.pelvalix.equios.eqimp.ifc.data.io.elm.EQ_ColorBarSetting;
import jp.co.pelvalix.equios.eqimp.ifc.data.io.elm.EQ_FinishedAreaAccessoryInfo;
import jp.co.pelvalix.equios.eqimp.ifc.data.io.elm.EQ_FoldLayoutSetting;
import jp.co.pelvalix.equios.eqimp.ifc.data.io.elm.EQ_FolioMarkInfo;
import jp.co.pelvalix.equios.eqimp.ifc.data.io.elm.EQ_FolioMarkSetting;
import jp.co.pelvalix.equios.eqimp.ifc.data.io.elm.EQ_InformationSetting;
import jp.co.pelvalix.equios.eqimp.ifc.data.io.elm.EQ_OtherAccessorySetting;
import jp.co.pelvalix.equios.eqimp.ifc.data.io.elm.EQ_PageSetting;
import jp.co.pelvalix.equios.eqimp.ifc.data.io.elm.EQ_PaperAccessoryInfo;
import jp.co.pelvalix.equios.eqimp.ifc.data.io.elm.EQ_PlateAccessoryInfo;
import jp.co.pelvalix.equios.eqimp.ifc.data.io.elm.EQ_PrintSetting;
import jp.co.pelvalix.equios.eqimp.ifc.data.io.elm.EQ_RegisterMarkInfo;
import jp.co.pelvalix.equios.eqimp.ifc.data.io.elm.EQ_RegisterMarkSetting;
import jp.co.pelvalix.equios.eqimp.ifc.data.io.elm.EQ_SettingDocument;
import jp.co.pelvalix.equios.eqimp.ifc.data.io.elm.EQ_SignatureSetting;
import jp.co.pelvalix.equios.eqimp.ifc.data.io.elm.EQ_SpineMarkInfo;
import jp.co.pelvalix.equios.eqimp.ifc.data.io.elm.EQ_SpineMarkSetting;
import jp.co.pelvalix.swc.net.rac.FileMgr;

import org.w3c.dom.Document;
import org.xml.sax.SAXException;

/**
 * テンプレート設定UI情報を保持するXMLデータの基底クラスです。
 *
 */
public abstract class UISettingFile {

	/** フォーマットバージョン 1.00 をあらわす定数． */
	protected static final String FORMAT_VERSION_1 = "1.00";

	/** フォーマットバージョン 1.01 をあらわす定数． */
	protected static final String FORMAT_VERSION_2 = "1.01";

	/** フォーマットバージョン 1.02 をあらわす定数． */
	protected static final String FORMAT_VERSION_3 = "1.02";

	/** フォーマットバージョン 1.03 をあらわす定数． */
	protected static final String FORMAT_VERSION_4 = "1.03";

	/** フォーマットバージョン 1.04 をあらわす定数． */
	protected static final String FORMAT_VERSION_5 = "1.04";

	/** フォーマットバージョン 1.05 をあらわす定数． */
	protected static final String FORMAT_VERSION_6 = "1.05";

	/** モデルファイルオブジェクト．*/
	private File mFile = null;

	/** ルートノード管理クラス．*/
	private EQ_SettingDocument mDocument = null;

	/** ホストアドレス． */
	private String mHostAddress = "";

	/** 配列要素の区切り文字定数 */
	private static final String STR_SEPARATOR = " ";

	/** 読み込んだXMLファイルのバージョンを返します。 */
	public String getFileVersion(){
		// Returns null until loadFile or initDocument has produced a document. The parse and setup
		// methods that branch on version pass this value straight to Double.parseDouble, so they
		// expect a document carrying a FormatVersion attribute.
		String result = null;
		if(mDocument != null){
			result = mDocument.getAttr_FormatVersion();
		}
		return result;
	}

	/** 現在のXMLファイルのバージョンを返します。 */
	public String getVersion(){
		// The format that saveFile and initDocument write. The version branches elsewhere compare
		// the loaded value against the older constants, so a file at this version takes every
		// newest-format path.
		return FORMAT_VERSION_6;
	}

	/**
	 * コンストラクタ
	 * @param file ファイル
	 */
	public UISettingFile(File file) {
		// Only the file is stored; nothing is read until loadFile is called, and the host address
		// stays at its empty default.
		mFile = file;
	}

	/**
	 * コンストラクタ
	 * @param filePath ファイルパス
	 */
	public UISettingFile(String filePath) {
		// Goes through setFilePath, so the path string is wrapped in a File without checking that
		// it exists.
		setFilePath(filePath);
	}

	/**
	 * コンストラクタ
	 * @param file ファイル
	 * @param hostAddress ホストアドレス
	 */
	public UISettingFile(File file, String hostAddress) {
		mFile = file;
		// The host address is kept for getCurrentServerURL, which puts it in place of the host of
		// every mark and accessory URL read from the XML.
		setHostAddress(hostAddress);
	}

	/**
	 * コンストラクタ
	 * @param filePath ファイルパス
	 * @param hostAddress ホストアドレス
	 */
	public UISettingFile(String filePath, String hostAddress) {
		setFilePath(filePath);
		setHostAddress(hostAddress);
	}

	/**
	 * ルートノード管理クラスをnullにします．<br>
	 * mFileを別の物に変更してloadFileした際の対応．
	 */
	public void clearDocumentInfo() {
		// With mDocument null, getParseEQ_SignatureSetting returns null, so every public parse
		// wrapper returns false until loadFile or initDocument runs again.
		mDocument = null;
	}

	/**
	 * ファイルオブジェクトを設定します．
	 * @param file
	 */
	public void setFile(File file) {
		mFile = file;
	}

	/**
	 * ファイルオブジェクトを生成します．
	 * @param filePath
	 */
	public void setFilePath(String filePath) {
		// Replaces the target of later loadFile and saveFile calls but leaves mDocument as it is;
		// clearDocumentInfo is the separate step that drops the parsed tree.
		mFile = new File(filePath);
	}

	/**
	 * ホストアドレスを設定します。
	 * @param hostAddress
	 */
	public void setHostAddress(String hostAddress) {
		// Read on every URL conversion, so it must be set before any parse call for the rebased
		// URLs to point at the intended server.
		mHostAddress = hostAddress;
	}

	/**
	 * 設定されたホストアドレスを返します。
	 * @return ホストアドレス
	 */
	public String getHostAddress() {
		return mHostAddress;
	}

	/**
	 * ルートノード管理クラスを返します。
	 * @return EQ_SettingDocument
	 */
	protected EQ_SettingDocument getSettingDocument(){
		// Gives subclasses the same wrapper that the load, parse, setup and save methods share, so
		// their changes are written out by saveFile.
		return mDocument;
	}

	/**
	 * ファイルからXMLを読み込みます．
	 * @return 読み込みの可否
	 */
	public boolean loadFile() {
		// Parses mFile with a DOM builder and binds the root element to a new EQ_SettingDocument.
		// It reports false, rather than throwing, when the builder cannot be configured, the file
		// is missing, the XML is malformed or a read fails.
		BufferedInputStream bin = null;
		boolean result = true;
		try {
			bin = new BufferedInputStream(new FileInputStream(mFile));
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			// 外部エンティティ・外部DTDを読み込まない
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			// Together with the general-entities line above, these features stop the parser from
			// fetching external entities or an external DTD while the settings file is read.
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			DocumentBuilder builder = factory.newDocumentBuilder();
			// The new wrapper is assigned before parsing starts, so the previous document is
			// replaced as soon as the factory setup succeeds.
			mDocument = new EQ_SettingDocument();
			Document doc = builder.parse(bin);
			// Later reads go through this root element, for example getFileVersion and
			// getSignatureSetting.
			mDocument.setElement(doc.getDocumentElement());
		} catch (ParserConfigurationException e) {
			result = false;
		} catch (FileNotFoundException e) {
			result = false;
		} catch (SAXException e) {
			result = false;
		} catch (IOException e) {
			result = false;
		}
		finally {
			// The stream is closed on every path, and a close failure also turns the result to
			// false even when parsing succeeded.
			if (bin != null) {
				try {
					bin.close();
				} catch (IOException e) {
					result = false;
				}
			}
		}
		return result;
	}

	/**
	 * XMLをファイルに保存します．<br>
	 * 保存前にフォーマットバージョンを現在のバージョンに更新します．
	 * @return 保存の可否
	 */
	public boolean saveFile(){
		// Writes mDocument to mFile as indented XML after raising its FormatVersion to
		// getVersion(). It returns true only when the transform finishes and the stream closes
		// without an IOException.
		BufferedOutputStream bout = null;
		TransformerFactory tf;
		boolean result = false;

		try {
			// バージョンを現在最新にアップデート
			mDocument.setAttr_FormatVersion(getVersion());

			// The version was stamped just before, so after a save the same object reports the
			// current version from getFileVersion, and later parse or setup calls take the
			// newest-format branches.
			bout = new BufferedOutputStream(new FileOutputStream(mFile));
			tf = TransformerFactory.newInstance();
			Transformer transformer = tf.newTransformer();
			transformer.setOutputProperty(OutputKeys.INDENT, "yes");
			transformer.setOutputProperty(OutputKeys.METHOD, "xml");
			// An indent amount given under the Xalan property key; a transformer that does not
			// recognise the key may ignore it.
			transformer.setOutputProperty("{http://xml.apache.org/xalan}indent-amount", "2");
			DOMSource source = new DOMSource(mDocument.toElement());
			StreamResult result_ = new StreamResult(bout);

			// 出力
			transformer.transform(source, result_);

			// This is reached only after transform returns; any exception above leaves result at
			// false.
			result = true;
		}catch (TransformerConfigurationException e) {
			result = false;
		} catch (TransformerFactoryConfigurationError e) {
			result = false;
		} catch (TransformerException e) {
			result = false;
		} catch (FileNotFoundException e) {
			result = false;
		}
		finally {
			if (bout != null) {
				try {
					bout.close();
				} catch (IOException e) {
					result = false;
				}
			}
		}

		return result;
	}

	/**
	 * XMLからBasicSettingDataを生成して返します。
	 * @return BasicSettingData 解析に失敗した場合はnull
	 */
	public BasicSettingData parseBasicSettingData() {
		// The bean is always created, but it is returned only when the subclass's parse reports
		// success; otherwise the caller gets null.
		BasicSettingData basicSettingData = new BasicSettingData();

		if (!parseBasicSettingData(basicSettingData)) {
			return null;
		}

		return basicSettingData;
	}

	/**
	 * bindingTypeに対応したXMLファイル内のSignatureSettingから
	 * SignatureSettingを生成して返します。
	 * @param bindingType
	 * @return SignatureSetting 解析に失敗した場合はnull
	 */
	public SignatureSetting parseSignatureSetting(String bindingType) {
		// The subclass chooses the concrete SignatureSetting type through newInstance, and that
		// instance is filled by the subclass's parse overload.
		SignatureSetting sigData = newInstance();

		if (!parseSignatureSetting(sigData, bindingType)) {
			return null;
		}

		return sigData;
	}

	/**
	 * XMLからPrintSettingDataを生成します。
	 * @param _printSettingData
	 * @param _eq_PageSetting
	 * @param _bindingType
	 * @return boolean 解析の可否
	 */
	public boolean parsePrintSetting(PrintSettingData _printSettingData,
									EQ_PageSetting _eq_PageSetting,
									String _bindingType){


		// PrintSettingノードはSignatureSettingに内包されているので、bindingTypeからEQ_SignatureSettingを検索する
		EQ_SignatureSetting sSetting = getParseEQ_SignatureSetting(_bindingType);
		// False means no document or no SignatureSetting for the binding type. True is returned
		// even when the signature has no PrintSetting child, because the protected overload then
		// returns without touching the bean.
		if(sSetting == null){
			return false;
		}else{
			parsePrintSetting(_printSettingData, sSetting.getPrintSetting(), _eq_PageSetting);
			return true;
		}
	}

	/**
	 * XMLからPageSettingDataを生成します。
	 * @param _pageSettingData
	 * @param _bindingType
	 * @return boolean 解析の可否
	 */
	public boolean parsePageSetting(PageSettingData _pageSettingData,
									String _bindingType){

		// PageSettingノードはSignatureSettingに内包されているので、bindingTypeからEQ_SignatureSettingを検索する
		EQ_SignatureSetting sSetting = getParseEQ_SignatureSetting(_bindingType);
		if(sSetting == null){
			return false;
		}else{
			// Same contract as parsePrintSetting: true once a matching signature exists, even when
			// its PageSetting child is missing and the bean is left unchanged.
			parsePageSetting(_pageSettingData, sSetting.getPageSetting());
			return true;
		}
	}

	// XMLから折用のAccessoryInfoを生成する。
	public boolean parseFoldAccessorySetting(AccessoryInfo _accessoryInfo,
												String _bindingType){
		// AccessorySettingノードはSignatureSettingに内包されているので、bindingTypeからEQ_SignatureSettingを検索する
		EQ_SignatureSetting sSetting = getParseEQ_SignatureSetting(_bindingType);
		// Fold accessories come from the signature's AccessorySetting node; the finished-area,
		// paper and plate wrappers below follow the same lookup with their own child nodes.
		if(sSetting == null){
			return false;
		}else{
			parseFoldAccessorySetting(_accessoryInfo, sSetting.getAccessorySetting());
			return true;
		}
	}

	// XMLから仕上がり領域用のAccessoryInfoを生成する。
	public boolean parseFinishedAreaAccessorySetting(AccessoryInfo _accessoryInfo,
											String _bindingType){

		// AccessorySettingノードはSignatureSettingに内包されているので、bindingTypeからEQ_SignatureSettingを検索する
		EQ_SignatureSetting sSetting = getParseEQ_SignatureSetting(_bindingType);
		if(sSetting == null){
			return false;
		}else{
			// Reads the signature's finished-area accessory node, which carries register marks and
			// a colour bar but no spine or folio marks.
			parseFinishedAreaAccessorySetting(_accessoryInfo, sSetting.getFinishedAreaAccessorySetting());
			return true;
		}
	}

	// XMLから用紙用のAccessoryInfoを生成する。
	public boolean parsePaperAccessorySetting(AccessoryInfo _accessoryInfo,
											String _bindingType){

		// AccessorySettingノードはSignatureSettingに内包されているので、bindingTypeからEQ_SignatureSettingを検索する
		EQ_SignatureSetting sSetting = getParseEQ_SignatureSetting(_bindingType);
		if(sSetting == null){
			return false;
		}else{
			// Reads the paper accessory node: colour bar, information, other accessories and
			// barcodes only.
			parsePaperAccessorySetting(_accessoryInfo, sSetting.getPaperAccessorySetting());
			return true;
		}
	}

	// XMLから版用のAccessoryInfoを生成する。
	public boolean parsePlateAccessorySetting(AccessoryInfo _accessoryInfo,
												String _bindingType){

		// AccessorySettingノードはSignatureSettingに内包されているので、bindingTypeからEQ_SignatureSettingを検索する
		EQ_SignatureSetting sSetting = getParseEQ_SignatureSetting(_bindingType);
		if(sSetting == null){
			return false;
		}else{
			// Reads the plate accessory node, which has the same four groups as the paper node.
			parsePlateAccessorySetting(_accessoryInfo, sSetting.getPlateAccessorySetting());
			return true;
		}
	}

	/**
	 * XMLファイルにSignatureSettingを追加して、その中のFoldLayoutSettingノードごとデータを更新します。
	 * @param foldLayoutSettingData
	 * @param bindingType
	 */
	public void setupFoldLayoutSetting(FoldLayoutSettingData foldLayoutSettingData, String bindingType) {
		// SignatureSetting追加 - FoldLayoutSetting更新
		setupFoldLayoutSetting(foldLayoutSettingData, getSetUp_EQ_SignatureSetting(bindingType));
	}

	/**
	 * パラメータからPrintSettingノードを作成します＆ノードデータを更新します。
	 * @param _printSettingData 印刷設定
	 * @param _bindingType
	 */
	public void setupPrintSettingData(PrintSettingData _printSettingData,
										String _bindingType){

		// SignatureSetting追加 & PrintSetting追加
		setupPrintSettingData(_printSettingData, getSetUp_EQ_SignatureSetting(_bindingType));
	}

	/**
	 * パラメータからPageSettingノードを作成します＆ノードデータを更新します。
	 * @param _pageSettingData
	 * @param _bindingType
	 */
	public void setupPageSettingData(PageSettingData _pageSettingData,
										String _bindingType){
		// getSetUp_EQ_SignatureSetting creates the signature node when none matches, so a setup
		// call on a new document also adds the SignatureSetting element.
		setupPageSettingData(_pageSettingData, getSetUp_EQ_SignatureSetting(_bindingType));
	}

	/**
	 * 折用のAccessorySettingノードを作成します
	 * @param _accessoryInfo アクセサリ情報
	 * @param _bindingType
	 */
	public void setupFoldAccessorySetting(AccessoryInfo _accessoryInfo,
											String _bindingType){

		// The fold accessory groups are written into the signature's AccessorySetting node, which
		// is created there when absent.
		setupFoldAccessorySetting(_accessoryInfo, getSetUp_EQ_SignatureSetting(_bindingType));
	}

	/**
	 * 仕上がり領域用のアクセサリノードを作成します
	 * @param _accessoryInfo アクセサリ情報
	 * @param _bindingType
	 */
	public void setupFinishedAreaAccessorySetting(AccessoryInfo _accessoryInfo,
										String _bindingType){

		// Writes into the finished-area accessory node of the matching or newly created signature.
		setupFinishedAreaAccessorySetting(_accessoryInfo, getSetUp_EQ_SignatureSetting(_bindingType));
	}

	/**
	 * 用紙用のアクセサリノードを作成します
	 * @param _accessoryInfo アクセサリ情報
	 * @param _bindingType
	 */
	public void setupPaperAccessorySetting(AccessoryInfo _accessoryInfo,
											String _bindingType){

		// Writes into the paper accessory node of the matching or newly created signature.
		setupPaperAccessorySetting(_accessoryInfo, getSetUp_EQ_SignatureSetting(_bindingType));
	}

	/**
	 * 版用のアクセサリノードを作成します
	 * @param _accessoryInfo アクセサリ情報
	 * @param _bindingType
	 */
	public void setupPlateAccessorySetting(AccessoryInfo _accessoryInfo,
											String _bindingType){

		// Writes into the plate accessory node of the matching or newly created signature.
		setupPlateAccessorySetting(_accessoryInfo, getSetUp_EQ_SignatureSetting(_bindingType));
	}

	/**
	 * XMLファイルからbindingTypeに対応したSignatureSettingを返します。
	 * @param bindingType
	 * @return EQ_SignatureSetting 見つからない場合はnull
	 */
	public EQ_SignatureSetting getParseEQ_SignatureSetting(String bindingType){
		// Unlike getSetUp_EQ_SignatureSetting, this lookup never creates a node, so it is safe to
		// call on a document that must not change.
		if(mDocument == null){
			return null;
		}
		// 無線か無線＋表紙かの区別なし：「無線」を使用する
		String _binding = bindingType;
		// Both perfect-bound variants share one stored SignatureSetting: a request for the
		// with-cover name is looked up under the plain perfect-bound name.
		if(bindingType != null && bindingType.equals(ImpConst.BindingType.PERFECT_BOUND_WITH_COVER.getName())){
			_binding = ImpConst.BindingType.PERFECT_BOUND.getName();
		}
		if(_binding == null){
			return null;
		}else{
			EQ_SignatureSetting ret = null;
			// 既存のSignatureSetting中からbindingTypeの一致するものを検索
			EQ_SignatureSetting[] sSettings = mDocument.getSignatureSetting();
			if(sSettings != null && sSettings.length != 0){
				// Comparison is exact, and the first node whose BindingType matches wins if the
				// file holds duplicates.
				for(int i = 0; i< sSettings.length; i++){
					if(_binding.equals(sSettings[i].getAttr_BindingType())){
						ret = sSettings[i];
						break;
					}
				}
				return ret;
			}else{	// SignatureSettingが一つもないときはnullです。
				return null;
			}
		}
	}


	/**
	 * BasicSettingDataの内容をXMLにセットします。
	 * @param sheetSettingData
	 */
	public abstract void setupBasicSetting(BasicSettingData sheetSettingData);

	/**
	 * SignatureSettingの内容をbindingTypeに対応したXMLにセットします。
	 * @param sigSetting
	 * @param bindingType
	 */
	public abstract void setupSignatureSetting(SignatureSetting sigSetting, String bindingType);

	/**
	 * XML情報からBasicSettingDataに値をセットします。
	 * @param basicSettingData
	 * @return 解析の可否
	 */
	public abstract boolean parseBasicSettingData(BasicSettingData basicSettingData);

	/**
	 * bindingTypeに対応したXMLファイル内のSignatureSettingから
	 * SignatureSettingに値をセットします。
	 * @param sigSetting
	 * @param bindingType
	 * @return 解析の可否
	 */
	public abstract boolean parseSignatureSetting(SignatureSetting sigSetting, String bindingType);

	/**
	 * 片面基本データのサブクラスを返します。
	 * @return SignatureSetting
	 */
	public abstract SignatureSetting newInstance();

	/**
	 * EQ_PrintSettingを基にPrintSettingDataに値をセットします。
	 * @param _printSettingData
	 * @param eq_PrintSetting
	 * @param _eq_PageSetting
	 */
	protected void parsePrintSetting(PrintSettingData _printSettingData,
									EQ_PrintSetting eq_PrintSetting,
									EQ_PageSetting _eq_PageSetting) {
		// A null print node leaves the bean untouched. Every other attribute except PrintStile is
		// copied only when present and non-empty, so absent attributes keep whatever the bean
		// already held.
		if ( eq_PrintSetting == null) {
			return;
		}
		// PrintStile is copied even when the attribute is absent, so the bean may receive null
		// here.
		_printSettingData.setPrintStile(eq_PrintSetting.getAttr_PrintStile());
		if (checkSTR(eq_PrintSetting.getAttr_PlateSize())) {
			// Sizes and offsets are stored as space-separated numbers; for example "1030.0 800.0"
			// becomes the array {1030.0, 800.0}.
			_printSettingData.setPlateSize(str_DoubleAry(eq_PrintSetting.getAttr_PlateSize()));
		}
		if (checkSTR(eq_PrintSetting.getAttr_PlateGripper())) {
			_printSettingData.setPlateGripperWidth(toDouble(eq_PrintSetting.getAttr_PlateGripper()));
		}
		if (checkSTR(eq_PrintSetting.getAttr_PaperSize())) {
			_printSettingData.setPaperSize(str_DoubleAry(eq_PrintSetting.getAttr_PaperSize()));
		}
		if (checkSTR(eq_PrintSetting.getAttr_PaperGripper())) {
			_printSettingData.setPaperGripperWidth(toDouble(eq_PrintSetting.getAttr_PaperGripper()));
		}
		if (checkSTR(eq_PrintSetting.getAttr_PaperDirection())) {
			_printSettingData.setPaperDirection(eq_PrintSetting.getAttr_PaperDirection());
		}
		if (checkSTR(eq_PrintSetting.getAttr_BasePoint())) {
			_printSettingData.setLayoutBasePoint(eq_PrintSetting.getAttr_BasePoint());
		}
		if (checkSTR(eq_PrintSetting.getAttr_Offset())) {
			_printSettingData.setLayoutOffset(str_DoubleAry(eq_PrintSetting.getAttr_Offset()));
		}
		String allocateRef = eq_PrintSetting.getAttr_AllocateRef();
		// A missing or empty AllocateRef falls back to the TRIM base point type, so files written
		// without this attribute still get a layout reference.
		if (allocateRef == null || allocateRef.length() == 0) {
			allocateRef = PressConst.LayoutBasePointType.TRIM.getName();// 旧バージョン対応
		}
		_printSettingData.setLayoutBasePointType(allocateRef);
		// Margin is first taken from the page setting, then replaced by the print setting's own
		// MarginBox when present, so the print node wins when both exist.
		if (_eq_PageSetting != null) {
			if (checkSTR(_eq_PageSetting.getAttr_Margin())) {
				_printSettingData.setMarginBox(str_DoubleAry(_eq_PageSetting.getAttr_Margin()));
			}
		}
		if (checkSTR(eq_PrintSetting.getAttr_MarginBox())) {
			_printSettingData.setMarginBox(str_DoubleAry(eq_PrintSetting.getAttr_MarginBox()));
		}
		if (checkSTR(eq_PrintSetting.getAttr_LayoutBleed())) {
			_printSettingData.setLayoutBleed(str_DoubleAry(eq_PrintSetting.getAttr_LayoutBleed()));
		}
		if (checkSTR(eq_PrintSetting.getAttr_PrintingMethod())) {
			_printSettingData.setPrintingMethod(eq_PrintSetting.getAttr_PrintingMethod());
		}
		if (checkSTR(eq_PrintSetting.getAttr_PlateBasePoint())) {
			_printSettingData.setPlateBasePoint(eq_PrintSetting.getAttr_PlateBasePoint());
		}
		if (checkSTR(eq_PrintSetting.getAttr_PlateCenterOffset())) {
			_printSettingData.setPlateCenterOffset(str_DoubleAry(eq_PrintSetting.getAttr_PlateCenterOffset()));
		}
		if (checkSTR(eq_PrintSetting.getAttr_PaperBasePoint())) {
			_printSettingData.setPaperBasePoint(eq_PrintSetting.getAttr_PaperBasePoint());
		}
		if (checkSTR(eq_PrintSetting.getAttr_PaperThickness())) {
			_printSettingData.setPaperThickness(toDouble(eq_PrintSetting.getAttr_PaperThickness()));
		}
		if (checkSTR(eq_PrintSetting.getAttr_IsExcludeGripper())) {
			// toBoolean accepts only the exact lowercase string "true"; any other value stored
			// here is read as false.
			_printSettingData.setIsExcludeGripper(toBoolean(eq_PrintSetting.getAttr_IsExcludeGripper()));
		}
		if (checkSTR(eq_PrintSetting.getAttr_PlateInvalidArea())) {
			_printSettingData.setPlateInvalidArea(str_DoubleAry(eq_PrintSetting.getAttr_PlateInvalidArea()));
		}
		if (checkSTR(eq_PrintSetting.getAttr_PaperInvalidArea())) {
			_printSettingData.setPaperInvalidArea(str_DoubleAry(eq_PrintSetting.getAttr_PaperInvalidArea()));
		}
		if (checkSTR(eq_PrintSetting.getAttr_PlatePaperOffset())) {
			_printSettingData.setPlatePaperOffset(str_DoubleAry(eq_PrintSetting.getAttr_PlatePaperOffset()));
		}
		if (checkSTR(eq_PrintSetting.getAttr_IsReverseStripping())) {
			_printSettingData.setIsReverseStripping(toBoolean(eq_PrintSetting.getAttr_IsReverseStripping()));
		}
		if (checkSTR(eq_PrintSetting.getAttr_IsIgnoreMargin())) {
			_printSettingData.setIsIgnoreMargin(toBoolean(eq_PrintSetting.getAttr_IsIgnoreMargin()));
		}
	}

	/**
	 * EQ_PageSettingを基にPageSettingDataに値をセットします。
	 * @param _pageSettingData
	 * @param setting
	 */
	protected void parsePageSetting(PageSettingData _pageSettingData,
									EQ_PageSetting setting) {
		// Copies bleed, trim, milling and overfold values; glue margin handling then depends on
		// the loaded format version.
		if ( setting == null) {
			return;
		}
		if (checkSTR(setting.getAttr_Bleed())) {
			_pageSettingData.setBleed(str_DoubleAry(setting.getAttr_Bleed()));
		}
		if (checkSTR(setting.getAttr_Trim())) {
			_pageSettingData.setTrimMargin(str_DoubleAry(setting.getAttr_Trim()));
		}
		if (checkSTR(setting.getAttr_Milling())) {
			_pageSettingData.setMillingWidth(toDouble(setting.getAttr_Milling()));
		}
		if (checkSTR(setting.getAttr_OverFoldPos())) {
			_pageSettingData.setWrapPos(setting.getAttr_OverFoldPos());
		}
		if (checkSTR(setting.getAttr_OverFold())) {
			_pageSettingData.setWrapWidth(toDouble(setting.getAttr_OverFold()));
		}
		if (checkSTR(setting.getAttr_SetGlueMargin())) {
			// This parse is case-insensitive, but its result is overwritten by the version branch
			// below in every case.
			_pageSettingData.setUseGlueMargin(Boolean.parseBoolean(setting.getAttr_SetGlueMargin()));
		}

		// グルーマージン項目：1.02以下のフォーマットではデフォルト値を使用する
		if (Double.parseDouble(getFileVersion()) <= Double.parseDouble(FORMAT_VERSION_3)) {
			// Example: a file with FormatVersion "1.01" or "1.02" gives 1.01 or 1.02, which is at
			// most 1.02, so glue margin is disabled with spine side and width 0.0 whatever the
			// attributes say.
			_pageSettingData.setUseGlueMargin(false);
			_pageSettingData.setGlueSide(ImpConst.GlueMarginPos.GLUE_SPINE.getName());
			_pageSettingData.setGlueWidth(0.0);
		} else {
			if (checkSTR(setting.getAttr_SetGlueMargin())) {
				// From version 1.03 on, the flag is reread with toBoolean, so only the exact
				// lowercase "true" enables the glue margin.
				_pageSettingData.setUseGlueMargin(toBoolean(setting.getAttr_SetGlueMargin()));
			}
			if (checkSTR(setting.getAttr_GlueSide())) {
				_pageSettingData.setGlueSide(setting.getAttr_GlueSide());
			}
			if (checkSTR(setting.getAttr_GlueWidth())) {
				_pageSettingData.setGlueWidth(toDouble(setting.getAttr_GlueWidth()));
			}
		}
	}

	/**
	 * parseFoldAccessorySettingサブメソッド<br>
	 * EQ_AccessorySettingを基にAccessoryInfoに格納します。
	 * @param _accessoryInfo
	 * @param _eq_AccessorySetting
	 */
	protected void parseFoldAccessorySetting(
			AccessoryInfo 					_accessoryInfo,
			EQ_AccessorySetting 			_eq_AccessorySetting) {
		// Each group parser returns at once when its XML node is missing, so absent groups leave
		// the matching AccessoryInfo parts as they were.
		if (_eq_AccessorySetting == null) {
			return;
		}

		// ============== Fold 用のアクセサリ =================
		// レジスターマーク
		parseRegisterMarkSetting(_accessoryInfo.getRegisterMarkSetting(),
				_eq_AccessorySetting.getRegisterMarkSetting());

		// 背マーク
		parseSpineMarkSetting(_accessoryInfo.getSpineMarkSetting(),
				_eq_AccessorySetting.getSpineMarkSetting());

		// ノンブルマーク
		parseFolioMarkSetting(_accessoryInfo.getFolioMarkSetting(),
				_eq_AccessorySetting.getFolioMarkSetting());

		// インフォメーション
		parseInformationSetting(_accessoryInfo.getInformationSetting(),
				_eq_AccessorySetting.getInformationSetting());

		// アクセサリ
		parseOtherAccessorySetting(
				_accessoryInfo.getOtherAccessorySetting(),
				_eq_AccessorySetting.getOtherAccessorySetting());

		// バーコード
		parseBarcodeSetting(_accessoryInfo.getBarCodeSetting(),
				_eq_AccessorySetting.getBarcodeSetting());
	}

	/**
	 * parseFinishedAreaAccessorySettingサブメソッド.
	 *
	 * @param accessoryInfo AccessoryInfoデータ（パラメータ）
	 * @param finishedAreaAccessorySetting FinishedAreaAccessorySettingデータ（XML）
	 */
	protected void parseFinishedAreaAccessorySetting(
			AccessoryInfo					accessoryInfo,
			EQ_FinishedAreaAccessoryInfo	finishedAreaAccessorySetting) {
		// The finished-area node has a colour bar but no spine or folio marks, so those parts of
		// the AccessoryInfo are not touched here.
		if (finishedAreaAccessorySetting == null) {
			return;
		}
		// ============== Finished area 用のアクセサリ =================
		// レジスターマーク
		parseRegisterMarkSetting(accessoryInfo.getRegisterMarkSetting(),
				finishedAreaAccessorySetting.getRegisterMarkSetting());

		// カラーバー
		parseColorBarSetting(accessoryInfo.getColorBarSetting(),
				finishedAreaAccessorySetting.getColorBarSetting());

		// インフォメーション
		parseInformationSetting(accessoryInfo.getInformationSetting(),
				finishedAreaAccessorySetting.getInformationSetting());

		// アクセサリ
		parseOtherAccessorySetting(accessoryInfo.getOtherAccessorySetting(),
				finishedAreaAccessorySetting.getOtherAccessorySetting());

		// バーコード
		parseBarcodeSetting(accessoryInfo.getBarCodeSetting(),
				finishedAreaAccessorySetting.getBarcodeSetting());
	}

	/**
	 * parsePaperAccessorySettingサブメソッド<br>
	 * EQ_PaperAccessoryInfoの情報を基にAccessoryInfoに値をセットする
	 * @param _accessoryInfo		用紙アクセサリの解析結果を保持するAccessoryInfo
	 * @param _paperAccessoryInfo	用紙アクセサリを包含するノード
	 */
	protected void parsePaperAccessorySetting(
			AccessoryInfo 					_accessoryInfo,
			EQ_PaperAccessoryInfo 			_paperAccessoryInfo) {
		// Paper accessories have no register marks, so only the four shared groups are read.
		if (_paperAccessoryInfo == null) {
			return;
		}

		// カラーバー
		parseColorBarSetting(_accessoryInfo.getColorBarSetting(),
				_paperAccessoryInfo.getColorBarSetting());

		// インフォメーション
		parseInformationSetting(_accessoryInfo.getInformationSetting(),
				_paperAccessoryInfo.getInformationSetting());

		// アクセサリ
		parseOtherAccessorySetting(_accessoryInfo.getOtherAccessorySetting(),
				_paperAccessoryInfo.getOtherAccessorySetting());

		// バーコード
		parseBarcodeSetting(_accessoryInfo.getBarCodeSetting(),
				_paperAccessoryInfo.getBarcodeSetting());
	}

	/**
	 * parsePlateAccessorySettingサブメソッド<br>
	 * EQ_PlateAccessoryInfoの情報を基にAccessoryInfoに値をセットする
	 * @param _accessoryInfo		版アクセサリの解析結果を保持するAccessoryInfo
	 * @param _plateAccessoryInfo	版アクセサリを包含するノード
	 */
	protected void parsePlateAccessorySetting(
			AccessoryInfo 					_accessoryInfo,
			EQ_PlateAccessoryInfo 			_plateAccessoryInfo) {
		// The plate node is read with the same four groups as the paper node.
		if (_plateAccessoryInfo == null) {
			return;
		}

		// カラーバー
		parseColorBarSetting(_accessoryInfo.getColorBarSetting(),
				_plateAccessoryInfo.getColorBarSetting());

		// インフォメーション
		parseInformationSetting(_accessoryInfo.getInformationSetting(),
				_plateAccessoryInfo.getInformationSetting());

		// アクセサリ
		parseOtherAccessorySetting(_accessoryInfo.getOtherAccessorySetting(),
				_plateAccessoryInfo.getOtherAccessorySetting());

		// バーコード
		parseBarcodeSetting(_accessoryInfo.getBarCodeSetting(),
				_plateAccessoryInfo.getBarcodeSetting());
	}

	/**
	 * レジスターマーク設定をXMLからパラメータへセットします．
	 * @param setting
	 * @param xmlSetting
	 */
	protected void parseRegisterMarkSetting(
			RegisterMarkSetting 		setting,
			EQ_RegisterMarkSetting 		xmlSetting) {

		// The setting's IsSet is written before the children are checked, so a node without
		// children still updates the flag but leaves the previous detail list in place.
		if (xmlSetting == null) {
			return;
		}
		// 親ノード（RegisterMarkSetting）内の値の移しかえ
		setting.setIsSet(toBoolean(xmlSetting.getAttr_IsSet()));

		// その後各子ノード（RegisterMarkInfo）の処理を行う
		List list = new ArrayList();
		EQ_RegisterMarkInfo[] xmlChildAry = xmlSetting.getRegisterMarkInfo();
		// When children exist, a new list replaces the old one, and it is built in XML order.
		if (xmlChildAry == null) {
			return;
		}
		for (int i = 0; i < xmlChildAry.length; i++) {
			// 各ノード(INFO)ごとに処理を行い、IFのデータにつめ替える
			String type = xmlChildAry[i].getAttr_Type();
			RegisterMarkDetailInfo info_ = null;
			// Only the six known register mark types are kept; a child with an unknown or missing
			// Type is skipped without error.
			if (MarkDetailType.REG_CORNER.getValue().equals(type)) {
				info_ = new RegisterMarkDetailInfo(MarkDetailType.REG_CORNER);
			}else
			if (MarkDetailType.REG_FOLD_CENTER.getValue().equals(type)) {
				info_ = new RegisterMarkDetailInfo(MarkDetailType.REG_FOLD_CENTER);
			}else
			if (MarkDetailType.REG_PAGE_CENTER.getValue().equals(type)) {
				info_ = new RegisterMarkDetailInfo(MarkDetailType.REG_PAGE_CENTER);
			}else
			if (MarkDetailType.REG_CLOSS.getValue().equals(type)) {
				info_ = new RegisterMarkDetailInfo(MarkDetailType.REG_CLOSS);
			}else
			if (MarkDetailType.REG_SPREAD.getValue().equals(type)) {
				info_ = new RegisterMarkDetailInfo(MarkDetailType.REG_SPREAD);
			}else
			if (MarkDetailType.REG_FACE_SPREAD.getValue().equals(type)) {
				info_ = new RegisterMarkDetailInfo(MarkDetailType.REG_FACE_SPREAD);
			}
			if (info_ != null) {
				_parseRegisterMarkInfo(info_, xmlChildAry[i]);
				list.add(info_);
			}
		}
		// The list may be empty when all children had unknown types, which clears the previous
		// details.
		setting.setRegisterMarkDetailInfoList(list);
	}

	/**
	 * parseRegisterMarkSettingサブメソッド．<br>
	 * @param info			パラメータ
	 * @param xmlInfo		XML
	 */
	protected void _parseRegisterMarkInfo(RegisterMarkDetailInfo info,
										EQ_RegisterMarkInfo xmlInfo) {
		if (xmlInfo == null) {
			return;
		}

		// フォーマットバージョンが低い場合はデフォルト値を使用する。
		if(Double.parseDouble(getFileVersion()) >= Double.parseDouble(FORMAT_VERSION_3)){
			// From format 1.02, each info carries its own IsSet, IsUsedMark and MarkSide
			// attributes.
			info.setIsSet(toBoolean(xmlInfo.getAttr_IsSet()));
			info.setIsUsedMark(toBoolean(xmlInfo.getAttr_IsUsedMark()));
			info.setTarget(xmlInfo.getAttr_MarkSide());
		}else{
			// Older files used IsSet to mean "mark in use", so it is moved to IsUsedMark, the info
			// is forced on, and the target defaults to BOTH_FLIPPED_H.
			info.setIsSet(true);
			info.setIsUsedMark(toBoolean(xmlInfo.getAttr_IsSet()));
			info.setTarget(AMarkDetailInfo.Target.BOTH_FLIPPED_H.getName());
		}

		// The in-memory mark is dropped so that it will be taken from the file path set below.
		info.setRegisterMark(null);

		// URLのホストを現在のホストアドレスに変換してから使う
		URL url = getCurrentServerURL(xmlInfo.getAttr_URL());
		// With no usable URL the method stops here, leaving the file URL, path, line width, height
		// and width unset.
		if(url == null){ return; }
		info.setFileURL(url.toString());
		try {
			// FileMgr.getResource is given the rebased URL; its exceptions are only printed,
			// leaving the file path unset while the URL and dimensions are still filled in.
			File file = FileMgr.getResource(url, true);
			info.setFilePath(file.getAbsolutePath());
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (checkSTR(xmlInfo.getAttr_LineWidth())) {
			info.setLinewidth(toDouble(xmlInfo.getAttr_LineWidth()));
		}
		if (checkSTR(xmlInfo.getAttr_Height())) {
			info.setHeight(toDouble(xmlInfo.getAttr_Height()));
		}
		if (checkSTR(xmlInfo.getAttr_Width())) {
			info.setWidth(toDouble(xmlInfo.getAttr_Width()));
		}
	}

	/**
	 * 背マーク設定をXMLからパラメータへセットします．
	 * @param setting
	 * @param xmlSetting
	 */
	protected void parseSpineMarkSetting(SpineMarkSetting setting,
										EQ_SpineMarkSetting xmlSetting) {
		// Works like parseRegisterMarkSetting: the parent IsSet is always copied, and the detail
		// list is replaced only when child nodes exist.
		if (xmlSetting == null) {
			return;
		}
		// 親ノード（SpineMarkSetting）内の値の移しかえ
		setting.setIsSet(toBoolean(xmlSetting.getAttr_IsSet()));

		// その後各子ノード（SpineMarkInfo）の処理を行う
		List list = new ArrayList();
		EQ_SpineMarkInfo[] xmlChildAry = xmlSetting.getSpineMarkInfo();
		if (xmlChildAry == null) {
			return;
		}
		for (int i = 0; i < xmlChildAry.length; i++) {
			// 各ノード(INFO)ごとに処理を行い、IFのデータにつめ替える
			String type = xmlChildAry[i].getAttr_Type();
			SpineMarkDetailInfo info_ = null;
			// Three spine mark types are recognised; other Type values are dropped.
			if (MarkDetailType.SPINE_SPINE.getValue().equals(type)) {
				info_ = new SpineMarkDetailInfo(MarkDetailType.SPINE_SPINE);
			}else
			if (MarkDetailType.SPINE_COLLATION.getValue().equals(type)) {
				info_ = new SpineMarkDetailInfo(MarkDetailType.SPINE_COLLATION);
			}else
			if (MarkDetailType.SPINE_ORIENTAION.getValue().equals(type)) {
				info_ = new SpineMarkDetailInfo(MarkDetailType.SPINE_ORIENTAION);
			}
			if (info_ != null) {
				_parseSpineMarkInfo(info_, xmlChildAry[i]);
				list.add(info_);
			}
		}
		// The list may be empty, which clears any earlier spine mark details.
		setting.setSpinMarkDetailInfoList(list);
	}

	/**
	 * parseSpineMarkSettingサブメソッド
	 * @param info
	 * @param xmlInfo
	 */
	protected void _parseSpineMarkInfo(SpineMarkDetailInfo info, EQ_SpineMarkInfo xmlInfo) {
		if (xmlInfo == null) {
			return;
		}

		// フォーマットバージョンが低い場合はデフォルト値を使用する。
		if(Double.parseDouble(getFileVersion()) >= Double.parseDouble(FORMAT_VERSION_3)){
			info.setIsSet(toBoolean(xmlInfo.getAttr_IsSet()));
			info.setIsUsedMark(toBoolean(xmlInfo.getAttr_IsUsedMark()));
		}else{
			// Pre-1.02 files moved the same way as register marks: the old IsSet becomes
			// IsUsedMark and the info is forced on.
			info.setIsSet(true);
			info.setIsUsedMark(toBoolean(xmlInfo.getAttr_IsSet()));
		}

		// URLのホストを現在のホストアドレスに変換してから使う
		URL url = getCurrentServerURL(xmlInfo.getAttr_URL());
		// Spine marks carry no dimensions, so the URL and its resolved local file are the only
		// other data read.
		if(url == null){ return; }

		info.setFileURL(url.toString());

		try {
			File file = FileMgr.getResource(url, true);
			info.setFilePath(file.getAbsolutePath());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * ノンブル設定をXMLからパラメータへセットします。
	 * ノンブル情報は0番目の子ノードに格納されている前提です。
	 * @param setting ノンブル設定
	 * @param xmlSetting XMLのノンブル設定ノード
	 */
	protected void parseFolioMarkSetting(FolioMarkSetting setting,
									EQ_FolioMarkSetting xmlSetting) {
		if (xmlSetting == null) {
			return;
		}

		// The first FolioMarkInfo child is the one read, matching setupFolioMarkSetting, which
		// writes exactly one.
		EQ_FolioMarkInfo xmlInfo = xmlSetting.getFolioMarkInfo()[0];
		// The setting's own flag comes from the child's IsUsedMark attribute, not from an IsSet on
		// the parent node.
		setting.setIsSet(toBoolean(xmlInfo.getAttr_IsUsedMark()));

		FolioMarkDetailInfo info = setting.getFolioMarkDetailInfo();
		if(Double.parseDouble(getFileVersion()) >= Double.parseDouble(FORMAT_VERSION_3)){
			info.setIsSet(toBoolean(xmlInfo.getAttr_IsSet()));
			info.setIsUsedMark(toBoolean(xmlInfo.getAttr_IsUsedMark()));
		}else{
			// Pre-1.02 files used IsSet to mean "mark in use", so it becomes IsUsedMark and the
			// info is forced on.
			info.setIsSet(true);
			info.setIsUsedMark(toBoolean(xmlInfo.getAttr_IsSet()));
		}

		// フォーマットバージョンが低い場合はデフォルト値を使用する。
		if(Double.parseDouble(getFileVersion()) >= Double.parseDouble(FORMAT_VERSION_5)){
			// Colour densities are stored as strings and passed through unchanged;
			// setupFolioMarkSetting later parses and reformats them.
			info.setColorInfo(xmlInfo.getAttr_ColorInfo());
			info.setAll(xmlInfo.getAttr_All());
			info.setCyan(xmlInfo.getAttr_Cyan());
			info.setMagenta(xmlInfo.getAttr_Magenta());
			info.setYellow(xmlInfo.getAttr_Yellow());
			info.setBlack(xmlInfo.getAttr_Black());
		}else{
			// 4色プロセス、墨100％
			info.setColorInfo(DSStrippingEnum.enumColorInfo.PROCESS_4C.getValue());
			// Defaults for files before 1.04; the values are strings so that setupFolioMarkSetting
			// can parse them as doubles when writing.
			info.setAll("100");
			info.setCyan("0");
			info.setMagenta("0");
			info.setYellow("0");
			info.setBlack("100");
		}

		// Missing or non-numeric rotation and anchors become 0 through toInt.
		info.setRotate(toInt(xmlInfo.getAttr_Rotate()));
		info.setRefAnchor(toInt(xmlInfo.getAttr_RefAnchor()));
		info.setAnchor(toInt(xmlInfo.getAttr_Anchor()));
		// The offset is converted unconditionally; an empty or unparseable attribute yields null.
		info.setOffset(str_DoubleAry(xmlInfo.getAttr_Offset()));
		info.setAreaSpecified(toBoolean(xmlInfo.getAttr_IsAreaInfo()));

		// Area size and white ground are only overwritten when present, so absent attributes keep
		// the bean's existing values.
		if (checkSTR(xmlInfo.getAttr_AreaSize())) {
			info.setAreaSize(str_DoubleAry(xmlInfo.getAttr_AreaSize()));
		}
		if (checkSTR(xmlInfo.getAttr_IsWhiteGround())) {
			info.setWhiteSheet(toBoolean(xmlInfo.getAttr_IsWhiteGround()));
		}
		info.setFontName(xmlInfo.getAttr_FontName());
		// A missing font size becomes 0 through toInt.
		info.setFontSize(toInt(xmlInfo.getAttr_FontSize()));
	}
	/**
	 * カラーバー設定をXMLからパラメータへセットします。
	 * settingは毎回クリアしてから子ノードの明細を追加します。
	 * @param setting カラーバー設定
	 * @param xmlSetting XMLのカラーバー設定ノード
	 */
	protected void parseColorBarSetting(OtherAccessorySetting setting,
										EQ_ColorBarSetting xmlSetting){
		// IsSet is copied first; the children are then taken from ColorBarInfo nodes from 1.02 on,
		// and from AccessoryInfo nodes in older files.
		if (xmlSetting == null) {
			return;
		}
		setting.setIsSet(toBoolean(xmlSetting.getAttr_IsSet()));

		// フォーマットバージョンが低い場合は、子ノードをAccessoryInfoとして処理する。
		if(Double.parseDouble(getFileVersion()) >= Double.parseDouble(FORMAT_VERSION_3)){

			// 子ノードを処理します。
			EQ_ColorBarInfo[] xmlChildAry = xmlSetting.getColorBarInfo();
			// A missing child array returns before setting.clear(), so existing details survive
			// when the XML has no children.
			if (xmlChildAry == null) {
				return;
			}

			ColorBarDetailInfo info_ = null;
			// 初期化
			setting.clear();
			// Each detail is appended before it is filled, so the list keeps XML order and still
			// holds an entry when the URL is missing and filling stops early.
			for (int i = 0; i < xmlChildAry.length; i++) {
				info_ = new ColorBarDetailInfo();
				setting.addAccessorySetting(info_);

				_parseColorBarInfo(info_, xmlChildAry[i]);
			}
		}else{
			// 子ノードを処理します。
			EQ_AccessoryInfo[] xmlChildAry = xmlSetting.getAccessoryInfo();
			// Pre-1.02 colour bars stored their children as generic AccessoryInfo nodes.
			if (xmlChildAry == null) {
				return;
			}

			ColorBarDetailInfo info_ = null;
			// 初期化
			setting.clear();
			for (int i = 0; i < xmlChildAry.length; i++) {
				info_ = new ColorBarDetailInfo();
				setting.addAccessorySetting(info_);

				// The static type of xmlChildAry here is EQ_AccessoryInfo[], so the overload that
				// fills defaults for the newer colour bar fields is chosen.
				_parseColorBarInfo(info_, xmlChildAry[i]);
			}
		}
	}
	/**
	 * parseColorBarSettingサブメソッド
	 * ColorBarInfoノードの値をColorBarDetailInfoにセットします。
	 * @param info カラーバー明細
	 * @param xmlInfo XMLのColorBarInfoノード
	 */
	protected void _parseColorBarInfo(ColorBarDetailInfo info, EQ_ColorBarInfo xmlInfo){
		// Flags, clip settings and the clip box are set before the URL check, so they are filled
		// even when the URL is missing.
		if (xmlInfo == null) {
			return;
		}

		info.setIsSet(toBoolean(xmlInfo.getAttr_IsSet()));
		info.setIsUsedMark(toBoolean(xmlInfo.getAttr_IsUsedMark()));
		// カラーバー個別のプロパティ
		info.setMIsAutoClip(toBoolean(xmlInfo.getAttr_IsAutoClip()));
		info.setMEscapeAmount(toDouble(xmlInfo.getAttr_EscapeAmount()));

		info.setClipBox(str_DoubleAry(xmlInfo.getAttr_ClipBox()));

		// URLのホストを現在のホストアドレスに変換してから使う
		URL url = getCurrentServerURL(xmlInfo.getAttr_URL());
		// Without a URL the method returns before target, rotation, anchors, offset and the local
		// file are read.
		if(url == null){ return; }
		info.setFileURL(url.toString());
		info.setTarget(xmlInfo.getAttr_MarkSide());

		info.setRotate(toInt(xmlInfo.getAttr_Rotate()));
		info.setRefAnchor(toInt(xmlInfo.getAttr_RefAnchor()));
		info.setAnchor(toInt(xmlInfo.getAttr_Anchor()));
		info.setOffset(str_DoubleAry(xmlInfo.getAttr_Offset()));    // string配列をdoubleに

		File file = null;
		try {
			file = FileMgr.getResource(url, true);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if(file != null)
		{
			info.setFilePath(file.getPath());
			// The modification time is read from the local file path; a file that does not exist
			// there gives 0L, as File.lastModified does.
			info.setModifyDate(new File(info.getFilePath()).lastModified());
		}

	}
	/**
	 * _parseColorBarInfo(ColorBarDetailInfo info, EQ_ColorBarInfo xmlInfo)の
	 * 1.02より前のフォーマット用オーバーロード版サブメソッドです。
	 * 1.02で追加された項目は初期値にします。
	 *
	 * @param info カラーバー明細
	 * @param xmlInfo XMLのAccessoryInfoノード
	 */
	protected void _parseColorBarInfo(ColorBarDetailInfo info, EQ_AccessoryInfo xmlInfo){
		if (xmlInfo == null) {
			return;
		}

		// Older files have no separate IsUsedMark, so IsSet supplies it and the info itself is
		// forced on.
		info.setIsSet(true);
		info.setIsUsedMark(toBoolean(xmlInfo.getAttr_IsSet()));

		// Fields added in 1.02 get fixed defaults: auto clip on and an escape amount of 0.0.
		info.setMIsAutoClip(true);
		info.setMEscapeAmount(0.0);

		info.setClipBox(str_DoubleAry(xmlInfo.getAttr_ClipBox()));

		URL url = getCurrentServerURL(xmlInfo.getAttr_URL());
		if(url == null){ return; }
		info.setFileURL(url.toString());
		info.setTarget(xmlInfo.getAttr_MarkSide());

		info.setRotate(toInt(xmlInfo.getAttr_Rotate()));
		info.setRefAnchor(toInt(xmlInfo.getAttr_RefAnchor()));
		info.setAnchor(toInt(xmlInfo.getAttr_Anchor()));
		info.setOffset(str_DoubleAry(xmlInfo.getAttr_Offset()));

		File file = null;
		try {
			file = FileMgr.getResource(url, true);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if(file != null)
		{
			info.setFilePath(file.getPath());
			info.setModifyDate(new File(info.getFilePath()).lastModified());
		}
	}

	/**
	 * インフォメーション設定をXMLからパラメータへセットします。
	 * @param setting OtherAccessorySettingデータ（パラメータ）
	 * @param xmlSetting InformationSettingデータ（XML）
	 */
	protected void parseInformationSetting(OtherAccessorySetting setting,
				EQ_InformationSetting xmlSetting){
		// Every child becomes an INFORMATION detail whatever its Type attribute says.
		if (xmlSetting == null) {
			return;
		}
		setting.setIsSet(toBoolean(xmlSetting.getAttr_IsSet()));

		// 子ノード（複数）内の値をセットします。
		EQ_AccessoryInfo[] xmlChildAry = xmlSetting.getAccessoryInfo();
		// Returning before clear() keeps the previous details when the node has no children.
		if (xmlChildAry == null) {
			return;
		}

		OtherAccessoryDetailInfo info_ = null;
		// 初期化
		setting.clear();
		for (int i = 0; i < xmlChildAry.length; i++) {
			// The detail is added before its fields are filled, so the list stays in XML order
			// even if filling stops at a missing URL.
			info_ = new OtherAccessoryDetailInfo(MarkDetailType.INFORMATION);
			setting.addAccessorySetting(info_);

			_parseOtherAccessoryInfo(info_, xmlChildAry[i]);
		}
	}

	/**
	 * アクセサリ設定をXMLからパラメータへセットします。
	 * @param setting
	 * @param xmlSetting
	 */
	protected void parseOtherAccessorySetting(OtherAccessorySetting setting,
			EQ_OtherAccessorySetting xmlSetting) {
		if (xmlSetting == null) {
			return;
		}
		// Like the other group parsers, the flag is updated even when the children are absent and
		// the existing list is kept.
		setting.setIsSet(toBoolean(xmlSetting.getAttr_IsSet()));
		// 子ノード（複数）内の値をセットします。
		EQ_AccessoryInfo[] xmlChildAry = xmlSetting.getAccessoryInfo();
		if (xmlChildAry == null) {
			return;
		}

		// 初期化
		setting.clear();
		for (int i = 0; i < xmlChildAry.length; i++) {
			// 子ノードのタイプからインスタンス化です。
			String type = xmlChildAry[i].getAttr_Type();
			OtherAccessoryDetailInfo info_ = null;
			// Five Type values are accepted; children of any other type are dropped after the list
			// has been cleared.
			if (MarkDetailType.ACCESSORY.getValue().equals(type)) {
				info_ = new OtherAccessoryDetailInfo(MarkDetailType.ACCESSORY);
			}else
			if (MarkDetailType.COLORBAR.getValue().equals(type)) {
				info_ = new OtherAccessoryDetailInfo(MarkDetailType.COLORBAR);
			}else
			if (MarkDetailType.SIMPLE_ACCESSORY.getValue().equals(type)) {
				info_ = new OtherAccessoryDetailInfo(MarkDetailType.SIMPLE_ACCESSORY);
			}else
			if (MarkDetailType.INFORMATION.getValue().equals(type)) {
				info_ = new OtherAccessoryDetailInfo(MarkDetailType.INFORMATION);
			}else
			if (MarkDetailType.SPINE_SPINE.getValue().equals(type)) {
				info_ = new OtherAccessoryDetailInfo(MarkDetailType.SPINE_SPINE);
			}

			// The detail is appended before parsing, so it stays in the list even when
			// _parseOtherAccessoryInfo stops early at a missing URL.
			if (info_ != null) {
				setting.addAccessorySetting(info_);
				_parseOtherAccessoryInfo(info_, xmlChildAry[i]);
			}
		}
	}

	/**
	 * バーコード設定をXMLからパラメータへセットします。
	 * @param setting
	 * @param xmlSetting
	 */
	protected void parseBarcodeSetting(OtherAccessorySetting setting,
										EQ_BarcodeSetting xmlSetting) {
		if (xmlSetting == null) {
			return;
		}
		// The barcode node uses AccessoryInfo children like the other-accessory node.
		setting.setIsSet(toBoolean(xmlSetting.getAttr_IsSet()));
		// 子ノード（複数）内の値をセットします。
		EQ_AccessoryInfo[] xmlChildAry = xmlSetting.getAccessoryInfo();
		if (xmlChildAry == null) {
			return;
		}

		// 初期化
		setting.clear();
		for (int i = 0; i < xmlChildAry.length; i++) {
			// 子ノードのタイプからインスタンス化です。
			String type = xmlChildAry[i].getAttr_Type();
			OtherAccessoryDetailInfo info_ = null;
			// Only BARCODE children are kept, so other types stored under this node are discarded.
			if (MarkDetailType.BARCODE.getValue().equals(type)) {
				info_ = new OtherAccessoryDetailInfo(MarkDetailType.BARCODE);
			}

			if (info_ != null) {
				setting.addAccessorySetting(info_);
				_parseOtherAccessoryInfo(info_, xmlChildAry[i]);
			}
		}
	}

	/**
	 * AccessoryInfoノードの値をOtherAccessoryDetailInfoにセットします。
	 * @param info
	 * @param xmlInfo
	 */
	protected void _parseOtherAccessoryInfo(OtherAccessoryDetailInfo info,
										EQ_AccessoryInfo xmlInfo) {
		// Shared by the information, other-accessory and barcode parsers, and by old-format colour
		// bars through AccessoryInfo.
		if (xmlInfo == null) {
			return;
		}
		// From 1.02, IsSet, IsUsedMark and ClipBox are read directly from the node.
		if(Double.parseDouble(getFileVersion())>= Double.parseDouble(FORMAT_VERSION_3)){
			info.setIsSet(toBoolean(xmlInfo.getAttr_IsSet()));
			info.setIsUsedMark(toBoolean(xmlInfo.getAttr_IsUsedMark()));
			info.setClipBox(str_DoubleAry(xmlInfo.getAttr_ClipBox()));
		}else{
			info.setIsSet(true);
			info.setIsUsedMark(toBoolean(xmlInfo.getAttr_IsSet()));
			// Older files had no clip box, so a zeroed four-value box is used.
			info.setClipBox(new double[]{0,0,0,0});
		}

		// Example: FormatVersion "1.03" gives 1.03, which is below 1.04, so the NORMAL output type
		// and ALLSHEET condition defaults are used.
		if(Double.parseDouble(getFileVersion()) >= Double.parseDouble(FORMAT_VERSION_5)){
			info.setOutputType(xmlInfo.getAttr_OutputType());
			info.setOutputCondition(xmlInfo.getAttr_OutputCondition());
		}else{
			// 出力タイプはノーマル、出力条件はすべてのシート
			info.setOutputType(DSStrippingEnum.enumOutputType.NORMAL.getValue());
			info.setOutputCondition(DSStrippingEnum.enumOutputCondition.ALLSHEET.getValue());
		}

		URL url = getCurrentServerURL(xmlInfo.getAttr_URL());
		// Without a URL, the target, rotation, anchors, offset and local file are all left unset.
		if(url == null){ return; }
		info.setFileURL(url.toString());
		info.setTarget(xmlInfo.getAttr_MarkSide());
		info.setRotate(toInt(xmlInfo.getAttr_Rotate()));
		info.setRefAnchor(toInt(xmlInfo.getAttr_RefAnchor()));
		info.setAnchor(toInt(xmlInfo.getAttr_Anchor()));
		info.setOffset(str_DoubleAry(xmlInfo.getAttr_Offset()));    // string配列をdoubleに
		File file = null;
		try {
			file = FileMgr.getResource(url, true);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if(file != null)
		{
			info.setFilePath(file.getPath());
			info.setModifyDate(new File(info.getFilePath()).lastModified());
		}
	}

	/**
	 * URL文字列のホスト部分を現在のホストアドレスに置き換えたURLを返します。
	 * @param urlStr
	 * @return 変換後のURL、変換できない場合はnull
	 */
	protected URL getCurrentServerURL(String urlStr){
		// A null or empty string gives null at once; a malformed URL is printed and also gives
		// null, so callers only need the null check.
		URL result = null;

		if(urlStr != null && urlStr.length() > 0){
			try{
				URL url = new URL(urlStr);
				result = getCurrentServerURL(url);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return result;
	}

	/**
	 * URLのホスト部分を現在のホストアドレスに置き換えたURLを返します。
	 * @param url
	 * @return 変換後のURL、変換できない場合はnull
	 */
	protected URL getCurrentServerURL(URL url){
		URL result = null;

		if(url != null){
			try {
				// Protocol, port and file part are kept and only the host is replaced. Example: a
				// URL with port 8080 and file part /marks/reg.eps comes back with the same port
				// and path on getHostAddress(); a URL without a port keeps port -1, which means
				// the protocol default.
				result = new URL(url.getProtocol(), getHostAddress(), url.getPort(), url.getFile());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return result;
	}

	//──────────出力用メソッド──────────

	/**
	 * 新しいEQ_SettingDocumentを生成してmDocumentに代入します。
	 */
	protected void initDocument(){
		// Replaces any loaded document with an empty tree, so setup methods can run without
		// loadFile.
		mDocument = new EQ_SettingDocument();

		Document doc = null;
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			DocumentBuilder builder = factory.newDocumentBuilder();
			doc = builder.newDocument();
		} catch (ParserConfigurationException e) {
			return;
		}

		// The root element is named SettingDocument, and the wrapper is bound to it before the
		// version attribute is written.
		org.w3c.dom.Element e = doc.createElement("SettingDocument");
		doc.appendChild(e);
		mDocument.setElement(doc.getDocumentElement());

		// A new document is stamped with the current version, so setup methods that branch on
		// version take the newest-format path.
		mDocument.setAttr_FormatVersion(getVersion());
	}

	/**
	 * bindingTypeに対応したSignatureSettingを返します。存在しない場合は新規作成します。
	 * @param bindingType
	 * @return EQ_SignatureSetting bindingTypeがnullの場合はnull
	 */
	protected EQ_SignatureSetting getSetUp_EQ_SignatureSetting(String bindingType){

		// Requires mDocument to have been set by loadFile or initDocument first.
		EQ_SignatureSetting[] sSettings = mDocument.getSignatureSetting();
		EQ_SignatureSetting sigSetting = null;

		// 無線か無線＋表紙かの区別無し：「無線」を使用する
		String _bindingType = bindingType;
		// Uses the same perfect-bound mapping as getParseEQ_SignatureSetting, so a node written
		// here is found by the parse methods.
		if(bindingType != null && bindingType.equals(ImpConst.BindingType.PERFECT_BOUND_WITH_COVER.getName())){
			_bindingType = ImpConst.BindingType.PERFECT_BOUND.getName();
		}
		if(_bindingType == null){
			return null;
		}else{
			// A document without signatures gets a new node tagged with the mapped binding type.
			if(sSettings == null || sSettings.length == 0){
				sigSetting = mDocument.createSignatureSetting();
				sigSetting.setAttr_BindingType(_bindingType);
			}else{
				for(int i = 0; i< sSettings.length; i++){
					if(_bindingType.equals(sSettings[i].getAttr_BindingType())){
						sigSetting = sSettings[i];
						break;
					}
				}

				// When no existing node matches, a new one is added, so each binding type ends up
				// with one node after repeated setup calls.
				if(sigSetting == null){
					sigSetting = mDocument.createSignatureSetting();
					sigSetting.setAttr_BindingType(_bindingType);
				}
			}
		}
		return sigSetting;
	}

	/**
	 * XMLファイルにFoldLayoutSettingノードを作成します。
	 * @param foldLayoutSettingData
	 * @param sSetting
	 */
	protected void setupFoldLayoutSetting(FoldLayoutSettingData foldLayoutSettingData, EQ_SignatureSetting sSetting){

		// The FoldLayoutSetting child is created on first use and reused after that.
		EQ_FoldLayoutSetting foldLayoutSetting = sSetting.getFoldLayoutSetting();
		if(foldLayoutSetting == null){
			foldLayoutSetting = sSetting.createFoldLayoutSetting();
		}
		// Booleans are written as "true" or "false", which toBoolean reads back.
		foldLayoutSetting.setAttr_IsReverseStripping(foldLayoutSettingData.isReverseStripping() + "");
	}

	/**
	 * パラメータからPrintSettingノードを作成します＆ノードデータを更新します。
	 * @param _printSettingData
	 * @param sSetting
	 */
	protected void setupPrintSettingData(PrintSettingData _printSettingData, EQ_SignatureSetting sSetting){

		// An existing PrintSetting node is reused and every attribute is overwritten, so values
		// removed from the bean come out as empty strings or defaults.
		EQ_PrintSetting printSetting = sSetting.getPrintSetting();
		if(printSetting == null){
			printSetting = sSetting.createPrintSetting();
		}
		printSetting.setAttr_IsSet(_printSettingData.isPrintSet()+"");
		printSetting.setAttr_PrintStile(_printSettingData.getPrintStile());
		// MediaURL is written only when a template reference URL exists; otherwise any earlier
		// value in the node stays.
		if(_printSettingData.getPlatePaperTemplate() != null &&
				_printSettingData.getPlatePaperTemplate().getReferenceURL() != null){
			printSetting.setAttr_MediaURL(_printSettingData.getPlatePaperTemplate().getReferenceURL().toString());
		}

		// doubleAry_Str turns a null array into "", and checkSTR then treats it as absent when the
		// file is read back.
		printSetting.setAttr_PlateSize(doubleAry_Str(_printSettingData.getPlateSize()));
		printSetting.setAttr_PlateGripper(_printSettingData.getPlateGripperWidth() + "");
		printSetting.setAttr_PaperSize(doubleAry_Str(_printSettingData.getPaperSize()));
		printSetting.setAttr_PaperGripper(_printSettingData.getPaperGripperWidth() + "");
		printSetting.setAttr_PaperDirection(_printSettingData.getPaperDirection());
		printSetting.setAttr_BasePoint(_printSettingData.getLayoutBasePoint());
		printSetting.setAttr_Offset(doubleAry_Str(_printSettingData.getLayoutOffset()));
		printSetting.setAttr_AllocateRef(_printSettingData.getLayoutBasePointType());
		printSetting.setAttr_MarginBox(doubleAry_Str(_printSettingData.getMarginBox()));
		printSetting.setAttr_LayoutBleed(doubleAry_Str(_printSettingData.getLayoutBleed()));
		printSetting.setAttr_PrintingMethod(_printSettingData.getPrintingMethod());
		printSetting.setAttr_PlateBasePoint(_printSettingData.getPlateBasePoint());
		printSetting.setAttr_PlateCenterOffset(doubleAry_Str(_printSettingData.getPlateCenterOffset()));
		printSetting.setAttr_PaperBasePoint(_printSettingData.getPaperBasePoint());
		printSetting.setAttr_PaperThickness(_printSettingData.getPaperThickness() + "");
		printSetting.setAttr_IsExcludeGripper(_printSettingData.isExcludeGripper() + "");
		printSetting.setAttr_PlateInvalidArea(doubleAry_Str(_printSettingData.getPlateInvalidArea()));
		printSetting.setAttr_PaperInvalidArea(doubleAry_Str(_printSettingData.getPaperInvalidArea()));
		printSetting.setAttr_PlatePaperOffset(doubleAry_Str(_printSettingData.getPlatePaperOffset()));
		printSetting.setAttr_IsReverseStripping(_printSettingData.isReverseStripping() + "");
		printSetting.setAttr_IsIgnoreMargin(_printSettingData.isIgnoreMargin() + "");
	}

	/**
	 * パラメータからPageSettingノードを作成します＆ノードデータを更新します。
	 * @param _pageSettingData
	 * @param sSetting
	 */
	protected void setupPageSettingData(PageSettingData _pageSettingData, EQ_SignatureSetting sSetting){

		// Overwrites every page attribute of the found or new node, including the glue margin
		// fields that only 1.03 and later files are read for.
		EQ_PageSetting pageSetting = sSetting.getPageSetting();
		if(pageSetting == null){
			pageSetting = sSetting.createPageSetting();
		}
		pageSetting.setAttr_Bleed(doubleAry_Str(_pageSettingData.getBleed()));
		pageSetting.setAttr_Trim(doubleAry_Str(_pageSettingData.getTrimMargin()));
		pageSetting.setAttr_Milling(_pageSettingData.getMillingWidth() + "");
		pageSetting.setAttr_OverFoldPos(_pageSettingData.getWrapPos());
		pageSetting.setAttr_OverFold(_pageSettingData.getWrapWidth() + "");

		// グルーマージン項目
		pageSetting.setAttr_SetGlueMargin(String.valueOf(_pageSettingData.isUseGlueMargin()));
		// The glue width is written with String.valueOf, so 0.0 becomes "0.0".
		pageSetting.setAttr_GlueSide(_pageSettingData.getGlueSide());
		pageSetting.setAttr_GlueWidth(String.valueOf(_pageSettingData.getGlueWidth()));
	}

	/**
	 * 折用のAccessorySettingノードを作成します
	 * @param _primeAccessoryInfo
	 * @param sSetting
	 */
	protected void setupFoldAccessorySetting(AccessoryInfo _primeAccessoryInfo, EQ_SignatureSetting sSetting){

		// Groups are rewritten in the same order that parseFoldAccessorySetting reads them.
		EQ_AccessorySetting accessorySetting = sSetting.getAccessorySetting();
		if(accessorySetting == null){
			accessorySetting = sSetting.createAccessorySetting();
		}
		// レジスターマーク
		setupRegisterMarkSetting(_primeAccessoryInfo.getRegisterMarkSetting(), accessorySetting);
		// 背マーク
		setupSpineMarkSetting(_primeAccessoryInfo.getSpineMarkSetting(), accessorySetting);
		// ノンブルマーク
		setupFolioMarkSetting(_primeAccessoryInfo.getFolioMarkSetting(), accessorySetting);
		// インフォメーション
		setupInformationSetting(_primeAccessoryInfo.getInformationSetting(), accessorySetting);
		// アクセサリ
		setupOtherAccessorySetting(_primeAccessoryInfo.getOtherAccessorySetting(), accessorySetting);
		// バーコード
		setupBarcodeSetting(_primeAccessoryInfo.getBarCodeSetting(), accessorySetting);
	}

	/**
	 * FinishedAreaAccessorySettingノードを作成します
	 * @param _primeAccessoryInfo
	 * @param sSetting
	 */
	protected void setupFinishedAreaAccessorySetting(AccessoryInfo _primeAccessoryInfo, EQ_SignatureSetting sSetting){

		// The finished-area node is passed to methods that take EQ_AccessorySetting and
		// EQ_FinishedAreaAccessoryInfo, so its type can be used as either.
		EQ_FinishedAreaAccessoryInfo finishedAreaAccessorySetting = sSetting.getFinishedAreaAccessorySetting();
		if(finishedAreaAccessorySetting == null){
			finishedAreaAccessorySetting = sSetting.createFinishedAreaAccessorySetting();
		}
		// レジスターマーク
		setupRegisterMarkSetting(_primeAccessoryInfo.getRegisterMarkSetting(), finishedAreaAccessorySetting);
		// カラーバー
		setupColorBarSetting(_primeAccessoryInfo.getColorBarSetting(), finishedAreaAccessorySetting);
		// インフォメーション
		setupInformationSetting(_primeAccessoryInfo.getInformationSetting(), finishedAreaAccessorySetting);
		// アクセサリ
		setupOtherAccessorySetting(_primeAccessoryInfo.getOtherAccessorySetting(), finishedAreaAccessorySetting);
		// バーコード
		setupBarcodeSetting(_primeAccessoryInfo.getBarCodeSetting(), finishedAreaAccessorySetting);
	}

	/**
	 * PaperAccessoryノードを作成します
	 * @param _primeAccessoryInfo
	 * @param sSetting
	 */
	protected void setupPaperAccessorySetting(AccessoryInfo _primeAccessoryInfo, EQ_SignatureSetting sSetting){

		// The paper node is also passed to setupColorBarSetting and the EQ_AccessorySetting
		// methods, so its type fits both parameter types.
		EQ_PaperAccessoryInfo paperAccessorySetting = sSetting.getPaperAccessorySetting();
		if(paperAccessorySetting == null){
			paperAccessorySetting = sSetting.createPaperAccessorySetting();
		}
		// カラーバー
		setupColorBarSetting(_primeAccessoryInfo.getColorBarSetting(), paperAccessorySetting);
		// インフォメーション
		setupInformationSetting(_primeAccessoryInfo.getInformationSetting(), paperAccessorySetting);
		// アクセサリ
		setupOtherAccessorySetting(_primeAccessoryInfo.getOtherAccessorySetting(), paperAccessorySetting);
		// バーコード
		setupBarcodeSetting(_primeAccessoryInfo.getBarCodeSetting(), paperAccessorySetting);
	}

	/**
	 * PlateAccessoryノードを作成します
	 * @param _primeAccessoryInfo
	 * @param sSetting
	 */
	protected void setupPlateAccessorySetting(AccessoryInfo _primeAccessoryInfo, EQ_SignatureSetting sSetting){

		// Plate accessories are written with the same four groups as paper accessories.
		EQ_PlateAccessoryInfo paccessorySetting = sSetting.getPlateAccessorySetting();
		if(paccessorySetting == null){
			paccessorySetting = sSetting.createPlateAccessorySetting();
		}
		// カラーバー
		setupColorBarSetting(_primeAccessoryInfo.getColorBarSetting(), paccessorySetting);
		// インフォメーション
		setupInformationSetting(_primeAccessoryInfo.getInformationSetting(), paccessorySetting);
		// アクセサリ
		setupOtherAccessorySetting(_primeAccessoryInfo.getOtherAccessorySetting(), paccessorySetting);
		// バーコード
		setupBarcodeSetting(_primeAccessoryInfo.getBarCodeSetting(), paccessorySetting);
	}

	/**
	 * 親ノードRegisterMarkSettingの他、子ノードまで生成して設定値を登録します。
	 * @param primeRegMarkSetting
	 * @param sSetting
	 */
	protected void setupRegisterMarkSetting(RegisterMarkSetting primeRegMarkSetting,
			EQ_AccessorySetting sSetting){

		// The detail list is cast element by element to RegisterMarkDetailInfo, so every entry
		// must be of that type.
		EQ_RegisterMarkSetting registerMarkSetting = sSetting.getRegisterMarkSetting();
		if(registerMarkSetting == null){
			registerMarkSetting = sSetting.createRegisterMarkSetting();
		}
		// 親ノード情報を設定値で登録
		registerMarkSetting.setAttr_IsSet(primeRegMarkSetting.isSet()+"");

		// 古い子ノードを削除して完全に入れ替え
		registerMarkSetting.clearRegisterMarkInfo();

		List registerMarkInfoList = primeRegMarkSetting.getRegisterMarkDetailInfoAll();
		if(registerMarkInfoList != null && registerMarkInfoList.size() > 0){
			for(Object rminfo : registerMarkInfoList){
				// One new RegisterMarkInfo child is created for each detail, in list order.
				_setRegisterMarkDetailInfo(((RegisterMarkDetailInfo)rminfo),registerMarkSetting.createRegisterMarkInfo());
			}
		}
	}

	/**
	 * RegisterMarkDetailInfoからEQ_RegisterMarkInfoへのプロパティの移し替えです。
	 *
	 * @param primRegMarkInfo
	 * @param eq_RegMarkInfo
	 */
	protected void _setRegisterMarkDetailInfo(RegisterMarkDetailInfo primRegMarkInfo, EQ_RegisterMarkInfo eq_RegMarkInfo){

		// The type value written here must be one of the six that parseRegisterMarkSetting
		// recognises, or the mark is dropped on the next read.
		eq_RegMarkInfo.setAttr_IsSet(primRegMarkInfo.isSet()+"");
		eq_RegMarkInfo.setAttr_IsUsedMark(primRegMarkInfo.isUsedMark()+"");
		eq_RegMarkInfo.setAttr_Type(primRegMarkInfo.getMarkType().getValue());

		eq_RegMarkInfo.setAttr_LineWidth(primRegMarkInfo.getLinewidth()+"");
		eq_RegMarkInfo.setAttr_Height(primRegMarkInfo.getHeight()+"");
		eq_RegMarkInfo.setAttr_Width(primRegMarkInfo.getWidth()+"");
		eq_RegMarkInfo.setAttr_MarkSide(primRegMarkInfo.getTarget());
		// The rebased URL kept by the parse methods is written as it stands, so a saved file holds
		// the current host.
		eq_RegMarkInfo.setAttr_URL(primRegMarkInfo.getFileURL());
	}

	/**
	 * SpineMarkSettingの値を親ノードSpineMarkSetting、子ノードSpineMarkInfoへセットします。
	 *
	 * @param primSpineMarkSetting
	 * @param sSetting
	 */
	protected void setupSpineMarkSetting(SpineMarkSetting primSpineMarkSetting,
			EQ_AccessorySetting sSetting){

		// IsSet is written, old SpineMarkInfo children are removed, and one child is then created
		// for each detail.
		EQ_SpineMarkSetting spineMarkSetting = sSetting.getSpineMarkSetting();
		if(spineMarkSetting == null){
			spineMarkSetting = sSetting.createSpineMarkSetting();
		}
		spineMarkSetting.setAttr_IsSet(primSpineMarkSetting.isSet()+"");

		spineMarkSetting.clearSpineMarkInfo();

		// 新しいデータがあれば追加
		List spineMarkInfoList = primSpineMarkSetting.getSpineMarkDetailInfoAll();
		if(spineMarkInfoList != null && spineMarkInfoList.size() > 0){
			for(Object smList : spineMarkInfoList){
				// Each entry is cast to SpineMarkDetailInfo, so the list must hold only that type.
				_setSpineMarkInfo(((SpineMarkDetailInfo)smList), spineMarkSetting.createSpineMarkInfo());
			}
		}
	}

	/**
	 * SpineMarkDetailInfoからEQ_SpineMarkInfoへ情報をセットします。
	 *
	 * @param primSpineMarkInfo
	 * @param eq_spineMarkInfo
	 */
	protected void _setSpineMarkInfo(SpineMarkDetailInfo primSpineMarkInfo, EQ_SpineMarkInfo eq_spineMarkInfo){

		// Only flags, type and URL are stored for spine marks, matching what _parseSpineMarkInfo
		// reads.
		eq_spineMarkInfo.setAttr_IsSet(primSpineMarkInfo.isSet()+"");
		eq_spineMarkInfo.setAttr_IsUsedMark(primSpineMarkInfo.isUsedMark()+"");

		eq_spineMarkInfo.setAttr_Type(primSpineMarkInfo.getMarkType().getValue());
		eq_spineMarkInfo.setAttr_URL(primSpineMarkInfo.getFileURL());
	}

	/**
	 * FolioMarkSettingの値を親ノードFolioMarkSetting、
	 * その中に一つ生成するFolioMarkInfoにセットします。
	 *
	 * @param primFolioMarkSetting
	 * @param sSetting
	 */
	protected void setupFolioMarkSetting(FolioMarkSetting primFolioMarkSetting,
			EQ_AccessorySetting sSetting){

		// Exactly one FolioMarkInfo child is produced after clearing, which is the child
		// parseFolioMarkSetting reads.
		EQ_FolioMarkSetting folioMarkSetting = sSetting.getFolioMarkSetting();
		if(folioMarkSetting == null){
			folioMarkSetting = sSetting.createFolioMarkSetting();
		}

		// 古いデータを削除します
		folioMarkSetting.clearFolioMarkInfo();

		FolioMarkDetailInfo primFolioMarkInfo = primFolioMarkSetting.getFolioMarkDetailInfo();

		EQ_FolioMarkInfo eq_folioMarkInfo = folioMarkSetting.createFolioMarkInfo();
		eq_folioMarkInfo.setAttr_IsSet(primFolioMarkInfo.isSet()+"");
		// The parent node gets no IsSet here; parseFolioMarkSetting takes the setting flag from
		// this child's IsUsedMark instead.
		eq_folioMarkInfo.setAttr_IsUsedMark(primFolioMarkInfo.isUsedMark()+"");
		eq_folioMarkInfo.setAttr_Rotate(primFolioMarkInfo.getRotate()+"");
		eq_folioMarkInfo.setAttr_RefAnchor(primFolioMarkInfo.getRefAnchor()+"");
		eq_folioMarkInfo.setAttr_Anchor(primFolioMarkInfo.getAnchor()+"");
		eq_folioMarkInfo.setAttr_Offset(doubleAry_Str(primFolioMarkInfo.getOffset()));
		eq_folioMarkInfo.setAttr_IsAreaInfo(primFolioMarkInfo.isAreaSpecified()+"");
		eq_folioMarkInfo.setAttr_AreaSize(doubleAry_Str(primFolioMarkInfo.getAreaSize()));
		eq_folioMarkInfo.setAttr_IsWhiteGround(primFolioMarkInfo.isWhiteSheet()+"");
		eq_folioMarkInfo.setAttr_FontName(primFolioMarkInfo.getFontName());
		eq_folioMarkInfo.setAttr_FontSize(primFolioMarkInfo.getFontSize()+"");
		// 色の濃度は小数点以下5桁で出力する
		Double all = Double.parseDouble(primFolioMarkInfo.getAll());
		// Each density string must parse as a double, as the defaults "100" and "0" from
		// parseFolioMarkSetting do.
		Double cyn = Double.parseDouble(primFolioMarkInfo.getCyan());
		Double mgt = Double.parseDouble(primFolioMarkInfo.getMagenta());
		Double yel = Double.parseDouble(primFolioMarkInfo.getYellow());
		Double blk = Double.parseDouble(primFolioMarkInfo.getBlack());
		// Locale.US keeps a dot as decimal separator. Example: "100" parses to 100.0 and is
		// written as "100.00000".
		String allStr = String.format(Locale.US, "%.5f", all);
		String cynStr = String.format(Locale.US, "%.5f", cyn);
		String mgtStr = String.format(Locale.US, "%.5f", mgt);
		String yelStr = String.format(Locale.US, "%.5f", yel);
		String blkStr = String.format(Locale.US, "%.5f", blk);

		// The colour model value is written as it stands, with no formatting.
		eq_folioMarkInfo.setAttr_ColorInfo(primFolioMarkInfo.getColorInfo()+"");
		eq_folioMarkInfo.setAttr_All(allStr+"");
		eq_folioMarkInfo.setAttr_Cyan(cynStr+"");
		eq_folioMarkInfo.setAttr_Magenta(mgtStr+"");
		eq_folioMarkInfo.setAttr_Yellow(yelStr+"");
		eq_folioMarkInfo.setAttr_Black(blkStr+"");
	}

	/**
	 * インフォメーション設定をXMLにセットします。
	 * @param primOtherAccessorySetting
	 * @param sSetting
	 */
	protected void setupInformationSetting(OtherAccessorySetting primOtherAccessorySetting,
			EQ_AccessorySetting sSetting){

		// Information details are written in list order after the old children are removed, so
		// repeated saves do not duplicate entries.
		EQ_InformationSetting informationSetting = sSetting.getInformationSetting();
		if(informationSetting == null){
			informationSetting = sSetting.createInformationSetting();
		}
		informationSetting.setAttr_IsSet(primOtherAccessorySetting.isSet()+"");
		informationSetting.clearAccessoryInfo();
		// クリアしてから情報を追加
		for(int accssrIndx = 0; accssrIndx < primOtherAccessorySetting.getAccessorySettingSize(); accssrIndx++){
			_setOtherAccessoryInfo(primOtherAccessorySetting.getAccessorySetting(accssrIndx), informationSetting.createAccessoryInfo());
		}
	}

	/**
	 * カラーバー設定をXMLにセットします。
	 * 1.02より前のフォーマットでは子ノードをAccessoryInfoとして出力します。
	 * @param primOtherAccessorySetting
	 * @param fainfo
	 */
	protected void setupColorBarSetting(OtherAccessorySetting primOtherAccessorySetting,
			EQ_FinishedAreaAccessoryInfo fainfo){

		// The node is found or created, its IsSet is written, and the child node kind then depends
		// on the loaded format version.
		EQ_ColorBarSetting colorBarSetting = fainfo.getColorBarSetting();
		if (colorBarSetting == null) {
			colorBarSetting = fainfo.createColorBarSetting();
		}

		colorBarSetting.setAttr_IsSet(primOtherAccessorySetting.isSet()+"");

		// A document at 1.02 or later gets ColorBarInfo children, while older loaded documents
		// keep generic AccessoryInfo children as parseColorBarSetting expects for that version.
		if(Double.parseDouble(getFileVersion()) >= Double.parseDouble(FORMAT_VERSION_3)){

			// clearしてからsetをかける
			colorBarSetting.clearColorBarInfo();

			for(int accssrIndx = 0; accssrIndx < primOtherAccessorySetting.getAccessorySettingSize(); accssrIndx++){
				// Each accessory entry is cast to ColorBarDetailInfo, so the colour bar setting
				// must hold only that type, which parseColorBarSetting always adds.
				_setColorBarInfo(((ColorBarDetailInfo)primOtherAccessorySetting.getAccessorySetting(accssrIndx)),
						colorBarSetting.createColorBarInfo());
			}

		}else{

			// clearしてからsetをかける
			colorBarSetting.clearAccessoryInfo();

			for(int accssrIndx = 0; accssrIndx < primOtherAccessorySetting.getAccessorySettingSize(); accssrIndx++){
				// Old-format output drops the auto-clip and escape-amount fields, because
				// AccessoryInfo nodes have no attributes for them.
				_setOtherAccessoryInfo(primOtherAccessorySetting.getAccessorySetting(accssrIndx), colorBarSetting.createAccessoryInfo());
			}
		}
	}

	/**
	 * ColorBarDetailInfoからEQ_ColorBarInfoへ情報をセットします。
	 * @param primitiveInfo
	 * @param eqInfo
	 */
	protected void _setColorBarInfo(ColorBarDetailInfo primitiveInfo, EQ_ColorBarInfo eqInfo){

		// Writes the shared accessory attributes plus the two colour-bar-only ones that
		// _parseColorBarInfo reads back.
		eqInfo.setAttr_IsSet(primitiveInfo.isSet()+"");
		eqInfo.setAttr_IsUsedMark(primitiveInfo.isUsedMark()+"");
		eqInfo.setAttr_Type(primitiveInfo.getMarkType().getValue()+"");
		eqInfo.setAttr_URL(primitiveInfo.getFileURL());
		eqInfo.setAttr_MarkSide(primitiveInfo.getTarget());
		eqInfo.setAttr_Rotate(primitiveInfo.getRotate() + "");
		eqInfo.setAttr_RefAnchor(primitiveInfo.getRefAnchor() + "");
		eqInfo.setAttr_Anchor(primitiveInfo.getAnchor() + "");
		eqInfo.setAttr_Offset(doubleAry_Str(primitiveInfo.getOffset()));

		eqInfo.setAttr_ClipBox(doubleAry_Str(primitiveInfo.getClipBox()));
		// ColorBar専用の拡張です
		eqInfo.setAttr_IsAutoClip(primitiveInfo.isMIsAutoClip() + "");
		eqInfo.setAttr_EscapeAmount(primitiveInfo.getMEscapeAmount() + "");
	}

	/**
	 * アクセサリ設定をXMLにセットします。
	 * @param primOtherAccessorySetting
	 * @param sSetting
	 */
	protected void setupOtherAccessorySetting(OtherAccessorySetting primOtherAccessorySetting,
			EQ_AccessorySetting sSetting){

		// Other accessories are rewritten from scratch on each call, with one AccessoryInfo per
		// detail.
		EQ_OtherAccessorySetting otherAccessorySetting = sSetting.getOtherAccessorySetting();
		if(otherAccessorySetting == null){
			otherAccessorySetting = sSetting.createOtherAccessorySetting();
		}
		otherAccessorySetting.setAttr_IsSet(primOtherAccessorySetting.isSet()+"");
		// クリアしてから情報を追加
		otherAccessorySetting.clearAccessoryInfo();
		for(int accssrIndx = 0; accssrIndx < primOtherAccessorySetting.getAccessorySettingSize(); accssrIndx++){
			_setOtherAccessoryInfo(primOtherAccessorySetting.getAccessorySetting(accssrIndx), otherAccessorySetting.createAccessoryInfo());
		}
	}

	/**
	 * バーコード設定をXMLにセットします。
	 * @param primOtherAccessorySetting
	 * @param sSetting
	 */
	protected void setupBarcodeSetting(OtherAccessorySetting primOtherAccessorySetting,
			EQ_AccessorySetting sSetting){

		// The barcode node is rebuilt from scratch; the detail types should be BARCODE, since
		// parseBarcodeSetting keeps only those.
		EQ_BarcodeSetting barcodeSetting = sSetting.getBarcodeSetting();
		if(barcodeSetting == null){
			barcodeSetting = sSetting.createBarcodeSetting();
		}
		barcodeSetting.setAttr_IsSet(primOtherAccessorySetting.isSet()+"");
		// クリアしてから情報を追加
		barcodeSetting.clearAccessoryInfo();
		for(int accssrIndx = 0; accssrIndx < primOtherAccessorySetting.getAccessorySettingSize(); accssrIndx++){
			_setOtherAccessoryInfo(primOtherAccessorySetting.getAccessorySetting(accssrIndx), barcodeSetting.createAccessoryInfo());
		}
	}

	/**
	 * OtherAccessoryDetailInfoからEQ_AccessoryInfoへ情報をセットします。
	 * @param primitiveInfo
	 * @param eqInfo
	 */
	protected void _setOtherAccessoryInfo(OtherAccessoryDetailInfo primitiveInfo, EQ_AccessoryInfo eqInfo){

		// The Type written here decides which detail class the parsers create, so a type not on
		// their lists is dropped when the file is read back.
		eqInfo.setAttr_IsSet(primitiveInfo.isSet()+"");
		eqInfo.setAttr_IsUsedMark(primitiveInfo.isUsedMark()+"");
		eqInfo.setAttr_Type(primitiveInfo.getMarkType().getValue()+"");
		eqInfo.setAttr_URL(primitiveInfo.getFileURL());
		eqInfo.setAttr_MarkSide(primitiveInfo.getTarget()	);

		eqInfo.setAttr_Rotate(primitiveInfo.getRotate() + "");
		eqInfo.setAttr_RefAnchor(primitiveInfo.getRefAnchor() + "");
		eqInfo.setAttr_Anchor(primitiveInfo.getAnchor() + "");
		eqInfo.setAttr_Offset(doubleAry_Str(primitiveInfo.getOffset()));
		eqInfo.setAttr_ClipBox(doubleAry_Str(primitiveInfo.getClipBox()));
		// OutputType and OutputCondition are read back only when the file is 1.04 or later; older
		// versions fall back to defaults.
		eqInfo.setAttr_OutputType(primitiveInfo.getOutputType());
		eqInfo.setAttr_OutputCondition(primitiveInfo.getOutputCondition());
	}

	/**
	 * 値の存在を確認します。
	 * @param attr
	 * @return null・空文字でなければtrue
	 */
	protected boolean checkSTR(String attr){
		// Whitespace counts as a value here: " " returns true, unlike isEmpty.
		if(attr == null || attr.length() == 0){
			return false;
		}else{
			return true;
		}
	}

	/**
	 * 文字列を解析してboolean値に変えます。
	 * @param attr
	 * @return "true"の場合のみtrue
	 */
	protected boolean toBoolean(String attr){
		// The match is exact and case-sensitive: "TRUE", " true" and null all give false.
		if("true".equals(attr)){
			return true;
		}else{
			return false;
		}
	}
	/**
	 * 文字列を解析してint値に変えます。
	 * @param attr
	 * @return 解析できない場合は0
	 */
	protected int toInt(String attr){
		// Null and non-numeric input are caught and give 0, so "12.5" also becomes 0.
		int ret = 0;
		try {
			ret = Integer.parseInt(attr);
		}catch (Exception e) {
		}
		return ret;
	}
	/**
	 * 文字列を解析してdouble値に変えます。
	 * @param attr
	 * @return 解析できない場合は0
	 */
	protected double toDouble(String attr){
		// Both NumberFormatException and the exception for null are caught, giving 0.0.
		double ret = 0;
		try {
			ret = Double.parseDouble(attr);
		}catch (Exception e) {
		}
		return ret;
	}

	/**
	 * 区切り文字で区切られた文字列をdoubleの配列にして返します。
	 * @param set
	 * @return 空または解析できない場合はnull
	 */
	protected double[] str_DoubleAry(String set){
		try {
			if("".equals(set) || set == null){
				return null;
			} else {
				// The split is on a single space, so "1 2" gives {1.0, 2.0}, but a double space
				// yields an empty token whose parse fails, and the whole result becomes null.
				String[] split = set.split(STR_SEPARATOR);
				double[] ret = new double[split.length];
				for(int i = 0; i < split.length; i++){
					ret[i] = Double.parseDouble(split[i]);
				}
				return ret;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	/**
	 * 区切り文字で区切られた文字列をintの配列にして返します。
	 * @param set
	 * @return 空または解析できない場合はnull
	 */
	protected int[] str_IntAry(String set){

		// Same rules as str_DoubleAry, with Integer.parseInt; any non-integer token such as "1.0"
		// makes the result null.
		try {
			if("".equals(set) || set == null){
				return null;
			} else {
				String[] split = set.split(STR_SEPARATOR);
				int[] ret = new int[split.length];
				for(int i = 0; i < split.length; i++){
					ret[i] = Integer.parseInt(split[i]);
				}
				return ret;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * doubleの配列を区切り文字で区切った文字列に変換します。
	 * 最後の要素の後には区切り文字を付けません。
	 * @param set
	 * @return nullの場合は空文字
	 */
	protected String doubleAry_Str(double[] set){
		// The inverse of str_DoubleAry. Example: {10.0, 2.5} becomes "10.0 2.5", and an empty
		// array becomes "".
		if(set == null){
			return "";
		}else{
			StringBuffer sb = new StringBuffer();
			for(int i = 0; i < set.length; i++){
				sb.append(set[i]);
				// The separator goes between elements only, so the output has no trailing space
				// and splits back into the same count.
				if(i != set.length-1){
					sb.append(STR_SEPARATOR);
				}
			}
			return sb.toString();
		}
	}

	/**
	 * intの配列を区切り文字で区切った文字列に変換します。
	 * @param set
	 * @return nullの場合は空文字
	 */
	protected String intAry_Str(int[] set){
		// Integer arrays use the same single-space format; for example {1, 2, 3} becomes "1 2 3".
		if(set == null){
			return "";
		}else{
			StringBuffer sb = new StringBuffer();
			for(int i = 0; i < set.length; i++){
				sb.append(set[i]);
				if(i != set.length-1){
					sb.append(STR_SEPARATOR);
				}
			}
			return sb.toString();
		}
	}

	/**
	 * 文字列がNullもしくは無効な状態か判定します。<br>
	 * 文字列がnull、空文字、空白文字のどれかである場合は、この関数はtrueを返します。
	 * @param source	検査対象文字列
	 * @return 判定結果
	 */
	protected static boolean isEmpty(String source) {
		// Trimming makes whitespace-only strings count as empty, which checkSTR does not do.
		return source == null || source.trim().length() == 0;
	}
}
