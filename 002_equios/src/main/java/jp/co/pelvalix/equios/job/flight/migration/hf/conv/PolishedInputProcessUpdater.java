/*
 * Converts a polished input process into an scr:PwInput process. It renames each resource ID from
 * the process ID and edits the existing correction, color-conversion and normalize resources
 * through InputResourceUpdater instead of adding new ones. While doing so, it records whether the
 * color conversion targets Gray. After the loop, that result is written to the existing
 * PolishedInputParams as GrayConversion.
 */
package jp.co.pelvalix.equios.job.flight.migration.hf.conv;

import jp.co.pelvalix.egleg.cfw.scope.RecipeProcess;
import jp.co.pelvalix.egleg.cfw.scope.RecipeResource;
import jp.co.pelvalix.egleg.cfw.scope.RecipeResourceLink;
import jp.co.pelvalix.egleg.cfw.scope.RecipeRoot;
import jp.co.pelvalix.equios.job.flight.migration.hf.exception.TfHFMigrationException;

/**
 * PolishedInputProcessのプロセス情報を更新するクラス
 *
 */
public class PolishedInputProcessUpdater extends ProcessUpdaterTpl {

	@Override
	public RecipeProcess updateProcess(RecipeProcess process, RecipeRoot root) throws TfHFMigrationException {

		try {
			// 処理種類変更
			// プロセスのTypeを"scr:PwInput"に変更
			// プロセスSubtypeを削除
			process.setAttribute("Type", "scr:PwInput");
			process.removeAttribute("scr:SubType");

			// リソース更新／追加
			RecipeResource[] res = process.getResources();
			// Remains null unless the process has an scr:PolishedInputParams resource. Setting
			// GrayConversion after the loop therefore needs one, or the call throws and ends in
			// TfHFMigrationException.
			RecipeResource newPolishedInputParams = null;
			boolean convertGray = false;
			for (int j = 0; j < res.length; j++) {
				RecipeResource resource = res[j];

				// リソースIDを「プロセスID＋元IDの末尾の連番部分」に置き換える
				String oldID = resource.getID();
				// The same renaming as the other conversion: process P5 with resource RES-0003
				// becomes P5-0003. An ID without a hyphen throws.
				String oldIDSuffix = oldID.substring(oldID.lastIndexOf("-"));
				String newID = String.format("%s%s", process.getID(), oldIDSuffix);
				resource.setID(newID);

				// リソースの種類
				String resourceType = resource.getType();

				// PDL解釈パラメータ設定
				if (resourceType.equals("scr:PDLInterpretingParams")) {
					// 追加属性
					resource.setAttribute("XObjectRegulator", false);
					resource.setAttribute("CreateThumbnail", false);
					// 削除属性
					resource.removeAttribute("UseTPX");
					resource.removeAttribute("MoveVignette");
					resource.removeAttribute("OverPrintMode");

				// Automated Overprintパラメータ設定
				} else if (resourceType.equals("AutomatedOverPrintParams")) {
					// 何もしない

				// 画像差し替え設定
				} else if (resourceType.equals("ImageReplacementParams")) {
					resource.removeAttribute("scr:ReplaceTIFF");
					resource.removeAttribute("scr:ReplaceGrayTIFF");
					resource.removeAttribute("ImageReplacementStrategy");

				// PDF補正パラメータ設定
				} else if (resourceType.equals("scr:PDFCorrectionParams")) {

					// PDF補正パラメータを編集する
					InputResourceUpdater.updatePDFCollectionParams(resource, mOperationLogMgr);

				// 入稿コンバージョンパラメータ設定
				} else if (resourceType.equals("ColorSpaceConversionParams")) {

					// ColorSpaceConversionParamsのパラメータを修正
					InputResourceUpdater.updateColorSpaceConversionParams(resource, mOperationLogMgr, true, true);

					// The target color space is read after the update helper has run, so it
					// reflects the converted value. The last ColorSpaceConversionParams that reads
					// Gray decides the result.
					if (resource.getAttribute("scr:TargetCS").equals("Gray")) {
						convertGray = true;
					}

				// 入稿正規化パラメータ設定
				} else if (resourceType.equals("scr:PolishedInputParams")) {

					// エラーチェックオプションを追加する
					InputResourceUpdater.addErrorCheckOptionParams(resource, mOperationLogMgr, true, true);
					// 入稿正規化パラメータ設定を編集する
					InputResourceUpdater.updatePolishedInputNormalizeOptionFile(resource, mOperationLogMgr, true, true);
					// 証明ファイル用の設定を更新
					InputResourceUpdater.updateCertifyProfileParams(resource, mOperationLogMgr);
					// The reference is kept so that GrayConversion can be set after all resources,
					// including a later color-conversion resource, have been seen.
					newPolishedInputParams = resource;


				// バージョニングパラメータ設定
				} else if (resourceType.equals("scr:VersioningParams")) {
					// 何もしない
				}
			}

			// 変換先がグレーの場合はグレー変換を有効にする
			newPolishedInputParams.setAttribute("GrayConversion", convertGray);
			// リソースリンクから情報を取得
			RecipeResourceLink[] inputResourceLinks = process.getInputResourceLink();
			for (int i = 0; i < inputResourceLinks.length; i++) {
				RecipeResourceLink inputResourceLink = inputResourceLinks[i];

				// 入力カラー設定を取得
				if (inputResourceLink.getTargetType().equals("ColorantControl")) {
					m_InputColorantID = inputResourceLink.getRefID();
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Unlike the input updaters, this one keeps the original exception message in the
			// rethrown TfHFMigrationException.
			throw new TfHFMigrationException(e.getMessage());
		}

		return process;
	}
}
