/*
 * Provides the shared base for Gatekeeper request logic: doMainTask forwards each request to the
 * abstract invoke that a subclass implements, and subclasses can call the protected helpers. The
 * conversion helpers move between URLs and local paths through the URL solver, turn UNC results
 * into local form and collapse doubled backslashes. replaceFilePath rewrites a URL into or out of
 * the pool's temp area, or into its backup area. The file helpers wrap FileLib delete, copy and
 * directory creation in one retry scheme and report failure as false or as FileLib's result code.
 * The conversion helpers report failure as null.
 */
package jp.co.pelvalix.equios.unit.gk.service.logic;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

import jp.co.pelvalix.egleg.util.fstr.WebDAVFolderStructure;
import jp.co.pelvalix.equios.unit.gk.bean.RequestData;
import jp.co.pelvalix.equios.unit.gk.bean.ResponseData;
import jp.co.pelvalix.equios.unit.gk.common.FileLib;
import jp.co.pelvalix.swc.net.http.urlsol.NoURLSolverException;
import jp.co.pelvalix.swc.net.http.urlsol.URLSolverHolder;
import jp.co.pelvalix.swc.net.http.urlsol.URLTransferException;
import jp.co.pelvalix.swc.plaf.wapi.UNC;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * Gatekeeper処理のベースとなるクラスです<br>
 * このクラスを継承して、個別処理を実現します<br>
 */
public abstract class ExecuteBaseLogic extends GKBaseLogic {

	/**
	 * クラス名
	 */
	private static final String CLASS_NAME = "ExecuteBaseLogic";

	/**
	 * ロックメモリテーブルキー
	 */
	protected static final String NAME_LOCKMEMORY = "LockMemory";

	/**
	 * テンポラリフォルダ
	 */
	protected static final String NAME_TMP = "TmpFolder";

	/**
	 * 保存フォルダ
	 */
	protected static final String NAME_SAVE = "SaveFolder";

	/**
	 * 管理フォルダ
	 */
	protected static final String NAME_MNG = "ManagementFolder";

	/**
	 * プロトコルセパレータ
	 */
	private static final String PROTOCOL_SUFFIX = ":/";

	/**
	 * URLセパレータ定数
	 */
	protected static final char URL_SEPARATOR = '/';

	// リトライ回数
	private final int RETRY_LIMIT = 3;

	// リトライ間隔（ミリ秒）
	private final long RETRY_INTERVAL = 200;

	/**
	 * (非 Javadoc)
	 * @param requestData リクエストデータ
	 * @return レスポンスデータ
	 * @throws Exception 例外
	 * @see jp.co.pelvalix.equios.unit.gk.service.logic.GKBaseLogic#doMainTask(jp.co.pelvalix.equios.unit.gk.bean.RequestData)
	 */
	@Override
	protected ResponseData doMainTask(RequestData requestData) throws Exception {
        // The request goes straight to the subclass's invoke; this class adds no handling around
        // it.
        return invoke(requestData);
	}

	/**
	 * <p>URLを変換します。</p>
	 * 渡されたURLをローカルパスに変換して返します。
	 * @param urls String[] URL
	 * @return URLをローカルパスに変換したもの
	 */
	protected String[] urlToLocal(String urls[]) {
		// Elements are converted one by one into an array of the same length, and a null element
		// stays null.
		if (null == urls) {
			return null;
		}
		int count = urls.length;
		String returnValue[] = new String[count];
		for (int i = 0; i < count; i++) {
			returnValue[i] = urlToLocal(urls[i]);
		}
		return returnValue;
	}

	/**
	 * <p>URLを変換します。</p>
	 * 渡されたURLをローカルパスに変換して返します。
	 * @param url String URL
	 * @return URLをローカルパスに変換したもの
	 */
	protected String urlToLocal(String url) {
		if (null == url) {
			return null;
		}
		String returnValue = url;
		// Strings that are not URLs skip conversion, and a URL the solver cannot convert keeps its
		// original text.
		if (isUrlString(url)) {
			File f = URLtoLocalFile(url);
			if (null != f) {
				returnValue = f.getAbsolutePath();
			}
		}
		// \\xx\yy → \\\\xx\\\\yy(URL)になってきて\\xx\\yy(UNC)になってくるから.
		if (returnValue != null){
			// Collapsing doubled backslashes repairs the UNC form that comes back from conversion.
			// "\\server\\share\\a" becomes "\\server\share\a", keeping the leading pair, and a
			// local "C:\\dir\\a" becomes "C:\dir\a".
			if (returnValue.startsWith("\\\\")){
				int index = 2;
				String rePath = returnValue.substring(index,returnValue.length()).replace("\\\\", "\\");
				returnValue = "\\\\" +rePath;
			}else{
				returnValue = returnValue.replace("\\\\", "\\");
			}
		}
		return returnValue;
	}

	/**
	 * <p>URLをローカルパスに変換する</p>
	 * @param inUrlPath URL
	 * @return ローカルフォルダ
	 */
	private File URLtoLocalFile(String inUrlPath) {

		LoggerHolder.getLogger().debug(
				new LogMessage("inUrlPath=" + inUrlPath,
						"URLtoLocalFile", CLASS_NAME));
		File path = null;

		try {
			URL url = new URL(inUrlPath);
			path = URLSolverHolder
					.getURLPathSolver().toLocalFile(url);
		} catch (MalformedURLException e) {
			LoggerHolder.getLogger().debug(
					new LogMessage("Failed : new URL()", "URLtoLocalFile",
							CLASS_NAME));
			// ここにくるとしたら、ローカルパスがきた場合になるので
			// ローカルパスのFileインスタンスを作る
			path = new File(inUrlPath);
		} catch (NoURLSolverException e) {
			// Without a solver, path stays null and null is returned.
			LoggerHolder.getLogger().warning(
					new LogMessage("Failed : URLSolverHolder.getURLPathSolver()",
							"URLtoLocalFile", CLASS_NAME));
		} catch (URLTransferException e) {
			LoggerHolder.getLogger().warning(
					new LogMessage("Failed : URLPathSolver.toLocalFile()",
							"URLtoURLtoLocalFileFile", CLASS_NAME));
			// ログを出力して リトライ 後、動作は終了
			LoggerHolder.getLogger().verbose(
					new LogMessage("Retry : URLPathSolver.toLocalFile()",
							"URLtoURLtoLocalFileFile", CLASS_NAME));
            // After a URLTransferException, the conversion is tried once more straight away,
            // without waiting; if that also fails, path stays null.
            try {
				URL url = new URL(inUrlPath);
				path =  URLSolverHolder
						.getURLPathSolver().toLocalFile(url);
			} catch (Exception eRetry) {
				// ここで例外発生した場合は、パスはヌルになる
	        }
		}

		if (path != null) {
			// URLPathSolver.toLocalFileしてきた場合,UNCになってくるからローカル表示にする(UNC)
			String localPath = UNC.uncPathToLocalPath(path.getAbsolutePath());
			path = new File(localPath);
		}
		return path;
	}

	/**
	 * <p>ローカルパスをURL形式に変換します。</p>
	 * 渡されたローカルパスをURLに変換して返します。
	 * @param locals String[] ローカルパス
	 * @return ローカルパスをURL
	 */
	protected String[] localToUrl(String locals[]) {
		// Elements that fail to convert become null in the same position of the result.
		if (null == locals) {
			return null;
		}
		int count = locals.length;
		String returnValue[] = new String[count];
		for (int i = 0; i < count; i++) {
			returnValue[i] = localToUrl(locals[i]);
		}
		return returnValue;
	}

	/**
	 * <p>ローカルパスをURL形式に変換します。</p>
	 * 渡されたローカルパスをURLに変換して返します。<br>
	 * 変換に失敗した場合はnullを返します。
	 * @param local String ローカルパス
	 * @return ローカルパスをURL
	 */
	protected String localToUrl(String local) {
		if (null == local) {
			return null;
		}
		URL url = null;
		try {
			File file = new File(local);
			// A failed solver lookup or conversion is logged as a warning, and null is returned
			// instead of an exception.
			url = URLSolverHolder.getURLPathSolver().toPublicURL(file);
		} catch (NoURLSolverException e) {
			LoggerHolder.getLogger().warning(
					new LogMessage("Failed : URLSolverHolder.getURLPathSolver()",
							"localToUrl", CLASS_NAME));
		} catch (URLTransferException e) {
			LoggerHolder.getLogger().warning(
					new LogMessage("Failed : URLPathSolver.toPublicURL()",
							"localToUrl", CLASS_NAME));
		}
		return null == url ? null : url.toString();
	}

	/**
	 * <p>入力文字がURL形式か検証します。</p>
	 * @param inString String 入力文字
	 * @return boolean 入力文字がURLの場合、true
	 */
	protected boolean isUrlString(String inString) {
		boolean returnValue = false;
		if (null != inString) {
			// "http://"のようにプロトコルの区切り文字で判断
			// 区切り文字の前に2文字以上あるとURLと見なす
			returnValue = 1 < inString.indexOf(PROTOCOL_SUFFIX);
		}
		return returnValue;
	}

	/**
	 * 各ファイルパスを置き換えてFileで返す。
	 * @param url String
	 * @param type String
	 * @return 置き換え後のファイル、URLが不正な場合はnull
	 */
	protected File replaceFilePath(String url, String type) {
		File path = null;
		URL result = null;

		// Local paths are first turned into URLs so the rewrite below can work on the URL path; if
		// that conversion fails, checkUrl is null.
		String checkUrl = isUrlString(url) ? url : localToUrl(url);

		try {
			// temp is the pool DB path followed by "/temp". Type "1" puts it in front of the
			// source path: with a pool path "db", "/a/b.txt" becomes "/db/temp/a/b.txt".
			String temp = WebDAVFolderStructure.getPoolDbPath() + '/' + "temp";
			URL source = new URL(checkUrl);
			StringBuffer path1 = new StringBuffer();
			path1.append('/');
			if ("1".equals(type)) {
				path1.append(temp);
				path1.append(source.getPath());
				result = new URL(source.getProtocol(),source.getHost(),source.getPort(),path1.toString());
			} else if ("2".equals(type)) {
				// Type "2" cuts everything up to and including "db/temp" and the separator after
				// it. For "/db/temp/a/b.txt" the index is 1 + 7 + 1 = 9, so the remainder
				// "a/b.txt" becomes "/a/b.txt".
				String sourcePath = source.getPath();
				path1.append(sourcePath.substring(sourcePath.indexOf(temp) + temp.length() + 1));
				result = new URL(source.getProtocol(),source.getHost(),source.getPort(),  path1.toString() );
			} else if ("3".equals(type)) {
				// Type "3" moves the same remainder under the backup folder, so "/db/temp/a/b.txt"
				// becomes "/db/backup/a/b.txt". In all three types, the source's protocol, host
				// and port are kept.
				path1.append(WebDAVFolderStructure.getPoolDbPath()+ '/' + "backup");
				path1.append('/');
				String sourcePath = source.getPath();
				path1.append(sourcePath.substring(sourcePath.indexOf(temp) + temp.length() + 1));
				result = new URL(source.getProtocol(),source.getHost(), source.getPort(), path1.toString() );
			}

			// The rewritten URL is turned back into a local path through urlToLocal, so it gets
			// the same UNC and backslash handling as other conversions.
			String localPath = urlToLocal(result.toString());
			path = new File(localPath);

		} catch (MalformedURLException e) {
			// 変換できない場合はnullを返す
		}
		return path;
	}

	/**
	 *<p>フォルダ、ファイルを削除する。
	 * </p>
	 *@param target 削除するフォルダ、ファイル
	 *@return true：成功 false：失敗
	 */
	protected boolean delete(File target){
		// メソッド名
		String methodName = "delete(File)";

		boolean result = false;
		// i runs from 0 to RETRY_LIMIT, giving up to 4 attempts with 3 waits of 200 ms in between
		// (about 600 ms on top of the attempts). The first attempt runs without waiting.
		for(int i = 0; i <= RETRY_LIMIT; i ++){
			if(0 != i){
				try {
					// An interrupt only cuts this wait short and clears the interrupt; the retry
					// loop carries on.
					Thread.sleep(RETRY_INTERVAL);
				} catch (InterruptedException e) {
					// 無処理
				}
				LoggerHolder.getLogger().verbose(
						new LogMessage("[retry] = " + i,
								methodName, CLASS_NAME));
			}

			if(FileLib.delete(target)){
				result = true;
				break;
			}
		}
		return result;
	}

	/**
	 *<p>フォルダ、ファイルを削除する。
	 * </p>
	 *@param target 削除するフォルダ、ファイル
	 *@return true：成功 false：失敗
	 */
	protected boolean delete(String target){
		// メソッド名
		String methodName = "delete(String)";

		boolean result = false;
		// Uses the same retry scheme as delete(File), with the path handed to FileLib as a string.
		for(int i = 0; i <= RETRY_LIMIT; i ++){
			if(0 != i){
				try {
					Thread.sleep(RETRY_INTERVAL);
				} catch (InterruptedException e) {
					// 無処理
				}
				LoggerHolder.getLogger().verbose(
						new LogMessage("[retry] = " + i,
								methodName, CLASS_NAME));
			}

			if(FileLib.delete(target)){
				result = true;
				break;
			}
		}
		return result;
	}
	/**
	 *<p>ファイルのコピーを行う。
	 * </p>
	 *@param source コピー元のファイル
	 *@param target 	ファイルのコピー先
	 *@return true：成功 false：失敗
	 */
	protected boolean copyFile(File source, File target){
		// メソッド名
		String methodName = "copyFile";

		boolean result = false;
		// Uses the same 4-attempt scheme and stops at the first copy that FileLib reports as
		// successful.
		for(int i = 0; i <= RETRY_LIMIT; i ++){
			if(0 != i){
				try {
					Thread.sleep(RETRY_INTERVAL);
				} catch (InterruptedException e) {
					// 無処理
				}
				LoggerHolder.getLogger().verbose(
						new LogMessage("[retry] = " + i,
								methodName, CLASS_NAME));
			}

			if(FileLib.copyFile(source, target)){
				result = true;
				break;
			}
		}
		return result;
	}

	/**
	 *<p>フォルダのコピーを実行する。
	 * </p>
	 *@param source コピー元のフォルダ
	 *@param target コピー先のフォルダ
	 *@return true：成功 false：失敗
	 */
	protected boolean copyFolder(File source, File target){
		// メソッド名
		String methodName = "copyFolder";

		boolean result = false;
		// Uses the same 4-attempt scheme as copyFile, for a whole folder.
		for(int i = 0; i <= RETRY_LIMIT; i ++){
			if(0 != i){
				try {
					Thread.sleep(RETRY_INTERVAL);
				} catch (InterruptedException e) {
					// 無処理
				}
				LoggerHolder.getLogger().verbose(
						new LogMessage("[retry] = " + i,
								methodName, CLASS_NAME));
			}

			if(FileLib.copyFolder(source, target)){
				result = true;
				break;
			}
		}
		return result;
	}

	/**
	 *<p>フォルダを作成する。結果が2の間はリトライする。
	 * </p>
	 *@param targetId 作成するフォルダ
	 *@return FileLib.makeDirectorysの結果
	 */
	protected int makeDirectorys(String targetId){
		// メソッド名
		String methodName = "makeDirectorys";

		int result = 0;
		for(int i = 0; i <= RETRY_LIMIT; i ++){
			if(0 != i){
				try {
					Thread.sleep(RETRY_INTERVAL);
				} catch (InterruptedException e) {
					// 無処理
				}
				LoggerHolder.getLogger().verbose(
						new LogMessage("[retry] = " + i,
								methodName, CLASS_NAME));
			}

			result = FileLib.makeDirectorys(targetId);
			// Only result 2 causes another attempt; any other code is returned at once. If all 4
			// attempts give 2, then 2 is returned.
			if(2 != result){
				break;
			}
		}
		return result;
	}

    /**
     * チェックメイン処理.
     *
     * @param requestData リクエストデータ
     * @return レスポンスデータ
     * @throws Exception 例外
     */
    protected abstract ResponseData invoke(RequestData requestData) throws Exception ;
}
