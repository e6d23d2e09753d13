/*
 * Converts legacy jobs and job templates into new jobs. It checks for name clashes, copies a
 * template folder into a seed job with a fresh job ID, then rewrites that job's sections,
 * impositions and surface lists from legacy imposition data. A created-system value of "TF" or
 * "Pre4m" picks one of two conversion paths; each reads job.xml and product.xml, edits section
 * models held by one OutputWorkflowCtrl, flushes it, and sends GK one NotifyGKParam per section.
 * Failures go to the importer's onError with a log key, then surface as LegacyJobImporterException
 * codes. createSeedJob must run before reflectImpositionInfo, which reads the job it writes.
 */
package jp.co.pelvalix.equios.job.flight.migration;

import java.awt.geom.Point2D;
import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import jp.co.pelvalix.egl.hjapi.ServiceImplException;
import jp.co.pelvalix.egl.hjapi.svc.job.JobPropertyEntity;
import jp.co.pelvalix.egl.hjapi.svc.job.JobTypeDef;
import jp.co.pelvalix.egl.hjapi.svc.page.PageAssignmentEntity;
import jp.co.pelvalix.egl.hjapi.svc.page.PageEntity;
import jp.co.pelvalix.egleg.flc.bar.FlcConfigMap;
import jp.co.pelvalix.egleg.ofa.printer.EnumEntry;
import jp.co.pelvalix.egleg.tfa.util.URLConverter;
import jp.co.pelvalix.egleg.util.fstr.JobFolderStructure;
import jp.co.pelvalix.egleg.util.fstr.WebDAVFolderStructure;
import jp.co.pelvalix.egleg.util.fstr.WorkFolderStructure;
import jp.co.pelvalix.equios.eqimp.EQImpPageDataService;
import jp.co.pelvalix.equios.eqimp.EQImpositionDataService;
import jp.co.pelvalix.equios.eqimp.data.rlx.enums.DSStrippingEnum;
import jp.co.pelvalix.equios.eqimp.ifc.EQImpositionInterface;
import jp.co.pelvalix.equios.eqimp.ifc.EQImpositionPath;
import jp.co.pelvalix.equios.eqimp.ifc.EQImpositionService;
import jp.co.pelvalix.equios.eqimp.ifc.data.PageSizeData;
import jp.co.pelvalix.equios.job.body.ctrl.JobController;
import jp.co.pelvalix.equios.job.body.ctrl.base.GatekeeperSeverAccessor;
import jp.co.pelvalix.equios.job.body.ctrl.base.JobOperationServer;
import jp.co.pelvalix.equios.job.body.ctrl.base.JobResponseInterface;
import jp.co.pelvalix.equios.job.body.ctrl.impl.CopyJobResponse;
import jp.co.pelvalix.equios.job.body.ctrl.model.LegacyJobImporterException;
import jp.co.pelvalix.equios.job.body.logic.ImpObjectCoordinator;
import jp.co.pelvalix.equios.job.body.logic.ImpositionUpdateException;
import jp.co.pelvalix.equios.job.body.logic.JobPartCopyLogic;
import jp.co.pelvalix.equios.job.body.logic.OutputWorkflowCtrl;
import jp.co.pelvalix.equios.job.body.logic.dl.BaseDetailedOperationLogMaker;
import jp.co.pelvalix.equios.job.body.logic.ow.OutputWorkflowModel;
import jp.co.pelvalix.equios.job.body.model.base.XMLManager;
import jp.co.pelvalix.equios.job.body.model.base.XYPair;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot4section.AutoPilot4Section;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot4section.OutputWorkFlowPartRef;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot4section.OutputWorkFlowRef;
import jp.co.pelvalix.equios.job.body.model.impl.xml.job.JobProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.job.ProductLink;
import jp.co.pelvalix.equios.job.body.model.impl.xml.job.XMLManagerForJob;
import jp.co.pelvalix.equios.job.body.model.impl.xml.joblist.JobList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.joblist.JobListMemory;
import jp.co.pelvalix.equios.job.body.model.impl.xml.joblist.JobSummary;
import jp.co.pelvalix.equios.job.body.model.impl.xml.jobrootlink.JobRootEntry;
import jp.co.pelvalix.equios.job.body.model.impl.xml.optionaljob.OptionalJobProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.outputplate.OutputPlate;
import jp.co.pelvalix.equios.job.body.model.impl.xml.outputsetting.OutputSetting;
import jp.co.pelvalix.equios.job.body.model.impl.xml.outputsetting.XMLManagerForOutputSetting;
import jp.co.pelvalix.equios.job.body.model.impl.xml.ow.OutputWorkFlowPart;
import jp.co.pelvalix.equios.job.body.model.impl.xml.product.ProductProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.product.XMLManagerForProduct;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SectionPage;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SectionPageSetting;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SectionProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.XMLManagerForSection;
import jp.co.pelvalix.equios.job.body.model.impl.xml.surfacelist.SurfaceList;
import jp.co.pelvalix.equios.job.flight.migration.legimp.LegacyImposition;
import jp.co.pelvalix.equios.job.flight.migration.legimp.LegacyImpositionImporter;
import jp.co.pelvalix.equios.job.flight.migration.legimp.SectionInfo;
import jp.co.pelvalix.equios.job.flight.migration.legimp.data.SectionInfoData;
import jp.co.pelvalix.equios.job.server.mis.command.jobcreate.GKConstantIF;
import jp.co.pelvalix.equios.job.server.mis.command.jobcreate.ptr.NotifyGKParam;
import jp.co.pelvalix.equios.job.server.mis.command.jobcreate.ptr.NotifyGKServletThread;
import jp.co.pelvalix.equios.job.server.tools.archive.JobUtil;
import jp.co.pelvalix.equios.unit.gk.service.logic.JobIDManager;
import jp.co.pelvalix.equios.unit.ofa.remote.PrinterInfoRemoteAccessor;
import jp.co.pelvalix.swc.net.http.urlsol.NoURLSolverException;
import jp.co.pelvalix.swc.net.http.urlsol.URLSolverHolder;
import jp.co.pelvalix.swc.net.http.urlsol.URLTransferException;
import jp.co.pelvalix.swc.plaf.wapi.UNC;
import jp.co.pelvalix.swc.util.FileOperation;
import jp.co.pelvalix.swc.util.UnitConverter;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

import org.apache.commons.io.FileUtils;

/**
 * EQJobユーテリティ
 * 
 */
public class EQJobUtil implements GKConstantIF
{

    /**
     * Fallback template for createSeedJob when the requested name is not in the in-memory template
     * list. The new job's JobTemplate property then records this name instead of the requested
     * one.
     */
    private static final String DEFAULT_JOB_TEMPLATE_NAME = "original";

    /**
     * Receives every onError and onWarning report made by the instance methods. It is set once in
     * the constructor, so each instance reports to a single importer.
     */
    private final LegacyJobImporter mImporter;

    /**
     * Imposition type written to a section whose pages share one size. The Pre4m path also
     * compares legacy section types against these strings, and rewrites FreeLayout sections to
     * this value.
     */
    public static final String IMPOSITION_TYPE_NORMAL = "Normal";

    /**
     * Legacy section type that reflectImpositionPre4m converts to Normal, taking the standard page
     * size type and the page size from the parsed imposition.
     */
    public static final String IMPOSITION_TYPE_FREE_LAYOUT = "FreeLayout";

    /**
     * Legacy section type that reflectImpositionPre4m forces to PerfectBound binding. Such
     * sections are left out of the binding-direction check and out of both page totals.
     */
    public static final String IMPOSITION_TYPE_COMBINE_SECTION = "CombineSection";

    public static final String IMPOSITION_TYPE_CUT_AND_STACK = "CutAndStack";

    /**
     * Set on the seed section when no legacy imposition could be converted, so the section is
     * rebuilt from the legacy page assignment instead.
     */
    public static final String IMPOSITION_TYPE_NONE = "None";

    /**
     * Used instead of Normal when a section's pages have more than one size. This is either
     * reported by SectionInfo.isMixed or found while collecting page-assignment sizes.
     */
    public static final String IMPOSITION_MIXED_SIZE = "MixedSize";

    /**
     * Reset to false at the start of each reflectImpositionPre4m call and overwritten by every
     * parsed SectionInfo. isPre4mOldVersion therefore reports the last section imposition parsed
     * in the most recent Pre4m run; the TF path never changes it.
     */
    private boolean isPre4mOldVersion = false;

    //ログ用
    private BaseDetailedOperationLogMaker mErrorLogger;

    /**
     * Passed as the second logger argument to LegacyImpositionImporter.getInstanceOf in both
     * conversion paths. It stays null until setLogger runs.
     */
    private BaseDetailedOperationLogMaker mWarningLogger;

    /**
     * Passed as the first logger argument to LegacyImpositionImporter.getInstanceOf. It stays null
     * until setLogger runs.
     */
    private BaseDetailedOperationLogMaker mInfoLogger;

    /**
     * コンストラクター
     * 
     * @param importer
     */
    public EQJobUtil(LegacyJobImporter importer)
    {
        mImporter = importer;
    }

    /**
     * (共通)
     * ジョブ・ジョブテンプレートの存在チェック
     * 
     * @param jobname
     * @param src
     * @param istemplate
     * @return
     */
    public boolean checkListFile(String jobname, String src, boolean istemplate)
    {
        // Templates are checked against the in-memory template list, then as a folder under the
        // work directory's templates path. Jobs are checked against the in-memory job list, then
        // as a folder directly under src; src is ignored for templates. Names are compared
        // case-sensitively. For example, a job "A" missing from memory but present as src/A still
        // returns true.
        String dirFolder;
        File dirName;
        if (istemplate)
        {

            JobList joblist = JobListMemory.getJobTplListMemory();
            // The first summary whose name equals jobname ends the search with true. The disk
            // check below is reached only when no summary matches.
            for (int i = 0; i < joblist.sizeJobSummary(); i++)
            {
                JobSummary summary = joblist.getJobSummary(i);

                if (summary.getJobName().equals(jobname))
                {

                    return true;
                }
            }
            // The relative templates path is joined to the work directory, and the job name is
            // appended with the platform separator.
            dirFolder = FlcConfigMap.getWorkDir();
            dirName = new File(dirFolder, WorkFolderStructure.getTemplatesJobPath() + File.separator + jobname);
        }
        else
        {
            JobList joblist = JobListMemory.getJoblistMemory();
            for (int i = 0; i < joblist.sizeJobSummary(); i++)
            {
                JobSummary summary = joblist.getJobSummary(i);

                if (summary.getJobName().equals(jobname))
                {

                    return true;
                }
            }
            dirFolder = src;
            dirName = new File(dirFolder, jobname);
        }

        // exists is true for a plain file as well as a folder of that name, so either one counts
        // as a clash.
        if (dirName.exists())
        {

            return true;
        }
        else
        {

            return false;
        }

    }

    /**
     * (TF半定)
     * ジョブテンプレートかを判定する
     * 
     * @param mJobTemplateName
     * @param src
     * @return
     */
    public static boolean isTF3JobTpl(String mJobTemplateName, String src) throws LegacyJobImporterException
    {
        // Reads src/<name>/.db/JobProperty.xml through loadJobPropertyEntity. A load failure
        // surfaces as code 42, and any job type other than JobTemplate returns false.
        JobPropertyEntity jobprop = loadJobPropertyEntity(mJobTemplateName, src);
        if (jobprop.getNodeCommon().getJobType() == JobTypeDef.JobTemplate)
        {

            return true;
        }
        return false;
    }

    /**
     * Pre4mジョブテンプレートかを判定する
     * 
     * @param mJobTemplateName
     * @param src
     * @return
     */
    public static boolean isPre4mJobTpl(String mJobTemplateName, String src) throws LegacyJobImporterException
    {
        // Pre4m jobs keep their properties in job.xml directly under src/<name>. The folder counts
        // as a template only when its JobTemplate value equals the literal "*-*" exactly.
        if ("*-*".equals(Pre4mJobImporter.readJobProperty(new File(src, mJobTemplateName + "/" + "job.xml")).getJobTemplate()))
        {

            return true;
        }
        return false;
    }

    /**
     * ジョブテンプレートかを判定する
     * 
     * @param mJobTemplateName
     * @param src
     * @param mCreatedSystem
     * @return
     */
    public static boolean isJobTpl(String mJobTemplateName, String src, String mCreatedSystem) throws LegacyJobImporterException
    {
        // Matches the created-system value exactly and case-sensitively. A null or any other
        // value, even lower-case "tf", raises code 34 without calling either check.
        if ("TF".equals(mCreatedSystem))
        {
            return isTF3JobTpl(mJobTemplateName, src);
        }
        else if ("Pre4m".equals(mCreatedSystem))
        {
            return isPre4mJobTpl(mJobTemplateName, src);
        }
        else
        {
            throw new LegacyJobImporterException("34", "The Create System is invalid");
        }
    }

    /**
     * (共通)
     * ジョブプロパティをロードする
     * 
     * @param mdirJobName
     * @param fromJobFolder
     * @return JobPropertyEntity
     */
    private static JobPropertyEntity loadJobPropertyEntity(String mdirJobName, String fromJobFolder) throws LegacyJobImporterException
    {
        try {
            // The property file is fromJobFolder/mdirJobName/.db/JobProperty.xml. Only a
            // ServiceImplException from load is mapped, to code 42; other runtime exceptions pass
            // through.
            JobPropertyEntity jobprop = new JobPropertyEntity();
            File jobDir = new File(fromJobFolder,mdirJobName);
            File dbDir = new File(jobDir,".db");
            File xmlFile = new File(dbDir,"JobProperty.xml");
            jobprop.load(xmlFile.getAbsolutePath());
            return jobprop;
        } catch (ServiceImplException e) {
            throw new LegacyJobImporterException("42",e);
        }
    }

    /**
     * PageAssignmentをロードする
     * 
     * @param mdirJobName
     * @param fromJobFolder
     * @return PageAssignmentEntity
     * @throws LegacyJobImporterException 
     */
    private static PageAssignmentEntity loadPageAssignment(String mdirJobName, String fromJobFolder) throws LegacyJobImporterException
    {
        try {
            // The file is fromJobFolder/mdirJobName/.db/PageAssignment/PageAssignment.xml. A
            // ServiceImplException from load becomes code 33, distinct from the 42 used for the
            // job property file.
            File jobDir = new File(fromJobFolder,mdirJobName);
                File dbDir = new File(jobDir, ".db");
                File pageAssignmentDir = new File(dbDir,"PageAssignment");
                File pageAssignment = new File(pageAssignmentDir,"PageAssignment.xml");
                PageAssignmentEntity result = new PageAssignmentEntity();
                result.load(pageAssignment.getAbsolutePath());
                return result;
        } catch (ServiceImplException e) {
            throw new LegacyJobImporterException("33",e);
        }
    }
    
    /**
     * ジョブを作成し、ジョブ作成で作成されたジョブフォルダを返す
     * 
     * @param mJobTemplateName
     * @param mNewJobName
     * @param mJobRootEntry
     * @return File
     */
    public File createSeedJob(String mJobTemplateName, String mNewJobName, JobRootEntry mJobRootEntry) throws LegacyJobImporterException
    {
        // ジョブテンプレートフォルダ
        File jobTpl = null;
        // 作成するジョブフォルダ
        File job = null;
        String jobid = null;
        boolean jobmake = false;
        //ジョブ管理情報取得
        JobList joblist = JobListMemory.getJobTplListMemory();
        // The loop has no break, so if several template summaries share the requested name, the
        // last one's path is used.
        for (int i = 0; i < joblist.sizeJobSummary(); i++)
        {
            JobSummary summary = joblist.getJobSummary(i);
            if (summary.getJobName().equals(mJobTemplateName))
            {
                jobTpl = new File(summary.getPath());
            }
        }
        // Falls back to the default template and renames mJobTemplateName, so job.xml records the
        // template actually copied. jobTpl stays null only if the default is also missing from the
        // list.
        if (null == jobTpl)
        {
            for (int j = 0; j < joblist.sizeJobSummary(); j++)
            {
                JobSummary summary = joblist.getJobSummary(j);
                if (summary.getJobName().equals(DEFAULT_JOB_TEMPLATE_NAME))
                {
                    jobTpl = new File(summary.getPath());
                    //テンプレートを変更する
                    mJobTemplateName = DEFAULT_JOB_TEMPLATE_NAME;
                }
            }
        }
        boolean boo = false;
        // Clash detection here uses only the in-memory job list, unlike checkListFile, which also
        // looks for a folder on disk. A match reports a log key and throws code 32 before anything
        // is copied.
        JobList joblist3 = JobListMemory.getJoblistMemory();
        for (int k = 0; k < joblist3.sizeJobSummary(); k++)
        {
            JobSummary summary = joblist3.getJobSummary(k);
            if (summary.getJobName().equals(mNewJobName))
            {
                boo = true;
            }
        }
        if (boo)
        {
            // ジョブ/ジョブテンプレート名重複エラーメッセージ
            mImporter.onError("eqlog.Job.Other.MigrationError.CreateJob.SameNameJob",null);
            throw new LegacyJobImporterException("32","Duplicate job/jobtemplate");
        }
        // ジョブ作成
        job = new File(mJobRootEntry.getUnc(), mNewJobName);
        // Copies the whole template folder to <job root UNC>/<new name>. A false result reports
        // and throws code 42, with no cleanup of a partial copy here.
        if (FileOperation.CopyDir(jobTpl.getAbsolutePath(), job.getAbsolutePath()))
        {
            jobmake = true;
        }
        // ジョブ作成失敗エラーメッセージ
        else
        {
            mImporter.onError("eqlog.Job.Other.MigrationError",null);
            throw new LegacyJobImporterException("42","Fail to create job from template");
        }
        // The ID is reserved and marked used right away, before job.xml is edited. Nothing below
        // releases it if a later step throws.
        jobid = JobIDManager.getInstance().reserveJobID();
        JobIDManager.getInstance().useReservedJobID(jobid);
        // Always true at this point, because the failed-copy branch above throws.
        if (jobmake)
        {
            String uncRoot = mJobRootEntry.getUrl();
            File fileLoc = URLConverter.URLUNCtoLocalPath("file://" + mJobRootEntry.getUnc());
            // ジョブプロパティxml読込
            JobProperty jobprop = null;
            try
            {
                // readJobXml can throw any exception. All of them are reported under one key and
                // rethrown as code 34 with the cause kept.
                jobprop = readJobXml(fileLoc, mNewJobName);
            }
            catch (Exception e)
            {
                mImporter.onError("eqlog.Job.Other.MigrationError",null);
                throw new LegacyJobImporterException("34",e);
            }

            // 作成したジョブを更新
            jobprop.setJobID(jobid);
            jobprop.setJobName(mNewJobName);
            jobprop.setJobRoot(uncRoot);
            jobprop.setJobTemplate(mJobTemplateName);
            jobprop.getJobTemplate();
            // ジョブプロパティxml書込
            boolean boo2 = writeJobXml(fileLoc, mNewJobName, jobprop);
            if (!boo2)
            {
                // ジョブ作成失敗エラーメッセージ
                mImporter.onError("eqlog.Job.Other.MigrationError",null);
                throw new LegacyJobImporterException("34","Fail to update job properties");
            }
        }
        // 作成したジョブフォルダを返す
        File rootProductFolder = new File(mJobRootEntry.getUnc(), mNewJobName);
        LoggerHolder.getLogger().notice(
                new LogMessage(
                        "Finishing create seed job form template job", "createSeedJob(String, String, JobRootEntry)",
                        getClass().getName()));

        // Same path as job above, returned as the root of the new job for the later imposition
        // step.
        return rootProductFolder;
    }

    
    /**
     * Copies a job into the templates area through a CopyJobResponse. On COMPLETED it deletes the
     * source job's folder and its job-list entry, so the job is moved rather than kept. The seven
     * arguments are: the server base URL, the source job URL, the destination template URL, a
     * false flag, two user names and an empty string. For any other status it returns false and
     * leaves the source in place.
     */
    public static boolean copyJobToTemplate(String mNewJobName, JobRootEntry mJobRootEntry, String mJobTemplateName) 
    {

        ArrayList<Object> arguments = new ArrayList<Object>();
        // 整形
        String baseurl = "http://"+ FlcConfigMap.getIPAdress() + ":" + FlcConfigMap.getEQPortNo() + "/";
        arguments.add(baseurl);
        arguments.add(mJobRootEntry.getUrl()+"/"+mNewJobName);
        arguments.add(baseurl+WebDAVFolderStructure.getTemplatesJobPath()+"/"+mJobTemplateName);
        arguments.add(false);
        arguments.add("GeneralUser");
        arguments.add("");
        arguments.add("GeneralUser");
        try {
            // An IllegalStateException from initialize is swallowed, so the copy still runs when
            // the controller cannot be initialized again.
            JobController.initialize(new GatekeeperSeverAccessor(), new JobOperationServer("inTest"));
        } catch (IllegalStateException e) {
            
        }
        CopyJobResponse res = new CopyJobResponse();
        res.setArgumentList(arguments);
        // レスポンス生成
         res.run();
        // run is called directly rather than on a new thread, so the copy finishes on this thread
        // before its status is read here.
        if (res.getStatus() == JobResponseInterface.Status.COMPLETED)
        {
            File jobFolder = new File(mJobRootEntry.getUnc(),mNewJobName);
            // An IOException while deleting is only printed. true is still returned, because the
            // copy itself completed.
            try {
                FileUtils.deleteDirectory(jobFolder);
                JobUtil.deleteJobList(jobFolder.getAbsolutePath());
            } catch (IOException e) {
                e.printStackTrace();
            }
            return true;
        }
        return false;
    }
    
    /**
     * (共通)
     * 面付け情報を埋め込む
     * 
     * @param mNewJobName
     * @param mJobTemplateName
     * @param mJobRootEntry
     * @param oldJobFolderPath
     * @param mCreatedSystem
     * @param impositionFolderName
     * @param bindingEdge
     * @param jogEdge
     * @param convertNormalToFree
     * @return
     */
    public boolean reflectImpositionInfo(String mNewJobName, String mJobTemplateName, JobRootEntry mJobRootEntry, String oldJobFolderPath, String mCreatedSystem,
                                         String impositionFolderName, String bindingEdge, String jogEdge, boolean convertNormalToFree) throws LegacyJobImporterException
    {
        // Dispatches on the created system. Unlike isJobTpl, it also catches everything the chosen
        // path throws and prints it. A LegacyJobImporterException is rethrown as is; anything
        // else, including an IOException from the Pre4m path, becomes code 34 without its cause.
        try
        {
            if ("TF".equals(mCreatedSystem))
            {
                return reflectImpositionInfoTf3(mNewJobName, mJobTemplateName, mJobRootEntry, oldJobFolderPath, impositionFolderName, bindingEdge, jogEdge, convertNormalToFree);
            }
            else if ("Pre4m".equals(mCreatedSystem))
            {
                return reflectImpositionPre4m(mNewJobName, mJobTemplateName, mJobRootEntry, oldJobFolderPath, impositionFolderName);
            }
            else
            {
                throw new LegacyJobImporterException("34", "The Create System is invalid");
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            if(e instanceof LegacyJobImporterException)
            {
                throw (LegacyJobImporterException)e;
            }
            else
            {
                throw new LegacyJobImporterException("34");
            }
        }
    }

    /**
     * Deletes the folder that holds a template imposition scheme for one section and output
     * workflow part, so a converted scheme can take its place. getImpositionFolder must still
     * return the template's scheme name; the section imposition path is built from it and its
     * parent folder is removed. Nothing is deleted when the path is missing or the part's
     * imposition is linked. Returns true only when a deletion succeeded.
     */
    private boolean deleteImpositionInOrgJobTemplate(String uncJobFolder, String mNewJobName, OutputWorkflowCtrl workflowCtrl, int sectionIndex, int outputWorkFlowPartIndex)
    {

        boolean result = false;
        String impSchemeName = "";
        impSchemeName = workflowCtrl.getImpositionFolder(sectionIndex, outputWorkFlowPartIndex);

        File jSeFolder = new File(uncJobFolder + File.separator
                                  + JobFolderStructure.getProductSectionImpPath(mNewJobName, workflowCtrl.getProductProperty().getProductName(),
                                                                                workflowCtrl.getSectionProperty(sectionIndex).getSectionName(), impSchemeName));

        if (jSeFolder.exists() && !workflowCtrl.getAutoPilot4SectionOutputWorkFlowPartRef(sectionIndex, outputWorkFlowPartIndex).getIsLinkedImp())
        {
            result = FileOperation.DeleteDirectory(jSeFolder.getParent());
        }
        return result;

    }

    /**
     * (TF半定)
     * 面付け情報を埋め込む
     * 
     * @param mNewJobName
     * @param mJobTemplateName
     * @param mJobRootEntry
     * @param oldJobFolderPath
     * @param mdirJobTplName
     * @param bindingEdge
     * @param jogEdge
     * @param convertNormalToFree
     */
    public boolean reflectImpositionInfoTf3(String mNewJobName, String mJobTemplateName, JobRootEntry mJobRootEntry, String oldJobFolderPath,
                                            String mdirJobTplName, String bindingEdge, String jogEdge, boolean convertNormalToFree) throws LegacyJobImporterException
    {
        // All new-job paths are resolved under the job root's UNC folder, the same folder
        // createSeedJob copied into.
        File rootFolder = new File(mJobRootEntry.getUnc());
        JobProperty jobProperty = null ;
        try {
            jobProperty = readJobXml(rootFolder, mNewJobName);
        } catch (Exception e) {
            mImporter.onError("eqlog.Job.Other.MigrationError",null);
            throw new LegacyJobImporterException("34",e);
        }
        // プロダクトプロパティ取得処理
        ProductProperty productProperty = readProductXml(rootFolder, jobProperty);
        String productName = productProperty.getProductName();
        // The product comes from the first linked product.xml that exists, or from a minimal
        // product1 written when none does. The controller holds every section, output workflow
        // model and autopilot entry edited below. Nothing reaches disk until reflectToSecZero or
        // the final flush.
        OutputWorkflowCtrl workflowCtrl = new OutputWorkflowCtrl(productProperty, true);

        // Holds one NotifyGKParam per written imposition part. They are sent to GK only after the
        // final flush succeeds.
        List<NotifyGKParam> fileList = new ArrayList<NotifyGKParam>();
        
        // The template must have exactly one section, because it is the seed cloned for every
        // legacy section. Zero or several sections stop with code 41.
        if(workflowCtrl.getSectionNameList().length != 1)
        {
            // ジョブ作成失敗エラーメッセージ
            mImporter.onError("eqlog.Job.Other.MigrationError.CreateJob.SectionNotFound",null);
            throw new LegacyJobImporterException("41","There're no section in job template");
        }
        SectionProperty sProp = workflowCtrl.getSectionProperty(0);

        // 旧ジョブの面付けテンプレートフォルダを探す
        File templateFolder = null;
        // The legacy template keeps its imposition under <old
        // folder>/<template>\.db\Signature\template, written with literal backslashes, so the path
        // resolves as nested folders only where backslash is the separator. The first child
        // directory from listFiles is used. listFiles gives no fixed order, so with several
        // subfolders the choice depends on the file system.
        File signatureFolder = new File(oldJobFolderPath, mJobTemplateName + "\\.db\\Signature\\template");
        if (signatureFolder.exists())
        {
            for (File child : signatureFolder.listFiles())
            {
                if (child.isDirectory())
                {
                    templateFolder = child;
                    break;
                }
            }
        }

        // データをコンバータから取得する
        LegacyImposition impConverter = null;
        // The edge settings and the normal-to-free option must be set before parse. With no
        // template folder, impConverter stays null and the page-assignment fallback below builds
        // the section instead.
        if (templateFolder != null)
        {
            LegacyImpositionImporter importer = LegacyImpositionImporter.getInstanceOf(templateFolder, mInfoLogger,
                                                                                      mWarningLogger, mWarningLogger);
            importer.setBindingEdge(bindingEdge);
            importer.setJogEdge(jogEdge);
            importer.setConvertImpNormalToFree(convertNormalToFree);
            impConverter = importer.parse();
        }

        if (impConverter != null)
        {
            // Each SectionInfo describes one legacy section. Index 0 reuses the seed section; any
            // other index adds a copy of section 0 at that index.
            List<SectionInfo> sectionInfoList = impConverter.getSectionInfoList();
            productProperty.setBindingType(impConverter.getBindingType());
            for (SectionInfo info : sectionInfoList)
            {
                info.clearOutputInfoDataList();
                int sectionNo = info.getSectionIndex();
                // Index 0 keeps the seed section's name and other indexes get a numbered suffix.
                // For example, seed "Body" with index 2 gives "Body(2)".
                String sectionName = createSequenceName(sProp.getSectionName(), sectionNo);
                // 同居セクションの一番初めのセクション
                if (sectionNo == 0)
                {
                    if (workflowCtrl.getSectionProperty(sectionNo) == null)
                    {
                        mImporter.onError("eqlog.Job.Other.MigrationError.CreateJob.SectionNotFound",null);
                        throw new LegacyJobImporterException("41","No section found");
                    }
                }
                else
                {
                    // 先頭セクションを複製して追加する
                    JobPartCopyLogic job2Section = new JobPartCopyLogic(rootFolder, mNewJobName, workflowCtrl);
                    // Clones section 0 into a new section at this index, then copies the legacy
                    // binding type and page branches onto it. Saddle stitch keeps both branches;
                    // any other binding uses one branch that starts at the start page, spans the
                    // page count, and clears the second branch.
                    try {
                        job2Section.copySection(0, sectionName, sectionNo);
                        SectionProperty secProp = workflowCtrl.getSectionProperty(sectionNo);

                        if (secProp != null)
                        {
                            secProp.setBindingType(info.getBindingType());
                            if (secProp.getBindingType().equals("SaddleStitch")) {
                                secProp.setBranch1st_Index(info.getBranch1st_Index());
                                secProp.setBranch1st_Size(info.getBranch1st_Size());
                                secProp.setBranch2nd_Index(info.getBranch2nd_Index());
                                secProp.setBranch2nd_Size(info.getBranch2nd_Size());
                            }
                            else
                            {
                                secProp.setBranch1st_Index(info.getStartPageNo());
                                secProp.setBranch1st_Size(info.getPageNumber());
                                secProp.setBranch2nd_Index(null);
                                secProp.setBranch2nd_Size(null);

                            }
                        }
                        
                        
                        // Rebuilds the root section from the numbered sections and writes the
                        // output after every added section, not once at the end.
                        reflectToSecZero(workflowCtrl);

                        LoggerHolder.getLogger().notice(
                            new LogMessage(
                                    "Finishing add section", "createSeedJob(String, String, JobRootEntry)",
                                    getClass().getName()));
                    }
                    catch (IOException e)
                    {
                        mImporter.onError("eqlog.Job.Other.MigrationError",null);
                        throw new LegacyJobImporterException("30","Can't copy section");
                    }
                }

                // From here on, every section, including index 0, is rewritten from its
                // SectionInfo. oldpath is captured before setPath changes the stored path, because
                // the section's .db folder is renamed from it after the imposition update.
                SectionProperty sProperty = workflowCtrl.getSectionProperty(sectionNo);
                String oldpath = sProperty.getPath();
                
                NumberFormat formatter = new DecimalFormat("00000");
                // The job part ID is the job ID plus a five-digit section index. For example, job
                // ID "J12" with index 3 gives "J12-00003".
                String jobpartid = jobProperty.getJobID() + "-" + (formatter.format(sectionNo));
                int pagesize = info.getPageNumber();
                sProperty.setSectionName(sectionName);
                sProperty.setJobPartID(jobpartid);
                sProperty.setPath(new File(rootFolder, JobFolderStructure.getProductSectionnamePath(mNewJobName, productName, sectionName)).getAbsolutePath());
                sProperty.setSectionNumber(info.getSectionIndex());
                sProperty.setPageSize(info.getPageSize());
                                    
                // Compares the template section's current binding direction with the legacy one
                // before overwriting it. A Top-versus-side mismatch stops with code 43.
                String errorCodeStrForSection = getMisMatchBindingDirectionLogResource(sProperty.getBindingDirection(), info.getBindingDirection());
                if(null!= errorCodeStrForSection)
                {
                    mImporter.onError(errorCodeStrForSection,null);
                    throw new LegacyJobImporterException("43","MISMATCH_BINDING_DIRECTION");
                }
                sProperty.setBindingDirection(info.getBindingDirection());
                sProperty.setBindingType(info.getBindingType());
                if(info.isMixed())
                {
                    sProperty.setImpostionType(IMPOSITION_MIXED_SIZE);   
                }
                else
                {
                    sProperty.setImpostionType(IMPOSITION_TYPE_NORMAL);
                }
                if(sProperty.getBindingType().equals("SaddleStitch"))
                {
                    sProperty.setBranch1st_Index(info.getBranch1st_Index());
                    sProperty.setBranch1st_Size(info.getBranch1st_Size());
                    sProperty.setBranch2nd_Index(info.getBranch2nd_Index());
                    sProperty.setBranch2nd_Size(info.getBranch2nd_Size());
                    
                }
                else
                {
                    sProperty.setBranch1st_Index(info.getStartPageNo());
                    sProperty.setBranch1st_Size(info.getPageNumber());
                    sProperty.setBranch2nd_Index(null);
                    sProperty.setBranch2nd_Size(null);
                }
                
                
                // セクションの長さ
                sProperty.setAvailableSectionPages(pagesize);
                
                // Assigns legacy page order numbers to consecutive section pages. For saddle
                // stitch, a first branch with index 1 and size 4 plus a second branch with index
                // 13 and size 4 give pages 0 to 7 the orders 1, 2, 3, 4, 13, 14, 15, 16. Missing
                // section pages are skipped but still advance pageNo.
                int pageNo = 0;
                //セクションページのページオーダーを更新する
                if((info.getBindingType()).equals("SaddleStitch")) {
                    for (int ji = info.getBranch1st_Index(); ji < info.getBranch1st_Index() + info.getBranch1st_Size(); ji++)
                    {
                        SectionPage page = sProperty.getSectionPageSetting().getSectionPage(pageNo);
                        if(page != null)
                        {
                            page.setPageOrderNumber(ji);
                        }
                        pageNo++;
                        
                    }
                    for (int ij = info.getBranch2nd_Index(); ij < info.getBranch2nd_Index() + info.getBranch2nd_Size(); ij++)
                    {
                        SectionPage page = sProperty.getSectionPageSetting().getSectionPage(pageNo);
                        if(page != null)
                        {
                            page.setPageOrderNumber(ij);
                        }
                        pageNo++;
                        
                    }
                }
                else
                {
                    // For other bindings, numbering starts at the start page. For example, start
                    // page 5 with 8 pages assigns orders 5 to 12 to section pages 0 to 7.
                    for(int ji = info.getStartPageNo(); ji < info.getStartPageNo() + info.getPageNumber() ; ji++)
                    {
                        SectionPage page = sProperty.getSectionPageSetting().getSectionPage(pageNo);
                        page.setPageOrderNumber(ji);
                        pageNo++;  
                    }
                }
               
                // An imposition update failure is only printed. Clearing impConverter makes this
                // iteration drop every section but the first and end the loop, so the
                // page-assignment fallback rebuilds the job.
                try
                {
                    workflowCtrl.updateImposition(sProperty);
                    LoggerHolder.getLogger().verbose(new LogMessage("UpdateSection::" + sProperty.makeTextElement(),"createSeedJob",getClass().getName()));
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    impConverter = null;
                } 
                // セクションの名前を変更（パスが変わる可能性）
                FileOperation.renameDir(oldpath, sectionName + ".db");

                AutoPilot4Section autoP4Sec = workflowCtrl.getAutoPilot4Section(sectionNo);
                OutputWorkFlowRef owfr = autoP4Sec.getOutputWorkFlowRef();
                // The autopilot page count follows the legacy section length here. It is set again
                // from the section after the imposition is applied.
                owfr.setNPages(pagesize);
                int partNum = owfr.sizeOutputWorkFlowPartRef();
                // A template section without any output workflow part cannot receive an
                // imposition. That case ends at the code 41 error after the part loop.
                boolean existImposition = partNum > 0;
                if (impConverter != null)
                {
                    if (existImposition)
                    {
                        List<SurfaceList> surfaceListList = new ArrayList<SurfaceList>();
                        for (int j = 0; j < partNum; j++)
                        {
                            OutputWorkFlowPartRef oFwPartRef = owfr.getOutputWorkFlowPartRef(j);
                            String oldId = oFwPartRef.getRefID();
                            // Part 0 uses the legacy scheme name and later parts add a suffix. For
                            // example, "Sch" for part 1 gives "Sch(1)", so each part gets its own
                            // imposition folder.
                            String impCreatedSchemeName = createSequenceName(info.getImpSchemeName(),j);

                            String impositionPath = JobFolderStructure.getProductSectionImpPath(mNewJobName, productName, sProperty.getSectionName(), impCreatedSchemeName);
                            File newExportToPPFolder = new File(rootFolder, impositionPath);
                            newExportToPPFolder.mkdirs();
                            // writeImpScheme writes the converted scheme into the new folder and
                            // returns the service the data is read from. A null result abandons
                            // conversion for the whole job.
                            EQImpositionService service = info.writeImpScheme(newExportToPPFolder);
                            if (service != null)
                            {
                                LoggerHolder.getLogger().notice(
                                        new LogMessage(
                                                "Finishing setting imposition",
                                                "createSeedJob(String, String, JobRootEntry)",
                                                getClass().getName()));
                                // Must run before setLocalImpName. getImpositionFolder still
                                // returns the template's scheme name, so the template's imposition
                                // folder is removed rather than the one just written.
                                deleteImpositionInOrgJobTemplate(rootFolder.getAbsolutePath(), jobProperty.getJobName(), workflowCtrl, sectionNo, j);
                                oFwPartRef.setLocalImpName(impCreatedSchemeName);
                                workflowCtrl.getOutputWorkFlowPart(sectionNo, j).setImpTplName(impCreatedSchemeName);

                                // 参照IDに対応する出力ワークフロー部品を探す
                                OutputWorkFlowPart tPartx = null;
                                
                                // Finds the output workflow part whose ID equals the reference ID.
                                // tPartx stays null when none matches, and any lookup failure
                                // becomes code 41.
                                try {
                                    OutputWorkflowModel outputWorkFlowModel = workflowCtrl.getOutputWorkFlowModel(sectionName);
                                        
                                    if(outputWorkFlowModel != null)
                                    {
                                        List<OutputWorkFlowPart> outPartList = outputWorkFlowModel.getOutputWorkFlowPartList();
                                        if(outPartList != null)
                                        {
                                            Iterator<OutputWorkFlowPart> iterator = outPartList.iterator();
                                            while(iterator.hasNext())
                                            {
                                                OutputWorkFlowPart outputWorkFlowPart = iterator.next();
                                                if(outputWorkFlowPart.getID().equals(oldId))
                                                {
                                                    tPartx = outputWorkFlowPart;
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    // ジョブ作成失敗エラーメッセージ
                                    mImporter.onError("eqlog.Job.Other.MigrationError.CreateJob.SectionNotFound",null);
                                    throw new LegacyJobImporterException("41","There're no output workflow in job template");
                                }
                                OutputSetting newOutputP = null;
                                XMLManagerForOutputSetting manager = new XMLManagerForOutputSetting();
                                String jobroot = null;
                                // The job root is stored as a URL, so it is resolved to a local
                                // folder first. The output setting XML path is then built from
                                // that folder and the part's output setting name.
                                File folder = URLtoLocalFile(jobProperty.getJobRoot());
                                if (null != folder)
                                {
                                    jobroot = folder.getAbsolutePath();
                                }
                                File appFlieNew = new File(jobroot + "/"
                                                           + JobFolderStructure.getOutputSettingXmlPath(jobProperty.getJobName(),
                                                                                                        tPartx.getOutputSettingName()));
                                try {
                                    newOutputP = (OutputSetting) manager.read(appFlieNew);

                                } catch (Exception e) {
                                    e.printStackTrace();
                                    // ジョブ作成失敗エラーメッセージ
                                    mImporter.onError("eqlog.Job.Other.MigrationError.CreateJob.SectionNotFound",null);
                                    throw new LegacyJobImporterException("41","There're no output workflow in job template");
                                }
                                // 出力設定のプリンタから印刷方式を設定する
                                if (newOutputP.getPrintCondition() != null){
                                    // The printer named in the output setting's print condition
                                    // decides the section's printer printing style, through the
                                    // sides that printer supports. Without a print condition the
                                    // style is DUPLEX.
                                    String printerName = newOutputP.getPrintCondition().getPrinter().getName();
                                    info.setPrinterPrintingStyle(getPrinterPrintingStyle(workflowCtrl.getInfoFileAccessor().getPrinterInfo(printerName),null));
                                }
                                else
                                {
                                    info.setPrinterPrintingStyle(SectionInfo.PrinterPrintingStyle.DUPLEX);
                                }

                                // Always true here. It is passed to GK with each section entry.
                                boolean impositionCompleted = true;
                                
                                if (info.isSetFreeType())
                                {
                                    sProperty.setIsFreePageSequence(true);
                                }
                                // Mixed-size sections take their section properties from the
                                // imposition first. updateSectionPage then runs for every section,
                                // using whether the part is the final output.
                                if (info.isMixed())
                                {
                                    ImpObjectCoordinator.updateSectionProperty(sProperty, service, true);
                                }
                                 ImpObjectCoordinator.updateSectionPage(sProperty, service, oFwPartRef.isFinalOutput());
                                 // Page sizes that match no standard type map to CUSTOMIZE. The
                                 // exact size from the imposition is stored beside it.
                                 DSStrippingEnum.enumStandardPageType type = DSStrippingEnum.enumStandardPageType.getEnum(service.getBasicSetting().getPageSize());
                                 if(type == null)
                                 {
                                     type = DSStrippingEnum.enumStandardPageType.CUSTOMIZE;
                                 }
                                 sProperty.setStandardPageSize(type.getValue());                                 
                                 double[] pSize = service.getBasicSetting().getPageSize();
                                 sProperty.setPageSize(new XYPair(pSize[0], pSize[1]));
                                 String stichType = service.getBasicSetting().getStichType();

                                 // A missing or empty stitch type defaults to Left, and a missing
                                 // binding type to PerfectBound.
                                 if(null == stichType || stichType.equals(""))
                                 {
                                     stichType = "Left";
                                 }
                                 sProperty.setBindingDirection(stichType);

                                 String bindingType = service.getBasicSetting().getBindingType();
                                 if(null == bindingType || bindingType.equals(""))
                                 {
                                     bindingType = "PerfectBound";
                                 }
                                 // Free-type sections also take the legacy page count, and their
                                 // binding type is pushed to the product.
                                 if(info.isSetFreeType())
                                 {
                                     sProperty.setNPages(info.getPageNumber());
                                     productProperty.setBindingType(bindingType);
                                 }
                                 sProperty.setBindingType(bindingType);
                                 
                                 // One GK entry per written part, pointing at section.xml under
                                 // the section's new path.
                                 NotifyGKParam addToGKItem = new NotifyGKParam();
                                 addToGKItem.setImpositionCompleted(impositionCompleted);
                                 addToGKItem.setJobName(mNewJobName);
                                 addToGKItem.setSectionName(sProperty.getSectionName());
                                 addToGKItem.setSectionXmlPath(new File(sProperty.getPath(), "section.xml").getAbsolutePath());

                                 fileList.add(addToGKItem);

                                 autoP4Sec.getOutputWorkFlowRef().setNPages(sProperty.getNPages());

                                 // Builds one surface list per matching reference part from the
                                 // imposition, placed in the folder of its surfacelist XML. The
                                 // list accumulates over parts and replaces the model's surface
                                 // lists each time.
                                 for (File surflineclude : getSurfaceListXmlPaths(rootFolder,mNewJobName, productName, sProperty.getSectionName(),autoP4Sec, oldId))
                                 {
                                     SurfaceList tasurf = new SurfaceList();
                                     ImpObjectCoordinator.updateSurfaceList(tasurf, service);
                                     tasurf.setPath(surflineclude.getParentFile().getAbsolutePath());
                                     surfaceListList.add(tasurf);
                                 }
                                 
                                 workflowCtrl.getOutputWorkFlowModel(sProperty.getSectionName()).setSurfaceList(surfaceListList);

                                 // The service is cleared from the info once its data has been
                                 // copied into the section.
                                 info.clearImpService();
                            }
                            else
                            {
                                // When a scheme cannot be written, conversion is given up for the
                                // whole job. Section 0 is updated, all other sections are removed,
                                // and impConverter is cleared so the page-assignment fallback
                                // runs.
                                impConverter = null;
                                if (workflowCtrl.getSectionPropertyList().size() == 1){

                                    workflowCtrl.updateSection(sProperty, 0);
                                }
                                for (int i = workflowCtrl.getSectionPropertyList().size() - 1; i >= 1; i--)
                                {
                                   workflowCtrl.removeSection(i);
                                }
                                break;
                                
                            }
                        }
                        // Leaves the section loop when the part loop gave up conversion.
                        if(impConverter == null)
                        {
                            break;
                        }

                        // Clears pagination text on every page before storing the section at its
                        // index. continue then moves on to the next legacy section.
                        SectionPageSetting sectionPageSetting = sProperty.getSectionPageSetting();
                        for(int idx = 0; idx < sectionPageSetting.sizeSectionPage(); idx++)
                        {
                            SectionPage sectionPage = sectionPageSetting.getSectionPage(idx);
                            sectionPage.setPagenation("");
                            
                        }
                        
                        workflowCtrl.updateSection(sProperty, sectionNo);
                        continue;
                    }
                    // Reached only when the template section has no output workflow part.
                    mImporter.onError("eqlog.Job.Other.MigrationError.CreateJob.SectionNotFound",null);
                    throw new LegacyJobImporterException("41","There're no section in job template");
                }
                // Reached after a failed imposition update. Only the first section is kept, and
                // the section loop ends.
                for(int idx = workflowCtrl.getSectionPropertyList().size() - 1 ; idx >= 1 ; idx--)
                {
                    workflowCtrl.removeSection(idx);
                }
                break;
            }

            // 面付けの印刷方式とプリンタの印刷方式の整合性を確認する
            int checkInp = getAllImpPrintingStyle(sectionInfoList, 0);
            // The codes from getAllImpPrintingStyle are 0 simplex, 1 turn, 2 tumble and 3 mixed.
            int printerStyleNo = 0;
            SectionInfo.PrinterPrintingStyle printerPaperStyle = null;
            // Only the first non-null printer style counts. TwoSidedFlipY maps to 1, TwoSidedFlipX
            // to 2, and anything else to 0.
            for (SectionInfo info : sectionInfoList)
            {
                if (printerPaperStyle == null)
                {
                    printerPaperStyle = info.getPrinterPrintingStyle();
                    if (printerPaperStyle == SectionInfo.PrinterPrintingStyle.TWOSIDEDFLIPY)
                    {
                        printerStyleNo = 1;
                    }
                    else if (printerPaperStyle == SectionInfo.PrinterPrintingStyle.TWOSIDEDFLIPX)
                    {
                        printerStyleNo = 2;
                    }
                    else
                    {
                        printerStyleNo = 0;
                    }
                }
            }
            // Mixed imposition styles only produce a warning. Turn imposition with a FlipX
            // printer, or tumble imposition with a FlipY printer, stops with code 46.
            if(checkInp == 3)
            {
                mImporter.onWarning("eqlog.Job.Other.MigrationWarning.CreateJob.PrintingStyle.Mixed.EachSection",null);
            }
            if(checkInp == 1 && printerStyleNo == 2)
            {
                mImporter.onError("eqlog.Job.Other.MigrationError.CreateJob.InvalidPrintingStyle.Turn",null);
                throw new LegacyJobImporterException("46","Invalid section settings of job template. (Turn Imposition)");
            }
            if(checkInp == 2 && printerStyleNo == 1)
            {
                mImporter.onError("eqlog.Job.Other.MigrationError.CreateJob.InvalidPrintingStyle.Tumble",null);
                throw new LegacyJobImporterException("46","Invalid section settings of job template. (Tumble Imposition)");
            }
        }

        // 面付け情報がない場合は旧ジョブのページ割り付けからセクションを設定する
        if (impConverter == null)
        {
            // Fallback when no legacy imposition was converted. The seed section loses its
            // imposition and all its output workflow parts, and is rebuilt from the legacy page
            // assignment.
            sProp.setImpostionType(IMPOSITION_TYPE_NONE);
            deleteImpositionInOrgJobTemplate(rootFolder.getAbsolutePath(), jobProperty.getJobName(), workflowCtrl, 0, 0);
            OutputWorkflowModel model = workflowCtrl.getOutputWorkFlowModel(0);
            if(model != null)
            {
                int removeCount = model.getOutputWorkFlowPartList().size();
                // Always removes index 0, since each removal shifts the rest down. removeCount is
                // read first, so the loop runs once per original part.
                for(int idx = 0; idx < removeCount ;idx++)
                {
                    workflowCtrl.removeOutputWorkFlowPart(0, 0);
                }
            }
            // Both legacy files are read from the old job folder under the template name. Load
            // failures give codes 42 and 33.
            JobPropertyEntity jobprop = loadJobPropertyEntity(mJobTemplateName, oldJobFolderPath);
            PageAssignmentEntity pageAssignment = loadPageAssignment(mJobTemplateName, oldJobFolderPath);
            int sectionNo = 0;
            SectionProperty target = workflowCtrl.getSectionProperty(sectionNo);
            // An empty or missing legacy direction becomes Left, and Bottom becomes Top; other
            // values pass through unchanged.
            String bindingDirection = jobprop.getBindingDirection();
            if (bindingDirection == null || bindingDirection.length() == 0)
            {
                bindingDirection = "Left";
            }
            else if ("Bottom".equals(bindingDirection))
            {
                bindingDirection = "Top";
            }
            target.setBindingDirection(bindingDirection);
            productProperty.setBindingType("PerfectBound");
            target.setBindingType("PerfectBound");
            // The fallback section is always perfect bound, with one branch covering pages 1 to
            // the legacy page count.
            int pages = pageAssignment.getPages();
            target.setNPages(pages);
            target.setBranch1st_Index(1);
            target.setBranch1st_Size(pages);
            target.setBranch2nd_Index(null);
            target.setBranch2nd_Size(null);
            // Page-assignment sizes are in millimetres and section sizes in points, so both axes
            // are converted. Without an overall page size the standard type is left as it was.
            Point2D.Double pageSize = pageAssignment.getPageSize();
            if (pageSize != null)
            {
                double width = UnitConverter.mmToPt(pageSize.getX());
                double height = UnitConverter.mmToPt(pageSize.getY());
                target.setPageSize(new XYPair(width, height));
                DSStrippingEnum.enumStandardPageType type = DSStrippingEnum.enumStandardPageType.getEnum(new double[]{width, height});
                if(type == null)
                {
                    type = DSStrippingEnum.enumStandardPageType.CUSTOMIZE;
                }
                target.setStandardPageSize(type.getValue());
            }
            Set<Point2D.Double> pageSizes = new HashSet<Point2D.Double>();
            SectionPageSetting sectionPageSetting = target.getSectionPageSetting();
            // Existing section pages are reused by position and missing ones are appended. Page
            // entities are numbered from 1, hence getPage(idx + 1).
            for (int idx = 0; idx < pages; idx++)
            {
                PageEntity page = pageAssignment.getPage(idx + 1);
                SectionPage sectionPage;
                if (idx < sectionPageSetting.sizeSectionPage())
                {
                    sectionPage = sectionPageSetting.getSectionPage(idx);
                }
                else
                {
                    sectionPage = new SectionPage(target);
                    sectionPageSetting.addSectionPage(sectionPage);
                }
                sectionPage.setOrder(idx + 1);
                sectionPage.setPageOrderNumber(idx + 1);
                sectionPage.setTotalOrder(idx + 1);
                sectionPage.setAssignType("");
                sectionPage.setPagenation("");
                Point2D.Double pagePageSize = page.getPageSize();
                double width = UnitConverter.mmToPt(pagePageSize.getX());
                double height = UnitConverter.mmToPt(pagePageSize.getY());
                sectionPage.setPageSize(new XYPair(width, height));
                // The set holds the raw millimetre sizes. More than one distinct size marks the
                // section as mixed.
                pageSizes.add(pagePageSize);
            }
            if (pageSizes.size() > 1)
            {
                target.setImpostionType(IMPOSITION_MIXED_SIZE);
            }
            else
            {
                target.setImpostionType(IMPOSITION_TYPE_NORMAL);
            }
            // Without an overall assignment page size, a normal section takes the first page's
            // size. This relies on at least one page.
            if (target.getImpositionType().equalsIgnoreCase(IMPOSITION_TYPE_NORMAL) && pageAssignment.getPageSize() == null)
            {
                target.setPageSize(target.getSectionPageSetting().getSectionPage(0).getPageSize());
                DSStrippingEnum.enumStandardPageType type = DSStrippingEnum.enumStandardPageType.getEnum(new double[]{
                        target.getSectionPageSetting().getSectionPage(0).getPageSize().getXpoint(),
                        target.getSectionPageSetting().getSectionPage(0).getPageSize().getYpoint()});
                if(type == null)
                {
                    type = DSStrippingEnum.enumStandardPageType.CUSTOMIZE;
                }
                target.setStandardPageSize(type.getValue());
            }
            pageSizes.clear();
            // The autopilot page count and the stored section are updated last, after all page
            // data is set.
            workflowCtrl.getAutoPilot4Section(sectionNo).getOutputWorkFlowRef().setNPages(pages);
            workflowCtrl.updateSection(target, sectionNo);
        }

                // Common finish for both outcomes: rebuild the root section, store the total page
                // count in job.xml, copy section 0's binding direction to the root, and flush. Any
                // exception inside, including the one thrown for a failed job.xml write, ends as
                // code 30.
                try 
                {
                    workflowCtrl.reCreateRootSectionFromSectionN(false);
                    
                    int countPages = workflowCtrl.getTotalPageNumber(null);
                    OptionalJobProperty optionalProperty = jobProperty.getOptionalJobProperty();
                    optionalProperty.setNpages(countPages);
                    File framejob = URLConverter.URLUNCtoLocalPath("file://" + mJobRootEntry.getUnc());
                    boolean boo2 = writeJobXml(framejob,jobProperty.getJobName(),jobProperty);
                    if(!boo2)
                    {
                        // ジョブ作成失敗エラーメッセージ
                        mImporter.onError("eqlog.Job.Other.MigrationError",null);
                        throw new LegacyJobImporterException("34","Fail to update job properties");
                    }
                    workflowCtrl.getRootSectionProperty().setBindingDirection(workflowCtrl.getSectionProperty(0).getBindingDirection());
                    
                    workflowCtrl.flush();                    
                } catch (Exception e) {
                    
                    mImporter.onError("eqlog.Job.Other.MigrationError",null);
                    throw new LegacyJobImporterException("30",e);
                }
            // Passing true runs the notification on this thread, so the method returns only after
            // GK has been notified.
            notifyGKServlet(fileList, true);
        return true;
    }

    /**
     * Folds the sections' imposition printing styles into one code, starting from a previous
     * result: 0 simplex, 1 turn, 2 tumble, 3 mixed. While the code is 0 or less, each section sets
     * it to its own style. Once turn or tumble is set, only the opposite style or MIXED changes
     * it, to 3. For example, [SIMPLEX, TURN, SIMPLEX, TUMBLE] moves through 0, 1, 1, 3. An
     * incoming 3 is returned at once.
     */
    private int getAllImpPrintingStyle(List<SectionInfo> sectionInfoList,int integer)
    {
        if(integer == 3)
        {
            return integer;
        }
        for(SectionInfo seInfo : sectionInfoList)
        {
            if(integer <= 0)
            {
                SectionInfo.ImpPrintingStyle entum = seInfo.getImpPrintingStyle();
                if(entum == SectionInfo.ImpPrintingStyle.SIMPLEX)
                {
                    integer = 0;
                }
                else if(entum == SectionInfo.ImpPrintingStyle.TURN)
                {
                    integer = 1;
                }
                else if(entum == SectionInfo.ImpPrintingStyle.TUMBLE)
                {
                    integer = 2;
                }
                else if(entum == SectionInfo.ImpPrintingStyle.MIXED)
                {
                    integer = 3;
                    break;
                }
            }
            else
            {
                SectionInfo.ImpPrintingStyle entum = seInfo.getImpPrintingStyle();
                if(entum == SectionInfo.ImpPrintingStyle.TURN)
                {
                    if(integer == 2)
                    {
                        integer = 3;
                        break;
                    }
                }
                else if(entum == SectionInfo.ImpPrintingStyle.TUMBLE)
                {
                    if(integer == 1)
                    {
                        integer = 3;
                        break;
                    }
                }
                else if(entum == SectionInfo.ImpPrintingStyle.MIXED)
                {
                    integer = 3;
                    break;
                }
            }
        }
        return integer;
    }
    /**
     * (Pre4m)
     * 面付け情報を埋め込む
     * 
     * @param mNewJobName 
     * @param mJobTemplateName 
     * @param mJobRootEntry 
     * @param oldJobFolderPath
     * @param impositionFolderName
     */
    public boolean reflectImpositionPre4m(String mNewJobName, String mJobTemplateName, JobRootEntry mJobRootEntry, String oldJobFolderPath,String impositionFolderName) throws LegacyJobImporterException, IOException
    {
        // Reset so the flag reflects only sections parsed in this call.
        isPre4mOldVersion = false;
        OutputWorkflowCtrl workflowCtrl;
        File rootFolder = new File(mJobRootEntry.getUnc());
        JobProperty jobProperty = null;
        
        try {
            jobProperty = readJobXml(rootFolder, mNewJobName);
        } catch (Exception e) {
            mImporter.onError("eqlog.Job.Other.MigrationError",null);
            throw new LegacyJobImporterException("34",e);
        }
        // The optional job property must exist, because the section count and page total are
        // written into it before job.xml is saved.
        OptionalJobProperty ojp = jobProperty.getOptionalJobProperty();
        if (null == ojp)
        {
            mImporter.onError("eqlog.Job.Other.MigrationError",null);
            throw new LegacyJobImporterException("34","optionalJobProperty is not found.");
        }

        ProductProperty productProperty = readProductXml(rootFolder, jobProperty);
        String productName = productProperty.getProductName();
        workflowCtrl = new OutputWorkflowCtrl(productProperty, true);
        // Exactly one seed section is required, as in the TF path.
        if(workflowCtrl.getSectionNameList().length != 1)
        {
            // ジョブ作成失敗エラーメッセージ
            mImporter.onError("eqlog.Job.Other.MigrationError.CreateJob.SectionNotFound",null);
            throw new LegacyJobImporterException("41","Invalid section number in job template");
        }
        List<String> sectionNames = new ArrayList<String>();
        // The legacy product is always read from product/product1 of the legacy template. The new
        // product folder uses the new job's product name.
        File orderFolder = new File(oldJobFolderPath, mJobTemplateName + "/product/product1");
        File org = new File(rootFolder, mNewJobName + "/product/" + productName);
        File productFile = new File(orderFolder,"product.xml");
        ProductProperty po = readProductProperty(productFile);

        // Legacy sections are processed in their link order. The position in this list becomes the
        // new section index.
        for(int i=0; i < po.sizeSectionLink(); i++)
        {
            sectionNames.add(po.getSectionLink(i).getSectionName());
        }
        // State carried across sections: the first non-combine binding direction, the first legacy
        // section's name, the running page offset, the page count of Normal and MixedSize
        // sections, and the folded printing-style code.
        String bindingDirection = null;
        String seczerotitle = null;
        int sectionNo = 0;
        int allpagelength = 0;
        int basepageSize = 0;
        boolean impositionCompleted = true;
        int checkInp = 0;
        for(String sectionName : sectionNames)
        {
            try
            {
                File orderSectionDBFile = new File(orderFolder , sectionName + ".db");
                File orgSectionDBFile = new File(org , sectionName + ".db");
                File sectionProperty = new File(orderSectionDBFile,"section.xml");
                XMLManager manager;
                SectionProperty se = null;
                try 
                {
                    manager = new XMLManagerForSection();
                    se = (SectionProperty) manager.read(sectionProperty);
                } 
                catch(Exception e) 
                {
                    mImporter.onError("eqlog.Job.Other.MigrationError",null);
                    throw new LegacyJobImporterException("34","SecstionProperty could not update.");
                }
                // The type as read from the legacy file. Later checks use this value even after
                // se's type is changed below.
                String  sectionType = se.getImpositionType();
                
                // Section 0 reuses the seed, whose folder still has the template's section name,
                // so orgSectionDBFile is pointed there. The legacy name is kept for the rename
                // after this loop.
                if (sectionNo == 0)
                {
                    if(workflowCtrl.getSectionProperty(sectionNo) == null)
                    {
                        mImporter.onError("eqlog.Job.Other.MigrationError.CreateJob.SectionNotFound",null);
                        throw new LegacyJobImporterException("41","No section found");
                    }
                    
                    seczerotitle = se.getSectionName();
                    orgSectionDBFile = new File(org , workflowCtrl.getSectionProperty(sectionNo).getSectionName()+ ".db");
                }
                else
                {
                    // Other sections get a folder named after the legacy section and a copy of
                    // section 0 at this index.
                    orgSectionDBFile.mkdirs();
                    JobPartCopyLogic job2Section = new JobPartCopyLogic(rootFolder, mNewJobName, workflowCtrl);
                    try 
                    {
                        job2Section.copySection(0, se.getSectionName(), sectionNo);

                    }
                    catch (IOException e)
                    {
                        mImporter.onError("eqlog.Job.Other.MigrationError",null);
                        throw new LegacyJobImporterException("30","Can't copy section");
                    }
                }
                // 面付けフォルダを持つ.dbフォルダを対象とする
                File[] targetDirectoy = orgSectionDBFile.listFiles( new FileFilter() {

                    @Override
                    public boolean accept(File dir) {
                        // Accepts only subfolders whose names end in .db and that contain an
                        // imposition directory.
                        if (dir.isDirectory() && dir.getName().endsWith(".db"))
                        {
                            File file = new File(dir , "imposition");
                            if(file.exists() && file.isDirectory())
                            {
                                return true;
                            }
                        }
                        return false;
                    }
                  });
                // The legacy section's own imposition folder is parsed once per accepted target
                // folder, so every target receives a scheme converted from the same source.
                File SectionBaseImposition = new File(orderSectionDBFile , "imposition");
                for (File impoFile : targetDirectoy)
                {
                    File impoFile2 = new File(impoFile , "imposition");
                    LegacyImposition newimpo = LegacyImpositionImporter.getInstanceOf(SectionBaseImposition, mInfoLogger,
                                                                                      mWarningLogger,mErrorLogger)
                                                                       .parse();
                    if(newimpo == null)
                    {
                        mImporter.onError("eqlog.Job.Other.MigrationError.CreateJob.NoImposition",null);
                        throw new LegacyJobImporterException("45","Not exist imposition in job template");
                    }

                    List<SectionInfo> newSecinfoList = newimpo.getSectionInfoList();
                    // The legacy imposition must describe exactly one section, or code 34 is
                    // thrown. Only then is the target's existing imposition folder deleted and
                    // rewritten.
                    if(null == newSecinfoList || newSecinfoList.size() != 1)
                    {
                        throw new LegacyJobImporterException("34","Failed to copy Imposition");
                    }
                    else
                    {
                        FileUtils.deleteDirectory(impoFile2);
                    }
                    SectionInfo setSec = newSecinfoList.iterator().next();
                    ((SectionInfoData)setSec).setSectionNo(sectionNo);
                    // Writes the converted scheme into the target imposition folder. The returned
                    // service supplies the page sizes and settings used below.
                    EQImpositionService service = setSec.writeImpScheme(impoFile2);
                    // Folds this section's printing style into the running code. For example, a
                    // turn section followed by a tumble section yields 3.
                    checkInp =getAllImpPrintingStyle(newSecinfoList, checkInp);
                    isPre4mOldVersion = setSec.isPre4mOldVersion();
                    // Mixed sections take their page sizes, in order, from the imposition's page
                    // size table. Section pages beyond the end of the table keep their size.
                    if(setSec.isMixed())
                    {
                        se.setImpostionType(IMPOSITION_MIXED_SIZE); 
                        SectionPageSetting sctionSet = se.getSectionPageSetting();
                        List<PageSizeData> listSec = new EQImpPageDataService((EQImpositionDataService)service).getPageSizeTable();
                        int listNo = 0;
                        for(int i = 0; i < sctionSet.sizeSectionPage(); i++)
                        {
                            if(listNo < listSec.size())
                            {
                                double[] sizes = listSec.get(listNo).getPageSize();
                                sctionSet.getSectionPage(i).setPageSize(new XYPair(sizes[0], sizes[1]));    
                            }
                            listNo++;
                            
                        }
                    }
                    else
                    {
                        // FreeLayout becomes Normal, with the standard size type and page size
                        // taken from the imposition.
                        if(sectionType.equals(IMPOSITION_TYPE_FREE_LAYOUT))
                        {
                            se.setImpostionType(IMPOSITION_TYPE_NORMAL);
                            se.setStandardPageSize(service.getBasicSetting().getPageSizeType());
                            se.setPageSize(new XYPair(service.getBasicSetting().getPageSize()[0],service.getBasicSetting().getPageSize()[1]));
                        }
                    }
                    
                    if(sectionType.equals(IMPOSITION_TYPE_COMBINE_SECTION))
                    {
                        se.setBindingType("PerfectBound");
                    }
                    
                    // The edited properties are written back to the legacy section.xml they were
                    // read from. migrateSectionProperty below carries them into the new section.
                    try 
                    {
                        manager = new XMLManagerForSection();
                        (manager).write(se, sectionProperty);

                    } 
                    catch(IOException e) 
                    {
                        mImporter.onError("eqlog.Job.Other.MigrationError",null);
                        throw new LegacyJobImporterException("34","SecstionProperty could not update.");
                    }
                    setSec.clearImpService();
                    // All non-combine sections must share one binding direction. The first one
                    // seen sets it, and any later difference stops with code 44.
                    if(!sectionType.equals(IMPOSITION_TYPE_COMBINE_SECTION))
                    {
                        if(null == bindingDirection)
                        {
                            bindingDirection = se.getBindingDirection();
                        }
                        else
                        {
                            if(!bindingDirection.equals(se.getBindingDirection()))
                            {
                                mImporter.onError("eqlog.Job.Other.MigrationError.CreateJob.InvalidBindingSettingMixedCase",null);
                                throw new LegacyJobImporterException("44","The mixed of binding side.");
                            }
                        }
                        
                    }
                }
                
                // migrateSectionProperty receives the number of pages before this section as an
                // offset. The model's section property is then replaced by the legacy one.
                SectionProperty secp = workflowCtrl.getSectionProperty(sectionNo);
                if(secp != null)
                {
                    Pre4mJobImporter.migrateSectionProperty(se,secp,allpagelength,mImporter);
                    workflowCtrl.getOutputWorkFlowModel(sectionNo).setSectionProperty(se);
                    
                    // Combine sections add no pages. With Normal 8 pages, CombineSection 4 and
                    // FreeLayout 6, the offsets passed are 0, 8 and 8; allpagelength ends at 14
                    // and basepageSize at 8.
                    if(!sectionType.equals(IMPOSITION_TYPE_COMBINE_SECTION) && se.getSectionPageSetting() != null)
                    {
                        allpagelength += se.getSectionPageSetting().sizeSectionPage();
                        
                        if(sectionType.equals(IMPOSITION_TYPE_NORMAL) || sectionType.equals(IMPOSITION_MIXED_SIZE))
                        {
                            basepageSize += se.getSectionPageSetting().sizeSectionPage();
                        }
                    }
                }                
            } 
            catch (IOException e)
            {
                // An IOException here is only printed. sectionNo still advances, so the next
                // legacy section keeps its index.
                e.printStackTrace();
            }
            sectionNo++;
        }
        // The section count is the number of legacy section links. The page count covers only
        // Normal and MixedSize sections.
        ojp.setSectionNum(sectionNames.size());
        ojp.setNpages(basepageSize);
        boolean boo = writeJobXml(rootFolder, mNewJobName, jobProperty);
        if(!boo)
        {
            mImporter.onError("eqlog.Job.Other.MigrationError",null);
            throw new LegacyJobImporterException("34","job.xml write error.");
        }
        // Carries the legacy product.xml over into the new product folder after job.xml is saved.
        Pre4mJobImporter.migrateProductXml(productFile, new File(org , "product.xml") );

        List<NotifyGKParam> fileList = new ArrayList<NotifyGKParam>();
        int lengthOfSection = workflowCtrl.getSectionNameList().length;
        if (0 == lengthOfSection)
        {
            reflectToSecZero(workflowCtrl);
        }
        SectionInfo.PrinterPrintingStyle printerPaperStyle = null;
        
        for(int p = 0 ; p < lengthOfSection ; p++)
        {
            // Section 0 still has the template's section name, so it is renamed to the first
            // legacy section name. Its autopilot, surface list and output plate paths are reset to
            // <section>/<reference ID>.db, matching list entries to part references by position.
            if(p == 0)
            {
                // 先頭セクションの名前とパスを旧ジョブのものに合わせる
                SectionProperty prp = workflowCtrl.getOutputWorkFlowModel(0).getSectionProperty();
                
                workflowCtrl.getOutputWorkFlowModel(0).setSectionName(seczerotitle);
                FileOperation.renameDir(prp.getPath(), seczerotitle+".db");
                prp.setPath(new File(rootFolder, JobFolderStructure.getProductSectionnamePath(mNewJobName, productName, seczerotitle)).getAbsolutePath());
                prp.setSectionName(seczerotitle);
                
                String baseSectionPath = prp.getPath();
                workflowCtrl.getOutputWorkFlowModel(0).getAutoPilot4Section().setPath(baseSectionPath);
                OutputWorkFlowRef aup4 = workflowCtrl.getOutputWorkFlowModel(0).getAutoPilot4Section().getOutputWorkFlowRef();
                if(workflowCtrl.getOutputWorkFlowModel(0).getSurfaceListList() != null)
                {
                    for(int i = 0 ; i < workflowCtrl.getOutputWorkFlowModel(0).getSurfaceListList().size() ; i++)
                    {
                        OutputWorkFlowPartRef orp = aup4.getOutputWorkFlowPartRef(i); 
                        workflowCtrl.getOutputWorkFlowModel(0).getSurfaceListList().get(i).setPath(new File(baseSectionPath,orp.getRefID() + ".db").getAbsolutePath());
                    }
                    
                }
                if(workflowCtrl.getOutputWorkFlowModel(0).getOutputPlate() != null)
                {

                    for(int i = 0 ; i < workflowCtrl.getOutputWorkFlowModel(0).getOutputPlate().size() ; i++)
                    {
                        OutputWorkFlowPartRef orp = aup4.getOutputWorkFlowPartRef(i); 
                        workflowCtrl.getOutputWorkFlowModel(0).getOutputPlate().get(i).setPath(new File(baseSectionPath,orp.getRefID() + ".db").getAbsolutePath());

                        // For each output plate, the printer in the matching part's output setting
                        // is folded into one printer style for the job. A part without a print
                        // condition sets DUPLEX only when no style has been found yet.
                        String oldId = orp.getRefID();
                        OutputWorkFlowPart tPartx = null;
                        
                        try {
                            OutputWorkflowModel outputWorkFlowModel = workflowCtrl.getOutputWorkFlowModel(seczerotitle);
                                
                            if(outputWorkFlowModel != null)
                            {
                                List<OutputWorkFlowPart> outPartList = outputWorkFlowModel.getOutputWorkFlowPartList();
                                if(outPartList != null)
                                {
                                    Iterator<OutputWorkFlowPart> iterator = outPartList.iterator();
                                    while(iterator.hasNext())
                                    {
                                        OutputWorkFlowPart outputWorkFlowPart = iterator.next();
                                        if(outputWorkFlowPart.getID().equals(oldId))
                                        {
                                            tPartx = outputWorkFlowPart;
                                            break;
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // ジョブ作成失敗エラーメッセージ
                            mImporter.onError("eqlog.Job.Other.MigrationError.CreateJob.SectionNotFound",null);
                            throw new LegacyJobImporterException("41","There're no output workflow in job template");
                        }
                        
                         OutputSetting newOutputP = null;
                         XMLManagerForOutputSetting manager34 = new XMLManagerForOutputSetting();
                                        String jobroot = null;
                                        File folder = URLtoLocalFile(jobProperty.getJobRoot());
                                        if (null != folder)
                                        {
                                            jobroot = folder.getAbsolutePath();
                                        }
                                        File appFlieNew = new File(jobroot + "/"
                                                                   + JobFolderStructure.getOutputSettingXmlPath(jobProperty.getJobName(),
                                                                                                                tPartx.getOutputSettingName()));
                                        try {
                                            newOutputP = (OutputSetting) manager34.read(appFlieNew);

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            // ジョブ作成失敗エラーメッセージ
                                            mImporter.onError("eqlog.Job.Other.MigrationError.CreateJob.SectionNotFound",null);
                                            throw new LegacyJobImporterException("41","There're no output workflow in job template");
                                        }
                                        // 出力設定のプリンタから印刷方式を設定する
                                        if (newOutputP.getPrintCondition() != null){
                                            String printerName = newOutputP.getPrintCondition().getPrinter().getName();
                                            printerPaperStyle = getPrinterPrintingStyle(workflowCtrl.getInfoFileAccessor().getPrinterInfo(printerName),printerPaperStyle);
                                        }
                                        else
                                        {
                                            if(null == printerPaperStyle)
                                            {
                                                printerPaperStyle = SectionInfo.PrinterPrintingStyle.DUPLEX;
                                            }
                                        }
                    }
                }
            }
            // For every section, the imposition is refreshed. Each output workflow part's scheme
            // is then opened from <section>.db/<local imp name>.db/imposition to update the
            // section properties, pages and surface lists.
            SectionProperty osProperty =  workflowCtrl.getSectionProperty(p);
            File selfBase2 = new File(org ,osProperty.getSectionName() + ".db");
            
            try 
            {
                workflowCtrl.updateImposition(osProperty);
            } 
            catch (Exception e) 
            {
                mImporter.onError("eqlog.Job.Other.MigrationError",null);
                // A failure here gives code 3, unlike the 34 used for the other property errors.
                throw new LegacyJobImporterException("3","update imposition error.");
            }
               
            AutoPilot4Section autotpview = workflowCtrl.getAutoPilot4Section(p);
            OutputWorkFlowRef aup4 = autotpview.getOutputWorkFlowRef();

            int listnumview = aup4.sizeOutputWorkFlowPartRef();
            // A section without any output workflow part stops with code 41.
            if(listnumview < 1)
            {
                mImporter.onError("eqlog.Job.Other.MigrationError.CreateJob.SectionNotFound",null);
                throw new LegacyJobImporterException("41","Invalid workflow number in job template");
            }
            List<SurfaceList> listSurface2 = new ArrayList<SurfaceList>();
            for (int kl = 0; kl < listnumview ; kl++)
            {
                
                OutputWorkFlowPartRef orp = aup4.getOutputWorkFlowPartRef(kl);
                String oldId = orp.getRefID();
                
                File mopoland = new File(selfBase2,orp.getLocalImpName() + ".db/imposition");
                EQImpositionService service2 = EQImpositionInterface.openImposition(new EQImpositionPath(mopoland));
                
                // Section properties come from the imposition only for mixed-size sections or
                // final-output parts. Pages are updated for every part.
                if(osProperty.getImpositionType().equals(IMPOSITION_MIXED_SIZE) || orp.isFinalOutput())
                {
                    ImpObjectCoordinator.updateSectionProperty(osProperty, service2,true);
                }
                
                ImpObjectCoordinator.updateSectionPage(osProperty, service2, orp.isFinalOutput());
                for (File targetlist : getSurfaceListXmlPaths(rootFolder,mNewJobName, productName, osProperty.getSectionName(),autotpview, oldId))
                {
                    SurfaceList tasurf = new SurfaceList();
                    ImpObjectCoordinator.updateSurfaceList(tasurf, service2);
                    tasurf.setPath(targetlist.getParentFile().getAbsolutePath());
                    listSurface2.add(tasurf);
                }
                
            }
            workflowCtrl.getOutputWorkFlowModel(osProperty.getSectionName()).setSurfaceList(listSurface2);

            // One GK entry per section, added after all its parts are done.
            NotifyGKParam addToGKItem = new NotifyGKParam();
            addToGKItem.setImpositionCompleted(impositionCompleted);
            addToGKItem.setJobName(mNewJobName);
            addToGKItem.setSectionName(osProperty.getSectionName());
            addToGKItem.setSectionXmlPath(new File((osProperty).getPath(), "section.xml").getAbsolutePath());
            fileList.add(addToGKItem);
            
            workflowCtrl.updateSection(osProperty, p);
        }

        // The root section is rebuilt and the output written before the full flush. A flush
        // IOException becomes code 30.
        reflectToSecZero(workflowCtrl);
        try {
            workflowCtrl.flush();
        } catch (IOException e) {
            throw new LegacyJobImporterException("30",e);
        }
        // Same mapping as the TF path: FlipY gives 1, FlipX gives 2, and DUPLEX, one-sided or no
        // style gives 0. The same warning and code 46 checks follow.
        int riere35 = 0;
        if(printerPaperStyle == SectionInfo.PrinterPrintingStyle.TWOSIDEDFLIPY)
        {
            riere35 = 1;
        }
        else if (printerPaperStyle == SectionInfo.PrinterPrintingStyle.TWOSIDEDFLIPX)
        {
            riere35 = 2;
        }
        
        if(checkInp == 3)
        {
            mImporter.onWarning("eqlog.Job.Other.MigrationWarning.CreateJob.PrintingStyle.Mixed.EachSection",null);
        }
        //面付けの印刷方式とプリンタの印刷方式の矛盾がないか比較する
        if(checkInp == 1 && riere35 == 2)
        {
            mImporter.onError("eqlog.Job.Other.MigrationError.CreateJob.InvalidPrintingStyle.Turn",null);
            throw new LegacyJobImporterException("46","Invalid section settings of job template. (Turn Imposition)");
        }
        if(checkInp == 2 && riere35 == 1)
        {
            mImporter.onError("eqlog.Job.Other.MigrationError.CreateJob.InvalidPrintingStyle.Tumble",null);
            throw new LegacyJobImporterException("46","Invalid section settings of job template. (Tumble Imposition)");
        }
        
        notifyGKServlet(fileList, true);
        
        return true;
            
    }

    /**
     * Combines the sides a printer supports with a style found earlier. DUPLEX is final and
     * returned at once. OneSidedFront is used only if nothing is set yet. FlipY and FlipX each set
     * their own style, unless the other flip or DUPLEX is already set, which gives DUPLEX. For
     * example, sides [OneSidedFront, TwoSidedFlipY, TwoSidedFlipX] starting from null go
     * ONESIDEDFRONT, FLIPY, DUPLEX. A null sides list gives DUPLEX when nothing was set.
     */
    private SectionInfo.PrinterPrintingStyle getPrinterPrintingStyle(PrinterInfoRemoteAccessor printerInfo,SectionInfo.PrinterPrintingStyle printerPaperStyle)
    {
       if(printerPaperStyle == SectionInfo.PrinterPrintingStyle.DUPLEX)
       {
           return printerPaperStyle;
       }
       List<EnumEntry> setName = printerInfo.getSides();
       
       if(setName != null)
       {
            for(EnumEntry entum : setName)
            {
                //TODO 定数化
                String setupName = entum.getValue();
                if (setupName.equals("OneSidedFront"))
                {
                    if (null == printerPaperStyle)
                    {
                        printerPaperStyle = SectionInfo.PrinterPrintingStyle.ONESIDEDFRONT;
                    }
                }
                else if (setupName.equals("TwoSidedFlipY"))
                {
                    if (null == printerPaperStyle)
                    {

                        printerPaperStyle = SectionInfo.PrinterPrintingStyle.TWOSIDEDFLIPY;
                    }
                    else if (printerPaperStyle == SectionInfo.PrinterPrintingStyle.TWOSIDEDFLIPX || printerPaperStyle == SectionInfo.PrinterPrintingStyle.DUPLEX)
                    {
                        printerPaperStyle = SectionInfo.PrinterPrintingStyle.DUPLEX;
                    }
                    else
                    {

                        printerPaperStyle = SectionInfo.PrinterPrintingStyle.TWOSIDEDFLIPY;
                    }

                }
                else if (setupName.equals("TwoSidedFlipX"))

                {
                    if (null == printerPaperStyle)
                    {
                        printerPaperStyle = SectionInfo.PrinterPrintingStyle.TWOSIDEDFLIPX;
                    }
                    else if (printerPaperStyle == SectionInfo.PrinterPrintingStyle.TWOSIDEDFLIPY || printerPaperStyle == SectionInfo.PrinterPrintingStyle.DUPLEX)
                    {
                        printerPaperStyle = SectionInfo.PrinterPrintingStyle.DUPLEX;
                    }
                    else
                    {
                        printerPaperStyle = SectionInfo.PrinterPrintingStyle.TWOSIDEDFLIPX;
                    }
                }
                
            }
       }
       else
       {
           if(null == printerPaperStyle)
           {
               printerPaperStyle = SectionInfo.PrinterPrintingStyle.DUPLEX;
           }
       }
        return printerPaperStyle;
    }

    /**
     * Rebuilds the root section from the numbered sections, then writes the output. An
     * ImpositionUpdateException becomes a bare IOException without message or cause, which callers
     * map to their own codes.
     */
    private void reflectToSecZero(OutputWorkflowCtrl workflowCtrl) throws IOException 
    {
        try {
            workflowCtrl.reCreateRootSectionFromSectionN(false);
        } catch (ImpositionUpdateException e) {
            throw new IOException(); 
        }
        workflowCtrl.flushWithOutput();

    }

    
    
    /**
     * Reads a product.xml file directly. Any read failure is printed and null is returned, so a
     * failure shows up only as a null result.
     */
    public static ProductProperty readProductProperty(File path)
    {
        ProductProperty productProperty = null;
        XMLManager manager = new XMLManagerForProduct();
        try
        {
            productProperty = (ProductProperty) manager.read(path);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return productProperty;
    }

    /**
     * GKのファイル監視スレッドに対しファイルの状態を通知する
     * 
     * @param fileList 通知するファイルのリスト
     * @param isWriteWait 終了通知を待つかどうか
     */
    private synchronized void notifyGKServlet(List<NotifyGKParam> fileList, boolean isWriteWait)
    {
        // Synchronized on this instance, so notifications from one EQJobUtil never overlap. With
        // isWriteWait, the thread's run executes on the caller's thread; otherwise a new thread is
        // started and the call returns at once.
        NotifyGKServletThread thread = new NotifyGKServletThread(fileList);
        if(isWriteWait)
        {
            thread.run();
        }
        else
        {
            thread.start();
        }
    }
    
    /**
     * Collects the surfacelist XML path of every output workflow part reference whose ID equals
     * outputFlowPart. Missing files get their parent folders created, but the files themselves are
     * not. Returns an empty array when no reference matches.
     */
    private File[] getSurfaceListXmlPaths(File rootFolder, String forder1, String forder2, String orderSection, AutoPilot4Section auro,
                                          String outputFlowPart)
    {
        List<File> surfacePathList = new ArrayList<File>();
        for (OutputWorkFlowPartRef refPart : auro.getOutputWorkFlowRef().toArrayOutputWorkFlowPartRef())
        {
            if (refPart.getRefID().equals(outputFlowPart))
            {
                File file = new File(rootFolder, JobFolderStructure.getExtensionSurfacelistXmlPath(forder1, forder2, orderSection,refPart.getRefID()));
                if(!file.exists())
                {
                    File parent = file.getParentFile();
                    parent.mkdirs();
                }
                surfacePathList.add(file);
            }
        }

        return surfacePathList.toArray(new File[]{});
    }
    
    /**
     * Index 0 returns the name unchanged; any other index is appended in parentheses. For example,
     * "Sec" with 3 gives "Sec(3)".
     */
    private String createSequenceName(String sourceName, int serviceNo)
    {
        if (0 == serviceNo)
            return sourceName;
        else {
            String tempPath = sourceName + "(" + serviceNo +")";
            return tempPath;
        }
    }
    
    /**
     * Job folder under the configured work directory, with each '/' in the relative job path
     * turned into the platform separator.
     */
    private File getJobFolder()
    {
        return new File(FlcConfigMap.getWorkDir(), WorkFolderStructure.getJobPath().replace('/', File.separatorChar));
    }
    
    /**
     * Reads job.xml for the named job under rootFolder. Exceptions propagate unchanged, and
     * callers turn them into code 34.
     */
    private JobProperty readJobXml(File rootFolder, String jobname) throws Exception
    {
        File f = new File(rootFolder, JobFolderStructure.getJobXmlPath(jobname));
        XMLManagerForJob manager = new XMLManagerForJob();
        return (JobProperty)manager.readExtension(f);
    }
    
    /**
     * Returns false only when writing throws IOException, after printing it. Other exceptions
     * propagate.
     */
    private boolean writeJobXml(File rootFolder, String jobname, JobProperty jobProperty)
    {
        File f = new File(rootFolder, JobFolderStructure.getJobXmlPath(jobname));
        XMLManagerForJob manager = new XMLManagerForJob();
        boolean result = false;
        try
        {
            manager.writeExtension(jobProperty, f);
            result = true;
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        return result;
    }
    
    /**
     * Uses the first product link whose product.xml exists. With none, a new product1 is written.
     * Any exception, including one from that write, becomes code 34.
     */
    private ProductProperty readProductXml(File rootFolder, JobProperty jobProperty) throws LegacyJobImporterException
    {
        try
        {
            for(int i=0; i<jobProperty.sizeProductLink(); i++)
            {
                ProductLink link = jobProperty.getProductLink(i);
                File f = new File(rootFolder, JobFolderStructure.getProductXmlPath(jobProperty.getJobName(), link.getProductName()));
                if(f.exists())
                {
                    XMLManagerForProduct manager = new XMLManagerForProduct();
                    return (ProductProperty)manager.read(f);
                }
            }
            // product.xml 再生成
            return createProductXml(rootFolder, jobProperty);
        }
        catch(Exception e)
        {
            throw new LegacyJobImporterException("34",e);
        }
    }
    /**
     * Writes a minimal product.xml for product1 with an empty product type, the update flag set,
     * and its folder as path. Parent folders are created first.
     */
    private ProductProperty createProductXml(File rootFolder, JobProperty jobProperty) throws IOException
    {
        File productXml = new File(rootFolder, JobFolderStructure.getProductXmlPath(jobProperty.getJobName(), "product1"));
        // フォルダ作成
        productXml.getParentFile().mkdirs();
        
        ProductProperty property = new ProductProperty();
        property.setIsUpdate(true);
        property.setProductType("");
        property.setPath(productXml.getParentFile().getAbsolutePath());
        property.setProductName("product1");
        
        XMLManager manager = new XMLManagerForProduct();
        manager.write(property, productXml);
        return property;
    }
    /**
     * Replaces all three loggers at once. Both conversion paths read them when they create legacy
     * imposition importers.
     */
    public void setLogger(BaseDetailedOperationLogMaker mErrorLogger ,BaseDetailedOperationLogMaker mWarningLogger,BaseDetailedOperationLogMaker mInfoLogger)
    {
        this.mErrorLogger = mErrorLogger;
        this.mWarningLogger = mWarningLogger;
        this.mInfoLogger = mInfoLogger;
    }
    
    /**
     *<br>機能概要：ヘッドセクションとInfoの綴じ方向の不整合チェック
     * @param preBinding : ヘッドセクション綴じ方向
     * @param infoBinding : Info綴じ方向
     * @return 不整合時のログリソース、整合時はnull
     */
    public static String getMisMatchBindingDirectionLogResource(String preBinding , String infoBinding)
    {
        // Only Top and Left/Right head directions are checked: Top requires Top, and Left or Right
        // requires Left or Right. Any other head value, including null and Bottom, never
        // mismatches. For example, Left with Top gives the vertical-case key, and Top with Left
        // gives the horizontal-case key.
        String result = null;
        if("Top".equals(preBinding) && !"Top".equals(infoBinding))
        {
             result = "eqlog.Job.Other.MigrationError.CreateJob.InvalidBindingSettingHorizontalCase";
        }
        
        if(("Left".equals(preBinding) || "Right".equals(preBinding)) && (!"Left".equals(infoBinding) && !"Right".equals(infoBinding)))
        {
            result = "eqlog.Job.Other.MigrationError.CreateJob.InvalidBindingSettingVarticalCase";
        }
        
        return result;
    }
    public boolean isPre4mOldVersion()
    {
        return this.isPre4mOldVersion;
    }
    
    /**
     * Converts a job root URL to a local file. A malformed URL is taken as a plain path, and a
     * missing URL solver leaves null. A transfer error retries once and leaves null if the retry
     * also fails. Any resolved file is then mapped from UNC to a local path.
     */
    private File URLtoLocalFile(String url)
    {
        File result = null;
        String path = null;
        try
        {
            URL jobRootUrl = new URL(url);
            result = URLSolverHolder.getURLPathSolver().toLocalFile(jobRootUrl);

        }
        catch (MalformedURLException e)
        {
            // URLでない場合はファイルパスとして扱う
            e.printStackTrace();
            result = new File(url);
            
        }
        catch (NoURLSolverException e)
        {
            e.printStackTrace();
        }
        catch (URLTransferException e)
        {
            e.printStackTrace();
            // 再試行する
            try
            {
                URL jobRootUrl = new URL(url);
                result = URLSolverHolder.getURLPathSolver().toLocalFile(jobRootUrl);
            }
            catch (Exception f)
            {

            }
        }
        if (null != result)
        {
        
            path = UNC.uncPathToLocalPath(result.getAbsolutePath());
            result = new File(path);
        }
        return result;
    }
}
