package jp.co.pelvalix.swc.net.http;

import java.io.File;

/**
 * 1つのDAVサーバの設定: 待ち受けるアドレスとポート、公開するフォルダ。
 */
public class Config {

	/** 待ち受けるアドレス */
	private final String mAddress;
	/** ポート番号 */
	private final int mPort;
	/** 公開するフォルダ */
	private final File mDocumentRoot;

	/**
	 * @param address 待ち受けるアドレス
	 * @param port ポート番号
	 * @param documentRoot 公開するフォルダ
	 */
	public Config(String address, int port, File documentRoot) {
		mAddress = address;
		mPort = port;
		mDocumentRoot = documentRoot;
	}

	/** @return 待ち受けるアドレス */
	public String getAddress() {
		return mAddress;
	}

	/** @return ポート番号 */
	public int getPort() {
		return mPort;
	}

	/** @return 公開するフォルダ */
	public File getDocumentRoot() {
		return mDocumentRoot;
	}
}
