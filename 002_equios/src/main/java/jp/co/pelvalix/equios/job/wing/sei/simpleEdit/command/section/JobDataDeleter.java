/*
 * Deletes the data one output workflow part keeps in the pool DB temp job area of this job under
 * its JobRoot: the part's ticket folder and the folders holding its output setting and output
 * color XML. The part overload reads the three names from an output workflow part and delegates,
 * while the string overload builds the three paths and deletes them, ticket first.
 */
package jp.co.pelvalix.equios.job.wing.sei.simpleEdit.command.section;

import java.io.File;

import jp.co.pelvalix.egleg.flc.bar.FlcConfigMap;
import jp.co.pelvalix.egleg.util.fstr.JobFolderStructure;
import jp.co.pelvalix.egleg.util.fstr.WorkFolderStructure;
import jp.co.pelvalix.equios.job.body.model.impl.xml.ow.OutputWorkFlowPart;
import jp.co.pelvalix.equios.job.body.nmodel.OutputColorXMLAccessor;
import jp.co.pelvalix.equios.job.body.nmodel.OutputSettingXMLAccessor;
import jp.co.pelvalix.swc.util.FileOperation;

/**
 * ジョブ削除処理.<br>
 */
public class JobDataDeleter {
	/** URLセパレータ文字. */
	private static final char URL_SEPARATOR = '/';

	/** ジョブを所有するJobRoot. */
	private final String mJobRoot;
	/** ジョブID. */
	private final String mJob;

	/**
	 * コンストラクタ.<br>
	 * @param jobRoot JobRoot
	 * @param job ジョブ名
	 */
	public JobDataDeleter(String jobRoot, String job) {
		mJobRoot = jobRoot;
		mJob = job;
	}

	/**
	 * ジョブ削除実行.<br>
	 * @param wf 出力ワークフローパート
	 */
	public void execute(OutputWorkFlowPart wf) {
		// A null part deletes nothing and raises no error.
		if (wf == null) {
			return;
		}

		// The names are passed exactly as stored in the part, so a part must still hold its old
		// names when it is passed in.
		execute(wf.getTicketName(), wf.getOutputSettingName(), wf.getOutputColorSpecName());
	}

	/**
	 * ジョブ削除実行.<br>
	 * @param ticketName 罫線図名
	 * @param outputSettingName 出力設定名
	 * @param outputColorSpaceSpecName 出力色空間定義名
	 */
	public void execute(String ticketName, String outputSettingName, String outputColorSpaceSpecName) {
		//罫線図の削除
		File ticketPath = new File(FlcConfigMap.getWorkDir().replace(URL_SEPARATOR, File.separatorChar)
				+ File.separator + WorkFolderStructure.getPoolDBTempJobPath().replace(URL_SEPARATOR, File.separatorChar) + File.separator + mJobRoot,
				JobFolderStructure.getLocalsettingTicketOutputPath(mJob).replace(URL_SEPARATOR, File.separatorChar)
				+ File.separator + ticketName);
		//出力設定XML
		File outputSettingPath = OutputSettingXMLAccessor.getXMLFileFromPoolDB(mJobRoot, mJob, outputSettingName).getParentFile();
		//出力カラーXML
		File outputColorPath = OutputColorXMLAccessor.getXMLFileFromPoolDB(mJobRoot, mJob, outputColorSpaceSpecName).getParentFile();

		//ディレクトリ削除 失敗してもエラーにしない
		FileOperation.DeleteDirectory(ticketPath.getAbsolutePath());
		// Setting and color paths are the parent folders of their XML files, so each whole DB
		// folder goes, not just the XML file.
		FileOperation.DeleteDirectory(outputSettingPath.getAbsolutePath());
		FileOperation.DeleteDirectory(outputColorPath.getAbsolutePath());
	}
}
