/*
 * Builds a dump command for the gatekeeper and turns the gatekeeper's XML reply into a
 * ResponseData. ExecuteBaseLogic.execute calls createRequestCommand, sends the text and then
 * passes the reply to createResponse. The request puts the request's log straight into the command
 * content. On a failed reply only the reason codes are kept, and a reply that cannot be parsed
 * becomes a Failed result.
 */
package jp.co.pelvalix.equios.unit.gk.client.logic;

import java.io.IOException;
import java.io.StringReader;

import javax.xml.parsers.ParserConfigurationException;

import jp.co.pelvalix.equios.unit.gk.bean.RequestData;
import jp.co.pelvalix.equios.unit.gk.bean.ResponseData;
import jp.co.pelvalix.equios.unit.gk.common.rlx.IRlxResponseChoice;
import jp.co.pelvalix.equios.unit.gk.common.rlx.RlxCommand;
import jp.co.pelvalix.equios.unit.gk.common.rlx.RlxReason;
import jp.co.pelvalix.equios.unit.gk.common.rlx.RlxResponse;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

import org.xml.sax.SAXException;

/**
 * 出力を行うロジッククラスです.
 *
 */
public class DumpWriterLogic extends ExecuteBaseLogic {

	private final String CLASS_NAME = "DumpWriterLogic";

	/**
	 * コマンド処理要求を生成するテンプレートメソッドです.
	 *
	 * @param data_ Requestデータ
	 * @return Xmlデータ(String)
	 */
	@Override
	protected String createRequestCommand(RequestData data_) {
		final String fncName = "createRequestCommand(RequestData)";
		LoggerHolder.getLogger().verbose(new LogMessage(
				"## start ##", fncName, CLASS_NAME));

		// setRequestCommand fills in the sender ID, sender IP and type. The content is the
		// request's own log as given, so unlike the lock and unlock logic, a request that has a
		// log type but no log is not given a log here.
		RlxCommand wCommand = new RlxCommand();
		//commandに共通項目をセット
		setRequestCommand(wCommand, data_);

		// Contentをセット
		wCommand.setContent(data_.get_Log());

		String wDomXml = wCommand.makeTextDocument();

		LoggerHolder.getLogger().verbose(
				new LogMessage("Succeed", fncName, CLASS_NAME));
		LoggerHolder.getLogger().verbose(new LogMessage(
				"## end ##", fncName, CLASS_NAME));
		return wDomXml;
	}

	/**
	 * コマンド実行結果を受け取るテンプレートメソッドです.
	 *
	 * @param responseData_ ResponseXmlデータ（String）
	 * @return responseデータ
	 */
	@Override
	protected ResponseData createResponse(String responseData_) {
		final String fncName = "createResponse(String)";
		LoggerHolder.getLogger().verbose(new LogMessage(
				"## start ##", fncName, CLASS_NAME));
		ResponseData wData = new ResponseData();

		// This stays null unless the Failed branch has run, so a parse error passes null to
		// setErrorResponse and the result's reason becomes a one-element array holding null.
		String[] reason = null;
		// This default is used only when parsing throws before getType returns; otherwise the
		// reply's own type replaces it.
		String wType = "Lock";

		try{
			StringReader sReader = new StringReader(responseData_);
			RlxResponse wResponse = new RlxResponse(sReader);

			wType = wResponse.getType();

			//ステータスfailedの時の処理
			if(!"Succeed".equals(wResponse.getStatus())){

				// On any status other than Succeed, each content element is cast to RlxReason and
				// only its code is kept, in reply order; for example, reasons with codes a and b
				// give {a, b}.
				IRlxResponseChoice[] wChoices = wResponse.getContent();
				RlxReason[] wReasonNumber = new RlxReason[wChoices.length];
				//failedレスポンスからContentを取得
				for(int i=0;i<wChoices.length;i++){
					wReasonNumber[i] = (RlxReason)wChoices[i];
				}
				//reasonのcodeのみを取得
				reason = new String[wReasonNumber.length];
				for(int i=0;i<wReasonNumber.length;i++){
					reason[i]= wReasonNumber[i].getCode();
				}

				//ResponseDataにreasonをセットします
				wData.setM_Reason(reason);
				LoggerHolder.getLogger().notice(new LogMessage(
						"responsData Status = Failed",fncName,CLASS_NAME));
			}

			//ResponseDataに共通項目をセット
			setResponseData(wResponse, wData);

			LoggerHolder.getLogger().verbose(new LogMessage(
					"Succeed", fncName, CLASS_NAME));
		}catch(IOException wIOEx){
			//failedで返す
			setErrorResponse(wData, wType, reason, null);
			// Each parse failure is caught here and returned as Failed instead of being thrown to
			// the caller.
			wIOEx.printStackTrace();
			LoggerHolder.getLogger().error(new LogMessage(
					"IOException", fncName, CLASS_NAME));
		}catch(SAXException wSAXEx){
			//failedで返す
			setErrorResponse(wData, wType, reason, null);
			wSAXEx.printStackTrace();
			LoggerHolder.getLogger().error(new LogMessage(
					"SAXException", fncName, CLASS_NAME));
		}catch(ParserConfigurationException wPCEx){
			//failedで返す
			setErrorResponse(wData, wType, reason, null);
			wPCEx.printStackTrace();
			LoggerHolder.getLogger().error(new LogMessage(
					"ParserConfigurationException", fncName, CLASS_NAME));
		}

		LoggerHolder.getLogger().verbose(new LogMessage(
				"## end ##", fncName, CLASS_NAME));
		return wData;
	}
}
