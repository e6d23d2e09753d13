/*
 * Contract for a layout view that takes imposition data, chooses which faces to draw and at what
 * scale, and exposes its size and Swing component.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp;

import java.awt.Component;
import java.awt.Dimension;

import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.LayoutDocument;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.document.ImpositionDocument;

/**
 * 折りの面情報を持つインタフェース
 *
 */
public interface ILayoutViewComponent
{
    /**
     * 面付のデータをセットします.
     * @param layoutDoc 面付のデータ
     */
    public void setLayoutDocument(LayoutDocument layoutDoc);

    /**
     * 面付のデータをセットします.
     * @param layoutDoc 面付のデータ
     */
    public void setImpositionDocument(ImpositionDocument layoutDoc);

    /**
     * 表面、裏面、両方のどの面を描画するかを設定します.
     * @param type 面のタイプ(表面、裏面、両方)
     */
    public boolean setDrawLayout(int type);

    /**
     * 描画するレイアウト図の拡大率を設定します.，
     * @param scale 拡大率
     */
    public void setDrawScale(double scale);

    /**
     * Scale chosen is left to the implementer.
     */
    public void zoomWhole();

    public Dimension getViewSize();

    /**
     * Returns the component to place in the window.
     */
    public Component getComponent();
}
