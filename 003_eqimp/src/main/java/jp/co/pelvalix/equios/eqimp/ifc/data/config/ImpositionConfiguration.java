/*
 * Keeps one shared instance that tracks the per-user configuration file named
 * ImpositionConfiguration.xml, its default copy, and the accessory settings read from it. Call
 * initFilePath first: it sets both file paths and seeds a missing local file from the default
 * directory. load then reads the local file and moves format versions 1.00 and 1.01 forward using
 * the default file. save writes the current accessory settings back to the local file. All state
 * sits in the instance fields, so every caller of getInstance sees the same paths and settings.
 */
package jp.co.pelvalix.equios.eqimp.ifc.data.config;

import java.io.File;

import jp.co.pelvalix.equios.eqimp.ifc.data.config.accessory.AccessoryConfiguration;
import jp.co.pelvalix.equios.eqimp.ifc.data.config.io.ImpositionConfigurationFile;
import jp.co.pelvalix.swc.util.FileUtil;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * アプリケーション動作環境設定データクラス。<br>
 * 
 *
 */
public class ImpositionConfiguration {
	/** インスタンス。**/
	private static final ImpositionConfiguration mInstance = new ImpositionConfiguration();
	
	/** コンストラクタ。**/
	private ImpositionConfiguration(){}
	
	/**
	 * 本クラスのインスタンスを取得。
	 * 
	 * @return インスタンス
	 */
	public static ImpositionConfiguration getInstance() {
		
		// The instance is created eagerly when the class loads, so every call returns the same
		// object.
		return mInstance;
	}
	
	/** アプリケーション動作環境設定ファイル名。**/
	private static final String FILE_NAME_IMP_CONFIG = "ImpositionConfiguration.xml";
	
	/** ユーザーごとに保持するファイル。**/
	private File mLocalFile;
	
	/** 付属物設定クラス。**/
	private AccessoryConfiguration mAccessoryConfiguration;
	
	/** 初期設定ファイル。**/
	private File mDefaultFile;

	/**
	 * @return 付属物設定クラス
	 */
	public AccessoryConfiguration getmAccessoryConfiguration() {
		// Stays null until load succeeds or a setter is called; save then writes the file without
		// accessory data.
		return mAccessoryConfiguration;
	}

	/**
	 * @param mAccessoryConfiguration 付属物設定クラス
	 */
	public void setmAccessoryConfiguration(
			AccessoryConfiguration mAccessoryConfiguration) {
		this.mAccessoryConfiguration = mAccessoryConfiguration;
	}
	
	/**
	 * @param mLocalFile 設定保持ファイル
	 */
	public void setLocalFile(File mLocalFile) {
		this.mLocalFile = mLocalFile;
	}

	/**
	 * @return 設定保持ファイル
	 */
	public File getLocalFile() {
		return mLocalFile;
	}
	
	/**
	 * 管理ファイルのパスを初期化する。
	 * 
	 * @param localDir ローカルディレクトリー。
	 * @param defDir デフォルトディレクトリ。
	 */
	public void initFilePath(File localDir, File defDir) {
		// A null local directory leaves every field unchanged, so a later load logs "local file is
		// null" unless a file was set before.
		if (localDir == null) {
			return;
		}
		if (!localDir.exists()) {
			localDir.mkdirs();
		}
		// With a null defDir this resolves to the bare file name, so mDefaultFile is never null
		// after this point.
		mDefaultFile = new File(defDir, FILE_NAME_IMP_CONFIG);
		File lf = new File(localDir, FILE_NAME_IMP_CONFIG);
		if (lf != null) {
			// ローカルにファイルがない場合
			if (!lf.exists()) {
				// ローカルパスが指定され記載ファイルがない場合でデフォルトパスが設定されている場合
				// デフォルトディレクトリに格納されているファイルをローカルパスにコピーする。
				if (defDir != null) {
					// デフォルトファイルが存在する場合のみコピーする。
					if (mDefaultFile.exists()) {
						// デフォルトファイルを設定ファイルにコピー
						FileUtil.copyFile(mDefaultFile, localDir);
					}
				}
			}
			// The path is stored even when no copy happened, so load can still fail with "file not
			// found".
			setLocalFile(lf);
		}
	}
	
	/**
	 * ファイルを読み込む。
	 * @return　読み込んだへどうか。
	 */
	public boolean load() {
		// ファイルの存在チェック
		File lf = getLocalFile();
		// 保持ファイルが存在しない場合は終了
		if (lf == null) {
			LoggerHolder.getLogger().error(new LogMessage("local file is null.",
					"load()", "ImpositionConfiguration"));
			// 失敗
			return false;
		}
		// ファイルが存在しない場合はエラーを出力して終了
		if (!lf.exists()) {
			LoggerHolder.getLogger().error(new LogMessage("file not found : " + lf,
					"load()", "ImpositionConfiguration"));
			// 失敗
			return false;
		}
		// A load failure here leaves the accessory settings from any earlier load in place.
		ImpositionConfigurationFile iconf = new ImpositionConfigurationFile(lf);
		if (!iconf.loadFile()) {
			LoggerHolder.getLogger().error(new LogMessage("failed to load : " + lf,
					"load()", "ImpositionConfiguration"));
			// 失敗
			return false;
		}
		
		// アクセサリ設定を取得
		AccessoryConfiguration accessoryConfig = iconf.parseAccessoryConfiguration();
		
		// 旧バージョンのアクセサリ設定をバージョンアップ
		if (iconf.getFormatVersion().equals("1.00") 
				|| iconf.getFormatVersion().equals("1.01")) {
			// バージョンが一致する場合はバージョンUP処理を行う。
			// デフォルト設定を読み込み
			if (mDefaultFile != null) {
				// The upgrade runs only if the default file loads. Otherwise the old-version
				// settings are used unchanged and the file is not rewritten.
				ImpositionConfigurationFile devault = new ImpositionConfigurationFile(mDefaultFile);
				if (devault.loadFile()) {
					// デフォルト設定のアクセサリ設定を取得
					AccessoryConfiguration defaultAccessoryConfig = devault.parseAccessoryConfiguration();
					// バージョンバージョンアップ
					if (iconf.getFormatVersion().equals("1.00")) {
						// Version 1.00 takes the sheet, plate and finished-area orders from the
						// default file; version 1.01 takes only the finished-area order. The fold
						// order always comes from the local file. The default's objects are stored
						// by reference.
						accessoryConfig.setSheetAccessoryOrderSetting(defaultAccessoryConfig.getSheetAccessoryOrderSetting());
						accessoryConfig.setPlateAccessoryOrderSetting(defaultAccessoryConfig.getPlateAccessoryOrderSetting());
					}
					accessoryConfig.setMFinishedAreaAccessoryOrderSetting(defaultAccessoryConfig.getMFinishedAreaAccessoryOrderSetting());
					
					// バージョン更新したアクセサリ情報をセット
					iconf.setupAccessoryConfiguration(accessoryConfig);
					// ファイル保存
					iconf.saveFile();
				}
			}
		}
		
		// This is reached whether or not the upgrade ran.
		setmAccessoryConfiguration(accessoryConfig);
		// 成功
		return true;
	}
	
	/**
	 * ファイルを保存する。
	 * @return 保存できたかどうか。
	 */
	public boolean save() {
		File lf = getLocalFile();
		// 保持ファイルが存在しない場合は終了
		if (lf == null) {
			// 失敗
			return false;
		}
		// A read-only existing file is deleted so that saveFile can create it again.
		if (lf.exists()) {
			if (!lf.canWrite()) {
				lf.delete();
			}
		}
		ImpositionConfigurationFile iconf = new ImpositionConfigurationFile(lf);
		if (getmAccessoryConfiguration() != null) {
			iconf.setupAccessoryConfiguration(getmAccessoryConfiguration());
		}
		if (!iconf.saveFile()) {
			// Failures here go to standard error rather than the logger used by load.
			System.err.println("ImpositionConfigurationFile.saveFile() error : " + lf);
			return false;
		}
		return true;
	}
}
