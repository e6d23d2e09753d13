/*
 * Merges a document ticket for selected pages of one PDF in a job. The constructor checks the
 * content URL and page list and derives the file name, which keys every DocList and DocPages
 * lookup. editTicket reads the document summary and the requested pages and rejects pages already
 * running or processing. It then trims the input process and stale approval links and runs the
 * run-list, colour and ignore-colour editors in that order. After a merge, postTicket takes
 * DocList and DocPages for writing, marks the pages running and the document in progress, and
 * writes both back.
 */
package jp.co.pelvalix.equios.job.flight.nticket.merge;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.egleg.cfw.scope.RecipeProcess;
import jp.co.pelvalix.egleg.cfw.scope.RecipeResourceLink;
import jp.co.pelvalix.egleg.cfw.scope.RecipeRoot;
import jp.co.pelvalix.egleg.flc.bar.FlcConfigMap;
import jp.co.pelvalix.egleg.rlx.hfprop.HFprop;
import jp.co.pelvalix.egleg.tfa.util.URLConverter;
import jp.co.pelvalix.egleg.util.fstr.JobFolderStructure;
import jp.co.pelvalix.equios.job.body.ctrl.impl.WorkJobFolderStructure;
import jp.co.pelvalix.equios.job.body.model.impl.xml.doclist.DocList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.doclist.DocSummary;
import jp.co.pelvalix.equios.job.body.model.impl.xml.docpages.DocPages;
import jp.co.pelvalix.equios.job.body.model.impl.xml.docpages.PageProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.job.JobProperty;
import jp.co.pelvalix.equios.job.body.nmodel.DocListXMLAccessor;
import jp.co.pelvalix.equios.job.body.nmodel.DocPagesXMLAccessor;
import jp.co.pelvalix.equios.job.flight.nticket.LogOut;
import jp.co.pelvalix.equios.job.flight.nticket.ProcessTypeChecker;
import jp.co.pelvalix.equios.job.flight.nticket.TicketMergeException;
import jp.co.pelvalix.equios.job.flight.nticket.merge.color.BaseColorEditor;
import jp.co.pelvalix.equios.job.flight.nticket.merge.color.IgnoreColorJudgeEditor;
import jp.co.pelvalix.equios.job.flight.nticket.merge.color.InputColorEditor;
import jp.co.pelvalix.equios.job.flight.nticket.merge.runlist.BaseRunListEditor;
import jp.co.pelvalix.equios.job.flight.nticket.merge.runlist.PDFPageRunListEditor;
import jp.co.pelvalix.equios.job.flight.regevt.EventData;

/**
 * PDFページ単位のTicketマージを行うクラスです。
 *
 */
public class PDFPageTicketMerge extends BaseTicketMerge {
    /**
     * Class tag passed to every LogOut.ERROR call here.
     */
    private static final String CLASS_NAME = "PDFPageTicketMerge";

    /** コンテンツファイルURL */
    protected final String mContentsFileURL;

    /** 復元対象のページ番号 */
    protected final String[] mPageRange;

    /**
     * File name part of the content URL; the key for DocSummary and DocPages lookups, the symbolic
     * file name and the colour editor.
     */
    protected final String mFileName;

    /** 対象ドキュメントのDocSummary */
    protected DocSummary mDocSummary = null;

    /** 復元対象のPagePropertyリスト */
    protected List<PageProperty> mPageList = null;

    /**
     * コンストラクタ<br>
     *
     * @param inJobName
     * @param inJobRootName
     * @param inContentsFileURL ファイルURL
     * @param inPageRange       復元対象のページ
     * @param inDesignatedEvent 指定イベントデータ
     */
    public PDFPageTicketMerge(final String inJobName,
                              final String inJobRootName, final String inContentsFileURL,
                              final String[] inPageRange, final EventData inDesignatedEvent)
            throws IllegalArgumentException {
        // The parent receives the job names before these checks run, so a rejected call still ends
        // in IllegalArgumentException.
        super(inJobName, inJobRootName, inDesignatedEvent);

        if (inContentsFileURL == null) {
            throw new IllegalArgumentException("inContentsFileURL is null.");
        }
        if (inPageRange == null) {
            throw new IllegalArgumentException("inPageRange is null.");
        }
        // An empty range is refused because getPagePropertyFromPageRange reads its first entry
        // unconditionally.
        if (inPageRange.length == 0) {
            throw new IllegalArgumentException("inPageRange Length is ZERO.");
        }

        mContentsFileURL = inContentsFileURL;
        // getName keeps only the last path element, e.g. a URL ending in /docs/a.pdf gives a.pdf.
        mFileName = URLConverter.URLtoFile(mContentsFileURL).getName();
        mPageRange = inPageRange;
    }

    /**
     * 実行するRunList編集クラスを取得する
     *
     * @param inCurrentTicket 現在Ticket
     * @return 編集クラス
     */
    protected BaseRunListEditor getRunListEditor(final RecipeRoot inCurrentTicket,
                                                 final String inJobRootName) {
        // Receives mDocSummary and mPageList, which are only set once editTicket has read them;
        // editTicket calls this afterwards.
        PDFPageRunListEditor editor = new PDFPageRunListEditor(
                inCurrentTicket, mJobName, mDocSummary, mPageList);
        return editor;
    }

    /**
     * 実行するルールカラー編集クラスを取得する
     *
     * @param inCurrentTicket 現在Ticket
     * @return 編集クラス
     */
    protected BaseColorEditor getColorEditor(
            final RecipeRoot inCurrentTicket, final String inJobRootName) {
        // Uses the inherited mJobRootName and mJobName rather than the parameters.
        BaseColorEditor editor = new InputColorEditor(inCurrentTicket,
                mJobRootName, mJobName, mFileName);
        return editor;
    }

    /**
     * TicketHistoryフォルダを取得する<br>
     *
     * @return
     */
    protected String getTicketHistoryRootFolder() {
        // Built from the job root folder path, a platform separator and the progress ticket input
        // path with each '/' turned into File.separatorChar, so a/b becomes a\b on Windows.
        StringBuffer path = new StringBuffer();
        path.append(WorkJobFolderStructure.getJobrootFolderPath(mJobName));
        path.append(File.separator);
        path.append(
                JobFolderStructure.getProgressTicketInputPath(mJobName).replace(
                        '/', File.separatorChar));
        return path.toString();
    }

    /**
     * Ticket編集を実行します。<br>
     *
     * @param inCurrentTicket    編集対象のTicket
     * @param inJobRootName      JOBルート名
     * @param inJobProperty      JOBプロパティ
     * @throws TicketMergeException
     */
    protected void editTicket(final RecipeRoot inCurrentTicket,
                              final String inJobRootName, final JobProperty inJobProperty)
            throws TicketMergeException {
        try {
            // PagePropertyの取得
            final DocList docList = DocListXMLAccessor.readFromJOB(mJobName);
            // searchDocSummary can yield null (postTicket checks for that), and the value is
            // handed to the run-list editor as it is.
            mDocSummary = DocListXMLAccessor.searchDocSummary(docList, mFileName);

            final DocPages docPages = DocPagesXMLAccessor.readFromJOB(mJobName,mFileName);
            // mPageList is kept for the run-list editor; the check below builds a second list of
            // the same properties.
            mPageList = getPagePropertyFromPageRange(docPages, mPageRange);

            // Running/Processingチェック
            for (PageProperty pp : getPagePropertyFromPageRange(docPages, mPageRange)) {
                // A page already marked running, e.g. by an earlier postTicket, stops the merge;
                // the exception is caught by the handler below and rethrown with the generic
                // message, so the page number only reaches the log.
                if (pp.getIsRunning() || pp.getIsProcessing()) {
                    String errMsg = String.format("Page is Running.[%s:%s]", mFileName, pp.getPageNumber());
                    LogOut.ERROR(errMsg, "editTicket(RecipeRoot, String, JobProperty)", CLASS_NAME);
                    throw new TicketMergeException(TicketMergeException.TicketMergeErrorType.FAILED_TICKET_MERGE, errMsg);
                }
            }

            // deleteInputProcess edits the ticket in place and returns the same object, so
            // convertedTicket and inCurrentTicket are one ticket.
            final RecipeRoot convertedTicket = deleteInputProcess(inCurrentTicket);

            // RunList編集
            BaseRunListEditor rlEditor = getRunListEditor(convertedTicket, inJobRootName);
            rlEditor.execute();
            rlEditor = null;

            // ColorEditor実行
            BaseColorEditor clEditor = getColorEditor(convertedTicket, inJobRootName);
            // A null colour editor, as the Pre4m subclass returns, skips this step.
            if (clEditor != null) {
                clEditor.execute();
            }
            clEditor = null;

            // IgnoreColorEditor実行
            IgnoreColorJudgeEditor.execute(convertedTicket);
        } catch (Exception e) {
            // Every failure above, including the running-page rejection and a ticket with no
            // processes, leaves as FAILED_TICKET_MERGE with the fixed message.
            LogOut.ERROR(e, "failed to editTicket. : ",
                    "editTicket(RecipeRoot, String, JobProperty)", CLASS_NAME);
            throw new TicketMergeException(
                    TicketMergeException.TicketMergeErrorType.FAILED_TICKET_MERGE, "unkown Error");
        }
    }

    /**
     * JDFルート属性編集を実行します。<br>
     *
     * @param inCurrentTicket 編集対象のTicket
     * @param inJobProperty   JOBプロパティ
     * @param inHotFolderProp Hotフォルダプロパティ
     * @throws TicketMergeException
     */
    protected void editJDFRootAttributes(final RecipeRoot inCurrentTicket,
                                         final JobProperty inJobProperty, final HFprop inHotFolderProp)
            throws TicketMergeException {

        // ワークフロー編集
        inCurrentTicket.setJobName(inJobProperty.getJobName());
        // Keywords are joined as keyword1/keyword2, e.g. A and B give A/B.
        inCurrentTicket.setJobGroup(inJobProperty.getKeyword1() + "/"
                + inJobProperty.getKeyword2());
        inCurrentTicket.setSubmissionMethod("EQUIOS:a");
        inCurrentTicket.setScrJobName(inJobProperty.getJobName());
        inCurrentTicket.setSymbolicalFileName(mFileName);
        inCurrentTicket.setScrJobEntryID(inJobProperty.getJobID());
        inCurrentTicket.setScrJobServer(FlcConfigMap.getIPAdress());
        inCurrentTicket.setScrJobServerName(FlcConfigMap.getHostName());
        inCurrentTicket.setJobID(inJobProperty.getJobID());

        // The author is written only when the inherited mAuther is non-null and non-empty;
        // otherwise the ticket's value is left untouched.
        if (mAuther != null && mAuther.length() > 0) {
            inCurrentTicket.setScrAuther(mAuther);
        }

        inCurrentTicket.setScrTicketName(inHotFolderProp.getDisplayname());
        inCurrentTicket.setLastModifiedDate(System.currentTimeMillis());
    }

    /**
     * マージ後のTicketを再解析します。<br>
     *
     * @param inMerge  マージ情報
     * @param inTicket 保存Ticket
     * @return 再解析結果
     * @throws TicketMergeException
     */
    protected MergeResult updateResult(final MergeResult inMerge,
                                       final RecipeRoot inTicket) throws TicketMergeException {
        // ページ数設定変更等で出力ページが変わる場合は対応が必要
        return inMerge;
    }

    /**
     * Ticketのマージ状態を更新します。<br>
     *
     * @param inMerge Ticket保存結果
     * @throws TicketMergeException
     */
    public void postTicket(final MergeResult inMerge) throws TicketMergeException {
        // DocList/DocPages/
        final DocList list = DocListXMLAccessor.writableReadFromJOB(mJobName);

        // A null means the DocList was not obtained, so nothing is unlocked and no page is marked.
        if (list == null) {
            LogOut.ERROR("DocList is null.", "postTicket(MergeResult)", CLASS_NAME);
            return;
        }
        final DocPages pages= DocPagesXMLAccessor.writableReadFromJOB(mJobName, mFileName);
        // DocPages failed after the DocList was taken for writing, so only the DocList is released
        // before returning.
        if (pages == null) {
            LogOut.ERROR("DocPages is null.", "postTicket(MergeResult)", CLASS_NAME);
            DocListXMLAccessor.unlock(mJobName);
            return;
        }

        final DocSummary summary = DocListXMLAccessor.searchDocSummary(list, mFileName);
        if (summary == null) {
            LogOut.ERROR("DocSummary is null.", "postTicket(MergeResult)", CLASS_NAME);
            // No write follows on this path, so the DocPages and DocList taken for writing are
            // released here.
            DocPagesXMLAccessor.unlock(mJobName, mFileName);
            DocListXMLAccessor.unlock(mJobName);
            return;
        }
        // Marking the pages running makes a later editTicket for the same pages fail its running
        // check.
        for (PageProperty pp : getPagePropertyFromPageRange(pages, mPageRange)) {
            pp.setIsRunning(true);
        }
        summary.setStatus("InProgress");
        summary.setLastUpdate(System.currentTimeMillis());

        // DocPages is written before DocList; the pages marked are chosen by the same range lookup
        // editTicket uses.
        DocPagesXMLAccessor.writeToJOB(pages, mJobName,mFileName);
        DocListXMLAccessor.writeToJOB(list, mJobName);
    }

    /**
     * 指定Page範囲のPagePropertyリストを返す
     *
     * @param inPages
     * @param inPageRange
     * @return
     */
    private ArrayList<PageProperty> getPagePropertyFromPageRange(final DocPages inPages, final String[] inPageRange) {
        // Walks the pages once in stored order and matches range entries in sequence, so the range
        // must follow page order. With pages 1,2,3,4, range {2,4} yields pages 2 and 4, but {3,2}
        // yields only page 3, because after 3 it looks for 2 among later pages. Numbers compare as
        // strings, so 01 does not match 1, and a duplicate entry needs a second page with that
        // number.
        final ArrayList<PageProperty> pageProperties = new ArrayList<>();
        int _rangeIndex = 0;
        String _pageNum= inPageRange[_rangeIndex];
        final int size = inPages.sizePageProperty();
        for (int i = 0;i < size;i++) {
            final PageProperty property = inPages.getPageProperty(i);
            if (_pageNum.equals(property.getPageNumber())) {
                pageProperties.add(property);
                ++_rangeIndex;
                if (_rangeIndex == inPageRange.length) {
                    break;
                }
                _pageNum = inPageRange[_rangeIndex];
            }
        }
        return pageProperties;
    }

    /**
     * 引数のticketのInputProcessを削除
     * @param _inCurrentTicket
     * @return
     */
    private RecipeRoot deleteInputProcess(RecipeRoot _inCurrentTicket) {

        RecipeProcess[] processChildren = _inCurrentTicket.getProcessChildren();

        // processChildren[0] assumes at least one process; when the first process is not an input
        // process, the ticket comes back unchanged.
        if(ProcessTypeChecker.isInputProcess(processChildren[0])){	// InputProcessかを判断

            // Finds the first process after the input process that is neither a Delivery Action
            // delivery nor an Approval Action approval; e.g. Input, Approval, Delivery, Render,
            // Output gives index 3.
            for (int i = 1; i < processChildren.length; i++){
                if (processChildren[i].getType().equals("Delivery")	// 次のProcessがDeliveryProcessかを判断(OutputProcess)
                        && processChildren[i].getSubType().equals("Delivery Action")){
                    continue;
                }

                if(processChildren[i].getType().equals("Approval")	// 次のProcessがApprovalProcessかを判断
                        && processChildren[i].getSubType().equals("Approval Action")){
                    continue;
                }

                // If every later process is a delivery or approval of those kinds, the loop ends
                // and the ticket is returned without trimming.
                _inCurrentTicket = makeSplitProcess(_inCurrentTicket, i, processChildren.length);

                _inCurrentTicket = deleteApprovalLink(_inCurrentTicket);

                return _inCurrentTicket;
            }
        }

        return _inCurrentTicket;	// ドキュメントTicketにInputProcessがない
    }

    /**
     * 指定箇所以外のProcessをすべて削除
     *
     * @param _inCurrentTicket
     * @param index
     * @param last
     * @return
     */
    private RecipeRoot makeSplitProcess(RecipeRoot _inCurrentTicket, final int index, final int last){

        // Re-reads the children from the ticket; index refers to the order deleteInputProcess saw.
        RecipeProcess[] processChildren = _inCurrentTicket.getProcessChildren();

        // With last passed as the process count, i > last never holds, so only processes before
        // index are removed; in the example above Input, Approval and Delivery go while Render and
        // Output stay.
        for(int i = 0; i < processChildren.length; i++){
            if (i < index){
                processChildren[i].remove();
            } else if(i > last){
                processChildren[i].remove();
            }
        }
        return _inCurrentTicket;
    }

    /**
     * AprovalProcess成功時のリソースリンク情報削除
     *
     * @param _inCurrentTicket
     * @return
     */
    private RecipeRoot deleteApprovalLink(RecipeRoot _inCurrentTicket){

        RecipeProcess[] processChildren = _inCurrentTicket.getProcessChildren();
        List<String> refIDs = new ArrayList<String>();

        // The first pass gathers the refIDs that a remaining process still outputs through an
        // approval-success or processed-document link.
        for(int i = 0; i < processChildren.length; i++){	// OutputResourceLinkから削除対象となるApprovalSuccessLinkのrefIDとProcessedDocumentのrefIDを格納
            RecipeResourceLink[] outputResourceLink = processChildren[i].getOutputResourceLink();

            for(int j = 0; j < outputResourceLink.length; j++){
                if(outputResourceLink[j].isApprovalSuccessLink() || outputResourceLink[j].isProcessedDocumentLink()){
                    String rID = outputResourceLink[j].getRefID();
                    refIDs.add(rID);
                }
            }
        }

        // The second pass removes input links of those two kinds whose refID no remaining process
        // outputs, e.g. Render's input from a removed Approval process, while links to resources
        // still produced stay.
        for(int i = 0; i < processChildren.length; i++){	// InputResourceLinkからApprovalSuccessLinkを削除(rIDが残しておくもの以外)
            RecipeResourceLink[] inputResourceLink = processChildren[i].getInputResourceLink();

            for(int j = 0 ; j < inputResourceLink.length; j++){
                if(inputResourceLink[j].isApprovalSuccessLink() || inputResourceLink[j].isProcessedDocumentLink()){
                    boolean leave = false;
                    for(int k = 0; k < refIDs.size(); k++){
                        if(inputResourceLink[j].getRefID().equals(refIDs.get(k).toString())){	// 残しておくもの
                            leave = true;
                        }
                    }
                    if(leave == false){
                        inputResourceLink[j].remove();
                    }
                }
            }
        }

        return _inCurrentTicket;
    }

}
