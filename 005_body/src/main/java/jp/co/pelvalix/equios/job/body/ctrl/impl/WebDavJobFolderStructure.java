/*
 * Resolves a job's jobroot from a job list, either the server's or one stored in a client folder.
 * The public methods check for null input and call getJobrootFolderURLPath, which picks the list
 * source, finds the first JobSummary whose name equals the job name and returns its job root. The
 * Name variants then keep only the text after the last '/'. The server list comes from
 * JobListMemory when it is held there, otherwise from joblist.xml under the work folder's summary
 * path; the client list is always read from its folder. Missing jobs and read failures both give
 * null.
 */
package jp.co.pelvalix.equios.job.body.ctrl.impl;

import java.io.File;
import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;

import jp.co.pelvalix.egleg.flc.bar.FlcConfigMap;
import jp.co.pelvalix.egleg.util.fstr.WorkFolderStructure;
import jp.co.pelvalix.equios.job.body.model.impl.xml.joblist.JobList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.joblist.JobListMemory;
import jp.co.pelvalix.equios.job.body.model.impl.xml.joblist.JobSummary;
import jp.co.pelvalix.equios.job.body.model.impl.xml.joblist.XMLManagerForJobList;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

import org.xml.sax.SAXException;

/**
 * ジョブ保持部のWebDAVフォルダ構成を表すクラスです。
 *
 */
public class WebDavJobFolderStructure {

	/** このクラス名　*/
	private static final String CLASS_NAME = WebDavJobFolderStructure.class.getSimpleName();

	/** ジョブリストのパス */
	private static final String JOBLIST = "joblist.xml";

	/**
	 * JobFolderからのジョブの相対パスを返します。
	 * @param inJobName ジョブ名
	 * @return JobrootFolderからのジョブの相対パス
	 */
	public static String getJobrootName(String inJobName){
		// Returns only the last '/' segment of the jobroot path. For example, "a/b/root1" gives
		// "root1", and a path without '/' is returned whole. Null is returned when the job is not
		// in the list.
		String answer = null;
		if (null != inJobName) {
			String jobrootFolder = getJobrootFolderURLPath(inJobName, null);
			if (null != jobrootFolder) {
				answer = jobrootFolder.substring(jobrootFolder.lastIndexOf('/') + 1);
			}
		}

		return answer;
	}
	
	/**
	 * JobFolderからのジョブの相対パスを返します。(クライアント側joblistから)
	 * @param inJobName ジョブ名
	 * @param inJobListFolder joblistが格納されているフォルダのフルパス
	 * @return JobrootFolderからのジョブの相対パス
	 */
	public static String getJobrootNameForClient(String inJobName, String inJobListFolder){
		// Both arguments are required; a null folder would otherwise make the lookup use the
		// server list instead.
		String answer = null;
		if (null != inJobName && null != inJobListFolder) {
			String jobrootFolder = getJobrootFolderURLPath(inJobName, inJobListFolder);
			if (null != jobrootFolder) {
				answer = jobrootFolder.substring(jobrootFolder.lastIndexOf('/') + 1);
			}
		}

		return answer;
	}

	/**
	 * ジョブのJobrootFolderからの相対パスを返します。
	 * @param inJobName ジョブ名
	 * @return ジョブのJobrootFolderからの相対パス
	 */
	public static String getJobrootURLPath(String inJobName){
		// Returns the whole job root value as stored, without trimming it to the last segment.
		String answer = null;
		if (null != inJobName) {
			answer = getJobrootFolderURLPath(inJobName, null);
		}

		return answer;
	}

	/**
	 * ジョブのJobrootFolderからの相対パスを返します。(クライアント側joblistから)
	 * @param inJobName ジョブ名
	 * @param inJobListFolder joblistが格納されているフォルダのフルパス
	 * @return ジョブのJobrootFolderからの相対パス
	 */
	public static String getJobrootURLPathForClient(String inJobName, String inJobListFolder){
		// Same as getJobrootURLPath, but read from the joblist.xml in the given client folder.
		String answer = null;
		if (null != inJobName && null != inJobListFolder) {
			answer = getJobrootFolderURLPath(inJobName, inJobListFolder);
		}

		return answer;
	}

	/**
	 * ジョブのJobrootFolderからの相対パスを返します。（内部メソッド）
	 * @param inJobName ジョブ名
	 * @param inJobListFolder joblistが格納されているフォルダのフルパス
	 * @return ジョブのJobrootFolderからの相対パス
	 */
	private static String getJobrootFolderURLPath(String inJobName, String inJobListFolder){
		String answer = null;
		if (null != inJobName) {
			final String METHOD_NAME = "getJobrootFolderURLPath";
			JobList joblist = null;

			// A null folder selects the server list, so the public server methods pass null here.
			if(null == inJobListFolder){
				joblist = getJobList();
			}
			else{
				joblist = getJobListForClient(inJobListFolder);
			}

			// A list that could not be read gives null here without the not-found warning.
			if (null != joblist) {
				JobSummary js = searchJobSummary(joblist, inJobName);
				if (null == js) {
					LoggerHolder.getLogger().warning(new LogMessage("not found : inJobName=" + inJobName , METHOD_NAME , CLASS_NAME));
				} else {
					answer = js.getJobRoot();
				}
			}
		}

		return answer;
	}

	/**
	 * JobListクラスから指定したジョブ名を持つJobSummaryクラスを探します
	 * @param inJobList JobList
	 * @param inJobName ジョブ名
	 * @return JobSummary
	 */
	private static JobSummary searchJobSummary(JobList inJobList, String inJobName) {
		JobSummary answer = null;
		// Linear scan that stops at the first exact, case-sensitive match, so a name listed twice
		// resolves to its first entry; each entry's name must be non-null for equals to be called
		// on it.
		for (int i = 0; i < inJobList.sizeJobSummary(); i++) {
			JobSummary js = inJobList.getJobSummary(i);
			String jn = js.getJobName();
			if (jn.equals(inJobName)) {
				answer = js;
				break;
			}
		}

		return answer;
	}


	/**
	 * ジョブ一覧を取得します。
	 * 
	 * @return JobList
	 */
	private static JobList getJobList() {
		final String METHOD_NAME = "getJobList()";
		// The in-memory list is used when present. The file read below is not stored back, so each
		// call made while memory is empty reads the file again.
		JobList joblist = JobListMemory.getJoblistMemory();
		if (null == joblist) {
			XMLManagerForJobList xml = new XMLManagerForJobList();

			// joblistをDomのXML構造でメモリに読み込み
			String path = FlcConfigMap.getWorkDir() + File.separator
					+ WorkFolderStructure.getSummaryJobPath() + File.separator
					+ JOBLIST;
			String fullPath = new File(path).getAbsolutePath();

			try {
				// Each parse or IO failure is logged and leaves joblist null, which callers treat
				// as job not found.
				joblist = (JobList) xml.read(new File(fullPath));
			} catch (ParserConfigurationException e) {
				LoggerHolder.getLogger().warning(new LogMessage("reading JobList is failed", METHOD_NAME, CLASS_NAME));
				e.printStackTrace();
			} catch (SAXException e) {
				LoggerHolder.getLogger().warning(new LogMessage("reading JobList is failed", METHOD_NAME, CLASS_NAME));
				e.printStackTrace();
			} catch (IOException e) {
				LoggerHolder.getLogger().warning(new LogMessage("reading JobList is failed", METHOD_NAME, CLASS_NAME));
				e.printStackTrace();
			}
		}
		return joblist;
	}

	/**
	 * ジョブ一覧を取得します。（クライアント側joblist）
	 * @param inJobListFolder joblistが格納されているフォルダのフルパス
	 * @return JobList ジョブ一覧
	 */
	private static JobList getJobListForClient(String inJobListFolder){
		final String METHOD_NAME = "getJobListForClient(String)";

		JobList answer = null;

		if(null != inJobListFolder){

			XMLManagerForJobList xml = new XMLManagerForJobList();

			// No cache is consulted: the client joblist.xml is parsed on every call.
			String path = inJobListFolder + File.separator + JOBLIST;
			String fullPath = new File(path).getAbsolutePath();

			try {
				answer = (JobList) xml.read(new File(fullPath));
			} catch (ParserConfigurationException e) {
				LoggerHolder.getLogger().warning(new LogMessage("reading JobList is failed", METHOD_NAME, CLASS_NAME));
				e.printStackTrace();
			} catch (SAXException e) {
				LoggerHolder.getLogger().warning(new LogMessage("reading JobList is failed", METHOD_NAME, CLASS_NAME));
				e.printStackTrace();
			} catch (IOException e) {
				LoggerHolder.getLogger().warning(new LogMessage("reading JobList is failed", METHOD_NAME, CLASS_NAME));
				e.printStackTrace();
			}

		}

		return answer;
	}
}
