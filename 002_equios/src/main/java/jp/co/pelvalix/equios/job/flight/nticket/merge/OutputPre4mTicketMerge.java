/*
 * Specialises the output ticket merge for this pre-processing job by overriding the parent's
 * editor hooks. The run list editor is an OutputPre4mRunListEditor; no color editor and no RIP IJ
 * run list editor are supplied; proof output is always off; ignore-color editing goes to
 * IgnoreColorJudgeEditor. editJDFRootAttributes first lets the parent edit the recipe root. It
 * then overwrites the job name, job group, symbolic file name and job order ID and removes three
 * scr: attributes. Last, it points PPF output for qualifying processes into this section's folder
 * under the job's ink preview path.
 */
package jp.co.pelvalix.equios.job.flight.nticket.merge;

import java.io.File;
import java.util.List;
import java.util.Map;

import jp.co.pelvalix.egleg.cfw.scope.RecipeProcess;
import jp.co.pelvalix.egleg.cfw.scope.RecipeResource;
import jp.co.pelvalix.egleg.cfw.scope.RecipeRoot;
import jp.co.pelvalix.swc.util.FileOperation;
import jp.co.pelvalix.egleg.rlx.hfprop.HFprop;
import jp.co.pelvalix.egleg.util.fstr.JobFolderStructure;
import jp.co.pelvalix.equios.job.body.model.impl.xml.job.JobProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SectionProperty;
import jp.co.pelvalix.equios.job.flight.nticket.OutputSurfaceStringCreator;
import jp.co.pelvalix.equios.job.flight.nticket.ProcessTypeChecker;
import jp.co.pelvalix.equios.job.flight.nticket.TicketMergeException;
import jp.co.pelvalix.equios.job.flight.nticket.URLUtil;
import jp.co.pelvalix.equios.job.flight.nticket.merge.color.BaseColorEditor;
import jp.co.pelvalix.equios.job.flight.nticket.merge.color.IgnoreColorJudgeEditor;
import jp.co.pelvalix.equios.job.flight.nticket.merge.runlist.BaseRunListEditor;
import jp.co.pelvalix.equios.job.flight.nticket.merge.runlist.OutputPre4mRunListEditor;
import jp.co.pelvalix.equios.job.flight.nticket.model.OutputSectionPageData;
import jp.co.pelvalix.equios.job.flight.nticket.model.PageData;
import jp.co.pelvalix.equios.job.flight.regevt.EventData;

/**
 * OutPut Pre処理4m用の台帳統合処理クラス。
 */
public class OutputPre4mTicketMerge extends OutputTicketMerge {
	
	/**
	 * コンストラクタ。
	 * OutputPre処理における台帳統合クラスを生成する。
	 *
	 * @param inJobRootName
	 *        ジョブルートフォルダ名
	 * @param inJobName
	 *        ジョブ名
	 * @param inJobPath
	 *        ジョブフォルダパス
	 * @param inSectionJobID
	 *        セクションジョブID
	 * @param inJMFCommandName
	 *        JMFコマンド名
	 * @param inIsProof
	 *        忠実再現フラグ
	 * @param inSectionPrp
	 *        セクションプロパティ
	 * @param inOrderedPageIndexList
	 *        インポジ後ページ番号順に並んだPDF出力先ページリスト
	 * @param inOutputSectionPageMap
	 *        セクションジョブに含まれる出力ページ情報マップ
	 * @param inMyEventData
	 *        イベントデータ
	 * @throws IllegalArgumentException
	 *         引数が不正な場合。
	 */
	public OutputPre4mTicketMerge(String inJobRootName, String inJobName, String inJobPath,
			String inSectionJobID, String inJMFCommandName, boolean inIsProof,
			SectionProperty inSectionPrp, int[] inOrderedPageIndexList,
			Map<Integer, OutputSectionPageData> inOutputSectionPageMap, EventData inMyEventData)
			throws IllegalArgumentException {
		// All arguments go to the parent unchanged; this constructor adds no checks of its own.
		super(inJobRootName, inJobName, inJobPath, inSectionJobID,  inJMFCommandName , inIsProof,
				inSectionPrp, inOrderedPageIndexList, inOutputSectionPageMap, inMyEventData);
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	protected BaseRunListEditor getRunListEditor(RecipeRoot inRecipeRoot, String inJobRootName, List<String> inDocNameList, Map<String, List<PageData>> inDocPageMap, boolean inIsProof)
				throws TicketMergeException {
		// The job name comes from the parent's mJobName field rather than inJobRootName, and
		// inIsProof is not passed on, so the editor is built the same way for proof and non-proof
		// runs.
		return new OutputPre4mRunListEditor(inRecipeRoot, mJobName, inDocNameList, inDocPageMap);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected BaseColorEditor getColorEditor(RecipeRoot inRecipeRoot, String inJobRootName, JobProperty inJobPrp)
			throws TicketMergeException {
		// No color editor is provided for this process.
		return null;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected BaseRunListEditor getOutputRunListEditorForRipIJ(RecipeRoot inRecipeRoot, String inJobRootName) throws TicketMergeException
	{
		return null;
	}

	@Override
	protected boolean isProofOutput(RecipeRoot inRecipeRoot) {
		// The recipe is never inspected; output is always treated as non-proof.
		return false;
	}

	@Override
	protected void editIgnoreOutputColor(RecipeRoot inRecipeRoot) throws TicketMergeException {
		// Uses the section property held by the parent.
		IgnoreColorJudgeEditor.execute(mSectionPrp, inRecipeRoot);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void editJDFRootAttributes(RecipeRoot inRecipeRoot, JobProperty inJobPrp, HFprop in4mHFprop) throws TicketMergeException {

		// The parent's edits run first, so the values set below take precedence for the same
		// attributes.
		super.editJDFRootAttributes(inRecipeRoot, inJobPrp, in4mHFprop);

		String jobName = inJobPrp.getJobName();
		String keyword1 = inJobPrp.getKeyword1();
		String keyword2 = inJobPrp.getKeyword2();
		
		//フレーム上のジョブ名 ＝ ジョブ名＋：（コロン）＋ 4mHFプロパティファイルのdisplayname の値
		inRecipeRoot.setJobName(jobName + ":" + in4mHFprop.getDisplayname());

		//フレーム上のJob Group ＝ (Job Root 名)/Keyword1/Keyword2/Job の各値をスラッシュ (/)で連結したもの
		StringBuffer buf = new StringBuffer();
		buf.append(FileOperation.getLastSeparateString(inJobPrp.getJobRoot())); //RootName
		// Empty or null keywords are skipped along with their slash, so root name R, keyword1
		// "K1", an empty keyword2 and job "J" give "R/K1/J".
		if (keyword1 != null && keyword1.length() > 0) {
			buf.append("/");
			buf.append(keyword1);
		}
		if (keyword2 != null && keyword2.length() > 0) {
			buf.append("/");
			buf.append(keyword2);
		}
		buf.append("/");
		buf.append(jobName);
		inRecipeRoot.setJobGroup(buf.toString());

		// フレーム上の帳票ファイル名称
		inRecipeRoot.setSymbolicalFileName(OutputSurfaceStringCreator.execute(inRecipeRoot));

		// The job order ID takes the job ID from the job property.
		inRecipeRoot.setJobOrderID(inJobPrp.getJobID());

		// <scr:/>属性群を削除
		inRecipeRoot.removeAttribute("scr:TargetSection");
		inRecipeRoot.removeAttribute("scr:Auther");
		inRecipeRoot.removeAttribute("scr:TicketName");

		// The PPF directory is the job's UNC URL, then the ink preview path with '/' turned into
		// the platform separator, then a separator and the section's job part ID, so each job part
		// writes into its own folder.
		StringBuilder dirBuilder = new StringBuilder();
		dirBuilder.append(URLUtil.createJobURLUNCString(mJobName));
		dirBuilder.append(JobFolderStructure.getInkPreviewPath(mJobName).replace('/', File.separatorChar));
		dirBuilder.append(File.separatorChar);
		// The directory and the fixed file name pattern below are handed to editPPFInfo, which
		// writes them only into resources that pass its attribute check.
		dirBuilder.append(mSectionPrp.getJobPartID());

		//PPFファイル出力を指定しているプロセスの出力先とファイル名を置き換える
		editPPFInfo(inRecipeRoot, dirBuilder.toString(), "%o-%f.ppf");
	}

	/**
	 * PPFOption を持つプロセスを検索し、最初の "scr:PPFOption" リソースが
	 * OutputPPF="true"かつNotifyToPress="true"の場合、Directory と FileName を更新する。
	 *
	 * @param inRecipeRoot
	 *            レシピルート
	 * @param inDirectory
	 *            PPFファイルの出力先
	 * @param inFileName
	 *            ファイル名
	 */
	private void editPPFInfo(RecipeRoot inRecipeRoot, String inDirectory, String inFileName){
		// パラメータの確認をして何もなければ空文字を設定
		if (inDirectory == null) {
			// Null arguments become empty strings, so setAttribute never receives null.
			inDirectory = "";
		}
		if (inFileName == null) {
			inFileName = "";
				}

		// レシプのプロセス取得
		RecipeProcess[] children = inRecipeRoot.getProcessChildren();
		// Every process child is visited, but only those that ProcessTypeChecker reports as having
		// a PPF option are inspected.
		for (int i = 0; i < children.length; i++) {
			RecipeProcess child = children[i];
			// PPFOptionがあるかを確認
			if (ProcessTypeChecker.hasPPFOptionProcess(child)) {
				RecipeResource[] rResource = children[i].getResources();
				for (int j = 0; j < rResource.length; j++) {
					// Resources are matched by their exact type string; other resource types are
					// passed over.
					if (rResource[j].getType().equals("scr:PPFOption")) {
						// タグの確認
						if (rResource[j].getAttribute("OutputPPF").equals("true") &&  rResource[j].getAttribute("NotifyToPress").equals("true")) {
							// タグの書き換え
							rResource[j].setAttribute("Directory", inDirectory);
							rResource[j].setAttribute("FileName", inFileName);
						}
						// Only the first scr:PPFOption resource of a process is examined: the loop
						// stops here whether or not its Directory and FileName were rewritten.
						break;
	}
}
}
}
}
}
