package jp.co.pelvalix.equios.job.body.model.impl.xml.docpages;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Properties;

import jp.co.pelvalix.equios.job.body.model.base.DataObjectInterface;
import jp.co.pelvalix.equios.job.body.model.base.JOBArrayList;
import jp.co.pelvalix.equios.job.body.model.base.JobModelUtility;
import jp.co.pelvalix.equios.job.body.model.base.Rectangle;
import jp.co.pelvalix.equios.job.body.model.base.UpdateManagerInterface;
import jp.co.pelvalix.equios.job.body.model.base.XYPair;
import jp.co.pelvalix.equios.job.body.model.impl.xml.doclist.FileInfo;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * Object for ポストスクリプトファイルのページの情報
 */
public class PageProperty implements DataObjectInterface {

	/** Tag名を示す定数。 */
	public static final String ELEMENT_NAME = "PageProperty";

	/** ページ番号を示す属性を示す定数。 */
	private static final String ATTRIBUTE_NAME_PAGE_NUMBER = "PageNumber";

	/** ページサイズを示す属性を示す定数。 */
	private static final String ATTRIBUTE_NAME_PAGE_SIZE = "PageSize";

	/** メディアボックスを示す属性を示す定数。 */
	public static final String ATTRIBUTE_NAME_MEDIA__BOX = "MediaBox";

	/** ブリード枠を示す属性を示す定数。 */
	public static final String ATTRIBUTE_NAME_BLEED_BOX = "BleedBox";

	/** トリム枠を示す属性を示す定数。 */
	public static final String ATTRIBUTE_NAME_TRIM_BOX = "TrimBox";
	
	/** クリップを示す属性を示す定数。 */
	public static final String ATTRIBUTE_NAME_CROP_BOX = "CropBox";

	/** 回転を示す属性を示す定数。 */
	private static final String ATTRIBUTE_NAME_ROTATE = "Rotate";

	/** フォント解決結果を示す属性を示す定数。 */
	private static final String ATTRIBUTE_NAME_FONT_SOLVED = "FontSolved";

	/** OPI解決結果を示す属性を示す定数。 */
	private static final String ATTRIBUTE_NAME_OPI_SOLVED = "OPISolved";

	/** 処理中を示す属性を示す定数。 */
	private static final String ATTRIBUTE_NAME_IS_PROCESSING = "IsProcessing";

	/** 情報ファイルのパスを示す属性を示す定数。 */
	private static final String ATTRIBUTE_NAME_INFO_FILE_PATH = "InfoFilePath";

	/** 処理待ちを示す属性を示す定数。 */
	private static final String ATTRIBUTE_NAME_IS_WAITING = "IsWaiting";

	/** 承認を示す属性を示す定数。 */
	private static final String ATTRIBUTE_NAME_APPROVE = "Approve";

	/** 実行中を示す属性を示す定数。 */
	private static final String ATTRIBUTE_NAME_IS_RUNNING = "IsRunning";

	/** 独自回転を示す属性を示す定数。 */
	private static final String ATTRIBUTE_NAME_CUSTOM_ROTATE = "CustomRotate";

	/** ページ番号（概数画像用）。 */
	public static final String REPRESENTATION_PAGE_NUMBER = "-1";

	/** 未承認。 */
	public static final String APPROVE_NONE = "None";

	/** 承認。 */
	public static final String APPROVE_APPROVED = "Approved";

	/** 否承認。 */
	public static final String APPROVE_REJECTED = "Rejected";

	/** 回転無し。 */
	public static final int ROTATE_0 = 0;

	/** 回転（90度）。 */
	public static final int ROTATE_90 = 90;

	/** 回転（180度）。 */
	public static final int ROTATE_180 = 180;

	/** 回転（270度）。 */
	public static final int ROTATE_270 = 270;

	/** 縮小回転を示す属性を示す定数。 */
	public static final String ATTRIBUTE_NAME_ROTATE0 = "Rotate0";

	/** 縮小回転を示す属性を示す定数（90度）。 */
	public static final String ATTRIBUTE_NAME_ROTATE90 = "Rotate90";

	/** 縮小回転を示す属性を示す定数（180度）。 */
	public static final String ATTRIBUTE_NAME_ROTATE180 = "Rotate180";

	/** 縮小回転を示す属性を示す定数（270度）。 */
	public static final String ATTRIBUTE_NAME_ROTATE270 = "Rotate270";

	/**
	 * Page number is kept as text; REPRESENTATION_PAGE_NUMBER ("-1") is one value it can hold. It
	 * must be non-null when writing, because Properties rejects null values.
	 */
	private String mPageNumber = null;
	private XYPair mPageSize;
	private Rectangle mMediaBox;
	private Rectangle mBleedBox;
	private Rectangle mTrimBox;
	private Rectangle mCropBox;
	/**
	 * Rotation in degrees. The setters accept any int and do not check it against the ROTATE_
	 * constants.
	 */
	private int mRotate = 0;
	private boolean mFontSolved;
	private boolean mOPISolved;
	private boolean mIsProcessing = false;
	private String mInfoFilePath;
	private boolean mIsWaiting = false;
	/**
	 * Same text as APPROVE_NONE. parseElement always overwrites it, so a missing Approve attribute
	 * leaves null here.
	 */
	private String mApprove = "None"; //デフォルト値
	private UpdateManagerInterface mUpdateManager = null;
	private PreviewImage mPreviewImage = null;
	private JOBArrayList<FileInfo> mFileInfo = null;

	private JOBArrayList<LayerInfo> mLayerInfo = null;
	private JOBArrayList<ColorEntry> mColorEntry = null;
	private JOBArrayList<PageProof> mPageProof = null;
	private boolean mIsRunning = false;
	private int mCustomRotate = 0;

	/**
	 * コンストラクタ。
	 *
	 * @param aUpdateManager 親のマネージャ
	 */
	public PageProperty(UpdateManagerInterface aUpdateManager) {
		// Every child object and list is given this same update manager, so an edit anywhere in
		// the page sets the same update flag.
		mUpdateManager = aUpdateManager;
		// Created up front so makeTextElement can always write a preview element without a null
		// check. appendChild replaces it when one is read from XML.
		mPreviewImage = new PreviewImage(aUpdateManager);
		mFileInfo = new JOBArrayList<FileInfo>(aUpdateManager);
		mLayerInfo = new JOBArrayList<LayerInfo>(aUpdateManager);
		mColorEntry = new JOBArrayList<ColorEntry>(aUpdateManager);
		mPageProof = new JOBArrayList<PageProof>(aUpdateManager);
	}

	/**
	 * JOBArrayListに値を追加する。
	 * @param aLayerInfo 設定値
	 */
	public void addLayerInfo(LayerInfo aLayerInfo) {
		mLayerInfo.addUpdate(aLayerInfo);
	}
	/**
	 * JOBArrayListに値を追加する。
	 * @param index インデックス
	 * @param aLayerInfo 設定値
	 */
	public void addLayerInfo(int index, LayerInfo aLayerInfo) {
		mLayerInfo.addUpdate(index, aLayerInfo);
	}
	/**
	 * JOBArrayListから値を取得する。
	 * @param index インデックス
	 * @return 設定値
	 */
	public LayerInfo getLayerInfo(int index) {
		return mLayerInfo.get(index);
	}
	/**
	 * JOBArrayListの値を設定する。
	 * @param index インデックス
	 * @param aLayerInfo 設定値
	 * @return 元の設定値
	 */
	public LayerInfo setLayerInfo(int index, LayerInfo aLayerInfo) {
		return mLayerInfo.setUpdate(index, aLayerInfo);
	}
	/**
	 * JOBArrayListから値を削除する。
	 * 指定したインデックスオブジェクトを削除し、配列を詰める。
	 *
	 * @param index インデックス
	 * @return 削除し設定値
	 */
	public LayerInfo removeLayerInfo(int index) {
		return mLayerInfo.removeUpdate(index);
	}
	/**
	 * JOBArrayListの値をクリアする。
	 */
	public void clearLayerInfo() {
		mLayerInfo.clearUpdate();
	}
	/**
	 * JOBArrayListの値を取得する。
	 * @return 設定値のサイズ
	 */
	public int sizeLayerInfo() {
		return mLayerInfo.size();
	}
	
	/**
	 * JOBArrayListに値を追加する。
	 * @param aFileInfo 設定値
	 */
	public void addFileInfo(FileInfo aFileInfo) {
		mFileInfo.addUpdate(aFileInfo);
	}
	/**
	 * JOBArrayListに値を追加する。
	 * @param index インデックス
	 * @param aFileInfo 設定値
	 */
	public void addFileInfo(int index, FileInfo aFileInfo) {
		mFileInfo.addUpdate(index, aFileInfo);
	}
	/**
	 * JOBArrayListから値を取得する。
	 * @param index インデックス
	 * @return 設定値
	 */
	public FileInfo getFileInfo(int index) {
		return mFileInfo.get(index);
	}
	/**
	 * JOBArrayListの値を設定する。
	 * @param index インデックス
	 * @param aFileInfo 設定値
	 * @return 元の設定値
	 */
	public FileInfo setFileInfo(int index, FileInfo aFileInfo) {
		return mFileInfo.setUpdate(index, aFileInfo);
	}
	/**
	 * JOBArrayListから値を削除する。
	 * 指定したインデックスオブジェクトを削除し、配列を詰める。
	 *
	 * @param index インデックス
	 * @return 削除し設定値
	 */
	public FileInfo removeFileInfo(int index) {
		return mFileInfo.removeUpdate(index);
	}
	/**
	 * JOBArrayListの値をクリアする。
	 */
	public void clearFileInfo() {
		mFileInfo.clearUpdate();
	}
	/**
	 * JOBArrayListの値を取得する。
	 * @return 設定値のサイズ
	 */
	public int sizeFileInfo() {
		return mFileInfo.size();
	}

	/**
	 * ページ番号の設定。
	 * @param aPageNumber ページ番号
	 */
	private void setPageNumberBase(String aPageNumber) {
		mPageNumber = aPageNumber;
	}

	/**
	 * ページ番号の設定。
	 * @param aPageNumber ページ番号
	 */
	public void setPageNumber(String aPageNumber) {
		// Public setters set the update flag. The private Base setters do not, and parseElement
		// uses them, so loading a page does not count as a change.
		setPageNumberBase(aPageNumber);
		mUpdateManager.setIsUpdate(true);
	}

	/**
	 * ページ番号の取得。
	 * @return ページ番号
	 */
	public String getPageNumber() {
		return mPageNumber;
	}

	/**
	 * ページサイズの設定。
	 * @param aPageSize ページサイズ
	 */
	private void setPageSizeBase(XYPair aPageSize) {
		mPageSize = aPageSize;
	}

	/**
	 * ページサイズの設定。
	 * @param aPageSize ページサイズ
	 */
	public void setPageSize(XYPair aPageSize) {
		setPageSizeBase(aPageSize);
		mUpdateManager.setIsUpdate(true);
	}

	/**
	 * ページサイズの取得。
	 * @return ページサイズ
	 */
	public XYPair getPageSize() {
		return mPageSize;
	}

	/**
	 * メディアボックスの設定。
	 * @param aMediaBox メディアボックス
	 */
	private void setMediaBoxBase(Rectangle aMediaBox) {
		mMediaBox = aMediaBox;
	}

	/**
	 * メディアボックスの設定。
	 * @param aMediaBox メディアボックス
	 */
	public void setMediaBox(Rectangle aMediaBox) {
		setMediaBoxBase(aMediaBox);
		mUpdateManager.setIsUpdate(true);
	}

	/**
	 * メディアボックスの取得。
	 * @return メディアボックス
	 */
	public Rectangle getMediaBox() {
		return mMediaBox;
	}

	/**
	 * ブリード枠の設定。
	 * @param aBleedBox ブリード枠
	 */
	private void setBleedBoxBase(Rectangle aBleedBox) {
		mBleedBox = aBleedBox;
	}

	/**
	 * ブリード枠の設定。
	 * @param aBleedBox ブリード枠
	 */
	public void setBleedBox(Rectangle aBleedBox) {
		setBleedBoxBase(aBleedBox);
		mUpdateManager.setIsUpdate(true);
	}

	/**
	 * ブリード枠の取得。
	 * @return ブリード枠
	 */
	public Rectangle getBleedBox() {
		return mBleedBox;
	}

	/**
	 * トリム枠の設定。
	 * @param aTrimBox トリム枠
	 */
	private void setTrimBoxBase(Rectangle aTrimBox) {
		mTrimBox = aTrimBox;
	}

	/**
	 * トリム枠の設定。
	 * @param aTrimBox トリム枠
	 */
	public void setTrimBox(Rectangle aTrimBox) {
		setTrimBoxBase(aTrimBox);
		mUpdateManager.setIsUpdate(true);
	}

	/**
	 * トリム枠の取得。
	 * @return トリム枠
	 */
	public Rectangle getTrimBox() {
		return mTrimBox;
	}
	
	/**
	 * クリップ枠の設定。
	 * @param aCropBox クリップ枠
	 */
	private void setCropBoxBase(Rectangle aCropBox) {
		mCropBox = aCropBox;
	}
	
	/**
	 * クリップ枠の設定。
	 * @param aCropBox クリップ枠
	 */
	public void setCropBox(Rectangle aCropBox) {
		setCropBoxBase(aCropBox);
		mUpdateManager.setIsUpdate(true);
	}
	
	/**
	 * クリップ枠の取得。
	 * @return クリップ枠
	 */
	public Rectangle getCropBox() {
		return mCropBox;
	}

	/**
	 * 回転の設定。
	 * @param aRotate 回転
	 */
	private void setRotateBase(int aRotate) {
		mRotate = aRotate;
	}

	/**
	 * 回転の設定。
	 * @param aRotate 回転
	 */
	public void setRotate(int aRotate) {
		setRotateBase(aRotate);
		mUpdateManager.setIsUpdate(true);
	}

	/**
	 * 回転の取得。
	 * @return 回転
	 */
	public int getRotate() {
		return mRotate;
	}

	/**
	 * フォント解決結果の設定。
	 * @param aFontSolved フォント解決結果
	 */
	private void setFontSolvedBase(boolean aFontSolved) {
		mFontSolved = aFontSolved;
	}

	/**
	 * フォント解決結果の設定。
	 * @param aFontSolved フォント解決結果
	 */
	public void setFontSolved(boolean aFontSolved) {
		setFontSolvedBase(aFontSolved);
		mUpdateManager.setIsUpdate(true);
	}

	/**
	 * フォント解決結果の取得。
	 * @return フォント解決結果
	 */
	public boolean getFontSolved() {
		return mFontSolved;
	}

	/**
	 * OPI解決結果の設定。
	 * @param aOPISolved OPI解決結果
	 */
	private void setOPISolvedBase(boolean aOPISolved) {
		mOPISolved = aOPISolved;
	}

	/**
	 * OPI解決結果の設定。
	 * @param aOPISolved OPI解決結果
	 */
	public void setOPISolved(boolean aOPISolved) {
		setOPISolvedBase(aOPISolved);
		mUpdateManager.setIsUpdate(true);
	}

	/**
	 * OPI解決結果の取得。
	 * @return OPI解決結果
	 */
	public boolean getOPISolved() {
		return mOPISolved;
	}

	/**
	 * 処理中の設定。
	 * @param aIsProcessing 処理中
	 */
	private void setIsProcessingBase(boolean aIsProcessing) {
		mIsProcessing = aIsProcessing;
	}

	/**
	 * 処理中の設定。
	 * @param aIsProcessing 処理中
	 */
	public void setIsProcessing(boolean aIsProcessing) {
		setIsProcessingBase(aIsProcessing);
		mUpdateManager.setIsUpdate(true);
	}

	/**
	 * 処理中の取得。
	 * @return 処理中
	 */
	public boolean getIsProcessing() {
		return mIsProcessing;
	}

	/**
	 * Pageプロパティファイル（情報ファイル）のパスの設定。
	 * @param aInfoFilePath Pageプロパティファイル（情報ファイル）のパス
	 */
	private void setInfoFilePathBase(String aInfoFilePath) {
		mInfoFilePath = aInfoFilePath;
	}

	/**
	 * Pageプロパティファイル（情報ファイル）のパスの設定。
	 * @param aInfoFilePath Pageプロパティファイル（情報ファイル）のパス
	 */
	public void setInfoFilePath(String aInfoFilePath) {
		setInfoFilePathBase(aInfoFilePath);
		mUpdateManager.setIsUpdate(true);
	}

	/**
	 * Pageプロパティファイル（情報ファイル）のパスの取得。
	 * @return Pageプロパティファイル（情報ファイル）のパス
	 */
	public String getInfoFilePath() {
		return mInfoFilePath;
	}

	/**
	 * 処理待ちの設定。
	 * @param aIsWaiting 処理待ち
	 */
	private void setIsWaitingBase(boolean aIsWaiting) {
		mIsWaiting = aIsWaiting;
	}

	/**
	 * 処理待ちの設定。
	 * @param aIsWaiting 処理待ち
	 */
	public void setIsWaiting(boolean aIsWaiting) {
		setIsWaitingBase(aIsWaiting);
		mUpdateManager.setIsUpdate(true);
	}

	/**
	 * 処理待ちの取得。
	 * @return 処理待ち
	 */
	public boolean getIsWaiting() {
		return mIsWaiting;
	}

	/**
	 * 承認の設定。
	 * @param aApprove 承認
	 */
	private void setApproveBase(String aApprove) {
		mApprove = aApprove;
	}

	/**
	 * 承認の設定。
	 * @param aApprove 承認
	 */
	public void setApprove(String aApprove) {
		setApproveBase(aApprove);
		mUpdateManager.setIsUpdate(true);
	}

	/**
	 * 承認の取得。
	 * @return 承認
	 */
	public String getApprove() {
		return mApprove;
	}

	/**
	 * プレビュー画像の設定。
	 * @param aPreviewImage プレビュー画像
	 */
	private void setPreviewImageBase(PreviewImage aPreviewImage) {
		mPreviewImage = aPreviewImage;
	}

	/**
	 * プレビュー画像の設定。
	 * @param aPreviewImage プレビュー画像
	 */
	public void setPreviewImage(PreviewImage aPreviewImage) {
		setPreviewImageBase(aPreviewImage);
		mUpdateManager.setIsUpdate(true);
	}

	/**
	 * ページが持つプレビュー画像の取得。
	 * @return プレビュー画像
	 */
	public PreviewImage getPreviewImage() {
		return mPreviewImage;
	}

	/**
	 * 色情報の追加。
	 * @param aColorEntry 追加色情報
	 */
	public void addColorEntry(ColorEntry aColorEntry) {
		mColorEntry.addUpdate(aColorEntry);
	}

	/**
	 * 色情報の追加。
	 * @param index 位置
	 * @param aColorEntry 追加色情報
	 */
	public void addColorEntry(int index, ColorEntry aColorEntry) {
		mColorEntry.addUpdate(index, aColorEntry);
	}

	/**
	 * 色情報の取得。
	 * @param index 位置
	 * @return 色情報
	 */
	public ColorEntry getColorEntry(int index) {
		return mColorEntry.get(index);
	}

	/**
	 * 色情報の設定。
	 * @param index 位置
	 * @param aColorEntry 色情報
	 */
	public void setColorEntry(int index, ColorEntry aColorEntry) {
		mColorEntry.setUpdate(index, aColorEntry);
	}

	/**
	 * 色情報の削除。
	 * @param index 位置
	 * @return 削除色情報
	 */
	public ColorEntry removeColorEntry(int index) {
		return mColorEntry.remove(index);
	}

	/**
	 * 色情報のクリア。
	 */
	public void clearColorEntry() {
		mColorEntry.clearUpdate();
	}

	/**
	 * 色情報のサイズの取得。
	 * @return 色情報のサイズ
	 */
	public int sizeColorEntry() {
		return mColorEntry.size();
	}

	/**
	 * 承認用画像の追加。
	 * @param aPageProof 承認用画像
	 */
	public void addPageProof(PageProof aPageProof) {
		mPageProof.addUpdate(aPageProof);
	}

	/**
	 * 承認用画像の追加。
	 * @param index インデックス
	 * @param aPageProof 承認用画像
	 */
	public void addPageProof(int index, PageProof aPageProof) {
		mPageProof.addUpdate(index, aPageProof);
	}

	/**
	 * 承認用画像の取得。
	 * @param index インデックス
	 * @return 承認用画像
	 */
	public PageProof getPageProof(int index) {
		return mPageProof.get(index);
	}

	/**
	 * 承認用画像の設定。
	 * @param index インデックス
	 * @param aPageProof 承認用画像
	 */
	public void setPageProof(int index, PageProof aPageProof) {
		mPageProof.setUpdate(index, aPageProof);
	}

	/**
	 * 承認用画像の削除。
	 * @param index インデックス
	 * @return 削除承認用画像
	 */
	public PageProof removePageProof(int index) {
		return mPageProof.remove(index);
	}

	/**
	 * 承認用画像のクリア。
	 */
	public void clearPageProof() {
		mPageProof.clearUpdate();
	}

	/**
	 * 承認用画像のサイズの取得。
	 * @return 承認用画像のサイズ
	 */
	public int sizePageProof() {
		return mPageProof.size();
	}

	/**
	 * 実行中の設定。
	 * @param aIsRunning 実行中
	 */
	private void setIsRunningBase(boolean aIsRunning) {
		mIsRunning = aIsRunning;
	}

	/**
	 * 実行中の設定。
	 * @param aIsRunning 実行中
	 */
	public void setIsRunning(boolean aIsRunning) {
		setIsRunningBase(aIsRunning);
		mUpdateManager.setIsUpdate(true);
	}

	/**
	 * 実行中の取得。
	 * @return 実行中
	 */
	public boolean getIsRunning() {
		return mIsRunning;
	}

	/**
	 * 独自回転の設定。
	 * @param aCustomRotate 独自回転
	 */
	private void setCustomRotateBase(int aCustomRotate) {
		mCustomRotate = aCustomRotate;
	}

	/**
	 * 独自回転の設定。
	 * @param aCustomRotate 独自回転
	 */
	public void setCustomRotate(int aCustomRotate) {
		setCustomRotateBase(aCustomRotate);
		mUpdateManager.setIsUpdate(true);
	}

	/**
	 * 独自回転の取得。
	 * @return 独自回転
	 */
	public int getCustomRotate() {
		return mCustomRotate;
	}

	/**
	 * XMLテキストを作成する。
	 * 
	 * @return XMLテキスト
	 * @throws IOException 入出力例外が発生した場合
	 */
	@Override
	public String makeTextElement() throws IOException {
		// StringWriter does not fail on write, so the IOException here only comes from the
		// declared signature of the Writer overload.
		StringWriter writer = new StringWriter();
		makeTextElement(writer);
		return writer.toString();
	}

	/**
	 * XMLテキストを作成し、WriterにXMLテキストを書き込む。
	 * 
	 * @param aWriter 書き込む対象となるWriter
	 * @throws IOException 入出力例外が発生した場合
	 */
	@Override
	public void makeTextElement(Writer aWriter) throws IOException {
		// Decides whether the element gets a separate closing tag: every child written below
		// counts, the preview image and page proofs included.
		boolean isHasChildren = ((mFileInfo.size() != 0) || (mLayerInfo.size() != 0) || ((mColorEntry.size() != 0))
				|| (null != mPreviewImage) || (mPageProof.size() != 0));

		Properties properties = new Properties();
		// Properties rejects null values, so page number and page size must be set before writing.
		// The four boxes and the info file path are optional and are left out when null.
		properties.setProperty( ATTRIBUTE_NAME_PAGE_NUMBER, mPageNumber );
		properties.setProperty( ATTRIBUTE_NAME_PAGE_SIZE, mPageSize.getXYPair());
		if(mMediaBox != null){
			properties.setProperty( ATTRIBUTE_NAME_MEDIA__BOX, mMediaBox.getRectangle());
		}
		if(mBleedBox != null){
			properties.setProperty( ATTRIBUTE_NAME_BLEED_BOX, mBleedBox.getRectangle());
		}
		if(mTrimBox != null){
			properties.setProperty( ATTRIBUTE_NAME_TRIM_BOX, mTrimBox.getRectangle());
		}
		if(mCropBox != null){
			properties.setProperty( ATTRIBUTE_NAME_CROP_BOX, mCropBox.getRectangle());
		}
		properties.setProperty( ATTRIBUTE_NAME_ROTATE, Integer.toString(mRotate));
		properties.setProperty( ATTRIBUTE_NAME_FONT_SOLVED,Boolean.toString(mFontSolved));
		properties.setProperty( ATTRIBUTE_NAME_OPI_SOLVED,Boolean.toString(mOPISolved));
		properties.setProperty( ATTRIBUTE_NAME_IS_PROCESSING,Boolean.toString(mIsProcessing));
		if(null != mInfoFilePath){
			properties.setProperty( ATTRIBUTE_NAME_INFO_FILE_PATH, mInfoFilePath);
		}
		properties.setProperty( ATTRIBUTE_NAME_IS_WAITING,Boolean.toString(mIsWaiting));
		// Must be non-null here for the same reason as the page number.
		properties.setProperty( ATTRIBUTE_NAME_APPROVE, mApprove);
		properties.setProperty( ATTRIBUTE_NAME_IS_RUNNING,Boolean.toString(mIsRunning));
		properties.setProperty( ATTRIBUTE_NAME_CUSTOM_ROTATE, Integer.toString(mCustomRotate));

		// XMLテキストの作成
		String[] baseElementString = JobModelUtility.createElementString(ELEMENT_NAME, properties, isHasChildren);

		try {
			// Children are written in a fixed order: color entries, preview image, file info,
			// layers, then page proofs. Changing this order changes the XML layout.
			aWriter.write(baseElementString[0]);

			for( int i=0 ; i<mColorEntry.size() ; i++){
				mColorEntry.get(i).makeTextElement(aWriter);
			}
			mPreviewImage.makeTextElement(aWriter);
			for( int i=0 ; i<mFileInfo.size() ; i++){
				mFileInfo.get(i).makeTextElement(aWriter);
			}
			for( int i=0 ; i<mLayerInfo.size() ; i++){
				mLayerInfo.get(i).makeTextElement(aWriter);
			}
			for( int i=0 ; i<mPageProof.size() ; i++){
				mPageProof.get(i).makeTextElement(aWriter);
			}
			if (isHasChildren) {
				aWriter.write(baseElementString[1]);
			}
		} catch (IOException e) {
			// The error is logged and then rethrown, so the caller still sees the write failure.
			e.printStackTrace();
			LoggerHolder.getLogger().error(new LogMessage("IOException", "makeTextElement", "PageProperty"));
			throw e;
		}
	}

	/**
	 * 読み込んだXMLを解析する。<br>
	 * 解析した結果は対応するフィールドに格納される。
	 * 
	 * @param aXmlElementArgument 解析対象のXML要素
	 */
	@Override
	public void parseElement(Properties aXmlElementArgument) {
		// Attributes are read through the Base setters so that no update is flagged. PageNumber
		// and Approve are taken as they are, so a missing attribute leaves null.
		setPageNumberBase(aXmlElementArgument.getProperty( ATTRIBUTE_NAME_PAGE_NUMBER));
		setPageSizeBase(new XYPair(aXmlElementArgument.getProperty( ATTRIBUTE_NAME_PAGE_SIZE)));
		if(aXmlElementArgument.getProperty( ATTRIBUTE_NAME_MEDIA__BOX) != null){
			setMediaBoxBase(new Rectangle(aXmlElementArgument.getProperty( ATTRIBUTE_NAME_MEDIA__BOX)));
		}
		if(aXmlElementArgument.getProperty( ATTRIBUTE_NAME_BLEED_BOX) != null){
			setBleedBoxBase(new Rectangle(aXmlElementArgument.getProperty( ATTRIBUTE_NAME_BLEED_BOX)));
		}
		if(aXmlElementArgument.getProperty( ATTRIBUTE_NAME_TRIM_BOX) != null){
			setTrimBoxBase(new Rectangle(aXmlElementArgument.getProperty( ATTRIBUTE_NAME_TRIM_BOX)));
		}
		if(aXmlElementArgument.getProperty( ATTRIBUTE_NAME_CROP_BOX) != null){
			setCropBoxBase(new Rectangle(aXmlElementArgument.getProperty( ATTRIBUTE_NAME_CROP_BOX)));
		}
		// Rotate is optional: when it is absent the current value stays (initially 0). A
		// non-numeric value throws NumberFormatException.
		String rot = aXmlElementArgument.getProperty( ATTRIBUTE_NAME_ROTATE);
		if(rot != null){
			setRotateBase(Integer.parseInt(rot));
		}
		// Boolean.parseBoolean gives true only for "true" in any letter case. A missing or other
		// value gives false, which replaces the current value.
		setFontSolvedBase(Boolean.parseBoolean(aXmlElementArgument.getProperty( ATTRIBUTE_NAME_FONT_SOLVED)));
		setOPISolvedBase(Boolean.parseBoolean(aXmlElementArgument.getProperty( ATTRIBUTE_NAME_OPI_SOLVED)));
		setIsProcessingBase(Boolean.parseBoolean(aXmlElementArgument.getProperty( ATTRIBUTE_NAME_IS_PROCESSING)));
		String infoFilePath = aXmlElementArgument.getProperty( ATTRIBUTE_NAME_INFO_FILE_PATH );
		if(infoFilePath != null){
			setInfoFilePathBase(infoFilePath);
		}
		setIsWaitingBase(Boolean.parseBoolean(aXmlElementArgument.getProperty( ATTRIBUTE_NAME_IS_WAITING)));
		setApproveBase(aXmlElementArgument.getProperty( ATTRIBUTE_NAME_APPROVE));
		// Unlike the other flags, a missing IsRunning keeps the current value instead of resetting
		// it to false.
		String strValue = aXmlElementArgument.getProperty( ATTRIBUTE_NAME_IS_RUNNING);
		if(null != strValue ){
			setIsRunningBase(Boolean.parseBoolean(strValue));
		}
		// When absent, the current value stays. A non-numeric value throws NumberFormatException.
		strValue = aXmlElementArgument.getProperty( ATTRIBUTE_NAME_CUSTOM_ROTATE);
		if(strValue != null){
			setCustomRotateBase(Integer.parseInt(strValue));
		}
	}

	/**
	 * 子要素を追加するための処理を実装。
	 * @param aDataObjectInterface 子要素
	 */
	public void appendChild(DataObjectInterface aDataObjectInterface) {
		// Children are dispatched by type, and any other type is ignored. Lists are filled with
		// add rather than addUpdate, in the same way that parseElement uses the Base setters.
		if (aDataObjectInterface instanceof PreviewImage) {
			setPreviewImageBase((PreviewImage) aDataObjectInterface);
		} else if (aDataObjectInterface instanceof FileInfo) {
			mFileInfo.add((FileInfo) aDataObjectInterface);
		} else if (aDataObjectInterface instanceof LayerInfo) {
			mLayerInfo.add((LayerInfo) aDataObjectInterface);
		} else if (aDataObjectInterface instanceof ColorEntry) {
			mColorEntry.add((ColorEntry) aDataObjectInterface);
		} else if (aDataObjectInterface instanceof PageProof) {
			mPageProof.add((PageProof) aDataObjectInterface);
		}
	}

	/**
	 * 当ページのカラーエントリ配列を返す。
	 * @return カラーエントリ配列（無い場合はnull）
	 */
	public ColorEntry[] getColorEntryArray() {
		// Returns null, not an empty array, when there are no color entries, so callers must check
		// for null.
		ColorEntry[] colorArray = null;
			if (0 < sizeColorEntry()) {
				colorArray = mColorEntry.toArray(new ColorEntry[0]);
			}
		return colorArray;
	}

	/**
	 * 当ページのレイヤー配列を返す。
	 * @return レイヤー配列
	 */
	public LayerInfo[] getLayerInfoArray() {
		// Unlike getColorEntryArray, an empty list gives an empty array here.
		if(mLayerInfo == null){
			return new LayerInfo[0];
		}
		return mLayerInfo.toArray(new LayerInfo[0]);
	}
}
