/*
 * Resolves work-folder paths for jobs and template jobs from job lists. Job lookups use
 * joblist.xml and template lookups use jobtpllist.xml, both under the work folder's summary path;
 * each list is taken from JobListMemory when held there and otherwise parsed from the file. The
 * first JobSummary whose name equals the job name supplies its path, and the public methods cut
 * the last separator-plus-name segment off it to get the folder above the job. A retrying variant
 * polls the job list for a job that may not be listed yet. Null input, a missing job or an
 * unreadable list all give null.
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
 * ジョブ保持部のWorkFolderのフォルダ構成を表すクラスです。
 *
 */
public class WorkJobFolderStructure {
	
	/** このクラス名　*/
	private static final String CLASS_NAME = WorkJobFolderStructure.class.getSimpleName();
	
	/** ジョブリストのパス */
	private static final String JOBLIST = "joblist.xml";

	/** ジョブテンプレートリストのパス */
	private static final String JOBTPLLIST = "jobtpllist.xml";
	
	/**
	 * ジョブのJOBROOTのJOBROOTからの相対パスを返します。
	 * @param inJobName ジョブ名
	 * @return ジョブのJOBROOTのJOBROOTからの相対パス
	 */
	public static String getJobrootFolderPath(String inJobName) {
		String answer = null;
		if (null != inJobName) {
			String jobFolderPath = getJobFolderPath(inJobName);
			if (null != jobFolderPath) {
				// Cuts at the last occurrence of the separator followed by the job name; with '/'
				// as separator, "root1/jobA" for jobA gives "root1". If the path lacks that text,
				// lastIndexOf gives -1 and substring throws StringIndexOutOfBoundsException.
				answer = jobFolderPath.substring(0, jobFolderPath.lastIndexOf(
						File.separator + inJobName));
			}
		}
		return answer;
	}
	
	
	/**
	 * ジョブのJOBROOTのJOBROOTからの相対パスを返します。<br/>
	 * リトライあり
	 * @param inJobName ジョブ名
	 * @return ジョブのJOBROOTのJOBROOTからの相対パス
	 */
	public static String getJobrootFolderPathWithRetry(String inJobName){
		String METHOD_NAME = "getJobrootFolderPathWithRetry(String)";
		LoggerHolder.getLogger().verbose(new LogMessage("@@@Getting jobroot path path for " + inJobName, METHOD_NAME, CLASS_NAME));
		
		String answer = null;
		if (null != inJobName) {
			// Up to 15 attempts with a 300 ms sleep after each miss, including the last, so a job
			// that never appears costs about 4.5 seconds before null is returned. Each attempt
			// calls getJobList again, so a list reread from file can pick up a job added in the
			// meantime.
			for(int i = 0 ; i < 15 ; i++){
				String jobFolderPath = getJobFolderPath(inJobName);
				if (null != jobFolderPath) {
					answer = jobFolderPath.substring(0, jobFolderPath.lastIndexOf(
							File.separator + inJobName));
					break;
				}
				else{
					LoggerHolder.getLogger().warning(new LogMessage("@@@ Job was not found in joblist.xml. job name:" + inJobName + ", try count:" + (i + 1), METHOD_NAME, CLASS_NAME));
					try {
						Thread.sleep(300);
					} catch (InterruptedException e) {
						// An interrupt is only printed and the loop continues; the thread's
						// interrupted flag stays cleared after the catch.
						e.printStackTrace();
					}
				}
			}
		}
		return answer;
	}

	/**
	 * テンプレートジョブのJOBROOTのJOBROOTからの相対パスを返します。
	 * @param inJobName ジョブ名
	 * @return ジョブのJOBROOTのJOBROOTからの相対パス
	 */
	public static String getJobrootFolderPathTpl(String inJobName) {
		String answer = null;
		if (null != inJobName) {
			// Searches only the template list, never the ordinary job list.
			String jobFolderPath = getJobFolderPathTplOnly(inJobName);
			if (null != jobFolderPath) {
				answer = jobFolderPath.substring(0, jobFolderPath.lastIndexOf(
						File.separator + inJobName));
			}
		}
		return answer;
	}

	
	/**
	 * JOBROOTからのジョブのJOBの相対パスを返します。
	 * @param inJobName ジョブ名
	 * @return ジョブのJOBROOTからのジョブのJOBの相対パス
	 */
	private static String getJobFolderPath(String inJobName) {
		String answer = null;
		if (null != inJobName) {
			JobList joblist = getJobList();
			if (null != joblist) {
				JobSummary js = searchJobSummary(joblist, inJobName);
				if (null != js) {
					// Returns the summary's stored path as is; the trimming happens in the public
					// callers.
					answer = js.getPath();
				}
			}
		}
		
		return answer;
	}

	/**
	 * JOBROOTからのテンプレートジョブのJOBの相対パスを返します。
	 * @param inJobName ジョブ名
	 * @return ジョブのJOBROOTからのジョブのJOBの相対パス
	 */
	private static String getJobFolderPathTplOnly(String inJobName) {
		String answer = null;
		if (null != inJobName) {
			JobList joblist = getJobTplList();
			if (null != joblist) {
				JobSummary js = searchJobSummary(joblist, inJobName);
				if (null != js) {
					answer = js.getPath();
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
		// Linear scan returning the first exact, case-sensitive name match; entries must have
		// non-null names.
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
	 * @return JobList
	 */
	private static JobList getJobList() {
		final String METHOD_NAME = "getJobList()";
		// A list held in JobListMemory wins. Otherwise the file is parsed on every call, since the
		// result is not stored back here.
		JobList joblist = JobListMemory.getJoblistMemory();
		if (null == joblist) {
			XMLManagerForJobList xml = new XMLManagerForJobList();
			
			// jobsummary/joblist.xmlをDomのXML構造でメモリへ読み込み
			String path = 
				FlcConfigMap.getWorkDir()
				+ File.separator 
				+ WorkFolderStructure.getSummaryJobPath() 
				+ File.separator 
				+ JOBLIST;

			String fullPath	= new File(path).getAbsolutePath();
			try {
				// Any parse or IO failure is logged and leaves joblist null, which callers treat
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
	 * ジョブテンプレート一覧を取得します。
	 * @return JobList
	 */
	private static JobList getJobTplList() {
		final String METHOD_NAME = "getJobTplList()";
		// Same pattern as getJobList, but with the template list held in memory and the
		// jobtpllist.xml file.
		JobList joblist = JobListMemory.getJobTplListMemory();
		if (null == joblist) {
			XMLManagerForJobList xml = new XMLManagerForJobList();
			
			// jobsummary/jobtpllist.xmlをDomのXML構造でメモリへ読み込み
			String path = 
				FlcConfigMap.getWorkDir()
				+ File.separator 
				+ WorkFolderStructure.getSummaryJobPath() 
				+ File.separator 
				+ JOBTPLLIST;
			
			
			String fullPath	= new File(path).getAbsolutePath();
			try {
				joblist = (JobList) xml.read(new File(fullPath));
			} catch (ParserConfigurationException e) {
				LoggerHolder.getLogger().warning(new LogMessage("reading JobTplList is failed", METHOD_NAME, CLASS_NAME));
				e.printStackTrace();
			} catch (SAXException e) {
				LoggerHolder.getLogger().warning(new LogMessage("reading JobTplList is failed", METHOD_NAME, CLASS_NAME));
				e.printStackTrace();
			} catch (IOException e) {
				LoggerHolder.getLogger().warning(new LogMessage("reading JobTplList is failed", METHOD_NAME, CLASS_NAME));
				e.printStackTrace();
			}
		}
		return joblist;
	}
}
