/*
 * Holds the settings of a folio mark on top of the shared mark detail fields: whether an area is
 * specified, a two-value area size in millimetres, a white background flag, a font name, a font
 * point size and a set of colour strings. An instance is built empty, from a MarkDetailType, or
 * from a DS_StripMark. The strip mark supplies placement from its adsorption and position data,
 * and detail settings from its folio area and font info. clone gives the copy its own area size
 * array, and updateMarkLink hands off to the base _updateMarkLink only when the target is also a
 * folio mark.
 */
package jp.co.pelvalix.equios.eqimp.ifc.data.acs.detail;

import jp.co.pelvalix.equios.eqimp.data.rlx.enums.DSStrippingEnum;
import jp.co.pelvalix.equios.eqimp.ifc.data.edit.DS_StripMark;

/**
 * フォリオの情報
 */
public class FolioMarkDetailInfo extends AMarkDetailInfo {
    private static final long serialVersionUID = -736708035634562967L;

    /**
     * コンストラクタ
     */
    public FolioMarkDetailInfo() {
        super();
        // The no-arg constructor restates the defaults and replaces the initialiser's array with a
        // fresh zeroed two-element one. The MarkDetailType constructor relies only on the field
        // initialisers, which give the same false, null and 0 values.
        mAreaSpecified = false;
        mAreaSize = new double[2];
        mWhiteSheet = false;
        mFontName = null;
        mFontSize = 0;
    }

    /**
     * コンストラクタ
     *
     * @param type MarkDetailType
     */
    public FolioMarkDetailInfo(MarkDetailType type) {
        super(type);
    }

    /**
     * コンストラクタ
     *
     * @param mark リストに表示するマーク情報
     */
    public FolioMarkDetailInfo(DS_StripMark mark) {
        super();
        // マーク種別
        setMarkType(mark.getMarkDetailType());
        // 配置情報
        setOffset(mark.getDS_AdsorptionInfo().getOffset().clone());
        setRotate(mark.getDS_Position().getRotate());
        // Anchor and reference anchor come from different strip mark values. The anchor is the
        // spine-mark reference anchor mapped to its int value. The reference anchor is the mark's
        // own anchor passed through realBasePointType with true and the position rotation.
        setAnchor(DSStrippingEnum.Anchor.getEnum(mark.getScrSpineMarkRefAnchor()).getIntValue());
        setRefAnchor(realBasePointType(true, DSStrippingEnum.Anchor.getEnum(mark.getAnchor()).getIntValue(),
            mark.getDS_Position().getRotate()));
        // 詳細設定
        setAreaSpecified(mark.getDS_AreaInfoForFolio().isIsAreaInfo());
        // Unlike the offset, the area size array is stored as returned, without a copy.
        setAreaSize(mark.getDS_AreaInfoForFolio().getAreaSize());
        setWhiteSheet(mark.getDS_AreaInfoForFolio().isIsWhiteGround());
        setFontName(mark.getDS_FontInfoForFolio().getFontName());
        // The cast truncates the font size toward zero, so a size of 10.8 is stored as 10.
        setFontSize((int)mark.getDS_FontInfoForFolio().getFontSize());
    }

    /**
     * オブジェクトをクローンする。<br>
     *
     * @return 生成された新しいインスタンス
     */
    @Override
    public FolioMarkDetailInfo clone() {
        FolioMarkDetailInfo clazz = (FolioMarkDetailInfo)super.clone();
        // super.clone can yield null, and in that case null is passed straight back to the caller.
        if (clazz == null) {
            return null;
        }
        if (mAreaSize != null) {
            clazz.mAreaSize = new double[2];
            // Copies exactly two entries. An area size set with fewer than two elements makes
            // clone throw ArrayIndexOutOfBoundsException. The colour and font strings need no copy
            // because Java strings are immutable.
            for (int i=0; i < 2; i++) {
                clazz.mAreaSize[i] = this.mAreaSize[i];
            }
        }
        return clazz;
    }

    /**
     * 領域指定が有効かを返す。
     *
     * @return 領域指定が有効か
     */
    public boolean isAreaSpecified() {
        return mAreaSpecified;
    }

    /**
     * 領域指定が有効かを設定する。
     *
     * @param areaSpecified 領域指定が有効か
     */
    public void setAreaSpecified(boolean areaSpecified) {
        this.mAreaSpecified = areaSpecified;
    }

    /**
     * 領域サイズを返す。<br>
     * サイズはミリUnitで返す。
     *
     * @return 長方形のサイズ
     */
    public double[] getAreaSize() {
        // Returns the internal array itself, so writes through it change this object.
        return mAreaSize;
    }

    /**
     * 領域サイズを設定する。<br>
     * sizeの配列は二つでなければならない。<br>
     * サイズはミリUnitで与える。
     *
     * @param size 長方形のサイズ
     */
    public void setAreaSize(double[] size) {
        // Keeps the caller's array reference. Nothing checks the length or null, so clone depends
        // on the caller passing two values.
        this.mAreaSize = size;
    }

    /**
     * 白背景が有効かを返す
     *
     * @return 白背景が有効か
     */
    public boolean isWhiteSheet() {
        return mWhiteSheet;
    }

    /**
     * 白背景が有効かを設定する
     *
     * @param whiteSheet 白背景が有効か
     */
    public void setWhiteSheet(boolean whiteSheet) {
        this.mWhiteSheet = whiteSheet;
    }

    /**
     * フォント名を返す
     *
     * @return フォント名
     */
    public String getFontName() {
        return mFontName;
    }

    /**
     * フォント名を設定する
     *
     * @param fontName フォント名
     */
    public void setFontName(String fontName) {
        this.mFontName = fontName;
    }

    /**
     * フォントサイズを返す。<br>
     * サイズはポイント単位である。
     *
     * @return サイズ（単位ポイント）
     */
    public int getFontSize() {
        return mFontSize;
    }

    /**
     * フォントサイズを設定する。<br>
     * サイズはポイント単位である。
     *
     * @param fontSize サイズ（単位ポイント）
     */
    public void setFontSize(int fontSize) {
        this.mFontSize = fontSize;
    }

    /** カラー情報 */
    private String mColorInfo;


    /** 全面 */
    private String mAll;


    /** シアン */
    private String mCyan;


    /** マゼンタ */
    private String mMagenta;


    /** 黄色 */
    private String mYellow;


    /** 黒_1 */
    private String mBlack;
    /**
     * カラー情報を返す
     */
    public String getColorInfo() {
        return mColorInfo;
    }


    /**
     * 全面を返す
     */
    public String getAll() {
        return mAll;
    }


    /**
     * シアンを返す
     */
    public String getCyan() {
        return mCyan;
    }


    /**
     * マゼンタを返す
     */
    public String getMagenta() {
        return mMagenta;
    }


    /**
     * 黄色を返す
     */
    public String getYellow() {
        return mYellow;
    }


    /**
     * 黒_1を返す
     */
    public String getBlack() {
        return mBlack;
    }
    /**
     * カラー情報をセットする。
     */
    public void setColorInfo(String colorInfo) {
        mColorInfo = colorInfo;
    }


    /**
     * 全面をセットする。
     */
    public void setAll(String all) {
        mAll = all;
    }


    /**
     * シアンをセットする。
     */
    public void setCyan(String cyan) {
        mCyan = cyan;
    }


    /**
     * マゼンタをセットする。
     */
    public void setMagenta(String magenta) {
        mMagenta = magenta;
    }


    /**
     * 黄色をセットする。
     */
    public void setYellow(String yellow) {
        mYellow = yellow;
    }


    /**
     * 黒_1をセットする。
     */
    public void setBlack(String black) {
        mBlack = black;
    }


    /** 領域の指定状態。初期値false:非選択 */
    private boolean mAreaSpecified;
    /** 領域サイズ。単位ミリメートル。 */
    private double[] mAreaSize = new double[2];
    /** 内部白地状態。初期値false:黒地 */
    private boolean mWhiteSheet;


    /** フォント名 */
    private String mFontName;
    /** フォントサイズ */
    private int mFontSize;

    /**
     * マーク情報更新
     *
     * マークリンクポインタのマーク情報を一緒に更新する
     */
    @Override
    public boolean updateMarkLink(final AMarkDetailInfo targetMarkDetailInfo) {
        // A non-folio target is rejected with false and this object is left unchanged. For a folio
        // target only the base link fields are updated; area, font and colour fields are not
        // copied here.
        if (!(targetMarkDetailInfo instanceof FolioMarkDetailInfo)) {
            return false;
        }
        
        this._updateMarkLink(targetMarkDetailInfo);
        
        return true;
    }

}
