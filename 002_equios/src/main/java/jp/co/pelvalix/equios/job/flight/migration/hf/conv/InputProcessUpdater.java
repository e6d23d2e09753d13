/*
 * Rewrites an input process into an scr:PwInput process. It cleans up the process's existing
 * resources, adds new PDFCorrectionParams and PolishedInputParams resources with links, and fills
 * them through InputResourceUpdater. The UseTPX value read from the PDL interpreting settings is
 * carried over as AdjustOriginByTPX on the new correction resource. Finally, the reference of the
 * first ColorantControl input link is stored for later lookup.
 */
package jp.co.pelvalix.equios.job.flight.migration.hf.conv;

import jp.co.pelvalix.egleg.cfw.scope.RecipeProcess;
import jp.co.pelvalix.egleg.cfw.scope.RecipeResource;
import jp.co.pelvalix.egleg.cfw.scope.RecipeResourceLink;
import jp.co.pelvalix.egleg.cfw.scope.RecipeRoot;
import jp.co.pelvalix.equios.job.flight.migration.hf.exception.TfHFMigrationException;

/**
 * InputProcessのプロセス情報を更新するクラス
 *
 */
public class InputProcessUpdater extends ProcessUpdaterTpl {

	@Override
	public RecipeProcess updateProcess(RecipeProcess process, RecipeRoot root) throws TfHFMigrationException {

		try {
			// 処理種類変更
			// プロセスのTypeを"scr:PwInput"に変更
			// プロセスSubtypeを削除
			process.setAttribute("Type", "scr:PwInput");
			process.removeAttribute("scr:SubType");

			// PDFCorrectionParams/PolishedInputParamsパラメータ追加のためのデータ
			boolean oldUseTpx = false;

			// リソース更新／追加
			RecipeResource[] res = process.getResources();
			// Only the resource types named below are changed. Resources of any other type pass
			// through untouched, and this updater does not rename resource IDs.
			for (int j = 0; j < res.length; j++) {
				RecipeResource resource = res[j];

				// リソースの種類
				String resourceType = resource.getType();

				// PDL解釈パラメータ設定
				if (resourceType.equals("scr:PDLInterpretingParams")) {
					// PDFCorrectionParamsに移動するパラメータ
					oldUseTpx = Boolean.parseBoolean(resource.getAttribute("UseTPX"));
					// Boolean.parseBoolean gives true only for "true", ignoring case, so "TRUE"
					// becomes true while a missing or other value becomes false. If several PDL
					// resources exist, the last one decides.
					resource.removeAttribute("UseTPX");
					// 削除属性
					resource.setAttribute("XObjectRegulator", false);
					resource.setAttribute("CreateThumbnail", false);
					resource.removeAttribute("MoveVignette");
					resource.removeAttribute("OverPrintMode");

				// Automated Overprintパラメータ設定
				} else if (resourceType.equals("AutomatedOverPrintParams")) {
					// 何もしない

				// 画像差し替え設定
				} else if (resourceType.equals("ImageReplacementParams")) {
					// 削除属性
					resource.removeAttribute("scr:ReplaceTIFF");
					resource.removeAttribute("scr:ReplaceGrayTIFF");
					resource.removeAttribute("ImageReplacementStrategy");

				// 入稿コンバージョンパラメータ設定
				} else if (resourceType.equals("ColorSpaceConversionParams")) {
					// ColorSpaceConversionParamsのパラメータを修正
					InputResourceUpdater.updateColorSpaceConversionParams(resource, mOperationLogMgr, true, false);

				// バージョニングパラメータ設定
				} else if (resourceType.equals("scr:VersioningParams")) {
					// 何もしない
				}
			}

			// リソース追加
			//
			// PDFCorrectionParams追加＆リソースリンク付加
			RecipeResource newPDFCorrectionParams = process.addResourceAndLink("scr:PDFCorrectionParams", true, false);
			// PolishedInputParams追加＆リソースリンク付加
			RecipeResource newPolishedInputParams = process.addResourceAndLink("scr:PolishedInputParams", true, false);

			// PDCorrectionParamの設定値
			newPDFCorrectionParams.setAttribute("CorrectPDF", true);
			// ActionOptionParamsを追加
			InputResourceUpdater.addActionOptionParams(newPDFCorrectionParams, mOperationLogMgr);
			// PitStopOptionParamsを追加
			InputResourceUpdater.addPitStopOptionParams(newPDFCorrectionParams, newPolishedInputParams, mOperationLogMgr);
			// エラーチェックオプションの追加
			InputResourceUpdater.addErrorCheckOptionParams(newPolishedInputParams, mOperationLogMgr, false, true);
			// その他
			// フォントエラーは無視しない
			newPDFCorrectionParams.setAttribute("IgnoreFontErrors", false);
			// 既存のPDL解釈パラメータ設定から(TPX使用設定にもとづき)座標原点補正設定を移行する。
			newPDFCorrectionParams.setAttribute("AdjustOriginByTPX", oldUseTpx);
			// 裁ち落とし追加の設定値
			newPDFCorrectionParams.setAttribute("AddBleed", false);
			newPDFCorrectionParams.setAttribute("BleedSize", "56.69291");

			// PolishedInputParamsの設定値
			newPolishedInputParams.setAttribute("GrayConversion", false);
			newPolishedInputParams.setAttribute("OutputTRP", false);
			// 入稿正規化パラメータ設定を編集する
			InputResourceUpdater.updatePolishedInputNormalizeOptionFile(newPolishedInputParams, mOperationLogMgr, false, true);
			// 証明ファイル用の設定を更新
			InputResourceUpdater.updateCertifyProfileParams(newPolishedInputParams, mOperationLogMgr);
			// PDFファイル出力パラメータを追加
			InputResourceUpdater.addPDFOutputOptionParams(newPolishedInputParams, mOperationLogMgr);

			// リソースリンクから情報を取得
			RecipeResourceLink[] inputResourceLinks = process.getInputResourceLink();
			for (int i = 0; i < inputResourceLinks.length; i++) {
				RecipeResourceLink inputResourceLink = inputResourceLinks[i];

				// 入力カラー設定を取得
				if (inputResourceLink.getTargetType().equals("ColorantControl")) {
					// The reference ID of the first ColorantControl input link goes into the
					// inherited field. If there is no such link, the field is not touched by this
					// call.
					m_InputColorantID = inputResourceLink.getRefID();
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure, including one from the InputResourceUpdater helpers, is printed and
			// rethrown as TfHFMigrationException with an empty message.
			throw new TfHFMigrationException("");
		}

		return process;
	}
}
