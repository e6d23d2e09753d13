/*
 * Answers a screen command that sets the proof status of a job's page order. runObject builds a
 * response echoing the command's family, ID, sender and type, with RefID set to the command's ID
 * and the proof status option copied back. It reads and changes no job data, and the return code
 * is 0 in every case.
 */
package jp.co.pelvalix.equios.job.flight.operation;

import jp.co.pelvalix.egleg.jmfrw.common.Message;
import jp.co.pelvalix.egleg.jmfrw.response.Response;
import jp.co.pelvalix.equios.form.jmfrw.command.CommandScrSetProofStatus;
import jp.co.pelvalix.equios.form.jmfrw.part.ScrSetProofStatusOption;
import jp.co.pelvalix.equios.form.jmfrw.response.ResponseScrSetProofStatus;
import jp.co.pelvalix.equios.job.wing.jci.base.JCIObjectInterface;

/**
 * ページオーダの校正状態を設定する機能クラス
 */
public class SetProofStatus implements JCIObjectInterface {
    /** クラス名 */
    private static final String CLASS_NAME = "SetProofStatus";

    @Override
    public Response runObject(Message message) throws Exception {
        String methodName = "runObject(Message)";

        /* ---- パラメータのチェック ---- */
        CommandScrSetProofStatus    command                     = (CommandScrSetProofStatus)(message);
        command.getScrJobOperationParams();
        ScrSetProofStatusOption     scrSetProofStatusOption     = command.getScrSetProofStatusOption();
        ResponseScrSetProofStatus   res                         = (ResponseScrSetProofStatus)(command.makeResponse());
        res.setFamily                   (command.getFamily());
        res.setID                       (command.getID());
        res.setRefID                    (command.getID());
        res.setReturnCode               (0);
        res.setScrSenderIP              (command.getScrSenderIP());
        res.setScrSenderName            (command.getScrSenderName());
        // The request's option object is handed back unchanged, so the caller sees exactly the
        // targets and range it asked for.
        res.setScrSetProofStatusOption  (scrSetProofStatusOption);
        res.setType                     (command.getType());
        if (scrSetProofStatusOption.isTarget_PageOrder() && scrSetProofStatusOption.isTargetRange_AllPage()) {
            // 何もしない
        }

        // FIXME: 未実装
        res.setReturnCode(0);
        return res;
    }
}
