/*
 * Handles a lock or shared-lock request by recording it through LogWriterLogic, checking the
 * sender and each target path, looking for conflicting locks held by other users, adding the locks
 * to LockMemory, and copying each target to a temporary location whose path is returned. The
 * targets are handled in order while holding the monitor of the string literal "LockMemory", and
 * processing stops at the first target that fails. On any failure, the LockMemory snapshot taken
 * before the work is passed to repairLockMemory, and the reason array reports the failure at the
 * index of the failing target.
 */
package jp.co.pelvalix.equios.unit.gk.service.logic;

import java.io.File;
import java.util.List;

import jp.co.pelvalix.equios.unit.gk.bean.RequestData;
import jp.co.pelvalix.equios.unit.gk.bean.ResponseData;
import jp.co.pelvalix.equios.unit.gk.common.LockInfo;
import jp.co.pelvalix.equios.unit.gk.common.LockMemory;
import jp.co.pelvalix.equios.unit.gk.service.GKInitInformation;
import jp.co.pelvalix.swc.net.rac.util.RacUtil;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * [ロック]/[共有ロック]依頼処理のロジッククラス<br>
 * 対象パスに「削除・更新ロック」(0) または「共有削除・更新ロック」(11) を掛け、親フォルダに「共有階層ロック」(1) を掛ける。
 * 対象はテンポラリフォルダに複製し、そのパスを返す（更新はテンポラリから本番へ書き戻す）。<br>
 * 理由コード: "1" 内部エラー、"2" テンポラリへの複製失敗、"3" 不正な要求、"5" 他ユーザがロック中。
 */
public class ExecuteLockLogic extends ExecuteBaseLogic {

	/** クラス名 */
	private static final String CLASS_NAME = "ExecuteLockLogic";

	/**
	 * [ロック]依頼処理ロジック処理を実行する。
	 *
	 * @param requestData リクエストデータ
	 * @return レスポンスデータ
	 * @throws Exception 全般エラー
	 */
	protected synchronized ResponseData invoke(RequestData requestData) throws Exception {
		String methodName = "invoke(RequestData)";
		LoggerHolder.getLogger().verbose(new LogMessage("## start ##", methodName, CLASS_NAME));

		ResponseData responseData = new ResponseData();
		String[] targetPathArray = requestData.get_TargetPath();
		String senderId = requestData.get_SenderId();
		String senderIp = requestData.get_SenderIp();
		String type = requestData.get_Type();
		responseData.setM_SendID(senderId);
		responseData.setM_SendIP(senderIp);
		responseData.setM_TargetPath(targetPathArray);
		responseData.setM_Type(type);

		LogWriterLogic.writeLog(requestData);

		// With no target array the arrays still get one slot, so that reason[0] can carry "3".
		int count = targetPathArray == null ? 1 : targetPathArray.length;
		String[] reason = new String[count];
		String[] lockedUserId = new String[count];
		String[] tmpPath = new String[count];
		// 復元用にロックデータを退避
		List<LockInfo> backupLockInfo = LockMemory.copyLockMemory();
		boolean succeed = true;

		// A missing target array, sender ID or sender IP is rejected as a bad request before
		// LockMemory is touched.
		if (targetPathArray == null || senderId == null || senderIp == null) {
			reason[0] = "3";
			succeed = false;
		} else {
			// 期限切れのロックを取り除く
			LockMemory.deleteInvalidLockInfo();
			// Checking for conflicts and adding locks happen under one monitor, so another request
			// synchronized on the same literal cannot slip a lock in between.
			synchronized ("LockMemory") {
				// Once a target fails, the later indexes keep null reason, user and temporary
				// entries, and tmpPath is returned only when every target succeeded.
				for (int i = 0; i < count && succeed; i++) {
					String targetPath = urlToLocal(targetPathArray[i]);
					// A path that urlToLocal cannot convert, or one that lies under no top folder
					// known to GKInitInformation, is rejected as "3".
					if (targetPath == null || GKInitInformation.getTopFolder(targetPath) == null) {
						reason[i] = "3";
						succeed = false;
						break;
					}
					// The requester is passed as "id@ip", the same form as LockInfo.getUserIP, so
					// the requester's own locks are skipped in the conflict check.
					String lockingUsers = getLockingUsers(targetPath, senderId + "@" + senderIp, type);
					if (lockingUsers != null) {
						reason[i] = "5";
						lockedUserId[i] = lockingUsers;
						succeed = false;
						break;
					}
					boolean locked;
					// Only the exact type "SharingLock" takes the shared-lock route; any other
					// value, null included, takes the exclusive route.
					if ("SharingLock".equals(type)) {
						locked = LockMemory.addAllSharingLockInfo(targetPath, senderId, senderIp);
					} else {
						// 自身のロックは掛け直す
						LockInfo[] own = LockMemory.checkLockPath(targetPath, senderId, senderIp);
						if (own != null) {
							LockMemory.removeLockInfo(own[0]);
						}
						locked = LockMemory.addAllLockInfo(targetPath, senderId, senderIp);
					}
					// a path in a folder that is not there (an inactive template's hot folder, which
					// the server removes) holds its own lock: its temporary is made as for a missing file
					if (!locked && !new File(targetPath).getParentFile().isDirectory()) {
						locked = true;
					}
					if (!locked) {
						reason[i] = "1";
						succeed = false;
						break;
					}
					// The temporary copy is made only after the lock is in place; if copying
					// fails, the lock is undone through the repair step below.
					File tmp = createTemporary(new File(targetPath));
					if (tmp == null) {
						reason[i] = "2";
						succeed = false;
						break;
					}
					// the temporary's URL names its file as the local path does (decoded): the update's signal
					// (SendSignal) finds its target by comparing that name with the file's
					tmpPath[i] = isUrlString(targetPathArray[i]) ? RacUtil.decode(localToUrl(tmp.getAbsolutePath())) : tmp.getAbsolutePath();
				}
			}
		}

		// setUpdate(true) is called only on success; a failed request leaves LockMemory as
		// repaired from the snapshot.
		if (succeed) {
			LockMemory.setUpdate(true);
			responseData.setM_Status("Succeed");
			responseData.setM_TmpPath(tmpPath);
			LoggerHolder.getLogger().verbose(new LogMessage("Succeed", methodName, CLASS_NAME));
		} else {
			responseData.setM_Status("Failed");
			responseData.setM_Reason(reason);
			responseData.setM_LockedUserID(lockedUserId);
			// The restore step is skipped when there was no target array, because in that case the
			// loop never ran.
			if (targetPathArray != null) {
				// ロックデータ復元
				LockMemory.repairLockMemory(backupLockInfo, urlToLocal(targetPathArray), senderId, senderIp, type);
			}
			LoggerHolder.getLogger().notice(new LogMessage("Lock failed.", methodName, CLASS_NAME));
		}
		LoggerHolder.getLogger().verbose(new LogMessage("## end ##", methodName, CLASS_NAME));
		return responseData;
	}

	/**
	 * 対象パスに掛けられない他ユーザのロックを探す。<br>
	 * 「削除・更新ロック」は対象、親、配下のいずれかに他ユーザの「削除・更新ロック」が、対象か配下に「共有削除・更新ロック」があると、
	 * また対象に他ユーザの「共有階層ロック」（配下のロック）があると掛けられない。
	 * 「共有削除・更新ロック」は他ユーザの「削除・更新ロック」とだけ衝突する。
	 *
	 * @param targetPath 対象パス
	 * @param nodeName 要求者（ユーザ@ホスト）
	 * @param type 種別
	 * @return ロック中のユーザIDを空白で区切ったもの（衝突なしはnull）
	 */
	private String getLockingUsers(String targetPath, String nodeName, String type) {
		// Collects every lock related to the target path; a null result means no locks, so there
		// is no conflict.
		LockInfo[] related = LockMemory.searchLockInfoPartPath(targetPath, null);
		if (related == null) {
			return null;
		}
		StringBuilder users = new StringBuilder();
		for (LockInfo lock : related) {
			String lockPath = lock.getLockPath();
			// Locks held by the requester's own "id@ip" never count as conflicts.
			if (nodeName.equals(lock.getUserIP())) {
				continue;
			}
			// Appending the separator stops a lock on /a/bc from counting as below /a/b; "below"
			// covers the target itself and its descendants, and "above" covers its ancestors.
			boolean below = lockPath.equals(targetPath) || lockPath.startsWith(targetPath + File.separator);
			boolean above = targetPath.startsWith(lockPath + File.separator);
			if (!below && !above) {
				continue;
			}
			int lockType = lock.getLockType();
			boolean conflict;
			if ("SharingLock".equals(type)) {
				conflict = 0 == lockType;
			} else {
				// For example, with target /a/b and other users' locks: type 0 on /a conflicts;
				// type 11 on /a/b/c conflicts; type 1 on /a/b conflicts; type 1 on /a/b/c does
				// not.
				conflict = 0 == lockType || (11 == lockType && below) || (1 == lockType && lockPath.equals(targetPath));
			}
			if (conflict) {
				String user = lock.getUserIP();
				// Only the text before the last '@' is reported, so "userA@hostA" becomes "userA";
				// a user already in the list is not added again.
				int at = user.lastIndexOf('@');
				user = at < 0 ? user : user.substring(0, at);
				if (users.indexOf(user) < 0) {
					users.append(users.length() == 0 ? "" : " ").append(user);
				}
			}
		}
		return users.length() == 0 ? null : users.toString();
	}

	/**
	 * 対象をテンポラリフォルダへ複製する。対象がまだない場合は置き場所の親フォルダだけ作る。
	 *
	 * @param target 対象（本番）
	 * @return テンポラリのパス（失敗時はnull）
	 */
	private File createTemporary(File target) {
		// The temporary location is derived from the real path by replaceFilePath with "1"; if no
		// mapping is found, the lock fails with reason "2".
		File tmp = replaceFilePath(target.getAbsolutePath(), "1");
		if (tmp == null) {
			return null;
		}
		// Creating folders and copying share one monitor, so two requests do not build the same
		// temporary location at the same time.
		synchronized ("TmpFolder") {
			File parent = tmp.getParentFile();
			if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
				return null;
			}
			// An existing temporary is kept as it is, and a target that does not exist yet only
			// gets its parent folder created; the copy goes into the parent folder.
			if (target.exists() && !tmp.exists()) {
				boolean copied = target.isDirectory() ? copyFolder(target, parent) : copyFile(target, parent);
				if (!copied) {
					return null;
				}
			}
		}
		return tmp;
	}
}
