/*
 * Wraps a loaded Device so each JMF passes through to it, and while a message containing
 * SubmitQueueEntry is being handled, that message is counted as an executing task in the manager.
 * The device info is exposed so DeviceManager can match names, types and task limits.
 */
package jp.co.pelvalix.egleg.flc.dev;

import jp.co.pelvalix.egleg.dfw.dif.Device;

/**
 * 読み込んだデバイスの代理。JMFをデバイスに渡し、稼働を見守るものに伝える。
 */
public class DeviceProxy {

	private final StaticDeviceInfo mStaticDeviceInfo;
	private final Device mDevice;
	/** 稼働を見守るもの */
	private final DeviceActivityWatcher mWatcher;
	private final DeviceMngInspector mDeviceManager;
	/** 実行中のタスクを管理に知らせる場合true */
	private final boolean mCountTasks;

	/**
	 * @param info デバイスの情報
	 * @param device デバイス
	 * @param watcher 稼働を見守るもの
	 * @param deviceManager デバイスの管理
	 */
	public DeviceProxy(StaticDeviceInfo info, Device device, DeviceActivityWatcher watcher,
			DeviceMngInspector deviceManager) {
		this(info, device, watcher, deviceManager, true);
	}

	/**
	 * @param countTasks 実行中のタスク(QueueEntryを投入したJMF)を管理に知らせる場合true
	 */
	public DeviceProxy(StaticDeviceInfo info, Device device, DeviceActivityWatcher watcher,
			DeviceMngInspector deviceManager, boolean countTasks) {
		mStaticDeviceInfo = info;
		mDevice = device;
		mWatcher = watcher;
		mDeviceManager = deviceManager;
		mCountTasks = countTasks;
	}

	/** @return デバイスの情報 */
	public StaticDeviceInfo getStaticDeviceInfo() {
		return mStaticDeviceInfo;
	}

	/**
	 * @param jmf JMF
	 * @return デバイスの応答のJMF
	 */
	public String receiveJMF(String jmf) {
		// A proxy built with a null device fails on every call, naming the device.
		if (mDevice == null) {
			throw new IllegalStateException("no device: " + mStaticDeviceInfo.getDeviceName());
		}
		// Counting needs the flag, a manager, and the literal text SubmitQueueEntry anywhere in
		// the message; the whole JMF string serves as the task name.
		boolean submit = mCountTasks && mDeviceManager != null && jmf.contains("SubmitQueueEntry");
		if (submit) {
			mDeviceManager.addExecutingTask(mStaticDeviceInfo.getDeviceName(), jmf);
		}
		try {
			return mDevice.receiveJMF(jmf);
		} finally {
			// Running in finally removes the task even when the device throws, so a failed submit
			// does not leave the device reported as Running.
			if (submit) {
				mDeviceManager.removeExecutingTask(mStaticDeviceInfo.getDeviceName(), jmf);
			}
		}
	}
}
