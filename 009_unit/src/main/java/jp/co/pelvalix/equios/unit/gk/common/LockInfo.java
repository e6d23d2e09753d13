package jp.co.pelvalix.equios.unit.gk.common;

/**
 * ロック情報を管理するクラス
 * 
 */
public class LockInfo implements Comparable<LockInfo>{

	/**
	 *  ロックパス
	 */
	private String m_LockPath = null;
	/**
	 *  ロック日時
	 */
	private long m_LockDate = 0;
	/**
	 *  ユーザIP
	 */
	private String m_UserIP = null;
	/**
	 *  ロック種別
	 */
	private int m_LockType = -1;
	/**
	 * ロックスレッド
	 */
	private Thread mLockThread = null;

	/**
	 * 自身のスレッドを設定する.
	 * webdavのスレッドをロックしたスレッドとしない
	 * @param pThread スレッド情報
	 */
	protected void setThread(final Thread pThread) {
		// Threads whose name contains WebDAV-Server, in any case, are not recorded.
		// hasActiveThread then reports such a lock as having no owning thread. pThread must not be
		// null.
		if (pThread.getName().toLowerCase().indexOf(new String("WebDAV-Server").toLowerCase()) < 0) {
			this.mLockThread = pThread;
		} else {
			this.mLockThread = null;
		}
	}

	/**
	 * ロック情報のスレッドが生存しているかを返す.
	 * @return true:ロックスレッドなし、またはロックスレッドが生存 / false:呼び出し元がロックスレッド、またはロックスレッドが終了
	 */
	public boolean hasActiveThread() {

		// A lock without a recorded thread always counts as active. A lock checked from its own
		// thread counts as inactive, even though that thread is alive.
		if (this.mLockThread == null) {
			return true;

		} else if (Thread.currentThread() == this.mLockThread) {
			// ロックしたスレッド自身からの呼び出し
			return false;
		}
		// ロックをしているスレッドが生存しているかを返す
		return this.mLockThread.isAlive();
	}

	/**
	 * コンストラクタ
	 */
	public LockInfo() {

	}

	/**
	 * コンストラクタ
	 * 
	 * @param pLockPath ロックパス
	 * @param pUserIP ユーザIP
	 * @param pLockType ロック種別
	 */
	public LockInfo(String pLockPath, String pUserIP, int pLockType) {
		super();

		setLockType(pLockType);
		setLockPath(pLockPath);
		setLockDate(System.currentTimeMillis());
		setUserIP(pUserIP);
		setThread(Thread.currentThread());
	}

	/**
	 * コンストラクタ
	 * 
	 * @param pLockPath ロックパス
	 * @param pUserName ユーザ名
	 * @param pHostName ホスト名
	 * @param pLockType ロック種別
	 */
	public LockInfo(String pLockPath, String pUserName, String pHostName, int pLockType) {
		// The user@host form built here is the one LockMemory compares against when matching by
		// user and host name.
		this(pLockPath, pUserName + "@" + pHostName, pLockType);
	}

	/**
	 * コンストラクタ
	 * 
	 * @param pLockPath ロックパス
	 * @param pUserIP ユーザIP
	 * @param pLockDate ロック日時
	 * @param pLockType ロック種別
	 */
	public LockInfo(String pLockPath, String pUserIP, long pLockDate, int pLockType) {
		// Rebuilds a lock with a kept date, but the thread still becomes the calling thread, not
		// the original owner.
		super();
		setLockType(pLockType);
		setLockPath(pLockPath);
		setLockDate(pLockDate);
		setUserIP(pUserIP);
		// ロック情報作成時のスレッド
		setThread(Thread.currentThread());

	}

	/**
	 * コンストラクタ
	 * 
	 * @param pLockPath ロックパス
	 * @param pUserName ユーザ名
	 * @param pHostName ホスト名
	 * @param pLockDate ロック日時
	 * @param pLockType ロック種別
	 */
	public LockInfo(String pLockPath, String pUserName, String pHostName, long pLockDate, int pLockType) {
		this(pLockPath, pUserName + "@" + pHostName, pLockDate, pLockType);
	}

	// Get/Set Methods
	/**
	 * ロックパスを取得する。
	 * 
	 * @return ロックパス
	 */
	public String getLockPath() {
		return m_LockPath;
	}

	/**
	 * ロックパスを設定する。
	 * 
	 * @param 値をセットする string
	 */
	public void setLockPath(String string) {
		m_LockPath = string;
	}

	/**
	 * ロック日時を取得する。
	 * 
	 * @return ロック日時
	 */
	public long getLockDate() {
		return m_LockDate;
	}

	/**
	 * ロック日時を設定する
	 * 
	 * @param 値をセットする long
	 */
	public void setLockDate(long string) {
		m_LockDate = string;
	}

	/**
	 * ユーザIPを取得する。
	 * 
	 * @return ユーザIP
	 */
	public String getUserIP() {
		return m_UserIP;
	}

	/**
	 * ユーザIPを設定する
	 * 
	 * @param 値をセットする string
	 */
	public void setUserIP(String string) {
		m_UserIP = string;
	}

	/**
	 * ロック種別を取得する。
	 * 
	 * @return ロック種別
	 */
	public int getLockType() {
		return m_LockType;
	}

	/**
	 * ロック種別を設定する
	 * 
	 * @param 値をセットする int
	 */
	public void setLockType(int i) {
		m_LockType = i;
	}

	/**
	 * ロック情報を比較
	 * @param pLockInfo ロック情報
	 * @return 比較結果
	 */
	public int compareTo(LockInfo pLockInfo) {
		int colLockValue = 0;
		String colLockPath = pLockInfo.getLockPath();

		// Orders by path length only. Two different paths of equal length compare as 0, and a
		// parent path sorts before its children.
		if (m_LockPath.length() < colLockPath.length()) {
			colLockValue = -1;
		} else if (m_LockPath.length() > colLockPath.length()) {
			colLockValue = 1;
		}

		return colLockValue;
	}

}
