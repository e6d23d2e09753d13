/*
 * Handles a signal that carries the path of an optional progress XML file. It reads that file and
 * finds the job named by the directory three levels above it. It then copies the progress values
 * into that job's entry in the optional job list, adding the entry if it is absent, and writes the
 * list out as XML under the work directory. signalReceive runs these steps in order, and each
 * private helper does one of them: read, lookup, update or write. Read, lookup and write failures
 * are logged or printed and not rethrown, so a failed run leaves the XML file unwritten.
 */
package jp.co.pelvalix.equios.auto.optJobList;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;

import jp.co.pelvalix.egleg.flc.bar.FlcConfigMap;
import jp.co.pelvalix.egleg.util.fstr.JobFolderStructure;
import jp.co.pelvalix.egleg.util.fstr.WorkFolderStructure;
import jp.co.pelvalix.equios.job.body.ctrl.impl.JobModelFinderException;
import jp.co.pelvalix.equios.job.body.ctrl.impl.JobModelFinderServer;
import jp.co.pelvalix.equios.job.body.model.impl.xml.job.JobProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.joblist.JobList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.joblist.JobListMemory;
import jp.co.pelvalix.equios.job.body.model.impl.xml.optionaljoblist.OptionalJobList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.optionaljoblist.OptionalJobProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.optionaljoblist.ProcessProgress;
import jp.co.pelvalix.equios.job.body.model.impl.xml.optionaljoblist.XMLManagerForOptionalJobList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.optionalprogress.OptionalProgress;
import jp.co.pelvalix.equios.job.body.model.impl.xml.optionalprogress.OptionalProgressEntry;
import jp.co.pelvalix.equios.job.body.model.impl.xml.optionalprogress.XMLManagerForOptionalProgress;
import jp.co.pelvalix.equios.unit.gk.automation.ExecuteBaseSignalLogic;
import jp.co.pelvalix.equios.unit.gk.automation.signal.OptionalJobOperatorSignal;
import jp.co.pelvalix.equios.unit.gk.automation.signal.UpdateSignal;
import jp.co.pelvalix.equios.unit.gk.automation.signalHandler.SignalReceiver;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

import org.xml.sax.SAXException;

/**
 * <p>DESCRIPTION:optionalprogress.xmlをもとに、optionaljoblist.xml
 * の内容をUPDATE(存在しない場合はNEW)する処理</p>
 */
public class OptionalJobListUpdater extends ExecuteBaseSignalLogic implements SignalReceiver {

	/**
	 * Class name passed to each LogMessage this class creates.
	 */
	private static final String CLASS_NAME = "OptionalJobListUpdater";

	@Override
	/**
	 * optionaljoblist.xmlの内容をUPDATE(存在しない場合はNEW)する
	 */
	public void signalReceive(Object signal) {
		String methodName = "signalReceive()";

		LoggerHolder.getLogger().verbose(new LogMessage("## start ##", methodName, CLASS_NAME));

		// Any signal that is not an OptionalJobOperatorSignal fails this cast with a
		// ClassCastException, which is not caught here.
		OptionalJobOperatorSignal ojoSignal = (OptionalJobOperatorSignal) signal;

		File optionalProgressXml = new File(ojoSignal.getOptionalProgressPath());
		// A missing path and a directory both stop processing here, before any parsing.
		if(!optionalProgressXml.isFile()){
			LoggerHolder.getLogger().error(new LogMessage("not found optionalprogerss.xml", methodName, CLASS_NAME));
			return;
		}

		//read optionalprogress.
		OptionalProgress opp = readOptionalProgress(optionalProgressXml);
		// A null result means the file could not be parsed, so the method skips to the end log
		// without touching the job list.
		if(null != opp){
			String jobName = optionalProgressXml.getParentFile().getParentFile().getParentFile().getName();
			JobProperty jp = getJobPropertyByJobName(jobName);
			if(null == jp){
				LoggerHolder.getLogger().warning(new LogMessage("JobProperty is null", methodName, CLASS_NAME));
			}else{
				//read optional joblist.
				try{
					// The specific finder and IO catches come first, and the final Exception also
					// catches runtime failures from the update, so a failure before
					// writeOptionalJobList means the file is not written.
					OptionalJobList ojl = readOptionalJobList();
					//update OptionalJobProperty and its element.
					updateOptionalJobProperty(ojl, opp, jp);
					//write out optional joblist.
					writeOptionalJobList(ojl);
				}catch (JobModelFinderException e) {
					e.printStackTrace();
					LoggerHolder.getLogger().error(new LogMessage("caught JobModelFinderException", methodName, CLASS_NAME));
				}catch (IOException e) {
					e.printStackTrace();
					LoggerHolder.getLogger().error(new LogMessage("caught IOException", methodName, CLASS_NAME));
				}catch (Exception e) {
					e.printStackTrace();
					LoggerHolder.getLogger().error(new LogMessage("caught unexpected Exception", methodName, CLASS_NAME));
				}
			}
		}
		LoggerHolder.getLogger().verbose(new LogMessage("## end ##", methodName, CLASS_NAME));
	}

	/**
	 * OptionalProgressXMLの読み込み処理
	 * @param xmlFile
	 * @return 読み込めなかった場合はnull
	 */
	private OptionalProgress readOptionalProgress(File xmlFile){
		// Each of the three checked parse exceptions is printed and swallowed, so callers only
		// ever see null on failure.
		XMLManagerForOptionalProgress opxml = new XMLManagerForOptionalProgress();
		OptionalProgress progress = null;
    	try {
    		progress = (OptionalProgress) opxml.read(xmlFile);

		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return progress;
	}

	/**
	 * OptionalProgressの内容でOptionalJobListの更新する.
	 * @param ojl
	 * @param op
	 */
	private void updateOptionalJobProperty(OptionalJobList ojl, OptionalProgress op, JobProperty jp){
		// Entries are keyed by job ID; a job with no entry yet gets a new one bound to ojl and
		// added to it, so later updates reuse that entry.
		OptionalJobProperty ojp = ojl.getOptionalJobProperty(jp.getJobID());
		if(null == ojp){
			ojp = new OptionalJobProperty(ojl);
			ojp.setJobID(jp.getJobID());
			ojl.addOptionalJobProperty(ojp);
		}

		//set value from optional progress.
		ojp.setIsActive(op.getIsActive());
		ojp.setLastProcessedCategory(op.getLastProcessedCategory());
		ojp.setRunningCategory(op.getRunningCategory());
		OptionalProgressEntry[] entries = op.getOptionalProgressEntryArray();
		// A null array leaves the existing progress list as it was; a non-null array, even an
		// empty one, clears the list first and rebuilds it from the entries.
		if(null != entries){
			ojp.clearProcessProgress();
			for(OptionalProgressEntry entry : entries){
				ProcessProgress pp = new ProcessProgress(ojl);
				pp.setCategory(entry.getCategory());
				pp.setStatus(entry.getStatus());
				pp.setPercentCompleted(entry.getPercentCompleted());
				pp.setProcessedSheets(entry.getProcessedSheets());
				pp.setTotalSheets(entry.getTotalSheets());
				pp.setType(entry.getType());
				pp.setSubType(entry.getSubType());

				ojp.addProcessProgress(pp);
			}
		}

	}

	/**
	 * メモリ上のOptionalJobListを返す。
	 */
	private OptionalJobList readOptionalJobList() throws JobModelFinderException{
		// Returns the list kept by JobListMemory instead of parsing the file, and the update is
		// applied to this object before it is written.
		return JobListMemory.getJoblistMemory().getOptionalJobList();
	}

	/**
	 * Optional JobListの書き出し
	 */
	private void writeOptionalJobList(OptionalJobList ojl) throws IOException{

		StringBuffer joblistXML = new StringBuffer();
		// The path is work dir, separator, summary job path, separator, file name. The final
		// replace turns every '/' in the configured pieces into the platform separator; for
		// example, on Windows C:\w + \ + summary/job becomes C:\w\summary\job.
		joblistXML.append(FlcConfigMap.getWorkDir());
		joblistXML.append(File.separatorChar);
		joblistXML.append(WorkFolderStructure.getSummaryJobPath());
		joblistXML.append(File.separatorChar);
		joblistXML.append(JobFolderStructure.getOptionalJoblistXml());
		File xmlFile = new File (joblistXML.toString().replace('/', File.separatorChar));

		XMLManagerForOptionalJobList ojlxml = new XMLManagerForOptionalJobList();
		ojlxml.write(ojl, xmlFile);
	}

	/**
	 * Job名からモデルを取得
	 */
	private JobProperty getJobPropertyByJobName(String jobName) {
		JobProperty jobProperty = null;
		// Returns null when findJobList gives null or throws; otherwise it returns whatever
		// findJobProperty returns for the name.
		JobModelFinderServer finder = new JobModelFinderServer();
		finder.setServerWorkDir(FlcConfigMap.getWorkDir());
		try {
			JobList list = finder.findJobList(false);
			if (list == null){
				jobProperty = null;
			}else{
				jobProperty = finder.findJobProperty(list, jobName);
			}
		} catch (JobModelFinderException e) {
			e.printStackTrace();
			jobProperty = null;
		}
		return jobProperty;
	}

	/**
	 * Does no merging: each signal is cast to UpdateSignal and copied in order. An empty input
	 * gives an empty array, and a signal of another type throws ClassCastException.
	 */
	public UpdateSignal[] checkMerge(Object[] signals) {
		List<UpdateSignal> list = new ArrayList<UpdateSignal>();
		for (int i = 0; i < signals.length; i++) {
			list.add((UpdateSignal) signals[i]);
		}
		return list.toArray(new UpdateSignal[0]);
	}

	/**
	 * Accepts a signal only when commonCheckLogic classifies it as 4, and returns 4 then; every
	 * other classification becomes -1.
	 */
	public int checkSignal(Object signal) {
		int type = super.commonCheckLogic(signal);
		if (type == 4) {
			return type;
		}
		return -1;
	}
}
