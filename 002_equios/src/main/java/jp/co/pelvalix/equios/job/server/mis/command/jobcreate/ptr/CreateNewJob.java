/*
 * Creates a new job from an incoming request by copying a job template folder into the work area,
 * installing the request's JDF, and then building the job's product, sections, imposition data,
 * contents and XML files from that JDF. execute() sets the order: getJobDir validates the target
 * folder, createBase copies the template and calls setJdf2Job, and createJobDetail does everything
 * else; if either step fails, the job folder is deleted. createJobDetail walks the JDF's process
 * nodes and keeps one section per node in an OutputWorkflowCtrl, with helper methods filling in
 * pages, surface lists, contents and page labels. job.xml, the optional job XML and doclist.xml
 * are each saved through GKServlet in the same order: Lock, write to the returned temporary path,
 * Update, and always Unlock.
 */
package jp.co.pelvalix.equios.job.server.mis.command.jobcreate.ptr;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import jp.co.pelvalix.egleg.flc.bar.FlcConfigMap;
import jp.co.pelvalix.egleg.util.fstr.JobFolderStructure;
import jp.co.pelvalix.egleg.util.fstr.MisConfigUtil;
import jp.co.pelvalix.egleg.util.fstr.WorkFolderStructure;
import jp.co.pelvalix.equios.eqimp.data.bean.ImpConst;
import jp.co.pelvalix.equios.eqimp.data.rlx.enums.DSStrippingEnum;
import jp.co.pelvalix.equios.eqimp.ifc.EQImpositionInterface;
import jp.co.pelvalix.equios.eqimp.ifc.EQImpositionPath;
import jp.co.pelvalix.equios.eqimp.ifc.EQImpositionService;
import jp.co.pelvalix.equios.form.jdfEx.IFJdfElementEx;
import jp.co.pelvalix.equios.form.jdfEx.IFJdfPageListEx;
import jp.co.pelvalix.equios.form.jdfEx.IFJdfProcessEx;
import jp.co.pelvalix.equios.form.jdfEx.IFJdfResourceEx;
import jp.co.pelvalix.equios.form.jdfEx.IFJdfRootEx;
import jp.co.pelvalix.equios.form.jdfEx.IFJdfRunListEx;
import jp.co.pelvalix.equios.form.jdfEx.WrongElemeTypeException;
import jp.co.pelvalix.equios.form.jmfEx.common.Message;
import jp.co.pelvalix.equios.form.jmfEx.mis.common.MisException;
import jp.co.pelvalix.equios.form.jmfEx.mis.conv.SkeltonJDFWrapper;
import jp.co.pelvalix.equios.form.jmfEx.mis.mime.MimeData;
import jp.co.pelvalix.equios.form.jmfEx.mis.mime.StrLib;
import jp.co.pelvalix.equios.job.body.logic.ImpObjectCoordinator;
import jp.co.pelvalix.equios.job.body.logic.ImpositionUpdateException;
import jp.co.pelvalix.equios.job.body.logic.JobPartCopyLogic;
import jp.co.pelvalix.equios.job.body.logic.OutputWorkflowCtrl;
import jp.co.pelvalix.equios.job.body.model.base.XYPair;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autoassign.AutoAssignOpt;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autoassign.XMLManagerForAutoAssign;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot.AutoPilotConfig;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot.PageAssignIntent;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot.XMLManagerForAutoPilot;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot4section.AutoPilot4Section;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot4section.OutputWorkFlowPartRef;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot4section.OutputWorkFlowRef;
import jp.co.pelvalix.equios.job.body.model.impl.xml.doclist.DocList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.doclist.DocSummary;
import jp.co.pelvalix.equios.job.body.model.impl.xml.doclist.FileInfo;
import jp.co.pelvalix.equios.job.body.model.impl.xml.doclist.XMLManagerForDocList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.job.JobProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.job.ProductLink;
import jp.co.pelvalix.equios.job.body.model.impl.xml.job.XMLManagerForJob;
import jp.co.pelvalix.equios.job.body.model.impl.xml.joblist.JobList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.joblist.JobListMemory;
import jp.co.pelvalix.equios.job.body.model.impl.xml.joblist.JobSummary;
import jp.co.pelvalix.equios.job.body.model.impl.xml.optionaljob.OptionalJobProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.optionaljob.XMLManagerForOptionalJob;
import jp.co.pelvalix.equios.job.body.model.impl.xml.pageorderlist.PageOrder;
import jp.co.pelvalix.equios.job.body.model.impl.xml.pageorderlist.PageOrderList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.pageorderlist.XMLManagerForPageOrderList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.product.ProductProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.product.XMLManagerForProduct;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SectionPage;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SectionPageSetting;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SectionProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.surfacelist.SurfaceList;
import jp.co.pelvalix.equios.unit.gk.bean.ResponseData;
import jp.co.pelvalix.equios.unit.gk.common.FileLib;
import jp.co.pelvalix.equios.unit.gk.service.servlet.GKServlet;
import jp.co.pelvalix.swc.util.FileOperation;
import jp.co.pelvalix.swc.util.FileUtil;
import jp.co.pelvalix.swc.util.MISProhibitConverter;
import jp.co.pelvalix.swc.util.NameUtilities;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * Reads the inherited mMimeData field throughout for the job name, template name (NamedFeatures),
 * input attachments, content IDs and queue entry ID; createBase may rewrite the template name in
 * it.
 */
public class CreateNewJob extends CreateJob {
	/**デフォルトのJobテンプレート名*/
	private static final String DEFAULT_JOB_TEMPLATE_NAME = "original";
	/**SingatureTableファイル名*/
	private static final String DSSTRIPPING_FILENAME = "sigTable.xml";
	/**左括弧*/
	private static final String LEFT_PARENTHESIS = "[";
	/**右括弧*/
	private static final String RIGHT_PARENTHESIS = "]";
	/** Range */
	private static final String RANGE = "-";

    /**Messageオブジェクト*/
    private Message mMessage = null;

    /**
     * mimeData is stored in the field inherited from CreateJob; message is kept only to be handed
     * to UpdateModel when job.xml is written in updateJob.
     */
    public CreateNewJob(MimeData mimeData,Message message ){
        mMimeData = mimeData;
        mMessage = message;
    }

	/**
	 * Jobの基本フォルダ作成(ファイル・ディレクトリ移動)
	 */
	private File createBase() throws MisException {
        // srcDir stays null unless a template whose job name matches the request's NamedFeatures,
        // or the default template, is found in the in-memory template list.
        File srcDir = null;
	    //TODO 利用しているジョブテンプレートの調査
	    JobList list = JobListMemory.getJobTplListMemory();
	    // The loop does not break, so when several templates share the requested name, the last
	    // one in the list is copied.
	    for(int i=0; i<list.sizeJobSummary();i++){
	        JobSummary summary = list.getJobSummary(i);
	        if(summary.getJobName().equals(mMimeData.getNamedFeatures())){
	            srcDir = new File(summary.getPath());
	        }
	    }
	    // Falls back to the default template only when no template matched the requested name.
	    if(srcDir==null){
	        for(int i=0; i<list.sizeJobSummary();i++){
	            JobSummary summary = list.getJobSummary(i);
	            if(summary.getJobName().equals(DEFAULT_JOB_TEMPLATE_NAME)){
	                // NamedFeatures is overwritten with the default name so that later steps see
	                // the template that was actually copied, not the one requested.
	                mMimeData.setNamedFeatures(DEFAULT_JOB_TEMPLATE_NAME);
	                srcDir = new File(summary.getPath());
	            }
	        }
	    }
		// The destination comes from getJobDir, so a job name that resolves outside the jobs
		// folder is rejected before anything is copied.
		File destDir = getJobDir();
		// CopyDir reports failure by returning false; the MisException thrown here makes execute
		// delete the job folder.
		if(!FileOperation.CopyDir(srcDir.getAbsolutePath(), destDir.getAbsolutePath())){
		    LoggerHolder.getLogger().warning(new LogMessage("Failed to copy template job.\n"+srcDir.getAbsolutePath() + "\n to " + destDir.getAbsolutePath() , "createBase(File,MimeData)", "setJdf2Job"));
		    throw new MisException(80001,2,"Failed to rename tempJob.");
		}
		//テンプレートJDFに入れ替え
        File jdfFile = new File (destDir,"jdf");
        // The copied job folder's jdf subdirectory is handed to setJdf2Job, inherited from
        // CreateJob, before createJobDetail parses Jdf.xml.
        setJdf2Job(jdfFile);
		return destDir;
	}

	/**
	 * ジョブフォルダを取得する（ジョブフォルダ配下に収まることを確認）
	 */
	private File getJobDir() throws MisException {
		// baseDir is the shared jobs folder and jobDir is the requested job beneath it; both are
		// resolved to canonical form to test containment.
		File baseDir = new File(FlcConfigMap.getWorkDir(), WorkFolderStructure.getJobPath());
		File jobDir = new File(FlcConfigMap.getWorkDir(), WorkFolderStructure.getJobPath()
		        + "/" + mMimeData.getJobName());
		try {
			// The separator is appended so that a sibling such as "jobs2" cannot pass as a prefix
			// of "jobs", and so a name that resolves to the jobs folder itself (for example an
			// empty name) is refused.
			String basePath = baseDir.getCanonicalPath() + File.separator;
			// Example: a job name of "../x" resolves to a folder next to the jobs folder, does not
			// start with the base path plus separator, and raises "Invalid job name."
			if (!jobDir.getCanonicalPath().startsWith(basePath)) {
				throw new MisException(80001, 2, "Invalid job name.");
			}
		} catch (IOException e) {
			// A failure to resolve either canonical path is treated the same way as an out-of-tree
			// name.
			throw new MisException(80001, 2, "Invalid job name.");
		}
		return jobDir;
	}

	/**
	 * Jobの詳細ファイル作成
	 */
	private void createJobDetail() throws MisException{
	    // orgJobDir is the shared jobs folder, not this job's folder; every per-job path below is
	    // built by JobFolderStructure from the job name.
	    File orgJobDir = new File(FlcConfigMap.getWorkDir(),WorkFolderStructure.getJobPath());
		//Jdf解析
		File jdfXmlPath = new File(orgJobDir,JobFolderStructure.getJdfPath(mMimeData.getJobName()) + "/" + "Jdf.xml");
		// parseJDF, inherited from CreateJob, reads the Jdf.xml that createBase placed in the new
		// job.
		IFJdfRootEx  jdfRoot = parseJDF(jdfXmlPath);

		//QueueEntryID作成：JobIDとIPアドレスを"_"でつなげる
		if(mMimeData.getQueueEntryID()==null||mMimeData.getQueueEntryID().equals("")){
			// An ID is generated only when the request carries none or an empty one; see
			// createQueueEntryID.
			mMimeData.setQueueEntryID(createQueueEntryID());
		}

		//Jobの設定をjob.xmlから読み込み
		JobProperty jobProperty = null;
		// Read failures are swallowed, leaving jobProperty null; readProductXml then fails on it,
		// which in turn leaves productProperty null and ends in the internal error below.
		try{
			jobProperty = readJobXml(orgJobDir);
		}catch(Exception e){
            //TODO Jobがパースできなかった場合の処理は未確定（今は何もしない）
		}

		//OptionalJobの設定を読み込み
		OptionalJobProperty optionalJobProperty = null;
		// On a read failure optionalJobProperty stays null; it is filled with page and section
		// data near the end of this method.
		try{
			optionalJobProperty = readOptionalJobXml(orgJobDir);
		}catch(Exception e){
		}

		//Productの設定をproduct.xmlから読み込み
		ProductProperty productProperty = null;
		try{
			// readProductXml returns the first existing product.xml listed in job.xml, or creates
			// a default "product1" when none exists.
			productProperty = readProductXml(orgJobDir,jobProperty);
		}catch(Exception e){
            //TODO Productがパースできなかった場合の処理は未確定（今は何もしない）
		}

		// Every later step needs the product name and binding type, so a missing product stops job
		// creation here.
		if(productProperty==null){
		    LoggerHolder.getLogger().warning(new LogMessage("failed read product.xml." , "createJobDetail()", "CreateDetailJob"));
			throw new MisException(80001,2,"Internal error occured.");
		}

		//bindingTypeの判定
		IFJdfResourceEx assemblyRef = new SkeltonJDFWrapper(jdfRoot).getAssembly();
		// The binding type follows the JDF Assembly resource only when the configured setting is
		// absent or FOLLOWJDF; otherwise the template's binding type is kept.
		if(assemblyRef!=null){
		    MisConfigUtil.TOTAL_BINDING_TYPE_SETTING bindingTypeSetting = MisConfigUtil.getTotalBindingTypeSetting();
		    String order =  assemblyRef.getAttribute("Order");
		    // Order "Collecting" maps to saddle binding and "Gathering" to perfect binding; any
		    // other value leaves the binding type unchanged.
		    if("Collecting".equals(order) &&
		            (bindingTypeSetting == null || MisConfigUtil.TOTAL_BINDING_TYPE_SETTING.FOLLOWJDF.equals(bindingTypeSetting)) ){
		        productProperty.setBindingType(ImpConst.BindingType.SADDLE.getName());
		    } else if("Gathering".equals(order) &&
		            (bindingTypeSetting == null || MisConfigUtil.TOTAL_BINDING_TYPE_SETTING.FOLLOWJDF.equals(bindingTypeSetting)) ) {
		        productProperty.setBindingType(ImpConst.BindingType.PERFECT_BOUND.getName());
		    }
		}
		// The possibly updated binding type is written back to product.xml before section work
		// starts, and a write failure aborts job creation.
		try{
		    writeProductXml(orgJobDir,productProperty);
		} catch(Exception e){
		    LoggerHolder.getLogger().warning(new LogMessage("failed write product.xml." , "createJobDetail()", "CreateDetailJob"));
            throw new MisException(80001,2,"Internal error occured.");
		}

        // productName is part of every section, imposition and surface-list path built below; the
        // OutputWorkflowCtrl created next holds one workflow model (section) per index plus a root
        // section.
        String productName = productProperty.getProductName();

        //OutputWorkflowCtrlの作成
        OutputWorkflowCtrl control = new OutputWorkflowCtrl(productProperty,true);

		//SectionPropertyの作成
        IFJdfProcessEx[] processGroup = null;
        // A Product-type root supplies its product child JDFs as sections. When it has none, it is
        // treated as a single process only if it has a PrePress category, otherwise error 651 is
        // raised. A non-product root always yields a single process.
        if(jdfRoot.isTypeProduct()){
            processGroup = jdfRoot.getTypeProductChildJdf();
            if(processGroup.length==0){
                if(!jdfRoot.hasCategoryPrePress()){
                    throw new MisException(80001, 651,"Type parameters under Root JDF have no Product value and Prepress node.");
                }
                IFJdfProcessEx[] process = new IFJdfProcessEx[1];
                process[0] = jdfRoot.rootToProcessJDF();
                processGroup = process;
            }
        } else {
            IFJdfProcessEx[] process = new IFJdfProcessEx[1];
            process[0] = jdfRoot.rootToProcessJDF();
            processGroup = process;
        }

        // One NotifyGKParam is collected for each digital-type imposition part and sent in one
        // background thread after job.xml has been updated.
        List<NotifyGKParam> params = new ArrayList<NotifyGKParam>();

        // Keys are fresh Integer arrays laid out as {start page, end page, section index, page
        // count}; because arrays compare by identity, entries from different sections never
        // overwrite each other, and insertion order is kept for write2autoassignxml.
        Map<Integer[],String> mime2urlMap  = new LinkedHashMap<Integer[],String>();
        // Collects the URL and user file name pairs of every section for later file renaming in
        // write2autoassignxml.
        List<String[]> userNameList = new ArrayList<String[]>();
        AutoPilotConfig autoPilotConfig = null;

        // Both are reassigned for each section that has contents; docList is passed back into
        // createDocList so entries from all sections accumulate in one list.
        List<File> contentsfiels = null;
        DocList docList = null;

        int processIndex = 0;
        //Import時のJdfが複数でJdf毎のrunlistにファイルのURLが、全部のrunlistにファイルが割り振られている場合に、自動的にファイル毎の[n-n]を設定し、自動指定にするかの判定
        boolean convertRunlist = checkConvertRunlsit(processGroup);
        // convertRunlist (computed just above) and convertPageList are true only when the first
        // process alone carries runlist URLs or PageListRefs among two or more processes. They
        // then switch autoassign ranges to consecutive numbering and move page labelling to
        // convertPageListToJob after all sections are built.
        boolean convertPageList = checkConvertedPageList(processGroup);
        int length = processGroup.length;
        // j is both the index of the JDF process and the index of the section in control, so
        // section j always describes process j.
        for(int j=0; j<length; j++){
            int pageNum = -1;//Jdf内のpage数
            IFJdfProcessEx process = processGroup[j];
            // The first process must map onto a section that already exists in the template;
            // additional sections may be created, but a template with no section at all is
            // rejected with 1005.
            if(j==0){
                //テンプレートに出力ワークフローが指定されていない場合にはエラー
                if(control.getSectionProperty(j)==null){
                    // Logged with the template check on the first process; the thrown code 1005 is
                    // what the caller receives.
                    LoggerHolder.getLogger().warning(new LogMessage("Workflow is not set to the template.", "createJobDetail()", "CreateJobDetail"));
                    throw new MisException(80001, 1005, "Job templates that are specified in the NamedFeatures attribute does not exist.");
                }
            }

            //SectionPropertyを作成する
            boolean createSectionFlag = (control.getSectionProperty(j)==null);
            // The process's descriptive name is cut to 48 bytes, encoded, and given a "(n)" suffix
            // when another section already uses it.
            String sectionName = checkSectionName(control, process.getDescriptiveName());

            // When the template has fewer sections than the JDF has processes, section 0 is copied
            // as section j, and the root section is rebuilt and flushed so that
            // getSectionProperty(j) below returns the new copy.
            if(createSectionFlag){
                JobPartCopyLogic logic = new JobPartCopyLogic(orgJobDir,mMimeData.getJobName(),control);
                try {
                    logic.copySection(0, sectionName, j);
                    control.reCreateRootSectionFromSectionN(false);
                    control.flushWithOutput();
                } catch (IOException e) {
                    throw new MisException(1007,1007,"Failed section copy.");
                } catch (ImpositionUpdateException e) {
                    throw new MisException(1007,1007,"Failed section copy.");
                }

            }

            // SectionProperty取得
            SectionProperty sectionProperty =  control.getSectionProperty(j);

            //セクション、プロダクト、インポジションのフォルダ設定
            String oldSectionPath = sectionProperty.getPath();

            // The JDF JobPartID is stored on the section below and is checked for presence by the
            // test that follows.
            String jobPartId =  process.getJobPartID();
            if(processIndex==0){
                //JobPartIDを確認しない
            } else {
                if(jobPartId==null||jobPartId.equals("")){
                    throw new MisException(80001, 653,"Root JDF have no JobPartID value.");
                }
            }

            //Pageあたりの処理
            IFJdfRunListEx[] runLists = process.getInputRunListincludeChild();
            // pageNum takes the NPage of the last runlist that declares one; it stays -1 when none
            // does, which later selects the imposition-driven page count.
            for(IFJdfRunListEx runList:runLists){
                if(runList.getNPage()!=-1){
                    pageNum = runList.getNPage();
                }
            }

            //UserNameListの取得
            List<String[]> unl = this.getUserNameList(process);
            // Only non-empty name lists are merged into the job-wide userNameList.
            if(unl!=null && unl.size()>0){
                userNameList.addAll(unl);
            }

            //RunListのURLとUserFileNameを取得
            Map<Integer[],String> runListUrlMap = this.putRunListUrl(process, j, unl);
            //MimeファイルのURLを取得
            String[] inputFiles = mMimeData.getInputFiles();

            // jobnameDir is this job's folder; getContents2Job stores files in its original folder
            // and createDocList reads its doclist.xml.
            File jobnameDir = new File(orgJobDir,JobFolderStructure.getJobnamePath(mMimeData.getJobName()));
            // A null attachment array counts as zero. When attachments exist, getContents2Job
            // copies them instead of downloading runlist URLs.
            int contentsLength = (inputFiles==null ? 0 : inputFiles.length );


            // Contents are fetched only when there are runlist URLs or attachments; otherwise
            // contentsfiels and docList keep their earlier values.
            if(runListUrlMap.size()>0 || contentsLength>0){
                //contentsを取得(runListUrlに登録されているcontentsの取得)
                contentsfiels = getContents2Job(jobnameDir,runListUrlMap,inputFiles,unl);
                //docList作成
                docList = createDocList(docList,jobnameDir,contentsfiels);
            }
            // Merged after getContents2Job because that call replaces each downloaded URL value
            // with the local file path, and write2autoassignxml later reads these values.
            mime2urlMap.putAll(runListUrlMap);

            //SectionProperty設定
            //SectionName設定
            sectionProperty.setNPages(0);// 設定はimpositionProcess後に行う
            sectionProperty.getSectionPageSetting().clearSectionPage();// 設定はimpositionProcess後に行う
            // The section name, JobPartID and path must be set before updateSection so that the
            // imposition and surface-list paths below use the new name.
            sectionProperty.setSectionName(sectionName);
            sectionProperty.setJobPartID(jobPartId);
            // The new path is the product's section folder for the adjusted name; the old path was
            // saved just above for the rename that follows.
            sectionProperty.setPath(new File(orgJobDir,JobFolderStructure.getProductSectionnamePath(mMimeData.getJobName(),productName,sectionName)).getAbsolutePath());
            // Writes the changed section back into control at index j.
            control.updateSection(sectionProperty, j);

            // The template section folder is renamed to the new name plus ".db", which is the
            // folder name the product cleanup below keeps.
            FileOperation.renameDir(oldSectionPath	, sectionName + ".db");

            //AutoPilotの取得
            AutoPilot4Section autoPilot4Section = control.getAutoPilot4Section(j);
            // The section's output workflow lists its process parts; their RefIDs pick
            // surface-list files and their local names pick imposition folders.
            OutputWorkFlowRef workFlowRef = autoPilot4Section.getOutputWorkFlowRef();
            String mainImpName=null;
            String mainRefId = null;
            // Finds the first part whose process type is platemaking, digital printing or final
            // output; a section without such a part raises an internal error.
            for(int i=0; i<workFlowRef.sizeOutputWorkFlowPartRef(); i++){
                OutputWorkFlowPartRef partRef = workFlowRef.getOutputWorkFlowPartRef(i);
                if (partRef.getProcessType().equals(OutputWorkFlowPartRef.PROCESS_TYPE_PLATEMAKING)
                    || partRef.getProcessType().equals(OutputWorkFlowPartRef.PROCESS_TYPE_DIGITAL_PRINTING)
                    || partRef.getProcessType().equals(OutputWorkFlowPartRef.PROCESS_TYPE_FINAL_OUTPUT)){
                    mainImpName = partRef.getLocalImpName();
                    mainRefId = partRef.getRefID();
                    break;
                }
            }
            if(mainImpName==null){
                MisException exception = new MisException(80001, 2,"Internal error");
                LoggerHolder.getLogger().warning(new LogMessage("Output workflow is not set to the template.", "createJobDetail()", "CreateJobDetail"));
                throw exception;
            }


            //SurfaceListの作成
            List<SurfaceList> surfaceLists = new ArrayList<SurfaceList>();
            // Every part of the workflow is processed, and the surface lists of all parts are
            // gathered into one list for the section.
            for(int i=0; i<workFlowRef.sizeOutputWorkFlowPartRef(); i++){
                SurfaceList sl = null;
                OutputWorkFlowPartRef partRef = workFlowRef.getOutputWorkFlowPartRef(i);
                // isDigital is set for exactly the three main process types found above; only
                // those parts go through the strip-file or ganging path and the section page
                // bookkeeping that follows.
                boolean isDigital = false;
                String localName = partRef.getLocalImpName();
                String refID = partRef.getRefID();
                if (partRef.getProcessType().equals(OutputWorkFlowPartRef.PROCESS_TYPE_PLATEMAKING)
                        || partRef.getProcessType().equals(OutputWorkFlowPartRef.PROCESS_TYPE_DIGITAL_PRINTING)
                        || partRef.getProcessType().equals(OutputWorkFlowPartRef.PROCESS_TYPE_FINAL_OUTPUT)){
                    isDigital = true;
                }

                // Each part has its own imposition folder under product, section and the part's
                // local name; it is created before any imposition is opened there.
                String impDirPathStr = JobFolderStructure.getProductSectionImpPath(mMimeData.getJobName(), productName, sectionProperty.getSectionName(), localName);
                File impDirPath = new File(orgJobDir,impDirPathStr);

                //Imposition
                impDirPath.mkdirs();

                // Other parts reopen the imposition copied with the template and apply the runlist
                // page count through signatureChange, even when pageNum is still -1.
                if(!isDigital){
                    // The imposition service is opened on the part's folder so that
                    // signatureChange and updateSurfaceList read the template's layout.
                    EQImpositionService impService = EQImpositionInterface.openImposition(new EQImpositionPath(impDirPath));
                    // SignatureChange
                    signatureChange(sectionProperty,pageNum,impService);

                    // surfacelistのPath設定
                    File[] slPaths = getSurfaceListXmlPaths(orgJobDir, productName, sectionProperty.getSectionName(), autoPilot4Section, refID);
                    // One SurfaceList is built per surface-list path whose RefID matches this
                    // part; its path is the folder that holds the XML file, not the file itself.
                    for(File path:slPaths){
                        sl = new SurfaceList();
                        ImpObjectCoordinator.updateSurfaceList(sl, impService);
                        sl.setPath(path.getParentFile().getAbsolutePath());
                        surfaceLists.add(sl);
                    }
                } else {
                    // For main parts, a signature table file is first derived from this JDF
                    // process; any exception is only logged, and a null file selects the ganging
                    // or template path instead.
                    CreateImposition createImposition = new CreateImposition(jdfRoot);

                    File sigTableFile = null;
                    try{
                        sigTableFile = createImposition.createDSStrippingFile(impDirPath,process,j);
                    } catch (Exception e){
                        LoggerHolder.getLogger().warning(new LogMessage(e.getMessage(), "create(File,boolean)", "CreateJobDetail"));
                    }

                    // A generated sig table drives the section: its imposition sets pages, page
                    // size, binding direction and binding type.
                    if(sigTableFile !=null){

                        // sigTablefileをbak制御
                        boolean ret = bkStrippingFile(sigTableFile,new File(orgJobDir,JobFolderStructure.getJdfPath(mMimeData.getJobName())),sectionProperty.getSectionName());
                        // A failed backup is logged but does not stop job creation.
                        if(!ret){
                            LoggerHolder.getLogger().warning(new LogMessage("Failed to backup sigTable.xml.","create(boolean)","CreateJobDetail"));
                        }

                        // impファイルオープン
                        int nPage = 0;
                        // The imposition is opened on the sig table file itself, and the result of
                        // save() is reported as the imposition-completed flag in the notification.
                        EQImpositionService impService = EQImpositionInterface.openImposition(new EQImpositionPath(sigTableFile));
                        boolean ret3 = impService.save();
                        //impファイルからインポジション情報をセクションプロパティへセットする
                        ImpObjectCoordinator.updateSectionPropertyForMIS(sectionProperty , impService);
                        //セクションページ名の更新
                        SectionPage secPage = null;
                        // Each section page is named from the section name plus its total order;
                        // for example, section "A" with total order 3 becomes "A3".
                        for(int i2 = 0; i2 < sectionProperty.getSectionPageSetting().sizeSectionPage(); i2++){
                            secPage = sectionProperty.getSectionPageSetting().getSectionPage(i2);
                            String secName = sectionProperty.getSectionName();
                            int pageOrder = secPage.getTotalOrder().intValue();
                            secPage.setPagenation(secName + pageOrder);
                        }
                        // 標準ページサイズの取得
                        DSStrippingEnum.enumStandardPageType standard = DSStrippingEnum.enumStandardPageType.getEnum(impService.getBasicSetting().getPageSize());
                        // Page sizes that match no standard type are stored as CUSTOMIZE.
                        if (standard == null) {
                            standard = DSStrippingEnum.enumStandardPageType.CUSTOMIZE;
                        }
                        // The page size is then copied as an XYPair of the imposition's width and
                        // height values.
                        sectionProperty.setStandardPageSize(standard.getValue());

                        // ページサイズ取得
                        double[] tmpPageSize = impService.getBasicSetting().getPageSize();

                        sectionProperty.setPageSize(new XYPair(tmpPageSize[0],tmpPageSize[1]));

                        // 綴じ方向取得
                        String stichType = impService.getBasicSetting().getStichType();
                        // Missing stitch or binding values default to "Left" and "PerfectBound" so
                        // the section always has both set.
                        if(stichType==null||stichType.equals(""))
                            stichType="Left";

                        sectionProperty.setBindingDirection(stichType);

                        // 製本方法取得
                        String bindType = impService.getBasicSetting().getBindingType();
                        if(bindType==null||bindType.equals(""))
                            bindType="PerfectBound";
                        sectionProperty.setBindingType(bindType);

                        //Notifyに使用
                        NotifyGKParam notifyGk = new NotifyGKParam();
                        // The section.xml path sent in the notification is built from the section
                        // path set earlier in this loop.
                        notifyGk.setImpositionCompleted(ret3);
                        notifyGk.setJobName(mMimeData.getJobName());
                        notifyGk.setSectionName(sectionProperty.getSectionName());
                        String sectionPath = new File(sectionProperty.getPath(),"section.xml").getAbsolutePath();
                        notifyGk.setSectionXmlPath(sectionPath);
                        params.add(notifyGk);

                        //nPage生成
                        autoPilot4Section.getOutputWorkFlowRef().setNPages(sectionProperty.getNPages());

                        // surfacelistのPath設定
                        File[] slPaths = getSurfaceListXmlPaths(orgJobDir, productName, sectionProperty.getSectionName(), autoPilot4Section, refID);
                        // Surface lists are built after the imposition has been saved, so they
                        // describe the laid-out sheets.
                        for(File path:slPaths){
                            sl = new SurfaceList();
                            ImpObjectCoordinator.updateSurfaceList(sl, impService);
                            sl.setPath(path.getParentFile().getAbsolutePath());
                            surfaceLists.add(sl);
                        }
                        // page情報の取得
                        if(pageNum==-1){
                            // JDF内のrunList要素が空の場合
                            pageNum = sectionProperty.getNPages();
                        }
                    } else {
                        //TODO 自動ganging　これかなり暫定処理
                        if((MisConfigUtil.getAutoGangingExe())){
                            // With auto ganging enabled, the external module is run with the job's
                            // Jdf.xml and writes AutoLayoutInput.jdf into the part's SkeltonJDF
                            // folder.
                            File jdfPath = new File(orgJobDir,JobFolderStructure.getJdfPath(mMimeData.getJobName()));
                            File jdf = new File(jdfPath,"Jdf.xml");
                            File dirPath = new File(impDirPath, "SkeltonJDF");
                            //ディレクトリがない場合は作成
                            dirPath.mkdirs();
                            // Old input and output JDFs are deleted first so that a previous run's
                            // files are not reused.
                            File inputJdf = new File(dirPath, "AutoLayoutInput.jdf");
                            File outputJdf = new File(inputJdf.getParent(), "AutoLayoutOutput.jdf");
                            //既にファイルが生成されていたら削除
                            if (inputJdf.exists()) {
                                inputJdf.delete();
                            }
                            if (outputJdf.exists()) {
                                outputJdf.delete();
                            }
                            //配置プロセス情報ファイルの作成
                            File module = new File(FlcConfigMap.getWorkDir(), WorkFolderStructure.getTemplatesImpDefaultPath());
                            // The executable is looked up in the default imposition templates
                            // folder of the work directory.
                            File exe = new File(module, "GangingInMisModule.exe");
                            try {
                                // The process is started with the job JDF and target input file as
                                // its two arguments, and this thread waits for it to finish.
                                ProcessBuilder build = new ProcessBuilder(exe.getAbsolutePath(), jdf.getAbsolutePath(),
                                        inputJdf.getAbsolutePath());
                                Process p = build.start();

                                // プロセス終了まで待機
                                int result = p.waitFor();
                                // 正常に終了しなかった場合には警告ログを出力
                                if (result != 0) {
                                    // A non-zero exit code, an IOException or an interruption is
                                    // only logged, and processing continues with the imposition
                                    // already in the folder.
                                    LoggerHolder.getLogger().warning(new LogMessage("Failed to execute GangingInMisModule.exe. : " + jdf.getAbsolutePath() + " " + inputJdf.getAbsolutePath(), "createJobDetail()", "CreateDetailJob"));
                                }
                            } catch (IOException e) {
                                LoggerHolder.getLogger().error(new LogMessage("Failed to execute GangingInMisModule.exe. : " + e.getMessage(), "createJobDetail()", "CreateDetailJob"));

                            } catch (InterruptedException e) {
                                LoggerHolder.getLogger().error(new LogMessage("Failed to execute GangingInMisModule.exe. : " + e.getMessage(), "createJobDetail()", "CreateDetailJob"));

                            }
                        }
                        // Whether or not ganging ran, the part's imposition folder is opened as
                        // copied from the template.
                        EQImpositionService impService = EQImpositionInterface.openImposition(new EQImpositionPath(impDirPath));
                        // SignatureChange
                        if(pageNum!=-1){
                            // The page count is applied only when a runlist declared one;
                            // otherwise the template imposition keeps its own page count.
                            signatureChange(sectionProperty,pageNum,impService);
                        }

                        // surfacelistのPath設定
                        File[] slPaths = getSurfaceListXmlPaths(orgJobDir, productName, sectionProperty.getSectionName(), autoPilot4Section, refID);
                        for(File path:slPaths){
                            sl = new SurfaceList();
                            ImpObjectCoordinator.updateSurfaceList(sl, impService);
                            sl.setPath(path.getParentFile().getAbsolutePath());
                            surfaceLists.add(sl);
                        }

                        //Notifyに使用
                        NotifyGKParam notifyGk = new NotifyGKParam();
                        // This path always reports the imposition as completed, unlike the sig
                        // table path, which reports the save result.
                        notifyGk.setImpositionCompleted(true);
                        notifyGk.setJobName(mMimeData.getJobName());
                        notifyGk.setSectionName(sectionProperty.getSectionName());
                        String sectionPath = new File(sectionProperty.getPath(),"section.xml").getAbsolutePath();
                        notifyGk.setSectionXmlPath(sectionPath);
                        params.add(notifyGk);

                        //nPage生成
                        if(pageNum!=-1){
                            // A known page count sets the section's available pages. Without one,
                            // section pages are cleared and the count becomes 0 so that NPages
                            // below is set to zero rather than -1.
                            sectionProperty.setAvailableSectionPages(pageNum);
                        } else {
                            sectionProperty.getSectionPageSetting().clearSectionPage();
                            pageNum = 0;// sectionProperty.NPagesにセットするために
                        }
                    }
                    // Runs for both main-part paths; in the sig table path pageNum may have been
                    // taken from the imposition's page count.
                    sectionProperty.setNPages(pageNum);


                    //SectionPageの再セット処理
                    int pageTotal = 0;
                    // Sums the page counts of every workflow model except the last in control; for
                    // sections of 8 and 4 pages before the current one this gives 12.
                    for(int i2 = 0; i2<control.sizeOutputWorkFlowModel()-1; i2++){
                        SectionProperty se = control.getOutputWorkFlowModel(i2).getSectionProperty();
                        int pageNo = se.getNPages();
                        pageTotal = pageTotal + pageNo;
                    }

                    //OutputWorkflowModelのbranch1st_Index 値をセット
                    if("SaddleStitch".equals(productProperty.getBindingType())){
                        // Saddle stitch starts at half the earlier pages plus one: 12 gives 7.
                        sectionProperty.setBranch1st_Index(pageTotal/2+1);
                    } else if ("PerfectBoundWithCover".equals(productProperty.getBindingType())){
                        // For a perfect-bound product with cover, the first section starts at 1
                        // and later sections at pageTotal - 1; 12 gives 11. Other binding types
                        // use pageTotal + 1, so 12 gives 13.
                        if(j==0){
                            sectionProperty.setBranch1st_Index(1);
                        } else {
                            sectionProperty.setBranch1st_Index(pageTotal-2+1);
                        }
                    } else {
                        sectionProperty.setBranch1st_Index(pageTotal+1);
                    }
                    // Extra section pages beyond pageNum are removed from the end so that lower
                    // indices stay valid; for 10 pages and pageNum 8, indices 9 and 8 are removed.
                    if(pageNum<sectionProperty.getSectionPageSetting().sizeSectionPage()){
                        for(int i2=sectionProperty.getSectionPageSetting().sizeSectionPage()-1; i2>=pageNum; i2--){
                            sectionProperty.getSectionPageSetting().removeSectionPage(i2);
                        }
                    }

                    // For mixed-size impositions without a sig table, every page gets the
                    // section's page size; with one, the sig table imposition is reopened to
                    // refresh the section's pages from it.
                    if(sectionProperty.getImpositionType().equals("MixedSize")){
                        if(sigTableFile==null){
                            for(int i1 = 0; i1 < sectionProperty.getSectionPageSetting().sizeSectionPage(); i1++){
                                SectionPage mixedSecPage = sectionProperty.getSectionPageSetting().getSectionPage(i1);
                                mixedSecPage.setPageSize(sectionProperty.getPageSize());
                            }
                        } else {
                            ImpObjectCoordinator.updateSectionProperty(sectionProperty, EQImpositionInterface.openImposition(new EQImpositionPath(sigTableFile)),true);
                        }
                    }
                    // Stored by name here, because the section name was changed earlier in this
                    // iteration.
                    control.updateSection(sectionProperty, sectionProperty.getSectionName());

                    //PageListの取得
                    if(!convertPageList){
                        // Per-section page labels come from the process's own PageList unless the
                        // whole job's labels are applied later from the page order list.
                        this.setNombre(sectionProperty,process);
                    }

                    // surfacelistの登録
                    control.getOutputWorkFlowModel(sectionProperty.getSectionName()).setSurfaceList(surfaceLists);
                }
            }
        }

        // jdf中の要素数より多い場合削除
        if(processGroup.length<control.sizeOutputWorkFlowModel()){
            // Template sections beyond the number of JDF processes are removed, starting from the
            // end so that indices stay valid.
            for(int i=control.sizeOutputWorkFlowModel()-1; i>=processGroup.length; i--){
                control.removeSection(i);
            }
        }

        //productから無駄なセクションを削除
        File productPath = new File(productProperty.getPath());
        // Product subfolders are kept only if they are "_.db" or match "<section name>.db" for a
        // remaining section; every other folder is deleted.
        File[] secFiles = productPath.listFiles();
        for(int i=0; i<secFiles.length; i++){
            File secFile = secFiles[i];
            if(secFile.isDirectory()){
                boolean isRemove = true;
                //secDirは有効なsectionフォルダかチェック
                for(int j=0; j<control.sizeOutputWorkFlowModel(); j++){
                    SectionProperty sectionProperty = control.getSectionProperty(j);
                    // The "_.db" test does not depend on the section, so that folder is kept
                    // whenever at least one section exists.
                    if((sectionProperty.getSectionName() + ".db").equals(secFile.getName())
                            ||secFile.getName().equals("_.db")){
                        isRemove = false;
                        break;
                    }
                }
                if(isRemove){
                    FileOperation.DeleteDirectory(secFile.getAbsolutePath());
                }
            }
        }

        //全体ページをコントロールにセット
        int allPageNum = 0;
        // allPageNum is the sum of all section page counts; for sections of 8, 4 and 16 pages it
        // is 28.
        for(int i=0; i<control.sizeOutputWorkFlowModel(); i++){
            SectionProperty se = control.getOutputWorkFlowModel(i).getSectionProperty();
            int pageNo = se.getNPages();
            allPageNum = allPageNum + pageNo;
        }
        //OutputWorkflowModelの処理
        SectionProperty rootSectionProperty = control.getRootSectionProperty();
        // The root section gets one page slot per page in the whole job.
        rootSectionProperty.setAvailableSectionPages(allPageNum);
        //新しくSectionPageを作った後、SectionPage毎の再オーダー処理
        SectionPage secPage3 = null;
        // Root pages are numbered 1..N in order, page order number and total order, and their
        // pagination is cleared so that it is set again when the root is rebuilt from the
        // sections.
        for(int i2 = 0; i2 < rootSectionProperty.getNPages(); i2++){
            secPage3 = rootSectionProperty.getSectionPageSetting().getSectionPage(i2);
            // order & totalOrder は基本的にsectionPageとRootSectionPageで同じ
            secPage3.setOrder(i2+1);
            secPage3.setPageOrderNumber(i2+1);
            secPage3.setTotalOrder(i2+1);
            // pagination設定
            secPage3.setPagenation(null);
        }


        //OutputWorkflowCtrlの出力
        try{
             // The root section is rebuilt from the sections with output; a failure here is only
             // printed.
             control.reCreateRootSectionFromSectionN(true);
        } catch(ImpositionUpdateException e){
            e.printStackTrace();
        }

        // PageListの取得
        if (convertPageList) {
            // A missing or unreadable page order list leaves pageOrderList null, in which case no
            // labels are found and nothing changes.
            PageOrderList pageOrderList = null;
            try{
                pageOrderList = this.readPageOrderListXml(orgJobDir);
            }catch(Exception e){
                e.printStackTrace();
            }
            // Uses the PageList reached through the first process whose runlist references one.
            IFJdfPageListEx pageDataList = this.getPageDataList(processGroup);
            try {
                this.convertPageListToJob(control, pageOrderList, pageDataList);
            } catch (Exception e) {
                LoggerHolder.getLogger().error(new LogMessage("Constant.REASON_FAILED_SET_PAGELABEL", "create(File, boolean)", "CreateDetailJob"));
                // Any failure while applying labels ends job creation with code 10071.
                throw new MisException(80001,10071,"Failed to set PageLabel.");
            }

            try{
                // The root is rebuilt a second time so that it reflects the labels just set on the
                // sections.
                control.reCreateRootSectionFromSectionN(true);
           } catch(ImpositionUpdateException e){
               e.printStackTrace();
           }
        }

        //autopilotを読み込み処理
        AutoPilotConfig autoPilotConfig2 = null;
		XMLManagerForAutoPilot xmlManager = new XMLManagerForAutoPilot();
        // A read failure here throws MisException, so a job without a readable autopilot.xml is
        // not finished.
        autoPilotConfig2 = readautopilitxml(xmlManager,new File(orgJobDir,JobFolderStructure.getAutopilotXmlPath(mMimeData.getJobName())));
        autoPilotConfig = autoPilotConfig2;

        //OptionalJobProperty更新（アップロード処理)
        String jobPath = new File(orgJobDir,JobFolderStructure.getOptionalJobXml(mMimeData.getJobName())).getAbsolutePath();
        // The optional job record gets the total page count and section count from control, plus
        // the first section's standard page size name and page size when present.
        optionalJobProperty.setNpages(control.getTotalPageNumber(null));
        optionalJobProperty.setSectionNum(control.sizeOutputWorkFlowModel());
        if(control.getSectionPropertyList().size()!=0){
	        optionalJobProperty.setPageSizeName(control.getSectionPropertyList().get(0).getStandardPageSize());
	        if(control.getSectionPropertyList().get(0)!=null){
		        if(control.getSectionPropertyList().get(0).getPageSize()!=null){
		            optionalJobProperty.setPageSize(control.getSectionPropertyList().get(0).getPageSize().getXYPair());
		        }
            }
        }
        // Saved with the Lock, write, Update and Unlock sequence; on failure the whole job folder
        // is deleted.
        updateOptionalJob(jobPath, optionalJobProperty);

        //Job更新（アップロード処理）
        String jobPath2 = new File(orgJobDir,JobFolderStructure.getJobXmlPath(mMimeData.getJobName())).getAbsolutePath();
        // job.xml is written with the "Full" option and the autopilot configuration; on failure
        // the job folder is deleted.
        updateJob(jdfRoot,jobPath2, jobProperty,true,autoPilotConfig2);

        //notify処理
        notifyGKServlet(params);

        //contents情報の設定
        if(mime2urlMap.size()>0&&contentsfiels!=null && contentsfiels.size()>0){
            //autoassignxml作成(runlist情報の取得)
            write2autoassignxml(orgJobDir,autoPilotConfig.getAutoMainFlow().getDetaultPageAssignIntent(),mime2urlMap,userNameList,productName,convertRunlist);
        } else {
            // Autoassign files are written only when runlist data and at least one fetched content
            // file exist, using the autopilot's default page assign intent; otherwise only this
            // verbose log is written.
            LoggerHolder.getLogger().verbose(new LogMessage("No contents.", "create(File, boolean)", "CreateDetailJob"));
        }

        //doclist設定(contents)
        String doclistpath = JobFolderStructure.getDoclistXmlPath(mMimeData.getJobName());
        // The doclist path is resolved under the shared jobs folder in the work directory.
        File doclistxml = new File(FlcConfigMap.getWorkDir() + "/" + WorkFolderStructure.getJobPath(), doclistpath);
        // The doclist update needs the job to be registered in the in-memory job list, so that
        // list is polled first.
        if(docList!=null && docList.getDocSummaryArray()!=null){
            //管理台帳を検索し、ジョブがあるかを確認する
        	boolean existFlag = false;
        	// The list is checked at most 6 times (i from 0 to 5), with 500 ms sleeps after each
        	// miss, so the wait is at most 3 seconds; the update runs whether or not the job was
        	// found.
        	int i=0;
        	//5回までリトライ
        	while(!existFlag && i<=5){
        		JobList joblist = JobListMemory.getJoblistMemory();
        		for(int j=0; j<joblist.sizeJobSummary(); j++){
        			JobSummary summary = joblist.getJobSummary(j);
        			if(summary.getJobName().equals(mMimeData.getJobName())){
        				existFlag = true;
        				break;
        			}
        		}
        		if(!existFlag){
        			//1つも見つからなければ500ms待機し、ループ
        			i++;
        			try{
        				Thread.sleep(500);
        			}catch(InterruptedException e){

        			}
        		}
        	}

            // Saved through GKServlet with the Lock, write, Update and Unlock sequence; a failure
            // throws MisException out of createJobDetail.
            boolean ret1 = updateDoclistXml(doclistxml.getAbsolutePath(),docList,true);
        }
    }

    /**
     * Returns true only when the first process has runlist URLs, no other process has any, and
     * there are at least two processes. Example: URLs only in process 0 of 3 gives true; URLs in
     * processes 0 and 1 gives false; a single process gives false.
     */
    private boolean checkConvertRunlsit(IFJdfProcessEx[] processGroup) {
        boolean isMulti = false;
        boolean hasURLi = false;
        int hasURLnum = 0;

        for(int n = 0; n < processGroup.length; n++){
            IFJdfProcessEx process = processGroup[n];
            String[] runListUrl = getRunListUrl(process);
            if(runListUrl.length>0){
                if(n==0){
                    hasURLi = true;
                } else {
                    hasURLnum++;
                }
            }
        }
        if(hasURLi && hasURLnum==0 && processGroup.length>1){
            isMulti=true;
        }
        return isMulti;
    }


    /**
     * QueueEntry IDを生成する
     * @return JobIDとIPアドレスを"_"でつないだ文字列
     */
    private String createQueueEntryID(){
        // Joins the job ID and the configured IP address with "_"; for job ID "J12" the result is
        // "J12_" followed by the address.
        StringBuffer queueEntryId = new StringBuffer(mMimeData.getJobID()).append("_").append(FlcConfigMap.getIPAdress());
        return queueEntryId.toString();
    }

	/**
	 * Jobのxmlを読み込む.
	 * @param jobPath jobフォルダのPath
	 * @return JobProperty Jobxmlを読み込で返す。
	 */
	private JobProperty readJobXml(File jobPath) throws Exception {
		// job.xml is found under the shared jobs folder by the job name; parse errors propagate to
		// the caller, which ignores them.
		File jobXml = new File (jobPath, JobFolderStructure.getJobXmlPath(mMimeData.getJobName()));
		XMLManagerForJob xmlmangerfjob = new  XMLManagerForJob();
    	JobProperty property = (JobProperty) xmlmangerfjob.read(jobXml);
    	return property;

	}


	/**
	 * OptionalJobのxmlを読み込む
	 * @param jobPath jobフォルダのPath
	 * @return OptionalJobProperty OptionalJobxmlを読み込み返す。
	 */
	private OptionalJobProperty readOptionalJobXml(File jobPath) throws Exception {
		// Read errors propagate; createJobDetail swallows them and continues with a null property.
		File optionalJobXml = new File ( jobPath,JobFolderStructure.getOptionalJobXml(mMimeData.getJobName()));
		XMLManagerForOptionalJob xmlmangerfojob = new XMLManagerForOptionalJob();
		OptionalJobProperty optionalJobProperty = (OptionalJobProperty) xmlmangerfojob.read(optionalJobXml);
    	return optionalJobProperty;
	}

	/***
	 * Productのxmlを読み込む
	 * @param jobPath jobフォルダのPath
	 * @param jobProperty JobProperty
	 * @return ProductProperty Productxmlを読み込み返す。
	 */
	private ProductProperty readProductXml(File jobPath,JobProperty jobProperty)  throws Exception {

	    //Product.xmlがない場合は自動生成する
	    for(int i=0; i<jobProperty.sizeProductLink(); i++){
	        // Product links are tried in job.xml order, and the first product.xml that exists on
	        // disk is read and returned. A null jobProperty makes this loop throw, which
	        // createJobDetail treats as a missing product.
	        ProductLink link = jobProperty.getProductLink(i);
            File productXml = new File(jobPath, JobFolderStructure.getProductXmlPath(mMimeData.getJobName(), link.getProductName()));
            if(productXml.exists()){
                //1つでも存在していたらその情報を読み込み終了
                ProductProperty property = (ProductProperty)new XMLManagerForProduct().read(productXml);
                return property;
            }
	    }
	    //TODO xmlがない場合は生成。下記処理がJobPartGroupと競合する場合がある
	    return createProductXml(jobPath);
	}

	/**
	 * Writes a minimal product.xml named "product1", with an empty product type and the update
	 * flag set, creating its folder first.
	 */
	private ProductProperty createProductXml(File jobPath) throws IOException{
	    File productPath1 = new File(jobPath, JobFolderStructure.getProductXmlPath(mMimeData.getJobName(), "product1"));
	    productPath1.getParentFile().mkdirs();
        ProductProperty property = new ProductProperty();
        property.setIsUpdate(true);
        property.setProductType("");
        property.setPath(productPath1.getParentFile().getAbsolutePath());
        property.setProductName("product1");
        new XMLManagerForProduct().write(property, productPath1);
        return property;
	}


	/**
	 * セクション名が48バイトを超えていないかをchkする 超えていた場合は末尾から切る
	 * @param ctrl OutputWorkflowCtrl
	 * @param sectionName 検査するセクション名
	 * @return 調整後のセクション名
	 */
	private String checkSectionName(OutputWorkflowCtrl ctrl,String sectionName) {
		// The name is cut one character at a time from the end until its byte length in the
		// platform default charset is 48 or less. Example: 30 two-byte characters (60 bytes) are
		// cut to 24 characters (48 bytes).
		String str = sectionName;
		final int byteLimit = 48;

		int byteLength = str.getBytes().length;
		if (byteLength > byteLimit) {// 48Byteを超える場合
			for (int i = str.length(); i > 0; i--) {// 1文字ずつ抜いて検査
				byteLength = str.substring(0, i).getBytes().length;
				if (byteLength <= byteLimit) {// 48Byteを下回った場合
					str = str.substring(0, i);
					break;
				}
			}
		}
		//encodeをする
		str = new MISProhibitConverter().encode(str).trim();

		//既存のセクション名と同じ名前がないかどうかチェックする
		for(int i=0; i<ctrl.sizeOutputWorkFlowModel(); i++){
			// A clash adds "(count)", where count is the current number of models; for example,
			// "Cover" with 3 models becomes "Cover(3)". The loop keeps comparing the suffixed name
			// against the remaining models.
			if(str.equals(ctrl.getOutputWorkFlowModel(i).getSectionName()) ){
				str = str + "(" + ctrl.sizeOutputWorkFlowModel()+")";

			}
		}

		return str;
	}

	/**
	 * RunList要素からファイルのURLとユーザ指定ファイルの名前の配列を取得.
	 *
	 * @param process プロセスJDF
	 * @return List<String[]> ファイル名と代替ファイル名の配列のリスト
	 */
	private List<String[]> getUserNameList(IFJdfProcessEx process) {
	    // A process with PrePress children gathers names from each child; otherwise only its own
	    // runlists are read.
	    IFJdfProcessEx[] processEx;
	    if(process.hasCategoryPrePress()){
	        processEx = process.getCategoryPrePressChildJdf();
	    } else {
	        processEx = new IFJdfProcessEx[1];
	        processEx[0] = process;
	    }

		List<String[]> curNamesList = new ArrayList<String[]>();
		// Each entry is a two-element array of runlist URL and user file name, as read by
		// putRunListUrl and getContents2Job.
		for(IFJdfProcessEx object:processEx) {
		    List<String[]> temp = getURLsAndUserFileNames(object);
    	    if(temp!=null&&temp.size()>0)	curNamesList.addAll(temp);
		}
		return curNamesList;
	}




	private List<String[]> getURLsAndUserFileNames(IFJdfProcessEx process) {
	    // Reads the input runlists of the process, including those of its children, and
	    // concatenates their non-empty URL and user-name lists.
	    IFJdfRunListEx[] runListEx = process.getInputRunListincludeChild();
	    List<String[]> namesList = new ArrayList<String[]>();
	    for(IFJdfRunListEx runList:runListEx){
	        List<String[]> temp = runList.getURLsAndUserFileNames();
	        if(temp!=null&&temp.size()>0) namesList.addAll(temp);

	    }
	    return namesList;

	}


	/**
	 * プロセスJDFの全RunListのURLとページ情報を取得.
	 * @param process プロセスJDF
	 * @param orderNum セクション番号
	 * @param oldFileNames ファイル名と代替ファイル名の配列のリスト
	 * @return Map<Integer[],String> begin page,end page,セクション番号,page数をキーにURLが入ったMapを返す。
	 */
	private Map<Integer[],String> putRunListUrl(IFJdfProcessEx process,int orderNum,List<String[]> oldFileNames) {
	    // The first map records every runlist URL; only its keys are used later, to find URLs that
	    // the page-aware lookup did not report.
	    IFJdfRunListEx[] runListEx = process.getInputRunListincludeChild();
	    Map<String,String> map = new HashMap();
	    int count = 0;
	    //Runlistに入っているURLsを取得
	    for(IFJdfRunListEx runList:runListEx){
	    	String[] rListStr = runList.getURLs();
	    	//すべてのRunListのIndex順にURLが入力されるようなMapを作成
	    	for(String str:rListStr){
	    		map.put(str, String.valueOf(count));
	    		count++;
	    	}
	    }
	    // Keys are built as {start+1, end+1, section index, page count}; runlist pages are
	    // zero-based, so {0,3,4} becomes {1,4,j,4}.
	    Map<Integer[],String> resultMap = new LinkedHashMap<Integer[],String>();
	   for(IFJdfRunListEx runList:runListEx){
		   Map<Integer[],String> urlMap = runList.getURLsAndPages3(runList);
		   if(urlMap.size()>0){
			   Iterator it = urlMap.keySet().iterator();
			   	while (it.hasNext()) {
					Integer[] pages = (Integer[])it.next();
					Integer[] putObjects = new Integer[4];
					String fileUrl = urlMap.get(pages);
					putObjects[0] = pages[0].intValue()+1;

					// A null or -1 end page is copied unchanged rather than shifted by one.
					if(pages[1]==null || pages[1].intValue()==-1){
						putObjects[1] = pages[1];
					} else {
						putObjects[1] = pages[1].intValue()+1;
					}
					putObjects[2] = new Integer(orderNum);
					putObjects[3] = pages[2];
					resultMap.put(putObjects, fileUrl);
			   	}

		   }
	   }
	   // URLs without page data get their range from "[start-end]" in the file name, and when a
	   // user file name is found for the URL that name is parsed instead. Example: "doc[3-5].pdf"
	   // gives {3,5,j,3}; a name with no brackets gives {0,0,j,1}, which write2autoassignxml
	   // skips.
	   Iterator it = map.keySet().iterator();
	   // These entries go into a HashMap, so they are appended to the result in no fixed order
	   // after the runlist entries.
	   Map<Integer[],String> notIskeyMap = new HashMap();
	   while(it.hasNext()){
		   String url = (String)it.next();

		   if(!resultMap.containsValue(url)){
			   File file = new File(url);
			   String fileName = file.getName();
			   int oldLength = (oldFileNames==null ? 0 : oldFileNames.size());
			   for(int i=0; i<oldLength; i++){
				   String[] oldFileName = oldFileNames.get(i);
				   // A URL is matched to a user file name when the stored URL contains the file
				   // name; the first match wins.
				   if(oldFileName[0].indexOf(fileName)!=-1){
					   fileName= oldFileName[1];
					   break;
				   }
			   }
			   int[] pageRange = new int[0];
				try{
					pageRange = createPageRange(fileName);
			   }catch(Exception e){
				   e.printStackTrace();
			   }

			Integer[] values = new Integer[4];
			values[0] = new Integer(pageRange[0]);
			values[1] = new Integer(pageRange[1]);
			values[2] = new Integer(orderNum);
			values[3] = new Integer(pageRange[1]-pageRange[0]+1);

			notIskeyMap.put(values, url);
		   }
	   }
	   if(notIskeyMap.size()>0){
		   resultMap.putAll(notIskeyMap);
	   }
	   return resultMap;
	}


	/**
	 * 文字列の[]中の文字列よりページ数を取得する
	 * @param s []の間にpageNo指定された文字列
	 * @return 配列の0-1番目にStart endを格納したint配列を返す
	 */
	private int[] createPageRange(String s) {
		int[] pnArray = new int[2];
		int left = -1;
		int right = -1;

		// Uses the first "[" and the first "]" in the name; when either is missing the array {0,0}
		// is returned.
		if(s.indexOf(LEFT_PARENTHESIS)!=-1&&s.indexOf(RIGHT_PARENTHESIS)!=-1 || s.indexOf(LEFT_PARENTHESIS)<s.indexOf(RIGHT_PARENTHESIS) ){
			left = s.indexOf(LEFT_PARENTHESIS);
			right = s.indexOf(RIGHT_PARENTHESIS);
		}

		if(left==-1||right==-1)
			return pnArray;

		s = s.substring(left+1,right);
		// Splits on "-", so "[3-5]" gives {3,5} and "[7]" gives {7,0}, where the end 0 marks a
		// single page.
		String[] split = s.split(RANGE);

		try {
			// More than two parts, a non-numeric part or a start of 0 is caught and printed only,
			// so the caller receives whatever was parsed: {0,0} for "[a]", and {0,2} for "[0-2]".
			if(split==null||split.length>2){
				throw new ArrayIndexOutOfBoundsException("invalid pageNo.");
			}
			int count = 0;
			for(String s2:split){
				pnArray[count] = Integer.parseInt(s2.trim());
				count++;
			}
			if(pnArray[0]==0){// 0スタートは本来ありえない
				throw new ArrayIndexOutOfBoundsException("invalid pageNo.");
			}
			if(pnArray[1]==0){//単ページのときend==0が設定されてるので
				LoggerHolder.getLogger().debug(new LogMessage("Single page.","createPageRange(String)", "CreateDetailJob"));
			}
			if(pnArray[0]==pnArray[1]){
				LoggerHolder.getLogger().debug(new LogMessage("Single page.","createPageRange(String)", "CreateDetailJob"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return pnArray;
	}


	/**
	 * Integerの配列からページ数を表す文字列に変換する
	 * @param integer StartEndPageを表すinteger配列
	 * @return ページを表す文字列を返す
	 */
	private String createPageRange(Integer[] integer) {
		// Returns an empty string for null input or an array that is not of length 2.
		String pageRange = "";
		if(integer==null)
			return pageRange;

		if(integer.length==2){
			// An end of 0 or an end equal to the start gives a single page written twice: {7,0}
			// becomes "7 7", and {3,5} becomes "3 5".
			if(integer[1].equals(new Integer(0)) || integer[0].equals(integer[1]) ){// 0の場合は単ページ指定
				pageRange = new StringBuffer().append(integer[0]).append(" ").append(integer[0]).toString();
			} else {
				pageRange = new StringBuffer().append(integer[0]).append(" ").append(integer[1]).toString();
			}
		}
		return pageRange;
	}


	/**
	 * プロセスJDFからファイルのURLのリストを取得.
	 * @param process プロセスJDF
	 * @return String[] ファイルのURLの配列
	 */
	private String[] getRunListUrl(IFJdfProcessEx process) {
	    // Collects the URLs of all input runlists in order, including child runlists;
	    // checkConvertRunlsit tests only whether the array is empty.
	    IFJdfRunListEx[] runListEx = process.getInputRunListincludeChild();
	    List<String> urls = new ArrayList<String>();
	    for(IFJdfRunListEx runList:runListEx){
	    	String[] rListStr = runList.getURLs();
	        for(String url:rListStr){
	        	urls.add(url);
	        }
	    }
	    return urls.toArray(new String[0]);
	}
	/**
	 * ページ数取得
	 */
	private int getSectionPage(IFJdfProcessEx process) {
	    // Takes the NPage of the last runlist that declares one, looking into PrePress children
	    // when present; unlike the loop in createJobDetail, it returns 0 rather than -1 when none
	    // declares one.
	    IFJdfRunListEx[] runListEx;
        int pageNum = 0;
	    if(process.hasCategoryPrePress()){
	        IFJdfProcessEx[] processExs = process.getCategoryPrePressChildJdf();
    	    for(IFJdfProcessEx processEx:processExs){
    	        runListEx = processEx.getInputRunListincludeChild();
	            for(IFJdfRunListEx runList:runListEx){
	                if(runList.getNPage()!=-1){
	                    pageNum = runList.getNPage();
	                }
	            }
    	    }
	    } else {
    	    runListEx = process.getInputRunListincludeChild();
    	    for(IFJdfRunListEx runList:runListEx){
    	        if(runList.getNPage()!=-1){
    	            pageNum = runList.getNPage();
    	        }
    	    }
	    }
	    return pageNum;
	}
	/**
	 * コンテンツをジョブのoriginalフォルダへ取り込む
	 * @param jobPath ジョブフォルダ
	 * @param runListData RunListのページ情報とURLのMap
	 * @param mime_url MimeファイルのPATH
	 * @param curnames ファイル名と代替ファイル名の配列のリスト
	 * @return 取り込んだファイルのリスト
	 */
	private List<File> getContents2Job(File jobPath,Map<Integer[],String> runListData,String[] mime_url,List<String[]> curnames) {
		// Runs in one of two modes: without attachments, each runlist URL is downloaded into the
		// job's original folder; with attachments, the attachment files are copied there instead
		// and the runlist map is left unchanged.
		List<File> directoryList= new ArrayList<File>();
		ContentsGetter contentsGetter = new ContentsGetter();
		String job_name = jobPath.getName();
		File job_home = jobPath.getParentFile();

		//originalにファイルを保存するディレクトリのPATH
		File orig_path = new File(job_home,JobFolderStructure.getOriginalPath(job_name));

		//originalディレクトリがない場合は作成
		if(!orig_path.exists()){
			// The original folder is created on first use so that downloads and copies have a
			// target.
			orig_path.mkdirs();
		}

		//RunListのURLからファイルを取得する
		if(mime_url==null || mime_url.length==0){
			File new_file = null;
			if(runListData!=null){
		    // count is the position in the map's insertion order and is used as an index into
		    // curnames, so the n-th runlist entry takes the n-th user file name when one exists.
		    int count =  -1;
			for(Iterator<Integer[]> i= runListData.keySet().iterator(); i.hasNext();)
			{
				Integer[] pageIndex = i.next();
				count++;
			    String url2 = runListData.get(pageIndex);

			    	//分割用ファイル名の作成
			    	String newFileName = "";
			    	if(count+1<=(curnames.size())){
			    	    String[] curname = curnames.get(count);
			    	    // A non-empty user file name wins; otherwise the last path segment of the
			    	    // URL is used.
			    	    if(curname.length>1 && curname[1]!=null && !curname[1].equals("")){
			    	        newFileName = curname[1];
			    	    } else {
			    	        File tmp = new File(url2);
			    	        newFileName = tmp.getName();
			    	    }
			    	} else {
						File mime_path = new File(url2);
						String mime_file_name = mime_path.getName();
			    		newFileName = mime_file_name;
			    	}


					//ダウンロードするファイル名(重複が存在しないようにリネーム)
					String new_path_str = NameUtilities.getIndexName(orig_path,StrLib.chkfileName(newFileName));

					// getIndexName picks a name not yet used in the original folder, and
					// chkfileName cleans the proposed name first.
					new_file = new File(orig_path,new_path_str);
					File returnFile=null;

					try{
					    returnFile=contentsGetter.get(url2,new_file);
					    // Once get returns without throwing, the map value is replaced with the
					    // local path; putting to an existing key does not disturb the ongoing key
					    // iteration.
					    runListData.put(pageIndex, new_file.getAbsolutePath());
					}catch(Exception e){
						e.printStackTrace();
						LoggerHolder.getLogger().warning(new LogMessage("Failed to get File. : \n" + url2, "getContents2Job(File,String[],String[],List<String[]>)", "CreateDetailJob"));

					}

					// Each file that was fetched is returned and gets its own document folder
					// named after the stored file name.
					if(returnFile!=null){
					    directoryList.add(returnFile);

	                    String path = JobFolderStructure.getDocFilenamePath(job_name, new_path_str);
		                File dbFile = new File(job_home,path);
		                dbFile.mkdirs();

					}
				}
		}
	} else {

		//Mimeファイルをコピーする
		File duplicate_file_path = null;
		String duplicate_file_name = "";
		// Attachments are processed in array order; a failure to copy one is logged, and the loop
		// moves on to the next.
		for(int i=0;mime_url!=null && i < mime_url.length;i++){
			duplicate_file_path = new File(mime_url[i]);
			duplicate_file_name = duplicate_file_path.getName();
			boolean blFlag = false;

			//PDF・PS・EPSの場合は拡張子を保持したまま保存する
			if(duplicate_file_name.endsWith(".pdf") || duplicate_file_name.endsWith(".ps") || duplicate_file_name.endsWith(".eps")){

			} else {
				// Non-PDF, non-PS and non-EPS attachments are renamed to the user file name whose
				// stored URL contains the attachment's name. new File(...).getName() strips any
				// directories, and empty, "." and ".." names are ignored.
				for(int j=0; j<(curnames==null ? 0 : curnames.size()); j++){
					String[] curname = curnames.get(j);
					String userFileName = new File(curname[1]).getName();
					if(!userFileName.equals("") && !userFileName.equals(".") && !userFileName.equals("..")){// 名前が設定されている場合に変更する
						if(curname[0].indexOf(duplicate_file_name)!=-1){
							duplicate_file_name = userFileName;
							blFlag = true;
							break;
						}
					}

				}
			}


				// copyFile copies into orig_path under the attachment's own name; a rename to the
				// user file name follows only after a successful copy.
				if(!FileUtil.copyFile(duplicate_file_path,orig_path)){
					LoggerHolder.getLogger().warning(new LogMessage("Failed to copy File. : \n" + duplicate_file_path,
							"getContents2Job(File,String[],String[],List<String[]>)", "CrerateDetailJob"));
				} else {
					File copyFile = duplicate_file_path;
					// copyFile starts as the attachment's source path and is replaced by the
					// renamed file when a user name applies.
					if(blFlag){
						File newFile1 = new File(orig_path, duplicate_file_path.getName());
						File newFile2 = new File(orig_path, duplicate_file_name);
						boolean ret = newFile1.renameTo(newFile2);
						if(!ret){
							LoggerHolder.getLogger().warning(new LogMessage("Failed to rename " + duplicate_file_path.getName() + " to " + duplicate_file_name, "getContents2Job(File,String[],String[],List<String[]>)", "CreateDetailJob"));
						}
						copyFile = newFile2;
					}
					// The document folder is named after the final name, the user name when one
					// applied, so it matches the stored file.
					directoryList.add(copyFile);
					File doc_path = new File(job_home,JobFolderStructure.getDocFilenamePath(job_name,duplicate_file_name));
					doc_path.mkdirs();
				}
		}

			// Attachments are kept when the JMF request is a retry; otherwise their folder is
			// removed in the background.
			if(!mMimeData.isRetryJmfExecute()){

				deleteMimeFiles(mime_url);
			}

	}




		return directoryList;
	}

	private void deleteMimeFiles(String[] mime_url) {
		if(mime_url==null || mime_url.length ==0){
			return;
		}
		// Only the parent folder of the first attachment is handed to FileDeleter, which runs on
		// its own thread, so this method returns before the deletion finishes.
		File deldir = new File(mime_url[0]).getParentFile();

		LoggerHolder.getLogger().debug(new LogMessage("deldir : \n" + deldir.getAbsolutePath(), "deleteMimeFiles(String[])", "deleteMimeFiles"));
		Thread t = new FileDeleter(deldir);
		t.start();
	}


	private DocList createDocList(DocList oldDocList,File jobHome,List<File> contentsFiles){
	    // Indices of existing entries with the same file name are collected while new entries are
	    // added, then removed at the end.
	    List<Integer> int4remove = new ArrayList<Integer>();
		DocList docList = null;
		XMLManagerForDocList xmlm = new XMLManagerForDocList();
		try {
		  	// A list from an earlier section is extended; otherwise the job's doclist.xml is read
		  	// from the folder next to jobHome, and a read failure leaves the result null.
		  	if(oldDocList!=null){
		  		docList = oldDocList;
		  	} else {
				File doc_list_xml = new File(jobHome.getParent() + File.separator+ JobFolderStructure.getDoclistXmlPath(jobHome.getName()));
				docList = (DocList) xmlm.read(doc_list_xml);
			}
		  	// Each file gets an entry with fixed defaults: not analyzed, status Ready, TrimBox
		  	// origin, single-page dividing, and import and update times set to now.
		  	int size = (contentsFiles==null ? 0 : contentsFiles.size());
			for(int i=0; i<size; i++){
			    File contentFile = contentsFiles.get(i);
				long currentTimeLong = System.currentTimeMillis();
				//---DocList上の記述---
				DocSummary summarys = new DocSummary(docList);
				summarys.setFileName(contentFile.getName());
				// Duplicates are found case-insensitively among entries already in the list before
				// this file's entry is added.
				int4remove=getAlreadyExistsContentsIndexList(int4remove,docList,contentFile.getName());
				summarys.setSettingFilePath("");
				summarys.setVariableSetting("None");
				summarys.setOriginBox("TrimBox");
				summarys.setOffsetOrigin(new XYPair("0.0 0.0"));
				summarys.setDividing("SinglePage");
				summarys.setIsAnalyzed(false);
				summarys.setStatus("Ready");
				summarys.setImportDate(currentTimeLong);
				summarys.setLastUpdate(currentTimeLong);
				//---Now FileInfo Section---
				FileInfo fileinfo = summarys.getFileInfo();
				fileinfo.setType("Original");
				// The job path is the original folder path without its leading character, followed
				// by the file name.
				fileinfo.setJobPath(JobFolderStructure.getOriginalPath("").substring(1) + '/' + contentFile.getName());
				fileinfo.setProcessLink("");
				fileinfo.setSize(contentFile.length());
				fileinfo.setLastUpdate(contentFile.lastModified());
				docList.addDocSummary(summarys);
			}
			//同じファイル名のcontentsがある場合は消す
			Collections.sort(int4remove);
			// Sorted and removed from the highest index down so earlier removals do not shift
			// later indices. Example: [a.pdf, b.pdf] plus a new b.pdf records index 1, appends at
			// 2, and removes 1, leaving a.pdf and the new b.pdf.
			for(int i=int4remove.size()-1; i>=0;i--){
			    docList.removeDocSummary(int4remove.get(i));
			}
		}catch (Exception e){
			e.printStackTrace();
		}
		return docList;
	}




	private List<Integer> getAlreadyExistsContentsIndexList(List<Integer> indexList,DocList docList,String filename){
		// A null file name adds nothing; null or empty stored names never match.
		if(filename==null){
			return indexList;
		}
		DocSummary[] summarys = docList.getDocSummaryArray();
		int num = (summarys==null ? 0 : summarys.length);
		for(int i=0; i<num; i++){
			if(summarys[i].getFileName()!=null && !summarys[i].getFileName().equals("") &&summarys[i].getFileName().equalsIgnoreCase(filename)){
				indexList.add(new Integer(i));

			}
		}
		return indexList;
	}


	/**
	 * autopilot.xml読み込み
	 */
	private AutoPilotConfig readautopilitxml(XMLManagerForAutoPilot xmlManager,File autoPilotFile) throws MisException {
		AutoPilotConfig apconf = null;
		try {
		    // Any read error becomes a MisException, so createJobDetail stops when autopilot.xml
		    // cannot be read.
		    apconf =  (AutoPilotConfig) xmlManager.read(autoPilotFile);
		} catch (Exception e) {
		    LoggerHolder.getLogger().warning(new LogMessage("Failed to read autopilot.xml : " + autoPilotFile.getAbsolutePath(), "readautopilitxml(XMLManagerForAutoPilot,File)", "CreateDetailJob"));
			e.printStackTrace();
			throw new MisException(80001, 2, "Failed to read autopilot.xml.");
		}
		return apconf;
	}


	/**
	 * autoassignxmlへMap<Integer[],String>のデータを書き込む
	 */
	private void write2autoassignxml(File orgJobDir,PageAssignIntent intent,Map<Integer[],String> rlWithUrl,List<String[]> curnames,String productName,boolean convertedPageList) throws MisException {
	    try{
			// Every autoassign file written below shares these layout, spreading and scaling
			// options from the default page assign intent.
			String layoutOrigin = intent.getLayoutOrigin();
			boolean isAutoSpreading = intent.getAutoSpreading();
			boolean isSpreadCoverPage = intent.getSpreadCoverPage();
			String spreadOrigin = intent.getSpreadOrigin();
			boolean autoScaling = intent.isAutoScaling();
			String scalingOrigin = intent.getScalingOrigin();
			// startCount carries the running page total across files for consecutive numbering and
			// relies on the map's insertion order.
			int startCount = 0;
			XMLManagerForAutoAssign xmlMan = new XMLManagerForAutoAssign();
	        // One autoassign file is written per map entry, named after the content file, so two
	        // entries for the same file name write the same path.
	        for ( Iterator it = rlWithUrl.keySet().iterator(); it.hasNext(); ){
				Integer[] pages = (Integer[])it.next();
				//pages{0,0,n}の場合はスキップ
	        	if(pages[0]==0 && pages[1]==0)
	        		continue;
			    // Entries with start and end both 0 (a file name without brackets), or with no
			    // positive page count, are skipped.
			    if(pages[3]==null || pages[3].intValue()<=0) //page指定がされていないときは、autoassignxmlには設定しない
			    	continue;

		        // The value is the local path after a download, or the original URL when no
		        // download replaced it.
		        String pathName = rlWithUrl.get(pages);
		        for(int i=0; i<(curnames==null ? 0 : curnames.size()); i++){
		        	String[] currentName = curnames.get(i);
		        	// The path is replaced by the user file name when it contains the stored URL
		        	// and the name is non-empty.
		        	if(pathName.indexOf(currentName[0])!=-1){
		        		if(!currentName[1].equals("")){//名前が設定されている場合に変更する
		        			pathName = currentName[1];
		        			break;
		        		}
		        	}

		        }
		        if(mMimeData.isMime()){//pathnameにmimeファイル名が入ってきてるのを元のファイルの名前に戻す
			        String[] mime = mMimeData.getInputFiles();
			        String[] mimeId = mMimeData.getContentIDs();

			        int len = mime==null ? 0 : mime.length ;
			        for(int i=0; i<len;i++){
			        	// For MIME requests, a path containing a content ID is mapped back to the
			        	// matching input file.
			        	if(pathName.indexOf(mimeId[i])!=-1){
			        		pathName = mime[i];
			        		break;
			        	}
			        }
		        }
		        File content = new File(pathName);
		        String contentName = content.getName();
			    // The autoassign path is derived from the job name and the content's file name
			    // only.
			    String autoAssign = JobFolderStructure.getAutoassignXmlPath(mMimeData.getJobName(),contentName);
			    String filePath = new StringBuffer(orgJobDir.getAbsolutePath()).append("/").append(autoAssign).toString();
			    File autoAssignFile = new File(filePath);

			    AutoAssignOpt aao = new AutoAssignOpt();
			    aao.setLayoutOrigin(layoutOrigin);
			    aao.setAutoSpreading(isAutoSpreading);
			    aao.setSpreadCoverPage(isSpreadCoverPage);
			    aao.setSpreadOrigin(spreadOrigin);
			    aao.setAutoScaling(autoScaling);
			    aao.setScalingOrigin(scalingOrigin);

			    // The source page offset is the entry's start page in both numbering modes.
			    aao.setSourcePageOffset(pages[0]);
			    Integer[] range = new Integer[2];
			    // The caller passes convertRunlist here. Consecutive mode numbers pages across
			    // files with no target section: counts 4 then 6 give "1 4" and "5 10". Otherwise
			    // the entry's own range and section index are used.
			    if(convertedPageList){
			    	range[0] = startCount +1;
			    	range[1] = pages[3].intValue()+startCount;
			    	startCount= startCount + pages[3].intValue();
			    	aao.setTargetSectionNumber(-1);
			    } else {
				    range[0] = pages[0];
				    range[1] = pages[1];
			    	aao.setTargetSectionNumber(pages[2].intValue());
			    }

			    aao.setTargetProductName(productName);
			    // createPageRange turns the two-element range into "start end", repeating the
			    // start for single pages.
			    aao.setTargetPageRange(createPageRange(range));
			    aao.setAssignClassification("Section");

				    // Any exception while writing becomes one MisException for the whole set.
				    xmlMan.write(aao, autoAssignFile);

			}
	    }catch(Exception e){
	    	e.printStackTrace();
	    	throw new MisException(80001,2,"Failed to update autoassign.xml");
	    }
	}

	/**
	 * doclist.xml更新.
	 * @param updateFilePath 更新するDocList.xmlのパス
	 * @param docList DocListハンドラ
	 * @param isSaveJobServer ジョブサーバへ保存するか
	 * @return 書き込み成功の場合はtrueが帰る
	 */
	private boolean updateDoclistXml(String updateFilePath, DocList docList,  boolean isSaveJobServer) throws MisException {

		try {
			//Lock
			ResponseData lockResData = GKServlet.doActionDirect(  createRequestData(updateFilePath, "Lock", null, null, isSaveJobServer));
			// A Failed lock aborts with the first reason from GKServlet; the finally block still
			// sends Unlock.
			if (lockResData.getM_Status().equals("Failed") ) {
				LoggerHolder.getLogger().warning(new LogMessage("Failed to lock. : " + updateFilePath, "updateDoclistXml(String,DocList)", "CreateDetailJob"));
				String reason[] = lockResData.getM_Reason();
				throw new MisException(80001, 2, reason[0]);
			}

			//一時ディレクトリに書出し
			String tmpPath = lockResData.getM_TmpPath()[0];
			// The doc list is written to the temporary path that GKServlet returned with the lock.
			write2doclistxml(new File(tmpPath), docList);

			//GKモジュールでファイル、ディレクトリ修正

			List<String> contents = new ArrayList<String>();
			// The Update carries the file names of all doc summaries as its content list.
			DocSummary[] summarys = docList.getDocSummaryArray();
			for(DocSummary summary:summarys){
				contents.add(summary.getFileName());
			}

			// The Update sends the temporary file with the "file_regstration" action and the
			// content names.
			ResponseData updateResData = GKServlet.doActionDirect(createRequestData(tmpPath, "Update", "file_regstration", contents.toArray(new String[0]),isSaveJobServer));
			if (updateResData.getM_Status().equals("Failed") ) {
				LoggerHolder.getLogger().warning(new LogMessage("Failed to update. : " + tmpPath, "updateDoclistXml(String,DocList)", "CreateDetailJob"));
				String reason[] = updateResData.getM_Reason();
				throw new MisException(80001, 2, reason[0]);
			}

		}catch(MisException e){
		    // MisExceptions pass through unchanged; any other exception becomes a MisException
		    // carrying its message.
		    throw e;
		}catch(Exception e){
			e.printStackTrace();
		    throw new MisException(80001, 2, e.getMessage());
		}finally {
			//Unlock
			ResponseData unLockResData = GKServlet.doActionDirect(createRequestData(updateFilePath, "Unlock", null, null, isSaveJobServer));
			// Unlock runs on success and on failure; a failed unlock is only logged.
			if (unLockResData.getM_Status().equals("Failed") ) {
				LoggerHolder.getLogger().warning(new LogMessage("Failed to unlock. : " + updateFilePath, "updateDoclistXml(String,DocList)", "CreateDetailJob"));
			}
		}

		return true;

	}

	/**
	 * doclist.xmlを書き出す
	 * @param file 書き出し先
	 * @param doclist DocList
	 */
	private void write2doclistxml(File file,DocList doclist) {
		XMLManagerForDocList xmlman = new XMLManagerForDocList();
		try {
			// Write errors are printed only, so the Update step that follows still runs.
			xmlman.write(doclist, file);
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * インポジションコマンドがついていなかった時に、相当する処理を行う
	 * @param sp　現在のOutputworkFlowModelのセクションプロパティ
	 */
	private SectionPage createSectionPage(SectionProperty sp,int pageTotalOrderNum){
		// Page numbers are one-based: a total order of 4 gives order and total order 5, while the
		// pagination uses the unshifted value, for example "Sec4".
		SectionPage secPage = new SectionPage(sp);
		int pageNo = pageTotalOrderNum+1;
		secPage.setOrder(pageNo);
		secPage.setTotalOrder(pageNo);
		secPage.setPagenation(sp.getSectionName() + String.valueOf(pageTotalOrderNum));
		secPage.setAssignType("Single");
		return secPage;

	}

	private boolean isImpositionProof(IFJdfProcessEx object) {
	   //child が存在するか
	    IFJdfProcessEx[] processes = object.getTypeProcessGroupJdf();
	    // Searches process groups depth first, and returns true as soon as any child at any depth
	    // has one of the three proof categories.
	    for(int i=0; i<processes.length; i++){
	        IFJdfProcessEx process = processes[i];
	        // Grandchildren are searched only when a child has process group children of its own.
	        if(process.getTypeProcessGroupJdf().length!=0){
	            if(this.isImpositionProof(process))
	                return true;
	        }
	        if(process.hasAttribute("Category")){
	            if((process.getAttribute("Category").equals("ProofImaging")
	                    ||process.getAttribute("Category").equals("MISPRE.ImpositionProofing")
	                    ||process.getAttribute("Category").equals("ImpositionProofing")))
	                return true;
	        }

	    }
	   return false;
	}


	/**
	 * Follows the Lock, write, Update and Unlock sequence of updateDoclistXml, but any failure
	 * also deletes the whole job folder before rethrowing.
	 */
	private void updateJob(IFJdfRootEx jdfRoot,String saveFilePath, JobProperty aJobProperty, boolean isSaveJobServer,AutoPilotConfig autoPilotConfig) throws MisException {
		try {
			//Lock
			ResponseData lockResData = GKServlet.doActionDirect(createRequestData(saveFilePath, "Lock", null, null, isSaveJobServer));
			if (lockResData.getM_Status().equals("Failed") ) {
				LoggerHolder.getLogger().warning(new LogMessage("Failed to lock. : " + saveFilePath, "updateJob", "CreateJobDetail"));
				String reason[] = lockResData.getM_Reason();
				throw new MisException(80001, 2, reason[0]);
			}

			//一時ディレクトリに書出し
			String tmpPath = lockResData.getM_TmpPath()[0];

			// UpdateModel writes job.xml to the temporary path with the "Full" option, using the
			// request data, message, JDF root and autopilot configuration.
			UpdateModel update = new UpdateModel(mMimeData,mMessage, jdfRoot);
			List<String> option = new ArrayList<String>();
			option.add("Full");
			update.write2jobxml(tmpPath, aJobProperty, true, option,autoPilotConfig);

			ResponseData updateResData = null;
			// Both branches send true as the job-server flag for the Update request.
			if(isSaveJobServer){
				 updateResData = GKServlet.doActionDirect(createRequestData(tmpPath, "Update", null, null, isSaveJobServer));
			} else {
				updateResData = GKServlet.doActionDirect(createRequestData(tmpPath, "Update", null, null, !isSaveJobServer));
			}

			if (updateResData.getM_Status().equals("Failed") ) {
				LoggerHolder.getLogger().warning(new LogMessage("Failed to update. : " + tmpPath, "updateJob", "CreateJobDetail"));
				String reason[] = updateResData.getM_Reason();
				throw new MisException(80001, 2, reason[0]);
			}

		}catch(MisException e){
			// The job folder is deleted before the finally block sends Unlock.
			FileLib.delete(new File(FlcConfigMap.getWorkDir()+"/"+WorkFolderStructure.getJobPath(), mMimeData.getJobName()));
			throw e;
		}catch(Exception e){
			FileLib.delete(new File(FlcConfigMap.getWorkDir()+"/"+WorkFolderStructure.getJobPath(), mMimeData.getJobName()));
			e.printStackTrace();
		    throw new MisException(80001, 2, e.getMessage());
		}finally {
			//Unlock
			ResponseData unLockResData = GKServlet.doActionDirect(createRequestData(saveFilePath, "Unlock", null, null, isSaveJobServer));
			if (unLockResData.getM_Status().equals("Failed") ) {
				LoggerHolder.getLogger().warning(new LogMessage("Failed to unlock. : " + saveFilePath, "updateJob", "CreateJobDetail"));
			}
		}
	}


	/**
	 * Uses the same Lock, write, Update and Unlock sequence with the job-server flag false, and
	 * sends the Update with the "synchronize" action naming the optional job list file; failures
	 * delete the job folder.
	 */
	private void updateOptionalJob(String saveFilePath,OptionalJobProperty optionalJobProperty) throws MisException {
		try {
			//Lock
			ResponseData lockResData = GKServlet.doActionDirect(createRequestData(saveFilePath, "Lock", null, null, false));
			if (lockResData.getM_Status().equals("Failed") ) {
				LoggerHolder.getLogger().warning(new LogMessage("Failed to lock. : " + saveFilePath, "updateOptionalJob", "CreateJobDetail"));
				String reason[] = lockResData.getM_Reason();
				throw new MisException(80001, 2, reason[0]);
			}

			//一時ディレクトリに書出し
			String tmpPath = lockResData.getM_TmpPath()[0];
			// The optional job XML is written to the temporary path returned with the lock.
			new XMLManagerForOptionalJob().write(optionalJobProperty,new File(tmpPath));

			ResponseData updateResData = GKServlet.doActionDirect(createRequestData(tmpPath, "Update", "synchronize", new String[]{"optionaljoblist.xml"},false));

			if (updateResData.getM_Status().equals("Failed") ) {
				LoggerHolder.getLogger().warning(new LogMessage("Failed to update. : " + tmpPath, "updateOptionalJob", "CreateJobDetail"));
				String reason[] = updateResData.getM_Reason();
				throw new MisException(80001, 2, reason[0]);
			}

		}catch(MisException e){
			// The job folder is deleted before the finally block sends Unlock.
			FileLib.delete(new File(FlcConfigMap.getWorkDir()+"/"+WorkFolderStructure.getJobPath(), mMimeData.getJobName()));
			throw e;
		}catch(Exception e){
			FileLib.delete(new File(FlcConfigMap.getWorkDir()+"/"+WorkFolderStructure.getJobPath(), mMimeData.getJobName()));
			LoggerHolder.getLogger().warning(new LogMessage("Failed update optionaljob: " + saveFilePath, "updateOptionalJob", "CreateJobDetail"));
		    throw new MisException(80001, 2, e.getMessage());
		}finally {
			//Unlock
			ResponseData unLockResData = GKServlet.doActionDirect(createRequestData(saveFilePath, "Unlock", null, null, false));
			if (unLockResData.getM_Status().equals("Failed") ) {
				LoggerHolder.getLogger().warning(new LogMessage("Failed to unlock. : " + saveFilePath, "updateOptionalJob", "CreateJobDetail"));
			}
		}
	}

	/**
	 * SignatureTableファイルバックアップ処理
	 * @param orgSigTableFile 元ファイル
	 * @param jdfPath バックアップ先ディレクトリ
	 * @param sectionName SectionName
	 * @return true 正常
	 *               false 異常
	 */
	private boolean bkStrippingFile(File orgSigTableFile,File jdfPath,String sectionName){
		boolean ret = false;
		try{

			// The copy lands in jdfPath under the original name and is then renamed to
			// "<section>.<yyyyMMddHHmmss>.sigTable.xml"; only the rename result is returned.
			String newFileName = createBkStrippingFileName(sectionName);
			//コピーをとる
			FileUtil.copyFile(orgSigTableFile, jdfPath );
			//RENAMEをする
			File backUpFile = new File(jdfPath, orgSigTableFile.getName());
			// A rename failure leaves the copy under its original name in jdfPath, and false is
			// returned.
			File bkFile = new File(jdfPath, newFileName);
			ret = backUpFile.renameTo(bkFile);

		}catch(Exception e){
			ret= false;
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * ジョブ作成時のSignatureTableファイル用バックアップファイル名
	 * （セクション名.yyyyMMddHHmmss.sigTable.xml）
	 * @return String 新しいバックアップファイル名
	 */
	private String createBkStrippingFileName(String sectionName){
		// The timestamp has one-second resolution, so two backups of one section within the same
		// second get the same name.
		SimpleDateFormat d = new SimpleDateFormat("yyyyMMddHHmmss");
		d.setTimeZone(TimeZone.getDefault());
		String strdate = d.format(new Date(System.currentTimeMillis()));
		// Joins the section name, the timestamp and the sig table file name with dots.
		return new StringBuffer(sectionName).append(".").append(strdate).append(".").append(DSSTRIPPING_FILENAME).toString();
	}

	/**
	 * surfacelistXMLパスを渡します
	 * @param jobpath jobフォルダのパス
	 * @param productName product名
	 * @param sectionName section名
	 * @param autopilot autopilot
	 * @param refID 対象のRefID
	 * @return surfacelist.xmlのパスの配列
	 */
	private File[] getSurfaceListXmlPaths(File jobpath, String productName,String sectionName, AutoPilot4Section autopilot, String refID){

		List<File> paths = new ArrayList<File>();
		OutputWorkFlowRef workFlowRef = autopilot.getOutputWorkFlowRef();
		OutputWorkFlowPartRef[] processes = workFlowRef.toArrayOutputWorkFlowPartRef();
		for(OutputWorkFlowPartRef process:processes){
			// Every part whose RefID equals refID contributes one path, so duplicate RefIDs yield
			// several surface lists.
			if(process.getRefID().equals(refID)){
				//フォルダが存在しない場合は作成
				File surfaceListXmlFile = new File(jobpath,JobFolderStructure.getExtensionSurfacelistXmlPath(mMimeData.getJobName(),productName,sectionName,process.getRefID()));
				// The parent folder is created when the file does not exist yet, because callers
				// store that folder as the SurfaceList path.
				if(!surfaceListXmlFile.exists()){
					surfaceListXmlFile.getParentFile().mkdirs();
				}
				paths.add(surfaceListXmlFile);
			}
		}
		return paths.toArray(new File[0]);
	}

	/**
	 * NotifyGKServletのスレッドで実行されます。
	 * @param params
	 */
	private synchronized void notifyGKServlet(List<NotifyGKParam> params){
		// The lock only covers starting the thread; this method returns at once, and the
		// notifications are sent on the new thread.
		NotifyGKServletThread thread = new NotifyGKServletThread(params);
		thread.start();
		return;
	}





	/**
	 * signatureChange
	 * @param sectionProperty
	 * @param nPage
	 * @param impService
	 */
	private void signatureChange(SectionProperty sectionProperty,int nPage,EQImpositionService impService){
		// The update result codes are only logged: 1, 2 and 3 at verbose level with the messages
		// shown, -2 as a warning, and any other value as an error.
		int retPage = impService.updatePageNumber(nPage);
		if(retPage==1){
			LoggerHolder.getLogger().verbose(new LogMessage("There is no remainderPage.","create(File,boolean)","CreateJobDetail"));
		}else if(retPage==2){
			LoggerHolder.getLogger().verbose(new LogMessage("There is remainderPage.","create(File,boolean)","CreateJobDetail"));
		}else if(retPage==3){
			LoggerHolder.getLogger().verbose(new LogMessage("No SheetSet.","create(File,boolean)","CreateJobDetail"));
		}else if(retPage==-2){
					LoggerHolder.getLogger().warning(new LogMessage("Not AutoSet.","create(File,boolean)","CreateJobDetail"));
		}else{
			LoggerHolder.getLogger().error(new LogMessage("setPageNumber Error.","create(File,boolean)","CreateJobDetail"));
		}

		//インポジションのページサイズをセクションプロパティのページサイズで更新
		if(sectionProperty.getPageSize()!=null){
			// The imposition takes the section's page size when one is set; a result of 1 is
			// silent, 0 is logged at verbose level, and anything else is logged as an error.
			double[] pageSize = {sectionProperty.getPageSize().getXpoint(),sectionProperty.getPageSize().getYpoint()};
			retPage = impService.updatePageSize(pageSize);
			if(retPage!=1){
				if(retPage==0)
					LoggerHolder.getLogger().verbose(new LogMessage("updatePageSize process warning.","create(File,boolean)","CreateJobDetail"));
				else
					LoggerHolder.getLogger().error(new LogMessage("updatePageSize process error.","create(File,boolean)","CreateJobDetail"));
			}
		}

		//インポジションプロセスの実行
		boolean bSave = impService.save();

		//impファイルからインポジション情報をセクションプロパティへセットする
		ImpObjectCoordinator.updateSectionPropertyForMIS(sectionProperty , impService);
		//セクションページ名の更新
		SectionPage secPage= null;
		// After save, section pages are renamed to section name plus total order, and page size,
		// standard size, stitch direction and binding type are copied as in the sig table path of
		// createJobDetail.
		for(int i2 = 0; i2 < sectionProperty.getSectionPageSetting().sizeSectionPage(); i2++){
			secPage = sectionProperty.getSectionPageSetting().getSectionPage(i2);
			String secName = sectionProperty.getSectionName();
			int pageOrder = secPage.getTotalOrder().intValue();
			secPage.setPagenation(secName + pageOrder);
		}
		// 標準ページサイズの取得
		DSStrippingEnum.enumStandardPageType standard = DSStrippingEnum.enumStandardPageType.getEnum(impService.getBasicSetting().getPageSize());
		if (standard == null) {
			standard = DSStrippingEnum.enumStandardPageType.CUSTOMIZE;
		}
		sectionProperty.setStandardPageSize(standard.getValue());

		// ページサイズ取得
		double[] tmpPageSize = impService.getBasicSetting().getPageSize();

		// The section's page size is replaced by the imposition's page size read after the save.
		sectionProperty.setPageSize(new XYPair(tmpPageSize[0],tmpPageSize[1]));

		// 綴じ方向取得
		String stichType = impService.getBasicSetting().getStichType();
		if(stichType==null||stichType.equals(""))
			stichType="Left";

		sectionProperty.setBindingDirection(stichType);

		// 製本方法取得
		String bindType = impService.getBasicSetting().getBindingType();
		if(bindType==null||bindType.equals(""))
			bindType="PerfectBound";
		sectionProperty.setBindingType(bindType);



	}

	/**
	 * PageListのPageLabelをセクションページ名に設定する
	 * @param sectionProperty
	 * @param jdfProcessEx
	 */
    private void setNombre(SectionProperty sectionProperty, IFJdfProcessEx jdfProcessEx) {
        try {
            // Only the first runlist that has a PageListRef child is used. The loop stops there
            // even when no PageList in the parent JDF has the referenced ID.
            IFJdfRunListEx[] runLists = jdfProcessEx.getInputRunListincludeChild();
            IFJdfPageListEx pageList = null;
            // pageListの取得
            for (IFJdfRunListEx currentRunList : runLists) {
                String rRef = "";
                IFJdfElementEx[] children = currentRunList.getChildElements();
                if (children != null) {
                    for (IFJdfElementEx child : children) {
                        if ("PageListRef".equals(child.getNodeName())) {
                            rRef = child.getAttribute("rRef");
                            break;
                        }
                    }
                }

                // Runlists without a PageListRef keep rRef empty and are skipped.
                if ("".equals(rRef)) continue;

                // The PageList is looked up by ID among the PageList elements of the parent JDF.
                IFJdfPageListEx[] pageLists = jdfProcessEx.getParentJDF().getPageListElement();
                if (pageLists != null) {
                    for (IFJdfPageListEx listEx : pageLists) {
                        if (rRef.equals(listEx.getID())) {
                            pageList = listEx;
                            break;
                        }
                    }
                }
                break;
            }

            if (pageList != null) {
                IFJdfElementEx[] pageDataList = pageList.getPageDataChildElement();
                // Missing PageIndex attributes are numbered 1..n first, so each PageData can be
                // matched by its index.
                this.updatePageIndex(pageDataList);
                if (pageDataList != null && pageDataList.length > 0) {
                    SectionPageSetting sectionPageSetting = sectionProperty.getSectionPageSetting();
                    for (IFJdfElementEx pageData : pageDataList) {
                        if ("PageData".equals(pageData.getNodeName())) {
                            String pageIndexStr = pageData.getAttribute("PageIndex");
                            if (pageIndexStr != null && pageIndexStr.length() > 0) {
                                int pageIndex = Integer.parseInt(pageIndexStr);
                                // A PageIndex matches the section page with the same total order;
                                // for example, PageIndex 3 labels the page whose TotalOrder is 3.
                                // A non-numeric PageIndex throws NumberFormatException, which is
                                // not caught here.
                                SectionPage sectionPage = this.getSectionPageByOrder(pageIndex, sectionPageSetting);
                                if (sectionPage != null) {
                                    String pageLabel = pageData.getAttribute("PageLabel");
                                    sectionPage.setPagenation(pageLabel);
                                }
                            }
                        }
                    }
                }
            }

        } catch (WrongElemeTypeException e) {
            e.printStackTrace();
        }
    }

    /**
     * TotalOrder(発生順)番号よりSectionPageを取得する.
     * @param order オーダー番号.
     * @return 指定された発生順のSectionPage.
     */
    private SectionPage getSectionPageByOrder(int order, SectionPageSetting setting) {
        // A null setting returns null; otherwise the first page whose total order equals order is
        // returned, or null when none does.
        if(setting==null ) return null;
        int size = setting.sizeAllSectionPage();
        for(int i=0; i<size; i++){
            if(order == setting.getSectionPage(i).getTotalOrder().intValue()){
                return setting.getSectionPage(i);
            }
        }
        return null;
    }

    private void convertPageListToJob(OutputWorkflowCtrl ctrl, PageOrderList pageOrderList, IFJdfPageListEx pageList) throws MisException{
        // Sections are looked up once by name and cached for the rest of the pass.
        Map<String,SectionProperty> secMap = new HashMap<String,SectionProperty>();
        if (pageList != null) {
            IFJdfElementEx[] pageDataList = pageList.getPageDataChildElement();
            this.updatePageIndex(pageDataList);
            for (IFJdfElementEx pageData : pageDataList) {
                String pageIndexStr = pageData.getAttribute("PageIndex");
                if (pageIndexStr != null && pageIndexStr.length() > 0) {
                    int pageIndex = Integer.parseInt(pageIndexStr);
                    // The job-wide PageIndex picks the page order entry with the same order
                    // number, which names a section and the page index within it. Example:
                    // PageIndex 9 maps to section "B" index 2, and B's page with TotalOrder 2 gets
                    // the label.
                    PageOrder pageOrder = this.getPageOrderByOrder(pageIndex, pageOrderList);
                    if (pageOrder != null) {
                        int sectionIndex = pageOrder.getSectionIndex();
                        String sectionName = pageOrder.getSectionName();
                        SectionProperty secProp = secMap.get(sectionName);
                        if(secProp==null){
                            secProp = ctrl.getSectionProperty(sectionName);
                            secMap.put(sectionName, secProp);
                        }
                        SectionPageSetting sectionPageSetting = secProp.getSectionPageSetting();
                        if(sectionPageSetting!=null){
                            // Pages with no matching page order entry or section page keep their
                            // current pagination.
                            SectionPage sectionPage = this.getSectionPageByOrder(sectionIndex, sectionPageSetting);
                            if (sectionPage != null) {
                                String pageLabel = pageData.getAttribute("PageLabel");
                                sectionPage.setPagenation(pageLabel);
                            }
                        }
                    }
                }
            }
        }
    }

    private IFJdfPageListEx getPageDataList(IFJdfProcessEx[] processes) {
        try {
            // Returns the first PageList reached from any process; in each process only the first
            // runlist with a PageListRef is tried before moving to the next process.
            for (IFJdfProcessEx jdfProcessEx : processes) {
                IFJdfRunListEx[] runLists = jdfProcessEx.getInputRunListincludeChild();
                IFJdfPageListEx pageList = null;
                // pageListの取得
                for (IFJdfRunListEx currentRunList : runLists) {
                    String rRef = "";
                    IFJdfElementEx[] children = currentRunList.getChildElements();
                    if (children != null) {
                        for (IFJdfElementEx child : children) {
                            if ("PageListRef".equals(child.getNodeName())) {
                                rRef = child.getAttribute("rRef");
                                break;
                            }
                        }
                    }

                    if ("".equals(rRef))
                        continue;

                    IFJdfPageListEx[] pageLists = jdfProcessEx.getParentJDF().getPageListElement();
                    if (pageLists != null) {
                        for (IFJdfPageListEx listEx : pageLists) {
                            if (rRef.equals(listEx.getID())) {
                                pageList = listEx;
                                // Returns at the first PageList whose ID matches the reference.
                                return pageList;
                            }
                        }
                    }
                    break;
                }

            }
        } catch (WrongElemeTypeException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * PageIndex属性を更新します。
     * ない場合のみ連番を振ります。
     * @param pageDataList
     */
    private void updatePageIndex(IFJdfElementEx[] pageDataList) {
        LoggerHolder.getLogger().verbose(new LogMessage("Start Update PageIndex", "updatePageIndex(IFJdfElementEx[] pageDataList)", "CreateDetailJob"));

        // Existing PageIndex values are never changed; numbering happens only when no PageData has
        // one. Example: three PageData without PageIndex get "1", "2" and "3".
        if (pageDataList != null && pageDataList.length >= 0) {
            // PageIndexがあるか判定
            boolean isExistPageIndex = false;
        	for (IFJdfElementEx pageData : pageDataList) {
        		String pageIndexString = pageData.getAttribute("PageIndex");
        		if (pageIndexString != null && pageIndexString.length() > 0) {
                	isExistPageIndex = true;
                	break;
                }
        	}

            // なければ連番をセット
            if (isExistPageIndex == false) {
            	LoggerHolder.getLogger().verbose(new LogMessage("PageIndex is omitted", "updatePageIndex(IFJdfElementEx[] pageDataList)", "CreateDetailJob"));
            	// Numbering is one-based and follows array order.
            	for (int index = 0; index < pageDataList.length; index++) {
            		pageDataList[index].setAttribute("PageIndex", String.valueOf(index + 1));
            	}
            }
        }
        LoggerHolder.getLogger().verbose(new LogMessage("End Update PageIndex", "updatePageIndex(IFJdfElementEx[] pageDataList)", "CreateDetailJob"));
    }

    private PageOrderList readPageOrderListXml(File jobPath) throws Exception {
        // Reads the job's page order list; parse errors propagate to createJobDetail, which prints
        // them.
        File pageOderList = new File (jobPath,JobFolderStructure.getPageorderlistXmlPath(mMimeData.getJobName()));
        XMLManagerForPageOrderList xmlm = new XMLManagerForPageOrderList();
        PageOrderList pageOrderList = (PageOrderList) xmlm.read(pageOderList);
        return pageOrderList;
    }

    private PageOrder getPageOrderByOrder(int pageIndex, PageOrderList pageOrderList) {
        if(pageOrderList==null ) return null;
        int size = pageOrderList.sizePageOrder();
        try{
	        for(int i=0; i<size; i++){
	            // Order numbers are stored as strings; one that is not numeric ends the search
	            // through the catch below, and null is returned.
	            if(pageIndex == Integer.parseInt(pageOrderList.getPageOrder(i).getOrderNumber())){
	                return(pageOrderList.getPageOrder(i));
	            }
	        }
        }catch(Exception e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Mirrors checkConvertRunlsit but tests for PageListRef children: true only when the first
     * process alone has one and there are at least two processes.
     */
    private boolean checkConvertedPageList(IFJdfProcessEx[] processes) {
        boolean isMulti = false;
        boolean hasURLi = false;
        int hasURLnum = 0;

        for(int n = 0; n < processes.length; n++){
            IFJdfProcessEx process = processes[n];
            boolean hasPage = false;
            IFJdfRunListEx[] runListes = process.getInputRunListincludeChild();
            for (IFJdfRunListEx runList : runListes) {
                 IFJdfElementEx[] children = runList.getChildElements();
                 if(children!=null){
                     for(IFJdfElementEx currentChild : children){
                         if("PageListRef".equals(currentChild.getNodeName())){
                             hasPage = true;
                             break;
                         }
                     }
                 }
            }
            if(hasPage){
                if(n==0){
                    hasURLi = true;
                } else {
                    hasURLnum++;
                }
            }
        }
        // Example: PageListRefs only in process 0 of 2 gives true, and a single process always
        // gives false.
        if(hasURLi && hasURLnum==0 && processes.length>1){
            isMulti=true;
        }
        return isMulti;
    }

    /**
     * Product.xmlを更新して保存します。
     * @param aProductProperty
     * @throws Exception
     */
    private void writeProductXml(File jobpath,ProductProperty aProductProperty) throws Exception{
    	// A null product is ignored; otherwise product.xml is written at the path of the product's
    	// own name.
    	if( (aProductProperty != null) ){
    		// The path combines the job name and the product name, so the file replaces the one
    		// readProductXml found or created.
    		File productXml = new File(jobpath, JobFolderStructure.getProductXmlPath(mMimeData.getJobName(), aProductProperty.getProductName()));
    		new XMLManagerForProduct().write(aProductProperty, productXml);
        }
    }

    @Override
    public void execute() throws MisException{
       	File tmpDir = null;
       	// The job folder is resolved and checked before createBase runs, so an invalid job name is
       	// refused before any copy.
       	File jobDir = getJobDir();

       	try {
       		// A failure while copying the template or installing the JDF deletes the job folder
       		// and rethrows.
       		tmpDir = createBase(); 	//jobフォルダ操作
       	} catch (MisException e){
       	//jobフォルダ、かつジョブID配下を削除し例外を返す
       		FileUtil.deleteFolder(jobDir.getAbsolutePath());
       		throw e;
       	}
       	try {
       		// MisException and NullPointerException from the JDF step delete the copied job folder
       		// before rethrowing; other runtime exceptions propagate without this cleanup.
       		createJobDetail(); 	//jdf解析
       	} catch (MisException e){
       		//テンプレートフォルダ以下を削除し例外を返す
       		FileUtil.deleteFolder(tmpDir.getAbsolutePath());
       		throw e;
       	} catch (NullPointerException e){
			// 異常終了した場合はテンプレートフォルダを削除して例外を返す
       		FileUtil.deleteFolder(tmpDir.getAbsolutePath());
       		throw e;
       	}
    }
}
