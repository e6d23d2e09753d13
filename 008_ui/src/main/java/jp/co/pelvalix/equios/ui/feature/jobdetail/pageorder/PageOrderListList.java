/*
 * Builds and holds a sortable Swing table of a job's page order entries inside a borderless scroll
 * pane. The getters create each part lazily and reuse it: the column definitions come first, then
 * the table model whose columns are added from those definitions, then the table, which is wired
 * to a shared selection model, a drop handler and a custom sorter. updateData pulls the current
 * page order list from the repository's job model into the table model, saving the selection
 * beforehand and restoring it afterward. Page assign listeners are kept in a plain list for
 * registration and removal.
 */
package jp.co.pelvalix.equios.ui.feature.jobdetail.pageorder;

import java.awt.BorderLayout;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.TransferHandler;

import jp.co.pelvalix.equios.ui.common.bean.table.JXTableEx;
import jp.co.pelvalix.equios.ui.common.bean.table.ListSelectionModelEx;
import jp.co.pelvalix.equios.ui.common.bean.table.TableDefaultInfo;
import jp.co.pelvalix.equios.ui.common.bean.table.TableViewport;
import jp.co.pelvalix.equios.ui.common.bean.table.renderer.AlignRightRenderer;
import jp.co.pelvalix.equios.ui.common.bean.table.renderer.ColorInfoRenderer;
import jp.co.pelvalix.equios.ui.common.bean.table.renderer.CustumStringRenderer;
import jp.co.pelvalix.equios.ui.common.bean.table.renderer.DefaultTableRendererEx;
import jp.co.pelvalix.equios.ui.common.bean.table.renderer.IconAndTextRenderer;
import jp.co.pelvalix.equios.ui.common.bean.table.renderer.OffsetRenderer;
import jp.co.pelvalix.equios.ui.common.bean.table.renderer.PageSizeRenderer;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.transferable.PageAssignTransferable;
import jp.co.pelvalix.equios.ui.common.util.comparator.ColorInfoComparator;
import jp.co.pelvalix.equios.ui.common.util.comparator.PageSizeComparator;
import jp.co.pelvalix.equios.ui.common.util.comparator.XPStringComparator;
import jp.co.pelvalix.equios.ui.common.util.guiproperties.GUIPropHolder;
import jp.co.pelvalix.equios.ui.feature.jobdetail.jobmodel.JobDetailRepository;
import jp.co.pelvalix.equios.ui.feature.jobdetail.layout.common.PageAssignListener;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

import org.jdesktop.swingx.decorator.FilterPipeline;
import org.jdesktop.swingx.decorator.ShuttleSorter;
import org.jdesktop.swingx.decorator.SortController;
import org.jdesktop.swingx.decorator.Sorter;

public class PageOrderListList extends JPanel {

    private JScrollPane mScrollPane;

    private JXTableEx mTable;

    private PageOrderListTableModel mTableModel;

    private ListSelectionModelEx mListSelectionModelEx;

    private TableDefaultInfo mTableDefInfo;

    private JobDetailRepository mJobRepository;


    /**
     * Accepts drops only of page assignment data and reports success based on whether a table row
     * is selected.
     */
    class PageAssignTransferHandler extends TransferHandler {

        public boolean canImport(JComponent component, DataFlavor[] flavors) {
            // One matching flavor is enough; if none of the offered flavors equals the page
            // assignment flavor, the drop is refused.
            for (DataFlavor supportDataFlavor : flavors) {
                if(PageAssignTransferable.DATAFLAVOR.equals(supportDataFlavor)) {
                    return true;
                }
            }

            return false;
        }

        public int getSourceActions(JComponent component) {
            // Lets the table act as a drag source for both copy and move.
            return TransferHandler.COPY_OR_MOVE;
        }

        public boolean importData(JComponent component, Transferable transferable) {
            if (canImport(component, transferable.getTransferDataFlavors())) {
                try {
                    // A selected row is needed; getSelectedRow gives -1 when none is selected, so
                    // the drop is refused.
                    int row = getTable().getSelectedRow();
                    if(row < 0) {
                        return false;
                    }

                    return true;
                } catch (Exception e) {
                    // Any exception is printed and the method falls through to return false.
                    e.printStackTrace();
                }
            }

            return false;
        }
    }




    /**
     * Sorts rows by the clicked column and breaks ties using the first two columns of the input.
     */
    private class LayoutListSorter extends ShuttleSorter {

        private XPStringComparator mComparator = new XPStringComparator();

        // Ties on the sort column fall back to the first and then the second column.
        @Override
        protected int compare(int modelRow1, int modelRow2) {
            // Only tie-break results are negated for descending order; a non-zero result from the
            // base comparison is returned unchanged.
            int value = super.compare(modelRow1, modelRow2);
            if (0 == value) {
                value = mComparator.compare(getInputValue(modelRow1, 0), getInputValue(modelRow2, 0));
                if (0 == value) {
                    value = mComparator.compare(getInputValue(modelRow1, 1), getInputValue(modelRow2, 1));
                }

                return isAscending() ? value : -value;
            }

            return value;
        }
    }


    /**
     * Backed by an ArrayList, so the same listener can be added twice, and removal drops only its
     * first occurrence.
     */
    private List<PageAssignListener> mPageAssignListenerList = new ArrayList<PageAssignListener>();

    private LangResource mRes = LangResourceHolder.getResource("/feature/jobdetail/jobdetail.res");


    public PageOrderListList(JobDetailRepository jobRepository) {
        mJobRepository = jobRepository;

        init();
    }


    private void init() {
        setLayout(new BorderLayout());

        // Adding the scroll pane here builds the whole chain (definitions, model, table) through
        // the lazy getters.
        add(getScrollPanel());

    }

    public void updateData() {
    	// Records the current selection by its Section column value before the model's rows are
    	// replaced, so restoreSelectRow can select the same entries again after the reload.
    	getTable().saveSelectedRowData("word.Section");
        // Reads the list from the repository's job model each time, so this must be called
        // whenever the job model changes for the table to reflect it.
        getTableModel().updateData(getJobDetailRepository().getJobModel().getPageOrderList());
    	getTable().restoreSelectRow();
    }


    public JScrollPane getScrollPanel() {
        if (mScrollPane == null) {
            mScrollPane = new JScrollPane();

            // The table sits in a TableViewport instead of the scroll pane's default viewport; the
            // empty border removes the scroll pane's frame.
            TableViewport viewport = new TableViewport();
            viewport.setView(getTable());
            mScrollPane.setViewport(viewport);
            mScrollPane.setBorder(BorderFactory.createEmptyBorder());
        }

        return mScrollPane;
    }

    public JXTableEx getTable() {
        if (mTable == null) {
            // getTableModel runs first, and it calls getTableDefaultInfo, so the column
            // definitions and model columns exist before the table is built. GUI properties are
            // read under the key JobDetailFrame.
            mTable = new JXTableEx(getTableModel(), GUIPropHolder.getGUIProp("JobDetailFrame"),
                    getTableDefaultInfo(), LangResourceHolder.getResource("/feature/jobdetail/jobdetail.res"));

            mTable.setSelectionModel(getListSelectionModel());
            // Drops onto the table go through the handler above, which accepts only page
            // assignment data.
            mTable.setTransferHandler(new PageAssignTransferHandler());
            // Replaces the default filter pipeline so that sorting uses LayoutListSorter with its
            // tie-break rule instead of the stock sorter.
            mTable.setFilters(new FilterPipeline() {
                protected SortController createDefaultSortController() {
                    return new SorterBasedSortController() {
                        protected Sorter createDefaultSorter() {
                            return new LayoutListSorter();
                        }
                    };
                }
            });
        }

        return mTable;
    }

    public PageOrderListTableModel getTableModel() {
        if (mTableModel == null) {
            mTableModel = new PageOrderListTableModel(getJobDetailRepository());

            // Model column names are the keys registered in getTableDefaultInfo, in the same
            // order; the table model matches on these keys to decide what each cell shows.
            for (int i = 0; i < getTableDefaultInfo().getColumnDataCount(); i++) {
                mTableModel.addColumn(getTableDefaultInfo().getColumnData(i).getName());
            }
        }

        return mTableModel;
    }

    private JobDetailRepository getJobDetailRepository() {
        return mJobRepository;
    }

    public TableDefaultInfo getTableDefaultInfo() {
        if (mTableDefInfo == null) {
            // Built once; the order of addColumnData calls sets the column order, so the first two
            // columns, which the sorter uses to break ties, are the number and section columns.
            mTableDefInfo = new TableDefaultInfo("JobDetail.PageOrderList.List");

            // This renderer instance, with the strong view on, is used only for the offset
            // adjustment total column; the plain Offset column gets its own default
            // OffsetRenderer.
            OffsetRenderer doubleTest = new OffsetRenderer(true);
            doubleTest.setIsSetStrongView(true);

            // Maps the layout origin values held in the data to localized labels from the job
            // detail resource, for the layout origin column.
            HashMap<String, String> originMap = new HashMap<String, String>();
            originMap.put("LowerLeft", LangResourceHolder.getResource("/feature/jobdetail/jobdetail.res").getProperty("word.LowerLeft"));
            originMap.put("Center", LangResourceHolder.getResource("/feature/jobdetail/jobdetail.res").getProperty("word_Center"));
            originMap.put("UpperLeft", LangResourceHolder.getResource("/feature/jobdetail/jobdetail.res").getProperty("word.UpperLeft"));
            CustumStringRenderer originRenderer = new CustumStringRenderer(originMap);

            // Maps binding type values such as SaddleStitch to localized labels, for the binding
            // type column.
            HashMap<String, String> bindingTypeMap = new HashMap<String, String>();
            bindingTypeMap.put("PerfectBound", LangResourceHolder.getResource("/feature/jobdetail/jobdetail.res").getProperty("item.BindingType_0"));
            bindingTypeMap.put("PerfectBoundWithCover", LangResourceHolder.getResource("/feature/jobdetail/jobdetail.res").getProperty("item.BindingType_1"));
            bindingTypeMap.put("SaddleStitch", LangResourceHolder.getResource("/feature/jobdetail/jobdetail.res").getProperty("item.BindingType_2"));
            CustumStringRenderer bindingTypeRenderer = new CustumStringRenderer(bindingTypeMap);

            // Each call gives the column key, a width, a boolean flag, a renderer and a
            // comparator. The renderer must fit what the model returns: IconAndTextRenderer for
            // the file name and status icon data, PageSizeRenderer for page size, OffsetRenderer
            // for the XYPair offsets, ColorInfoRenderer for the list of color names.
            mTableDefInfo.addColumnData("word.NumberAbbr", 70, true, new AlignRightRenderer(), new XPStringComparator());
            mTableDefInfo.addColumnData("word.Section", 85, true, new DefaultTableRendererEx(), new XPStringComparator());
            mTableDefInfo.addColumnData("word.Nombre", 85, true, new DefaultTableRendererEx(), new XPStringComparator());
            mTableDefInfo.addColumnData("word.Assignment", 85, true, new DefaultTableRendererEx(), new XPStringComparator());
            mTableDefInfo.addColumnData("word.BindingType", 85, true, bindingTypeRenderer, new XPStringComparator());
            mTableDefInfo.addColumnData("word.PageSize", 100, true, new PageSizeRenderer(), new PageSizeComparator());
            // File name, layout origin and status are given no comparator.
            mTableDefInfo.addColumnData("word.FileName", 120, true, new IconAndTextRenderer(null), null);
            mTableDefInfo.addColumnData("word.AssigneStatus", 85, true, new DefaultTableRendererEx(), new XPStringComparator());
            mTableDefInfo.addColumnData("word.ProofCount", 85, true, new DefaultTableRendererEx(), new XPStringComparator());
            mTableDefInfo.addColumnData("word.LayoutOrigin", 90, true, originRenderer, null);
            mTableDefInfo.addColumnData("word.OffsetAdjustmentTotalValue", 120, true, doubleTest, new PageSizeComparator());
            mTableDefInfo.addColumnData("word.Offset", 70, true, new OffsetRenderer(), new PageSizeComparator());
            mTableDefInfo.addColumnData("word.Status", 50, true, new IconAndTextRenderer(null), null);
            mTableDefInfo.addColumnData("word.Color", 70, true, new ColorInfoRenderer(), new ColorInfoComparator());
            // The table starts out sorted by the number column.
            mTableDefInfo.setSortColumnName("word.NumberAbbr");
        }

        return mTableDefInfo;
    }

    public ListSelectionModelEx getListSelectionModel() {
        if (mListSelectionModelEx == null) {
            // One shared instance, so the table and any caller of this getter see the same
            // selection.
            mListSelectionModelEx = new ListSelectionModelEx();
        }

        return mListSelectionModelEx;
    }


    public void saveGUIInfo() {
        // Persists the table's state through JXTableEx.store, which is reached from the board's
        // saveGUIInfo.
        getTable().store();
    }

    /**
     * Only logs begin and end markers.
     */
    public void open() {
        LoggerHolder.getLogger().notice(
                new LogMessage("-- begin --", "open()", "LayoutList"));


        LoggerHolder.getLogger().notice(
                new LogMessage("-- end --", "open()", "LayoutList"));
    }

    public void close() {
        LoggerHolder.getLogger().notice(
                new LogMessage("-- begin --", "close()", "LayoutList"));


        LoggerHolder.getLogger().notice(
                new LogMessage("-- end --", "close()", "LayoutList"));
    }

    public void addPageAssignListener(PageAssignListener listener) {
        mPageAssignListenerList.add(listener);
    }

    public void removePageAssignListener(PageAssignListener listener) {
        mPageAssignListenerList.remove(listener);
    }





}
