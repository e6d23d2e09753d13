/*
 * Restores a job from a backup folder by copying and extracting it, then taking one of two paths
 * chosen by the type of the extracted job. A legacy hot folder is configured and migrated by
 * HFImportCtrl. Otherwise a TF3JobImporter or Pre4mJobImporter, picked by the request's create
 * system, resolves the job root and runs a fixed sequence of import calls that builds and
 * registers the new job. Any exception sets return code -1 and picks an error code; for non hot
 * folder jobs it also deletes the partly created job folder unless the code is "32". The finally
 * block always reports completion to the importer and removes the extracted work directory before
 * the response is built.
 */
package jp.co.pelvalix.equios.job.flight.operation;

import java.io.File;
import java.io.IOException;

import jp.co.pelvalix.egleg.jmfrw.common.Message;
import jp.co.pelvalix.egleg.jmfrw.response.Response;
import jp.co.pelvalix.equios.form.jmfrw.command.CommandScrRestoreLegacyJob;
import jp.co.pelvalix.equios.form.jmfrw.part.ScrHFParams;
import jp.co.pelvalix.equios.form.jmfrw.part.ScrImpositionParams;
import jp.co.pelvalix.equios.form.jmfrw.part.ScrRestoreJobParams;
import jp.co.pelvalix.equios.form.jmfrw.part.ScrRestoreLegacyJobParams;
import jp.co.pelvalix.equios.form.jmfrw.response.ResponseScrRestoreLegacyJob;
import jp.co.pelvalix.equios.job.body.ctrl.model.LegacyJobImporterException;
import jp.co.pelvalix.equios.job.body.model.impl.xml.jobrootlink.JobRootEntry;
import jp.co.pelvalix.equios.job.flight.migration.EQJobUtil;
import jp.co.pelvalix.equios.job.flight.migration.LegacyJob;
import jp.co.pelvalix.equios.job.flight.migration.LegacyJobImporter;
import jp.co.pelvalix.equios.job.flight.migration.Pre4mJobImporter;
import jp.co.pelvalix.equios.job.flight.migration.TF3JobImporter;
import jp.co.pelvalix.equios.job.flight.migration.hf.HFImportCtrl;
import jp.co.pelvalix.equios.job.flight.migration.hf.LegacyHF;
import jp.co.pelvalix.equios.job.flight.migration.hf.exception.TfHFMigrationException;
import jp.co.pelvalix.equios.job.wing.jci.base.JCIObjectInterface;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.Logger;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

import org.apache.commons.io.FileUtils;

/**
 * RestoreLegacyJob
 * <p>
 * 旧EquiosJobをバックアップからリストアする
 */
public class RestoreLegacyJob implements JCIObjectInterface {

    /** クラス名 */
    private static final String CLASS_NAME = "RestoreLegacyJob";

    /** ロガー */
    private static final Logger LOG = LoggerHolder.getLogger();

    /**
     * {@inheritDoc}
     */
    @Override
    public Response runObject(Message msgBeam) throws Exception {

        // コマンド取り出し
        CommandScrRestoreLegacyJob command = (CommandScrRestoreLegacyJob)msgBeam;
        ScrRestoreLegacyJobParams commandParams = command.getScrRestoreLegacyJobParams();
        ScrRestoreJobParams restoreParams = command.getScrRestoreJobParams();

        // Set only when the importer path finishes without an exception; on success it adds reason
        // "10001" to the response.
        boolean hasPre4mOldVersion = false; // Pre4mレガシーJobかつ旧バージョン判定
        LegacyJobImporter importer = null;
        LegacyJob legacyJob = null;

        JobRootEntry selectedJobRoot = null;
        // Stays 0 on success and becomes -1 for any exception; errorCode stays "" unless the
        // caught exception carries its own code.
        int returnCode = 0;
        String errorCode = "";
        try {
            // 該当Trueflow Hot Folderアイテムのリプレース対象ホスト名の決定
            String targetHostName = null;
            ScrHFParams hfParams = command.getScrHFParams();
            // targetHostName ends up null when replacement is off or the target is neither "All"
            // nor "Specified", "" for "All", and the given host name for "Specified".
            if (hfParams.isReplaceHostNameToLocal()) {
                if (hfParams.getReplaceTarget().equals("All")) {
                    targetHostName = "";
                } else if (hfParams.getReplaceTarget().equals("Specified")) {
                    targetHostName = hfParams.getReplaceHostName();
                }
            }

            // マイグレーションウィザードで指定されたバインディングEdgeとJod Edge
            String forceBindingEdge = null;
            String forceJodEdge = null;
            ScrImpositionParams impositionParams = command.getScrImpositionParams();
            // Forced edges are taken only when the binding setting is exactly "JMF"; otherwise
            // both stay null and are passed on as null in either branch.
            if (impositionParams != null && impositionParams.getBindingSetting().equals("JMF")) {
                forceBindingEdge = impositionParams.getBindingEdge();
                forceJodEdge = impositionParams.getJodEdge();
            }
            boolean convertToImposition = false;
            // マイグレーションウィザードで指定された面付けをFreeに変換するかどうか
            if (impositionParams != null) {
                convertToImposition = impositionParams.isConvertFreeImposition();
            }

            // If this throws, legacyJob stays null, so the catch treats the failure as a non hot
            // folder job but deletes nothing because selectedJobRoot is also null.
            legacyJob = LegacyJobImporter.copyAndExtractBackupJob(restoreParams.getRestoreJobFolderPath(), targetHostName);

            if (legacyJob instanceof LegacyHF) {
                //Legacy Trueflow Hot Folderの場合
                LegacyHF lhf = (LegacyHF)legacyJob;
                lhf.setHFRootPath(hfParams.getHFRoot());
                lhf.setBindingAndJogEdge(forceBindingEdge, forceJodEdge);
                lhf.setConvertImpNormalToFree(convertToImposition);
                HFImportCtrl hfCtrl = new HFImportCtrl(lhf);
                // A false result is turned into a TfHFMigrationException carrying the controller's
                // error code, which the catch copies into errorCode.
                if (!hfCtrl.execute()) {
                    throw new TfHFMigrationException(hfCtrl.getErrorCode(), "Failed to migrate Trueflow Hot Folder");
                }
            } else {
                // TF3/Pre4mレガシーJobの場合
                // Creator Systemのパラメータチェック
                String createSystem = commandParams.getCreateSystem();
                // Only the exact values "TF" and "Pre4m" are accepted; any other value, null
                // included, fails with "34" before a job root is chosen, so no job folder is
                // deleted.
                if ("TF".equals(createSystem)) {
                    importer = new TF3JobImporter();
                } else if ("Pre4m".equals(createSystem)) {
                    importer = new Pre4mJobImporter();
                } else {
                    throw new LegacyJobImporterException("34", "The Create System is invalid");
                }
                // JobRoot取得
                selectedJobRoot = importer.getJobRootByUrl(restoreParams.getJobRoot());
                // An unknown job root URL also fails with "34"; selectedJobRoot stays null, so the
                // catch skips folder deletion.
                if (selectedJobRoot == null) {
                    throw new LegacyJobImporterException("34", "The JobRoot couldn't found");
                }
                // The import calls from here to registerEQJobToJobList run in this sequence, each
                // working on the state the earlier ones left in the importer.
                importer.initialize(selectedJobRoot, commandParams.getRoughResolution(), commandParams.getShortInputProcess());
                importer.setLegacyJob(legacyJob);
                // テンプレートかどうか取得
                boolean isJobTpl = EQJobUtil.isJobTpl(legacyJob.getJobName(),
                                                      legacyJob.getWorkDir().getAbsolutePath(), createSystem);
                // 変換ログを準備する
                importer.initializeLog(new File(restoreParams.getRestoreJobFolderPath()).getName(), restoreParams.getJobRoot(), isJobTpl);
                importer.createSeedEqJob(commandParams.getJobTemplateName(), forceBindingEdge, forceJodEdge, convertToImposition);
                importer.updateEQJob();
                // システムチケット作成
                if ("SystemTicket".equals(commandParams.getTicketImportMethod())) {
                    importer.createSystemTicket();
                }
                importer.registerEQJobToJobList();
                // テンプレートだったらテンプレートへコピー
                if (isJobTpl) {
                    // The template copy runs after registration and uses the legacy job name as
                    // both source and template name.
                    EQJobUtil.copyJobToTemplate(legacyJob.getJobName(), selectedJobRoot, legacyJob.getJobName());
                }
                // These TF3-only checks only add info or warning entries to the migration log;
                // they never fail the restore.
                if (importer instanceof TF3JobImporter) {
                    TF3JobImporter tfImporter = (TF3JobImporter) importer;
                    if (tfImporter.isCnvInput()) {
                        importer.onInfo("eqlog.Job.Other.MigrationInformation.UpdateJobInfo.ConvertContent", null);
                    }
                    if (!tfImporter.isSupport()) {
                        importer.onWarning("eqlog.Job.Other.MigrationWarning.PreCheck.NotSupportedTFJob", null);
                    }
                }
                hasPre4mOldVersion = importer.isPre4mOldVersion();
            }
        } catch (Exception e) {
            returnCode = -1;
            errorCode = "";
            // A null legacyJob (extraction failed) also takes this branch, because instanceof is
            // false for null.
            if (!(legacyJob instanceof LegacyHF)) {
                // TF Hot Folderと違う場合
                if (e instanceof LegacyJobImporterException) {
                    errorCode = ((LegacyJobImporterException) e).getErrorCode();
                }
                // リストア時のエラーは旧EquiosJobから作成したEqualizerJobを削除する
                // 重複しているジョブ名の存在を確認した場合、エラーコードは"32"
                // 重複された場合は削除しない
                if (legacyJob != null && selectedJobRoot != null && !"32".equals(errorCode)) {
                    File destJobJodFolder = new File(selectedJobRoot.getUnc(), legacyJob.getJobName());
                    if (destJobJodFolder.exists()) {
                        try {
                            FileUtils.deleteDirectory(destJobJodFolder);
                        } catch (IOException e1) {
                            // A failed deletion is only logged as a warning; the original error
                            // still decides the response.
                            LOG.warning(new LogMessage(e1.getMessage(), "runObject(Message)",
                                                   CLASS_NAME));
                        }
                    }
                }
            } else {
                if (e instanceof TfHFMigrationException) {
                    errorCode = ((TfHFMigrationException) e).getErrorCode();
                }
            }
            LOG.error(new LogMessage(e.getMessage(), "runObject(Message)", CLASS_NAME));
        } finally {
            // Completion is reported on success and failure alike; exceptions here are printed and
            // swallowed so the response is still returned.
            if (importer != null) {
                try {
                    importer.setIsSuccess(returnCode == 0);
                    importer.onMigrationFinish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The extracted work directory is removed only for TF3/Pre4m jobs; a hot folder job's
            // work directory is left in place.
            if (legacyJob != null && !(legacyJob instanceof LegacyHF)) {
                File legacyJobWorkDir = legacyJob.getWorkDir();
                if (legacyJobWorkDir.exists()) {
                    try {
                        FileUtils.deleteDirectory(legacyJobWorkDir);
                    } catch (IOException ee) {
                        LOG.warning(new LogMessage(ee.getMessage(), "runObject(Message)", CLASS_NAME));
                    }
                }
            }
        }

        // 処理結果設定
        ResponseScrRestoreLegacyJob responseObj = (ResponseScrRestoreLegacyJob)command.makeResponse();
        responseObj.setFamily(command.getFamily());
        responseObj.setID(command.getID());
        responseObj.setType(command.getType());
        responseObj.setReturnCode(returnCode);
        // Hot folder restores are marked with type "HF" whether they succeed or fail.
        if (legacyJob != null && legacyJob instanceof LegacyHF) {
            responseObj.getScrJobProcessResult().setScrType("HF");
        }
        if (-1 == returnCode) {
            // On failure the job name comes from the extracted job if extraction succeeded,
            // otherwise from the request.
            if (legacyJob != null) {
                responseObj.getScrJobProcessResult().setJobName(legacyJob.getJobName());
            } else {
                responseObj.getScrJobProcessResult().setJobName(command.getScrRestoreJobParams().getJobName());
            }
            responseObj.getScrJobProcessResult().setErrorReasonID(errorCode);
        } else {
            // Reasons are joined with a space: a duplicate Pre4m old-version job gives "32 10001",
            // and with neither no reason is set; a hot folder success has no importer and never
            // sets a reason.
            String reason = "";
            responseObj.getScrJobProcessResult().setJobName(legacyJob.getJobName());
            if (importer != null && importer.isDuplicateJob()) {
                reason += "32";
            }
            if (hasPre4mOldVersion) {
                if (reason.length() > 0) {
                    reason += " ";
                }
                reason += "10001";
            }
            if (reason.length() > 0) {
                responseObj.getScrJobProcessResult().setErrorReasonID(reason);
            }
        }
        return responseObj;
    }
}
