/*
 * Copies a section or workflow of an output workflow model, first in memory through
 * OutputWorkflowCtrl and then on disk by duplicating the imposition, output ticket, output setting
 * and output colour folders that its parts point to. Public entry points turn an index into a
 * source name and have the target controller clone the model. copyEntityFolder then walks source
 * and target part references in step, building source paths under the original job root and target
 * paths under the target root. When a folder copy fails, the cloned entry is removed by index and
 * the recorded folders are deleted before the IOException is rethrown.
 */
package jp.co.pelvalix.equios.job.body.logic;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.egleg.rlx.hfprop.HFprop;
import jp.co.pelvalix.egleg.util.fstr.JobFolderStructure;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot4section.OutputWorkFlowPartRef;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot4section.OutputWorkFlowRef;
import jp.co.pelvalix.equios.job.body.model.impl.xml.ow.OutputWorkFlowPart;
import jp.co.pelvalix.equios.job.body.model.impl.xml.ow.OutputWorkFlowPartList;
import jp.co.pelvalix.swc.util.FileUtil;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * Sectionをコピーするロジック
 */
public class JobPartCopyLogic {

	private static final String CLASS_NAME = "JobPartCopyLogic";
	/**
	 * Fixed product segment passed to JobFolderStructure for imposition paths, on both the source
	 * and the target side.
	 */
	private static final String PRODUCT_NAME = "product1";

	/**
	 * The original and target job roots, job names and controllers; every path and model lookup
	 * below picks one side of these pairs.
	 */
	private File mOriginalJobRootFolder;
	private File mTargetJobRootFolder;
	private String mOriginalJobName;
	private String mTargetlJobName;
	private OutputWorkflowCtrl mOriginalOutputWorkflowCtrl;
	private OutputWorkflowCtrl mTargetOutputWorkflowCtrl;

	/**
	 * Points both sides at the same job root, job name and controller, so copies land inside the
	 * job they come from.
	 */
	public JobPartCopyLogic(File JobRootFolder, String originalJobName, OutputWorkflowCtrl originalOutputWorkflowCtrl) {
		mOriginalJobRootFolder = JobRootFolder;
		mTargetJobRootFolder = JobRootFolder;
		mOriginalJobName = originalJobName;
		mTargetlJobName = originalJobName;
		mOriginalOutputWorkflowCtrl = originalOutputWorkflowCtrl;
		mTargetOutputWorkflowCtrl = originalOutputWorkflowCtrl;
	}

	/**
	 * Copies between two jobs: sources are read through the original root, name and controller,
	 * and results are written through the target ones.
	 */
	public JobPartCopyLogic(File originalJobRootFolder, String originalJobName, OutputWorkflowCtrl originalOutputWorkflowCtrl,
			File targetJobRootFolder, String targetJobName, OutputWorkflowCtrl targetOutputWorkflowCtrl) {
		mOriginalJobRootFolder = originalJobRootFolder;
		mTargetJobRootFolder = targetJobRootFolder;
		mOriginalJobName = originalJobName;
		mTargetlJobName = targetJobName;
		mOriginalOutputWorkflowCtrl = originalOutputWorkflowCtrl;
		mTargetOutputWorkflowCtrl = targetOutputWorkflowCtrl;
	}

	/**
	 * Sectionコピー
	 * ターゲットSectionのAutopilot4Section要素はオリジナルのコピー
	 * @param originalSectionIndex
	 * @param targetSectionName
	 * @return
	 * @throws IOException
	 */
	public File[] copySection(int originalSectionIndex, String targetSectionName, int targetSectionIndex) throws IOException {
		// Returns the folders from copyEntityFolder; on failure the new section at
		// targetSectionIndex is removed again.
		return copySection(mOriginalOutputWorkflowCtrl, originalSectionIndex, mTargetOutputWorkflowCtrl, targetSectionName, targetSectionIndex);
	}

	/**
	 * Sectionコピー
	 * ターゲットSectionのAutopilot4Section要素はオリジナルのコピー
	 * @param originalCtrl
	 * @param originalSectionIndex
	 * @param targetCtrl
	 * @param targetSectionName
	 * @return
	 * @throws IOException
	 */
	private File[] copySection(OutputWorkflowCtrl originalCtrl, int originalSectionIndex, OutputWorkflowCtrl targetCtrl, String targetSectionName, int targetSectionIndex) throws IOException {
		// Resolves the index to the source section's name; every later lookup in the chain uses
		// that name.
		return copySection(originalCtrl, originalCtrl.getSectionProperty(originalSectionIndex).getSectionName(), targetCtrl, targetSectionName, targetSectionIndex);
	}

	/**
	 * Sectionコピー
	 * ターゲットSectionのAutopilot4Section要素はオリジナルのコピー
	 * @param originalCtrl
	 * @param originalSectionName
	 * @param targetCtrl
	 * @param targetSectionName
	 * @return
	 * @throws IOException
	 */
	private File[] copySection(OutputWorkflowCtrl originalCtrl, String originalSectionName, OutputWorkflowCtrl targetCtrl, String targetSectionName, int targetSectionIndex) throws IOException {
		String methodName = "copySection";
		// Section複製
		if (!targetCtrl.copySection(originalCtrl.getOutputWorkFlowModel(originalSectionName), targetSectionIndex, targetSectionName)) {
			String errorMessage = "failed to copy on-memory section : " + originalSectionName + " - " + targetSectionName;
			LoggerHolder.getLogger().error(new LogMessage(errorMessage ,methodName, CLASS_NAME));
			// Thrown before any folder is touched, so a failed in-memory copy leaves nothing on
			// disk to undo.
			throw new IOException(errorMessage);
		}

		// isSection=true makes any rollback call removeSection instead of removeOutputWorkFlow.
		return copyEntityFolder(originalCtrl, originalSectionName, targetCtrl, targetSectionName, targetSectionIndex, true);
	}

	/**
     * Impositionフォルダコピー
	 * @throws IOException
     */
	private File copyImpositionFolder(String originalSectionName, String originalImpositionName, String targetSectionName, String targetImpositionName) throws IOException {
		// A null or empty imposition name is rejected with an IOException instead of producing a
		// path.
		if (!isNotZeroSizeString(originalImpositionName)) {
			String errorMessage = "failed to copy imposition.  Sorce Imposition name : " + originalImpositionName;
			LoggerHolder.getLogger().error(new LogMessage(errorMessage , "copyImpositionFolder" ,CLASS_NAME));
			throw new IOException(errorMessage);
		}
		// Imposition path for PRODUCT_NAME inside the given section of the original job.
		File originalImposition = new File(mOriginalJobRootFolder, JobFolderStructure.getProductSectionImpPath(mOriginalJobName
				, PRODUCT_NAME, originalSectionName, originalImpositionName));

		return copyImpositionFolder(originalImposition, targetSectionName, targetImpositionName);
	}

	/**
     * Impositionフォルダコピー
     */
	private File copyImpositionFolder(File originalImposition, String targetSectionName, String targetImpositionName) throws IOException {
		// The target path uses the same layout as the source, but under the target root, job name
		// and section.
		File targetImposition = new File(mTargetJobRootFolder, JobFolderStructure.getProductSectionImpPath(mTargetlJobName
				, PRODUCT_NAME, targetSectionName, targetImpositionName));
		// duplicateFolder reports failure by returning false, which is turned into a logged
		// IOException here.
		if (!FileUtil.duplicateFolder(originalImposition, targetImposition)) {
			String errorMessage = "failed to copy imposition folder : "
					+ originalImposition.getAbsolutePath()
					+ " - " + targetImposition.getAbsolutePath();
			LoggerHolder.getLogger().error(new LogMessage(errorMessage , "copyImpositionFolder" ,CLASS_NAME));
			throw new IOException(errorMessage);
		}
		return targetImposition;
	}

	/**
     * チケットフォルダコピー
     * @throws IOException
     */
	private File copyOutputTicketFolder(String originalTicketName, String targetTicketName) throws IOException {
		String methodName = "copyOutputTicketFolder";
		// The ticket base path is built with '/' separators, which are switched to the platform
		// separator before use.
		File originalTicketBase = new File(mOriginalJobRootFolder, JobFolderStructure.getLocalsettingTicketOutputPath(mOriginalJobName).replace('/', File.separatorChar));
		File originalTicketFolder = new File(originalTicketBase, originalTicketName);

		File targetTicketBase = new File(mTargetJobRootFolder, JobFolderStructure.getLocalsettingTicketOutputPath(mTargetlJobName).replace('/', File.separatorChar));
		// Source and target tickets are sibling folders named after their tickets under each job's
		// ticket output folder.
		File targetTicketFolder = new File(targetTicketBase, targetTicketName);

		if (!FileUtil.duplicateFolder(originalTicketFolder, targetTicketFolder)) {
			String errorMessage = "failed to copy output ticket folder : "
					+ originalTicketFolder.getAbsolutePath()
					+ " - " + targetTicketFolder.getAbsolutePath();
			LoggerHolder.getLogger().error(new LogMessage(errorMessage , methodName , CLASS_NAME));
			throw new IOException(errorMessage);
		}
		// .propertyのdisplayname属性値変更
		File propertyOutputFile = new File(targetTicketFolder, ".property");
		// The copied .property file is read back, its display name is set to the target ticket
		// name, and the file is rewritten as UTF-8.
		try {
			HFprop prop = new HFprop(propertyOutputFile);
			prop.setDisplayname(targetTicketName);
			OutputStreamWriter out = new OutputStreamWriter(new FileOutputStream(propertyOutputFile), "UTF-8");
			prop.makeTextElement(out);
			out.flush();
			out.close();
		} catch (Exception e) {
			// Any failure while rewriting .property deletes the whole copied ticket folder (the
			// file's parent) before the IOException is thrown, so a ticket with the source's
			// display name is not left behind.
			FileUtil.deleteFolder(propertyOutputFile.getParentFile());
			String errorMessage = "failed to update .property : "
					+ propertyOutputFile.getAbsolutePath();
			LoggerHolder.getLogger().error(new LogMessage(errorMessage , methodName , CLASS_NAME));
			throw new IOException(errorMessage);
		}

		// This folder is what copyEntityFolder records for rollback and returns.
		return targetTicketFolder;
	}

	/**
     * 出力設定フォルダコピー
	 * @throws IOException
     */
	private File copyOutputSettingFolder(String originalOutputSettingName, String targetOutputSettingName) throws IOException {
		String methodName = "copyOutputSettingFolder";
		// JobFolderStructure gives the path of the setting's XML file; the folder that gets copied
		// is its parent.
		File originalOutputSettingFolder = new File(mOriginalJobRootFolder, JobFolderStructure.getOutputSettingXmlPath(mOriginalJobName, originalOutputSettingName).replace('/', File.separatorChar));
		originalOutputSettingFolder = originalOutputSettingFolder.getParentFile();

		// The target folder is derived the same way, from the target job name and setting name.
		File targetOutputSettingFolder = new File(mTargetJobRootFolder, JobFolderStructure.getOutputSettingXmlPath(mTargetlJobName, targetOutputSettingName).replace('/', File.separatorChar));
		targetOutputSettingFolder = targetOutputSettingFolder.getParentFile();

		if (!FileUtil.duplicateFolder(originalOutputSettingFolder, targetOutputSettingFolder)) {
			String errorMessage = "failed to copy outputsetting folder : "
					+ originalOutputSettingFolder.getAbsolutePath()
					+ " - " + targetOutputSettingFolder.getAbsolutePath();
			LoggerHolder.getLogger().error(new LogMessage(errorMessage , methodName , CLASS_NAME));
			throw new IOException(errorMessage);
		}
		return targetOutputSettingFolder;
	}

	/**
     * 出力カラースペックフォルダコピー
	 * @throws IOException
     */
	private File copyOutputColorFolder(String originalOutputColorName, String targetOutputColorName) throws IOException {
		String methodName = "copyOutputColorFolder";
		// Unlike the setting, the colour path names the folder itself, so no parent is taken.
		File originalOutputColorFolder = new File(mOriginalJobRootFolder, JobFolderStructure.getColorOutputPath(mOriginalJobName, originalOutputColorName).replace('/', File.separatorChar));
		File targetOutputColorFolder = new File(mTargetJobRootFolder, JobFolderStructure.getColorOutputPath(mTargetlJobName, targetOutputColorName).replace('/', File.separatorChar));
		if (!FileUtil.duplicateFolder(originalOutputColorFolder, targetOutputColorFolder)) {
			String errorMessage = "failed to copy outputcolor folder : "
					+ originalOutputColorFolder.getAbsolutePath()
					+ " - " + targetOutputColorFolder.getAbsolutePath();
			LoggerHolder.getLogger().error(new LogMessage(errorMessage , methodName , CLASS_NAME));
			throw new IOException(errorMessage);
		}
		return targetOutputColorFolder;
	}

	/**
	 * Linear search of the controller's part list for the first part whose ID equals partId;
	 * returns null when none matches, and partId must not be null.
	 */
	private OutputWorkFlowPart getOutputWorkFlowPart(OutputWorkflowCtrl outputWorkflowCtrl, String partId) {
		OutputWorkFlowPart outputWorkflowPart = null;

		OutputWorkFlowPartList outputWorkFlowPartList = outputWorkflowCtrl.getOutputWorkFlowPartList();
		int sizeOutputWorkFlowPart = outputWorkFlowPartList.sizeOutputWorkFlowPart();
		for (int i = 0; i < sizeOutputWorkFlowPart; i++) {
			OutputWorkFlowPart outputWorkFlowPart = outputWorkFlowPartList.getOutputWorkFlowPart(i);
			if (partId.equals(outputWorkFlowPart.getID())) {
				outputWorkflowPart = outputWorkFlowPart;
				break;
			}
		}

		return outputWorkflowPart;
	}

	/**
     * 1文字以上の文字列か否かを評価する.
     * @param value 評価対象文字列
     * @return true - 1文字以上の文字列
     */
	private boolean isNotZeroSizeString(String value) {
		// Both null and "" count as empty, so callers treat them alike as "no item set".
		return null != value && 0 < value.length();
	}

	/**
     * ワークフロー(Autopilot4Section)コピー
     * @param originalWorkflowIndex コピー元ワークフローインデックス
     * @param targetWorkflowName コピー先ワークフロー名
	 * @throws IOException
     */
	public File[] copyWorkflow(int originalWorkflowIndex, String targetWorkflowName, int targetWorkflowIndex) throws IOException {
		// Copies the workflow at the given index of the original controller into the target
		// controller under targetWorkflowName.
		return copyWorkflow(mOriginalOutputWorkflowCtrl, originalWorkflowIndex, mTargetOutputWorkflowCtrl, targetWorkflowName, targetWorkflowIndex);
	}

	/**
     * ワークフロー(Autopilot4Section)コピー
     * @param originalWorkflowName コピー元ワークフロー名
     * @param targetWorkflowName コピー先ワークフロー名
	 * @throws IOException
     */
	public File[] copyWorkflow(String originalWorkflowName, String targetWorkflowName, int targetWorkflowIndex) throws IOException {
		// Same as the index form, but the source workflow is named directly.
		return copyWorkflow(mOriginalOutputWorkflowCtrl, originalWorkflowName, mTargetOutputWorkflowCtrl, targetWorkflowName, targetWorkflowIndex);
	}

	/**
     * ワークフロー(Autopilot4Section)コピー
     * @param originalCtrl コピー元OutputWorkflowCtrl
     * @param originalWorkflowIndex コピー元ワークフローインデックス
     * @param targetCtrl コピー先OutputWorkflowCtrl
     * @param targetWorkflowName コピー先ワークフロー名
	 * @throws IOException
     */
	File[] copyWorkflow(OutputWorkflowCtrl originalCtrl, int originalWorkflowIndex, OutputWorkflowCtrl targetCtrl, String targetWorkflowName, int targetWorkflowIndex) throws IOException {
		// The index is resolved with getSectionProperty, the same lookup used for sections.
		return copyWorkflow(originalCtrl, originalCtrl.getSectionProperty(originalWorkflowIndex).getSectionName(), targetCtrl, targetWorkflowName, targetWorkflowIndex);
	}

	/**
     * ワークフロー(Autopilot4Section)コピー
     * @param originalCtrl コピー元OutputWorkflowCtrl
     * @param originalWorkflowName コピー元ワークフロー名
     * @param targetCtrl コピー先OutputWorkflowCtrl
     * @param targetWorkflowName コピー先ワークフロー名
	 * @throws IOException
     */
	File[] copyWorkflow(OutputWorkflowCtrl originalCtrl, String originalWorkflowName, OutputWorkflowCtrl targetCtrl, String targetWorkflowName, int targetWorkflowIndex) throws IOException {
		String methodName = "copySection";
		// ワークフロー複製
		if (!targetCtrl.copyWorkflow(originalCtrl.getOutputWorkFlowModel(originalWorkflowName), targetWorkflowName)) {
			String errorMessage = "failed to copy on-memory workflow : " + originalWorkflowName + " - " + targetWorkflowName;
			LoggerHolder.getLogger().error(new LogMessage(errorMessage ,methodName, CLASS_NAME));
			throw new IOException(errorMessage);
		}

		// isSection=false makes any rollback call removeOutputWorkFlow.
		return copyEntityFolder(originalCtrl, originalWorkflowName, targetCtrl, targetWorkflowName, targetWorkflowIndex, false);
	}

	/**
	 * Pairs the i-th part reference of the source with the i-th of the target, so the target
	 * AutoPilot4Section must have its references in the same order and at least as many. Collects
	 * the folders of each part that were copied and returns them as an array.
	 */
	private File[] copyEntityFolder(OutputWorkflowCtrl originalCtrl, String originalWorkflowName, OutputWorkflowCtrl targetCtrl, String targetWorkflowName, int targetWorkflowIndex, boolean isSection) throws IOException {
		// ArrayList2 keeps at most one null. Example: two parts, the first with ticket and setting
		// but no colour, the second with only a ticket, give [ticket0, setting0, null, ticket1],
		// an array of length 4.
		List<File> copyFolderList = new ArrayList2<File>();
		OutputWorkFlowRef originalOutputWorkFlowRef = originalCtrl.getAutoPilot4Section(originalWorkflowName).getOutputWorkFlowRef();
		OutputWorkFlowRef targetOutputWorkFlowRef = targetCtrl.getAutoPilot4Section(targetWorkflowName).getOutputWorkFlowRef();
		// With no OutputWorkFlowRef in the source the loop does nothing and an empty array is
		// returned.
		int sizePartRef = (null == originalOutputWorkFlowRef) ? 0 : originalOutputWorkFlowRef.sizeOutputWorkFlowPartRef();
		for(int i=0; i < sizePartRef; i++) {
			// オリジナル群取得
			OutputWorkFlowPartRef originalOutputWorkFlowPartRef = originalOutputWorkFlowRef.getOutputWorkFlowPartRef(i);
			// getRefID links a reference to its part by ID; the part holds the ticket, setting and
			// colour names.
			OutputWorkFlowPart originalOutputWorkFlowPart = getOutputWorkFlowPart(originalCtrl, originalOutputWorkFlowPartRef.getRefID());

			// ターゲット群取得
			OutputWorkFlowPartRef targetOutputWorkFlowPartRef = targetOutputWorkFlowRef.getOutputWorkFlowPartRef(i);
			OutputWorkFlowPart targetOutputWorkFlowPart = getOutputWorkFlowPart(targetCtrl, targetOutputWorkFlowPartRef.getRefID());
			try {
				// アイテムフォルダコピー
				copyImpositionFolder(originalOutputWorkFlowPartRef, targetOutputWorkFlowPartRef, originalWorkflowName, targetWorkflowName);
				// Ticket, output setting and colour are copied in that order; the first failure
				// stops the rest for this part and later parts.
				copyFolderList.add(copyTicketFolder(originalOutputWorkFlowPart, targetOutputWorkFlowPart));
				copyFolderList.add(copyOutputSettingFolder(originalOutputWorkFlowPart, targetOutputWorkFlowPart));
				copyFolderList.add(copyOutputColorSpecFolder(originalOutputWorkFlowPart, targetOutputWorkFlowPart));
			} catch (IOException e) {
				// Undoes the in-memory copy by position, so targetWorkflowIndex must be where the
				// clone sits in targetCtrl.
				if (isSection) {
					targetCtrl.removeSection(targetWorkflowIndex);
				} else {
					targetCtrl.removeOutputWorkFlow(targetWorkflowIndex);
				}
				// Deletes every folder recorded so far, from earlier parts and from this part
				// before the failure.
				for (File folder : copyFolderList) {
					FileUtil.deleteFolder(folder);
				}
				// The original IOException is rethrown so callers see the specific failure
				// message.
				throw e;
			}
		}
		// Folders appear part by part in copy order; an item missing in some part shows up as one
		// null entry at most.
		return copyFolderList.toArray(new File[0]);
	}

	/**
	 * Imposition(アイテム)をコピーする.
	 * @param originalPartRef コピー元ワークフロー
	 * @param targetPartRef コピー先ワークフロー
	 * @param originalWorkflowName コピー元セクション名
	 * @param targetWorkflowName コピー先セクション名
	 * @return コピーしたディレクトリ<br/>null=Imposition指定なし
	 * @throws IOException コピー元Impositionディレクトリが存在しない<br/>コピー先にすでにImpositionディレクトリが存在する<br/>ディレクトリコピーに失敗した
	 */
	private File copyImpositionFolder(OutputWorkFlowPartRef originalPartRef,
			OutputWorkFlowPartRef targetPartRef, String originalWorkflowName, String targetWorkflowName) throws IOException {
		String originalImposition = originalPartRef.getLocalImpName();
		String targetImposition = targetPartRef.getLocalImpName();
		// An empty local imposition name means the part has no imposition, so null is returned and
		// nothing is copied.
		if (!isNotZeroSizeString(originalImposition)) {
			return null;
		}
		return copyImpositionFolder(originalWorkflowName, originalImposition, targetWorkflowName, targetImposition);
	}

	/**
	 * Ticket(アイテム)をコピーする.
	 * @param originalPart コピー元ワークフロー
	 * @param targetPart コピー先ワークフロー
	 * @return コピーしたディレクトリ<br/>null=Ticketディレクトリ指定なし
	 * @throws IOException コピー元Ticketディレクトリが存在しない<br/>コピー先にすでにTicketディレクトリが存在する<br/>ディレクトリコピーに失敗した
	 */
	private File copyTicketFolder(OutputWorkFlowPart originalPart, OutputWorkFlowPart targetPart) throws IOException {
		String originalTicket = originalPart.getTicketName();
		// The target ticket name is taken from the target part as it stands after the in-memory
		// copy.
		if (isNotZeroSizeString(originalTicket)) {
			return copyOutputTicketFolder(originalTicket, targetPart.getTicketName());
		}
		// null marks a part without a ticket; ArrayList2 keeps only the first such null.
		return null;
	}

	/**
	 * OutputSetting(アイテム)をコピーする.
	 * @param originalPart コピー元ワークフロー
	 * @param targetPart コピー先ワークフロー
	 * @return コピーしたディレクトリ<br/>null=OutputSettingディレクトリ指定なし
	 * @throws IOException コピー元OutputSettingディレクトリが存在しない<br/>コピー先にすでにOutputSettingディレクトリが存在する<br/>ディレクトリコピーに失敗した
	 */
	private File copyOutputSettingFolder(OutputWorkFlowPart originalPart, OutputWorkFlowPart targetPart) throws IOException {
		String originalOutputSetting = originalPart.getOutputSettingName();
		if (isNotZeroSizeString(originalOutputSetting)) {
			// Copied only when the source part names an output setting; the target name is read
			// from the target part.
			return copyOutputSettingFolder(originalOutputSetting, targetPart.getOutputSettingName());
		}
		return null;
	}

	/**
	 * OutputColor(アイテム)をコピーする.
	 * @param originalPart コピー元ワークフロー
	 * @param targetPart コピー先ワークフロー
	 * @return コピーしたディレクトリ<br/>null=OutputColorディレクトリ指定なし
	 * @throws IOException コピー元OutputColorディレクトリが存在しない<br/>コピー先にすでにOutputColorディレクトリが存在する<br/>ディレクトリコピーに失敗した
	 */
	private File copyOutputColorSpecFolder(OutputWorkFlowPart originalPart, OutputWorkFlowPart targetPart) throws IOException {
		String originalOutputColor = originalPart.getOutputColorSpecName();
		if (isNotZeroSizeString(originalOutputColor)) {
			// Copied only when the source part names an output colour spec; the target name comes
			// from the target part.
			return copyOutputColorFolder(originalOutputColor, targetPart.getOutputColorSpecName());
		}
		return null;
	}

	/**
	 * nullの重複を許容しない ArrayListです。<br/>
	 * 要素がnull(重複)の場合は追加しません.
	 * @param <E>
	 */
	class ArrayList2<E> extends ArrayList<E> {

		/**
		 * {@inheritDoc}
		 * すでにnullを含む場合、nullは追加しません
		 */
		@Override
		public boolean add(E e) {
			// A null is refused only if one is already present; non-null values are always added,
			// duplicates included.
			if (e == null && contains(e)) {
				return false;
			}
			return super.add(e);
		}
	}
}
