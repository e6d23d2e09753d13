/*
 * Performs the normal unlock. For each target it takes the caller's own lock, removes it, then
 * climbs parent folders removing the caller's locks that no longer cover anything, and finally
 * deletes tmp folders left without locks. invoke validates and iterates; removeLockInfo climbs
 * under the "LockMemory" monitor; searchCanDeleteTmpFolder deletes under the "TmpFolder" monitor
 * shared with ExecuteUnLockCompel. A null status array means success to ExecuteUnLockLogicSub.
 */
package jp.co.pelvalix.equios.unit.gk.service.logic;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.equios.unit.gk.common.LockInfo;
import jp.co.pelvalix.equios.unit.gk.common.LockMemory;
import jp.co.pelvalix.equios.unit.gk.service.GKInitInformation;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * [ロック解除]ロジッククラス。（通常解除）
 * 
 */
public class ExecuteUnLockNormal extends ExecuteUnLockLogicSub {
	/** クラス名 */
	private static final String CLASS_NAME = "ExecuteUnLockNormal";

	/**
	 * [ロック解除]ロジック実行メソッド。
	 * 
	 * @param targetPathArrary
	 *            ロック解除するターゲットパス
	 * @param senderId
	 *            要求発信者ID
	 * @param senderIp
	 *            要求発信者IP
	 * @return ステータス配列
	 * @throws Exception
	 *             全般エラー
	 */

	protected synchronized String[] invoke(String[] targetPathArrary, String senderId,
			String senderIp) throws Exception {

		String methodName = "invoke(String[], String, String, String[])";

		String[] status = null;

		String reason = "";

		LoggerHolder.getLogger().verbose(new LogMessage("## start ##", methodName, CLASS_NAME));

		// 引数が想定外の場合は例外を投げる
		if (targetPathArrary == null || senderId == null || senderIp == null) {
			// Checked outside the try block, so the exception reaches the caller, which reports
			// "1"; this "3" is not returned.
			status = new String[] { "3" };
			reason = "Invalid Request.";
			LoggerHolder.getLogger().warning(new LogMessage(reason, methodName, CLASS_NAME));
			throw new Exception();
		}

		int k = 0;
		try {
			status = new String[targetPathArrary.length];
			// ターゲットPathの配列の状態でForを回していく
			for (; k < targetPathArrary.length; k++) {

				String targetPath = urlToLocal(targetPathArrary[k]);// URL形式からローカルパス形式に変換

				// Only locks matching the sender id and IP are looked up; finding none counts as
				// success, not as an error.
				LockInfo[] targetLockInfo = LockMemory.checkLockPath(targetPath, senderId, senderIp);// 対象ファイルパスが存在するかチェックし、
																						// なければ調べない
				if (targetLockInfo == null) {
					reason = "Succeed. (targetLockInfo is no exists.) ：targetPath = "
							+ targetPath;
					LoggerHolder.getLogger()
							.verbose(new LogMessage(reason, methodName, CLASS_NAME));
					status = null;

				} else {
					// Only the first lock returned is unlocked. Its type must be 0 or 11; any
					// other type ends the request with code "3".
					LockInfo targetLR = targetLockInfo[0];
					// ロックタイプが非該当の場合はステータスを返り値の結果に入れる。
					int targetLockType = targetLR.getLockType();
					if (0 != targetLockType
							&& 11 != targetLockType) {
						status = new String[1];
						status[k] = "3";
						reason = "LockType is illegal.";
						LoggerHolder.getLogger().warning(
								new LogMessage(reason, methodName, CLASS_NAME));
						throw new Exception();
					}

					// 対象ファイルのロック情報を削除
					List<LockInfo> removedLockInfoList = removeLockInfo(targetLR);

					if (removedLockInfoList != null) {
						searchCanDeleteTmpFolder(removedLockInfoList);
					}

					reason = "Succeed";
					LoggerHolder.getLogger().verbose(new LogMessage(reason, methodName, CLASS_NAME));
					status = null;
				}
			}

		} catch (Exception e) {
			if (status[k] == null || status[k].equals("")) {
				status[k] = "1";
			}
			reason = "An internal error occurred.";
			LoggerHolder.getLogger().warning(new LogMessage(reason, methodName, CLASS_NAME));
		}

		return status;
	}

	/**
	 * [ロック解除]対象のロック情報を削除する
	 * 
	 * @param l
	 *            [ロック解除]対象のロック情報
	 * @return 削除したロック情報リスト
	 */
	private List<LockInfo> removeLockInfo(LockInfo l) {
		if (l == null)
			return null;

		// ロック情報の削除
		String targetPath = urlToLocal(l.getLockPath());
		String userIP = l.getUserIP();
		// 削除したロック情報リスト
		List<LockInfo> removeLockInfoList = new ArrayList<LockInfo>();

		synchronized ("LockMemory") {
			// Type 11 is rewritten to 1, and the update flag is raised, before the climb starts
			// and under the same monitor.
			int targetLockType = l.getLockType();
			if (11 == targetLockType) {// 再帰的ロック中待ちは通常解除を行うと再帰的ロックになる
				l.setLockType(1);
				LockMemory.setUpdate(true);
			}

			// Example: user U holds C:\top\a and C:\top\a\b and releases b. b has nothing of U
			// below it, so it is removed. At C:\top\a, if nothing of U remains under a\, it is
			// removed too. C:\top ends the loop, and the result is [b, a] in removal order.
			String topFolder = GKInitInformation.getTopFolder(targetPath);
			// ロック情報を上位フォルダに向けて追っていく
			while (!targetPath.equals(topFolder)) {
				// ロック情報以下にロックの存在確認
				LockInfo[] checkLRs = LockMemory.searchLockInfoEqualsPath(targetPath, userIP);
				// The first element of the exact-path search decides whether the upward walk goes
				// on; a level without a lock (a missing folder got none) ends it.
				LockInfo checkLR = checkLRs == null ? null : checkLRs[0];
				if (checkLR == null) {
					break;
				} else {
					// A lock that still has a lock of the same user below it, or whose type is 11,
					// stops the climb; it and everything above it are kept.
					if (LockMemory.searchLockInfoIncludePath(targetPath + File.separatorChar, userIP) == null
							&& 11 != checkLR.getLockType()) {
						// ロック情報以下に更にロックが無ければロックを解除し、上位フォルダに遡る
						LockMemory.removeLockInfo(checkLR);
						removeLockInfoList.add(checkLR);
					} else {
						// ロック情報以下にロックが存在する場合はそのまま終了
						break;
					}
				}
				targetPath = new File(targetPath).getParent();
			}
		}

		return removeLockInfoList;
	}

	/**
	 * ロック情報の削除をした際の、tmpフォルダ削除の処理を行う
	 * 
	 * @param removedLockInfoList
	 *            削除したロック情報リスト
	 * @return 空のリスト（引数が空の場合はnull）
	 */
	private List<String> searchCanDeleteTmpFolder(List<LockInfo> removedLockInfoList) {
		if (removedLockInfoList == null || removedLockInfoList.isEmpty()) {
			return null;
		}

		// 削除したロック情報の件数に対応したtmpFolder削除の処理を行う。
		List<String> deletableList = new ArrayList<String>();

		synchronized ("TmpFolder") {
			for (int i = 0; i < removedLockInfoList.size(); i++) {

				// Entries are checked in climb order, deepest first. The first path still locked
				// by any user, at or below it, ends the loop, so tmp folders of the higher entries
				// after it stay even when free.
				String targetPath = removedLockInfoList.get(i).getLockPath();// 解除するロックのロックパスを取得する。

				//全ユーザを対象にチェックする。(既にロックが掛かっていたときは、ブレークする)
				if (null != LockMemory.searchLockInfoEqualsPath(targetPath, null)
						|| null != LockMemory.searchLockInfoIncludePath(targetPath + File.separatorChar, null)) {
					// 既にロックが掛かっていた場合は、削除しない。
					break;
				}

				//同じ場所にtmpFolderがあった場合は削除
				String path = replaceFilePath(targetPath, "1")
						.getAbsolutePath();

				delete(path);
			}
		}
		// Deletion happens above, so the returned list is empty; null comes back for null or empty
		// input.
		return deletableList;
	}
}
