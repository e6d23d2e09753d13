/*
 * Specialises the page-level ticket merge for the Pre4m case by reusing the parent's flow with
 * three changes. It supplies a PDFPagePre4mRunListEditor and no colour editor, so the parent skips
 * its colour step. It adds a Pre4m process-resource edit after the parent's ticket edit. It also
 * rewrites root attributes the parent set: the descriptive name, the job group, the order ID, and
 * two removed attributes.
 */
package jp.co.pelvalix.equios.job.flight.nticket.merge;

import jp.co.pelvalix.egleg.cfw.scope.RecipeRoot;
import jp.co.pelvalix.egleg.rlx.hfprop.HFprop;
import jp.co.pelvalix.equios.job.body.model.impl.xml.job.JobProperty;
import jp.co.pelvalix.equios.job.flight.nticket.TicketMergeException;
import jp.co.pelvalix.equios.job.flight.nticket.merge.color.BaseColorEditor;
import jp.co.pelvalix.equios.job.flight.nticket.merge.parts.RecipeEditUtil;
import jp.co.pelvalix.equios.job.flight.nticket.merge.runlist.BaseRunListEditor;
import jp.co.pelvalix.equios.job.flight.nticket.merge.runlist.PDFPagePre4mRunListEditor;
import jp.co.pelvalix.equios.job.flight.regevt.EventData;
import jp.co.pelvalix.swc.util.FileOperation;

/**
 * RIP前４分冊Ticketマージを行うクラスです。
 *
 */
public class PDFPagePre4mTicketMerge extends PDFPageTicketMerge {

    /**
     * コンストラクタ<br>
     *
     * @param inJobName
     * @param inJobRootName
     * @param inContentsFileURL ファイルURL
     * @param inPageRange       復元対象のページ
     * @param inDesignatedEvent 指定イベントデータ
     */
    public PDFPagePre4mTicketMerge(final String inJobName,
                                   final String inJobRootName, final String inContentsFileURL,
                                   final String[] inPageRange, final EventData inDesignatedEvent) throws IllegalArgumentException {
        super(inJobName, inJobRootName, inContentsFileURL, inPageRange,
                inDesignatedEvent);
    }

    /**
     * 実行するRunList編集クラスを取得する
     *
     * @param inCurrentTicket 現在Ticket
     * @return 編集クラス
     */
    protected BaseRunListEditor getRunListEditor(final RecipeRoot inCurrentTicket,
                                                 final String inJobRootName) {
        // mDocSummary and mPageList are only filled by the parent's editTicket, which calls this
        // method after reading them, so calling it earlier would pass nulls.
        PDFPagePre4mRunListEditor editor = new PDFPagePre4mRunListEditor(inCurrentTicket,
                mJobName, mDocSummary, mPageList);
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
        // Returning null makes the parent's editTicket skip colour editing; the
        // IgnoreColorJudgeEditor step still runs.
        return null;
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
        // The parent does the page lookup, the running check, the input-process removal and the
        // run-list edit first, so the Pre4m resource edit works on the already trimmed ticket.
        super.editTicket(inCurrentTicket, inJobRootName, inJobProperty);

        RecipeEditUtil.editProcessResourceForPre4m(inCurrentTicket,
                inJobRootName);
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

        super.editJDFRootAttributes(inCurrentTicket, inJobProperty,
                inHotFolderProp);

        // Layered over the parent's fields: DescriptiveName becomes jobname:displayname, e.g.
        // "J1:HF" for job J1 on a hot folder whose display name is HF.
        String name = inJobProperty.getJobName();
        inCurrentTicket.setAttribute("DescriptiveName", name + ":"
                + inHotFolderProp.getDisplayname());

        // Groupの生成
        String keyword1 = inJobProperty.getKeyword1();
        String keyword2 = inJobProperty.getKeyword2();

        // The group is the value FileOperation.getLastSeparateString gives for the job root, then
        // keyword1 and keyword2 only when non-null and non-empty, then the job name; e.g. root
        // part R, keyword1 K, empty keyword2 and name J give "R/K/J".
        StringBuffer jobGroupBuf = new StringBuffer();
        jobGroupBuf.append(FileOperation.getLastSeparateString(inJobProperty
                .getJobRoot()));
        if (keyword1 != null && keyword1.length() > 0) {
            jobGroupBuf.append("/").append(keyword1);
        }
        if (keyword2 != null && keyword2.length() > 0) {
            jobGroupBuf.append("/").append(keyword2);
        }
        jobGroupBuf.append("/").append(name);

        // ワークフロー編集
        inCurrentTicket.setJobGroup(jobGroupBuf.toString());
        // This group replaces the keyword1/keyword2 group the parent wrote, and the order ID is
        // the same job ID the parent stores as entry and job ID.
        inCurrentTicket.setJobOrderID(inJobProperty.getJobID());

        // 作成者・Ticket名の属性を削除
        inCurrentTicket.removeAttribute("scr:Auther");
        // Removed after the parent call, so anything the parent wrote under these attribute names
        // does not survive.
        inCurrentTicket.removeAttribute("scr:TicketName");
    }
}
