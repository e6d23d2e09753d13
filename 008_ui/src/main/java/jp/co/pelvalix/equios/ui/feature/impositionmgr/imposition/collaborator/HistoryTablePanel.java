/*
 * Shows the imposition history as a five-column table inside a directory panel. getTable builds
 * the table on its first call and caches it in the inherited mTable. Its columns differ from the
 * global list in two places: a replaced date stands in for the updated date, and a section column
 * stands in for the comment. getKeyColumnForSelection returns the name column, and the title comes
 * from the impositionmgr language resource.
 */
package jp.co.pelvalix.equios.ui.feature.impositionmgr.imposition.collaborator;

import javax.swing.Icon;
import javax.swing.JPopupMenu;

import jp.co.pelvalix.equios.ui.common.bean.table.JXTableEx;
import jp.co.pelvalix.equios.ui.common.bean.table.TableDefaultInfo;
import jp.co.pelvalix.equios.ui.common.bean.table.renderer.DateTimeRenderer;
import jp.co.pelvalix.equios.ui.common.bean.table.renderer.DefaultTableRendererEx;
import jp.co.pelvalix.equios.ui.common.resource.icon.ImageLoader;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.comparator.XPStringComparator;
import jp.co.pelvalix.equios.ui.feature.pmngdialog.collaborator.list.AbstractDirectoryPanel;
import jp.co.pelvalix.equios.ui.resource.icon.feature.impositionmgr.IconKeyImpositionMgr;

public class HistoryTablePanel extends AbstractDirectoryPanel
{
    /**
     * コンストラクタ。
     * @param propKey プロパティ管理用キー
     * @param contextMenu 右クリックコンテキストメニュー
     */
    public HistoryTablePanel(String propKey, JPopupMenu contextMenu)
    {
        super(propKey, contextMenu);
    }

    @Override
    public String getKeyColumnForSelection()
    {
        // Rows are identified by the name column, which is also the first column added in
        // getTable.
        return ("word.ImpositionName");
    }

    @Override
    public JXTableEx getTable()
    {    
        if (mTable == null) {
            TableDefaultInfo info = new TableDefaultInfo("HistroylImp");
            info.addColumnData("word.ImpositionName", 150, true, new DefaultTableRendererEx(), new XPStringComparator());
            info.addColumnData("word.BindingSide", 150, true, new DefaultTableRendererEx(), new XPStringComparator());
            info.addColumnData("word.BindingType", 150, true, new DefaultTableRendererEx(), new XPStringComparator());
            // This date column and the section column are read from the resource's option data by
            // ImpTableModel. The column names must stay equal to the keys that getValueAt
            // compares.
            info.addColumnData("word.ReplacedDate", 150, true, new DateTimeRenderer(), new XPStringComparator());
            info.addColumnData("word.Section", 150, true, new DefaultTableRendererEx(), new XPStringComparator());
            info.setSortColumnName("word.ImpositionName");
            // true makes the model read the name from option data under ImpositionName rather than
            // from the resource name.
            ImpTableModel model = new ImpTableModel(true);
            for (int i = 0; i < info.getColumnDataCount(); i++) {
                model.addColumn(info.getColumnData(i).getName());
            }
            mTable = new JXTableEx(model, getGUIProp(), info, getResource());
            mTable.setColumnControlVisible(false);
        }
        return mTable;
    }
    
    /**
     * タイトルを取得します。
     * @return タイトル
     */
    @Override
    public String getTitle()
    {
        return (getResource().getProperty("word.History"));
    }

    /**
     * タイトルアイコンを取得します。
     * @return タイトルアイコン
     */
    @Override
    public Icon getTitleIcon()
    {
        // Uses the same icon key as the global panel.
        return (ImageLoader.getImageIcon(IconKeyImpositionMgr.GLOBAL_20));
    }
    
    private LangResource getResource()
    {
        return (LangResourceHolder.getResource("/feature/impositionmgr/impositionmgr.res"));
    }
}
