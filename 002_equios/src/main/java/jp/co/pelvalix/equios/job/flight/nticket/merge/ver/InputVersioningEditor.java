/*
 * Adds versioning parameters to the first import-type process of a recipe. The constructor rejects
 * null arguments and stores the recipe root, job ID and import file name. setVersioningPlan
 * optionally supplies a composite job plan. execute then finds or creates the
 * "scr:VersioningParams" resource on that process and fills it. With no plan it sets the source
 * type to Layer. With a plan it points the source at a folder under the job, copies the merge
 * options, and appends one import rule per merge file.
 */
package jp.co.pelvalix.equios.job.flight.nticket.merge.ver;

import com.heidelberg.JDFLib.resource.JDFResource;

import java.io.File;

import jp.co.pelvalix.egleg.cfw.scope.RecipeProcess;
import jp.co.pelvalix.egleg.cfw.scope.RecipeResource;
import jp.co.pelvalix.egleg.cfw.scope.RecipeRoot;
import jp.co.pelvalix.egleg.flc.jdf.JdfMapResource;
import jp.co.pelvalix.egleg.util.fstr.JobFolderStructure;
import jp.co.pelvalix.equios.job.body.model.impl.xml.verplan.MergeOption;
import jp.co.pelvalix.equios.job.body.model.impl.xml.verplan.VersioningPlan;
import jp.co.pelvalix.equios.job.flight.nticket.LogOut;
import jp.co.pelvalix.equios.job.flight.nticket.ProcessTypeChecker;
import jp.co.pelvalix.equios.job.flight.nticket.TicketMergeException;
import jp.co.pelvalix.equios.job.flight.nticket.URLUtil;
import jp.co.pelvalix.equios.job.flight.nticket.merge.parts.RecipeMaker;

/**
 * <p>
 * InputVersioningEditor
 * </p>
 * <p>
 * インポートプロセスのバージョニングパラメータを編集する。
 */
public class InputVersioningEditor {

	/** ログ用クラス名 */
	private static final String CLASS_NAME = "InputVersioningEditor";

	/** URL区切り文字 */
	protected static final char URL_SEPARATOR = '/';

	/** RecipeリソースのRoot */
	private final RecipeRoot mEditableRoot;

	/** 本ジョブID */
	private final String mJobName;

	/** インポートファイル名 */
	private final String mInputFileName;

	/** 複合ジョブ情報 */
	private VersioningPlan mVersioningPlan = null;

	/**
	 * コンストラクタ
	 * @param inEditableRoot Recipe
	 * @param inJobName ジョブID
	 * @param inInputFileName インポートファイル名
	 */
	public InputVersioningEditor(final RecipeRoot inEditableRoot, final String inJobName, final String inInputFileName)
			throws IllegalArgumentException {

		// The null checks run in the order root, file name, job name, so only the first missing
		// argument is reported.
		if (inEditableRoot == null) {
			throw new IllegalArgumentException("inEditaleRoot is null.");
		}
		if (inInputFileName == null) {
			throw new IllegalArgumentException("inInputFileName is null.");
		}
		if (inJobName == null) {
			throw new IllegalArgumentException("inJobName is null.");
		}

		mEditableRoot = inEditableRoot;
		mJobName = inJobName;
		mInputFileName = inInputFileName;

	}

	/**
	 * 複合ジョブ情報を設定する。
	 * @param inVersioningPlan 複合ジョブ情報
	 */
	public void setVersioningPlan(final VersioningPlan inVersioningPlan) {
		// The plan takes effect only if set before execute; passing null returns execute to the
		// normal-job branch.
		mVersioningPlan = inVersioningPlan;
	}

	/**
	 * 最初のインポートプロセスにバージョニングパラメータを設定する。
	 */
	public void execute() throws TicketMergeException {

		// バージョニングパラメータのResource
		RecipeResource myParamsLayer = null;

		// Process一覧を取得
		RecipeProcess[] myProcesses = mEditableRoot.getProcessChildren();

		// Processes are scanned in recipe order, and the break at the end of the loop body means
		// only the first process that passes the input check is edited.
		for (int i = 0; i < myProcesses.length; i++) {

			// Processがインポートタイプでない場合は処理をスキップ
			if (!ProcessTypeChecker.isInputProcess(myProcesses[i])) {
				continue;
			}

			// バージョニングパラメータのResourceを取得
			RecipeResource[] myResources = myProcesses[i].getResources();
			for (int j = 0; j < myResources.length; j++) {
				// The first matching resource wins; any later resources of the same type on the
				// process are left untouched.
				if ("scr:VersioningParams".equals(myResources[j].getType())) {
					myParamsLayer = myResources[j];
					break;
				}
			}
			// 存在しない場合は、Resourceを追加する
			if (myParamsLayer == null) {
				// A resource is created only when the process has none, so running execute again
				// reuses the existing one instead of adding another.
				myParamsLayer = myProcesses[i].addResourceAndLink("scr:VersioningParams", true, false);
			}

			if (mVersioningPlan == null) { // 通常ジョブ

				myParamsLayer.setAttribute("SourceType", "Layer");
			} else { // 複合ジョブ

				//LayerMakerの属性値を設定(属性名,属性値)
				myParamsLayer.setAttribute("SourceType", "File");
				// Prefixes the job's UNC URL string to the versioning file path, with its '/'
				// separators turned into the platform separator, so on Windows "a/b" becomes
				// "a\b".
				myParamsLayer.setAttribute("SourceDirectory", URLUtil.createJobURLUNCString(mJobName)
						+ JobFolderStructure.getVerFilenamePath(mJobName, mInputFileName).replace(URL_SEPARATOR, File.separatorChar));
				myParamsLayer.setAttribute("SearchInSubfolders", "false");
				myParamsLayer.setAttribute("DeleteSources", "false");
				myParamsLayer.setAttribute("SourceImportMethod", "Rule");

				// マージオプションの設定
				MergeOption myMergeOption = mVersioningPlan.getMergeOption();
				if (myMergeOption != null) {
					// ForceOverPrint must be present because its Boolean is unboxed directly,
					// while the two reference position attributes are written only when they are
					// not null.
					myParamsLayer.setAttribute("ForceOverPrint", myMergeOption.getForceOverPrint().booleanValue());
					String myVerPDFBox = myMergeOption.getReferencePositionPDFBox();
					if (myVerPDFBox != null) {
						myParamsLayer.setAttribute("ReferencePositionPDFBox", myVerPDFBox);
					}
					String myVerBoxPoint = myMergeOption.getReferencePositionBoxPoint();
					if (myVerBoxPoint != null) {
						myParamsLayer.setAttribute("ReferencePositionBoxPoint", myVerBoxPoint);
					}
				}

				//LayerRuleMakerの属性値を設定(属性名,属性値)
				String myLayerName = null;
				int myCount = mVersioningPlan.sizeMergeFile();
				for (int j = 0; j < myCount; j++) {
					// Each merge file's replace name is used as both the file-name key and the
					// target layer name, so each file maps to a layer of the same name.
					myLayerName = mVersioningPlan.getMergeFile(j).getReplaceName();
					JDFResource layerRule;
					try {
						layerRule = RecipeMaker.createJDFResource("SourceImportRule");
						layerRule.setAttribute("FileNameKey", myLayerName);
						layerRule.setAttribute("TargetLayerName", myLayerName);
						myParamsLayer.appendChildResource(JdfMapResource.createRecipeResource(layerRule));
					} catch (Exception ex) {
						String errText = "Failed Creating Parameter (Layer Input)";
						LogOut.ERROR(ex, errText, "execute", CLASS_NAME);
						throw new TicketMergeException(TicketMergeException.TicketMergeErrorType.FAILED_TICKET_MERGE, errText);
					}
				}

			}

			// The loop stops after the first import process whether or not a plan was set.
			break;

		}
	}

}
