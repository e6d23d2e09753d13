/*
 * Abstract base for the list panels of the imposition parts manager. It passes its constructor
 * arguments, including an optional mark type set, straight to the directory base panel, and leaves
 * component setup and filtering to subclasses.
 */
package jp.co.pelvalix.equios.ui.feature.impositionmgr.common;

import java.util.Set;

import javax.swing.JPopupMenu;

import jp.co.pelvalix.equios.ui.common.util.guiproperties.GUIPropHolder;
import jp.co.pelvalix.equios.ui.common.util.guiproperties.GUIProperties;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.mark.Mark;
import jp.co.pelvalix.equios.ui.feature.pmngdialog.collaborator.TargetDirectoryURLHolder;
import jp.co.pelvalix.equios.ui.feature.pmngdialog.collaborator.list.AbstractDirectoryBasePanel;

import org.jdesktop.swingx.decorator.Filter;

public abstract class AbstractImpListManagerPanel extends AbstractDirectoryBasePanel {
    // GUIパーツマネージャ
    protected static GUIProperties mProperties = GUIPropHolder.getGUIProp(AbstractImpManagerPanel.LAUNCHER_TYPE);

    public AbstractImpListManagerPanel(String propKey, JPopupMenu popupMenu, TargetDirectoryURLHolder holder) {
        super(propKey, popupMenu, holder);
    }

    /**
     * マークが指定された場合のコンストラクタ
     * @param propKey
     * @param popupMenu
     * @param holder
     * @param markTypeSet 指定されたtypeに該当するものしか表示しない
     */
    public AbstractImpListManagerPanel(String propKey, JPopupMenu popupMenu, TargetDirectoryURLHolder holder,
                                       Set<Mark.TYPE> markTypeSet) {
        super(propKey, popupMenu, holder, markTypeSet);
    }

    /**
     * コンポーネントの初期化
     */
    protected abstract void initializeComponents();

    /**
     * Subclasses build their table filters here, and updateFilter is the entry point
     * AbstractImpManagerPanel.updateFilter calls when a keyword search starts or ends.
     */
    protected abstract Filter[] createFilter();

    public abstract void updateFilter();
}
