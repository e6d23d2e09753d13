/*
 * Reads the per-section autopilot XML of a job, either from the job folder or from a folder the
 * caller gives, which is filled from the job copy when it has no file yet. Both reads use the base
 * class's unlocked retry loop. The two search methods work on an already parsed AutoPilot4Section.
 * One finds a part reference by its ID; the other follows a "RefWorkFlow" link from one part
 * reference to another entry of the same section, matching by ID or by process type.
 */
package jp.co.pelvalix.equios.job.body.nmodel;

import java.io.File;

import jp.co.pelvalix.egleg.util.fstr.JobFolderStructure;
import jp.co.pelvalix.equios.job.body.ctrl.impl.WorkJobFolderStructure;
import jp.co.pelvalix.equios.job.body.model.base.XMLManager;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot4section.AutoPilot4Section;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot4section.OutputWorkFlowPartRef;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot4section.OutputWorkFlowRef;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot4section.XMLManagerForAutoPilot4Section;
import jp.co.pelvalix.equios.job.body.model.impl.xml.ow.LinkedPart;
import jp.co.pelvalix.equios.job.body.model.impl.xml.ow.LinkedPartList;
import jp.co.pelvalix.swc.util.FileUtil;

/**
 * XMLManagerForAutoPilot4Section によりXMLを読み込むクラスです。
 */
public class AutoPilot4SectionXMLAccessor extends BaseXMLAccessor {
	private static final XMLManager mManager = new XMLManagerForAutoPilot4Section();

	/**
	 * JOB用　XMLから各情報を取得します。<br>
	 */
	public static AutoPilot4Section readFromJob(String jobName, String contentsName, String sectionName){
		// ロックしない
		return (AutoPilot4Section) readWithNoLock(mManager, getXMLFileFromJOB(jobName, contentsName, sectionName));
	}

	/**
	 * 指定パスのXMLから各情報を取得します。<br>
	 * 指定パスにファイルが無い場合は、JOB内のXMLを指定パスへコピーし、JOB内のXMLを読み込みます。
	 */
	public static AutoPilot4Section readAndCopyFile(String path, String jobName, String contentsName, String sectionName){
		AutoPilot4Section ret = null;
		File file = new File(path, "autopilot4section.xml");
		// isFile is false both when nothing exists at that path and when the path is a directory;
		// in either case the job copy is used.
		if (file.isFile()) {
			// ロックしない
			ret = (AutoPilot4Section)readWithNoLock(mManager, file);
		} else {
			File src = getXMLFileFromJOB(jobName, contentsName, sectionName);
			// The copy target is the folder that should hold the file, so a later call finds the
			// file and takes the first branch. This call still parses the job's file, not the new
			// copy.
			FileUtil.copyFile(src, file.getParentFile());
			// ロックしない
			ret = (AutoPilot4Section)readWithNoLock(mManager, src);
		}

		return ret;
	}

	/**
	 * 出力先のIdから出力先データを検索します。<br>
	 * 見つからない場合はnullを返します。
	 */
	public static OutputWorkFlowPartRef searchOutputWorkFlowPartRef(OutputWorkFlowRef outputWorkFlowRef, String id) {
		OutputWorkFlowPartRef[] outputWorkFlowPartRefList = outputWorkFlowRef.toArrayOutputWorkFlowPartRef();
		for (OutputWorkFlowPartRef ref : outputWorkFlowPartRefList) {
			// Calling equals on id means a null id throws; the first entry whose ref ID matches is
			// returned.
			if (id.equals(ref.getRefID())) {
				return ref;
			}
		}
		return null;
	}

	/**
	 * JOB内のXMLファイルを返します。<br>
	 */
	public static File getXMLFileFromJOB(String jobName, String contentsName, String sectionName){
		String dir = WorkJobFolderStructure.getJobrootFolderPath(jobName);
		String xmlPath = JobFolderStructure.getAutopilot4sectionXmlPath(jobName, contentsName, sectionName).replace(URL_SEPARATOR, File.separatorChar);
		return new File(dir, xmlPath);
	}

	/**
	 * リンク設定されている版（OutputWorkFlowPartRef）が存在するか調べます。存在する場合は
	 * その版（OutputWorkFlowPartRef）を返します。
	 * 存在しない場合は、引数の値をそのまま返します。
	 *
	 * @param ow AutoPilot4Section
	 * @param ref OutputWorkFlowPartRef
	 *
	 * @return OutputWorkFlowPartRef
	 *
	 */
	public static OutputWorkFlowPartRef getLinkedWorkFlowPartRef(AutoPilot4Section ow, OutputWorkFlowPartRef ref) {
		String linkedType = null;
		String linkedID = null;
		LinkedPartList list = ref.getLinkedPartList();
		if (list!=null && list.sizeLinkedPart() > 0) {
			// Only the first linked part named "RefWorkFlow" is used, because the break skips any
			// later ones.
			for (int i = 0; i < list.sizeLinkedPart(); i++) {
				LinkedPart linkedPart = list.getLinkedPart(i);
				if ("RefWorkFlow".equals(linkedPart.getLinkedName())) {
					linkedType = linkedPart.getLinkedType();
					linkedID = linkedPart.getLinkedID();
					break;
				}
			}

			if (linkedType!=null && linkedID!=null) {
				OutputWorkFlowPartRef[] refArray = ow.getOutputWorkFlowRef().toArrayOutputWorkFlowPartRef();
				for (OutputWorkFlowPartRef linkedRef : refArray) {
					// Entries are checked in array order and the first match is returned. Example:
					// type "ID" with ID "5" returns the first entry whose ref ID is "5".
					if ("ID".equals(linkedType)) {
						if (linkedID.equals(linkedRef.getRefID())) {
							return linkedRef;
						}
					}
					else if ("ProcessType".equals(linkedType)) {
						// When the link names the final-output process type, the result is the
						// first entry whose process type is plate-making or digital printing,
						// whichever comes first in the array.
						if (OutputWorkFlowPartRef.PROCESS_TYPE_FINAL_OUTPUT.equals(linkedID)) {
							//最終出力用に、特殊処理を施す
							//デジタル印刷・製版どちらか一方存在すれば良いものとする
							if (OutputWorkFlowPartRef.PROCESS_TYPE_PLATEMAKING.equals(linkedRef.getProcessType())) {
								return linkedRef;
							}
							if (OutputWorkFlowPartRef.PROCESS_TYPE_DIGITAL_PRINTING.equals(linkedRef.getProcessType())) {
								return linkedRef;
							}
						}
						else {
							if (linkedID.equals(linkedRef.getProcessType())) {
								return linkedRef;
							}
						}
					}
				}
			}

			// Reached when the link lacks a type or an ID, or when no entry matched; the input
			// reference itself is returned.
			return ref;
		}
		else {
			return ref;
		}
	}

} // AutoPilot4SectionXMLAccessor
