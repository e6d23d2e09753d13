package jp.co.pelvalix.equios.job.server.mis.command.jobcreate;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import javax.xml.parsers.ParserConfigurationException;

import jp.co.pelvalix.egleg.flc.bar.FlcConfigMap;
import jp.co.pelvalix.egleg.util.fstr.JobFolderStructure;
import jp.co.pelvalix.egleg.util.fstr.MisConfigUtil;
import jp.co.pelvalix.egleg.util.fstr.WorkFolderStructure;
import jp.co.pelvalix.equios.eqimp.ifc.EQImpositionInterface;
import jp.co.pelvalix.equios.eqimp.ifc.EQImpositionPath;
import jp.co.pelvalix.equios.eqimp.ifc.EQImpositionService;
import jp.co.pelvalix.equios.eqimp.ifc.data.SignatureData;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.sheetdetail.SheetDetailDuplicateSignature;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.sheetdetail.SheetDetailSheet;
import jp.co.pelvalix.equios.form.jdfEx.IFJdfElementEx;
import jp.co.pelvalix.equios.form.jdfEx.IFJdfProcessEx;
import jp.co.pelvalix.equios.form.jdfEx.IFJdfResourceEx;
import jp.co.pelvalix.equios.form.jdfEx.IFJdfResourceLinkEx;
import jp.co.pelvalix.equios.form.jdfEx.IFJdfRootEx;
import jp.co.pelvalix.equios.form.jdfEx.IFJdfRunListEx;
import jp.co.pelvalix.equios.form.jdfEx.IFJdfStrippingParamsEx;
import jp.co.pelvalix.equios.form.jdfEx.WrongElemeTypeException;
import jp.co.pelvalix.equios.form.jmfEx.JMFRoot;
import jp.co.pelvalix.equios.form.jmfEx.command.CommandSubmitQueueEntry;
import jp.co.pelvalix.equios.form.jmfEx.common.JMFUtility;
import jp.co.pelvalix.equios.form.jmfEx.common.Message;
import jp.co.pelvalix.equios.form.jmfEx.mis.common.MisException;
import jp.co.pelvalix.equios.form.jmfEx.mis.mime.MimeData;
import jp.co.pelvalix.equios.form.jmfEx.mis.mime.StrLib;
import jp.co.pelvalix.equios.form.jmfEx.mis.stripping.MisStrippingCreator;
import jp.co.pelvalix.equios.form.jmfEx.part.Subscription;
import jp.co.pelvalix.equios.form.jmfEx.query.QueryResource;
import jp.co.pelvalix.equios.form.jmfEx.query.QueryStatus;
import jp.co.pelvalix.equios.job.body.ctrl.impl.JobModelFinderException;
import jp.co.pelvalix.equios.job.body.ctrl.impl.JobModelFinderServer;
import jp.co.pelvalix.equios.job.body.ctrl.impl.WorkJobFolderStructure;
import jp.co.pelvalix.equios.job.body.logic.ImpObjectCoordinator;
import jp.co.pelvalix.equios.job.body.model.base.DataObjectInterface;
import jp.co.pelvalix.equios.job.body.model.base.XMLManager;
import jp.co.pelvalix.equios.job.body.model.base.XYPair;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autoassign.AutoAssignOpt;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autoassign.XMLManagerForAutoAssign;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot.AutoPilotConfig;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot.PageAssignIntent;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot.XMLManagerForAutoPilot;
import jp.co.pelvalix.equios.job.body.model.impl.xml.doclist.DocList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.doclist.DocSummary;
import jp.co.pelvalix.equios.job.body.model.impl.xml.doclist.FileInfo;
import jp.co.pelvalix.equios.job.body.model.impl.xml.doclist.XMLManagerForDocList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.job.Company;
import jp.co.pelvalix.equios.job.body.model.impl.xml.job.ContactPerson;
import jp.co.pelvalix.equios.job.body.model.impl.xml.job.CustomerInfo;
import jp.co.pelvalix.equios.job.body.model.impl.xml.job.JobProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.job.MISInfo;
import jp.co.pelvalix.equios.job.body.model.impl.xml.job.Schedule;
import jp.co.pelvalix.equios.job.body.model.impl.xml.job.SendJMF;
import jp.co.pelvalix.equios.job.body.model.impl.xml.job.XMLManagerForJob;
import jp.co.pelvalix.equios.job.body.model.impl.xml.product.ProductProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.product.SectionLink;
import jp.co.pelvalix.equios.job.body.model.impl.xml.product.XMLManagerForProduct;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.AssignedPage;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SectionPage;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SectionPageSetting;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SectionProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.XMLManagerForSection;
import jp.co.pelvalix.equios.job.body.model.impl.xml.surfacelist.SurfaceEntry;
import jp.co.pelvalix.equios.job.body.model.impl.xml.surfacelist.SurfaceList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.surfacelist.XMLManagerForSurfaceList;
import jp.co.pelvalix.equios.unit.gk.bean.RequestData;
import jp.co.pelvalix.equios.unit.gk.bean.ResponseData;
import jp.co.pelvalix.equios.unit.gk.common.FileLib;
import jp.co.pelvalix.equios.unit.gk.service.logic.ExecuteUnLockLogic;
import jp.co.pelvalix.equios.unit.gk.service.logic.GKBaseLogic;
import jp.co.pelvalix.equios.unit.gk.service.servlet.GKServlet;
import jp.co.pelvalix.swc.net.rac.ConnectException;
import jp.co.pelvalix.swc.net.rac.ProtocolException;
import jp.co.pelvalix.swc.util.FileOperation;
import jp.co.pelvalix.swc.util.FileUtil;
import jp.co.pelvalix.swc.util.MISProhibitConverter;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

import org.xml.sax.SAXException;

/** ジョブ生成クラスです。 */
public class JobCreator implements GKConstantIF{

	/**
	 * Class name used as the source tag in every log message this class writes.
	 */
	private static final String CNAME = "JobCreator";
	/**
	 * The submission being processed; besides being read, its queue entry ID is replaced by create
	 * and execRcFile and its retry flag is set by createTmpJob, so one instance serves one
	 * submission.
	 */
	private MimeData mMimeData = null;

	/**
	 * Name of the folder under the templates path that createTmpJob copies; it starts as
	 * "original" and becomes the NamedFeatures value or the related job name, and renameTmpJob,
	 * write2jobxml, write2productxml and getTargetSectionProperty all read the final value.
	 */
	private String mTemplateName = "original";

	/**
	 * Subfolder of a job that holds its JDF copies.
	 */
	private final static String JOB_JDFDIR_NAME         = "jdf";
	/**
	 * Name of the unedited copy of the submitted JDF.
	 */
	private final static String JOB_JDF_ORG_NAME        = "OrgJdf.xml";
	/**
	 * Name of the working JDF copy; create parses it and, at the end, overwrites the job root copy
	 * with the edited tree.
	 */
	private final static String QUEUE_ENTRYID_JDF_NAME  = "Jdf.xml";
	/**
	 * The only product folder name this class creates; autoassign files and section notices also
	 * use this fixed name.
	 */
	private final static String FOLDER_NAME_PRODUCT     = "product1";
	private final static String FOLDER_NAME_IMPOSITION  = "imposition";
	/**
	 * File name of the stripping table written into each section's imposition folder, also used as
	 * the suffix of its timestamped backup.
	 */
	private final static String DSSTRIPPING_FILENAME    = "sigTable.xml";

	/**
	 * Delimiters of the "[start-end]" page range that createPageRange(String) reads from a
	 * document name.
	 */
	private final static String LEFT_PARENTHESIS  = "[";
	private final static String RIGHT_PARENTHESIS = "]";
	private final static String RANGE             = "-";

	/**
	 * The JMF command; create, write2jobxml and commonMISInfoSetting cast it to
	 * CommandSubmitQueueEntry, so another message type fails there with a ClassCastException.
	 */
	private Message mMessage = null;
	/**
	 * JobID of the parsed JDF, set by create before sections are built because
	 * createDSStrippingFile hands it to MisStrippingCreator; null until then.
	 */
	private String mMisJDFJobID = null;

	/**
	 * Root of the JDF last parsed by parseJDF; getJDFType, getFolding, getCutting and isPrePress
	 * read only this field, so they give meaningful results only after parseJDF.
	 */
	private IFJdfRootEx mJDFRoot = null;

	/**
	 * Sender ID on GKServlet requests and the Author recorded in job.xml.
	 */
	public static final String MIS_SENDER_ID = "JDF Creator";
	/**
	 * Starts at the configured imposition type; createDSStrippingFile may store "FreeLayout" for a
	 * section and both createSectionProperty overloads copy the current value, and since nothing
	 * resets it, a later section without a stripping table takes whatever value the previous
	 * section left.
	 */
	private String mImpositionType           = MisConfigUtil.getImpositionType();

	/**
	 * Only stores the submission and the command; all work happens in later calls.
	 */
	public JobCreator(MimeData mime, Message msg){
		mMimeData = mime;
		mMessage = msg;
	}

	private IFJdfRootEx getJdfRoot() {
		return mJDFRoot;
	}

	/**
	 * Builds a fresh MISJobRoot on each call; the returned params supply both the job root folder
	 * and the job root URL written into job.xml.
	 */
	private MISJobRoot.JobRootLinkParams getMISJobRootLinkParams() throws MisException {
		return new MISJobRoot().getMisJobRootParams();
	}

	/** 履歴ディレクトリの作成・旧JDFの保存処理を行います。
	 * @param mime MimeData
	 * @param dir JDFをコピーするジョブのディレクトリ
	 */
	private void saveHistoryJob(MimeData mime, File dir){
		String jobName = mime.getJobName();
		String workDir   = FlcConfigMap.getWorkDir();

		String jobPath        = WorkFolderStructure.getJobPath();
		String bkTempPath     = WorkFolderStructure.getBkTempPath();

		String jdfPath        = JobFolderStructure.getJdfPath(jobName);

		// The live OrgJdf.xml and its history folder sit under the work job path, while copies are
		// staged in the same relative place under the backup temp path.
		File   jobRoot         = new File(workDir, jobPath);
		File   oldJdfDir       = new File(jobRoot, jdfPath+"/history/OldJdf/");
		File   jdfXML          = new File(oldJdfDir, JOB_JDF_ORG_NAME);
		File   currentJdfXML   = new File(jobRoot,jdfPath+"/"+JOB_JDF_ORG_NAME);
		File   bkTempDir  = new File(workDir, bkTempPath);
		File   bkSrcJdfXML= new File(bkTempDir, jdfPath+"/"+JOB_JDF_ORG_NAME);
		File   bkDestJdfXML = bkSrcJdfXML.getParentFile();
		// copyFile needs the staging folder to exist.
		if (!bkDestJdfXML.exists()){
			bkDestJdfXML.mkdirs();
		}

		// Stages the job's current OrgJdf.xml so it can be renamed without touching the live file.
		FileUtil.copyFile(currentJdfXML, bkDestJdfXML);

		// Finds the first unused history name and renames the staged copy in step: if OrgJdf.xml
		// and OrgJdf(0).xml already exist, the loop runs twice and the staged file ends as
		// OrgJdf(1).xml, which is then copied into history/OldJdf.
		int cnt = 0;
		while(jdfXML.exists()){
			String name = new StringBuffer(jdfPath).append("/history/OldJdf/").append("OrgJdf(").append(cnt).append(").xml").toString();
			jdfXML = new File(jobRoot, name);
			bkSrcJdfXML = renameOrgJdf(cnt, bkSrcJdfXML);
			cnt++;
		}
		// Copy then delete, so the staged file does not stay in the backup folder.
		FileUtil.copyFile(bkSrcJdfXML, oldJdfDir);
		bkSrcJdfXML.delete();

		// The new JDF is copied twice into the staging folder; each copy lands under the submitted
		// file name and is renamed, first to OrgJdf.xml and then to Jdf.xml, the second copy
		// recreating the file the first rename moved away.
		File mime_jdf = new File(mime.getJdfFilePath());
		FileUtil.copyFile(mime_jdf, bkDestJdfXML);
		File mime_jdf_dest = new File(bkDestJdfXML, mime_jdf.getName());
		File jdfFile_to_orgjdf = new File(bkDestJdfXML, JOB_JDF_ORG_NAME);
		mime_jdf_dest.renameTo(jdfFile_to_orgjdf);

		FileUtil.copyFile(mime_jdf, bkDestJdfXML);
		File mime_jdf_dest_to_jdfxml = new File(bkDestJdfXML, QUEUE_ENTRYID_JDF_NAME);
		mime_jdf_dest.renameTo(mime_jdf_dest_to_jdfxml);

		// Both new copies replace the ones in the live job's jdf folder.
		File toJdfDir = new File(dir, JOB_JDFDIR_NAME);
		FileUtil.copyFile(jdfFile_to_orgjdf, toJdfDir);
		FileUtil.copyFile(mime_jdf_dest_to_jdfxml, toJdfDir);

		// Removes the staging tree on a background thread, so this method returns before the
		// deletion finishes.
		deleteFile(bkDestJdfXML.getParentFile());
	}

	/** historyJob の作成処理の途中のリネーム処理です。
	 * @param cnt ファイル連番
	 * @param srcJdfXML リネーム対象のjdf
	 * @return リネーム後のFile
	 */
	private File renameOrgJdf(int cnt, File srcJdfXML) {
		// Renames in the same folder to OrgJdf(cnt).xml, e.g. cnt 2 gives OrgJdf(2).xml; the
		// rename result is not checked, so the returned File names the target either way.
		String name = new StringBuffer("OrgJdf(").append(cnt).append(").xml").toString();
		File file = new File(srcJdfXML.getParent(), name);
		srcJdfXML.renameTo(file);
		return file;
	}

	/** Jdfの情報を元に、テンポラリジョブを生成し、ジョブのベースとします。
	 * @param passArr アンロック対象のパス
	 * @return 生成されたベースのジョブ
	 * @throws MisException
	 */
	public File createBase(String[] passArr) throws MisException {
		// Both stay null until created, so the cleanup in the catch blocks only touches folders
		// that were made.
		File tempJob = null;
		File createJob = null;
		try {
			String  workDir  = FlcConfigMap.getWorkDir();

			// The temporary job area under the work folder; the template is copied inside it.
			String tempPath = WorkFolderStructure.getTempPath();
			tempJob = new File(workDir, tempPath);
			tempJob.mkdirs();

			// After this the template copy sits at tempJob/<template name>, and renameTmpJob moves
			// it to tempJob/<job name>.
			createTmpJob(tempJob, workDir);
			createJob = renameTmpJob(tempJob);

			// Ensures the jdf folder exists and holds no Jdf.xml left by the template, which
			// setJdf2Job's rename into that name would meet.
			File toJdfDir = makeJobJdfDir(createJob);

			// Places the submitted JDF as OrgJdf.xml and Jdf.xml, the latter being what create
			// parses.
			setJdf2Job(toJdfDir, mMimeData);
		}
		catch ( MisException e ) {
			// 作成した作業フォルダの削除を試みる
			if (!FileUtil.deleteFolder(tempJob)) {
				// Cleanup failures are only logged; the original error is still thrown.
				LoggerHolder.getLogger().warning(new LogMessage(
						"Failed to delete tempJob. : "+tempJob.getAbsolutePath(),
						"createBase()",
						CNAME));
			}
			if (createJob != null && !FileUtil.deleteFolder(createJob)) {
				LoggerHolder.getLogger().warning(new LogMessage(
						"Failed to delete tempJob. : "+createJob.getAbsolutePath(),
						"createBase()",
						CNAME));
			}
			// A MisException keeps its own code and text; any other exception becomes code 80001/2
			// below.
			throw e;
		}
		catch ( Exception e ) {
			// 作成した作業フォルダの削除を試みる
			if (!FileUtil.deleteFolder(tempJob)) {
				LoggerHolder.getLogger().warning(new LogMessage(
						"Failed to delete tempJob. : "+tempJob.getAbsolutePath(),
						"createBase()",
						CNAME));
			}
			if (createJob != null && !FileUtil.deleteFolder(createJob)) {
				LoggerHolder.getLogger().warning(new LogMessage(
						"Failed to delete tempJob. : "+createJob.getAbsolutePath(),
						"createBase()",
						CNAME));
			}
			e.printStackTrace();
			throw new MisException(80001, 2, "Failed to create tempJob.");
		}
		finally {
			// ロックを解除する
			GKBaseLogic ca = new ExecuteUnLockLogic();
			// Runs on success and failure alike, so the locks named in passArr are released either
			// way; the result of execute is not checked.
			RequestData req = new RequestData(
					MIS_SENDER_ID,
					FlcConfigMap.getIPAdress(),
					"Unlock",
					passArr,
					null,
					"server",
					null,
					null,
					null,
					null
			);
			ca.execute(req);
		}
		// The caller passes this folder to create, which deletes its parent, the temporary area,
		// when it finishes.
		return createJob;
	}

	/** Jdf情報から、ジョブを生成します。
	 * @param createJob JobCreator#createBaseにより作成されたテンポラリジョブ
	 * @param isLocal true:新規ジョブとして登録、false:既存ジョブを置き換え
	 * @throws MisException
	 */
	public void create(File createJob, boolean isLocal) throws MisException {
		// The temporary area holding createJob; the finally block deletes it in the background
		// whatever the outcome.
		File orgN_Dir = createJob.getParentFile();

		// One entry per section: "Full", "Error", "PartError" or "None"; getCreatedImpositionValue
		// reduces the list to the job's CreatedImposition value.
		List statusStrList = new ArrayList();
		DocList docList = null;
		// Keys are Integer[3] {start page, end page, section number} mapped to a RunList URL;
		// array keys compare by identity, so equal ranges never overwrite each other. Feeds
		// write2autoassignxml.
		Map inputFilesMap = new HashMap();
		// Every RunList URL in order, handed to getContents2Job for download.
		List inputAllFillesList = new ArrayList();
		// {URL, user file name} pairs used to name downloaded and attached files.
		List inputListList = new ArrayList();

		try{
			MISJobRoot.JobRootLinkParams misJobRootParams = getMISJobRootLinkParams();
			File jobRoot = misJobRootParams.getJobRoot();

			// The JDF that createBase placed in the job's jdf folder.
			File jdfFile    = new File(createJobJdfDir(createJob), QUEUE_ENTRYID_JDF_NAME);
			File jdfFileDir = createJobJdfDir(createJob);
			String jobName = createJob.getName();

			// Also sets mJDFRoot, which the MISInfo helpers read later during updateJobXml.
			IFJdfRootEx jdfRoot = parseJDF(jdfFile);

			// Must be set before any section's stripping table is built.
			mMisJDFJobID = jdfRoot.getJobID();
			//キューエントリーIDがメッセージヘッダに含まれていない(or 空要素)場合は、JobIDを元に作成
			if(mMimeData.getQueueEntryID() == null || mMimeData.getQueueEntryID().equals("")){
				// Builds "<JobID>_<IP>" from the submission's JobID and this server's configured
				// address.
				mMimeData.setQueueEntryID(createQueueEntryID());
			}

			// Section number: incremented once per product child and used as SectionNumber, as the
			// third element of the range keys and by the stripping creator.
			int sectionIndex = 0;
			// Sections whose section.xml was written; after job.xml is updated a background thread
			// marks their progress and sends events.
			List notifyParams = new ArrayList();
			List contents = null;

			// A product-type root yields one section per product child; any other root gets no
			// sections.
			if(jdfRoot.isTypeProduct()){
				// ProductProperty 作成
				ProductProperty productProperty = new ProductProperty();
				productProperty.setProductName(FOLDER_NAME_PRODUCT);
				productProperty.setProductType("");

				IFJdfProcessEx[] processArr = jdfRoot.getTypeProductChildJdf();
				// -1 means no RunList reported NPage; it is declared outside the loop, so a
				// section whose RunLists carry no NPage keeps the previous section's count.
				int nbPage = -1;
				boolean rootProcess = false;
				// With no product children, a root with a prepress category becomes the single
				// section and rootProcess then makes JobPartID mandatory; any other root is
				// rejected with code 651.
				if(processArr.length == 0) {
					if (jdfRoot.hasCategoryPrePress()) {
						processArr = new IFJdfProcessEx[1];
						processArr[0] = jdfRoot.rootToProcessJDF();
						rootProcess = true;
					} else {
						throw new MisException(80001, 651,
								"Type parameters under Root JDF have no Product value and Prepress node.");
					}
				}

				for (int i = 0; i < processArr.length; i++) {
					IFJdfProcessEx process = processArr[i];

					// A prepress-category process supplies RunLists through its prepress children;
					// any other process supplies its own.
					IFJdfProcessEx[] processPressArr = null;
					if(process.hasCategoryPrePress()){
						processPressArr = process.getCategoryPrePressChildJdf();
					} else {
						processPressArr = new IFJdfProcessEx[1];
						processPressArr[0] = process;
					}

					for (int j = 0; j < processPressArr.length; j++) {
						IFJdfProcessEx prepressProcess = processPressArr[j];

						// Each prepress node adds its URL/name pairs, its page-range keys and its
						// plain URLs to the job-wide collections.
						List inputFilesList = this.getURLsAndUserFileNames(prepressProcess);
						if(inputFilesList != null && inputFilesList.size() > 0){
							inputListList.addAll(inputFilesList);
						}
						inputFilesMap.putAll(putRunListUrl(prepressProcess, sectionIndex, inputFilesList));

						String[] runListUrl = getRunListUrl(prepressProcess, sectionIndex, inputFilesList);
						if(runListUrl.length != 0) {
							for (int k = 0; k < runListUrl.length; k++) {
								inputAllFillesList.add(runListUrl[k]);
							}
						}

						// The last RunList with an NPage other than -1 sets the page count.
						IFJdfRunListEx[] runList = prepressProcess.getInputRunListincludeChild();
						for (int k = 0; k < runList.length; k++) {
							if(runList[k].getNPage() != -1){
								nbPage = runList[k].getNPage();
							}
						}
					}

					// Section毎のフォルダ作成 (Section名は48バイト以内に切り詰める)
					String sectionSrc = process.getDescriptiveName();
					// getBytes uses the platform charset; characters are dropped from the end
					// until the text fits, e.g. 30 two-byte characters (60 bytes) are cut to 24.
					if ((sectionSrc.getBytes()).length > 48){
						for (int k=sectionSrc.length(); k>0; k--){
							String tmp = sectionSrc.substring(0, k);
							if (tmp.getBytes().length <= 48){
								sectionSrc = tmp;
								break;
							}
						}
					}
					// Characters not allowed in a folder name are encoded, then surrounding spaces
					// are trimmed.
					String sectionEnc = new MISProhibitConverter().encode(sectionSrc).trim();
					String productFolderName = JobFolderStructure.getProductnamePath(createJob.getName(), FOLDER_NAME_PRODUCT);
					File indexDir = new File(createJob.getParent(),productFolderName);
					// The section folder name is derived from the encoded text with the product
					// folder passed in.
					String sectionName=JobNameCreator.getSectionIndexName(indexDir, sectionEnc);
					// Writing the name back into the process makes the Jdf.xml flushed at the end
					// carry the folder name.
					process.setDescriptiveName(sectionName);
					String path = JobFolderStructure.getProductSectionnamePath(createJob.getName(), FOLDER_NAME_PRODUCT, sectionName);
					File sectionDir = new File(createJob.getParent(), path);
					File impositionDir = new File (sectionDir, FOLDER_NAME_IMPOSITION);
					// SectionのJobPartIDを取得
					String JobPartID = process.getJobPartID();
					// Only the root-as-section case requires a JobPartID; other sections may have
					// none.
					if(rootProcess == true && (JobPartID == null || JobPartID.equals(""))){
						throw new MisException(80001, 653,
								"Root JDF have no JobPartID value.");
					}

					// The folder must exist before the stripping table is saved into it.
					impositionDir.mkdirs();
					File newFile = null;
					// Any failure while building the table is logged and leaves newFile null, so
					// the section takes the "None" path instead of aborting the job.
					try{
						newFile = createDSStrippingFile(impositionDir, process, sectionIndex);
					}
					catch( MisException e ){
						LoggerHolder.getLogger().warning(new LogMessage(
								e.getMessage(), "create(File,boolean)", CNAME));
						e.printStackTrace();
					}
					catch( Exception e ){
						LoggerHolder.getLogger().warning(new LogMessage(
								e.getMessage(), "create(File,boolean)", CNAME));
						e.printStackTrace();
					}

					SectionProperty sectionProperty = null;
					boolean isImposed = false;
					// Service取得
					if (newFile != null){
						// sigTable保存を試みる
						boolean isOk = bkStrippingFile(newFile, jdfFileDir, sectionName);
						if(!isOk){
							LoggerHolder.getLogger().warning(new LogMessage(
									"Failed to backup sigTable.xml.",
									"create(boolean)",
									CNAME));
						}
						// The imposition is opened from the stripping table just written.
						EQImpositionService inImpService = EQImpositionInterface.openImposition(new EQImpositionPath(newFile));

						// Open failure: status "PartError", the imposition folder is removed and
						// the section gets page entries without imposition data.
						if (inImpService == null) {
							statusStrList.add("PartError");
							LoggerHolder.getLogger().warning(new LogMessage(
									"Failed to openImposition.",
									"create(boolean)",
									CNAME));
							FileUtil.deleteFolder(impositionDir);
							sectionProperty = createSectionProperty(productProperty, sectionIndex, sectionName, JobPartID, nbPage);
						}
						else {
							// save reports whether the imposition was created; false gives "Error"
							// and the same fallback as an open failure.
							isImposed = inImpService.save();
							if(!isImposed){
								statusStrList.add("Error");
								LoggerHolder.getLogger().warning(new LogMessage(
										"Failed to create Imposition.",
										"create(boolean)",
										CNAME));
								FileUtil.deleteFolder(impositionDir);
								sectionProperty = createSectionProperty(productProperty, sectionIndex, sectionName, JobPartID, nbPage);
							} else {
								// Only in this case does the section take page size and binding
								// from the imposition.
								statusStrList.add("Full");
								sectionProperty = createSectionProperty(inImpService, productProperty, sectionIndex, sectionName, JobPartID, nbPage);
							}
						}
						// write2sectionxml returns the written file or throws, so each section
						// reaching this point is queued for a progress notice.
						if(write2sectionxml(sectionProperty, productProperty, sectionIndex, sectionName, createJob, jobName, JobPartID, nbPage) != null){
							NotifyGKParam notifyGK = new NotifyGKParam();
							notifyGK.setJobName(jobName);
							notifyGK.setSectionName(sectionName);
							notifyGK.setImpositionCompleted(isImposed);
							notifyParams.add(notifyGK);
						}
						// A surface list is written only for an imposition that saved.
						if(isImposed){
							write2surfacelist(inImpService, productProperty, sectionProperty, jobName, createJob);
						}
						// With procTogether true, product.xml is only written and no template
						// section is reused, so the null section property is never read.
						write2productxml(productProperty, createJob, jobName, true, notifyParams, sectionName, i, nbPage, sectionIndex, JobPartID, null);
					}else {
						// No stripping table: status "None", the empty imposition folder is
						// dropped, and write2productxml may reuse the template's section at the
						// same position; when it returns false the plain section.xml is written
						// instead.
						statusStrList.add("None");

						FileUtil.deleteFolder(impositionDir);
						sectionProperty = createSectionProperty(productProperty, sectionIndex, sectionName, JobPartID, nbPage);
						if(!write2productxml(productProperty, createJob, jobName, false, notifyParams, sectionName, i, nbPage, sectionIndex, JobPartID, sectionProperty)){
							write2sectionxml(sectionProperty, productProperty, sectionIndex, sectionName, createJob, jobName,JobPartID, nbPage);
						}
					}

					sectionIndex++;
				}

				// Copies the URL list into an array for getContents2Job.
				Iterator i = inputAllFillesList.iterator();
				int _cnt = 0;
				String[] inputAllFilesArr = new String[inputAllFillesList.size()];
				while (i.hasNext()) {
					inputAllFilesArr[_cnt] = (String)i.next();
					_cnt++;
				}
				int u_lngth = inputAllFilesArr == null ? 0 : inputAllFilesArr.length;
				Map unnameRunlistMap = new HashMap();
				for(int k=0; k<u_lngth; k++){
					unnameRunlistMap.put(inputAllFilesArr[k], String.valueOf(k));
				}

				// MIME attachment paths; when present, getContents2Job uses them instead of
				// downloading URLs.
				String[] paths = mMimeData.getInputFiles();
				int pathLength = paths == null ? 0 : paths.length;

				// Documents are fetched and the doclist built only when there is at least one URL
				// or attachment.
				if(inputAllFilesArr.length > 0 || pathLength > 0){
					contents = getContents2Job(createJob, inputAllFilesArr, paths, inputListList);
					docList = createDocList( createJob, contents);
				}
			} else {
				LoggerHolder.getLogger().warning(new LogMessage(
						"No Section JDF. section is Root.",
						"create()",
						CNAME));
				sectionIndex++;
			}

			// ジョブのコピー
			if(isLocal) {
				if(!FileUtil.copyFolder(createJob, jobRoot)){
					LoggerHolder.getLogger().warning(new LogMessage(
							"Failed to copy NewJob Folder.\n"+createJob.getAbsolutePath()+"\n to "+jobRoot.getAbsolutePath(),
							"create()",
							CNAME));
					throw new MisException(80001, 2, "Failed to copy tempJob into JobRoot.");
				}
			} else {
				// Replacement job: unless this is a retried JMF execution, the old job is first
				// removed from the job list and its folder is deleted only after that request does
				// not fail.
				if(!mMimeData.isRetryJmfExecute()) {
					// 旧ジョブをジョブリストから削除する
					String oldJobID_jmf_XmlPath = JobFolderStructure.getJobXmlPath(mMimeData.getOrgJobName());
					File jobMasterFile = new File(FlcConfigMap.getWorkDir() + "/"
							+ WorkFolderStructure.getJobPath(), oldJobID_jmf_XmlPath);
					String jobXmlFullPath = jobMasterFile.getAbsolutePath();

					RequestData requestData = new RequestData();
					requestData.set_SenderID(MIS_SENDER_ID);
					requestData.set_SenderIP(FlcConfigMap.getIPAdress());
					requestData.set_TargetPath(new String[] { jobXmlFullPath });
					requestData.set_ProcessType(new String[] { "eventRemove" });
					requestData.set_Log(null);
					requestData.set_SearchInfo(null);
					requestData.set_EventType(null);
					requestData.set_EventTarget(null);
					requestData.set_Type("Update");

					ResponseData responseData = GKServlet.doActionDirect(requestData);
					if( responseData.getM_Status().equals("Failed")){
						LoggerHolder.getLogger().warning(new LogMessage(
								"Failed to update(Remove joblist). : "+jobXmlFullPath,
								"create()",
								CNAME));
						// The first reason from the response becomes the error text.
						String[] msgArr = responseData.getM_Reason();
						throw new MisException(80001, 2, msgArr[0]);
					} else {
						// JobListから削除できた後に旧ジョブの実体を消す
						FileLib.deleteDir(new File(jobRoot, mMimeData.getOrgJobName()));
					}
				}

				// If the copy fails, the partly copied job is deleted and the copy kept under the
				// backup temp path is restored before the error is thrown.
				if(!FileUtil.copyFolder(createJob, jobRoot)){
					LoggerHolder.getLogger().warning(new LogMessage(
							"Failed to copy NewJob Folder. try \n"+createJob.getAbsolutePath()+"\n to "+jobRoot.getAbsolutePath(),
							"create()",
							CNAME));
					String msg = "";
					if (!FileUtil.deleteFolder(new File(jobRoot, createJob.getName()))) {
						msg = "Fails in the deletion of the failing job. : " + createJob.getName();
						LoggerHolder.getLogger().warning(new LogMessage(
								msg, "create()", CNAME));
					}
					String bkTempDir = WorkFolderStructure.getBkTempPath();
					File bkJob = new File(FlcConfigMap.getWorkDir()+File.separator+bkTempDir, createJob.getName());
					if(!FileUtil.copyFolder(bkJob, jobRoot)){
						msg = "Fails in the restoration of the job. : " + createJob.getName();
						LoggerHolder.getLogger().warning(new LogMessage(
								msg, "create()", CNAME));
					}
					throw new MisException(80001, 2, "Failed to update Job. ResubmitQueueEntry");
				}
			}

			// 自動割付情報取得 コンフィグファイル読み込み
			XMLManagerForAutoPilot managerForAutoPilot = new XMLManagerForAutoPilot();

			// Autoassign files are written only when page-range keys exist and documents were
			// actually fetched; the defaults come from the job's autopilot.xml.
			if(inputFilesMap.size() > 0 && contents != null && contents.size() > 0){
				AutoPilotConfig autoPilotCfgObj = readautopilitxml(
						managerForAutoPilot, getOriginalAutopilotxmlFile(
							mMimeData.getJobName()));
				PageAssignIntent defaultPageAssignIntent = autoPilotCfgObj
						.getAutoMainFlow().getDetaultPageAssignIntent();
				write2autoassignxml(jobRoot, defaultPageAssignIntent, inputFilesMap, inputListList);

			} else {
				LoggerHolder.getLogger().verbose(new LogMessage("No contents."
						,"create(File, boolean)"
						, CNAME));
			}
			// JobXML メイン部の項目更新
			if (isLocal) {
				String jobXmlRelativePath = JobFolderStructure
						.getJobXmlPath(mMimeData.getJobName());
				String jobXmlFullPath = new File(FlcConfigMap.getWorkDir() + "/"
						+ WorkFolderStructure.getJobPath(), jobXmlRelativePath).getAbsolutePath();
				boolean isSuc = updateJobXml(jobXmlFullPath, jdfRoot,
						misJobRootParams, isLocal, statusStrList);
				if(isSuc) {
					notifyGKServlet(jobRoot, notifyParams);
				}
			} else {
				String jobXmlRelativePath = JobFolderStructure
						.getJobXmlPath(mMimeData.getJobName());
				String jobXmlFullPath = new File(FlcConfigMap.getWorkDir() + "/"
						+ WorkFolderStructure.getJobPath(), jobXmlRelativePath).getAbsolutePath();
				boolean isSuc = updateJobXml(jobXmlFullPath, jdfRoot,
						misJobRootParams, isLocal, statusStrList);
				if(isSuc) {
					notifyGKServlet(jobRoot, notifyParams);
				}
			}

			// JobXml DocList部
			String doclistRelativePath = JobFolderStructure.getDoclistXmlPath(mMimeData.getJobName());
			File doclistXmlFile = new File(FlcConfigMap.getWorkDir()+"/"+WorkFolderStructure.getJobPath(), doclistRelativePath);

			if(docList != null && docList.getDocSummaryArray() != null){
				updateDoclistXml(doclistXmlFile.getAbsolutePath(), docList, isLocal);
			}

			// Jdf.xml をジョブフォルダに書き出す
			String  filePath    = FlcConfigMap.getWorkDir()+"/"+WorkFolderStructure.getJobPath()+"/"+JobFolderStructure.getJdfPath(jobName)+"/";
			String  jdfXMLName  = QUEUE_ENTRYID_JDF_NAME;
			File    jdfXmlFile  = new File(filePath+jdfXMLName);
			jdfRoot.flushTo(jdfXmlFile);

			// Removes section folders in the product folder that product.xml does not link.
			executeConsistency(mMimeData.getJobName());

			// A held submission gets its job.xml locked after a five-second wait and it stays
			// locked; this overload takes the type first, and the empty second argument means no
			// process type is sent.
			if (((CommandSubmitQueueEntry)mMessage).getQueueSubmissionParams().getHold()) {
				String jobXmlRelativePath = JobFolderStructure.getJobXmlPath(mMimeData.getJobName());
				File jobXmlFile = new File(FlcConfigMap.getWorkDir()+"/"+WorkFolderStructure.getJobPath(), jobXmlRelativePath);

				Thread.sleep(5000);

				RequestData lockReq = createRequestData("Lock", "", jobXmlFile.getAbsolutePath());
				GKServlet.doActionDirect(lockReq);
			}
		} catch( MisException me ) {
			throw me;
		} catch( Exception e ){
			e.printStackTrace();
			throw new MisException(80001, 2, "Internal error");
		}
		finally {
			// Deletes the temporary area asynchronously, also after a failure.
			if (orgN_Dir != null && orgN_Dir.exists()) {
				deleteFile(orgN_Dir);
			}
		}
	}

	public void execRcFile() throws MisException {
		try{
			// A new queue entry ID is always generated here, whatever the message header held.
			mMimeData.setQueueEntryID(createQueueEntryID());

			// Unlike create, the JDF is read from the submitted path, and the target is the
			// existing job in the job root.
			String jdfFilePath = mMimeData.getJdfFilePath();
			File jdfFile = new File(jdfFilePath);
			String jobName = mMimeData.getJobName();

			MISJobRoot.JobRootLinkParams misJobRootParams = getMISJobRootLinkParams();
			File jobRoot = misJobRootParams.getJobRoot();
			File newJobDir = new File(jobRoot, jobName);

			List contents = null;
			List inputListList = new ArrayList();

			IFJdfRootEx jdfRoot = parseJDF(jdfFile);
			Map inputFilesMap = new HashMap();
			List inputAllFillesList = new ArrayList();
			// Only a product-type root adds documents; otherwise contents stays null and the
			// doclist is rewritten with just its existing entries.
			if(jdfRoot.isTypeProduct()){
				IFJdfProcessEx[] processArr = jdfRoot.getTypeProductChildJdf();
				// sectionIndex becomes the number of the section whose JobPartID matches this
				// process; i_id is the process's position, used when nothing matches.
				int sectionIndex=0;
				int i_id = 0;
				for (int i = 0; i < processArr.length; i++) {
					IFJdfProcessEx process = processArr[i];

					String jobPartID = process.getJobPartID();
					// JobPartIDによってsection.xml探索・取得
					String _jobXmlRelativePath = JobFolderStructure.getJobXmlPath(jobName);
					File jobXmlFile = new File(FlcConfigMap.getWorkDir() + "/" + WorkFolderStructure.getJobPath(), _jobXmlRelativePath);

					JobProperty jobProperty = null;
					try {
						XMLManagerForJob manager = new XMLManagerForJob();
						jobProperty = (JobProperty)manager.read(jobXmlFile);
					} catch( Exception ie ) {
						LoggerHolder.getLogger().warning(new LogMessage(
								"Failed to load Job.xml",
								"execRcFile()",
								CNAME));
						throw new MisException(80001, 2, "Failed to load Job.xml");
					}

					JobModelFinderServer jmf = new JobModelFinderServer();
					jmf.setServerWorkDir(FlcConfigMap.getWorkDir());
					int size = jobProperty.sizeProductLink();
					boolean jppMatchFlg = false;
					// The break below leaves only the section loop, so a later product holding the
					// same JobPartID would override the match.
					for(int pLIdx=0; pLIdx<size;pLIdx++){
						String pName = jobProperty.getProductLink(pLIdx).getProductName();
						ProductProperty _productProperty = null;
						try{
							_productProperty = jmf.findProductProperty(jobProperty, pName);
						}catch( JobModelFinderException je ){
							continue;
						}
						int _size = _productProperty.sizeSectionLink();
						for(int _pLIdx=0; _pLIdx<_size; _pLIdx++){
							String pPath = JobFolderStructure.getSectionXmlPath(jobName, pName, _productProperty.getSectionLink(_pLIdx).getSectionName());
							File secFile = new File(FlcConfigMap.getWorkDir() + "/" + WorkFolderStructure.getJobPath(), pPath);

							SectionProperty _sectionProperty = null;
							try {
								XMLManagerForSection manager = new XMLManagerForSection();
								_sectionProperty = (SectionProperty)manager.read(secFile);
							} catch( Exception ie ) {
								LoggerHolder.getLogger().warning(new LogMessage(
										"Failed to load Job.xml",
										"execRcFile()",
										CNAME));
								throw new MisException(80001, 2, "Failed to load Job.xml");
							}
							if(_sectionProperty.getJobPartID().equals(jobPartID)) {
								sectionIndex = _sectionProperty.getSectionNumber();
								jppMatchFlg = true;
								break;
							}
						}
					}
					// E.g. the third product child with no matching section gets section number 2.
					if(!jppMatchFlg){
						sectionIndex = i_id;
					}

					// Same collection of pairs, range keys and URLs as in create, keyed to the
					// matched section number.
					IFJdfProcessEx[] processPressArr = null;
					if(process.hasCategoryPrePress()){
						processPressArr = process.getCategoryPrePressChildJdf();
					} else {
						processPressArr = new IFJdfProcessEx[1];
						processPressArr[0] = process;
					}
					for (int j = 0; j < processPressArr.length; j++) {
						IFJdfProcessEx prepressProcess = processPressArr[j];

						List inputFilesList = this.getURLsAndUserFileNames(prepressProcess);
						if(inputFilesList != null && inputFilesList.size() > 0){
							inputListList.addAll(inputFilesList);
						}
						inputFilesMap.putAll(putRunListUrl(prepressProcess, sectionIndex, inputFilesList));

						String[] runListUrl = getRunListUrl(prepressProcess, sectionIndex, inputFilesList);
						if(runListUrl.length != 0) {
							for (int k = 0; k < runListUrl.length; k++) {
								inputAllFillesList.add(runListUrl[k]);
							}
						}
					}
					i_id++;
				}


				Iterator i = inputAllFillesList.iterator();
				int _cnt = 0;
				String[] inputAllFilesArr = new String[inputAllFillesList.size()];
				while (i.hasNext()) {
					inputAllFilesArr[_cnt] = (String)i.next();
					_cnt++;
				}

				// Attachments from the MIME message, used in place of URLs when present.
				String[] paths = mMimeData.getInputFiles();
				int pathLength = paths == null ? 0 : paths.length;

				if(inputAllFilesArr.length > 0 || pathLength > 0){
					contents = getContents2Job(newJobDir, inputAllFilesArr, paths, inputListList);
				}
				if(contents == null && (inputAllFillesList.size() > 0 || pathLength > 0)){
					contents = getContents2Job(newJobDir, inputAllFilesArr, paths, inputListList);
				}
			}

			XMLManagerForAutoPilot autopilotManager = new XMLManagerForAutoPilot();
			// Writes autoassign files into the job root from the job's autopilot defaults.
			if(inputFilesMap.size() > 0 && contents != null && contents.size() > 0){
				AutoPilotConfig autoPilotCfgObj = readautopilitxml(
						autopilotManager, getOriginalAutopilotxmlFile(
								mMimeData.getJobName()));
				PageAssignIntent defaultPageAssignIntent = autoPilotCfgObj
						.getAutoMainFlow().getDetaultPageAssignIntent();

				write2autoassignxml(jobRoot, defaultPageAssignIntent, inputFilesMap, inputListList);
			} else {
				LoggerHolder.getLogger().verbose(new LogMessage("No contents."
						,"execRcFile()"
						, CNAME));
			}

			// This block tests the URL list instead of the range map; when both conditions hold,
			// the same autoassign files are written a second time.
			if(inputAllFillesList.size() > 0 && contents != null && contents.size() > 0){
				AutoPilotConfig autoPilotCfgObj = readautopilitxml(
						autopilotManager, getOriginalAutopilotxmlFile(
								mMimeData.getJobName()));
				PageAssignIntent defaultPageAssignIntent = autoPilotCfgObj
						.getAutoMainFlow().getDetaultPageAssignIntent();

				write2autoassignxml(jobRoot, defaultPageAssignIntent, inputFilesMap, inputListList);
			} else {
				LoggerHolder.getLogger().verbose(new LogMessage("No contents."
						,"execRcFile()"
						, CNAME));
			}
			// doclist.xml of the existing job, with separators turned into backslashes for the
			// lock request.
			String path = newJobDir.getParent()+File.separator+JobFolderStructure.getDoclistXmlPath(newJobDir.getName());
			path = path.replace("/","\\");
			// Lock request without event data; the response carries the temporary path to edit.
			RequestData lockReq = createRequestData(path, "Lock", null, null, false);
			ResponseData lockRet = GKServlet.doActionDirect(lockReq);
			if(lockRet.getM_Status().equals("Failed")){
				LoggerHolder.getLogger().warning(new LogMessage(
						"Failed to lock. : "+path,
						"execRcFile()",
						CNAME));
				String[] reason = lockRet.getM_Reason();
				throw new MisException(80001, 2, reason[0]);
			}
			// Everything between lock and unlock sits in this try, so any failure still sends an
			// Unlock before the error is rethrown.
			try {
			String tmpPath = lockRet.getM_TmpPath()[0];
			// Reads the current doclist, appends the new documents and drops older entries with
			// the same name.
			DocList updateDocList = createDocList( newJobDir, contents);
			write2doclistxml(new File(tmpPath),updateDocList);
			// 履歴の保存
			saveHistoryJob(mMimeData, newJobDir);
			int iLngth = contents == null ? 0 : contents.size();
			List strs=new ArrayList();
			for(int i=0; i<iLngth; i++){
				strs.add(((File)contents.get(i)).getName());
			}

			// With isLocal false the Update is sent as "Overwrite", and the new file names go out
			// as a file_regstration event.
			RequestData reg = createRequestData(tmpPath, "Update", "file_regstration",
					(String[])strs.toArray(new String[0]), false);
			ResponseData res = GKServlet.doActionDirect(reg);

			if(res.getM_Status().equals("Failed")){
				LoggerHolder.getLogger().warning(new LogMessage(
						"Failed to update. : "+tmpPath,
						"execRcFile()",
						CNAME));
				String[] reason = res.getM_Reason();
				throw new MisException(80001, 2, reason[0]);
			}
			} catch( Exception ue ) {
				GKServlet.doActionDirect(createRequestData(path, "Unlock", null, null, false));
				throw ue;
			}
			// Normal unlock; unlike updateJobXml, an unlock failure here is thrown.
			RequestData unLockReq = createRequestData(path, "Unlock", null, null, false);
			ResponseData unlockRet = GKServlet.doActionDirect(unLockReq);
			if(unlockRet.getM_Status().equals("Failed")){
				LoggerHolder.getLogger().warning(new LogMessage(
						"Failed to unlock. : "+path,
						"execRcFile()",
						CNAME));
				String[] reason = unlockRet.getM_Reason();
				throw new MisException(80001, 2, reason[0]);
			}
		}
		catch( MisException me ) {
			throw me;
		}
		catch( Exception e ){
			e.printStackTrace();
			throw new MisException(80001, 2, "Internal error");
		} finally {
			// Deletes the submitted JDF in the background in every case.
			File jdfFileDir = new File(mMimeData.getJdfFilePath());
			deleteFile(jdfFileDir);
		}
	}

	/** autopilot.xmlのFileを取得します。
	 * @param jobName ジョブ名
	 * @return autopilot.xmlのFile
	 */
	private File getOriginalAutopilotxmlFile(String jobName) {
		// autopilot.xml of the named job under the work folder's job path.
		String _autopilotxmlRelativePath = JobFolderStructure
				.getAutopilotXmlPath(jobName);
		return new File(FlcConfigMap.getWorkDir() + "/"
				+ WorkFolderStructure.getJobPath(), _autopilotxmlRelativePath);
	}

	/** Rangeを編集して、ページ範囲表現文字列を作成します。
	 * @param range ページ範囲
	 * @return String ページ範囲表現文字列
	 */
	private String createPageRange(Integer[] range) {
		// Builds the "start end" text for an autoassign target range: {3,7} gives "3 7", {5,null}
		// and {5,0} give "5 5", {2,-1} gives "2 -1"; null input or any length other than 2 gives
		// "".
		String pageRange = "";
		if(range == null){
			return pageRange;
		}

		if(range.length == 2){
			if(range[1] == null || range[1] == 0 || range[0] == range[1]){
				pageRange = new StringBuffer().append(range[0]).append(" ").append(range[0]).toString();
			} else {
				pageRange = new StringBuffer().append(range[0]).append(" ").append(range[1]).toString();
			}
		}
		return pageRange;
	}

	/** job.xmlをロックして更新します。
	 * @param fullPath job.xmlのパス
	 * @param jdfRoot JDF Root
	 * @param misJobRootParams JobRootLinkParams
	 * @param isLocal true:新規ジョブとして登録、false:既存ジョブを置き換え
	 * @param statusStrList Section毎のImposition生成結果リスト
	 * @return 更新処理の成否(true:成功)
	 * @throws MisException
	 */
	private boolean updateJobXml(String fullPath, IFJdfRootEx jdfRoot, MISJobRoot.JobRootLinkParams misJobRootParams, boolean isLocal, List<String> statusStrList) throws MisException {
		// Holds the temporary copy path returned by the lock.
		String path = "";
		try{
			// The lock response's first temporary path is the copy write2jobxml edits; the Update
			// request then sends it back.
			RequestData lockReq = createRequestData(fullPath, "Lock", null, null, isLocal);
			ResponseData lockRes = GKServlet.doActionDirect(lockReq);
			if(lockRes.getM_Status().equals("Failed")){
				LoggerHolder.getLogger().warning(new LogMessage(
						"Failed to lock. : "+fullPath,
						"updateJobXml(String,IFJdfRootEx,JobRootLinkParams,boolean,List<String>)",
						CNAME));
				String[] msgArr = lockRes.getM_Reason();
				throw new MisException(80001, 2, msgArr[0]);
			}
			path = lockRes.getM_TmpPath()[0];
			write2jobxml(path, jdfRoot, misJobRootParams, isLocal, statusStrList);

			RequestData updateReq;
			if(isLocal){
				updateReq = createRequestData(path, "Update", null, null, isLocal);
			} else{
				updateReq = createRequestData(path, "Update", null, null, !isLocal);
			}
			ResponseData updateRes = GKServlet.doActionDirect(updateReq);
			if( updateRes.getM_Status().equals("Failed")){
				LoggerHolder.getLogger().warning(new LogMessage(
						"Failed to update. : "+path,
						"updateJobXml(String,IFJdfRootEx,JobRootLinkParams,boolean,List<String>)",
						CNAME));
				String[] msgArr = updateRes.getM_Reason();
				throw new MisException(80001, 2, msgArr[0]);
			}
		}
		catch ( MisException e ) {
			// On failure the job's folder under the work job path is deleted before the error is
			// rethrown.
			FileLib.delete(new File(FlcConfigMap.getWorkDir() + "/" + WorkFolderStructure.getJobPath(), mMimeData.getJobName()));
			throw e;
		}
		catch ( Exception ie ) {
			FileLib.delete(new File(FlcConfigMap.getWorkDir() + "/" + WorkFolderStructure.getJobPath(), mMimeData.getJobName()));
			ie.printStackTrace();
			throw new MisException(80001, 2, ie.getMessage());
		}
		finally {
			// Unlock always runs; its failure is only logged.
			RequestData unlockReq = createRequestData(fullPath, "Unlock", null, null, isLocal);
			ResponseData unlockRes = GKServlet.doActionDirect(unlockReq);
			if(unlockRes.getM_Status().equals("Failed")){
				LoggerHolder.getLogger().warning(new LogMessage(
						"Failed to unlock. : "+fullPath,
						"updateJobXml(String,IFJdfRootEx,JobRootLinkParams,boolean,List<String>)",
						CNAME));
			}
		}

		// RetryJob時は各Sectionのsurfacelistの状態をGatekeeperに通知する
		if( mMimeData.isRetryJob() ){
			JobProperty jobProperty = null;
			try {
				XMLManagerForJob manager = new XMLManagerForJob();
				jobProperty = (JobProperty)manager.read(new File(fullPath));
			} catch( Exception e ) {
				LoggerHolder.getLogger().warning(new LogMessage(
						"Failed to load Job.xml",
						"write2jobxml()",
						CNAME));
				throw new MisException(80001, 2, "Failed to load Job.xml");
			}

			JobModelFinderServer jmf = new JobModelFinderServer();
			jmf.setServerWorkDir(FlcConfigMap.getWorkDir());
			int size = jobProperty.sizeProductLink();
			for(int pLIdx=0; pLIdx<size;pLIdx++){
				String pName = jobProperty.getProductLink(pLIdx).getProductName();
				ProductProperty _productProperty = null;
				try{
					_productProperty = jmf.findProductProperty(jobProperty, pName);
				}catch( JobModelFinderException je ){
					continue;
				}
				int _size = _productProperty.sizeSectionLink();
				for(int _pLIdx=0; _pLIdx<_size; _pLIdx++) {
					String sName = _productProperty.getSectionLink(_pLIdx).getSectionName();
					File _propertyFile = new File(FlcConfigMap.getWorkDir(),WorkFolderStructure.getJobPath());
					String filePath = JobFolderStructure.getSurfacelistXmlPath(mMimeData.getJobName(), pName, sName);

					String _basePath = _propertyFile.getAbsolutePath();
					notifyGKServlet(_basePath + File.separator + filePath);
				}
			}
		}
		// Only ever returns true; every failure throws.
		return true;
	}

	/** DocList情報の更新処理を行います。
	 * @param path doclist.xmlのパス
	 * @param docList ドキュメントのリスト
	 * @param isLocal true:新規ジョブとして登録、false:既存ジョブを置き換え
	 * @return 更新処理の成否(true:成功)
	 * @throws MisException
	 */
	private boolean updateDoclistXml(String path, DocList docList, boolean isLocal) throws MisException {
		try{
			RequestData lockReq = createRequestData(path, "Lock", null, null, isLocal);
			ResponseData lockRes = GKServlet.doActionDirect(lockReq);
			if(lockRes.getM_Status().equals("Failed")){
				LoggerHolder.getLogger().warning(new LogMessage(
						"Failed to lock. : "+path,
						"updateDoclistXml(String,DocList)",
						CNAME));
				String[] msgArr = lockRes.getM_Reason();
				throw new MisException(80001, 2, msgArr[0]);
			}
			// The temporary copy that receives the new doclist before the Update pushes it back.
			String tmpPath = lockRes.getM_TmpPath()[0];
			write2doclistxml(new File(tmpPath), docList);

			// Every entry of the doclist is named in the event, not just the new documents.
			List fileNameList = new ArrayList();

			DocSummary[] docSummary = docList.getDocSummaryArray();
			for(DocSummary doc : docSummary ){
				fileNameList.add(doc.getFileName());
			}

			// isLocal true sends "Force_Append", false sends "Overwrite", as chosen in
			// createRequestData.
			RequestData updateReq = createRequestData(tmpPath, "Update", "file_regstration",
					(String[])fileNameList.toArray(new String[0]), isLocal);
			ResponseData updateRes = GKServlet.doActionDirect(updateReq);
			if(updateRes.getM_Status().equals("Failed")){
				LoggerHolder.getLogger().warning(new LogMessage(
						"Failed to update. : "+tmpPath,
						"updateDoclistXml(String,DocList)",
						CNAME));
				String[] msgArr = updateRes.getM_Reason();
				throw new MisException(80001, 2, msgArr[0]);
			}
		} catch( MisException me ) {
			throw me;
		} catch ( Exception ie ) {
			ie.printStackTrace();
			throw new MisException(80001, 2, ie.getMessage());
		} finally {
			// Unlock always runs; its failure is only logged.
			RequestData unlockReq = createRequestData(path, "Unlock", null, null, isLocal);
			ResponseData unlockRes = GKServlet.doActionDirect(unlockReq);
			if(unlockRes.getM_Status().equals("Failed")){
				LoggerHolder.getLogger().warning(new LogMessage(
						"Failed to unlock. : "+path,
						"updateDoclistXml(String,DocList)",
						CNAME));
			}
		}
		return true;
	}

	/** RequestDataを作成して戻します。
	 * @param path 指定ファイルのパス
	 * @param type Path引数で指定されたファイルに対して行う処理のタイプ
	 * @param eventType イベントタイプ
	 * @param eventTargets イベント対象
	 * @param isLocal Update時 true:Force_Append、false:Overwrite
	 * @return RequestData
	 */
	private RequestData createRequestData(String path, String type, String eventType, String[] eventTargets, boolean isLocal){
		RequestData requestData = new RequestData();
		requestData.set_SenderID(MIS_SENDER_ID);
		requestData.set_SenderIP(FlcConfigMap.getIPAdress());
		requestData.set_TargetPath(new String [] {path});
		// Only Update requests carry a process type; Lock and Unlock send none.
		if("Update".equals(type) && isLocal){
			requestData.set_ProcessType(new String[] {"Force_Append"});
		}else if("Update".equals(type) && !isLocal){
			requestData.set_ProcessType(new String[] {"Overwrite"});
		}else{
			requestData.set_ProcessType(null);
		}
		requestData.set_Log(null);
		requestData.set_SearchInfo(null);

		// Targets are joined into one string, {"a.pdf","b.pdf"} giving "a.pdf==SEPARATOR==b.pdf",
		// and sent with a single copy of eventType.
		int size = eventTargets == null ? 0 : eventTargets.length;
		StringBuffer eventTarget =  new StringBuffer();
		for(int i = 0; i < size; i++){
			if(i != 0){
				eventTarget.append("==SEPARATOR==");
			}
			eventTarget.append(eventTargets[i]);
		}

		List eventTypeList = new ArrayList();
		for(int j = 0; j < size; j++){
			eventTypeList.add(eventType);
		}

		// Without targets both event fields are null, which is how Lock, Unlock and plain Update
		// requests go out.
		if(size == 0){
			requestData.set_EventType(null);
		} else {
			requestData.set_EventType(new String[] {eventType});
		}

		if(size == 0){
			requestData.set_EventTarget(null);
		} else {
			requestData.set_EventTarget(new String[] {eventTarget.toString()});
		}
		requestData.set_Type(type);
		return requestData;
	}


	/**バックアップsigTable.xmlをリネームし保存します。
	 * @param sigFile リネーム対象
	 * @param dir 格納先
	 * @param sectionName Section名
	 * @return 保存の可否
	 */
	private boolean bkStrippingFile(File sigFile, File dir, String sectionName) {
		boolean ret = false;
		try {
			// The copy lands in dir under sigTable.xml and is renamed to the timestamped name; the
			// result is the rename outcome, and any exception gives false.
			String name = createBkStrippingFileName(sectionName);
			FileUtil.copyFile(sigFile, dir);
			File oldFile = new File(dir, sigFile.getName());
			File bkFile = new File(dir, name);
			ret = oldFile.renameTo(bkFile);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	/** sigTable.xmlのバックアップファイル名を作成します。
	 * @param sectionName Section名
	 * @return バックアップファイルのファイル名
	 */
	private String createBkStrippingFileName(String sectionName) {
		// Gives "<section>.<yyyyMMddHHmmss>.sigTable.xml" in the default time zone; two backups of
		// one section within the same second get the same name.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
		sdf.setTimeZone( TimeZone.getDefault() );
		String dateStr = sdf.format(new Date(System.currentTimeMillis()));
		StringBuffer sb = new StringBuffer(sectionName);
		sb.append(".").append(dateStr).append(".").append(DSSTRIPPING_FILENAME);
		return sb.toString();
	}

	/** sigTable.xmlを生成します。
	 * @param impositionDir sigTable.xml保存先ディレクトリ
	 * @param process プロセス情報
	 * @param sectionIndex Section番号
	 * @return sigTable.xmlのFile
	 * @throws MisException
	 */
	protected File createDSStrippingFile(File impositionDir,
			IFJdfProcessEx process,
			int sectionIndex) throws MisException {

		IFJdfStrippingParamsEx strippingParamsEx = null;
		boolean isExists = false;
		String strippingParamsRefId = null;

		// StrippingParamsLink のRefIDを取得
		IFJdfProcessEx[] groups = process.getTypeProcessGroupJdf();
		loop: for (int i = 0; i < groups.length; i++) {
			IFJdfResourceLinkEx[] inputLinks = groups[i].getInputResourceLinkincludeChild();

			for (int j = 0; j < inputLinks.length; j++) {
				if (inputLinks[j].getTargetType().equals("StrippingParams")) {
					strippingParamsRefId = inputLinks[j].getRefID();
					isExists = true;
					break loop;
				}
			}
		}

		// Fallback: the parent JDF's ProcessGroups; with no link in either place the section gets
		// no stripping table and null is returned.
		if (!isExists){
			// 親JDFのProcessGroupから探す
			groups = process.getParentJDF().getTypeProcessGroupJdf();
			loop: for (int i = 0; i < groups.length; i++) {
				IFJdfResourceLinkEx[] inputLinks = groups[i].getInputResourceLinkincludeChild();

				for (int j = 0; j < inputLinks.length; j++) {
					if (inputLinks[j].getTargetType().equals("StrippingParams")) {
						strippingParamsRefId = inputLinks[j].getRefID();
						isExists = true;
						break loop;
					}
				}
			}
			if (!isExists) {
				LoggerHolder.getLogger().warning(new LogMessage(
						"Process doesn't have StrippingParamsLink.",
						"createDSStrippingFile(File,IFJdfProcessEx)",
						CNAME));
				return null;
			}
		}

		try {
			// Resolves the link's RefID; a resource of another type is an error.
			strippingParamsEx = process.getStrippingParams(strippingParamsRefId);
		} catch (WrongElemeTypeException wete) {
			LoggerHolder.getLogger().warning(new LogMessage(
					"Link check : Failed to change Resource to StrippingParams.",
					"createDSStrippingFile()",
					CNAME));
			throw new MisException(80001, 2, "Internal error occured.");
		}

		if(strippingParamsEx == null) {
			throw new MisException(80001, 2, "Not exists StrippingParams.");
		}

		// The table needs SignatureName and SheetName partitions.
		if(!strippingParamsEx.isSignatureSheetNameRoot()){
			throw new MisException(80001, 2, "StrippingParams has not SignatureName and SheetName.");
		}

		// Without any bindery signature, referenced or nested, there is nothing to strip, so null
		// is returned.
		if(!(strippingParamsEx.hasBinderySignatureRef() || strippingParamsEx.getDeepBinderySignature().length != 0)) {
			return null;
		}

		/*---------------------------------------------------------
		 * SheetNamePartのWorkStyle属性の設定
		 *--------------------------------------------------------*/
		boolean isWorkStyleExists = false;
		// SheetNameParts keep their own WorkStyle; the loop stops at the first part without one,
		// leaving isWorkStyleExists false, which an empty list also does.
		IFJdfStrippingParamsEx[] sheetPartArr = strippingParamsEx.getSheetNamePart();
		for (int j=0; j<sheetPartArr.length; j++){
			isWorkStyleExists = sheetPartArr[j].hasWorkStyle();
			if (isWorkStyleExists){
				sheetPartArr[j].setAttribute("WorkStyle", sheetPartArr[j].getWorkStyle());
			}
			else break;
		}

		if (!isWorkStyleExists){
			// SignatureNamePartのWorkStyle属性を下位のSheetNamePartに移す
			LoggerHolder.getLogger().warning(new LogMessage(
					"WorkStyle check : SheetNamePart doesn't have WorkStyle.",
					"createDSStrippingFile()",
					CNAME));
			// Second source: each SignatureNamePart's WorkStyle is pushed down to its
			// SheetNameParts and removed from it; the loop stops at the first signature part
			// lacking one.
			IFJdfStrippingParamsEx[] signatureNamePartArr = strippingParamsEx.getSignatureNamePart();
			for (int i=0; i<signatureNamePartArr.length; i++){
				isWorkStyleExists = signatureNamePartArr[i].hasWorkStyle();
				if (!isWorkStyleExists) break;

				IFJdfStrippingParamsEx[] childa = signatureNamePartArr[i].getSheetNamePart();
				String wStyle = signatureNamePartArr[i].getWorkStyle();
				if (wStyle != null && !wStyle.equals("")){
					for (int j=0; j<childa.length; j++){
						childa[j].setAttribute("WorkStyle", wStyle);
					}
					signatureNamePartArr[i].removeAttribute("WorkStyle");
				}
			}

			if (!isWorkStyleExists){
				// Root StrippingParamsのWorkStyle属性、なければデフォルト値を使用する
				LoggerHolder.getLogger().warning(new LogMessage(
						"WorkStyle check : SignatureNamePart doesn't have WorkStyle.",
						"createDSStrippingFile()",
						CNAME));
				// Last source: the root WorkStyle is copied to all sheet parts and removed from
				// the root; without one the configured default is used.
				if (!strippingParamsEx.hasWorkStyle()){
					LoggerHolder.getLogger().warning(new LogMessage(
							"WorkStyle check : Root StrippingParams doesn't have WorkStyle.",
							"createDSStrippingFile()",
							CNAME));
					String workStyle = MisConfigUtil.getDefaultWorkStyle();
					for (int j=0; j<sheetPartArr.length; j++){
						sheetPartArr[j].setAttribute("WorkStyle", workStyle);
					}
				}
				else {
					String wStyle = strippingParamsEx.getWorkStyle();
					if (wStyle != null && !wStyle.equals("")){
						for (int j=0; j<sheetPartArr.length; j++){
							sheetPartArr[j].setAttribute("WorkStyle", wStyle);
						}
						strippingParamsEx.removeAttribute("WorkStyle");
					}
				}
			}
		}

		// TrimSize on StripCellParams is required; without it control drops to the error at the
		// end of the method.
		IFJdfElementEx stripCellParams = strippingParamsEx.getStripCellParams();
		if (stripCellParams != null && stripCellParams.hasAttribute("TrimSize")) {
			// Positions need an Assembly input link.
			if(strippingParamsEx.getPosition().length == 0) {
				LoggerHolder.getLogger().warning(new LogMessage(
						"Position check : StripCellParams doesn't have Position.",
						"createDSStrippingFile()",
						CNAME));
				throw new MisException(80001, 2, "Internal error occured.");
			}

			// groups is whichever ProcessGroup list the link search ended on: the process's own,
			// or the parent's when the fallback ran.
			int AssemblyLinkFlg = 1;
			loop1: for (int i = 0; i < groups.length; i++) {
				IFJdfResourceLinkEx[] inputLinksEx = groups[i].getInputResourceLinkincludeChild();

				for (int j = 0; j < inputLinksEx.length; j++) {
					if (inputLinksEx[j].getTargetType().equals("Assembly")) {
						AssemblyLinkFlg = 0;
						break loop1;
					}
				}
			}

			// Position が設定されているのにAssemblyLinkが存在しない場合エラー
			if (AssemblyLinkFlg != 0) {
				LoggerHolder.getLogger().warning(new LogMessage(
						"Assembly Link check : Process doesn't have AssemblyLink.",
						"createDSStrippingFile()",
						CNAME));
				throw new MisException(80001, 2, "Internal error occured.");
			}

			/*---------------------------------------------------------
			 * Imposition種別選定
			 *--------------------------------------------------------*/
			String impositionType = MisConfigUtil.getImpositionType();
			if (impositionType.equals("Normal")) {
				if (checkProcessMode(process, strippingParamsEx) == false) {
					impositionType = "FreeLayout";
				}
			}
			setImpositionType(impositionType);

			/*---------------------------------------------------------
			 * 生成
			 *--------------------------------------------------------*/
			MisStrippingCreator cre = new MisStrippingCreator(process, mMisJDFJobID, impositionType);
			cre.create(sectionIndex);

			/*---------------------------------------------------------
			 * セーブ
			 *--------------------------------------------------------*/
			String path = impositionDir.getAbsolutePath();
			File newFile = new File(path, DSSTRIPPING_FILENAME);

			try {
				File result = cre.save(newFile);
				return result;
			}
			catch (IOException f){
				f.printStackTrace();
				throw new MisException(80001, 2, "Failed to save sigTable.xml.");
			}
		}

		// Reached only when StripCellParams is missing or has no TrimSize.
		LoggerHolder.getLogger().warning(new LogMessage(
				"TrimSize check : StripCellParams doesn't have TrimSize.",
				"createDSStrippingFile()",
				CNAME));
		throw new MisException(80001, 2, "Internal error occured.");
	}

	/** すべてのStripCellParamsのTrimSizeが一致するかを判定します。
	 * @param process 対象のJDFプロセス
	 * @param strippingParamsEx StrippingParams
	 * @return すべて一致する場合true
	 */
	private boolean checkProcessMode(IFJdfProcessEx process, IFJdfStrippingParamsEx strippingParamsEx){
		// All cells must report the same TrimSize text; the first sets the reference, and no cells
		// at all gives true.
		IFJdfElementEx[] stripCellParamsExArr = strippingParamsEx.getAllStripCellParams();
		String trimSize = null;
		for (int i = 0; i < stripCellParamsExArr.length; i++) {
			IFJdfElementEx element  = stripCellParamsExArr[i];
			String actualSizeString = element.getAttribute("TrimSize");
			// A missing TrimSize falls back to the first two numbers of the first LayoutIntent's
			// FinishedDimensions Actual, e.g. "595 842 0" gives "595 842".
			if(actualSizeString == null || actualSizeString.equals("")) {
				// TrimSizeがない場合はLayoutIntentのFinishedDimensionsを使用する
				IFJdfResourceEx[] layoutIntents = process.getResourceincludeChild("LayoutIntent");
				IFJdfElementEx[] fDs = layoutIntents[0].getChildElements();
				for (IFJdfElementEx fd : fDs){
					if(fd.getNodeName().equals("FinishedDimensions")){
						String[] actuals = fd.getAttribute("Actual").split(" ");
						actualSizeString = actuals[0]+" "+actuals[1];
						break;
					}
				}

			}
			// The comparison is textual, so "595 842" and "595.0 842.0" count as different.
			if(trimSize != null) {
				if(!trimSize.equals(actualSizeString)) {
					return false;
				}
			}
			else {
				trimSize = actualSizeString;
			}
		}
		return true;
	}

	/** SectionPropertyを生成します。
	 * @param inImpService Section単位のImpositionサービス
	 * @param productProperty ProductProperty
	 * @param sectionIndex Section番号
	 * @param sectionName Section名
	 * @param jobPartID ジョブパートID
	 * @param nPage ページ数
	 * @return SectionProperty
	 */
	private SectionProperty createSectionProperty(EQImpositionService inImpService, ProductProperty productProperty, int sectionIndex, String sectionName, String jobPartID, int nPage) {
		// Registers the section with the product as a side effect, so product.xml written later
		// lists it.
		SectionLink sectionLink = new SectionLink(productProperty);
		sectionLink.setSectionName(sectionName);
		productProperty.addSectionLink(sectionLink);

		SectionProperty sectionProperty = new SectionProperty();
		sectionProperty.setSectionNumber(sectionIndex);
		sectionProperty.setSectionName(sectionName);
		sectionProperty.setJobPartID(jobPartID);
		sectionProperty.setNPages(nPage);

		LoggerHolder.getLogger().debug(
				new LogMessage(
						"inImpService.getBasicSetting().getPageSizeType() : "
								+ inImpService.getBasicSetting().getPageSizeType(),
						"createSectionProperty()", CNAME));

		// Page size type and size come from the imposition's basic setting.
		sectionProperty.setStandardPageSize(inImpService.getBasicSetting().getPageSizeType());
		LoggerHolder.getLogger().debug(
				new LogMessage("inImpService.getBasicSetting().getPageSize() : "
						+ inImpService.getBasicSetting().getPageSize(),
						"createSectionProperty()", CNAME));
		double[] pageSize = inImpService.getBasicSetting().getPageSize();
		sectionProperty.setPageSize(new XYPair(pageSize[0], pageSize[1]));

		String bindingDirection = inImpService.getBasicSetting().getStichType();
		LoggerHolder.getLogger().debug(
				new LogMessage("inImpService.getBasicSetting().getStichType() : "
						+ bindingDirection, "createSectionProperty()", CNAME));
		// An empty binding direction defaults to "Left"; an empty binding type likewise defaults
		// to "PerfectBound" below.
		if (bindingDirection == null || bindingDirection.equals("")) {
			LoggerHolder.getLogger().verbose(new LogMessage(
					"setBindingDirection \"Left\" becouse of bindingDirection is null or blank."
					,"createSectionProperty()"
					, CNAME));
			bindingDirection = "Left";
		}
		sectionProperty.setBindingDirection(bindingDirection);

		String bindingType = inImpService.getBasicSetting().getBindingType();
		LoggerHolder.getLogger().debug(
				new LogMessage("inImpService.getBasicSetting().getBindingType() : "
						+ bindingType, "createSectionProperty()", CNAME));
		if (bindingType == null || bindingType.equals("")) {
			LoggerHolder.getLogger().verbose(new LogMessage(
					"setBindingType \"PerfectBound\" becouse of bindingType is null or blank."
					,"createSectionProperty()"
					, CNAME));
			bindingType = "PerfectBound";
		}
		sectionProperty.setBindingType(bindingType);
		// Page単位の情報を再設定
		if ( sectionProperty != null ) {
			// One SectionPage per page; an nPage of -1 gives none.
			for (int i = 0; i < sectionProperty.getNPages(); i++) {
				sectionProperty.getSectionPageSetting().addSectionPage(createSectionPage(sectionProperty, i));
			}
		}

		// Takes the imposition type current at this moment.
		sectionProperty.setImpostionType(getImpositionType());
		return sectionProperty;
	}

	/** SectionPropertyを生成します。
	 * @param productProperty ProductProperty
	 * @param sectionIndex Section番号
	 * @param sectionName Section名
	 * @param jobPartID ジョブパートID
	 * @param nPage ページ数
	 * @return SectionProperty
	 */
	private SectionProperty createSectionProperty(ProductProperty productProperty, int sectionIndex, String sectionName, String jobPartID, int nPage) {
		// Same registration and numbering as the other overload, without imposition data.
		SectionLink sectionLink = new SectionLink(productProperty);
		sectionLink.setSectionName(sectionName);
		productProperty.addSectionLink(sectionLink);

		SectionProperty sectionProperty = new SectionProperty();
		sectionProperty.setSectionNumber(sectionIndex);
		sectionProperty.setSectionName(sectionName);
		sectionProperty.setJobPartID(jobPartID);
		sectionProperty.setNPages(nPage);

		// Page単位の情報を再設定
		if ( sectionProperty != null ) {
			for (int i = 0; i < sectionProperty.getNPages(); i++) {
				sectionProperty.getSectionPageSetting().addSectionPage(createSectionPage(sectionProperty, i));
			}
		}
		// Marks imposition preparation "Waiting"; the other overload does not set this progress
		// value.
		sectionProperty.getProgress().setImpositionPreparation("Waiting");
		sectionProperty.setImpostionType(getImpositionType());
		return sectionProperty;
	}

	/** SurfaceListを更新します。
	 * @param inImpService Section単位のImpositionサービス
	 * @param productProperty ProductProperty
	 * @param sectionProperty SectionProperty
	 * @param jobName ジョブ名
	 * @param baseDir ジョブディレクトリ
	 * @throws MisException
	 */
	private void write2surfacelist(EQImpositionService inImpService, ProductProperty productProperty, SectionProperty sectionProperty
			,String jobName, File baseDir) throws MisException {
		try {
			// A fresh list, so entries never accumulate from earlier runs.
			SurfaceList surfacelist = new SurfaceList();

			updateSurfaceList(surfacelist, sectionProperty, inImpService);

			// baseDir is the job folder; the surfacelist path is relative to its parent.
			File baseDirP = baseDir.getParentFile();
			writeSerfaceList(surfacelist, baseDirP, jobName, productProperty.getProductName(), sectionProperty.getSectionName());
		} catch (Exception e) {
			// Any failure becomes a MisException.
			LoggerHolder.getLogger().warning(new LogMessage(
					"Failed to update surfacelist.xml",
					"write2surfacelist(EQImpositionService,ProductProperty,SectionProperty,String,File)",
					CNAME));
			throw new MisException(80001, 2, "Failed to update surfacelist.xml");
		}
	}

	/** SurfaceListを更新します。
	 * @param list SurfaceList
	 * @param sectionProperty SectionProperty
	 * @param inImpService  Section単位のImpositionサービス
	 */
	private void updateSurfaceList(SurfaceList list, SectionProperty sectionProperty, EQImpositionService inImpService) {
		// A null service leaves the list untouched, not even cleared.
		if(inImpService == null) {
			return;
		}
		if(list != null){
			list.clearSurfaceEntry();
		}

		// Surface IDs run from 1 across all press signatures, duplicates and sheets, front before
		// back; one signature duplicated twice with two double-sided sheets each gives IDs 1 to 8.
		int surfId = 0;
		List signatureDataList = inImpService.getPressSignatureList();
		for (int i=0; i < signatureDataList.size(); i++){
			SignatureData signature = (SignatureData) signatureDataList.get(i);
			int dupulicationNum = signature.getDuplicationNum();
			for (int j=0; j < dupulicationNum; j++){
				// Duplicates are looked up by the signature ID plus the duplicate offset.
				SheetDetailDuplicateSignature dupulicateSignature = signature.getDuplicateSignature(signature.getSignatureID()+j);
				int dIndex = dupulicateSignature.getDuplicateID();
				for (int k=0; k < dupulicateSignature.getSheetDetailSheetNum(); k++){
					SheetDetailSheet sheetSignature = dupulicateSignature.getSheetDetailSheet(k);
					int sheetId = sheetSignature.getSheetNo();
					// Front
					surfId++;
					list.addSurfaceEntry(createSurfaceEntry(list, surfId, dIndex, sheetId, false, inImpService, sectionProperty));
					// Back
					if(!sheetSignature.isNoBackSurface()){
						surfId++;
						list.addSurfaceEntry(createSurfaceEntry(list, surfId, dIndex, sheetId, true, inImpService, sectionProperty));
					}
				}
			}
		}
	}

	/** SurfaceEntryを生成します。
	 * @param list SurfaceList
	 * @param surfId SurfaceID
	 * @param dIndex PageSignatureID
	 * @param sheetId SheetID
	 * @param isVerso 表:false 裏:true
	 * @param inImpService Section単位のImpositionサービス
	 * @param sectionProperty SectionProperty
	 * @return SurfaceEntry
	 */
	private SurfaceEntry createSurfaceEntry(SurfaceList list, int surfId, int dIndex, int sheetId, boolean isVerso, EQImpositionService inImpService, SectionProperty sectionProperty) {
		if (inImpService == null) {
			return null;
		}
		SurfaceEntry surfaceEntry = new SurfaceEntry(list);
		surfaceEntry.setSurfaceID(surfId);
		surfaceEntry.setSignatureID(dIndex);
		surfaceEntry.setSheetID(sheetId);
		String sheetName = inImpService.getSheetName(dIndex, sheetId);
		surfaceEntry.setSheetName(sheetName);
		// Page numbers on this side joined by spaces, e.g. [3, 6] gives "3 6".
		List pagesList = inImpService.impPageNumbers(dIndex, sheetId, isVerso);
		String pages = new String();
		for (int i=0; i < pagesList.size(); i++){
			Integer page = (Integer)pagesList.get(i);
			pages += page.toString();
			if(i != pagesList.size()-1){
				pages += " ";
			}
		}
		surfaceEntry.setPages(pages);

		String side = "Front";
		if(isVerso){
			side = "Back";
		}
		surfaceEntry.setSide(side);

		// RetryJob時は割付状態を設定する
		boolean isNone = true;
		boolean isFull = true;
		// Only retry jobs get an assign status: a page with assigned pages clears isNone, one
		// without clears isFull; pages 1 and 2 with only page 1 assigned give "Partial", and if no
		// section page matches, both flags stay true and the result is "Full".
		if(mMimeData.isRetryJob()) {
			SectionPageSetting sectionPageSetting = sectionProperty.getSectionPageSetting();
			int psize = sectionPageSetting.sizeSectionPage();

			for (int i=0; i < pagesList.size(); i++){
				Integer page = (Integer)pagesList.get(i);
				for(int j=0; j<psize; j++) {
					SectionPage sectionPage = sectionPageSetting.getSectionPage(j);
					int idx = sectionPage.getOrder();
					if(idx == page.intValue()) {
						if(sectionPage.sizeAssignedPage() != 0) {
							isNone = false;
						}
						else {
							isFull = false;
						}
					}
				}
			}
			if(isFull) {
				surfaceEntry.setAssignStatus("Full");
			}
			else if(isNone) {
				surfaceEntry.setAssignStatus("None");
			}
			else {
				surfaceEntry.setAssignStatus("Partial");
			}
		}
		return surfaceEntry;
	}

	/** SurfaceListをXmlに書き出します。
	 * @param list SurfaceList
	 * @param baseDir ジョブディレクトリの上位ディレクトリ
	 * @param jobName ジョブ名
	 * @param productName プロダクト名
	 * @param sectionName セクション名
	 * @throws IOException
	 */
	private void writeSerfaceList(SurfaceList list, File baseDir, String jobName, String productName, String sectionName) throws IOException {
		if( list != null ) {
			File targetFile = new File(baseDir.getAbsolutePath()+File.separator+JobFolderStructure.getSurfacelistXmlPath(jobName, productName, sectionName) );
			// The list is flagged as updated before being written.
			list.setIsUpdate(true);
			new XMLManagerForSurfaceList().write(list, targetFile);
		}
	}

	/** SectionPageを生成します。
	 * @param sectionProperty SectionProperty
	 * @param idx インデックス
	 * @return SectionPage
	 */
	private SectionPage createSectionPage(SectionProperty sectionProperty, int idx){
		SectionPage sectionPage = new SectionPage(sectionProperty);
		// Order, total order and pagination are all 1-based.
		sectionPage.setOrder(idx+1);
		sectionPage.setTotalOrder(idx+1);
		sectionPage.setPagenation(String.valueOf(idx+1));
		sectionPage.setAssignType("Single");

		// RetryJob時は元ジョブの割付情報を引き継ぐ
		if( mMimeData.isRetryJob() ) {
			SectionProperty targetSectionProperty = getTargetSectionProperty(sectionProperty.getJobPartID());
			if( targetSectionProperty != null ) {
				SectionPageSetting sectionPageSetting = targetSectionProperty.getSectionPageSetting();
				int size = sectionPageSetting.sizeSectionPage();
				// A page beyond the related section's page count stays unassigned.
				if( idx >= size ) return sectionPage;

				for(int i=0;i<size;i++) {
					SectionPage page = sectionPageSetting.getSectionPage(i);
					// Reference job name and root are taken from each page visited, so they end as
					// those of the matching page or, without a match, of the last page.
					sectionPage.setRefJobName(page.getRefJobName());
					sectionPage.setRefJobRoot(page.getRefJobRoot());
					int pidx = page.getOrder();
					// Assigned pages are copied field by field into new objects owned by the new
					// section.
					if(pidx == idx+1) {
						int _size = page.sizeAssignedPage();
						for(int j = 0; j < _size; j++) {
							AssignedPage _ap = page.getAssignedPage(j);
							AssignedPage nap = new AssignedPage(sectionProperty);
							nap.setAutoCalcOffset(_ap.getAutoCalcOffset());
							nap.setDocumentName(_ap.getDocumentName());
							nap.setIsBasePage(_ap.getIsBasePage());
							nap.setIsBlankPage(_ap.getIsBlankPage());
							nap.setIsSpreaded(_ap.getIsSpreaded());
							nap.setLayoutOrigin(_ap.getLayoutOrigin());
							nap.setOffset(_ap.getOffset());
							nap.setOtherSpreadedPage(_ap.getOtherSpreadedPage());
							nap.setPageNumber(_ap.getPageNumber());
							nap.setScaling(_ap.getScaling());
							nap.setCustomRotate(_ap.getCustomRotate());
							nap.setSpreadOrigin(_ap.getSpreadOrigin());
							sectionPage.addAssignedPage(nap);
						}
						return sectionPage;
					}
				}
			}
		}
		return sectionPage;
	}

	/** DocListオブジェクトを作成します。
	 * @param jobDirectory ジョブディレクトリ
	 * @param contents ドキュメントのリスト
	 * @return 生成されたDocList
	 */
	private DocList createDocList(File jobDirectory, List<File> contents) {
		List removeList = new ArrayList();
		DocList docList = null;
		XMLManagerForDocList xmlManagerForDocList = new XMLManagerForDocList();
		try {
			// Reads the job's existing doclist.xml; the new entries are appended to it.
			docList = (DocList) xmlManagerForDocList.read(new File(jobDirectory.getParent()+File.separator+JobFolderStructure.getDoclistXmlPath(jobDirectory.getName())));

			int len = contents == null ? 0 : contents.size();
			for(int i=0;i<len;i++) {
				File contentFile = contents.get(i);
				long inDate = System.currentTimeMillis();
				DocSummary docSummary = new DocSummary(docList);
				docSummary.setFileName(contentFile.getName());

				// 同名のファイルが既に登録されていれば、古いものを削除対象にする
				removeList = getAlreadyExistsContentsIndexList(removeList, docList, contentFile.getName());
				docSummary.setSettingFilePath("");
				docSummary.setVariableSetting("None");
				docSummary.setOriginBox("TrimBox");
				docSummary.setOffsetOrigin(new XYPair("0.0 0.0"));
				docSummary.setDividing("SinglePage");
				docSummary.setIsAnalyzed(false);
				docSummary.setStatus("Ready");
				docSummary.setImportDate(inDate);
				docSummary.setLastUpdate(inDate);

				FileInfo fileInfo = docSummary.getFileInfo();
				fileInfo.setType("Original");
				// Job path is the original-folder path with its first character dropped, then "/"
				// and the file name.
				fileInfo.setJobPath( JobFolderStructure.getOriginalPath("").substring(1)+'/'+contentFile.getName());
				fileInfo.setProcessLink("");
				fileInfo.setSize(contentFile.length());
				fileInfo.setLastUpdate(contentFile.lastModified());
				docList.addDocSummary(docSummary);
			}
			// ドキュメントリストの消去処理
			Collections.sort(removeList);
			for (int i = removeList.size()-1; i>=0;i--) {	// 逆順で削除
				docList.removeDocSummary((Integer)removeList.get(i));
			}
		}
		catch(Exception e) {
			// Errors are only printed; the doclist is returned as far as it was built, or null if
			// reading failed.
			e.printStackTrace();
		}
		return docList;
	}

	/** ファイル名が重複するDocSummaryのインデックスをリストに追加します。
	 * @param removeList 削除対象インデックスのリスト
	 * @param docList チェック対象のドキュメントリスト
	 * @param fileName チェック対象のファイル名
	 * @return removeList
	 */
	private List<Integer> getAlreadyExistsContentsIndexList(List<Integer> removeList, DocList docList, String fileName) {
		// A null name leaves the list as it is.
		if(fileName == null) {
			return removeList;
		}
		DocSummary[] docSummary = docList.getDocSummaryArray();
		int doclen = docSummary == null ? 0 : docSummary.length;
		for(int j=0; j<doclen;j++) {
			// Blank names are skipped; matching ignores case, so "A.pdf" marks an entry "a.pdf".
			if(docSummary[j].getFileName()!=null && !docSummary[j].getFileName().equals(""))  {
				if(docSummary[j].getFileName().equalsIgnoreCase(fileName)) {
					removeList.add(new Integer(j));
				}
			}
		}
		return removeList;
	}

	/** RelatedJobIDで指定されたジョブが存在すればそれを、存在しなければテンプレートを
	 * 元にテンポラリジョブを作成します。
	 * @param tempJob ベースが作成されるテンポラリジョブ
	 * @param workDir 作業フォルダ
	 * @throws MisException
	 */
	private void createTmpJob(File tempJob, String workDir) throws MisException {
		boolean isRetryJob = false;
		// A related job ID makes this a retry when JobIDChecker resolves it to a job name;
		// otherwise it is logged and the job is built as a new one.
		if (mMimeData.getRelatedJobID() != null && !mMimeData.getRelatedJobID().equals("")) {
			String jobID = mMimeData.getRelatedJobID();

			String _jdfID = JobIDChecker.getJobName2(jobID);
			// ジョブが存在しない場合,通常ジョブとして登録する.
			if(_jdfID == null){
				LoggerHolder.getLogger().warning(new LogMessage(
						"target relatedJobID is not exists. = "+jobID,
						"createTmpJob(File,String)",
						CNAME));
			} else{
				isRetryJob = true;
				File jobRoot  = new File(WorkJobFolderStructure.getJobrootFolderPath(_jdfID), _jdfID);
				File templates  = new File(workDir, WorkFolderStructure.getTemplatesJobPath());
				//指定されたジョブをtemplatesフォルダにコピー
				FileUtil.copyFolder(jobRoot, templates);
				File[] jFiles = new File(templates.getAbsolutePath(), JobFolderStructure.getJdfPath(_jdfID)).listFiles();

				// Subfolders of the copy's jdf folder are removed, keeping only its files.
				int i = jFiles.length;
				for(int j=0; j<i; j++) {
					File tmp = jFiles[j];
					if(tmp.isDirectory()) {
						FileUtil.deleteFolder(tmp);
					}
				}

				// The copy's record and product folders are replaced by those of the "original"
				// template.
				FileUtil.deleteFolder(new File(templates.getAbsolutePath(), JobFolderStructure.getRecordPath(_jdfID)));
				FileUtil.copyFolder(new File(workDir, WorkFolderStructure.getTemplatesJobPath()+"/original/record"), new File(templates.getAbsolutePath(), _jdfID));

				FileUtil.deleteFolder(new File(templates.getAbsolutePath(), JobFolderStructure.getProductPath(_jdfID)));
				FileUtil.copyFolder(new File(workDir, WorkFolderStructure.getTemplatesJobPath()+"/original/product"), new File(templates.getAbsolutePath(), _jdfID));
				// The copy's folder name becomes the template name, and the submission is flagged
				// as a retry, which createSectionPage, createSurfaceEntry and updateJobXml check.
				mTemplateName = _jdfID;
				mMimeData.setRetryJob(true);
			}
		}
		// Non-retry jobs may choose a template by NamedFeatures.
		if(!isRetryJob && mMimeData.getNamedFeatures()!=null && !mMimeData.getNamedFeatures().equals("")){
			mTemplateName = mMimeData.getNamedFeatures();
		}
		File templeteJob = new File(workDir, WorkFolderStructure.getTemplatesJobPath()+"/"+mTemplateName);
		boolean isSuc = FileUtil.copyFolder(templeteJob, tempJob);
		// A retry's temporary template copy is removed once it has been copied into the job area.
		if( isRetryJob ) FileUtil.deleteFolder(templeteJob);
		//テンプレートからの作成に失敗した場合,defaultのテンプレートで登録する
		if((isRetryJob == false) && mMimeData.getNamedFeatures()!=null && !mMimeData.getNamedFeatures().equals("") && (isSuc == false)){
			LoggerHolder.getLogger().warning(new LogMessage(
					"I failed in job making by the template. = "+mMimeData.getNamedFeatures(),
					"createTmpJob(File,String)",
					CNAME));
			mTemplateName = "original";
			templeteJob = new File(workDir, WorkFolderStructure.getTemplatesJobPath()+"/"+mTemplateName);
			isSuc = FileUtil.copyFolder(templeteJob, tempJob);
		}
		if (!isSuc) {
			LoggerHolder.getLogger().warning(new LogMessage(
					"Failed to copy Folder.\n"
					+templeteJob.getAbsolutePath()
					+"\n to "
					+tempJob.getAbsolutePath(),
					"createTmpJob(File,String)",
					CNAME));
			throw new MisException(80001, 2, "Failed to create tempJob.");
		}
	}

	/** テンポラリジョブをジョブ名でリネームします。
	 * @param tempJob テンポラリジョブ
	 * @return リネーム後のテンポラリジョブのFile
	 * @throws MisException
	 */
	private File renameTmpJob(File tempJob) throws MisException {
		// The template folder keeps its name inside tempJob, so it is found by mTemplateName and
		// renamed to the job name.
		File templeteJob = new File(tempJob, mTemplateName);
		File newJobDir = new File(tempJob, mMimeData.getJobName());
		boolean isSuc = templeteJob.renameTo(newJobDir);
		if (!isSuc) {
			LoggerHolder.getLogger().warning(new LogMessage(
					"Failed to rename JobTemplete Folder.\n"
					+templeteJob.getAbsolutePath()
					+"\n to "
					+newJobDir.getAbsolutePath(),
					"renameTmpJob(File)",
					CNAME));
			throw new MisException(80001, 2, "Failed to rename tempJob.");
		}
		return newJobDir;
	}

	/** RunListのページ範囲(開始,終了,Section番号)とファイルURLのMapを返します。
	 * @param process 対象のJDFプロセス
	 * @param sectionIndex Section番号
	 * @param inputlist URLとユーザファイル名のリスト
	 * @return ページ範囲とファイルURLのMap
	 */
	private Map<Integer[], String> putRunListUrl(IFJdfProcessEx process, int sectionIndex, List<String[]> inputlist) {
		IFJdfRunListEx[] runLists = null;
		runLists = process.getInputRunListincludeChild();

		Map originalRunListUrlsMap = new HashMap();
		// Step one: every URL in RunList order, so URLs without a page range can be found
		// afterwards.
		int j=0;
		for (int m = 0; m < runLists.length; m++) {
			String[] urlArr = runLists[m].getURLs();
			for(int n=0; n<urlArr.length;n++) {
				originalRunListUrlsMap.put(urlArr[n],String.valueOf(j));
				j++;
			}
		}
		Map runListUrlsMap = new HashMap();

		for (int k = 0; k < runLists.length; k++){
			// Ranges from the JDF are 0-based and become 1-based: {0,3} turns into {1,4,s}, while
			// an open end of -1 or null is kept, so {4,-1} turns into {5,-1,s}.
			Map urlsAndPagesMap = runLists[k].getURLsAndPages(runLists[k]);
			if (urlsAndPagesMap.size() > 0){
				Iterator itr = urlsAndPagesMap.keySet().iterator();

				while (itr.hasNext()) {
					Integer[] integ = (Integer[])itr.next();
					Integer[] integ2 = new Integer[3];
					String str = (String)urlsAndPagesMap.get(integ);

					integ2[0] = new Integer(integ[0].intValue()+1);
					if (integ[1] == null || integ[1].intValue() == -1) {
						integ2[1] = integ[1];
					}
					else {
						integ2[1] = new Integer(integ[1].intValue()+1);
					}
					integ2[2] = new Integer(sectionIndex);

					runListUrlsMap.put(integ2, str);
				}
			}
		}

		// ページ指定のないURLはファイル名からページ範囲を取得する
		Iterator itr = originalRunListUrlsMap.keySet().iterator();
		Map unnameRunlistMap = new HashMap();
		while(itr.hasNext()){
			String contentStr = (String) itr.next();
			// URLs with no range take one from "[start-end]" in their user file name, found
			// through the first pair whose URL contains this file name, or else in their own name;
			// "book[3-10].pdf" gives {3,10,s}, a name without brackets gives {0,0,s}, which
			// write2autoassignxml skips.
			if(!runListUrlsMap.containsValue(contentStr)){
					File inFile = new File(contentStr);
					String inFileName = inFile.getName();
					int listLength = inputlist == null ? 0 : inputlist.size();
					String contentName = inFileName;

					for (int l = 0; l < listLength; l++) {
						String[] namingStrs = inputlist.get(l);
						if(namingStrs[0].indexOf(inFileName) != -1){
							contentName = namingStrs[1];
							break;
						}
					}
					int[] pageRange = new int[0];
					try {
						pageRange = createPageRange(contentName);
					} catch (Exception e) {
						e.printStackTrace();
					}
					Integer[] pageRangeInt = new Integer[3];
					pageRangeInt[0] = new Integer(pageRange[0]);
					pageRangeInt[1] = new Integer(pageRange[1]);
					pageRangeInt[2] = new Integer(sectionIndex);
					unnameRunlistMap.put(pageRangeInt, contentStr);
			}
		}
		if(unnameRunlistMap.size()>0){
			runListUrlsMap.putAll(unnameRunlistMap);
		}
		return runListUrlsMap;
	}

	/** JDFのRunListからファイルURLを取得します。
	 * @param process 対象のJDFプロセス
	 * @param sectionIndex 未使用
	 * @param inputlist 未使用
	 * @return ファイルURL
	 */
	private String[] getRunListUrl(IFJdfProcessEx process, int sectionIndex, List<String[]> inputlist) {
		IFJdfRunListEx[] runLists = null;
		runLists = process.getInputRunListincludeChild();

		// Flattens the URLs of all RunLists, keeping their order.
		List originalRunListUrlsList = new ArrayList();
		for (int m = 0; m < runLists.length; m++) {
			String[] urlArr = runLists[m].getURLs();
			for(int n=0; n<urlArr.length;n++){
				originalRunListUrlsList.add(urlArr[n]);
			}
		}

		return (String[])originalRunListUrlsList.toArray(new String[0]);
	}

	/** JDFのRunListから、ファイルURLとユーザファイル名の組のリストを返します。
	 * @param process 対象のJDFプロセス
	 * @return ファイルURLとユーザファイル名の組のリスト
	 */
	private List<String[]> getURLsAndUserFileNames(IFJdfProcessEx process) {
		IFJdfRunListEx[] runLists = null;
		runLists = process.getInputRunListincludeChild();

		// Each entry is a String[] whose [0] is the URL and [1] the user file name, as the callers
		// read it.
		List runListUrlsLists = new ArrayList();
		for (int k = 0; k < runLists.length; k++) {
			List retLists = runLists[k].getURLsAndUserFileNames();
			if(retLists != null && retLists.size() > 0){
				runListUrlsLists.addAll(retLists);
			}
		}
		return runListUrlsLists;
	}

	/** ジョブのjdfディレクトリを作成します。
	 * @param newJob ジョブディレクトリ
	 * @return jdfディレクトリ
	 * @throws MisException
	 */
	private File makeJobJdfDir(File newJob) throws MisException {
		File jdfDir = createJobJdfDir(newJob);
		if(!jdfDir.exists() &&  !jdfDir.mkdirs()){
			LoggerHolder.getLogger().warning(new LogMessage(
					"Failed to create Folder.\n"+jdfDir.getAbsolutePath(),
					"makeJobJdfDir(File)",
					CNAME));
			throw new MisException(80001, 2, "Failed to create jdf Directory in tempJob.");
		}
		// Removes a Jdf.xml left by the template, so setJdf2Job's rename into that name has no
		// existing target.
		File jdfFile = new File(jdfDir, QUEUE_ENTRYID_JDF_NAME);
		if(jdfFile.exists()){
			boolean isSuc = jdfFile.delete();
			if(!isSuc){
				LoggerHolder.getLogger().warning(new LogMessage(
						"Failed to delete Jdf.xml.\n"+jdfFile.getAbsolutePath(),
						"makeJobJdfDir(File)",
						CNAME));
				throw new MisException(80001, 2, "Failed to delete Jdf.xml in tempJob.");
			}
		}
		return jdfDir;
	}

	private File createJobJdfDir(File newJob) {
		// Builds the path only; nothing is created.
		return new File(newJob, JOB_JDFDIR_NAME);
	}

	/** JobXMLファイルの各タグ要素にJDFから取得した値をセットします。
	 * @param path jobXMLフルパス
	 * @param jdfRoot JDF Root
	 * @param misJobRootParams JobRootLinkParams
	 * @param isLocal true:新規ジョブとして登録、false:既存ジョブを置き換え
	 * @param statusStrList Section毎のImposition生成結果リスト
	 * @return JobProperty
	 * @throws MisException
	 */
	private JobProperty write2jobxml(String path,
			IFJdfRootEx jdfRoot,
			MISJobRoot.JobRootLinkParams misJobRootParams,
			boolean isLocal,
			List<String> statusStrList) throws MisException {

		JobProperty jobProperty = null;
		try {
			XMLManagerForJob manager = new XMLManagerForJob();
			File targetFile = new File(path);
			// path is the temporary copy from the lock; it is read, edited and written back to the
			// same file.
			jobProperty = (JobProperty)manager.read(targetFile);

			// ○Job Part ID
			if(mMimeData.getJobPartID() != null){
				jobProperty.setJobPartID(mMimeData.getJobPartID());
			}

			// ○JobID
			String jobID = mMimeData.getJobID();
			jobProperty.setJobID(jobID);

			// ○Job Name
			String jobName = mMimeData.getJobName();
			jobProperty.setJobName(jobName);

			// ○Director Type
			// ○Job Root
			// ○Author
			jobProperty.setDirectorType("MIS");
			jobProperty.setJobRoot(misJobRootParams.getJobRootURL());
			jobProperty.setAuthor(MIS_SENDER_ID);

			// Records the template, or related job, the job was built from.
			jobProperty.setJobTemplate(mTemplateName);
			// ○Comment
			IFJdfElementEx commentElem = null;
			// The first Comment child of the root gives the job comment; none gives "".
			IFJdfElementEx[] jdfChild = jdfRoot.getChildElements();
			for (int i = 0; i < jdfChild.length; i++) {
				if (jdfChild[i].getNodeName().equals("Comment")) {
					commentElem = jdfChild[i];
					break;
				}
			}
			String str = "";
			if(commentElem != null){
				str = commentElem.getText();
			}

			jobProperty.setComment(nullToBlank(str));

			// ○Schedule
			IFJdfResourceEx nodeInfo = null;
			IFJdfProcessEx[] categoryPrePressJdf = jdfRoot.getChildJdf();

			// Due date is the latest End among the NodeInfos of prepress-category children, ties
			// going to the later node; of two Ends a day apart the later one is kept.
			for (int i = 0; i < categoryPrePressJdf.length; i++) {
				IFJdfProcessEx process = categoryPrePressJdf[i];
				if (process.hasCategoryPrePress()) {
					IFJdfResourceEx[] nodeInfos = process.getNodeInfo();
					long dueDate = -1;
					if (nodeInfos != null) {
						for (int j = 0; j < nodeInfos.length; j++) {
							IFJdfResourceEx ni = nodeInfos[j];
							if (ni.hasAttribute("End")) {
								long tmpDueDate = makeCalendarFromW3CDateTime(ni.getAttribute("End")).getTimeInMillis();
								if (tmpDueDate >= dueDate) {
									dueDate = tmpDueDate;
									nodeInfo = ni;
								}
							}
						}
					}
				}
			}

			Schedule schedule = jobProperty.getSchedule(0);
			if(schedule == null) {
				schedule = new Schedule(jobProperty);
			}
			if (nodeInfo != null) {
				schedule.setDueDate(makeCalendarFromW3CDateTime(nodeInfo.getAttribute("End")).getTimeInMillis());
			}
			else {
				// Without such an End, the root's NodeInfos are searched the same way; if none has
				// one the schedule date stays unchanged.
				IFJdfResourceEx[] nodeInfos = jdfRoot.getNodeInfo();
				long dueDate = -1;
				if (nodeInfos != null) {
					for (int j = 0; j < nodeInfos.length; j++) {
						IFJdfResourceEx ni = nodeInfos[j];
						if (ni.hasAttribute("End")) {
							long tmpDueDate = makeCalendarFromW3CDateTime(ni.getAttribute("End")).getTimeInMillis();
							if (tmpDueDate >= dueDate) {
								dueDate = tmpDueDate;
								nodeInfo = ni;
							}
						}
					}
				}
				if (nodeInfo != null) {
					schedule.setDueDate(makeCalendarFromW3CDateTime(nodeInfo.getAttribute("End")).getTimeInMillis());
				}
			}
			// MISInfo
			if(isLocal){

				MISInfo ms = commonMISInfoSetting(new MISInfo(jobProperty), jdfRoot, statusStrList);
				ms.setNumUpdate("0");
				ms.setRetryNotice("");

				CommandSubmitQueueEntry cm = (CommandSubmitQueueEntry)mMessage;
				String watchURL = cm.getQueueSubmissionParams().getWatchURL();

				// With a WatchURL a SignalStatus target is always added, sent to the QueryStatus
				// subscription URL if there is one, else to the WatchURL; without a WatchURL only
				// a subscription URL produces it.
				if(watchURL != null) {
					SendJMF sendJMF = new SendJMF(jobProperty);
					sendJMF.setJMFType("SignalStatus");
					sendJMF.setRefID(nullToBlank(getJdfJmfQueryStatusID(jdfRoot)));
					if(getJdfJmfQueryStatusURL(jdfRoot) != null){
						sendJMF.setURL(getJdfJmfQueryStatusURL(jdfRoot));
					}
					else {
						sendJMF.setURL(watchURL);
					}
					String regStr = getJdfJmfQueryStatusJobDetails(jdfRoot);
					if(regStr != null) {
						sendJMF.setJobDetails(regStr);
					}
					ms.addSendJMF(sendJMF);
				}
				else {
					SendJMF sendJMF = new SendJMF(jobProperty);
					sendJMF.setJMFType("SignalStatus");
					sendJMF.setRefID(nullToBlank(getJdfJmfQueryStatusID(jdfRoot)));

					if(getJdfJmfQueryStatusURL(jdfRoot) != null){
						sendJMF.setURL(getJdfJmfQueryStatusURL(jdfRoot));
						String regStr = getJdfJmfQueryStatusJobDetails(jdfRoot);
						if(regStr != null) {
							sendJMF.setJobDetails(regStr);
						}
						ms.addSendJMF(sendJMF);
					}
				}
				String repURL = getJdfJmfQueryReosurceURL(jdfRoot);
				String repID =  getJdfJmfQueryReosurceID(jdfRoot);

				// A QueryResource subscription URL adds a SignalResource target.
				if(repURL != null){
					SendJMF sendJMF2 = new SendJMF(jobProperty);
					sendJMF2.setJMFType("SignalResource");
					sendJMF2.setRefID(nullToBlank(repID));
					if(repURL != null){
						sendJMF2.setURL(repURL);
					}
					ms.addSendJMF(sendJMF2);
				}

				String returnJMF = cm.getQueueSubmissionParams().getReturnJMF();
				String cmdID = cm.getID();
				// A ReturnJMF URL adds a CommandReturnQueueEntry target whose RefID is the command
				// ID.
				if( returnJMF != null ) {
					SendJMF sendJMF3 = new SendJMF(jobProperty);
					sendJMF3.setJMFType("CommandReturnQueueEntry");
					sendJMF3.setRefID(nullToBlank(cmdID));
					if( returnJMF != null ) {
						sendJMF3.setURL(returnJMF);
					}
					ms.addSendJMF(sendJMF3);
				}


				jobProperty.setMISInfo(ms);
			}
			else {
				// Replacement job: MISInfo is rebuilt with NumUpdate "" and no JMF targets.
				MISInfo ms = new MISInfo(jobProperty);
				ms.setRetryNotice("");
				ms = commonMISInfoSetting(ms, jdfRoot, statusStrList);
				ms.setNumUpdate("");
				jobProperty.setMISInfo(ms);
			}

			// Customer data is taken only in customer-indicate mode, from the linked or inline
			// CustomerInfo and its customer contact.
			if (MisConfigUtil.isCustomerIndicateMode()) {
				IFJdfResourceLinkEx resLink = this.getCustomerInfoLink(jdfRoot);
				IFJdfElementEx customerInfoElem = this.getCustomerInfo(jdfRoot, resLink);
				if(customerInfoElem != null){
					CustomerInfo customerInfo = new CustomerInfo(jobProperty);
					customerInfo.setCustomerID(customerInfoElem.getAttribute("CustomerID"));
					customerInfo.setCustomerName(customerInfoElem.getAttribute("scr:CustomerName"));
					IFJdfElementEx contactTypeElem = this.getContact(jdfRoot,customerInfoElem);

					if(contactTypeElem != null){
						IFJdfElementEx[] contactElems = contactTypeElem.getChildElements();
						ContactPerson contactPerson = new ContactPerson(jobProperty);
						Company companyProp = new Company(jobProperty);
						for (int i = 0; i < contactElems.length; i++) {
							IFJdfElementEx contactElem = contactElems[i];
							if(contactElem.getNodeName().equals("Person")){
								contactPerson.setFirstName(contactElem.getAttribute("FirstName"));
								contactPerson.setLastName(contactElem.getAttribute("FamilyName"));
								IFJdfElementEx[] cmChannels = contactElem.getChildElements();
								for (int j = 0; j < cmChannels.length; j++) {
									IFJdfElementEx cmChannelType = cmChannels[j];
									if(cmChannelType.getNodeName().equals("ComChannel")){
										String channlType = cmChannelType.getAttribute("ChannelType");
										if(channlType.equals("Email")){
											contactPerson.setEmail(cmChannelType.getAttribute("Locator"));
										} else if(channlType.equals("Phone")){
											contactPerson.setPhone(cmChannelType.getAttribute("Locator"));
										} else if(contactElem.getNodeName().equals("Address")){
											companyProp.setAddress(contactElem.getAttribute("City")+" "+contactElem.getAttribute("Street"));
											companyProp.setZipCode(contactElem.getAttribute("ZipCode"));
											if(companyProp.getZipCode() == null || companyProp.getZipCode().equals("")) {
												companyProp.setZipCode(contactElem.getAttribute("PostalCode"));
											}
										} else if(contactElem.getNodeName().equals("Company")){
											companyProp.setCompanyName(contactElem.getAttribute("OrganizationName"));
											if(customerInfo.getCustomerName() == null || customerInfo.getCustomerName().equals("")){
												customerInfo.setCustomerName(contactElem.getAttribute("OrganizationName"));
											}
										}
									}
								}
							} else if(contactElem.getNodeName().equals("ComChannel")){
								String channlType = contactElem.getAttribute("ChannelType");
								if(channlType.equals("Email")){
									contactPerson.setEmail(contactElem.getAttribute("Locator"));
								} else if(channlType.equals("Phone")){
									contactPerson.setPhone(contactElem.getAttribute("Locator"));
								}
							} else if(contactElem.getNodeName().equals("Company")){
								companyProp.setCompanyName(contactElem.getAttribute("OrganizationName"));
								if(customerInfo.getCustomerName() == null || customerInfo.getCustomerName().equals("")){
									customerInfo.setCustomerName(contactElem.getAttribute("OrganizationName"));
								}
							} else if(contactElem.getNodeName().equals("Address")){
								// Address layout depends on the JVM's default language: "ja" gives
								// "City Street", any other "Region Street City"; ZipCode falls
								// back to PostalCode.
								if(Locale.getDefault().getLanguage().equals("ja")){
									companyProp.setAddress(contactElem.getAttribute("City")+" "+contactElem.getAttribute("Street"));
								} else {
									companyProp.setAddress(contactElem.getAttribute("Region")+" "+contactElem.getAttribute("Street")+" "+contactElem.getAttribute("City"));
								}
								companyProp.setZipCode(contactElem.getAttribute("ZipCode"));
								if(companyProp.getZipCode() == null || companyProp.getZipCode().equals("")) {
									companyProp.setZipCode(contactElem.getAttribute("PostalCode"));
								}
							}
						}

						customerInfo.setContactPerson(contactPerson);
						customerInfo.setCompany(companyProp);
					}
					// The customer name falls back to the company's OrganizationName, then to
					// scr:CustomerID.
					if(customerInfo.getCustomerName() == null || customerInfo.getCustomerName().equals("")){
						customerInfo.setCustomerName(customerInfoElem.getAttribute("scr:CustomerID"));
					}
					jobProperty.setCustomerInfo(customerInfo);
				}
			}

			// RetryJob時は進捗状態を初期化する
			if(mMimeData.isRetryJob()) {
				jobProperty.getProgress().setDigitalPrinting("Waiting");
				jobProperty.getProgress().setFinalOutput("Waiting");
				jobProperty.getProgress().setImpositionPreparation("Waiting");
				jobProperty.getProgress().setImpositionProofing("Waiting");
				jobProperty.getProgress().setPagePreparation("Waiting");
				jobProperty.getProgress().setPageProofing("Waiting");
				jobProperty.getProgress().setPlateMaking("Waiting");
				jobProperty.getProgress().setForceChanged(false);
			}

			manager.write(jobProperty, targetFile);
		} catch( MisException me ) {
			throw me;
		}
		catch( Exception e ) {
			LoggerHolder.getLogger().warning(new LogMessage(
					"Failed to load Job.xml",
					"write2jobxml()",
					CNAME));
			e.printStackTrace();
			throw new MisException(80001, 2, "Failed to load Job.xml");
		}

		return jobProperty;
	}

	/**
	 * Classifies mJDFRoot: "Single" for a non-product root, "Intent" for a product root without
	 * children, "IntentSection" when any child has no ProcessGroup node, else "All"; an error
	 * keeps the value reached so far.
	 */
	private String getJDFType() {
		String str = "All";
		try {
			IFJdfRootEx jdfRoot = this.getJdfRoot();
			if(!jdfRoot.isTypeProduct()){
				str = "Single";
			} else {
				IFJdfProcessEx[] prodArr = jdfRoot.getTypeProductChildJdf();

				int pLength = prodArr == null ? 0 : prodArr.length;
				if(pLength == 0) {
					return "Intent";
				}
				int sLength = prodArr == null ? 0 : prodArr.length;
				for(int i = 0; i < sLength; i++){
					IFJdfProcessEx[] processArr = prodArr[i].getTypeProcessGroupJdf();
					int pLength2 = processArr == null ? 0 : processArr.length;
					if(pLength2 == 0){
						str = "IntentSection";
						return str;
					} else {
						str = "All";
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return str;
	}

	/**
	 * "None" without any folding process, "Brief" when any folding process has status
	 * "UnAvailable", otherwise "Full".
	 */
	private String getFolding() {
		String str = "Full";

		try {
			IFJdfRootEx jdfRoot = this.getJdfRoot();

			if(jdfRoot.hasFoldingProcessincludeChild()) {
				IFJdfProcessEx[] folding = jdfRoot.getTypeorTypesFoldingProcessincludeChild();
				int lNgth = folding == null ? 0 : folding.length;
				for(int i=0; i<lNgth; i++) {
					if(folding[i].getStatus() != null) {
						if(folding[i].getStatus().equals("UnAvailable")){
							return "Brief";
						}
					}
				}
			} else {
				return "None";
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return str;
	}

	/**
	 * Same rule as getFolding, applied to cutting processes.
	 */
	private String getCutting() {
		String str = "Full";
		try {
			IFJdfRootEx jdfRoot = this.getJdfRoot();
			if(jdfRoot.hasCuttingProcessincludeChild()) {
				IFJdfProcessEx[] cut = jdfRoot.getTypeorTypesCuttingProcessincludeChild();
				int lNgth = cut == null ? 0 : cut.length;
				for(int i=0; i<lNgth; i++) {
					if(cut[i].getStatus() != null) {
						if(cut[i].getStatus().equals("UnAvailable")){
							return "Brief";
						}
					}
				}
			} else {
				return "None";
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return str;
	}

	/**
	 * True when a prepress or plate-making process appears anywhere under mJDFRoot.
	 */
	private boolean isPrePress() {
		boolean val = false;
		try {
			IFJdfRootEx jdfRoot = this.getJdfRoot();
			if(jdfRoot.hasPrePressProcessincludeChild()) {
				val = true;
			} else if(jdfRoot.hasPlateMakingProcessincludeChild()) {
				val = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return val;
	}

	/** 「statusStrList」リストの中で最も「優先度の高いステータス」の文字列を返します。
	 * @param statusStrList ステータスリスト
	 * @return 「statusStrList」リストの中で最も「優先度の高いステータス」の文字列
	 */
	private String getCreatedImpositionValue(List<String> statusStrList) {
		// Priority Error > PartError > Brief > Full > None: ["Full","None","PartError"] gives
		// "PartError"; once "Error" is reached no later entry changes it, and an empty list gives
		// "None".
		String str = "None";

		for(int i=0;i<statusStrList.size();i++) {
			String key = statusStrList.get(i);

			if(key.equals("Error")){
				str = "Error";
			}
			else if(key.equals("PartError")) {
				if(str.equals("None") || str.equals("Full") || str.equals("Brief")) {
					str = "PartError";
				}
			}
			else if( key.equals("Brief")){
				if(str.equals("None") || str.equals("Full")){
					str = "Brief";
				}
			}
			else if(key.equals("Full")){
				if(str.equals("None")){
					str = "Full";
				}
			}
		}

		return str;
	}

	/** 日付文字列からlongへ変換します。
	 * @param str 日付文字列
	 * @return long値
	 */
	private long dateStr2long(String str) {
		// Reads "YYYY-MM-DDThh:mm:ss" in the default time zone, dropping a "+hh:mm" offset; a "Z"
		// suffix, a "-" offset, fractional seconds or a missing "T" make parsing throw, which is
		// logged and gives -1.
		long longStr = -1;

		try {
			List dResultList = new ArrayList();
			int tPosition = str.indexOf("T");

			String dateUnit = str.substring(0, tPosition);
			String[] dateStr = dateUnit.split("-");

			if(dateStr == null || dateStr.length != 3){
				return -1;
			}
			dResultList.addAll(Arrays.asList(dateStr));

			String timeStr = str.substring(tPosition+1);
			tPosition = timeStr.indexOf("+");
			if(tPosition > -1) {
				String tmpTimeStr = timeStr.substring(0, tPosition);
				timeStr = tmpTimeStr;
			}
			String[] times = timeStr.split(":");
			if(times == null || times.length != 3){
				return -1;
			}
			dResultList.addAll(Arrays.asList(times));

			int[] calendars = {0,0,0,0,0,0};

			for(int i=0;i<dResultList.size(); i++){
				calendars[i] = Integer.parseInt((String)dResultList.get(i));
			}
			Calendar cl = Calendar.getInstance();
			cl.clear();
			// Calendar months are 0-based, hence the minus one.
			cl.set(calendars[0], calendars[1]-1, calendars[2], calendars[3], calendars[4], calendars[5]);
			longStr = cl.getTimeInMillis();
		} catch(Exception e) {
			LoggerHolder.getLogger().warning(new LogMessage(
					"Failed to change StrTime to long. : "+str,
					"dateStr2long(String)",
					CNAME));
		}
		return longStr;
	}

	/** CreatedImposition/Prepress/Cutting/Folding/JDFType/Digital/EntryDate/Hold/ICSVersion/JdfFileName
	 * /MaxVersion/MISSystemID/Preview/PreviewMIS/Priority/QueueEntryID/Version、の属性更新処理を行います。
	 * @param misInfo MISInfo
	 * @param jdfRoot JDF Root
	 * @param statusStrList CreatedImposition属性値検出のために使用
	 * @return MISInfo
	 */
	private MISInfo commonMISInfoSetting(MISInfo misInfo, IFJdfRootEx jdfRoot, List<String> statusStrList) {
		// The helper methods read mJDFRoot while the version fields come from jdfRoot; in create
		// both are the tree from parseJDF.
		misInfo.setCreatedImposition(getCreatedImpositionValue(statusStrList));
		misInfo.setPrepress(isPrePress());
		misInfo.setCutting(getCutting());

		misInfo.setFolding(getFolding());

		misInfo.setJDFType(getJDFType());
		misInfo.setDigital(false);
		misInfo.setEntryDate(mMimeData.getEntryDate());

		CommandSubmitQueueEntry cm = (CommandSubmitQueueEntry)mMessage;
		// Held submissions are marked "Held", others get "".
		if(cm.getQueueSubmissionParams().getHold()) {
			misInfo.setHold("Held");
		} else {
			misInfo.setHold("");
		}

		misInfo.setICSVersion(nullToBlank(jdfRoot.getICSVersionsAsString()));
		misInfo.setSendDate(0L);
		misInfo.setJdfFileName(nullToBlank(mMimeData.getJdfFileName()));
		misInfo.setMaxVersion(nullToBlank(jdfRoot.getMaxVersion()));
		misInfo.setMisSystemID(nullToBlank(mMimeData.getSenderID()));
		misInfo.setPreview("");
		misInfo.setPreviewMIS("");
		// Priority is fixed at "1" and the send date at 0.
		misInfo.setPriority("1");
		misInfo.setQueueEntryID(mMimeData.getQueueEntryID());
		misInfo.setVersion(nullToBlank(jdfRoot.getVersion()));

		return misInfo;
	}

	/** nullなら空文字列("")、そうでなければstrをそのまま戻します。
	 * @param str String
	 * @return strあるいはstr=nullの場合""
	 */
	private String nullToBlank(String str) {
		if(str == null){
			return "";
		}
		return str;
	}

	/** JDF内のQueryStatusのJobDetailsを取得します。
	 * @param jdfRoot IFJdfRootEx
	 * @return String
	 */
	private String getJdfJmfQueryStatusJobDetails(IFJdfRootEx jdfRoot) throws MisException {
		// Each of these getters re-parses every JMF in the NodeInfos and uses only the first
		// matching message.
		Message[] queueStatusArr = this.getJdfJmfMessage(jdfRoot, JMFUtility.getFamilyQuery(), "Status");

		String state = null;
		if(queueStatusArr != null && queueStatusArr.length != 0) {
			QueryStatus queueStts = (QueryStatus)queueStatusArr[0];
			state = queueStts.getStatusQuParams().getJobDetails();
		}
		return state;
	}

	/** JDF内のQueryStatusのSubscription URLを取得します。
	 * @param jdfRoot IFJdfRootEx
	 * @return String
	 */
	private String getJdfJmfQueryStatusURL(IFJdfRootEx jdfRoot) throws MisException {
		// null when the first QueryStatus has no subscription.
		Message[] queueStatusArr = this.getJdfJmfMessage(jdfRoot, JMFUtility.getFamilyQuery(), "Status");

		String state = null;
		if(queueStatusArr != null && queueStatusArr.length != 0) {
			QueryStatus queueStts = (QueryStatus)queueStatusArr[0];
			Subscription subscript = queueStts.getSubscription();
			if(subscript == null){
				return null;
			}
			state = subscript.getURL();
		}
		return state;
	}

	/** JDF内のQueryStatusのIDを取得します。
	 * @param jdfRoot IFJdfRootEx
	 * @return String
	 */
	private String getJdfJmfQueryStatusID(IFJdfRootEx jdfRoot) throws MisException {
		Message[] queueStatusArr = this.getJdfJmfMessage(jdfRoot, JMFUtility.getFamilyQuery(), "Status");

		String state = null;
		if(queueStatusArr != null && queueStatusArr.length != 0) {
			QueryStatus qs = (QueryStatus)queueStatusArr[0];
			state = qs.getID();
		}

		return state;
	}

	/** JDF内のQueryResourceのSubscription URLを取得します。
	 * @param jdfRoot IFJdfRootEx
	 * @return String
	 */
	private String getJdfJmfQueryReosurceURL(IFJdfRootEx jdfRoot) throws MisException {
		Message[] queueStatusArr = this.getJdfJmfMessage(jdfRoot, JMFUtility.getFamilyQuery(), "Resource");

		String url = null;
		if(queueStatusArr != null && queueStatusArr.length != 0) {
			QueryResource qr = (QueryResource)queueStatusArr[0];
			Subscription subscript = qr.getSubscription();
			if(subscript == null){
				return null;
			}
			url = subscript.getURL();
		}

		return url;
	}

	/** JDF内のQueryResourceのIDを取得します。
	 * @param jdfRoot  IFJdfRootEx
	 * @return String
	 */
	private String getJdfJmfQueryReosurceID(IFJdfRootEx jdfRoot) throws MisException {
		Message[] queueStatusArr = this.getJdfJmfMessage(jdfRoot, JMFUtility.getFamilyQuery(), "Resource");
		String str = null;

		if(queueStatusArr != null && queueStatusArr.length != 0) {
			QueryResource qr = (QueryResource)queueStatusArr[0];
			str = qr.getID();
		}
		return str;
	}

	/** JDF内のJMFから、指定されたファミリー・タイプのメッセージを取得します。
	 * @param jdfRoot IFJdfRootEx
	 * @param family ファミリー
	 * @param type タイプ
	 * @return メッセージの配列
	 */
	private Message[] getJdfJmfMessage(IFJdfRootEx jdfRoot, String family, String type) throws MisException {
		List msgList = new ArrayList();
		try {
			// Each JMF element is serialized and re-imported so its messages can be filtered by
			// family and type in document order; a parse error becomes a MisException.
			List jmfArr = this.getJMFList(jdfRoot);
			int jmfLength = jmfArr == null ? 0 : jmfArr.size();
			for(int i = 0; i < jmfLength; i++){
				String str = ((IFJdfElementEx)jmfArr.get(i)).toXMLString();
				JMFRoot jmfroot = new JMFRoot();
				jmfroot.importJMFString(str);
				List qLst = jmfroot.getMessageList();
				int rootLength = qLst == null ? 0 : qLst.size();
				for(int j = 0; j < rootLength; j++) {
					Message jmfEx = (Message)qLst.get(j);
					if(!jmfEx.getFamily().equals(family)){
						continue;
					}
					if(!jmfEx.getType().equals(type)){
						continue;
					}
					msgList.add(jmfEx);
				}
			}
		} catch(Exception e) {
			e.printStackTrace();
			throw new MisException(80001, 2, "The format of JMF in JDF is illegal.");
		}
		// A null JMF list yields an empty array.
		Message[] messageArray = (Message[])msgList.toArray(new Message[0]);
		return messageArray;
	}

	/** NodeInfoの子要素のうち、タイプが"JMF"のものをすべて返します。
	 * @param jdfRoot  IFJdfRootEx
	 * @return List jmfList
	 */
	private List<IFJdfElementEx> getJMFList(IFJdfRootEx jdfRoot) {
		List<IFJdfElementEx> list = new ArrayList<IFJdfElementEx>();

		// Returns null, not an empty list, when the root has no NodeInfo array; getJdfJmfMessage
		// treats both as no messages.
		IFJdfResourceEx[] ex = jdfRoot.getNodeInfo();

		if(ex == null){
			return null;
		}

		for (IFJdfResourceEx e : ex) {
			IFJdfElementEx[] childs = e.getChildElements();
			for (IFJdfElementEx child : childs) {
				if(child.getType().equals("JMF")){
					list.add(child);
				}
			}
		}

		return list;
	}


	/** JDFファイルを解析します。
	 * @param jdfFile JDFファイル
	 * @return IFJdfRootEx
	 * @throws MisException
	 */
	private IFJdfRootEx parseJDF(File jdfFile) throws MisException {
		MISJdfParserIF jdfParser = getMISJdfParser(jdfFile);
		// Replaces mJDFRoot, so the later helpers see the latest parsed tree.
		mJDFRoot = jdfParser.load();
		return mJDFRoot;
	}

	/** JDFパーサーオブジェクトを生成します。
	 * @param jdfFile JDFのファイルオブジェクト
	 * @return MISJdfParserIF
	 */
	private MISJdfParserIF getMISJdfParser(File jdfFile){
		return new MISJdfParser(jdfFile);
	}

	/** RunListのURLあるいはMimeデータ(ドキュメント)をジョブのoriginalフォルダに取り込みます。
	 * @param jobDirectory 新規ジョブ
	 * @param inputFilePath RunListのURL
	 * @param path Mimeデータのファイルパス
	 * @param contLists URLとユーザファイル名のリスト
	 * @return 取り込んだファイルのリスト
	 */
	private List<File> getContents2Job(File jobDirectory, String[] inputFilePath, String[] path, List<String[]> contLists)
	{
		List<File> retFiles = new ArrayList();
		ContentsGetter contentsGetter = new ContentsGetter();

		String jobName = jobDirectory.getName();
		File job_Dir = jobDirectory.getParentFile();
		String pathStr = JobFolderStructure.getOriginalPath(jobName);
		// Documents go to the job's original folder, created if missing.
		File originalDir = new File( job_Dir, pathStr );
		if ( !originalDir.exists() ) {
			originalDir.mkdirs();
		}

		// URLs are downloaded only when no attachments were given.
		if( (path == null || path.length == 0) && inputFilePath != null) {
			// URLから取得する
			for (int i = 0; i < inputFilePath.length; i++) {
				String pathStr1 = inputFilePath[i];

				String fileName = "";
				// The i-th pair names the i-th URL, so both lists must be in the same RunList
				// order; without a user name the URL's last segment is used.
				if(i+1 <= contLists.size()) {
					String[] urlStrs = contLists.get(i);
					if(urlStrs.length > 1 && urlStrs[1] != null && !urlStrs[1].equals("")) {
						fileName = urlStrs[1];
					} else {
						File file1 = new File(pathStr1);
						fileName = file1.getName();
					}
				} else {
					File file1 = new File(pathStr1);
					fileName = file1.getName();
				}

				// The name is passed through StrLib.chkfileName before it is used as a file name.
				fileName = StrLib.chkfileName(fileName);
				File srcFile = new File(originalDir, fileName);
				File retFile = null;
				try {
					// Download failures are logged and the document is skipped.
					File tempFile = contentsGetter.get(pathStr1, srcFile);
					retFile = tempFile;
				} catch (Exception e) {
					e.printStackTrace();
					LoggerHolder.getLogger().warning(new LogMessage(
							"Failed to get File. : \n"+pathStr1,
							"getContents2Job(File,String[],String[],List<String[]>)",
							CNAME));
				}
				if(retFile != null){
					retFiles.add(retFile);
					// Each fetched document also gets its own folder from getDocFilenamePath.
					String docPath = JobFolderStructure.getDocFilenamePath(jobName,fileName);
					File caFile = new File(job_Dir,docPath);
					caFile.mkdirs();
				}
			}

		}

		// Mimeデータをコピーする
		if(path != null){
			int path_length = path == null ? 0 :path.length;
			for (int i = 0; i < path_length; i++) {
				File file = new File( path[i] );
				String fileName = file.getName();
				boolean isStringChanged = false;

				// Attachments not ending in .pdf, .ps or .eps (case-sensitive) take the user file
				// name of the first pair whose URL contains the attachment name.
				if (!fileName.endsWith(".pdf") && !fileName.endsWith(".ps") && !fileName.endsWith(".eps")) {
					int listLength = contLists == null ? 0 : contLists.size();
					for (int l = 0; l < listLength; l++) {
						String[] namingStrs = contLists.get(l);
						if(!namingStrs[1].equals("") && namingStrs[0].indexOf(fileName) != -1){
							fileName = new File(namingStrs[1]).getName();
							isStringChanged = true;
							break;
						}
					}
				}

				// The copy keeps the attachment's name, which is why it is renamed afterwards.
				boolean isSuc = FileUtil.copyFile(file, originalDir);

				if(!isSuc){
					LoggerHolder.getLogger().warning(new LogMessage(
							"Failed to copy File. : \n"+path[i],
							"getContents2Job(File,String[],String[],List<String[]>)",
							CNAME));
				} else {
					if(isStringChanged){
						File orgFile = new File(originalDir, file.getName());
						File mvFile = new File(originalDir, fileName);
						isSuc = orgFile.renameTo(mvFile);
						if(!isSuc){
							LoggerHolder.getLogger().warning(new LogMessage(
									"Failed to rename "+file.getName()+" to "+fileName,
									"getContents2Job(File,String[],String[],List<String[]>)",
									CNAME));
						}
						// The returned entry points at the new name even if the rename failed.
						file = mvFile;
					}
					retFiles.add(file);
					String docPath = JobFolderStructure.getDocFilenamePath(jobName,fileName);
					File caFile = new File(job_Dir,docPath);
					caFile.mkdirs();
				}
			}

			// The attachment folder is kept for a retried JMF execution and deleted otherwise.
			if(!mMimeData.isRetryJmfExecute()) {
				deleteMimeFiles(path);
			}
		}

		// Never null; empty when nothing was fetched.
		return retFiles;
	}

	/** 受け取ったMimeファイルを格納ディレクトリごと削除します。
	 * @param inputFilePath ファイルリスト
	 */
	private void deleteMimeFiles(String[] inputFilePath) {
		if(inputFilePath == null || inputFilePath.length == 0) {
			return;
		}
		// Deletes the folder of the first attachment, taking it as the folder of all attachments;
		// runs in the background.
		File f = new File(inputFilePath[0]);
		File dir = f.getParentFile();
		LoggerHolder.getLogger().debug(new LogMessage(
				"deldir : \n"+dir.getAbsolutePath(),
				"deleteMimeFiles(String[])",
				CNAME));
		new FileDeleter(dir).start();
	}

	/** 受け取ったJDFファイルをテンポラリジョブにコピーし、OrgJdf.xml・Jdf.xmlとして保存します。
	 * @param jdfDir テンポラリジョブのJdfディレクトリ
	 * @param mime MimeData
	 * @throws MisException
	 */
	private void setJdf2Job(File jdfDir, MimeData mime) throws MisException {

		String jdfFilePath = mime.getJdfFilePath();
		File orgJdfFile = new File(jdfFilePath);

		// File copy
		boolean isSuc = FileUtil.copyFile(orgJdfFile, jdfDir);
		if (!isSuc) {
			LoggerHolder.getLogger().warning(new LogMessage(
					"Failed to copy org JDF File.\n"+orgJdfFile.getAbsolutePath()+"\n to "+jdfDir.getAbsolutePath(),
					"setJdf2Job(File,MimeData)",
					CNAME));
			throw new MisException(80001, 2, "Failed to copy Jdf.xml in tempJob.");
		}
		File jdfFile = new File(jdfDir, orgJdfFile.getName());
		File orgJdfFileName = new File(jdfDir, JOB_JDF_ORG_NAME);
		// This rename's result is overwritten by the next copy without being checked.
		isSuc = jdfFile.renameTo(orgJdfFileName);

		// File copy
		isSuc = FileUtil.copyFile(orgJdfFile, jdfDir);
		if (!isSuc) {
			LoggerHolder.getLogger().warning(new LogMessage(
					"Failed to copy mod JDF File.\n"+orgJdfFile.getAbsolutePath()+"\n to "+jdfDir.getAbsolutePath(),
					"setJdf2Job(File,MimeData)",
					CNAME));
			throw new MisException(80001, 2, "Failed to copy Jdf.xml in tempJob.");
		}
		jdfFile = new File(jdfDir, orgJdfFile.getName());
		File jdfXMLName = new File(jdfDir, QUEUE_ENTRYID_JDF_NAME);
		// The second copy becomes Jdf.xml; a failure here throws.
		isSuc = jdfFile.renameTo(jdfXMLName);
		if (!isSuc) {
			LoggerHolder.getLogger().warning(new LogMessage(
					"Failed to rename JDFFile.\n"+jdfFile.getAbsolutePath()+"/n to"+jdfXMLName.getAbsolutePath(),
					"setJdf2Job(File,MimeData)",
					CNAME));
			throw new MisException(80001, 2, "Failed to rename jdf in tempJob.");
		}
	}

	/** 指定されたファイルを別スレッドで削除します。
	 * @param dir 削除対象のファイル
	 */
	private void deleteFile(File dir) {
		// Returns before the deletion finishes; no caller waits for it.
		new FileDeleter(dir).start();
	}

	/** SectionProperty情報をsection.xmlファイルに書き出します。
	 * @param sectionProperty SectionProperty
	 * @param productProperty ProductProperty
	 * @param sectionIndex Section番号
	 * @param section section名
	 * @param destJobDir ジョブディレクトリ
	 * @param jobName ジョブ名
	 * @param jobPartID ジョブパートID
	 * @param nbPage ページ数
	 * @return section.xmlのFile
	 * @throws MisException
	 */
	private File write2sectionxml(SectionProperty sectionProperty
			, ProductProperty productProperty
			, int sectionIndex
			, String section
			, File destJobDir
			, String jobName
			, String jobPartID
			, int nbPage) throws MisException{
		XMLManagerForSection xmlFMSection = new XMLManagerForSection();
		try {
			// section.xml is placed relative to the job folder's parent, with missing parent
			// folders created; an IOException becomes a MisException.
			String workDir  = destJobDir.getParent();
			StringBuffer strB = new StringBuffer(workDir).append(File.separator).append(JobFolderStructure.getSectionXmlPath(jobName, productProperty.getProductName(), sectionProperty.getSectionName()));
			File secDxml = new File(strB.toString());
			FileOperation.MakeDirs(secDxml.getParent());
			xmlFMSection.write(sectionProperty, secDxml);
			return secDxml;
		} catch (IOException e) {
			LoggerHolder.getLogger().warning(new LogMessage(
					"Failed to write section.xml. : "+e.getMessage(),
					"write2sectionxml(EQImpositionService,SectionProperty,ProductProperty,int,String,File,String,String)",
					CNAME));
			throw new MisException(80001, 2, "Failed to update section.xml");
		}
	}

	/** ProductProperty情報をproduct.xmlに書き出します。<br>
	 * Imposition未作成の場合は、テンプレートジョブのSectionを流用します。
	 * @param productProperty ProductProperty
	 * @param destJobDir ジョブディレクトリ
	 * @param jobName ジョブ名
	 * @param procTogether Imposition作成済みかどうか
	 * @param notifyGKList 通知パラメータのリスト
	 * @param section セクション名
	 * @param procIndex 流用するテンプレートのSectionのインデックス
	 * @param nbPage ページ数
	 * @param sectionIndex Section番号
	 * @param jobPartID ジョブパートID
	 * @param sectionProperty SectionProperty
	 * @return テンプレートのSectionを流用した場合true
	 * @throws MisException
	 */
	private boolean write2productxml( ProductProperty productProperty
			, File destJobDir
			, String jobName
			, boolean procTogether
			, List<NotifyGKParam> notifyGKList
			, String section
			, int procIndex
			, int nbPage
			, int sectionIndex
			, String jobPartID
			, SectionProperty sectionProperty
			) throws MisException {
		boolean result = false;
		XMLManagerForProduct xmlFMProduct = new XMLManagerForProduct();
		try {
			// product.xml is always written first, with whatever SectionLinks the caller has
			// added.
			StringBuffer strB = new StringBuffer(destJobDir.getParent()).append(File.separator).append(JobFolderStructure.getProductXmlPath(jobName, productProperty.getProductName()));
			File proDxml = new File(strB.toString());
			FileOperation.MakeDirs(proDxml.getParent());
			xmlFMProduct.write(productProperty, proDxml);

			// Sections without an imposition may take over the template's section at the same
			// position.
			if(!procTogether){

				try {
					String templapteJobMCLPath = new StringBuffer(WorkFolderStructure.getTemplatesJobPath()).append("/").append(JobFolderStructure.getProductXmlPath(mTemplateName, productProperty.getProductName())).toString();
					File mcl = new File(FlcConfigMap.getWorkDir(), templapteJobMCLPath);
					// A missing template product.xml, or one with fewer than procIndex+1 sections,
					// returns false so the caller writes a plain section.xml.
					if(!mcl.exists()){
						return result;
					}
					ProductProperty _productProperty = (ProductProperty)xmlFMProduct.read(mcl);
					int size = _productProperty.sizeSectionLink();
					// テンプレートに対応するSectionがない場合
					if(size == 0 || procIndex >= size){
						return result;
					}

					LoggerHolder.getLogger().verbose(new LogMessage(
							section + " use default template job imposition"
							,"write2productxml()"
							, CNAME));
					result = true;

					// The template's section folder came into the job with the template copy; it
					// replaces the newly created folder under the new section name.
					String _sectionXMLRelativePath = new StringBuffer(destJobDir.getParent()).append(File.separator).append(JobFolderStructure.getSectionXmlPath(jobName, productProperty.getProductName(), section)).toString();
					File _desSectionFile = new File(_sectionXMLRelativePath);
					File desSectionFile = _desSectionFile.getParentFile();


					String templapteJobSCLPath = new StringBuffer(destJobDir.getParent()).append(File.separator).append(JobFolderStructure.getSectionXmlPath(jobName, productProperty.getProductName(), _productProperty.getSectionLink(procIndex).getSectionName())).toString();
					File src =(new File(templapteJobSCLPath)).getParentFile();

					FileUtil.deleteFolder(desSectionFile);
					src.renameTo(desSectionFile);

					// The notice is queued here, before the page updates, and stays queued even if
					// a later step returns false.
					NotifyGKParam notifyGK = new NotifyGKParam();
					notifyGK.setJobName(jobName);
					notifyGK.setSectionName(section);
					notifyGK.setImpositionCompleted(true);
					notifyGKList.add(notifyGK);

					String path = JobFolderStructure.getProductSectionnamePath(destJobDir.getName(), productProperty.getProductName(), section);
					File sectionDir = new File(destJobDir.getParent(),path);
					File impositionDir = new File (sectionDir, FOLDER_NAME_IMPOSITION);

					EQImpositionService inImpService = EQImpositionInterface.openImposition(new EQImpositionPath(impositionDir));
					// Page count is adapted: codes 1, 2 and 3 are accepted; -2 and any other code
					// copy the old imposition type onto the caller's property and return false so
					// the caller writes its plain section.xml.
					int updatePageNumberResult = inImpService.updatePageNumber(nbPage);

					switch (updatePageNumberResult) {
					case (1):
						LoggerHolder.getLogger().verbose(new LogMessage(
								"There is no remainderPage.",
								"create(File,boolean)",
								CNAME));
						break;
					case (2):
						LoggerHolder.getLogger().verbose(new LogMessage(
								"There is remainderPage.",
								"create(File,boolean)",
								CNAME));
						break;
					case (3):
						LoggerHolder.getLogger().verbose(new LogMessage(
								"No SheetSet.",
								"create(File,boolean)",
								CNAME));
						break;
					case (-2):
						LoggerHolder.getLogger().warning(new LogMessage(
								"Not AutoSet.",
								"create(File,boolean)",
								CNAME));
						SectionProperty oldProp = (SectionProperty)new XMLManagerForSection().read(new File(desSectionFile, "section.xml"));
						sectionProperty.setImpostionType(oldProp.getImpositionType());
						return false;
					default:
						LoggerHolder.getLogger().error(new LogMessage(
								"setPageNumber Error.",
								"create(File,boolean)",
								CNAME));
						SectionProperty oldProp2 = (SectionProperty)new XMLManagerForSection().read(new File(desSectionFile, "section.xml"));
						sectionProperty.setImpostionType(oldProp2.getImpositionType());
						return false;
					}
					XMLManagerForSection xmlFMSection = new XMLManagerForSection();
					// Rebuilt from the imposition; the link goes into the template's product
					// property, since the caller already added it to the job's.
					SectionProperty newProp = createSectionProperty(inImpService, _productProperty, sectionIndex, section, jobPartID, nbPage);
					SectionProperty oldProp = (SectionProperty)xmlFMSection.read(new File(desSectionFile, "section.xml"));

					// Keeps the imposition type the template section had.
					newProp.setImpostionType(oldProp.getImpositionType());
					xmlFMSection.write(newProp, new File(destJobDir.getParentFile().getAbsolutePath() + File.separator + JobFolderStructure.getSectionXmlPath(jobName, productProperty.getProductName(), section)));

					double[] pageSizeArr = {newProp.getPageSize().getXpoint(), newProp.getPageSize().getYpoint()};
					// Page size is then synced to the imposition: 1 is fine, 0 only logs, any
					// other code returns false.
					int updatePageSizeResult = inImpService.updatePageSize(pageSizeArr);

					switch(updatePageSizeResult){
					case (1):
						break;
					case (0):
						LoggerHolder.getLogger().verbose(new LogMessage(
								"updatePageSize process warning.",
								"create(File,boolean)",
								CNAME));
						break;
					default:
						LoggerHolder.getLogger().error(new LogMessage(
								"updatePageSize process error.",
								"create(File,boolean)",
								CNAME));
						sectionProperty.setImpostionType(oldProp.getImpositionType());
						return false;
					}
					// Section data, surface list and section pages are reconciled with the
					// imposition before it is saved.
					ImpObjectCoordinator.updateSectionProperty(newProp, inImpService, true);
					SurfaceList list = new SurfaceList();
					this.updateSurfaceList(list, newProp, inImpService);
					String str = new StringBuffer(destJobDir.getParentFile().getAbsolutePath() + File.separator).append(JobFolderStructure.getSurfacelistXmlPath(jobName, productProperty.getProductName(), section)).toString();
					(new XMLManagerForSurfaceList()).write( list, new File(str) );

					ImpObjectCoordinator.updateSurfaceList(list, inImpService);
					ImpObjectCoordinator.updateSectionPage(newProp, inImpService, true);

					inImpService.save();
				} catch (ParserConfigurationException e) {
					throw new MisException(80001, 2, "Failed to update product.xml");
				} catch (SAXException e) {
					throw new MisException(80001, 2, "Failed to update product.xml");
				}
			}
		} catch (IOException e) {
			throw new MisException(80001, 2, "Failed to update product.xml");
		}
		return result;
	}

	/** Document情報をdoclist.xmlに書き出します。
	 * @param doclistFile doclist.xmlのFile
	 * @param docList DocList
	 */
	private void write2doclistxml(File doclistFile, DocList docList) {
		XMLManagerForDocList xmlFM;
		xmlFM = new XMLManagerForDocList();
		try {
			// Write failures are only printed; callers still go on to send their Update.
			xmlFM.write(docList, doclistFile );
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/** ファイル毎のautoassign.xmlを書き出します。
	 * @param jobDirectory ジョブ格納先ディレクトリ
	 * @param defPageAssignIntent デフォルトの割付方式情報
	 * @param inputFilesMap ページ範囲とファイルURLのMap
	 * @param inputListList URLとユーザファイル名のリスト
	 * @throws MisException
	 */
	private void write2autoassignxml(File jobDirectory,
			PageAssignIntent defPageAssignIntent,
			Map<Integer[], String> inputFilesMap,
			List<String[]> inputListList) throws MisException {
		try {
			// Defaults shared by every file written below.
			String layoutOrigin = defPageAssignIntent.getLayoutOrigin();
			boolean bSpreading = defPageAssignIntent.getAutoSpreading();
			boolean bSpreadCoverPage = defPageAssignIntent.getSpreadCoverPage();
			String spreadOrigin = defPageAssignIntent.getSpreadOrigin();
			boolean autoScaling = defPageAssignIntent.isAutoScaling();
			String scalingOrigin = defPageAssignIntent.getScalingOrigin();

			XMLManagerForAutoAssign xmlFMAAssign = new XMLManagerForAutoAssign();

			Iterator itr = inputFilesMap.keySet().iterator();
			while(itr.hasNext()){
				Integer[] keyInt = (Integer[])itr.next();

				// {0,0} means no page range is known, so no autoassign file is written.
				if (keyInt[0] == 0 && keyInt[1] == 0) {
					continue;
				}

				String urlStr = inputFilesMap.get(keyInt);

				// ユーザファイル名が指定されていればそれを使用する
				int listLength = inputListList == null ? 0 : inputListList.size();
				// The first pair whose URL occurs in this URL and has a user name replaces the URL
				// with that name.
				for (int l = 0; l < listLength; l++) {
					String[] namingStrs = inputListList.get(l);
					if(urlStr.indexOf(namingStrs[0]) != -1 && !namingStrs[1].equals("")){
						urlStr = namingStrs[1];
						break;
					}
				}
				// For MIME submissions a URL containing the i-th content ID is mapped to the i-th
				// attachment path, matching the arrays by position.
				if(mMimeData.isMime()){
					String[] fID = mMimeData.getContentIDs();
					String[] fName = mMimeData.getInputFiles();
					int length = fName == null ? 0 : fName.length;
					for(int i=0; i<length; i++) {
						if(urlStr.indexOf(fID[i]) != -1) {
							urlStr = fName[i];
							break;
						}
					}
				}
				File f = new File(urlStr);
				String filName = f.getName();
				// One autoassign.xml per file name, placed under jobDirectory.
				String autoassignRelativePath = JobFolderStructure.getAutoassignXmlPath(mMimeData.getJobName(), filName);
				String autoassignFullPath = new StringBuffer(jobDirectory.getAbsolutePath()).append("/").append(autoassignRelativePath).toString();
				File autoassignxmlFile = new File(autoassignFullPath);

				AutoAssignOpt aAssingOptt = new AutoAssignOpt();

				aAssingOptt.setLayoutOrigin(layoutOrigin);
				aAssingOptt.setAutoSpreading(bSpreading);
				aAssingOptt.setSpreadCoverPage(bSpreadCoverPage);
				aAssingOptt.setSpreadOrigin(spreadOrigin);
				aAssingOptt.setAutoScaling(autoScaling);
				aAssingOptt.setScalingOrigin(scalingOrigin);
				// E.g. key {3,10,1} for book.pdf gives section 1, range "3 10", source offset 1
				// and product "product1".
				aAssingOptt.setSourcePageOffset(1);
				aAssingOptt.setTargetSectionNumber(keyInt[2]);
				aAssingOptt.setTargetProductName(FOLDER_NAME_PRODUCT);

				Integer[] tempIntegs = {keyInt[0], keyInt[1]};
				aAssingOptt.setTargetPageRange(this.createPageRange(tempIntegs));

				xmlFMAAssign.write(aAssingOptt, autoassignxmlFile);
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw new MisException(80001, 2, "Failed to update autoassign.xml");
		}
	}

	/** autopilot.xmlを読み込みます。
	 * @param managerForAutoPilot XMLManagerForAutoPilot
	 * @param autopilotxmlFile autopilot.xmlのFile
	 * @return AutoPilotConfig
	 * @throws MisException
	 */
	private AutoPilotConfig readautopilitxml(XMLManagerForAutoPilot managerForAutoPilot, File autopilotxmlFile)
			throws MisException {
		AutoPilotConfig autoPilotCfgObj = null;
		// Read failures are logged and rethrown as a MisException.
		try {
			autoPilotCfgObj = (AutoPilotConfig) managerForAutoPilot
					.read(autopilotxmlFile);
		}
		catch (Exception e) {
			LoggerHolder.getLogger().warning(new LogMessage(
					"Failed to read autopilot.xml : " + autopilotxmlFile.getAbsolutePath(),
					"readautopilitxml(XMLManagerForAutoPilot,File)",
					CNAME));
			e.printStackTrace();
			throw new MisException(80001, 2, "Failed to read autopilot.xml.");
		}
		return autoPilotCfgObj;
	}

	/**
	 * Starts the thread and returns at once; section progress updates happen after its short
	 * sleep.
	 */
	private synchronized void notifyGKServlet(File jobRoot, List<NotifyGKParam> notifyList) {
		new NotifyGKServletThread(jobRoot, notifyList).start();
	}

	private String createQueueEntryID() {
		// Result is "<JobID>_<IP>", the IP being this server's configured address.
		String jobID = mMimeData.getJobID();
		String ipAddress = FlcConfigMap.getIPAdress();
		StringBuffer qentryID = new StringBuffer(jobID).append("_").append(ipAddress);
		return qentryID.toString();
	}

	/** ファイル名中の"[開始-終了]"からページ範囲を取得します。
	 * @param documentNameStr ページ範囲を解析する元の文字列
	 * @return Range
	 */
	private int[] createPageRange(String documentNameStr){
		// Result is {start, end}; {0,0} when the name has no brackets.
		int[] intArr = new int[2];
		int startIndex = -1;
		int endIndex = -1;

		if ( (documentNameStr.indexOf(LEFT_PARENTHESIS) != -1 && documentNameStr.indexOf(RIGHT_PARENTHESIS) != -1) ||
				documentNameStr.indexOf(LEFT_PARENTHESIS) < documentNameStr.indexOf(RIGHT_PARENTHESIS) ) {
			startIndex = documentNameStr.indexOf(LEFT_PARENTHESIS);
			endIndex = documentNameStr.indexOf(RIGHT_PARENTHESIS);
		}

		if(startIndex != -1 && endIndex != -1){
			// Text between the first "[" and the first "]" is split at "-": "[3-10]" gives {3,10},
			// "[5]" gives {5,0}, logged as a single page.
			String str = documentNameStr.substring(startIndex+1, endIndex);
			String[] rangeParts = str.split(RANGE);
			try{
				// More than two parts, a start of 0 or a non-number are caught and printed, and
				// values parsed so far remain: "[0-4]" returns {0,4}, "[1-2-3]" returns {0,0}.
				if(rangeParts == null || rangeParts.length > 2){
					throw new ArrayIndexOutOfBoundsException("invalid pageNo.");
				}
				int partIndex = 0;
				for(String f : rangeParts){
					intArr[partIndex] = Integer.parseInt(f.trim());
					partIndex++;
				}
				if(intArr[0] == 0){
					throw new ArrayIndexOutOfBoundsException("invalid pageNo.");
				}
				if(intArr[1] == 0 || intArr[0] == intArr[1]) {
					LoggerHolder.getLogger().debug(new LogMessage(
							"Single page.",
							"createPageRange(String)",
							CNAME));
				}
			} catch(Exception e){
				e.printStackTrace();
			}
		}
		return intArr;
	}

	private IFJdfResourceLinkEx getCustomerInfoLink(IFJdfRootEx root){
		// First link flagged as a CustomerInfo link, else null.
		IFJdfResourceLinkEx[] resourceLinks = root.getResourceLink();
		for(int i=0; i<resourceLinks.length; i++){
			IFJdfResourceLinkEx resourceLink = resourceLinks[i];
			if(resourceLink.isCustomerInfoLink()){
				return resourceLink;
			}
		}
		return null;
	}

	private IFJdfElementEx getCustomerInfo(IFJdfRootEx root, IFJdfResourceLinkEx rs) {
		IFJdfElementEx info = null;
		// Without a link, the first inline CustomerInfo child of the root; with one, the resource
		// its RefID names, which may be null.
		if(rs == null) {
			IFJdfElementEx[] children = root.getChildElements();
			for(int i=0; i<children.length;i++){
				IFJdfElementEx elem = children[i];
				if(elem.isCustomerInfo()){
					return elem;
				}
			}
		} else {
			IFJdfResourceEx resource = root.getResource(rs.getRefID());
			return resource;
		}
		return info;
	}

	private IFJdfElementEx getContact(IFJdfRootEx root, IFJdfElementEx info) {
		// First child whose ContactTypes contains "Customer"; failing that, the first ContactRef
		// whose referenced resource passes the ContactTypes test below.
		IFJdfElementEx[] children = info.getChildElements();
		for(int i=0; i<children.length; i++){
			IFJdfElementEx elem = children[i];
			String contact = elem.getAttribute("ContactTypes");
			if(contact.indexOf("Customer") != -1){
				return elem;
			}
		}
		for(int i=0; i<children.length; i++) {
			IFJdfElementEx elem = children[i];
			if(elem.getNodeName().equals("ContactRef")){
				IFJdfResourceEx resource = root.getResource(elem.getAttribute("rRef"));
				if(resource != null && (resource.getAttribute("ContactTypes").indexOf("Customer") != -1
						|| resource.getAttribute("ContactTypes").indexOf("Approver") == -1)){
					return resource;
				}
			}
		}
		return null;
	}

	/** surfacelistの割付状態の更新イベントをGatekeeperに通知します。
	 * @param surfaceListPath update_surfacelist_statusイベントで処理対象となるsurfacelist.xmlへのパス
	 */
	private void notifyGKServlet(String surfaceListPath) {
		LoggerHolder.getLogger().verbose(new LogMessage(
				"## start send status update event to Gatekeeper ##","notifyGKServlet()",CNAME));

		// The status is derived from all surface entries of the file.
		SurfaceList list = readSurfaceListXML(surfaceListPath);
		String pageAssignStatus = getAssignStatus(list);

		// E.g. "JobName:J1/SurfaceID: /PagePreparation:Completed/PageProofing:Completed".
		String  updateEventTarget = new StringBuilder()
			.append("JobName:")
			.append(mMimeData.getJobName()).append("/")
			.append("SurfaceID: ").append( "" ).append("/")
			.append("PagePreparation:").append(pageAssignStatus).append("/")
			.append("PageProofing:").append(pageAssignStatus).toString();

		RequestData updateRequestdata = new RequestData();
		updateRequestdata.set_SenderID( JobCreator.class.getSimpleName());
		updateRequestdata.set_SenderIP( FlcConfigMap.getIPAdress());
		updateRequestdata.set_TargetPath( new String [] { surfaceListPath } );
		updateRequestdata.set_Type( "Update" );
		updateRequestdata.set_ProcessType( new String [] { "event" } );
		updateRequestdata.set_EventType( new String [] { "update_surfacelist_status" } );
		updateRequestdata.set_EventTarget( new String [] { updateEventTarget } );
		// A failed request is only logged.
		ResponseData updateResponsedata = GKServlet.doActionDirect( updateRequestdata );
		if ( "Failed".equals( updateResponsedata.getM_Status() ) ) {
			LoggerHolder.getLogger().error(new LogMessage(
					"GKServlet doActionDirect Error : Update",
					"notifyGKServlet()",CNAME));
		}

		LoggerHolder.getLogger().verbose(new LogMessage(
				"## end send status update event to Gatekeeper ##","notifyGKServlet()",CNAME));
	}

	private SectionProperty getTargetSectionProperty(String jobPartID) {
		// In a retry mTemplateName is the related job's name, so this finds that job's section
		// with the given JobPartID; the first match wins, and a failed section lookup ends that
		// product's section loop.
		JobProperty jobProperty = readJobXml(mTemplateName);
		if ( null == jobProperty ) {
			LoggerHolder.getLogger().error(new LogMessage(
					"failed to read job.xml :" + mTemplateName,
					"getTargetSectionProperty()",CNAME));
			return null;
		}

		JobModelFinderServer jmf = new JobModelFinderServer();
		jmf.setServerWorkDir( FlcConfigMap.getWorkDir() );
		int size = jobProperty.sizeProductLink();
		for(int pLIdx=0; pLIdx<size;pLIdx++){
			String pName = jobProperty.getProductLink(pLIdx).getProductName();
			ProductProperty _productProperty = null;
			try{
				_productProperty = jmf.findProductProperty(jobProperty, pName);
			}catch( JobModelFinderException je ){
				continue;
			}
			int _size = _productProperty.sizeSectionLink();
			for(int _pLIdx=0; _pLIdx<_size; _pLIdx++) {

				String sName = _productProperty.getSectionLink(_pLIdx).getSectionName();
				SectionProperty sp = null;
				try {
					sp = jmf.findSectionProperty(_productProperty, sName);
				} catch(JobModelFinderException je) {
					break;
				}
				if(sp.getJobPartID().equals(jobPartID)) {
					return sp;
				}
			}

		}

		LoggerHolder.getLogger().error(new LogMessage(
				"not found section.xml. PageAssign process don't execute.",
				"getTargetSectionProperty",
				CNAME));
		return null;
	}

	private JobProperty readJobXml(String jobName) {
		// Finds the job through its job root folder; separators are made platform-specific and
		// parse failures silently give null.
		String jobXmlFullPath = (WorkJobFolderStructure.getJobrootFolderPath(jobName)
				+ File.separator
				+ JobFolderStructure.getJobXmlPath(jobName))
				.replace('/', File.separatorChar);
		JobProperty property = null;
		XMLManagerForJob manager = new XMLManagerForJob();
		try {
			property = (JobProperty) manager.read(new File(jobXmlFullPath));
		}
		catch (ParserConfigurationException | IOException | SAXException e) {}
		return property;
	}

	private JobProperty readJobXml2(String jobName) {
		// Same as readJobXml but under the work folder's job path; executeConsistency uses it.
		String jobXmlFullPath = (FlcConfigMap.getWorkDir()
				+ File.separator
				+ WorkFolderStructure.getJobPath()
				+ File.separator
				+ JobFolderStructure.getJobXmlPath(jobName))
				.replace('/', File.separatorChar);
		JobProperty property = null;
		XMLManagerForJob manager = new XMLManagerForJob();
		try {
			property = (JobProperty) manager.read(new File(jobXmlFullPath));
		}
		catch (ParserConfigurationException | IOException | SAXException e) {}
		return property;
	}

	private String getAssignStatus(SurfaceList surfaceList){
		// Decided from the first entry marked Full, None or Partial: Full followed only by Full
		// gives "Completed", None followed only by None gives "Waiting", any mix or Partial gives
		// "InProgress"; [Full, Full, None] gives "InProgress", and an empty or null list gives
		// null.
		if ( null == surfaceList ) return null;

		int size = surfaceList.sizeSurfaceEntry();
		for ( int i = 0; i< size; i++ ) {
			SurfaceEntry surfaceEntry = surfaceList.getSurfaceEntry( i );
			String assignStatus = surfaceEntry.getAssignStatus();

			if ( assignStatus.equals("Full") ) {
				for ( int j =i; j<size; j++) {
					surfaceEntry = surfaceList.getSurfaceEntry( j );
					assignStatus = surfaceEntry.getAssignStatus();
					if ( !assignStatus.equals("Full") ) return "InProgress";
				}
				return "Completed";
			}
			else if ( assignStatus.equals("None") ) {
				for ( int j =i; j<size; j++) {
					surfaceEntry = surfaceList.getSurfaceEntry( j );
					assignStatus = surfaceEntry.getAssignStatus();
					if ( !assignStatus.equals("None") ) return "InProgress";
				}
				return "Waiting";
			}
			else if ( assignStatus.equals("Partial") ) {
				return "InProgress";
			}
		}
		return null;
	}

	private SurfaceList readSurfaceListXML(String surfaceListPath) {
		XMLManager	dataObjectXMLManager = new XMLManagerForSurfaceList();
		return (SurfaceList) readDataObject( dataObjectXMLManager, new File( surfaceListPath ));
	}

	private DataObjectInterface readDataObject(XMLManager dataObjectXMLManager, File file) {
		// Errors are logged and null is returned.
		DataObjectInterface dataObject = null;
		try {
			dataObject  = dataObjectXMLManager.read( file );
		} catch (SAXException e) {
			e.printStackTrace();
			LoggerHolder.getLogger().error(new LogMessage(
					"caught SAXException : " + file.getPath(),
					"getDataObject(XMLManager,File)",
					CNAME));
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			LoggerHolder.getLogger().error(new LogMessage(
					"caught ParserConfigurationException : " + file.getPath(),
					"getDataObject(XMLManager,File)",
					CNAME));
		} catch (IOException e) {
			e.printStackTrace();
			LoggerHolder.getLogger().error(new LogMessage(
					"caught IOException : " + file.getPath(),
					"getDataObject(XMLManager,File)",
					CNAME));
		}
		return dataObject;
	}

	/** product.xmlのSectionLinkに存在しないSectionフォルダを削除します。
	 * @param jobName ジョブ名
	 * @throws MisException
	 */
	private void executeConsistency(String jobName) throws MisException {
		// job.xml under the work job path; if it cannot be read the job fails with "Internal
		// error".
		JobProperty jobProperty = readJobXml2(jobName);
		if ( null == jobProperty ) {
			LoggerHolder.getLogger().error(new LogMessage(
					"failed to read job.xml :" + jobName,
					"executeConsistency()",CNAME));
			throw new MisException(80001, 2, "Internal error");
		}

		JobModelFinderServer jmf = new JobModelFinderServer();
		jmf.setServerWorkDir( FlcConfigMap.getWorkDir() );
		List filesList = new ArrayList();

		int size = jobProperty.sizeProductLink();
		for(int pLIdx=0; pLIdx<size;pLIdx++){
			String pName = jobProperty.getProductLink(pLIdx).getProductName();
			ProductProperty _productProperty = null;
			try{
				_productProperty = jmf.findProductProperty(jobProperty, pName);
			}catch( JobModelFinderException je ){
				continue;
			}

			String path = FlcConfigMap.getWorkDir()+File.separator+WorkFolderStructure.getJobPath()+File.separator+JobFolderStructure.getProductnamePath(jobName, pName);
			File parent = new File(path);
			// Each subfolder of the product folder must match a SectionLink; the part before the
			// last ".db" is compared, so "Cover.db" counts as "Cover".
			File[] files = parent.listFiles();

			for ( int i = 0; i < files.length; i++ ) {
				File file = files[i];
				if(file.isDirectory()){
					String fname = file.getName();
					if(fname.lastIndexOf(".db") != -1){
						fname = fname.substring(0, fname.lastIndexOf(".db"));
					}

					boolean flg = true;
					int _size = _productProperty.sizeSectionLink();
					for(int j=0;j<_size;j++ ) {
						String sLinkName = _productProperty.getSectionLink(j).getSectionName();

						if ( fname.equals(sLinkName) ) {
							flg = false;
							break;
						}
					}
					// Unlinked folders are deleted synchronously: with folders Cover and Body and
					// only Cover linked, Body's section folder is removed.
					if(flg) {
						String secPath = FlcConfigMap.getWorkDir()+File.separator+WorkFolderStructure.getJobPath()+File.separator+JobFolderStructure.getSectionXmlPath(jobName, pName, fname);
						File tmp = new File(secPath);
						tmp = tmp.getParentFile();
						FileUtil.deleteFolder(tmp);
					}
				}
			}
		}
	}

	private static Calendar makeCalendarFromW3CDateTime(String date) {
		// Fixed character positions: year 0–3, month 5–6, day 8–9, hour 11–12, minute 14–15,
		// second 17–18; any offset is ignored and the default time zone is used.
		Calendar cal = Calendar.getInstance();

		int year = 0;
		int month = 0;
		int day = 0;
		int hour = -1;
		int minute = -1;
		int second = -1;

		// 日付部分をパースする
		boolean ok = false;
		// An unreadable date part gives null.
		try {
			String strY = date.substring(0, 4);
			String strM = date.substring(5, 7);
			String strD = date.substring(8, 10);
			year = Integer.parseInt(strY);
			month = Integer.parseInt(strM);
			day = Integer.parseInt(strD);
			ok = true;
		}
		catch (IndexOutOfBoundsException ex) {
			return null;
		}
		catch (NumberFormatException ex) {
			return null;
		}

		// 時分・秒部分をパースする
		boolean okHour = false;
		boolean okSecond = false;

		try {
			// Hour and minute are read only from strings longer than 16 characters, seconds only
			// from strings longer than 19, so "…T10:30:15+09:00" yields seconds.
			if ( date.length() > 16) {
				String strH = date.substring(11, 13);
				String strMi = date.substring(14, 16);
				hour = Integer.parseInt(strH);
				minute = Integer.parseInt(strMi);
				okHour = true;
			}
		}
		catch ( IndexOutOfBoundsException ex ) {
			System.err.println("-------------------------------------------------------------------");
			System.err.println("makeCalendarFromW3CDateTime catch a Exception. "+ex);
			System.err.println("-------------------------------------------------------------------");
		}
		catch ( NumberFormatException ex ) {
			System.err.println("-------------------------------------------------------------------");
			System.err.println("makeCalendarFromW3CDateTime catch a Exception. "+ex);
			System.err.println("-------------------------------------------------------------------");
		}
		try {
			if ( date.length() > 19) {
				String strS = date.substring(17, 19);
				second = Integer.parseInt(strS);
				okSecond = true;
			}
		}
		catch ( IndexOutOfBoundsException ex ) {
			System.err.println("-------------------------------------------------------------------");
			System.err.println("makeCalendarFromW3CDateTime catch a Exception. "+ex);
			System.err.println("-------------------------------------------------------------------");
		}
		catch ( NumberFormatException ex ) {
			System.err.println("-------------------------------------------------------------------");
			System.err.println("makeCalendarFromW3CDateTime catch a Exception. "+ex);
			System.err.println("-------------------------------------------------------------------");
		}

		// Date only gives midnight, date with hour and minute gives seconds 0; any other
		// combination leaves a cleared calendar, the epoch start in the default zone.
		if (ok && okHour && okSecond) {
			cal.clear();
			cal.set(year, month-1, day, hour, minute, second);
		}
		else if (ok && okHour && !okSecond){
			cal.clear();
			cal.set(year, month-1, day, hour, minute);
		}
		else if (ok && !okHour && !okSecond){
			cal.clear();
			cal.set(year, month-1, day);
		}
		else {
			cal.clear();
		}
		return cal;
	}

	public String getImpositionType() {
		return mImpositionType;
	}

	/**
	 * Set by createDSStrippingFile for each section with a stripping table.
	 */
	public void setImpositionType(String mImpositionType) {
		this.mImpositionType = mImpositionType;
	}

	/** RequestDataを作成して戻します。
	 * @param type Path引数で指定されたファイルに対して行う処理のタイプ
	 * @param eventType プロセスタイプ
	 * @param path 指定ファイルのパス
	 * @return RequestData
	 */
	private RequestData createRequestData(String type, String eventType, String path){
		// Argument order is (type, eventType, path), unlike the five-argument overload; eventType
		// here fills ProcessType and is skipped when null or "", and no event fields are sent.
		RequestData requestData = new RequestData();
		requestData.set_SenderID(MIS_SENDER_ID);
		requestData.set_SenderIP(FlcConfigMap.getIPAdress());
		String[] targetPaths = {path};
		requestData.set_TargetPath(targetPaths);
		if(eventType != null && !eventType.equals("")){
			String[] processes = {eventType};
			requestData.set_ProcessType(processes);
		}
		requestData.set_Log(null);
		requestData.set_SearchInfo(null);
		requestData.set_EventType(null);
		requestData.set_EventTarget(null);
		requestData.set_Type(type);
		return requestData;
	}

	/**
	 * Background notifier: after a short wait it marks each queued section's progress in
	 * section.xml and sends an update_section_status event.
	 */
	class NotifyGKServletThread extends Thread {
		static final String CLASS_NAME  = "JobCreator$NotifyGKServlet";
		/**
		 * Wait before notifying, in milliseconds.
		 */
		static final long SLEEP_TIME = 500;
		List<NotifyGKParam> mParams;
		File mJobRoot;

		NotifyGKServletThread(File jobRoot, List<NotifyGKParam> params){
			mParams = params;
			mJobRoot = jobRoot;
		}

		@Override
		public void run() {
			try {
				// An interruption is only printed; the notices are still sent.
				sleep(SLEEP_TIME);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			notifyGKServlet(mJobRoot, mParams);
		}

		/**
		 * For each section, section.xml under jobRoot is read, its ImpositionPreparation set to
		 * "Completed" or "Waiting", written back and an event sent; a read or write failure ends
		 * the loop for the remaining sections.
		 */
		private void notifyGKServlet(File jobRoot, List<NotifyGKParam> params){
			for (int i = 0; i < params.size(); i++) {
				NotifyGKParam notifyParam = params.get(i);
				String sectionXmlPath = JobFolderStructure.getSectionXmlPath(notifyParam.getJobName(), FOLDER_NAME_PRODUCT, notifyParam.getSectionName());
				File sectionXmlFile = new File(jobRoot, sectionXmlPath);
				SectionProperty sectionProperty = null;
				XMLManagerForSection manager = new XMLManagerForSection();
				try {
					sectionProperty = (SectionProperty)manager.read(sectionXmlFile);
				} catch (IOException e) {
					LoggerHolder.getLogger().error(new LogMessage(
							"caught IOException : " + sectionXmlFile.getAbsolutePath(),
							"notifyGKServlet(String)",CLASS_NAME ));
				} catch (ParserConfigurationException e) {
					LoggerHolder.getLogger().error(new LogMessage(
							"caught ParserConfigurationException : " + e.getMessage(),
							"notifyGKServlet(String)",CLASS_NAME ));
				} catch (SAXException e) {
					LoggerHolder.getLogger().error(new LogMessage(
							"caught SAXException : " + e.getMessage(),
							"notifyGKServlet(String)",CLASS_NAME ));
				}
				if ( null == sectionProperty ) {
					LoggerHolder.getLogger().error(new LogMessage(
							"failed section.xml update : " + sectionXmlFile.getAbsolutePath(),
							"notifyGKServlet(String, String)",CLASS_NAME ));
					return;
				}

				if (notifyParam.isImpositionCompleted()) {
					sectionProperty.getProgress().setImpositionPreparation("Completed");
				} else {
					sectionProperty.getProgress().setImpositionPreparation("Waiting");
				}

				try {
					manager.write(sectionProperty, sectionXmlFile);
				}
				catch (IOException e) {
					LoggerHolder.getLogger().error(new LogMessage(
							"caught IOException : " + e.getMessage(),
							"updateSectionXML(String)",CLASS_NAME ));
					return;
				}
				// Resolves to this inner class's two-argument method, not to JobCreator's.
				notifyGKServlet(notifyParam.getJobName(), sectionXmlFile.getAbsolutePath());
			}
		}

		private void notifyGKServlet(String jobName, String sectionXmlPath) {
			LoggerHolder.getLogger().verbose(new LogMessage(
					"## start send progress to Gatekeeper ##","notifyGKServlet(String,String)",CLASS_NAME));

			RequestData updateRequestdata = new RequestData();
			// Empty sender ID; the event target is the job name plus a fixed
			// ImpositionPreparation:Completed part.
			updateRequestdata.set_SenderID("");
			updateRequestdata.set_SenderIP( FlcConfigMap.getIPAdress());
			updateRequestdata.set_TargetPath( new String [] { sectionXmlPath } );
			updateRequestdata.set_ProcessType( new String [] { "event" } );
			updateRequestdata.set_EventType( new String [] { "update_section_status" } );
			updateRequestdata.set_EventTarget( new String [] {
					new StringBuffer("JobName:").append(jobName).append("/")
					.append("ImpositionPreparation:Completed").toString() } );
			updateRequestdata.set_Type( "Update" );
			ResponseData updateResponsedata = GKServlet.doActionDirect( updateRequestdata );
			if ( "Failed".equals( updateResponsedata.getM_Status() ) ) {
				LoggerHolder.getLogger().error(new LogMessage(
						"GKServlet doActionDirect Error : Update",
						"notifyGKServlet(String,String)",CLASS_NAME));
			}
			LoggerHolder.getLogger().verbose(new LogMessage(
					"## end send progress to Gatekeeper ##","notifyGKServlet(String,String)",CLASS_NAME));
		}
	}

	/**
	 * Downloads a URL into a given file for getContents2Job.
	 */
	class ContentsGetter {
		File get(String path, File pathto) throws ProtocolException, ConnectException {
			URL url = null;
			try {
				// A malformed URL gives null rather than an exception.
				url = new URL(path);
			} catch (MalformedURLException ex) {
				ex.printStackTrace();
				return null;
			}
			return get(url, pathto);
		}

		File get(URL url, File pathto) throws ProtocolException, ConnectException {
			InputStream is = null;
			BufferedOutputStream bos = null;
			try {
					is = url.openStream();
					// Copies in 8 KB chunks; on an IO error null is returned and any partly
					// written file stays in place.
					bos = new BufferedOutputStream( new FileOutputStream(pathto) );
					byte data[] = new byte[8192];
					int reads = -1;
					while ((reads = is.read(data, 0, data.length)) > -1 ) {
						bos.write(data, 0, reads);
					}
					bos.flush();
			} catch (IOException ex) {
				ex.printStackTrace();
				return null;
			}
			finally{
				// Both streams are closed in finally, with close errors ignored.
				if(bos != null){
					try {
						bos.close();
						bos = null;
					} catch (Exception e) {
						bos = null;
					}
				}
				if(is != null){
					try {
						is.close();
						is = null;
					} catch (Exception e) {
						is = null;
					}
				}
			}
			return pathto;
		}
	}

	/**
	 * Background thread that runs FileUtil.deleteFolder on each listed file in order; started by
	 * deleteFile and deleteMimeFiles.
	 */
	class FileDeleter extends Thread {
		List<File> mDeleFileList = new ArrayList<File>();

		protected FileDeleter(File file){
			this.addDelFile(file);
		}

		protected FileDeleter(List<File> list){
			mDeleFileList.addAll(list);
		}

		protected void addDelFile(File file){
			mDeleFileList.add(file);
		}

		@Override
		public void run(){
			int cnt = mDeleFileList.size();
			for(int i=0; i<cnt; i++){
				File f = mDeleFileList.get(i);
				FileUtil.deleteFolder(f);
			}
		}
	}

	/**
	 * One section to notify: job name, section name and whether its imposition is complete; filled
	 * in create and write2productxml, read by NotifyGKServletThread.
	 */
	class NotifyGKParam {
		String mJobName;
		String mSectionName;

		boolean mImpositionCompleted;

		String getJobName() {
			return mJobName;
		}
		void setJobName(String jobName) {
			this.mJobName = jobName;
		}
		String getSectionName() {
			return mSectionName;
		}
		void setSectionName(String sectionName) {
			this.mSectionName = sectionName;
		}
		boolean isImpositionCompleted() {
			return mImpositionCompleted;
		}
		void setImpositionCompleted(boolean impositionCompleted) {
			this.mImpositionCompleted = impositionCompleted;
		}
	}
}
