/*
 * Updates a JDF job process in place without changing its type. It marks IJobOutputParams
 * resources as advanced RIP and drops the input links that tie the process to inspection settings
 * or inspection reference run lists. Nothing is caught here, so exceptions reach the caller
 * unchanged.
 */
package jp.co.pelvalix.equios.job.flight.migration.hf.conv;

import jp.co.pelvalix.egleg.cfw.scope.RecipeProcess;
import jp.co.pelvalix.egleg.cfw.scope.RecipeResource;
import jp.co.pelvalix.egleg.cfw.scope.RecipeResourceLink;
import jp.co.pelvalix.egleg.cfw.scope.RecipeRoot;
import jp.co.pelvalix.equios.job.flight.migration.hf.exception.TfHFMigrationException;

/**
 * JDFJobProcessのプロセス情報を更新するクラス
 *
 */
public class JDFJobProcessUpdater extends ProcessUpdaterTpl {

	@Override
	public RecipeProcess updateProcess(RecipeProcess process, RecipeRoot root) throws TfHFMigrationException {


		// リソース更新／追加
		RecipeResource[] res = process.getResources();
		for (int j = 0; j < res.length; j++) {
			RecipeResource resource = res[j];

			// リソースの種類
			String resourceType = resource.getType();

			// リソース[scr:IJobOutputParams]を更新
			if (resourceType.equals("scr:IJobOutputParams")) {
				//追加する属性
				resource.setAttribute("scr:IsAdvancedRIP", true);
			}
		}

		// リソースリンクを更新
		RecipeResourceLink[] inputResourceLinks = process.getInputResourceLink();
		for (int i = 0; i < inputResourceLinks.length; i++) {
			RecipeResourceLink inputResourceLink = inputResourceLinks[i];

			// 入稿検査設定
			if (inputResourceLink.getTargetType().equals("scr:InspectionCriterionParams")) {
				// 入力リンクを削除
				inputResourceLink.remove();

			// プロセスの参照情報
			} else if (inputResourceLink.getTargetType().equals("RunList")) {
				// Only RunList links whose ProcessUsage is InspectionReference are removed; other
				// RunList inputs stay.
				if (inputResourceLink.getProcessUsage().equals("InspectionReference")) {
					// リソースリンクを削除
					inputResourceLink.remove();
				}
			}
		}

		return process;
	}
}
