/*
 * Holds drawing settings for reference fold information on top of LayoutDrawParam. These are a
 * draw mode, a base box colour, three on/off switches for fold numbers, background fill and the
 * base mark, and the base mark colour. Each setter stores its value as given, with no checking.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.data.entity.reffold;

import java.awt.Color;

import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.LayoutDrawEnum;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.LayoutDrawParam;

/**
 * Ref折情報描画パラメータクラス
 */
public class RefFoldDrawParam extends LayoutDrawParam {

    /** Ref折情報描画モード */
    private LayoutDrawEnum.FoldDrawMode mFoldDrawMode = LayoutDrawEnum.FoldDrawMode.PrepressDraw;

    /** Ref折情報ベース背景色 */
    private Color mBaseFoldBoxColor = new Color(254,254,244);

    /** フルページの折番号表示フラグ */
    private boolean mIsDrawFoldNo = false;

    /** フルページの折のベース背景色塗り潰し有否 */
    private boolean mIsFillBack = true;

    /** 基準面の描画有無 */
    private boolean mIsDrawMarkBase = false;

    /** 基準面の色 */
    private Color mMarkBaseColor = Color.magenta;

    /**
     * Ref折情報描画モードを取得します。
     * @return Ref折情報描画モード
     */
    public LayoutDrawEnum.FoldDrawMode getFoldDrawMode() {
        // Starts as PrepressDraw until setFoldDrawMode is called.
        return mFoldDrawMode;
    }

    /**
     * Ref折情報描画モードを設定します。
     * @param foldDrawMode Ref折情報描画モード
     */
    public void setFoldDrawMode(LayoutDrawEnum.FoldDrawMode foldDrawMode) {
        mFoldDrawMode = foldDrawMode;
    }

    /**
     * Ref折情報背景色を取得します。
     * @return Ref折情報背景色
     */
    public Color getBaseFoldBoxColor(){
        // Defaults to the RGB colour (254, 254, 244).
        return mBaseFoldBoxColor;
    }

    /**
     * Ref折情報背景色を設定します。
     * @param color Ref折情報背景色
     */
    public void setBaseFoldBoxColor(Color color) {
        mBaseFoldBoxColor = color;
    }

    /**
     * 折情報のフルページと折帖番号表示有否を取得します。
     * @return 折フルページと折帖番号表示有否
     */
    public boolean isDrawFoldNo() {
        // Off by default. Background fill starts on and base-mark drawing starts off.
        return mIsDrawFoldNo;
    }

    /**
     * 折情報のフルページと折帖番号表示有否を設定します。
     * @param isDrawFoldNo 折フルページと折帖番号表示有否
     */
    public void setIsDrawFoldNo(boolean isDrawFoldNo ) {
        mIsDrawFoldNo = isDrawFoldNo;
    }

    /**
     * 折情報のフルページ背景塗り潰し有否を取得します。
     * @return mIsFillBack 折情報のフルページ背景塗り潰し有否
     */
    public boolean isMIsFillBack() {
        // The flag for filling the full-page fold background with the base colour, on unless
        // cleared through setMIsFillBack.
        return mIsFillBack;
    }

    /**
     * 折情報のフルページ背景塗り潰し有否を設定します。
     * @param isFillBack 折情報のフルページ背景塗り潰し有否
     */
    public void setMIsFillBack(boolean isFillBack ) {
        mIsFillBack = isFillBack;
    }

    /**
     * 基準面の描画有無。
     * @return 基準面の描画有無
     */
    public boolean isDrawMarkBase() {
        return mIsDrawMarkBase;
    }

    /**
     * 基準面の描画有無。
     * @param isMarkBase 基準面の描画有無
     */
    public void setIsDrawMarkBase(boolean isMarkBase) {
        this.mIsDrawMarkBase = isMarkBase;
    }

    /**
     * 基準面の色。
     * @return 基準面の色
     */
    public Color getMarkBaseColor() {
        // The field is private and has no setter, so this always returns magenta.
        return mMarkBaseColor;
    }

}
