/*
 * A validated combo box for choosing the jog edge, whose item list depends on the stitch side.
 * LEFT and RIGHT stitching load the item.JogEdgeLR set, and any other stitch type loads
 * item.JogEdgeTB. The last stitch type loaded is remembered, so the list is only cleared and
 * refilled when the stitch type moves into or out of TOP. The preferred width is kept at 80 pixels
 * or more.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.normal.setting.basic.sub;

import java.awt.Dimension;

import jp.co.pelvalix.equios.eqimp.data.bean.ImpConst;
import jp.co.pelvalix.equios.ui.common.bean.setting.framework.SimpleSettingPanel;
import jp.co.pelvalix.equios.ui.common.bean.setting.validator.JComboBoxValidation;
import jp.co.pelvalix.equios.ui.common.bean.setting.validator.Validation;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.resource.system.SysResourceHolder;

/**
 * 背綴じコンボボックス
 */
public class JogSideComboBox extends JComboBoxValidation {

    /**
     * Holds the stitch type whose items are loaded. It is null until the constructor's first
     * reset, and that null value forces the first load.
     */
    private ImpConst.StichType mOldStichType;
    /**
     * Lower bound, in pixels, for the preferred width that the constructor sets.
     */
    static final int MIN_WIDTH = 80;

    /**
     * 背綴じコンボボックスのコンストラクタ
     */
    public JogSideComboBox(SimpleSettingPanel panel) {
        setEnabled(true);

        Validation vali = new Validation();
        vali.setNotNull(true);
        // Registers the box with the owning panel for a not-null check, passing the localized
        // jog-edge word in the array.
        panel.setValidateComponent(this, vali, new String[] {getResource().getProperty(
                "word.JogEdge")});
        // LEFT is loaded first, so the list starts with the left/right item set and mOldStichType
        // is set to LEFT.
        resetJogSideComboBoxItems(ImpConst.StichType.LEFT);

        Dimension size = getPreferredSize();
        // Only the width is raised to the minimum. For example, a preferred size of 62x24 becomes
        // 80x24, while 120x24 stays unchanged.
        setPreferredSize(new Dimension(Math.max(MIN_WIDTH, size.width), size.height));
    }

    /**
     * 背綴じコンボボックスの項目をリセットする
     * 
     * @param stichType
     *            綴じ辺
     */
    public void resetJogSideComboBoxItems(ImpConst.StichType stichType) {
        // Rebuilds on the first call or when crossing the TOP boundary. For example, LEFT to RIGHT
        // keeps the current items and selection, while LEFT to TOP clears them and loads the
        // top/bottom set.
        if (mOldStichType == null
                || (mOldStichType == ImpConst.StichType.TOP && stichType != ImpConst.StichType.TOP)
                || (mOldStichType != ImpConst.StichType.TOP && stichType == ImpConst.StichType.TOP)) {

            removeAllItems();

            if (stichType == ImpConst.StichType.LEFT || stichType == ImpConst.StichType.RIGHT) {
                SysResourceHolder.getResource(
                        "feature/imposition/imposition.res").setCobmoBoxObject(
                        this, "/feature/imposition/imposition.res", "item.JogEdgeLR");
            } else {
                SysResourceHolder.getResource(
                        "feature/imposition/imposition.res").setCobmoBoxObject(
                        this, "/feature/imposition/imposition.res", "item.JogEdgeTB");
            }
            // Updated only when a rebuild happens, because later calls compare only whether the
            // old and new types are TOP.
            mOldStichType = stichType;
        }
    }

    /**
     * リソースを返す
     * 
     * @return リソース
     */
    private LangResource getResource() {
        return LangResourceHolder.getResource("/feature/imposition/imposition.res");
    }
}
