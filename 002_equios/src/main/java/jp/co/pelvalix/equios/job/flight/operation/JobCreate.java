/*
 * Creates a new job from a request map by checking the request, copying a template job folder to a
 * new job URL and then filling it in. execute first checks the inputs and looks for a clash with
 * an existing folder or job name, then passes the work to the inner JobUpdate. JobUpdate runs
 * either inline or on its own thread, depending on CoopType and IsWaitResponse. JobUpdate copies
 * the template, rewrites imposition data for each requested section, and updates job.xml,
 * autopilot.xml and section.xml files under exclusive locks taken through the gk logic classes. It
 * then builds a SignalScrCoopJobInfo that reports success or an error reason. The outer instance
 * fields set by parseJobCreateData are read by JobUpdate, so parsing must come first. A static
 * counter shared by every instance allows at most ten JobUpdate bodies to run at once.
 */
package jp.co.pelvalix.equios.job.flight.operation;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.ParserConfigurationException;

import jp.co.pelvalix.egleg.flc.bar.FlcConfigMap;
import jp.co.pelvalix.egleg.jmfrw.common.Message;
import jp.co.pelvalix.egleg.tfa.util.URLConverter;
import jp.co.pelvalix.egleg.util.fstr.JobFolderStructure;
import jp.co.pelvalix.egleg.util.fstr.WorkFolderStructure;
import jp.co.pelvalix.equios.eqimp.ifc.EQImpositionInterface;
import jp.co.pelvalix.equios.eqimp.ifc.EQImpositionPath;
import jp.co.pelvalix.equios.eqimp.ifc.EQImpositionService;
import jp.co.pelvalix.equios.form.jmfrw.common.XYPair;
import jp.co.pelvalix.equios.form.jmfrw.part.ScrImpositionProcessResult;
import jp.co.pelvalix.equios.form.jmfrw.part.ScrJobOperationParams;
import jp.co.pelvalix.equios.form.jmfrw.part.ScrJobProcessResult;
import jp.co.pelvalix.equios.form.jmfrw.signal.SignalScrCoopJobInfo;
import jp.co.pelvalix.equios.job.body.ctrl.base.JobControlException;
import jp.co.pelvalix.equios.job.body.logic.AbstractAsyncJMFProcessor;
import jp.co.pelvalix.equios.job.body.logic.ImpObjectCoordinator;
import jp.co.pelvalix.equios.job.body.model.base.DataObjectInterface;
import jp.co.pelvalix.equios.job.body.model.base.XMLManager;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot.AutoPilotConfig;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot.PortalSystem;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot.XMLManagerForAutoPilot;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot4section.AutoPilot4Section;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot4section.OutputWorkFlowPartRef;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot4section.OutputWorkFlowRef;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot4section.XMLManagerForAutoPilot4Section;
import jp.co.pelvalix.equios.job.body.model.impl.xml.doclist.DocList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.doclist.XMLManagerForDocList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.docpages.DocPages;
import jp.co.pelvalix.equios.job.body.model.impl.xml.docpages.XMLManagerForDocPages;
import jp.co.pelvalix.equios.job.body.model.impl.xml.gangingmateriallist.GangingMaterialJobList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.gangingmateriallist.XMLManagerForGangingMaterialList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.job.CustomerInfo;
import jp.co.pelvalix.equios.job.body.model.impl.xml.job.JobProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.job.Schedule;
import jp.co.pelvalix.equios.job.body.model.impl.xml.job.XMLManagerForJob;
import jp.co.pelvalix.equios.job.body.model.impl.xml.joblist.JobList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.joblist.JobListMemory;
import jp.co.pelvalix.equios.job.body.model.impl.xml.joblist.JobSummary;
import jp.co.pelvalix.equios.job.body.model.impl.xml.joblist.XMLManagerForJobList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.jobrootlink.JobRootEntry;
import jp.co.pelvalix.equios.job.body.model.impl.xml.jobrootlink.JobRootLink;
import jp.co.pelvalix.equios.job.body.model.impl.xml.jobrootlink.XMLManagerForJobRootLink;
import jp.co.pelvalix.equios.job.body.model.impl.xml.product.ProductProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.product.SectionLink;
import jp.co.pelvalix.equios.job.body.model.impl.xml.product.XMLManagerForProduct;
import jp.co.pelvalix.equios.job.body.model.impl.xml.progress.XMLManagerForProgress;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SectionProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.XMLManagerForSection;
import jp.co.pelvalix.equios.job.body.model.impl.xml.surfacelist.SurfaceList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.surfacelist.XMLManagerForSurfaceList;
import jp.co.pelvalix.equios.job.flight.progress.manager.EQJobSetup;
import jp.co.pelvalix.equios.unit.gk.bean.RequestData;
import jp.co.pelvalix.equios.unit.gk.bean.ResponseData;
import jp.co.pelvalix.equios.unit.gk.service.logic.ExecuteLockLogic;
import jp.co.pelvalix.equios.unit.gk.service.logic.ExecuteUnLockLogic;
import jp.co.pelvalix.equios.unit.gk.service.logic.ExecuteUpdateLogic;
import jp.co.pelvalix.equios.unit.gk.service.logic.GKBaseLogic;
import jp.co.pelvalix.equios.unit.gk.service.logic.JobIDManager;
import jp.co.pelvalix.swc.net.rac.dav.PlayClient;
import jp.co.pelvalix.swc.util.FileOperation;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

import org.xml.sax.SAXException;

/**
 * Each instance serves one creation request. Fields written by parseJobCreateData during execute
 * are read later by the inner JobUpdate, possibly on another thread. Error details are collected
 * in mCreateJobEventList for the caller.
 */
public class JobCreate {

    private static final String CLASS_NAME = "JobCreate";
    private static final String URL_SEPARATOR = "/";
    /**
     * Fallback template name. getTemplateURL uses it when no TemplateName is given or none
     * matches. Its else-if branch compares it with exact case, while the requested name is
     * compared without regard to case.
     */
    private static final String DEFAULT_TEMPLATE_NAME = "original";
    /**
     * Name of the single product folder built by createBaseJobFolder and read by getSectionName.
     * Several paths in JobUpdate spell the same name as a literal, so the two must stay equal.
     */
    private static final String FOLDER_NAME_PRODUCT = "product1";

    /**
     * CoopType values. Both set DirectorType in job.xml. MIS also forces updateJobData to run
     * synchronously. RAP also turns on the portal system with TIFF proofs in autopilot.xml.
     */
    private static final String COOP_TYPE_RAP = "RemoteApproveSystem";
    private static final String COOP_TYPE_MIS = "MIS";

    // 返却用ステータス値
    private static final Integer STATUS_SUCCESS = 0;
    /**
     * Values returned by execute. Inside execute, -1 means no error has been recorded yet, and the
     * finally block turns it into STATUS_SUCCESS. ERROR_INTERNAL covers bad input and unexpected
     * failures.
     */
    private static final Integer ERROR_SAME_JOB_NAME = 6;
    private static final Integer ERROR_INTERNAL = 2;

    /**
     * Client address sent in every lock, unlock and update RequestData, together with mUserName.
     */
    private String mIP = FlcConfigMap.getIPAdress();
    /**
     * This field and the five below it stay empty strings until parseJobCreateData runs. Any of
     * them may become null if the request map lacks the key or a lookup fails.
     */
    private String mUserName = new String();
    private String mJobName = new String();
    private String mJobRootName = new String();
    private String mJobRootURL = new String();
    private String mTemplateName = new String();
    private String mCoopType = new String();
    private String mTemplateURL = new String();
    /**
     * Each entry is a map with ErrorCode and AddMessage. execute and checkSameNameJob append to
     * it, and nothing here clears it. A second execute call on the same instance therefore adds to
     * the earlier entries.
     */
    private List<Map> mCreateJobEventList = new ArrayList<Map>();

    /**
     * Stays null if the constructor's read fails. getJobRootURL then catches the resulting
     * exception and returns null, so parseJobCreateData fails before checkSameNameJob would use
     * this field.
     */
    private JobRootLink mJobRootLink = null;

    // ジョブ更新スレッドの同時実行数制御
    static final int MAX_THREAD_COUNT = 10;
    /**
     * sUpdateLock guards sThreadCount, and both are shared by every JobCreate. JobUpdate.execute
     * waits on the lock while the count is at MAX_THREAD_COUNT.
     */
    static final Object sUpdateLock = new Object();
    static int sThreadCount = 0;

    /**
     * Reads the job root list once per instance from the summary folder under the work directory.
     * A failure is printed and leaves mJobRootLink null.
     */
    public JobCreate() {

        XMLManagerForJobRootLink xmlManager = new XMLManagerForJobRootLink();

        // jobrootlink.xmlのパス作成
        StringBuilder sbJobRootLink = new StringBuilder();
        sbJobRootLink.append(FlcConfigMap.getWorkDir());
        sbJobRootLink.append(File.separator);
        sbJobRootLink.append(WorkFolderStructure.getSummaryJobPath());
        sbJobRootLink.append(File.separator);
        sbJobRootLink.append(JobFolderStructure.getJobRootLinkXml());
        // The configured path parts may contain '/', so each one is turned into the platform
        // separator before the File is built.
        String path = sbJobRootLink.toString().replace(URL_SEPARATOR, File.separator);

        try {
            mJobRootLink = (JobRootLink)xmlManager.read(new File(path));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Works in two phases. The first try validates the request and returns at once on any problem;
     * it makes no change, yet. The second try resolves the notify URL and runs updateJobData. Any
     * result other than -1 after the second phase deletes the job URL. For example, if NotifyURL
     * is absent and EQJobSetup has no instance, result is set to 2 and an event is added. The
     * rethrow then adds an Unexpected error event and sets 2 again, and the finally block attempts
     * a delete whose failure is ignored.
     */
    public Integer execute(Map inputDataMap, String refID) {

        String methodName = "execute()";
        /* local valiables */
        Integer result = -1;
        String jobUrl = new String();

        try {

            // job生成情報のバリデーションチェック
            boolean isJobCreateData = parseJobCreateData(inputDataMap);
            // Covers a missing UserName or JobName, a JobName that is not a single folder name,
            // and a job root that cannot be resolved. All of these give error code 69.
            if (!isJobCreateData) {

                LoggerHolder.getLogger().error(new LogMessage("SameNameJobFolder exists.", methodName, CLASS_NAME));
                result = ERROR_INTERNAL;

                Map jobCreateEvent = new HashMap();
                jobCreateEvent.put("ErrorCode", "69");
                jobCreateEvent.put("AddMessage", "Job creation data is illegal.");
                mCreateJobEventList.add(jobCreateEvent);

                throw new Exception();
            }

            // The job URL is the resolved root plus the job name. A HEAD on this URL returning
            // true means something already sits at that location (code 70). A case-insensitive
            // name clash found by checkSameNameJob also gives code 70.
            jobUrl = mJobRootURL + "/" + mJobName;

            // 同一ジョブフォルダの存在チェック
            if (PlayClient.head(new URL(jobUrl.replace('\\', '/')))) {

                LoggerHolder.getLogger().error(new LogMessage("SameNameJobFolder exists.", methodName, CLASS_NAME));
                result = ERROR_SAME_JOB_NAME;

                Map jobCreateEvent = new HashMap();
                jobCreateEvent.put("ErrorCode", "70");
                jobCreateEvent.put("AddMessage", "Folder that has same name already exists.");
                mCreateJobEventList.add(jobCreateEvent);

                throw new Exception();
            }

            // 同一ジョブ名の存在チェック
            if (checkSameNameJob(mJobName, mCreateJobEventList)) {
                LoggerHolder.getLogger().error(new LogMessage("SameNameJob exists.", methodName, CLASS_NAME));
                result = ERROR_SAME_JOB_NAME;

                Map jobCreateEvent = new HashMap();
                jobCreateEvent.put("ErrorCode", "70");
                jobCreateEvent.put("AddMessage", "Same job name already exists.");
                mCreateJobEventList.add(jobCreateEvent);

                throw new Exception();
            }

        } catch (Exception e) {

            // result is still -1 only if an exception came from somewhere other than the three
            // explicit checks. Examples are a malformed URL, a failing HEAD, or checkSameNameJob
            // finding no joblist. In that last case two events are recorded: its own and this
            // Unexpected error.
            if (result == -1) {

                LoggerHolder.getLogger().error(new LogMessage(e.getMessage(), "registerCreateJobEvent", CLASS_NAME));
                Map jobCreateEvent = new HashMap();
                jobCreateEvent.put("ErrorCode", "69");
                jobCreateEvent.put("AddMessage", "Unexpected error.");
                mCreateJobEventList.add(jobCreateEvent);

                result = ERROR_INTERNAL;
            }

            return result;
        }

        // From here on, any failure removes the job folder in the finally block. In the
        // asynchronous case updateJobData returns -1 at once, so later failures inside the thread
        // are cleaned up by JobUpdate itself.
        try {

            // job生成処理
            String notifyUrl = (String)inputDataMap.get("NotifyURL");
            // Only a missing key counts as absent here; an empty string passes through unchanged.
            // When the portal setting is None, notifyUrl stays null and that null goes to the
            // JobUpdate superclass.
            if (notifyUrl == null) {
                EQJobSetup jobSetup = EQJobSetup.getInstance();
                if (jobSetup == null) {

                    LoggerHolder.getLogger().warning(new LogMessage("NotifyURL is null. ", "execute", CLASS_NAME));
                    result = ERROR_INTERNAL;

                    Map jobCreateEvent = new HashMap();
                    jobCreateEvent.put("ErrorCode", "69");
                    jobCreateEvent.put("AddMessage", "Failed to read  EQ_JobSetUp.txt.");
                    mCreateJobEventList.add(jobCreateEvent);

                    throw new Exception();
                }

                // PortalSystemの設定がNoneの時は何もしない
                if (!"None".equals(jobSetup.getPortalSystem())) {
                    // This URL is given only to the superclass. setAutoPilotXmlData reads
                    // NotifyURL from the map again and resolves its own fallback.
                    notifyUrl = jobSetup.getPortalSystemPostUrl();
                }

            }
            result = updateJobData(jobUrl, inputDataMap, refID, notifyUrl);

        } catch (Exception e) {
            result = ERROR_INTERNAL;

            LoggerHolder.getLogger().error(new LogMessage(e.getMessage(), "registerCreateJobEvent", CLASS_NAME));
            Map jobCreateEvent = new HashMap();
            jobCreateEvent.put("ErrorCode", "69");
            jobCreateEvent.put("AddMessage", "Unexpected error.");
            mCreateJobEventList.add(jobCreateEvent);

        } finally {

            // -1 means neither phase recorded an error. Every other value, including one returned
            // by updateJobData, deletes the job URL. Exceptions from the delete are swallowed so
            // that the status code is still returned.
            if (result == -1) {
                result = STATUS_SUCCESS;
            } else {
                try {
                    executeDelete(jobUrl);
                } catch (Exception e) {

                }
            }
        }

        return result;
    }

    /**
     * Returns the live list, so the caller sees later additions and can change it.
     */
    public List<Map> getCreateJobEventList() {
        return mCreateJobEventList;
    }

    /**
     * Resolves mJobRootURL. An empty or null JobRootName falls back to the link file's auto root.
     * The result is the first entry whose last URL segment equals the name, with case counting.
     * For example, an entry ending in "/RootA" matches "RootA" but not "roota". No match, or any
     * exception such as a null mJobRootLink, gives null, which parseJobCreateData reports as
     * Illegal JobRoot.
     */
    private String getJobRootURL() {

        String methodName = "getJobRootPath()";
        String jobRootURL = null;

        try {

            String autoRootName = mJobRootLink.getAutoRoot();
            if (mJobRootName == null || mJobRootName.length() == 0) {
                mJobRootName = autoRootName;
            }
            for (int i = 0; i < mJobRootLink.sizeJobRootEntry(); ++i) {
                JobRootEntry jobRootEntry = mJobRootLink.getJobRootEntry(i);

                String url = jobRootEntry.getUrl();
                // A URL that ends in '/' yields an empty segment, which cannot equal a non-empty
                // root name.
                String jobRootName = url.substring(url.lastIndexOf('/') + 1); // URL末尾のフォルダ名をジョブルート名とする
                if (mJobRootName.equals(jobRootName)) {
                     jobRootURL = jobRootEntry.getUrl();
                     break;
                }
            }

            if (jobRootURL == null) {
                LoggerHolder.getLogger().error(new LogMessage("jobRoot is null.", methodName, CLASS_NAME));
            }

            return jobRootURL;

        } catch (Exception e) {
            LoggerHolder.getLogger().error(new LogMessage("getJobRootURL Failed.", methodName, CLASS_NAME));
        }

        return jobRootURL;
    }

    /**
     * Resolves mTemplateURL from the template list, matching names without regard to case. For
     * example, a request for ORIGINAL matches the entry named original, and mTemplateName is set
     * to the stored spelling. If nothing matches, the URL of an entry named exactly original is
     * used, or null if there is none. A null list makes the loop throw, and that is logged and
     * gives null.
     */
    private String getTemplateURL() {

        String methodName = "getTemplateURL()";
        String templateURL = null;

        try {

            String originalURL = null;

            if (mTemplateName == null || mTemplateName.length() == 0) {
                mTemplateName = DEFAULT_TEMPLATE_NAME;
            }

            JobList jobTplList = readJobTplList();

            for (int i = 0; i < jobTplList.sizeJobSummary(); ++i) {
                JobSummary jobSummary = jobTplList.getJobSummary(i);

                // テンプレート指定がある場合
                if (jobSummary.getJobName().toLowerCase().equals(mTemplateName.toLowerCase())) {
                    // フルパスを結合
                    templateURL = jobSummary.getJobRoot() + "/" + jobSummary.getJobName();
                    // The stored spelling is used because setJobXmlData writes mTemplateName into
                    // job.xml.
                    mTemplateName = jobSummary.getJobName();
                    break;
                } else if (DEFAULT_TEMPLATE_NAME.equals(jobSummary.getJobName())) {
                    // 一応、予備の処理で設定を行う
                    originalURL = jobSummary.getJobRoot() + "/" + DEFAULT_TEMPLATE_NAME;
                }

            }

            // 指定テンプレートが見つからない場合はoriginalを使用
            if (templateURL == null) {
                // originalURL holds the last entry named original seen in the loop. It stays null
                // when the list has no such entry.
                templateURL = originalURL;
                mTemplateName = DEFAULT_TEMPLATE_NAME;
            }

            return templateURL;

        } catch (Exception e) {
            LoggerHolder.getLogger().error(new LogMessage("getTemplateURL Failed.", methodName, CLASS_NAME));
        }

        return templateURL;
    }


    /**
     * Public check used by execute. It first compares the name without regard to case against the
     * in-memory joblist. It then looks for a folder of that exact name under each root's UNC path.
     * For example, an existing MyJob in the joblist blocks myjob. A null joblist records error 69
     * in the given list and throws. mJobRootLink must be non-null by the time the second loop
     * runs.
     */
    public boolean checkSameNameJob(String jobName, List<Map> cJobEventList) throws Exception {

        boolean result = false;

        JobList joblist = JobListMemory.getJoblistMemory();

        if (joblist == null) {
            Map definitionInfo = new HashMap();
            definitionInfo.put("ErrorCode", "69");
            definitionInfo.put("AddMessage", "Failed to read joblist.xml.");
            cJobEventList.add(definitionInfo);
            throw new Exception();
        }

        // Stops at the first match. The filesystem loop below runs only when no listed job
        // matched.
        for (int i = 0; i < joblist.sizeJobSummary(); ++i) {

            JobSummary summary = joblist.getJobSummary(i);
            if (jobName.toLowerCase().equals(summary.getJobName().toLowerCase())) {
                result =  true;
                break;
            }
        }

        if (!result) {

            int size = mJobRootLink.sizeJobRootEntry();
            for (int i = 0; i < size; ++i) {
                JobRootEntry jobRootEntry = mJobRootLink.getJobRootEntry(i);
                // A file or folder of the same name under any root blocks creation, even if that
                // root is not the chosen one.
                File existingFile = new File(jobRootEntry.getUnc(), jobName);
                result = existingFile.exists();
                if (result) {
                    break;
                }
            }
        }

        return result;
    }

    /**
     * Picks one of three modes. MIS always runs inline, whatever IsWaitResponse says.
     * IsWaitResponse "true" runs inline and then polls until the new job appears in the joblist.
     * Any other value starts jobUpdate on a new thread and returns at once. -1 means success. An
     * error signal from an inline run gives ERROR_INTERNAL, and execute then deletes the folder.
     */
    private int updateJobData(String jobUrl, Map inputDataMap, String refID, String notifyUrl) throws Exception {

        int result = -1;

        JobUpdate jobUpdate = new JobUpdate(jobUrl, inputDataMap, refID, notifyUrl);

        // makeSignal sets JobProcessResult only when an error id was recorded, so a non-null value
        // marks failure.
        if(COOP_TYPE_MIS.equals(mCoopType)){

            SignalScrCoopJobInfo resultSig = (SignalScrCoopJobInfo)jobUpdate.execute();

            if (resultSig.getJobProcessResult() != null) {
                return ERROR_INTERNAL;
            } else {
                return -1;
            }
        }

        // The value must be the exact string "true". The loop below sleeps 100 ms between checks
        // and has no upper bound, so it returns only once the job name appears.
        if (inputDataMap.get("IsWaitResponse") != null &&
                inputDataMap.get("IsWaitResponse").equals("true")) {

            SignalScrCoopJobInfo resultSignal = (SignalScrCoopJobInfo)jobUpdate.execute();
            if (resultSignal.getJobProcessResult() != null) {
                return ERROR_INTERNAL;
            }

            // joblistに生成したジョブが反映されるまで待機
            while(isWaitUpDateJobList()){
                // An exception here, such as a null in-memory joblist inside isWaitUpDateJobList,
                // goes up to execute. execute then records Unexpected error and deletes the
                // folder.
                Thread.sleep(100);
            }

            result = -1;

        } else {

            (new Thread(jobUpdate)).start();
        }

        return result;
    }

    /**
     * Returns true while no summary in the in-memory joblist has exactly mJobName. Case counts
     * here, unlike checkSameNameJob.
     */
    private boolean isWaitUpDateJobList(){

        boolean result = true;

        JobSummary summary = null;

        // A null memory list throws from the loop below and is not caught here.
        JobList jobList = JobListMemory.getJoblistMemory();

        for(int i=0; i<jobList.sizeJobSummary(); i++){

            summary = jobList.getJobSummary(i);

            if(summary.getJobName().equals(mJobName)){
                result = false;
                break;
            }
        }

        return result;
    }

    /**
     * Deletes the resource at the path through PlayClient after turning backslashes into '/'. A
     * false return is turned into an exception, and every failure is logged and rethrown.
     */
    private void executeDelete(String path) throws Exception {

        URL url = new URL(path.replace('\\', '/'));
        try {
            if (!PlayClient.delete(url)) {
                throw new Exception();
            }
        } catch (Exception e) {

            LoggerHolder.getLogger().warning(new LogMessage("delete failed", "executeDelete", CLASS_NAME));
            throw e;
        }
    }

    /**
     * Copies the source tree to the destination through PlayClient. A false return throws
     * JobControlException. That warning is logged in the if branch and again in the catch, so one
     * failed copy writes two entries.
     */
    private void executeCopy(String srcPath, String destnationPath) throws Exception {

        URL srcURL = new URL(srcPath.replace('\\', '/'));
        URL destURL = new URL(destnationPath.replace('\\', '/'));

        try {
            if (!PlayClient.copy(srcURL, destURL)) {
                LoggerHolder.getLogger().warning(new LogMessage("copy failed", "executeCopy", CLASS_NAME));

                throw new JobControlException("template copy error", "copy failed");
            }
        } catch (Exception e) {

            LoggerHolder.getLogger().warning(new LogMessage("copy failed", "executeCopy", CLASS_NAME));
            throw e;
        }
    }


    /**
     * Locks each target in order through ExecuteLockLogic. Each URL is first turned into a
     * canonical file path. On success the first temporary path from the response is recorded. The
     * returned list matches the input index by index, and callers read lockedTargets.get(0) and
     * following by position. A null input returns null, and an empty input returns an empty list.
     */
    private List executeExclusiveLock(List lockTargets) throws Exception {

        /* 引数チェック */
        if (lockTargets == null) {
            return null;
        }

        /* local valiables */
        String     target = new String();
        RequestData   input = null;
        ResponseData output = null;
        List lockTargetList  = new ArrayList();
        List pathList       = new ArrayList();

        //１件ずつロック
        for (int i = 0; i < lockTargets.size(); ++i) {

            //targetsの設定
            target = URLConverter.URLtoFile(lockTargets.get(i).toString()).getCanonicalPath();

            try {
                //ロックロジックの呼び出し
                GKBaseLogic logic = new ExecuteLockLogic ();
                String[] m_TargetPath = new String[1];
                m_TargetPath[0] = target;

                input = new RequestData(mUserName, mIP, "Lock", m_TargetPath, null, null, null, null, null, null);

                output = logic.execute(input);
                // 戻り値のチェック
                if ("Succeed".equals(output.getM_Status())) {
                    //TargetList・PathListに格納
                    lockTargetList.add(target);
                    // This is the temporary path the gk logic gives for the locked file. Callers
                    // read and write that path, not the original.
                    pathList.add((output.getM_TmpPath())[0]);

                } else {
                    //"Failed"の場合は例外を発行
                    throw new Exception();
                }

            } catch(Exception e) {
                LoggerHolder.getLogger().warning(
                        new LogMessage("failed executeExclusiveLock <target=" + target + "> : " + e,
                                "executeExclusiveLock", CLASS_NAME));

                // Rolls back only the targets already locked, using their canonical paths, and
                // then rethrows. The target that failed is not in lockTargetList.
                executeUnlock(lockTargetList);
                throw e;
            }
        }

        // For example, locking [section.xml, surfacelist A, surfacelist B] returns three temporary
        // paths in that same order.
        return pathList;
    }

    /**
     * Unlocks each target through ExecuteUnLockLogic after canonicalising it. It stops and
     * rethrows at the first failed response, so later targets are not attempted. It returns true
     * only if at least one target was unlocked, and false for a null or empty list.
     */
    private boolean executeUnlock(List unlockTargets) throws Exception {
        //戻り値
        boolean result = false;
        /* 引数チェック */
        if (unlockTargets == null) {
            return result;
        }

        String   target = new String();
        RequestData input  = null;
        ResponseData output = null;

        /* 1件ずつアンロック */
        for (int i = 0; i < unlockTargets.size(); ++i) {
            target = URLConverter.URLtoFile(unlockTargets.get(i).toString()).getCanonicalPath();
            try {
                //アンロックロジックの呼び出し
                GKBaseLogic logic = new ExecuteUnLockLogic();
                String[] targetPath = new String[1];
                targetPath[0] = target;

                input = new RequestData(mUserName, mIP, "Unlock", targetPath, null, null, null, null, null, null);

                output = logic.execute(input);
                // 戻り値のチェック
                if ("Succeed".equals(output.getM_Status())) {
                    result = true;

                } else {
                    //"Failed"の場合は例外を発行
                    throw new Exception();
                }

            } catch (Exception e) {
                LoggerHolder.getLogger().warning(
                        new LogMessage("failed unlock <target=" + target + "> : " + e, "clearLock", CLASS_NAME));

                throw e;
            }
        }

        // true here means that every entry in a non-empty list reported Succeed.
        return result;
    }


    /**
     * Sends an Update request for each target, one at a time, in the list's order. A failed
     * response throws, so false comes back only for a null or empty list. Paths are passed as
     * given, without the canonicalisation that lock and unlock use.
     */
    private boolean executeUpdate(List updateTargets, String updateMode) throws Exception {

        boolean result = false;

        if (updateTargets == null) {
            return result;
        }
       // job.xmlを末尾に移動
       for (int i = 0; i < updateTargets.size(); ++i) {
           // Moves the first path containing job.xml to the end of the caller's own list, so it is
           // updated last. For example, [job.xml, autopilot.xml, section.xml] becomes
           // [autopilot.xml, section.xml, job.xml]. The test is a substring match on the whole
           // path.
           if(updateTargets.get(i).toString().indexOf("job.xml") != -1 ){
               updateTargets.add(updateTargets.get(i));
               updateTargets.remove(i);
               break;
           }
       }


        /* 1件ずつアップデート */
        for (int i = 0; i < updateTargets.size(); ++i) {

            // Later steps use the same substring test, so the moved entry is the one sent with
            // Force_Append. Every other entry uses updateMode.
            String target = updateTargets.get(i).toString();
            try {
                //更新ロジックの呼び出し
                GKBaseLogic logic = new ExecuteUpdateLogic();
                String[] targetPath = new String[1];
                targetPath[0] = target;
                String[] iupdateModes = new String[1];
                iupdateModes[0] = updateMode;

                // job.xmlはForce_Appendで更新
                if (target.indexOf("job.xml") != -1) {
                    // Every path containing job.xml uses this mode instead of the one the caller
                    // passed.
                    iupdateModes[0] = "Force_Append";
                }

                RequestData  input = new RequestData(mUserName, mIP, "Update", targetPath,
                        iupdateModes, null, null, null, null, null);

                ResponseData output = logic.execute(input);
                // 戻り値のチェック
                if ("Succeed".equals(output.getM_Status())) {
                    result = true;

                } else {
                    //"Failed"の場合は例外を発行
                    throw new Exception();
                }

            } catch (Exception e) {
                LoggerHolder.getLogger().warning(
                        new LogMessage("failed overWriteUpdate <target=" + target + "> : " + e, "clearLock", CLASS_NAME));
                throw e;
            }
        }

        return result;
    }


    /**
     * Prefers the in-memory joblist and reads joblist.xml from the summary folder only when memory
     * is empty. Read failures are logged and give null.
     */
    private JobList readJobList() {

        // 読み込み先作成
        StringBuilder sbXmlPath = new StringBuilder();
        sbXmlPath.append(FlcConfigMap.getWorkDir());
        sbXmlPath.append(File.separator);
        sbXmlPath.append(WorkFolderStructure.getSummaryJobPath());
        sbXmlPath.append(File.separator);
        sbXmlPath.append(JobFolderStructure.getJoblistXml());
        String path = sbXmlPath.toString().replace(URL_SEPARATOR, File.separator);

        JobList jobList = null;

        try {

            // Memory is read twice here; the second read is the value actually kept.
            if(JobListMemory.getJoblistMemory() != null){

                jobList = JobListMemory.getJoblistMemory();

            } else {

                jobList = (JobList)new XMLManagerForJobList().read(new File(path));
            }

        } catch (Exception e) {
            LoggerHolder.getLogger().warning(new LogMessage("failed to read : "+ path, "readJobList", CLASS_NAME));
        }

        return jobList;
    }

    /**
     * Reads the template job list file on every call, with no caching. A read failure is logged
     * and gives null, and getTemplateURL then treats that as a lookup failure.
     */
    private JobList readJobTplList() {

        // 読み込み先作成
        StringBuilder sbXmlPath = new StringBuilder();
        sbXmlPath.append(FlcConfigMap.getWorkDir());
        sbXmlPath.append(File.separator);
        sbXmlPath.append(WorkFolderStructure.getSummaryJobPath());
        sbXmlPath.append(File.separator);
        sbXmlPath.append(JobFolderStructure.getJobTplListXml());


        String path = sbXmlPath.toString().replace(URL_SEPARATOR, File.separator);

        JobList jobList = null;

        XMLManagerForJobList xmlManager = new XMLManagerForJobList();

        try {

            // The template list shares the JobList schema, so the joblist manager parses it.
            jobList = (JobList)xmlManager.read(new File(path));

        } catch (Exception e) {
            LoggerHolder.getLogger().warning(new LogMessage("failed to read : "+ path, "readJobList", CLASS_NAME));
        }

        return jobList;
    }

     // ファイル名に応じたXMLManagerで読み込む
     private DataObjectInterface readXMLFile(String path) throws Exception {

         // Chooses the XML manager from the path's final file name. A name not in the table leaves
         // manager null, and the null dereference is logged and rethrown like any read error.
         String methodName = "readXMLFile(String)";

         DataObjectInterface doi = null;
         XMLManager manager = null;
         File targetFile = null;

         try {

             String tmpPath = path.replace(URL_SEPARATOR, File.separator);
             int index = tmpPath.lastIndexOf(File.separator);
             // The index is found in the separator-normalised copy but used on the original path.
             // This works because the replacement swaps one character for one, so both strings
             // have the same length.
             String targetFileName = path.substring(index + 1);

             if("job.xml".equals(targetFileName)){
                 manager = new XMLManagerForJob();
             }else if("autopilot.xml".equals(targetFileName)){
                 manager = new XMLManagerForAutoPilot();
             }else if("doclist.xml".equals(targetFileName)){
                 manager = new XMLManagerForDocList();
             }else if("docpages.xml".equals(targetFileName)){
                 manager = new XMLManagerForDocPages();
             }else if("surfacelist.xml".equals(targetFileName)){
                 manager = new XMLManagerForSurfaceList();
             }else if("section.xml".equals(targetFileName)){
                 manager = new XMLManagerForSection();
             }else if("gangingmateriallist.xml".equals(targetFileName)){
                 manager = new XMLManagerForGangingMaterialList();
             }else if("progress.xml".equals(targetFileName)){
                 manager = new XMLManagerForProgress();
             }else if("product.xml".equals(targetFileName)){
                 manager = new XMLManagerForProduct();
             }

             // The URL-style path is turned into a local File before parsing, so callers may pass
             // either form that URLConverter accepts.
             targetFile = URLConverter.URLtoFile(path);
             doi = manager.read(targetFile);

         }catch(Exception e){

             // log
             LoggerHolder.getLogger().warning(new LogMessage("readXmlFile failed : TargetFile = " + path, methodName, CLASS_NAME));
             throw e;
         }

         return doi;
     }


     /**
      * Writes the object back with the manager matching its runtime class. progress.xml appears in
      * readXMLFile but not here, so a progress object, or any unlisted type, fails with a null
      * manager and is logged and rethrown.
      */
     private void writeXMLFile(DataObjectInterface doi, String path) throws Exception {

         String methodName = "writeXMLFile()";

         XMLManager manager = null;
         File targetFile = null;

         try {

             // instanceof order matters only if these model classes were related. The chain takes
             // the first match.
             if(doi instanceof JobProperty){
                 manager = new XMLManagerForJob();
             }else if(doi instanceof AutoPilotConfig){
                 manager = new XMLManagerForAutoPilot();
             }else if(doi instanceof DocList){
                 manager = new XMLManagerForDocList();
             }else if(doi instanceof DocPages){
                 manager = new XMLManagerForDocPages();
             }else if(doi instanceof SurfaceList){
                 manager = new XMLManagerForSurfaceList();
             }else if(doi instanceof SectionProperty){
                 manager = new XMLManagerForSection();
             }else if(doi instanceof GangingMaterialJobList){
                 manager = new XMLManagerForGangingMaterialList();
             }else if(doi instanceof ProductProperty){
                 manager = new XMLManagerForProduct();
             }

           // The target path may be a locked temporary path returned by executeExclusiveLock.
           targetFile = URLConverter.URLtoFile(path);
           manager.write(doi, targetFile);

         }catch(Exception e){

             // log
             LoggerHolder.getLogger().warning(new LogMessage("writeXmlFile failed : TargetFile = " + path, methodName, CLASS_NAME));
             throw e;
         }
     }

     /**
      * Copies the request values into the outer fields and resolves the root and template URLs.
      * Both lookups run even after a name check fails, so the fields are always assigned. It
      * returns false for a missing user or job name, a job name that is not a single folder name,
      * or an unresolved root. A null template URL is not rejected here; it surfaces when
      * createBaseJobFolder copies from it.
      */
     private boolean parseJobCreateData(Map inputDataMap) throws Exception {

         boolean result = true;

         /* インプットデータのパース処理 */
         mUserName = (String)inputDataMap.get("UserName");
         mJobName = (String)inputDataMap.get("JobName");
         mJobRootName = (String)inputDataMap.get("JobRootName");
         mTemplateName = (String)inputDataMap.get("TemplateName");

         // 協力機器タイプ
         mCoopType = (String)inputDataMap.get("CoopType");

         // A non-String value under any of these keys throws ClassCastException above, which
         // execute reports as Unexpected error.
         if (mUserName == null || mJobName == null) {
             result = false;
             LoggerHolder.getLogger().error(new LogMessage("UserName & JobName is null.",
                     "parseJobCreateData", CLASS_NAME));
         } else if (!isFolderName(mJobName)) {
             result = false;
             LoggerHolder.getLogger().error(new LogMessage("Illegal JobName.",
                     "parseJobCreateData", CLASS_NAME));
         }

         // 取得したjobRootName、templateNameを元にURLを生成する
         mJobRootURL = getJobRootURL();
         // getJobRootURL returns null both when no root matches and when the link file was not
         // read.
         if (mJobRootURL == null) {
             result = false;
             LoggerHolder.getLogger().error(new LogMessage("Illegal JobRoot.", "parseJobCreateData", CLASS_NAME));
         }

         // Must run after getJobRootURL only by convention. The two lookups share no state except
         // the fields they set.
         mTemplateURL = getTemplateURL();

         return result;
     }

     // 単一のフォルダ名として扱える名前か判定する
     private static boolean isFolderName(String name) {
         // Accepts a non-empty name that is neither "." nor ".." and contains no '/' or '\'. These
         // are the only checks: "..x" and "a.b" pass, while "a/b" and "" fail. getSectionName
         // applies the same rule to section names.
         return name.length() > 0 && !".".equals(name) && !"..".equals(name)
                 && name.indexOf('/') < 0 && name.indexOf('\\') < 0;
     }

    /**
     * Inner, non-static worker that carries out the creation steps. It reads the outer fields
     * mTemplateURL, mJobRootURL, mTemplateName, mUserName, mIP and mCoopType, and calls the outer
     * lock, update, copy and XML helpers. It may run on its own thread, so the outer instance must
     * not be reused while it is running.
     */
    class JobUpdate extends AbstractAsyncJMFProcessor {

        String mJobUrl = new String();
        Map mJobDataMap = new HashMap();
        String mRefID = new String();
        /**
         * Taken from the same JobName key that parseJobCreateData read, so inside this class it
         * matches the outer field it hides.
         */
        String mJobName = new String(); // 生成したジョブフォルダのジョブ名
        /**
         * Each entry is a four-element list of name, index, page-number status and page-size
         * status, written by setUpdateImpositionResult and read by position in makeSignal.
         */
        private List impositionUpdateResultList = new ArrayList();

        /**
         * notifyUrl goes only to AbstractAsyncJMFProcessor. Everything else is kept for the steps
         * run by execute.
         */
        protected JobUpdate(String jobUrl, Map jobDataMap, String refID, String notifyUrl) {

            super(notifyUrl);
            mJobUrl = jobUrl;
            mJobDataMap = jobDataMap;
            mRefID = refID;
            mJobName = (String)mJobDataMap.get("JobName");
        }

        /**
         * Runs three steps in order: build the base folder, update imposition for each section,
         * then update job.xml. It stops at the first failing step. Error ids: "2" means the job
         * URL lock failed and nothing is deleted. "-1" means the base folder or job.xml step
         * failed. "3" means a section update failed. The last two delete the job folder. The
         * result signal is built from whichever id was set.
         */
        @SuppressWarnings({ "rawtypes", "unchecked" })
        @Override
        protected Message execute() {

            String errorId = null;

            // Acts as a counting gate. A caller waits while ten bodies are active, then takes a
            // slot inside the same synchronized block, so the check and the increment cannot be
            // split.
            synchronized(sUpdateLock){

                while(sThreadCount>=MAX_THREAD_COUNT){

                    try {
                        // An interrupt is printed and the thread goes back to waiting, because the
                        // while condition is checked again.
                        sUpdateLock.wait();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

                sThreadCount++;
            }

            // The try starts right after the slot is taken, so the finally block below gives back
            // exactly one slot per increment.
            try {
            SignalScrCoopJobInfo resultSignal = new SignalScrCoopJobInfo();

            // 1. ベースジョブ生成
            List LockList = new ArrayList();
            // The lock is taken on the job URL before the folder exists, so no other creation can
            // claim the same name while the template copy runs.
            LockList.add(mJobUrl);

            try {
                executeExclusiveLock(LockList);

            } catch (Exception e) {
                errorId = new String("2");
                LoggerHolder.getLogger().error(new LogMessage("Lock Failed.:Path = " + mJobUrl, "execute()", "JobUpdate"));
            }

            // ベースジョブフォルダの生成処理
            if (errorId == null) {
                // The unlock runs only after a successful copy. If it throws, the same catch
                // deletes the new folder.
                try {
                    createBaseJobFolder(mJobUrl);
                    executeUnlock(LockList);

                } catch (Exception e) {
                    // "-1" also covers a failed unlock, since both calls share this catch.
                    errorId = new String("-1");

                    try {
                        executeDelete(mJobUrl);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }

            // 2. impositionData更新
            if (errorId == null) {

                // The request must hold a list under SectionElementList. A null value throws out
                // of execute here, after which the finally block still gives back the slot.
                List sectionDataList = (List)mJobDataMap.get("SectionElementList");
                Map sectionData = null;

                for (int i = 0; i < sectionDataList.size(); i++) {
                    sectionData = (Map)sectionDataList.get(i);
                    // Any non-null status, whether "-2", "-1" or "3", is reported as "3". The loop
                    // stops at the first failing section, and the folder is deleted whether or not
                    // the delete itself succeeds.
                    if(updateImpositionData(sectionData) != null){
                        errorId = new String("3");
                        try {
                            executeDelete(mJobUrl);
                        } catch (Exception e) {
                            e.printStackTrace();
                            break;
                        }
                        break;
                    }
                }
            }

            // 3. job.xml更新
            if (errorId == null) {
                // Runs only if every section update returned null.
                try {
                    updateJobFile(mJobDataMap);

                } catch (Exception e) {
                    errorId = new String("-1");
                    try {
                        executeDelete(mJobUrl);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }

            // The signal is built even on failure. Because the folder may have been deleted,
            // makeSignal can find no job.xml and then leaves the job ID out.
            Message returnSig = makeSignal(errorId);

            return returnSig;
            } finally {
            // Every path through the body, an exception included, gives the slot back here; a slot
            // left taken makes later callers block once the count reaches ten. notifyAll wakes all
            // waiters, and each one rechecks the count in its while loop.
            synchronized(sUpdateLock){

                sThreadCount--;
                sUpdateLock.notifyAll();
            }
            }
        }

        /**
         * Copies the template tree to jobUrl, then removes the jobSum.txt that came with the copy.
         * It then makes sure the product1 folder and its product.xml exist. Only the copy can make
         * this method fail through its own calls; a failed jobSum.txt delete is printed and
         * ignored.
         */
        private void createBaseJobFolder(String jobUrl) throws Exception{

            // 1. ベースジョブフォルダ生成
            executeCopy(mTemplateURL, jobUrl);

            // コピーされたtemplateフォルダに jobSum.txtがあるので削除
            try {
                // getJobSumTxtPath("") gives the relative file path that is appended directly to
                // the job URL, with no separator added here.
                URL delUrl = new URL(jobUrl+JobFolderStructure.getJobSumTxtPath(""));
                PlayClient.delete(delUrl);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // 4. productフォルダ作成
            File productnameFile = URLConverter.URLtoFile(mJobRootURL + URL_SEPARATOR +
                    JobFolderStructure.getProductnamePath(mJobName, FOLDER_NAME_PRODUCT));
            // The template may already hold product1, so the folder and the XML are created only
            // when missing.
            if (!productnameFile.isDirectory()) {
                productnameFile.mkdirs();
            }

            // 5. product.xml作成
            File productXmlFile = URLConverter.URLtoFile(mJobRootURL + URL_SEPARATOR +
                    JobFolderStructure.getProductXmlPath(mJobName, FOLDER_NAME_PRODUCT));
            if (!productXmlFile.isFile()) {
                // The empty file is created first, then filled in by writeXMLFile with product
                // name product1 and an empty product type.
                productXmlFile.createNewFile();

                ProductProperty product = new ProductProperty();
                product.setProductName(FOLDER_NAME_PRODUCT);
                product.setProductType("");

                // product.xml書き出し
                writeXMLFile(product, productXmlFile.getAbsolutePath());
            }
        }

        /**
         * SEのインポジションデータ更新
         * @param sectionData
         */
        @SuppressWarnings({ "unchecked", "rawtypes" })
        private String updateImpositionData(Map sectionData) {

            // Updates one requested section. It first resolves the section name, renames the
            // section at SectionIndex if it differs, and collects the imposition files named in
            // autopilot4section. Then, for each file, it applies page count and size, saves
            // changes, and updates or creates section.xml under locks. It returns null on success,
            // "-2" if the lookup phase throws, "3" if page settings or saving fail, and "-1" for
            // other failures.
            String methodName = "updateImpositionData";

            // エラーID(正常時はnull)
            String jobStatus = null;

            // Filled for every product link, but each path is built under the literal product1
            // folder.
            List<String> impositionPathList = new ArrayList<String>();
            String sectionName = null;
            // Page-number statuses 2 (remainder pages) and 3 (no sheet set) count as warnings. So
            // does page-size status 0.
            Set<Integer> modifyNpageWarningSet = new HashSet<Integer>();
            modifyNpageWarningSet.add(2);
            modifyNpageWarningSet.add(3);
            // A warning is recorded for the signal but does not stop processing. For example, a
            // page-number status of 2 with a page-size status of 1 is recorded, then saved.
            Set<Integer> warningStatusSet = new HashSet<Integer>();
            warningStatusSet.add(0);
            // Either setter returning -1 or -2 makes the section fail with "3". A null status,
            // meaning the value was not requested, is in none of these sets.
            Set<Integer> errorStatusSet = new HashSet<Integer>();
            errorStatusSet.add(-1);
            errorStatusSet.add(-2);

            // Any exception in this lookup phase, including a bad section name, a missing job.xml
            // or a failed .db folder move, makes the method return "-2" with nothing else
            // attempted.
            try {

                // 1.1 sectionNameを取得する
                sectionName = getSectionName((String)sectionData.get("SectionName"), (Integer)sectionData.get("SectionIndex"));

                // 2.2 各フォルダ設定ファイル(URL)のインポジションデータの編集および、productXml・sectionXmlをEqios書き込み形式に修正
                String jobXmlUrl = mJobRootURL + URL_SEPARATOR + JobFolderStructure.getJobXmlPath(mJobName);
                // job.xml is read from the job folder through the root URL, so the template copy
                // must already have finished.
                JobProperty jobProperty = (JobProperty)(new XMLManagerForJob()).read(URLConverter.URLtoFile(jobXmlUrl));

                // Every product link is visited, though only product1 is created in this class.
                for (int i = 0, size = jobProperty.sizeProductLink(); i < size; i++) {

                    String productName = jobProperty.getProductLink(i).getProductName();
                    String productXmlUrl = mJobRootURL + URL_SEPARATOR + JobFolderStructure.getProductXmlPath(mJobName, productName);

                    XMLManagerForProduct productXmlManager = new XMLManagerForProduct();
                    ProductProperty productProperty = (ProductProperty)productXmlManager.read(URLConverter.URLtoFile(productXmlUrl));

                    // The section at SectionIndex is renamed only if an index was given and this
                    // product has that many links. Its .db folder is moved first, and only then
                    // are the link and product.xml updated.
                    if (sectionData.get("SectionIndex") != null
                            && productProperty.sizeSectionLink() > (Integer)sectionData.get("SectionIndex")) {

                        // sectionName変更処理
                        SectionLink sectionLink = productProperty.getSectionLink((Integer)sectionData.get("SectionIndex"));
                        // If only SectionIndex was given, getSectionName returned the current
                        // name, so no rename happens. A rename needs both a SectionName and an
                        // in-range SectionIndex.
                        if (!sectionLink.getSectionName().equals(sectionName)) {

                            // Section data lives in a folder named after the section plus .db
                            // under the product folder. Renaming therefore moves that folder, and
                            // the old and new paths differ only in that last segment.
                            String oldDbUrl = mJobRootURL + URL_SEPARATOR + JobFolderStructure.getProductnamePath(mJobName, productName)
                                    + URL_SEPARATOR + sectionLink.getSectionName() + ".db";
                            String newDbUrl = mJobRootURL + URL_SEPARATOR + JobFolderStructure.getProductnamePath(mJobName, productName)
                                    + URL_SEPARATOR + sectionName + ".db";

                            // The move happens before the link and product.xml are updated. If the
                            // move throws, the XML still names the old section.
                            FileOperation.moveDir(URLConverter.URLtoFile(oldDbUrl).getAbsolutePath(),
                                    URLConverter.URLtoFile(newDbUrl).getAbsolutePath());
                            sectionLink.setSectionName(sectionName);
                            productXmlManager.write(productProperty, URLConverter.URLtoFile(productXmlUrl));
                        }
                    }

                    // autopilot4sectionXml
                    XMLManagerForAutoPilot4Section autoPilot4SectionXmlManager = new XMLManagerForAutoPilot4Section();
                    // Sections without an autopilot4section file add no imposition paths, and the
                    // method then returns null.
                    File autopilot4sectionFile = URLConverter.URLtoFile(mJobRootURL + URL_SEPARATOR +
                            JobFolderStructure.getAutopilot4sectionXmlPath(mJobName, productName, sectionName));

                    if (autopilot4sectionFile.exists()) {
                        OutputWorkFlowRef outputWorkFlowRef = ((AutoPilot4Section)autoPilot4SectionXmlManager.read(autopilot4sectionFile)).getOutputWorkFlowRef();
                        if (outputWorkFlowRef != null) {
                            for (int j = 0, partCount = outputWorkFlowRef.sizeOutputWorkFlowPartRef(); j < partCount; j++) {
                                OutputWorkFlowPartRef outputWorkFlowPartRef = outputWorkFlowRef.getOutputWorkFlowPartRef(j);
                                // Each output workflow part names its own local imposition file. A
                                // section with two parts yields two paths, each handled separately
                                // below.
                                impositionPathList.add(mJobRootURL + URL_SEPARATOR +
                                        JobFolderStructure.getProductSectionImpPath(mJobName, "product1", sectionName, outputWorkFlowPartRef.getLocalImpName()));
                            }
                        }
                    }
                }

            } catch (Exception e) {
                // This return skips the imposition loop entirely. The caller treats "-2" like any
                // other failure.
                jobStatus = "-2";

                // log
                LoggerHolder.getLogger().error(new LogMessage("Failed to getSectionImpositionPath.", methodName, "JobCreate"));
                return jobStatus;
            }

            // A failure in one file is caught inside the loop, and the loop goes on to the next
            // file. The method returns the status last set. A file that is missing still reaches
            // step 6 with no imposition opened.
            for (int i = 0; i < impositionPathList.size(); i++) {

                File impositionFile = URLConverter.URLtoFile(impositionPathList.get(i));
                List<String> unlockList = new ArrayList<String>();
                EQImpositionPath imposPath = null;

                try {
                    // The path object is built before the existence check, so the catch below can
                    // clear imposition info even when the file never opened.
                    imposPath = new EQImpositionPath(impositionFile, 1);

                    EQImpositionService imposition = null;
                    boolean isUpdateImposition = false;

                    // If the file is absent, imposition stays null and isUpdateImposition stays
                    // false. Step 6 then either returns, when section.xml exists, or creates a new
                    // section.
                    if (impositionFile.exists()) {
                        // 1.impositionデータのオープン
                        imposition = EQImpositionInterface.openImposition(imposPath);

                        // 2.pageSetting
                        Integer setPageNumberStatus = setPageNumber(sectionData, imposition);
                        // Both setters return null when their key is absent from sectionData.
                        // Otherwise they return the status from the imposition service.
                        Integer setPageSizeStatus = setPageSize(sectionData, imposition);

                        // 3.sectionResult格納
                        if (modifyNpageWarningSet.contains(setPageNumberStatus) || warningStatusSet.contains(setPageSizeStatus)) {
                            // The result is recorded before the error check, so a section that
                            // errors on one setter can still have its warning entry stored.
                            setUpdateImpositionResult(sectionName, (Integer)sectionData.get("SectionIndex"),
                                    setPageNumberStatus, setPageSizeStatus);
                        }

                        // 4.エラー判定
                        if (errorStatusSet.contains(setPageNumberStatus) || errorStatusSet.contains(setPageSizeStatus)) {
                            // "3" is set before throwing so that the catch below keeps it instead
                            // of using "-1".
                            jobStatus = "3";

                            LoggerHolder.getLogger().error(new LogMessage("Failed to set PageNumber/PageSize.", methodName, "JobCreate"));
                            throw new Exception();
                        }

                        // 5.imposition更新時の判定
                        if (setPageNumberStatus == null && setPageSizeStatus == null) {
                            // Neither NPages nor PageSize was given, so there is nothing to save.
                            // An existing section.xml is then left as it is.
                            isUpdateImposition = false;
                        } else {
                            isUpdateImposition = true;
                            // impositionデータ書き込み
                            if (!imposition.save()) {
                                // A failed save is also reported as "3" through the catch below.
                                jobStatus = "3";

                                // log
                                LoggerHolder.getLogger().error(new LogMessage("Failed to save ImpositionData.", methodName, "JobCreate"));

                                throw new Exception();
                            }
                        }
                    }

                    // 6. sectionXml, productXml, surfaceListXml更新処理
                    String targetSectionXmlUrl = mJobRootURL + URL_SEPARATOR + JobFolderStructure.getSectionXmlPath(mJobName, "product1", sectionName);
                    // Used only when a new section is created, because createSection adds the new
                    // link to product.xml.
                    String targetProductXmlUrl = mJobRootURL + URL_SEPARATOR + JobFolderStructure.getProductXmlPath(mJobName, "product1");
                    // Built before the branch, so an unreadable autopilot4section file makes this
                    // throw and the file fails with "-1".
                    String[] targetSurfaceListXmlUrls = getSurfaceListXmlPaths(sectionName);

                    File targetSectionXmlFile = null;
                    File targetProductXmlFile = null;
                    List<File> targetSurfaceListXmlUrlList = null;

                    // 6.1 section.xmlの存在有無で処理をわける
                    if (URLConverter.URLtoFile(targetSectionXmlUrl).exists()) {

                        // 編集ファイルがすでに存在し、インポジションを更新していない場合は処理を終了
                        if (!isUpdateImposition) {
                            // This returns from the whole method, so any remaining imposition
                            // files are not processed. It also returns any status a previous file
                            // set.
                            return jobStatus;
                        }

                        // The order here fixes the indexes of lockedTargets below: 0 is
                        // section.xml and 1 to n are the surfacelist files. For example, two
                        // workflow parts give three locked paths.
                        unlockList.add(targetSectionXmlUrl);
                        unlockList.addAll(Arrays.asList(targetSurfaceListXmlUrls));

                        // ロック後のパスも取得
                        List lockedTargets = executeExclusiveLock(unlockList);

                        // All reads and writes use the temporary paths from the lock. The original
                        // URLs are kept only for unlocking.
                        targetSectionXmlFile = URLConverter.URLtoFile((String)lockedTargets.get(0));

                        targetSurfaceListXmlUrlList = new ArrayList<File>();
                        // Starts at 1 because index 0 is section.xml. The loop bound assumes one
                        // locked path per surfacelist URL.
                        for (int j = 1; j <= targetSurfaceListXmlUrls.length; j++) {
                            targetSurfaceListXmlUrlList.add(URLConverter.URLtoFile((String)lockedTargets.get(j)));
                        }

                        // 6.1.1 section更新処理
                        if (updateSection(targetSectionXmlFile, targetSurfaceListXmlUrlList.toArray(new File[0]), imposition)) {

                        }

                        // 6.2 section.xml新規ファイル作成
                    } else {

                        // sectionファイル生成処理
                        impositionFile.getParentFile().mkdirs();

                        // For a new section, section.xml and product.xml are locked, at indexes 0
                        // and 1.
                        unlockList.add(targetSectionXmlUrl);
                        unlockList.add(targetProductXmlUrl);

                        // ロック後のパスも取得
                        List lockedTargets = executeExclusiveLock(unlockList);

                        // The locked section path must sit under a folder named after the section
                        // with .db, because createSection takes the section name from that folder.
                        targetSectionXmlFile = URLConverter.URLtoFile((String)lockedTargets.get(0));
                        targetProductXmlFile = URLConverter.URLtoFile((String)lockedTargets.get(1));

                        // createSection throws when a product.xml update fails, which lands in the
                        // catch below.
                        if (this.createSection(targetSectionXmlFile, targetProductXmlFile)) {

                        }
                    }

                } catch (Exception e) {
                    // Unlocks whatever this file added to unlockList, by its original URLs. If the
                    // lock call itself failed, executeExclusiveLock has already unlocked the
                    // entries it managed to lock.
                    try {
                        executeUnlock(unlockList);
                    } catch (Exception e1) {

                        e1.printStackTrace();
                    }

                    // log
                    LoggerHolder.getLogger().error(new LogMessage("Failed to update ImpositionDataFile.", methodName, "JobCreate"));

                    // Clears the imposition service's information for this path, so the next open
                    // of the file does not reuse it.
                    EQImpositionInterface.clearImpositionInfo(imposPath);

                    // Keeps "3" when it was already set by a page or save failure. Otherwise the
                    // failure is reported as "-1".
                    if (jobStatus == null) {
                        jobStatus = "-1";
                    }
                }
            }

            return jobStatus;
        }

        /**
         * ページ数設定処理
         * @param sectionData
         * @param imposition
         * @return
         */
        private Integer setPageNumber(Map sectionData, EQImpositionService imposition) {

            // The initial -1 is always replaced by the service status once NPages is present.
            Integer pageNumberStatus = -1;

            // A missing NPages returns null. That null means no change, both for the warning and
            // error sets and for the save decision in updateImpositionData.
            Integer pageNumber = (Integer)sectionData.get("NPages");
            if (pageNumber == null) {
                return null;
            }

            // Statuses: 1 means no remainder, 2 means remainder pages, 3 means no sheet set, and
            // -2 means not auto-set. Every other value is logged as an error. 2 and 3 become
            // warnings for the caller, and -1 and -2 become errors.
            int status = imposition.updatePageNumber(pageNumber);

            pageNumberStatus = status;

            // 処理結果判定
            if (status == 1) {
                LoggerHolder.getLogger().verbose(new LogMessage("There is no remainderPage.", "setPageNumber", "JobCreate"));

            } else if (status == 2) {
                LoggerHolder.getLogger().verbose(new LogMessage("There is remainderPage.", "setPageNumber", "JobCreate"));

            } else if (status == 3) {
                LoggerHolder.getLogger().verbose(new LogMessage("No SheetSet.", "setPageNumber", "JobCreate"));

            } else if (status == -2) {

                LoggerHolder.getLogger().warning(new LogMessage("Not AutoSet.", "setPageNumber", "JobCreate"));

            } else {

                LoggerHolder.getLogger().error(new LogMessage("setPageNumber Error.", "setPageNumber", "JobCreate"));
            }

            return pageNumberStatus;
        }

        /**
         * Sends the requested width and height to the imposition service as one two-element array
         * and returns its status. A missing PageSize returns null.
         */
        private Integer setPageSize(Map sectionData, EQImpositionService imposition) {

            Integer pageSizeStatus = -1;

            XYPair pageSize = (XYPair)sectionData.get("PageSize");
            if (pageSize == null) {
                return null;
            }

            // 1 means success and 0 means a warning recorded for the signal. Every other value is
            // logged as an error, and the caller fails the file only for -1 or -2.
            int status = imposition.updatePageSize(new double[] { pageSize.getXpoint(), pageSize.getYpoint() });
            pageSizeStatus = status;

            // 処理結果判定
            if (status == 1) {
                // 正常終了

            } else if (status == 0) {
                LoggerHolder.getLogger().verbose(new LogMessage("setPageSize warning.", "setPageSize", "JobCreate"));

            } else {

                LoggerHolder.getLogger().error(new LogMessage("setPageSize Error.", "setPageSize", "JobCreate"));
            }

            return pageSizeStatus;
        }

        /**
         * Decides which section a request refers to. A given SectionName wins and must pass
         * isFolderName. Otherwise SectionIndex is looked up in product1's product.xml. At least
         * one of the two must be present.
         */
        private String getSectionName(String sectionName, Integer sectionIndex) throws Exception {

            String result = null;
            String productXmlUrl = null;
            ProductProperty product = null;

            // Both missing throws. updateImpositionData turns this into "-2".
            if (sectionName == null && sectionIndex == null) {

                // log
                LoggerHolder.getLogger().error(new LogMessage("Illegal SectionData.", "getSectionImpositionPath", "JobCreate"));

                throw new Exception();
            }

            // When both are given, the name is returned without checking it against the index.
            // updateImpositionData then uses the pair to rename the indexed section.
            if (sectionName != null) {

                if (!isFolderName(sectionName)) {

                    // log
                    LoggerHolder.getLogger().error(new LogMessage("Illegal SectionName.", "getSectionImpositionPath", "JobCreate"));

                    throw new Exception();
                }

                result = sectionName;
            } else {
                // Only product1 is consulted for index lookups, whatever products job.xml lists.
                productXmlUrl = mJobRootURL + URL_SEPARATOR + JobFolderStructure.getProductXmlPath(mJobName, FOLDER_NAME_PRODUCT);

                // product.xml読み込み
                product = (ProductProperty)readXMLFile(productXmlUrl);

                // The index must be below the number of links. For example, with 3 links, index 2
                // is accepted and index 3 fails, since 3 < 4.
                if (product.sizeSectionLink() < sectionIndex + 1) {

                    // log
                    LoggerHolder.getLogger().error(new LogMessage("Illegal SectionIndex.", "getSectionImpositionPath", "JobCreate"));

                    throw new Exception();
                }

                result = product.getSectionLink(sectionIndex).getSectionName();
            }

            return result;
        }

        /**
         * Adds a new section. It writes a new section.xml with the next section number and sends
         * it with Append. Only then does it add a Normal link to product.xml and send that with
         * Overwrite. Both files are the locked temporary paths from updateImpositionData. It
         * returns true when both updates succeed, and throws if the product.xml update fails.
         */
        private boolean createSection(File targetSectionXmlFile, File productXmlFile) throws Exception {

            boolean result = false;

            // Stays 0 when product.xml has no section links, so the first section is numbered 0.
            int sectionNumber = 0;
            XMLManagerForProduct xmlManagerForProduct = new XMLManagerForProduct();
            ProductProperty productProperty = (ProductProperty)xmlManagerForProduct.read(productXmlFile);

            // step1-1. 生成するsectionPropertyのsectionNumber決定
            XMLManagerForSection xmlManagerForSection = new XMLManagerForSection();
            int sectionLinkSize = productProperty.sizeSectionLink();
            if (sectionLinkSize != 0) {

                SectionLink preSectionLink = productProperty.getSectionLink(sectionLinkSize - 1);
                File preSectionXmlFile = URLConverter.URLtoFile(mJobRootURL + URL_SEPARATOR +
                        JobFolderStructure.getSectionXmlPath(mJobName, "product1", preSectionLink.getSectionName()));
                SectionProperty preSectionProperty = (SectionProperty)xmlManagerForSection.read(preSectionXmlFile);
                // Numbers follow the last linked section, not the highest number present. For
                // example, if the last link's section.xml holds number 4, the new section gets 5.
                sectionNumber = preSectionProperty.getSectionNumber() + 1;
            }

            // The section name comes from the parent folder of the given section.xml. For example,
            // cover.db gives cover. A parent name without .db makes substring throw, because
            // indexOf returns -1.
            String fullName = targetSectionXmlFile.getParentFile().getName();
            String sectionName = fullName.substring(0, fullName.indexOf(".db"));

            //step1-2. section生成
            targetSectionXmlFile.getParentFile().mkdirs();
            targetSectionXmlFile.createNewFile();

            // ImpObjectCoordinator builds the initial SectionProperty from the number, name and
            // type. This method writes it straight to the locked file.
            SectionProperty sectionProperty = ImpObjectCoordinator.createSectionProperty(sectionNumber, sectionName, "Normal");
            xmlManagerForSection.write(sectionProperty, targetSectionXmlFile);

            List lockTargets = new ArrayList();
            lockTargets.add(targetSectionXmlFile.getAbsolutePath());

            //step1-3. writeSectionXmlEvent
            boolean statusUpdate = executeUpdate(lockTargets, "Append");
            // executeUpdate throws on a failed response, so a failure usually leaves through the
            // exception, not through this branch.
            if (!statusUpdate) {
                LoggerHolder.getLogger().error(new LogMessage("Failed update section.xml", "createSection", "JobCreate"));
            }

            // product.xml is changed only after section.xml has been sent, so a failure in between
            // leaves no dangling link.
            if (statusUpdate) {

                //step3-1. productPropertyにsectionLinkを追加
                SectionLink sectionLink = new SectionLink(productProperty);
                sectionLink.setSectionName(sectionName);
                sectionLink.setType("Normal");
                productProperty.addSectionLink(sectionLink);

                xmlManagerForProduct.write(productProperty, productXmlFile);

                //step3-2. writeProductXmlEvent
                lockTargets.clear();
                lockTargets.add(productXmlFile.getAbsolutePath());
                // Overwrite sends the whole rewritten product.xml, now with the added link.
                if (!executeUpdate(lockTargets, "Overwrite")) {
                    // log
                    LoggerHolder.getLogger().error(new LogMessage("Failed update product.xml", "createSection", "JobCreate"));

                    throw new Exception();

                } else {

                    result = true;
                }
            }

            return result;
        }


        /**
         * Refreshes an existing section from an opened imposition. The caller invokes this only
         * after a save, so imposition is non-null. It rewrites section.xml and then every
         * surfacelist file, and finally sends all of them with Overwrite. A failed update throws,
         * and otherwise the result is true.
         */
        private boolean updateSection(File targetSectionXmlFile, File[] targetSurfaceListXmlFiles, EQImpositionService imposition) throws Exception {

            boolean returnBoolean = false;

            int sectionAmount = 0;
            String targetSectionXmlURL = targetSectionXmlFile.getAbsolutePath();

            List<String> targetSurfaceListXmlURLs = new ArrayList<String>();
            for (int i = 0; i < targetSurfaceListXmlFiles.length; i++) {
                targetSurfaceListXmlURLs.add(targetSurfaceListXmlFiles[i].getAbsolutePath());
            }

            // The section path is listed first, then the surfacelists in the caller's order.
            List<String> targetXmlURLs = new ArrayList<String>();
            targetXmlURLs.add(targetSectionXmlURL);
            targetXmlURLs.addAll(targetSurfaceListXmlURLs);

            //step1 update処理
            XMLManagerForSection sectionXmlManager = new XMLManagerForSection();
            // Reads from the locked temporary file, so changes here become visible only after the
            // Overwrite update below.
            SectionProperty sectionProperty = (SectionProperty)sectionXmlManager.read(targetSectionXmlFile);

            // The true flag is passed to ImpObjectCoordinator as given. Its meaning belongs to
            // that class.
            ImpObjectCoordinator.updateSectionProperty(sectionProperty, imposition, true);
            // writeSectionXml
            sectionXmlManager.write(sectionProperty, targetSectionXmlFile);

            //step2 surfacelist更新
            SurfaceList sufaceListProperty = null;

            // Each surfacelist file is read, updated from the same imposition and written back on
            // its own.
            for (File targetSurfaceListXmlFile : targetSurfaceListXmlFiles) {

                XMLManagerForSurfaceList xmlManagerForSurfaceList = new XMLManagerForSurfaceList();
                sufaceListProperty = (SurfaceList)xmlManagerForSurfaceList.read(targetSurfaceListXmlFile);
                ImpObjectCoordinator.updateSurfaceList(sufaceListProperty, imposition);

                xmlManagerForSurfaceList.write(sufaceListProperty, targetSurfaceListXmlFile);
            }

            // Called after section.xml has already been written, using the same in-memory
            // SectionProperty.
            ImpObjectCoordinator.updateSectionPage(sectionProperty, imposition, true);

            // executeUpdate also throws on a failed response, so this branch covers only a false
            // return for an empty list, which cannot occur here since the section path is always
            // added.
            if (executeUpdate(targetXmlURLs, "Overwrite")) {

            } else {
                // log
                LoggerHolder.getLogger().error(new LogMessage("Failed update section.xml/surfacelist.xml", "updateSection", "JobCreate"));

                throw new Exception();
            }

            returnBoolean = true;

            return returnBoolean;
        }

        /**
         *
         *section.xmlのインポジション属性更新
         * @param sectionXmlURL
         * @return
         * @throws Exception
         */
        private boolean updateImpositionStatus(String sectionXmlURL) throws Exception {

            // Sets ImpositionPreparation to Completed in the given section.xml and writes it back.
            // Read and write failures are logged and rethrown to updateJobFile.
            boolean result = false;

            ArrayList lockTargets = new ArrayList();

            try {

                // step1-1. section.xmlを読み込む
                SectionProperty section = (SectionProperty)readXMLFile(sectionXmlURL);

                // step1-2. インポジ属性値の更新
                section.getProgress().setImpositionPreparation("Completed");

                // step1-3. section.xml書き出し
                writeXMLFile(section, sectionXmlURL);

            } catch (Exception e) {

                try {

                    executeUnlock(lockTargets);
                }catch (Exception el) {
                    el.printStackTrace();
                }
                // log
                LoggerHolder.getLogger().error(new LogMessage("Failed update ImpositionStatus.", "updateImpositionStatus", "JobCreate"));

                throw e;
            }

            return result;
        }

        /**
         * Asks the gk update logic to send a synchronize event for the section, with
         * pageorderlist.xml as the file name in the sub-event. It returns true only for a Succeed
         * response.
         */
        private boolean updatePageOrderList(String sectionXmlUrl) {

            GKBaseLogic pageOrderListUpdateLogic = null;
            String[] targetPath = new String[1];
            String[] updatemeTypes = null;
            String[] items = null;
            targetPath[0] = sectionXmlUrl;

            pageOrderListUpdateLogic = new ExecuteUpdateLogic();
            updatemeTypes = new String[1];
            // An update type of event makes this request a notification rather than a file write.
            updatemeTypes[0] = "event";

            items = new String[1];
            items[0] = "synchronize";

            //事象パラメータのFileNameに"pageorderlist.xml"を指定
            String[] subEvent = new String[1];
            subEvent[0] = "pageorderlist.xml";
            ResponseData response = null;

            RequestData request = new RequestData(mUserName, mIP, "Update", targetPath, updatemeTypes, null, null,
                    null, items, subEvent);

            response = pageOrderListUpdateLogic.execute(request);
            // 戻り値のチェック
            if ("Succeed".equals(response.getM_Status())) {

                return true;

            }

            return false;
        }

        /**
         * Stores one warning row. The element order (name, index, page-number status, page-size
         * status) must match the get(0) to get(3) reads in makeSignal.
         */
        private void setUpdateImpositionResult(String sectionName, Integer sectionIndex, Integer pageNumberUpdateResult,
                Integer pageSizeUpdateResult) {

            List impositionInfo = new ArrayList();
            impositionInfo.add(sectionName);
            impositionInfo.add(sectionIndex);
            impositionInfo.add(pageNumberUpdateResult);
            impositionInfo.add(pageSizeUpdateResult);

            impositionUpdateResultList.add(impositionInfo);
        }

        /**
         * job.xml更新
         * @param jobDataMap
         * @throws Exception
         */
        private void updateJobFile(Map jobDataMap) throws Exception {

            // Both files live directly in the job folder. They are always locked and updated,
            // whatever the request contains.
            String targetJobXmlUrl = mJobRootURL + URL_SEPARATOR + JobFolderStructure.getJobXmlPath(mJobName);
            String targetAutoPilotXmlUrl = mJobRootURL + URL_SEPARATOR + JobFolderStructure.getAutopilotXmlPath(mJobName);

            List targetXmlUrls = new ArrayList();
            targetXmlUrls.add(targetJobXmlUrl);
            targetXmlUrls.add(targetAutoPilotXmlUrl);

            // 1.2 ロック処理の前に、インポジションが存在するsection.xmlを更新対象に追加する
            ArrayList<String> impositionUpdatedSection = new ArrayList<String>();

            ProductProperty productProperty = null;
            String productPropertyXmlPath = null;

            // Only product1's sections are examined for imposition files.
            productPropertyXmlPath = mJobRootURL + URL_SEPARATOR + JobFolderStructure.getProductXmlPath(mJobName, "product1");
            XMLManagerForProduct productXmlManager = new XMLManagerForProduct();
            productProperty = (ProductProperty)productXmlManager.read(URLConverter.URLtoFile(productPropertyXmlPath));

            for (int i = 0, size = productProperty.sizeSectionLink(); i < size; i++) {

                String sectionName = productProperty.getSectionLink(i).getSectionName();

                XMLManagerForAutoPilot4Section autoPilot4SectionXmlManager = new XMLManagerForAutoPilot4Section();
                File autopilot4sectionFile = URLConverter.URLtoFile(mJobRootURL + URL_SEPARATOR +
                        JobFolderStructure.getAutopilot4sectionXmlPath(mJobName, productProperty.getProductName(), sectionName));

                // A section joins the update only if at least one of its parts has an existing
                // imposition file. Those sections are marked Completed and announced after the
                // update.
                if (autopilot4sectionFile.exists()) {
                    OutputWorkFlowRef outputWorkFlowRef = ((AutoPilot4Section)autoPilot4SectionXmlManager.read(autopilot4sectionFile)).getOutputWorkFlowRef();
                    if (outputWorkFlowRef != null) {
                        for (int j = 0, partCount = outputWorkFlowRef.sizeOutputWorkFlowPartRef(); j < partCount; j++) {
                            OutputWorkFlowPartRef outputWorkFlowPartRef = outputWorkFlowRef.getOutputWorkFlowPartRef(j);
                            String sectionImpositionFileURL = mJobRootURL + URL_SEPARATOR +
                                    JobFolderStructure.getProductSectionImpPath(mJobName, "product1", sectionName, outputWorkFlowPartRef.getLocalImpName());

                            String sectionXmlUrl = new String(mJobRootURL + URL_SEPARATOR + 
                                    JobFolderStructure.getSectionXmlPath(mJobName, "product1", sectionName));

                            // contains skips a section already added, so a section with several
                            // existing imposition files is locked and notified once.
                            if (URLConverter.URLtoFile(sectionImpositionFileURL).exists() && !targetXmlUrls.contains(sectionXmlUrl)) {
                                targetXmlUrls.add(sectionXmlUrl);
                                impositionUpdatedSection.add(sectionXmlUrl);
                            }
                        }
                    }
                }
            }

            List lockedTargetUrls = null;
            try {
                // Locks job.xml, autopilot.xml and the chosen section.xml files in that order. The
                // returned temporary paths keep the same order but are then matched by file name,
                // not by position.
                lockedTargetUrls = executeExclusiveLock(targetXmlUrls);


                for (int i = 0; i < lockedTargetUrls.size(); i++) {
                    String targetUrl = (String)lockedTargetUrls.get(i);

                    // The same one-for-one separator swap as in readXMLFile keeps the index valid
                    // for the original string.
                    int index = targetUrl.replace(URL_SEPARATOR, File.separator).lastIndexOf(File.separator);
                    String targetFileName = targetUrl.substring(index + 1);

                    // The temporary locked path must keep the original file name, or the file is
                    // passed on unchanged.
                    if("job.xml".equals(targetFileName)){
                        setJobXmlData(targetUrl, jobDataMap);
                    }else if("autopilot.xml".equals(targetFileName)){
                        setAutoPilotXmlData(targetUrl, jobDataMap);
                    }else if("section.xml".equals(targetFileName)){
                        updateImpositionStatus(targetUrl);
                    }

                }

                // overwriteで更新
                if (executeUpdate(lockedTargetUrls, "Overwrite")) {
                    // Only sections whose imposition exists are announced, and only after the
                    // Overwrite update succeeds. job.xml is moved last and sent with Force_Append
                    // inside executeUpdate.
                    this.notifyEventUpdateSectionStatus(impositionUpdatedSection);
                }

            } catch (Exception e) {
                // Unlocks the original URLs, including any the lock step had already rolled back,
                // and then rethrows so that execute reports "-1".
                executeUnlock(targetXmlUrls);

                // log
                LoggerHolder.getLogger().error(new LogMessage("updateJobFile Failed. ", "updateJobFile", "JobCreate"));
                throw e;
            }
        }


        /**
         * For each section, sends an update_section_status event carrying the job name and
         * ImpositionPreparation:Completed. On success it follows with a pageorderlist synchronize.
         * Only the last recorded synchronize result is checked at the end. For example, if section
         * A synchronizes and section B's status event fails, the flag stays true from A and
         * nothing is thrown.
         */
        private void notifyEventUpdateSectionStatus(List<String> impositionUpdatedSection) throws Exception {

            GKBaseLogic sectionStateUpdateLogic = null;
            String[] targetPath = new String[1];
            String[] updatemeTypes = null;
            String[] items = null;
            String sectionXmlUrl = null;

            // No sections means no events, so the method returns without throwing.
            if (impositionUpdatedSection.isEmpty()) {
                return;
            }

            boolean pageOrderListUpdateResult = false;
            for (int i = 0; i < impositionUpdatedSection.size(); i++) {
                sectionXmlUrl = impositionUpdatedSection.get(i);
                targetPath[0] = sectionXmlUrl;

                sectionStateUpdateLogic = new ExecuteUpdateLogic();
                updatemeTypes = new String[1];
                updatemeTypes[0] = "event";

                items = new String[1];
                items[0] = "update_section_status";

                // The sub-event text is JobName:<name>/ImpositionPreparation:Completed.
                StringBuilder subEvent = new StringBuilder();
                subEvent.append("JobName:");
                subEvent.append(mJobName);
                subEvent.append("/");
                subEvent.append("ImpositionPreparation:");
                subEvent.append("Completed");
                ResponseData response = null;

                RequestData request = new RequestData(mUserName, mIP, "Update", targetPath, updatemeTypes, null, null,
                        null, items, new String[] {subEvent.toString()});


                response = sectionStateUpdateLogic.execute(request);
                // 戻り値のチェック
                if ("Succeed".equals(response.getM_Status())) {

                    // The flag is overwritten on each success, so its final value reflects the
                    // most recent section that got as far as synchronize.
                    pageOrderListUpdateResult = updatePageOrderList(sectionXmlUrl);

                } else {
                    // log
                    LoggerHolder.getLogger().error(new LogMessage("updateSectionXML Failed. ", "updateJobFile", "JobCreate"));
                }
            }

            // If no section reached synchronize, or the last synchronize failed, the whole job.xml
            // step fails and the job folder is deleted.
            if (!pageOrderListUpdateResult) {
                // log
                LoggerHolder.getLogger().error(new LogMessage("updateAllSectionXML Failed. ", "updateJobFile", "JobCreate"));
                throw new Exception();
            }
        }

        /**
         * job.xml設定
         * @param jobXmlUrl
         * @param jobDataMap
         * @throws Exception
         */
        private void setJobXmlData(String jobXmlUrl, Map jobDataMap) throws Exception {

            // Copies the request values into the locked job.xml. Absent optional keys leave the
            // template's values. Amount must be positive, and Priority must be non-empty. An empty
            // Customer, Keyword, Comment or ColorLabel is still written.
            JobProperty jobXml = null;

            try {

                jobXml = (JobProperty)readXMLFile(jobXmlUrl);

                // A non-Integer Amount, like any other wrongly typed value, throws
                // ClassCastException. It is logged and rethrown.
                Integer amount = (Integer)jobDataMap.get("Amount");
                if (amount != null && amount > 0) {
                    jobXml.setAmount(amount);
                }

                // OrderIDの指定があればJobIDとして使用、なければ採番
                String orderId = (String)jobDataMap.get("OrderID");
                // An empty OrderID counts as absent, and JobIDManager then issues a new ID.
                if (orderId != null && orderId.length() > 0) {
                    jobXml.setJobID(orderId);

                } else {

                    jobXml.setJobID(JobIDManager.getInstance().createJobID());
                }

                jobXml.setJobName(mJobName);
                jobXml.setJobRoot(mJobRootURL);
                jobXml.setJobTemplate(mTemplateName);

                jobXml.setAuthor(mUserName);

                // 協力機器タイプがRAPまたはMISの場合はDirectorTypeに設定
                if (COOP_TYPE_RAP.equals(mCoopType)) {
                    // Other CoopType values, including null, leave the template's DirectorType.
                    jobXml.setDirectorType(mCoopType);
                }else if(COOP_TYPE_MIS.equals(mCoopType)){
                    jobXml.setDirectorType(mCoopType);
                }

                String priority = (String)jobDataMap.get("Priority");
                if (priority != null && !"".equals(priority)) {
                    jobXml.setPriority(priority);
                }

                // An existing CustomerInfo is kept and only its name is changed. Otherwise a new
                // one is attached to this job.
                String customerName = (String)jobDataMap.get("Customer");
                if (customerName != null) {
                    CustomerInfo customer = jobXml.getCustomerInfo();
                    if (customer == null) {
                        customer  = new CustomerInfo(jobXml);
                    }
                    customer.setCustomerName(customerName);
                    jobXml.setCustomerInfo(customer);
                }

                String keyword1 = (String)jobDataMap.get("Keyword1");
                if (keyword1 != null) {
                    jobXml.setKeyword1(keyword1);
                }

                String keyword2 = (String)jobDataMap.get("Keyword2");
                if (keyword2 != null) {
                    jobXml.setKeyword2(keyword2);
                }

                String comment = (String)jobDataMap.get("Comment");
                if (comment != null) {
                    jobXml.setComment(comment);
                }

                String colorLabel = (String)jobDataMap.get("ColorLabel");
                if (colorLabel != null) {
                    jobXml.setColorLabel(colorLabel);
                }

                // DueDate must be a Long. It goes into schedule 0, which is created if the
                // template has none.
                Long dueDate = (Long)jobDataMap.get("DueDate");
                if (dueDate != null) {
                    Schedule scheduleOnProduct = jobXml.getSchedule(0);
                    if (scheduleOnProduct == null) {
                        scheduleOnProduct = new Schedule(jobXml);
                    }
                    scheduleOnProduct.setDueDate(dueDate);
                    jobXml.setSchedule(0, scheduleOnProduct);
                }

                writeXMLFile(jobXml, jobXmlUrl);

            } catch (Exception e) {

                // log
                LoggerHolder.getLogger().error(new LogMessage("setting setJobXmlData to job.xml Failed. ", "setAutoPilotXmlData", "JobCreate"));

                throw e;
            }
        }

        /**
         * autopilot.xmlの設定
         * @param autoPilotXmlUrl
         * @param jobDataMap
         * @throws Exception
         */
        private void setAutoPilotXmlData(String autoPilotXmlUrl, Map jobDataMap) throws Exception {

            // Sets the portal notify URL in the locked autopilot.xml. RAP jobs also get TIFF
            // proofs and an active portal.
            AutoPilotConfig autoPilotXml = null;

            try {

                autoPilotXml = (AutoPilotConfig)readXMLFile(autoPilotXmlUrl);

                // ポータルシステム設定
                String notifyURL = (String)jobDataMap.get("NotifyURL");
                // An empty NotifyURL counts as absent here, unlike in execute. The fallback is the
                // setup post URL, and the None portal setting is not consulted.
                if(notifyURL==null || notifyURL.length()==0){

                    EQJobSetup jobSetting = EQJobSetup.getInstance();
                    if (jobSetting == null) {

                        // log
                        LoggerHolder.getLogger().warning(new LogMessage("reading EQ_JobSetup.txt Failed. ", "setAutoPilotXmlData", "JobCreate"));

                        throw new Exception();
                    }
                    notifyURL = jobSetting.getPortalSystemPostUrl();
                }

                PortalSystem portalSystem = autoPilotXml.getPortalSystem();
                // An existing PortalSystem is kept so that its other settings survive. Only the
                // notify URL, and for RAP the proof settings, are changed.
                portalSystem = portalSystem == null ? new PortalSystem(autoPilotXml) : portalSystem;
                portalSystem.setNotifyURL(notifyURL);

                // RAPの場合はプルーフ種別と有効フラグを設定
                if (COOP_TYPE_RAP.equals(mCoopType)) {
                    portalSystem.setProofTypes("TIFF");
                    portalSystem.setIsActive(true);
                }

                autoPilotXml.setPortalSystem(portalSystem);

                writeXMLFile(autoPilotXml, autoPilotXmlUrl);

            } catch (Exception e) {

                // log
                LoggerHolder.getLogger().error(new LogMessage("setting jobCreateData to autopilot.xml Failed. ", "setAutoPilotXmlData", "JobCreate"));

                throw e;
            }
        }

        /**
         * Builds the reply signal. It carries the request's refID and job parameters with the job
         * name, the job ID read from job.xml if the file still exists, and an empty operator name.
         * On success it lists the recorded imposition warnings. On failure it sets
         * JobProcessResult with the error id, which updateJobData tests.
         */
        private Message makeSignal(String jobStatus) {

            SignalScrCoopJobInfo result = new SignalScrCoopJobInfo();
            result.setRefID(mRefID);

            ScrJobOperationParams jobParams = null;

            // ベースジョブから取得するもの
            String jobID = null;

            // After a failed run the folder may have been deleted, so the job ID is set only when
            // job.xml can still be read.
            String targetJobXmlUrl = mJobRootURL + URL_SEPARATOR + JobFolderStructure.getJobXmlPath(mJobName);
            if (URLConverter.URLtoFile(targetJobXmlUrl).exists()) {

                JobProperty jobProperty = null;

                try {
                    jobProperty = (JobProperty)readXMLFile(targetJobXmlUrl);
                    jobID = jobProperty.getJobID();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


            jobParams = new ScrJobOperationParams();
            jobParams.setJobName(mJobName);
            if(jobID != null){
                jobParams.setJobID(jobID);
            }

            // OperatorNameは空文字を設定
            jobParams.setOperatorName("");

            result.setJobOperationParams(jobParams);

            // Warnings are reported only on success. A failed run returns just the error reason.
            if (jobStatus == null) {

                ScrImpositionProcessResult impositionDeveloperResult = null;
                for (int i = 0; i < impositionUpdateResultList.size(); i++) {
                    impositionDeveloperResult = new ScrImpositionProcessResult();

                    // Each row is read by position, matching the order set in
                    // setUpdateImpositionResult.
                    List impositionInfo = (ArrayList)impositionUpdateResultList.get(i);
                    impositionDeveloperResult.setSectionName((String)impositionInfo.get(0));
                    impositionDeveloperResult.setSectionIndex((Integer)impositionInfo.get(1));
                    impositionDeveloperResult.setPageNumberUpdateResult((Integer)impositionInfo.get(2));
                    impositionDeveloperResult.setPageSizeUpdateResult((Integer)impositionInfo.get(3));

                    result.addScrImpositionProcessResult(impositionDeveloperResult);
                }

            } else {

                ScrJobProcessResult jobResult = new ScrJobProcessResult();
                jobResult.setJobName(mJobName);
                jobResult.setErrorReasonID(jobStatus);

                result.setJobProcessResult(jobResult);
            }

            return result;
        }

        /**
         * Returns one surfacelist path per output workflow part of the section, named by the
         * part's RefID. Imposition paths use LocalImpName instead. If autopilot4section was not
         * read, or has no OutputWorkFlowRef, the dereference below throws to the caller.
         */
        private String[] getSurfaceListXmlPaths(String sectionName) {

            AutoPilot4Section autoPilot4Section = readAutoPilot4SectionXml(mJobRootURL + URL_SEPARATOR +
                    JobFolderStructure.getAutopilot4sectionXmlPath(mJobName, "product1", sectionName));

            List<String> surfaceListXmlFileList = new ArrayList<String>();

            OutputWorkFlowRef outputWorkFlowRef = autoPilot4Section.getOutputWorkFlowRef();
            // The array order here becomes the lock order, and so the order of indexes 1 to n in
            // updateImpositionData.
            for (OutputWorkFlowPartRef outputWorkFlowPartRef : outputWorkFlowRef.toArrayOutputWorkFlowPartRef()) {
                surfaceListXmlFileList.add(mJobRootURL + URL_SEPARATOR +
                        JobFolderStructure.getExtensionSurfacelistXmlPath(mJobName, "product1", sectionName, outputWorkFlowPartRef.getRefID()));
            }

            return surfaceListXmlFileList.toArray(new String[0]);
        }

        /**
         * Reads an autopilot4section file and returns null, after logging, on an IO,
         * parser-configuration or SAX failure. Callers must handle the null.
         */
        private AutoPilot4Section readAutoPilot4SectionXml(String autoPilot4sectionXmlPath) {

            AutoPilot4Section autoPilot4Section = null;

            XMLManagerForAutoPilot4Section xmlManager = new XMLManagerForAutoPilot4Section();

            try {

                autoPilot4Section = (AutoPilot4Section)xmlManager.read(URLConverter.URLtoFile(autoPilot4sectionXmlPath));

            } catch(IOException ioe) {

                LoggerHolder.getLogger().error(new LogMessage(
                        "caught IOException : " + autoPilot4sectionXmlPath,
                        "readAutoPilot4SectionXml(String)",
                        "JobCreate"));

            } catch(ParserConfigurationException pce) {

                LoggerHolder.getLogger().error(new LogMessage(
                        "caught ParserConfigurationException : " + pce.getMessage(),
                        "readAutoPilot4SectionXml(String)",
                        "JobCreate"));

            } catch(SAXException sae) {

                LoggerHolder.getLogger().error(new LogMessage(
                        "caught SAXException : " + sae.getMessage(),
                        "readAutoPilot4SectionXml(String)",
                        "JobCreate"));
            }

            return autoPilot4Section;
        }
    }

}
