package jp.co.pelvalix.swc.net.http;

import java.net.InetAddress;

/**
 * 要求を受けている接続。相手のアドレスを返す。
 */
public class HttpConnection {

	/** 相手のアドレス */
	private final InetAddress mRemote;

	/**
	 * @param remote 相手のアドレス
	 */
	public HttpConnection(InetAddress remote) {
		mRemote = remote;
	}

	/** @return 相手のアドレス */
	public InetAddress getInetAddress() {
		return mRemote;
	}
}
