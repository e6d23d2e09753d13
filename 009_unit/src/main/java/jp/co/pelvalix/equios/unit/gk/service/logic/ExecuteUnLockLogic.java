package jp.co.pelvalix.equios.unit.gk.service.logic;

import jp.co.pelvalix.equios.unit.gk.bean.RequestData;
import jp.co.pelvalix.equios.unit.gk.bean.ResponseData;

/**
 * [ロック解除]依頼処理のロジッククラス
 * 
 */
public class ExecuteUnLockLogic extends ExecuteBaseLogic {

	/** クラス名 */
	private final String CLASS_NAME = "ExecuteUnLockLogic";

	/**
	 * [ロック解除]依頼処理ロジック処理を実行する。
	 * 
	 * @param requestData
	 *            リクエストデータ
	 * @return レスポンスデータ
	 * @throws Exception
	 *             ExecuteUnLockLogicSub のエラー
	 */
	protected synchronized ResponseData invoke(RequestData requestData) throws Exception {

		// A fresh instance is made per call, so the synchronized on ExecuteUnLockLogicSub.invoke
		// never serialises separate calls.
		return (new ExecuteUnLockLogicSub()).invoke(requestData);
	}
}
