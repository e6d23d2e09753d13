/*
 * Replaces the output workflow settings of one section of a job with those of a named output
 * workflow template. exec first checks the template in a fixed order (folder, ow.xml with exactly
 * one part, ticket, product and section names, XML files), writing code "-2" and a message to
 * infoMap and returning false at the first failure. It then walks the section's part references
 * and rebuilds each platemaking or digital printing part from the template part: it copies ticket,
 * color, plate, fanout and setting data into the job's pool DB, then removes the part's previous
 * data through JobDataDeleter. mIsTFDrive turns off all output color and output plate handling.
 * The section's workflow model taken from mCtrl is changed in place.
 */
package jp.co.pelvalix.equios.job.wing.sei.simpleEdit.command.section;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Map;
import java.util.Properties;

import jp.co.pelvalix.egleg.flc.bar.FlcConfigMap;
import jp.co.pelvalix.egleg.util.fstr.JobFolderStructure;
import jp.co.pelvalix.egleg.util.fstr.WebDAVFolderStructure;
import jp.co.pelvalix.egleg.util.fstr.WorkFolderStructure;
import jp.co.pelvalix.equios.job.body.logic.OutputWorkflowCtrl;
import jp.co.pelvalix.equios.job.body.logic.ow.OutputWorkflowModel;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot4section.OutputWorkFlowPartRef;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot4section.OutputWorkFlowRef;
import jp.co.pelvalix.equios.job.body.model.impl.xml.outputsetting.OutputSetting;
import jp.co.pelvalix.equios.job.body.model.impl.xml.ow.OutputWorkFlowPart;
import jp.co.pelvalix.equios.job.body.model.impl.xml.ow.OutputWorkFlowPartList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.product.ProductProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SectionProperty;
import jp.co.pelvalix.equios.job.body.nmodel.FanoutXMLAccessor;
import jp.co.pelvalix.equios.job.body.nmodel.OutputColorXMLAccessor;
import jp.co.pelvalix.equios.job.body.nmodel.OutputPlateXMLAccessor;
import jp.co.pelvalix.equios.job.body.nmodel.OutputSettingXMLAccessor;
import jp.co.pelvalix.equios.job.body.nmodel.OwXMLAccessor;
import jp.co.pelvalix.equios.job.body.nmodel.ProductXMLAccessor;
import jp.co.pelvalix.equios.job.server.common.command.SimpleEditCommandBase;
import jp.co.pelvalix.equios.job.wing.sei.simpleEdit.command.section.model.SectionSetting;
import jp.co.pelvalix.equios.job.wing.sei.simpleEdit.command.section.util.ImportUtil;
import jp.co.pelvalix.equios.job.wing.sei.simpleEdit.command.section.util.OutputPlateEditor;
import jp.co.pelvalix.equios.job.wing.sei.simpleEdit.command.section.util.TicketOperator;
import jp.co.pelvalix.swc.util.FileUtil;

/**
 * 出力WFインポーター.<br>
 */
public class OutputWFImporter extends SimpleEditCommandBase {
	/** クラス名. */
	private static final String CLASS_NAME = "OutputWFImporter";

	/** ジョブIDが属するJobRoot. */
	private final String mJobRoot;
	/** ジョブID. */
	private final String mJob;
	/** TFDriveからの入稿フラグ. */
	private final boolean mIsTFDrive;
	/** 出力ワークフローコントローラ. */
	private final OutputWorkflowCtrl mCtrl;
	/** URLセパレータ文字. */
	private static final char URL_SEPARATOR = '/';

	/**
	 * コンストラクタ.<br>
	 * @param jobRoot ジョブが属しているJobRoot
	 * @param job ジョブID
	 * @param isTFDrive TFDriveからの入稿ならtrue
	 * @param ctrl 出力ワークフローコントローラ
	 */
	public OutputWFImporter(String jobRoot, String job, boolean isTFDrive, OutputWorkflowCtrl ctrl) {
		mJobRoot = jobRoot;
		mJob = job;
		mIsTFDrive = isTFDrive;
		mCtrl = ctrl;
	}


	/**
	 * セクション設定をもとに出力WFの設定を行う. <br>
	 * @param sectionSet セクション設定
	 * @param infoMap 処理の実行成否を送るためのMap（エラーは-2を格納）
	 * @return 成功ならtrue
	 */
	@SuppressWarnings("unused")
	public boolean exec(SectionSetting sectionSet, Map<String, String> infoMap) {
		// -----------------------------------------------------
		// 入稿処理
		// -----------------------------------------------------
		//セクション名
		String sectionName = sectionSet.getSectionName();
		//セクション名が"_"つまりセクションなしZoneは何もしないで終わる
		if (sectionName.equals("_")) {
			// Name "_" marks a zone without a section; it counts as success, nothing is changed
			// and infoMap is left as it was.
			return true;
		}

		//ProductName
		String productName = mCtrl.getProductProperty().getProductName();
		//セクションプロパティ
		SectionProperty secPrp = mCtrl.getSectionProperty(sectionName);


		//WFテンプレート名
		String wfTemplateName = sectionSet.getReplaceOutputWFTemplateName();

		//WFテンプレートフォルダのパスを作成
		File wfTemplatePath = new File(FlcConfigMap.getWorkDir().replace(URL_SEPARATOR, File.separatorChar) + File.separator
				+ WebDAVFolderStructure.getTemplatesWorkflowOutputPath().replace(URL_SEPARATOR, File.separatorChar) + File.separator + wfTemplateName);
		//パスがディレクトリじゃなければ
		if (!wfTemplatePath.isDirectory()) {
			//エラー
			buildResultMap_OnError(infoMap, "-2", String.format("Job[%s],Section[%s],WFTemplate[%s] Template not Found:[%s]",
					mJob, sectionName, wfTemplateName, wfTemplatePath), CLASS_NAME, "exec(SectionSetting)");
			// The template folder is the work dir, then the output workflow templates path, then
			// the template name, with each '/' swapped for the platform separator.
			return false;
		}

		//テンプレートOW.xml取得
		OutputWorkFlowPartList outputWorkflowParList = OwXMLAccessor.readFromOutputWFTemplate(wfTemplateName);
		//出力WFXML読み取れなければ
		if (outputWorkflowParList == null) {
			//エラー
			buildResultMap_OnError(infoMap, "-2", String.format("Job[%s],Section[%s],WFTemplate[%s] ow.xml read Failed:[%s]",
					mJob, sectionName, wfTemplateName, OwXMLAccessor.getXMLFileFromOutputWFTemplate(wfTemplateName).getAbsolutePath()), CLASS_NAME, "exec(SectionSetting)");
			return false;
		}

		//出力WFPartが一つ以外なら何かおかしい
		if (outputWorkflowParList.sizeOutputWorkFlowPart() != 1) {
			//エラー
			buildResultMap_OnError(infoMap, "-2", String.format("Job[%s],Section[%s],WFTemplate[%s] The size of OutputWorkflowParList in ow.xml isn't 1:[%s]",
					mJob, sectionName, wfTemplateName, OwXMLAccessor.getXMLFileFromOutputWFTemplate(wfTemplateName).getAbsolutePath()), CLASS_NAME, "exec(SectionSetting)");
			// Exactly one part is required because its ticket, setting, color and ID are applied
			// to every matching part of the section.
			return false;
		}

		//出力WFPartを取得
		OutputWorkFlowPart outputWorkflowPar = outputWorkflowParList.getOutputWorkFlowPart(0);

		//罫線図コピー＆リネーム
		TicketOperator ticketOpe = new TicketOperator(wfTemplateName, outputWorkflowPar.getTicketName());
		// The ticket is checked once, before the job is touched; the actual copy happens
		// separately for each part in the loop.
		try {
			//ラインセット名の確認
			ticketOpe.check();
		} catch (Exception e) {
			//エラー
			buildResultMap_OnError(infoMap, "-2", String.format("Job[%s],Section[%s],WFTemplate[%s] %s",
					mJob, sectionName, wfTemplateName, e.getMessage()), CLASS_NAME, "exec(SectionSetting)");
			return false;
		}

		//outputcolor.xml
		File outputColorFile = OutputColorXMLAccessor.getXMLFileFromOutputWFTemplate(wfTemplateName, outputWorkflowPar.getOutputColorSpecName());
		//outputplate.xmlのパス用プロダクト・セクション名をWF Templateから取得
		String[] names = getWFTemplate_ProductAndSectionName(wfTemplateName, outputWorkflowPar.getID());
		//取得不可なら
		if (names == null) {
			//エラー
			buildResultMap_OnError(infoMap, "-2", String.format("Job[%s],Section[%s],WFTemplate[%s] Product,Section search Failed.",
					mJob, sectionName, wfTemplateName), CLASS_NAME, "exec(SectionSetting)");
			// A null result means no product folder in the template had both a product.xml and a
			// linked section folder. names[0] is the product and names[1] the section, and plate
			// and fanout paths need both.
			return false;
		}
		//outputplate.xml
		File outputPlateFile = OutputPlateXMLAccessor.getXMLFileFromOutputWFTemplate(wfTemplateName, names[0], names[1], outputWorkflowPar.getID());
		//fanout.xml
		File fanOutFile = FanoutXMLAccessor.getXMLFileFromOutputWFTemplate(wfTemplateName, names[0], names[1], outputWorkflowPar.getID());

		//TFDriveからの入稿ならoutputcolor.xml、outputplate.xmlのチェックはしない
		if (!mIsTFDrive) {
			//outputcolor.xmlがファイルじゃないなら
			if (!outputColorFile.isFile()) {
				//エラー
				buildResultMap_OnError(infoMap, "-2", String.format("Job[%s],Section[%s],WFTemplate[%s] outputcolor.xml don't exist[%s]",
						mJob, sectionName, wfTemplateName, outputColorFile.getAbsolutePath()), CLASS_NAME, "exec(SectionSetting)");
				return false;
			}
			//outputplate.xmlのパス取得
			if (outputWorkflowPar == null) {
				//エラー
				buildResultMap_OnError(infoMap, "-2", String.format("Job[%s],Section[%s],WFTemplate[%s] outputplate.xml path creation Failed",
						mJob, sectionName, wfTemplateName), CLASS_NAME, "exec(SectionSetting)");
				return false;
			}
			//outputplate.xmlがファイルじゃないなら
			if (!outputPlateFile.isFile()) {
				//エラー
				buildResultMap_OnError(infoMap, "-2", String.format("Job[%s],Section[%s],WFTemplate[%s] outputplate.xml don't exist[%s]",
						mJob, sectionName, wfTemplateName, outputPlateFile.getAbsolutePath()), CLASS_NAME, "exec(SectionSetting)");
				// Under TFDrive the color and plate files may be missing, since the loop never
				// reads them. The fanout file is optional in both modes.
				return false;
			}
		}

		//outputsetting.xml
		File outputSettingFile = OutputSettingXMLAccessor.getXMLFileFromOutputWFTemplate(wfTemplateName, outputWorkflowPar.getOutputSettingName());
		//outputsetting.xmlのパス取得（ファイルじゃないならエラー）
		if (!outputSettingFile.isFile()) {
			//エラー
			buildResultMap_OnError(infoMap, "-2", String.format("Job[%s],Section[%s],WFTemplate[%s] outputsetting.xml don't exist[%s]",
					mJob, sectionName, wfTemplateName, outputSettingFile.getAbsolutePath()), CLASS_NAME, "exec(SectionSetting)");
			return false;
		}

		//テンプレートから出力設定取得
		OutputSetting ousSetting = OutputSettingXMLAccessor.readFromOutputWFTemplate(wfTemplateName, outputWorkflowPar.getOutputSettingName());
		//入稿情報をもとにOW.xmlのWorkFlowPartのProcessTypeを決定
		String wfPartType = getWFProcessType(mIsTFDrive, ousSetting.getProcessType());

		//新規出力ワークフローパート
		OutputWorkFlowPart newWFPart = null;
		//出力WFコントローラ
		OutputWorkflowModel ctrl = mCtrl.getOutputWorkFlowModel(sectionName);
		//自セクションのWFコントローラからWFRef取得
		OutputWorkFlowRef refs = ctrl.getAutoPilot4Section().getOutputWorkFlowRef();

		//JobDeleter
		JobDataDeleter deleter = new JobDataDeleter(mJobRoot, mJob);

		//分岐用出力WFPartRef
		OutputWorkFlowPartRef[] wfParRefs = refs.toArrayOutputWorkFlowPartRef();
		// wfPartType is platemaking under TFDrive; otherwise it is digital printing when the
		// template setting's process type is "scr:PodPrinting" or "scr:DigitalPrinting", else
		// platemaking. Refs of any other type are skipped, so a section with none of these types
		// returns true unchanged. The old ticket, setting and color names are read before the
		// setters below replace them, so the deleter can still find them later.
		for (OutputWorkFlowPartRef wfParRef : wfParRefs) {
			//WFタイプを取得
			String wfType = wfParRef.getProcessType();
			//WFタイプが出力・デジプリの場合だけ処理
			if (OutputWorkFlowPartRef.PROCESS_TYPE_PLATEMAKING.equals(wfType)
			|| OutputWorkFlowPartRef.PROCESS_TYPE_DIGITAL_PRINTING.equals(wfType)) {
				//自セクションのWFコントローラとPartRefからWFPartのIDを取得
				String partDataRefId = wfParRef.getRefID();
				//出力WFパートデータを取得
				OutputWorkFlowPart wfPartData = ctrl.getOutputWorkFlowPart(partDataRefId);

				//旧ジョブ削除
				//旧ティケットのパス
				String oldTi = wfPartData.getTicketName();
				//旧出力設定のパス
				String oldSe = wfPartData.getOutputSettingName();
				//旧出力カラーのパス
				String oldCO = wfPartData.getOutputColorSpecName();

				//WFタイプを置換
				wfParRef.setProcessType(wfPartType);
				//WFPartデータのProcess変更
				wfPartData.setProcessList(outputWorkflowPar.getProcessList());
				//面のorder、全面待ちのboolean置換
				wfPartData.setKeepSurfaceOrder(outputWorkflowPar.getKeepSurfaceOrder());
				wfPartData.setWaitForAllSurface(outputWorkflowPar.getWaitForAllSurface());
				//IsEnableをtrueに
				wfPartData.setIsEnable(true);

				//罫線図コピー＆リネーム
				try {
					// Each part gets its own newly named ticket copy in this job. A failure here
					// returns false after this ref's type and this part's process list were
					// already replaced in memory, and after earlier parts were fully imported.
					wfPartData.setTicketName(ticketOpe.createNewNameAndCopy(mJobRoot, mJob));
				} catch (Exception e) {
					//エラー
					buildResultMap_OnError(infoMap, "-2", String.format("Job[%s],Section[%s],WFTemplate[%s] %s",
							mJob, sectionName, wfTemplateName, e.getMessage()), CLASS_NAME, "exec(SectionSetting)");
					return false;
				}

				//TFDriveからの入稿ならoutputcolor.xml、outputplate.xmlはインポートしない
				if (!mIsTFDrive) {
					//出力カラーDB生成、コピー
					String outputColor = ImportUtil.createNewFolderPath(false, mJob, getPoolDBJobRoot(mJobRoot));
					// A new color spec name is made for this job under the pool DB job root, the
					// template XML is copied into that name's folder, and the part then points at
					// it. The plate file is copied under the job's own product, section and part
					// ID, not under the template's names.
					FileUtil.copyFile(outputColorFile, OutputColorXMLAccessor.getXMLFileFromPoolDB(mJobRoot, mJob, outputColor).getParentFile());
					//出力カラーDBを置換
					wfPartData.setOutputColorSpecName(outputColor);

					//出力プレートコピー
					FileUtil.copyFile(outputPlateFile, OutputPlateXMLAccessor.getXMLFileFromPoolDB(mJobRoot, mJob, productName, sectionName, partDataRefId).getParentFile());
				}

				//fanout.xmlが存在するなら
				if (fanOutFile.isFile()) {
					//fanout.xmlをコピー
					FileUtil.copyFile(fanOutFile, FanoutXMLAccessor.getXMLFileFromPoolDB(mJobRoot, mJob, productName, sectionName, partDataRefId).getParentFile());

					//Property4WFTemplatesからフラグ取得

					//Property4WFPath
					File property4WFPath = new File(wfTemplatePath, ".property4WFTemplate");
					//ファイルが存在すれば
					if (property4WFPath.isFile()) {
						// Fanout flags are set only when the template has a fanout.xml. A missing
						// .property4WFTemplate file turns fanout on, while a file without
						// useFanout leaves the ref's flag as it was.
						try {
							//property4WFPathロード
							Properties properties4WF = loadProperty4WF(property4WFPath);
							// Boolean.valueOf gives true only for "true" in any letter case, so a
							// value such as "yes" turns fanout off.
							if (properties4WF.get("useFanout") != null) {
								//WFRef組み替え
								wfParRef.setIsFanout(Boolean.valueOf(properties4WF.get("useFanout").toString()));
							}
						} catch (Exception e) {
							//エラー
							buildResultMap_OnError(infoMap, "-2", String.format("Job[%s],Section[%s],WFTemplate[%s] Property4WFTemplate read Failed:%s",
									mJob, sectionName, wfTemplateName, e.getMessage()), CLASS_NAME, "exec(SectionSetting)");
							return false;
						}
					//プロパティファイルがなければファンアウトを有効にする
					} else {
						//WFRef組み替え
						wfParRef.setIsFanout(true);
					}
				}

				//OutputSetting名+count取得
				String outputSettingName = ImportUtil.makeNewOutputsettingName(mCtrl.getOutputSettingNameList());
				//出力設定コピー
				FileUtil.copyFile(outputSettingFile, OutputSettingXMLAccessor.getXMLFileFromPoolDB(mJobRoot, mJob, outputSettingName).getParentFile());
				//WFPartDataのoutputsettingDBをこれに
				wfPartData.setOutputSettingName(outputSettingName);

				//設定ファイルから読み取る
				//出力テンプレート読み取り
				OutputSetting conditionSetting = OutputSettingXMLAccessor.readFromPoolDB(mJobRoot, mJob, outputSettingName);
				// The setting is read back from the job's new copy, so the change below edits that
				// copy and leaves the template as it was.
				if (conditionSetting != null) {
					//設定ファイルのプロセスタイプとサブタイプを文字列に変換してカテゴリタイプを取得
					boolean digiPrintPart = false;
					//デジプリかプレートメイキングパート
					if (OutputWorkFlowPartRef.PROCESS_TYPE_DIGITAL_PRINTING.equals(wfPartType)
							|| OutputWorkFlowPartRef.PROCESS_TYPE_PLATEMAKING.equals(wfPartType)) {
						// Process type and subtype map to a plugin category. Any category other
						// than "pod" or "digital" marks the part, so its print amount stops
						// following job.xml. For example, "pod" leaves the setting as copied.
						String category = ImportUtil.getPluginCategory(conditionSetting.getProcessType(), conditionSetting.getProcessSubType());
						//カテゴリがpodでもdigitalでもないか
						if (!"pod".equals(category)
								&& !"digital".equals(category)) {
							digiPrintPart = true;
						}
					} else {
						digiPrintPart = true;
					}
					//対象ならデジ部数をjob.xmlと連動させない
					if (digiPrintPart && conditionSetting.getPrintCondition() != null) {
						//false
						conditionSetting.getPrintCondition().setIsAmountUseJobPrp(false);
						//書き込み
						OutputSettingXMLAccessor.writeToPoolDB(conditionSetting);
					}
				}

				//旧ジョブ削除
				deleter.execute(oldTi, oldSe, oldCO);

				//出力プレート
				if (!mIsTFDrive) {
					//セクションプロパティ使って出力プレート編集
					try {
						// The plate is edited only after the old data has been deleted. The edit
						// works on the plate just copied for this part ID, using the section
						// property read at the start.
						new OutputPlateEditor(mJobRoot, mJob).exec(productName, secPrp, partDataRefId);
					} catch (Exception e) {
						//エラー
						buildResultMap_OnError(infoMap, "-2", String.format("Job[%s],Section[%s],WFTemplate[%s] %s",
								mJob, sectionName, wfTemplateName, e.getMessage()), CLASS_NAME, "exec(SectionSetting)");
						return false;
					}
				}
			}
		}
		// Reached after every matching part has been rebuilt, or when none matched.
		return true;
	}

	/**
	 * ジョブが属するJobRoot以下のTempJobを取得.<br>
	 * @param jobRoot ジョブが属するJobRootName
	 * @return TempJobフォルダ
	 */
	private String getPoolDBJobRoot(String jobRoot) {
		//JobRoot以下のTempJobRootを取得
		return FlcConfigMap.getWorkDir().replace(URL_SEPARATOR, File.separatorChar) + File.separator
				+ WorkFolderStructure.getPoolDBTempJobPath().replace(URL_SEPARATOR, File.separatorChar) + File.separator + jobRoot;
	}


	/**
	 * WFテンプレートのプロダクトフォルダからProductNameとSectionNameを取得.<br>
	 * @param wfTemplateName WFテンプレート名
	 * @param partId ワークフローパートID
	 * @return ProductNameとSectionName
	 */
	private String[] getWFTemplate_ProductAndSectionName(String wfTemplateName, String partId) {
		//TemplateFolder
		File templateFolder = new File(FlcConfigMap.getWorkDir().replace(URL_SEPARATOR, File.separatorChar) + File.separator
				+ WebDAVFolderStructure.getTemplatesWorkflowOutputPath().replace(URL_SEPARATOR, File.separatorChar) + File.separator + JobFolderStructure.getProductPath(wfTemplateName).replace(URL_SEPARATOR, File.separatorChar));

		//使うローカル変数
		//productName
		String productName = null;
		//SectionPath
		File sectionPath = null;
		//sectionName
		String sectionName = null;

		//ファイルのリストからProduct.xmlを探す
		for (File productfile : templateFolder.listFiles()) {
			//それがディレクトリなら
			if (productfile.isDirectory()) {
				// Entries come in listFiles order, which the platform does not sort. The first
				// directory with a product.xml and a linked "<section>.db" folder wins.
				File productXML = new File(productfile, "product.xml");
				//ファイルなら検索開始
				if (productXML.isFile()) {
					//プロダクトを格納
					productName = productfile.getName();
					//プロダクト読み取り
					ProductProperty product = ProductXMLAccessor.readFromOutputWFTemplate(wfTemplateName, productName);
					//セクションフォルダも検索
					for (int i = 0; i < product.sizeSectionLink(); i++) {
						String linkSectionName = product.getSectionLink(i).getSectionName();
						//セクションパス
						File sectionP = new File(productXML.getParentFile(), linkSectionName + ".db");
						//ディレクトリであれば
						if (sectionP.isDirectory()) {
							//Sectionパス格納して検索抜ける
							sectionPath = sectionP;
							sectionName = linkSectionName;
							// The first linked section whose folder exists is kept, and later
							// links are not checked.
							break;
						}
					}

					//セクション名取得できてたら
					if (sectionPath != null && sectionName != null) {
						// productName may still hold a product that had no matching section, but a
						// result is returned only when sectionPath was set.
						break;
					}
				}
			}
		}

		//検索した名前を返す
		return sectionPath != null ? new String[] {productName, sectionName} : null;
	}


	/**
	 * 入稿情報と出力設定をもとにOutputWFパートリファレンスのProcessTypeを定義.<br>
	 * @param isTFDrive TFDriveからか
	 * @param ousSetting 出力設定
	 * @return ProcessType
	 */
	@SuppressWarnings("unused")
	private String getWFProcessType(boolean isTFDrive, String ousSetting) {
		//TFドライブからのインポートか
		return isTFDrive ? OutputWorkFlowPartRef.PROCESS_TYPE_PLATEMAKING :
				//デジ機（PodPrinting or DigitalPrinting）か
				"scr:PodPrinting".equals(ousSetting) || "scr:DigitalPrinting".equals(ousSetting) ? OutputWorkFlowPartRef.PROCESS_TYPE_DIGITAL_PRINTING :
				OutputWorkFlowPartRef.PROCESS_TYPE_PLATEMAKING;
	}
	
	/**
	 * プロパティ4WFxmlをロード
	 * @param property4WFPath 4ワークフロープロパティファイル
	 * @return 取得したプロパティリスト
	 * @throws IOException 
	 */
	private Properties loadProperty4WF(File property4WFPath) throws IOException {
		//プロパティ形成
		Properties wfProp = new Properties();
		//ロード
		try (FileInputStream in = new FileInputStream(property4WFPath)) {
			// Properties.load reads key=value text in ISO 8859-1. The try-with-resources closes
			// the stream even if load throws, and the IOException goes to the caller's catch,
			// which returns false.
			wfProp.load(in);
		}
		return wfProp;
	}

}
