/*
 * Holds named DAVServer instances and starts them on one fixed-size thread pool shared by all of
 * them. Servers are added by name, a repeated name replacing the earlier one, and startServer
 * passes the pool to the named server or logs a warning if the name is unknown.
 */
package jp.co.pelvalix.swc.net.http;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * 名前を付けたサーバを、共通のスレッドプールで動かす。
 */
public class ServerExecuter {

	private static final String CLASS_NAME = "ServerExecuter";

	/** 既定のスレッド数 */
	private static final int DEFAULT_THREADS = 16;

	/** 要求を処理するスレッド */
	private final ExecutorService mExecutor;
	/** サーバ(名前 → サーバ) */
	private final Map<String, DAVServer> mServers = new HashMap<String, DAVServer>();

	public ServerExecuter() {
		this(DEFAULT_THREADS);
	}

	/**
	 * @param threadSize 要求を処理するスレッドの数
	 */
	public ServerExecuter(int threadSize) {
		// Zero or a negative size falls back to 16 threads.
		mExecutor = Executors.newFixedThreadPool(threadSize > 0 ? threadSize : DEFAULT_THREADS);
	}

	/**
	 * @param name 名前
	 * @param server サーバ
	 */
	public synchronized void addServer(String name, DAVServer server) {
		mServers.put(name, server);
	}

	/**
	 * 登録したサーバを起動する。
	 * @param name 名前
	 */
	public synchronized void startServer(String name) {
		DAVServer server = mServers.get(name);
		if (server == null) {
			LoggerHolder.getLogger().warning(new LogMessage("no server: " + name, "startServer", CLASS_NAME));
			return;
		}
		server.start(mExecutor);
	}
}
