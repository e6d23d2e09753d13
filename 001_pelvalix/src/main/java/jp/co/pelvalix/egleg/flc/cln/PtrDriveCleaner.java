/*
 * Empties the per-drive recorder output folders left from an earlier run. It reads the PTR drive
 * list from the recorder folder under the system folder and keeps only the drives whose RJS IP is
 * this machine's private address or the loopback address. For each kept drive it deletes
 * everything inside the device work folder named by the drive's nickname, but keeps that folder
 * itself.
 */
package jp.co.pelvalix.egleg.flc.cln;

import java.io.File;
import java.util.Iterator;

import jp.co.pelvalix.egleg.flc.bar.FlcConfigMap;
import jp.co.pelvalix.egleg.ofa.ptrdrivelist.PtrDrive;
import jp.co.pelvalix.egleg.ofa.ptrdrivelist.PtrDriveListParser;
import jp.co.pelvalix.egleg.util.fstr.SystemFolderStructure;
import jp.co.pelvalix.swc.util.FileUtil;
import jp.co.pelvalix.swc.util.IPManager;

/**
 * PTRドライブ(レコーダの出力先)の後片付け。
 */
public class PtrDriveCleaner {

	private PtrDriveCleaner() {
	}

	/**
	 * このマシンにあるPTRドライブの、前回の起動で残ったレコーダの出力
	 * (デバイス作業フォルダ/&lt;ニックネーム&gt;の中身)を消す。
	 */
	public static void cleanRecorderOnPtr() {
		String recorderFolder = new File(FlcConfigMap.getSystemDir(), SystemFolderStructure.getRecorderPath()).getPath();
		String self = IPManager.getInstance().getPrivateIPAddress();
		for (Iterator it = PtrDriveListParser.getInstance(recorderFolder).getPtrDriveList().iterator(); it.hasNext();) {
			PtrDrive drive = (PtrDrive) it.next();
			// Drives served by other machines are skipped.
			if (!drive.getRjsIP().equals(self) && !"127.0.0.1".equals(drive.getRjsIP())) {
				continue;
			}
			// A missing folder makes listFiles return null, so that drive is skipped.
			File[] files = new File(FlcConfigMap.getDeviceWorkDir(), drive.getNickName()).listFiles();
			for (int i = 0; files != null && i < files.length; i++) {
				if (files[i].isDirectory()) {
					FileUtil.deleteFolder(files[i]);
				} else {
					files[i].delete();
				}
			}
		}
	}
}
