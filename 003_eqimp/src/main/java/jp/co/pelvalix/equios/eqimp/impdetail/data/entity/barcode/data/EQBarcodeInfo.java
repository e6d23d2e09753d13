package jp.co.pelvalix.equios.eqimp.impdetail.data.entity.barcode.data;

/**
 * Holds barcode layout settings as plain fields with getters and setters. No setter checks its
 * value, so negative, zero or NaN sizes, any colour component value and null strings are all
 * stored as given.
 */
public class EQBarcodeInfo {
	
	/** バーコード名 */ 
	protected String mBarcodeName;
	/** Comment */
	protected String mComment;
	/** シンボル体系 */
	protected String mSymbology;
	/** DotPerInch */
	protected double mDpi;
	/** マクロ */
	protected String mMacro;
	
	/** コード表記 */
	protected String mCodeDesignation;
	/** 一個のバーコードの幅 */
	protected double mWidthforOneBarcode;
	/** バーコード幅から次のバーコード開始までの距離 */
	protected double mIntervalWidth;
	
	/** Text */
	protected String mCode;
	/** キャラクター セット */
	protected String mCode128CharSet;
	/** エンコード */
	protected String mEncoding;
	/** Bool Tilde変換 */
	protected boolean mIsTilde;
	/** Bool チェックサムの追加 */
	protected boolean mIsAddCheckSum;
	/** Bool 拡張バーコード */
	protected boolean mIsExtended;
	/** Bool 文字列の表示 */
	protected boolean mIsDisplayCode;
	/** 文字書式 フォント */
	protected String mFontName;
	/** 文字書式 文字サイズ*/
	protected double mFontSize;
	/** 文字書式 水平方向の配置 */
	protected String mCodeAlignment;
	/** Bool CheckSum表示 */
	protected boolean mIsDisPlayCheckSum;
	/** Bool StartStopCharのバーを表示する */
	protected boolean mIsDisplayStartStopChar;
	/** 出力先の幅 */
	protected double mWidth;
	/** 出力先の高さ */
	protected double mHeight;
	/** バーコードの高さ */
	protected double mBarHeight;
	/** バーの幅 */
	protected double mBarWidth;
	/** バーの割合 */
	protected double mBarRatio;
	/** シンボルサイズ */
	protected double mCellSize;
	/** フォーマット */
	protected String mFormat;
	/** バーの補正幅 */
	protected long mBarCorrectionWidth;
	/** Bool ベアラーバーの表示 */
	protected boolean mIsDisplayBearerBar;
	/** ベアラーバー スタイル */
	protected String mBearerBarStyle;
	/** ベアラーバーの幅 */
	protected double mBearerBarWidth;
	/** クワイエットゾーンの幅 */
	protected double mQuietZoneWidth;
	/** 左側のクワイエットゾーンの幅 */
	protected double mQuietZoneLeft;
	/** 右側のクワイエットゾーンの幅 */
	protected double mQuietZoneRight;
	/** 上側のクワイエットゾーンの幅 */
	protected double mQuietZoneUp;
	/** 下側のクワイエットゾーンの幅 */
	protected double mQuietZoneDown;
	/** 下側マージン */
	protected double mBottomMargin;
	/** Bool 入力値の補正 */
	protected boolean mIsInputValueCorrection;
	/** レイアウト位置 */
	protected String mLayoutPosition;
	/** バーの色 */
	protected double mBarColor_C;
	/**
	 * mBarColor_M, mBarColor_Y and mBarColor_K have no comment of their own. Together with
	 * mBarColor_C they are the four components of one colour, and the comment above mBarColor_C
	 * covers all four.
	 */
	protected double mBarColor_M;
	protected double mBarColor_Y;
	protected double mBarColor_K;
	/** 背景色 */
	protected double mBackColor_C;
	/**
	 * The same four-field grouping as the bar colour, here for the background colour.
	 */
	protected double mBackColor_M;
	protected double mBackColor_Y;
	protected double mBackColor_K;
	/** 文字色 */
	protected double mTextColor_C;
	/**
	 * The same four-field grouping, here for the text colour.
	 */
	protected double mTextColor_M;
	protected double mTextColor_Y;
	protected double mTextColor_K;
	
	/**
	 * Leaves every String null, every number 0 and every boolean false. Readers of a fresh
	 * instance must expect a null name, code text, font and symbology.
	 */
	public EQBarcodeInfo() {
		
	}
	
	/**
	 * Copy constructor. Every field is a primitive or a String, so copying each field yields an
	 * object that shares no mutable state with other. Later setter calls on either object leave
	 * the other unchanged. A null other throws NullPointerException at the first read.
	 */
	public EQBarcodeInfo(EQBarcodeInfo other) {
		
		// This list must name every field declared above. A field added to the class but not
		// copied here silently comes out as its default (null, 0 or false) in every copy.
		this.mBarcodeName = other.mBarcodeName;
		this.mComment = other.mComment;
		this.mSymbology = other.mSymbology;
		this.mDpi = other.mDpi;
		this.mMacro = other.mMacro;
		
		this.mCodeDesignation = other.mCodeDesignation;
		this.mWidthforOneBarcode = other.mWidthforOneBarcode;
		this.mIntervalWidth = other.mIntervalWidth;
		
		this.mCode = other.mCode;
		this.mCode128CharSet = other.mCode128CharSet;
		this.mEncoding = other.mEncoding;
		this.mIsAddCheckSum = other.mIsAddCheckSum;
		this.mIsExtended = other.mIsExtended;
		this.mIsDisplayCode = other.mIsDisplayCode;
		// mIsTilde is assigned out of declaration order. The order of these assignments has no
		// effect, because each one reads only from other.
		this.mIsTilde = other.mIsTilde;
		this.mFontName = other.mFontName;
		this.mFontSize = other.mFontSize;
		this.mCodeAlignment = other.mCodeAlignment;
		this.mIsDisPlayCheckSum = other.mIsDisPlayCheckSum;
		this.mIsDisplayStartStopChar = other.mIsDisplayStartStopChar;
		this.mWidth = other.mWidth;
		this.mHeight = other.mHeight;
		this.mBarHeight = other.mBarHeight;
		this.mBarWidth = other.mBarWidth;
		this.mBarRatio = other.mBarRatio;
		this.mCellSize = other.mCellSize;
		this.mFormat = other.mFormat;
		// mBarCorrectionWidth is the only long among the measurements; the other widths and sizes
		// are double.
		this.mBarCorrectionWidth = other.mBarCorrectionWidth;
		this.mIsDisplayBearerBar = other.mIsDisplayBearerBar;
		this.mBearerBarStyle = other.mBearerBarStyle;
		this.mBearerBarWidth = other.mBearerBarWidth;
		// The overall quiet zone width and the four per-side widths are separate fields, each
		// copied on its own line; none of them is derived from the others.
		this.mQuietZoneWidth = other.mQuietZoneWidth;
		this.mQuietZoneLeft = other.mQuietZoneLeft;
		this.mQuietZoneRight = other.mQuietZoneRight;
		this.mQuietZoneUp = other.mQuietZoneUp;
		this.mQuietZoneDown = other.mQuietZoneDown;
		this.mBottomMargin = other.mBottomMargin;
		this.mIsInputValueCorrection = other.mIsInputValueCorrection;
		this.mLayoutPosition = other.mLayoutPosition;
		// The twelve colour components are copied one by one. Leaving any of them out would give
		// the copy a colour mixed from other's components and the defaults.
		this.mBarColor_C = other.mBarColor_C;
		this.mBarColor_M = other.mBarColor_M;
		this.mBarColor_Y = other.mBarColor_Y;
		this.mBarColor_K = other.mBarColor_K;
		this.mBackColor_C = other.mBackColor_C;
		this.mBackColor_M = other.mBackColor_M;
		this.mBackColor_Y = other.mBackColor_Y;
		this.mBackColor_K = other.mBackColor_K;
		this.mTextColor_C = other.mTextColor_C;
		this.mTextColor_M = other.mTextColor_M;
		this.mTextColor_Y = other.mTextColor_Y;
		this.mTextColor_K = other.mTextColor_K;
	}
	
	/**
	 * @return mWidthforOneBarcode
	 */
	public double getMWidthforOneBarcode() {
		return mWidthforOneBarcode;
	}

	/**
	 * @param mWidthforOneBarcode mWidthforOneBarcode to set
	 */
	public void setMWidthforOneBarcode(double mWidthforOneBarcode) {
		// Stored independently of mIntervalWidth and mWidth. Changing one leaves the others as
		// they were.
		this.mWidthforOneBarcode = mWidthforOneBarcode;
	}
	
	/**
	 * @return mIntervalWidth
	 */
	public double getMIntervalWidth() {
		return mIntervalWidth;
	}

	/**
	 * @param mIntervalWidth to set
	 */
	public void setMIntervalWidth(double mIntervalWidth) {
		this.mIntervalWidth = mIntervalWidth;
	}
	
	/**
	 * @return mCodeDesignation
	 */
	public String getMCodeDesignation() {
		return mCodeDesignation;
	}

	/**
	 * @param mCodeDesignation to set
	 */
	public void setMCodeDesignation(String mCodeDesignation) {
		this.mCodeDesignation = mCodeDesignation;
	}
	
	/**
	 * @return mBackColor_C
	 */
	public double getMBackColor_C() {
		return mBackColor_C;
	}

	/**
	 * @param mBackColor_C to set 
	 */
	public void setMBackColor_C(double mBackColor_C) {
		this.mBackColor_C = mBackColor_C;
	}

	/**
	 * @return mBackColor_K
	 */
	public double getMBackColor_K() {
		return mBackColor_K;
	}

	/**
	 * @param mBackColor_K to set
	 */
	public void setMBackColor_K(double mBackColor_K) {
		this.mBackColor_K = mBackColor_K;
	}

	/**
	 * @return mBackColor_M
	 */
	public double getMBackColor_M() {
		return mBackColor_M;
	}

	/**
	 * @param mBackColor_M to set
	 */
	public void setMBackColor_M(double mBackColor_M) {
		this.mBackColor_M = mBackColor_M;
	}

	/**
	 * @return mBackColor_Y
	 */
	public double getMBackColor_Y() {
		return mBackColor_Y;
	}

	/**
	 * @param mBackColor_Y to set
	 */
	public void setMBackColor_Y(double mBackColor_Y) {
		this.mBackColor_Y = mBackColor_Y;
	}

	/**
	 * @return mCodeAlignment
	 */
	public String getMCodeAlignment() {
		return mCodeAlignment;
	}

	/**
	 * @param mCodeAlignment to set
	 */
	public void setMCodeAlignment(String mCodeAlignment) {
		this.mCodeAlignment = mCodeAlignment;
	}

	/**
	 * @return mBarcodeName
	 */
	public String getMBarcodeName() {
		return mBarcodeName;
	}

	/**
	 * @param aName Barcode name to set
	 */
	public void setMBarcodeName(String aName) {
		mBarcodeName = aName;
	}

	/**
	 * @return mBarColor_C
	 */
	public double getMBarColor_C() {
		return mBarColor_C;
	}

	/**
	 * @param mBarColor_C to set
	 */
	public void setMBarColor_C(double mBarColor_C) {
		this.mBarColor_C = mBarColor_C;
	}

	/**
	 * @return mBarColor_K
	 */
	public double getMBarColor_K() {
		return mBarColor_K;
	}

	/**
	 * @param mBarColor_K to set
	 */
	public void setMBarColor_K(double mBarColor_K) {
		this.mBarColor_K = mBarColor_K;
	}

	/**
	 * @return mBarColor_M
	 */
	public double getMBarColor_M() {
		return mBarColor_M;
	}

	/**
	 * @param mBarColor_M to set
	 */
	public void setMBarColor_M(double mBarColor_M) {
		this.mBarColor_M = mBarColor_M;
	}

	/**
	 * @return mBarColor_Y
	 */
	public double getMBarColor_Y() {
		return mBarColor_Y;
	}

	/**
	 * @param mBarColor_Y to set
	 */
	public void setMBarColor_Y(double mBarColor_Y) {
		this.mBarColor_Y = mBarColor_Y;
	}

	/**
	 * @return mBarHeight
	 */
	public double getMBarHeight() {
		return mBarHeight;
	}

	/**
	 * @param mBarHeight to set
	 */
	public void setMBarHeight(double mBarHeight) {
		// Independent of mHeight; setting the bar height does not adjust the output height, and
		// the reverse holds too.
		this.mBarHeight = mBarHeight;
	}

	/**
	 * @return mBarWidth
	 */
	public double getMBarWidth() {
		return mBarWidth;
	}

	/**
	 * @param mBarWidth to set
	 */
	public void setMBarWidth(double mBarWidth) {
		this.mBarWidth = mBarWidth;
	}

	/**
	 * @return mBearerBarStyle
	 */
	public String getMBearerBarStyle() {
		return mBearerBarStyle;
	}

	/**
	 * @param mBearerBarStyle to set
	 */
	public void setMBearerBarStyle(String mBearerBarStyle) {
		this.mBearerBarStyle = mBearerBarStyle;
	}

	/**
	 * @return mBearerBarWidth
	 */
	public double getMBearerBarWidth() {
		return mBearerBarWidth;
	}

	/**
	 * @param mBearerBarWidth to set
	 */
	public void setMBearerBarWidth(double mBearerBarWidth) {
		this.mBearerBarWidth = mBearerBarWidth;
	}

	/**
	 * @return mCode
	 */
	public String getMCode() {
		return mCode;
	}

	/**
	 * @param mCode to set
	 */
	public void setMCode(String mCode) {
		this.mCode = mCode;
	}

	/**
	 * @return mComment
	 */
	public String getMComment() {
		return mComment;
	}

	/**
	 * @param mComment to set
	 */
	public void setMComment(String mComment) {
		this.mComment = mComment;
	}

	/**
	 * @return mFontName
	 */
	public String getMFontName() {
		return mFontName;
	}
	
	/**
	 * @param mFontName to set
	 */
	public void setMFontName(String mFontName) {
		this.mFontName = mFontName;
	}
	
	/**
	 * @return mFontSize
	 */
	public double getMFontSize() {
		return mFontSize;
	}

	/**
	 * @param mFontSize to set
	 */
	public void setMFontSize(double mFontSize) {
		this.mFontSize = mFontSize;
	}

	/**
	 * @return mHeight
	 */
	public double getMHeight() {
		return mHeight;
	}

	/**
	 * @param mHeight to set
	 */
	public void setMHeight(double mHeight) {
		this.mHeight = mHeight;
	}

	/**
	 * @return mIsDisplayCode
	 */
	public boolean isMIsDisplayCode() {
		return mIsDisplayCode;
	}
	
	/**
	 * @param isDisplayCode to set
	 */
	public void setMIsDisplayCode(boolean isDisplayCode) {
		this.mIsDisplayCode = isDisplayCode;
	}

	/**
	 * @return mLayoutPosition
	 */
	public String getMLayoutPosition() {
		return mLayoutPosition;
	}

	/**
	 * @param layoutPosition to set 
	 */
	public void setMLayoutPosition(String layoutPosition) {
		mLayoutPosition = layoutPosition;
	}

	/**
	 * @return mDpi
	 */
	public double getMDpi() {
		return mDpi;
	}

	/**
	 * @param dpi to set
	 */
	public void setMDpi(double dpi) {
		// Stored as given, with no conversion. None of the sizes in this class is rescaled when
		// the dpi changes.
		mDpi = dpi;
	}

	/**
	 * @return mTextColor_C
	 */
	public double getMTextColor_C() {
		return mTextColor_C;
	}

	/**
	 * @param mTextColor_C to set
	 */
	public void setMTextColor_C(double mTextColor_C) {
		this.mTextColor_C = mTextColor_C;
	}

	/**
	 * @return mTextColor_K
	 */
	public double getMTextColor_K() {
		return mTextColor_K;
	}

	/**
	 * @param mTextColor_K to set
	 */
	public void setMTextColor_K(double mTextColor_K) {
		this.mTextColor_K = mTextColor_K;
	}

	/**
	 * @return mTextColor_M
	 */
	public double getMTextColor_M() {
		return mTextColor_M;
	}

	/**
	 * @param mTextColor_M to set
	 */
	public void setMTextColor_M(double mTextColor_M) {
		this.mTextColor_M = mTextColor_M;
	}

	/**
	 * @return mTextColor_Y
	 */
	public double getMTextColor_Y() {
		return mTextColor_Y;
	}

	/**
	 * @param mTextColor_Y to set
	 */
	public void setMTextColor_Y(double mTextColor_Y) {
		this.mTextColor_Y = mTextColor_Y;
	}

	/**
	 * @return mSymbology
	 */
	public String getMSymbology() {
		return mSymbology;
	}

	/**
	 * @param mSymbology to set 
	 */
	public void setMSymbology(String mSymbology) {
		this.mSymbology = mSymbology;
	}

	/**
	 * @return mWidth
	 */
	public double getMWidth() {
		return mWidth;
	}

	/**
	 * @param mWidth to set
	 */
	public void setMWidth(double mWidth) {
		this.mWidth = mWidth;
	}

	/**
	 * @return mBarCorrectionWidth
	 */
	public long getMBarCorrectionWidth() {
		return mBarCorrectionWidth;
	}

	/**
	 * Takes a long, so an int argument widens without loss. A double needs an explicit cast, which
	 * drops the fraction, for example 2.7 becomes 2.
	 */
	public void setMBarCorrectionWidth(long barCorrectionWidth) {
		this.mBarCorrectionWidth = barCorrectionWidth;
	}

	/**
	 * @return mIsDisplayBearerBar
	 */
	public boolean isMIsDisplayBearerBar() {
		return mIsDisplayBearerBar;
	}

	/**
	 * @param isDisplayBearerBar to set
	 */
	public void setMIsDisplayBearerBar(boolean isDisplayBearerBar) {
		this.mIsDisplayBearerBar = isDisplayBearerBar;
	}

	/**
	 * @return mBottomMargin
	 */
	public double getMBottomMargin() {
		return mBottomMargin;
	}

	/**
	 * @param bottomMargin to set
	 */
	public void setMBottomMargin(double bottomMargin) {
		this.mBottomMargin = bottomMargin;
	}

	/**
	 * @return mQuietZoneWidth
	 */
	public double getMQuietZoneWidth() {
		return mQuietZoneWidth;
	}

	/**
	 * @param quietZoneWidth to set
	 */
	public void setMQuietZoneWidth(double quietZoneWidth) {
		// Changes only this single quiet zone value. mQuietZoneLeft, mQuietZoneRight, mQuietZoneUp
		// and mQuietZoneDown keep their previous values, and nothing in this class keeps the five
		// consistent.
		this.mQuietZoneWidth = quietZoneWidth;
	}

	/**
	 * @return mIsInputValueCorrection
	 */
	public boolean getMIsInputValueCorrection() {
		// This boolean getter starts with get rather than is, unlike the other boolean getters in
		// this class. A caller looking for isMIsInputValueCorrection will not find it.
		return mIsInputValueCorrection;
	}

	/**
	 * @param mIsInputValueCorrection to set
	 */
	public void setMIsInputValueCorrection(boolean mIsInputValueCorrection) {
		this.mIsInputValueCorrection = mIsInputValueCorrection;
	}

	/**
	 * @return mCode128CharSet
	 */
	public String getMCode128CharSet() {
		return mCode128CharSet;
	}

	/**
	 * @param code128CharSet to set
	 */
	public void setMCode128CharSet(String code128CharSet) {
		this.mCode128CharSet = code128CharSet;
	}

	/**
	 * @return mIsAddCheckSum
	 */
	public boolean isMIsAddCheckSum() {
		return mIsAddCheckSum;
	}

	/**
	 * @param isAddCheckSum to set
	 */
	public void setMIsAddCheckSum(boolean isAddCheckSum) {
		this.mIsAddCheckSum = isAddCheckSum;
	}

	/**
	 * @return mIsDisPlayCheckSum
	 */
	public boolean isMIsDisPlayCheckSum() {
		return mIsDisPlayCheckSum;
	}

	/**
	 * @param isDisPlayCheckSum to set
	 */
	public void setMIsDisPlayCheckSum(boolean isDisPlayCheckSum) {
		this.mIsDisPlayCheckSum = isDisPlayCheckSum;
	}

	/**
	 * @return mIsDisplayStartStopChar
	 */
	public boolean isMIsDisplayStartStopChar() {
		return mIsDisplayStartStopChar;
	}

	/**
	 * @param isDisplayStartStopChar to set
	 */
	public void setMIsDisplayStartStopChar(boolean isDisplayStartStopChar) {
		this.mIsDisplayStartStopChar = isDisplayStartStopChar;
	}

	/**
	 * @return mIsExtended
	 */
	public boolean isMIsExtended() {
		return mIsExtended;
	}
	
	/**
	 * @param isExtended to set
	 */
	public void setMIsExtended(boolean isExtended) {
		this.mIsExtended = isExtended;
	}

	/**
	 * @return mBarRatio
	 */
	public double getMBarRatio() {
		return mBarRatio;
	}

	/**
	 * @param barRatio to set
	 */
	public void setMBarRatio(double barRatio) {
		this.mBarRatio = barRatio;
	}

	/**
	 * @return mMacro
	 */
	public String getMMacro() {
		return mMacro;
	}

	/**
	 * @param mMacro to set
	 */
	public void setMMacro(String mMacro) {
		this.mMacro = mMacro;
	}

	/**
	 * @return mEncoding
	 */
	public String getMEncoding() {
		return mEncoding;
	}

	/**
	 * @param encoding to set
	 */
	public void setMEncoding(String encoding) {
		this.mEncoding = encoding;
	}

	/**
	 * @return mIsTilde
	 */
	public boolean isMIsTilde() {
		return mIsTilde;
	}

	/**
	 * @param isTilde to set
	 */
	public void setMIsTilde(boolean isTilde) {
		this.mIsTilde = isTilde;
	}

	/**
	 * @return mCellSize
	 */
	public double getMCellSize() {
		return mCellSize;
	}

	/**
	 * @param cellSize to set 
	 */
	public void setMCellSize(double cellSize) {
		this.mCellSize = cellSize;
	}

	/**
	 * @return mFormat
	 */
	public String getMFormat() {
		return mFormat;
	}

	/**
	 * @param format to set 
	 */
	public void setMFormat(String format) {
		this.mFormat = format;
	}

	/**
	 * @return mQuietZoneLeft
	 */
	public double getMQuietZoneLeft() {
		return mQuietZoneLeft;
	}

	/**
	 * @param mQuietZoneLeft to set
	 */
	public void setMQuietZoneLeft(double mQuietZoneLeft) {
		this.mQuietZoneLeft = mQuietZoneLeft;
	}
	/**
	 * @return mQuietZoneRight
	 */
	public double getMQuietZoneRight() {
		return mQuietZoneRight;
	}

	/**
	 * @param mQuietZoneRight to set
	 */
	public void setMQuietZoneRight(double mQuietZoneRight) {
		this.mQuietZoneRight = mQuietZoneRight;
	}

	/**
	 * @return mQuietZoneUp
	 */
	public double getMQuietZoneUp() {
		return mQuietZoneUp;
	}

	/**
	 * @param mQuietZoneUp to set
	 */
	public void setMQuietZoneUp(double mQuietZoneUp) {
		this.mQuietZoneUp = mQuietZoneUp;
	}
	
	/**
	 * @return mQuietZoneDown
	 */
	public double getMQuietZoneDown() {
		return mQuietZoneDown;
	}

	/**
	 * @param mQuietZoneDown to set
	 */
	public void setMQuietZoneDown(double mQuietZoneDown) {
		this.mQuietZoneDown = mQuietZoneDown;
	}

}
