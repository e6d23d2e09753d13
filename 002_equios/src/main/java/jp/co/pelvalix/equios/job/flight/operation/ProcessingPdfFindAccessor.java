/*
 * Answers a screen command asking whether a PDF for a job URL is still being produced. runObject
 * casts the incoming message to the find command and builds its paired response. It reads the job
 * URL, asks ProcessingPdfFinder, and places the URL and the resulting flag into a params object on
 * the response, with return code 0. An exception in that sequence yields return code -1 and an
 * error log, and the response is still returned. A message of another type fails at the cast
 * before the try and so propagates to the caller.
 */
package jp.co.pelvalix.equios.job.flight.operation;

import jp.co.pelvalix.egleg.jmfrw.common.Message;
import jp.co.pelvalix.egleg.jmfrw.response.Response;
import jp.co.pelvalix.equios.form.jmfrw.command.CommandScrFindProcessingPDF;
import jp.co.pelvalix.equios.form.jmfrw.part.ScrProcessingPdfFileParams;
import jp.co.pelvalix.equios.form.jmfrw.response.ResponseScrFindProcessingPDF;
import jp.co.pelvalix.equios.job.body.logic.ProcessingPdfFinder;
import jp.co.pelvalix.equios.job.wing.jci.base.JCIObjectInterface;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * PDF作成中チェック用 Accessor
 */
public class ProcessingPdfFindAccessor implements JCIObjectInterface{

	//******************************
	//定数
	//******************************
	/** クラス名定数 */
	private static final String CLASS_NAME = "ProcessingPdfFindAccessor";
	
	//******************************
	//メソッド
	//******************************
	/**
	 * コンストラクタ
	 */
	public ProcessingPdfFindAccessor(){
	}

	/**
	 * ＪＣＩアクセサの実処理。ジョブURLのPDFが作成中かどうかを返す。
	 * @param msg コマンド電文
	 * @return レスポンス電文
	 */
	public Response runObject(Message msg) throws Exception{
		
		String methodName = "runObject(Message)";
		//引数のmsgをローカル変数のpdfFindCommandにコピー
		CommandScrFindProcessingPDF pdfFindCommand = (CommandScrFindProcessingPDF)msg;
		//レスポンスの作成
		ResponseScrFindProcessingPDF response = (ResponseScrFindProcessingPDF)pdfFindCommand.makeResponse();
		
		// Declared outside the try so the error log can name it; stays null if reading the command
		// parameters fails.
		String url = null;
		try {
			//Commandの持っている、ジョブURLパラメーター取得
			url = pdfFindCommand.getScrProcessingPdfFileParams().getJobURL();
			//ProcessingPdfFinderの作成
			ProcessingPdfFinder pdfFinder = new ProcessingPdfFinder();
			//pdf作成中かどうかを一時保存
			boolean isProcessingPdf = pdfFinder.isProcessingPdf(url);
			//pdf作成中かどうかを格納したparam
			ScrProcessingPdfFileParams params = new ScrProcessingPdfFileParams();
			//paramにurlをセット
			params.setJobURL(url);
			//paramに、pdf作成中かどうかをセット
			params.setIsProcessing(isProcessingPdf);
			//responseにparamをセット
			response.setScrProcessingPdfFileParams(params);
			//returnCode = 0(成功)
			response.setReturnCode(0);
		} catch (Exception e){
			//returnCode = -1(失敗)
			response.setReturnCode(-1);
			//ログ
			LoggerHolder.getLogger().error(new LogMessage("ProcessingPdfFind failed : TargetJobName = " + url, methodName, CLASS_NAME)); 
		}
		
		// Returned both on success and after a caught failure; callers tell them apart by the
		// return code.
		return response;
	}
}
