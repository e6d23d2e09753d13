/*
 * Holds the settings of one spine mark in an imposition document and moves them between XML, text
 * output and copies. The settings are fold macro, font, repeat size, reference point and offset,
 * fold number and use type, plus optional collation, backbone and orientation child data and
 * adsorption info. Incoming XML arrives as attribute strings through setAttribute and as child
 * elements through setChildNode. The load methods hand this object to SpineMarkImporter to be
 * filled. getAttribute feeds the same twelve keys back out through makeTextDocument or
 * makeTextChildNode. Geometry methods turn the size, bleed and transformation matrices into corner
 * points and an absolute area.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.data.entity.spinemark;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.InputStream;

import jp.co.pelvalix.equios.eqimp.conv.SpineMarkImporter;
import jp.co.pelvalix.equios.eqimp.ifc.data.edit.DS_AdsorptionInfo;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWObject;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWUIObject;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IImpositionDocumentSaveVisitor;
import jp.co.pelvalix.equios.eqimp.impdetail.common.util.FWPoint2D;
import jp.co.pelvalix.equios.eqimp.impdetail.common.util.StrTo;
import jp.co.pelvalix.equios.eqimp.impdetail.common.xml.Path;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.FWObject;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.FWUIObject;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.ImpDocSaveVisitor;
import jp.co.pelvalix.equios.eqimp.impdetail.exception.ServiceException;
import jp.co.pelvalix.equios.eqimp.impdetail.manager.SystemManager;

import org.w3c.dom.Element;

/** スパインマーククラス。
 */
public class SpineMark extends FWObject implements ISpineMarkValueKey{
    /** SpineMarkのノード名 */
    public static final String NODE_SPINEMARK = "SpineMark";

    /** フォルドマクロ */
    public static final String ATT_USEFOLDMACRO = "UseFoldMacro";
    /** フォルドマクロ */
    public static final String ATT_FOLDMACRO = "FoldMacro";
    /** フォントファイルタイプ */
    public static final String ATT_FONTTYPE = "FontType";
    /** フォントファイル名 */
    public static final String ATT_FONTNAME = "FontName";
    /** フォントサイズ */
    public static final String ATT_FONTSIZE = "FontSize";
    /** フォント測定単位 0:pt, 1:mm */
    public static final String ATT_FONTUNIT = "FontUnit";
    /** フォント書体向き 0:縦書き, 1:横書き */
    public static final String ATT_FONTDIRECTION = "FontDirection";
    /** マーク間繰り返し印刷形態 0:なし, 1:サイズ指定, 2:サイズ自動 */
    public static final String ATT_REPEATMARKSIZETYPE = "RepeatMarkSizeType";
    /** マーク間繰り返し印刷サイズ */
    public static final String ATT_REPEATMARKSIZE = "RepeatMarkSize";
    /** オプエンションルークオブリンの参照情報 */
    public static final String ATT_SPINEMARK_PT = "SpineMarkPt";
    /** 基準にするオプエンションルークオブリンオフセット値 */
    public static final String ATT_SPINEMARK_PT_OFFSET = "SpineMarkPtOffset";
    /** スパインマークが存在するFoldのNo 0:FatFacg,1:FlatBody,2:Back */
    public static final String ATT_SPINE_FOLDNO = "SpineFoldNo";

    /** フォルドマクロ使用区分 true:有効 false:無効 */
    private boolean mUseFoldMacro = false;
    /** フォルドマクロ */
    private String mFoldMacro = null;
    /** フォントファイルタイプ */
    private int mFontType = 0;
    /** フォントファイル名 */
    private String mFontName = null;
    /** フォントサイズ */
    private double mFontSize = 0;
    /** フォント測定単位 */
    private int mFontUnit = 0;
    /** フォント書体向き 0:縦書き, 1:横書き */
    private int mFontDirection = 0;
    /** マーク間繰り返し印刷形態 0:なし, 1:サイズ指定, 2:サイズ自動 */
    private int mRepeatMarkSizeType = 0;
    /** マーク間繰り返し印刷サイズ */
    private FWPoint2D mRepeatMarkSize = new FWPoint2D();
    /** 基準にするオプエンションルークオブリン */
    private int mSpineMarkPt = 0;
    /** 基準にするオプエンションルークオブリンオフセット値 */
    private FWPoint2D mSpineMarkPtOffset = new FWPoint2D();
    /** コレーションマークデータ */
    private CollationMarkData mCollationMarkData = null;
    /** バックボーンマークデータ */
    private BackboneMarkData mBackboneMarkData = null;
    /** オリエンテーション記号（数字）データ */
    private OrientaionMarkData mOrientaionMarkData = null;
    /** マークタイプに変更されているか? */
    private boolean mIsMrkConvert = false;
    /** マークを保持してるオブジェクトの種別 0:未開 1:断裁紙 2:仮製本 3:本製本 4:中折 5:背貼り      6:四六判  7:四六判アジロ  8:フラット  9:フラットS字巻 10:フラットプラズマ     11:フラットホット・メルト 12:2頁付きフラット     99:その他 */
    private int mUseType = 0;
    /** スパインマークが存在するFoldのNo 0:FatFacg, 1:FlatBody, 2:Back, 3:FatFacgleft, 4:FatFacgRight, 5:BodyLeft, 6:BodyRight, 7:BackLeft, 8:BackRight */
    private int mSpineFoldNo = 1;
    /** ポスト吸着情報 */
    private DS_AdsorptionInfo mDS_AdsorptionInfo = null;
    /** スパインマークオブジェクトのクローンフラグ */
    private boolean mIsCloneSpineMark = false;
    /** コンストラクタ。
     */
    public SpineMark() {
        // Starts unconnected and immovable. Both base point types are 0 and there is no connect
        // object; the spine-specific fields keep their field initializer values.
        super(NODE_SPINEMARK);
        mBasePtType = 0;
        mParentBasePtType = 0;
        mIsConnect = false;
        mMovable = false;
        mConnectObject = null;
    }

    /** コンストラクタ。
     * <pre>
     *     指定されたFWObjectを複写した、アプリケーションFWObjectを構築する。
     * </pre>
     *
     * @param fwObj 複写元
     */
    public SpineMark(SpineMark fwObj) {
        // The super call runs first so that the inherited size, CTM and bleed are in place before
        // copy() calls updatePositionData.
        super(fwObj);
        copy(fwObj);
    }

    /** コンストラクタ。
     * <pre>
     *     指定されたFWObjectを複写した、アプリケーションFWObjectを構築する。
     * </pre>
     *
     * @param fwObj 複写元
     * @param connectObj 接続オブジェクト
     */
    public SpineMark(SpineMark fwObj, IFWObject connectObj) {
        // Same as the single-argument copy, but the inherited part is built against the given
        // connect object; the spine-specific fields are copied identically.
        super(fwObj, connectObj);
        copy(fwObj);
    }

    /** コンストラクタ。
     * <pre>
     *     指定されたFWObjectを複写した、アプリケーションFWObjectを構築する。
     * </pre>
     *
     * @param fwObj 複写元
     * @param smarkFlg マークオブジェクトを考慮するか   マーク未接続で複写するか
     */
    public SpineMark(SpineMark fwObj, boolean smarkFlg) {
        // The flag only reaches the inherited constructor; copy() treats the spine-specific fields
        // the same whatever its value.
        super(fwObj, smarkFlg);
        copy(fwObj);
    }

    /** 複写。
     * <pre>
     *     引数のオブジェクトを自身のオブジェクトに複写する。
     * </pre>
     *
     * @param fwObj 複写元のオブジェクト
     */
    private void copy(SpineMark fwObj) {
        // Called only from constructors, so every field still holds its initializer value when
        // this runs. Scalars and strings are assigned directly.
        mUseFoldMacro = fwObj.mUseFoldMacro;
        mFoldMacro = fwObj.mFoldMacro;
        mFontType = fwObj.mFontType;
        mFontName = fwObj.mFontName;
        mFontSize = fwObj.mFontSize;
        mFontUnit = fwObj.mFontUnit;
        mFontDirection = fwObj.mFontDirection;
        mRepeatMarkSizeType = fwObj.mRepeatMarkSizeType;
        // The two points are rebuilt as new FWPoint2D objects so the copy never shares them with
        // the source. A null source point leaves the initializer's empty point in place rather
        // than null.
        if (fwObj.mRepeatMarkSize != null) {
            mRepeatMarkSize = new FWPoint2D(fwObj.mRepeatMarkSize.x, fwObj.mRepeatMarkSize.y);
        }
        mSpineMarkPt = fwObj.mSpineMarkPt;
        if(fwObj.mSpineMarkPtOffset != null) {
            mSpineMarkPtOffset = new FWPoint2D(fwObj.mSpineMarkPtOffset.x, fwObj.mSpineMarkPtOffset.y);
        }
        // Child data is rebuilt through each type's copy constructor only when present. Otherwise
        // the field stays null, and the save methods then skip that element.
        if (fwObj.mCollationMarkData != null) {
            mCollationMarkData = new CollationMarkData(fwObj.mCollationMarkData);
        }
        if (fwObj.mBackboneMarkData != null) {
            mBackboneMarkData = new BackboneMarkData(fwObj.mBackboneMarkData);
        }
        if (fwObj.mOrientaionMarkData != null) {
            mOrientaionMarkData = new OrientaionMarkData(fwObj.mOrientaionMarkData);
        }
        mIsMrkConvert = fwObj.mIsMrkConvert;
        mUseType = fwObj.mUseType;
        // Recomputes the corner areas from the inherited size, CTM and bleed. This method does not
        // read mSpineFoldNo or the adsorption info, so copying those afterwards has no effect on
        // the result.
        updatePositionData();
        mSpineFoldNo = fwObj.mSpineFoldNo;
        // The adsorption info goes through clone(). mIsCloneSpineMark is not copied here, so every
        // copy starts with it false.
        if (fwObj.mDS_AdsorptionInfo != null) {
            mDS_AdsorptionInfo = fwObj.mDS_AdsorptionInfo.clone();
        }
    }

    /** オブジェクトの種類を返す。
     * <pre>
     *     オブジェクトの種類を表す定数を返す。
     * </pre>
     *
     * @return オブジェクトの種類
     */
    @Override
    public int getMarkType() {
        // Returns the fixed code 6 for every SpineMark, whatever its state.
        return 6;
    }

    /** FWObjectを複写する。
     * <pre>
     *     自身の複写を構築して返す。
     *     ＊重要＊
     *      派生クラスはオーバーライドすること
     * </pre>
     *
     * @return 自身の複写
     */
    public IFWObject cloneFWObject() {
        // Each of the three clone variants maps onto the copy constructor with the matching
        // arguments.
        return new SpineMark(this);
    }

    /** FWObjectを複写する。
     * <pre>
     *     自身の複写を構築して返す。
     *     ＊重要＊
     *     派生クラスはオーバーライドすること
     * </pre>
     *
     * @param markFlg マークオブジェクトを考慮するか   マーク未接続で複写するか
     * @return 自身の複写
     */
    public IFWObject cloneFWObject(boolean markFlg) {
        return new SpineMark(this, markFlg);
    }
    
    /** FWObjectを接続先を指定して複写する。
     * <pre>
     *     自身の複写を構築して返す。
     *     ＊重要＊
     *     派生クラスはオーバーライドすること
     * </pre>
     *
     * @param connectObj 接続先オブジェクト
     * @return 自身の複写
     */
    public IFWObject cloneFWObjectToConnect(IFWObject connectObj) {
        return new SpineMark(this, connectObj);
    }
    
    /** FWUIObject取得。
     * <pre>
     *     オブジェクト(自身)のFWUIObjectを取得する。
     * </pre>
     *
     * @return オブジェクトのUIObject
     */
    @Override
    public IFWUIObject getFWUIObject() {
        // The UI counterpart is requested by its fully qualified class name as a string, paired
        // with this object.
        return FWUIObject.getUIObject("jp.co.pelvalix.equios.eqimp.impdetail.data.entity.spinemark.SpineMarkUI",
                                      this);
    }

    /** フォルドマクロ使用区分 true:有効 false:無効 を取得する。
     * @return フォルドマクロ使用区分 true:有効 false:無効
     */
    public boolean getAttUseFoldMacro() {
        return mUseFoldMacro;
    }

    /** フォルドマクロを取得する。
     * @return フォルドマクロ
     */
    public String getAttFoldMacro() {
        return mFoldMacro;
    }

    /** フォントファイルタイプを取得する。
     * @return フォントファイルタイプ
     */
    public int getAttFontType() {
        return mFontType;
    }

    /** フォントファイル名を取得する。
     * @return フォントファイル名
     */
    public String getAttFontName() {
        return mFontName;
    }

    /** フォントサイズを取得する。
     * @return フォントサイズ
     */
    public double getAttFontSize() {
        return mFontSize;
    }

    /** フォント測定単位を取得する。
     * @return フォント測定単位
     */
    public int getAttFontUnit() {
        return mFontUnit;
    }

    /** フォント書体向きを取得する。
     * @return フォント書体向き 0:縦書き, 1:横書き
     */
    public int getAttFontDirection() {
        return mFontDirection;

    }

    /** マーク間繰り返し印刷形態を取得する。
     * @return マーク間繰り返し印刷形態 0:なし, 1:サイズ指定, 2:サイズ自動
     */
    public int getAttRepeatMarkSizeType() {
        return mRepeatMarkSizeType;
    }

    /** マーク間繰り返し印刷サイズを取得する。
     * @return マーク間繰り返し印刷サイズ
     */
    public Point2D.Double getAttRepeatMarkSize() {
        // Returns the stored point itself, not a copy. Changing it alters this object directly and
        // skips notifyFWObjectUpdate.
        return mRepeatMarkSize;
    }

    /** コレーションマークデータのノードを取得する。
     * @return コレーションマークデータ
     */
    public CollationMarkData getNodeCollationMarkData() {
        return mCollationMarkData;
    }

    /** パックボーンマークデータのノードを取得する。
     * @return パックボーンマークデータ
     */
    public BackboneMarkData getNodeBackboneMarkData() {
        return mBackboneMarkData;
    }
    
    /** オリエンテーション記号（数字）データのノードを取得する。
     * @return オリエンテーション記号（数字）データ
     */
    public OrientaionMarkData getNodeOrientaionMarkData() {
        return mOrientaionMarkData;
    }

    /** 基準にするオプエンションルークオブリンの参照情報を取得する。
     * @return 基準にするオプエンションルークオブリンの参照情報
     */
    public int getSpineMarkPt() {
        return mSpineMarkPt;
    }

    /** 基準にするオプエンションルークオブリンオフセット値を取得する。
     * @return 基準にするオプエンションルークオブリンオフセット値
     */
    public Point2D.Double getSpineMarkPtOffset() {
        // Like the repeat size getter, this hands out the live offset point.
        return mSpineMarkPtOffset;
    }
    
    /** マークを保持してるオブジェクトの種類を取得する。
     * @return マークを保持してるオブジェクトの種類
     */
    public int getUseType() {
        return mUseType;
    }

    /** スパインマークが存在するFoldのNoを返す。
     * @return スパインマークが存在するFoldのNo 0:FatFacg,1:FlatBody,2:Back 
     */
    public int getAttSpineFoldNo() {
        return mSpineFoldNo;
    }

    /** ポスト吸着情報を取得する。
     * @return ポスト吸着情報
     */
    public DS_AdsorptionInfo getDS_AdsorptionInfo() {
        return mDS_AdsorptionInfo;
    }
    
    /** フォルドマクロ使用区分を設定する。
     * @param flag フォルドマクロ マクロを使用するか　true:する false:しない
     */
    public void setAttUseFoldMacro(boolean flag) {
        // Every setter from here through setNodeOrientaionMarkData calls notifyFWObjectUpdate
        // after storing the value. The setters from setSpineMarkPt onward store silently.
        mUseFoldMacro = flag;
        notifyFWObjectUpdate();
    }

    /** フォルドマクロを設定する。
     * @param foldMacro フォルドマクロ
     */
    public void setAttFoldMacro(String foldMacro) {
        mFoldMacro = foldMacro;
        notifyFWObjectUpdate();
    }

    /** フォントファイルタイプを設定する。
     * @param type フォントファイルタイプ
     */
    public void setAttFontType(int type) {
        mFontType = type;
        notifyFWObjectUpdate();
    }

    /** フォントファイル名を設定する。
     * @param fontName フォントファイル名
     */
    public void setAttFontName(String fontName) {
        mFontName = fontName;
        notifyFWObjectUpdate();
    }

    /** フォントサイズを設定する。
     * @param size フォントサイズ
     */
    public void setAttFontSize(double size) {
        mFontSize = size;
        notifyFWObjectUpdate();
    }

    /** フォント測定単位を設定する。
     * @param unit フォント測定単位
     */
    public void setAttFontUnit(int unit) {
        mFontUnit = unit;
        notifyFWObjectUpdate();
    }
    
    /** フォント書体向きを設定する。
     * @param direction フォント書体向き
     */
    public void setAttFontDirection(int direction) {
        mFontDirection = direction;
        notifyFWObjectUpdate();
    }

    /** マーク間繰り返し印刷形態を設定する。
     * @param type マーク間繰り返し印刷形態
     */
    public void setAttRepeatMarkSizeType(int type) {
        mRepeatMarkSizeType = type;
        notifyFWObjectUpdate();
    }

    /** マーク間繰り返し印刷サイズを設定する。
     * @param size マーク間繰り返し印刷サイズ
     */
    public void setAttRepeatMarkSize(Point2D.Double size) {
        // Stores the converted FWPoint2D, so the field keeps its FWPoint2D type even when given a
        // plain Point2D.Double.
        mRepeatMarkSize = FWPoint2D.convPoint2FWPoint(size);
        notifyFWObjectUpdate();
    }

    /** コレーションマークデータのノードを設定する。
     * @param data coreationMarkData
     */
    public void setNodeCollationMarkData(CollationMarkData data) {
        mCollationMarkData = data;
        notifyFWObjectUpdate();
    }

    /** バックボーンマークデータのノードを設定する。
     * @param data backboneMarkData
     */
    public void setNodeBackboneMarkData(BackboneMarkData data) {
        mBackboneMarkData = data;
        notifyFWObjectUpdate();
    }

    /** オリエンテーション記号（数字）データのノードを設定する。
     * @param data OrientaionMarkData
     */
    public void setNodeOrientaionMarkData(OrientaionMarkData data) {
        mOrientaionMarkData = data;
        notifyFWObjectUpdate();
    }

    /** 基準にするオプエンションルークオブリンの参照情報を設定する。
     * @param type 基準にするオプエンションルークオブリンの参照情報
     */
    public void setSpineMarkPt(int type) {
        // No update notification is sent. Callers relying on listeners must trigger one
        // themselves; updateObjOriginOffset also reads this value.
        mSpineMarkPt = type;
    }

    /** 基準にするオプエンションルークオブリンオフセット値を設定する。
     * @param pt 基準にするオプエンションルークオブリンオフセット値
     */
    public void setSpineMarkPtOffset(Point2D.Double pt) {
        mSpineMarkPtOffset = FWPoint2D.convPoint2FWPoint(pt);
    }

    /** マークタイプに変更されているか?を設定する。
     * @param is マークタイプに変更されているか? 
     */
    public void setIsMrkConvert(boolean is){
        mIsMrkConvert = is;
    }

    /** マークタイプに変更されているか?を取得する。
     * @return マークタイプに変更されているか? 
     */
    public boolean getIsMrkConvert(){
        return mIsMrkConvert;
    }

    /** マークを保持してるオブジェクトの種類を設定する。
     * @param useType マークを保持してるオブジェクトの種類
     */
    public void setUseType(int useType) {
        mUseType = useType;
    }
    
    /** スパインマークが存在するFoldのNoを設定する。
     * @param id スパインマークが存在するFold のNo 0:FatFacg,1:FlatBody,2:Back 
     */
    public void setAttSpineFoldNo(int id) {
        mSpineFoldNo = id;
    }

    /** ポスト吸着情報を設定する。
     * @param adsorpInfo DS_AdsorptionInfo
     */
    public void setDS_AdsorptionInfo(DS_AdsorptionInfo adsorpInfo) {
        mDS_AdsorptionInfo = adsorpInfo;
    }
    
    /** マークオブジェクトのクローンフラグ。
     * @param flag true:ポスト吸着オブジェクトからクローンされたオブジェクトの場合 false:上記以外の場合
     */
    public void setIsCloneSpineMark(boolean flag) {
        mIsCloneSpineMark = flag;
    }

    /**
     * Only setIsCloneSpineMark changes this flag; copies made through the constructors start
     * false.
     */
    public boolean isCloneSpineMark() {
        return mIsCloneSpineMark;
    }
    
    /**属性値の設定(オーバライド)
     *
     *
     * @param name　キー
     * @param value 値
     */
    @Override
    public void setAttribute(String name, String value) {

        // Turns XML attribute strings into typed values through the setters. Boolean.valueOf gives
        // true only for "true" in any letter case and false for everything else. The Integer and
        // Double parses throw NumberFormatException on non-numeric text. Names not listed here
        // fall through to FWObject.
        if (name.equals(ATT_USEFOLDMACRO)) {
            setAttUseFoldMacro(Boolean.valueOf(value));
        } else if (name.equals(ATT_FOLDMACRO)) {
            setAttFoldMacro(value);
        } else if (name.equals(ATT_FONTTYPE)) {
            setAttFontType(Integer.parseInt(value));
        } else if (name.equals(ATT_FONTNAME)) {
            setAttFontName(value);
        } else if (name.equals(ATT_FONTSIZE)) {
            setAttFontSize(java.lang.Double.parseDouble(value));
        } else if (name.equals(ATT_FONTUNIT)) {
            setAttFontUnit(Integer.parseInt(value));
        } else if (name.equals(ATT_FONTDIRECTION)) {
            setAttFontDirection(Integer.parseInt(value));
        } else if (name.equals(ATT_REPEATMARKSIZETYPE)) {
            setAttRepeatMarkSizeType(Integer.parseInt(value));
        } else if (name.equals(ATT_REPEATMARKSIZE)) {
            // getAttribute writes this value as x and y joined by a space, so that is the text
            // produced on save.
            setAttRepeatMarkSize(StrTo.StrToPoint2DDouble(value));
        } else if (name.equals(ATT_SPINEMARK_PT)) {
            // Goes through a silent setter, as do the offset and fold number branches below, so
            // these three attributes raise no update notification when loaded.
            setSpineMarkPt(Integer.parseInt(value));
        } else if (name.equals(ATT_SPINEMARK_PT_OFFSET)) {
            setSpineMarkPtOffset(StrTo.StrToPoint2DDouble(value));
        } else if (name.equals(ATT_SPINE_FOLDNO)) {
            setAttSpineFoldNo(Integer.parseInt(value));
        } else {
            super.setAttribute(name, value);
        }
    }

    /** 値の取得(オーバライド)
     * <pre>
     * 文字列(属性値)を取得する。
     * 値のアクセスオーバライドメソッドを呼び出してあるのみ。
     * 派生クラスでオーバライド可
     * </pre>
     *
     * @see FWObject#getValue(String)
     * @param key キー
     * @return 値（attribute）を返す。
     */
    @Override
    public String getValue(String key) {
        // Adds no behaviour over FWObject; the spine-specific keys are served by getAttribute
        // instead.
        return super.getValue(key);
    }

    /**  値を文字列として設定する。
     * <pre>
     * 文字列(属性値)をセットする。
     * 値のアクセスオーバライドメソッドを呼び出してあるのみ。
     * 派生クラスでオーバライド可
     * アンドゥーリドゥ時のみコール
     * </pre>
     *
     * @param name キー
     * @param value 値
     */
    @Override
    protected void setActulValue(String name, String value) {
        super.setActulValue(name, value);
    }

    /** 保存する為の文字列データ(ビュー形式)に変換する。
     * <pre>
     * 保存する為の文字列データ(ビュー形式)に変換する。
     * 値のアクセスオーバライドメソッドを呼び出してあるのみ。
     * 派生クラスでオーバライド可
     * </pre>
     *
     * @param name キー
     * @param value 値
     * @return 変換した結果(ビュー形式に記録する場合)
     */
     @Override
    protected String convertViewValue(String name, String value) {
        return super.convertViewValue(name, value);
    }

    /**  表示する為の文字列データ(実際の値形式)に変換する。
     * <pre>
     * 保存する為の文字列データ(実際の値形式)に変換する。
     * 値のアクセスオーバライドメソッドを呼び出してあるのみ。
     * 派生クラスでオーバライド可
     * </pre>
     *
     * @param name キー
     * @param value 値
     * @return 変換した結果(実際の値形式で使用する場合)
     */
    @Override
    protected String convertActualValue(String name, String value) {

        return super.convertActualValue(name, value);
    }

    /** 子ノードの木登録を行う。
     * <pre>
     *     子ノードの木登録を行う。
     * </pre>
     * @param node ノード
     * @return true:成功, false:失敗
     */
    @Override
    public boolean setChildNode(Element node) throws ServiceException {
        // Recognises three child element names, compared case-sensitively and exactly as written,
        // including "OrientaionMarkData". Each match builds a fresh data object, initialises it
        // from the node and stores it through the notifying setter. A second element with the same
        // name replaces the first. Any other name goes to FWObject.
        String name = node.getNodeName();

        if (name.equals("CollationMarkData")) {
            CollationMarkData data = new  CollationMarkData();
            data.init(node);
            setNodeCollationMarkData(data);
            return true;
        } else if (name.equals("BackboneMarkData")) {
            BackboneMarkData data = new BackboneMarkData();
            data.init(node);
            setNodeBackboneMarkData(data);
            return true;
        } else if (name.equals("OrientaionMarkData")) {
            OrientaionMarkData data = new OrientaionMarkData();
            data.init(node);
            setNodeOrientaionMarkData(data);
            return true;
        }
        return super.setChildNode(node);
    }

    /** 属性値の取得(オーバライド)
     *
     * @param name　キー
     * @return 設定値を文字列形式で取得する。
     */
    @Override
    public String getAttribute(String name) {
        // Numbers and the boolean are turned into text by string concatenation. For example, a
        // font size of 12 gives "12.0" and a font unit of 1 gives "1". The fold macro and font
        // name are returned as stored and may be null.
        if (name.equals(ATT_USEFOLDMACRO)) {
            return "" + mUseFoldMacro;
        } else if (name.equals(ATT_FOLDMACRO)) {
            return mFoldMacro;
        } else if (name.equals(ATT_FONTTYPE)) {
            return "" + mFontType;
        } else if (name.equals(ATT_FONTNAME)) {
            return mFontName;
        } else if (name.equals(ATT_FONTSIZE)) {
            return "" + mFontSize;
        } else if (name.equals(ATT_FONTUNIT)) {
            return "" + mFontUnit;
        } else if (name.equals(ATT_FONTDIRECTION)) {
            return "" + mFontDirection;
        } else if (name.equals(ATT_REPEATMARKSIZETYPE)) {
            return "" + mRepeatMarkSizeType;
        } else if (name.equals(ATT_REPEATMARKSIZE)) {
            // Two points are written as x, a space, then y. For example, a repeat size of (10.5,
            // 3) gives "10.5 3.0".
            return mRepeatMarkSize.x + " " + mRepeatMarkSize.y;
        } else if (name.equals(ATT_SPINEMARK_PT)) {
            return "" + mSpineMarkPt;
        } else if (name.equals(ATT_SPINEMARK_PT_OFFSET)) {
            return mSpineMarkPtOffset.x + " " + mSpineMarkPtOffset.y;
        } else if (name.equals(ATT_SPINE_FOLDNO)) {
            return "" + mSpineFoldNo;
        }
        return super.getAttribute(name);
    }
    
    /** オブジェクトデータ(自身)をテキストとして生成する。
     * @return オブジェクトデータ(自身)
     * @exception ServiceException 文字列データ作成時
     */
    @Override
    public String makeTextDocument() throws ServiceException {
        // Builds the whole element as one string. It writes the opening tag name, then the
        // inherited attributes, then the twelve spine attributes, then ">". After that come any
        // present children in a fixed order, and finally the closing tag.
        StringBuffer text = new StringBuffer();
       
        // SpineMarkタグ
        text.append("<").append(NODE_SPINEMARK);

        // 属性値(継承元)
        text.append(super.makeTextDocument());
        // These are the same twelve keys, in the same order, as makeTextChildNode. An attribute
        // added to one list must be added to the other for both save paths to agree.
        makeTextDocument(text, ATT_USEFOLDMACRO);
        makeTextDocument(text, ATT_FOLDMACRO);
        makeTextDocument(text, ATT_FONTTYPE);
        makeTextDocument(text, ATT_FONTNAME);
        makeTextDocument(text, ATT_FONTSIZE);
        makeTextDocument(text, ATT_FONTUNIT);
        makeTextDocument(text, ATT_FONTDIRECTION);
        makeTextDocument(text, ATT_REPEATMARKSIZETYPE);
        makeTextDocument(text, ATT_REPEATMARKSIZE);
        makeTextDocument(text, ATT_SPINEMARK_PT);
        makeTextDocument(text, ATT_SPINEMARK_PT_OFFSET);
        makeTextDocument(text, ATT_SPINE_FOLDNO);
        
        // The start tag must close only after every attribute is written, since child elements
        // follow.
        text.append(">\n");

       // 属性値
        if (mCollationMarkData != null) {
            // CollationMarkDataを出力する
            text.append(mCollationMarkData.makeTextDocument());
        }
        // Children are written in the order collation, backbone, orientation, anchor list; a null
        // child is simply omitted.
        if (mBackboneMarkData != null) {
            // BackboneMarkDataを出力する
            text.append(mBackboneMarkData.makeTextDocument());
        }
        if (mOrientaionMarkData != null) {
            // OrientaionMarkDataを出力する
            text.append(mOrientaionMarkData.makeTextDocument());
        }
        // mAnchorList is inherited state; its own text comes after all spine-specific children.
        if (mAnchorList != null) {
        	text.append(mAnchorList.makeTextDocument());
        }
        
        // SpineMarkタグ
        text.append("</").append(NODE_SPINEMARK).append(">\n");

        // The returned string covers the complete element, from the opening tag to the closing tag
        // and newline.
        return text.toString();
    }

    /** オブジェクトデータ(自分以外)をテキストとして生成する。
     * @param impDocSaveVisitor IImpositionDocumentSaveVisitor
     */
    @Override
    public void makeTextChildNode(IImpositionDocumentSaveVisitor impDocSaveVisitor) {
        // A null visitor writes nothing at all, not even the opening tag.
        if (impDocSaveVisitor == null) {
            return;
        }
        // Assumes the ImpDocSaveVisitor implementation; any other visitor type fails with
        // ClassCastException here.
        ImpDocSaveVisitor impDocVisitor = (ImpDocSaveVisitor)impDocSaveVisitor;
        // Unlike makeTextDocument, the inherited attributes go straight to the visitor through the
        // super call, while the spine attributes are first collected in this local buffer.
        StringBuffer text = new StringBuffer();

        // SpineMarkタグ
        impDocVisitor.appentXmlString("<" + NODE_SPINEMARK);

        // 属性値(継承元)
        super.makeTextChildNode(impDocSaveVisitor);
        // The super call above has already appended the inherited attributes, so the spine
        // attributes in this buffer always follow them inside the start tag.
        makeTextDocument(text, ATT_USEFOLDMACRO);
        makeTextDocument(text, ATT_FOLDMACRO);
        makeTextDocument(text, ATT_FONTTYPE);
        makeTextDocument(text, ATT_FONTNAME);
        makeTextDocument(text, ATT_FONTSIZE);
        makeTextDocument(text, ATT_FONTUNIT);
        makeTextDocument(text, ATT_FONTDIRECTION);
        makeTextDocument(text, ATT_REPEATMARKSIZETYPE);
        makeTextDocument(text, ATT_REPEATMARKSIZE);
        makeTextDocument(text, ATT_SPINEMARK_PT);
        makeTextDocument(text, ATT_SPINEMARK_PT_OFFSET);
        makeTextDocument(text, ATT_SPINE_FOLDNO);
        // The buffered spine attributes are appended in one piece, after the inherited ones and
        // before the start tag is closed.
        impDocVisitor.appentXmlString(text.toString());

        // ">"記号を出力
        impDocVisitor.appentXmlString(">\n");
        
        // 属性値
        if (mCollationMarkData != null) {
            // CollationMarkDataを出力する
            mCollationMarkData.makeTextChildNode(impDocSaveVisitor);
        }
        // Each present child writes itself through the same visitor, in the same order as
        // makeTextDocument.
        if (mBackboneMarkData != null) {
            // BackboneMarkDataを出力する
            mBackboneMarkData.makeTextChildNode(impDocSaveVisitor);
        }
        if (mOrientaionMarkData != null) {
            // OrientaionMarkDataを出力する
            mOrientaionMarkData.makeTextChildNode(impDocSaveVisitor);
        }
        // The anchor list is saved last, after the spine-specific children.
        if (mAnchorList != null) {
        	mAnchorList.makeTextChildNode(impDocSaveVisitor);
        }
        
        // </SpineMark>
        impDocVisitor.appentXmlString("</" + NODE_SPINEMARK + ">\n");

    }

    /** SingleオブジェクトをXMLファイルから読み込む。
     *
     * @param path   SpineMarkフォルダEquiosフォルダ+ページのxmlフォルダのパス
     * @exception ServiceException
     */
    @Override
    public synchronized void load(Path path) throws ServiceException {
        // flg is never set true, so the finally block calls setPath whenever path is non-null,
        // whether or not the import succeeded.
        boolean flg = false;
        try
        {
            // This ServiceException is caught by the catch below, logged, and rethrown as
            // ERR_FAILEDTOLOADXML. Callers therefore never see ERR_BADPARAMETER from this method.
            if (path == null)   {
                throw new ServiceException("ERR_BADPARAMETER");
            }
            // mFilePath is stored before importing. load(InputStream) later depends on it being
            // set.
            mFilePath = path.getAbsoluteUNCPath();
            // The importer is built from the absolute UNC path and given this object to populate.
            SpineMarkImporter importer = new SpineMarkImporter(mFilePath);
            importer.importSpineMark(this);
        }
        catch(Exception e) {
            SystemManager.log().thrown(e, "load", this.getClass());
            throw new ServiceException("ERR_FAILEDTOLOADXML");
        } finally {
            if (flg == false) {
                if (path != null) {
                    setPath(path);
                }
            }
        }
    }


    /** SingleオブジェクトをXMLファイルから読み込む。
     *
     * @param path   SpineMarkフォルダEquiosフォルダ+ページのxmlフォルダのパス
     * @exception ServiceException
     */
    @Override
    public synchronized void load(String path) throws ServiceException {
        try {
            if (path == null) {
                throw new ServiceException("ERR_BADPARAMETER");
            }
            // Wraps the string as a Path with an empty second part and delegates. If that inner
            // load fails, the failure is logged there and again here, then rethrown once more as
            // ERR_FAILEDTOLOADXML.
            Path pagePath = new Path(path, "");
            load(pagePath);
        }
        catch(Exception e) {
            SystemManager.log().thrown(e, "load", this.getClass());
            throw new ServiceException("ERR_FAILEDTOLOADXML");
        }
    }

    /** SingleオブジェクトをXMLファイルから読み込む。
     *
     * @param is   InputStream
     * @exception ServiceException
     */
    @Override
    public void load(InputStream is) throws ServiceException {
        // The stream argument is not read. The importer is built from mFilePath, so a prior
        // load(Path) must have set it; otherwise ERR_BADPARAMETER is raised and rethrown as
        // ERR_FAILEDTOLOADXML.
        try {
            if (mFilePath == null)   {
                throw new ServiceException("ERR_BADPARAMETER");
            }
            SpineMarkImporter importer = new SpineMarkImporter(mFilePath);
            importer.importSpineMark(this);
        }
        catch(Exception e) {
            SystemManager.log().thrown(e, "load", this.getClass());
            throw new ServiceException("ERR_FAILEDTOLOADXML");
        } 
    }

    /** オブジェクトのUCT/CTM/mTmpArea/mTmpRotArea/mTmpBleedAreaの更新を行う。
     * <pre>
     *                 新規作成時、移動処理実行時にのみ行う。
     *                 サイズ、回転については、mBaseAreaと、各種UCTを元に計算すると
     *                 誤差の問題があるので、このメソッドでは行わず、register/Move/Resize/Rotation
     *                 実行時に直接設定するか、這いまわりclacAreaを使用する。
     * </pre>
     */
    @Override
    public void updatePositionData() {

        // The four corners of the size rectangle, in local coordinates, are mapped through the
        // inherited two-argument transform into mTmpArea. mTmpPt is scratch space that is reused
        // below, so each transform must finish before the points are overwritten.
        mTmpPt[0].setLocation(0.0, 0.0);
        mTmpPt[1].setLocation(mSize.x, 0.0);
        mTmpPt[2].setLocation(mSize.x, mSize.y);
        mTmpPt[3].setLocation(0.0, mSize.y);
        transform(mTmpPt[0], mTmpArea[0]);
        transform(mTmpPt[1], mTmpArea[1]);
        transform(mTmpPt[2], mTmpArea[2]);
        transform(mTmpPt[3], mTmpArea[3]);

        // The bleed rectangle widens x by mBleed[2] on the left and mBleed[3] on the right, and y
        // by mBleed[1] at the top and mBleed[0] at the bottom. For example, a 100 by 20 size with
        // all bleeds 3 gives corners (-3,-3), (103,-3), (103,23) and (-3,23) before
        // transformation.
        mTmpPt[0].setLocation(-mBleed[2], -mBleed[1]);
        mTmpPt[1].setLocation(mSize.x + mBleed[3], -mBleed[1]);
        mTmpPt[2].setLocation(mSize.x + mBleed[3], mSize.y + mBleed[0]);
        mTmpPt[3].setLocation(-mBleed[2], mSize.y + mBleed[0]);
        transform(mTmpPt[0], mTmpBleedArea[0]);
        transform(mTmpPt[1], mTmpBleedArea[1]);
        transform(mTmpPt[2], mTmpBleedArea[2]);
        transform(mTmpPt[3], mTmpBleedArea[3]);

        // Runs after both corner sets are refreshed.
        reSizeArrow();
      }

    /** 座標変換
     * <pre>
     *  与えられた変形行列と自身の変形行列を掛け合わせた行列で座標を変換する
     * </pre>
     * @param srcCTM 元の変形行列（nullの場合は自身の変形行列のみ使用）
     * @param srcPT 変換元の座標
     * @param dstPT 変換後の座標
     */
    protected void transform(double[] srcCTM, Point2D.Double srcPT,
                             Point2D.Double dstPT) {

        // Maps a point by an affine matrix [a b c d e f] as x' = a·x + c·y + e and y' = b·x + d·y
        // + f. Given srcCTM, mCTM is applied first, then srcCTM.
        double[] ctm = null;

        if (srcCTM != null) {
            // The translation of srcCTM is zeroed here and added back below; the result equals
            // applying the full srcCTM. For example, mCTM = [1,0,0,1,10,5] and srcCTM =
            // [2,0,0,2,100,0] give [2,0,0,2,20,10], then [2,0,0,2,120,10], so (1,1) maps to
            // (122,12). srcCTM needs at least six entries.
            ctm = calculateTransCTM(
                    new double[]{srcCTM[0], srcCTM[1], srcCTM[2], srcCTM[3],
                    0., 0.}, mCTM);

            ctm[4] += srcCTM[4];
            ctm[5] += srcCTM[5];

        } else {
            // Aliases mCTM rather than copying it. This is harmless because the null branch only
            // reads it.
            ctm = mCTM;
        }

        dstPT.x = ctm[0] * srcPT.x + ctm[2] * srcPT.y + ctm[4];
        dstPT.y = ctm[1] * srcPT.x + ctm[3] * srcPT.y + ctm[5];
    }

    /** 変形行列の掛け合わせ
     * <pre>
     *  与えられた変形行列を掛け合わせて、新たな変形行列を作成する
     * </pre>
     * @param srcCTM 元の変形行列
     * @param dstCTM 掛けあわせる変形行列
     * @return 作成された変形行列
     */
    protected double[] calculateTransCTM(double[] srcCTM, double[] dstCTM) {

        // Builds a new matrix equal to applying dstCTM first and srcCTM second. Neither input
        // array is modified.
        double[] CTM = new double[6];

        CTM[0] = dstCTM[0] * srcCTM[0] + dstCTM[1] * srcCTM[2];
        CTM[1] = dstCTM[0] * srcCTM[1] + dstCTM[1] * srcCTM[3];
        CTM[2] = dstCTM[2] * srcCTM[0] + dstCTM[3] * srcCTM[2];
        CTM[3] = dstCTM[2] * srcCTM[1] + dstCTM[3] * srcCTM[3];
        CTM[4] = dstCTM[4] * srcCTM[0] + dstCTM[5] * srcCTM[2]
                + srcCTM[4];
        CTM[5] = dstCTM[4] * srcCTM[1] + dstCTM[5] * srcCTM[3]
                + srcCTM[5];

        return CTM;
    }


    /** 絶対座標のオブジェクト領域を返す。（自身）
     * <pre>
     *  オブジェクトのイメージ領域を絶対座標系とした、外接矩形領域を返す。
     *  回転軸はイメージ領域（bounds）の外接矩形領域を基準に回転する。
     * </pre>
     * @param inImage イメージ領域のみのレクタングルを返すか
     * @param bounds 絶対座標の領域を返す
     * @param coreFlag コア領域かどうか
     * @param coreType コア領域のタイプ（coreFlagがfalseの時は使用しない）
     */
    @Override
    public void getAbsArea(boolean inImage, Rectangle2D.Double bounds, boolean coreFlag, int coreType){

        // テンポラリ領域の確保
        Rectangle2D.Double tmpValue1 = new Rectangle2D.Double();
        // Only two opposite corners, (0,0) and (mSize.x, mSize.y), are mapped through the object's
        // own CTM and then the parent's. mParent must be non-null.
        Rectangle2D.Double tmpValue2 = new Rectangle2D.Double();
        Point2D.Double[] tmpPt = new Point2D.Double[2];
        tmpPt[0] = new Point2D.Double();
        tmpPt[1] = new Point2D.Double();

        Point2D.Double[] outPt = new Point2D.Double[2];
        outPt[0] = new Point2D.Double();
        outPt[1] = new Point2D.Double();

        tmpPt[0].setLocation(0, 0);
        transform(mParent.getAttCTM(), tmpPt[0], outPt[0]);
        tmpPt[1].setLocation(mSize.x, mSize.y);
        transform(mParent.getAttCTM(), tmpPt[1], outPt[1]);

        // Taking the smaller coordinate as the origin keeps the width and height non-negative when
        // the transform mirrors the object or flips it by 180 degrees.
        if (outPt[0].x < outPt[1].x) {
             tmpValue1.x = outPt[0].x;
             tmpValue1.width = outPt[1].x - outPt[0].x;
        } else {
             tmpValue1.x = outPt[1].x;
             tmpValue1.width = outPt[0].x - outPt[1].x;
        }
        if (outPt[0].y < outPt[1].y) {
             tmpValue1.y = outPt[0].y;
             tmpValue1.height = outPt[1].y - outPt[0].y;
        } else {
             tmpValue1.y = outPt[1].y;
             tmpValue1.height = outPt[0].y - outPt[1].y;

        }
        // tmpValue2 is an exact copy of tmpValue1, so the intersection below yields that same
        // rectangle.
        tmpValue2.x = tmpValue1.x;
        tmpValue2.y = tmpValue1.y;
        tmpValue2.width = tmpValue1.width;
        tmpValue2.height = tmpValue1.height;

        // イメージ領域の交差領域を計算する。
        Rectangle2D.intersect(tmpValue1, tmpValue2, bounds);

        // 幅・高さには右端・下端の座標を設定する
        bounds.width = bounds.x + bounds.width;
        // On return, width and height hold the right and bottom coordinates, not extents. For
        // example, an identity parent, mCTM translating by (10,20) and a size of 30 by 40 give
        // x=10, y=20, width=40, height=60.
        bounds.height = bounds.y + bounds.height;
    }


    /** オブジェクトデータの自オブジェクトの原点オフセットを更新する。
     */
    @Override
    public void updateObjOriginOffset() {
        // The origin offset follows mSpineMarkPt. A value of 5 gives (0, height), 1 gives
        // (width/2, height) and 6 gives (width, height); for a 20 by 8 size with value 1 that is
        // (10, 8). Any other value leaves the current offset untouched.
        if (mSpineMarkPt == 5) {
            setAttObjOriginOffset(new Point2D.Double(0, getAttSize().y));
        } else if (mSpineMarkPt == 1) {
            setAttObjOriginOffset(new Point2D.Double(getAttSize().x / 2.0,
                                  getAttSize().y));
        } else if (mSpineMarkPt == 6) {
            setAttObjOriginOffset(new Point2D.Double(getAttSize().x,
                                  getAttSize().y));
        }
    }

}
