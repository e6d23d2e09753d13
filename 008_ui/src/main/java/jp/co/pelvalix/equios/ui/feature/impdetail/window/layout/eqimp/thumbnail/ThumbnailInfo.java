package jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.thumbnail;

import java.net.URL;

import javax.swing.ImageIcon;

import jp.co.pelvalix.equios.job.body.model.base.Rectangle;
import jp.co.pelvalix.equios.job.body.model.base.XYPair;
import jp.co.pelvalix.equios.job.body.model.impl.xml.docpages.ColorEntry;

/**
 * サムネイルを表すインスタンス。<br>
 * 
 *
 */
public class ThumbnailInfo {

	/**セクション名*/
	private String mSectionName;

	/**	Document中のページ順序*/
	private int mOrder;

	/**	PDF全体でのページ順序*/
	private int mTotalOrder;

	/**	Document中のページ番号*/
	private int mTotalPageNo;

	/**
	 * Stored apart from the four boxes below, and toString does not print it.
	 */
	private XYPair mPageSize;

	/**
	 * Rotation starts at 0 until set; like the page size it is left out of toString.
	 */
	private int mPageRotate = 0;

	/** 粗サムネイル保持*/
	private ImageIcon mRoughImage;

	/**	粗サムネイル*/
	private URL mRoughImageURL;

	/**	粗サムネイル解像度*/
	private int mRoughResolution;

	/** 高精細サムネイル*/
	private ImageIcon mFineImage;

	/**	高精細サムネイル*/
	private URL mFineImageURL;

	/**	高精細サムネイル解像度*/
	private int mFineResolution;

	/** ボックス描画縦つき*/
	private String mOriginBox;

	/** サイズ関係格納ボックス*/
	private Rectangle mMediaBox;
	/** サイズ関係格納ボックス*/
	private Rectangle mBleedBox;
	/** サイズ関係格納ボックス*/
	private Rectangle mTrimBox;
	/** サイズ関係格納ボックス*/
	private Rectangle mCropBox;

	/**	Workflowからのレイアウト情報*/
	private String mLayoutOrigin;

	/**	印刷情報 自動算出分*/
	private XYPair mAutoCalcOffset;

	/**	印刷情報 表示上最終(適用値)*/
	private XYPair mOffset;

	/**	印刷情報 前回の算出分*/
	private XYPair mOffsetOrigin;


	/** ページアサイン有無*/
	private boolean mIsAssignedPage;

	/**	空白ページであった*/
	private boolean mIsBlankPage;

	/**	粗サムネイル取得済み*/
	private boolean mIsRoughImageLoaded;

	/**	高精細サムネイル取得済み*/
	private boolean mIsFineImageLoaded;

	/** 文書名*/
	private String mDocumentName;

	/** 文書内ページ番号*/
	private int mDocumentPageNumber;

	/**	文書の印刷色情報*/
	private ColorEntry[] mDocumentColor;

	/**	待機中であった*/
	private boolean mIsWaiting;

	/** 承認種別*/
	private String mApprove;

	/**	処理中*/
	private boolean mIsProcessing;

	/**	処理後実行中保留*/
	private boolean mIsRunning;

	/**	ページネーション*/
	private String mPagenation;


	/**
	 * Every field except the rotation starts at its Java default: null references, 0 ints and
	 * false flags. A new instance therefore reports neither image as loaded, not blank and not
	 * assigned.
	 */
	public ThumbnailInfo() {
		super();
	}

	/**
	 * @return bleedBox を戻します。
	 */
	public Rectangle getBleedBox() {
		return mBleedBox;
	}

	/**
	 * @param bleedBoxInfo 設定する bleedBox。
	 */
	public void setBleedBox(Rectangle bleedBoxInfo) {
		// The box is kept as the same object, not copied, so later changes to that Rectangle show
		// through here and in toString. The other three box setters work the same way.
		mBleedBox = bleedBoxInfo;
	}

	/**
	 * @return cropBox を戻します。
	 */
	public Rectangle getCropBox() {
		return mCropBox;
	}

	/**
	 * @param cropBoxInfo 設定する cropBox。
	 */
	public void setCropBox(Rectangle cropBoxInfo) {
		mCropBox = cropBoxInfo;
	}

	/**
	 * @return fineImage を戻します。
	 */
	public ImageIcon getFineImage() {
		return mFineImage;
	}

	/**
	 * @param fineImage 設定する fineImage。
	 */
	public void setFineImage(ImageIcon fineImage) {
		// Setting the image does not touch the fine loaded flag; callers must set
		// isFineImageLoaded themselves to keep the two in step.
		mFineImage = fineImage;
	}

	/**
	 * @return fineImageURL を戻します。
	 */
	public URL getFineImageURL() {
		return mFineImageURL;
	}

	/**
	 * @param fineImage 設定する fineImageURL。
	 */
	public void setFineImageURL(URL fineImage) {
		// Changing the URL neither clears the held fine image nor resets its loaded flag, so an
		// old image can stay paired with a new URL until the caller updates both.
		mFineImageURL = fineImage;
	}

	/**
	 * @return fineResolution を戻します。
	 */
	public int getFineResolution() {
		return mFineResolution;
	}

	/**
	 * @param fineResolution 設定する fineResolution。
	 */
	public void setFineResolution(int fineResolution) {
		mFineResolution = fineResolution;
	}

	/**
	 * @return layoutOrigin を戻します。
	 */
	public String getLayoutOrigin() {
		return mLayoutOrigin;
	}

	/**
	 * @param layoutOrigin 設定する layoutOrigin。
	 */
	public void setLayoutOrigin(String layoutOrigin) {
		mLayoutOrigin = layoutOrigin;
	}

	/**
	 * @return mediaBox を戻します。
	 */
	public Rectangle getMediaBox() {
		return mMediaBox;
	}

	/**
	 * @param mediaBoxInfo 設定する mediaBox。
	 */
	public void setMediaBox(Rectangle mediaBoxInfo) {
		mMediaBox = mediaBoxInfo;
	}

	/**
	 * @return sectionName を戻します。
	 */
	public String getSectionName() {
		return mSectionName;
	}

	/**
	 * @param sectionName 設定する sectionName。
	 */
	public void setSectionName(String sectionName) {
		mSectionName = sectionName;
	}
	/**
	 * @return order を戻します。
	 */
	public int getOrder() {
		return mOrder;
	}

	/**
	 * @param order 設定する order。
	 */
	public void setOrder(int order) {
		mOrder = order;
	}

	/**
	 * @return originBox を戻します。
	 */
	public String getOriginBox() {
		return mOriginBox;
	}

	/**
	 * @param originBox 設定する originBox。
	 */
	public void setOriginBox(String originBox) {
		mOriginBox = originBox;
	}

	/**
	 * @return roughImage を戻します。
	 */
	public ImageIcon getRoughImage() {
		return mRoughImage;
	}

	/**
	 * @param roughImage 設定する roughImage。
	 */
	public void setRoughImage(ImageIcon roughImage) {
		// As with the fine image, storing a rough image leaves the rough loaded flag unchanged.
		mRoughImage = roughImage;
	}

	/**
	 * @return roughImageURL を戻します。
	 */
	public URL getRoughImageURL() {
		return mRoughImageURL;
	}

	/**
	 * @return roughResolution を戻します。
	 */
	public int getRoughImageDPI() {
		// Returns the value given to setRoughResolution; nothing here reads it from the image or
		// the URL.
		return mRoughResolution;
	}

	/**
	 * @param roughImage 設定する roughImageURL。
	 */
	public void setRoughImageURL(URL roughImage) {
		// Changing the URL neither clears the held rough image nor resets its loaded flag.
		mRoughImageURL = roughImage;
	}

	/**
	 * @param roughResolution 設定する roughResolution。
	 */
	public void setRoughResolution(int roughResolution) {
		mRoughResolution = roughResolution;
	}

	/**
	 * @return totalOrder を戻します。
	 */
	public int getTotalOrder() {
		return mTotalOrder;
	}

	/**
	 * @param totalOrder 設定する totalOrder。
	 */
	public void setTotalOrder(int totalOrder) {
		this.mTotalOrder = totalOrder;
	}

	/**
	 * @return totalPageNo を戻します。
	 */
	public int getTotalPageNo() {
		return mTotalPageNo;
	}

	/**
	 * @param totalPageNo 設定する totalPageNo。
	 */
	public void setTotalPageNo(int totalPageNo) {
		this.mTotalPageNo = totalPageNo;
	}

	/**
	 * @return trimBox を戻します。
	 */
	public Rectangle getTrimBox() {
		return mTrimBox;
	}

	/**
	 * @param trimBoxInfo 設定する trimBox。
	 */
	public void setTrimBox(Rectangle trimBoxInfo) {
		mTrimBox = trimBoxInfo;
	}

////////////////////////////////////////////////////////////////////////////////////////////
	// 以下、印刷情報関係
	/**
	 * (印刷情報)自動算出分を設定します
	 * 
	 * @param autoCalcOffset 自動算出分
	 */
	public void setAutoCalcOffset(XYPair autoCalcOffset) {
		this.mAutoCalcOffset = autoCalcOffset;
	}

	/**
	 * (印刷情報)自動算出分を返します
	 * 
	 * @return 自動算出分
	 */
	public XYPair getAutoCalcOffset() {
		return mAutoCalcOffset;
	}

	/**
	 * (印刷情報)表示上最終値を設定します
	 * 
	 * @param pOffset 最終値
	 */
	public void setOffset(XYPair pOffset) {
		// The applied offset is stored independently of the auto-calculated and previous offsets.
		// Nothing in this class derives one of the three from another, so callers must keep them
		// consistent.
		this.mOffset = pOffset;
	}

	/**
	 * (印刷情報)表示上最終値を返します
	 * 
	 * @return 表示上最終値
	 */
	public XYPair getOffset() {
		return mOffset;
	}

	/**
	 * (印刷情報)保存オリジンを設定します
	 * 
	 * @param pOffsetOrigin 保存オリジン
	 */
	public void setOffsetOrigin(XYPair pOffsetOrigin) {
		this.mOffsetOrigin = pOffsetOrigin;
	}

	/**
	 * (印刷情報)保存オリジンを返します
	 * 
	 * @return 保存オリジン
	 */
	public XYPair getOffsetOrigin() {
		return mOffsetOrigin;
	}

	/**
	 * ページアサイン有無を設定します
	 * 
	 * @param bAssignedPage アサイン有無
	 */
	public void setAssignedPage(boolean bAssignedPage) {
		this.mIsAssignedPage = bAssignedPage;
	}

	/**
	 * ページアサイン有無を返します
	 * 
	 * @return アサイン有無
	 */
	public boolean isAssignedPage() {
		return mIsAssignedPage;
	}

	/**
	 * 文書の空白ページ有無を設定します
	 * 
	 * @param bBlankPage 画像データなし
	 */
	public void setBlankPage(boolean bBlankPage) {
		this.mIsBlankPage = bBlankPage;
	}

	/**
	 * 文書の空白ページ有無を返します
	 * 
	 * @return 画像データなし
	 */
	public boolean isBlankPage() {
		return mIsBlankPage;
	}

	/**
	 * 粗サムネイルロード済かどうかを設定します
	 * 
	 * @param bRoughImageLoaded 粗サムネイルロード済
	 */
	public void setRoughImageLoaded(boolean bRoughImageLoaded) {
		this.mIsRoughImageLoaded = bRoughImageLoaded;
	}

	/**
	 * 粗サムネイルロード済かどうかを返します
	 * 
	 * @return 粗サムネイルロード済
	 */
	public boolean isRoughImageLoaded() {
		return mIsRoughImageLoaded;
	}

	/**
	 * 高精細サムネイルロード済かどうかを設定します
	 * 
	 * @param bFineImageLoaded 高精細サムネイルロード済
	 */
	public void setFineImageLoaded(boolean bFineImageLoaded) {
		this.mIsFineImageLoaded = bFineImageLoaded;
	}

	/**
	 * 高精細サムネイルロード済かどうかを返します
	 * 
	 * @return 高精細サムネイルロード済
	 */
	public boolean isFineImageLoaded() {
		return mIsFineImageLoaded;
	}

	/**
	 * (文書名)DocumentNameを返します
	 * 
	 * @return (文書名)DocumentName
	 */
	public String getDocumentName() {
		return mDocumentName;
	}

	/**
	 * (文書名)DocumentNameを設定します
	 * 
	 * @param pDocumentName (文書名)DocumentName
	 */
	public void setDocumentName(String pDocumentName) {
		this.mDocumentName = pDocumentName;
	}

	/**
	 * (文書内ページ番号)DocumentPageNumberを返します
	 * 
	 * @return (文書内ページ番号)DocumentPageNumber
	 */
	public int getDocumentPageNumber() {
		return mDocumentPageNumber;
	}

	/**
	 * (文書内ページ番号)DocumentPageNumberを設定します
	 * 
	 * @param pDocumentPageNumber (文書内ページ番号)DocumentPageNumber
	 */
	public void setDocumentPageNumber(int pDocumentPageNumber) {
		this.mDocumentPageNumber = pDocumentPageNumber;
	}

	/**
	 * (印刷色情報)DocumentColor
	 * @return (印刷色情報)DocumentColor
	 */
	public ColorEntry[] getDocumentColor() {
		// Returns the stored array itself, so changing its entries changes this object.
		return mDocumentColor;
	}

	/**
	 * (印刷色情報)を設定します
	 * @param pDocumentColor (印刷色情報)DocumentColor
	 */
	public void setDocumentColor(ColorEntry[] pDocumentColor) {
		this.mDocumentColor = pDocumentColor;
	}

	/**
	 * (待機中であるかを)返します
	 * 
	 * @return IsWaiting (待機中であるかを)
	 * 
	 */
	public boolean isWaiting() {
		return mIsWaiting;
	}

	/**
	 * (待機中であるかを)設定します
	 * 
	 * @param pIsDeleteWaiting (待機中であるかを)
	 */
	public void setIsWaiting(boolean pIsDeleteWaiting) {
		// Only the waiting flag is set, whatever the parameter name says.
		this.mIsWaiting = pIsDeleteWaiting;
	}

	/**
	 * (承認種別を)Approveします
	 * 
	 * @return (承認種別を)Approve
	 */
	public String getApprove() {
		return mApprove;
	}

	/**
	 * (承認種別を)Approveを設定します
	 * 
	 * @param pApprove (承認種別を)Approve
	 */
	public void setApprove(String pApprove) {
		this.mApprove = pApprove;
	}

	/**
	 * (処理中・未処理の如何を)
	 * @return is (処理中・未処理の如何を)IsProcessing
	 */
	public boolean isProcessing() {
		return mIsProcessing;
	}

	/**
	 * (処理中・未処理の如何を)を設定します
	 * @param pIsProcessing (処理中・未処理の如何を)IsProcessing
	 */
	public void setIsProcessing(boolean pIsProcessing) {
		this.mIsProcessing = pIsProcessing;
	}

	/**
	 * (実行中保留を)
	 * @return is (実行中保留を)
	 */
	public boolean isRunning() {
		return mIsRunning;
	}

	/**
	 * (実行中保留を)を設定します
	 * @param pIsRunningWait (実行中保留を)
	 */
	public void setIsRunning(boolean pIsRunningWait) {
		// Only the running flag is set, whatever the parameter name says.
		this.mIsRunning = pIsRunningWait;
	}

	/**
	 * (ページネーションを)
	 * @return (ページネーションを)
	 */
	public String getPagenation() {
		return mPagenation;
	}

	/**
	 * (ページネーションを)を設定します
	 * @param pPagenation (ページネーションを)
	 */
	public void setPagenation(String pPagenation) {
		this.mPagenation = pPagenation;
	}

	/**
	 * 文字列化する
	 */
	@Override
	public String toString() {
		// Writes a fixed sequence of name:value pairs joined by commas with no trailing comma, for
		// example "Order:3,TotalOrder:12,IsAssignedPage:true,...". Section name, resolutions, page
		// size, rotation, layout and origin strings, approval, pagination and the waiting,
		// processing and running flags are not included.
		StringBuffer buffer = new StringBuffer();
		buffer.append("Order:");
		buffer.append(getOrder());
		buffer.append(",");
		buffer.append("TotalOrder:");
		buffer.append(getTotalOrder());
		buffer.append(",");
		buffer.append("IsAssignedPage:");
		buffer.append(isAssignedPage());
		buffer.append(",");
		buffer.append("IsBlankPage:");
		buffer.append(isBlankPage());
		buffer.append(",");
		buffer.append("IsFineImageLoaded:");
		buffer.append(isFineImageLoaded());
		buffer.append(",");
		buffer.append("IsRoughImageLoaded:");
		buffer.append(isRoughImageLoaded());
		buffer.append(",");
		buffer.append("FineImageURL:");
		// A null URL is appended as the text null instead of throwing.
		buffer.append(getFineImageURL());
		buffer.append(",");
		buffer.append("RoughImageURL:");
		buffer.append(getRoughImageURL());
		buffer.append(",");
		buffer.append("AutoCalcOffset:");
		// Null offsets print as null rather than calling getXYPair, which would throw
		// NullPointerException on a missing pair.
		buffer.append(getAutoCalcOffset() != null ? getAutoCalcOffset().getXYPair() : "null");
		buffer.append(",");
		buffer.append("OffsetOrigin:");
		buffer.append(getOffsetOrigin() != null ? getOffsetOrigin().getXYPair() : "null");
		buffer.append(",");
		buffer.append("Offset:");
		buffer.append(getOffset() != null ? getOffset().getXYPair() : "null");
		buffer.append(",");
		buffer.append("BleedBox:");
		// The same null guard applies to each box before getRectangle is called.
		buffer.append(getBleedBox() != null ? getBleedBox().getRectangle() : "null");
		buffer.append(",");
		buffer.append("TrimBox:");
		buffer.append(getTrimBox() != null ? getTrimBox().getRectangle() : "null");
		buffer.append(",");
		buffer.append("MediaBox:");
		buffer.append(getMediaBox() != null ? getMediaBox().getRectangle() : "null");
		buffer.append(",");
		buffer.append("CropBox:");
		buffer.append(getCropBox() != null ? getCropBox().getRectangle() : "null");
		buffer.append(",");
		buffer.append("DocumentName:");
		// A null name is appended as the text null.
		buffer.append(getDocumentName());
		buffer.append(",");
		buffer.append("DocumentPageNumber:");
		buffer.append(getDocumentPageNumber());
		buffer.append(",");
		buffer.append("DocumentColor:");
		// The array is appended through its default Object text, which gives a type and hash code
		// rather than its colour entries; a null array prints as null.
		buffer.append(getDocumentColor());
		return buffer.toString();
	}

	public XYPair getMPageSize() {
		return mPageSize;
	}

	public void setMPageSize(XYPair pPageSize) {
		mPageSize = pPageSize;
	}

	public int getMPageRotate() {
		return mPageRotate;
	}

	public void setMPageRotate(int pPageRotate) {
		mPageRotate = pPageRotate;
	}
}
