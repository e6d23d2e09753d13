/*
 * Wraps one component in a BorderLayout panel at its east edge, so the component keeps its
 * preferred width at the right and any extra width stays empty to its left. It answers false to
 * the LineLayout2.Cashing query.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.freelayout.setting.layout.sub;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JPanel;

import jp.co.pelvalix.equios.ui.common.bean.layoutmgr.LineLayout2;

/**
 * 右寄せパネルです。
 */
public class EasternPanel extends JPanel implements LineLayout2.Cashing {

    /**
     * public constructor
     * @param component あるコンポーネント
     */
    public EasternPanel(Component component) {
        setLayout(new BorderLayout());
        add(component, BorderLayout.EAST);
    }

    /* (non-Javadoc)
     * @see jp.co.pelvalix.equios.ui.common.bean.layoutmgr.LineLayout2.Cashing#isCashPreferredSize()
     */
    public boolean isCashPreferredSize() {
        // A constant false, whatever component is wrapped.
        return false;
    }
}
