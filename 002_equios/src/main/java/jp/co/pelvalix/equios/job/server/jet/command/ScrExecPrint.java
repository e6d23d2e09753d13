/*
 * Handles a print request for one section of a queued job. It finds the job by queue entry ID,
 * checks that the section exists, and resolves the output ticket of the section's digital-printing
 * workflow part. It then turns the requested range into a ticket command and runs it through
 * ManualTicketProcessor. execute drives everything: normarize, CnvIntRangeToNumList and
 * createSheetRange turn the typed range into sorted "start~end" sheet strings, and for non-Normal
 * sections SortSheetRangeArrayWithRecordSize and SheetRangeToDocRange map those sheets onto
 * per-document page ranges held in RecordModelData. The two makeCommandScrShootPageTicketJMFString
 * overloads build either a Surface-targeted command from a space-separated surface list or a
 * Page-targeted command from document ranges, while error exits of execute go through
 * makeErrorResponse; the only instance state is the command given to the constructor.
 */
package jp.co.pelvalix.equios.job.server.jet.command;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jp.co.pelvalix.egleg.flc.bar.FlcConfigMap;
import jp.co.pelvalix.egleg.jmfrw.JMFRoot;
import jp.co.pelvalix.egleg.jmfrw.response.Response;
import jp.co.pelvalix.egleg.util.fstr.JobFolderStructure;
import jp.co.pelvalix.equios.form.jmfrw.command.CommandScrExecPrint;
import jp.co.pelvalix.equios.form.jmfrw.command.CommandScrShootOutputTicket;
import jp.co.pelvalix.equios.form.jmfrw.part.Comment;
import jp.co.pelvalix.equios.form.jmfrw.part.Notification;
import jp.co.pelvalix.equios.form.jmfrw.part.ScrExecSection;
import jp.co.pelvalix.equios.form.jmfrw.part.ScrJobOperationParams;
import jp.co.pelvalix.equios.form.jmfrw.part.ScrPageRange;
import jp.co.pelvalix.equios.form.jmfrw.part.ScrShootOutputTicketParams;
import jp.co.pelvalix.equios.form.jmfrw.response.ResponseScrExecPrint;
import jp.co.pelvalix.equios.job.body.ctrl.impl.JobModelFinderException;
import jp.co.pelvalix.equios.job.body.ctrl.impl.JobModelFinderServer;
import jp.co.pelvalix.equios.job.body.ctrl.impl.WorkJobFolderStructure;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot4section.OutputWorkFlowPartRef;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot4section.OutputWorkFlowRef;
import jp.co.pelvalix.equios.job.body.model.impl.xml.doclist.DocList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.doclist.DocSummary;
import jp.co.pelvalix.equios.job.body.model.impl.xml.job.JobProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.joblist.JobList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.joblist.JobListMemory;
import jp.co.pelvalix.equios.job.body.model.impl.xml.joblist.JobSummary;
import jp.co.pelvalix.equios.job.body.model.impl.xml.optionaljob.OptionalJobProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.optionaljob.SectionProp;
import jp.co.pelvalix.equios.job.body.model.impl.xml.ow.OutputWorkFlowPart;
import jp.co.pelvalix.equios.job.body.model.impl.xml.ow.OutputWorkFlowPartList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.product.ProductProperty;
import jp.co.pelvalix.equios.job.body.nmodel.AutoPilot4SectionXMLAccessor;
import jp.co.pelvalix.equios.job.body.nmodel.OwXMLAccessor;
import jp.co.pelvalix.equios.job.flight.ticket.manual.ManualTicketProcessor;
import jp.co.pelvalix.equios.job.server.sv.common.JmfUtil;
import jp.co.pelvalix.equios.unit.gk.opelog.OperationLogConstant;
import jp.co.pelvalix.equios.unit.gk.service.servlet.GKServlet;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * Scr_ExecPrint用Operation<BR>
 * Scr_ExecPrintを実行する。
 */
public class ScrExecPrint {
	
	/** ログクラス名 */
	private static final String CLASS_NAME = "ScrExecPrint";
	
	/** CommandScr_ExecPrint */
	private CommandScrExecPrint mCommandScrExecPrint = null;
	
	/** 区切り文字*/
	static final String SEPARATER = " ";
	/** 区切り文字*/
	static final String TILDE = "~";
	
	/**
	 * コンストラクタ
	 * @param inCommandScrExecPrint 
	 */
	public ScrExecPrint(final CommandScrExecPrint inCommandScrExecPrint) {
		// Stores the request command; execute reads the queue entry ID, section, range and sender
		// IP from it and asks it for the response object, so it must be non-null before execute
		// runs.
		this.mCommandScrExecPrint = inCommandScrExecPrint;
	}

	/**
	 * Scr_ExecPrintを実行する。
	 * @return Resposnse
	 */
	public Response execute() {
		// The response is created first so every return, success or error, hands back this same
		// object; makeErrorResponse only fills it in.
		ResponseScrExecPrint responseScrExePrint = (ResponseScrExecPrint) mCommandScrExecPrint.makeResponse();
		
		String queueEntryID = mCommandScrExecPrint.getScrExecPrintParams().getQueueEntryID();
		ScrExecSection scrExecSection = mCommandScrExecPrint.getScrExecPrintParams().getScrExecSection();
		String sectionName = scrExecSection.getName();
		// The range is the raw text sent with the request, such as "1 2 3 7 9" or "1~3", or "-1"
		// for all sheets; numbers in it are 0-based and are normalised before use.
		String pageRange = scrExecSection.getRange();
	
		// Job.list読み取り
		JobModelFinderServer jm = new JobModelFinderServer();
		jm.setServerWorkDir(FlcConfigMap.getWorkDir());
		String jobName = null;
		// The first JobSummary whose job ID equals the queue entry ID supplies the job name, and
		// every later file lookup is keyed on that name.
		JobList list = JobListMemory.getJoblistMemory();
		for (int joblistIndex = 0; joblistIndex < list.sizeJobSummary(); joblistIndex++) {
			JobSummary jobSummary = list.getJobSummary(joblistIndex);
			if (jobSummary.getJobID().equals(queueEntryID)) {
				jobName = jobSummary.getJobName();
				break;
			}
		}
		// The operation log is written before the existence check, so a request for an unknown
		// queue entry is still logged, with a null job name.
		GKServlet.writeOperationLog(OperationLogConstant.OPERATION_CATEGORY_JOB, 
				jobName, 
				null, 
				"eqlog.Printer.Execprint", 
				new String[]{sectionName, pageRange}, 
				"Accept Output instruction.",
				"Printer",
				mCommandScrExecPrint.getScrSenderIP());
		// 指定されたジョブが存在しない場合
		if (jobName == null) {
			// Error 201: no job summary matched the queue entry ID.
			this.makeErrorResponse(responseScrExePrint, 201, "There is not a job that is specified.");
			return responseScrExePrint;
		}
		// Filled only on the Normal path with an explicit range; on every other path it stays
		// empty, normarize("") then fails to parse and returns null, and the response's actual
		// range is set to null.
		StringBuffer sbActualRange = new StringBuffer();
		
		try {
			// JOB.xmlを読み込み
			JobProperty jp = jm.findJobProperty(list, jobName);
			// OptionalJob.xmlを読み込み
			OptionalJobProperty ojp = jm.findOptionalJob(list, jobName);
			// sectionNameが存在するか？
			SectionProp sp = null;
			// Takes the first SectionProp whose name equals the requested section; null entries in
			// the list are skipped instead of compared.
			for (int i = 0; i < ojp.getSectionPropList().sizeSectionProp(); i++) {
				if (ojp.getSectionPropList().getSectionProp(i) != null) {
					if (sectionName.equals(ojp.getSectionPropList().getSectionProp(i).getSectionName())) {
						sp = ojp.getSectionPropList().getSectionProp(i); 
						break;
					}
				}
			}
			
			// 指定されたセクションが存在しない場合
			if (sp == null) {
				// Error 202: the optional-job data has no section with this name.
				this.makeErrorResponse(responseScrExePrint, 202, "There is not a section that is specified.");
				return responseScrExePrint;
			}
			
			// productNameを取得
			String productName = jp.getProductLink(0).getProductName();
			
			// autopilot4sectionからOutputWorkFlowRef/OutputWorkFlowPartRefを読み取る
			OutputWorkFlowRef owRef = AutoPilot4SectionXMLAccessor.readFromJob(jobName, productName, sectionName)
					.getOutputWorkFlowRef();	
			// refIDとlocalImpNameを取得
			String refID = null;
			String localImpName = null;
			
			// With no OutputWorkFlowRef, refID stays null and the ticket search below finds
			// nothing, which ends in error 203.
			if (owRef != null) {
				for (int i = 0; i < owRef.sizeOutputWorkFlowPartRef(); i++) {
					OutputWorkFlowPartRef owPartRef = owRef.getOutputWorkFlowPartRef(i);
					// Only the first part reference whose process type matches the
					// digital-printing constant, ignoring case, is used; its refID links to an OW
					// part and localImpName is passed through to the command.
					if (OutputWorkFlowPartRef.PROCESS_TYPE_DIGITAL_PRINTING.equalsIgnoreCase(owPartRef.getProcessType())) {
						refID = owPartRef.getRefID();
						localImpName = owPartRef.getLocalImpName();
						break;
					}
				}
			}
		
			// OW.xmlからextensionを取得
			OutputWorkFlowPartList owPartList = OwXMLAccessor.readFromJOB(jobName); 
			
			String ticketURL = null;
			// String.equalsIgnoreCase returns false for a null argument, so a missing
			// digital-printing reference can never match a part here.
			for (int i = 0; i < owPartList.sizeOutputWorkFlowPart(); i++) {
				OutputWorkFlowPart owPart = owPartList.getOutputWorkFlowPart(i);
				if (owPart.getID().equalsIgnoreCase(refID)) {
					// The part's ticket name is a file name under the job's local-setting ticket
					// output folder, which is itself resolved against the job root folder; the
					// absolute path is then turned into a URL for the command.
					String extension = owPart.getTicketName();
					// 取得したextensionにパスの解決を行う。
					File ticketPath = new File(WorkJobFolderStructure.getJobrootFolderPath(jobName), 
							JobFolderStructure.getLocalsettingTicketOutputPath(jobName)
							+ File.separator + extension);
					ticketURL = JmfUtil.localToUrl(ticketPath.getAbsolutePath());
					break;
				}
			}
			
			// ticketPathが取得できていない場合
			if (ticketURL == null) {
				// Error 203: no workflow part matched refID, so there is no ticket to send.
				this.makeErrorResponse(responseScrExePrint, 203, "There is not a ticket that is specified.");
				return responseScrExePrint;
			}
			
			// ProductPropertyとDocListを読み取り
			ProductProperty pp = jm.findProductProperty(jp, productName);
			// The document list gives the job's documents in the order used to map sheets onto
			// pages; only entries with a page count and status "Ready" take part.
			DocList docList = jm.findDocList(jp);
			ManualTicketProcessor processor = new ManualTicketProcessor();
			Response res;
			// A page assign method of "Normal" sends surface numbers with a Surface target; every
			// other method converts sheets to per-document page ranges with a Page target.
			if (sp.getPageAssignMethod().equals("Normal")) {
				// --------------------------------
				// Normal Sheetの場合
				// --------------------------------
				
				// SectionNumber を取得
				int sectionNumber = jm.findSectionProperty(pp, sectionName).getSectionNumber();
				
				// SheetRangeを保持する
				List<Integer> lSheetRange = new ArrayList<Integer>();
				
				// 最初に「All Sheet」を選択した場合
				// 「All Sheet」の場合全部にする
				if (pageRange.equals("-1")) {
					// -1は全出力とする
					lSheetRange.add(-1);
				} else {
					// 範囲指定の時は必ず「数字 」「~」という並びの時。
					// Normarlizeで文字列作成
					String actualRange = this.normarize(pageRange);	
					// normarize returns null for any non-numeric token or a "~" without a number
					// on both sides, which is reported as error 301.
					if (actualRange == null) {
						// Normarlizeでエラーの場合
						this.makeErrorResponse(responseScrExePrint, 301, "Page range specification is wrong.");
						return responseScrExePrint;
					}
					sbActualRange.append(actualRange);
					// Normalised text such as "1 ~ 3 7 9 " splits on spaces into
					// "1","~","3","7","9" (split drops the trailing empty token), and
					// createSheetRange folds that into "1~3","7~7","9~9".
					String ranges[] = actualRange.split(this.SEPARATER);
					ranges = createSheetRange(ranges);
					int sheetRangeIndex = 0;
					
					// sectionがFront
					if (sp.getPrintStyle().equals("Front")) {
						// パターン分けは前段ですんでいるのでいきなり処理
						for (sheetRangeIndex = 0; sheetRangeIndex < ranges.length; sheetRangeIndex++) {
							// Each entry is "start~end" in 0-based sheet numbers, so splitting on
							// the tilde always yields two integers.
							String ps = ranges[sheetRangeIndex];
							String ps2[] = ps.split(TILDE);
							// 開始ページ番号
							int start = Integer.parseInt(ps2[0]);
							// 終了ページ番号
							int end = Integer.parseInt(ps2[1]);
							// FrontSheet側の開始ページから終了ページで割ってセットへ
							for (int i = start; i <= end; i++) {
								// Front printing has one surface per sheet, so 0-based sheet i
								// becomes surface i+1; "0~1" adds 1 and 2.
								lSheetRange.add(i + 1);
							}
						}
					// sectionがFront以外の場合
					} else {
						// パターン分けは前段ですんでいるのでいきなり処理
						for (sheetRangeIndex = 0; sheetRangeIndex < ranges.length; sheetRangeIndex++) {
							String ps = ranges[sheetRangeIndex];
							String ps2[] = ps.split(TILDE);
							// 開始ページ番号
							int start = Integer.parseInt(ps2[0]) * 2;
							// 終了ページ番号
							int end = Integer.parseInt(ps2[1]) * 2 + 1;
							// FrontSheet側の開始ページから終了ページで割ってセットへ
							for (int i = start; i <= end; i++) {
								// Other print styles give each sheet two surfaces: sheets
								// start..end cover 0-based surfaces 2*start..2*end+1, then +1
								// makes them 1-based; "0~1" adds 1, 2, 3, 4 and "3~3" adds 7 and
								// 8.
								lSheetRange.add(i + 1);
							}
						}
					}
				}
				
				// ページを連結
				StringBuffer ticketRange = new StringBuffer();
				// Joins the surfaces with single spaces, so [1, 2, 3, 4] becomes "1 2 3 4"; the
				// all-sheets case yields just "-1".
				for (int i = 0; i < lSheetRange.size(); i++) {
					if (i != 0) {
						ticketRange.append(SEPARATER).append(lSheetRange.get(i));
					} else {
						ticketRange.append(lSheetRange.get(i));
					}
				}
				
				// コマンド送信
				res = processor.runObject(
						makeCommandScrShootPageTicketJMFString(queueEntryID, jobName, ticketURL, sectionNumber, 
										sectionName, productName, refID, localImpName, ticketRange.toString()));
				
			} else {
				// --------------------------------
				// Normal Sheet以外
				// --------------------------------
				// SectionNumber を取得
				int sectionNumber = jm.findSectionProperty(pp, sectionName).getSectionNumber();
				
				// 範囲指定の時は必ず「数字 」「~」という並びの時。
				// Normarlizeで文字列作成
				String actualRange = this.normarize(pageRange);	
				// This branch has no "-1" shortcut: normarize("-1") gives "-1 ", createSheetRange
				// turns that into "-1~-1", and SheetRangeArrayToDocRange treats it as all pages.
				if (actualRange == null) {
					// Normarlizeでエラーの場合
					this.makeErrorResponse(responseScrExePrint, 301, "Page range specification is wrong.");
					return responseScrExePrint;
				}
				
				// シートレンジをドキュメントレンジに変換
				String ranges[] = actualRange.split(this.SEPARATER);
				// Sheet ranges become document names with page ranges before the Page-targeted
				// command is built.
				RecordModelData docRanges[] = this.SheetRangeArrayToDocRange(this.createSheetRange(ranges), docList, sp);
		
				// コマンド送信
				res = processor.runObject(
						makeCommandScrShootPageTicketJMFString(queueEntryID, jobName, ticketURL, sectionNumber, 
										sectionName, productName, refID, localImpName, docRanges));
			}
		
			// A nonzero return code from the processor is reported as error 101 without further
			// detail.
			if (res.getReturnCode() != 0) {
				this.makeErrorResponse(responseScrExePrint, 101, "Internal error occured.");
				return responseScrExePrint;
			}
		} catch (JobModelFinderException e) {
			// Finder failures and any other exception both end as error 101 with the exception
			// message appended; only the general case is also written to the log.
			this.makeErrorResponse(responseScrExePrint, 101, "Internal error occured." + e.getMessage());
			return responseScrExePrint;
		} catch (Exception e) {
			LoggerHolder.getLogger().error(new LogMessage("Failed manual output ticket.", "createJmfCommandEachSection()", CLASS_NAME));
			this.makeErrorResponse(responseScrExePrint, 101, "Internal error occured." + e.getMessage());
			return responseScrExePrint;
		}
		
		// normarize runs again on already normalised text, which parses back to the same numbers
		// and so yields the same string, e.g. "1 ~ 3 7 9 " again.
		responseScrExePrint.setActualRange(normarize(sbActualRange.toString()));
		// Return code 0 marks success; makeErrorResponse sets 2 on the error paths.
		responseScrExePrint.setReturnCode(0);
		return responseScrExePrint;
	}

	/**
	 * JMFコマンドを作成します。
	 * @param queueEntryID QueueEntryID
	 * @param jobID ジョブ名
	 * @param ticketPath TicketPath
	 * @param sectionNumber セクション番号
	 * @param sectionName セクション名
	 * @param productName プロダクト名
	 * @param refID RefID
	 * @param localImpName ローカル実装名
	 * @param surfaceID サーフェスID
	 * @return Scr_ShootOutputTicketコマンド
	 */
	private CommandScrShootOutputTicket makeCommandScrShootPageTicketJMFString(String queueEntryID, String jobID, 
			String ticketPath, int sectionNumber, String sectionName, String productName, 
			String refID, String localImpName, String surfaceID) {

		// The queue entry ID goes into the job ID field and the job name into the job name field;
		// the operator name is the IP address from FlcConfigMap.
		ScrJobOperationParams scrJobOperationParams = new ScrJobOperationParams();
		scrJobOperationParams.setJobID(queueEntryID);
		scrJobOperationParams.setJobName(jobID);
		scrJobOperationParams.setOperatorName(FlcConfigMap.getIPAdress());

		// ScrShootOutputTicketParams
		ScrShootOutputTicketParams scrShootOutputTicketParams = new ScrShootOutputTicketParams();
		scrShootOutputTicketParams.setTicketPath(ticketPath);
		scrShootOutputTicketParams.setSectionNumber(sectionNumber);
		scrShootOutputTicketParams.setSectionName(sectionName);
		scrShootOutputTicketParams.setProductName(productName);
		scrShootOutputTicketParams.setOutputWorkFlowPartRefID(refID);
		scrShootOutputTicketParams.setLocalImpName(localImpName);
		// Surface target: the ticket applies to the surface numbers in one space-separated string,
		// or to "-1" for all sheets.
		scrShootOutputTicketParams.setTargetType(ScrShootOutputTicketParams.TargetType.Surface);
		
		scrShootOutputTicketParams.setSurfaceIDs(surfaceID);
		CommandScrShootOutputTicket commandScrShootOutputTicket = new CommandScrShootOutputTicket();
		commandScrShootOutputTicket.setScrJobOperationParams(scrJobOperationParams);
		commandScrShootOutputTicket.setScrShootOutputTicketParams(scrShootOutputTicketParams);

		// JMFを作成
		JMFRoot jmfRoot = new JMFRoot();
		jmfRoot.addMessageList(commandScrShootOutputTicket);
		jmfRoot.setSenderID(FlcConfigMap.getIPAdress());

		// Only the command object is returned; execute passes it to
		// ManualTicketProcessor.runObject.
		return commandScrShootOutputTicket;
	}
	
	/**
	 * JMFコマンドを作成します。
	 * @param queueEntryID QueueEntryID
	 * @param jobID ジョブ名
	 * @param ticketPath TicketPath
	 * @param sectionNumber セクション番号
	 * @param sectionName セクション名
	 * @param productName プロダクト名
	 * @param refID RefID
	 * @param localImpName ローカル実装名
	 * @param datas ドキュメントごとのページ範囲
	 * @return Scr_ShootOutputTicketコマンド
	 */
	private CommandScrShootOutputTicket makeCommandScrShootPageTicketJMFString(String queueEntryID, String jobID, 
			String ticketPath, int sectionNumber, String sectionName, String productName, 
			String refID, String localImpName, RecordModelData[] datas) {

		ScrJobOperationParams scrJobOperationParams = new ScrJobOperationParams();
		scrJobOperationParams.setJobID(queueEntryID);
		scrJobOperationParams.setJobName(jobID);
		// Unlike the surface overload, this one sets the fixed operator name "System".
		scrJobOperationParams.setOperatorName("System");
		
		// ScrShootOutputTicketParams
		ScrShootOutputTicketParams scrShootOutputTicketParams = new ScrShootOutputTicketParams();
		scrShootOutputTicketParams.setTicketPath(ticketPath);
		scrShootOutputTicketParams.setSectionNumber(sectionNumber);
		scrShootOutputTicketParams.setSectionName(sectionName);
		scrShootOutputTicketParams.setProductName(productName);
		scrShootOutputTicketParams.setOutputWorkFlowPartRefID(refID);
		scrShootOutputTicketParams.setLocalImpName(localImpName);
		// Page target: one ScrPageRange per document, naming the file and its first and last page.
		scrShootOutputTicketParams.setTargetType(ScrShootOutputTicketParams.TargetType.Page);
		for (int i = 0; i < datas.length; i++) {
			RecordModelData d = datas[i];
			// Each range is "first~last", built by SheetRangeArrayToDocRange or
			// SheetRangeToDocRange, so the split gives exactly two numbers; "1~8" becomes pages 1
			// to 8 of that file.
			String s[] = d.getPageRange().split("~");
			Integer k[] = new Integer[2];
			k[0] = Integer.parseInt(s[0]);
			k[1] = Integer.parseInt(s[1]);
			ScrPageRange pr = new ScrPageRange();
			pr.setFileName(d.getContentName());
			pr.setPageRange(k[0], k[1]);
			scrShootOutputTicketParams.addScrPageRange(pr);
		}
		
		CommandScrShootOutputTicket commandScrShootOutputTicket = new CommandScrShootOutputTicket();
		commandScrShootOutputTicket.setScrJobOperationParams(scrJobOperationParams);
		commandScrShootOutputTicket.setScrShootOutputTicketParams(scrShootOutputTicketParams);

		// JMFを作成
		JMFRoot jmfRoot = new JMFRoot();
		jmfRoot.addMessageList(commandScrShootOutputTicket);
		jmfRoot.setSenderID(FlcConfigMap.getIPAdress());

		return commandScrShootOutputTicket;
	}
	
	/**
	 * ~が付与しているものにつけなす
	 * 数字　プラス　数字というケースに対応する
	 * @param sourceArray 変換する数字列
	 * @return String[] 変換された数字列
	 */
	private String[] createSheetRange(String[] sourceArray) {
		// Input is the space-split normalised range. A number followed by "~" and another number
		// becomes "a~b" and the two extra tokens are skipped, while a lone number n becomes "n~n";
		// ["1","~","3","5"] gives ["1~3","5~5"].
		ArrayList<String> ranges = new ArrayList<String>();
		for (int i = 0; i < sourceArray.length; i++) {
			String t1 = sourceArray[i];
			// 次の要素がある場合
			if (sourceArray.length > i + 1) {
				String t2 = sourceArray[i + 1];
				// Reading the token after "~" needs one to exist; normarize's output always writes
				// a number after each "~", otherwise this would throw
				// ArrayIndexOutOfBoundsException.
				if (t2.equals(TILDE)) {
					// ～がついていた場合
					String t3 = sourceArray[i + 2];
					ranges.add(t1 + t2 + t3);
					i++;
					i++;
				} else {
					// ~がついていない場合
					ranges.add(t1 + TILDE + t1);
				}
			} else {
				ranges.add(t1 + TILDE + t1);
			}
		}
		return ranges.toArray(new String[0]);
	}
	
	/**
	 * Errorレスポンスを作成
	 * @param res Scr_ExecPrintのResponse。
	 * @param errorID エラーID
	 * @param text エラーテキスト。
	 */
	private void makeErrorResponse(ResponseScrExecPrint res, int errorID, String text) {
		// The Notification of class "Error" carries the numeric error ID as a string and the text
		// as a Comment; callers return the response right after this.
		Notification notification = new Notification();
		notification.set_Class("Error");
		res.setNotification(notification);
		jp.co.pelvalix.equios.form.jmfrw.part.Error error = new jp.co.pelvalix.equios.form.jmfrw.part.Error();
		error.setErrorID(String.valueOf(errorID));
		notification.setError(error);
		
		Comment c = new Comment();
		c.setText(text);
		notification.setComment(c);
		// ReturnCode
		res.setReturnCode(2);
	}
	
	/**
	 * 指定された範囲指定文字列をノーマライズする。 数字で <BR>
	 * 「1 ~ 3」→「1 ~ 3」 <BR>
	 * 「1 ~ 3 5」→「1 ~ 3 5」 <BR>
	 * 「1 2 3 7  9」→「1 ~ 3 7 9」 <BR>
	 * 「3 2」→「2 3」 <BR>
	 * 「3」→「3」
	 * 数字以外が入っている場合はnull <BR>
	 * 数字は0始まり
	 * @param inRange 変換する数字列
	 * @return String 変換された数字列
	 */
	private String normarize(final String inRange) { 
		// A null range gives null, which callers report as error 301.
		if (inRange == null) {
			return null;
		}
		// ~の前後に空白がない場合に対応（指定範囲の設定で~と数字の間に空白を保存）
		String tempRange = inRange.replace(TILDE, SEPARATER + TILDE + SEPARATER)
							.replace(SEPARATER + SEPARATER, SEPARATER);
		// The tilde was just padded with spaces and double spaces collapsed, so "1~3" and "1 ~ 3"
		// both become "1 ~ 3" and split into three tokens.
		StringBuffer sbNormarizedRange = new StringBuffer();
		// ~でまだ範囲指定になっていないものは範囲指定にする。
		// tempRangeに入っているrangeを「数字 ~」というパターンに作りかえる
		try {
			// 数値の配列に変換し、ソートする。
			Integer repairedRanges[] = CnvIntRangeToNumList(tempRange);
			// Sorting lets the loop find runs by comparing neighbours; duplicates stay in the
			// array and are skipped by the loop.
			Arrays.sort(repairedRanges);
			// sbNormarizedRangeに編集取る
			// トグルで最初か判断する
			boolean bPartFlag = false;
			// The smallest value is always written first; an empty array makes this index throw,
			// which the catch turns into null.
			sbNormarizedRange.append(repairedRanges[0].toString());
			// ~の場合文字を差し替える
			// ここからはrepairedRangesに差し替えてノリマライズ
			sbNormarizedRange.append(this.SEPARATER);
			// Equal neighbours are ignored; a step of one opens a run by writing "~" once, and
			// later steps inside that run write nothing; a gap closes an open run with its last
			// value and then writes the new value. Trace of [1,2,3,7,9]: "1 ", "1 ~ ", 3 skipped,
			// "1 ~ 3 7 ", "1 ~ 3 7 9 ".
			for (int i = 1; i < repairedRanges.length; i++) {
				// 前のものと値が同じじゃない場合
				if (repairedRanges[i - 1].intValue() != repairedRanges[i].intValue()) {
					// 連番だった場合
					if (repairedRanges[i - 1] + 1 == repairedRanges[i]) {
						if (bPartFlag) {
							continue;
						}
						sbNormarizedRange.append(TILDE);
						bPartFlag = true;
					// 単体の場合
					} else {
						if (bPartFlag) {
							sbNormarizedRange.append(repairedRanges[i - 1].toString()).append(this.SEPARATER);
							bPartFlag = false;
						}
						sbNormarizedRange.append(repairedRanges[i].toString());
					}
					sbNormarizedRange.append(this.SEPARATER);
				}
			}
			// A run still open at the end is closed with the largest value, so [1,2,3] gives "1 ~
			// 3"; otherwise the result ends with a separator.
			if (bPartFlag) {
				sbNormarizedRange.append(repairedRanges[repairedRanges.length - 1]);
			}
		} catch (Exception e) {
			// 発生してはいけないが...
			e.printStackTrace();
			// Any parse or index failure, such as a non-numeric token or a "~" at either end, ends
			// here and yields null.
			return null;
		}

		return sbNormarizedRange.toString();
	}
	/**
	 * 範囲指定文字列を数値の配列に変換する。 <BR>
	 * 「~」による範囲指定は間の数値も含めて展開する。
	 * @param str 変換する文字列
	 * @return Integer[] 変換された配列
	 */
	private Integer[] CnvIntRangeToNumList(String str) {
		if (str == null) {
			return null;
		}
		ArrayList<Integer> list = new ArrayList<Integer>();
		// 区切り文字で分割する
		String strSplitted[] = str.split(SEPARATER);
		for (int i = 0; i < strSplitted.length; i++) {
			int intReadStr =0;
			if (TILDE.equalsIgnoreCase(strSplitted[i])) {
				int intBorderNum[] = new int[2];
				// A "~" with no token before or after it makes the index or parse throw; normarize
				// catches that.
				intBorderNum[0] = Integer.parseInt(strSplitted[i - 1]);
				intBorderNum[1] = Integer.parseInt(strSplitted[i + 1]);
				
				Arrays.sort(intBorderNum);
								
				for (int j = intBorderNum[0] + 1; 
					j < intBorderNum[1]; j++) {
					list.add(j);
				}
			} else {
				list.add(Integer.parseInt(strSplitted[i]));
			}
		}
		return list.toArray(new Integer[0]);
	}
	
	/**
	 * シートレンジ配列をソートしてDocレンジ配列に変換します。<BR>
	 * ※「All Page」が指定された時には、「-1」が設定されます。
	 * ＜引数＞<BR>
	 * String[] inSheetRangeArray ：シートレンジの配列<BR>
	 * DocList docList ：ドキュメントクラス<BR>
	 * sectionProp ：セクタクラス<BR>
	 * ＜戻り値＞<BR>
	 * RecordModelData[] ：ドキュメントレンジ<BR>
	 * @param inSheetRangeArray
	 * @param docList
	 * @param sectionProp
	 * @return
	 */
	private RecordModelData[] SheetRangeArrayToDocRange(String[] inSheetRangeArray, 
			DocList docList, SectionProp sectionProp) {
		LoggerHolder.getLogger().verbose(new LogMessage("start SheetRangeArrayToDocRange()", "SheetRangeArrayToDocRange(String[] sheetRangeArray,DocList docList,SectionProp inSectionProp)", CLASS_NAME));
		
		String[] sortedSheetRangeArray;
		
		// Null input returns null; execute only passes createSheetRange output here.
		if (inSheetRangeArray == null) {
			return null;
		}
		
		List<RecordModelData> lDocRange = new ArrayList<RecordModelData>();
		
		// シートレンジの最初に「-1」があれば「全ページ指定」とみなす。
		if (inSheetRangeArray[0].equalsIgnoreCase("-1") || inSheetRangeArray[0].startsWith("-1" + TILDE)) {
			// A first range of "-1" selects whole documents: each non-null summary with a page
			// count and status "Ready" gives "1~NPages", so a 12-page document yields "1~12".
			LoggerHolder.getLogger().verbose(new LogMessage("Out put All page", "SheetRangeArrayToDocRange(String[] sheetRangeArray,DocList docList,SectionProp inSectionProp)", CLASS_NAME));
			
			for (int inIndex = 0; inIndex < docList.sizeDocSummary(); inIndex++) {
				DocSummary docSummary = docList.getDocSummary(inIndex);
				if (docSummary != null && docSummary.getNPages() != null && docSummary.getStatus().equals("Ready")) {
					// 1ドキュメントの全ページを対象とする。
					RecordModelData recordModelData = new RecordModelData();
					recordModelData.setContentName(docSummary.getFileName());
					recordModelData.setPageRange(Integer.toString(1) + TILDE + Integer.toString(docSummary.getNPages()));
					lDocRange.add(recordModelData);
				}
			}
		} else {
			// 全ページ指定以外はシートレンジをドキュメントレンジに変換する。
			LoggerHolder.getLogger().verbose(new LogMessage("Out put selected page", "SheetRangeArrayToDocRange(String[] sheetRangeArray,DocList docList,SectionProp inSectionProp)", CLASS_NAME));
			
			// シートレンジに物量制限からはみ出す要素があれば、物量制限内に再構成する（上から）。
			sortedSheetRangeArray = SortSheetRangeArrayWithRecordSize(inSheetRangeArray, sectionProp.getTotalSheet());
			// Ranges are first widened to whole blocks of totalSheet sheets and merged; each
			// result is then mapped to document ranges and the lists are concatenated in order.
			for (int i = 0; i < sortedSheetRangeArray.length; i++) {
				LoggerHolder.getLogger().verbose(new LogMessage("target Sheet Range = " + sortedSheetRangeArray[i], "SheetRangeArrayToDocRange(String[] sheetRangeArray,DocList docList,SectionProp inSectionProp)", CLASS_NAME));

				String[] docRangeArray = sortedSheetRangeArray[i].split("~");
				// Each entry is a 0-based "start~end" sheet range, passed on as two ints.
				lDocRange.addAll(SheetRangeToDocRange(docList, sectionProp, Integer.parseInt(docRangeArray[0]), Integer.parseInt(docRangeArray[1])));	
			}
		}
		
		// No matching documents give an empty array, and the Page command is then built with no
		// ranges.
		return lDocRange.toArray(new RecordModelData[0]);
	}
	
	/**
	 * シートレンジ配列に物量制限からはみ出す要素が含まれていた場合、<BR>
	 * 含まれる物量制限内部の要素だけに再構成する（上からの順番）。<BR>
	 * ＜引数＞<BR>
	 * String[] inSheetRangeArray ：シートレンジの配列<BR>
	 * int inTotalSheet ：セクションの物量（枚）<BR>
	 * ＜戻り値＞<BR>
	 * String[] ：再構成されたシートレンジの配列<BR>
	 * @param inSheetRangeArray
	 * @param inTotalSheet
	 * @return
	 */
	private String[] SortSheetRangeArrayWithRecordSize(String[] inSheetRangeArray, int inTotalSheet) {
		String[] retArray;
		String[] sTmpArray;
		List<String> lSheetRange;
		int startMin = 0; 
		int startMax = 0;
		int endMin = 0;
		int endMax = 0;
		
		// With one sheet per block no widening is needed, so the array is returned unchanged.
		if (inTotalSheet == 1) {
			return inSheetRangeArray;
		}
		
		// シートレンジの開始ナンバー・終了ナンバーを物量制限の最小・最大に当てはまるように変換する。
		for (int i = 0; i < inSheetRangeArray.length; i++) {
			sTmpArray = inSheetRangeArray[i].split("~");
			// Works in 1-based numbers: +1 here and -1 when written back. A start of -2 becomes -1
			// after the +1, and the whole input is then returned as it came.
			startMin = Integer.parseInt(sTmpArray[0]) + 1;
			if (startMin == -1) {
				return retArray = inSheetRangeArray;
			}
			
			endMax = Integer.parseInt(sTmpArray[1]) + 1;
			
			// Rounds the start down to the first sheet of its block; with totalSheet 4, start 6
			// gives 6-2+1 = 5 and start 8 gives 8-4+1 = 5. A totalSheet of 0 makes the modulo
			// throw ArithmeticException, which execute reports as error 101.
			if (startMin % inTotalSheet == 0) {
				startMin = startMin - inTotalSheet + 1;
			} else {
				startMin = startMin - startMin % inTotalSheet + 1;
			}
			
			// Rounds the end up to the last sheet of its block; with totalSheet 4, end 7 gives
			// 7-3+4 = 8 and end 8 stays 8, so 0-based "5~6" is stored as "4~7".
			if (endMax % inTotalSheet == 0) {
				endMax = endMax;
			} else {
				endMax = endMax - endMax % inTotalSheet + inTotalSheet;
			}
					
			// The caller's array is overwritten in place with the widened 0-based ranges.
			inSheetRangeArray[i] = String.valueOf(startMin - 1) + "~" + String.valueOf(endMax - 1);			
		}
		
		// ソートし直した時にダブっている場合の対応
		lSheetRange = new ArrayList<String>();
		int i = 0;
		
		// Merging pass: startMin/endMax are the current range and startMax/endMin the kept range
		// it is compared with, all 1-based. If the current start lies inside a kept range, the
		// current range is dropped when its end also lies inside, or the kept range is stretched
		// to the current end; otherwise the current range is kept as a new entry.
		for (i = 0; i < inSheetRangeArray.length; i++) {
			sTmpArray = inSheetRangeArray[i].split("~");
			startMin = Integer.parseInt(sTmpArray[0]) + 1;
			endMax = Integer.parseInt(sTmpArray[1]) + 1;
			
			boolean sameFlag = false;
			for (int j = 0; j < lSheetRange.size(); j++) {
				sTmpArray = lSheetRange.get(j).split("~");
				startMax = Integer.parseInt(sTmpArray[0]) + 1;
				endMin = Integer.parseInt(sTmpArray[1]) + 1;
				
				if (startMax <= startMin && startMin <= endMin) {
					sameFlag = true;
					
					if (startMax <= endMax && endMax <= endMin) {
						break;
					} else {
						// Example with totalSheet 4: kept "0~3" and current "0~7" have start 1
						// inside 1..4 but end 8 outside, so the kept entry becomes "0~7"; a later
						// "4~7" lies fully inside 1..8 and is dropped.
						lSheetRange.set(j, String.valueOf(startMax - 1) + "~" + String.valueOf(endMax - 1));
						break;
					}
				}
			}
		
			if (!sameFlag) {
				lSheetRange.add(inSheetRangeArray[i]);
			}
		}
		
		return lSheetRange.toArray(new String[0]);
	}
	
	/**
	 * 1つのシートレンジをその内部の全てのドキュメントレンジに変換する。<BR>
	 * ＜引数＞<BR>
	 * DocList docList ：ドキュメントクラス<BR>
	 * sectionProp ：セクタクラス<BR>
	 * int inStartSheet ：シートレンジ開始ナンバー<BR>
	 * int inEndSheetNum ：シートレンジ終了ナンバー<BR>
	 * ＜戻り値＞<BR>
	 * List<RecordModelData> ：ドキュメントレンジ<BR>
	 * @param docList
	 * @param sectionProp
	 * @param inStartSheet
	 * @param inEndSheet
	 * @return
	 */
	private List<RecordModelData> SheetRangeToDocRange(DocList docList, SectionProp sectionProp, 
			int inStartSheet, int inEndSheet) {
		LoggerHolder.getLogger().verbose(new LogMessage("start SheetRangeToDocRange()", "SheetRangeToDocRange(DocList docList,SectionProp inSectionProp,int inStartSheet,int inEndSheetNum)", CLASS_NAME));

		int startSheetNo = 0; 
		String startDocName = "";
		int startDocPageNo = 0;
		int endSheetNo = 0;
		String endDocName = "";
		int endDocPageNo = 0;
		boolean startPointFlg = false;
		List<RecordModelData> lDocRange = new ArrayList<RecordModelData>();
		
		try {
			// 物量制限と紙面数から次のドキュメントの開始へ必要なシート数（空ページが必要な場合は除く）を出す。
			int totalSheet = sectionProp.getTotalSheet();
			int pageNum = sectionProp.getPageNum();
			
			// Converts the 0-based bounds to 1-based sheet numbers; the start is then moved back
			// to the first sheet of its block.
			startSheetNo = inStartSheet + 1;
			endSheetNo = inEndSheet + 1;
			boolean bBl = sectionProp.getIsBlank();
	
			// 開始ページのドキュメント名とページ番号を取得する。
			if ((startSheetNo - 1) % totalSheet > 0) {
				// 物量制限が端数の場合、次の物量制限（次の面付シート枚数）から開始
				startSheetNo = ((startSheetNo - 1) / totalSheet) * totalSheet + 1;
			}
			LoggerHolder.getLogger().verbose(new LogMessage("StartSheetNo.:" + startSheetNo, "SheetRangeToDocRange(DocList docList,SectionProp inSectionProp,int inStartSheet,int inEndSheetNum)", CLASS_NAME));
			
			// Tests Ready documents with a page count in list order: the block's first page inside
			// the document is ((startSheetNo-1)/totalSheet)*pageNum+1; if the document has that
			// many pages it is the start document, otherwise its blocks are subtracted and the
			// next document is tried.
			for (int i = 0; i < docList.getDocSummaryArray().length ; i++) {
				DocSummary docSummary = docList.getDocSummary(i);
				if (docSummary != null && docSummary.getNPages() != null && docSummary.getStatus().equals("Ready")) {
					int intDocNPage = docSummary.getNPages();		
					int tmpDocRange = ((startSheetNo - 1) / totalSheet) * pageNum + 1;
					// Example with totalSheet 2, pageNum 4, padding on, A with 8 pages, B with 6,
					// start index 4: startSheetNo 5 asks for page 9, beyond A; A uses 8/4 = 2
					// blocks, so startSheetNo becomes 5-4 = 1, and B starts at page 1.
					if (intDocNPage >= tmpDocRange) {
						// 紙面数の方が大きい場合、このドキュメントが開始となるので抜ける。
						startDocName = docSummary.getFileName();
						startDocPageNo = tmpDocRange;
						break;
					}
					
					// With padding on and a partial last block the document counts
					// NPages/pageNum+1 blocks; otherwise integer division leaves the remainder
					// pages out of the count.
					if (intDocNPage % pageNum != 0 && bBl) {
						// 残りの空白提案を考慮して物量制限と減らす
						startSheetNo = startSheetNo - (intDocNPage / pageNum + 1) * totalSheet;
					} else {
						// ページ数で物量制限を減らす
						startSheetNo = startSheetNo - intDocNPage / pageNum * totalSheet;
					}
				}
			}		
			LoggerHolder.getLogger().verbose(new LogMessage("StartDocNo.:" + startDocName, "SheetRangeToDocRange(DocList docList,SectionProp inSectionProp,int inStartSheet,int inEndSheetNum)", CLASS_NAME));
			
			// 終了ページのドキュメント名とページ番号を取得する。
			// 最初と同じ処理
			if (endSheetNo % totalSheet > 0) {
				// 物量制限が端数の場合、次の物量制限（次の面付シート枚数）に位置する
				// 物量制限が余るので、次のドキュメントがあればこのドキュメントのドキュメントレンジの開始は0
				// インデックスなので+1する。
				endSheetNo = (endSheetNo / totalSheet + 1) * totalSheet;
			}

			// The end is first moved up to the last sheet of its block, and the search then
			// mirrors the start search using the block's last page,
			// (endSheetNo/totalSheet)*pageNum. Continuing the example with end index 5: endSheetNo
			// 6 asks for page 12, too far for A; A's 2 blocks reduce it to 2, and page (2/2)*4 = 4
			// of B ends the range.
			for (int i = 0; i < docList.getDocSummaryArray().length ; i++) {
				DocSummary docSummary = docList.getDocSummary(i);
				if (docSummary != null && docSummary.getNPages() != null && docSummary.getStatus().equals("Ready")) {
					int intDocNPage = docSummary.getNPages();
					int tmpDocRange = (endSheetNo / totalSheet) * pageNum;
					if (intDocNPage >= tmpDocRange) {
						endDocName = docSummary.getFileName();
						endDocPageNo = tmpDocRange;
						break;
					}
					
					if (intDocNPage % pageNum != 0 && bBl) {
						endSheetNo = endSheetNo - (intDocNPage / pageNum + 1) * totalSheet;
						// Reaching exactly zero means the end fell in this document's padded last
						// block, so the end is its last real page; with A of 6 pages, pageNum 4,
						// totalSheet 2 and end index 3, endSheetNo 4 asks for page 8, A uses 2
						// blocks, 4-4 = 0, so the end is A page 6.
						if (endSheetNo == 0) { 
							// これ以上の値がない場合、このドキュメントが終了ページとなる
							endDocName = docSummary.getFileName();
							endDocPageNo = intDocNPage;
							break;
						}
					} else {
						endSheetNo = endSheetNo - intDocNPage / pageNum * totalSheet;
					}
				}
			}
			
			// 開始ページと終了ページのドキュメントが同じである場合（最初のドキュメントをカウント）、
			// このドキュメントのページ範囲を返す
			if (endDocName.equalsIgnoreCase(startDocName)) {
				// When start and end fall in the same document, compared ignoring case, one record
				// covers startPage~endPage, such as "1~4" of B in the example above.
				RecordModelData recordModelData = new RecordModelData();
				recordModelData.setContentName(startDocName);
				recordModelData.setPageRange(Integer.toString(startDocPageNo) + TILDE + Integer.toString(endDocPageNo));
				lDocRange.add(recordModelData);
				
				return lDocRange;
			}
			
			// 開始ドキュメントから終了ドキュメントまでのページ範囲をリスト形式で返す。
			for (int i = 0; i < docList.getDocSummaryArray().length ; i++) {
				DocSummary docSummary = docList.getDocSummary(i);
				if (docSummary != null && docSummary.getNPages() != null && docSummary.getStatus().equals("Ready")) {
					if (docSummary.getFileName().equalsIgnoreCase(startDocName)) {
						RecordModelData recordModelData = new RecordModelData();
						recordModelData.setContentName(docSummary.getFileName());
						recordModelData.setPageRange(Integer.toString(startDocPageNo) + TILDE + Integer.toString(docSummary.getNPages()));
						lDocRange.add(recordModelData);

						startPointFlg = true;
					} else if (docSummary.getFileName().equalsIgnoreCase(endDocName)) {
						RecordModelData recordModelData = new RecordModelData();
						recordModelData.setContentName(docSummary.getFileName());
						recordModelData.setPageRange("1" + TILDE + Integer.toString(endDocPageNo));
						lDocRange.add(recordModelData);
						break;
					} else if (startPointFlg) {
						RecordModelData recordModelData = new RecordModelData();
						recordModelData.setContentName(docSummary.getFileName());
						recordModelData.setPageRange("1" + TILDE + Integer.toString(docSummary.getNPages()));
						lDocRange.add(recordModelData);
					}
				}
			}
		} catch (Exception e) {
			// An exception stops the conversion; it is printed, and the records built so far are
			// returned.
			e.printStackTrace();
		}
		
		return lDocRange;
	}
	
	/** 
	 * Contentの簡易クラス
	 */
	private class RecordModelData {
		/** コンテンツ名 */		
		private String mContentName = null;
		/** ページレンジ */
		private String mPageRange = null;
		
		/**
		 * @return Returns the mContentName.
		 */
		public String getContentName() {
			// The content name is a document file name, and the page range is "first~last" text
			// that the Page overload of makeCommandScrShootPageTicketJMFString splits back into
			// two integers.
			return mContentName;
		}
		/**
		 * @param contentName The mContentName to set.
		 */
		public void setContentName(String contentName) {
			mContentName = contentName;
		}
		/**
		 * @return Returns the mPageRange.
		 */
		public String getPageRange() {
			return mPageRange;
		}
		/**
		 * @param pageRange The mPageRange to set.
		 */
		public void setPageRange(String pageRange) {
			mPageRange = pageRange;
		}
	}
}
