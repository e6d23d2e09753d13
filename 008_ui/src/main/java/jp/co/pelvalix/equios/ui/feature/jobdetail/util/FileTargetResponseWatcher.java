/*
 * Shows the result dialog for a file-based job that ended Aborted or Canceled, listing which of
 * the given target file names were left unprocessed and which were processed. Both dialogs read
 * the response held by the DefaultJobResponseWatcher base. When the first response detail's first
 * extension is an UnfinishedCommandInfo, they split the names using its waiting list and last
 * target. The Aborted dialog also adds a reason chosen between the messages given through
 * setErrMsgNormal and setErrMsgAbnormal; a message left unset is concatenated as the text null.
 */
package jp.co.pelvalix.equios.ui.feature.jobdetail.util;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JFrame;

import jp.co.pelvalix.equios.job.body.ctrl.base.AbstractJobResponse;
import jp.co.pelvalix.equios.job.body.ctrl.base.ResponseDetail;
import jp.co.pelvalix.equios.job.body.ctrl.base.UnfinishedCommandInfo;
import jp.co.pelvalix.equios.ui.common.bean.dialog.ResponseResultDialog;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.responsewatcher.DefaultJobResponseWatcher;

/**
 * ファイル実行の結果を表示します。<br/>
 * Canceled、Abortedを独自のアルゴリズムで表示します
 */
public class FileTargetResponseWatcher extends DefaultJobResponseWatcher {

    /** リソース */
    private LangResource mResource = LangResourceHolder.getResource("/feature/jobdetail/jobdetail.res");
    /** 対象ファイル一覧 */
    private List<String> mTargetFineNames;
    /** 正常時にメッセージ */
    private String mMsg_Normal;
    /** 異常時にメッセージ */
    private String mMsg_Abnormal;

    /**
     * コンストラクタ
     * 
     * @param parent 親
     * @param processName プロセス名
     * @param targetFineNames 処理対象ファイル名一覧
     */
    public FileTargetResponseWatcher(JDialog parent, String processName, List<String> targetFineNames) {
        super(parent, processName);
        // The list is stored as given, so the names it holds when a dialog is built are the ones
        // listed, in the caller's order.
        mTargetFineNames = targetFineNames;
    }

    /**
     * コンストラクタ
     * 
     * @param parent 親
     * @param processName プロセス名
     * @param targetFineNames 処理対象ファイル名一覧
     */
    public FileTargetResponseWatcher(JFrame parent, String processName, List<String> targetFineNames) {
        super(parent, processName);
        mTargetFineNames = targetFineNames;
    }

    /**
     * UnfinishedCommandの情報の種類が「ALREADY_LOCKED」だった場合のメッセージを設定します。
     * 
     * @param msg 「ALREADY_LOCKED」だった場合のメッセージ
     */
    public void setErrMsgNormal(String msg) {
        mMsg_Normal = msg;
    }

    /**
     * UnfinishedCommandの情報の種類がそれ以外だった場合のメッセージを設定します。
     * 
     * @param msg それ以外だった場合のメッセージ
     */
    public void setErrMsgAbnormal(String msg) {
        mMsg_Abnormal = msg;
    }

    /**
     * Abortedを通知する場合の表示を設定します。<br/>
     * デフォルトの表示内容を変えます。<br/>
     * DefaultJobResponseWatcherをOverrideし、内容を見やすくしています。<br/>
     */
    @Override
    protected void showResponsResultDialog_Aborted() {

        ResponseResultDialog dlg = new ResponseResultDialog(mParent, mProcessName, 3);

        // ステータス名をセットする
        dlg.getLblMessage().setText(mResource.getProperty("word.response.status.Aborted"));

        // 未処理ファイルあり・ロック状態の表示
        String reason = ""; //$NON-NLS-1$
        // With unfinished info whose reason is ALREADY_LOCKED, the text is the normal message, a
        // newline and the locked warning. With any other reason, the abnormal message comes first
        // instead. With no info, only the warning remains.
        UnfinishedCommandInfo info = getUnfinishedCommandInfo(mResponse);
        if (info != null) {
            if (info.getReason() == UnfinishedCommandInfo.Reason.ALREADY_LOCKED) {
                reason = mMsg_Normal + "\n"; //$NON-NLS-1$
            } else {
                reason = mMsg_Abnormal + "\n"; //$NON-NLS-1$
            }
        }
        reason += mResource.getProperty("msg.war.NotProcessedDataExists_Locked"); //$NON-NLS-1$
        dlg.getTxtReason().setText(reason);

        // 処理済/未処理ファイル一覧
        String detail = getFileListString(mResponse);
        dlg.getTxtDetail().setText(detail);

        dlg.show();
    }

    /**
     * Canceledを通知する場合の表示を設定します。<br/>
     * デフォルトの表示内容を変えます。<br/>
     */
    protected void showResponsResultDialog_Canceled() {

        ResponseResultDialog dlg = new ResponseResultDialog(mParent, mProcessName, 1);

        // ステータス名をセットする
        dlg.getLblMessage().setText(mResource.getProperty("word.response.status.Canceled"));

        // 処理済/未処理ファイル一覧
        String detail = getFileListString(mResponse);
        // getFileListString returns empty text only when unfinished info exists and both lists are
        // empty, because without info it always writes the Processed header; only then is the
        // detail scroll pane hidden.
        if (detail.length() > 0) {
            dlg.getTxtDetail().setText(detail);
        } else {
            dlg.getScrDetail().setVisible(false);
        }
        // The Canceled dialog never shows a reason.
        dlg.getTxtReason().setVisible(false);

        dlg.show();
    }

    /**
     * 未完了情報を取得します
     * 
     * @param res レスポンス
     * @return 未完了情報
     */
    private UnfinishedCommandInfo getUnfinishedCommandInfo(AbstractJobResponse res) {
        // Only the first response detail is examined. A null or empty detail list, a null first
        // detail or a null extension list yields null, meaning no unfinished information.
        if (res.getResponseDetailList() == null || res.getResponseDetailList().isEmpty()
                || res.getResponseDetailList().get(0) == null
                || res.getResponseDetailList().get(0).getExtensionList() == null) {
            return null;
        }
        List<?> exts = res.getResponseDetailList().get(0).getExtensionList();
        // Only the first extension is inspected; any other type there also yields null.
        if (exts != null && exts.get(0) instanceof UnfinishedCommandInfo) {
            return (UnfinishedCommandInfo) exts.get(0);
        }
        return null;
    }

    /**
     * 処理対象ファイル一覧をあたえ、処理済みファイルと未処理ファイルに分けファイル情報を表示します。
     * 
     * @param res レスポンス
     * @return レスポンス情報
     */
    private String getFileListString(AbstractJobResponse res) {
        StringBuilder sb = new StringBuilder();

        // 未処理・処理済みファイル情報を作成
        UnfinishedCommandInfo info = getUnfinishedCommandInfo(res);
        if (info != null) {

            List<String> notProceed = info.getWaitingTargetList();
            List<String> proceeded = new ArrayList<String>();

            // 未処理
            ArrayList<String> targets = new ArrayList<String>(notProceed);
            // 処理中のファイルがあれば先頭に追加
            if (info.getLastTarget() != null) {
                // The file in progress when the job stopped is placed first, so it counts as not
                // processed.
                targets.add(0, info.getLastTarget());
            }

            // 処理済
            for (String target : mTargetFineNames) {
                // 未処理のままのファイルは処理済リストに入れない
                if (!targets.contains(target)) {
                    // Processed names keep the order of the target list, and membership is tested
                    // with equals. Example: targets A, B, C, waiting list [C] and last target B
                    // give not-processed B, C and processed A.
                    proceeded.add(target);
                }
            }

            // 未処理ファイル作成
            if (!targets.isEmpty()) {
                // Each block is a bracketed label line followed by one name per line; a blank line
                // separates the not-processed block from the processed one.
                sb.append('[').append(mResource.getProperty("word.NotProcessed")).append(']').append("\n"); //$NON-NLS-1$ //$NON-NLS-2$
                for (String t : targets) {
                    sb.append(t).append("\n"); //$NON-NLS-1$
                }
                sb.append("\n"); //$NON-NLS-1$
            }

            // 処理済ファイル作成
            if (!proceeded.isEmpty()) {
                sb.append('[').append(mResource.getProperty("word.Processed")).append(']').append("\n"); //$NON-NLS-1$ //$NON-NLS-2$
                for (String t : proceeded) {
                    sb.append(t).append("\n"); //$NON-NLS-1$
                }
            }
        } else {

            // 処理済みのみ
            sb.append('[').append(mResource.getProperty("word.Processed")).append(']').append("\n"); //$NON-NLS-1$ //$NON-NLS-2$
            // Without unfinished info, every target name is listed as processed, and the header is
            // written even when the list is empty.
            for (String name : mTargetFineNames) {
                sb.append(name).append("\n"); //$NON-NLS-1$
            }
        }

        return sb.toString();
    }

}
