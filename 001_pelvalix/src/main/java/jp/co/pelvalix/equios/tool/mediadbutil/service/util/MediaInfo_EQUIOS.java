/*
 * Holds one paper medium's properties as plain fields with getters and setters, and has no
 * validation of its own. Numeric fields start at 0.0, Boolean flags at false, and strings and
 * PairLong amounts at null, until a filler overwrites them. The ZZ parser fills it from parsed
 * file values, and MediaInfo_520HD validates, converts and rounds before calling these setters.
 * getMediaUnit is the one behaviour meant for overriding: here it yields an empty string, and the
 * 520HD subclass yields "Roll".
 */
package jp.co.pelvalix.equios.tool.mediadbutil.service.util;

import jp.co.pelvalix.equios.tool.mediadbutil.bean.PairLong;

/**
 * 用紙情報
 */
public class MediaInfo_EQUIOS {
	// 用紙
	private String mediaKind			= null;									// メディア種類
	private String descriptiveName		= null;									// 画面表示名
	/**
	 * The ZZ parser sets this from the Weight key through Double.valueOf, so it holds the file's
	 * number unchanged.
	 */
	private Double weight				= 0.0;							// 坪量
	private Boolean isReamWeight		= false;								// 連量指定
	private Double reamWeightValue		= 0.0;							// 連量指定値
	private String reamWeightUnit		= null;									// 連量単位
	private String reamWeightPaperSizeName		= null;							// 連量の紙サイズ名称
	private Double reamWeightPaperSizeWidth		= 0.0;					// 連量の紙サイズX寸法
	private Double reamWeightPaperSizeHeight	= 0.0;					// 連量の紙サイズY寸法
	/**
	 * MediaInfo_520HD stores the width in points after passing it through millimetres rounded to 4
	 * decimals. For example, 100 becomes 35.2778 mm and comes back as about 100.00006, so values
	 * compare consistently.
	 */
	private Double dimension_X			= 0.0;							// X方向寸法(W)
	/**
	 * The 520HD subclass applies the same dot, millimetre and rounding round trip to the page feed
	 * size, while the ZZ parser stores the PageFeedSize number as read.
	 */
	private Double dimension_Y			= 0.0;							// Y方向寸法(H)
	/**
	 * MediaInfo_520HD only stores "mm", "inch", "1/2inch" or "1/6inch", and turns an empty unit
	 * into "mm". The ZZ parser stores whatever text the file held.
	 */
	private String pageFeetUnit			= null;									// 用紙送りサイズのユニット
	private Double rollLength			= 0.0;							// ロール長
	private Boolean isPunched			= false;								// 開口(開口位置判定用)
	private Boolean isPerforated		= false;								// ミシン目
	private Boolean isPrePrinted		= false;								// プリント済み
	private Boolean isPrePrintedMark	= false;								// 罫線有無
	/**
	 * Set in 520HD through the same millimetre rounding as the width. In the ZZ parser it comes
	 * from the MarkerOffset key.
	 */
	private Double markOffset			= 0.0;							// マーカー位置
	private String mediaType			= null;									// 用紙タイプ
	private String printMode			= null;									// 印刷モード
	private String lastUpdate			= null;									// 最終更新日時
	/**
	 * Set only through setThickness, which MediaInfo_520HD calls with its argument unchanged.
	 */
	private Double thickness			= 0.0;							// 厚み
	private Double mPrintSpeed			= 0.0;							// 印刷速度
	private PairLong mPreCoatAmount		= null;									// プレコートインク量
	private PairLong mOverCoatAmount	= null;									// オーバーコートインク量
	private String mICCPresetName		= null;									// ICCプリセット名
	private String mICCPresetID			= null;									// ICCプリセットID

	// 以下プロパティ
	/**
	 * メディア種類の設定
	 */
	public void setMediaKind(String mediaKind){
		this.mediaKind = mediaKind;
	}

	/**
	 * メディア種類の取得
	 */
	public String getMediaKind(){
		return mediaKind;
	}

	/**
	 * 画面表示名の設定
	 */
	public void setDescriptiveName(String descriptiveName){
		this.descriptiveName = descriptiveName;
	}

	/**
	 * 画面表示名の取得
	 */
	public String getDescriptiveName(){
		return descriptiveName;
	}

	/**
	 * 坪量の設定
	 */
	public void setWeight(Double weight){
		this.weight = weight;
	}

	/**
	 * 坪量の取得
	 */
	public Double getWeight(){
		return weight;
	}

	/**
	 * 連量指定の設定
	 */
	public void setIsReamWeight(Boolean isReamWeight){
		this.isReamWeight = isReamWeight;
	}

	/**
	 * 連量指定の取得
	 */
	public Boolean getIsReamWeight(){
		return isReamWeight;
	}

	/**
	 * 連量指定値
	 */
	public void setReamWeightValue(Double reamWeightValue){
		this.reamWeightValue = reamWeightValue;
	}

	/**
	 * 連量指定値
	 */
	public Double getReamWeightValue(){
		return reamWeightValue;
	}

	/**
	 * 連量単位
	 */
	public void setReamWeightUnit(String reamWeightUnit){
		this.reamWeightUnit = reamWeightUnit;
	}

	/**
	 * 連量単位
	 */
	public String getReamWeightUnit(){
		return reamWeightUnit;
	}

	/**
	 * 連量の紙サイズ名称
	 */
	public void setReamWeightPaperSizeName(String reamWeightPaperSizeName){
		this.reamWeightPaperSizeName = reamWeightPaperSizeName;
	}

	/**
	 * 連量の紙サイズ名称
	 */
	public String getReamWeightPaperSizeName(){
		return reamWeightPaperSizeName;
	}

	/**
	 * 連量の紙サイズ幅
	 */
	public void setReamWeightPaperSizeWidth(Double reamWeightPaperSizeWidth){
		this.reamWeightPaperSizeWidth = reamWeightPaperSizeWidth;
	}

	/**
	 * 連量の紙サイズ幅
	 */
	public Double getReamWeightPaperSizeWidth(){
		return reamWeightPaperSizeWidth;
	}

	/**
	 * 連量の紙サイズ高さ
	 */
	public void setReamWeightPaperSizeHeight(Double reamWeightPaperSizeHeight){
		this.reamWeightPaperSizeHeight = reamWeightPaperSizeHeight;
	}

	/**
	 * 連量の紙サイズ高さ
	 */
	public Double getReamWeightPaperSizeHeight(){
		return reamWeightPaperSizeHeight;
	}

	/**
	 * X方向寸法(W)の設定
	 * @param dimension_X	X方向寸法
	 */
	public void setDimension_X(Double dimension_X){
		// Accepts null, replacing the 0.0 default, so callers of getDimension_X cannot assume a
		// non-null value.
		this.dimension_X = dimension_X;
	}

	/**
	 * X方向寸法(W)の取得
	 */
	public Double getDimension_X(){
		return dimension_X;
	}

	/**
	 * Y方向寸法(H)の設定
	 */
	public void setDimension_Y(Double dimension_Y){
		this.dimension_Y = dimension_Y;
	}

	/**
	 * Y方向寸法(H)の取得
	 */
	public Double getDimension_Y(){
		return dimension_Y;
	}

	/**
	 * 用紙送りサイズのユニットの設定
	 */
	public void setPageFeetUnit(String pageFeetUnit){
		this.pageFeetUnit = pageFeetUnit;
	}

	/**
	 * 用紙送りサイズのユニットの取得
	 */
	public String getPageFeetUnit(){
		return pageFeetUnit;
	}

	/**
	 * ロール長の設定
	 */
	public void setRollLength(Double rollLength){
		this.rollLength = rollLength;
	}

	/**
	 * ロール長の取得
	 */
	public Double getRollLength(){
		return rollLength;
	}

	/**
	 * 開口(開口位置判定用)の設定
	 */
	public void setIsPunched(Boolean isPunched){
		this.isPunched = isPunched;
	}

	/**
	 * 開口(開口位置判定用)の取得
	 */
	public Boolean getIsPunched(){
		return isPunched;
	}

	/**
	 * ミシン目の設定
	 */
	public void setIsPerforated(Boolean isPerforated){
		this.isPerforated = isPerforated;
	}

	/**
	 * ミシン目の取得
	 */
	public Boolean getIsPerforated(){
		return isPerforated;
	}

	/**
	 * プリント済みの設定
	 */
	public void setIsPrePrinted(Boolean isPrePrinted){
		this.isPrePrinted = isPrePrinted;
	}

	/**
	 * プリント済みの取得
	 */
	public Boolean getIsPrePrinted(){
		return isPrePrinted;
	}

	/**
	 * 罫線有無の設定
	 */
	public void setIsPrePrintedMark(Boolean isPrePrintedMark){
		this.isPrePrintedMark = isPrePrintedMark;
	}

	/**
	 * 罫線有無の取得
	 */
	public Boolean getIsPrePrintedMark(){
		return isPrePrintedMark;
	}

	/**
	 * マーカー位置の設定
	 */
	public void setMarkOffset(Double markOffset){
		this.markOffset = markOffset;
	}

	/**
	 * マーカー位置の取得
	 */
	public Double getMarkOffset(){
		return markOffset;
	}

	/**
	 * 用紙単位のゲッター
	 */
	public String getMediaUnit(){
		// An empty string marks no unit. MediaInfo_520HD overrides this to return "Roll".
		return "";
	}

	public String getMediaType(){
		return mediaType;
	}

	public String getPrintMode(){
		return printMode;
	}

	public String getLastUpdate(){
		return lastUpdate;
	}

	public Double getThickness(){
		return thickness;
	}

	public void setMediaType(String inMediaType){
		mediaType = inMediaType;
	}

	public void setPrintMode(String inPrintMode){
		printMode = inPrintMode;
	}

	public void setLastUpdate(String inLastUpdate){
		lastUpdate = inLastUpdate;
	}

	public void setThickness(Double inThickness){
		thickness = inThickness;
	}

	/**
	 * 印刷速度のゲッター
	 */
	public Double getPrintSpeed(){
		return mPrintSpeed;
	}

	/**
	 * 印刷速度のセッター
	 */
	public void setPrintSpeed(Double inPrintSpeed){
		mPrintSpeed = inPrintSpeed;
	}

	public PairLong getPreCoatAmount(){
		return mPreCoatAmount;
	}

	/**
	 * Stores the reference as given, so later changes to the caller's PairLong are seen through
	 * getPreCoatAmount.
	 */
	public void setPreCoatAmount(PairLong inPreCoatAmount){
		mPreCoatAmount =inPreCoatAmount;
	}

	public PairLong getOverCoatAmount(){
		return mOverCoatAmount;
	}

	public void setOverCoatAmount(PairLong inOverCoatAmount){
		// Stores the reference as given, so later changes to the caller's PairLong are seen
		// through getOverCoatAmount.
		mOverCoatAmount = inOverCoatAmount;
	}

	public String getICCPresetName(){
		return mICCPresetName;
	}

	public void setICCPresetName(String inICCPresetName){
		mICCPresetName = inICCPresetName;
	}

	public String getICCPresetID(){
		return mICCPresetID;
	}

	public void setICCPresetID(String inICCPresetID){
		// Like the other setters, it does no checking: null or any string is kept as is.
		mICCPresetID = inICCPresetID;
	}
}
