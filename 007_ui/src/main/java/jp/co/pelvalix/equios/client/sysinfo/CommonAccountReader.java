/*
 * Reads account.properties from the client config folder once, when getInstance is first called,
 * and answers whether a function key is usable. Only a value of false, in any letter case, turns a
 * function off.
 */
package jp.co.pelvalix.equios.client.sysinfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import jp.co.pelvalix.equios.ui.config.ClientConfigMap;

/**
 * 共通アカウント(機能ごとの使用可否)の読み込みクラス<br>
 * クライアントの設定フォルダ(Sys.Dir.Config)の account.properties に
 * 「機能キー名 = false」と書かれた機能は使用不可とする。
 * ファイルやキーが無い機能は使用可とする。
 */
public class CommonAccountReader {

	/** アカウントファイル名 */
	private static final String ACCOUNT_FILE_NAME = "account.properties";

	/** インスタンス */
	private static CommonAccountReader mInstance;

	/** 機能ごとの使用可否 */
	private Properties mAccount = new Properties();

	/**
	 * コンストラクタ
	 */
	private CommonAccountReader() {
		File file = new File(ClientConfigMap.getSysDirConfig(), ACCOUNT_FILE_NAME);
		// With no file the properties stay empty, so every key is usable.
		if (file.isFile()) {
			try {
				InputStream in = new FileInputStream(file);
				try {
					mAccount.load(in);
				} finally {
					in.close();
				}
			} catch (IOException e) {
				// A read error is only printed. The instance is still created, and later calls
				// never retry the file.
				e.printStackTrace();
			}
		}
	}

	/**
	 * インスタンスを取得する(初回にアカウントファイルを読み込む)
	 * @return インスタンス
	 */
	public static synchronized CommonAccountReader getInstance() {
		if (mInstance == null) {
			mInstance = new CommonAccountReader();
		}
		return mInstance;
	}

	/**
	 * 機能が使用可能かを返す
	 * @param functionKeyName 機能キー名
	 * @return 使用可能な場合 true
	 */
	public boolean isUsable(String functionKeyName) {
		// Missing keys default to true. For example, " False " trims to False and disables the
		// function, while "no" still counts as usable.
		return !"false".equalsIgnoreCase(mAccount.getProperty(functionKeyName, "true").trim());
	}
}
