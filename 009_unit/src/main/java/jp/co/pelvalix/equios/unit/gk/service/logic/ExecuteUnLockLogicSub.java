/*
 * Runs one unlock request. It logs the request, snapshots the lock memory, and dispatches by
 * request type to the normal, forced or per-user unlock class. It then builds the response from
 * the status array that class returns. A null status means success and raises the LockMemory
 * update flag. Any array means failure: it is copied into the response reason, and the lock memory
 * is restored from the snapshot. deleteFolder is the tmp-folder removal shared with subclasses
 * such as ExecuteUnLockUser.
 */
package jp.co.pelvalix.equios.unit.gk.service.logic;

import java.io.File;
import java.util.List;

import jp.co.pelvalix.equios.unit.gk.bean.RequestData;
import jp.co.pelvalix.equios.unit.gk.bean.ResponseData;
import jp.co.pelvalix.equios.unit.gk.common.LockInfo;
import jp.co.pelvalix.equios.unit.gk.common.LockMemory;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * [ロック解除]依頼処理のロジッククラス
 * 
 */
public class ExecuteUnLockLogicSub extends ExecuteBaseLogic {

	/** クラス名 */
	private final String CLASS_NAME = "ExecuteUnLockLogicSub";

	/**
	 * [ロック解除]依頼処理ロジック処理を実行する。
	 * 
	 * @param requestData
	 *            リクエストデータ
	 * @return レスポンスデータ
	 * @throws Exception
	 *             全般エラー
	 */
	protected synchronized ResponseData invoke(RequestData requestData) throws Exception {
		String methodName = "invoke(RequestData)";
		String reason = "";
		LoggerHolder.getLogger().verbose(new LogMessage("## start ##", methodName, CLASS_NAME));

		// レスポンスデータの作成
		ResponseData responseData = new ResponseData();

		String[] targetPathArrary = requestData.get_TargetPath();
		String senderId = requestData.get_SenderId();
		String senderIp = requestData.get_SenderIp();
		String type = requestData.get_Type();

		String[] status = null;

		// ログ出力
		LogWriterLogic.writeLog (requestData);
		// 復元用にロックデータを退避
		List<LockInfo> logBakLockInfo = LockMemory.copyLockMemory();

		// 種別ごとのロック解除処理を呼び出す
		try {
			// The snapshot is taken before any removal so that a failed request can be rolled back
			// further down. Type matching is exact; an unknown type sets "3" and throws, and the
			// catch keeps that code.
			if ("Unlock".equals(type)) {
				status = (new ExecuteUnLockNormal()).invoke(targetPathArrary, senderId,
						senderIp);
			} else if ("CompelUnlock".equals(type)) {
				status = (new ExecuteUnLockCompel()).invoke(targetPathArrary, senderId,
						senderIp);

			} else if ("UnlockUser".equals(type)) {
				status = (new ExecuteUnLockUser()).invoke(targetPathArrary, senderId,
						senderIp);
			} else {
				status = new String[] { "3" };
				throw new Exception();
			}
		} catch (Exception e) {
			// An exception thrown inside a subclass's invoke leaves status null here, for example
			// its own Invalid Request check, so it is reported as "1".
			if (status == null) {
				status = new String[] { "1" };
			}
			reason = "An internal error occurred.";
		}

		// レスポンスデータの作成
		if (status == null) {
			// 更新フラグを立てる
			LockMemory.setUpdate(true);
			responseData.setM_Status("Succeed");
			reason = "Succeed";
			LoggerHolder.getLogger().verbose(new LogMessage(reason, methodName, CLASS_NAME));
		} else {
			// The status array becomes the reason list as is. For example, type "Foo" yields
			// Failed with reason ["3"], and repairLockMemory receives the snapshot with the local
			// forms of the targets.
			responseData.setM_Status("Failed");
			responseData.setM_Reason(status);
			// ロックデータ復元
			LockMemory.repairLockMemory(logBakLockInfo,urlToLocal(targetPathArrary), senderId, senderIp, type);

			LoggerHolder.getLogger().warning(new LogMessage(reason, "invoke(RequestData)", CLASS_NAME));
		}
		// Sender, targets and type are echoed on both the success and failure paths.
		responseData.setM_SendID(senderId);
		responseData.setM_SendIP(senderIp);
		responseData.setM_TargetPath(targetPathArrary);
		responseData.setM_Type(type);

		LoggerHolder.getLogger().verbose(new LogMessage("## end ##", methodName, CLASS_NAME));

		return responseData;
	}

	/**
	 * List<String>で[ロック解除]される対象フォルダを受け取り、フォルダを削除する。
	 * 
	 * @param canDeleteFolderList
	 *            削除されるフォルダのリスト
	 * @return 削除の成否（true=成功、false=失敗)
	 */
	protected boolean deleteFolder(List<String> canDeleteFolderList) {
		String methodName = "deleteFolder()";
		boolean isSucceed = true;
		if (canDeleteFolderList != null && !canDeleteFolderList.isEmpty()) {
			for (int j = 0; j < canDeleteFolderList.size(); j++) {

				String removePath = canDeleteFolderList.get(j);

				// Paths that do not exist are skipped and do not change the result.
				if (new File(removePath).exists()) {
					// ロックがかかっているか確認
					boolean locked = false;
					List<LockInfo> allLockInfo = LockMemory.getLockMemory();
					// The path is mapped with replaceFilePath mode "2" and compared with every
					// lock path. An exact match stops the whole list, not just this entry, so
					// later entries stay undeleted.
					File deleteFolder = replaceFilePath(removePath, "2");

					for (int i = 0; i < allLockInfo.size(); i++) {
						LockInfo l = allLockInfo.get(i);
						String lockPath = l.getLockPath();

						if (deleteFolder.getAbsolutePath().equals(lockPath)) {
							locked = true;
							LoggerHolder.getLogger().verbose(
									new LogMessage("deleteFoler stop. ： Path = " + removePath,
											methodName, CLASS_NAME));
							break;
						}
					}

					if (locked) {
						break;
					}

					// Each delete overwrites isSucceed, so the result is that of the last delete
					// run, or true when none ran.
					isSucceed = delete(removePath);
				}
			}
		}
		return isSucceed;
	}
}
