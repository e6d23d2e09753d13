/*
 * Shows the ganging sheet list as a title, a reduced operation bar and a table whose one editable
 * column is the set number. The table, its column definitions and its model are each created
 * lazily and cached in fields. getTable pulls in the other two, so the definitions are built
 * first, then the model, then the table. Column identifiers come from the definition names, and
 * getTable uses those names to find columns, so the two must stay in step.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.ganging.view.sheet;

import java.awt.Dimension;
import java.awt.event.MouseEvent;

import javax.swing.BoxLayout;
import javax.swing.JLabel;

import jp.co.pelvalix.equios.ui.common.bean.table.JXTableEx;
import jp.co.pelvalix.equios.ui.common.bean.table.ListSelectionModelEx;
import jp.co.pelvalix.equios.ui.common.bean.table.TableDefaultInfo;
import jp.co.pelvalix.equios.ui.feature.imposition.ImpositionEditDlgGUIProp;
import jp.co.pelvalix.equios.ui.feature.imposition.view.signature.siglist.SigListOperationPanel;
import jp.co.pelvalix.equios.ui.feature.imposition.view.signature.siglist.SigListPanel;

class GangingSheetListPanel extends SigListPanel {

    private GangingSheetListTableModel mTableModel;

    /**
     * コンストラクタ
     */
    public GangingSheetListPanel() {
        // The constructor runs init itself, so the components are added as soon as the panel is
        // created.
        init();
    }

    @Override
    protected void init() {
        // A vertical BoxLayout stacks the title, the operation bar and the scrolling table in that
        // order.
        setLayout(new BoxLayout(this,BoxLayout.Y_AXIS));
        add(getPnlTitle());
        add(getSigListOperationPanel());
        add(getScrollPane());
    }

    @Override
    protected JLabel getLblTitle() {
        // The title label is created once from the word.SheetList resource and left transparent so
        // the title panel's background shows through.
        if(mJLblTitle == null) {
            mJLblTitle = new JLabel(getResource().getProperty("word.SheetList"));
            mJLblTitle.setOpaque(false);
        }
        return mJLblTitle;
    }

    /* (非 Javadoc)
     * @see jp.co.pelvalix.equios.ui.feature.imposition.view.signature.siglist.SigListPanel
     * #getSigListOperationPanel()
     */
    @Override
    public SigListOperationPanel getSigListOperationPanel() {
        if(mSigListOperationPanel == null) {
            mSigListOperationPanel = new SigListOperationPanel();
            // The copy, up, down and increase/decrease target buttons are hidden on first
            // creation; later calls return the same panel unchanged.
            mSigListOperationPanel.getBtnCopy().setVisible(false);
            mSigListOperationPanel.getBtnUp().setVisible(false);
            mSigListOperationPanel.getBtnDown().setVisible(false);
            mSigListOperationPanel.getBtnSetIncreaseAndDecreaseTarget().setVisible(false);
            mSigListOperationPanel.getBtnReleaseIncreaseAndDecreaseTarget().setVisible(false);
        }
        return mSigListOperationPanel;
    }

    /* (非 Javadoc)
     * @see
     * jp.co.pelvalix.equios.ui.feature.imposition.view.signature.siglist.SigListPanel#
     * getTable()
     */
    @Override
    public JXTableEx getTable() {
        if (mTable == null) {
            mTable = new JXTableEx(getTableModel(), ImpositionEditDlgGUIProp.getGUIProp(),
                    getTableDefaulInfo(), getResource()) {
                @Override
                protected void processMouseEvent(final MouseEvent e) {
                    // A disabled table drops all mouse events instead of passing them to the
                    // superclass.
                    if (!isEnabled()) {
                        return;
                    }
                    super.processMouseEvent(e);
                }
            };

            // 設定部数のみ変更可能
            mTable.setEditable(true);
            // The table is editable as a whole, but each column is then set separately; column
            // lookup by these names depends on the definition names used in getTableModel.
            mTable.getColumnExt("word.NumberAbbr").setEditable(false);
            mTable.getColumnExt("word.SheetName").setEditable(false);
            mTable.getColumnExt("word.SetNumber").setEditable(true);

            // The custom selection model is installed before the set-number editor, which comes
            // from the inherited getSetCellEditor.
            mTable.setSelectionModel(new ListSelectionModelEx());
            mTable.getColumnExt("word.SetNumber").setCellEditor(getSetCellEditor());
            //マウスのメニューイベントを取らないように
            mTable.setColumnControlVisible(false);
            // A zero minimum size lets the layout shrink the table fully.
            mTable.setMinimumSize(new Dimension(0, 0));
            //ソートはサポートしないように
            mTable.setSortable(false);
        }
        return mTable;
    }

    /* (非 Javadoc)
     * @see jp.co.pelvalix.equios.ui.feature.imposition.view.signature.siglist.SigListPanel
     * #getTableDefaulInfo()
     */
    @Override
    public TableDefaultInfo getTableDefaulInfo() {
        if (mTableDefInfo == null) {
            mTableDefInfo = new TableDefaultInfo("ImpositionEditFrame.View.SheetList");
            // The first column, named _, shows a status icon through StatusIconRenderer; the other
            // three are number, sheet name and set number.
            mTableDefInfo.addColumnData("_", 50, true, new StatusIconRenderer(), null);
            mTableDefInfo.addColumnData("word.NumberAbbr", 50, true, null, null);
            mTableDefInfo.addColumnData("word.SheetName", 130, true, null, null);
            mTableDefInfo.addColumnData("word.SetNumber", 70, true, null, null);
        }
        return mTableDefInfo;
    }

    /**
     * リスト編集用のテーブルモデルを取得します。
     */
    @Override
    public GangingSheetListTableModel getTableModel() {
        if(mTableModel == null) {
            mTableModel = new GangingSheetListTableModel();
            // Model columns are named from the definitions in their order, which is what
            // getTable's name lookups rely on.
            for (int i = 0; i < getTableDefaulInfo().getColumnDataCount(); i++) {
                mTableModel.addColumn(getTableDefaulInfo().getColumnData(i).getName());
            }
        }
        return mTableModel;
    }
}
