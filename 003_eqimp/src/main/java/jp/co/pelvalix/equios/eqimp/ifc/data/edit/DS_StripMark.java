/*
 * Holds the settings of one mark. The fields cover where the mark sits (sheet, fold, repeat index,
 * anchors, offsets, grid point, absolute size), where its files are, and nested DS_* detail
 * objects. It also keeps an FWObject and an optional partner FWObject for two-sided marks. clone
 * deep-copies arrays and nested objects and re-links the copied partner, while updateConnectID
 * links the pair both ways and updateLayer pushes one layer onto both. toKey and equals give two
 * different notions of sameness, and the is* predicates classify the mark by its MarkDetailType.
 * The FWObject, DS_Position and MarkDetailType must be set before the methods that read them are
 * called.
 */
package jp.co.pelvalix.equios.eqimp.ifc.data.edit;

import java.io.File;
import java.io.Serializable;

import jp.co.pelvalix.equios.eqimp.conv.EQDSSUtil;
import jp.co.pelvalix.equios.eqimp.data.rlx.enums.DSStrippingEnum;
import jp.co.pelvalix.equios.eqimp.ifc.data.acs.detail.AMarkDetailInfo.MarkDetailType;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.FWObject;

public class DS_StripMark implements Cloneable, Serializable {
    
    /*
     * 通常
     */
    private static final long serialVersionUID = 6333742754824873144L;
    /**
     * Fold number starts at 1 while sheet and repeat indexes start at 0; fold number and sheet
     * index are both part of the string built by toKey.
     */
    private int mFoldNo = 1;
    private int mSheetIndex = 0;
    private int mRepeatIndex = 0;// 繰り返し番号
    private String mImpCachePath = null;
    /**
     * Modify and use-mark flags start as true, all other flags as false.
     */
    private boolean mIsModify = true;
    private boolean mIsVersionUp = false;
    private boolean mIsTransformation = false;
    private boolean mIsUseMark = true;
    private boolean mIsIndividuality = false;
    /**
     * Stays null until set; the is* predicates return false on null, but toKey and equals call
     * methods on it and so need it set.
     */
    private MarkDetailType mMarkDetailType = null;
    private int mMarkGroupID = 0;
    private int mObjectID = 0;
    
    /*
     * 有効・無効
     */
    private boolean mIsDisabled = false;
    
    /*
     * for import
     */
    private FWObject mFWObject = null;
    /**
     * Partner object used when isConnect is true; clone copies it and links the copied pair, and
     * updateConnectID makes the two objects refer to each other.
     */
    private FWObject mConnectFWObject = null;// 両面関連マーク
    private boolean mIsEditGroup = false;
    private String mID = null;
    private String mMarkName = null;
    private String mScrMarkName = null;
    /**
     * Compared by isConnect with the two two-sided enum values and by equals for some mark types.
     */
    private String mMarkSide = null;
    private String mRefStripMarkID = null;
    /**
     * Two-element array; the getter and setter hand over the array itself, so a caller's later
     * writes change this mark, while clone gives the copy its own array.
     */
    private int[] mGridPoint = new int[2];
    private double mAbsoluteWidth = 0.0;
    private double mAbsoluteHeight = 0.0;
    private double mScrLineWidth = 0.0;
    private String mMarkContext = null;
    private String mAnchor = null;
    private String mScrRegisterMarkRefAnchor = null;
    /*
     * for レジスターマーク吸着機能
     */
    private int mScrAdsorptionID = 0;
    private String mScrSpineMarkRefAnchor = null;
    /**
     * Two-element array, shared by reference through getOffset and setOffset the same way as
     * mGridPoint.
     */
    private double[] mOffset = new double[2];
    private int mOrientaion = 0;
    private String mScrReverse = null;
    private String mScrLayer = null;
    private int mOrd = 0;
    /**
     * equals compares only the file-name part of this path, not its directories.
     */
    private String mScrOriginalMarkURL = null;// マークファイル名（マッチ取得後）
    private String mScrLocalMarkURL = null;
    private String mScrOutputMarkURL = null;
    private String mScrOutputConnectMarkURL = null;
    
    /*
     * マーク追加用
     */
    private DS_Position mDS_Position = null;
    private DS_RefAnchor mDS_RefAnchor = null;
    private DS_FontInfoForFolio mDS_FontInfoForFolio = null;
    private DS_AreaInfoForFolio mDS_AreaInfoForFolio = null;
    private DS_AdsorptionInfo mDS_AdsorptionInfo = null;
    private DS_OutputColorInfoForFolio mDS_OutputColorInfoForFolio = null;
    /**
     * Two-element array, copied element by element in clone.
     */
    private double[] mCutBleed = new double[2];
    private String mMarkAnchor = null;
    private DS_ColorBarInfo mDS_ColorBarInfo = null;
    private boolean mIsPlusLayoutOffset = false;
    private String mScrAnchor = null;
    /**
     * No initializer, so null until setDS_OutputInfo is called; equals compares it only when both
     * marks have one.
     */
    private DS_OutputInfo mDS_OutputInfo;
    /**
     * Starts at 1, the same default as mFoldNo.
     */
    private int mScrSpineMarkFoldNo = 1;
    
    /**
     * コンストラクタ
     */
    public DS_StripMark() {
    	
    }
    
    /*
     * クローニングメソッド
     */
    public DS_StripMark clone(){
        // super.clone gives a shallow copy in which arrays and nested objects are still shared;
        // each one is replaced below so edits to the copy do not reach the original. Primitive
        // fields are copied and strings stay shared. The result is null only if super.clone
        // throws.
        DS_StripMark ds_stripMarkInfo = null;
        try {
            ds_stripMarkInfo = (DS_StripMark)super.clone();
            if(mOffset != null){
                // A new array of the same length, filled element by element, so an offset of {3.0,
                // 4.0} becomes a separate {3.0, 4.0}.
                ds_stripMarkInfo.mOffset = new double[mOffset.length];
                for(int i=0 ; i<mOffset.length ; i++){
                    ds_stripMarkInfo.mOffset[i] = mOffset[i];
                }
            }
            if(mDS_Position != null){
                // Position and reference anchor are copied through their own clone methods; a null
                // stays null, because the shallow copy already holds null.
                ds_stripMarkInfo.mDS_Position = mDS_Position.clone();
            }
            if(mDS_RefAnchor != null){
                ds_stripMarkInfo.mDS_RefAnchor = mDS_RefAnchor.clone();
            }
            if(mGridPoint != null){
                ds_stripMarkInfo.mGridPoint = new int[mGridPoint.length];
                for(int i=0 ; i<mGridPoint.length ; i++){
                    ds_stripMarkInfo.mGridPoint[i] = mGridPoint[i];
                }
            }
            // マーク本体
            if(mFWObject != null){
                // cloneFWObject returns a copy that is cast to FWObject. Its parent is cleared so
                // the copy is not attached to the original mark's parent object.
                ds_stripMarkInfo.mFWObject = (FWObject)mFWObject.cloneFWObject();
                ds_stripMarkInfo.mFWObject.setParentObject(null);// 親を設定しない
            }
            // 両面関連マーク
            if(mConnectFWObject != null){
                // The partner is copied the same way, and the copied main object is then pointed
                // at the copied partner instead of the original one. This step expects mFWObject
                // to be set whenever mConnectFWObject is.
                ds_stripMarkInfo.mConnectFWObject = (FWObject)mConnectFWObject.cloneFWObject();
                ds_stripMarkInfo.mConnectFWObject.setParentObject(null);// 親を設定しない
                
                // 両面関連マークをセットする
                ds_stripMarkInfo.mFWObject.setConnectObject(ds_stripMarkInfo.mConnectFWObject);
            }
            // The folio font, area and output color details, and the adsorption details, are each
            // copied only when present.
            if(mDS_FontInfoForFolio != null){
                ds_stripMarkInfo.mDS_FontInfoForFolio = mDS_FontInfoForFolio.clone();
            }
            if(mDS_AreaInfoForFolio != null){
                ds_stripMarkInfo.mDS_AreaInfoForFolio = mDS_AreaInfoForFolio.clone();
            }
            if(mDS_OutputColorInfoForFolio != null){
                ds_stripMarkInfo.mDS_OutputColorInfoForFolio = mDS_OutputColorInfoForFolio.clone();
            }
            if(mDS_AdsorptionInfo != null){
                ds_stripMarkInfo.mDS_AdsorptionInfo = mDS_AdsorptionInfo.clone();
            }
            // Copied like mOffset so that the bleed values are not shared.
            if(mCutBleed != null){
                ds_stripMarkInfo.mCutBleed = new double[mCutBleed.length];
                for(int i=0 ; i<mCutBleed.length ; i++){
                    ds_stripMarkInfo.mCutBleed[i] = mCutBleed[i];
                }
            }
            if(mDS_ColorBarInfo != null){
                ds_stripMarkInfo.mDS_ColorBarInfo = mDS_ColorBarInfo.clone();
            }
            
            // Output info is copied last; it has no default, so a mark that never had one set
            // keeps null here.
            if(mDS_OutputInfo!=null){
                ds_stripMarkInfo.mDS_OutputInfo =mDS_OutputInfo.clone();
            }
           
        } catch (CloneNotSupportedException e) {};
        
        // A copy whose arrays and nested objects are independent of this mark.
        return ds_stripMarkInfo;
    }

    /**
     * foldNoを取得します
     * @return foldNo
     */
    public int getFoldNo(){
        return mFoldNo;
    }

    /**
     * foldNoを設定します
     * @param foldNo foldNo
     */
    public void setFoldNo(int foldNo){
        this.mFoldNo = foldNo;
    }

    /**
     * sheetIndexを取得します
     * @return sheetIndex
     */
    public int getSheetIndex(){
        return mSheetIndex;
    }

    /**
     * sheetIndexを設定します
     * @param sheetIndex sheetIndex
     */
    public void setSheetIndex(int sheetIndex){
        this.mSheetIndex = sheetIndex;
    }

    /**
     * repeatIndexを取得します
     * @return repeatIndex
     */
    public int getRepeatIndex(){
        return mRepeatIndex;
    }

    /**
     * repeatIndexを設定します
     * @param repeatIndex repeatIndex
     */
    public void setRepeatIndex(int repeatIndex){
        this.mRepeatIndex = repeatIndex;
    }

    /**
     * impCachePathを取得します
     * @return impCachePath
     */
    public String getImpCachePath() {
		return mImpCachePath;
	}
    /**
     * impCachePathを設定します
     * @param impCachePath impCachePath
     */
	public void setImpCachePath(String impCachePath) {
		this.mImpCachePath = impCachePath;
	}
    
    /**
     * isModifyを取得します
     * @return isModify
     */
    public boolean isModify(){
        return mIsModify;
    }

    /**
     * isModifyを設定します
     * @param isModify isModify
     */
    public void setIsModify(boolean isModify){
        this.mIsModify = isModify;
    }

    /**
     * isVersionUpを取得です
     * @return the IsVersionUp
     */
    public boolean isVersionUp() {
        return mIsVersionUp;
    }

    /**
     * isVersionUpを設定です
     * @param isVersionUp the isVersionUp to set
     */
    public void setIsVersionUp(boolean isVersionUp) {
        this.mIsVersionUp = isVersionUp;
    }

    /**
     * isTransformationを取得です
     * @return the IsTransformation
     */
    public boolean isTransformation() {
        return mIsTransformation;
    }

    /**
     * isTransformationを設定です
     * @param isTransformation the isTransformation to set
     */
    public void setIsTransformation(boolean isTransformation) {
        this.mIsTransformation = isTransformation;
    }

    /**
     * isUseMarkを取得です
     * @return the isUseMark
     */
    public boolean isUseMark() {
        return mIsUseMark;
    }

    /**
     * isUseMarkを設定です
     * @param isUseMark the isUseMark to set
     */
    public void setIsUseMark(boolean isUseMark) {
        this.mIsUseMark = isUseMark;
    }

    /**
     * isIndividualityを取得です
     * @return the isIndividuality
     */
    public boolean isIndividuality() {
        return mIsIndividuality;
    }

    /**
     * isIndividualityを設定です
     * @param isIndividuality the isIndividuality to set
     */
    public void setIsIndividuality(boolean isIndividuality) {
        this.mIsIndividuality = isIndividuality;
    }

    /**
     * fwObjectを取得します
     * @return fwObject
     */
    public FWObject getFWObject(){
        return mFWObject;
    }

    /**
     * fwObjectを設定します
     * @param fwObject fwObject
     */
    public void setFWObject(FWObject fwObject){
        this.mFWObject = fwObject;
    }

    /**
     * 両面関連マークを取得します
     * @return the connectFWObject
     */
    public FWObject getConnectFWObject() {
        return mConnectFWObject;
    }

    /**
     * 両面関連マークをセットします
     * @param connectFWObject the connectFWObject to set
     */
    public void setConnectFWObject(FWObject connectFWObject) {
        this.mConnectFWObject = connectFWObject;
    }

    /**
     * isEditGroupを取得します
     * @return isEditGroup
     */
    public boolean isEditGroup(){
        return mIsEditGroup;
    }

    /**
     * isEditGroupを設定します
     * @param isEditGroup isEditGroup 
     */
    public void setIsEditGroup(boolean isEditGroup){
        this.mIsEditGroup = isEditGroup;
    }
    
    /**
     * idを取得します
     * @return id
     */
    public String getID(){
        return mID;
    }

    /**
     * idを設定します
     * @param id id
     */
    public void setID(String id){
        this.mID = id;
    }

    /**
     * markNameを取得します
     * @return markName
     */
    public String getMarkName() {
        return mMarkName;
    }

    /**
     * markNameを設定します
     * @param markName markName
     */
    public void setMarkName(String markName) {
        this.mMarkName = markName;
    }

    /**
     * ユーザーが設定したマーク名
     * @return scrMarkName
     */
    public String getScrMarkName(){
        return mScrMarkName;
    }

    /**
     * ユーザーが設定したマーク名を設定
     * @param scrMarkName scrMarkName
     */
    public void setScrMarkName(String scrMarkName){
        this.mScrMarkName = scrMarkName;
    }
    
    /**
     * markSideを取得します
     * @return markSide
     */
    public String getMarkSide() {
        return mMarkSide;
    }

    /**
     * markSideを設定します
     * @param markSide markSide
     */
    public void setMarkSide(String markSide) {
        this.mMarkSide = markSide;
    }

    /**
     * 他の面のマークから参照されている場合には参照もとのストリップ
     * マークIDがセットされます
     * @return refStripMarkID
     */
    public String getRefStripMarkID() {
        return mRefStripMarkID;
    }

    /**
     * 他の面のマークから参照されている場合には参照もとのストリップ
     * マークIDがセットします
     * @param refStripMarkID refStripMarkID
     */
    public void setRefStripMarkID(String refStripMarkID) {
        this.mRefStripMarkID = refStripMarkID;
    }

    /**
     * パレット上に登録したマークURL
     * @return scrOriginalMarkURL
     */
    public String getScrOriginalMarkURL() {
        return mScrOriginalMarkURL;
    }

    /**
     * パレット上に登録したマークURL
     * @param scrOriginalMarkURL scrOriginalMarkURL
     */
    public void setScrOriginalMarkURL(String scrOriginalMarkURL) {
        this.mScrOriginalMarkURL = scrOriginalMarkURL;
    }

    /**
     * ユーザーがプレイスホルダレイヤにドラッグ＆ドロップしたURL
     * @return scrLocalMarkURL
     */
    public String getScrLocalMarkURL() {
        return mScrLocalMarkURL;
    }

    /**
     * ユーザーがプレイスホルダレイヤにドラッグ＆ドロップしたURLを設定
     * @param scrLocalMarkURL the scrLocalMarkURL to set
     */
    public void setScrLocalMarkURL(String scrLocalMarkURL) {
        this.mScrLocalMarkURL = scrLocalMarkURL;
    }

    /**
     * 出力したマークURL
     * @return scrOutputMarkURL
     */
    public String getScrOutputMarkURL() {
        return mScrOutputMarkURL;
    }

    /**
     * 出力したマークURL
     * @param scrOutputMarkURL scrOutputMarkURL
     */
    public void setScrOutputMarkURL(String scrOutputMarkURL) {
        this.mScrOutputMarkURL = scrOutputMarkURL;
    }

    /**
     * 出力した両面関連マークURL
     * @return scrOutputConnectMarkURL
     */
    public String getScrOutputConnectMarkURL() {
        return mScrOutputConnectMarkURL;
    }

    /**
     * 両面関連マークの出力URLを設定する。
     * @param scrOutputConnectMarkURL scrOutputConnectMarkURL
     */
    public void setScrOutputConnectMarkURL(String scrOutputConnectMarkURL) {
        this.mScrOutputConnectMarkURL = scrOutputConnectMarkURL;
    }
    
    /**
     * 絶対幅
     * @return absoluteWidth
     */
    public double getAbsoluteWidth(){
        return mAbsoluteWidth;
    }

    /**
     * 絶対幅
     * @param absoluteWidth absoluteWidth
     */
    public void setAbsoluteWidth(double absoluteWidth){
        this.mAbsoluteWidth = absoluteWidth;
    }

    /**
     * 絶対高さ
     * @return absoluteHeight
     */
    public double getAbsoluteHeight(){
        return mAbsoluteHeight;
    }

    /**
     * 絶対高さ
     * @param absoluteHeight absoluteHeight
     */
    public void setAbsoluteHeight(double absoluteHeight){
        this.mAbsoluteHeight = absoluteHeight;
    }

    /**
     * 線幅
     * @return scrLineWidth
     */
    public double getScrLineWidth(){
        return mScrLineWidth;
    }

    /**
     * 線幅
     * @param scrLineWidth scrLineWidth
     */
    public void setScrLineWidth(double scrLineWidth){
        this.mScrLineWidth = scrLineWidth;
    }

    /**
     * マークコンテキストを取得します
     * @return markContext
     */
    public String getMarkContext() {
        return mMarkContext;
    }

    /**
     * マークコンテキストを設定します
     * @param markContext markContext
     */
    public void setMarkContext(String markContext) {
        this.mMarkContext = markContext;
    }
    
    /**
     * アンカポイント
     * @return anchor
     */
    public String getAnchor() {
        return mAnchor;
    }

    /**
     * アンカポイント
     * @param anchor anchor
     */
    public void setAnchor(String anchor) {
        this.mAnchor = anchor;
    }

    /**
     * 角レジマークのアンカー
     * @return registerMarkRefAnchor
     */
    public String getScrRegisterMarkRefAnchor() {
        return mScrRegisterMarkRefAnchor;
    }

    /**
     * 角レジマークのアンカー
     * @param registerMarkRefAnchor registerMarkRefAnchor
     */
    public void setScrRegisterMarkRefAnchor(String registerMarkRefAnchor) {
        this.mScrRegisterMarkRefAnchor = registerMarkRefAnchor;
    }

    /**
     * スパインマークのアンカー
     * @return scrSpineMarkRefAnchor
     */
    public String getScrSpineMarkRefAnchor() {
        return mScrSpineMarkRefAnchor;
    }

    /**
     * 吸着ID
     * @param scrAdsorptionID scrAdsorptionID
     */
    public void setScrAdsorptionID(int scrAdsorptionID) {
        this.mScrAdsorptionID = scrAdsorptionID;
    }
    
    /**
     * 吸着ID
     * @return scrAdsorptionID scrAdsorptionID
     */
    public int getScrAdsorptionID() {
        return mScrAdsorptionID;
    }

    /**
     * スパインマークのアンカー
     * @param scrSpineMarkRefAnchor scrSpineMarkRefAnchor
     */
    public void setScrSpineMarkRefAnchor(String scrSpineMarkRefAnchor) {
        this.mScrSpineMarkRefAnchor = scrSpineMarkRefAnchor;
    }

    /**
     * オフセット
     * @return offset
     */
    public double[] getOffset() {
        // Returns the internal array, not a copy; writing to it moves this mark's offset.
        return mOffset;
    }

    /**
     * オフセット
     * @param offset offset
     */
    public void setOffset(double[] offset) {
        this.mOffset = offset;
    }

    /**
     * orientaionを取得します
     * @return orientaion
     */
    public int getOrientaion(){
        return mOrientaion;
    }

    /**
     * orientaionを設定します
     * @param orientaion orientaion
     */
    public void setOrientaion(int orientaion){
        this.mOrientaion = orientaion;
    }
    
    /**
     * scrReverseを取得
     * @return scrReverse
     */
    public String getScrReverse(){
        return mScrReverse;
    }

    /**
     * scrReverseを設定
     * @param scrReverse scrReverse
     */
    public void setScrReverse(String scrReverse){
        this.mScrReverse = scrReverse;
    }

    /**
     * 配置先のレイヤ名
     * @return scrLayer
     */
    public String getScrLayer(){
        return mScrLayer;
    }
    
    /**
     * 配置先のレイヤを設定
     * @param scrLayer scrLayer
     */
    public void setScrLayer(String scrLayer){
        this.mScrLayer = scrLayer;
    }
  
    /**
     * 生成順番
     * @return ord
     */
    public int getOrd(){
        return mOrd;
    }

    /**
     * 生成順番
     * @param ord ord
     */
    public void setOrd(int ord){
        this.mOrd = ord;
    }
    
    /**
     * 座標を取得します
     * @return dS_Position
     */
    public DS_Position getDS_Position() {
        return mDS_Position;
    }

    /**
     * 座標を設定します
     * @param dsPosition DS_Position
     */
    public void setDS_Position(DS_Position dsPosition) {
        this.mDS_Position = dsPosition;
    }

    /**
     * 参照アンカーを取得します
     * @return dS_RefAnchor
     */
    public DS_RefAnchor getDS_RefAnchor() {
        return mDS_RefAnchor;
    }

    /**
     * 参照アンカーを設定します
     * @param dsRefAnchor DS_RefAnchor
     */
    public void setDS_RefAnchor(DS_RefAnchor dsRefAnchor) {
        this.mDS_RefAnchor = dsRefAnchor;
    }

    /**
     * gridpoint
     * @return gridPoint
     */
    public int[] getGridPoint() {
        // Returns the internal two-element array, not a copy.
        return mGridPoint;
    }

    /**
     * gridpoint
     * @param gridPoint gridPoint
     */
    public void setGridPoint(int[] gridPoint) {
        this.mGridPoint = gridPoint;
    }

    /**
     * objectIDを取得
     * @return objectID
     */
    public int getObjectID(){
        return mObjectID;
    }
    
    /**
     * objectIDを設定
     * @param objectID objectID
     */
    public void setObjectID(int objectID){
        this.mObjectID = objectID;
    }

    /**
     * 有効無効を取得します
     * @return the isDisabled
     */
    public boolean isDisabled() {
        return mIsDisabled;
    }

    /**
     * 有効無効を設定します
     * @param isDisabled the isDisabled to set
     */
    public void setIsDisabled(boolean isDisabled) {
        this.mIsDisabled = isDisabled;
    }

    /**
     * 種別を取得します
     * @return markDetailType
     */
    public MarkDetailType getMarkDetailType() {
        return mMarkDetailType;
    }

    /**
     * 種別を設定します
     * @param markDetailType markDetailType
     */
    public void setMarkDetailType(MarkDetailType markDetailType) {
        this.mMarkDetailType = markDetailType;
    }

    /**
     * マークグループIDを取得します
     * @return markGroupID
     */
    public int getMarkGroupID(){
        return mMarkGroupID;
    }
    
    /**
     * マークグループIDを設定
     * @param markGroupID markGroupID
     */
    public void setMarkGroupID(int markGroupID){
        this.mMarkGroupID = markGroupID;
    }
    
    /**
     * フォント情報を取得します
     * @return dS_FontInfoForFolio
     */
    public DS_FontInfoForFolio getDS_FontInfoForFolio() {
        return mDS_FontInfoForFolio;
    }

    /**
     * フォント情報を設定します
     * @param dsFontInfoForFolio DS_FontInfoForFolio
     */
    public void setDS_FontInfoForFolio(DS_FontInfoForFolio dsFontInfoForFolio) {
        this.mDS_FontInfoForFolio = dsFontInfoForFolio;
    }

    /**
     * エリア情報を取得します
     * @return dS_AreaInfoForFolio
     */
    public DS_AreaInfoForFolio getDS_AreaInfoForFolio() {
        return mDS_AreaInfoForFolio;
    }

    /**
     * エリア情報を設定します
     * @param dsAreaInfoForFolio DS_AreaInfoForFolio
     */
    public void setDS_AreaInfoForFolio(DS_AreaInfoForFolio dsAreaInfoForFolio) {
        this.mDS_AreaInfoForFolio = dsAreaInfoForFolio;
    }
    
    /**
     * 吸着情報を取得します
     * @return dS_AdsorptionInfo
     */
    public DS_AdsorptionInfo getDS_AdsorptionInfo() {
        return mDS_AdsorptionInfo;
    }

    /**
     * 吸着情報を設定します
     * @param dsAdsorptionInfo DS_AdsorptionInfo
     */
    public void setDS_AdsorptionInfo(DS_AdsorptionInfo dsAdsorptionInfo) {
        this.mDS_AdsorptionInfo = dsAdsorptionInfo;
    }

    /**
     * 出力カラー情報を取得します
     * @return dS_OutputColorInfoForFolio
     */
    public DS_OutputColorInfoForFolio getDS_OutputColorInfoForFolio() {
        return mDS_OutputColorInfoForFolio;
    }

    /**
     * 出力カラー情報を設定します。
     * @param dsOutputColorInfoForFolio DS_OutputColorInfoForFolio
     */
    public void setDS_OutputColorInfoForFolio(DS_OutputColorInfoForFolio dsOutputColorInfoForFolio) {
        this.mDS_OutputColorInfoForFolio = dsOutputColorInfoForFolio;
    }

    /**
     * cutBleedを取得します。
     * @return cutBleed
     */
    public double[] getCutBleed() {
        // Returns the internal array, so callers that change it change this mark.
        return mCutBleed;
    }

    /**
     * cutBleedを設定します。
     * @param cutBleed cutBleed
     */
    public void setCutBleed(double[] cutBleed) {
        this.mCutBleed = cutBleed;
    }

    /**
     * マークアンカーを取得します。
     * @return markAnchor
     */
    public String getMarkAnchor() {
        return mMarkAnchor;
    }

    /**
     * マークアンカーを設定します。
     * @param markAnchor markAnchor
     */
    public void setMarkAnchor(String markAnchor) {
        this.mMarkAnchor = markAnchor;
    }
    
    /**
     * カラーバー情報を取得します。
     * @return dS_ColorBarInfo
     */
    public DS_ColorBarInfo getDS_ColorBarInfo() {
        return mDS_ColorBarInfo;
    }

    /**
     * カラーバー情報を設定します。
     * @param dsColorBarInfo DS_ColorBarInfo
     */
    public void setDS_ColorBarInfo(DS_ColorBarInfo dsColorBarInfo) {
        this.mDS_ColorBarInfo = dsColorBarInfo;
    }

    /**
     * マージン情報を取得します。
     * @return margin
     */
    public double[] getClipBox() {
        // Reads the margin array of the position object; throws NullPointerException if no
        // DS_Position has been set.
        return mDS_Position.getMargin();
    }

    /**
     * マージン情報を設定します。
     * @param clipBox clipBox
     */
    public void setClipBox(double[] clipBox) {
        // Writes straight into the position object's margin, so DS_Position must be set first.
        mDS_Position.setMargin(clipBox);
    }

    /**
     * レイアウトオフセット加算かどうかを取得します。
     * @return isPlusLayoutOffset
     */
    public boolean isPlusLayoutOffset(){
        return mIsPlusLayoutOffset;
    }
    
    /**
     * レイアウトオフセット加算かどうかを設定します。
     * @param isPlusLayoutOffset isPlusLayoutOffset
     */
    public void setIsPlusLayoutOffset(boolean isPlusLayoutOffset){
        this.mIsPlusLayoutOffset = isPlusLayoutOffset;
    }
    
    /**
     * マークアンカー座標を取得
     * @return scrAnchor
     */
    public String getScrAnchor(){
        return mScrAnchor;
    }

    /**
     * マークアンカー座標を設定
     * @param scrAnchor scrAnchor
     */
    public void setScrAnchor(String scrAnchor){
        this.mScrAnchor = scrAnchor;
    }

    /**
     * 出力情報
     */
    public DS_OutputInfo getDS_OutputInfo() {
        return mDS_OutputInfo;
    }

    /**
     * Stores the reference as given; clone later gives a copy its own DS_OutputInfo through that
     * object's clone.
     */
    public void setDS_OutputInfo(DS_OutputInfo ds_OutputInfo) {
        this.mDS_OutputInfo = ds_OutputInfo;
    }

    /**
     * 背割りマークに対して、折を設定
     * @param scrSpineMarkFoldNo the scrSpineMarkFoldNo to set
     */
    public void setScrSpineMarkFoldNo(int scrSpineMarkFoldNo) {
        this.mScrSpineMarkFoldNo = scrSpineMarkFoldNo;
    }
    
    /**
     * 背割りマークに対して、折を取得
     * @return the scrSpineMarkFoldNo
     */
    public int getScrSpineMarkFoldNo() {
        return mScrSpineMarkFoldNo;
    }
    
    /**
     * 両面関連マークか判断します
     * @return true 両面関連マーク
     */
    public boolean isConnect() {
    	// Two-sided when the mark side string matches either the back-to-back or the independent
    	// two-sided value. A null or other side gives false, because equals is called on the enum
    	// value and not on mMarkSide.
    	if (DSStrippingEnum.enumMarkSide.TWO_SIDED_BACK_TO_BACK.getValue().equals(
    			mMarkSide)) {
    		return true;
    	}
    	if (DSStrippingEnum.enumMarkSide.TWO_SIDED_INDEPENDENT.getValue().equals(
    			mMarkSide)) {
    		return true;
    	}
    	return false;
    }
    
    /**
     * 背割りマークか判断します
     * @return true 背割りマークです
     */
    public boolean isSpineMark() {
    	// True only for the three spine detail types; any other type, or null, gives false.
    	if (mMarkDetailType != MarkDetailType.SPINE_COLLATION &&
    			mMarkDetailType != MarkDetailType.SPINE_ORIENTAION &&
    			mMarkDetailType != MarkDetailType.SPINE_SPINE) {
    		return false;
    	} else {
    		return true;
    	}
    }
    
    /**
     * 背割りマーク(丁合い)か判断します
     * @return true 背割りマーク(丁合い)です
     */
    public boolean isCollationMark() {
    	// Only the collation spine type counts, so a mark that isSpineMark accepts may still give
    	// false here.
    	if (mMarkDetailType == MarkDetailType.SPINE_COLLATION) {
    		return true;
    	} else {
    		return false;
    	}
    }
    
    /**
     * 位置合わせマークか判断します
     * @return true 位置合わせマークです
     */
    public boolean isRegisterMark() {
    	// True for the seven REG_* detail types, REG_OTHER included; null or any other type gives
    	// false.
    	if (mMarkDetailType != MarkDetailType.REG_CORNER &&
    			mMarkDetailType != MarkDetailType.REG_SPREAD &&
    			mMarkDetailType != MarkDetailType.REG_FACE_SPREAD &&
    			mMarkDetailType != MarkDetailType.REG_PAGE_CENTER &&
    			mMarkDetailType != MarkDetailType.REG_FOLD_CENTER &&
    			mMarkDetailType != MarkDetailType.REG_CLOSS &&
    			mMarkDetailType != MarkDetailType.REG_OTHER) {
    		return false;
    	} else {
    		return true;
    	}
    }
    
    /**
     * 位置合わせマーク(その他以外)か判断します
     * @return true 位置合わせマーク(その他以外)です
     */
    public boolean isRegisterMarkNotOther() {
        // Narrows isRegisterMark by dropping REG_OTHER, so six types pass: REG_CORNER gives true,
        // while REG_OTHER and a non-register type such as FOLIO give false.
        if(isRegisterMark()){
        	if (mMarkDetailType == MarkDetailType.REG_OTHER) {
        		return false;
        	} else {
        		return true;
            }
        } else {
            return false;
        }
    }
    
    /**
     * フォリオマークか判断します
     * @return true フォリオマークです
     */
    public boolean isFolioMark() {
        // True only when the detail type is FOLIO.
        if (mMarkDetailType == MarkDetailType.FOLIO) {
            return true;
        } else {
            return false;
        }
    }
    
    /**
     * 同一判定キーを作成
     * @return 同一判定キー
     */
    public String toKey(){
        // 1.マークコンテキスト
        // 2.無効か
        // 3.シートインデックス
        // 4.折番号
        // 5.種別
        // 6.マークグループID
        return mMarkContext + "," + mIsDisabled + "," + mSheetIndex + "," + mFoldNo + "," + mMarkDetailType.getValue() + "," + mMarkGroupID;
    }

    /**
     * レイヤをセットします。
     * @param markLayer DS_MarkLayer
     */
    public void updateLayer(DS_MarkLayer markLayer){
        // レイヤ名、レイヤ順序をセット
        setScrLayer(EQDSSUtil.toStringLayer(markLayer.getLayer()));
        // The layer name is converted to a string by EQDSSUtil and kept together with the layer
        // order. The same layer ID is then written into the FWObject, so getFWObject must be
        // non-null before this is called.
        setOrd(markLayer.getOrder());
        // WFPレイヤもセット
        this.getFWObject().setAttLayerID(markLayer.getLayer());
        // Follows the partner link held by the FWObject, not mConnectFWObject, so the partner only
        // gets the layer once the link exists, through updateConnectID or clone.
        if(this.getFWObject().getConnectObject() != null){
            this.getFWObject().getConnectObject().setAttLayerID(markLayer.getLayer());
        }
    }

    /**
     * 両面関連マークの場合、マークと両面関連マークを相互に関連付けます。
     */
    public void updateConnectID() {
        // Plain marks are left untouched; only the two two-sided sides are linked.
        if(!isConnect()){
            return;
        }
        
        // Both objects are needed because each one stores the other's ID; with either one missing,
        // nothing changes.
        if(mFWObject == null || mConnectFWObject == null){
            return;
        }
        
        // マーク
        mFWObject.setIsConnect(true);
        // Each object records the other's ID as its reference ID and holds the other as its
        // connect object. The IDs are only read here, so the two halves can run in either order.
        mFWObject.setAttRefID(mConnectFWObject.getAttID());
        mFWObject.setConnectObject(mConnectFWObject);
        
        // 両面関連マーク
        mConnectFWObject.setIsConnect(true);
        mConnectFWObject.setAttRefID(mFWObject.getAttID());
        mConnectFWObject.setConnectObject(mFWObject);
    }

    /**
     * <h5><b>概要　：</b></h5>
     * <pre>
     * 同一判定<br>
     * 座標値を除く値が同じであれば「等しい」と判断する<br>
     * 比較処理は以下の属性値に対して行います<br>
     * リレーション(markSide)<br>
     * オリジナルのマーク名<br>
     * スパインマーク・位置合わせマークにおける吸着先のアンカーポイント<br>
     </pre>
     * @param obj　比較対象
     * @return　等しいか
     */
    public boolean equals(Object obj) {
        
        // A null argument or any other class fails instanceof and reaches the final false.
        if(obj instanceof DS_StripMark) {
            DS_StripMark comparedDSStripMark  = (DS_StripMark)obj;
            
            // Detail types are compared first. The compared mark's type must be non-null, or this
            // call throws.
            if(!comparedDSStripMark.getMarkDetailType().equals(this.mMarkDetailType)) {
                return false;
            }
            
            // オリジナルのマーク名(ファイル名)を比較する
            String c_orignalMarkURL   = new File(comparedDSStripMark.getScrOriginalMarkURL()).getName();
            String this_orignalMarkURL      = new File(this.mScrOriginalMarkURL).getName();
            
            if(!c_orignalMarkURL.equals(this_orignalMarkURL))
            {
                return false;
            }
            
            // Both adsorption offset elements must match exactly with double !=, so 1.0 and
            // 1.0000001 differ. Both marks need adsorption info set.
            if(comparedDSStripMark.getDS_AdsorptionInfo().getOffset()[0] != this.mDS_AdsorptionInfo.getOffset()[0]) {
                return false;
            }
            if(comparedDSStripMark.getDS_AdsorptionInfo().getOffset()[1] != this.mDS_AdsorptionInfo.getOffset()[1]) {
                return false;
            }
            
            // レジスターマークの場合には、以下のチェックも行う
            if(this.mMarkDetailType.isRegisterMark()) {
                
                // 線幅が同じか
                if(comparedDSStripMark.getScrLineWidth() != this.mScrLineWidth) {
                    return false;
                }
                // 絶対幅
                if(comparedDSStripMark.getAbsoluteWidth() != this.mAbsoluteWidth) {
                    return false;
                }
                // 絶対高さ
                if(comparedDSStripMark.getAbsoluteHeight() != this.mAbsoluteHeight) {
                    return false;
                }
            }
            
            // For these five types, rotation, both anchors, mark side, all four margins and output
            // info must also match; the position, reference anchor and mark side must be set on
            // both marks.
            if(this.mMarkDetailType.equals(MarkDetailType.INFORMATION) ||
                    this.mMarkDetailType.equals(MarkDetailType.COLORBAR) ||
                    this.mMarkDetailType.equals(MarkDetailType.SIMPLE_ACCESSORY) ||
                    this.mMarkDetailType.equals(MarkDetailType.ACCESSORY) ||
                    this.mMarkDetailType.equals(MarkDetailType.BARCODE)) {
                
                // 回転
                if(comparedDSStripMark.getDS_Position().getRotate() != this.mDS_Position.getRotate()) {
                    return false;
                }
                
                // アンカー(resource上での)
                if(DSStrippingEnum.Anchor.getEnum(comparedDSStripMark.getDS_RefAnchor().getAnchor()).getIntValue() != DSStrippingEnum.Anchor.getEnum(this.mDS_RefAnchor.getAnchor()).getIntValue()) {
                    return false;
                }
                // アンカー
                if(DSStrippingEnum.Anchor.getEnum(comparedDSStripMark.getAnchor()).getIntValue() != DSStrippingEnum.Anchor.getEnum(this.mAnchor).getIntValue()) {
                    return false;
                }
                // markSideが同じか
                if(!comparedDSStripMark.getMarkSide().equals(this.mMarkSide)) {
                    return false;
                }
                // マージンが同じか
                if(comparedDSStripMark.getDS_Position().getMargin()[0] != this.mDS_Position.getMargin()[0]) {
                    return false;
                }
                if(comparedDSStripMark.getDS_Position().getMargin()[1] != this.mDS_Position.getMargin()[1]) {
                    return false;
                }
                if(comparedDSStripMark.getDS_Position().getMargin()[2] != this.mDS_Position.getMargin()[2]) {
                    return false;
                }
                if(comparedDSStripMark.getDS_Position().getMargin()[3] != this.mDS_Position.getMargin()[3]) {
                    return false;
                }
                // 出力情報DS_OutputInfoが同じか
                if(comparedDSStripMark.getDS_OutputInfo() != null && this.mDS_OutputInfo != null) {
                    
                    if(!comparedDSStripMark.getDS_OutputInfo().getOutputType().equals(this.mDS_OutputInfo.getOutputType())) {
                        return false;
                    }
                    if(!comparedDSStripMark.getDS_OutputInfo().getOutputCondition().equals(this.mDS_OutputInfo.getOutputCondition())) {
                        return false;
                    }
                    
                } 
            }
            
            // カラーバーの場合は以下の値も比較
            if(this.mMarkDetailType.equals(MarkDetailType.COLORBAR)) {
                // COLORBAR is also in the five-type list above, so a color bar passes those checks
                // first and then must match escape amount and auto clip here, which needs color
                // bar info on both marks.
                if(comparedDSStripMark.getDS_ColorBarInfo().getScrEscapeAmount() != this.mDS_ColorBarInfo.getScrEscapeAmount()) {
                    return false;
                }
                if(comparedDSStripMark.getDS_ColorBarInfo().getSrcAutoClip() != this.mDS_ColorBarInfo.getSrcAutoClip()) {
                    return false;
                }
            }
            
        } else {
            return false;
        }
        
         // Reached only when every check that applies to this mark's type has passed.
         return true;
     }

    /**
     * 座標値等が設定されているか
     * @return true 座標値あり
     */
    public boolean hasPosition() {
        // Without a position object there are no coordinates.
        if(mDS_Position == null) {
            return false;
        } else {
            double[] box = mDS_Position.getAbsoluteBox();
            // An absolute box of all zeros counts as no position: {0,0,0,0} gives false, while
            // {0,0,10,0} gives true because one value is non-zero.
            if(box[0] == 0 && box[1] == 0 && box[2] == 0 && box[3] == 0) {
                return false;
            } else {
                return true;
            }
        }
    }


}
