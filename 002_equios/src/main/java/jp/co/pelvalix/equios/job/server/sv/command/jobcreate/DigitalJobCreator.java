/*
 * Builds a digital-printing job on disk from the JDF request held in a JobCreateModel, and reports
 * the outcome through JmfUtil acknowledgements. createJob runs the steps in a fixed order. It
 * copies a template job folder into the job root, saves the incoming JDF, rewrites the job's XML
 * files and ticket templates, registers job.xml and section progress through GKServlet, waits for
 * joblist.xml to list the job, and then publishes the document-registration event. Every path is
 * built from FlcConfigMap.getWorkDir(), JOB_ROOT_PATH and the job name kept in the shared
 * mJobModel, so a "(n)" suffix chosen at copy time must reach the model before any later step
 * runs. Each failure after the template copy and before the success acknowledgement deletes the
 * half-built folder and sends an error acknowledgement.
 */
package jp.co.pelvalix.equios.job.server.sv.command.jobcreate;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;

import jp.co.pelvalix.egleg.flc.bar.FlcConfigMap;
import jp.co.pelvalix.egleg.ofa.OfaException;
import jp.co.pelvalix.egleg.ofa.media.ExtraAttribute;
import jp.co.pelvalix.egleg.ofa.media.Media;
import jp.co.pelvalix.egleg.ofa.media.MediaDB;
import jp.co.pelvalix.egleg.ofa.media.MediaGroup;
import jp.co.pelvalix.egleg.ofa.printer.LocalPrinterUtility;
import jp.co.pelvalix.egleg.util.fstr.JobFolderStructure;
import jp.co.pelvalix.egleg.util.fstr.SystemFolderStructure;
import jp.co.pelvalix.egleg.util.fstr.WebDAVFolderStructure;
import jp.co.pelvalix.egleg.util.fstr.WorkFolderStructure;
import jp.co.pelvalix.equios.eqimp.ifc.EQImpositionInterface;
import jp.co.pelvalix.equios.eqimp.ifc.EQImpositionPath;
import jp.co.pelvalix.equios.eqimp.ifc.EQImpositionService;
import jp.co.pelvalix.equios.form.jdfEx.IFJdfDigitalPrintingParamsEx;
import jp.co.pelvalix.equios.form.jdfEx.IFJdfElementEx;
import jp.co.pelvalix.equios.form.jdfEx.IFJdfExposedMediaEx;
import jp.co.pelvalix.equios.form.jdfEx.IFJdfRenderingParamsEx;
import jp.co.pelvalix.equios.form.jdfEx.IFJdfResourceEx;
import jp.co.pelvalix.equios.form.jdfEx.IFJdfRootEx;
import jp.co.pelvalix.equios.form.jdfEx.IFJdfRunListEx;
import jp.co.pelvalix.equios.form.jdfEx.WrongElemeTypeException;
import jp.co.pelvalix.equios.form.jdfEx.impl.JdfRootEx;
import jp.co.pelvalix.equios.job.body.ctrl.impl.JobModelFinderException;
import jp.co.pelvalix.equios.job.body.ctrl.impl.JobModelFinderServer;
import jp.co.pelvalix.equios.job.body.logic.ImpObjectCoordinator;
import jp.co.pelvalix.equios.job.body.logic.eqimp.PrinterToDeviceMediaInfo;
import jp.co.pelvalix.equios.job.body.model.base.XYPair;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autoassign.AutoAssignOpt;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autoassign.XMLManagerForAutoAssign;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot.AutoPilotConfig;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot.AutoTicket;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot.PageAssignIntent;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot.XMLManagerForAutoPilot;
import jp.co.pelvalix.equios.job.body.model.impl.xml.doclist.DocList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.doclist.DocSummary;
import jp.co.pelvalix.equios.job.body.model.impl.xml.doclist.FileInfo;
import jp.co.pelvalix.equios.job.body.model.impl.xml.doclist.XMLManagerForDocList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.job.JobProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.job.MISInfo;
import jp.co.pelvalix.equios.job.body.model.impl.xml.job.Schedule;
import jp.co.pelvalix.equios.job.body.model.impl.xml.job.SendJMF;
import jp.co.pelvalix.equios.job.body.model.impl.xml.job.XMLManagerForJob;
import jp.co.pelvalix.equios.job.body.model.impl.xml.joblist.JobList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.jobrootlink.JobRootEntry;
import jp.co.pelvalix.equios.job.body.model.impl.xml.jobrootlink.JobRootLink;
import jp.co.pelvalix.equios.job.body.model.impl.xml.product.ProductProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.product.SectionLink;
import jp.co.pelvalix.equios.job.body.model.impl.xml.product.XMLManagerForProduct;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SectionProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.XMLManagerForSection;
import jp.co.pelvalix.equios.job.body.model.impl.xml.surfacelist.SurfaceList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.surfacelist.XMLManagerForSurfaceList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.totalcolor.TotalColorSetting;
import jp.co.pelvalix.equios.job.body.model.impl.xml.totalcolor.XMLManagerForTotalColor;
import jp.co.pelvalix.equios.job.server.sv.common.JmfUtil;
import jp.co.pelvalix.equios.unit.gk.bean.RequestData;
import jp.co.pelvalix.equios.unit.gk.bean.ResponseData;
import jp.co.pelvalix.equios.unit.gk.service.servlet.GKServlet;
import jp.co.pelvalix.equios.unit.ofa.remote.PrinterInfoRemoteAccessor;
import jp.co.pelvalix.swc.net.rac.ConnectException;
import jp.co.pelvalix.swc.net.rac.ProtocolException;
import jp.co.pelvalix.swc.util.FileOperation;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

import org.cip4.jdflib.core.KElement;
import org.xml.sax.SAXException;

/**
 * デジタル印刷用のジョブを作成するクラスです。
 *
 */
public class DigitalJobCreator {

    /**
     * Name of the single product folder. Every product, section, surface and imposition path
     * below, and the autoAssign target product name, is built from it, so each step assumes the
     * copied template job contains a product folder with exactly this name.
     */
    private static final String FOLDER_NAME_PRODUCT = "product1";

    // ジョブは組み込みの仕事ルート(jobroot)配下に置く
    private static final String JOB_ROOT_PATH = WebDAVFolderStructure.getJobJobrootPath() + "/jobroot";

    // クラス名定義
    public static final String CLASS_NAME = "DigitalJobCreator";

    /**
     * Request model shared by every method. createJob may overwrite its job name with the suffixed
     * folder name, and each update method reads getJobName() again to build its paths, so the
     * model must be updated before updateJobModel runs.
     */
    private JobCreateModel mJobModel = null;

    /**
     * Only stores the model. No file is touched until createJob is called.
     */
    public DigitalJobCreator(JobCreateModel ams) {
        mJobModel = ams;
    }

    /**
     * Returns false only when the job could not be built, and in each such case an error
     * acknowledgement has already been sent. Once the success acknowledgement is out, the method
     * returns true even when the joblist wait or the input event fails, because those problems are
     * only logged.
     */
    public boolean createJob() {

        final String methodName = "createJob()";
        String jobName = null;

        // ジョブの作成
        try {
            // The returned name is the folder actually created. It can differ from the requested
            // name, for example "Order" becomes "Order(1)" when an "Order" folder already exists.
            // Every path below uses this value.
            jobName = copyTemplateJob();
        } catch (Exception e) {
            // No folder is deleted on this branch, because copyTemplateJob removes its own copy
            // when CopyDir fails.
            LoggerHolder.getLogger().error(new LogMessage(e.getMessage(), methodName, CLASS_NAME));
            // エラーのackを返す
            JmfUtil.makeAcknowlegdeErrorResponse(mJobModel.getAcknowlegdeUrl(), mJobModel.getMessage().getID(), "100", "Failed to create the job.");
            return false;
        }

        // Built from the actual folder name, so OrgJdf.xml lands inside the copied job even when
        // it was renamed.
        File orgJdfFile = new File(FlcConfigMap.getWorkDir(),
                JOB_ROOT_PATH + "/"
                        + JobFolderStructure.getJdfPath(jobName) + "/"
                        + "OrgJdf.xml");

        // 更新前の元JDFを退避
        try {
            // Written before setDescriptiveName runs, so OrgJdf.xml keeps the descriptive name
            // exactly as it was received.
            mJobModel.getJdf().flushTo(orgJdfFile);
        } catch (IOException e) {
            LoggerHolder.getLogger().error(new LogMessage("Failed flush orgJdf file. " + e.getMessage(), methodName, CLASS_NAME));
            // Removes the whole copied job folder, so a failed creation leaves nothing under the
            // job root. The boolean result is not checked.
            deleteCreatingJob(jobName);
            // エラーのackを返す
            JmfUtil.makeAcknowlegdeErrorResponse(mJobModel.getAcknowlegdeUrl(), mJobModel.getMessage().getID(), "100", "Failed to create the job.");
            return false;
        }

        // ジョブ名が重複回避のため変更されていないか確認
        if (!jobName.equals(mJobModel.getJobName())) {

            // ジョブとJdfのDescriptiveName更新
            mJobModel.getJdf().setDescriptiveName(jobName);

            // jobModelのjobNameの差し替え
            mJobModel.setJobName(jobName);
        }

        // 個別xmlを更新
        try {
            // Must follow the rename above, because every file it opens is located through
            // mJobModel.getJobName(). Any exception from its sub-steps, including a failed
            // document download, is mapped to code 102.
            updateJobModel();
        } catch (Exception e) {
            LoggerHolder.getLogger().error(new LogMessage("Failed update job model. " + e.getMessage(), methodName, CLASS_NAME));
            deleteCreatingJob(jobName);
            // エラーのackを返す
            JmfUtil.makeAcknowlegdeErrorResponse(mJobModel.getAcknowlegdeUrl(), mJobModel.getMessage().getID(), "102",
                    "Failed to register the job to DBMS.");
            return false;
        }

        // Jdf.xml is written after the descriptive-name change, so unlike OrgJdf.xml it carries
        // the suffixed job name when the name was changed.
        File jdfFile = new File(FlcConfigMap.getWorkDir(),
                JOB_ROOT_PATH + "/"
                        + JobFolderStructure.getJdfPath(jobName) + "/"
                        + "Jdf.xml");
        try {
            mJobModel.getJdf().flushTo(jdfFile);
        } catch (IOException e) {
            LoggerHolder.getLogger().error(new LogMessage("Failed flush jdf file. " + e.getMessage(), methodName, CLASS_NAME));
            deleteCreatingJob(jobName);
            // エラーのackを返す
            JmfUtil.makeAcknowlegdeErrorResponse(mJobModel.getAcknowlegdeUrl(), mJobModel.getMessage().getID(), "100", "Failed to create the job.");
            return false;
        }

        // joblist.xmlを更新
        try {
            // Pushes the job.xml written by updateJobXml through a GKServlet lock and update, so
            // it has to run after updateJobModel.
            updateJobList();
        } catch (Exception e) {
            LoggerHolder.getLogger().error(new LogMessage("Failed update joblist.xml. " + e.getMessage(), methodName, CLASS_NAME));
            deleteCreatingJob(jobName);
            // エラーのackを返す
            JmfUtil.makeAcknowlegdeErrorResponse(mJobModel.getAcknowlegdeUrl(), mJobModel.getMessage().getID(), "100", "Failed to create the job.");
            return false;
        }

        // 面付けステータスを更新
        try {
            // Marks imposition preparation as completed in section.xml and sends the status event.
            // A failure here also deletes the folder and reports code 100.
            updateImpositionStatus();
        } catch (Exception e) {
            LoggerHolder.getLogger().error(new LogMessage("Failed update section.xml. " + e.getMessage(), methodName, CLASS_NAME));
            deleteCreatingJob(jobName);
            // エラーのackを返す
            JmfUtil.makeAcknowlegdeErrorResponse(mJobModel.getAcknowlegdeUrl(), mJobModel.getMessage().getID(), "100", "Failed to create the job.");
            return false;
        }

        // ackを返す
        JmfUtil.makeAcknowlegdeResponse(mJobModel.getJobName(), mJobModel.getJobID(), mJobModel.getAcknowlegdeUrl(),
                mJobModel.getMessage().getID(), mJobModel.getQueueEntryID());

        // joblist.xmlにこのジョブ名が有るか確認
        // 無い場合はjoblist.xmlが反映されるまで待つ
        {
            // 1～5まで存在するか確認
            int count = 1;
            // Polls joblist.xml until it lists the job, with at most five checks 500 ms apart.
            // Trace: count starts at 1, and each miss logs the current count and then increments
            // it. The fifth miss raises count to 6, which exceeds 5, so the method returns after
            // five checks and four sleeps, about two seconds in total.
            try {
                while (!checkJobNameFromJobList(jobName)) {

                    LoggerHolder.getLogger().warning(new LogMessage("joblist.xml is not update yet. " + count, methodName, CLASS_NAME));
                    // The increment happens before the sleep, so no sleep follows the final failed
                    // check.
                    if (++count > 5) {
                        LoggerHolder.getLogger().error(new LogMessage("joblist.xml is not update.", methodName, CLASS_NAME));
                        // Returns true because the success acknowledgement has already been sent.
                        // Returning here also skips publisInputEvent, so no document-registration
                        // event is sent for this job.
                        return true;
                    }

                    // Pauses half a second so the joblist has time to reflect the job.xml update
                    // before the next check.
                    Thread.sleep(500);
                }
            } catch (JobModelFinderException e) {
                LoggerHolder.getLogger().error(new LogMessage("joblist.xml is not update. " + e.getMessage(), methodName, CLASS_NAME));
                // A lookup failure is treated like a timeout: the event is skipped and the result
                // stays true.
                return true;
            } catch (InterruptedException e) {
                LoggerHolder.getLogger().error(new LogMessage("joblist.xml is not update. " + e.getMessage(), methodName, CLASS_NAME));
                // An interrupted sleep also ends the wait and skips publisInputEvent, still
                // returning true.
                return true;
            }
        }

        // 入稿ファイル登録イベントを発行
        try {
            // Runs only after the job appears in joblist.xml. Its failures are logged under both
            // catch branches and never change the true result.
            publisInputEvent();
        } catch (WrongElemeTypeException e) {
            LoggerHolder.getLogger().error(new LogMessage("Failed update doclist.xml. " + e.getMessage(), methodName, CLASS_NAME));
        } catch (Exception e) {
            LoggerHolder.getLogger().error(new LogMessage("Failed update doclist.xml. " + e.getMessage(), methodName, CLASS_NAME));
        }

        return true;
    }

    /**
     * テンプレートのジョブを実作業ジョブのフォルダにコピーします。
     *
     * @return コピー先のフォルダ名
     * @throws Exception
     */
    private String copyTemplateJob() throws Exception {

        // The source is the template folder named by getTemplateJobName() under the work templates
        // path. The job folder itself is not created until CopyDir runs.
        File templateJobDir = new File(FlcConfigMap.getWorkDir(),
                WorkFolderStructure.getTemplatesJobPath() + "/" + mJobModel.getTemplateJobName());

        // checkJobName returns a folder path that did not exist when it was checked, appending
        // "(n)" when the requested name is taken.
        File jobDir = checkJobName(new File(FlcConfigMap.getWorkDir(),
                JOB_ROOT_PATH + "/" + mJobModel.getJobName()));

        // テンプレートをコピー
        if (!FileOperation.CopyDir(templateJobDir.getAbsolutePath(), jobDir.getAbsolutePath())) {
            // jobDir.getName() is the job name, which deleteCreatingJob resolves back to the same
            // folder through JobFolderStructure.getJobnamePath.
            deleteCreatingJob(jobDir.getName());
            throw new Exception("copy template job folder.");
        }

        // テンプレートをコピーした後のフォルダ名を返却
        return jobDir.getName();
    }

    /**
     * ジョブを作業フォルダに既にあるかチェックします。
     *
     * @param dir ジョブフォルダ
     * @return 存在しない場合:dir 存在する場合:ジョブ名(数字)を末尾に付けたfile
     *
     */
    private File checkJobName(File dir) {

        // ジョブフォルダが存在しない場合はそのまま返す
        if (!dir.exists()) {
            // A free name is returned unchanged, so no suffix is ever added when there is no
            // clash.
            return dir;
        }

        // The suffix is always appended to the original name, never stacked. For "Job", the
        // candidates are "Job(1)", "Job(2)" and so on, never "Job(1)(1)", and count starts at 1.
        int count = 1;
        String jobName = dir.getName();
        // jobのフォルダが存在するか確認し、存在する場合は数字を付け足す:(1)など
        while (dir.exists()) {
            String dirName = jobName + "(" + count + ")";
            // Each candidate is placed in the parent of the previous one. Since every candidate
            // shares that parent, all of them sit in the same job root folder.
            dir = new File(dir.getParentFile().getAbsoluteFile(), dirName);
            count++;
        }
        // The first candidate that does not exist is returned. The folder itself is created later
        // by CopyDir.
        return dir;
    }

    /**
     * 作成中のジョブを削除します。
     *
     * @param jobName ジョブ名
     * @return 成否
     */
    private boolean deleteCreatingJob(String jobName) {

        // Resolves the job folder through JobFolderStructure.getJobnamePath under the job root,
        // the same layout that every other path here uses.
        File jobDir = new File(FlcConfigMap.getWorkDir(),
                JOB_ROOT_PATH + "/"
                        + JobFolderStructure.getJobnamePath(jobName));
        // Deletes the folder recursively and returns whether that succeeded. Callers in this class
        // ignore the result.
        return FileOperation.DeleteDirectory(jobDir.getAbsolutePath());
    }

    /**
     * 各段ファイルを作成、更新します。<br>
     *
     * @throws Exception
     */
    protected void updateJobModel() throws Exception {

        // product.xml
        updateProductXml();

        // docList.xml
        // ファイルリストの更新処理
        updateDocListXml();

        // オートパイロット
        AutoPilotConfig autoPilotConfig = loadAutoPilot();
        // The autopilot settings come from the autopilot.xml of the copied template. The default
        // page-assign intent drives autoAssign.xml, and each ticket name selects which .template
        // folder is rewritten below.
        PageAssignIntent pai = autoPilotConfig.getAutoMainFlow().getDetaultPageAssignIntent();
        // The input ticket name picks a folder under the page ticket path, which
        // updateInputTemplateXml uses.
        AutoTicket inputTicket = autoPilotConfig.getAutoMainFlow().getInputTicket();
        AutoTicket outputTicket = autoPilotConfig.getAutoMainFlow().getFinalOutputTicket();
        // The proof ticket's template is also looked up under the output ticket path, because
        // updateProofTemplateXml builds its file with getLocalsettingTicketOutputPath.
        AutoTicket proof = autoPilotConfig.getAutoMainFlow().getImposedProofTicket();

        // autoAssign.xml
        // オートパイロットの設定から各ドキュメントの自動面付け設定ファイルを更新する
        updateAutoAssignXml(pai);

        // input.xml
        // デフォルトのinput テンプレートのファイル名を渡す
        updateInputTemplateXml(inputTicket.getTicketName());
        // output.xml
        // デフォルトのoutput テンプレートのファイル名を渡す
        updateOutputTemplateXml(outputTicket.getTicketName());

        // proof.xml
        // デフォルトのproof テンプレートのファイル名を渡す
        updateProofTemplateXml(proof.getTicketName());

        // job.xml
        updateJobXml();
    }

    /**
     * ジョブ情報を更新します。<br>
     *
     * @throws ParserConfigurationException
     * @throws SAXException
     * @throws IOException
     * @throws JobModelFinderException
     */
    protected void updateJobXml() throws ParserConfigurationException, SAXException, IOException, JobModelFinderException {

        // ログ
        final String methodName = "updateJobXml()";
        // Reads job.xml as copied from the template, overwrites the fields for this request, and
        // writes it back to the same file.
        LoggerHolder.getLogger().verbose(new LogMessage("start update job.xml.", methodName, CLASS_NAME));

        File file = new File(FlcConfigMap.getWorkDir(),
                JOB_ROOT_PATH + "/"
                        + JobFolderStructure.getJobXmlPath(mJobModel.getJobName()));

        XMLManagerForJob xmlJob = new XMLManagerForJob();
        // Properties not set below keep their template values.
        JobProperty jobProperty = (JobProperty) xmlJob.read(file);

        // jobRootを取得
        JobModelFinderServer jobModelFinderServer = new JobModelFinderServer();
        // The finder must be given the work directory before findJobRootLink can locate the job
        // root link data.
        jobModelFinderServer.setServerWorkDir(FlcConfigMap.getWorkDir());
        // Supplies the configured job roots and the name of the auto root used to fill JobRoot.
        JobRootLink jobRootLink = jobModelFinderServer.findJobRootLink();
        // 仕事ルート名(autoRoot)
        String autoRoot = jobRootLink.getAutoRoot();
        // With no auto root configured, "jobroot" is used, the same folder name that JOB_ROOT_PATH
        // ends with.
        if (autoRoot == null) {
            autoRoot = "jobroot";
        }

        // AutoRootとなるJobRootからUNCを取得します。
        String autoRootUNC = null;
        File rootPath = null;
        // Finds the job root entry whose URL ends in the auto root name. The first match wins, and
        // autoRootUNC stays null when nothing matches.
        int cont = jobRootLink.sizeJobRootEntry();
        for (int i = 0; i < cont; i++) {
            // JobRootEntry
            JobRootEntry jobRootEntry = jobRootLink.getJobRootEntry(i);
            // JobRootEntryから、仕事ルート名を取り出します。
            String url = jobRootEntry.getUrl();
            // Takes the text after the last slash. For example, ".../jobroot" gives "jobroot". A
            // URL with no slash gives lastIndexOf -1, so substring(0) returns the whole URL.
            String jobRoot = url.substring(url.lastIndexOf('/') + 1);
            // 仕事ルート名が一致したらブレークします。
            if (jobRoot.equals(autoRoot)) {
                // The UNC is the entry's file-system location, which is checked for existence
                // below.
                autoRootUNC = jobRootEntry.getUnc();
                break;
            }
        }

        // UNCの値が有る場合
        if (autoRootUNC != null) {
            // リソースの実体のパスを算出します。
            rootPath = new File(autoRootUNC);
            // JobRoot is only rewritten when the UNC folder exists. Otherwise the value copied
            // from the template stays and a warning is logged.
            if (!rootPath.exists()) {
                // 存在しない場合仕事ルートは更新しない
                LoggerHolder.getLogger().warning(
                        new LogMessage("JobRoot doesn't exist. : " + rootPath.getAbsolutePath(), methodName, CLASS_NAME));
            } else {
                // The URL combines the configured IP address, the EQ port, the WebDAV job root
                // path and the auto root name.
                jobProperty.setJobRoot("http://" + FlcConfigMap.getIPAdress() + ":" + FlcConfigMap.getEQPortNo() + "/"
                        + WebDAVFolderStructure.getJobJobrootPath() + "/" + autoRoot);
            }
        }

        // いくつかのp値は直接更新
        jobProperty.setJobID(mJobModel.getJobID());
        // JobName and DescriptiveName both take the possibly suffixed model name, so job.xml
        // matches the folder name.
        jobProperty.setJobName(mJobModel.getJobName());
        jobProperty.setDescriptiveName(mJobModel.getJobName());
        // Fixed values mark the job as a digital-printing job created by this class.
        jobProperty.setDirectorType("DigitalPrintingJob");
        jobProperty.setAuthor("JDF Creator");
        // Records which template job the folder was copied from.
        jobProperty.setJobTemplate(mJobModel.getTemplateJobName());
        jobProperty.setComment(mJobModel.getComment());

        // スケジュールの更新
        Schedule schedule = jobProperty.getSchedule(0);
        // When the template has no first schedule, one is constructed with jobProperty so that
        // setDueDate always has a target.
        if (schedule == null) {
            schedule = new Schedule(jobProperty);
        }
        schedule.setDueDate(mJobModel.getDueDate());

        // MISInfo
        MISInfo misInfo = null;
        // The template's MISInfo is reused when present, so fields not reset below, such as
        // existing SendJMF entries, carry over.
        if (jobProperty.getMISInfo() != null && !jobProperty.getMISInfo().equals("")) {
            misInfo = jobProperty.getMISInfo();
        } else {
            misInfo = new MISInfo(jobProperty);
        }
        // Resets counters and flags to the state of a newly created job: no updates, full
        // imposition, digital, and not held.
        misInfo.setNumUpdate("0");
        misInfo.setCreatedImposition("Full");
        misInfo.setRetryNotice("");
        misInfo.setPrepress(mJobModel.isPrePress());
        misInfo.setCutting(mJobModel.getCutting());
        misInfo.setFolding(mJobModel.getFolding());
        misInfo.setJDFType(mJobModel.getJDFType());
        misInfo.setDigital(true);
        misInfo.setEntryDate(mJobModel.getEntryDate());
        misInfo.setHold("");
        // ScrExバージョンが指定されている場合
        if (mJobModel.getJdf().getScrExVersion() != null && !mJobModel.getJdf().getScrExVersion().equals("")) {
            // When a ScrEx version is present, ICSVersion takes that version and MaxVersion comes
            // from getMaxVersion().
            misInfo.setICSVersion(nullToBlank(mJobModel.getJdf().getScrExVersion()));
            misInfo.setMaxVersion(nullToBlank(mJobModel.getJdf().getMaxVersion()));
        } else {
            // This branch runs only when the ScrEx version is null or "", so nullToBlank always
            // yields "" here. MaxVersion then comes from getICSVersionsAsString().
            misInfo.setICSVersion(nullToBlank(mJobModel.getJdf().getScrExVersion()));
            misInfo.setMaxVersion(nullToBlank(mJobModel.getJdf().getICSVersionsAsString()));
        }
        // Clears the send-related fields, so the new job starts with no recorded send date, file
        // name or MIS system.
        misInfo.setSendDate(0);
        misInfo.setJdfFileName("");
        misInfo.setMisSystemID("");
        misInfo.setPreview("");
        misInfo.setPreviewMIS("");
        // The priority always starts at "1" for a created job.
        misInfo.setPriority("1");
        // Stores the queue entry ID that is also sent back in the success acknowledgement.
        misInfo.setQueueEntryID(mJobModel.getQueueEntryID());
        // JDFのバージョンが指定されている場合
        if (mJobModel.getJdf().getVersion() != null && !mJobModel.getJdf().getVersion().equals("")) {
            // Version is overwritten only when the JDF has one. Otherwise the template's value
            // stays.
            misInfo.setVersion(nullToBlank(mJobModel.getJdf().getVersion()));
        }

        // シグナルステータスのURLが存在する場合
        if (mJobModel.getWatchUrlInfo() != null) {

            // SendJMFが既に存在するか？
            boolean watchExist = false;
            // Updates the first existing SignalStatus entry in place and stops, and appends a new
            // entry only when none exists. Repeated creation from the same template therefore
            // reuses that entry instead of adding another.
            int sizeSendJMFInfo = misInfo.sizeSendJMFInfo();
            for (int i = 0; i < sizeSendJMFInfo; i++) {
                SendJMF sendJMF = misInfo.getSendJMF(i);
                // 存在する場合
                if (sendJMF.getJMFType().equals("SignalStatus")) {
                    // A missing command reference ID is stored as "" rather than null.
                    sendJMF.setRefID(nullToBlank(mJobModel.getCommandRefID()));
                    sendJMF.setURL(mJobModel.getWatchUrlInfo());
                    // 更新
                    misInfo.setSendJMF(i, sendJMF);
                    // Setting the flag makes the new-entry branch below skip, so no second
                    // SignalStatus entry is added.
                    watchExist = true;
                    break;
                }
            }
            // 存在しない場合
            if (!watchExist) {
                // 新規追加
                SendJMF sendJMF = new SendJMF(jobProperty);
                // A new entry receives the same type, reference ID and URL that the update branch
                // sets.
                sendJMF.setJMFType("SignalStatus");
                sendJMF.setRefID(nullToBlank(mJobModel.getCommandRefID()));
                sendJMF.setURL(mJobModel.getWatchUrlInfo());
                misInfo.addSendJMF(sendJMF);
            }
        }

        // 戻りURLがある場合
        if (mJobModel.getReturnJMFUrl() != null) {
            // SendJMFが既に存在するか？
            boolean jmfExist = false;
            // Repeats the same reuse-or-append rule for the CommandReturnQueueEntry type, keyed by
            // the return JMF URL.
            int sizeSendJMFInfo = misInfo.sizeSendJMFInfo();
            for (int i = 0; i < sizeSendJMFInfo; i++) {
                SendJMF sendJMF = misInfo.getSendJMF(i);
                // 存在する場合
                if (sendJMF.getJMFType().equals("CommandReturnQueueEntry")) {
                    sendJMF.setRefID(nullToBlank(mJobModel.getCommandRefID()));
                    sendJMF.setURL(mJobModel.getReturnJMFUrl());
                    // 更新
                    misInfo.setSendJMF(i, sendJMF);
                    jmfExist = true;
                    break;
                }
            }
            // 存在しない場合
            if (!jmfExist) {
                // 新規追加
                SendJMF sendJMF = new SendJMF(jobProperty);
                // The new return entry shares the command reference ID with the SignalStatus
                // entry.
                sendJMF.setJMFType("CommandReturnQueueEntry");
                sendJMF.setRefID(nullToBlank(mJobModel.getCommandRefID()));
                sendJMF.setURL(mJobModel.getReturnJMFUrl());
                misInfo.addSendJMF(sendJMF);
            }
        }

        // Needed when a new MISInfo was constructed above, so that the object written to job.xml
        // holds the values just set.
        jobProperty.setMISInfo(misInfo);

        // job.xmlを保存
        xmlJob.write(jobProperty, file);

        // ログ
        LoggerHolder.getLogger().verbose(new LogMessage("end update job.xml.", methodName, CLASS_NAME));
    }

    /**
     * 商品情報を更新します。<br>
     * ※新規作成時は何もしない
     *
     * @throws ParserConfigurationException
     * @throws SAXException
     * @throws IOException
     */
    protected void updateProductXml() throws ParserConfigurationException, SAXException, IOException {

        // ログ
        final String methodName = "updateProductXml()";
        // Only logs the start and end. product.xml stays exactly as copied from the template.
        LoggerHolder.getLogger().verbose(new LogMessage("start update product.xml.", methodName, CLASS_NAME));

        // ログ
        LoggerHolder.getLogger().verbose(new LogMessage("end update product.xml.", methodName, CLASS_NAME));
    }

    /**
     * 入稿ファイルリスト情報を更新します。<br>
     *
     * @throws ParserConfigurationException
     * @throws SAXException
     * @throws IOException
     * @throws WrongElemeTypeException
     */
    protected void updateDocListXml() throws ParserConfigurationException, SAXException, IOException, WrongElemeTypeException {

        // For every RunList entry, copies the document into the job's original folder and appends
        // one DocSummary to doclist.xml. The list is written only after all copies succeed.
        final String methodName = "updateDocListXml()";

        // ログ
        LoggerHolder.getLogger().verbose(new LogMessage("start update doclist.xml.", methodName, CLASS_NAME));

        // doclist.xmlを取得
        File file = new File(FlcConfigMap.getWorkDir(),
                JOB_ROOT_PATH + "/"
                        + JobFolderStructure.getDoclistXmlPath(mJobModel.getJobName()));
        // Entries already present in the template's doclist.xml are kept, and the new documents
        // are appended after them.
        XMLManagerForDocList xmlManagerDocList = new XMLManagerForDocList();
        DocList docList = (DocList) xmlManagerDocList.read(file);

        // 色情報取得用にトータルカラー設定を取得
        File colorTotalFile = new File(FlcConfigMap.getWorkDir(),
                JOB_ROOT_PATH + "/"
                        + JobFolderStructure.getColorTotalXmlPath(mJobModel.getJobName()));
        XMLManagerForTotalColor xmlTotalColor = new XMLManagerForTotalColor();
        // Used only for the setting file path of the first input color spec, which every new
        // DocSummary receives.
        TotalColorSetting styleTotalColor = (TotalColorSetting) xmlTotalColor.read(colorTotalFile);

        // original配下に入稿ファイルをコピーする
        File originalFileRoot = new File(FlcConfigMap.getWorkDir(),
                JOB_ROOT_PATH + "/"
                        + JobFolderStructure.getOriginalPath(mJobModel.getJobName()));
        // The original folder is created when the template lacks it, so the copies below have
        // somewhere to land.
        if (!originalFileRoot.exists()) {
            originalFileRoot.mkdirs();
        }

        // jdfから各ファイルのurlを取得しコピー&docList更新
        ContentsGetter getter = new ContentsGetter();

        // URL＆pageを取得
        IFJdfRunListEx[] runElement = mJobModel.getRunList();

        // From how the code uses each getURLsAndPages2 entry: index 0 is an Integer page range, 1
        // the source URL or path, 2 a file name or "", and 3 a content type or null/"".
        for (int i = 0; i < runElement.length; i++) {

            // RunListからデータを取得
            IFJdfRunListEx runList = runElement[i];
            // The RunList is passed to its own method, and each element of the result is one
            // document entry.
            List orderDataList = runList.getURLsAndPages2(runList);

            for (int m = 0; m < orderDataList.size(); m++) {

                // The cast assumes each list element is an Object array laid out as above.
                Object[] orderItemData = (Object[]) orderDataList.get(m);

                // コピー先のローカルファイル
                File localFile = null;
                if (((String) orderItemData[2]).equals("")) {
                    // ファイル名を抜き出し、ローカルファイルの名前を取得
                    File saveFile = new File((String) orderItemData[1]);
                    localFile = new File(originalFileRoot, saveFile.getName());
                } else {
                    localFile = new File(originalFileRoot, (String) orderItemData[2]);
                }
                // Rejects names that resolve outside the original folder. For example,
                // "../job.xml" throws an IOException before anything is downloaded.
                checkInsideFolder(originalFileRoot, localFile);
                // get returns null on any download or copy failure. That becomes an IOException
                // here, which aborts updateJobModel and makes createJob delete the job.
                if (getter.get((String) orderItemData[1], localFile) == null) {
                    throw new IOException("Failed to get file: " + localFile.getName());
                }

                // 配置されたファイルより、docListのp値（doclist->DocSumary->FileInfo 属性)を更新します。
                long datetime = System.currentTimeMillis();
                // Each DocSummary is created with the docList, then filled and appended with
                // addDocSummary below.
                DocSummary docSummary = new DocSummary(docList);
                // (p1)   ファイル名
                docSummary.setFileName(localFile.getName());
                // (p4)   カラー設定ファイル（totalcolorから取得）
                docSummary.setSettingFilePath(styleTotalColor.getInputColorSpec(0).getSettingFilePath());
                // (p5)   可変設定
                docSummary.setVariableSetting("None");
                // (p6)   原点ボックス
                docSummary.setOriginBox("TrimBox");
                // (p7)   オフセット原点
                docSummary.setOffsetOrigin(new XYPair("0.0 0.0"));
                // (p8)   分割
                docSummary.setDividing("None");
                // (p9)   解析済み(TRUE/FALSE(default))
                docSummary.setIsAnalyzed(false);
                // (p10)  原稿ステータス
                docSummary.setStatus("Ready");

                // Import time and last-update time share one timestamp taken just before the entry
                // is built.
                docSummary.setImportDate(datetime);
                docSummary.setLastUpdate(datetime);

                // The FileInfo records where the copy lives in the job and its size and
                // modification time, read after the copy finished.
                FileInfo fileInfo = docSummary.getFileInfo();

                // (f1)   種別名
                fileInfo.setType("Original");
                // (f2)   格納フォルダ + ファイル名
                fileInfo.setJobPath(JobFolderStructure.getOriginalPath("").substring(1) + '/' + localFile.getName());
                // (f3)   工程管理ステータス
                fileInfo.setProcessLink("");

                // (f4)   ファイルサイズ
                fileInfo.setSize(localFile.length());
                // (f5)   最終更新日
                fileInfo.setLastUpdate(localFile.lastModified());

                // contentTypeでpdf判断、無い場合はファイル名で判断
                if (orderItemData[3] == null || orderItemData[3].equals("")) {
                    // With no content type, the name decides. Any name containing ".pdf",
                    // case-sensitively, is PDF. So "a.pdf" is PDF, while "A.PDF" and "a.ps" are
                    // PS.
                    if (localFile.getName().indexOf(".pdf") != -1) {
                        docSummary.setFormatType("PDF");
                    } else {
                        docSummary.setFormatType("PS");
                    }
                } else {
                    // With a content type, only an exact "application/pdf" gives PDF, and any
                    // other type gives PS.
                    if (orderItemData[3].equals("application/pdf")) {
                        docSummary.setFormatType("PDF");
                    } else {
                        docSummary.setFormatType("PS");
                    }
                }

                // Appended in RunList order, so doclist.xml lists the documents in the order the
                // JDF gives them.
                docList.addDocSummary(docSummary);
            }
        }

        // 保存
        xmlManagerDocList.write(docList, file);

        // ログ
        LoggerHolder.getLogger().verbose(new LogMessage("end update doclist.xml.", methodName, CLASS_NAME));
    }

    /**
     * 自動面付け設定情報を更新します。<br>
     *
     * @throws ParserConfigurationException
     * @throws SAXException
     * @throws IOException
     * @throws WrongElemeTypeException
     */
    protected void updateAutoAssignXml(PageAssignIntent pai) throws ParserConfigurationException, SAXException, IOException,
            WrongElemeTypeException {

        // Writes one autoAssign.xml per document named by the same rule as updateDocListXml,
        // filled from the autopilot's default page-assign intent.
        final String methodName = "updateAutoAssignXml()";

        // ログ
        LoggerHolder.getLogger().verbose(new LogMessage("start update autoAssign.xml.", methodName, CLASS_NAME));

        // PageAssignIntentが取得できていない場合はエラーログ
        if (pai == null) {
            LoggerHolder.getLogger().error(new LogMessage("Failed update autoAssign.xml.", methodName, CLASS_NAME));
        }

        // 全てのファイル情報を取得
        IFJdfRunListEx[] runElement = mJobModel.getRunList();

        // 全てのファイルを対象に自動面付け設定ファイルを作成する
        for (int i = 0; i < runElement.length; i++) {

            // RunListからデータを取得
            IFJdfRunListEx runList = runElement[i];
            // Each document entry of each RunList gets its own settings file.
            List orderDataList = runList.getURLsAndPages2(runList);

            // URL単位分LOOP
            for (int m = 0; m < orderDataList.size(); m++) {

                Object[] orderItemData = (Object[]) orderDataList.get(m);

                // ファイル名の取得
                String targetFileName = null;
                // Uses the same naming rule as updateDocListXml, so each settings file matches the
                // name of the copied document.
                if (((String) orderItemData[2]).equals("")) {
                    targetFileName = new File((String) orderItemData[1]).getName();
                } else {
                    targetFileName = (String) orderItemData[2];
                }

                // 対象となるドキュメントの自動面付け設定ファイル
                File file = new File(FlcConfigMap.getWorkDir(),
                        JOB_ROOT_PATH + "/"
                                + JobFolderStructure.getAutoassignXmlPath(mJobModel.getJobName(), targetFileName));
                // The job folder is the boundary for checkInsideFolder, so a document name cannot
                // place the settings file outside this job.
                File jobDir = new File(FlcConfigMap.getWorkDir(),
                        JOB_ROOT_PATH + "/"
                                + JobFolderStructure.getJobnamePath(mJobModel.getJobName()));
                checkInsideFolder(jobDir, file);
                // Parent folders are created only when the file does not exist yet.
                if (!file.exists()) {
                    file.getParentFile().mkdirs();
                }

                // A fresh AutoAssignOpt is built for every document rather than read from disk, so
                // writing it replaces whatever the template had at that path.
                XMLManagerForAutoAssign xmlAutoAssign = new XMLManagerForAutoAssign();
                AutoAssignOpt confAutoAssign = new AutoAssignOpt();

                // Layout and spreading settings are copied straight from the page-assign intent.
                confAutoAssign.setLayoutOrigin(pai.getLayoutOrigin());
                confAutoAssign.setAutoSpreading(pai.getAutoSpreading());
                confAutoAssign.setSpreadCoverPage(pai.getSpreadCoverPage());
                confAutoAssign.setSpreadOrigin(pai.getSpreadOrigin());

                // 自動面付け読み込みページオフセット
                confAutoAssign.setSourcePageOffset(1);

                // 自動面付け対象の折番号（0インデックス）
                confAutoAssign.setTargetSectionNumber(0);

                // 自動面付け対象製品名
                confAutoAssign.setTargetProductName(FOLDER_NAME_PRODUCT);

                // The scaling flag and its origin also come from the intent.
                boolean isAutoScaling = pai.isAutoScaling();
                confAutoAssign.setAutoScaling(isAutoScaling);

                confAutoAssign.setScalingOrigin(pai.getScalingOrigin());

                // ページ範囲を1始まりに変換（先頭が-1の場合は逆順）
                Integer[] pageRangeInfo = ((Integer[]) orderItemData[0]);
                // Converts the zero-based range to one-based. For {0, 3}, the result is {1, 3}.
                // When the first value is -1, the values are swapped in meaning, so {-1, 4}
                // becomes {5, -1}.
                Integer[] targetPageRange = new Integer[2];
                if (pageRangeInfo[0] == -1) {
                    targetPageRange[0] = pageRangeInfo[1] + 1;
                    targetPageRange[1] = pageRangeInfo[0];
                } else {
                    targetPageRange[0] = pageRangeInfo[0] + 1;
                    targetPageRange[1] = pageRangeInfo[1];
                }

                // createPageRange turns {1, 3} into "1 3" and {5, -1} into "5 -1".
                confAutoAssign.setTargetPageRange(createPageRange(targetPageRange));

                // Written once per document inside the loop, so each file holds only that
                // document's settings.
                xmlAutoAssign.write(confAutoAssign, file);
            }
        }

        // ログ
        LoggerHolder.getLogger().verbose(new LogMessage("end update autoAssign.xml.", methodName, CLASS_NAME));
    }

    /**
     * 面付け設定情報を更新します。<br>
     *
     * @param media 用紙
     * @param printerName プリンタ名
     * @throws Exception
     */
    protected void updateImposition(Media media, String printerName) throws Exception {

        // Called only from setMediaInfo after a media was matched. It rebuilds the imposition
        // folder of the product's first section from a side-specific template, refreshes
        // surfacelist.xml and section.xml, and applies the device media before saving.
        File icsType = new File(FlcConfigMap.getWorkDir(), WebDAVFolderStructure.getTemplates1_1_ImposePath());
        // Sides属性によって面付けファイルを変更
        String side = mJobModel.getLayoutPreparationParams().getSides();

        // OneSidedFront, TwoSidedFlipY and TwoSidedFlipX pick a matching subfolder. With a null or
        // any other Sides value, icsType stays the base impose folder, and that whole folder is
        // copied.
        if (side != null) {
            if (side.equals("OneSidedFront")) {
                icsType = new File(icsType.getAbsolutePath(), "1x1_V_OneSidedFront");
            } else if (side.equals("TwoSidedFlipY")) {
                icsType = new File(icsType.getAbsolutePath(), "1x1_V_TwoSidedFlipY");
            } else if (side.equals("TwoSidedFlipX")) {
                icsType = new File(icsType.getAbsolutePath(), "1x1_V_TwoSidedFlipX");
            }
        }

        // 製品は決め打ち
        File productJdfPath = new File(FlcConfigMap.getWorkDir(),
                JOB_ROOT_PATH + "/"
                        + JobFolderStructure.getProductXmlPath(mJobModel.getJobName(), FOLDER_NAME_PRODUCT));
        // product.xml of the fixed product folder names the section whose imposition is rebuilt.
        XMLManagerForProduct xmlProduct = new XMLManagerForProduct();
        ProductProperty productProperty = (ProductProperty) xmlProduct.read(productJdfPath);

        // Only the first section link is used. A product with more sections keeps the other
        // sections' imposition unchanged.
        String sectionName = productProperty.getSectionLink(0).getSectionName();

        // 既存の面付けフォルダを削除
        File impFolder = new File(JOB_ROOT_PATH, JobFolderStructure.getProductSectionImpPath(mJobModel.getJobName(),
                FOLDER_NAME_PRODUCT, sectionName));
        // The relative imposition path under JOB_ROOT_PATH is placed under the work directory.
        File imposDir = new File(FlcConfigMap.getWorkDir(), impFolder.getPath());

        // The existing imposition folder is deleted first, so the later copy starts from an empty
        // folder instead of mixing with old files.
        if (!FileOperation.DeleteDirectory(imposDir.getAbsolutePath())) {
            throw new Exception("Failed delete imposiiton folder. " + imposDir.getAbsolutePath());
        }

        // 面付けフォルダを作成する
        if (!imposDir.mkdirs()) {
            // A failure to recreate the folder throws before anything is copied, and setMediaInfo
            // passes the exception on.
            throw new Exception("Failed create imposiiton folder. " + imposDir.getAbsolutePath());
        }

        // 対象ICSファイル
        if (!FileOperation.CopyDir(icsType.getAbsolutePath(), imposDir.getAbsolutePath())) {
            // Copies the chosen imposition template into the fresh folder, which openImposition
            // then reads.
            throw new Exception("Failed copy imposiiton folder. " + icsType.getAbsolutePath());
        }

        // パス設定ファイル生成
        EQImpositionPath imposPath = new EQImpositionPath(imposDir);

        // 面付けオープン
        EQImpositionService imposition = EQImpositionInterface.openImposition(imposPath);

        // SurfaceList(p値情報)
        XMLManagerForSurfaceList xmlSurfaceList = new XMLManagerForSurfaceList();
        // サーフェスリストのパスを取得
        File surfaceListPath = new File(FlcConfigMap.getWorkDir() + "/" + JOB_ROOT_PATH,
                File.separator + JobFolderStructure.getSurfacelistXmlPath(mJobModel.getJobName(), FOLDER_NAME_PRODUCT, sectionName));
        // xml読み込み
        SurfaceList surfaceList = (SurfaceList) xmlSurfaceList.read(surfaceListPath);

        // section.xml(p値情報)
        XMLManagerForSection xmlSection = new XMLManagerForSection();
        // セクションのパスを取得
        File sectionPath = new File(FlcConfigMap.getWorkDir() + "/" + JOB_ROOT_PATH,
                File.separator +JobFolderStructure.getSectionXmlPath(mJobModel.getJobName(), FOLDER_NAME_PRODUCT, sectionName));
        // xml読み込み
        SectionProperty sectionProperty = (SectionProperty) xmlSection.read(sectionPath);

        // Fills the surface list from the opened imposition. It must run after the copy and open,
        // and it is saved before section.xml is updated.
        ImpObjectCoordinator.updateSurfaceList(surfaceList, imposition);

        // サーフェスリストを保存
        xmlSurfaceList.write(surfaceList, surfaceListPath);

        // The section properties and then the section pages are refreshed from the same imposition
        // object before section.xml is written.
        ImpObjectCoordinator.updateSectionProperty(sectionProperty, imposition, true);
        ImpObjectCoordinator.updateSectionPage(sectionProperty, imposition, true);

        // section.xmlを保存
        xmlSection.write(sectionProperty, sectionPath);

        // 面付けにデバイスの用紙情報を再設定
        String printerInfoFilePath = FlcConfigMap.getSystemDir() + "/" + SystemFolderStructure.getPrinterPath() + "/" + printerName;
        // Printer information is loaded from a file named by printerName under the system printer
        // folder. Here printerName is the Device FriendlyName passed in by setMediaInfo.
        PrinterInfoRemoteAccessor printerInfoRemoteAccesor = new PrinterInfoRemoteAccessor(printerInfoFilePath);
        printerInfoRemoteAccesor.load();
        // Combines the printer data with the matched media into the device media info for the
        // imposition.
        PrinterToDeviceMediaInfo pm = new PrinterToDeviceMediaInfo(printerInfoRemoteAccesor, media);
        imposition.setDeviceMediaInfo(pm.generate());
        // The device media info must be set first, because updateMediaInfo applies it to the
        // imposition before save writes the settings.
        imposition.getMediaUpdateCommand().updateMediaInfo();

        // 設定ファイル保存
        imposition.save();
    }

    /**
     * 面付け情報を更新します。<br>
     * ※何もしない
     *
     * @throws ParserConfigurationException
     * @throws SAXException
     * @throws IOException
     */
    protected void updateSectionXml() throws ParserConfigurationException, SAXException, IOException {
    }

    /**
     * 面情報を更新します。<br>
     *
     * @throws ParserConfigurationException
     * @throws SAXException
     * @throws IOException
     */
    protected void updateSurfaceXml() throws ParserConfigurationException, SAXException, IOException {

        File file = new File(FlcConfigMap.getWorkDir(),
                JOB_ROOT_PATH + "/"
                        + JobFolderStructure.getSurfacelistXmlPath(mJobModel.getJobName(), FOLDER_NAME_PRODUCT, ""));
        XMLManagerForSurfaceList xmlSurfaceList = new XMLManagerForSurfaceList();
        SurfaceList surfaceList = (SurfaceList) xmlSurfaceList.read(file);
        // Writes the list back exactly as it was read. No field is changed in between.
        xmlSurfaceList.write(surfaceList, file);
    }

    /**
     * 入力条件情報を更新します。<br>
     * ※このフォルダ自身はすでにファイルがコピーされた状態
     *
     * @param templateName
     * @throws ParserConfigurationException
     * @throws SAXException
     * @throws IOException
     * @throws WrongElemeTypeException
     */
    protected void updateInputTemplateXml(String templateName) throws ParserConfigurationException, SAXException, IOException,
            WrongElemeTypeException {

        // Rewrites overprint attributes in the input ticket's .template according to the request's
        // RenderingParams.
        final String methodName = "updateInputTemplateXml()";

        // ログ
        LoggerHolder.getLogger().verbose(new LogMessage("start update .template(input).", methodName, CLASS_NAME));

        // レンダリングパラメータを取得
        IFJdfRenderingParamsEx renderingParams = mJobModel.getRenderingParams();

        // Without RenderingParams nothing is read or written, so the .template stays as copied.
        if (renderingParams != null) {

            //==================================================
            // .template に上書き
            //==================================================
            File inputTemplateFile = new File(FlcConfigMap.getWorkDir(),
                    JOB_ROOT_PATH + "/"
                            + JobFolderStructure.getLocalsettingTicketPagePath(mJobModel.getJobName()) + File.separator + templateName + File.separator + ".template");
            // The file is the ".template" in the templateName folder under the page ticket path. A
            // missing file fails on this line, outside the try, and the exception leaves the
            // method.
            InputStream is = new FileInputStream(inputTemplateFile);
            IFJdfRootEx inputJdf = null;
            try {
                // A parse failure is only logged. The method returns, the template stays
                // unchanged, and job creation continues.
                inputJdf = new JdfRootEx(is);
            } catch (IOException e) {
                LoggerHolder.getLogger().warning(new LogMessage("Failed to load .template(page).", methodName, CLASS_NAME));
                return;
            }

            // PDLのオーバープリントを無視するか
            boolean useOverPrint = Boolean.valueOf(renderingParams.getScrIgnoreOverprint());

            // 黒のオーバープリント
            boolean blackInk = Boolean.valueOf(renderingParams.getAutomatedOverPrintParamsChildElement().getOverPrintBlackLineArt());

            //「読み込み設定」の属性を変更
            IFJdfResourceEx[] pageRes = inputJdf.getAllResources();
            // Only scr:PDLInterpretingParams and AutomatedOverPrintParams resources are changed.
            // Every other resource is written back untouched.
            for (int i = 0; i < pageRes.length; i++) {
                IFJdfResourceEx res = pageRes[i];
                if (res.getNodeName().equals("scr:PDLInterpretingParams")) {
                    // Boolean.valueOf gives true only for "true" in any letter case. A null or any
                    // other ignore-overprint value therefore counts as false, and these four
                    // attributes become true.
                    res.setAttribute("UseOverPrintSettings", !useOverPrint);
                    res.setAttribute("OverPrintCMYK", !useOverPrint);
                    res.setAttribute("OverPrintSpotColor", !useOverPrint);
                    res.setAttribute("OverPrintWhite", !useOverPrint);
                } else if (res.getNodeName().equals("AutomatedOverPrintParams")) {
                    // One value from the request's OverPrintBlackLineArt drives both the line-art
                    // and the text attributes.
                    res.setAttribute("OverPrintBlackLineArt", blackInk);
                    res.setAttribute("OverPrintBlackText", blackInk);
                }
            }
            // Overwrites the same .template file that was read.
            inputJdf.flushTo(inputTemplateFile);

        }

        // ログ
        LoggerHolder.getLogger().verbose(new LogMessage("end update .template(input).", methodName, CLASS_NAME));
    }

    /**
     * 出力条件情報を更新します。<br>
     * ※このフォルダ自身はすでにファイルがコピーされた状態
     *
     * @param templateName
     * @throws Exception
     */
    protected void updateOutputTemplateXml(String templateName) throws Exception {

        // Rewrites the output ticket's .template from the request's rendering, digital-printing,
        // exposed-media and RunList data. When a Device and a DigitalPrintingParams resource are
        // both present, it also fills media data and re-runs imposition through setMediaInfo.
        final String methodName = "updateOutputTemplateXml()";

        // ログ
        LoggerHolder.getLogger().verbose(new LogMessage("start update .template(output).", methodName, CLASS_NAME));

        // 更新対象出力テンプレートファイルを読み込み
        File outputTemplateFile = new File(FlcConfigMap.getWorkDir(),
                JOB_ROOT_PATH + "/"
                        + JobFolderStructure.getLocalsettingTicketOutputPath(mJobModel.getJobName()) + File.separator + templateName + File.separator + ".template");
        // As in the input template, a missing file throws here, while a parse failure below only
        // logs and returns.
        InputStream is = new FileInputStream(outputTemplateFile);
        IFJdfRootEx outputJdf = null;
        try {
            outputJdf = new JdfRootEx(is);
        } catch (IOException e) {
            LoggerHolder.getLogger().warning(new LogMessage("Failed to load .template(output).", methodName, CLASS_NAME));
            return;
        }

        // Each value stays null when its source element is missing. A null or "" value makes the
        // matching attribute update below skip.
        String p3filter = null;                 // p3filter
        String notUsePDLOverPrint = null; // ignorePDLOverprint (重ね印刷設定)
        String rotaleImage = null;              //回転

        // Rotation, the P3 filter and the ignore-overprint flag are taken from RenderingParams
        // when it is present.
        IFJdfRenderingParamsEx renderingParams = mJobModel.getRenderingParams();
        if (renderingParams != null) {
            notUsePDLOverPrint = renderingParams.getScrIgnoreOverprint();
            rotaleImage = renderingParams.getScrRotation();
            p3filter = renderingParams.getScrP3Filter();
        }

        String collate = null;             // 部単位でソート(collate)
        String printSpeed = null;          //印刷速度
        String outputAttribute = null;     //使用する用紙名
        // Collate, speed mode and paper name come from DigitalPrintingParams. The paper name is
        // later matched against media descriptive names.
        IFJdfDigitalPrintingParamsEx digitalPrintingParams = mJobModel.getDigitalPrintingParams();
        if (digitalPrintingParams != null) {
            collate = digitalPrintingParams.getCollate();
            printSpeed = digitalPrintingParams.getScrSpeedMode();
            outputAttribute = digitalPrintingParams.getScrPaperToBeUsed();
        }

        String resolution = null;     //解像度
        // The resolution is copied unchanged into the Resolution attribute.
        IFJdfExposedMediaEx exposedMedia = mJobModel.getExposedMedia();
        if (exposedMedia != null) {
            resolution = exposedMedia.getResolution();
        }

        // ドキュメントコピー部数
        String copy = null;

        // 全ファイルが頭から順序通りかの判定、順番通りならtrue
        boolean pageOrder = true;

        // RunListを検索
        IFJdfRunListEx[] runElement = mJobModel.getRunList();
        // Page order becomes false as soon as any scanned entry's range starts with -1. The break
        // leaves only the inner loop, so later RunLists are still scanned for DocCopies.
        if (runElement != null) {
            for (int i = 0; i < runElement.length; i++) {

                IFJdfRunListEx runList = runElement[i];

                // DocCopies属性
                if (runList.hasAttribute("DocCopies")) {
                    // If several RunLists carry DocCopies, the last one wins. Such RunLists are
                    // not checked for page order.
                    copy = runList.getAttribute("DocCopies");
                } else {
                    // 通常の場合
                    List orderDataList = runList.getURLsAndPages2(runList);

                    // URL単位分LOOP
                    for (int m = 0; m < orderDataList.size(); m++) {

                        Object[] orderItemData = (Object[]) orderDataList.get(m);

                        // pageList属性
                        int pageOrderCompare = ((Integer[]) orderItemData[0])[0];
                        // -1 as the first range value marks reversed page order, the same marker
                        // updateAutoAssignXml converts.
                        if (pageOrderCompare == -1) {
                            pageOrder = false;
                            break;
                        }
                    }
                }
            }
        }

        // 出力テンプレートのリソースを更新
        IFJdfResourceEx[] res = outputJdf.getAllResources();

        // mediaDB, digitalRes and deviceName persist across iterations, because the Device and
        // DigitalPrintingParams resources can come in either order. setMediaInfo is called from
        // whichever of the two is reached second.
        MediaDB mediaDB = null;

        IFJdfResourceEx digitalRes = null;

        String deviceName = null;

        for (int i = 0; i < res.length; i++) {

            IFJdfResourceEx _res = res[i];

            // All DigitalPrintingParams updates happen on this resource, and it is remembered in
            // digitalRes for a Device found later.
            if (_res.getNodeName().equals("scr:DigitalPrintingParams")) {
                // #collate
                if (collate != null && !collate.equals("")) {
                    // "Sheet" sets Collate to true, and any other non-empty value sets it to
                    // false. A null or "" value leaves the template's attribute.
                    if (collate.equals("Sheet")) {
                        _res.setAttribute("Collate", "true");
                    } else {
                        _res.setAttribute("Collate", "false");
                    }
                }
                if (printSpeed != null && !printSpeed.equals("")) {
                    _res.setAttribute("SpeedMode", printSpeed);
                }

                if (resolution != null && !resolution.equals("")) {
                    _res.setAttribute("Resolution", resolution);
                }
                // Amount is set only when some RunList supplied DocCopies.
                if (copy != null && !copy.equals("")) {
                    _res.setAttribute("Amount", copy);
                }

                // Every output gets a PageDelivery value: SameOrderFaceUp unless some document's
                // range is reversed.
                if (pageOrder == true) {
                    _res.setAttribute("PageDelivery", "SameOrderFaceUp");
                } else {
                    _res.setAttribute("PageDelivery", "ReverseOrderFaceUp");
                }

                digitalRes = _res;

                // This covers the case where the Device came first, so mediaDB is already known.
                if (mediaDB != null && outputAttribute != null) {
                    setMediaInfo(_res, mediaDB, outputAttribute, deviceName);
                }

            } else if (_res.getNodeName().equals("Device")) {
                // The Device FriendlyName is used both to look up media and as the printer file
                // name in updateImposition.
                deviceName = _res.getAttribute("FriendlyName");

                if (deviceName != null && !deviceName.equals("")) {

                    // プリンタDBを初期化
                    try {
                        // The printer database must be initialized before searchMediaInfo. If that
                        // fails, the rest of this Device branch is skipped and no media is
                        // applied.
                        LocalPrinterUtility.initialize(FlcConfigMap.getSystemDir());
                    } catch (OfaException e) {
                        LoggerHolder.getLogger().verbose(new LogMessage("failes initialize printerDB", methodName, CLASS_NAME));
                        continue;
                    }

                    // 用紙情報を取得
                    mediaDB = JmfUtil.searchMediaInfo(deviceName);

                    // This covers the case where DigitalPrintingParams came first and was
                    // remembered.
                    if (digitalRes != null && outputAttribute != null) {
                        setMediaInfo(digitalRes, mediaDB, outputAttribute, deviceName);
                    }
                }
            } else if (_res.getNodeName().equals("scr:RippedFileSpec")) {

                // p3フィルタ
                if (p3filter != null && !p3filter.equals("")) {
                    // "Filter1" enables P3, and any other non-empty value disables it.
                    if (p3filter.equals("Filter1")) {
                        _res.setAttribute("scr:EnableP3", true);
                    } else {
                        _res.setAttribute("scr:EnableP3", false);
                    }
                }

                // #useOverPrint
                if (notUsePDLOverPrint != null && !notUsePDLOverPrint.equals("")) {
                    // Only the first scr:OverprintParams private child gets the raw
                    // ignore-overprint string, unconverted.
                    KElement[] childs = _res.getChildPrivateElements();
                    for (int m = 0; m < childs.length; m++) {

                        KElement ox = childs[m];

                        if (ox.getNodeName().equals("scr:OverprintParams")) {
                            ox.setAttribute("IgnorePDLOverprint", notUsePDLOverPrint);
                            break;
                        }
                    }
                }

            } else if (_res.getNodeName().equals("scr:ImpositionParams")) {
                //回転
                if (rotaleImage != null && !rotaleImage.equals("")) {
                    // The rotation string is copied into the Rotation attribute unchanged.
                    _res.setAttribute("Rotation", rotaleImage);
                }
            }

        }

        // template書き出し
        outputJdf.flushTo(outputTemplateFile);

        // ログ
        LoggerHolder.getLogger().verbose(new LogMessage("end update .template(output).", methodName, CLASS_NAME));
    }

    /**
     * 校正出力条件情報を更新します。<br>
     *
     * @param templateName
     * @throws Exception
     */
    private void updateProofTemplateXml(String templateName) throws Exception {

        // Applies only the ignore-overprint flag to the proof ticket's .template, which lives
        // under the output ticket path.
        final String methodName = "updateProofTemplateXml()";

        // ログ
        LoggerHolder.getLogger().verbose(new LogMessage("start update .template(proof).", methodName, CLASS_NAME));

        // 更新対象出力テンプレートファイルを読み込み
        File outputTemplateFile = new File(FlcConfigMap.getWorkDir(),
                JOB_ROOT_PATH + "/"
                        + JobFolderStructure.getLocalsettingTicketOutputPath(mJobModel.getJobName()) + File.separator + templateName + File.separator + ".template");
        // A missing file throws here, while a parse failure returns with the template unchanged.
        InputStream is = new FileInputStream(outputTemplateFile);
        IFJdfRootEx outputJdf = null;
        try {
            outputJdf = new JdfRootEx(is);
        } catch (IOException e) {
            LoggerHolder.getLogger().warning(new LogMessage("Failed to load .template(output).", "updateOutputTemplateXml()", CLASS_NAME));
            return;
        }

        // The value stays null without RenderingParams, and then nothing but the file rewrite
        // happens.
        String notUsePDLOverPrint = null; // ignorePDLOverprint (重ね印刷設定)

        IFJdfRenderingParamsEx renderingParams = mJobModel.getRenderingParams();
        if (renderingParams != null) {
            notUsePDLOverPrint = renderingParams.getScrIgnoreOverprint();
        }

        // 出力テンプレートのリソースを更新
        IFJdfResourceEx[] res = outputJdf.getAllResources();

        for (int i = 0; i < res.length; i++) {

            IFJdfResourceEx _res = res[i];

            // Other resources, including DigitalPrintingParams, are left as copied. Proof output
            // therefore gets no media or imposition update.
            if (_res.getNodeName().equals("scr:RippedFileSpec")) {

                // #useOverPrint
                if (notUsePDLOverPrint != null && !notUsePDLOverPrint.equals("")) {
                    KElement[] childs = _res.getChildPrivateElements();
                    for (int m = 0; m < childs.length; m++) {

                        KElement ox = childs[m];

                        if (ox.getNodeName().equals("scr:OverprintParams")) {
                            ox.setAttribute("IgnorePDLOverprint", notUsePDLOverPrint);
                            break;
                        }
                    }
                }
            }
        }

        // template書き出し
        outputJdf.flushTo(outputTemplateFile);

        // ログ
        LoggerHolder.getLogger().verbose(new LogMessage("end update .template(proof).", methodName, CLASS_NAME));
    }

    /**
     * 用紙を設定します。<br>
     *
     * @param outputResource 出力リソース
     * @param mediaDB 用紙DB
     * @param mediaName 用紙名
     * @param printerID プリンタ名
     * @throws Exception
     */
    private void setMediaInfo(IFJdfResourceEx outputResource, MediaDB mediaDB, String mediaName, String printerID) throws Exception {

        final String methodName = "setMediaInfo()";

        // Finds the media named mediaName, fills the first Media child of the resource, including
        // its scr:ExtraAttribute child, and then re-runs updateImposition with that media and
        // printerID.
        List mediaList = mediaDB.getMedias();

        Media resultInfo = null;
        // 用紙名が一致するMediaを検索
        for (int i = 0; i < mediaList.size(); i++) {
            Media media = (Media) mediaList.get(i);
            // The match is exact and case-sensitive on the descriptive name, and the first match
            // wins.
            if (media.getDescriptiveName().equals(mediaName)) {
                resultInfo = media;
                break;
            }
        }

        // An unknown paper name returns before any attribute is written, and imposition is not
        // re-run.
        if (resultInfo == null) {
            // ログ
            LoggerHolder.getLogger().verbose(new LogMessage("Not found mediaName.(" + mediaName + ")", methodName, CLASS_NAME));
            return;
        }

        // Media要素を取得
        IFJdfElementEx mediaElem = null;
        // Only the first Media child of the resource is filled.
        IFJdfElementEx[] elems = outputResource.getChildElements();
        for (int j = 0; j < elems.length; j++) {
            if (elems[j].getNodeName().equals("Media")) {
                mediaElem = elems[j];
                break;
            }
        }
        if (mediaElem == null) {
            // ログ
            LoggerHolder.getLogger().verbose(new LogMessage("Not found Media element.", methodName, CLASS_NAME));
            return;
        }

        // 拡張属性
        KElement scrExtendElem = null;
        // Every lookup that can fail returns before any attribute is set, so a partially written
        // Media element never occurs.
        KElement[] scrElem = mediaElem.getChildPrivateElements();
        for (int j = 0; j < scrElem.length; j++) {
            if (scrElem[j].getNodeName().equals("scr:ExtraAttribute")) {
                scrExtendElem = scrElem[j];
                break;
            }
        }
        if (scrExtendElem == null) {
            // ログ
            LoggerHolder.getLogger().verbose(new LogMessage("Not found scr:ExtraAttribute element.", methodName, CLASS_NAME));
            return;
        }

        // Looks for the group whose ID list contains the matched media's ID. The break leaves only
        // the inner loop, so when several groups contain the ID, the last one's name is used.
        List groups = mediaDB.getMediaGroups();
        if (groups != null) {
            String groupName = null;

            for (int i = 0; i < groups.size(); i++) {

                MediaGroup mg = (MediaGroup) groups.get(i);
                List ids = mg.getMediaIDListAsList();

                for (int j = 0; j < ids.size(); j++) {
                    String id = (String) ids.get(j);
                    if (id.equals(resultInfo.getID())) {
                        groupName = mg.getDescriptiveName();
                        break;
                    }
                }
            }

            // Set whenever the database has a group list, using whatever name the scan found.
            mediaElem.setAttribute("scr:MediaGroup", groupName);
        }

        // These attributes always take the matched media's values, so they replace the template's
        // media description.
        mediaElem.setAttribute("DescriptiveName", resultInfo.getDescriptiveName());
        mediaElem.setAttribute("scr:MediaKind", resultInfo.getMediaKind());
        mediaElem.setAttribute("Dimension", resultInfo.getDimensionAsString());
        mediaElem.setAttribute("Thickness", resultInfo.getThickness().toString());
        mediaElem.setAttribute("Weight", String.valueOf(resultInfo.getWeight()));

        // Each extra attribute is written only when it is present, so absent values keep the
        // template's setting.
        ExtraAttribute ex = resultInfo.getExtraAttribute();
        if (ex != null) {
            // 巻長
            if (ex.getRollLength() != null && !ex.getRollLength().equals("")) {
                scrExtendElem.setAttribute("RollLength", ex.getRollLength().toString());
            }
            // ミシン目
            if (ex.getPerforated() != null && !ex.getPerforated().equals("")) {
                scrExtendElem.setAttribute("Perforated", String.valueOf(ex.getPerforated().booleanValue()));
            }
            // 穴あけ
            if (ex.getPunched() != null && !ex.getPunched().equals("")) {
                scrExtendElem.setAttribute("Punched", String.valueOf(ex.getPunched().booleanValue()));
            }
            //　印刷済み
            if (ex.getPrePrinted() != null && !ex.getPrePrinted().equals("")) {
                scrExtendElem.setAttribute("PrePrinted", String.valueOf(ex.getPrePrinted().booleanValue()));
            }
            // マーク
            if (ex.getMarked() != null && !ex.getMarked().equals("")) {
                scrExtendElem.setAttribute("Marked", String.valueOf(ex.getMarked().booleanValue()));
            }
            // マークオフセット
            if (ex.getMarkOffset() != null && !ex.getMarkOffset().equals("")) {
                // The offset is written as "x y", space-separated.
                scrExtendElem.setAttribute("MarkOffset", ex.getMarkOffset().getXpointAsString() + " " + ex.getMarkOffset().getYpointAsString());
            }
        }

        // 用紙設定後に再び面付けを実行します。
        updateImposition(resultInfo, printerID);
    }

    /**
     * オートパイロット情報を読み込みます。<br>
     *
     * @throws ParserConfigurationException
     * @throws SAXException
     * @throws IOException
     */
    protected AutoPilotConfig loadAutoPilot() throws ParserConfigurationException, SAXException, IOException {

        // Reads autopilot.xml from the copied job, so the tickets it names must exist in the same
        // template.
        File xmlFile = new File(FlcConfigMap.getWorkDir(),
                JOB_ROOT_PATH + "/"
                        + JobFolderStructure.getAutopilotXmlPath(mJobModel.getJobName()));
        XMLManagerForAutoPilot xmlAutoPilot = new XMLManagerForAutoPilot();

        return (AutoPilotConfig) xmlAutoPilot.read(xmlFile);
    }

    /**
     * job.xmlをGKでロックして更新し、joblist.xmlへ反映させます。<br>
     *
     * @throws Exception
     */
    protected void updateJobList() throws Exception {

        // The lock and the update are addressed to job.xml by its absolute path.
        String targetPath = new File(FlcConfigMap.getWorkDir(),
                JOB_ROOT_PATH + "/"
                        + JobFolderStructure.getJobXmlPath(mJobModel.getJobName())).getAbsolutePath();

        // job.xmlをロック
        ResponseData rData = GKServlet.doActionDirect(createRequestData(targetPath, "Lock", null, null));

        // Only the exact status "Succeed" counts as success. Any other status throws, and
        // createJob deletes the job.
        if (!"Succeed".equals(rData.getM_Status())) {
            LoggerHolder.getLogger().error(new LogMessage("Failed lock : " + targetPath, "updateJobXml()", CLASS_NAME));
            // 例外を投げる
            throw new Exception("Failed lock.(job.xml)");
        }

        // 更新処理
        ResponseData updateData = GKServlet.doActionDirect(createRequestData(rData.getM_TmpPath()[0], "Update", null, null));

        // updateに失敗した場合、アンロック
        if (!"Succeed".equals(updateData.getM_Status())) {
            // The update goes to the temporary path returned by the lock, and because the type is
            // Update, createRequestData adds Force_Append. On failure the original path is
            // unlocked. On success this method sends no Unlock.
            LoggerHolder.getLogger().error(new LogMessage("Failed update : " + targetPath, "updateJobXml()", CLASS_NAME));
            GKServlet.doActionDirect(createRequestData(targetPath, "Unlock", null, null));
            // 例外を投げる
            throw new Exception("Failed update.(job.xml)");
        }
    }

    /**
     * 面付けステータスを更新します。<br>
     *
     * @throws Exception
     */
    protected void updateImpositionStatus() throws Exception {

        // Marks imposition preparation as Completed in the first section's section.xml, saves it,
        // and then reports the change through GKServlet.
        LoggerHolder.getLogger().verbose(new LogMessage("## start send progress to Gatekeeper ##", "updateImpositionStatus()", CLASS_NAME));

        // product.xmlからセクション名を取得
        File productJdfPath = new File(FlcConfigMap.getWorkDir(),
                JOB_ROOT_PATH + "/"
                        + JobFolderStructure.getProductXmlPath(mJobModel.getJobName(), FOLDER_NAME_PRODUCT));
        XMLManagerForProduct xmlProduct = new XMLManagerForProduct();
        ProductProperty productProperty = (ProductProperty) xmlProduct.read(productJdfPath);
        // As in updateImposition, only the product's first section is handled.
        SectionLink sectionLink = productProperty.getSectionLink(0);

        // セクションを取得
        File sectionPath = new File(FlcConfigMap.getWorkDir(),
                JOB_ROOT_PATH + "/"
                        + JobFolderStructure.getSectionXmlPath(mJobModel.getJobName(), FOLDER_NAME_PRODUCT, sectionLink.getSectionName()));
        XMLManagerForSection xmlSection = new XMLManagerForSection();
        // The section file is written locally before anything is sent, so it stays updated even if
        // the send fails.
        SectionProperty sectionProperty = (SectionProperty) xmlSection.read(sectionPath);

        // 更新
        sectionProperty.getProgress().setImpositionPreparation("Completed");
        // 保存
        xmlSection.write(sectionProperty, sectionPath);

        // Built by hand instead of through createRequestData, with an empty sender ID, process
        // type "event", and no lock step.
        ResponseData responseData = null;
        // 対象ファイルをGKに送信
        RequestData rData = new RequestData();

        rData.set_SenderID("");
        rData.set_SenderIP(FlcConfigMap.getIPAdress());

        rData.set_TargetPath(new String[] { sectionPath.getAbsolutePath() });
        rData.set_ProcessType(new String[] { "event" });
        rData.set_EventType(new String[] { "update_section_status" });
        // For the job "A(1)", the event target is "JobName:A(1)/ImpositionPreparation:Completed".
        rData.set_EventTarget(new String[] { new StringBuffer("JobName:").append(mJobModel.getJobName()) //ジョブ名
                .append("/").append("ImpositionPreparation:").append("Completed")
                .toString() });

        rData.set_Type("Update");

        responseData = GKServlet.doActionDirect(rData);

        // A non-"Succeed" status throws, and createJob then deletes the job.
        boolean updateSucceed = "Succeed".equals(responseData.getM_Status());

        // updateに失敗した場合、
        if (!updateSucceed) {
            LoggerHolder.getLogger().error(
                    new LogMessage("Failed update : " + sectionPath.getAbsolutePath(), "updateImpositionStatus()", CLASS_NAME));
            // 例外を投げる
            throw new Exception("Failed update.(job.xml)");
        }

        LoggerHolder.getLogger().verbose(new LogMessage("## end send progress to Gatekeeper ##", "updateImpositionStatus()", CLASS_NAME));
    }

    /**
     * Collects the document names that updateDocListXml copied, locks doclist.xml, and sends one
     * Update with the file_regstration event listing all the names. On update failure it unlocks
     * the file and throws.
     */
    protected void publisInputEvent() throws Exception {

        // 新規追加されたファイル一覧を取得
        List docNames = new ArrayList();
        IFJdfRunListEx[] runElement = mJobModel.getRunList();
        for (int i = 0; i < runElement.length; i++) {
            // RunListからデータを取得
            IFJdfRunListEx runList = runElement[i];
            List orderDataList = runList.getURLsAndPages2(runList);

            for (int m = 0; m < orderDataList.size(); m++) {
                Object[] orderItemData = (Object[]) orderDataList.get(m);

                String fileName = null;
                // Uses the same naming rule as updateDocListXml, so the event names match the
                // copied files.
                if (((String) orderItemData[2]).equals("")) {
                    File saveFile = new File((String) orderItemData[1]);
                    fileName = saveFile.getName();
                } else {
                    fileName = (String) orderItemData[2];
                }

                docNames.add(fileName);
            }
        }

        // With no documents, nothing is locked or sent.
        if (docNames.size() == 0) {
            return;
        }

        // 処理送信
        // まずXMLファイルをLock
        File docLitPath = new File(FlcConfigMap.getWorkDir(),
                JOB_ROOT_PATH + "/"
                        + JobFolderStructure.getDoclistXmlPath(mJobModel.getJobName()));

        // The lock is addressed to doclist.xml by its absolute path.
        String targetPath = docLitPath.getAbsolutePath();
        // doclist.xmlをロック
        ResponseData rData = GKServlet.doActionDirect(createRequestData(targetPath, "Lock", null, null));

        // A failed lock throws before any update is attempted.
        boolean lockSucceed = "Succeed".equals(rData.getM_Status());

        if (!lockSucceed) {
            // lock失敗時ログ出力
            LoggerHolder.getLogger().error(new LogMessage("Failed lock : " + targetPath, "publisInputEvent()", CLASS_NAME));
            // 例外を投げる
            throw new Exception("Failed lock.(doclist.xml)");
        }

        // 更新処理（ファイル登録イベント）
        rData = GKServlet.doActionDirect(createRequestData(rData.getM_TmpPath()[0], "Update",
                "file_regstration", (String[]) docNames.toArray(new String[0])));

        // The update was sent to the lock's temporary path. On failure the original path is
        // unlocked.
        boolean updateSucceed = "Succeed".equals(rData.getM_Status());

        // updateに失敗した場合、doclist.xmlをアンロック
        if (!updateSucceed) {
            LoggerHolder.getLogger().error(new LogMessage("Failed update : " + targetPath, "publisInputEvent()", CLASS_NAME));
            // アンロック
            GKServlet.doActionDirect(createRequestData(targetPath, "Unlock", null, null));
            // 例外を投げる
            throw new Exception("Failed update.(doclist.xml)");
        }
    }

    /**
     * joblist.xmlからジョブ名が存在するかを確認します。
     *
     * @param jobName ジョブ名
     * @return 存在する場合:true 存在しない場合:false
     * @throws JobModelFinderException
     */
    private boolean checkJobNameFromJobList(String jobName) throws JobModelFinderException {

        // The finder needs the work directory before findJobList can read the joblist.
        JobModelFinderServer finder = new JobModelFinderServer();
        finder.setServerWorkDir(FlcConfigMap.getWorkDir());
        JobList joblist = finder.findJobList();

        // A missing joblist counts as "not listed", so createJob keeps polling.
        if (joblist == null) {
            return false;
        }

        int cnt = joblist.sizeJobSummary();
        for (int i = 0; i < cnt; i++) {

            // The comparison is exact and case-sensitive against each job summary name.
            if (joblist.getJobSummary(i).getJobName().equals(jobName)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Returns "" for null and the input unchanged otherwise, so string fields never receive null.
     */
    protected String nullToBlank(String input) {

        if (input == null) {
            return "";
        }
        return input;
    }

    /**
     * ファイルが指定フォルダ配下にあるかを確認します。
     *
     * @param base フォルダ
     * @param target ファイル
     * @throws IOException フォルダ配下に無い場合
     */
    private static void checkInsideFolder(File base, File target) throws IOException {
        // Canonical paths resolve ".." and links before comparing. For example, base /w/original
        // and target /w/original/../x.pdf give /w/x.pdf, which is rejected.
        String basePath = base.getCanonicalPath();
        String targetPath = target.getCanonicalPath();
        // Appending the separator rejects sibling folders such as /w/originalX/a. It also rejects
        // the base folder itself, because its path has no trailing separator.
        if (!targetPath.startsWith(basePath + File.separator)) {
            throw new IOException("Invalid file name: " + target.getPath());
        }
    }

    /**
     * Formats a two-element range as "first last". A null input or any other length gives "".
     */
    protected String createPageRange(Integer[] pageInfo) {

        String pageRange = "";
        if (pageInfo == null) {
            return pageRange;
        }

        if (pageInfo.length == 2) {
            // Trace: {1, 3} gives "1 3". {1, 0} or {2, 2} repeat the first value, giving "1 1" or
            // "2 2". {5, -1} gives "5 -1".
            if (pageInfo[1] != 0 && pageInfo[0] != pageInfo[1]) {
                pageRange = new StringBuffer().append(pageInfo[0]).append(" ").append(pageInfo[1]).toString();
            } else {
                pageRange = new StringBuffer().append(pageInfo[0]).append(" ").append(pageInfo[0]).toString();
            }
        }

        return pageRange;
    }

    /**
     * GKへ送信するRequestDataを作成する共通処理<br>
     *
     * @param targetPath		対象ファイルパス
     * @param type				処理種別
     * @param eventType			イベント種別
     * @param eventTargetSet	イベント実行対象
     * @return 作成したRequestData
     */
    protected RequestData createRequestData(String targetPath, String type, String eventType,
            String[] eventTargetSet) {

        // 対象ファイルをGKに送信
        RequestData rData = new RequestData();

        // Every request from this helper uses the sender ID "JDF Creator" and the configured IP
        // address.
        rData.set_SenderID("JDF Creator");
        rData.set_SenderIP(FlcConfigMap.getIPAdress());

        rData.set_TargetPath(new String[] { targetPath });
        // Update requests are sent as Force_Append, and any other type, such as Lock or Unlock,
        // has no process type.
        if ("Update".equals(type)) {
            rData.set_ProcessType(new String[] { "Force_Append" });
        } else {
            rData.set_ProcessType(null);
        }
        rData.set_Log(null);
        rData.set_SearchInfo(null);

        int size = 0;
        if (eventTargetSet != null) {
            size = eventTargetSet.length;
        }

        // Joins the event targets with "==SEPARATOR==". For example, {"a.pdf", "b.ps"} gives
        // "a.pdf==SEPARATOR==b.ps".
        StringBuffer threadBuf = new StringBuffer();
        for (int i = 0; i < size; i++) {
            if (i != 0) {
                threadBuf.append("==SEPARATOR==");
            }
            threadBuf.append(eventTargetSet[i]);
        }

        // A null or empty target list sends no event type and no event target, even when eventType
        // was given.
        if (size == 0) {
            rData.set_EventType(null);
        } else {
            rData.set_EventType(new String[] { eventType });
        }

        if (size == 0) {
            rData.set_EventTarget(null);
        } else {
            rData.set_EventTarget(new String[] { threadBuf.toString() });
        }

        // The type is passed through unchanged, such as "Lock", "Update" or "Unlock".
        rData.set_Type(type);

        return rData;
    }

    /**
     * Fetches one document into a local file. Sources starting with http:, https: or file: are
     * read as URLs, and anything else is read as a local path.
     */
    protected class ContentsGetter {

        /**
         * コンテンツを取得します
         * @param src コンテンツのソース
         * @param dest コンテンツのデスティネーション
         * @return 成功時、dest。失敗時null
         */
        File get(String src, File dest) throws ProtocolException, ConnectException {

            String lowerSrc = src.toLowerCase();
            if (!lowerSrc.startsWith("http:") && !lowerSrc.startsWith("https:") && !lowerSrc.startsWith("file:")) {

                // A source without one of those prefixes is opened directly as a file path.
                return download(src, dest);

            } else {

                URL url = null;

                try {

                    // A string that starts with a URL prefix but does not parse as a URL returns
                    // null, which the caller turns into an IOException.
                    url = new URL(src);

                } catch (MalformedURLException e) {
                    e.printStackTrace(); // 開発者用ログ
                    return null;
                }

                // A parsed URL is streamed into dest by the URL overload.
                return download(url, dest);
            }

        }

        /**
         * 指定されたURLのファイルをダウンロードします。
         * @param url ダウンロードされるファイルのURL
         * @param dest コンテンツのデスティネーション
         * @return 問題が無い場合、dest。問題が合った場合null。
         */
        File download(URL url, File dest) throws ProtocolException, ConnectException {

            // Copies the URL stream into dest through an 8 KB buffer. It returns dest on success
            // and null on any IOException, closing both streams in all cases.
            InputStream inputstream = null;
            BufferedOutputStream bufferedoutputstream = null;

            try {

                // ファイルダウンロード
                inputstream = url.openStream();
                bufferedoutputstream = new BufferedOutputStream(new FileOutputStream(dest));

                int readData;
                byte data[] = new byte[8192];

                // The loop continues until read returns -1, and each chunk is written with its
                // actual length.
                while ((readData = inputstream.read(data, 0, data.length)) > -1) {
                    bufferedoutputstream.write(data, 0, readData);
                }
                // Flushes before close so buffered bytes reach the file before dest is returned.
                bufferedoutputstream.flush();

            } catch (IOException e) {
                // Read or write errors are only printed and reported as null, and updateDocListXml
                // treats null as failure.
                e.printStackTrace(); // 開発者用ログ
                return null;
            } finally {

                // Close errors are swallowed, so they can never replace the result already chosen.
                if (bufferedoutputstream != null) {

                    try {
                        bufferedoutputstream.close();
                        bufferedoutputstream = null;
                    } catch (Exception e) {
                        if (bufferedoutputstream != null) {
                            bufferedoutputstream = null;
                        }
                    }
                }

                if (inputstream != null) {
                    try {
                        inputstream.close();
                        inputstream = null;
                    } catch (Exception e) {
                        if (inputstream != null) {
                            inputstream = null;
                        }
                    }

                }

            }

            // Returned only when the copy loop finished without an IOException.
            return dest;
        }

        /**
         * 指定されたSRCのファイルをコピーします。
         * @param src コピーされるファイルのSRC
         * @param dest コンテンツのデスティネーション
         * @return 問題が無い場合、dest。問題が合った場合null。
         */
        File download(String src, File dest) throws ProtocolException, ConnectException {

            // The same buffered copy as the URL overload, but reading the source string as a local
            // file path.
            InputStream inputstream = null;
            BufferedOutputStream bufferedoutputstream = null;

            try {

                // ファイルコピー
                inputstream = new BufferedInputStream(new FileInputStream(src));
                // Opening dest creates or truncates it, so a document already in the original
                // folder under the same name is overwritten.
                bufferedoutputstream = new BufferedOutputStream(new FileOutputStream(dest));

                int readData;
                byte data[] = new byte[8192];

                // The copy loop ends when read returns -1.
                while ((readData = inputstream.read(data, 0, data.length)) > -1) {
                    bufferedoutputstream.write(data, 0, readData);
                }
                bufferedoutputstream.flush();

            } catch (IOException e) {
                // A missing or unreadable source ends here with null.
                e.printStackTrace(); // 開発者用ログ
                return null;
            } finally {

                if (bufferedoutputstream != null) {

                    try {
                        bufferedoutputstream.close();
                        bufferedoutputstream = null;
                    } catch (Exception e) {
                        if (bufferedoutputstream != null) {
                            bufferedoutputstream = null;
                        }
                    }
                }

                if (inputstream != null) {
                    try {
                        inputstream.close();
                        inputstream = null;
                    } catch (Exception e) {
                        if (inputstream != null) {
                            inputstream = null;
                        }
                    }

                }

            }

            // Returned only after the whole file has been copied and flushed.
            return dest;
        }

    }
}
