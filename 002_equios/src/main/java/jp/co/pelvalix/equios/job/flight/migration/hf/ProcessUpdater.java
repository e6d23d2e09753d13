/*
 * Sends each recipe process to the editing object registered for its plugin type, and collects two
 * results from those objects. The editors live in a static map that is built once when the class
 * loads. Callers first push shared settings to every editor: the log manager, the job-ticket flag
 * and the inspection-delete reset. Then they call updateProcess for each process, and afterwards
 * read back the input colorant ID and the inspection-delete flag. Because the map is static,
 * settings pushed through any instance reach the same editor objects used by every other instance.
 */
package jp.co.pelvalix.equios.job.flight.migration.hf;

import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;

import jp.co.pelvalix.egleg.cfw.scope.RecipeProcess;
import jp.co.pelvalix.egleg.cfw.scope.RecipeRoot;
import jp.co.pelvalix.equios.job.flight.migration.hf.TFPluginType.PluginType;
import jp.co.pelvalix.equios.job.flight.migration.hf.conv.IRecipeProcessUpdater;
import jp.co.pelvalix.equios.job.flight.migration.hf.conv.InputProcessUpdater;
import jp.co.pelvalix.equios.job.flight.migration.hf.conv.InputProcessUpdater_cnv;
import jp.co.pelvalix.equios.job.flight.migration.hf.conv.JDFJobProcessUpdater;
import jp.co.pelvalix.equios.job.flight.migration.hf.conv.PolishedInputProcessUpdater;
import jp.co.pelvalix.equios.job.flight.migration.hf.conv.PolishedInputProcessUpdater_cnv;
import jp.co.pelvalix.equios.job.flight.migration.hf.conv.RipProcessUpdater;
import jp.co.pelvalix.equios.job.flight.migration.hf.conv.TrapUpdater;
import jp.co.pelvalix.equios.job.flight.migration.hf.exception.TfHFMigrationException;

/**
 * Process毎のレシピ編集ロジックを管理・提供するためのクラス。
 *
 */
public class ProcessUpdater {

	/**
	 * Keyed by the coarse type from TFPluginType.getPluginType. Types without an entry, such as
	 * TRAP_ADV, LAYOUTCREATION, JOBREMOVE or APPROVAL, get no editing.
	 */
	private static Map<TFPluginType.PluginType, IRecipeProcessUpdater> recipeProcessMap;

	static {

		recipeProcessMap = new HashMap<TFPluginType.PluginType, IRecipeProcessUpdater>();

		recipeProcessMap.put(PluginType.INPUT_CNV,           new InputProcessUpdater_cnv());
		recipeProcessMap.put(PluginType.INPUT_ADV,           new InputProcessUpdater());
		recipeProcessMap.put(PluginType.POLISHEDINPUT_CNV,   new PolishedInputProcessUpdater_cnv());
		recipeProcessMap.put(PluginType.POLISHEDINPUT_ADV,   new PolishedInputProcessUpdater());
		// PAGERIP here and RIPPROCESS below use two separate RipProcessUpdater instances.
		recipeProcessMap.put(PluginType.PAGERIP,             new RipProcessUpdater());
		recipeProcessMap.put(PluginType.TRAP_CNV,            new TrapUpdater());
		recipeProcessMap.put(PluginType.RIPPROCESS,          new RipProcessUpdater());
		recipeProcessMap.put(PluginType.JDFJOB,              new JDFJobProcessUpdater());

	}

	/**
	 * Starts empty; once it holds an ID other than the empty string, updateProcess no longer
	 * changes it.
	 */
	private String m_InputColorantID = "";

	/**
	 * Holds the flag from the most recent editor that ran, not a combination over all processes.
	 */
	private boolean m_IsDeleteInspectionSetting = false;

	/**
	 * 各UpdaterにOperationLogMgrを渡します。
	 * @param mgr
	 */
	public void setOperationLogMgr(OperationLogMgr mgr) {
		for(Entry<PluginType, IRecipeProcessUpdater> entry : recipeProcessMap.entrySet()) {
			entry.getValue().setOperationLogMgr(mgr);
		}
	}

	/**
	 * 各Updaterにジョブチケットかジョブフラグセットかのフラグを登録します。
	 * @param isJDFJOBProcess
	 */
	public void setIsJDFJOBProcess(boolean isJDFJOBProcess){
		// The flag is stored in each editor; this class keeps no copy of it.
		for(Entry<PluginType, IRecipeProcessUpdater> entry : recipeProcessMap.entrySet()) {
			entry.getValue().setIsJDFJOBProcess(isJDFJOBProcess);
		}
	}

	/**
	 * 各Updaterの検査設定削除フラグを初期化します。
	 */
	public void initialIsDeleteInspecionSetting() {
		// Resets each editor's own flag, which updateProcess later copies. The field held by this
		// object is not reset here.
		for(Entry<PluginType, IRecipeProcessUpdater> entry : recipeProcessMap.entrySet()) {
			entry.getValue().initialIsDeleteInspectionSetting();
		}
	}

	/**
	 * プロセスのレシピ編集を行う。
	 *
	 * @param pluginType プロセスのプラグインタイプ。
	 * @param process Tf5のレシピプロセス。
	 * @param root Tf5のレシピルート。
	 * @return 変換後のレシピプロセス。
	 * @throws TfHFMigrationException 変換処理の途中で例外が発生した場合に
	 *                                スローされる。
	 */
	public RecipeProcess updateProcess(
			PluginType pluginType,RecipeProcess process, RecipeRoot root) throws TfHFMigrationException {
		// An unmapped type yields null; the process is then returned as given, and neither stored
		// field is touched.
		IRecipeProcessUpdater updater = recipeProcessMap.get(pluginType);
		if (updater != null) {
			updater.updateProcess(process, root);
			// Example: if the input editor reports "C1" and a later polished-input editor reports
			// "C2", the stored ID stays "C1".
			if (m_InputColorantID.equals("")) m_InputColorantID = updater.getInputColorantID();
			// Overwritten on every mapped call, so after a run it reflects only the last mapped
			// process.
			m_IsDeleteInspectionSetting = updater.isDeleteInspectionSetting();
		}
		// Returns the same reference that was passed in; any changes are those the editor made to
		// it.
		return process;
	}

	/**
	 * PolishedInputを含むインプットカラーエイジェントIDを取得する
	 * @return PolishedInputを含むインプットカラーエイジェントID
	 */
	public String getInputColorantID() {
		return m_InputColorantID;
	}

	/**
	 * False until a mapped editor has run; after that, the value from the last one.
	 */
	public boolean isDeleteInspectionSetting(){
		return m_IsDeleteInspectionSetting;
	}
}
