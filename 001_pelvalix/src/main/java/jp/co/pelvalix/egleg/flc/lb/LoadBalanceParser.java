/*
 * Reads the execution server list from a properties file once, on the first getInstance call, and
 * answers whether a given address is in that list.
 */
package jp.co.pelvalix.egleg.flc.lb;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import jp.co.pelvalix.egleg.flc.bar.FlcConfigMap;
import jp.co.pelvalix.egleg.util.fstr.SystemFolderStructure;

/**
 * 負荷分散の設定を読むクラス。
 * <p>
 * システムフォルダ/負荷分散フォルダ/LoadBalance.properties の "ExecutionServers"(実行サーバの
 * IPアドレス、カンマ区切り)を読みます。ファイルが無ければ実行サーバはありません。
 */
public class LoadBalanceParser {

	private static final String FILE_NAME = "LoadBalance.properties";

	private static LoadBalanceParser sInstance;

	/** 実行サーバのIPアドレス(前後をカンマで囲んだ並び) */
	private final String mExecutionServers;

	private LoadBalanceParser(String executionServers) {
		// Spaces are removed and the list is wrapped in commas so every entry, the first and last
		// included, is bounded on both sides: "a, b" is stored as ",a,b,".
		mExecutionServers = "," + executionServers.replace(" ", "") + ",";
	}

	/**
	 * @return 負荷分散の設定(初回に読みます)
	 */
	public static synchronized LoadBalanceParser getInstance() {
		if (null == sInstance) {
			Properties prop = new Properties();
			File file = new File(new File(FlcConfigMap.getSystemDir(), SystemFolderStructure.getLoadBalancePath()), FILE_NAME);
			if (file.isFile()) {
				try {
					InputStream in = new FileInputStream(file);
					try {
						prop.load(in);
					} finally {
						in.close();
					}
				} catch (IOException e) {
					// Anything read before the error is discarded, so a partly read file counts as
					// having no servers.
					prop.clear();
				}
			}
			sInstance = new LoadBalanceParser(prop.getProperty("ExecutionServers", ""));
		}
		return sInstance;
	}

	/**
	 * @param ip IPアドレス
	 * @return 実行サーバとして設定されている場合true
	 */
	public boolean isExecutionServer(String ip) {
		// Wrapping the address in commas makes this a whole-entry match, so a string that is only
		// part of an entry does not match. Null and empty input are rejected first.
		return null != ip && 0 < ip.length() && mExecutionServers.contains("," + ip + ",");
	}
}
