/*
 * Keeps the job IDs in use for the process in a singleton holding two lists: issued IDs and
 * reserved IDs. An ID counts as taken when it appears in either list. New IDs come from a
 * JobIDGenerator, retried until one is free. A caller can reserve an ID, then move it into the
 * issued list with useReservedJobID or drop it with cancelReservedJobID.
 */
package jp.co.pelvalix.equios.unit.gk.service.logic;

import java.util.ArrayList;

/**
 * ジョブID管理クラス
 * 
 */
public class JobIDManager {
	
	private static final int MAX_CHECK_JOB_ID = 10000;

	/** ジョブID情報 */
	private ArrayList<String> mJobIDList = new ArrayList<String>();

	/** 予約済ジョブID情報 */
	private ArrayList<String> mReservedJobIDList = new ArrayList<String>();

	/** ジョブID生成クラス */
	private JobIDGenerator mJobIDGenerator = new JobIDGenerator();
	/** ジョブID管理クラス */
	private static final JobIDManager mSingleton = new JobIDManager();

	/**
	 * コンストラクタ
	 */
	private JobIDManager() {
	}

	/**
	 * インスタンス取得
	 * 
	 * @return JobIDManager
	 */
	public static JobIDManager getInstance() {
		return mSingleton;
	}

	/**
	 * ジョブID作成
	 * 
	 * @return 作成したジョブID
	 */
	public String createJobID() {

		String jobID = null;
		// Every method holding both monitors takes mReservedJobIDList first and mJobIDList second.
		// Keeping that order keeps two threads from each waiting on the list the other holds. The
		// nested addJobID call re-enters monitors this thread already owns, which Java allows.
		synchronized (mReservedJobIDList) {
			synchronized (mJobIDList) {
				jobID = generateJobID();
				this.addJobID(jobID);
			}
		}
		return jobID;
	}

	/**
	 * ジョブID追加
	 * 
	 * @param jobID
	 *            ジョブID
	 * @return true:成功
	 */
	public boolean addJobID(String jobID) {
		boolean ret = false;

		synchronized (mReservedJobIDList) {
			synchronized (mJobIDList) {
				/* IDが未登録の場合のみ登録 */
				if (!containsJobID(jobID)) {
					mJobIDList.add(jobID);
					ret = true;
				}
			}
		}
		return ret;
	}

	/**
	 * ジョブ関連データ更新のため、一旦ジョブIDを削除
	 * 
	 * @param jobID
	 *            jobID
	 */
	public void removeJobID(String jobID) {

		synchronized (mJobIDList) {
			mJobIDList.remove(jobID);
		}
	}

	/**
	 * ジョブIDが保持されているか
	 * 
	 * @param jobID
	 *            jobID
	 * @return 結果(true:含んでいる,false:含んでいない)
	 */
	private boolean containsJobID(String jobID) {
		boolean jobidExist = false;

		// Callers hold both list monitors, so this check and the add that follows it act together.
		if (mJobIDList.contains(jobID) || mReservedJobIDList.contains(jobID)) {
			jobidExist = true;
		}

		return jobidExist;
	}

	/**
	 * ジョブID予約
	 * 
	 * @param jobID
	 * @return 結果(true:成功,false:失敗[ジョブIDが存在する])
	 */
	public boolean reserveJobID(String jobID) {
		boolean ret = false;

		synchronized (mReservedJobIDList) {
			synchronized (mJobIDList) {
				/* IDが未登録の場合のみ登録 */
				if (!containsJobID(jobID)) {
					mReservedJobIDList.add(jobID);
					ret = true;
				}
			}
		}

		return ret;
	}

	/**
	 * ジョブID予約(ID作成+予約)
	 * 
	 * @return 作成したIDを返却
	 */
	public String reserveJobID() {

		String jobID = null;

		synchronized (mReservedJobIDList) {
			synchronized (mJobIDList) {
				jobID = generateJobID();
				// The boolean from reserveJobID is not checked; generateJobID has just picked an
				// ID absent from both lists under the same monitors.
				reserveJobID(jobID);
			}
		}

		return jobID;
	}

	/**
	 * ジョブID予約取り消し
	 * 
	 * @param jobID
	 *            jobID
	 */
	public void cancelReservedJobID(String jobID) {
		synchronized (mReservedJobIDList) {
			mReservedJobIDList.remove(jobID);
		}
	}

	/**
	 * ジョブID予約ＩＤ利用
	 * 
	 * @param jobID
	 *            jobID
	 */
	public void useReservedJobID(String jobID) {

		synchronized (mReservedJobIDList) {
			synchronized (mJobIDList) {
				if (mReservedJobIDList.remove(jobID)) {
					mJobIDList.add(jobID);
				}
			}
		}
	}

	/**
	 * JobID変更
	 * 
	 * @param oldID
	 *            変更前ID
	 * @param newID
	 *            変更後ID
	 * @return true
	 * @throws JobIDPublishException
	 *             JobID存在しない例外,JobID重複例外
	 */
	public boolean changeJobID(String oldID, String newID) throws JobIDPublishException {

		// Equal IDs return true without checking that oldID is issued.
		if (oldID.equals(newID)) {
			return true;
		}
		boolean ret = false;

		synchronized (mReservedJobIDList) {
			synchronized (mJobIDList) {
				// Only an issued ID can be renamed, not a reserved one. A missing oldID throws
				// with code -1, and a newID already issued or reserved throws with code -2.
				if (mJobIDList.contains(oldID)) {
					if (!containsJobID(newID)) {
						mJobIDList.remove(oldID);
						mJobIDList.add(newID);
						ret = true;
					} else {
						throw new JobIDPublishException(-2);
					}
				} else {
					throw new JobIDPublishException(-1);
				}
			}
		}

		return ret;
	}

	/**
	 * ジョブID生成
	 * 
	 * @return ジョブID（生成できなかった場合は空文字）
	 */
	private String generateJobID() {

		/* ジョブID生成 */
		String jobID = "";
		// The counter is incremented before the test, so at most 9999 IDs are tried. If all are
		// taken, the empty string is returned, and createJobID passes it to addJobID like any
		// other ID.
		int idCheckCounter = 0;

		/* 試行回数が限界値に達した場合は空文字のまま返す */
		while (jobID.equals("") && ++idCheckCounter < MAX_CHECK_JOB_ID) {
			String tmpID = mJobIDGenerator.createJobID();
			/* IDが未登録の場合のみjobIDを変更 */
			if (!this.containsJobID(tmpID)) {
				jobID = tmpID;
			}
		}
		return jobID;
	}
}
