/*
 * Builds the fold catalog list view as a grid. Row 1 holds the show label and combo, the number-up
 * panel, and the catalog manager button on the right. Row 2 spans six columns and holds the
 * titled, scrollable table, and row 3 holds the first-page-on-front checkbox. The table's columns
 * come from TableDefaultInfo, and its rows pass through a FoldCatalogListFilter. Each selection
 * change goes to the preview listener and also re-evaluates the checkbox's enabled state.
 * saveGUIInfo and restoreGUIInfo write and read the filter type and the checkbox state under the
 * KEY_GUI_PROP settings key.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.freelayout.setting.layout.sub;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import jp.co.pelvalix.equios.eqimp.ifc.data.FoldCatalogData;
import jp.co.pelvalix.equios.eqimp.ifc.data.TargetFoldInfo;
import jp.co.pelvalix.equios.ui.common.bean.combobox.JComboBoxObject;
import jp.co.pelvalix.equios.ui.common.bean.help.LineHelp;
import jp.co.pelvalix.equios.ui.common.bean.layoutmgr.LineLayout2;
import jp.co.pelvalix.equios.ui.common.bean.setting.validator.JComboBoxValidation;
import jp.co.pelvalix.equios.ui.common.bean.table.JXTableEx;
import jp.co.pelvalix.equios.ui.common.bean.table.TableDefaultInfo;
import jp.co.pelvalix.equios.ui.common.bean.table.TableViewport;
import jp.co.pelvalix.equios.ui.common.bean.table.renderer.DefaultTableRendererEx;
import jp.co.pelvalix.equios.ui.common.resource.icon.ImageLoader;
import jp.co.pelvalix.equios.ui.common.util.comparator.XPStringComparator;
import jp.co.pelvalix.equios.ui.common.util.guiproperties.GUIPropHolder;
import jp.co.pelvalix.equios.ui.common.util.guiproperties.GUIProperties;
import jp.co.pelvalix.equios.ui.feature.imposition.freelayout.setting.layout.listener.FoldCatalogPreviewListener;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.common.ImpSimpleSettingPanel;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.common.PopupPreviewManager;
import jp.co.pelvalix.equios.ui.resource.icon.feature.impdetail.IconKeyImpDetail;
import jp.co.pelvalix.equios.ui.resource.icon.feature.imposition.IconKeyImposition;

import org.jdesktop.swingx.decorator.Filter;
import org.jdesktop.swingx.decorator.FilterPipeline;

/**
 * 折合せカタログリストのビューです。
 */
public class FoldCatalogListPanel extends ImpSimpleSettingPanel {

	/**
	 * 設定Key(プロパティのためにクラス外に露出)
	 */
	public static final String KEY_GUI_PROP = "FreeLayout.FoldCatalogListPanel";
	
    /**
     * Filter設定Key
     */
    private static final String FOLDLIST_FILTER = "FoldList.Filter";

    /**
     * 先頭ページを表ページ側に配置
     */
    private static final String IS_LOCATE_1PAGE_SIDE_TO_FRONT = "IsLocate1PageSideToFront";

    /**
     * 折合せカタログの表のデフォルトの幅
     */
    static final  int FOLDCATALOG_LIST_TABLE_WIDTH = 300;

    /**
     * 表示
     */
    private JLabel mLblShow;

    /**
     * 表示のコンボボックス
     */
    private JComboBoxValidation mCmbShow;

    /**
     * 折り種選択ボタン
     */
    private JButton mBtnFoldCatalogMgr;

    /**
     * 折合せカタログリストタイトルバー
     */
    private FoldCatalogLisTitleBar mFoldCatalogListTitleBar;

    /**
     * 折合せカタログリストテーブル
     */
    private JXTableEx mFoldCatalogListTable;
    /**
     * 折合せカタログリストテーブル(モデル）
     */
    private FoldCatalogListTableModel mFoldListTableModel;

    /**
     * 先頭ページを表側に配置するかどうかのチェックボックス
     */
    private JCheckBox mChkAllocateFirstPageOnFront;

    /**
     * 折合せカタログリストテーブルのスクロールペイン
     */
    private JScrollPane mTableScrollPane;


    /**
     * 折合せカタログリストフィルター
     */
    private FoldCatalogListFilter mFoldCatalogListFilter;

    /**
     * 面付け折り合わせ画面の各種設定値を持つモデルクラス
     */
    private FoldCatalogListModel mModel;


    /**
     * Shared by the preview listener and by the mouse-move registration on this panel; created
     * lazily.
     */
    private PopupPreviewManager mPopupPreviewManager;

    /**
     * Registered on the table three times, as a selection, key and focus listener, so a single
     * instance receives all three kinds of event.
     */
    private FoldCatalogPreviewListener mFoldCatalogPreviewListener;

    /**
     * Placed in row 1 between the show combo and the manager button.
     */
    private PageNumberUpPanel mPageNumberUpPanel;

    /**
     * public constactor
     *
     * @param help ヘルプパネル
     */
    public FoldCatalogListPanel(LineHelp help) {
        // init runs right after the superclass sets up the grid with zero insets.
        super(help, new Insets(0,0,0,0));
        init();
    }

    /**
     * 初期化処理
     */
    private void init() {

        // Rows start at 1, and the spanning entries cover columns 0 to 5 so the table panel and
        // checkbox line up with the full width of row 1.
        addComponent(0, 1, getLblShow());
        addComponent(1, 1, getCmbShow());
        addComponent(2, 1, Box.createHorizontalStrut(7));
        addComponent(3, 1, getPageNumberUpPanel());
        addComponent(4, 1, Box.createHorizontalStrut(1));
        // EasternPanel keeps the button against the right edge of its cell.
        addComponent(5, 1, 1, 1, 100, 1, new EasternPanel(getBtnFoldCatalogMgr()));
        addComponent(0, 2, 6, 1, 100, 1, new FoldCatalogTablePanel());
        addComponent(0, 3, 6, getChkAllocateFirstPageOnFront());

        // リスナーの設定
        installListeners();
    }

    /**
     * リスナー登録
     */
    private void installListeners() {

        // 折合せカタログリストテーブル選択
        getFoldCatalogListTable().getSelectionModel().addListSelectionListener(getFoldCatalogPreviewListener());

        // Passes the panel's own enabled state to the checkbox; its overridden setEnabled then
        // also checks the back flag and the selected row.
        getFoldCatalogListTable().getSelectionModel().addListSelectionListener(new ListSelectionListener(){
            public void valueChanged(ListSelectionEvent e) {
                getChkAllocateFirstPageOnFront().setEnabled(FoldCatalogListPanel.this.isEnabled());
            }
        });
        // Key and focus events reach the same preview listener as selection changes.
        getFoldCatalogListTable().addKeyListener(getFoldCatalogPreviewListener());
        getFoldCatalogListTable().addFocusListener(getFoldCatalogPreviewListener());

        // 押下時にテーブルへフォーカスを移す
        getFoldCatalogListTable().addMouseListener(new MouseAdapter(){
            public void mousePressed(MouseEvent event) {
            	// The source is always the table, because this listener is registered only on the
            	// table.
            	JComponent comp = (JComponent) event.getSource();
            	// Taking focus on a mouse press lets the table's key and focus listeners act after
            	// a click.
            	comp.requestFocusInWindow();
            }
        });
        // パネルの移動の追先の設定
        getPopupPreviewManager().addChildrenMouseMoveListener(this);
    }

    /**
     * 「表示」ラベルを返します。
     * @return 「表示」ラベル
     */
    public JLabel getLblShow() {
        if (mLblShow == null) {
            mLblShow = new JLabel(getResource().getPropertyAddColon("word.Show"));
        }

        return mLblShow;
    }

    /**
     * 「表示」コンボボックスを返します。
     * @return 「表示」コンボボックス
     */
    public JComboBoxValidation getCmbShow() {
        if (mCmbShow == null) {
            mCmbShow = new JComboBoxValidation();
            mCmbShow.setEnabled(true);
            // Items are added in the order the resource returns them; the selected value is later
            // stored as the filter type.
            JComboBoxObject[] values = getSysResource().getComboBoxViewsValues(
                    "/feature/imposition/imposition.res", "item.IndicationCondition");
            for (int i=0; i<values.length; i++) {
                mCmbShow.addItem(values[i]);
            }
        }

        return mCmbShow;
    }

    /**
     * テーブルのデフォルト情報を生成します。
     *
     * @return テーブルのデフォルト情報
     */
    private TableDefaultInfo createTableDefaultInfo() {
        TableDefaultInfo defaultInfo = new TableDefaultInfo("FoldCatalogList");
        // All three columns use the same renderer and string comparator; the widths 150, 95 and 80
        // are the defaults passed to the table.
        defaultInfo.addColumnData("word.FoldCatalogName", 150, true, new DefaultTableRendererEx(), new XPStringComparator());
        defaultInfo.addColumnData("word.PageNumberUp", 95, true, new DefaultTableRendererEx(), new XPStringComparator());
        defaultInfo.addColumnData("word.TotalPageNum", 80, true, new DefaultTableRendererEx(), new XPStringComparator());

        defaultInfo.setSortColumnName("word.SectionName");
        return defaultInfo;
    }

    /**
     * 折合せカタログリストテーブルを取得します。
     * @return 折合せカタログリストテーブル
     */
    public JXTableEx getFoldCatalogListTable() {
        if (mFoldCatalogListTable == null) {
            TableDefaultInfo defaultInfo = createTableDefaultInfo();

            // テーブルモデルの設定
            FoldCatalogListTableModel tableModel = getFoldCatalogListTableModel();
            // Column names are added to the model before the table is constructed, one column for
            // each column data in defaultInfo.
            for (int i = 0; i < defaultInfo.getColumnDataCount(); i++) {
                tableModel.addColumn(defaultInfo.getColumnData(i).getName());
            }

            // テーブルの設定
            mFoldCatalogListTable = new JXTableEx(tableModel, getGUIProp(), defaultInfo, getResource());
            // Single selection keeps exactly one row, or none, as the source for the preview and
            // for the checkbox check.
            mFoldCatalogListTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            mFoldCatalogListTable.setColumnControlVisible(true);
            mFoldCatalogListTable.setVisibleRowCount(10);

            // DnD有効化
            mFoldCatalogListTable.setDragEnabled(true);
            // フィルター設定
            mFoldCatalogListTable.setFilters(new FilterPipeline(new Filter[]{getFoldCatalogListFilter()}));
            // フォーカス可能とする
            mFoldCatalogListTable.setFocusable(true);
        }
        return mFoldCatalogListTable;
    }

    /**
     * 折合せカタログリストテーブルモデルを返します。
     * @return 折合せリストテーブルモデル
     */
    public FoldCatalogListTableModel getFoldCatalogListTableModel() {
        if (mFoldListTableModel == null) {
            mFoldListTableModel = new FoldCatalogListTableModel();
        }
        return mFoldListTableModel;
    }

    /**
     * テーブルスクロールペインを返します。
     * @return テーブルスクロールペイン
     */
    public JScrollPane getTableScrollPane() {
        if (mTableScrollPane == null) {
            mTableScrollPane = new JScrollPane();
            // TableViewport replaces the scroll pane's default viewport before the table is set as
            // its view.
            TableViewport viewport = new TableViewport();
            viewport.setView(getFoldCatalogListTable());
            mTableScrollPane.setViewport(viewport);
            // 枠を表示しない。
            mTableScrollPane.setBorder(BorderFactory.createEmptyBorder());
            // 幅をデフォルトの幅に固定する
            Dimension paneSize = mTableScrollPane.getPreferredSize();
            // Keeps the computed preferred height but fixes the preferred width to 300.
            mTableScrollPane.setPreferredSize(new Dimension(FOLDCATALOG_LIST_TABLE_WIDTH, paneSize.height));
        }
        return mTableScrollPane;
    }

    /**
     * 折合せカタログリストのタイトルを返します。
     * @return 折合せカタログリストのタイトル
     */
    public FoldCatalogLisTitleBar getFoldCatalogListTitleBar() {
        if (mFoldCatalogListTitleBar == null) {
            mFoldCatalogListTitleBar = new FoldCatalogLisTitleBar();
        }
        return mFoldCatalogListTitleBar;
    }

    /**
     * 折り種選択ボタンの取得です。</br>
     *
     * @return 折り種選択ボタン
     */
    public JButton getBtnFoldCatalogMgr() {

        if (mBtnFoldCatalogMgr == null) {
            // 各指定のアイコン貼り付け
            mBtnFoldCatalogMgr = new JButton(ImageLoader.getImageIcon(IconKeyImposition.FOLDCATALOG_32_16));
            mBtnFoldCatalogMgr.setPressedIcon(ImageLoader.getImageIcon(IconKeyImposition.FOLDCATALOG_PRESSED_32_16));
            // Only the icons are drawn: no content fill and no border. The pressed icon replaces
            // the normal one while the button is held.
            mBtnFoldCatalogMgr.setContentAreaFilled(false);
            mBtnFoldCatalogMgr.setBorder(new EmptyBorder(0,0,0,0));
            mBtnFoldCatalogMgr.setBorderPainted(false);
            mBtnFoldCatalogMgr.setToolTipText(getResource("word.SelectFold"));
        }
        return mBtnFoldCatalogMgr;
    }

    /**
     * 1ページ目 表紙面に配置するの表示を返します。
     *
     * @return 1ページ目 表紙面に配置するの表示
     */
    public JCheckBox getChkAllocateFirstPageOnFront() {
        if (mChkAllocateFirstPageOnFront == null) {
            mChkAllocateFirstPageOnFront = new JCheckBox(getResource("word.AllocateFirstPage")) {
                @Override
                public void setEnabled(boolean b) {
                    // Enabled only if the caller passes true, the model says a back side exists,
                    // and the selected catalog is not multi-sheet. Example: panel enabled, hasBack
                    // true, multi-sheet row selected gives false. The model flag is read only when
                    // this method runs.
                    super.setEnabled(b && FoldCatalogListPanel.this.getModel().hasBack() && !isMulitSheetFoldSelected());
                }

                private boolean isMulitSheetFoldSelected() {
                    JXTableEx table = getFoldCatalogListTable();
                    FoldCatalogListTableModel tableModel = getFoldCatalogListTableModel();
                    int selectedRow = table.getSelectedRow();
                    // With no selection (-1), the fold counts as not multi-sheet.
                    if (selectedRow < 0) {
                        return false;
                    }
                    if (selectedRow >= table.getRowCount()) {
                        return false;
                    }
                    // The selected index refers to the filtered, sorted view, so it must be
                    // converted before reading the model; otherwise it could read a different
                    // row's data.
                    selectedRow = table.convertRowIndexToModel(selectedRow);
                    FoldCatalogData fold = tableModel.getValueAt(selectedRow);
                    if (fold == null) {
                        return false;
                    } else {
                        return fold.isMultiSheet();
                    }
                }
            };
        }
        return mChkAllocateFirstPageOnFront;
    }

    /**
     * 折合せカタログのフィルターを返します。
     * @return 折合せカタログのフィルター
     */
    public FoldCatalogListFilter getFoldCatalogListFilter() {
        if (mFoldCatalogListFilter == null) {
            mFoldCatalogListFilter = new FoldCatalogListFilter();
        }
        return mFoldCatalogListFilter;
    }

    /**
     * 折合せカタログリストのモデルを返します。
     *
     * @return 折合せカタログリストのモデル
     */
    public FoldCatalogListModel getModel() {
        if (mModel == null) {
            // Created lazily; hasBack is false until setHasBack is called.
            mModel = new FoldCatalogListModel();
        }
        return mModel;
    }

    /**
     * 折合せカタログの設定を有効にするかどうかを設定します。
     * @param isEnableEdit 有効にするかどうかのフラグ
     */
    @Override
    public void setEditable(boolean isEnableEdit) {
        super.setEditable(isEnableEdit);
        // The table's enabled state follows the editable flag, in addition to what the superclass
        // does.
        getFoldCatalogListTable().setEnabled(isEnableEdit);

    }

    /**
     * GUI設定値を復帰します。
     */
    public void restoreGUIInfo() {

        // 表示
        String defValue = getGUIProp().getPropertyString(FOLDLIST_FILTER, FoldCatalogListFilter.FILTER_TYPE_ALL);
        // Defaults to All when no value has been saved. The combo, the filter and the table are
        // updated in that order, and flush makes the table apply the new filter type.
        getCmbShow().selectItemInValue(defValue);
        getFoldCatalogListFilter().setFilterType(defValue);
        getFoldCatalogListTable().getFilters().flush();

        // 初期設定値を設定
        getChkAllocateFirstPageOnFront().setSelected(getGUIProp().getPropertyBoolean(IS_LOCATE_1PAGE_SIDE_TO_FRONT, true));
    }

    /**
     * GUI設定値を保存します。
     */
    public void saveGUIInfo() {

        // テーブル保存
        getFoldCatalogListTable().store();

        // Saves the selected combo value, which restoreGUIInfo later passes to both the combo and
        // the filter.
        getGUIProp().setProperty(FOLDLIST_FILTER, getCmbShow().getValue());

        // 初期設定値を保存
        getGUIProp().setProperty(IS_LOCATE_1PAGE_SIDE_TO_FRONT, getChkAllocateFirstPageOnFront().isSelected());
    }

    /**
     * GUI設定値を返します。
     * @return GUI設定値
     */
    public GUIProperties getGUIProp() {
    	// Looked up by key on every call rather than kept in a field.
    	return GUIPropHolder.getGUIProp(KEY_GUI_PROP);
    }


    /**
     * プレビューのポップアップ管理を返します。
     * @return プレビューのポップアップ管理
     */
    public PopupPreviewManager getPopupPreviewManager() {
        if (mPopupPreviewManager == null) {
            mPopupPreviewManager = new PopupPreviewManager();
        }
        return mPopupPreviewManager;
    }

    /**
     * 折合せカタログのプレビューリスナを返します。
     * @return 折合せカタログのプレビューリスナ
     */
    public FoldCatalogPreviewListener getFoldCatalogPreviewListener() {
        if (mFoldCatalogPreviewListener == null) {
            // Builds the table first, if needed, because the listener is constructed around the
            // table and the shared popup manager.
            mFoldCatalogPreviewListener = new FoldCatalogPreviewListener(getFoldCatalogListTable(), getPopupPreviewManager());
        }
        return mFoldCatalogPreviewListener;
    }

    /**
     * 面付け数パネルを返します。
     * @return 面付け数パネル
     */
    public PageNumberUpPanel getPageNumberUpPanel() {
        if (mPageNumberUpPanel == null) {
            mPageNumberUpPanel = new PageNumberUpPanel();
        }
        return mPageNumberUpPanel;
    }

    @Override
    public boolean isCashPreferredSize() {
        // A constant false for this panel.
        return false;
    }

    /**
     * テーブルタイトル*テーブル機能を持つコンテナ
     */
    class FoldCatalogTablePanel extends JPanel implements LineLayout2.Cashing {
        public FoldCatalogTablePanel() {
            super();
            setLayout(new BorderLayout());
            // The title bar sits above the scroll pane, and a dark grey line borders the pair.
            add(getFoldCatalogListTitleBar(), BorderLayout.NORTH);
            add(getTableScrollPane(), BorderLayout.CENTER);
            setBorder(new LineBorder(Color.DARK_GRAY));
        }
        /* (non-Javadoc)
         * @see jp.co.pelvalix.equios.ui.common.bean.layoutmgr.LineLayout2.Cashing#isCashPreferredSize()
         */
        public boolean isCashPreferredSize() {
            return false;
        }
    }


    /**
     * 折合せカタログ名順、同名なら表裏順のソートを行うコンパレータ
     */
    public class FoldCatalogComparator extends XPStringComparator  {

        @Override
        public int compare(Object a, Object b, boolean ascending) {
            TargetFoldInfo af = (TargetFoldInfo) a;
            TargetFoldInfo bf = (TargetFoldInfo) b;

            // Sorts by catalog name first. For equal names, the front side comes before the back
            // when ascending and after it when descending. Example: "A" front vs "A" back,
            // ascending, gives -1. Two entries on the same side return the name result, 0.
            int ret = super.compare(af.getFoldCatalogName(), bf.getFoldCatalogName(), ascending);
            if (ret == 0) {
                if (!af.isBack() && bf.isBack()) {
                    return ascending ? -1 : 1;
                } else if (af.isBack() && !bf.isBack()) {
                    return ascending ? 1 : -1;
                }
            }
            return ret;
        }
    }


    /**
     * 折合せカタログリスト用テーブルセルレンダラ
     */
    class FoldCatalogTableRenderer extends DefaultTableRendererEx {

        /* (non-Javadoc)
         * @see jp.co.pelvalix.equios.ui.common.bean.table.renderer.DefaultTableRendererEx#getTableCellRendererComponent(javax.swing.JTable, java.lang.Object, boolean, boolean, int, int)
         */
        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            Component comp = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
            JLabel lbl = (JLabel) comp;
            // For a TargetFoldInfo value the cell shows its name and the back or front icon. Any
            // other value clears both the icon and the text, so a reused renderer label does not
            // keep a previous row's content.
            if (value instanceof TargetFoldInfo) {
                TargetFoldInfo fold = (TargetFoldInfo) value;
                lbl.setText(fold.getFoldCatalogName());
                lbl.setIcon(ImageLoader.getImageIcon(
                        fold.isBack() ? IconKeyImpDetail.IMPDETAIL_BACK : IconKeyImpDetail.IMPDETAIL_FRONT_16));
            } else {
                lbl.setIcon(null);
                lbl.setText(null);
            }
            return lbl;
        }
    }
}
