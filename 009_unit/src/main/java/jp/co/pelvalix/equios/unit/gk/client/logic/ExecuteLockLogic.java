/*
 * Builds a lock command with one target for each requested path, sends it through
 * ExecuteBaseLogic.execute, and turns the gatekeeper's XML reply into a ResponseData. On success,
 * each target's temporary path is returned at the same index as its target path. On failure, each
 * target's reason code is returned, and for code 5 the users holding the lock are returned as
 * well. Parse errors become a Failed result instead of an exception.
 */
package jp.co.pelvalix.equios.unit.gk.client.logic;

import java.io.IOException;
import java.io.StringReader;

import javax.xml.parsers.ParserConfigurationException;

import jp.co.pelvalix.equios.unit.gk.bean.RequestData;
import jp.co.pelvalix.equios.unit.gk.bean.ResponseData;
import jp.co.pelvalix.equios.unit.gk.common.rlx.IRlxResponseChoice;
import jp.co.pelvalix.equios.unit.gk.common.rlx.RlxAdditionalInfo;
import jp.co.pelvalix.equios.unit.gk.common.rlx.RlxCommand;
import jp.co.pelvalix.equios.unit.gk.common.rlx.RlxCommandSequence;
import jp.co.pelvalix.equios.unit.gk.common.rlx.RlxLog;
import jp.co.pelvalix.equios.unit.gk.common.rlx.RlxReason;
import jp.co.pelvalix.equios.unit.gk.common.rlx.RlxResponse;
import jp.co.pelvalix.equios.unit.gk.common.rlx.RlxResponseRef;
import jp.co.pelvalix.equios.unit.gk.common.rlx.RlxTarget;
import jp.co.pelvalix.equios.unit.gk.common.rlx.RlxTemporary;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

import org.xml.sax.SAXException;

/**
 * ロックを行うロジッククラスです.
 *
 */
public class ExecuteLockLogic extends ExecuteBaseLogic {

	/**
	 * クラス名
	 */
	private final String CLASS_NAME = "ExecuteLockLogic";

	// ロック失敗時のReason.TypeにLockingUserが含まれる
	private final String REASON_TYPE_LOCKED_USER = "LockingUser";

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

		// setRequestCommand adds the sender ID, IP and type. getLog supplies the request's log, or
		// a log carrying only the request's log type when no log is given, or null when neither is
		// set.
		RlxCommand wCommand = new RlxCommand();
		//commandに共通項目をセット
		setRequestCommand(wCommand, data_);

		RlxCommandSequence wCommandSequence = new RlxCommandSequence();
		//RequestデータからTargetPathを取得
		String[] wTargetPaths = data_.get_TargetPath();
		//RequestデータからLogを取得
		RlxLog wLog = getLog(data_);

		//Path数分作るのでfor文で回してtargetにPathをセット
		for(int i = 0; i < wTargetPaths.length ; i++){
			// Targets follow the request's path order. The request must carry target paths,
			// because their length is read directly.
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

		// 失敗時の返却データ作成用
		String wType = "Lock";
		// reason and lockingUserId are filled only in the failure branch, so they reach
		// setErrorResponse as null when parsing itself fails.
		String[] reason = null;
		String[] lockingUserId = null;
		try{
			StringReader sReader = new StringReader(responseData_);
			RlxResponse wResponse = new RlxResponse(sReader);

			// 失敗時データ用
			wType = wResponse.getType();
			RlxReason wReason;
			//Contentを順番にとりだす
			IRlxResponseChoice[] wChoices = wResponse.getContent();
			// Every content element must be a response reference, or the cast fails.
			RlxResponseRef[] wSequenceRef = new RlxResponseRef[wChoices.length];
			for(int i=0;i<wChoices.length;i++){
				wSequenceRef[i] = (RlxResponseRef)wChoices[i];
			}

			//状態を判定して、パスのみをとります
			String[] wTargetPath;
			String[] wTmpPath;
			RlxTarget[] wSucceedTargets = new RlxTarget[wSequenceRef.length];
			// Each pass replaces wSucceedTargets, so the targets read below are those of the last
			// reference. With no references the array stays at length zero, and TargetPath comes
			// out empty.
			for(int i=0;i<wSequenceRef.length;i++){
				wSucceedTargets = wSequenceRef[i].getTarget();
			}
			wTargetPath = new String[wSucceedTargets.length];
			for(int i=0;i<wSucceedTargets.length;i++){
				wTargetPath[i] = wSucceedTargets[i].getPath();
			}

			//ステータスsuccessの場合
			if("Succeed".equals(wResponse.getStatus())){
				wTmpPath = new String[wSucceedTargets.length];
				for(int i=0;i<wSucceedTargets.length;i++){
					// On Succeed, each target's content is an RlxTemporary, and its path is stored
					// at the same index as the target path, so TmpPath[i] belongs to
					// TargetPath[i].
					wTmpPath[i]=((RlxTemporary)wSucceedTargets[i].getContent()).getPath();
				}
				//ResponseDataにTmpPathをセットします
				wData.setM_TmpPath(wTmpPath);
			}else{
				//failedの場合
				reason = new String[wSucceedTargets.length];
				lockingUserId = new String[wSucceedTargets.length];
				for(int i=0;i<wSucceedTargets.length;i++){
					wReason = (RlxReason)wSucceedTargets[i].getContent();
					reason[i]=wReason.getCode();

					// Reasonコードがロック中であれば、LockingUseridを取得
					if ("5".equals(reason[i])) {
						// Only for code 5, the same code the accessor's retry loop waits on, are
						// the values of LockingUser entries joined with spaces; for example,
						// LockingUser entries a and b give "a b". Other codes leave their slot in
						// lockingUserId null.
						String wUserIds = new String();
						RlxAdditionalInfo[] wAddInfos = wReason.getAdditionalInfo();
						for (int j = 0; j < wAddInfos.length; j++) {
							if (REASON_TYPE_LOCKED_USER.equals(wAddInfos[j].getType())) {
								wUserIds = wUserIds + wAddInfos[j].getValue();
								if (j != wAddInfos.length - 1) {
									wUserIds = wUserIds + " ";
								}
							}
						}
						lockingUserId[i] = wUserIds;
					}
				}
				//ResponseDataにreasonをセットします
				wData.setM_Reason(reason);
				wData.setM_LockedUserID(lockingUserId);
				LoggerHolder.getLogger().notice(new LogMessage(
						"responsData Status = Failed",fncName,CLASS_NAME));
			}

			//ResponseDataに共通項目をセット
			setResponseData(wResponse, wData);
			// This is set after the branch so that success and failure both carry target paths. On
			// a parse error, neither target paths nor temporary paths are set.
			wData.setM_TargetPath(wTargetPath);

			LoggerHolder.getLogger().verbose(new LogMessage(
					"Succeed", fncName, CLASS_NAME));
		}catch(IOException wIOEx){
			//failedで返す
			setErrorResponse(wData, wType, reason, lockingUserId);
			// setErrorResponse keeps the first non-empty reason, if any, and marks the result
			// Failed, so the caller never sees this exception.
			wIOEx.printStackTrace();
			LoggerHolder.getLogger().error(new LogMessage(
					"IOException", fncName, CLASS_NAME));
		}catch(SAXException wSAXEx){
			//failedで返す
			setErrorResponse(wData, wType, reason, lockingUserId);
			wSAXEx.printStackTrace();
			LoggerHolder.getLogger().error(new LogMessage(
					"SAXException", fncName, CLASS_NAME));
		}catch(ParserConfigurationException wPCEx){
			//failedで返す
			setErrorResponse(wData, wType, reason, lockingUserId);
			wPCEx.printStackTrace();
			LoggerHolder.getLogger().error(new LogMessage(
					"ParserConfigurationException", fncName, CLASS_NAME));
		}

		LoggerHolder.getLogger().verbose(new LogMessage(
				"## end ##", fncName, CLASS_NAME));
		return wData;
	}
}
