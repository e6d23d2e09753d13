/*
 * Template for GK logic classes. execute runs the subclass's doMainTask and turns any Exception it
 * throws into a Failed response built from the request, so callers get a response instead of that
 * exception.
 */
package jp.co.pelvalix.equios.unit.gk.service.logic;

import jp.co.pelvalix.equios.unit.gk.bean.RequestData;
import jp.co.pelvalix.equios.unit.gk.bean.ResponseData;

/**
 * GKのLogicの雛形
 * 
 */
public abstract class GKBaseLogic {

	/**
	 * Logicの実行クラス
	 * 
	 * @param requestData
	 *            リクエストデータ
	 * @return レスポンスデータ
	 */
	public ResponseData execute(RequestData requestData) {
		ResponseData responseData = null;
		try {
			responseData = doMainTask(requestData);
		} catch (Exception e) {
			// メソッド実行時例外 全般エラーを戻す。
			responseData = createErrorResponse(requestData);
		}

		return responseData;
	}

	/**
	 * 各Logicクラスの実処理を実装する場合にOverraidする。
	 * 
	 * @param requestData
	 *            リクエストデータ
	 * @return レスポンスデータ
	 */
	protected abstract ResponseData doMainTask(RequestData requestData) throws Exception;

	/**
	 * ロジック例外時のエラーレスポンスを作成する
	 * 
	 * @param requestData
	 *            リクエストデータ
	 * @return レスポンスデータ
	 */
	private ResponseData createErrorResponse(RequestData requestData) {
		ResponseData res = new ResponseData();

		res.setM_SendID(requestData.get_SenderId());
		res.setM_SendIP(requestData.get_SenderIp());
		res.setM_Type(requestData.get_Type());
		res.setM_Status("Failed");

		res.setM_SendID(requestData.get_SenderId());
		res.setM_TargetPath(requestData.get_TargetPath());
		res.setM_UpdateType(requestData.get_ProcessType());

		
		// Each requested target path gets one reason, set to the internal-error text. A request
		// whose target array is null makes this line throw, and that exception leaves execute.
		String[] reason = new String[requestData.get_TargetPath().length];
		for (int i = 0; i < reason.length; i++) {
			reason[i] = "An internal error occurred.";
		}
		res.setM_Reason(reason);
		return res;
	}

}
