/*
 * Builds a recycle job from a received JDF that names a related job. execute parses the JDF file
 * from the MIME data and collects values into one string map: the related and new job IDs, the new
 * job name, customer and contact fields, due date, amount and comment. It hands that map to
 * SimpleEditRecycleJobCommand, then empties the new job's jdf work folder and stores the received
 * JDF there. getCustmerInfoMap is static and pulls customer, contact, company and address values
 * out of the JDF's customer info resource. updateJob locks a job path through GKServlet, edits it,
 * sends an update and always unlocks it.
 */
package jp.co.pelvalix.equios.job.server.mis.command.jobcreate.ptr;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import jp.co.pelvalix.egleg.flc.bar.FlcConfigMap;
import jp.co.pelvalix.egleg.util.fstr.WorkFolderStructure;
import jp.co.pelvalix.equios.form.jdfEx.IFJdfElementEx;
import jp.co.pelvalix.equios.form.jdfEx.IFJdfResourceLinkEx;
import jp.co.pelvalix.equios.form.jdfEx.IFJdfRootEx;
import jp.co.pelvalix.equios.form.jmfEx.common.Message;
import jp.co.pelvalix.equios.form.jmfEx.mis.common.MisException;
import jp.co.pelvalix.equios.form.jmfEx.mis.mime.MimeData;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot.AutoPilotConfig;
import jp.co.pelvalix.equios.job.body.model.impl.xml.job.JobProperty;
import jp.co.pelvalix.equios.job.server.common.command.SimpleEditRecycleJobCommand;
import jp.co.pelvalix.equios.unit.gk.bean.RequestData;
import jp.co.pelvalix.equios.unit.gk.bean.ResponseData;
import jp.co.pelvalix.equios.unit.gk.common.FileLib;
import jp.co.pelvalix.equios.unit.gk.service.servlet.GKServlet;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

import org.apache.commons.io.FileUtils;

/**
 * PTR用 リサイクルジョブ作成クラス.<br>
 *
 */
public class CreateRecycleJob extends CreateJob {

	/** MimeData . */
	private MimeData mMimeData = null;

	/** Message . */
	private Message mMessage = null;

	/**
	 * constructor.<br>
	 * @param mimeData MimeData
	 * @param message Message
	 */
	public CreateRecycleJob(MimeData mimeData, Message message) {
		mMimeData = mimeData;
		mMessage = message;
	}
	
	/**
	 * ジョブを作成する.<br>
	 * @throws MisException 例外
	 */
	@Override
	public void execute() throws MisException {

		// The JDF path comes from the MIME data. parseJDF is inherited from CreateJob, and its
		// root is the source of every value gathered below.
		File jdfFile = new File(mMimeData.getJdfFilePath());

		IFJdfRootEx jdfRoot = parseJDF(jdfFile);

		// The related job ID is the job being recycled; JobCreateForPTR picks this class only when
		// that ID is non-empty.
		String oldJobID = mMimeData.getRelatedJobID();
		String newJobID = mMimeData.getJobID();
		String newJobName = mMimeData.getJobName();
		// The flag is read before the command runs and decides whether replacePDF follows the
		// folder update.
		boolean isEditPDF = isNeedReplacePDF();
		
		// Customer entries added below may hold null values when the JDF lacks them, so the
		// command can receive null-valued keys.
		Map<String, String> params = new HashMap<String, String>();
		params.put("KEY_JOB_RELATEDJOBID", oldJobID);
		params.put("KEY_JOB_JOBID", newJobID);
		params.put("KEY_JOB_NEWJOBNAME", newJobName);

		// Customer keys all start with KEY_CUSTOMER, KEY_CONTACT or KEY_COMPANY, so putAll does
		// not overwrite the three job keys above.
		Map<String, String> custmerInfoMap = getCustmerInfoMap(jdfRoot);
		params.putAll(custmerInfoMap);
		
		// The due date and amount are turned into decimal strings, because the map holds only
		// strings.
		params.put("KEY_DUEDATEINMILLIS", String.valueOf(UpdateModel.getDueDateNodeInMillis(jdfRoot)));
		params.put("KEY_AMOUNT", String.valueOf(UpdateModel.getAmount(jdfRoot)));
		params.put("KEY_COMMENT", UpdateModel.getComment(jdfRoot));
		params.put("KEY_COMMENT", UpdateModel.getComment(jdfRoot));
		
		SimpleEditRecycleJobCommand command = new SimpleEditRecycleJobCommand(params);
		// Runs before the folder update; any exception from it ends execute before the jdf folder
		// is touched.
		command.execute();

		try {
			// An IOException from clearing the jdf folder is printed and rethrown as MisException
			// 80001, keeping its message.
			updateCreatedJob();
		} catch (IOException e) {
			e.printStackTrace();
			throw new MisException(80001, 2, e.getMessage());
		}
		// PDF replacement is the last step and runs only when isEditPDF was true.
		if(isEditPDF) {
			replacePDF();
		}
	}
	
	/**
	 * The jdf folder is workDir/jobPath/jobName/jdf. For example, work dir "/w", job path "jobs"
	 * and job name "A" give /w/jobs/A/jdf. The job name is the one JobCreateForPTR wrote back into
	 * the MIME data after encoding and indexing.
	 */
	private void updateCreatedJob() throws IOException, MisException {
		// ワークディレクトリのPath
		String workPath = FlcConfigMap.getWorkDir();
		// ジョブ親フォルダのPath
		String jobParentFolder = WorkFolderStructure.getJobPath();
		// ジョブフォルダ
		File jobFolder = new File(workPath, jobParentFolder + "/" + mMimeData.getJobName());
		// ジョブフォルダ配下のjdfフォルダ
		File jdfFolder = new File(jobFolder, "jdf");

		try {
			// cleanDirectory deletes the folder's contents but keeps the folder itself, so
			// setJdf2Job writes into an empty jdf folder and no earlier JDF remains beside the new
			// one.
			FileUtils.cleanDirectory(jdfFolder);
		} catch (IOException e) {
			throw e;
		}

		// 受け取ったJDFをジョブに設定する
		try {
			// setJdf2Job is inherited from CreateJob; its MisException passes through unchanged.
			setJdf2Job(jdfFolder);
		} catch (MisException e) {
			throw e;
		}
	}
	
	/**
	 * PDF差し替え処理（未使用）
	 */
	private void replacePDF() { 

	}
	
	private boolean isNeedReplacePDF() {
		return false;
	}
	
	/**
	 * ジョブフォルダの情報を更新する.<br>
	 * @param jdfRoot IFJdfRootEx
	 * @param targetPath JobパスのXMLファイル
	 * @param property ジョブのプロパティ
	 * @param isPJ 更新要求に渡すフラグ
	 * @param config AutoPilotConfig
	 * @throws MisException MisException
	 */
	private void updateJob(IFJdfRootEx jdfRoot, String targetPath,
			JobProperty property,
			boolean isPJ, AutoPilotConfig config)
			throws MisException {

		// The order is lock the target path, edit the job through UpdateModel, send Update with
		// the temporary path from the lock reply, then unlock in finally.
		try {

			// Target Job Lock
			RequestData req = createRequestData(targetPath, "Lock", null, null, isPJ);
			ResponseData res = GKServlet.doActionDirect(req);

			// A "Failed" lock is logged and turned into MisException 80001 carrying the first
			// reason from the reply.
			if (res.getM_Status().equals("Failed")) {
				LoggerHolder.getLogger().warning(
						new LogMessage("Failed to lock. : "
								+ targetPath,
								"updateJob", "CreateJobDetail"));
				throw new MisException(80001, 2,
						res.getM_Reason()[0]);
			}

			// The lock reply's first temporary path is the location that the later Update request
			// names.
			String tmpPath = res.getM_TmpPath()[0];

			// ジョブファイルの編集を行う
			new UpdateModel(mMimeData, mMessage, jdfRoot);

			List<String> filelist = new ArrayList<String>();
			filelist.add("Full");

			// ジョブの更新をGKへ通知
			if(isPJ) {
				req = createRequestData(tmpPath, "Update", null, null, isPJ);
			} else {
				req = createRequestData(tmpPath, "Update", null, null, !isPJ);
			}
			
			res = GKServlet.doActionDirect(req);
			
			if (res.getM_Status().equals("Failed")) {
				LoggerHolder.getLogger().warning(
						new LogMessage("Failed to update. : "
								+ tmpPath, "updateJob", "CreateJobDetail"));
				// An Update failure is reported the same way as a lock failure, with the first
				// reason from the reply.
				throw new MisException(80001, 2,
						res.getM_Reason()[0]);
			}
		} catch(MisException e) {
			// ジョブファイルの削除
			FileLib.delete(new File(FlcConfigMap.getWorkDir()
					+ "/" + WorkFolderStructure.getJobPath(), mMimeData
					.getJobName()));
			
			// The job folder has just been deleted; the original MisException is rethrown
			// unchanged.
			throw e;
		} catch (Exception e) {
			// ジョブファイルの削除
			FileLib.delete(new File(FlcConfigMap.getWorkDir()
					+ "/" + WorkFolderStructure.getJobPath(), mMimeData
					.getJobName()));

			e.printStackTrace();
			// Any other exception also deletes the job folder first, then is wrapped as
			// MisException 80001 with its message.
			throw new MisException(80001, 2, e
					.getMessage());
		} finally {
			// Unlock always targets the original path, even after a failure, and an unlock failure
			// is only logged.
			RequestData req = createRequestData(targetPath, "Unlock", null, null, isPJ);
			ResponseData res = GKServlet.doActionDirect(req);

			if (res.getM_Status().equals("Failed")) {
				LoggerHolder.getLogger().warning(
						new LogMessage("Failed to unlock. : "
								+ targetPath, "updateJob", "CreateJobDetail"));
			}
		}
	}
	
	/**
	 * customerInfom情報を取得する.<br>
	 * 無い場合は値がnullとなる
	 * @param jdfRoot JDF情報
	 * @return 取得したカスタム情報
	 */
	public static Map<String, String> getCustmerInfoMap(IFJdfRootEx jdfRoot) {
		// The returned map always has all nine keys; each value stays null when the JDF does not
		// supply it.
		Map<String, String> map = new HashMap<String, String>();
		String customerID = null;
		String customerName = null;
		String contactFirstName = null;
		String contactLastName = null;
		String contactEmail = null;
		String contactPhone = null;
		String companyAddress = null;
		String companyPostalCode = null;
		String comapnyName = null;
		
		
		// CustomerInfoResourceElementを取得
		IFJdfResourceLinkEx[] customerInfoLinkArray = UpdateModel
				.getCustomerInfoLinkArray(jdfRoot);
		// Lookup runs in three steps: resource links, then the resources they reference, then one
		// selected customer info resource.
		IFJdfElementEx[] customerInfoResourceArray = UpdateModel
				.getCustomerInfoResourceArray(jdfRoot, customerInfoLinkArray);
		IFJdfElementEx customerInfoResourceElement = UpdateModel
				.getCustomerInfoResource(jdfRoot, customerInfoResourceArray);
		// With no customer info resource, every value stays null.
		if (customerInfoResourceElement != null) {
			customerID = customerInfoResourceElement.getAttribute(
					"CustomerID");
			customerName = customerInfoResourceElement.getAttribute(
					"scr:CustomerName");
			IFJdfElementEx contactElements = UpdateModel
					.getContact(jdfRoot, customerInfoResourceElement);

			if (contactElements != null) {
				IFJdfElementEx[] childElements = contactElements
						.getChildElements();

				// Children are read in document order, so a later child of the same kind
				// overwrites values set by an earlier one.
				for (int i = 0; i < childElements.length; i++) {
					IFJdfElementEx childElement = childElements[i];

					// A Person supplies FirstName and FamilyName, and its ComChannel children
					// supply email or phone from Locator by ChannelType.
					if (childElement.getNodeName().equals("Person")) {
						contactFirstName = childElement
								.getAttribute("FirstName");
						contactLastName = childElement
								.getAttribute("FamilyName");
						IFJdfElementEx[] grandChildElement = childElement
								.getChildElements();
						for (int j = 0; j < grandChildElement.length; j++) {
							IFJdfElementEx comChannel = grandChildElement[j];
							if (comChannel.getNodeName().equals("ComChannel")) {
								String tmpStr = comChannel
										.getAttribute("ChannelType");
								if (tmpStr.equals("Email")) {
									contactEmail = comChannel
											.getAttribute("Locator");
								} else if (tmpStr.equals("Phone")) {
									contactPhone = comChannel
											.getAttribute("Locator");
								} else if (childElement.getNodeName().equals("Address")) {
									companyAddress = childElement.getAttribute("City") + " " + childElement.getAttribute("Street");
									companyPostalCode = childElement.getAttribute("ZipCode");
									if(companyPostalCode == null
											|| companyPostalCode.equals("")) {
										companyPostalCode = childElement.getAttribute("PostalCode");
									}
								} else if(childElement.getNodeName().equals("Company")) {
									comapnyName = childElement
											.getAttribute("OrganizationName");
									// customerNameが存在しない場合、CompanyNameで補完
									if(customerName == null
											|| customerName.equals("")) {
										customerName = comapnyName;
									}
								}
							}
						}
					} else if (childElement.getNodeName().equals("ComChannel")) {
						// A ComChannel directly under the contact sets email or phone the same
						// way; other channel types are ignored.
						String tmpStr = childElement.getAttribute("ChannelType");
						if (tmpStr.equals("Email")) {
							contactEmail = childElement
									.getAttribute("Locator");
						} else if (tmpStr.equals("Phone")) {
							contactPhone = childElement
									.getAttribute("Locator");
						}
					} else if(childElement.getNodeName().equals("Company")) {
						// OrganizationName becomes customerName only when scr:CustomerName was
						// null or empty, so an existing customer name wins.
						comapnyName = childElement
								.getAttribute("OrganizationName");
						// customerNameが存在しない場合、CompanyNameで補完
						if(customerName == null
								|| customerName.equals("")) {
							customerName = comapnyName;
						}
					} else if (childElement.getNodeName().equals("Address")) {
						// Address layout depends on the JVM default locale. City "Osaka", Street
						// "1-2" and Region "Kansai" give "Osaka 1-2" under Japanese and "Kansai
						// 1-2 Osaka" otherwise.
						Locale locale = Locale.getDefault();
						if (locale.getLanguage().equals("ja")) {
							companyAddress = childElement.getAttribute("City") + " " + childElement.getAttribute("Street");
						} else {
							companyAddress = childElement.getAttribute("Region") + " " + childElement.getAttribute("Street") + " " + childElement.getAttribute("City");
						}
						// ZipCode is preferred; PostalCode is used only when ZipCode is null or
						// empty.
						companyPostalCode = childElement.getAttribute("ZipCode");
						if(companyPostalCode == null
								|| companyPostalCode.equals("")) {
							companyPostalCode = childElement.getAttribute("PostalCode");
						}
					}
				}
			}
			// この時点でcustomerNameが空ならばcustomerIDで補完する
			if(customerName == null
					|| customerName.equals("")) {
				// Name precedence is scr:CustomerName, then Company OrganizationName, then
				// CustomerID as the last fallback.
				customerName = customerID;
			}
		}
		
		// Keys are put even with null values, which HashMap allows; the caller copies them
		// unchanged into the command parameters.
		map.put("KEY_CUSTOMER_ID", customerID);
		map.put("KEY_CUSTOMER_NAME", customerName);
		map.put("KEY_CONTACT_FIRSTNAME", contactFirstName);
		map.put("KEY_CONTACT_LASTNAME", contactLastName);
		map.put("KEY_CONTACT_EMAIL", contactEmail);
		map.put("KEY_CONTACT_PHONE", contactPhone);
		map.put("KEY_COMPANY_ADDRESS", companyAddress);
		map.put("KEY_COMPANY_ZIPCODE", companyPostalCode);
		map.put("KEY_COMPANY_NAME", comapnyName);
		
		return map;
	}
	
}
