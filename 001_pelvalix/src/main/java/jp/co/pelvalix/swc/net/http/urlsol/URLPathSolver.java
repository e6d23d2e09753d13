package jp.co.pelvalix.swc.net.http.urlsol;

import java.io.File;
import java.net.URL;

/**
 * サーバが公開するURLと、サーバのローカルのファイルを対応付ける。
 */
public interface URLPathSolver {

	/**
	 * @param url 公開URL
	 * @return 対応するローカルのファイル
	 * @throws URLTransferException 対応するファイルが無い場合
	 */
	File toLocalFile(URL url) throws URLTransferException;

	/**
	 * @param file ローカルのファイル
	 * @return 対応する公開URL
	 * @throws URLTransferException 公開されていないファイルの場合
	 */
	URL toPublicURL(File file) throws URLTransferException;
}
