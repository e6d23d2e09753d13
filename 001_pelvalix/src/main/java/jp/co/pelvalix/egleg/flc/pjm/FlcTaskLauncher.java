/*
 * Launches one process job per call. It picks the first loaded device that still has throughput
 * margin and sends it a SubmitQueueEntry JMF command with the ticket URL and priority; a reply
 * containing ReturnCode 0 counts as success. For devices of type Recorder, enterRecorder and
 * leaveRecorder keep a count per recorder name around the send, guarded by this object's monitor.
 * Callers block while a recorder's count has reached its limit and are woken when a slot frees.
 * The per-name limits copy the common limit when setRecorderLimitMap runs, so setRecorderLimit
 * must be called before that, or before server start, for the map to hold the value.
 */
package jp.co.pelvalix.egleg.flc.pjm;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.pelvalix.egleg.cfw.chef.ProcJob;
import jp.co.pelvalix.egleg.cfw.chef.ProcJobManager;
import jp.co.pelvalix.egleg.cfw.chef.TaskLauncherObserver;
import jp.co.pelvalix.egleg.coreofa.RecorderAllList;
import jp.co.pelvalix.egleg.coreutil.OptionalFileException;
import jp.co.pelvalix.egleg.flc.bar.FlcConfigMap;
import jp.co.pelvalix.egleg.flc.dev.DeviceActivityWatcher;
import jp.co.pelvalix.egleg.flc.dev.DeviceManager;
import jp.co.pelvalix.egleg.flc.dev.DeviceProxy;
import jp.co.pelvalix.egleg.flc.lb.ServerStartEventHandler;
import jp.co.pelvalix.egleg.util.fstr.SystemFolderStructure;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * プロセスジョブをデバイスで実行する。まだタスクを受けられるデバイスにチケットを
 * SubmitQueueEntry のJMFで渡し、応答の ReturnCode が 0 なら完了とする。
 * レコーダ(種別 Recorder のデバイス)に同時に出すタスクの数は、レコーダごとに上限までに抑える
 * (上限に達していれば空くまで待つ)。
 */
public class FlcTaskLauncher implements DeviceActivityWatcher, TaskLauncherObserver, ServerStartEventHandler {

	private static final String CLASS_NAME = "FlcTaskLauncher";

	/** レコーダに同時に出すタスクの上限(0以下なら制限なし) */
	private int mRecorderLimit;
	/** レコーダ(ニックネーム)ごとの上限 */
	private final Map<String, Integer> mRecorderLimitMap = new HashMap<String, Integer>();
	/** レコーダごとの出しているタスクの数 */
	private final Map<String, Integer> mRecorderTasks = new HashMap<String, Integer>();
	/** 割り当て先のデバイスの管理 */
	private DeviceManager mDeviceManager;
	/** ジョブの管理 */
	private ProcJobManager mManager;

	/** @param limit レコーダに同時に出すタスクの上限 */
	public synchronized void setRecorderLimit(int limit) {
		mRecorderLimit = limit;
	}

	/**
	 * システムのレコーダの一覧(レコーダフォルダ)の各レコーダに、上限を割り当てる。
	 * 一覧が読めなければ、どのレコーダも共通の上限になる。
	 */
	public synchronized void setRecorderLimitMap() {
		// The map is rebuilt from scratch, so a recorder dropped from the list loses its entry and
		// falls back to the common limit.
		mRecorderLimitMap.clear();
		RecorderAllList list = new RecorderAllList(
				new File(FlcConfigMap.getSystemDir(), SystemFolderStructure.getRecorderPath()), null);
		try {
			list.load();
			String[] names = list.getRecorderList();
			for (int i = 0; names != null && i < names.length; i++) {
				// Each listed recorder gets the common limit as it stands now. A later
				// setRecorderLimit does not change these entries until this method runs again.
				mRecorderLimitMap.put(names[i], Integer.valueOf(mRecorderLimit));
			}
		} catch (OptionalFileException e) {
			// When the list cannot be read the map stays empty, so each recorder uses
			// mRecorderLimit as it is at launch time.
			LoggerHolder.getLogger().notice(new LogMessage("no recorder list: " + e.getMessage(),
					"setRecorderLimitMap", CLASS_NAME));
		}
	}

	/** サーバの起動で、レコーダごとの上限を作り直す。 */
	public void notifyServerStart() {
		// Rebuilding here picks up the recorder list and the common limit that are current at each
		// server start.
		setRecorderLimitMap();
	}

	public synchronized void setDeviceManager(DeviceManager deviceManager) {
		mDeviceManager = deviceManager;
	}

	public synchronized void setProcessJobManager(ProcJobManager manager) {
		mManager = manager;
	}

	public boolean launch(ProcJob job) {
		DeviceProxy device = pickDevice();
		// Without a device that has margin, the job is not sent and false is returned at once;
		// this method does not wait for a device.
		if (device == null) {
			LoggerHolder.getLogger().error(new LogMessage("no device for " + job.getID(), "launch", CLASS_NAME));
			return false;
		}
		// recorder is set only after enterRecorder returns, so the finally block frees a slot only
		// when one was taken. An interrupt while waiting leaves the count unchanged.
		String recorder = null;
		try {
			if ("Recorder".equals(device.getStaticDeviceInfo().getDeviceType())) {
				enterRecorder(device.getStaticDeviceInfo().getDeviceName());
				recorder = device.getStaticDeviceInfo().getDeviceName();
			}
			// The characters & and " in the ticket URL are escaped so that it stays a valid
			// attribute value. The command ID is "C" followed by the job ID.
			String answer = device.receiveJMF("<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
					+ "<JMF xmlns=\"http://www.CIP4.org/JDFSchema_1_1\" SenderID=\"FLC\" Version=\"1.3\">"
					+ "<Command ID=\"C" + job.getID() + "\" Type=\"SubmitQueueEntry\"><QueueSubmissionParams URL=\""
					+ job.getTicketURL().replace("&", "&amp;").replace("\"", "&quot;") + "\" Priority=\""
					+ job.getPriority() + "\"/></Command></JMF>");
			// Success is found by matching text in the reply. A null reply, or any other return
			// code, gives false.
			return answer != null && answer.contains("ReturnCode=\"0\"");
		} catch (InterruptedException e) {
			// An interrupt during the wait for a recorder slot ends the launch with false and
			// nothing is logged.
			return false;
		} catch (RuntimeException e) {
			LoggerHolder.getLogger().error(new LogMessage(job.getID() + ": " + e, "launch", CLASS_NAME));
			return false;
		} finally {
			if (recorder != null) {
				leaveRecorder(recorder);
			}
		}
	}

	/**
	 * Synchronized with the setters so that the device manager cannot be swapped during the scan.
	 * Devices are tried in list order, and the first one with margin is chosen.
	 */
	private synchronized DeviceProxy pickDevice() {
		if (mDeviceManager == null) {
			return null;
		}
		List devices = mDeviceManager.getLoadedDeviceList();
		for (int i = 0; i < devices.size(); i++) {
			DeviceProxy proxy = (DeviceProxy) devices.get(i);
			if (mDeviceManager.hasThroughputMargin(proxy.getStaticDeviceInfo().getDeviceName(), CLASS_NAME)) {
				return proxy;
			}
		}
		return null;
	}

	private synchronized void enterRecorder(String name) throws InterruptedException {
		Integer own = mRecorderLimitMap.get(name);
		// A recorder missing from the map uses the common limit. A limit of 0 or less means
		// callers never wait.
		int limit = own == null ? mRecorderLimit : own.intValue();
		// The condition is checked again after each wake-up, because notifyAll wakes every waiter
		// but only free slots may be taken. wait releases the monitor so that leaveRecorder can
		// run. For example, with a limit of 2 and two tasks out, a third caller waits until one of
		// them leaves.
		while (limit > 0 && count(name) >= limit) {
			wait();
		}
		// The count is raised only after the wait loop ends, so it never goes above a positive
		// limit. For example, a count of 1 under a limit of 2 becomes 2.
		mRecorderTasks.put(name, Integer.valueOf(count(name) + 1));
	}

	private synchronized void leaveRecorder(String name) {
		mRecorderTasks.put(name, Integer.valueOf(count(name) - 1));
		// notifyAll is used instead of notify because waiters for different recorders share this
		// one monitor, and a single wake-up could reach a waiter whose recorder is still full.
		notifyAll();
	}

	/**
	 * Called only while the monitor is held. A name with no entry counts as zero.
	 */
	private int count(String name) {
		Integer n = mRecorderTasks.get(name);
		return n == null ? 0 : n.intValue();
	}
}
