/*
 * Keeps one polling watcher per job target, created on first request and then reused. Suspend,
 * resume, finish, forced updates and observer registration are all routed to it. The product,
 * section, imposition scheme template, autopilot4section and surface list targets all share a
 * single layout watcher. Lookups for suspend, resume, finish and forced updates synchronize on the
 * watcher map. A forced watch itself runs after that lock is released. The class also hands out
 * the job identity, the job model and separate lock objects for polling that needs mutual
 * exclusion.
 */
package jp.co.pelvalix.equios.ui.common.jobmodel;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.JFrame;

import jp.co.pelvalix.equios.ui.common.jobmodel.jobwatcher.observer.UpdateObserver;
import jp.co.pelvalix.equios.ui.common.jobmodel.jobwatcher.watcher.AbstractWatcher;
import jp.co.pelvalix.equios.ui.common.jobmodel.jobwatcher.watcher.AuditWatcher;
import jp.co.pelvalix.equios.ui.common.jobmodel.jobwatcher.watcher.AutopilotWatcher;
import jp.co.pelvalix.equios.ui.common.jobmodel.jobwatcher.watcher.DocumentWatcher;
import jp.co.pelvalix.equios.ui.common.jobmodel.jobwatcher.watcher.EventWatcher;
import jp.co.pelvalix.equios.ui.common.jobmodel.jobwatcher.watcher.JobPropertyWatcher;
import jp.co.pelvalix.equios.ui.common.jobmodel.jobwatcher.watcher.LayoutWatcher;
import jp.co.pelvalix.equios.ui.common.jobmodel.jobwatcher.watcher.OpelogWatcher;
import jp.co.pelvalix.equios.ui.common.jobmodel.jobwatcher.watcher.OptionalJobPropertyWatcher;
import jp.co.pelvalix.equios.ui.common.jobmodel.jobwatcher.watcher.PageOrderListWatcher;
import jp.co.pelvalix.equios.ui.common.jobmodel.jobwatcher.watcher.ProgressWatcher;
import jp.co.pelvalix.equios.ui.common.resource.system.SysResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.updatewatcher.UpdateWatcher;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * ジョブのモデルを更新するWatcher
 */
public class JobWatcher implements UpdateWatcher {
	/**
	 * Target names callers pass in; five of them are folded into the layout target by getWatcher.
	 */
	public static final String TARGET_JOB = "job";
	public static final String TARGET_OPTIONJOB = "optionjob";
	public static final String TARGET_DOCLIST = "doclist";
	/**
	 * Private: callers reach the layout watcher through the product, section, template,
	 * autopilot4section or surface list names.
	 */
	private static final String TARGET_LAYOUT = "layout";
	public static final String TARGET_PRODUCT = "product";
	public static final String TARGET_SECTION = "section";
	public static final String TARGET_IMP_SCHEME_TPL = "impSchemeTpl";
	public static final String TARGET_SURFACELIST = "surfacelist";
	public static final String TARGET_PROGRESS = "progress";
	public static final String TARGET_EVENTLOG = "eventlog";
	public static final String TARGET_AUDIT = "audit";
	public static final String TARGET_OPELOG = "opelog";
	public static final String TARGET_AUTOPILOT4SECTION = "autopilot4section";
	public static final String TARGET_PAGEORDERLIST = "pageorderlist";
	public static final String TARGET_AUTOPILOT = "autopilot";

	private JFrame mOwner;
	private String mJobID;
	private String mJobName;
	private String mJobRoot;
	private JobModel mJobModel;
	/**
	 * Keyed by the folded target name, so one layout watcher serves several public targets;
	 * synchronizing on this map guards lookups and removals.
	 */
	private Map<String, AbstractWatcher> mWatcherMap = new HashMap<String, AbstractWatcher>();
	/**
	 * A lock object kept apart from the document-list and imposition locks.
	 */
	private Object mLockObj = new Object(); // ポーリング排他用オブジェクト

	private static final String CLASS_NAME = "JobWatcher";

	// ドキュメントリスト用のWatcherロックオブジェクト
	private final Object LOCKOBJ_DOCLIST = new Object();
	// 面付け用のWatcherロックオブジェクト
	private final Object LOCKOBJ_IMPOSI = new Object();
	
	/**
	 * コンストラクタ
	 */
	public JobWatcher(String jobID, String jobName, String jobRoot, JobModel jobModel) {
		super();
		mJobID = jobID;
		mJobName = jobName;
		mJobRoot = jobRoot;
		mJobModel = jobModel;
	}

	public void setOwnerFrame(JFrame owner) {
		mOwner = owner;
	}

	public JFrame getOwnerFrame() {
		return mOwner;
	}

	/**
	 * 指定したターゲットのポーリングを一時停止する。
	 * @param target ターゲットのポーリング対象
	 */
	public void suspendPolling(String target) {
		// Looking up an unwatched but known target creates its watcher and then suspends it; null
		// only comes back for an unrecognized name.
		synchronized (mWatcherMap) {
			AbstractWatcher watcher = getWatcher(target);
			if (watcher == null) {
				LoggerHolder.getLogger().debug(new LogMessage("[Job=\"" + mJobID + "\",Target=\"" + target + "\"] is null",
						"suspend(String)", CLASS_NAME));
				return;
			}

			watcher.suspendPolling();
		}
	}

	/**
	 * 指定したターゲットのポーリングを再開する。
	 * @param target ターゲットのポーリング対象
	 */
	public void resumePolling(String target) {
		synchronized (mWatcherMap) {
			AbstractWatcher watcher = getWatcher(target);
			if (watcher == null) {
				LoggerHolder.getLogger().debug(new LogMessage("[Job=\"" + mJobID + "\",Target=\"" + target + "\"] is null",
						"resume(String)", CLASS_NAME));
				return;
			}

			// Resumes only this target's watcher; the others keep their state.
			watcher.resumePolling();
		}
	}

	/**
	 * 指定したターゲットのポーリングを終了して、リソースを開放する。
	 * @param target ターゲットのポーリング対象
	 */
	public void finish(String target) {
		synchronized (mWatcherMap) {
			AbstractWatcher watcher = getWatcher(target);
			if (watcher == null) {
				LoggerHolder.getLogger().debug(new LogMessage("[Job=\"" + mJobID + "\",Target=\"" + target + "\"] is null",
						"finish(String)", CLASS_NAME));
				return;
			}

			watcher.finish();
			// The entry is removed through the values view because the map key can differ from the
			// name given. For example, "section" is stored under "layout".
			mWatcherMap.values().remove(watcher);
		}
	}

	/**
	 * 全てのターゲットのポーリングを終了して、リソースを開放する。
	 */
	public void finishAll() {
		synchronized (mWatcherMap) {
			// Removing through the iterator avoids a ConcurrentModificationException while
			// emptying the map.
			Iterator<String> it = mWatcherMap.keySet().iterator();
			while (it.hasNext()) {
				AbstractWatcher watcher = getWatcher(it.next());
				watcher.finish();
				it.remove();
			}
		}
	}

	/**
	 * 指定したターゲットのポーリングを強制的に実行する。
	 * @param target ターゲットのポーリング対象
	 * @param isInterval true:ポーリングをそのまま実行する false:即時にウォッチングを実行する
	 */
	public void updateForcibly(String target, boolean isInterval) {
		updateForcibly(target, isInterval, false);
	}
	
	/**
	 * 指定したターゲットのポーリングを強制的に実行する。
	 * @param target ターゲットのポーリング対象
	 * @param isInterval true:ポーリングをそのまま実行する false:即時にウォッチングを実行する
	 * @param forceNotify true:強制的に通知する. ウォッチ結果、差分がなくても通知処理を実行する。
	 */
	public void updateForcibly(String target, boolean isInterval, boolean forceNotify) {
		AbstractWatcher watcher = null;
		// The map lock covers only the lookup, so a slow watch does not hold up suspend, resume or
		// finish calls on other threads.
		synchronized (mWatcherMap) {
			watcher = getWatcher(target);
		}
		if (watcher == null) {
			LoggerHolder.getLogger().debug(new LogMessage("[Job=\"" + mJobID + "\",Target=\"" + target + "\"] is null",
					"updateForcibly(String)", CLASS_NAME));
			return;
		}
		watcher.watchForcibly(isInterval, forceNotify);
	}

	/**
	 * 全てのターゲットのポーリングを強制的に実行する。
	 * @param isInterval true:ポーリングをそのまま実行する false:即時にウォッチングを実行する
	 */
	public void updateForciblyAll(boolean isInterval) {
		updateForciblyAll(isInterval, false);
	}
	
	/**
	 * 全てのターゲットのポーリングを強制的に実行する。
	 * @param isInterval true:ポーリングをそのまま実行する false:即時にウォッチングを実行する
	 * @param forceNotify true:強制的に通知する. ウォッチ結果、差分がなくても通知処理を実行する。
	 */
	public void updateForciblyAll(boolean isInterval, boolean forceNotify) {
		// Iterates the stored keys, which are already folded names; each call looks the watcher up
		// again.
		for (String target : mWatcherMap.keySet()) {
			updateForcibly(target, isInterval, forceNotify);
		}
	}

	/**
	 * ポーリング排他処理のロックオブジェクトを返す。
	 * 排他が必要なポーリング以外では、本オブジェクトでロックを保持しないこと。
	 * @return ロックオブジェクト
	 */
	public Object getLockObj() {
		// Shared by every caller on this job; holding it outside polling that needs exclusion
		// would needlessly block that polling.
		return mLockObj;
	}

	/**
	 * ドキュメントリスト更新／ロックオブジェクトを返す
	 */
	public Object getLockObjDocList() {
		return LOCKOBJ_DOCLIST;
	}

	/**
	 * 面付け更新／ロックオブジェクトを返す
	 */
	public Object getLockObjImposi() {
		return LOCKOBJ_IMPOSI;
	}

	/**
	 * ジョブ名を返す
	 */
	public String getJobName() {
		return mJobName;
	}

	/**
	 * ジョブルートを返す
	 */
	public String getJobRoot() {
		return mJobRoot;
	}

	public JobModel getJobModel() {
		return mJobModel;
	}

	/**
	 * 指定された製品に対して出力圧番を設定する
	 * 
	 * @param productName 製品名
	 * @param owParts 出力圧番
	 */
	public void setCurrentOWPartsID(String productName, Integer owParts) {
		((LayoutWatcher)getWatcher(TARGET_LAYOUT)).setCurrentOWPartsID(productName, owParts);
	}

	/**
	 * ターゲットに対してUpdateObserverを追加する
	 * @param target ターゲットのポーリング対象
	 * @param observer 通知先オブジェクト
	 */
	public void addUpdateObserver(String target, UpdateObserver observer) {
		// Creates the watcher if needed. The original target name is passed along so the shared
		// layout watcher can tell which kind of data the observer wants.
		AbstractWatcher watcher = getWatcher(target);
		watcher.addUpdateObserver(target, observer);
	}

	/**
	 * ターゲットのポーリング結果をUpdateObserverに通知しないにする
	 * @param target ターゲットのポーリング対象
	 * @param observer 通知先オブジェクト
	 */
	public void removeUpdateObserver(String target, UpdateObserver observer) {
		AbstractWatcher watcher = getWatcher(target);
		watcher.removeUpdateObserver(target, observer);
	}

	/**
	 * ターゲットに対して通知しているUpdateObserverを全て解除する
	 * @param target
	 */
	public void removeAllUpdateObserver(String target) {
		AbstractWatcher watcher = getWatcher(target);
		watcher.removeAllUpdateObserver(target);
	}

	/**
	 * 設定されたターゲットに対するWatcherを取得する。
	 * @param target
	 */
	private AbstractWatcher getWatcher(String target) {
		// These five data kinds all come from the layout watcher, so they are looked up and stored
		// under one key.
		if (TARGET_PRODUCT.equals(target) || TARGET_SECTION.equals(target) ||
				TARGET_IMP_SCHEME_TPL.equals(target) || TARGET_AUTOPILOT4SECTION.equals(target) ||
				TARGET_SURFACELIST.equals(target)) {
			target = TARGET_LAYOUT;
		}

		AbstractWatcher w = mWatcherMap.get(target);
		if (w != null) {
			return w;
		}

		// Each known target maps to its own watcher type, built with this object as its owner.
		if (TARGET_JOB.equals(target)) {
			w = new JobPropertyWatcher(this);
		} else if (TARGET_DOCLIST.equals(target)) {
			w = new DocumentWatcher(this);
		} else if (TARGET_LAYOUT.equals(target)) {
			// The layout watcher gets the default product name from the common resource when it is
			// created.
			String defaultProductName = SysResourceHolder.getCommonResource().getPropertyString("default.ProductName");
			w = new LayoutWatcher(this, defaultProductName);
		} else if (TARGET_EVENTLOG.equals(target)) {
			w = new EventWatcher(this);
		} else if (TARGET_PROGRESS.equals(target)) {
			w = new ProgressWatcher(this);
		} else if (TARGET_AUDIT.equals(target)) {
			w = new AuditWatcher(this);
		} else if (TARGET_OPELOG.equals(target)) {
			w = new OpelogWatcher(this);
		} else if (TARGET_PAGEORDERLIST.equals(target)){
			w = new PageOrderListWatcher(this);
		} else if (TARGET_AUTOPILOT.equals(target)){
			w = new AutopilotWatcher(this);
		} else if (TARGET_OPTIONJOB.equals(target)) {
			w = new OptionalJobPropertyWatcher(this);
		}

		// The new watcher is cached so later calls for this target, or any of its aliases, reuse
		// it.
		mWatcherMap.put(target, w);
		return w;
	}

	/**
	 * JobWatcher共通の停止処理（何もしない）
	 */
	public void suspendPolling() {
	}

	/**
	 * JobWatcher共通の再開処理（何もしない）
	 */
	public void resumePolling() {
	}
}
