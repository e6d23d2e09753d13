/*
 * Lazily loads and caches setup property files for the HF migration, through one shared instance.
 * The setup folder is resolved under the system directory the first time it is needed. Each file
 * name is loaded once, and later calls return the cached Properties.
 */
package jp.co.pelvalix.equios.job.flight.migration.hf;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import jp.co.pelvalix.egleg.flc.bar.FlcConfigMap;
import jp.co.pelvalix.egleg.util.fstr.SystemFolderStructure;
import jp.co.pelvalix.egleg.utility.tfa.util.ParamFile;

/**
 * HF移行に関するセットアップを管理するクラス
 *
 *
 */
public class SetUpMgrForHFMig {

	/** 設定ファイル のコンテナ。 */
	private Map<String, Properties> mSetupMap = new HashMap<String, Properties>();

	/** 自身のインスタンス。 */
	private static SetUpMgrForHFMig sInstance = new SetUpMgrForHFMig();

	/**
	 * Static, and resolved again on every cache miss while it is still null, so a failed
	 * resolution is retried on the next lookup.
	 */
	private static File mSerupRootDir = null;

	/**
	 * インスタンスを取得する。
	 *
	 * @return HF移行のセットアップを管理するクラスのインスタンス
	 */
	public static SetUpMgrForHFMig getInstance() {
		return sInstance;
	}

	/**
	 * 設定ファイルの名称から設定値を読込み、返します。
	 *
	 * @param fileName 設定ファイル名
	 * @return プロパティー
	 */
	public Properties getSetupByFileName(String fileName) {
		Properties properties = null;

		if ( mSetupMap.containsKey(fileName) ) {
			properties = mSetupMap.get(fileName);
		} else {
			if(mSerupRootDir == null) {
				//setup プロパティを読みだし。
				try {

					//セットアップファイルの読み込み
					String setupDir = SystemFolderStructure.getHfMigSetUpPath();
					mSerupRootDir = new File(FlcConfigMap.getSystemDir(), setupDir);
				} catch (Exception ex) {
					// After a failure the folder stays null, and the call returns null without
					// caching anything for that name.
					ex.printStackTrace();
				}
			}
			if(mSerupRootDir != null) {
				properties = ParamFile.load(new File(mSerupRootDir, fileName));
				mSetupMap.put(fileName, properties);
			}
		}

		return properties;
	}
}
