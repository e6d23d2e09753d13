/*
 * Recycles an existing job into a new one. The command is built with a map of string parameters.
 * It finds the source job by ID in the job list XML and copies it under a new name into the same
 * job root. It then rewrites the copy's job XML with customer, due date, amount and comment values
 * from the same map, between inherited lockJob and unlockJob calls, with the unlock in a finally
 * block. The returned map reports NORMAL_END only when the copy completed; the edit step runs even
 * after a failed copy, and its XML read and write errors are only printed.
 */
package jp.co.pelvalix.equios.job.server.common.command;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;

import jp.co.pelvalix.egleg.flc.bar.FlcConfigMap;
import jp.co.pelvalix.egleg.util.fstr.JobFolderStructure;
import jp.co.pelvalix.egleg.util.fstr.WorkFolderStructure;
import jp.co.pelvalix.equios.job.body.ctrl.base.JobResponseInterface;
import jp.co.pelvalix.equios.job.body.ctrl.impl.CopyJobResponse;
import jp.co.pelvalix.equios.job.body.ctrl.impl.WorkJobFolderStructure;
import jp.co.pelvalix.equios.job.body.model.impl.xml.job.Company;
import jp.co.pelvalix.equios.job.body.model.impl.xml.job.ContactPerson;
import jp.co.pelvalix.equios.job.body.model.impl.xml.job.CustomerInfo;
import jp.co.pelvalix.equios.job.body.model.impl.xml.job.JobProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.job.Schedule;
import jp.co.pelvalix.equios.job.body.model.impl.xml.job.XMLManagerForJob;
import jp.co.pelvalix.equios.job.body.model.impl.xml.joblist.JobList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.joblist.JobSummary;
import jp.co.pelvalix.equios.job.body.model.impl.xml.joblist.XMLManagerForJobList;
import jp.co.pelvalix.equios.job.server.common.SimpleEditCommandResponse;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

import org.xml.sax.SAXException;

public class SimpleEditRecycleJobCommand extends SimpleEditCommandBase {

	//リサイクルコマンド用のリクエストパラメーターキー
	public static final String KEY_JOB_RELATEDJOBID = "KEY_JOB_RELATEDJOBID";
	/**
	 * These keys index the map given to the constructor; note that KEY_JOB_JOBNAME maps to the
	 * text "KEY_JOB_NEWJOBNAME", which callers must use.
	 */
	public static final String KEY_JOB_JOBID = "KEY_JOB_JOBID";
	public static final String KEY_JOB_JOBNAME = "KEY_JOB_NEWJOBNAME";
	public static final String KEY_IS_USE_JDFCONTROL = "KEY_IS_USE_JDFCONTROL";
	public static final String KEY_CUSTOMER_ID = "KEY_CUSTOMER_ID";
	public static final String KEY_CUSTOMER_NAME = "KEY_CUSTOMER_NAME";
	public static final String KEY_CONTACT_FIRSTNAME = "KEY_CONTACT_FIRSTNAME";
	public static final String KEY_CONTACT_LASTNAME = "KEY_CONTACT_LASTNAME";
	public static final String KEY_CONTACT_EMAIL = "KEY_CONTACT_EMAIL";
	public static final String KEY_CONTACT_PHONE = "KEY_CONTACT_PHONE";
	public static final String KEY_COMPANY_ADDRESS = "KEY_COMPANY_ADDRESS";
	public static final String KEY_COMPANY_ZIPCODE = "KEY_COMPANY_ZIPCODE";
	public static final String KEY_COMPANY_NAME = "KEY_COMPANY_NAME";
	public static final String KEY_DUEDATEINMILLIS = "KEY_DUEDATEINMILLIS";
	public static final String KEY_AMOUNT = "KEY_AMOUNT";
	public static final String KEY_COMMENT = "KEY_COMMENT";

	//user name for jdf control and text external
	private static final String USER_FOR_JDFCONTROL = "JDFControl";
	/**
	 * copyJob picks one of these two users by the KEY_IS_USE_JDFCONTROL parameter, and the chosen
	 * user becomes both the editing user and the owner of the copied job.
	 */
	private static final String USER_FOR_TEXTEXTERNAL = "System";

	//コマンドパラメーター
	private Map<String, String> mArguments;

	/**
	 * コンストラクタ <br>
	 * コマンドパラメータを受け取る
	 * @param arguments コマンドパラメータ
	 */
	public SimpleEditRecycleJobCommand(Map<String, String> arguments) {
		// The map is kept as given; every parameter getter in this class is fed this same map.
		mArguments = arguments;
	}

	/**
	 * コマンド実行 <br>
	 * @return レスポンスコードとレスポンスメッセージ
	 */
	public Map<String, String> execute() {

		Map<String, String> msgMap = new HashMap<String, String>();

		JobList jobList = null;
		// A read failure is only printed. jobList then stays null, getExistedJob returns null for
		// it, and execute ends with the copy-failed error below.
		try {
			jobList = readJobList();
		} catch (Exception e) {
			e.printStackTrace();
		}

		//コマンドパラメーターの取得
		String idRelatedJob = getRelatedJobID(mArguments);
		String idNewJob = getJobID(mArguments);
		String newJobName = getJobName(mArguments);

		//リサイクルの編集対象ジョブIDとリサイクルの元ジョブのIDが同じかをチェック（結果による分岐はない）
		if(idRelatedJob.equalsIgnoreCase(idNewJob)) {
		}

		//新しいジョブIDのジョブが存在するかをチェック（結果による分岐はない）
		if(getExistedJob(jobList, idNewJob) != null) {
		}

		//リサイクルの元のジョブが存在するかをチェック（存在しない場合はエラーで終了）
		JobSummary srcJob = getExistedJob(jobList, idRelatedJob);
		// The source is looked up by the KEY_JOB_RELATEDJOBID value, not by name; an empty ID also
		// gives null here.
		if(srcJob == null) {
			buildResultMap_OnError(msgMap, CREATE_CP_JOB_FAILED, String.format("[Job:%s] Job copy failed.", newJobName), CLASS_NAME, "execute");
			return msgMap;
		}

		//リサイクルの元のジョブをコピーして、新しいジョブを作成
		CopyJobResponse copyResponse = copyJob(srcJob, newJobName, true, idNewJob);

		//コピー失敗時も処理を続行する
		if(null != copyResponse.getStatus() && !JobResponseInterface.Status.COMPLETED.equals(copyResponse.getStatus())) {
		}

		//ジョブのフォルダをロック
		//XMLを修正
		//ジョブのフォルダをアンロック
		editJob(newJobName);

		// The result depends only on the copy status, and a null status also goes to the error
		// branch. The editJob call above finds the new job's root again by name through the
		// retrying lookup.
		if(JobResponseInterface.Status.COMPLETED.equals(copyResponse.getStatus())) {
			msgMap.put(SimpleEditCommandResponse.KEY_RESPONSE_CODE, NORMAL_END);
		} else {
			buildResultMap_OnError(msgMap, CREATE_CP_JOB_FAILED, String.format("[Job:%s] Job copy failed.", newJobName), CLASS_NAME, "execute");
		}
		return msgMap;
	}

	/**
	 * リサイクルで入力されたリサイクルに必要な編集を加える<br>
	 */
	private void editJob(String editJobName) {

		// Steps run in this order: lock the job folder, read the job XML, apply changes, write it
		// back, then unlock in finally. The unlock runs even when a NumberFormatException from the
		// due-date or amount parse leaves the method.
		String jobRootPath = getJobRootPath(editJobName);

		//GKのロックをとる
		lockJob(jobRootPath, editJobName);
		try {

		JobProperty property = null;
		try {
			// If reading fails, property stays null and nothing is written, but the unlock still
			// runs.
			property = (JobProperty)new XMLManagerForJob().read(new File(jobRootPath, JobFolderStructure.getJobXmlPath(editJobName)));
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		if(property != null) {

			//顧客情報の変更
			updateCustmerInfo(property, mArguments);

			//期日の変更
			long dueDateInMilis = Long.valueOf(getDueDateInMilis(mArguments)).longValue();
			// The due date must be a decimal string of milliseconds; a null or non-numeric value
			// throws NumberFormatException. Zero or a negative value leaves the schedule
			// unchanged, while "86400000" would be set on schedule 0.
			if(dueDateInMilis > 0) {
				Schedule schedule = property.getSchedule(0);
				// Schedule 0 is created when the copied job has none, so the due date always has a
				// schedule to go into.
				if(schedule == null) {
					property.setSchedule(0,  new Schedule(property));
					schedule = property.getSchedule(0);
				}
				schedule.setDueDate(dueDateInMilis);
			}

			//見積り金額の変更
			int amount = Integer.valueOf(getAmount(mArguments));
			// Only a positive amount replaces the copied value; "0" keeps the existing one, and a
			// null or non-numeric string throws NumberFormatException.
			if(amount > 0) {
				property.setAmount(amount);
			}

			//コメントの変更
			String comment = getComment(mArguments);
			// A comment of only spaces counts as a value and overwrites the existing comment.
			if(isNotNullOrBlank(comment)) {
				property.setComment(comment);
			}

			try {
				new XMLManagerForJob().write(property, new File(jobRootPath, JobFolderStructure.getJobXmlPath(editJobName)));
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		} finally {
		//ロックを解除する

		unlockJob(jobRootPath, editJobName);
		}
	}

	/**
	 * ジョブを指定の名前でコピーする。<br>
	 */
	private CopyJobResponse copyJob(JobSummary srcJob, String jobName, boolean keepFlowInfo, String idRelatedJob) {

		// Builds the positional list that the controller's copy call reads: host URL, source path,
		// destination path, keep-flow flag, editing user, related UID, then owner. The destination
		// shares the source's job root, so the copy is created next to the original.
		ArrayList<Object> arrData = new ArrayList<Object>();
		arrData.add("http://" + FlcConfigMap.getIPAdress() + ":" + FlcConfigMap.getEQPortNo() + "/");  //1:ホスト名
		arrData.add(srcJob.getJobRoot() + "/" + srcJob.getJobName());  //2:コピー元ジョブパス
		arrData.add(srcJob.getJobRoot() + "/" + jobName); //3:コピー先ジョブパス
		arrData.add(Boolean.valueOf(keepFlowInfo)); //4:ワークフロー情報を引き継ぐかどうか
		String userForCopyJob = (getIsUseJDFControl() == true ? USER_FOR_JDFCONTROL : USER_FOR_TEXTEXTERNAL);
		arrData.add(userForCopyJob);  //5:編集権を所持させるユーザー
		arrData.add(idRelatedJob);  //6:引き継ぎデータON時の対象UID
		arrData.add(userForCopyJob);  //7:コピー先ジョブオーナー

		return (CopyJobResponse)getJobController().executeCopyJobSync(arrData);
	}

	/**
	 * 指定のジョブIDを持つジョブサマリーを取得する<br>
	 */
	private JobSummary getExistedJob(JobList jobList, String jobID) {

		// Returns null for a null or empty list or a null or empty ID. Otherwise it scans in order
		// and returns the first summary whose job ID equals jobID exactly, with case significant.
		if((jobList == null) || (jobList != null && jobList.sizeJobSummary() <= 0) || (jobID == null || jobID.length() <= 0)) {

			return null;
		}

		for(int i=0; i<jobList.sizeJobSummary(); i++) {

			JobSummary summary = jobList.getJobSummary(i);
			if(jobID.equals(summary.getJobID())) {

				return summary;
			}
		}

		return null;
	}

	/**
	 * ジョブリストXMLを読み込む<br>
	 */
	private JobList readJobList() throws Exception {

		// The path is the work dir plus the summary job path plus the job list XML name. Each "/"
		// is then turned into the platform separator so that mixed separators in the configured
		// parts agree. A failure is logged as a warning and rethrown to the caller.
		String joblistPathFullName = FlcConfigMap.getWorkDir() + File.separator + WorkFolderStructure.getSummaryJobPath()
				+ File.separator + JobFolderStructure.getJoblistXml();
		joblistPathFullName = joblistPathFullName.replace("/", File.separator);

		try {
			XMLManagerForJobList xmlManager = new XMLManagerForJobList();
			JobList jobList = (JobList)xmlManager.read(new File(joblistPathFullName));

			return jobList;

		} catch (Exception e) {
			LoggerHolder.getLogger().warning(new LogMessage("failed to read : " + joblistPathFullName, "readJobList", "SimpleEditCommandBase"));

			throw e;
		}
	}

	/**
	 * JobRoot（JobディレクトリのParent）パス名を取得する。<br>
	 * @param jobName ジョブ名
	 * @return JobRootパス名
	 */
	private String getJobRootPath(String jobName) {

		return WorkJobFolderStructure.getJobrootFolderPathWithRetry(jobName);
	}

	/**
	 * 入力された顧客情報をJobPropertyオブジェクトに登録する<br>
	 */
	private void updateCustmerInfo(JobProperty jobProperty, Map<String, String> arguments) {

		// 更新候補値を取得 //
		// CustomerInfo
		String customerID = getCustomerID(arguments);
		String customerName = getCustomerName(arguments);

		//ContactPerson
		String firstName = getContactFirstName(arguments);
		String lastName = getContactLastName(arguments);
		String email = getContactEmail(arguments);
		String phone = getContactPhone(arguments);

		//Company
		String companyName = getCompanyName(arguments);
		String address = getCompanyAddress(arguments);
		String zipCode = getCompanyZipCode(arguments);

		//整合性を担保する
		boolean isContainCsutmerInfo = isHasValue(customerID, customerName);
		// Customer data is written only when a customer ID or name is supplied; contact or company
		// values given alone are ignored. When written, a new CustomerInfo replaces the one on the
		// property, holding only the non-empty fields. A ContactPerson or Company is attached only
		// if at least one of its own fields is given. Example: name "A" and email "x" with empty
		// company fields give customer info with that name, a contact with that email, and no
		// company.
		boolean isContainCntactPerson = isHasValue(firstName, lastName, email, phone);
		boolean isContainCompany = isHasValue(companyName, address, zipCode);

		//Customerがあれば、Company, ContactPersonも取得
		if(isContainCsutmerInfo == true) {

			CustomerInfo customerInfo = new CustomerInfo(jobProperty);
			if(isNotNullOrBlank(customerID)) {
				customerInfo.setCustomerID(customerID);
			}
			if(isNotNullOrBlank(customerName)) {
				customerInfo.setCustomerName(customerName);
			}

			//ContactPerson情報の処理
			if(isContainCntactPerson == true) {

				ContactPerson contactPerson = new ContactPerson(jobProperty);
				if(isNotNullOrBlank(firstName)) {
					contactPerson.setFirstName(firstName);
				}
				if(isNotNullOrBlank(lastName)) {
					contactPerson.setLastName(lastName);
				}
				if(isNotNullOrBlank(email)) {
					contactPerson.setEmail(email);
				}
				if(isNotNullOrBlank(phone)) {
					contactPerson.setPhone(phone);
				}
				customerInfo.setContactPerson(contactPerson);
			}

			//Company情報の処理
			if(isContainCompany == true) {

				Company company = new Company(jobProperty);
				if(isNotNullOrBlank(companyName)) {
					company.setCompanyName(companyName);
				}
				if(isNotNullOrBlank(address)) {
					company.setAddress(address);
				}
				if(isNotNullOrBlank(zipCode)) {
					company.setZipCode(zipCode);
				}
				customerInfo.setCompany(company);
			}

			jobProperty.setCustomerInfo(customerInfo);
		}
	}


	/*
	 * Extract Parameter
	 */

	/**
	 * コマンドパラメータからリサイクルの元のジョブIDを抽出する。<br>
	 * @param arguments コマンドパラメータ
	 */
	private String getRelatedJobID(Map<String, String> arguments) {

		return arguments.get(KEY_JOB_RELATEDJOBID);
	}

	/**
	 * コマンドパラメータから新しく指定されたジョブIDを抽出する。<br>
	 * @param arguments コマンドパラメータ
	 */
	private String getJobID(Map<String, String> arguments) {

		return arguments.get(KEY_JOB_JOBID);
	}

	/**
	 * コマンドパラメータから新しく指定されたジョブ名を抽出する。<br>
	 * @param arguments コマンドパラメータ
	 */
	private String getJobName(Map<String, String> arguments) {

		return arguments.get(KEY_JOB_JOBNAME);
	}

	/**
	 * コマンドパラメータから顧客IDを抽出する。<br>
	 * @param arguments コマンドパラメータ
	 */
	private String getCustomerID(Map<String, String> arguments) {

		return arguments.get(KEY_CUSTOMER_ID);
	}

	/**
	 * コマンドパラメータから顧客名を抽出する。<br>
	 * @param arguments コマンドパラメータ
	 */
	private String getCustomerName(Map<String, String> arguments) {

		return arguments.get(KEY_CUSTOMER_NAME);
	}

	/**
	 * コマンドパラメータから担当者名（First）を抽出する。<br>
	 * @param arguments コマンドパラメータ
	 */
	private String getContactFirstName(Map<String, String> arguments) {

		return arguments.get(KEY_CONTACT_FIRSTNAME);
	}

	/**
	 * コマンドパラメータから担当者名（Last）を抽出する。<br>
	 * @param arguments コマンドパラメータ
	 */
	private String getContactLastName(Map<String, String> arguments) {

		return arguments.get(KEY_CONTACT_LASTNAME);
	}

	/**
	 * コマンドパラメータから担当者のメールアドレスを抽出する。<br>
	 * @param arguments コマンドパラメータ
	 */
	private String getContactEmail(Map<String, String> arguments) {

		return arguments.get(KEY_CONTACT_EMAIL);
	}

	/**
	 * コマンドパラメータから担当者の電話番号を抽出する。<br>
	 * @param arguments コマンドパラメータ
	 */
	private String getContactPhone(Map<String, String> arguments) {

		return arguments.get(KEY_CONTACT_PHONE);
	}

	/**
	 * コマンドパラメータから会社住所を抽出する。<br>
	 * @param arguments コマンドパラメータ
	 */
	private String getCompanyAddress(Map<String, String> arguments) {

		return arguments.get(KEY_COMPANY_ADDRESS);
	}

	/**
	 * コマンドパラメータから会社郵便番号を抽出する。<br>
	 * @param arguments コマンドパラメータ
	 */
	private String getCompanyZipCode(Map<String, String> arguments) {

		return arguments.get(KEY_COMPANY_ZIPCODE);
	}

	/**
	 * コマンドパラメータから会社名を抽出する。<br>
	 * @param arguments コマンドパラメータ
	 */
	private String getCompanyName(Map<String, String> arguments) {

		return arguments.get(KEY_COMPANY_NAME);
	}

	/**
	 * コマンドパラメータから納期（ミリ秒で）を抽出する。<br>
	 * @param arguments コマンドパラメータ
	 */
	private String getDueDateInMilis(Map<String, String> arguments) {

		return arguments.get(KEY_DUEDATEINMILLIS);
	}

	/**
	 * コマンドパラメータから見積り金額を抽出する。<br>
	 * @param arguments コマンドパラメータ
	 */
	private String getAmount(Map<String, String> arguments) {

		return arguments.get(KEY_AMOUNT);
	}

	/**
	 * コマンドパラメータからコメントを抽出する。<br>
	 * @param arguments コマンドパラメータ
	 */
	private String getComment(Map<String, String> arguments) {

		return arguments.get(KEY_COMMENT);
	}

	/**
	 * コマンドパラメータからJDFコントロールを使用するかどうかを抽出する。<br>
	 */
	private boolean getIsUseJDFControl() {

		// Boolean.valueOf is true only for "true" in any letter case. A missing key, a null map or
		// any other text gives false, which selects the System user.
		return Boolean.valueOf(getItemValue(KEY_IS_USE_JDFCONTROL)).booleanValue();
	}

	/**
	 * リクエストからリクエストされた情報を抽出する<br>
	 * キーを元にリクエストのパラメータから値を取り出す。<br>
	 * @return String　キーに該当する情報
	 */
	private String getItemValue(String key)
	{
		// Returns "" without a lookup when the key is empty or no map was given; a key absent from
		// the map still returns null.
		if((!isNotNullOrBlank(key)) || (mArguments == null)) {
			return "";
		}

		return mArguments.get(key);
	}

	/**
	 * 指定した項目の少なくとも１つが有効な値（nullでも空欄でもない場合）を保持するかどうかを返す。<br>
	 * @param target 対象項目群
	 * @return その項目群が一つでも有効な値を持つかどうか
	 */
	private boolean isHasValue(String... target) {

		// Returns true at the first item that is non-null and non-empty; no items, or a null
		// array, give false.
		boolean result = false;

		if((null == target) || (target.length <= 0)) {
			return result;
		}

		for(String item : target) {

			if(isNotNullOrBlank(item)) {
				result = true;
				break;
			}
		}

		return result;
	}

	/**
	 * 引数が null もしくは 空文字(length < 1)でないかを確認する<br>
	 * 空白文字("　"　などスペース)の場合は対象外。
	 * @param target 対象文字列
	 * @return null でも空文字でもなければ true
	 */
	private boolean isNotNullOrBlank(String target) {

		return target != null && target.length() > 0;
	}
}
