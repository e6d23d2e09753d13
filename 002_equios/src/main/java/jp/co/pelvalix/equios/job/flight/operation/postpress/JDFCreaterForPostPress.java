/*
 * Builds the post-press JDF for a job in fixed stages. It gets a base JDF document and reads the
 * finish-direction sections in list order. It then takes each section's Component IDs from the
 * base JDF as its output, and marks the sections named by another section's gathering process as
 * groups. Next it runs the process builders stage by stage over all sections: gathering or
 * collecting, then stitching, cover application and trimming. Finally it writes the document to
 * jdf/PostPress/jdf.xml. Every builder gets the same sectionMap and sectionInfoMap, and each kind
 * of failure has its own return code.
 */
package jp.co.pelvalix.equios.job.flight.operation.postpress;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import jp.co.pelvalix.egleg.ofa.finisher.DS_FinishDirection;
import jp.co.pelvalix.egleg.ofa.finisher.DS_FinishDirectionEntry;
import jp.co.pelvalix.egleg.ofa.finisher.DS_FinishDirectionList;
import jp.co.pelvalix.egleg.ofa.finisher.DS_Process;
import jp.co.pelvalix.egleg.ofa.finisher.DS_Section;
import jp.co.pelvalix.egleg.ofa.finisher.DS_SectionLink;
import jp.co.pelvalix.egleg.ofa.finisher.FinishDirectionImporter;
import jp.co.pelvalix.egleg.ofa.finisher.FinishDirectionListImporter;
import jp.co.pelvalix.egleg.rlx.finishdirection.FinishDirection;
import jp.co.pelvalix.egleg.rlx.finishdirectionlist.FinishDirectionList;
import jp.co.pelvalix.egleg.util.fstr.JobFolderStructure;
import jp.co.pelvalix.equios.job.body.ctrl.impl.WorkJobFolderStructure;
import jp.co.pelvalix.equios.job.flight.operation.postpress.process.Collecting;
import jp.co.pelvalix.equios.job.flight.operation.postpress.process.CoverApplication;
import jp.co.pelvalix.equios.job.flight.operation.postpress.process.Gathering;
import jp.co.pelvalix.equios.job.flight.operation.postpress.process.Stitching;
import jp.co.pelvalix.equios.job.flight.operation.postpress.process.Trimming;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * 後加工用JDF(ジョブフォルダの jdf/PostPress/jdf.xml)を作成する。
 * ジョブを元にしたベースJDFに、仕上指示書(product1/postpress の FinishDirectionList.xml と各指示書の
 * FinishDirection.xml)が各セクションに指定する工程のProcessとComponentを、工程順
 * (丁合、中綴じ、表紙貼り、化粧断ち)に全セクション分ずつ追加する。
 */
public class JDFCreaterForPostPress {
	/** クラス名 */
	private static final String CNAME = "JDFCreaterForPostPress";
	private static final String LOG_PREFIX = "-- PostPress --";

	/** 戻り値: 成功 */
	public static final int RESULT_SUCCESS = 0;
	/** 戻り値: ベースJDFを作成できない */
	public static final int RESULT_NO_BASE_JDF = 1;
	/** 戻り値: 仕上指示書を読めない */
	public static final int RESULT_NO_FINISH_DIRECTION = 2;
	/** 戻り値: 工程を作成できない */
	public static final int RESULT_PROCESS_FAILED = 3;
	/** 戻り値: JDFを書き出せない */
	public static final int RESULT_WRITE_FAILED = 4;

	/** 仕上指示書リスト */
	private static final String FINISH_DIRECTION_LIST_XML = "FinishDirectionList.xml";
	/** 仕上指示書 */
	private static final String FINISH_DIRECTION_XML = "FinishDirection.xml";
	/** 製品フォルダ名 */
	private static final String FOLDER_NAME_PRODUCT = "product1";
	/** 作成するJDF(ジョブフォルダからの相対パス) */
	private static final String POSTPRESS_JDF = "jdf" + File.separator + "PostPress" + File.separator + "jdf.xml";
	/** 無線綴じの仕上指示書 */
	private static final String TYPE_SOFT_COVER_BINDER = "SoftCoverBinder";

	/**
	 * 後加工用JDFを作成する。
	 *
	 * @param jobPath ジョブフォルダのパス
	 * @param jobName ジョブ名
	 * @return 0:成功、1:ベースJDFなし、2:仕上指示書なし、3:工程の作成失敗、4:書き出し失敗
	 */
	public int createJDF(String jobPath, String jobName) {
		final String methodName = "createJDF(String, String)";

		// Without a base JDF document nothing can be added to, so the method stops with 1.
		Document misJdf = new BaseJDFCreator().getBaseJDF(jobPath);
		if (misJdf == null) {
			LoggerHolder.getLogger().error(new LogMessage(LOG_PREFIX + " failed to create base JDF. : " + jobPath, methodName, CNAME));
			return RESULT_NO_BASE_JDF;
		}

		// null here means the finish directions could not be read. An empty map is not an error
		// and passes through.
		LinkedHashMap<SectionKeyMap, DS_Section> sectionMap = readSections(jobName);
		if (sectionMap == null) {
			return RESULT_NO_FINISH_DIRECTION;
		}

		// 各セクションの出力コンポーネント(最初はベースJDFのセクションが持つもの)
		HashMap<String, SectionInfo> sectionInfoMap = new HashMap<String, SectionInfo>();
		// Entries are keyed by section name, matching SectionKeyMap's name-only equality. The
		// starting output of each section is whatever Components the base JDF already lists for
		// it.
		for (SectionKeyMap key : sectionMap.keySet()) {
			sectionInfoMap.put(key.getSectionName(), new SectionInfo(getComponentIDs(misJdf, key.getSectionName())));
		}
		// 他のセクションに丁合されるセクションはグループとして、自分では丁合しない
		for (DS_Section section : sectionMap.values()) {
			for (DS_Process process : section.getProcess()) {
				if (process.getGatheringSection() == null) {
					continue;
				}
				// GatheringSection holds section IDs separated by spaces, and trim keeps outer
				// spaces from making extra tokens. Each ID is compared to every section's ID,
				// ignoring case, so "S2 S3" marks the sections with ID s2 and S3 as groups.
				for (String id : process.getGatheringSection().trim().split(" ")) {
					for (Map.Entry<SectionKeyMap, DS_Section> entry : sectionMap.entrySet()) {
						if (entry.getValue().getID() != null && entry.getValue().getID().equalsIgnoreCase(id)) {
							sectionInfoMap.get(entry.getKey().getSectionName()).mIsGroup = true;
						}
					}
				}
			}
		}

		Collecting collecting = new Collecting(misJdf);
		Gathering gathering = new Gathering(misJdf);
		Stitching stitching = new Stitching(misJdf);
		CoverApplication coverApplication = new CoverApplication(misJdf);
		Trimming trimming = new Trimming(misJdf);
		// The &= keeps every builder running for every section even after a failure. A single
		// failure is then reported once all stages have run.
		boolean isSuccess = true;
		for (Map.Entry<SectionKeyMap, DS_Section> entry : sectionMap.entrySet()) {
			// 丁合: 無線綴じは Gathering、それ以外は Collecting
			if (TYPE_SOFT_COVER_BINDER.equalsIgnoreCase(entry.getKey().getType())) {
				isSuccess &= gathering.createProcessNode(sectionMap, entry, sectionInfoMap);
			} else {
				isSuccess &= collecting.createProcessNode(sectionMap, entry, sectionInfoMap);
			}
		}
		// Each stage runs over every section before the next stage starts, so stitching begins
		// only after all gathering and collecting is done.
		for (Map.Entry<SectionKeyMap, DS_Section> entry : sectionMap.entrySet()) {
			isSuccess &= stitching.createProcessNode(sectionMap, entry, sectionInfoMap);
		}
		for (Map.Entry<SectionKeyMap, DS_Section> entry : sectionMap.entrySet()) {
			isSuccess &= coverApplication.createProcessNode(sectionMap, entry, sectionInfoMap);
		}
		for (Map.Entry<SectionKeyMap, DS_Section> entry : sectionMap.entrySet()) {
			isSuccess &= trimming.createProcessNode(sectionMap, entry, sectionInfoMap);
		}
		if (!isSuccess) {
			LoggerHolder.getLogger().error(new LogMessage(LOG_PREFIX + " failed to create process nodes.", methodName, CNAME));
			return RESULT_PROCESS_FAILED;
		}

		// The path is taken relative to jobPath as passed in, not to the job root that
		// readSections resolves from the job name.
		File jdfFile = new File(jobPath, POSTPRESS_JDF);
		try {
			// If the folders cannot be made, the transform below fails and the method returns 4.
			jdfFile.getParentFile().mkdirs();
			// A Transformer with no stylesheet copies the DOM unchanged into the file.
			TransformerFactory.newInstance().newTransformer().transform(new DOMSource(misJdf), new StreamResult(jdfFile));
		} catch (Exception e) {
			LoggerHolder.getLogger().error(new LogMessage(LOG_PREFIX + " failed to write " + jdfFile + " : " + e, methodName, CNAME));
			return RESULT_WRITE_FAILED;
		}
		return RESULT_SUCCESS;
	}

	/**
	 * 仕上指示書リストに挙がる各セクションと、そのセクションの仕上指示を読む。
	 * @return リストの順のセクション。読めない場合はnull
	 */
	private LinkedHashMap<SectionKeyMap, DS_Section> readSections(String jobName) {
		final String methodName = "readSections(String)";
		// Finish directions are read from the postpress folder under product1 in the job root.
		File postpressDir = new File(new File(WorkJobFolderStructure.getJobrootFolderPath(jobName),
				JobFolderStructure.getProductnamePath(jobName, FOLDER_NAME_PRODUCT)), "postpress");
		LinkedHashMap<SectionKeyMap, DS_Section> sectionMap = new LinkedHashMap<SectionKeyMap, DS_Section>();
		try {
			// The list file is read first. Each entry's FinishDirection.xml is then read from a
			// subfolder named by the entry's ID.
			DS_FinishDirectionList list = FinishDirectionListImporter.toDS_FinishDirectionList(
					new FinishDirectionList(new File(postpressDir, FINISH_DIRECTION_LIST_XML).getPath()));
			for (DS_FinishDirectionEntry directionEntry : list.getFinishDirectionEntry()) {
				DS_FinishDirection direction = FinishDirectionImporter.toDS_FinishDirection(new FinishDirection(
						new File(new File(postpressDir, directionEntry.getID()), FINISH_DIRECTION_XML).getPath()));
				List<DS_SectionLink> links = directionEntry.getSectionLink();
				// SectionLinkの順番が仕上指示書のセクションの順番に対応する
				for (int i = 0; i < links.size() && i < direction.getSection().size(); i++) {
					// The count stored is the number of links in this entry. A repeated section
					// name keeps the first key and its place in the map, but takes the later
					// section as its value.
					sectionMap.put(new SectionKeyMap(links.get(i).getSectionName(), links.size(), direction.getType()),
							direction.getSection().get(i));
				}
			}
		} catch (Exception e) {
			LoggerHolder.getLogger().error(new LogMessage(LOG_PREFIX + " failed to read finish directions of " + jobName + " : " + e,
					methodName, CNAME));
			return null;
		}
		return sectionMap;
	}

	/**
	 * ベースJDFのセクションのResourcePoolにあるComponentのID一覧。
	 */
	private static List<String> getComponentIDs(Document misJdf, String sectionName) {
		// Looks only at direct children of the root named JDF whose DescriptiveName equals the
		// section name. Within those, it takes their direct ResourcePool children and those pools'
		// direct Component children. When no section matches, the list is empty. When several
		// match, their IDs are put together in document order.
		List<String> ids = new ArrayList<String>();
		for (Node section = misJdf.getDocumentElement().getFirstChild(); section != null; section = section.getNextSibling()) {
			if (!(section instanceof Element) || !"JDF".equals(section.getNodeName())
					|| !sectionName.equals(((Element)section).getAttribute("DescriptiveName"))) {
				continue;
			}
			for (Node pool = section.getFirstChild(); pool != null; pool = pool.getNextSibling()) {
				if (!"ResourcePool".equals(pool.getNodeName())) {
					continue;
				}
				for (Node component = pool.getFirstChild(); component != null; component = component.getNextSibling()) {
					if ("Component".equals(component.getNodeName())) {
						ids.add(((Element)component).getAttribute("ID"));
					}
				}
			}
		}
		return ids;
	}

	/**
	 * セクションを表すキー: セクション名、同じ仕上指示書に含まれるセクション数(2以上ならパート構成)、
	 * 仕上指示書の種類(SaddleStitch、SoftCoverBinder)。セクション名で区別する。
	 */
	public static class SectionKeyMap {
		private final String mSectionName;
		private final int mSectionCount;
		private final String mType;

		public SectionKeyMap(String sectionName, int sectionCount, String type) {
			mSectionName = sectionName;
			mSectionCount = sectionCount;
			mType = type;
		}

		public String getSectionName() {
			return mSectionName;
		}

		public int getSectionCount() {
			return mSectionCount;
		}

		public String getType() {
			return mType;
		}

		@Override
		public boolean equals(Object o) {
			return o instanceof SectionKeyMap && mSectionName.equals(((SectionKeyMap)o).mSectionName);
		}

		@Override
		public int hashCode() {
			return mSectionName.hashCode();
		}
	}

	/**
	 * セクションのJDF出力情報: 最後の工程が出力したComponentのID、他のセクションに丁合されるか。
	 */
	public static class SectionInfo {
		private List<String> mOutputComponentID;
		private boolean mIsGroup;

		SectionInfo(List<String> outputComponentID) {
			mOutputComponentID = outputComponentID;
		}

		public List<String> getOutputComponentID() {
			return mOutputComponentID;
		}

		public void setOutputComponentID(List<String> outputComponentID) {
			mOutputComponentID = outputComponentID;
		}

		public boolean isGroup() {
			return mIsGroup;
		}
	}
}
