/*
 * Forcibly releases locks on the requested paths, whoever holds them. For each target, invoke
 * converts the URL to a local path and asks LockMemory.checkLockPath for its locks, passing null
 * for both id and IP. Each lock found goes to removeLockInfo. That method removes the holder's
 * locks at and below the path, then climbs parent folders and removes that holder's locks that no
 * longer cover anything. The removed locks then go to searchCanDeleteTmpFolder, which deletes tmp
 * folders where no lock of any user remains. A null status array returned to ExecuteUnLockLogicSub
 * means every target succeeded.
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
 * [ロック解除]ロジッククラス。（強制解除）
 * 
 */
public class ExecuteUnLockCompel extends ExecuteUnLockLogicSub {
	private final String CLASS_NAME = "ExecuteUnLockCompel";

	/**
	 * [ロック解除]ロジック実行メソッド。
	 * 
	 * @param targetPaths
	 *            ロック解除するターゲットパス
	 * @param senderId
	 *            要求発信者ID
	 * @param senderIp
	 *            要求発信者IP
	 * @return ステータス配列
	 * @throws Exception
	 *             全般エラー
	 */
	protected synchronized String[] invoke(String[] targetPaths, String senderId, String senderIp)
			throws Exception {
		String methodName = "invoke(String[], String, String)";

		String[] status = null;
		String reason = "";

		LoggerHolder.getLogger().verbose(new LogMessage("## start ##", methodName, CLASS_NAME));

		// The null check runs before the try block, so this exception leaves invoke and the
		// caller's catch reports "1"; the "3" assigned here is never returned.
		if (targetPaths == null) {
			status = new String[] { "3" };
			reason = "Invalid Request.";
			LoggerHolder.getLogger().warning(new LogMessage(reason, methodName, CLASS_NAME));
			throw new Exception();
		}

		int i = 0;
		try {
			status = new String[targetPaths.length];

			for (; i < targetPaths.length; i++) {

				String targetPath = urlToLocal(targetPaths[i]);// URL形式からローカルパス形式に変換

				LockInfo[] targetLockInfo = LockMemory.checkLockPath(targetPath, null, null);// ターゲットパスにロックに既にロックが存在すれば、実施する。
				// A null result counts as zero locks, so a target with nothing locked still ends
				// as success.
				int targetLockNum = null == targetLockInfo ? 0 : targetLockInfo.length;
				for (int k = 0; k < targetLockNum; k++) {
					List<LockInfo> removedLockInfo = removeLockInfo(targetLockInfo[k]);// ロックを解除する
					if (removedLockInfo == null) {
						// ロック解除対象が存在しない。
						continue;
					}

					searchCanDeleteTmpFolder(removedLockInfo);
				}
				reason = "Succeed";
				LoggerHolder.getLogger().verbose(new LogMessage(reason, methodName, CLASS_NAME));
				// Reset after each target so that a run over all targets returns null, which the
				// caller reads as success.
				status = null;
			}

		} catch (Exception e) {

			if (status[i] == null || status[i].equals("")) {
				status[i] = "1";
			}

			reason = "An internal error occurred.";
			LoggerHolder.getLogger().warning(new LogMessage(reason, methodName, CLASS_NAME));
		}

		return status;
	}

	/**
	 * 指定した要素のロックを解除します。
	 * 
	 * @param targetLockInfo
	 *            ターゲットロック情報
	 * @return UnLock対象のロック情報
	 */
	private List<LockInfo> removeLockInfo(LockInfo targetLockInfo) {
		if (targetLockInfo == null) {
			return null;
		}

		/*URL to local path*/
		String targetPath = urlToLocal(targetLockInfo.getLockPath());
		String userIP = targetLockInfo.getUserIP();
		// The holder's stored user value is split at '@', and its first two parts are used below
		// as id and IP for the parent-folder lookup.
		String[] userIPArray = userIP.split("@");
		String topFolder = GKInitInformation.getTopFolder(targetPath);

		// ロック情報以下にロックが存在する場合はそのロック情報も解除する
		List<LockInfo> removeLockInfoList = new ArrayList<LockInfo>();
		
		
		// A target other than the top folder first loses every lock of this holder at the exact
		// path and under it (path plus a backslash), and then the climb starts from its parent.
		// Example: target C:\top\a\b with top folder C:\top removes the locks at b and under b\,
		// then checks C:\top\a, then stops at C:\top.
		if (!targetPath.equals(topFolder)) {
			// ターゲットFileにロック情報あれば削除
			LockInfo[] removeLockInfo = LockMemory.searchLockInfoEqualsPath(targetPath, userIP);
			if (removeLockInfo != null) {
				for (int i = 0; i < removeLockInfo.length; i++) {
					LockMemory.removeLockInfo(removeLockInfo[i]);
					removeLockInfoList.add(removeLockInfo[i]);
				}
			}
	
			// ターゲットFile以下にあるロック情報を削除
			removeLockInfo = LockMemory.searchLockInfoIncludePath(targetPath + '\\', userIP);
			if (removeLockInfo != null) {
				for (int i = 0; i < removeLockInfo.length; i++) {
					LockMemory.removeLockInfo(removeLockInfo[i]);
					removeLockInfoList.add(removeLockInfo[i]);
				}
			}
			// ターゲットFileが指定された場合、親フォルダのロックチェックからスタート
			targetPath = new File(targetPath).getParent();
		}
		
		// ロック情報以下にロックが存在しない場合、親フォルダ方向に検索
		while (!targetPath.equals(topFolder)) {
			LockInfo[] parentsLockInfo = LockMemory.checkLockPath(targetPath, userIPArray[0],
					userIPArray[1]);
			
			boolean noSearchParentFolder = false;

			// A level with no lock goes straight to the parent. A parent lock is removed only
			// while nothing of the holder remains under that folder and its type is not 11; the
			// first lock that fails either test stops the whole climb, and all ancestors keep
			// their locks.
			for (int i = 0; parentsLockInfo != null && i < parentsLockInfo.length; i++) {
				// ロック解除対象のロック情報以下にロックが無い確認
				LockInfo[] searchFlg = LockMemory.searchLockInfoIncludePath(targetPath + '\\',
						userIP);
				/* 再帰的ロックがかかっているときもロックが解除されないようにする */
				if (searchFlg == null && 11 != parentsLockInfo[i].getLockType()) {
					LockMemory.removeLockInfo(parentsLockInfo[i]);
					removeLockInfoList.add(parentsLockInfo[i]);
				} else {
					// ロック情報以下にロックがある場合は、ロック解除と親フォルダ方向の検索を中止
					noSearchParentFolder = true;
					break;
				}
			}

			if (noSearchParentFolder) {
				break;
			}
			// 親フォルダ方向に検索
			targetPath = new File(targetPath).getParent();
		}

		return removeLockInfoList;
	}

	/**
	 * 引数のLockInfoからtmpFolder削除対象を返す。
	 * 
	 * @param removedLockInfo
	 *            ロック解除対象のロック情報
	 * @return 削除可能なTmpFolder
	 */
	private List<String> searchCanDeleteTmpFolder(List<LockInfo> removedLockInfo) {
		if (removedLockInfo == null || removedLockInfo.isEmpty()) {
			return null;
		}

		List<String> deletableList = new ArrayList<String>();

		// String literals are interned, so this block shares one monitor with every block
		// synchronized on "TmpFolder", including the one in ExecuteUnLockNormal.
		synchronized ("TmpFolder") {
			for (int i = 0; i < removedLockInfo.size(); i++) {

				// A removed lock's tmp folder (its path mapped by replaceFilePath mode "1") is
				// deleted only when no lock of any user remains at or below that path; a
				// still-locked path is skipped and the loop goes on.
				String targetPath = removedLockInfo.get(i).getLockPath();// 解除するロックのロックパスを取得する。
				/* ロック依頼者に関係なくディレクトリ以下のロックがあるか確認 */
				if (null == LockMemory.searchLockInfoEqualsPath(targetPath, null)
						&& null == LockMemory.searchLockInfoIncludePath(targetPath + '\\', null)) {

					String path = replaceFilePath(targetPath, "1").getAbsolutePath();// ファイルパスを変換する。
					// 同じ場所にTmpFolderがあった場合は削除
					delete(path);
				}
			}
		}
		// Deletion happens above, so the returned list is empty; null comes back for null or empty
		// input.
		return deletableList;
	}

}
