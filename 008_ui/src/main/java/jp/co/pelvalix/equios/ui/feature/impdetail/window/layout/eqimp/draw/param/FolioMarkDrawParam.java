/*
 * Extends the base layout draw settings for folio marks with a background colour, white by
 * default, and an optional reference to a PageBox param, which is null until set. Both values are
 * plain properties with no checks, and the base clear is not overridden, so both survive between
 * draws of the cached instance.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.draw.param;

import java.awt.Color;

import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.LayoutDrawParam;

/**
 * FolioMark描画パラメータ
 *
 */
public class FolioMarkDrawParam extends LayoutDrawParam {

    /** 背景色 */
    private Color mBackGroundColor = new Color(255, 255, 255);

    /** PageBox描画 */
    private PageBoxDrawParam mPageBoxDrawPara = null;

    /**
     * @return PageBox描画パラメータ
     */
    public PageBoxDrawParam getPageBoxDrawParam() {
        return mPageBoxDrawPara;
    }
    /**
     * @param aPageBoxDrawParam PageBox描画パラメータ
     */
    public void setPageBoxDrawParam(PageBoxDrawParam aPageBoxDrawParam) {
        mPageBoxDrawPara = aPageBoxDrawParam;
    }

    /**
     * @return 背景色
     */
    public Color getBackGroundColor() {
        return mBackGroundColor;
    }
    /**
     * @param aBackGroundColor 背景色
     */
    public void setBackGroundColor(Color aBackGroundColor) {
        mBackGroundColor = aBackGroundColor;
    }

}
