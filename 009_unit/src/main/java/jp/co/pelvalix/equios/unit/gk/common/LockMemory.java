/*
 * Keeps one process-wide static list of LockInfo entries and the operations that add, search,
 * expire and restore them. Locks are added per path, and each ancestor of a locked path up to the
 * top folder given by GKInitInformation gets a hierarchy lock for the same user@host; a lock the
 * caller already holds at that level is refreshed instead. Nearly all access to the list runs
 * inside synchronized blocks on the list object itself, and since Java monitors are reentrant the
 * nested helpers can be called while an outer block already holds it. Readers get a shallow clone
 * or a field-by-field copy, and a separate static flag records updates, which getLockMemory
 * clears. repairLockMemory puts entries from a saved list back after a lock or unlock.
 */
package jp.co.pelvalix.equios.unit.gk.common;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jp.co.pelvalix.equios.unit.gk.service.GKInitInformation;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * ロック情報メモリ
 */
public class LockMemory{

	/**ロック情報メモリ*/
	private static List m_LockMemory = new ArrayList();
	/**更新フラグ*/
	private static boolean m_UpdateFlg = false;

	/**クラス名*/
	public static final String CLASS_NAME = "LockMemory";

	/**
	 * ロック情報を削除する。
	 * @param lockInfo ロック情報
	 */
	public static void removeLockInfo(LockInfo lockInfo) {
		// A null argument is ignored. List.remove(Object) drops only the first entry equal to the
		// argument, and LockInfo does not override equals, so only that same instance is removed.
		if(lockInfo != null){
			synchronized (m_LockMemory) {
				 m_LockMemory.remove(lockInfo);
			}
		}
	}

	/**
	 * ロック情報を追加する。
	 * @param pLockPath ロックパス
	 * @param pUserName ユーザ名
	 * @param pHostName ホスト名
	 * @param pLockType ロック種別
	 */
	public static void addLockInfo(String pLockPath, String pUserName, String pHostName, int pLockType) {
		 // The four-argument constructor stores the node as "user@host", the same form
		 // searchLockInfo and searchBackupLockInfo build for comparison. It also records the
		 // current time and the calling thread.
		 LockInfo colLockInfo = new LockInfo(pLockPath, pUserName, pHostName, pLockType);
		 synchronized (m_LockMemory) {
			 m_LockMemory.add(colLockInfo);
		 }
	}

	/**
	 * ロック情報を追加する。
	 * @param pLockPath ロックパス
	 * @param pUserIP ユーザIP
	 * @param pLockType ロック種別
	 */
	public static void addLockInfo(String pLockPath, String pUserIP, int pLockType) {
		 // pUserIP is stored exactly as given, so callers that re-add an existing entry pass its
		 // already joined "user@host" string.
		 LockInfo colLockInfo = new LockInfo(pLockPath, pUserIP, pLockType);
		 synchronized (m_LockMemory) {
			 m_LockMemory.add(colLockInfo);
		 }
	}

	/**
	 * ロック情報が更新されたことを通知する。
	 * @param pUpdateFlg ロック情報が更新された場合は true
	 */
	public static void setUpdate(boolean pUpdateFlg) {

		// Plain static write outside the list's monitor. No method in this class ties it to a
		// change of the list, and getLockMemory clears it.
		m_UpdateFlg = pUpdateFlg;
	}

	/**
	 * ロック情報が更新されたかどうかを返す。
	 * @return true:ロック情報更新 / false:ロック情報更新なし
	 */
	public static boolean isUpdate() {

		return m_UpdateFlg;
	}

	/**
	 * ロック情報を取得する。
	 * @return ロック情報メモリの複製
	 */
	public static List getLockMemory() {

		// Reading the list consumes the update notice, so the flag is reset before the copy is
		// taken.
		m_UpdateFlg = false;
		List rcLockMemory = null;
		synchronized (m_LockMemory) {
			// ArrayList.clone copies the list but not its elements. Callers share the LockInfo
			// instances with the live list, so setters on them change stored locks.
			rcLockMemory = (List)((ArrayList)m_LockMemory).clone();
		}
		return rcLockMemory;
	}

	/**
	 * ロック情報をコピーして、取得する。
	 * @return ロック情報メモリ
	 */
	public static List copyLockMemory() {

		List rcLockMemory = new ArrayList();
		synchronized (m_LockMemory) {
			for(int i = 0; i < m_LockMemory.size(); i++) {
				LockInfo lockInfo = (LockInfo)m_LockMemory.get(i);

				String lockPath = lockInfo.getLockPath();
				long lockDate = lockInfo.getLockDate();
				String userIP = lockInfo.getUserIP();
				int lockType = lockInfo.getLockType();

				// The copy keeps the original path, node, date and type, but the constructor
				// records the thread doing the copy, not the original lock thread.
				LockInfo copyLockInfo = new LockInfo(lockPath, userIP, lockDate, lockType);
				rcLockMemory.add(copyLockInfo);
			}
		}
		return rcLockMemory;
	}

	/**
	 * ロック情報を設定する。
	 * @param pLockMemory ロック情報
	 */
	public static void setLockMemory(List pLockMemory) {

		synchronized (m_LockMemory) {
			// The list is stored by reference. Afterwards every synchronized block in this class
			// locks on the list passed in, because each one synchronizes on whatever m_LockMemory
			// currently refers to.
			m_LockMemory = pLockMemory;
		}
	}

	/**
	 * Topフォルダまでの全ての親フォルダに「共有階層ロック」を追加する。
	 * @param pDirPath ディレクトリパス
	 * @param pUserName ユーザ名
	 * @param pHostName ホスト名
	 * @return true:正常終了 false:異常終了
	 */
	private static boolean addTopFolderSharingLockInfo(String pDirPath, String pUserName, String pHostName) {
		final String METHOD_NAME = "addAllSharingLockInfo";
		if (pDirPath == null || pUserName == null || pHostName == null) {
			LoggerHolder.getLogger().verbose(new LogMessage("The argument is null", METHOD_NAME, CLASS_NAME));
			return false;
		}

		boolean rcStatus = true;
		String parentPath = null;
		// Top Folder
		final String topFolderPath = GKInitInformation.getTopFolder(pDirPath);

		// A null top folder means the path could not be mapped to a top folder, so nothing is
		// added and false is returned.
		if (topFolderPath == null) {
			LoggerHolder.getLogger().verbose(new LogMessage("Illegal path", METHOD_NAME, CLASS_NAME));
			return false;
		}

		String currentPath = pDirPath;

		// Holding the monitor for the whole walk keeps the add and remove pair at each level from
		// interleaving with other threads.
		synchronized (m_LockMemory) {
			// Walks upward one parent at a time and stops at the top folder, which gets no lock
			// itself. Example: "/top/a/b" with top "/top" visits "/top/a/b" and then "/top/a".
			while(!(currentPath.equals(topFolderPath)) && rcStatus == true) {

				// 下記条件後の処理をさせないために、rcStatusを取得.
				rcStatus = (new File(currentPath)).exists();

				// A missing directory sets rcStatus to false, which skips this level and ends the
				// loop. The method then returns false, and the levels below it stay locked.
				if (rcStatus == true) {

					// 対象のパスに自身のロック情報があるかを確認する
					// ある場合は同じ内容で追加し直す.
					LockInfo[] colLockInfoArray = searchLockInfo(currentPath, pUserName, pHostName);
					if (colLockInfoArray != null && colLockInfoArray.length > 0) {

						// The caller already holds a lock here. It is re-added with the same path,
						// node and type but a new date and thread, and then the old entry is
						// removed, which restarts its expiry under checkLockDate.
						addLockInfo(colLockInfoArray[0].getLockPath(), colLockInfoArray[0].getUserIP(), colLockInfoArray[0].getLockType());
						removeLockInfo(colLockInfoArray[0]);
					} else {
						// ロック情報を追加（共有階層ロック）
						addLockInfo(currentPath, pUserName, pHostName, 1);
					}

					//一つ上のフォルダ階層へ移動する。
					parentPath = (new File(currentPath)).getParent();
					currentPath = parentPath;
				}
			}
		}
		// True means every visited level existed and the walk reached the top folder.
		return rcStatus;
	}

	/**
	 * 指定したパスに「削除・更新ロック」を追加し
	 * 指定したパス全ての親フォルダに「共有階層ロック」を追加する。
	 * @param pLockPath ロックを掛けたいフォルダ・ファイルのパス
	 * @param pUserName ユーザ名
	 * @param pHostName ホスト名
	 * @return true:正常終了 false:異常終了
	 */
	public static boolean addAllLockInfo(String pLockPath, String pUserName, String pHostName) {
		final String METHOD_NAME = "addAllLockInfo";

		// The null check runs before anything is added, so a false return here leaves the list
		// untouched.
		if (pLockPath == null || pUserName == null || pHostName == null) {
			LoggerHolder.getLogger().verbose(new LogMessage("The argument is null", METHOD_NAME, CLASS_NAME));
			return false;
		}

		boolean rcStatus = true;
		String dirPath = null;

		// 削除・更新ロック
		addLockInfo(pLockPath, pUserName, pHostName, 0);
		// 親フォルダが存在している場合
		dirPath = (new File(pLockPath)).getParent();
		// File.getParent returns null for a path with no parent part. In that case only the path's
		// own lock is added and true is returned.
		if (dirPath != null) {
			rcStatus = addTopFolderSharingLockInfo(dirPath, pUserName, pHostName);
		}

		return rcStatus;
	}

	/**
	 * 指定したパスに「共有削除・更新ロック」を追加し
	 * 指定したパス全ての親フォルダに「共有階層ロック」を追加する。
	 * @param pLockPath ロックを掛けたいフォルダ・ファイルのパス
	 * @param pUserName ユーザ名
	 * @param pHostName ホスト名
	 * @return true:正常終了 false:異常終了
	 */
	public static boolean addAllSharingLockInfo(String pLockPath, String pUserName, String pHostName) {
		final String METHOD_NAME = "addAllLockInfo";

		if (pLockPath == null || pUserName == null || pHostName == null) {
			LoggerHolder.getLogger().verbose(new LogMessage("The argument is null", METHOD_NAME, CLASS_NAME));
			return false;
		}

		boolean rcStatus = true;
		String dirPath = null;

		// 共有削除・更新のときは、自身に設定されていたロックを削除する.
		LockInfo[] colLockInfoArray = searchLockInfo(pLockPath, pUserName, pHostName);
		// Only the first matching own lock is removed. With all three arguments set,
		// searchLockInfo returns at most one entry anyway.
		if (colLockInfoArray != null && colLockInfoArray.length > 0) {
			removeLockInfo(colLockInfoArray[0]);
		}

		// 共有削除・更新ロック
		addLockInfo(pLockPath, pUserName, pHostName, 11);
		// 親フォルダが存在している場合
		dirPath = (new File(pLockPath)).getParent();
		if (dirPath != null) {
			rcStatus = addTopFolderSharingLockInfo(dirPath, pUserName, pHostName);
		}

		return rcStatus;
	}

	/**
	 * ロック情報を検索する。
	 * @param pLockPath ロックパス
	 * @param pUserName ユーザ名
	 * @param pHostName ホスト名
	 * @return 一致したロック情報配列 (該当なしは null)
	 */
	private static LockInfo[] searchLockInfo(String pLockPath, String pUserName, String pHostName) {

		LockInfo[] rcLockInfoArray = null;
		List lockInfoArray = new ArrayList();

		// ロック情報メモリから一致する情報を取得
		synchronized (m_LockMemory) {
			for (int i = 0; i < m_LockMemory.size(); i++) {
				LockInfo lockInfo = (LockInfo)m_LockMemory.get(i);

				String lockPath = lockInfo.getLockPath();
				String nodeName = lockInfo.getUserIP();

				// Which fields are compared depends on which arguments are null. With all three
				// set, it matches path and "user@host" and stops at the first hit. With only the
				// path set, it collects every entry on that path. With only user and host set, it
				// collects every entry of that node. Any other mix of nulls matches nothing.
				if (pUserName != null && pHostName != null && pLockPath != null) {

					// パス、ユーザ名、ホスト名全てが一致するかを確認
					if(pLockPath.equals(lockPath) && (pUserName + "@" + pHostName).equals(nodeName)) {
						lockInfoArray.add(lockInfo);
						break;

					} else {
						continue;
					}

				} else if (pUserName == null && pHostName == null && pLockPath != null) {

					// パスが一致するかを確認
					if(pLockPath.equals(lockPath)) {
						lockInfoArray.add(lockInfo);
					} else {
						continue;
					}

				} else if (pUserName != null && pHostName != null && pLockPath == null) {

					// ユーザ名、ホスト名が一致するかを確認
					if((pUserName + "@" + pHostName).equals(nodeName)) {
						lockInfoArray.add(lockInfo);
					} else {
						continue;
					}
				}
			}
		}

		// An empty result gives null rather than an empty array, so callers test for null before
		// reading index 0.
		if(!lockInfoArray.isEmpty()) {
			rcLockInfoArray = (LockInfo[])lockInfoArray.toArray(new LockInfo[0]);
		}

		return rcLockInfoArray;
	}

	/**
	 * ロックパスをフォルダごとにチェックする。
	 * @param pLockPath ロックパス
	 * @param pUserName ユーザ名
	 * @param pHostName ホスト名
	 * @return 一致したロック情報配列 (該当なしは null)
	 */
	public static LockInfo[] checkLockPath(String pLockPath, String pUserName, String pHostName) {

		// Public entry to the same three matching modes as searchLockInfo, including its null
		// result when nothing matches.
		return searchLockInfo(pLockPath, pUserName, pHostName);
	}

	/**
	 * 無効なロック情報を削除する。
	 */
	public static void deleteInvalidLockInfo() {

       synchronized (m_LockMemory) {
    	   // Uses an indexed loop over the live list because entries are removed during the walk.
    	   // removeLockInfo re-enters the monitor already held here.
    	   for(int i = 0; i < m_LockMemory.size(); i++){
				LockInfo lockInfo = (LockInfo)m_LockMemory.get(i);

				boolean checkDate = checkLockDate(lockInfo);
				// Removing index i shifts the later entries down by one, so decrementing i makes
				// the loop's i++ revisit the same index. Example: in [A,B,C] with B expired, B is
				// removed at i=1, C moves to index 1, i drops to 0 and returns to 1, and C is
				// checked.
				if(checkDate) {
					removeLockInfo(lockInfo);
					// 削除で詰められた要素を飛ばさない
					i--;
				}
    	   }

       }
	}


	/**
	 * ロックの日付をチェックする。
	 * @param pLockInfo ロック情報
	 * @return true:無効  false:有効
	 */
	private static boolean checkLockDate(LockInfo pLockInfo) {

		// A null entry falls through with true and so counts as invalid.
		boolean rcValidLockDate = true;

		if(pLockInfo != null) {

			long setDate = pLockInfo.getLockDate();

			// 削除時間は秒なのでミリ単位へ変換
			long deleteTimeMillis = GKInitInformation.get_DeleteTime() * 1000L;

			// The configured delete time is in seconds. A lock becomes invalid once the current
			// time reaches its date plus that span. Example: a delete time of 600 gives 600000 ms,
			// so a lock dated T is removed from T+600000 on.
			if(!((System.currentTimeMillis()) < (setDate + deleteTimeMillis))) {
				rcValidLockDate = true;
			} else {
				rcValidLockDate = false;
			}
		}
		return rcValidLockDate;

	}

	/**
	 * バックアップしたロック情報を元にロック情報を復元する.
	 * @param pPreLockInfo 元々のロック情報
	 * @param pLockPathArray アクセスしてきたPath
	 * @param pMemberCode ユーザ名
	 * @param pContactCode ホスト名
	 * @param pProcess 処理 "Lock","SharingLock":ロック時
	 * 							"Unlock","UnlockUser","CompelUnlock":解除時
	 * @return true:復旧成功  false:復旧失敗
	 */
	public static boolean repairLockMemory(List pPreLockInfo, String[] pLockPathArray,
					String pMemberCode, String pContactCode, String pProcess) {
		final String METHOD_NAME = "repairLockMemory";
		boolean rcStatus = true;

		synchronized (m_LockMemory) {

			for (int i = 0; i < pLockPathArray.length; i++) {
				String currentPath = pLockPathArray[i];
				String topFolderPath = GKInitInformation.getTopFolder(currentPath);

				// This is the only path that returns false. Earlier paths in the array stay
				// repaired, and later ones are not touched.
				if (topFolderPath == null) {
					LoggerHolder.getLogger().warning(new LogMessage("Illegal path", METHOD_NAME, CLASS_NAME));
					return false;
				}

				// "Lock" and "SharingLock" undo locks that were added, while the three unlock
				// names restore locks that were removed. Any other string is only logged, and the
				// method still returns true.
				if ("Lock".equals(pProcess)
						|| "SharingLock".equals(pProcess)) {

					// ロック情報復旧
					repairLockMemoryForLock(topFolderPath,
							pPreLockInfo, currentPath, pMemberCode, pContactCode);

				} else if ("Unlock".equals(pProcess)
						|| "UnlockUser".equals(pProcess)
						|| "CompelUnlock".equals(pProcess)) {

					// ロック解除情報
					repairLockMemoryForUnlock(topFolderPath,
							pPreLockInfo, currentPath, pMemberCode, pContactCode);

				} else {
					LoggerHolder.getLogger().warning(new LogMessage("Illegal type.", METHOD_NAME, CLASS_NAME));

				}
			}
		}
		return rcStatus;
	}

	/**
	 * アクセスしてきたロックパスからTopフォルダまで、自身のロックがある階層について
	 * 元々のロック情報を復元する。
	 * @param pTopFolderPath TopFolderPath
	 * @param pPreLockInfo 元々のロック情報
	 * @param pLockPath アクセスしてきたパス
	 * @param pMemberCode ユーザ名
	 * @param pContactCode ホスト名
	 */
	private static void repairLockMemoryForLock(String pTopFolderPath, List pPreLockInfo,
			String pLockPath, String pMemberCode, String pContactCode) {

		// ロック場所
		String currentPath = pLockPath;

		// Topフォルダにたどり着くまで処理
		while (!(currentPath.equals(pTopFolderPath))) {

			// 該当するロックがあるかを確認
			LockInfo[] currentLockInfoArray = searchLockInfo(currentPath, pMemberCode, pContactCode);

			// Changes m_LockMemory directly, relying on the synchronized block in
			// repairLockMemory. The caller's own lock at this level is replaced by the backup
			// entry with the same path and node; if the backup has none, the lock is simply
			// dropped.
			if(currentLockInfoArray != null && currentLockInfoArray.length > 0) {
				// 現在のロックを削除.
				m_LockMemory.remove(currentLockInfoArray[0]);

				// 復旧するロック情報を考慮
				LockInfo oldLockInfo = searchBackupLockInfo(pPreLockInfo, currentPath, pMemberCode, pContactCode);

				if (oldLockInfo != null) {
					m_LockMemory.add(oldLockInfo);
				}

			// 対象フォルダへ自身のロックがない
			} else {
				// Stops at the first level where the caller holds no lock, and levels above it are
				// left unchanged.
				break;
			}

			// 一つ上のパス階層へ移動する。
			String parentPath = (new File(currentPath)).getParent();

			currentPath = parentPath;
		}
	}

	/**
	 * アクセスしてきたロックパスのロックについて、
	 * 元々のロック情報を復元する。
	 * @param pTopFolderPath TopFolderPath
	 * @param pPreLockInfo 元々のロック情報
	 * @param pLockPath アクセスしてきたパス
	 * @param pMemberCode ユーザ名
	 * @param pContactCode ホスト名
	 */
	private static void repairLockMemoryForUnlock(String pTopFolderPath, List pPreLockInfo,
			String pLockPath, String pMemberCode, String pContactCode) {

		// ロック場所
		String currentPath = pLockPath;

		// ロック状態の確認
		LockInfo[] currentLockInfoArray = searchLockInfo(currentPath, pMemberCode, pContactCode);

		// 現在のパスに自身のロックがある場合は、そのロックのみ復旧する.
		LockInfo preLockInfo = searchBackupLockInfo(pPreLockInfo, currentPath, pMemberCode, pContactCode);
		// searchLockInfo never returns an empty array, so a non-null result always has index 0. If
		// the accessed path still holds the caller's lock, only that one level is restored and the
		// ancestors are left alone.
		if (currentLockInfoArray != null) {

			m_LockMemory.remove(currentLockInfoArray[0]);
			if (preLockInfo != null) {
				m_LockMemory.add(preLockInfo);
			}
			return;
		}

		// アクセスしてきたパスに自身のロックがない場合は、親フォルダを順に確認する
		while(!(currentPath.equals(pTopFolderPath))) {

			// The first pass re-checks the accessed path itself, which is known to hold no own
			// lock at this point. Each level without the caller's lock gets its backup entry back,
			// and the first level that still holds one ends the walk.
			currentLockInfoArray = searchLockInfo(currentPath, pMemberCode, pContactCode);
			preLockInfo = searchBackupLockInfo(pPreLockInfo, currentPath, pMemberCode, pContactCode);

			// 自身のロックが見つかった場合は復旧しない.
			if (currentLockInfoArray != null && currentLockInfoArray.length > 0) {
				break;
			} else if (preLockInfo != null) {
				// 元々のロック情報を復旧する.
				m_LockMemory.add(preLockInfo);
			}

			//一つ上のフォルダ階層へ移動する。
			String parentPath = (new File(currentPath)).getParent();
			currentPath = parentPath;
		}
	}

	/**
	 * バックアップされたロック情報リストから
	 * 指定したロック情報を取得する
	 * @param pBackupLockInfo ロック情報
	 * @param pLockPath ロックパス
	 * @param pUserName ユーザ名
	 * @param pHostName ホスト名
	 * @return ロック情報 (該当なしは null)
	 */
	private static LockInfo searchBackupLockInfo(List<LockInfo> pBackupLockInfo,
												 String pLockPath, String pUserName, String pHostName) {

		LockInfo rcLockInfo = null;
		// Null arguments match nothing. Otherwise it returns the first backup entry with the same
		// path and "user@host" node, the same instance held in the backup list.
		if (pUserName == null || pHostName == null || pLockPath == null) {
			return null;
		}

		List lockInfoArray = new ArrayList();

		Iterator iterator = pBackupLockInfo.iterator();

		while(iterator.hasNext()) {

			LockInfo lockInfo = (LockInfo)iterator.next();

			String lockPath = lockInfo.getLockPath();
			String nodeName = lockInfo.getUserIP();

			// パス、ユーザ名、ホスト名全てが一致するかを確認
			if(pLockPath.equals(lockPath) && (pUserName + "@" + pHostName).equals(nodeName)) {
				rcLockInfo = lockInfo;
				break;

			} else {
				continue;
			}
		}

		return rcLockInfo;
	}


	/**
	 * ロック情報を検索する。(パスが含まれているものを検索)
	 * @param pLockPath - 検索対象のパス。
	 * @param pNodeName - ユーザIP (null の場合は条件にしない)
	 * @return 一致したロック情報配列 (該当なしは null)
	 */
	public static LockInfo[] searchLockInfoIncludePath(String pLockPath, String pNodeName) {
		List rcsearchLockInfoMemory = new ArrayList();
		LockInfo[] rcLockInfoArray = null;
		List lockInfoArray = new ArrayList();

		if(pLockPath != null){
			// Iterates a clone from getLockMemory, which also clears the update flag. The
			// synchronized block that follows does not guard this clone.
			Iterator iterator = getLockMemory().iterator();

			synchronized (m_LockMemory) {
				while(iterator.hasNext()) {
					LockInfo lockInfo = (LockInfo)iterator.next();

					String lockPath = lockInfo.getLockPath();
					String nodeName = lockInfo.getUserIP();

					if(pNodeName != null){
						// Matching is a plain string prefix test, so "/top/a" also matches
						// "/top/ab". A null pNodeName drops the node condition.
						if(lockPath.startsWith(pLockPath) && nodeName.equals(pNodeName)){
							lockInfoArray.add(lockInfo);
							continue;
						}
					}else{
						if(lockPath.startsWith(pLockPath)){
							lockInfoArray.add(lockInfo);
							continue;
						}
					}

				}
			}
			if(!lockInfoArray.isEmpty()) {
				rcLockInfoArray = (LockInfo[])lockInfoArray.toArray(new LockInfo[0]);
			}

		}

		return rcLockInfoArray;
	}

	/**
	 * ロック情報を検索する。(パスが一致するものを検索)
	 * @param pLockPath - 検索対象のパス。
	 * @param pNodeName - ユーザIP (null の場合は条件にしない)
	 * @return 一致したロック情報配列 (該当なしは null)
	 */
	public static LockInfo[] searchLockInfoEqualsPath(String pLockPath, String pNodeName) {
		List rcsearchLockInfoMemory = new ArrayList();
		LockInfo[] rcLockInfoArray = null;
		List lockInfoArray = new ArrayList();

		if(pLockPath != null){
			Iterator iterator = getLockMemory().iterator();

			synchronized (m_LockMemory) {
				while(iterator.hasNext()) {
					LockInfo lockInfo = (LockInfo)iterator.next();

					String lockPath = lockInfo.getLockPath();
					String nodeName = lockInfo.getUserIP();

					if(pNodeName != null){
						// Same flow as searchLockInfoIncludePath, but the path must match exactly.
						if(lockPath.equals(pLockPath) && nodeName.equals(pNodeName)){
							lockInfoArray.add(lockInfo);
							continue;
						}
					}else{
						if(lockPath.equals(pLockPath)){
							lockInfoArray.add(lockInfo);
							continue;
						}
					}

				}
			}
			if(!lockInfoArray.isEmpty()) {
				rcLockInfoArray = (LockInfo[])lockInfoArray.toArray(new LockInfo[0]);
			}

		}

		return rcLockInfoArray;
	}

	/**
	 *
	 * 部分一致でロック情報を取得
	 * Lockパスが含まれているものを取得(上位も下位も含む)
	 *
	 * @param pLockPath ロックパス
	 * @param pNodeName ノード
	 * @return 一致したロック情報配列 (該当なしは null)
	 */
	public static LockInfo[] searchLockInfoPartPath(String pLockPath, String pNodeName) {
		List rcsearchLockInfoMemory = new ArrayList();
		LockInfo[] rcLockInfoArray = null;
		List lockInfoArray = new ArrayList();

		if(null != pLockPath){
			List lockMemory = getLockMemory();

			synchronized (m_LockMemory) {
				Iterator<LockInfo> iterator = lockMemory.iterator();
				while(iterator.hasNext()) {
					LockInfo lockInfo = iterator.next();

					String lockPath = lockInfo.getLockPath();
					String nodeName = lockInfo.getUserIP();

					// Matches entries on either side of the path: descendants whose path starts
					// with pLockPath, and ancestors that pLockPath starts with. Example: for
					// "/top/a", the entries "/top", "/top/a" and "/top/a/b" all match.
					if (lockPath.startsWith(pLockPath) || pLockPath.startsWith(lockPath)) {
						if (null != pNodeName) {
							if(pNodeName.equals(nodeName)) {
								lockInfoArray.add(lockInfo);
							}
						} else {
							lockInfoArray.add(lockInfo);
						}
					}
				}
			}

			if (!lockInfoArray.isEmpty()) {
				rcLockInfoArray = (LockInfo[])lockInfoArray.toArray(new LockInfo[0]);
			}
		}

		return rcLockInfoArray;
	}

}
