/*
 * Regenerates the execute server list file from the device connection XML, writing one
 * tab-separated host, device name and type line per device. The single instance remembers the last
 * contents it wrote, so repeated calls skip the write when nothing changed unless the call is the
 * first or is forced.
 */
package jp.co.pelvalix.egleg.flc.dev;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import jp.co.pelvalix.egleg.flc.bar.FlcConfigMap;
import jp.co.pelvalix.egleg.util.fstr.SystemFolderStructure;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * 実行サーバの一覧ファイル(負荷分散のフォルダの ExecuteServerList.txt)を、デバイス接続ファイルの
 * デバイスから作り直す。1行に1台、「ホスト名 TAB デバイス名 TAB デバイス種別」。
 */
public class ExecuteServerListUpdateManager {

	private static final String CLASS_NAME = "ExecuteServerListUpdateManager";

	/** 一覧ファイルの名前 */
	private static final String LIST_FILE_NAME = "ExecuteServerList.txt";

	/** 唯一のインスタンス */
	private static ExecuteServerListUpdateManager sInstance;

	/** 最後に書いた内容 */
	private String mLastContents;

	private ExecuteServerListUpdateManager() {
	}

	/** @return 唯一のインスタンス */
	public static synchronized ExecuteServerListUpdateManager getInstance() {
		if (sInstance == null) {
			sInstance = new ExecuteServerListUpdateManager();
		}
		return sInstance;
	}

	/**
	 * 一覧を作り直す。内容が前回と同じなら、isFirst・isForce が共に false の場合は書かない。
	 * @param isFirst 起動後初めての更新の場合true
	 * @param isForce 変わっていなくても書く場合true
	 * @throws NoDeviceException デバイス接続ファイルが読めない場合
	 * @throws IOException 一覧ファイルが書けない場合
	 */
	public synchronized void executeUpdate(boolean isFirst, boolean isForce) throws NoDeviceException, IOException {
		StringBuilder sb = new StringBuilder();
		// The connection file is read again on every call, so edits are picked up; a read failure
		// throws before anything is written.
		for (StaticDeviceInfo info : DeviceManager.readConnection(new File(FlcConfigMap.getDeviceConnectionPath()))) {
			// Example line: "localhost\tDotTiffRecording\tRecorder\n".
			sb.append(info.getHostName()).append('\t').append(info.getDeviceName()).append('\t')
					.append(info.getDeviceType()).append('\n');
		}
		String contents = sb.toString();
		// The first call on this instance always writes, because mLastContents is still null.
		if (!isFirst && !isForce && contents.equals(mLastContents)) {
			return;
		}
		File dir = new File(FlcConfigMap.getSystemDir(), SystemFolderStructure.getLoadBalancePath());
		// The mkdirs result is not checked; a folder that cannot be created surfaces as the
		// FileOutputStream exception below.
		dir.mkdirs();
		OutputStream out = new FileOutputStream(new File(dir, LIST_FILE_NAME));
		try {
			out.write(contents.getBytes("UTF-8"));
		} finally {
			out.close();
		}
		// Updated only after a successful write, so a failed write is tried again on the next call
		// even when the contents are unchanged.
		mLastContents = contents;
		LoggerHolder.getLogger().notice(new LogMessage("updated " + LIST_FILE_NAME, "executeUpdate", CLASS_NAME));
	}
}
