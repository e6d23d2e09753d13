package jp.co.pelvalix.equios.job.body.ctrl.impl;

import java.io.File;

import jp.co.pelvalix.egleg.util.fstr.JobFolderStructure;
import jp.co.pelvalix.egleg.util.fstr.WorkFolderStructure;
import jp.co.pelvalix.equios.job.body.model.base.DataObjectInterface;
import jp.co.pelvalix.equios.job.body.model.base.PathManagerInterface;
import jp.co.pelvalix.equios.job.body.model.base.XMLManager;
import jp.co.pelvalix.equios.job.body.model.impl.xml.job.JobProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.job.XMLManagerForJob;
import jp.co.pelvalix.equios.job.body.model.impl.xml.joblist.JobList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.joblist.JobSummary;
import jp.co.pelvalix.equios.job.body.model.impl.xml.joblist.XMLManagerForJobList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.jobrootlink.JobRootLink;
import jp.co.pelvalix.equios.job.body.model.impl.xml.jobrootlink.XMLManagerForJobRootLink;
import jp.co.pelvalix.equios.job.body.model.impl.xml.optionaljob.OptionalJobProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.optionaljob.XMLManagerForOptionalJob;
import jp.co.pelvalix.equios.job.body.model.impl.xml.optionaljoblist.OptionalJobList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.optionaljoblist.XMLManagerForOptionalJobList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.optionalprogress.OptionalProgress;
import jp.co.pelvalix.equios.job.body.model.impl.xml.optionalprogress.XMLManagerForOptionalProgress;
import jp.co.pelvalix.equios.job.body.model.impl.xml.progress.Progress;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * サーバ用のJobModelFinder。
 * サーバのワークフォルダからファイルを直接読む。
 */
public class JobModelFinderServer extends AbstractJobModelFinder {

    /** サーバのワークフォルダ */
    private String mServerWorkDir;

    /**
     * サーバのワークフォルダを設定する。どのfind呼び出しよりも前に設定すること。
     * @param serverWorkDir サーバのワークフォルダ
     */
    public void setServerWorkDir(String serverWorkDir) {
        mServerWorkDir = serverWorkDir;
    }

    /**
     * JobListを検索する。
     * @return JobList
     * @throws JobModelFinderException JobListが存在しない場合。パース失敗の場合。
     */
    public JobList findJobList() throws JobModelFinderException {
        return (JobList) readSummaryFile(JobFolderStructure.getJoblistXml(), new XMLManagerForJobList());
    }

    /**
     * 拡張JobListを検索する。optionaljoblist.xmlが読めなければJobListだけを返す。
     * @param isExtension true:拡張、false:通常
     * @return JobList
     * @throws JobModelFinderException JobListが存在しない場合。パース失敗の場合。
     */
    public JobList findJobList(boolean isExtension) throws JobModelFinderException {
        JobList jobList = findJobList();
        if (isExtension) {
            OptionalJobList optionalJobList = findOptionalJobList();
            if (null != optionalJobList) {
                jobList.setOptionalJobList(optionalJobList);
            }
        }
        return jobList;
    }

    /**
     * 拡張するJobList(OptionalJobList)を取得する。
     * @return OptionalJobList(存在しない場合はnull)
     * @throws JobModelFinderException パース失敗
     */
    public OptionalJobList findOptionalJobList() throws JobModelFinderException {
        File file = new File(getSummaryFolder(), JobFolderStructure.getOptionalJoblistXml());
        if (!file.isFile()) {
            LoggerHolder.getLogger().warning(new LogMessage("failed to read the optionaljoblist.xml. " + file,
                    "findOptionalJobList()", "JobModelFinderServer"));
            return null;
        }
        return (OptionalJobList) getJobModelObject(new XMLManagerForOptionalJobList(), file);
    }

    /**
     * JobTplListを検索する。
     * @return JobTplList
     * @throws JobModelFinderException JobTplListが存在しない場合。パース失敗の場合。
     */
    public JobList findJobTplList() throws JobModelFinderException {
        return (JobList) readSummaryFile(JobFolderStructure.getJobTplListXml(), new XMLManagerForJobList());
    }

    /**
     * JobRootLinkを検索する。
     * @return JobRootLink
     * @throws JobModelFinderException JobRootLink設定がない場合。パース失敗の場合。
     */
    public JobRootLink findJobRootLink() throws JobModelFinderException {
        return (JobRootLink) readSummaryFile(JobFolderStructure.getJobRootLinkXml(), new XMLManagerForJobRootLink());
    }

    /**
     * JobPropertyモデルを検索する。
     * @param jobList JobList
     * @param targetJobName 対象ジョブ名
     * @return JobProperty(jobListがnullの場合はnull)
     * @throws JobModelFinderException ジョブがJobListにない場合。ファイルがない場合。パース失敗の場合。
     */
    public JobProperty findJobProperty(JobList jobList, String targetJobName) throws JobModelFinderException {
        if (null == jobList) {
            return null;
        }
        File file = new File(getJobrootFolder(jobList, targetJobName),
                JobFolderStructure.getJobXmlPath(targetJobName).replace('/', File.separatorChar));
        return (JobProperty) readFile(file, new XMLManagerForJob());
    }

    /**
     * 拡張JobPropertyモデルを検索する。
     * @param jobList JobList
     * @param targetJobName 対象ジョブ名
     * @return OptionalJobProperty
     * @throws JobModelFinderException ジョブがJobListにない場合。ファイルがない場合。パース失敗の場合。
     */
    public OptionalJobProperty findOptionalJob(JobList jobList, String targetJobName) throws JobModelFinderException {
        File file = new File(getJobrootFolder(jobList, targetJobName),
                JobFolderStructure.getOptionalJobXml(targetJobName).replace('/', File.separatorChar));
        return (OptionalJobProperty) readFile(file, new XMLManagerForOptionalJob());
    }

    /**
     * ProgressModelを取得する。
     * @param jobName ジョブ名
     * @return ProgressModel
     * @throws JobModelFinderException ジョブがない場合。パース失敗の場合。
     */
    public Progress findProgress(String jobName) throws JobModelFinderException {
        return findProgress(findJobProperty(findJobList(), jobName));
    }

    /**
     * 任意ProgressModelを取得する。
     * @param jobName ジョブ名
     * @return OptionalProgressModel
     * @throws JobModelFinderException ジョブがない場合。パース失敗の場合。
     */
    public OptionalProgress findOptionalProgress(String jobName) throws JobModelFinderException {
        File file = new File(getJobrootFolder(findJobList(), jobName),
                JobFolderStructure.getOptionalProgressXml(jobName).replace('/', File.separatorChar));
        return (OptionalProgress) readFile(file, new XMLManagerForOptionalProgress());
    }

    /**
     * XMLManagerに従ってJobModelオブジェクトを生成する。
     * @see AbstractJobModelFinder#findJobModel(PathManagerInterface, String, String, XMLManager)
     */
    protected DataObjectInterface findJobModel(PathManagerInterface parent, String dbName, String fileName,
            XMLManager xmlManager) throws JobModelFinderException {
        return readFile(makeTargetFile(parent, dbName, fileName), xmlManager);
    }

    /**
     * ジョブサマリフォルダのファイルを読む。
     * @param fileName ファイル名
     * @param xmlManager XMLManager
     * @return JobModelオブジェクト
     * @throws JobModelFinderException ファイルがない場合。パース失敗の場合。
     */
    protected DataObjectInterface readSummaryFile(String fileName, XMLManager xmlManager) throws JobModelFinderException {
        return readFile(new File(getSummaryFolder(), fileName), xmlManager);
    }

    /**
     * ファイルを読む。
     * @param file ファイル
     * @param xmlManager XMLManager
     * @return JobModelオブジェクト
     * @throws JobModelFinderException ファイルがない場合。パース失敗の場合。
     */
    private DataObjectInterface readFile(File file, XMLManager xmlManager) throws JobModelFinderException {
        if (!file.isFile()) {
            throw new JobModelFinderException(JobModelFinderException.ErrorType.FILE_NOT_FOUND,
                    "file not found [" + file + "]");
        }
        return getJobModelObject(xmlManager, file);
    }

    /**
     * ジョブサマリフォルダを返す。
     * @return ジョブサマリフォルダ
     * @throws JobModelFinderException ワークフォルダ未設定の場合
     */
    private File getSummaryFolder() throws JobModelFinderException {
        if (null == mServerWorkDir) {
            throw new JobModelFinderException(JobModelFinderException.ErrorType.ILLEGAL_STATE,
                    "not set ServerWorkDir");
        }
        return new File(mServerWorkDir, WorkFolderStructure.getSummaryJobPath());
    }

    /**
     * JobListの中のジョブのJOBROOTフォルダを返す。JobSummaryのPathはジョブフォルダなので、
     * その末尾のジョブ名を除いたものになる。
     * @param jobList JobList
     * @param jobName ジョブ名
     * @return JOBROOTフォルダ
     * @throws JobModelFinderException ジョブがJobListにない場合
     */
    private File getJobrootFolder(JobList jobList, String jobName) throws JobModelFinderException {
        for (int i = 0; i < jobList.sizeJobSummary(); i++) {
            JobSummary summary = jobList.getJobSummary(i);
            if (summary.getJobName().equals(jobName)) {
                return new File(summary.getPath()).getParentFile();
            }
        }
        throw new JobModelFinderException(JobModelFinderException.ErrorType.FILE_NOT_FOUND,
                "job not found [" + jobName + "]");
    }
}
