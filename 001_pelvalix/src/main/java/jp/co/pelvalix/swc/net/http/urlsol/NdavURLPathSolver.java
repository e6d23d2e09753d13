/*
 * Adapts a URLTransfer to the URLPathSolver interface by forwarding both directions of the
 * mapping, from public URL to local file and back, to the held transfer unchanged. Each result and
 * each URLTransferException come straight from that transfer.
 */
package jp.co.pelvalix.swc.net.http.urlsol;

import java.io.File;
import java.net.URL;

import jp.co.pelvalix.swc.net.http.URLTransfer;

/**
 * DAVサーバの{@link URLTransfer}で、公開URLとローカルのファイルを対応付ける。
 */
public class NdavURLPathSolver implements URLPathSolver {

	/** 変換 */
	private final URLTransfer mTransfer;

	/**
	 * @param transfer DAVサーバの変換
	 */
	public NdavURLPathSolver(URLTransfer transfer) {
		mTransfer = transfer;
	}

	public File toLocalFile(URL url) throws URLTransferException {
		return mTransfer.toLocalFile(url);
	}

	public URL toPublicURL(File file) throws URLTransferException {
		return mTransfer.toPublicURL(file);
	}
}
