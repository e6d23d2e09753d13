/*
 * Names the license-assignment file in the load-balance folder and deletes the copy left by the
 * previous start. The class has no instances.
 */
package jp.co.pelvalix.egleg.flc.lb.lic;

import java.io.File;

import jp.co.pelvalix.egleg.flc.bar.FlcConfigMap;
import jp.co.pelvalix.egleg.util.fstr.SystemFolderStructure;

/**
 * 実行サーバに配った負荷分散のライセンスの割り当てファイル(負荷分散フォルダの
 * LoadBalanceLicense.properties)。
 */
public class LoadBalanceLicenseFileAccessor {

	/** ファイル名 */
	public static final String FILE_NAME = "LoadBalanceLicense.properties";

	private LoadBalanceLicenseFileAccessor() {
	}

	/**
	 * 前回の起動の割り当てを消す(割り当ては起動のたびにライセンスから作り直す)。
	 */
	public static void deleteLoadBalanceLicenseFile() {
		// File.delete returns false instead of throwing when the file is absent, and that result
		// is ignored, so calling this with no file does nothing.
		new File(new File(FlcConfigMap.getSystemDir(), SystemFolderStructure.getLoadBalancePath()), FILE_NAME).delete();
	}
}
