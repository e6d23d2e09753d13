/*
 * Converts an input process into an scr:PwInput process. It renames each resource's ID from the
 * process ID, adjusts PDL, image-replacement and color-conversion settings, and logs information
 * or warnings for settings that do not carry over. As in the plain input conversion, it adds and
 * fills PDFCorrectionParams and PolishedInputParams, but passes false for the last flag of the
 * error-check and normalize helpers. The Kousui_Setup.txt properties are consulted only for the
 * overprint-mode check.
 */
package jp.co.pelvalix.equios.job.flight.migration.hf.conv;

import java.util.Properties;

import jp.co.pelvalix.egleg.cfw.scope.RecipeProcess;
import jp.co.pelvalix.egleg.cfw.scope.RecipeResource;
import jp.co.pelvalix.egleg.cfw.scope.RecipeResourceLink;
import jp.co.pelvalix.egleg.cfw.scope.RecipeRoot;
import jp.co.pelvalix.equios.job.flight.migration.hf.OperationLogMgr;
import jp.co.pelvalix.equios.job.flight.migration.hf.SetUpMgrForHFMig;
import jp.co.pelvalix.equios.job.flight.migration.hf.exception.TfHFMigrationException;

/**
 * InputProcessのプロセス情報を更新するクラス
 *
 */
public class InputProcessUpdater_cnv extends ProcessUpdaterTpl {

	@Override
	public RecipeProcess updateProcess(RecipeProcess process, RecipeRoot root) throws TfHFMigrationException {

		try {
			// 設定ファイルから変換値を取得する
			Properties prop = SetUpMgrForHFMig.getInstance().getSetupByFileName("Kousui_Setup.txt");

			// 処理種類変更
			// プロセスのTypeを"scr:PwInput"に変更
			// プロセスSubtypeを削除
			process.setAttribute("Type", "scr:PwInput");
			process.removeAttribute("scr:SubType");

			// PDFCorrectionParams/PolishedInputParamsパラメータ追加のためのデータ
			boolean oldUseTpx = false;

			// リソース更新／追加
			RecipeResource[] res = process.getResources();
			for (int j = 0; j < res.length; j++) {
				RecipeResource resource = res[j];

				// リソースIDを「プロセスID＋元IDの末尾の連番部分」に置き換える
				String oldID = resource.getID();
				// The new ID keeps the original's last hyphen and everything after it. For
				// example, process P5 with resource RES-0003 becomes P5-0003. An ID with no hyphen
				// makes substring(-1) throw, and the catch turns that into TfHFMigrationException.
				String oldIDSuffix = oldID.substring(oldID.lastIndexOf("-"));
				String newID = String.format("%s%s", process.getID(), oldIDSuffix);
				resource.setID(newID);

				// リソースの種類
				String resourceType = resource.getType();

				// PDL解釈パラメータ設定
				if (resourceType.equals("scr:PDLInterpretingParams")) {
					// MoveVignette must be read before the removal below; an information entry is
					// logged only when its value parses as true.
					if (Boolean.parseBoolean(resource.getAttribute("MoveVignette"))){
						outOperationLog("eqlog.Job.Other.MigrationHFMsg.Ticket.KSPolishedIn.ReplaceGradation", null, OperationLogMgr.LogLevel.Information);
					}

					// 削除属性
					resource.removeAttribute("MoveVignette");

					// 上書きする属性
					resource.setAttribute("FastDocInfoMode", false);

					// OPM_MODEのproperty値による固有処理
					if (resource.getAttribute("OverPrintMode").equals("system")
							&& !prop.getProperty("**OPM_MODE").equals("\"2\"")) {
						// Logged only when OverPrintMode is "system" and the **OPM_MODE property
						// is not exactly the text "2" including its quotes. A missing key makes
						// getProperty return null, and the call throws.
						outOperationLog("eqlog.Job.Other.MigrationHFMsg.Ticket.OPM_Mode", null, OperationLogMgr.LogLevel.Information);
					}

					// 削除属性
					resource.removeAttribute("OverPrintMode");

					// PDFCorrectionParamsに移動するパラメータ
					oldUseTpx = Boolean.parseBoolean(resource.getAttribute("UseTPX"));

					// 削除属性
					resource.removeAttribute("UseTPX");

					// 追加
					resource.setAttribute("XObjectRegulator", false);
					resource.setAttribute("CreateThumbnail", false);

				// Automated Overprintパラメータ設定
				} else if (resourceType.equals("AutomatedOverPrintParams")) {
					// 何もしない

				// 画像差し替え設定
				} else if (resourceType.equals("ImageReplacementParams")) {
					// 追加
					if (resource.getDeepChildren("FileSpec").length > 0) {
						// 差し替え先のファイルがある場合は「はい」
						resource.setAttribute("scr:ReplaceEPS", true);
						// Any FileSpec found anywhere under the resource turns ReplaceEPS on and
						// logs a warning; otherwise ReplaceEPS is set to false.
						outOperationLog("eqlog.Job.Other.MigrationHFMsg.Ticket.KSInput.DCS_OPI", null, OperationLogMgr.LogLevel.Warning);
					} else {
						// 差し替え先のファイルがない場合は「いいえ」
						resource.setAttribute("scr:ReplaceEPS", false);
					}

					// 削除属性
					resource.removeAttribute("scr:ReplaceTIFF");
					resource.removeAttribute("scr:ReplaceGrayTIFF");
					resource.removeAttribute("ImageReplacementStrategy");

				// 入稿コンバージョンパラメータ設定
				} else if (resourceType.equals("ColorSpaceConversionParams")) {
					// ColorSpaceConversionParamsのパラメータを修正
					InputResourceUpdater.updateColorSpaceConversionParamsCNVNormalInput(resource, mOperationLogMgr);

				// バージョニングパラメータ設定
				} else if (resourceType.equals("scr:VersioningParams")) {
					// 警告のみ出力する
					if (!resource.getAttribute("SourceType").equals("None")) {
						// Versioning settings are not converted; a warning is logged whenever
						// SourceType is anything other than "None".
						outOperationLog("eqlog.Job.Other.MigrationHFMsg.Ticket.Versioning", null, OperationLogMgr.LogLevel.Warning);
					}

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
			InputResourceUpdater.addErrorCheckOptionParams(newPolishedInputParams, mOperationLogMgr, false, false);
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
			InputResourceUpdater.updatePolishedInputNormalizeOptionFile(newPolishedInputParams, mOperationLogMgr, false, false);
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
					// The reference ID of the first ColorantControl input link is kept in the
					// inherited field; with no such link, the field is not touched here.
					m_InputColorantID = inputResourceLink.getRefID();
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Every failure, including a setup lookup or an ID rename that throws, is printed and
			// rethrown as TfHFMigrationException with an empty message.
			throw new TfHFMigrationException("");
		}

		return process;
	}
}
