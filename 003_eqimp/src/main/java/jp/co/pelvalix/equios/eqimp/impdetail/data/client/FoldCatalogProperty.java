/*
 * Holds one fold catalog's properties in memory and moves them to and from a single XML file whose
 * root element carries every value as an attribute. loadFoldCatalogProperty takes a folder path
 * and loadFoldCatalogPropertyURI takes a folder URL resolved through FileMgr; both read that root
 * into the fields. saveFoldCatalogProperty stamps the version and dates, builds a fresh document
 * from the fields, and writes it as indented UTF-8. The DOM and transformer factories made in the
 * constructor serve every load and save on the instance, and are rebuilt after deserialization
 * because they are transient. Three nested enums map the type and direction attributes to
 * constants by their exact strings, and main runs a load, save, reload cycle.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.data.client;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.OutputStreamWriter;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.util.Date;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import jp.co.pelvalix.equios.eqimp.common.IntXyPair;
import jp.co.pelvalix.equios.eqimp.impdetail.common.util.StrTo;
import jp.co.pelvalix.swc.net.rac.FileMgr;

import org.w3c.dom.DOMImplementation;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

/**
 * 折り定義プロパティ.
 *
 * .FoldCatalog.xmlを管理するクラスです。<br>
 * 機能<br>
 * 　 - 折り定義プロパティファイルのロード<br>
 * 　 - 折り定義プロパティファイルのセーブ<br>
 * 　 - 取得設定<br>
 * 　 - Calendar型はミリ秒に変換して使う。
 */
public class FoldCatalogProperty implements Serializable {

	/** 折り定義プロパティファイル名  */
	public static final String FILE_NAME_FOLD_CATAROG = ".FoldCatalog.xml";

	/** バージョン文字列  現在はバージョン1.00の書式 */
	private static final String VERSION_FOLD_CATAROG_FORMAT = "1.00";

	/** ノード  FOLD_CATAROG_PROPERTY */
	private static final String NODE_FOLD_CATAROG_PROPERTY = "FoldCatalogProperty";

	/** 属性  Version */
	private static final String ATT_VERSION = "Version";
	/** 属性  FoldCatalogName */
	private static final String ATT_FOLD_CATALOG_NAME = "FoldCatalogName";
	/** 属性  DefineType */
	private static final String ATT_DEFINE_TYPE = "DefineType";
	/** 属性  FoldType */
	private static final String ATT_FOLD_TYPE = "FoldType";
	/** 属性  PageNum:Sheet単位 */
	private static final String ATT_PAGE_NUM = "PageNum";
	/** 属性  NumberUp */
	private static final String ATT_NUMBER_UP = "NumberUp";
	/** 属性  PageDirection */
	private static final String ATT_PAGE_DIRECTION = "PageDirection";
	/** 属性  CreatedData */
	private static final String ATT_CREATED_DATE = "CreatedData";
	/** 属性  ModifiedData */
	private static final String ATT_MODIFIED_DATE = "ModifiedData";
	/** 属性  Comment */
	private static final String ATT_COMMENT = "Comment";
	/** 属性  PreviewPath */
	private static final String ATT_PREVIEW_PATH = "PreviewPath";
	/** 属性  ProhibitSaddleStitch */
	private static final String ATT_PROHIBIT_SADDLE_STITCH = "ProhibitSaddleStitch";
	/** 属性  SheetNum */
	private static final String ATT_SHEET_NUM = "SheetNum";

	/** ブランク文字列の定数  */
	private static final String BLANK = "";
	/** true文字列の定数 */
	private static final String VAL_TRUE = "true";
	/** false文字列の定数 */
	private static final String VAL_FALSE = "false";

	/** バージョン */
	private String mVersion = BLANK;
	/** 折り定義名 */
	private String mFoldCatalogName = BLANK;
	/** 定義種別 */
	private EnumDefineType mDefineType = null;
	/** 折り種別 */
	private EnumFoldType mFoldType = null;
	/** ページ数:Sheet単位 */
	private long mPageNum = 0;
	/** NumberUp. */
	private IntXyPair mNumberUp = null;
	/** ページ順方向 */
	private EnumPageDirection mPageDirection = null;
	/** 登録日時 */
	private long mCreatedDate = 0;
	/** 更新日時 */
	private long mModifiedDate = 0;
	/** 備考 */
	private String mComment = BLANK;
	/** プレビュー */
	private String mPreviewPath = BLANK;
	/** 中とじ禁止 */
	private boolean mProhibitSaddleStitch = false;
	/** 面数 */
	private long mSheetNum = 1;



	/** DOMを組み立てるファクトリ */
	transient DocumentBuilderFactory mDomFactory = null;
	/** DOMを変換するファクトリ */
	transient TransformerFactory mTransFactory = null;

	/**
	 * 復元時にファクトリを再生成する.
	 */
	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		// The transient factories come back null from the stream. A temporary instance is built
		// only to borrow factories configured exactly as the constructor configures them. Without
		// this, any load or save after deserialization would fail with a NullPointerException.
		in.defaultReadObject();
		FoldCatalogProperty init = new FoldCatalogProperty();
		mDomFactory = init.mDomFactory;
		mTransFactory = init.mTransFactory;
	}


	/**
	 * コンストラクタ.
	 */
	public FoldCatalogProperty(){
		// DOMファクトリの生成
		mDomFactory = DocumentBuilderFactory.newInstance();
		// 外部エンティティ・外部DTDを読み込まない
		try {
			// These three features stop the parser from pulling in external general entities,
			// external parameter entities and external DTDs while it builds the DOM.
			mDomFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			mDomFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			mDomFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		} catch (ParserConfigurationException e) {
			// A parser that rejects one of the features lands here. The error is only printed, the
			// factory stays usable, and any feature set before the failing call remains in force.
			System.err.println(e);
		}
		// Transformファクトリの生成
		mTransFactory = TransformerFactory.newInstance();
	}

	/**
	 * 定義プロパティ読み込み.
	 *
	 * @param catalogPath 定義フォルダパス
	 * @return 処理結果
	 * @throws SAXException SAXException
	 * @throws IOException IOException
	 * @throws ParserConfigurationException ParserConfigurationException
	 */
	public boolean loadFoldCatalogProperty(String catalogPath) throws SAXException,
																IOException,
																ParserConfigurationException{

		// The file always sits directly inside the given folder under the fixed name, joined with
		// the platform separator.
		String foldCtlgProp = catalogPath+File.separator+FILE_NAME_FOLD_CATAROG;

		// ファイルを開く
		File file = new File(foldCtlgProp);
		// A missing file is reported with false rather than an exception, and no field is changed.
		if(file.exists() == false){
			System.err.println("ERROR: loadFoldCatalogProperty() \""+foldCtlgProp+"\" is not found.");
			return false;
		}

		// DOM を組み立てる
		DocumentBuilder build = mDomFactory.newDocumentBuilder();
		// Parse errors and read errors propagate to the caller as SAXException and IOException.
		Document	    doc   = build.parse(file);

		//ルートエレメントの取得
		Element topElem = doc.getDocumentElement();
		String nodename = topElem.getNodeName();

		//ルートノードのドメインチェック
		if(nodename.equals(NODE_FOLD_CATAROG_PROPERTY) == false){
			// A wrong root name also returns false before any field is assigned, so the object
			// keeps its previous values.
			System.err.println("ERROR: loadFoldCatalogProperty() root element "+NODE_FOLD_CATAROG_PROPERTY+" is not found.");
			return false;
		}


		//Versionの取得
		mVersion = topElem.getAttribute(ATT_VERSION);

		//FoldCatalogNameの取得
		mFoldCatalogName = topElem.getAttribute(ATT_FOLD_CATALOG_NAME);

		//DefineTypeの取得
		mDefineType = EnumDefineType.getEnum(topElem.getAttribute(ATT_DEFINE_TYPE));

		//FoldTypeの取得
		mFoldType = EnumFoldType.getEnum(topElem.getAttribute(ATT_FOLD_TYPE));

		//PageNumの取得
		mPageNum = Long.parseLong(topElem.getAttribute(ATT_PAGE_NUM));

		//NumberUpの取得
		int[] numbers = StrTo.StrToIntArray(topElem.getAttribute(ATT_NUMBER_UP));
		// When StrTo.StrToIntArray returns null, mNumberUp is left as it was, so a reused instance
		// can keep the pair from an earlier load.
		if(numbers != null){
			mNumberUp = IntXyPair.valueOf(numbers);
		}

		//PageDirectionの取得
		mPageDirection = EnumPageDirection.getEnum(topElem.getAttribute(ATT_PAGE_DIRECTION));

		//CreatedDateの取得
		mCreatedDate = Long.parseLong(topElem.getAttribute(ATT_CREATED_DATE));

		//ModifiedDateの取得
		mModifiedDate = Long.parseLong(topElem.getAttribute(ATT_MODIFIED_DATE));

		//Commentの取得
		mComment = topElem.getAttribute(ATT_COMMENT);

		//PreviewPathの取得
		mPreviewPath = topElem.getAttribute(ATT_PREVIEW_PATH);

		//ProhibitSaddleStitchの取得
		if(topElem.getAttribute(ATT_PROHIBIT_SADDLE_STITCH).equals("true")){
			// Only the exact lower-case string "true" sets the flag. "TRUE", "yes" or a missing
			// attribute all give false.
			mProhibitSaddleStitch = true;
		}else{
			mProhibitSaddleStitch = false;
		}

		//SheetNumの取得
		String sheetNum = topElem.getAttribute(ATT_SHEET_NUM);
		// DOM getAttribute yields an empty string rather than null for an absent attribute, so the
		// length test is what catches files written without SheetNum. Those files count as one
		// sheet.
		if(sheetNum == null || sheetNum.length() == 0){
			//SheetNum属性が無い場合→1シートとみなす
			mSheetNum = 1;
		}else{
			// A present but non-numeric value throws NumberFormatException from here.
			mSheetNum = Long.parseLong(sheetNum);
		}

		// Reaching this line means every attribute was read. A missing or non-numeric PageNum,
		// CreatedData or ModifiedData would instead have thrown an unchecked
		// NumberFormatException, leaving the fields assigned before it already changed.
		return true;
	}

	/**
	 * 定義プロパティ読み込み.
	 *
	 * @param catalogPath 定義フォルダURI
	 * @return 処理結果
	 * @throws SAXException SAXException
	 * @throws IOException IOException
	 * @throws ParserConfigurationException ParserConfigurationException
	 */
	public boolean loadFoldCatalogPropertyURI(String catalogPath) throws SAXException,
																IOException,
																ParserConfigurationException{

		// This method mirrors loadFoldCatalogProperty except for how the file is located.
		File file = null;
		// The folder is a URL string, so "/" joins it to the file name regardless of platform.
		String foldCtlgProp = catalogPath+"/"+FILE_NAME_FOLD_CATAROG;

		// ファイルを開く
		try {
			URL url = new URL( foldCtlgProp );
			// FileMgr.getResource turns the URL into a local File. Any exception here, including a
			// malformed URL, is printed and swallowed, which leaves file null.
			file = FileMgr.getResource(url);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// A null file and a file that does not exist both end in false, so URL and resolution
		// failures look the same to the caller as a missing file.
		if(file == null || file.exists() == false){
			System.err.println("ERROR: loadFoldCatalogProperty() \""+foldCtlgProp+"\" is not found.");
			return false;
		}

		// DOM を組み立てる
		DocumentBuilder build = mDomFactory.newDocumentBuilder();
		// From here the parsing repeats the path-based loader step for step, including the
		// NumberUp, ProhibitSaddleStitch and SheetNum rules. Any change to attribute handling must
		// be made in both methods to keep them reading the same format.
		Document	    doc   = build.parse(file);

		//ルートエレメントの取得
		Element topElem = doc.getDocumentElement();
		String nodename = topElem.getNodeName();

		//ルートノードのドメインチェック
		if(nodename.equals(NODE_FOLD_CATAROG_PROPERTY) == false){
			System.err.println("ERROR: loadFoldCatalogProperty() root element "+NODE_FOLD_CATAROG_PROPERTY+" is not found.");
			return false;
		}


		//Versionの取得
		mVersion = topElem.getAttribute(ATT_VERSION);

		//FoldCatalogNameの取得
		mFoldCatalogName = topElem.getAttribute(ATT_FOLD_CATALOG_NAME);

		//DefineTypeの取得
		mDefineType = EnumDefineType.getEnum(topElem.getAttribute(ATT_DEFINE_TYPE));

		//FoldTypeの取得
		mFoldType = EnumFoldType.getEnum(topElem.getAttribute(ATT_FOLD_TYPE));

		//PageNumの取得
		mPageNum = Long.parseLong(topElem.getAttribute(ATT_PAGE_NUM));

		//NumberUpの取得
		int[] numbers = StrTo.StrToIntArray(topElem.getAttribute(ATT_NUMBER_UP));
		if(numbers != null){
			mNumberUp = IntXyPair.valueOf(numbers);
		}

		//PageDirectionの取得
		mPageDirection = EnumPageDirection.getEnum(topElem.getAttribute(ATT_PAGE_DIRECTION));

		//CreatedDateの取得
		mCreatedDate = Long.parseLong(topElem.getAttribute(ATT_CREATED_DATE));

		//ModifiedDateの取得
		mModifiedDate = Long.parseLong(topElem.getAttribute(ATT_MODIFIED_DATE));

		//Commentの取得
		mComment = topElem.getAttribute(ATT_COMMENT);

		//PreviewPathの取得
		mPreviewPath = topElem.getAttribute(ATT_PREVIEW_PATH);

		//ProhibitSaddleStitchの取得
		if(topElem.getAttribute(ATT_PROHIBIT_SADDLE_STITCH).equals("true")){
			mProhibitSaddleStitch = true;
		}else{
			mProhibitSaddleStitch = false;
		}

		//SheetNumの取得
		String sheetNum = topElem.getAttribute(ATT_SHEET_NUM);
		if(sheetNum == null || sheetNum.length() == 0){
			//SheetNum属性が無い場合→1シートとみなす
			mSheetNum = 1;
		}else{
			mSheetNum = Long.parseLong(sheetNum);
		}

		return true;
	}

	/**
	 * 定義プロパティ書き込み.
	 *
	 * @param catalogPath 定義フォルダパス
	 * @throws FileNotFoundException
	 * @throws ParserConfigurationException
	 * @throws UnsupportedEncodingException
	 * @throws TransformerException
	 */
	public void saveFoldCatalogProperty(String catalogPath) throws FileNotFoundException,ParserConfigurationException,
	                                                                               UnsupportedEncodingException,TransformerException{

		//バージョン情報更新
		mVersion = VERSION_FOLD_CATAROG_FORMAT;

		//更新日時を現在の日付・時刻へ
		//システムから現在の日付・時刻を取得します
		Date date = new Date();
		// One Date supplies both timestamps. The version assigned just above and this modified
		// time replace whatever the setters held, so the file always records format 1.00 and the
		// time of this save.
		mModifiedDate = date.getTime();

		//登録日時がまだ入っていない場合は更新日時を入れる
		if(mCreatedDate == 0){
			// Zero means the creation time was never set. A fresh instance saved at time T gets
			// CreatedData = ModifiedData = T, and a later save at T2 changes only ModifiedData, to
			// T2.
			mCreatedDate = date.getTime();
		}


		// 標準実装DOM実装を使用する
		DOMImplementation domImpl = null;
		// DOMを生成
		domImpl = mDomFactory.newDocumentBuilder().getDOMImplementation();
		// ROOT Element定義書きだし
		Document doc = domImpl.createDocument("", NODE_FOLD_CATAROG_PROPERTY, null);

		//ルートエレメントに書き込む
		Element topElem = doc.getDocumentElement();
		// Versionの書き込み
		topElem.setAttribute(ATT_VERSION, mVersion);
		// FoldCatalogNameの書き込み
		topElem.setAttribute(ATT_FOLD_CATALOG_NAME, mFoldCatalogName);
		// DefineTypeの書き込み
		String defineTypeStr = (mDefineType!=null)?mDefineType.getValue() : BLANK;
		// A null enum is written as an empty attribute, and the matching getEnum maps that back to
		// null on load, so null survives a save and reload.
		topElem.setAttribute(ATT_DEFINE_TYPE, defineTypeStr);
		// FoldTypeの書き込み
		String foldTypeStr = (mFoldType!=null)?mFoldType.getValue() : BLANK;
		topElem.setAttribute(ATT_FOLD_TYPE, foldTypeStr);
		// PageNum(Sheet単位)の書き込み
		topElem.setAttribute(ATT_PAGE_NUM, String.valueOf(mPageNum));
		// NumberUpの書き込み
		String NumberUpStr = (mNumberUp!=null)?mNumberUp.getX()+" "+mNumberUp.getY() : "";
		// The pair is written as X, a space, then Y; for example 2 and 4 become "2 4". A null pair
		// gives an empty attribute.
		topElem.setAttribute(ATT_NUMBER_UP, NumberUpStr);
		// PageDirectionの書き込み
		String pageDirectionStr = (mPageDirection!=null)?mPageDirection.getValue() : BLANK;
		topElem.setAttribute(ATT_PAGE_DIRECTION, pageDirectionStr);
		// ModifiedDateの書き込み
		topElem.setAttribute(ATT_MODIFIED_DATE, String.valueOf(mModifiedDate) );
		// CreatedDateの書き込み
		topElem.setAttribute(ATT_CREATED_DATE, String.valueOf(mCreatedDate) );

		// Commentの書き込み
		topElem.setAttribute(ATT_COMMENT, mComment);
		// PreviewPathの書き込み
		topElem.setAttribute(ATT_PREVIEW_PATH, mPreviewPath);
		// ProhibitSaddleStitchの書き込み
		String prohibitStr = (mProhibitSaddleStitch)? VAL_TRUE : VAL_FALSE;
		// The flag is written as lower-case "true" or "false", the exact form the loaders compare
		// against.
		topElem.setAttribute(ATT_PROHIBIT_SADDLE_STITCH, prohibitStr);
		// SheetNumの書き込み
		topElem.setAttribute(ATT_SHEET_NUM, String.valueOf(mSheetNum) );

		// ファイルに保存する...
		String foldctlgprop = catalogPath+File.separator+FILE_NAME_FOLD_CATAROG;
		// The file is created or truncated before the transform runs, so a later transform failure
		// can leave an empty or partial file. A missing folder raises FileNotFoundException here.
		FileOutputStream fileStr = new FileOutputStream(foldctlgprop);
		try {
			// The writer's UTF-8 setting fixes the bytes written to disk.
			OutputStreamWriter writer = new OutputStreamWriter(fileStr,"UTF-8");
			StreamResult result = new javax.xml.transform.stream.StreamResult( writer );

			// Transformの実装を生成
			Transformer trans = mTransFactory.newTransformer();
			// INDENT属性を有効にする
			trans.setOutputProperty(OutputKeys.INDENT, "yes");
			// A transform error propagates as TransformerException. The writer is then left
			// unclosed, but the finally block still closes the underlying stream.
			trans.transform(new DOMSource(doc), result);
			try {
				// Closing the writer flushes its buffered characters to the file. An IOException
				// here is rethrown wrapped in TransformerException so it fits the declared
				// exceptions.
				writer.close();
			} catch (IOException e) {
				throw new TransformerException(e);
			}
		} finally {
			try {
				// This close runs on every path. A failure to close is only printed, so it never
				// replaces an exception already in flight.
				fileStr.close();
			} catch (IOException e) {
				System.err.println(e);
			}
		}
	}

	/**
	 * バージョン取得.
	 *
	 * @return mVersion
	 */
	public String getVersion() {
		// This returns whatever the last load read or the last setter stored, and "1.00" after any
		// save.
		return mVersion;
	}

	/**
	 * バージョン設定.
	 *
	 * @param version
	 */
	public void setVersion(String version) {
		mVersion = version;
	}

	/**
	 * 折り定義名取得.
	 *
	 * @return mFoldCatalogName
	 */
	public String getFoldCatalogName() {
		return mFoldCatalogName;
	}

	/**
	 * 折り定義名設定.
	 *
	 * @param foldCatalogName
	 */
	public void setFoldCatalogName(String foldCatalogName) {
		mFoldCatalogName = foldCatalogName;
	}

	/**
	 * 定義種別取得.
	 *
	 * @return mDefineType
	 */
	public EnumDefineType getDefineType() {
		return mDefineType;
	}

	/**
	 * 定義種別設定.
	 *
	 * @param defineType
	 */
	public void setDefineType(EnumDefineType defineType) {
		mDefineType = defineType;
	}

	/**
	 * 折り種別取得.
	 *
	 * @return mFoldType
	 */
	public EnumFoldType getFoldType() {
		return mFoldType;
	}

	/**
	 * 折り種別設定.
	 *
	 * @param foldType
	 */
	public void setFoldType(EnumFoldType foldType) {
		mFoldType = foldType;
	}

	/**
	 * Pageスプレッド上ページ数取得.
	 *
	 * @return mPageNum
	 */
	public long getPageNum() {
		return mPageNum;
	}

	/**
	 * Pageスプレッド上ページ数設定.
	 *
	 * @param pageNum
	 */
	public void setPageNum(long pageNum) {
		mPageNum = pageNum;
	}

	/**
	 * NumberUp取得.
	 *
	 * @return mNumberUp
	 */
	public IntXyPair getNumberUp() {
		return mNumberUp;
	}

	/**
	 * NumberUp設定.
	 *
	 * @param numberUp
	 */
	public void setNumberUp(IntXyPair numberUp) {
		mNumberUp = numberUp;
	}

	/**
	 * ページの順方向指定  取得.
	 *
	 * @return mPageDirection
	 */
	public EnumPageDirection getPageDirection() {
		return mPageDirection;
	}

	/**
	 * ページの順方向指定  設定.
	 *
	 * @param pageDirection
	 */
	public void setPageDirection(EnumPageDirection pageDirection) {
		mPageDirection = pageDirection;
	}

	/**
	 * 登録日時 取得.
	 *
	 * @return 登録日時
	 */
	public long getCreatedDate() {
		return mCreatedDate;
	}

	/**
	 * 登録日時 設定.
	 *
	 * @param createdDate 登録日時
	 */
	public void setCreatedDate(long createdDate) {
		mCreatedDate = createdDate;
	}

	/**
	 * 更新日時 取得.
	 *
	 * @return mModifiedDate
	 */
	public long getModifiedDate() {
		return mModifiedDate;
	}

	/**
	 * 更新日時 設定.
	 *
	 * @param modifiedDate
	 */
	public void setModifiedDate(long modifiedDate) {
		mModifiedDate = modifiedDate;
	}

	/**
	 * 備考取得.
	 *
	 * @return mComment
	 */
	public String getComment() {
		return mComment;
	}

	/**
	 * 備考設定.
	 *
	 * @param comment
	 */
	public void setComment(String comment) {
		mComment = comment;
	}

	/**
	 * プレビューパス 取得.
	 *
	 * @return previewpath
	 */
	public String getPreviewPath() {
		return mPreviewPath;
	}

	/**
	 * プレビューパス 設定.
	 *
	 * @param previewpath nullの場合は変更しない
	 */
	public void setPreviewPath(String previewpath) {
		// A null argument is ignored, so the path never becomes null through this setter. An empty
		// string is still accepted and overwrites the old path.
		if(previewpath != null){
			mPreviewPath = previewpath;
		}
	}

	/**
	 * This is true only if the last load read exactly "true" or the setter was last called with
	 * true.
	 */
	public boolean isProhibitSaddleStitch(){
		return mProhibitSaddleStitch;
	}

	public void setProhibitSaddleStitch(boolean flag){
		mProhibitSaddleStitch = flag;
	}

	/**
	 * 面数取得
	 * @return mSheetNum
	 */
	public long getSheetNum() {
		return mSheetNum;
	}

	/**
	 * 面数設定
	 */
	public void setSheetNum(long sheetNum) {
		// There is no range check: the value is written as-is on save, and a file without the
		// attribute reads back as 1.
		mSheetNum = sheetNum;
	}

	// ---------------------------------------------
	// 定数定義
	// ---------------------------------------------
	/**
	 * ページ順方向の指示.
	 */
	public static enum EnumPageDirection {
		/**
		 * YDirection:縦進み固定
		 */
		YDIRECTION("YDirection"),

		/**
		 * XDirection:横進み固定
		 */
		XDIRECTION("XDirection");
			/**
			 * 有効文字列
			 */
			private String value;
			/**
			 * コンストラクタ
			 * @param value 有効文字列
			 */
			EnumPageDirection(String value) {
				this.value = value;
			}

			/**
			 * 有効文字列を取得します。
			 * @return 有効文字列
			 */
			public String getValue() {
		       return value;
			}
		    /**
		     * 指定文字列からディレクションEnum定数を得ます。
		     * @param dirName ディレクション名
		     * @return ディレクションEnum定数  存在しない場合はnull
		     */
		    public static EnumPageDirection getEnum( String dirName )
		    {
		        // A linear search compares each constant's stored string exactly and
		        // case-sensitively. A null or unknown name, including the empty string that a
		        // missing attribute gives, returns null.
		        EnumPageDirection[] eLst = EnumPageDirection.values();
				EnumPageDirection retEnum = null;
				for (EnumPageDirection pNum : eLst) {
					if( pNum.getValue().equals(dirName) == true ){
				    	retEnum = pNum;
				    	break;
					}
		        }
		        return retEnum;
		    }
	}

		/**
		 * 種別の指示.
		 */
		public static enum EnumFoldType {
			/**
			 * "Sheet":シートにおさまる折りの最も単純なもの
			 */
			SHEET("Sheet"),

			/**
			 * WEB:連続で折りが展開される手続き
			 */
			WEB("Web"),

			/**
			 * ALL:あらゆる折り 。全ての折りを受け入れます。
			 */
			ALL("All");
				/**
				 * 有効文字列
				 */
				private String value;
				/**
				 * コンストラクタ
				 * @param value 有効文字列
				 */
				EnumFoldType(String value) {
					this.value = value;
				}

				/**
				 * 有効文字列を取得します。
				 * @return 有効文字列
				 */
				public String getValue() {
			       return value;
				}
			    /**
			     * 指定文字列から種別Enum定数を得ます。
			     * @param typeName 種別名
			     * @return 種別Enum定数  存在しない場合はnull
			     */
			    public static EnumFoldType getEnum( String typeName )
			    {
			        // This uses the same exact-match lookup as EnumPageDirection.getEnum; "Web"
			        // yields WEB while "web" yields null.
			        EnumFoldType[] eLst = EnumFoldType.values();
					EnumFoldType retEnum = null;
					for (EnumFoldType pType : eLst) {
						if( pType.getValue().equals(typeName) == true ){
					    	retEnum = pType;
					    	break;
						}
			        }
			        return retEnum;
			    }
		}

	/**
	 * 定義種別の指示.
	 */
	public static enum EnumDefineType {

		/**
		 * "None"→未定義
		 */
		NONE("None"),

		/**
		 * "CIP4"→CIP4
		 */
		CIP4("CIP4"),

		/**
		 * "Bundle"→標準装備
		 */
		STANDARD("Bundle"),

		/**
		 * "Customize"→カスタマイズ
		 */
		CUSTOMIZE("Customize");
			/**
			 * 有効文字列
			 */
			private String value;
			/**
			 * コンストラクタ
			 * @param value 有効文字列
			 */
			EnumDefineType(String value) {
				this.value = value;
			}

			/**
			 * 有効文字列を取得します。
			 * @return 有効文字列
			 */
			public String getValue() {
		       return value;
			}
		    /**
		     * 指定文字列から定義種別Enum定数を得ます。
		     * @param typeName 種別名
		     * @return 定義種別Enum定数  存在しない場合はnull
		     */
		    public static EnumDefineType getEnum( String typeName )
		    {
		        // Matching is on the stored string, not the constant name, so "Bundle" yields
		        // STANDARD and "Standard" yields null.
		        EnumDefineType[] eLst = EnumDefineType.values();
				EnumDefineType retEnum = null;
				for (EnumDefineType pType : eLst) {
					if( pType.getValue().equals(typeName) == true ){
				    	retEnum = pType;
				    	break;
					}
		        }
		        return retEnum;
		    }
	}




	/**
	 * テストメイン.
	 * @param args (未使用)
	 */
	public static void main(String[] args) {

		//-------------------------------------------------
		// 書きだし処理
		//-------------------------------------------------
        FoldCatalogProperty foldprop = new FoldCatalogProperty();

		// Each step catches and prints its own exceptions and then carries on, so a failed first
		// load still leads into the save steps.
		try {
			if( foldprop.loadFoldCatalogProperty("D:\\EQUIOS\\doc\\Test") == false ){
				System.out.println("■ファイル読込結果:false");
			}
		} catch ( SAXException e ) {
			System.out.println("■XMLパーサエラー");
			System.err.println(e);
		} catch ( IOException e ) {
			System.out.println("■入出力処理に失敗しました");
			System.err.println(e);
		} catch ( ParserConfigurationException e ) {
			System.out.println("■サポート外のエンコーディングです");
			System.err.println(e);
		}

		try{
			// This saves whatever the first load produced. If that load failed, the defaults are
			// written, with created and modified dates both set to the current time.
			foldprop.saveFoldCatalogProperty("D:\\EQUIOS\\doc\\Test");
		}catch ( FileNotFoundException e ) {
			System.out.println("■指定ファイルが作成できません");
			System.err.println(e);
		} catch ( UnsupportedEncodingException e ) {
			System.out.println("■重大な構成エラーが発生しました");
			System.err.println(e);
		} catch ( ParserConfigurationException e ) {
			System.out.println("■サポート外のエンコーディングです");
			System.err.println(e);
		} catch ( TransformerException e ) {
			System.out.println("■変換中に回復不能なエラーが発生しました");
			System.err.println(e);
		}

		//--------------------------------------
		// 書き込むデータを設定
		foldprop.setVersion("3.1");
		foldprop.setFoldCatalogName("test");
		foldprop.setDefineType(EnumDefineType.STANDARD);
		foldprop.setFoldType(EnumFoldType.WEB);
		foldprop.setPageNum(16);
		// saveFoldCatalogProperty replaces both the version set above and this modified date with
		// its own values, so the file will hold 1.00 and the save time.
		foldprop.setModifiedDate(1234567890*1000L+1000000000L);
		foldprop.setComment( "テストデータ" );
		foldprop.setPreviewPath("test.png");
		// The second call replaces the first because both arguments are non-null.
		foldprop.setPreviewPath("thumbnail/test.png");
		//--------------------------------------

		try{
			// mCreatedDate was already stamped by the first save, so this save keeps it and only
			// advances ModifiedData.
			foldprop.saveFoldCatalogProperty("D:\\EQUIOS\\doc\\Test");
		}catch ( FileNotFoundException e ) {
			System.out.println("■指定フォルダが存在しません");
			System.err.println(e);
		} catch ( UnsupportedEncodingException e ) {
			System.out.println("■重大な構成エラーが発生しました");
			System.err.println(e);
		} catch ( ParserConfigurationException e ) {
			System.out.println("■サポート外のエンコーディングです");
			System.err.println(e);
		} catch ( TransformerException e ) {
			System.out.println("■変換中に回復不能なエラーが発生しました");
			System.err.println(e);
		}

		//-------------------------------------------------
		// 読み込み処理
		//-------------------------------------------------
        FoldCatalogProperty foldprop2 = new FoldCatalogProperty();

		try {
			// A fresh instance reads back the file just written, so the printed values show what a
			// save followed by a load preserves.
			if ( foldprop2.loadFoldCatalogProperty("D:\\EQUIOS\\doc\\Test") == false ){
				System.out.println("\n■ファイル読込結果:false\n");
			}
		} catch ( SAXException e ) {
			System.out.println("■XMLパーサエラー");
			System.err.println(e);
		} catch ( IOException e ) {
			System.out.println("■入出力処理に失敗しました");
			System.err.println(e);
		} catch ( ParserConfigurationException e ) {
			System.out.println("■サポート外のエンコーディングです");
			System.err.println(e);
		}

		//結果出力
		System.out.println("\n■対象ファイル : \""+"D:\\EQUIOS\\doc\\Test"+"\\"+FILE_NAME_FOLD_CATAROG+"\"");
		System.out.println(" -FoldCatalogProperty");
		System.out.print("  -Version : ");
		System.out.println("\""+foldprop2.getVersion()+"\"");
		System.out.print("  -FoldCatalogName : ");
		System.out.println("\""+foldprop2.getFoldCatalogName()+"\"");
		System.out.print("  -DefineType : ");
		EnumDefineType defineType = foldprop2.getDefineType();
		// A null enum prints as an empty string, matching how save writes it.
		System.out.println("\""+((defineType==null)?BLANK:defineType.getValue())+"\"");
		System.out.print("  -FoldType : ");
		EnumFoldType foldType = foldprop2.getFoldType();
		System.out.println("\""+((foldType==null)?BLANK:foldType.getValue())+"\"");
		System.out.print("  -PageNum : ");
		long pageNum = foldprop2.getPageNum();
		System.out.println("\""+pageNum+"\"");
		System.out.print("  -CreatedData : ");
		long crDate = foldprop2.getCreatedDate();
		// The stored value is milliseconds since the epoch, so wrapping it in Date shows it as a
		// readable timestamp.
		System.out.println("\""+crDate+"\" → "+new Date(crDate));
		System.out.print("  -ModifiedData : ");
		long moDate = foldprop2.getModifiedDate();
		System.out.println("\""+moDate+"\" → "+new Date(moDate));
		System.out.print("  -Comment : ");
		System.out.println("\""+foldprop2.getComment()+"\"");
		System.out.print("  -PreviewPath : ");
		System.out.println("\""+foldprop2.getPreviewPath()+"\"");

	}

}
