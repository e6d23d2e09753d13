/*
 * Answers a printed-pages query for one queue entry by summing the media totals recorded in that
 * job's result XML files. execute looks up the job by the queue entry ID through the inherited
 * search and lists every file in the job's result folder. It reads each file as a Device, adds
 * getTotalAmount from each result entry's media list, and passes the sum to JmfUtil to build the
 * response. An unknown job or an unlistable folder gives a response with 0.0.
 */
package jp.co.pelvalix.equios.job.server.sv.query;

import java.io.File;
import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;

import jp.co.pelvalix.egleg.util.fstr.JobFolderStructure;
import jp.co.pelvalix.equios.form.jmfEx.common.Message;
import jp.co.pelvalix.equios.form.jmfEx.query.QueryPrintedPages;
import jp.co.pelvalix.equios.job.body.ctrl.impl.WorkJobFolderStructure;
import jp.co.pelvalix.equios.job.body.model.impl.xml.job.JobProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.result.Device;
import jp.co.pelvalix.equios.job.body.model.impl.xml.result.XMLManagerForResult;
import jp.co.pelvalix.equios.job.server.sv.common.JmfUtil;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

import org.xml.sax.SAXException;

/**
 * 
 * 印刷済みの用紙枚数を取得するQueryです。
 *
 */
public class PrintedPages extends ParentQuery {

	/** クラス名 */
	public static final String CLASS_NAME = "PrintedPages";
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	protected String execute(Message inMessage) {

		/* ジョブ情報の取得 */
		QueryPrintedPages message = (QueryPrintedPages) inMessage;
		String targetQueueEntryID = message.getScrPrintedPagesQuParams().getQueueEntryID();
		JobProperty targetJob = this.searchTargetJobPropertyToQueueEntryId(targetQueueEntryID);

		if (targetJob == null) {
			return JmfUtil.makePrintedPagesResponse(inMessage, 0.0);
		}
		
		/* result.xmlの読み取り */
		String resultXmlDirPath = JobFolderStructure.getResultXmlPath(targetJob.getJobName());
		String resultXmlParentPath = WorkJobFolderStructure.getJobrootFolderPath(targetJob.getJobName());
		// The result folder path is relative to the job root folder, so the two are joined here.
		File resultXmlDir = new File(resultXmlParentPath, resultXmlDirPath);
		File resultXmlFiles[] = resultXmlDir.listFiles();

		// listFiles returns null when the folder is missing or is not a directory. An empty folder
		// gives an empty array and therefore a total of 0.0.
		if (resultXmlFiles == null) {
			return JmfUtil.makePrintedPagesResponse(inMessage, 0.0);
		}
		
		// デバイス情報が書き込まれた全てのresult.xmlの中から、PrintedPagesの合計値を集計します。
		double PrintedPages = 0.0;
		// One reader is reused for every file in the folder.
		XMLManagerForResult xmlMgr = new XMLManagerForResult();
		for (int i = 0; i < resultXmlFiles.length; i++) {
			File result = resultXmlFiles[i];
			
			// A file that fails to parse or read is logged and skipped, so the total counts only
			// the files that were read. For example, files holding 120 and 80 plus one broken file
			// yield 200.0.
			try {
				// ResultタグのXML情報が記録されたResult.xmlの読み取り
				Device resultDevice = (Device) xmlMgr.read(result.getAbsoluteFile());

				// ResultEntry内に記載されたMediaList内のPrintedPagesを取得します。
				for (int k = 0; k < resultDevice.sizeResultEntry(); k++) {
					// Every file in the folder is read whatever its name, and each entry's total
					// amount is added as a double.
					PrintedPages += resultDevice.getResultEntry(k).getMediaList().getTotalAmount();
				}
	
			} catch (ParserConfigurationException e){
				LoggerHolder.getLogger().error(
					new LogMessage(
							result.getName() + " parse error. " + e.getMessage(),
							"execute(inMessage)",
							CLASS_NAME));
			} catch (SAXException e) {
				LoggerHolder.getLogger().error(
					new LogMessage(
							result.getName() + " parse error. " + e.getMessage(),
							"execute(inMessage)",
							CLASS_NAME));
			} catch (IOException e) {
				LoggerHolder.getLogger().error(
					new LogMessage(
							result.getName() + " parse error. " + e.getMessage(),
							"execute(inMessage)",
							CLASS_NAME));
			}
		}
		return JmfUtil.makePrintedPagesResponse(inMessage, PrintedPages);
	}
}
