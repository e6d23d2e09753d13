/*
 * Builds the Swing panel for picking one fold catalog from a sortable table inside a scroll pane.
 * The getters create their parts lazily, and each only once. The scroll pane pulls in the table,
 * and the table pulls in the model and the default column info. The column info defines a 250-wide
 * name column and a zero-width column named by the model's COLUMN_FOLDCATALOGDATA. The model
 * dispatches getValueAt on these column names to return the name or the data object.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.setting.fold.sub.foldcatalog;

import java.awt.Dimension;
import java.awt.Insets;

import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.border.EmptyBorder;

import jp.co.pelvalix.equios.ui.common.bean.help.LineHelp;
import jp.co.pelvalix.equios.ui.common.bean.setting.framework.SimpleSettingPanel;
import jp.co.pelvalix.equios.ui.common.bean.table.JXTableEx;
import jp.co.pelvalix.equios.ui.common.bean.table.TableDefaultInfo;
import jp.co.pelvalix.equios.ui.common.bean.table.TableViewport;
import jp.co.pelvalix.equios.ui.common.bean.table.renderer.DefaultTableRendererEx;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.comparator.XPStringComparator;
import jp.co.pelvalix.equios.ui.common.util.guiproperties.GUIPropHolder;

/**
 * The Class FoldCatalogSelectPanel.
 * フォルディングカタログ選択のパネル
 */
public class FoldCatalogSelectPanel extends SimpleSettingPanel {

    /** フォルディングカタログ選択テーブル. */
    private JXTableEx mTable = null;

    /** フォルディングカタログ選択テーブルモデル. */
    private FoldCatalogSelectTableModel mTableModel = null;

    /** フォルディングカタログ選択テーブルデフォルト情報. */
    private TableDefaultInfo mTableDefailtInfo = null;

    /** フォルディングカタログ選択用スクロールペイン. */
    private JScrollPane mScrollPane = null;

    /**
     * コンストラクタ.
     *
     * @param lineHelp ラインヘルプ
     */
    public FoldCatalogSelectPanel(LineHelp lineHelp) {
        super(lineHelp, new Insets(0, 0, 0, 0));
        this.init();
    }

    /**
     * 初期化処理.
     */
    private void init() {
        // Calling getScrollPane here creates the whole chain: scroll pane, table, model and column
        // info.
        this.addComponent(0, 0, 1, 0, this.getScrollPane());
    }

    /**
     * 指定したフォルディングカタログを選択するスクロールペインを取得する.
     * @return スクロールペイン
     */
    public JScrollPane getScrollPane() {
        if (mScrollPane == null) {
            mScrollPane = new JScrollPane();
            // The table is placed in a TableViewport instead of the scroll pane's default
            // viewport.
            TableViewport viewport = new TableViewport();
            viewport.setView(this.getTable());
            mScrollPane.setViewport(viewport);
            mScrollPane.setBorder(new EmptyBorder(0, 0, 0, 0));
            mScrollPane.setMinimumSize(new Dimension(0, 0));
            // The vertical bar is always shown, so the width stays the same whether or not the
            // rows overflow.
            mScrollPane.setVerticalScrollBarPolicy(
                    JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        }
        return mScrollPane;
    }

    /**
     * フォルディングカタログ選択テーブルを取得する.
     * @return フォルディングカタログ選択テーブル
     */
    public JXTableEx getTable() {
        if (mTable == null) {
            // GUI properties are taken from the ImpositionEditFrame key, and labels come from the
            // imposition language resource.
            mTable = new JXTableEx(this.getTableModel(),
                    GUIPropHolder.getGUIProp("ImpositionEditFrame"),
                    this.getTableDefaultInfo(), this.getLangResource());
            mTable.setEditable(true);
            // The table is editable overall, but the name column is locked, so names cannot be
            // edited in place.
            mTable.getColumnExt("word.FoldCatalogName").setEditable(false);
            mTable.setColumnControlVisible(false);
            mTable.setMinimumSize(new Dimension(0, 0));
            mTable.setSortable(true);
            // Nine rows are shown before scrolling is needed.
            mTable.setVisibleRowCount(9);
            // ユーザーのカラム入れ替えを許可しない
            mTable.getTableHeader().setReorderingAllowed(false);
            // Only one catalog can be selected at a time.
            mTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        }
        return mTable;
    }

    /**
     * フォルディングカタログ選択テーブルモデルを取得する.
     *
     * @return FoldCatalogSelectTableModel
     */
    public FoldCatalogSelectTableModel getTableModel() {
        if (mTableModel == null) {
            mTableModel = new FoldCatalogSelectTableModel(this);
            // Columns are added in default-info order, so the name is column 0 and the data object
            // is column 1, matching the names the model checks.
            for (int i = 0; i < this.getTableDefaultInfo().getColumnDataCount(); i++) {
                // mTableDefailtInfo is already set by the getTableDefaultInfo call in the loop
                // condition.
                mTableModel.addColumn(mTableDefailtInfo.
                        getColumnData(i).getName());
            }
        }
        return mTableModel;
    }
    /**
     * フォルディングカタログ選択テーブルデフォルト情報を取得する. <BR>
     *
     * @return	フォルディングカタログ選択テーブルデフォルト情報
     */
    public TableDefaultInfo getTableDefaultInfo() {
        if (mTableDefailtInfo == null) {
            mTableDefailtInfo = new TableDefaultInfo("FoldCatalogSelectTableModel");
            mTableDefailtInfo.addColumnData("word.FoldCatalogName", 250, true,
                    new DefaultTableRendererEx(), new XPStringComparator());
            mTableDefailtInfo.addColumnData(FoldCatalogSelectTableModel.COLUMN_FOLDCATALOGDATA, 0, false,
                    new DefaultTableRendererEx(), new XPStringComparator());
            // Rows are sorted by catalog name at first, using XPStringComparator.
            mTableDefailtInfo.setSortColumnName("word.FoldCatalogName");
        }
        return mTableDefailtInfo;
    }

    /**
     * ランゲージリソースを取得.
     *
     * @return リソース
     */
    private LangResource getLangResource() {
        // This is the same resource path used for the table's column labels.
        return LangResourceHolder.getResource("/feature/imposition/imposition.res");
    }
}
