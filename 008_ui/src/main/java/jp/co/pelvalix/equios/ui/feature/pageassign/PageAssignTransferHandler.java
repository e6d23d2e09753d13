/*
 * Builds the drag payload for page assignment. When a drag starts, it reads the board's document
 * panel and takes the page properties of the one selected document from whichever source is
 * active: the document list with its page range, the page data list, or the page data table. It
 * wraps those pages in an AssignCondition built from the config panel's current PageAssignIntent
 * and returns it as a PageAssignTransferable. exportAsDrag first calls doCheckPageRange, which
 * shows an error dialog and cancels the drag when the document list is active and its page range
 * is invalid. exportDone reads the condition back and prints its file count to standard error.
 */
package jp.co.pelvalix.equios.ui.feature.pageassign;

import java.awt.datatransfer.Transferable;
import java.awt.event.InputEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.TransferHandler;

import jp.co.pelvalix.equios.eqimp.common.DoubleXyPair;
import jp.co.pelvalix.equios.eqimp.pageassigner.AssignCondition;
import jp.co.pelvalix.equios.job.body.model.base.XYPair;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot.PageAssignIntent;
import jp.co.pelvalix.equios.job.body.model.impl.xml.doclist.DocSummary;
import jp.co.pelvalix.equios.job.body.model.impl.xml.docpages.DocPages;
import jp.co.pelvalix.equios.job.body.model.impl.xml.docpages.PageProperty;
import jp.co.pelvalix.equios.ui.common.bean.dialog.JOptionPaneEx;
import jp.co.pelvalix.equios.ui.common.bean.list.JXListEx;
import jp.co.pelvalix.equios.ui.common.bean.table.JXTableEx;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.transferable.PageAssignTransferable;
import jp.co.pelvalix.equios.ui.feature.pageassign.collaborator.document.PageDataTableModel;

/**
 * PageAssignTransferHandler.<br>
 *
 */
public class PageAssignTransferHandler extends TransferHandler {

    /**
     * Board that holds every component and model this handler reads; set once in the constructor
     * and used on each call.
     */
    private PageAssignBoard mPageAssignBoard;
    /** 見開き/左右 */
    private static final double SPREADING_THRESHOLD = 1.4;

    /**
     * Constractor.
     * @param item
     */
    public PageAssignTransferHandler(PageAssignBoard item) {
        this.mPageAssignBoard = item;
    }

    /**
     * Returning null starts no drag. That happens when the number of selected documents is not
     * exactly one, the range array is not two long, no page falls in the range, or the list or
     * table has no selection.
     */
    @Override
    public Transferable createTransferable(JComponent c) {
        JXTableEx mDocumentList = mPageAssignBoard.getDocumentPanel().getDocumentList();
        JXListEx mPageDataList = mPageAssignBoard.getDocumentPanel().getPageDataList();
        JXTableEx mPageDataTable = mPageAssignBoard.getDocumentPanel().getPageDataTable();

        int[] selectedDocIndexes = mDocumentList.getSelectedRows();
        // A multi-row selection is rejected just like an empty one, so the payload always comes
        // from a single document.
        if (selectedDocIndexes == null || selectedDocIndexes.length !=1) {
            return null;
        }
        // Column 0 holds the DocSummary; its file name is attached to every input file added
        // below.
        String docfile = ((DocSummary)mDocumentList.getValueAt(selectedDocIndexes[0], 0)).getFileName();

        PageProperty[] pageProps = null;

        // The sources are checked in order: document list, then page data list, then page data
        // table as the fallback when neither is active.
        if (mDocumentList.isActive()) {
            // ドキュメントタブ(ドキュメントリストがアクティブ)
            // ページ範囲指定と、ページ範囲関係が正しいことが条件
            if (mPageAssignBoard.getDocumentPanel().isValidPageRange()
                    && mPageAssignBoard.getDocumentPanel().isValidPageRelation()) {
                // Expected as [start, end], both inclusive; any other length aborts the drag
                // below.
                int[] pageRanges = mPageAssignBoard.getDocumentPanel().getPageRange();

                // ページ範囲解釈
                if (pageRanges.length != 2) {
                    return null;
                }

                // ページ範囲チェック
                List<PageProperty> validProps = new ArrayList<PageProperty>();
                DocSummary docSummary = (DocSummary)mDocumentList.getValueAt(selectedDocIndexes[0], 0);
                // Pages come from the job document model by file name, not from the on-screen
                // list, so the range filter sees every page of the document.
                DocPages docPages = mPageAssignBoard.getDocumentPanel().getModel().getJobModel().getJobDocumentModel().getDocPages( docSummary.getFileName() );
                for (int j = 0; j < docPages.sizePageProperty(); j++) {
                    PageProperty pageProperty = docPages.getPageProperty(j);
                    // Page numbers are strings parsed with Integer.valueOf, so a non-numeric one
                    // throws NumberFormatException; for example, range {2, 4} over pages "1".."10"
                    // keeps pages 2, 3 and 4.
                    if (pageRanges[0] <= Integer.valueOf(pageProperty.getPageNumber())
                            && Integer.valueOf(pageProperty.getPageNumber()) <= pageRanges[1]) {
                        validProps.add(pageProperty);
                    }
                }

                if (validProps.size() <= 0) {
                    return null;
                }

                pageProps = validProps.toArray(new PageProperty[validProps.size()]);
            } else {
                // ページ範囲指定が正しくない場合は、ページデータリストにあるページを全て対象にする
                pageProps = new PageProperty[mPageDataList.getModel().getSize()];
                // With an invalid range or relation, every entry in the page data list is taken in
                // list order, whatever is selected.
                for (int i = 0; i < pageProps.length; i++) {
                    pageProps[i] = (PageProperty)mPageDataList.getModel().getElementAt(i);
                }
            }
        } else if (mPageDataList.isActive()) {
            // ページデータリスト(非)アクティブタブ(ドキュメントタブ)
            // 何かしらページデータリスト上で選択してあること
            Object[] selections = mPageAssignBoard.getDocumentPanel().getPageDataList().getSelectedValues();
            // An empty selection gives no drag rather than an empty payload.
            if (selections == null || selections.length == 0) {
                return null;
            }

            pageProps = new PageProperty[selections.length];
            for (int i = 0; i < pageProps.length; i++) {
                pageProps[i] = (PageProperty)selections[i];
            }
        } else {
            // ページデータテーブル(非)アクティブタブ(ドキュメントタブ)
            // 何かしらページデータテーブル上で選択してあること
            if (mPageDataTable.getSelectedRowCount() <= 0) {
                return null;
            }

            pageProps = new PageProperty[mPageDataTable.getSelectedRowCount()];
            for (int i = 0; i < pageProps.length; i++) {
                // Selected view rows are converted to model indices, so sorting or filtering the
                // table still picks the page the user sees in that row.
                pageProps[i] = ((PageDataTableModel)mPageDataTable.getModel()).getPageProperty(mPageDataTable.convertRowIndexToModel(mPageDataTable.getSelectedRows()[i]));
            }
        }

        // Layout and spread settings come from the intent currently shown in the config info
        // panel.
        AssignCondition assignCondition = createAssignCondition(mPageAssignBoard.getButtonPanel().getConfigInfoPanel().getPageAssignIntent());

        // One offset origin is converted to a DoubleXyPair and shared by every page added below.
        XYPair assignOffset = mPageAssignBoard.getButtonPanel().getConfigInfoPanel().getPageAssignIntent().getOffsetOrigin();
        DoubleXyPair offset = new DoubleXyPair(assignOffset.getXpoint(), assignOffset.getYpoint());

        // Create Transferable
        for (int i = 0; i < pageProps.length; i++) {
            PageProperty pageProp = pageProps[i];
            // Each page adds its number, the document file, its page-size width and height, -1,
            // the shared offset, and its custom rotation.
            assignCondition.addInputFile(
                    Integer.valueOf(pageProp.getPageNumber()), docfile, pageProp.getPageSize().getXpoint(), pageProp.getPageSize().getYpoint(), -1, offset, pageProp.getCustomRotate());
        }

        return new PageAssignTransferable(assignCondition);
    }

    /**
     * Maps the intent's strings to integer codes; any unrecognised string leaves the code at -1.
     * Both strings must be non-null, because equals is called on them. For example, "UpperLeft"
     * gives base 1 and "BothEnds" gives shiftCenter 3.
     */
    private AssignCondition createAssignCondition(PageAssignIntent intent) {
        int base = -1;
        String baseStr = intent.getLayoutOrigin();

        if (baseStr.equals("LowerLeft")) {
            base = 0;
        } else if (baseStr.equals("UpperLeft")) {
            base = 1;
        } else if (baseStr.equals("Center")) {
            base = 2;
        }

        // Boolean flags are passed to AssignCondition as 1 or 0.
        int autoSpread = intent.getAutoSpreading() ? 1 : 0;
        int coverSpread = intent.getSpreadCoverPage() ? 1 : 0;

        int shiftCenter = -1;
        String shiftStr = intent.getSpreadOrigin();
        if (shiftStr.equals("TopLeft")) {
            shiftCenter = 6;
        } else if (shiftStr.equals("Center")) {
            shiftCenter = 2;
        } else if (shiftStr.equals("BottomRight")) {
            shiftCenter = 7;
        } else if (shiftStr.equals("BothEnds")) {
            shiftCenter = 3;
        }

        // The first two arguments are null, and the spreading threshold of 1.4 is boxed as a
        // Double.
        AssignCondition assignCondition = new AssignCondition(
                        null,
                        null,
                        base,
                        autoSpread, 
                        coverSpread, 
                        shiftCenter, 
                        Double.valueOf(SPREADING_THRESHOLD));

        return assignCondition;
    }

    /**
     * Returning before super.exportAsDrag means no drag starts, and createTransferable is not
     * reached.
     */
    @Override
    public void exportAsDrag(JComponent comp, InputEvent e, int action) {
        // ＤＮＤ処理を行う前にページ範囲指定の妥当性をチェックする
        if (!doCheckPageRange()) {
            return;
        }

        super.exportAsDrag(comp, e, action);
    }

    @Override
    protected void exportDone(JComponent source, Transferable data, int action) {
        try {
            // Only logs the file count. Nothing is removed from the source even for MOVE, and any
            // failure (for example, null data) is caught and printed.
            AssignCondition aCondition = (AssignCondition)data.getTransferData(PageAssignTransferable.DATAFLAVOR);
            System.err.println("exportDone() : FileCount : " + aCondition.getFileCount());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getSourceActions(JComponent c) {
        // Allows both copy and move, so the drop target decides which action applies.
        return COPY_OR_MOVE;
    }

    /**
     * ドキュメント名とページ範囲のチェックを行う。<br>
     * 
     * @return
     */
    public boolean doCheckPageRange() {
        JXTableEx mDocumentList = mPageAssignBoard.getDocumentPanel().getDocumentList();

        // Validation applies only when the document list is active; drags from the page data list
        // or table always pass.
        if (mDocumentList.isActive()) {
            String errMsg = null;

            if (!mPageAssignBoard.getDocumentPanel().isValidPageRange()) {
                // ページ範囲の入力エラー
                JXTableEx documentList = mPageAssignBoard.getDocumentPanel().getDocumentList();
                // Re-reads the selected DocSummary to get the page count used as the upper bound
                // in the message.
                DocSummary docSummary = (DocSummary)documentList.getValueAt(documentList.getSelectedRow(), 0);
                DocPages docPages = mPageAssignBoard.getDocumentPanel().getModel().getJobModel().getJobDocumentModel().getDocPages( docSummary.getFileName() );
                // Fills the message placeholders with 1 and the page count; a 12-page document
                // shows the range 1 to 12.
                String msgPosition = LangResourceHolder.getResource("/feature/pageassign/pageassign.res").getProperty("msg.inf.OutRange").replace("%MINVAL%", "1").replace("%MAXVAL%", docPages.sizePageProperty() + "");

                // A range input error is reported before a relation error, so only one message
                // appears even if both checks fail.
                errMsg = "[" + LangResourceHolder.getResource("/feature/pageassign/pageassign.res").getProperty("word.PageRange") + "] " + msgPosition;
            } else if (!mPageAssignBoard.getDocumentPanel().isValidPageRelation()) {
                // ページ関係の入力エラー(開始ページ後にに終了ページ指定)
                String msgRelation = LangResourceHolder.getResource("/feature/pageassign/pageassign.res").getProperty("msg.inf.SmallerStart");

                // Reached only when the range input is valid but the start page comes after the
                // end page.
                errMsg = "[" + LangResourceHolder.getResource("/feature/pageassign/pageassign.res").getProperty("word.PageRange") + "] " + msgRelation;
            }

            // Shows a blocking error dialog owned by the board, then returns false so the caller
            // cancels the drag.
            if (errMsg != null) {
                // エラーメッセージ表示
                JOptionPaneEx.showExDialog(
                        mPageAssignBoard,
                        errMsg,
                        0,
                        -1,
                        LangResourceHolder.getResource("/feature/pageassign/pageassign.res").getProperty("word.Error"),
                        false,
                        false,
                        null,
                        null);
                return false;
            }
        }

        return true;
    }
}
