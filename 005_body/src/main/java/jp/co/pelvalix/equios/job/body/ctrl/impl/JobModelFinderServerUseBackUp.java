/*
 * Reads the job list through the server finder and, when that read throws JobModelFinderException,
 * logs a warning with the failure's message and reads the backup summary file "bk" with a new
 * XMLManagerForJobList instead. An exception from the backup read goes on to the caller.
 */
package jp.co.pelvalix.equios.job.body.ctrl.impl;

import jp.co.pelvalix.equios.job.body.model.impl.xml.joblist.JobList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.joblist.XMLManagerForJobList;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * joblist.xmlが読めない場合に、その書き込み時のバックアップ(同じフォルダの"bk",
 * {@link XMLManagerForJobList#write}が作る)から読むサーバ用のJobModelFinder。
 */
public class JobModelFinderServerUseBackUp extends JobModelFinderServer {

    /** joblist.xmlのバックアップファイル名 */
    private static final String BACKUP_FILE_NAME = "bk";

    /**
     * JobListを検索する。joblist.xmlが読めなければバックアップから読む。
     * @return JobList
     * @throws JobModelFinderException joblist.xmlもバックアップも読めない場合
     */
    public JobList findJobList() throws JobModelFinderException {
        try {
            return super.findJobList();
        } catch (JobModelFinderException e) {
            LoggerHolder.getLogger().warning(new LogMessage("failed to read the joblist.xml, reading the backup. "
                    + e.getMessage(), "findJobList()", "JobModelFinderServerUseBackUp"));
            // readSummaryFile returns a general object, so the cast expects XMLManagerForJobList
            // to have produced a JobList.
            return (JobList) readSummaryFile(BACKUP_FILE_NAME, new XMLManagerForJobList());
        }
    }
}
