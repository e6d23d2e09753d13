package jp.co.pelvalix.equios.form.file.pdfinfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 印刷情報ファイルのうちPageInfoクラス.
 */
public class PdfInfoPage {

	/**　ページサイズ. */
	private double[] mPageSize = new double[2];
	/**　MediaBox. */ 
	private BoundsBoxInfo mMediaBox;
	/**　CropBox. */ 
	private BoundsBoxInfo mCropBox;
	/**　BleedBox. */ 
	private BoundsBoxInfo mBleedBox;
	/**　TrimBox. */ 
	private BoundsBoxInfo mTrimBox;
	/**　ArtBox. */ 
	private BoundsBoxInfo mArtBox;
	/**　Rotate. */ 
	private int mRotate;
	
	/** 選択されているBox. */
	private PdfSelectBoxType mPDFSelectBox;
	/** PSI情報のオフセットX. */
	private double mPSIOffsetX;
	/** PSI情報のオフセットY. */
	private double mPSIOffsetY;
	
	/** CheckCodeで使用したHost. */
	private String mChkHostName;
	
	/** FontInfoリスト */
	private List<FontInfo> mFontInfoList = new ArrayList<FontInfo>();
	/** 全てのフォントが存在するかどうかのフラグ. */
	private boolean mIsAllFontExist = false;
	
	/** OPIImageを持つかどうかのフラグ. */
	private boolean mIsOPIImage = false;
	/** OPIInfo */
	private List<OPIImageInfo> mOPIImageInfoList = new ArrayList<OPIImageInfo>();
	
	/** ColorListData. */
	private List<ColorObject> mColorObjectList = new ArrayList<ColorObject>();
	
	/** ファイルタイプ状態. */
	private FileTypeState mFileTypeState;

	/** レイヤーバージョニングが有効か否かのフラグ. */
	private boolean mIsLayerVersioning = false;
	/** LayerInfoList. */
	private List<LayerInfo> mLayerInfoList = new ArrayList<LayerInfo>();
	
	/** SpotColorInfo. */
	private List<SpotColorInfo> mSpotColorList = new ArrayList<SpotColorInfo>();


	/** 入力ファイルタイプ. */
	private InputFileType mInputFileType;
	
	/** 
	 * 印刷情報ページインフォコンストラクタ
	 */
	public PdfInfoPage() {
		// Replaces the lists already built by the field initializers with new empty ones, so every
		// list starts non-null and empty.
		mFontInfoList = new ArrayList<FontInfo>();
		mOPIImageInfoList = new ArrayList<OPIImageInfo>();
		mColorObjectList = new ArrayList<ColorObject>();
		mLayerInfoList = new ArrayList<LayerInfo>();
		mSpotColorList = new ArrayList<SpotColorInfo> ();
	}
	
	/**
	 * mPageSizeを返す
	 * @return　pageSize　ページサイズ
	 */
	public double[] getPageSize() {
		// Starts as a two-element zero array. The live array is returned, so writes through it
		// change the page.
		return mPageSize;
	}

	/**
	 * PageSizeを設定する。
	 * @param inPageSize　ページサイズ(要素数2)
	 */
	public void setPageSize(double[] inPageSize) {
		// Only a non-null array of exactly two values is kept. Otherwise this throws and the
		// previous size remains.
		if(null != inPageSize && 2 == inPageSize.length){
			mPageSize = inPageSize;
		}else{
			throw new IllegalArgumentException("inPageSize is not double[2]");
		}
		
	}
	
	/**
	 * mediaBoxを返す
	 * @return　mediaBox MediaBox情報
	 */
	public BoundsBoxInfo getMediaBox() {
		// The box getters return null until set, because no box object is created by default.
		return mMediaBox;
	}
	
	/**
	 * MediaBoxを設定する。
	 * @param mediaBox MediaBox情報
	 */
	public void setMediaBox(BoundsBoxInfo mediaBox){
		this.mMediaBox = mediaBox;
	}
	
	/**
	 * mCropBoxを返す
	 * @return　cropBox　CropBox情報
	 */
	public BoundsBoxInfo getCropBox() {
		return mCropBox;
	}
	
	/**
	 * CropBoxを設定する。
	 * @param cropBox CropBox情報
	 */
	public void setCropBox(BoundsBoxInfo cropBox){
		this.mCropBox = cropBox;
	}
	
	/**
	 * mBleedBoxを返す
	 * @return　bleedBox BleedBox情報
	 */
	public BoundsBoxInfo getBleedBox() {
		return mBleedBox;
	}
	
	/**
	 * BleedBoxを設定する。
	 * @param bleedBox Bleedbox情報
	 */
	public void setBleedBox(BoundsBoxInfo bleedBox){
		this.mBleedBox = bleedBox;
	}
	
	/**
	 * mTrimBoxを返す
	 * @return　trimBox TrimBox情報
	 */
	public BoundsBoxInfo getTrimBox() {
		return mTrimBox;
	}
	
	/**
	 * TrimBoxを設定する。
	 * @param trimBox TrimBox情報
	 */
	public void setTrimBox(BoundsBoxInfo trimBox){
		this.mTrimBox = trimBox;
	}
	
	/**
	 * mArtBoxを返す
	 * @return　artBox ArtBox情報
	 */
	public BoundsBoxInfo getArtBox() {
		return mArtBox;
	}
	
	/**
	 * ArtBoxを設定する。
	 * @param artBox ArtBox情報
	 */
	public void setArtBox(BoundsBoxInfo artBox){
		this.mArtBox = artBox;
	}
	
	/**
	 * rotateを返す
	 * @return rotate Rotate
	 */
	public int getRotate() {
		return mRotate;
	}

	/**
	 * Rotateを設定する。
	 * @param rotate Rotate
	 */
	public void setRotate(int rotate) {
		// The rotation is stored as given, with no normalization to multiples of 90.
		this.mRotate = rotate;
	}
	
	/**
	 * 選択されているBoxを返す
	 * @return 選択されているBox(MEDIA, BLEED, TRIM, CROP, ART)
	 */
	public PdfSelectBoxType getPDFSelectBox() {
		// Null until a setter runs, while getPDFSelectBoxString reports "MediaBox" in that case.
		return mPDFSelectBox;
	}
	
	/**
	 * 選択されているBoxを文字列で返す
	 * @return 選択されているBox(MediaBox, BleedBox, TrimBox, CropBox, ArtBox)
	 */
	public String getPDFSelectBoxString() {
		// Null or any unmatched value yields "MediaBox", the same text as MEDIA.
		if (mPDFSelectBox == PdfSelectBoxType.MEDIA) {
			return "MediaBox";
		} else if (mPDFSelectBox == PdfSelectBoxType.BLEED) {
			return "BleedBox";
		} else if (mPDFSelectBox == PdfSelectBoxType.TRIM) {
			return "TrimBox";
		} else if (mPDFSelectBox == PdfSelectBoxType.CROP) {
			return "CropBox";
		} else if (mPDFSelectBox == PdfSelectBoxType.ART) {
			return "ArtBox";
		} else {
			return "MediaBox";
		}
	}

	/**
	 * PDFSelectBoxを設定する。
	 * @param pdfSelectBox PDFSelectBox(MEDIA, BLEED, TRIM, CROP, ART)
	 */
	public void setPDFSelectBox(PdfSelectBoxType pdfSelectBox) {
		mPDFSelectBox = pdfSelectBox;
	}
	/**
	 * PDFSelectBoxを設定する。範囲外の値はMEDIAとする。
	 * @param selectBoxIndex PDFSelectBoxのインデックス
	 */
	public void setPDFSelectBox(int selectBoxIndex) {
		// Indexes 0 to 4 follow the enum declaration order. Any other value, including a negative
		// one, becomes MEDIA.
		switch(selectBoxIndex) {
			case 0:
				mPDFSelectBox = PdfSelectBoxType.MEDIA;
				break;
			case 1:
				mPDFSelectBox = PdfSelectBoxType.BLEED;
				break;
			case 2:
				mPDFSelectBox = PdfSelectBoxType.TRIM;
				break;
			case 3:
				mPDFSelectBox = PdfSelectBoxType.CROP;
				break;
			case 4:
				mPDFSelectBox = PdfSelectBoxType.ART;
				break;
			default:
				mPDFSelectBox = PdfSelectBoxType.MEDIA;
				break;
		}
	}
	/**
	 * PSインフォのオフセットXを返す
	 * @return PSInfoオフセットX
	 */
	public double getPSIOffsetX() {
		return mPSIOffsetX;
	}
	
	/**
	 * PSInfoのオフセットXを設定する。
	 * @param offset PSIInfoオフセットX
	 */
	public void setPSIOffsetX(double offset) {
		this.mPSIOffsetX = offset;
	}
	
	/**
	 * PSInfoのオフセットYを返す
	 * @return PSInfoオフセットY
	 */
	public double getPSIOffsetY() {
		return mPSIOffsetY;
	}

	/**
	 * PSInfoのオフセットYを設定する。
	 * @param offset PSInfoオフセットY
	 */
	public void setPSIOffsetY (double offset) {
		this.mPSIOffsetY = offset;
	}
	
	/**
	 * CheckCodeで使用したHost名を返す。
	 * @return CheckCodeのHost名
	 */
	public String getChkHostName() {
		return mChkHostName;
	}
	
	/**
	 * CheckCodeで使用したHost名を設定する。
	 * @param name CheckCodeのHost名
	 */
	public void setChkHostName (String name) {
		this.mChkHostName = name;
	}

	/**
	 * FontInfoリストをアレイとして返す
	 * 
	 * @return FontInfoリスト
	 */
	public FontInfo[] getFontInfoList(){
		if(mFontInfoList == null){
			mFontInfoList = new ArrayList<FontInfo>();
		}
		// Returns a new array on each call, empty when nothing was added. Changes to it do not
		// reach the page.
		return mFontInfoList.toArray(new FontInfo[0]);
	
	}
	
	/** 
	 * FontInfoをリストに追加する
	 * @param info FontInfo
	 */
	public void addFontInfo(FontInfo info){
		if(mFontInfoList == null){
			mFontInfoList = new ArrayList<FontInfo>();
		}
		// Null entries and duplicates are not rejected. Insertion order is kept.
		mFontInfoList.add(info);
		
	}
	
	/** 全てのフォントが存在するかどうかのフラグを返す
	 * @return 全てのフォントが存在するかどうかのフラグ(true :全てのフォントが存在, false :存在しないフォントあり)
	 */
	public boolean isAllFontExist() {
		// Set separately from the font list and never derived from its contents.
		return mIsAllFontExist;
	}

	/**
	 * 全てのフォントが存在するかどうかのフラグを設定する。
	 * @param isAllFontExist 全てのフォントが存在するかどうかのフラグ(true :全てのフォントが存在, false :存在しないフォントあり)
	 */
	public void setIsAllFontExist(boolean isAllFontExist) {
		this.mIsAllFontExist = isAllFontExist;
	}
	
	/**
	 * OPIフラグを返す
	 * @return OPIの有無(true :OPItagあり, false :OPItag無し)
	 */
	public boolean isOPIImage() {
		// Independent of the OPI info list, so it can be true while that list is empty.
		return mIsOPIImage;
	}

	/**
	 * OPIフラグを設定する。
	 * @param isOPIImage OPIの有無(true :OPItagあり, false :OPItag無し)
	 */
	public void setIsOPIImage(boolean isOPIImage) {
		mIsOPIImage = isOPIImage;
	}
	
	/**
	 * OPIInfoリストをアレイとして返す
	 * @return OPIImageリスト
	 */
	public OPIImageInfo[] getOPIImageInfoList(){
		if(mOPIImageInfoList == null){
			mOPIImageInfoList = new ArrayList<OPIImageInfo>();
		}
		return mOPIImageInfoList.toArray(new OPIImageInfo[0]);
	}
	
	/** 
	 * OPIImageInfoをリストに追加する
	 * @param info OPIImageInfo
	 */
	public void addOPIImageInfo(OPIImageInfo info){
		if(mOPIImageInfoList == null){
			mOPIImageInfoList = new ArrayList<OPIImageInfo>();
		}
		mOPIImageInfoList.add(info);
	
	}
	
	/**
	 * ColorObjectインフォリストをアレイとして返す
	 * @return ColorObjectList
	 */
	public ColorObject[] getColorObjectList(){
		if(mColorObjectList == null){
			mColorObjectList = new ArrayList<ColorObject>();
		}
		return mColorObjectList.toArray(new ColorObject[0]);
	}
	
	/**
	 * ColorObjectインフォをリストに追加する
	 * @param object ColorObject
	 */
	public void addColorObject(ColorObject object){
		if(mColorObjectList == null){
			mColorObjectList = new ArrayList<ColorObject>();
		}
		mColorObjectList.add(object);
	}
	/**
	 * @return fileTypeState ファイルタイプ状態
	 */
	public FileTypeState getFileTypeState() {
		return mFileTypeState;
	}
	/**
	 * @param fileTypeState 設定する fileTypeState
	 */
	public void setFileTypeState(FileTypeState fileTypeState) {
		this.mFileTypeState = fileTypeState;
	}
	
	/**
	 * @return mIsLayerVersioning レイヤーバージョニングが有効か否か
	 */
	public boolean isLayerVersioning() {
		// Independent of the layer list, which can hold entries while this flag is false.
		return mIsLayerVersioning;
	}
	
	/**
	 * @param isLayerVersioning 設定する IsLayerVersioning
	 */
	public void setIsLayerVersioning(boolean isLayerVersioning) {
		this.mIsLayerVersioning = isLayerVersioning;
	}
	
	/**
	 * LayerInfoリストをアレイとして返す
	 * @return LayerInfoリスト
	 */
	public LayerInfo[] getLayerInfoList(){
		if(mLayerInfoList == null){
			mLayerInfoList = new ArrayList<LayerInfo>();
		}
		return mLayerInfoList.toArray(new LayerInfo[0]);
	
	}
	
	/**
	 * LayerInfoをリストに追加する
	 * @param info LayerInfo
	 */
	public void addLayerInfo(LayerInfo info){
		if(mLayerInfoList == null){
			mLayerInfoList = new ArrayList<LayerInfo>();
		}
		mLayerInfoList.add(info);
	}
	
	/**
	 * SpotColorリストをアレイとして返す
	 * @return SpotColorList
	 */
	public SpotColorInfo[] getSpotColorList(){
		if(mSpotColorList == null){
			mSpotColorList = new ArrayList<SpotColorInfo>();
		}
		return mSpotColorList.toArray(new SpotColorInfo[0]);
	
	}
	
	/**
	 * SpotColorInfoをリストに追加する
	 * @param info SpotColorInfo
	 */
	public void addSpotColor(SpotColorInfo info) {
		if(mSpotColorList == null) {
			mSpotColorList = new ArrayList<SpotColorInfo>();
		}
		mSpotColorList.add(info);
	}

	/** 印刷情報ファイルの選択BoxType.  */
	public enum PdfSelectBoxType {
		/**
		 * The int indexes accepted by setPDFSelectBox, 0 to 4, follow this order.
		 */
		MEDIA,
		BLEED,
		TRIM,
		CROP,
		ART
	}

	/**
	 * @return mInputFileType 入力ファイルタイプ
	 */
	public InputFileType getInputFileType() {
		// Null until set.
		return mInputFileType;
	}

	/**
	 * @param inputFileType 設定する inputFileType
	 */
	public void setInputFileType(InputFileType inputFileType) {
		this.mInputFileType = inputFileType;
	}

}
