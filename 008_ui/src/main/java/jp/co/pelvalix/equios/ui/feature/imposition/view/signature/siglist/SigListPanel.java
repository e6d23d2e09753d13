/*
 * Stacks four parts from top to bottom: a grey title bar, the SigListOperationPanel toolbar, a
 * scrolled table of fold processes and a PageInfoPanel. The table is a JXTableEx whose columns
 * come from a TableDefaultInfo; the model gets one column per defined column, in the same order,
 * so the column keys used in getTable must match those added in getTableDefaulInfo. Only the
 * set-number column is given an editor, a text field that selects all its text on focus. The first
 * column shows status bit flags as icons through StatusIconRenderer. Every part is created lazily
 * by its getter and reused afterwards.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.view.signature.siglist;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.FocusEvent;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.DefaultCellEditor;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

import jp.co.pelvalix.equios.ui.common.bean.icon.MultiImageIcon;
import jp.co.pelvalix.equios.ui.common.bean.table.JXTableEx;
import jp.co.pelvalix.equios.ui.common.bean.table.ListSelectionModelEx;
import jp.co.pelvalix.equios.ui.common.bean.table.TableDefaultInfo;
import jp.co.pelvalix.equios.ui.common.bean.table.TableViewport;
import jp.co.pelvalix.equios.ui.common.resource.icon.ImageLoader;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.resource.system.SysResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.IntegerDocument;
import jp.co.pelvalix.equios.ui.feature.imposition.ImpositionEditDlgGUIProp;
import jp.co.pelvalix.equios.ui.feature.imposition.view.signature.PageInfoPanel;
import jp.co.pelvalix.equios.ui.resource.icon.feature.imposition.IconKeyImposition;

/**
 * 折情報編集画面で表示する折工程のパネルです。
 */
public class SigListPanel extends JPanel {

    /**
     * 折工程ツールバーパネル (ラベルを含むパネル)
     */
    private JPanel mPnlTitle;

    /**
     * 折工程ツールバーパネルのラベル文字列を表示するオブジェクト
     */
    protected JLabel mJLblTitle;

    /**
     * 折工程ツールバーに表示するボタン群
     */
    protected SigListOperationPanel mSigListOperationPanel;

    /**
     * テーブルのスクロールペイン
     */
    private JScrollPane mScrollPane;

    /**
     * 折工程テーブル
     */
    protected JXTableEx mTable;

    /**
     * 折工程テーブルのモデル
     */
    private SigListTableModel mTableModel;

    /**
     * 折工程テーブルの初期状態情報
     */
    protected TableDefaultInfo mTableDefInfo;

    /**
     * 折工程テーブルの編集対象セルのインプレースエディタ
     */
    private DefaultCellEditor mDefaultCellEditor;

    /**
     * ステータス情報表示パネル
     */
    private PageInfoPanel mPageInfoPanel;

    /**
     * コンストラクタ
     */
    public SigListPanel() {
    	// init() is protected and called from the constructor, so an overriding subclass runs
    	// before its own fields are initialised.
    	init();
    }

    /**
     * 初期化
     */
    protected void init() {
    	// The order of the add calls sets the top-to-bottom order on screen.
    	setLayout(new BoxLayout(this,BoxLayout.Y_AXIS));
    	add(getPnlTitle());
    	add(getSigListOperationPanel());
    	add(getScrollPane());
    	add(getPageInfoPanel());
    }

    /**
     * 折工程ツールバーパネルを取得します。
     *
     * @return 折工程ツールバーパネル
     */
    public JPanel getPnlTitle() {
        if (mPnlTitle == null) {
        	// A FlowLayout centres the title label inside a light-grey strip.
        	mPnlTitle = new JPanel(new FlowLayout());
        	mPnlTitle.setOpaque(true);
        	mPnlTitle.setBackground(Color.lightGray);
        	mPnlTitle.add(this.getLblTitle());
        	// パーツツールバを高さ固定とする。
        	mPnlTitle.setMaximumSize(new Dimension(
        			Integer.MAX_VALUE,
        			(int)mPnlTitle.getPreferredSize().getHeight()));
        	// Minimum width 0 and maximum width Integer.MAX_VALUE with the same height let the
        	// vertical BoxLayout resize this strip only horizontally.
        	mPnlTitle.setMinimumSize(new Dimension(
        			0,
        			(int)mPnlTitle.getPreferredSize().getHeight()));
        }
        return mPnlTitle;
    }
    /**
     * 折工程ツールバーパネルのラベル文字列を返すオブジェクトを取得します。
     *
     * @return JLabelオブジェクト
     */
    protected JLabel getLblTitle() {
        if (mJLblTitle == null) {
            // The title text comes from the key word.SigProgress in the imposition language
            // resource, which is looked up fresh on each getResource() call.
            mJLblTitle = new JLabel(getResource().getProperty("word.SigProgress"));
            // 透明とします。
            mJLblTitle.setOpaque(false);
        }
        return mJLblTitle;
    }
    /**
     * 折工程テーブル全体のスクロールペインを取得します。
     * @return スクロールペイン
     */
    public JScrollPane getScrollPane() {
        if (mScrollPane == null) {
            mScrollPane = new JScrollPane();
            // tableViewport（ヘッダー表示）の設定
            final TableViewport tableViewport = new TableViewport();
            tableViewport.setView(this.getTable());
            mScrollPane.setViewport(tableViewport);
            // ボーダーを付けない
            mScrollPane.setBorder(BorderFactory.createEmptyBorder());
            // A zero minimum lets the vertical box shrink the table area completely when space
            // runs out, while the fixed-height bars keep their size.
            mScrollPane.setMinimumSize(new Dimension(0, 0));
        }
        return mScrollPane;
    }
    /**
     * 折工程ツールバーを取得します。
     *
     * @return 折工程ツールバーオブジェクト
     */
    public SigListOperationPanel getSigListOperationPanel() {
        if (mSigListOperationPanel == null) {

        	// The toolbar builds all its buttons in its own constructor; this panel does not wire
        	// them.
        	mSigListOperationPanel = new SigListOperationPanel();
        }
        return mSigListOperationPanel;
    }

    /**
     * 折工程リストのテーブルを取得します。
     * @return 折工程リストのテーブルオブジェクト
     */
    public JXTableEx getTable() {
        if (mTable == null) {
            // Building the table calls getTableModel() and getTableDefaulInfo(), so the model and
            // the column definitions are created here as well, and both share one TableDefaultInfo
            // instance.
            mTable = new JXTableEx(this.getTableModel(),
                ImpositionEditDlgGUIProp.getGUIProp(), this.getTableDefaulInfo(), this.getResource()) {
                    // While the table is disabled, mouse events are dropped before the superclass
                    // sees them, so clicks cannot change the selection or start an edit; keyboard
                    // events are not filtered.
                    @Override
                    protected void processMouseEvent(MouseEvent evt) { // マウスイベント実装

                        // もしテーブルが無効であるならばマウスイベントは無視
                        if (!isEnabled()) { return; }

                        // 親クラスのメソッド実行
                        super.processMouseEvent(evt);
                    }
                };

            // The table is made editable, then number and fold-catalog are locked per column and
            // set-number is opened; the status column "_" gets no per-column setting here.
            mTable.setEditable(true);
            mTable.getColumnExt("word.NumberAbbr").setEditable(false);
            mTable.getColumnExt("word.FoldCatalog").setEditable(false);
            mTable.getColumnExt("word.SetNumber").setEditable(true);
            // The selection model is replaced after the column settings and before the editor is
            // attached.
            mTable.setSelectionModel(new ListSelectionModelEx());
            mTable.getColumnExt("word.SetNumber").setCellEditor(getSetCellEditor()); // 部数列のインプレースエディタ設定

            // Hides the column control and lets the table shrink to nothing, matching the scroll
            // pane's zero minimum.
            mTable.setColumnControlVisible(false); // テーブルカラムコントロールの表示なし
            mTable.setMinimumSize(new Dimension(0, 0));

            // With sorting off, the view row order always follows the model row order.
            mTable.setSortable(false); // テーブルソート無効に設定
        }
        return mTable;
    }

    /**
     * 折工程リストテーブルの部数列に使う<code>DefaultCellEditor</code>型
     * インプレースエディタを生成して取得します.
     * <p>
     * 一度取得したオブジェクトは以後も同じものを返します.
     * @return フォーカス取得時に全選択する<code>DefaultCellEditor</code>型インプレースエディタ.
     */
    public DefaultCellEditor getSetCellEditor() {
        if (mDefaultCellEditor == null) {

            //メッセージは現在呼んだ時点には使用しない
            SysResourceHolder.getResource("feature/imposition/imposition.res");

            // The document is built once and shared by the single text field the cell editor
            // wraps.
            final IntegerDocument integerDocument =
                    new IntegerDocument(0);

            mDefaultCellEditor = new DefaultCellEditor(

                new JTextField(integerDocument, null, 0) {
                    @Override
                    protected void processFocusEvent(FocusEvent evt) {
                        // The superclass runs first so normal focus handling happens, then on
                        // focus gain all the text is selected, so typing replaces the whole old
                        // count.
                        super.processFocusEvent(evt);

                        if (evt.getID() == FocusEvent.FOCUS_GAINED) {
                            selectAll();
                        }
                    }
                }

            );
        }
        return mDefaultCellEditor;
    }

    /**
     * 折工程リストのテーブル期状態情報を取得します。
     * @return テーブル期状態情報
     */
    public TableDefaultInfo getTableDefaulInfo() {
        if (mTableDefInfo == null) {

            // The string key names this column configuration; the table built in getTable also
            // receives ImpositionEditDlgGUIProp.getGUIProp().
            mTableDefInfo = new TableDefaultInfo(
            		"ImpositionEditFrame.View.SigList");

            // Column widths are 50, 50, 130 and 70; only the first column gets a custom renderer,
            // and these names are the keys that getTable uses to find each column.
            mTableDefInfo.addColumnData("_", 50, true,
                    new StatusIconRenderer(), null); // ステータスアイコン
            mTableDefInfo.addColumnData("word.NumberAbbr", 50, true, null, null); // 工程番号
            mTableDefInfo.addColumnData("word.FoldCatalog", 130, true, null, null); // つづり図
            mTableDefInfo.addColumnData("word.SetNumber", 70, true, null, null); // 部数

        }
        return mTableDefInfo;
    }

    /**
     * 折工程リストのテーブルモデルを取得します。
     * @return テーブルモデルオブジェクト
     */
    public SigListTableModel getTableModel() {
        if (mTableModel == null) {
            mTableModel = new SigListTableModel();
            // One model column per defined column, taken in definition order, so model index i
            // matches definition i.
            for (int i = 0; i < getTableDefaulInfo().getColumnDataCount(); i++) {
                mTableModel.addColumn(getTableDefaulInfo().getColumnData(i).getName());
            }
        }
        return mTableModel;
    }

    /**
     * ステータス情報表示パネルを取得します。
     *
     * @return ステータス情報表示パネル
     */
    public PageInfoPanel getPageInfoPanel() {
        if (mPageInfoPanel == null) {
        	// Created with no arguments; nothing in this class passes data to it.
        	mPageInfoPanel = new PageInfoPanel();
        }
        return mPageInfoPanel;
    }

    /**
     * この画面で用いる語句リソースを返します.
     *
     * @return 語句リソースのインスタンス
     */
    protected LangResource getResource() {
        // The resource is looked up again on every call, so each caller gets what the holder
        // returns at that moment.
        final LangResource lang =
        	LangResourceHolder.getResource("/feature/imposition/imposition.res");
        return lang;
    }

    /**
     * ステータスの状態に応じたアイコンを表示するためのカスタムレンダラです。
     */
    public static class StatusIconRenderer extends DefaultTableCellRenderer {
        /**
         * Margin passed to MultiImageIcon for spacing when several status icons are combined.
         */
        private static final int ICON_MARGIN = 2;

        /**
         * テーブルセルでアイコンを表示する為に改造
         * 表示用のデータの型はInteger.
         * アイコンを表示しないものは、0とする。
         */
        @Override
        public Component getTableCellRendererComponent(JTable table,
                Object value, boolean isSelected, boolean isFocused,
                int row, int column) {
            // A null or non-Integer value leaves no icon and is passed to the superclass
            // unchanged, so it is drawn as text.
            if (value != null && value instanceof Integer) {
                final int status = ((Integer) value).intValue();
                // Status 0 clears the icon that this shared renderer may still carry from an
                // earlier cell.
                if (status == 0) {
                    setIcon(null);
                } else {
                    // Alignment is set only on this branch, and since one renderer instance serves
                    // many cells, it stays centred for later cells too.
                    setHorizontalAlignment(SwingConstants.CENTER);

                    // A new combined icon is built on every call; each bit is tested separately
                    // and the icons are added in the order error, warning, information, edited,
                    // target. For example, 0x10001000 yields the error icon followed by the target
                    // icon, while a nonzero value with none of these bits yields an empty icon.
                    final MultiImageIcon icon = new MultiImageIcon(ICON_MARGIN);
                    // ステータスの値に応じてアイコンを表示する。
                    // エラー
                    if ((status & 0x10000000) != 0) {
                        icon.addIcon(ImageLoader.getImageIcon(IconKeyImposition.ERROR_16));
                    }
                    // 警告
                    if ((status & 0x1000000) != 0) {
                        icon.addIcon(ImageLoader.getImageIcon(IconKeyImposition.WARNING_16));
                    }
                    // 情報
                    if ((status & 0x100000) != 0) {
                        icon.addIcon(ImageLoader.getImageIcon(IconKeyImposition.INFORMATION_16));
                    }
                    // 編集済み
                    if ((status & 0x10000) != 0) {
                        icon.addIcon(ImageLoader.getImageIcon(IconKeyImposition.EDIT_FOLD_16));
                    }
                    // 増減折対象
                    if ((status & 0x1000) != 0) {
                        icon.addIcon(ImageLoader.getImageIcon(IconKeyImposition.SET_INCREASE_AND_DECREASE_TARGET_16));
                    }
                    setIcon(icon);
                }
                // Nulling the value stops the superclass from drawing the number as text next to
                // the icon.
                value = null;
            } else {
                setIcon(null);
            }
            // The superclass applies the selection and focus colours and returns this renderer
            // with the icon already set.
            return super.getTableCellRendererComponent(table, value, isSelected, isFocused, row, column);
        }
    }

}
