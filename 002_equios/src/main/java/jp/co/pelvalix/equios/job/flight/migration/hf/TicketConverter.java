/*
 * Converts one ticket into an EqEdit ticket by walking its processes in a single pass and sorting
 * each by the plugin type that TFPluginType reports. Unknown types, and the listed output and
 * utility types, are removed, and their output reference IDs are collected in a shared list. Every
 * other process is handed to ProcessUpdater. After that, RIP and input processes get further
 * color-conversion wiring. When the loop ends, removeInputResourceofDeletedProcess uses the
 * collected IDs to strip dangling links and resources, so it must run after the loop. The tree is
 * then passed through ResourceOptimizer.
 */
package jp.co.pelvalix.equios.job.flight.migration.hf;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.egleg.cfw.scope.RecipeProcess;
import jp.co.pelvalix.egleg.cfw.scope.RecipeResource;
import jp.co.pelvalix.egleg.cfw.scope.RecipeResourceLink;
import jp.co.pelvalix.egleg.cfw.scope.RecipeRoot;
import jp.co.pelvalix.egleg.cfw.scope.RecipeTikcet;
import jp.co.pelvalix.egleg.flc.jdf.JdfMapRoot;
import jp.co.pelvalix.equios.job.flight.migration.hf.TFPluginType.PluginType;
import jp.co.pelvalix.equios.job.flight.migration.hf.conv.ResourceOptimizer;
import jp.co.pelvalix.equios.job.flight.migration.hf.exception.TfHFMigrationException;

/**
 * チケットを変換するクラス。
 *
 */
public class TicketConverter {
	/**
	 * The ticket tree parsed from the input file. Every step of the conversion changes this tree
	 * in place, and the final result is built from it.
	 */
	private RecipeRoot mRecipeRoot;		// 入力チケット
	private ProcessUpdater m_ProcessUpdater;	// タスク更新クラス
	private OperationLogMgr mLoggerMgr;	// エディタのログファイル
	// プロセス削除によって削除される，入力リソースリンクのIDリスト
	private List<String> m_DeleteInputResourceLinkList_DeleteProcess;
	// 入稿検査設定を削除したかを示すフラグ
	protected boolean mIsDeleteInspectionSetting = false;


	/**
	 * コンストラクタ。
	 * @param tikcet 入力チケット
	 * @param logger ログ出力
	 */
	public TicketConverter(RecipeTikcet tikcet, OperationLogMgr logger) {
		// If reading or parsing the ticket file fails, the stack trace is printed and the
		// IOException is rethrown unchecked, so no converter object is returned.
		try {
			mRecipeRoot = new JdfMapRoot(tikcet.getTicketFile());
			m_ProcessUpdater = new ProcessUpdater();
			mLoggerMgr = logger;
			m_ProcessUpdater.setOperationLogMgr(mLoggerMgr);
			m_ProcessUpdater.setIsJDFJOBProcess(true);
			m_ProcessUpdater.initialIsDeleteInspecionSetting();
			m_DeleteInputResourceLinkList_DeleteProcess = new ArrayList<String>();
		} catch (IOException e) {
			e.printStackTrace();
			throw new UncheckedIOException(e);
		}
	}

	/**
	 * EqEditチケットに変換する。
	 * @return RecipeRoot
	 * @throws TfHFMigrationException
	 */
	public RecipeRoot convertToEqTicket() throws TfHFMigrationException {

		//変換前の全プロセスを取り出す
		RecipeProcess[] processes = mRecipeRoot.getProcessChildren();

		//プロセスループ
		int processSize = processes.length;
		// Each process ends in one of two ways: it is removed and its outputs are recorded, or it
		// is rewritten by the updater for its type.
		for (int processIndex=0; processIndex<processSize; processIndex++) {
			TFPluginType.PluginType type;

			//プロセス取得
			RecipeProcess rcpProcess  = processes[processIndex];
			// The plugin type decides the whole path below; UNKNOWN and the long list of types
			// that follow both lead to deletion.
			type = TFPluginType.getPluginType(rcpProcess, mLoggerMgr);

			// 未対応のプロセスの場合、プロセス削除
			if (type == PluginType.UNKNOWN) {

				// The output references are recorded before remove(), while the process is still
				// in the ticket, so that later steps can find the links and resources that pointed
				// at it.
				addDeleteOutputResourceLinkList(rcpProcess);
				rcpProcess.remove();
			} else {
				// プロセスの更新
				if (type == PluginType.SPECTACLORIN ||
						type == PluginType.JOBREMOVE ||
						type == PluginType.DOT_DCS2 ||
						type == PluginType.OUTLINEEPS ||
						type == PluginType.OUTLINEPS ||
						type == PluginType.MONO_TIFF ||
						type == PluginType.RIPEDPDF ||
						type == PluginType.RIPEDPS ||
						type == PluginType.TIFF_IT ||
						type == PluginType.LAYOUTCREATION_IMPORT ||
						type == PluginType.PAGEINSPECTION ||
						type == PluginType.RITEAPPROVE ||
						type == PluginType.POD ||
						type == PluginType.TP344 ||
						type == PluginType.LABPROOFSEDOT ||
						type == PluginType.LABPROOFSETIFF ||
						type == PluginType.PDFPRINT ||
						type == PluginType.PORTABLEJOB ||
						type == PluginType.CLEANUP ||
						type == PluginType.EXPORT ||
						type == PluginType.NOTIFYOUTPUT ||
						type == PluginType.NOTIFYEMAIL){
					// 削除
					addDeleteOutputResourceLinkList(rcpProcess);
					rcpProcess.remove();
				} else {
					// ProcessUpdater rewrites the process according to its type; the checks after
					// this call then add wiring that depends on the rewritten process.
					m_ProcessUpdater.updateProcess(type, rcpProcess, mRecipeRoot);


					// A RIP process gets an input link to the shared COLORSPACECONVERSIONPARAMS_1,
					// with ProcessUsage 1stCMM. The input-process branch below moves that resource
					// to the root under the same ID. scr:DotTiffRecording processes are left
					// without this link.
					if (type == PluginType.RIPPROCESS) {
						// コンバージョンパラメータ設定のリソースリンクを付加
						if (false == rcpProcess.getType().equals("scr:DotTiffRecording")) {
							rcpProcess.addResourceLink(
							        "ColorSpaceConversionParams","COLORSPACECONVERSIONPARAMS_1", true).setAttribute("ProcessUsage", "1stCMM");
						}

						//入稿検査設定を削除したかを判定する
						if (!mIsDeleteInspectionSetting
							&& m_ProcessUpdater.isDeleteInspectionSetting() == true) {
							// The flag is set on the first RIP process that reports a deleted
							// inspection setting, so the warning is logged at most once per
							// conversion, even when there are several RIP processes.
							mIsDeleteInspectionSetting = true;
							mLoggerMgr.registerDetailLog(
								"eqlog.Job.Other.MigrationHFMsg.Ticket.ImpositionInspection",
								"eqlog.Job.Other.MigrationHFMsg.Ticket.ImpositionInspection",
								null,
								OperationLogMgr.LogLevel.Warning);
						}

					// 入稿プロセスへの変換時、リソースを付加
					} else if ((type == PluginType.INPUT_ADV) ||
						(type == PluginType.INPUT_CNV) ||
						(type == PluginType.POLISHEDINPUT_ADV) ||
						(type == PluginType.POLISHEDINPUT_CNV)) {

						// コンバージョンパラメータ設定を取得
						RecipeResource resource = null;
						// Only the first ColorSpaceConversionParams resource on the process is
						// taken; any later ones stay where they are.
						RecipeResource[] resources = rcpProcess.getResources();
						for (int i = 0; i < resources.length; i++) {
							RecipeResource res = resources[i];
							if ("ColorSpaceConversionParams".equals(res.getType())) {
								resource = res;
								break;
							}
						}

						// リソースリンクの付け替え
						if (resource != null) {
							// IDの変更
							resource.setID("COLORSPACECONVERSIONPARAMS_1");
							// The ID is set before appendResource, so the resource added at the
							// root carries the shared ID that RIP processes reference. After that,
							// it is removed from the process.
							mRecipeRoot.appendResource(resource);
							resource.remove();
							// リソースリンクの付け替え
							RecipeResourceLink[] links = rcpProcess.getInputResourceLink();
							for (int i = 0; i < links.length; i++) {
								RecipeResourceLink link = links[i];
								// Only the first input link targeting ColorSpaceConversionParams
								// has its rRef changed to the shared ID.
								if (link.getTargetType().equals("ColorSpaceConversionParams")) {
									link.setAttribute("rRef","COLORSPACECONVERSIONPARAMS_1");
									break;
								}
							}
						}
					}
				}
			}
		}

		//削除したプロセスの出力リソースと、それを参照する入力リソースリンクを削除する
		removeInputResourceofDeletedProcess(mRecipeRoot);
		// The logger is flushed only when it exists and getLoggerMap() returns null; otherwise no
		// flush happens here.
		if (mLoggerMgr != null && mLoggerMgr.getLoggerMap() == null) {
			mLoggerMgr.flush();
		}
		// The caller receives whatever ResourceOptimizer.optimize returns for the converted tree.
		return ResourceOptimizer.optimize(mRecipeRoot);
	}

	private static final String COLORSPACECONVERSIONPARAMS_ID = "COLORSPACECONVERSIONPARAMS_1";
	// 削除されたプロセスから出力されるリソースID列を、
	// 後続プロセスの入力リソースリンクから削除するためのリストに追加する。
	private void addDeleteOutputResourceLinkList(RecipeProcess removeProcess) {

		//出力リソースリンクを取得
		RecipeResourceLink[] outputLinks = removeProcess.getOutputResourceLink();

		//出力リソースリンクループ
		int size = outputLinks.length;
		// Each output link's reference ID is appended as it is, with no duplicate check; matching
		// below stops at the first hit, so repeated IDs do no harm.
		for (int i = 0; i < size; i++) {
			RecipeResourceLink outputLink = outputLinks[i];
			// 後続プロセスの入力リソースになっているかを確認するリストに追加する
			m_DeleteInputResourceLinkList_DeleteProcess.add(outputLink.getRefID());
		}
	}

	// プロセスを削除した時、プロセス間リンクの削除が必要。
	// 削除されたプロセスの出力リソースと、それを参照する入力リソースリンクを削除する。
	private void removeInputResourceofDeletedProcess(RecipeRoot rcoot) {
		// プロセスリストを取得
		RecipeProcess [] prcoesses = rcoot.getProcessChildren();
		// First pass, over input links. For example, if a deleted process had outputs R1 and R2, a
		// remaining process whose input link refers to R2 loses that link.
		for (int prIp = 0; prIp < prcoesses.length; prIp ++ ) {
			// 処理用プロセスを取得する
			RecipeProcess processNow = prcoesses[prIp];
			// リソースリンクのリストを取得
			RecipeResourceLink [] inputResourceLinks = processNow.getInputResourceLink();
			for (int inRrLIp = 0; inRrLIp < inputResourceLinks.length; inRrLIp ++ ) {
				RecipeResourceLink inputResourceLinkNow = inputResourceLinks[inRrLIp];
				boolean isRemoveMe = false;
				for (int dLP = 0; dLP < m_DeleteInputResourceLinkList_DeleteProcess.size(); dLP ++ ) {
					if (m_DeleteInputResourceLinkList_DeleteProcess.get(dLP).equals(inputResourceLinkNow.getRefID()) == true) {
						if (isRemoveMe == false) {
							inputResourceLinkNow.remove();
						}
						break;
					}
				}
			}
		}
		// リソースリストを取得
		RecipeResource[] recipeResources = rcoot.getResources();
		// Second pass, over root resources. Any resource whose ID is in the list is removed, so R1
		// and R2 from the example above disappear from the root.
		for (int rrIP = 0; rrIP < recipeResources.length; rrIP ++ ) {
			// 処理リソースを取得
			RecipeResource recipeResourceNow = recipeResources[rrIP];
			boolean isRemoveMe = false;
			for (int dLP = 0; dLP < m_DeleteInputResourceLinkList_DeleteProcess.size(); dLP ++ ) {
				if (m_DeleteInputResourceLinkList_DeleteProcess.get(dLP).equals(recipeResourceNow.getID()) == true) {
					if (isRemoveMe == false) {
						recipeResourceNow.remove();
					}
					break;
				}
			}
		}
	}
}
