/*
 * Runs a test print of one document page. It logs the request, resolves the printer, and checks
 * that the default test-print ticket for the printer's model exists under the system folder. It
 * copies the profile folder into a DefaultTestPrintTicket folder inside the job's progress ticket
 * folder, then deletes the profile. It reads the document's setting file path from the job's doc
 * list as the color spec, builds a progress entry editor and a ticket merge, and publishes to the
 * center submit target. Each step needs the previous one to succeed; on any failure the step logs,
 * raises an event and returns null, and on success execute returns the entry number from publish.
 */
package jp.co.pelvalix.equios.job.flight.nticket.publish;

import java.io.File;

import jp.co.pelvalix.egleg.flc.bar.FlcConfigMap;
import jp.co.pelvalix.egleg.ofa.printer.PrinterInfo;
import jp.co.pelvalix.egleg.tfa.util.TfaInitializedException;
import jp.co.pelvalix.egleg.tfa.util.TfaSystemInformation;
import jp.co.pelvalix.egleg.tfa.util.URLConverter;
import jp.co.pelvalix.egleg.util.fstr.JobFolderStructure;
import jp.co.pelvalix.egleg.util.fstr.SystemFolderStructure;
import jp.co.pelvalix.equios.form.jmfrw.part.TestPagePrintParams;
import jp.co.pelvalix.equios.job.body.ctrl.impl.WorkJobFolderStructure;
import jp.co.pelvalix.equios.job.body.model.impl.xml.doclist.DocSummary;
import jp.co.pelvalix.equios.job.body.nmodel.DocListXMLAccessor;
import jp.co.pelvalix.equios.job.flight.nticket.LogOut;
import jp.co.pelvalix.equios.job.flight.nticket.TicketMergeException;
import jp.co.pelvalix.equios.job.flight.nticket.TicketMergeException.TicketMergeErrorType;
import jp.co.pelvalix.equios.job.flight.nticket.URLUtil;
import jp.co.pelvalix.equios.job.flight.nticket.merge.BaseTicketMerge;
import jp.co.pelvalix.equios.job.flight.nticket.publish.parts.ProgressEntryEditor;
import jp.co.pelvalix.equios.job.flight.nticket.publish.parts.TicketMergeClassCreator;
import jp.co.pelvalix.equios.job.flight.regevt.EventData;
import jp.co.pelvalix.equios.unit.gk.common.FileLib;
import jp.co.pelvalix.equios.job.body.model.impl.xml.doclist.DocList;

/**
 * テスト印刷時の，Ticket送信クラス
 *
 *
 */
public class TestPrintTicketPublisher extends BaseTicketPublisher {

	/** クラス名 */
	private static final String CLASS_NAME = "TestPrintTicketPublisher";

	/** デフォルトのテストプリントチケットフォルダ(プロファイルにコピーした場合のフォルダ名) */
	private static final String DEFAULT_TICKET_NAME = "DefaultTestPrintTicket";

	// エラーの種類
	/** テストプリント時に、テストプリントチケットが取得できなかった場合のエラーコード */
	private static final int EVT_TICKET_NOT_FOUND = 1;
	/** テストプリント時に、テストプリントチケットがコピーできなかった場合のエラーコード */
	private static final int EVT_FAILED_TICKET_COPY = 2;


	/************************************************************************************************************/


	/**
	 * {@link TestPrintTicketPublisher}インスタンスを返します．
	 *
	 */
	public TestPrintTicketPublisher() {
		super();
	}


	/************************************************************************************************************/


	@Override
	protected int getOperationCode() {
		// Operation code for test printing returned to the base class, in place of the 4000 used
		// for manual output.
		return 5000;
	}


	/************************************************************************************************************/


	/**
	 * Test 印刷処理です
	 * @param param テストプリントパラメータ
	 * @return チケット送信の結果。失敗したときは <code>null</code>
	 */
	public String execute( TestPagePrintParams param ) {

        String jobName = param.getJobName( );
        String docFileName = param.getDocFileName( );

        // The operation log is written before any check, so a request that fails later is still
        // logged.
        writeOperationLog(jobName, docFileName, "eqlog.Ticket.Publish.Test", null, param.getUser( ));

		EventData evt = new EventData(jobName, "");
		// The target joins the document name and page; for example "a.pdf" with page 3 gives
		// "a.pdf (3)".
		evt.setTarget(String.format("%s (%d)", docFileName, param.getPage()));

		PrinterInfo printerInfo;
		File ticketInfo = null;

		String defaultTicketPath;
		File defaultTicket_from;

		/**************************************************
		 * Test Print Ticketをフォルダに移動
		 **************************************************/
		//***** Load Default Ticket Inforamtion  *****//

		try {
			// getPrinterInfo throws TicketMergeException for an unknown device, which the catch
			// below raises as an event. The default ticket path depends on the printer model, not
			// on the device name.
			printerInfo = getPrinterInfo(param.getDeviceName());
            defaultTicketPath  = getDefaultTicketFilePath(printerInfo.getPrinterModel());
            defaultTicket_from = new File(defaultTicketPath);
            // The default ticket must already exist on disk; only its path is handed to the merge
            // later.
            if ( defaultTicket_from.exists() == false ) {
                String msg = "Ticket:[" + defaultTicket_from.getAbsolutePath() + "] Not Found";
                LogOut.ERROR(msg, "execute(TestPagePrintParams)", CLASS_NAME);
                raiseEvent(evt, EVT_TICKET_NOT_FOUND, msg, null);
                return null;
            }
		}catch( TicketMergeException tme ) {
			LogOut.ERROR(tme, "not found the default ticket --> Printer NickName:" + param.getDeviceName(), "execute(TestPagePrintParams)", CLASS_NAME);
			raiseEvent(evt, tme);
			return null;
		}

		// The profile folder URL is turned into an absolute local file, which is copied and then
		// deleted below.
		File profileFolder_profile = URLConverter.URLtoLocalFile(param.getProfileFolder()).getAbsoluteFile();

        // ProgressTicketフォルダパス(JOB)を取得
        String jobroot = WorkJobFolderStructure.getJobrootFolderPath(jobName);
        File jobrootFolder  = new File(jobroot);
        // The progress ticket path from JobFolderStructure is resolved relative to the job root
        // folder.
        File progressFolder = new File(jobrootFolder, JobFolderStructure.getProgressTicketPath(jobName));

        // ProgressTicketフォルダ(JOB)を作成
        File defaultTicketFolder;
        try{
            defaultTicketFolder = new File(progressFolder, DEFAULT_TICKET_NAME);
            // The same DEFAULT_TICKET_NAME is given to the progress entry editor below, so the
            // copy target and the editor refer to one folder.
            defaultTicketFolder.mkdirs();
        }catch(Exception e) {
            String str = "Failed to operate profile.";
            LogOut.ERROR(e, str, "execute(TestPagePrintParams)", CLASS_NAME);
            raiseEvent(evt, EVT_FAILED_TICKET_COPY, str, null);
            return null;
        }

		try{
			//プロファイルから、JOBフォルダの[ProgressTicket]フォルダ内にコピー
			if(!FileLib.copyFolder(profileFolder_profile, defaultTicketFolder)){
				String str = "Failed to copy folder. From["+profileFolder_profile.getAbsolutePath() + "]To[" + defaultTicketFolder.getAbsolutePath() + "]";
				LogOut.ERROR(str, "execute(TestPagePrintParams)", CLASS_NAME);
				raiseEvent(evt, EVT_FAILED_TICKET_COPY, str, null);
                return null;
			}
			// src names the profile folder under the target folder; it becomes ticketInfo only
			// after the delete below succeeds.
			File src = new File(defaultTicketFolder, profileFolder_profile.getName());

			//プロファイルを削除
			if(!FileLib.deleteDir(profileFolder_profile)){
				String str = "Failed to delete folder. ["+profileFolder_profile.getAbsolutePath() + "]";
				LogOut.ERROR(str, "execute(TestPagePrintParams)", CLASS_NAME);
				raiseEvent(evt, EVT_FAILED_TICKET_COPY, str, null);
                return null;
			}
			ticketInfo = src;
		}catch(Exception e){
			String str = "Failed to operate profile.";
			LogOut.ERROR(e, str, "execute(TestPagePrintParams)", CLASS_NAME);
			raiseEvent(evt, EVT_FAILED_TICKET_COPY, str, null);
            return null;
		}

		//***** ProgressTicket lookup Temp Case *****//

		String colorSpecName = null;
		try{
			// The color spec is the setting file path of the document's summary in the job's doc
			// list; a missing summary and a missing path both end as FAILED_PARAMETER.
			DocList accesser = DocListXMLAccessor.readFromJOB(jobName);
			DocSummary doc = DocListXMLAccessor.searchDocSummary(accesser, docFileName);
			if(doc!=null){
			     colorSpecName = doc.getSettingFilePath();
			}

			if ( colorSpecName==null) {
				String str = "Parameter:Input ColorSpec Name is null [" + docFileName + "]";
				LogOut.ERROR(str, "execute(TestPagePrintParams)", CLASS_NAME);
				raiseEvent(evt, TicketMergeErrorType.FAILED_PARAMETER, str, null);
				return null;
			}

		}catch( Exception e ) {
			// Any exception while reading the doc list is reported with the same message as a
			// missing color spec.
			String str = "Parameter:Input ColorSpec Name is null [" + docFileName + "]";
			LogOut.ERROR(e, str, "execute(TestPagePrintParams)", CLASS_NAME);
			raiseEvent(evt, TicketMergeErrorType.FAILED_PARAMETER, str, null);
			return null;
		}

		// The editor is built from the document name, the page and the folder name used for the
		// copied profile.
		ProgressEntryEditor editor = ProgressEntryEditor.createForTestPrint( docFileName, param.getPage(), DEFAULT_TICKET_NAME );

		if(null == editor){
			String str = "Failed to create ProgressEntryEditor.";
			LogOut.ERROR(str, "execute(TestPagePrintParams)", CLASS_NAME);
			raiseEvent(evt, TicketMergeErrorType.FAILED_TICKET_MERGE, str, null);
			return null;
		}

		//***** TicketMerge *****//
		BaseTicketMerge ticketMerge = TicketMergeClassCreator.createForTestPrint(jobName, defaultTicketPath, colorSpecName, printerInfo,
				param, ticketInfo.getAbsolutePath(), evt);

		// The merge is built from the default ticket path, the color spec, the printer info, the
		// request, the copied profile's absolute path and the event; a null result counts as a
		// merge failure.
		if(null == ticketMerge){
			String str = "Failed to create BaseTicketMerge.";
			LogOut.ERROR(str, "execute(TestPagePrintParams)", CLASS_NAME);
			raiseEvent(evt, TicketMergeErrorType.FAILED_TICKET_MERGE, str, null);
			return null;
		}

		//***** フライトボックスへ送信 *****//
		String entryNumber;
		try {
			// Test prints are always submitted to the target from createSubmitInfo_CENTER, and the
			// entry number from publish is what execute returns.
			entryNumber = publish(ticketMerge, editor, URLUtil.createSubmitInfo_CENTER());
		} catch (TicketMergeException e) {
			LogOut.ERROR(e, "Failed to submit ticket(Test Print).", "execute(TestPagePrintParams)", CLASS_NAME);
			raiseEvent(evt, e);
			return null;
		}
		return entryNumber;
	}

	/**
	 * プリンター機種ごとのデフォルトテストプリントチケットのパスを返します。
	 * @param printerType プリンタ型
	 * @return Defaultテストプリントチケットのパス
	 */
	private String getDefaultTicketFilePath( String printerType ) {

		//デフォルトチケットコピー元URL　[System]の直下にある
		String progressTicketPath = SystemFolderStructure.getSysPETestDir( printerType );
		// The model-specific test directory from SystemFolderStructure is resolved against the
		// system directory from FlcConfigMap and made absolute.
		String ticketFileFullPath= new File( FlcConfigMap.getSystemDir(), progressTicketPath ).getAbsolutePath( );

		return ticketFileFullPath;
	}

	/**
	 * 機種型名から、プリンタ情報を返します。
	 * 取得できなかった場合は例外が返されます。
	 * @param modelName 機種型名
	 * @return プリンタ情報
	 * @throws TicketMergeException 合致する機種型名が存在しなかった場合や、内部で予期しないエラーが発生した場合など
	 */
	private PrinterInfo getPrinterInfo(String modelName) throws TicketMergeException{

		PrinterInfo result = null;
		try {
			PrinterInfo printerInfo = TfaSystemInformation.getPrinterInfoSelector().getPrinter( modelName );
			// A null result, a null model and an empty model string all count as not found.
			if ( printerInfo==null || printerInfo.getPrinterModel()==null || printerInfo.getPrinterModel().equals("") ) {
				String str = "Printer:[" + modelName + "] Not Found";
				LogOut.ERROR(str, "getPrinterInfo(String)", CLASS_NAME);
				throw new TicketMergeException( TicketMergeErrorType.PRINTER_NOT_FOUND, str);
			}
			result = printerInfo;
		} catch (TfaInitializedException e) {
			// A failed selector initialisation is also reported as PRINTER_NOT_FOUND, so the
			// caller handles both failures through one error type.
			String str = "PrinterInfoSelecter Initlialized Faild";
			LogOut.ERROR(e, str, "getPrinterInfo(String)", CLASS_NAME);
			throw new TicketMergeException( TicketMergeErrorType.PRINTER_NOT_FOUND, str);
		}
		// When this line is reached, result is never null and has a non-empty printer model.
		return result;
	}
}
