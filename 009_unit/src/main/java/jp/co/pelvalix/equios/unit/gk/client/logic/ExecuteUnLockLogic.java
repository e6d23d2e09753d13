/*
 * Builds an unlock command with one target for each requested path plus the request log, sends it
 * through ExecuteBaseLogic.execute, and maps the gatekeeper's XML reply to a ResponseData. Target
 * paths are returned for both success and failure, and a failed reply also yields each target's
 * reason code at the same index. Unlike the lock logic, no temporary paths or locking users are
 * read, and parse errors become a Failed result.
 */
package jp.co.pelvalix.equios.unit.gk.client.logic;

import java.io.IOException;
import java.io.StringReader;

import javax.xml.parsers.ParserConfigurationException;

import jp.co.pelvalix.equios.unit.gk.bean.RequestData;
import jp.co.pelvalix.equios.unit.gk.bean.ResponseData;
import jp.co.pelvalix.equios.unit.gk.common.rlx.IRlxResponseChoice;
import jp.co.pelvalix.equios.unit.gk.common.rlx.RlxCommand;
import jp.co.pelvalix.equios.unit.gk.common.rlx.RlxCommandSequence;
import jp.co.pelvalix.equios.unit.gk.common.rlx.RlxLog;
import jp.co.pelvalix.equios.unit.gk.common.rlx.RlxReason;
import jp.co.pelvalix.equios.unit.gk.common.rlx.RlxResponse;
import jp.co.pelvalix.equios.unit.gk.common.rlx.RlxResponseRef;
import jp.co.pelvalix.equios.unit.gk.common.rlx.RlxTarget;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

import org.xml.sax.SAXException;

/**
 * ロック削除を行うロジッククラスです.
 *
 */
public class ExecuteUnLockLogic extends ExecuteBaseLogic {
	/**
	 * クラス名
	 */
	private final String CLASS_NAME = "ExecuteUnLockLogic";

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

		// setRequestCommand adds the sender ID, IP and type. getLog returns the request's log, or
		// a log holding only the log type when just a type is set.
		RlxCommand wCommand = new RlxCommand();
		//共通パラメータをcommandにセットします
		setRequestCommand(wCommand, data_);

		RlxCommandSequence wCommandSequence = new RlxCommandSequence();
		//RequestデータからTargetPathを取得
		String[] wTargetPaths = data_.get_TargetPath();
		//RequestデータからLogを取得
		RlxLog wLog = getLog(data_);
		//Path数分作るのでfor文で回してtargetにPathをセット
		for(int i = 0; i < wTargetPaths.length ; i++){
			// The request must carry target paths, because their length is read without a null
			// check.
			RlxTarget wTarget = new RlxTarget();
			wTarget.setPath(wTargetPaths[i]);

			//Sequenceにtargetを追加
			wCommandSequence.addTarget(wTarget);
		}

		//sequenceにLogをセット
		wCommandSequence.setLog(wLog);
		//ContentにSequenceをセット
		wCommand.setContent(wCommandSequence);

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
		// This default is kept only if parsing throws before the reply's type is read.
		String wType = "Unlock";

		//失敗時の理由コード
		String[] reason = null;
		
		try{
			StringReader sReader = new StringReader(responseData_);
			// An IOException, SAXException or ParserConfigurationException thrown from here is
			// caught below. reason is still null at that point, so the result's reason is a
			// one-element array holding null.
			RlxResponse wResponse = new RlxResponse(sReader);

			wType = wResponse.getType();
			IRlxResponseChoice[] wChoices = wResponse.getContent();
			RlxResponseRef[] wSequenceRef = new RlxResponseRef[wChoices.length];
			//Contentを順番にとりだす
			for(int i=0;i<wChoices.length;i++){
				// Each content element must be a response reference, or the cast fails.
				wSequenceRef[i] = (RlxResponseRef)wChoices[i];
			}

			// 複数のパスの失敗状況をチェックし、いずれかが失敗していた場合の処理を行う。
			String[] wTargetPath;
			RlxTarget[] wReasonTargets = new RlxTarget[wSequenceRef.length];
			for(int i=0;i<wSequenceRef.length;i++){
				// Each pass replaces the array, so only the last reference's targets are used.
				// With no references the array stays at length zero and TargetPath is empty.
				wReasonTargets = wSequenceRef[i].getTarget();
			}
			wTargetPath = new String[wReasonTargets.length];
			for(int i=0;i<wReasonTargets.length;i++){
				wTargetPath[i] = wReasonTargets[i].getPath();
			}


			//ステータスfailedの時の処理
			if(!"Succeed".equals(wResponse.getStatus())){

				reason = new String[wReasonTargets.length];
				//failedレスポンスからTargetContentを取得し、reasonのcodeのみを取得
				for(int i=0;i<wReasonTargets.length;i++){
					// Each target's content is cast to RlxReason, so reason[i] is the code for
					// TargetPath[i].
					reason[i]= ((RlxReason)wReasonTargets[i].getContent()).getCode();
				}

				//ResponseDataにreasonをセットします
				wData.setM_Reason(reason);
				LoggerHolder.getLogger().notice(new LogMessage(
						"responsData Status = Failed",fncName,CLASS_NAME));
			}

			//ResponseDataに共通項目をセット
			setResponseData(wResponse, wData);

			// Target paths are set for both outcomes, after the common fields.
			wData.setM_TargetPath(wTargetPath);
			LoggerHolder.getLogger().verbose(new LogMessage(
					"Succeed", fncName, CLASS_NAME));
		}catch(IOException wIOEx){
			//failedで返す
			setErrorResponse(wData, wType, reason, null);
			// Parse errors stop here: the caller gets Failed with the default or reply type and no
			// target paths.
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
