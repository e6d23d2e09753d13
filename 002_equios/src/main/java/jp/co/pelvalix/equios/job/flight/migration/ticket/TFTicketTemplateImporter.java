/*
 * Converts one Flight ticket template file into Flight Recorder ticket templates.
 * importTicketTemplate reloads the file for each pass: toOutputTicketTemplate keeps only the
 * processes of the index-th output segment, counted from the end of the recipe and split where the
 * device name changes or a recorder process appears, and toInputTicketTemplate keeps the input
 * processes ahead of imposition. Each kept process goes through adjustProcess, which dispatches to
 * the resource editors below, and every change is written to a TicketMigrationLog detail entry
 * that is prepended to the template comment. Output templates sharing a display name get numeric
 * suffixes, and the returned array puts the input template first.
 */
package jp.co.pelvalix.equios.job.flight.migration.ticket;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;

import jp.co.pelvalix.egleg.cfw.scope.RecipeProcess;
import jp.co.pelvalix.egleg.cfw.scope.RecipeResource;
import jp.co.pelvalix.egleg.cfw.scope.RecipeResourceLink;
import jp.co.pelvalix.egleg.cfw.scope.RecipeRoot;
import jp.co.pelvalix.egleg.rlx.hfprop.HFprop;
import jp.co.pelvalix.equios.job.flight.nticket.merge.parts.RecipeMaker;

import org.xml.sax.SAXException;

/**
 * Java Flight の出力・入力ティケットテンプレート定義エクスポートデータ
 * をFlight Recorderシリーズのテンプレートに変換するユーティリティ。<BR>
 *
 */
public class TFTicketTemplateImporter {
	
	/**
	 * Java Flight のティケットテンプレート定義ファイル(*.xml)より
	 * Flight Recorderシリーズで使用可能なティケットテンプレート(.xml)
	 * を生成します。<BR>
	 * 1つのファイルの中にFlight用で複数の出力定義や入力定義が存在する場合、
	 * それぞれ分離され、Flight Recorder用としては複数の定義に分けて出力します。<BR>
	 * @param	file	Flight用のティケットテンプレート定義
	 * @return	生成したFlight Recorder用ティケットテンプレート一覧
	 * @throws	IOException
	 * @throws	SAXException
	 * @throws	ParserConfigurationException
	 */
	public static TicketTemplate[] importTicketTemplate(
			File file) throws IOException, SAXException, ParserConfigurationException 
	{
		List<TicketTemplate> templates = new ArrayList<TicketTemplate>();
		
		// Output segment number passed to toOutputTicketTemplate; 0 is the segment at the end of
		// the recipe.
		int index = 0;
		HFprop prop = null;
		// Groups the properties of output templates by display name so names used more than once
		// can be numbered after the loop.
		Map<String, List<HFprop>> displayNameMap = new HashMap<String, List<HFprop>>();
		
		// 出力ティケット作成に必要な工程範囲を抽出
		while(true){
			// A fresh template is loaded from the file on each pass because the trimming removes
			// processes from the template it receives.
			TicketTemplate template = toOutputTicketTemplate(
					new TicketTemplate(file), index++);
			
			// 生成した出力ティケットテンプレート定義がない場合は終了
			if(template == null){
				// The loop stops at the first segment with no valid output process, so a file with
				// none yields no output templates.
				break;
			}
			
			// 生成した定義をリストに追加
			templates.add(template);
			
			// 表示名称の重複チェック用にプロパティを取得
			prop = template.getProperty();
			// This name already carries the "_device" suffix added in toOutputTicketTemplate, so
			// only templates with the same base name and device count as duplicates.
			String displayName = prop.getDisplayname();
			List<HFprop> list = null;
			
			// ティケット表示名称重複パターンの場合はリストから取得
			Object elem = displayNameMap.get(displayName);
			// An unseen name returns null, which fails instanceof and starts a new list.
			if(elem instanceof List){
				@SuppressWarnings("unchecked")
				List<HFprop> tmp = (List<HFprop>)elem;
				list = tmp;
			}else{
				list = new ArrayList<HFprop>();
				
				// 表示名ごとのリストを登録
				displayNameMap.put(displayName, list);
			}
			
			list.add(prop);	// プロパティを重複チェック用リストに追加
		}
		
		// 重複した表示名ティケットが存在すれば番号付与
		avoidOverlapDisplayName((Map) displayNameMap);

		// 入力ティケットテンプレートを作成
		TicketTemplate template = toInputTicketTemplate(new TicketTemplate(file));
		if(template != null){
			// 入力ティケット作成に必要工程が存在すれば生成したリストに追加
			templates.add(template);
		}

		// 生成順の逆順（入力が先頭）に並び替える
		Collections.reverse(templates);
		
		// 生成したテンプレートを配列で返す
		return templates.toArray(new TicketTemplate[]{});
	}
	
	/**
	 * 出力ティケット作成に必要な範囲の工程に絞り込みを行う。<BR>
	 * 1つのRecipeに複数の出力工程が存在する場合、出力デバイスの切り替わりで
	 * 分割を行う。<BR> 
	 * @param	template	Flight用＜Recipe＞定義の入ったティケット
	 * @param	index		絞り込むベースになる分割の順番
	 * @return	絞り込み後の出力ティケットテンプレート定義
	 */
	private static TicketTemplate toOutputTicketTemplate(
			TicketTemplate template, int index){
		
		// Null is returned when the template or its recipe is null, or when the walk finds no
		// valid output process for this index.
		TicketTemplate retTemplate = null;
		if(template == null){
			return null;
		}
		
		// 変換対象Recipe取得
		RecipeRoot recipeRoot = template.getJDF();

		if(recipeRoot != null){
			
			// 工程一覧
			RecipeProcess[] recipeProcs = recipeRoot.getProcessChildren();

			// Stays 0 when the recipe has no process array, so the loop is skipped and null is
			// returned.
			int recipeProcsCount = 0;

			if(recipeProcs != null){
				recipeProcsCount = recipeProcs.length;
			}

			// 出力ティケット作成の入出力工程範囲特定ログ
			TicketMigrationLog detailLog = new TicketMigrationLog();
			
			// 最後のデバイス名称
			String lastDeviceFriendly = null;
			
			// 出力工程有効フラグ
			boolean isValidOutProc = false;
			
			// ＰＤＦ刷版処理工程を保持済みか
			boolean isFilttered = false;
			
			// 配置工程が存在したか
			boolean isNup = false;
			
			// 出力工程(JDFJOB)検出フラグ
			boolean isDetectOutProc = false;
			
			// 出力デバイス切り替えの分割数
			int migrationCount = 0;
			
			// 出力ワークフロー名
			String outDeviceName = null;
			
			// 末尾から実施
			for(int i = recipeProcsCount - 1; i >= 0; i --){
				// 末尾部分の出力工程に着目して削除を行う
				
				RecipeProcess recipeProc = recipeProcs[i];
				// The name is taken before the process may be removed and is used for every log
				// entry below.
				String processName = TicketMigrationUtil.toProcessName(recipeProc);
				
				// NUP工程の存在チェック
				if(TicketMigrationUtil.isImposition(recipeProc)){
					// Walking backwards, this stays set for the imposition process itself and
					// every process before it in the recipe.
					isNup = true;
				}
				
				boolean isDeleteProc = true;	// 工程削除フラグ
				
				// Processes that fail isMigration are always removed and logged as removed.
				if(TicketMigrationUtil.isMigration(recipeProc)){
					// ドキュメント連携工程が存在する場合
					
					// 入力のみの工程か
					boolean isOnlyInput = TicketMigrationUtil.isOnlyInput(recipeProc);
					
					// ＰＤＦＲｅｎｄｅｒｉｎｇ工程（ＰＤＦ刷版処理）か
					boolean isPageRIP = TicketMigrationUtil.isPageRIP(recipeProc);
					
					// 出力工程か
					boolean isJDFJOB = TicketMigrationUtil.isJDFJOB(recipeProc);
					
					// デバイス機能名を取得
					String deviceFriendly = TicketMigrationUtil.getDeviceFriendlyName(recipeProc);

					// A split is counted only when both names are known; a process with no device
					// name neither splits nor replaces the last name.
					if(lastDeviceFriendly != null && deviceFriendly != null){
						
						// レコーダ工程またはデバイスが変わった際は分割
						if(TicketMigrationUtil.isRecorder(recipeProc) ||
							!(lastDeviceFriendly.equals(deviceFriendly))){
							// Example with processes B(X), C(X), D(Y) walked from D: D leaves the
							// count at 0, C raises it to 1 because X differs from Y, B keeps 1.
							// Index 0 keeps D; index 1 keeps C and B; index 2 finds nothing and
							// ends the caller's loop.
							++migrationCount;
						}
					}
					if(deviceFriendly != null){
						lastDeviceFriendly = deviceFriendly;
					}

					// 対象分割内で入力のみの工程でもNUP工程以前でもない工程
					if(migrationCount == index && !isOnlyInput && !isNup){
						// Walking backwards, the first qualifying process that is not a PDF
						// rendering one becomes the reference output; later-in-recipe processes of
						// the same segment seen before it were already removed.
						if(!isPageRIP){
							// 最後に出現する出力工程を基準とする
							isValidOutProc = true;
							
							// 出力ワークフロー名を取得
							outDeviceName = lastDeviceFriendly;
						}
						
						// 基準の出力工程以前の工程を保持
						if(isValidOutProc){
							isDeleteProc = false;
							
							// A kept output process allows the PDF rendering process to be kept
							// even at or before imposition.
							if(isJDFJOB){
								isDetectOutProc = true;
							}
						}
					}
					
					// ＰＤＦ刷版処理工程を１つだけ保持
					if(isValidOutProc && isPageRIP && !isFilttered &&
							(isDetectOutProc || !isNup)){
						// This rule does not check the segment count, so the first PDF rendering
						// process met after the reference output is kept even outside segment
						// index, and no second one is kept.
						isDeleteProc = false;
						isFilttered = true;
					}
					
					// Migration processes not kept are logged as split off rather than removed.
					if(isDeleteProc){
						detailLog.addDivideSummary(processName);
						
					}else{
						detailLog.addImportSummary(processName);
					}
					
				}else{
					// 出力ティケット作成的に不要な工程詳細ログ
					detailLog.addRemoveSummary(processName);

					isDeleteProc = true;
				}
				
				// Removing during the loop is possible because the process array was read before
				// the walk and does not shift.
				if(isDeleteProc){
					// リレーションのみを削除
					recipeProc.remove();

				}else{
					// 工程名
					TicketMigrationLog.DetailLog description = detailLog.appendDetailLog(processName);
					
					// 工程のリソースの情報を出力ティケット作成時のＲＥＣＩＰＥＦＩＬＥに合わせて編集
					adjustProcess(recipeProc, description);
					
				}
			}
			
			// Without a reference output the edited template is discarded and null returned.
			if(isValidOutProc){
				// 工程情報を編集したテンプレートを返す
				retTemplate = template;
				
				// ファイル保存されたコメント情報を取得
				HFprop prop = retTemplate.getProperty();
				String comment = prop.getComment();
				
				// 工程情報の詳細ログをコメントに追加
				detailLog.reverse();
				// The log was filled last-to-first, so it is reversed to read in recipe order
				// before being prepended to the stored comment.
				prop.setComment(detailLog.toString() + comment);
				String displayname = prop.getDisplayname();
				// outDeviceName is the last known device name when the reference output was
				// chosen, e.g. name "T" with device "X" becomes "T_X".
				if(outDeviceName != null){
					// 出力デバイス名を表示名に付与
					displayname += "_" + outDeviceName;
				}
				prop.setDisplayname(displayname);
			}
		}
		// Null here makes importTicketTemplate stop asking for further segments.
		return retTemplate;
	}

	/**
	 * 重複定義が存在していたら名称に自動で連番をＳＵＦＦＩＸする。<BR>
	 * @param	displayNameMap	ティケット名称と設定情報を保持するマップ
	 */
	@SuppressWarnings("unchecked")
	private static void avoidOverlapDisplayName(Map<String, List> displayNameMap){
		
		// Visits every display name collected by importTicketTemplate.
		Iterator iterator = displayNameMap.keySet().iterator();
		List<HFprop> propList = null;
		while(iterator.hasNext()){
			Object key = iterator.next();
			Object values = displayNameMap.get(key);
			if(values instanceof List){
				propList = (List<HFprop>)values;
				
				// Number of output templates sharing this name, used as the first suffix.
				int param = propList.size();
				
				// Names used once are left unchanged.
				if(param > 1){
					// 重複のあった表示名称に連番を付与する
					Iterator<HFprop> propIterat = propList.iterator();
					while(propIterat.hasNext()){
						Object obj = propIterat.next();
						// The raw list is checked element by element before casting.
						if(obj instanceof HFprop){
							HFprop prop = (HFprop)obj;
							// 重複する表示名に連番を付与して名称変更
							String name = prop.getDisplayname();
							// Suffixes count down in insertion order: three templates named "T"
							// become "T_3", "T_2" and "T_1".
							name += "_" + param--;
							prop.setDisplayname(name);
						}
					}
				}
			}
		}
	}
	
	/**
	 * 入力ティケット作成に必要な範囲の工程に絞り込みを行う。<BR>
	 * @param	template	Flight用＜Recipe＞定義の入ったティケット
	 * @return	Input用ティケット定義
	 */
	private static TicketTemplate toInputTicketTemplate(TicketTemplate template){
		
		// 入力設定として設定
		template.setIsInput(true);

		// Expects a recipe with a process array; unlike the output path there is no null check, so
		// a missing recipe or array throws NullPointerException.
		RecipeRoot recipeRoot = template.getJDF();
		RecipeProcess recipeProcs[] = recipeRoot.getProcessChildren();
		
		int len = recipeProcs.length;
		
		// NUP工程の有無
		boolean isNup = false;
		
		TicketMigrationLog detailLog = new TicketMigrationLog();

		// 主入力工程が取り込まれたか
		boolean isExistDocumentCoordinate = false;
		// Walks forward; once the imposition process is reached, it and every later migration
		// process are removed.
		for(int i = 0; i < len; i ++){ 
			boolean isRemove = false;
			
			RecipeProcess process = recipeProcs[i];

			String processName = TicketMigrationUtil.toProcessName(process);
			
			if(TicketMigrationUtil.isImposition(process)){
				// NUP工程が存在したか
				isNup = true;
			}
			
			// Before imposition only output-only processes are removed; non-migration processes
			// are removed everywhere.
			if(TicketMigrationUtil.isMigration(process)){
				// ドキュメント連携工程が存在する場合
				if(isNup){
					// 配置(NUP)以降の工程は除外
					isRemove = true;
					
				}else{
					// 出力しか行なわない工程は除外
					if(TicketMigrationUtil.isOnlyOutput(process)){
						isRemove = true;
					}
				}
				
				if(isRemove){
					// 不要工程
					detailLog.addDivideSummary(processName);
				}
			}else{
				isRemove = true;
				// 入力ティケット作成的に不要な工程
				detailLog.addRemoveSummary(processName);
			}
			
			if(isRemove){
				// リレーションのみを削除
				process.remove();

			}else{
				
				// Checks stop after the first kept main input process is found.
				if(!isExistDocumentCoordinate){
					// 主入力工程か判定
					isExistDocumentCoordinate = TicketMigrationUtil.isMainInput(process);
				}
					
				detailLog.addImportSummary(processName);
							
				// 工程名
				TicketMigrationLog.DetailLog description = detailLog.appendDetailLog(processName);
						
				// 工程のリソースの情報を入力ティケット作成時のＲＥＣＩＰＥＦＩＬＥに合わせて編集
				adjustProcess(process, description);
						
			}
		}
		
		// The template is still returned and added by the caller, carrying the error message on
		// both the template and the log.
		if(!isExistDocumentCoordinate){
			// 主入力工程が取り込まれなかった場合はエラーログ
			String errorMessage = "No Imported Input Process.";
			
			// テンプレートエラー
			template.setErrorMessage(errorMessage);
			
			//入力工程抽出ログ
			detailLog.setErrorMessage(errorMessage);
		}

		// ファイル保存されたコメント情報を取得
		HFprop prop = template.getProperty();
		// The log is already in recipe order here, so it is prepended without reversal.
		String comment = prop.getComment();
		// 工程情報の詳細ログをコメントに追加
		prop.setComment(detailLog.toString() + comment);

		// 入力ティケット作成に使用した加工プロセスを返す
		return template;
	}
	
	/**
	 * 取り込み時のリソース編集
	 * @param proc
	 * @param log
	 */
	private static void adjustProcess(RecipeProcess proc, TicketMigrationLog.DetailLog log){

		// 工程種別を保持
		String type = proc.getType();
		
		// サブタイプを保持
		String subType = proc.getSubType();

		int len = 0;
		boolean isPwInput = false;
		// PwPolishedIn inputs only lose their subtype; other input subtypes except
		// PwMultiColorInput, including a missing subtype, get the polished input resources.
		if("scr:PwInput".equals(type)){
			isPwInput = true;
			
			if("scr:PwPolishedIn".equals(subType)){
				// Ｓｕｂｔｙｐｅを除外
				proc.removeAttribute("scr:SubType");
				log.addDeleteSetting("scr:SubType");
				
			}else if(!"scr:PwMultiColorInput".equals(subType)){
				// PolishedInput用のリソースを追加
				addPolishedInputResources(proc, log);
			}
		}
		
		if("scr:PdfRendering".equals(type)){
			// Only PdfRendering processes with the PPF subtype get a RippedFileSpec resource.
			if("scr:PPF".equals(subType)){
				// RippedFileSpecリソースを追加
				proc.addResourceAndLink("scr:RippedFileSpec", true, false);
			}
		}
		
		boolean isFilttered = false;
		// PdfRendering and PdfScreening processes are both edited as RIP processes.
		if("scr:PdfRendering".equals(type) || "scr:PdfScreening".equals(type)){
			isFilttered = true;
		}

		// 入出力共通タグ処理
		RecipeResource[] mediumUses = proc.getResources();
		// The resource list is read after the additions above.
		len = mediumUses.length;
		
		for(int i = 0; i < len; i ++){
			RecipeResource mediumUse = mediumUses[i];
			// Input and RIP edits are exclusive; processes of any other type keep their resources
			// unchanged.
			if(isPwInput){
				// 入力工程のタグ属性変換
				adjustPwInputResource(mediumUse, log);
				
			}else if(isFilttered){
				// RIP工程のタグ属性変換
				adjustRipResource(mediumUse, TicketMigrationUtil.isProofPDF(proc), log);
			
			}
		}
	}

	/**
	 * [PolishedInput]リソースを新規作成して、工程に追加する<BR>
	 * @param	proc	工程
	 * @param	log		作成ログオブジェクト
	 */
	static private void addPolishedInputResources(RecipeProcess proc,
			TicketMigrationLog.DetailLog log) {
		
		// The two FileSpec children carry bare file names; adjustPwInputResource rewrites such
		// URLs into PrefInput subfolders by ResourceUsage.
		RecipeResource res = proc.addResourceAndLink("scr:PDFCorrectionParams", true, false);
		// A failure while building the children is printed and ignored, leaving the correction
		// resource with whatever children were already appended.
		try{
			{
				String usage = null;
				
				usage = "ActionFile";
				RecipeResource fileSpec1 = RecipeMaker.createResource("FileSpec");
				fileSpec1.setAttribute("ResourceUsage", usage);
				log.addAppendSetting("ResourceUsage", usage);
				usage = "Sample.eal";
				fileSpec1.setAttribute("URL", usage);
				log.addAppendSetting("URL", usage);
				
				// タグを追加
				res.appendChildResource(fileSpec1);						

				usage = "PreflightProfile";
				RecipeResource fileSpec2 = RecipeMaker.createResource("FileSpec");
				fileSpec2.setAttribute("ResourceUsage", usage);
				log.addAppendSetting("ResourceUsage", usage);		
				usage = "標準.ppp";
				fileSpec2.setAttribute("URL", usage);
				log.addAppendSetting("URL", usage);
				// タグを追加
				res.appendChildResource(fileSpec2);						

			}
		}catch(Exception e){e.printStackTrace();}

		// Adds the polished input parameters with fixed values, each also logged as a string.
		RecipeResource link2Linkage = proc.addResourceAndLink("scr:PolishedInputParams", true, false);
		{
			// 属性を追加
			link2Linkage.setAttribute("CertifyPDF", false);
			log.addAppendSetting("CertifyPDF", "false");
			
			link2Linkage.setAttribute("ErrorReportOutDirectory", "file://\\\\localhost\\general\\output\\error");
			log.addAppendSetting("ErrorReportOutDirectory", "file://\\\\localhost\\general\\output\\error");
			
			link2Linkage.setAttribute("ErrorReportType", "PDF");
			log.addAppendSetting("ErrorReportType", "PDF");
			
			link2Linkage.setAttribute("ExceptExportPS", true);
			log.addAppendSetting("ExceptExportPS", "true");
			
			link2Linkage.setAttribute("ExceptOutlineEPS", false);
			log.addAppendSetting("ExceptOutlineEPS", "false");
			
			link2Linkage.setAttribute("ExceptOutlinePDF", false);
			log.addAppendSetting("ExceptOutlinePDF", "false");
			
			link2Linkage.setAttribute("ExceptRippedPDF", true);
			log.addAppendSetting("ExceptRippedPDF", "true");
			
			link2Linkage.setAttribute("ExceptRippedPS", true);
			log.addAppendSetting("ExceptRippedPS", "true");
			
			link2Linkage.setAttribute("ExceptSeparatedPDF", false);
			log.addAppendSetting("ExceptSeparatedPDF", "false");
			
			link2Linkage.setAttribute("ExceptSeparatedPS", false);
			log.addAppendSetting("ExceptSeparatedPS", "false");
			
			link2Linkage.setAttribute("NormalizeOptionFile", "ZIP.joboptions");
			log.addAppendSetting("NormalizeOptionFile", "ZIP.joboptions");
			
			link2Linkage.setAttribute("OutputErrorReport", false);
			log.addAppendSetting("OutputErrorReport", "false");
			
			link2Linkage.setAttribute("OutputFileName", "PPP_\u0025n");
			log.addAppendSetting("OutputFileName", "PPP_\u0025n");
			
			link2Linkage.setAttribute("OutputPDF", false);
			log.addAppendSetting("OutputPDF", "false");
			
			link2Linkage.setAttribute("OutputReport", false);
			log.addAppendSetting("OutputReport", "false");
			
			link2Linkage.setAttribute("OutputTRP", false);
			log.addAppendSetting("OutputTRP", "false");
			
			link2Linkage.setAttribute("PDFOutDirectory", "file://\\\\localhost\\general\\output\\polished");
			log.addAppendSetting("PDFOutDirectory",  "file://\\\\localhost\\general\\output\\polished");
			
			link2Linkage.setAttribute("ReportOutDirectory", "file://\\\\localhost\\general\\output\\polished");
			log.addAppendSetting("ReportOutDirectory",  "file://\\\\localhost\\general\\output\\polished");
			
			link2Linkage.setAttribute("ReportType", "PDF");
			log.addAppendSetting("ReportType", "PDF");
			
		}

		// Adds a RunList resource and marks the output link whose reference matches its ID as the
		// polished output.
		String refId = proc.addResourceAndLink("RunList", false, true).getID();
		RecipeResourceLink[] links = proc.getOutputResourceLink();
		for(int i = 0; i < links.length; i ++){
			RecipeResourceLink link = links[i];
			String id = link.getRefID();
			
			if(id.equals(refId)){
				link.setAttribute("ProcessUsage", "PolishedOutput");
				link.setAttribute("Usage", "Output");
			}
		}
	}
	
	/**
	 * RipINOutプロセスのタグに対して共通の変更を行う
	 * @param	mediumUse			リソース
	 * @param	isEmbedTargetICC	ＩｓｐｒｏｏｆＦＬＡＧ
	 * @param	log					作成ログオブジェクト
	 */
	static private void adjustRipResource(
			RecipeResource mediumUse, boolean isEmbedTargetICC, TicketMigrationLog.DetailLog log){
		
		// Null resources and resources without a type are skipped.
		if(mediumUse == null){
			return;
		}
		
		String type = mediumUse.getType();
		if(type == null){
			return;
		}
		
		// Embedding the target ICC follows isProofPDF for the process, recorded as "true" or
		// "false".
		if(type.equals("scr:RippedFileSpec")){
			// 校正出力かどうかでターゲットICCの埋め込みを設定
			mediumUse.setAttribute("scr:EmbedTargetICC", isEmbedTargetICC);
			log.addAppendSetting("scr:EmbedTargetICC", "" + isEmbedTargetICC);
			
			RecipeResource children[] = mediumUse.getChildren();
			
			String compression = null;
			RecipeResource tiffOptionResource = null;
			
			for(int i = 0; i < children.length; i ++){
				
				RecipeResource child = children[i];
				String childType = child.getType();
				
				if(childType.equals("scr:JpegOption")){
					String attr = "URL";
					String value = child.getAttribute(attr);
					String old = value;
					// URLをPrefColorICC配下のパスに変更
					value = "file://\\\\localhost\\PrefColorICC\\" + value;
					
					child.setAttribute(attr, value);
					log.addChangeSetting("scr:JpegOption/" + attr, old, value);
				}
				
				// If several PDL or TIFF options exist, the last of each is used.
				if(childType.equals("scr:PDLOption")){
					// 画像圧縮方法を取得
					compression = child.getAttribute("ImageCompression");
				}
				
				if(childType.equals("scr:TiffOption")){
					tiffOptionResource = child;
				}
				
			}
			
			// Copies only when both are present, e.g. ImageCompression "LZW" on the PDL option
			// sets Compression "LZW" on the TIFF option.
			if(tiffOptionResource != null && compression != null){
				// Tiff圧縮方法を反映
				String attr = "Compression";
				tiffOptionResource.setAttribute(attr, compression);
				log.addAppendSetting(attr, compression);
			}

			try{
				String attr = null;
				
				// An overprint child is appended on each call; a failure is printed and ignored.
				RecipeResource overprintParamsResource = RecipeMaker.createResource("scr:OverprintParams");
				
				// オーバープリント設定を追加
				attr = "EmulateNAInkOverprint";
				overprintParamsResource.setAttribute(attr, true);
				log.addAppendSetting("scr:OverprintParams/" + attr, "true");
				
				attr = "IgnorePDLOverprint";
				overprintParamsResource.setAttribute(attr, false);
				log.addAppendSetting("scr:OverprintParams/" + attr, "false");
				
				mediumUse.appendChildResource(overprintParamsResource);
				
			}catch(Exception e){
				e.printStackTrace();
			}

		}
		
		// ImpositionParamsの設定修正
		if(type.equals("scr:ImpositionParams")){
			
			String attr = "LayoutUsage";
			// LayoutUsage "Divided" becomes "Film"; other values are left unchanged.
			if("Divided".equals(mediumUse.getAttribute(attr))){
				// DividedはFilmに変更
				String newValue =  "Film";
				mediumUse.setAttribute(attr, newValue);
				log.addChangeSetting(attr, "Divided", newValue);
			}
			
			attr = "Scaling";
			String value = mediumUse.getAttribute(attr);
			// The literal "null null" is replaced with "1.0 1.0"; this change is not logged.
			if("null null".equals(value)){
				// Scaling設定値が異常な場合は等倍に修正
				mediumUse.setAttribute(attr, "1.0 1.0");
			}
			
		}

		// タグ編集別方法の処理(タグ全体を削除)
		if(type.equals("ColorSpaceConversionParams")){
			// For RIP processes the whole ColorSpaceConversionParams is removed, whereas for input
			// processes adjustPwInputResource only trims its attributes and children.
			mediumUse.remove();
			log.addDeleteSetting(type);
		}
	}
	
	/**
	 * 入力工程のリソースの属性や小Ｔａｇに変更を加える
	 */
	static private void adjustPwInputResource(RecipeResource mediumUse, TicketMigrationLog.DetailLog log){
		
		// Null resources and resources without a type are skipped.
		if(mediumUse == null){
			return;
		}
		
		String type = mediumUse.getType();
		if(type == null){
			return;
		}
		
		if(type.equals("scr:PDLInterpretingParams")){
			
			String attr = "XObjectRegulator";
			String newValue = "false";
			// The attribute is set as a boolean, while the log records the string "false".
			mediumUse.setAttribute(attr, false);
			log.addAppendSetting(attr, newValue);
			
			// 属性削除
			attr = "MoveVignette";
			mediumUse.removeAttribute(attr);
			log.addDeleteSetting(attr);
			
			// 属性削除
			attr = "OverPrintMode";
			mediumUse.removeAttribute(attr);
			log.addDeleteSetting(attr);
			
			// 属性削除
			attr = "UseTPX";
			mediumUse.removeAttribute(attr);
			log.addDeleteSetting(attr);
			
			// 小タグの属性削除
			RecipeResource[] gingkos = mediumUse.getChildren();
			for(int i = 0; i < gingkos.length; i ++){
				
				RecipeResource gingko = gingkos[i];
				String gingkoType = gingko.getType();
				// Only direct children are checked for screening parameters.
				if("scr:EmbedScreeningParams".equals(gingkoType)){
										
					attr = "FriendlyName";
					gingko.removeAttribute(attr);
					log.addDeleteSetting(attr);
					
				}
			}
			
			// 小タグの小タグの属性削除
			RecipeResource[] threes = mediumUse.getDeepChildren("scr:ScreeningSpec");
			// ScreeningSpec resources at any depth below this resource lose their three code
			// attributes.
			for(int i = 0; i < threes.length; i ++){
				RecipeResource three = threes[i];
									
				attr = "DpiCode";
				three.removeAttribute(attr);
				log.addDeleteSetting(attr);
				
				attr = "LineCode";
				three.removeAttribute(attr);
				log.addDeleteSetting(attr);
				
				attr = "ShapeCode";
				three.removeAttribute(attr);
				log.addDeleteSetting(attr);
				
			}
		}
		
		// タグ編集別方法の処理(属性を削除)
		if(type.equals("ImageReplacementParams")){
			
			String attr = "ImageReplacementStrategy";
			mediumUse.removeAttribute(attr);
			log.addDeleteSetting(attr);
			
			attr = "scr:ReplaceGrayTIFF";
			mediumUse.removeAttribute(attr);
			log.addDeleteSetting(attr);
			
			attr = "scr:ReplaceTIFF";
			mediumUse.removeAttribute(attr);
			log.addDeleteSetting(attr);
		}
		
		// タグ編集別方法の処理(属性削除とURL変更)
		if(type.equals("scr:PDFCorrectionParams")){
			
			String attr = "CorrectPDF";
			mediumUse.removeAttribute(attr);
			log.addDeleteSetting(attr);
			
			RecipeResource children[] = mediumUse.getChildren();
			
			for(int i = 0; i < children.length; i ++){
				RecipeResource child = children[i];
				
				attr = "URL";
				String url = child.getAttribute(attr);
				String old = url;
				if(url != null && !(url.startsWith("file://"))){
					// ResourceUsageに応じて格納フォルダを決める
					String subResourceUsage = child.getAttribute("ResourceUsage");
					
					String folder = null;
					if("ActionFile".equals(subResourceUsage)){
						folder = "ActionFiles\\";
					}
					if("PreflightProfile".equals(subResourceUsage)){
						folder = "PreflightProfiles\\";
					}
					String newValue = 
						"file://\\\\localhost\\PrefInput\\" +
						(folder != null ? folder : "" ) + url; 
					
					url = newValue;
				}
				child.setAttribute(attr, url);
				log.addChangeSetting(attr, old, url);
			}
			
		}
		
		if(type.equals("ColorSpaceConversionParams")){
			
			// Children are read before anything is removed, so the array stays fixed during the
			// loop.
			RecipeResource children[] = mediumUse.getChildren();
			
			String attr = "scr:EmbedTargetICC";
			mediumUse.removeAttribute(attr);
			log.addDeleteSetting(attr);
			
			attr = "scr:TargetCS";
			mediumUse.removeAttribute(attr);
			log.addDeleteSetting(attr);
			
			attr = "scr:UseRGB2CMYKOp";
			mediumUse.removeAttribute(attr);
			log.addDeleteSetting(attr);
			
			for(int i = 0; i < children.length; i ++){
				RecipeResource child = children[i];
				String childType = child.getType();
				
				if(childType != null){

					// FileSpec, ColorSpaceConversionOp and RGB2CMYKOp children are removed;
					// CMYK2CMYKOp children are kept without RecipeFileURL.
					if(childType.equals("FileSpec")){
						
						child.remove();
						log.addDeleteSetting(childType);
					}
					
					if(childType.equals("ColorSpaceConversionOp")){
						
						child.remove();
						log.addDeleteSetting(childType);
					}
					
					if(childType.equals("scr:RGB2CMYKOp")){
						
						child.remove();
						log.addDeleteSetting(childType);
					}
					
					if(childType.equals("scr:CMYK2CMYKOp")){
						
						attr = "RecipeFileURL";
						child.removeAttribute(attr);
						log.addDeleteSetting(attr);
					}
				}
			}
		}
		
		if(type.equals("scr:PolishedInputParams")){
			String attr = "NormalizeOptionFile";
			String url = mediumUse.getAttribute(attr);
			String old = url;
			if (url!=null&&!(url.startsWith("file://"))){
				url = "file://\\\\localhost\\PrefInput\\JobOptions\\" + url;
			}
			mediumUse.setAttribute(attr, url);
			log.addChangeSetting(attr, old, url);

			try{
				// Adds input color space and output intent checks, both with Action false; a
				// failure is printed and ignored.
				RecipeResource resource = RecipeMaker.createResource("CheckInputColorSpace");
				resource.setAttribute("Action", false);
				log.addAppendSetting("CheckInputColorSpace/Action", "false");
				resource.setAttribute("Target", "RGB_Lab_Text_Illust");
				log.addAppendSetting("CheckInputColorSpace/Target", "RGB_Lab_Text_Illust");
				mediumUse.appendChildResource(resource);


				resource = RecipeMaker.createResource("CheckOutputIntent");
				resource.setAttribute("Action", false);
				log.addAppendSetting("CheckOutputIntent/Action", "false");
				String value = "file://\\\\localhost\\PrefColorICC\\DS_SWOP2 Std 175SQR.icm";
				resource.setAttribute("Profile", value);
				log.addAppendSetting("CheckOutputIntent/Profile", value);
				mediumUse.appendChildResource(resource);
				
			}catch(Exception e){ 
				e.printStackTrace();
			}
		}
	}
}
