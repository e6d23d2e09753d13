/*
 * Releases every lock held by one user, identified by sender id and IP, given no target path.
 * getUserUnlockTargetLockInfo reduces the user's locks to the deepest one on each branch. For each
 * of those, removeLockInfo climbs toward the top folder removing the user's locks, and
 * searchCanDeleteTmpFolder turns the removed paths into tmp-folder paths. The inherited
 * deleteFolder then deletes those folders. Unlike the other unlock classes, invoke catches every
 * exception itself and reports it in the returned status array, where null means success.
 */
package jp.co.pelvalix.equios.unit.gk.service.logic;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jp.co.pelvalix.equios.unit.gk.common.LockInfo;
import jp.co.pelvalix.equios.unit.gk.common.LockMemory;
import jp.co.pelvalix.equios.unit.gk.service.GKInitInformation;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * [ロック解除]ロジッククラス。（特定ユーザロック解除）
 * 
 */
public class ExecuteUnLockUser extends ExecuteUnLockLogicSub {

	/** クラス名 */
	private final String CLASS_NAME = "ExecuteUnLockUser";

	/**
	 * [ロック解除]ロジック実行メソッド。
	 * 
	 * @param targetPath
	 *            ロック解除するターゲットパス
	 * @param senderId
	 *            要求発信者ID
	 * @param senderIp
	 *            要求発信者IP
	 * @return ステータス配列
	 */
	protected synchronized String[] invoke(String[] targetPath, String senderId, String senderIp) {
		String methodName = "invoke(String[], String, String, String[])";

		String[] status = null;
		String reason = "";

		LoggerHolder.getLogger().verbose(new LogMessage("## start ##", methodName, CLASS_NAME));

		int i = 0;
		// The request must carry no target: a null array, or one whose first entry is empty, is
		// accepted, and anything else gets Invalid Request with code "3". An empty array throws at
		// index 0 and is reported as "1".
		try {
			// 引数が想定外の場合は例外を投げる
			if (targetPath == null || targetPath[0].equals("")) {
				// Without a target, both sender id and IP are required.
				if (senderId == null) {
					status = new String[] { "3" };
					reason = "Invalid Request.";
					LoggerHolder.getLogger().warning(
							new LogMessage(reason, methodName, CLASS_NAME));
					throw new Exception();
				} else if (senderIp == null) {
					status = new String[] { "3" };
					reason = "Invalid Request.";
					LoggerHolder.getLogger().warning(
							new LogMessage(reason, methodName, CLASS_NAME));
					throw new Exception();
				}
			} else {
				status = new String[] { "3" };
				reason = "Invalid Request.";
				LoggerHolder.getLogger().warning(new LogMessage(reason, methodName, CLASS_NAME));
				throw new Exception();
			}
			
			// ユーザの解除対象ロック情報を取得
			LockInfo[] userLR = getUserUnlockTargetLockInfo(senderId, senderIp);
			
			// A user holding no lock counts as success.
			if (userLR == null) {
				reason = "Succeed. (target is no exists.)";
				LoggerHolder.getLogger().verbose(
						new LogMessage(reason, methodName, CLASS_NAME));
			} else {
				status = new String[userLR.length];
				
				for (; i < userLR.length; i++) {
					List<LockInfo> removedLockInfo = removeLockInfo(userLR[i]);
					List<String> canDeleteFolderList = searchCanDeleteTmpFolder(removedLockInfo);

					// ロック情報のtmpFolder削除
					if (!deleteFolder(canDeleteFolderList)) {
						// A failed tmp-folder delete marks that lock's slot "2". Locks removed
						// earlier in this run stay removed here; the caller restores them from its
						// snapshot because the status is non-null.
						status[i] = "2";
						reason = "Delete TmpFolder Failed.";
						LoggerHolder.getLogger().warning(
								new LogMessage(reason, methodName, CLASS_NAME));
						throw new Exception();
					}
				}
				
				reason = "Succeed";
				LoggerHolder.getLogger().verbose(
						new LogMessage(reason, methodName, CLASS_NAME));
				status = null;
			}
			
		} catch (Exception e) {
			// status is null when the failure came before any array was made, for example in the
			// lock lookup, so {"1"} is used with i reset to 0. Otherwise the slot at i keeps an
			// existing code such as "3" or "2".
			if (status == null) {
				status = new String[] { "1" };
				i = 0;
			}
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
		
		/* URL形式からローカルパス形式に変換 */
		String targetPath = urlToLocal(targetLockInfo.getLockPath());
		String userIP = targetLockInfo.getUserIP();

		String topFolder = GKInitInformation.getTopFolder(targetPath);

		// ロック情報以下にロックが存在する場合はそのロック情報も解除する
		List<LockInfo> removeLockInfoList = new ArrayList<LockInfo>();
		// Unlike the normal unlock, a level without a lock of this user does not stop the climb;
		// it just moves to the parent. Only a remaining lock of the user below the current folder
		// ends it.
		while (!targetPath.equals(topFolder)) {
			// ロック情報以下にロックが無いか確認
			LockInfo[] includeLockInfo = LockMemory.searchLockInfoIncludePath(targetPath + '\\', userIP);
			if (includeLockInfo != null) {
				// ロック情報以下にロックがある場合は終了
				break;
			}

			// 指定したパスのロック情報を取得
			LockInfo[] removeLockInfo = LockMemory.searchLockInfoEqualsPath(targetPath, userIP);
			if (removeLockInfo == null) {
				targetPath = new File(targetPath).getParent();
				continue;
			}
			// All of the user's locks at this exact path are removed, but only the first is
			// recorded, giving one entry per level that had a lock. Example: U holds C:\top\a and
			// C:\top\a\b; starting from b with top folder C:\top records b, then a.
			LockInfo searchFlg = removeLockInfo[0];

			// 指定したパスのロック情報を全て解除し、先頭のロック情報をリストに保持する
			for (int i = 0; i < removeLockInfo.length; i++) {
				LockMemory.removeLockInfo(removeLockInfo[i]);
			}

			removeLockInfoList.add(searchFlg);
			// ロック情報以下にロックが無い場合は上位フォルダに遡る。
			targetPath = new File(targetPath).getParent();
		}

		return removeLockInfoList;
	}

	/**
	 * tmpFolder削除対象取得
	 * 
	 * @param removedLockInfo
	 *            ロック解除対象のロック情報
	 * @return 削除可能なTmpFolder
	 */
	private List<String> searchCanDeleteTmpFolder(List<LockInfo> removedLockInfo) {
		if (removedLockInfo == null || removedLockInfo.isEmpty()) {
			return null;
		}

		// ロック情報のtmpFolder削除
		List<String> deletableList = new ArrayList<String>();

		// Nothing is deleted here. Paths are collected in order until the first removed lock whose
		// path still has a lock of any user at or below it; that entry and the rest are dropped.
		for (int i = 0; i < removedLockInfo.size(); i++) {
			String targetPath = removedLockInfo.get(i).getLockPath();// 解除するロックのロックパスを取得する。
			// ロック情報を取得する。ユーザは関係なく取得する。
			if (null != LockMemory.searchLockInfoEqualsPath(targetPath, null)
					|| null != LockMemory.searchLockInfoIncludePath(targetPath + '\\', null)) {
				break;
			}

			/*  ワークパスをtmpパスに変換*/
			File path = replaceFilePath(targetPath, "1");
			deletableList.add(path.getAbsolutePath());
		}
		return deletableList;
	}
	
	/**
	 * ユーザのロック情報から、解除の起点とするロック情報を取得する。
	 * 
	 * @param senderId
	 *            要求発信者ID
	 * @param senderIp
	 *            要求発信者IP
	 * @return 解除対象のロック情報（対象が無い場合はnull）
	 */
	private LockInfo[] getUserUnlockTargetLockInfo(String senderId, String senderIp){
		List<LockInfo> lockInfoList = new ArrayList<LockInfo>();
		
		// A null path with the sender's id and IP asks for all of this user's locks. Sorting uses
		// LockInfo's natural ordering.
		LockInfo[] allLockInfoByUser = LockMemory.checkLockPath(null, senderId, senderIp);
		if(allLockInfoByUser == null){
			return null;
		}
		
		Arrays.sort(allLockInfoByUser);

		for (int i = 0; i < allLockInfoByUser.length; i++) {
			LockInfo l = allLockInfoByUser[i];
			String lockPath = l.getLockPath();

			boolean isSetup = false;
			// Each lock is compared with those kept so far. One at or under a kept path replaces
			// it, one above a kept path is dropped, and any other is appended. Example: kept
			// [C:\top\a]; C:\top\a\b replaces it; a later C:\top\a is dropped because b lies under
			// it; C:\top\c is appended, giving [b, c].
			for (int j = 0; j < lockInfoList.size(); j++) {
				String lockedPath = lockInfoList.get(j).getLockPath();
				/* 登録されているロックよりもロック情報が下位にある場合は、登録されているロックと入れ替える */
				if (isSameOrUnder(lockPath, lockedPath)) {
					lockInfoList.set(j, l);
					isSetup = true;
					break;
				}
				/* 指定されたロック情報が上位にある場合は対象ではないとする。更新もしない */
				if (isSameOrUnder(lockedPath, lockPath)) {
					isSetup = true;
					break;
				}
			}
			if (isSetup == false) {
				lockInfoList.add(l);
			}

		}

		LockInfo[] array = lockInfoList.toArray(new LockInfo[0]);

		return array;
	}

	/**
	 * パスが親パスと同一、または親パス配下にあるかを判定する。
	 */
	private static boolean isSameOrUnder(String path, String parent) {
		// A prefix match alone is not enough. "C:\top\ab" starts with "C:\top\a" but the next
		// character is 'b', so it is not under it; "C:\top\a\b" is, because the next character is
		// a backslash. Equal paths match, as does a parent ending in / or \.
		if (!path.startsWith(parent)) {
			return false;
		}
		if (path.length() == parent.length() || parent.endsWith("/") || parent.endsWith("\\")) {
			return true;
		}
		char c = path.charAt(parent.length());
		return c == '/' || c == '\\';
	}

}
