/*
 * Builds a local cache of one platform's server folder tree and drives a directory-tree dialog
 * over it. The constructor joins the client's target URL and the platform name into the server
 * base URL. It then wipes and refills the cache folder with the first two server levels, and
 * builds the dialog, whose root node mirrors that cache. Deeper levels are fetched on demand:
 * notifyTreeWillExpand asks the server for the children of an empty cached folder, creates them
 * locally and adds matching nodes to the root node. Server listings go through getCollectionList,
 * which rewrites a localhost URL to the login host address and returns an empty array on any
 * failure.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.piece.tree;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.io.File;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.egleg.coreutil.EglUtil;
import jp.co.pelvalix.egleg.sax.SaxManager;
import jp.co.pelvalix.equios.ui.common.repository.ClientRepository;
import jp.co.pelvalix.swc.net.rac.ConnectException;
import jp.co.pelvalix.swc.net.rac.ProtocolException;
import jp.co.pelvalix.swc.net.rac.cache.CacheFileMgr;
import jp.co.pelvalix.swc.net.rac.dav.HttpProtocolService;
import jp.co.pelvalix.swc.net.rac.dav.PlayClient;
import jp.co.pelvalix.swc.net.rac.util.RacUtil;
import jp.co.pelvalix.swc.util.ConverterCreater;
import jp.co.pelvalix.swc.util.FileUtil;
import jp.co.pelvalix.swc.util.PathSolver;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * サーバーフォルダのディレクトリ構造を
 * 管理するマネージャークラス.<br>
 *
 *
 */
public class DirectoryTreeManager {

	/** このクラス名 */
	public static final String CLASS_NAME			= "DirectoryTreeManager";

	/** 一番初めに表示するディレクトラッリーの段数 */
	public static final int FIRST_DIRECTORY_TREE_COUNT = 2;

	/** ディレクトリツリーダイアログ */
	private DirectoryTreeDialog mTreeDialog;

	/** 一番上のディレクトリ */
	private DirectoryTreeNode mRootNode;

	/** ローカルキャッシュフォルダの場所 */
	private File mOutputRoot;

	/** サーバーから取得したディレクトリの一番上のURL */
	private String mServerUrl;

	/** プラットフォーム */
	private String mRefRoot;
	/**
	 * オブジェクトを構築します.<br>
	 *
	 * @param parent 親ウィンドウ
	 * @param title ダイアログタイトル
	 * @param platform プラットフォーム名
	 * @param selectionPath 初めに選択させるパス
	 * @param containModel モデルを含むかのフラグ
	 */
	public DirectoryTreeManager(Window parent, String title, String platform, String selectionPath, boolean containModel) {
		// 選択パスをユニットパス形式に変換
		String unitPath = formatUnitPath(selectionPath);

		// mRefRoot must be set before setServerURL and createLocalCacheFolder, because both build
		// paths from it; createLocalCacheFolder in turn sets mOutputRoot, which the dialog
		// receives next.
		mRefRoot = platform;
		// サーバーのURLの設定
		setServerURL(ClientRepository.getInstance().getTargetURL());
		// チケットワーク用キャッシュフォルダの作成
		createLocalCacheFolder(unitPath);

		// ツリーダイアログの作成
		if (parent instanceof Dialog) {
			// A Dialog parent and a Frame parent select different dialog constructors; either way
			// the dialog reads the cache folder prepared just above.
			mTreeDialog = new jp.co.pelvalix.equios.ui.feature.ticket.piece.tree.DirectoryTreeDialog(this, (Dialog) parent, title, mOutputRoot, unitPath, containModel);
		} else if (parent instanceof Frame){
			mTreeDialog = new jp.co.pelvalix.equios.ui.feature.ticket.piece.tree.DirectoryTreeDialog(this, (Frame) parent, title, mOutputRoot, unitPath, containModel);
		}
		// 一番上のノードの取得
		mRootNode = mTreeDialog.getRootDirectoryTreeNode();

		// 初めに選択すべきノード位置の取得
		String viewPath = PathSolver.getInstance().formatViewPath(unitPath);
		// The path is split on both separators, so "a/b/c" yields three names; that count decides
		// below whether levels past the two preloaded ones must be fetched.
		String[] pathList = DirectoryTreeNode.splitPath(viewPath);
		// The first attempt gives -1 when the path is not yet in the tree, for example when it
		// lies deeper than the preloaded levels.
		int selectedRow = mTreeDialog.setSelectionPath(viewPath);

		if (pathList.length > FIRST_DIRECTORY_TREE_COUNT) {
			// ツリーの構造を選択レベルに合わせる
			List list = new ArrayList();
			list.add(mOutputRoot.getName());
			// Each pass expands one more prefix. For "a/b/c" the arrays are [root,a], [root,a,b]
			// and [root,a,b,c]. The first is skipped by the length check in notifyTreeWillExpand,
			// the second fetches the children of b (so c becomes a node), and the third fetches
			// the children of c.
			for (int i = 0; i < pathList.length; i++) {
				list.add(pathList[i]);
				notifyTreeWillExpand(list.toArray());
			}
			// Selection is retried now that the fetched folders exist as nodes.
			selectedRow = mTreeDialog.setSelectionPath(viewPath);
		}
		// 選択できた場合のみ追加ボタンを有効化
		mTreeDialog.setAddButtonEnabled(selectedRow != -1);
	}

	/**
	 * 選択されたフォルダーのディレクトリ構成を取得します.<br>
	 * 区切り文字は[/]で統一されます<br>
	 *
	 * @return 選択されたフォルダーの構造
	 */
	public String getSelectionPath() {
		return PathSolver.getInstance().formatViewPath(mTreeDialog.getSelectionPath());
	}

	/**
	 * 選択されたフォルダーのディレクトリ構成を取得します.<br>
	 * 区切り文字は[\]で統一されます<br>
	 *
	 * @return 選択されたフォルダーの構造
	 */
	public String getSelectionUnitPath() {
		return PathSolver.getInstance().formatUnitPath(mTreeDialog.getSelectionPath());
	}

	/**
	 * OKボタン押下かどうかを取得します.<br>
	 *
	 * @return true:OKボタン押下時
	 */
	public boolean isOperationOK() {
		return mTreeDialog.isOperationOK();
	}

	/**
	 * ダイアログを表示します.<br>
	 */
	public void showDialog() {
		mTreeDialog.setVisible(true);
	}

	/**
	 * ローカルフォルダを作成します.<br>
	 *
	 * @param folderPath フォルダパス
	 */
	protected void createLocalFolder(String folderPath) {
		// The path is resolved under the cache root, and any missing parent folders are created as
		// well.
		createFolder(new File(mOutputRoot, folderPath));
	}

	/**
	 * サーバー上にフォルダを作成します.<br>
	 *
	 * @param folderPath フォルダパス
	 */
	protected void createServerFolder(String folderPath) {
		// サーバー上のフォルダを作成
		String url = convertPublicURL(folderPath);
		// The folder path is appended to the platform base URL; the create result is only logged,
		// not returned to the caller.
		boolean result = PlayClient.create(url);
		LoggerHolder.getLogger().debug(new LogMessage("Result : " + result + ", URL : " + url, "createServerFolder(String)",  CLASS_NAME));
	}

	/**
	 * ツリーが展開される時に呼び出されます.<br>
	 *
	 * @param nodeList ノードリスト
	 */
	protected void notifyTreeWillExpand(Object[] nodeList) {
		// 最初の２段はスキップ
		if (nodeList == null || nodeList.length <= FIRST_DIRECTORY_TREE_COUNT) return;

		// ファイルパスの取得
		String folderPath = createAbsolutPath(nodeList);

		File pathFile = new File(mOutputRoot, folderPath);
		File[] folders = pathFile.listFiles(mRootNode.getFileFilter());
		// The server is asked only when the cached folder exists and has no subfolders. A missing
		// folder (null listing) or one that already has subfolders is left as it is, so a folder
		// is fetched once unless the server also returns nothing for it.
		if (folders != null && folders.length == 0) {

			// The leading separator makes the relative folder path join the platform base URL as a
			// child path.
			String absFolderPath = new StringBuffer(PathSolver.DIRECTORY_PATH_PAUSE).append(folderPath).toString();
			String url = convertPublicURL(absFolderPath);

			String[] list = getCollectionList(url);
			log(url, list);

			for (int i = 0; i < list.length; i++) {
				// フォルダの作成
				File folderFile = convertLocalPath(mOutputRoot, list[i]);
				// Server entries are full server paths; convertLocalPath strips them up to the
				// platform name to place them under the cache root, and the node is added at
				// folderPath plus the new folder's name.
				createFolder(folderFile);
				// ノードの追加
				mRootNode.createNewNode(new StringBuffer(folderPath).append(folderFile.getName()).toString());
			}
		}
	}

	/**
	 * URLが存在するかのチェックを行います.<br>
	 *
	 * @param folderPath フォルダパス
	 * @throws ProtocolException HTTPメソッドのMalformedされた場合
	 * @throws ConnectException サーバに接続できない場合
	 * @throws MalformedURLException URLが不正の時
	 */
	protected boolean existURL(String folderPath) throws ProtocolException, ConnectException, MalformedURLException {
		String url = convertPublicURL(folderPath);
		// The HTTP protocol service is registered on every call before the HEAD request, whose
		// boolean result is passed straight back.
		PlayClient.addProtocolService(new HttpProtocolService());
		boolean result = PlayClient.head(new URL(url));
		return result;
	}

	/**
	 * バン文字の是非を取得します.<br>
	 * システムのバン文字から判断されます
	 *
	 * @param name バンチェック用文字
	 * @return true:バン文字が含まれる
	 */
	protected boolean isBanString(String name) {
		return ConverterCreater.getConverter().contain(name);
	}

	/**
	 * 絶対パスを作成します.<br>
	 *
	 * @param nodeList ノードリスト(サーバールート[0]からのリスト
	 * @return 絶対パス
	 */
	private String createAbsolutPath(Object[] nodeList) {
		StringBuffer buf = new StringBuffer();
		// Index 0, the cache root name, is skipped, and every later name is followed by the
		// separator. So [root,a,b] gives "a", separator, "b", separator, and an array of length
		// one gives an empty string.
		for (int i = 1; i < nodeList.length; i++) {
			buf.append(nodeList[i].toString()).append(PathSolver.DIRECTORY_PATH_PAUSE);
		}
		return buf.toString();
	}

	/**
	 * サーバーパスをローカルパスに変更します.<br>
	 *
	 * @param root ルートパス
	 * @param serverPath サーバーパス
	 * @return ローカルパス
	 */
	private File convertLocalPath(File root, String serverPath) {
		// toLocal keeps what follows the first occurrence of the platform name, e.g. "/dav/PF/a"
		// with platform "PF" gives "/a".
		return new File(root, toLocal(serverPath));
	}

	/**
	 * パブリック公開用URLに変換します.<br>
	 *
	 * @param orignalURL サーバーURLに連結するパス
	 * @return converted URL
	 */
	private String convertPublicURL(String orignalURL) {
		String result = null;
		try {
			// The URL object only validates the joined text; toExternalForm returns it in standard
			// form.
			URL url = new URL(new StringBuffer(mServerUrl).append(orignalURL).toString());
			result = url.toExternalForm();
		} catch (MalformedURLException e) {
			String msg = "Catch MalformedURLException : " + e.getMessage();
			LoggerHolder.getLogger().warning(new LogMessage(msg, "convertPublicURL(" + orignalURL + ")", CLASS_NAME));
			// On a malformed result the platform base URL is returned instead, so the caller then
			// addresses the platform folder itself.
			result = mServerUrl;
		}
		return result;
	}

	/**
	 * フォルダ作成を行います.<br>
	 *
	 * @param folderFile フォルダ
	 */
	private void createFolder(File folderFile) {
		// ローカルフォルダの作成
		folderFile.mkdirs();
	}

	/**
	 * ローカルのキャッシュフォルダを作成します.<br>
	 *
	 * @param unitPath 選択パス
	 * @return true:フォルダを1つ以上作成した場合
	 */
	private boolean createLocalCacheFolder(String unitPath) {
		// キャッシュフォルダの作成
		mOutputRoot = new File(CacheFileMgr.getCacheFolderPath(), mRefRoot);
		if (mOutputRoot.exists()) {
			// Any earlier cache for this platform is removed first, so the local tree holds only
			// what the current listing returns.
			FileUtil.deleteFolderTimeOutRetry(mOutputRoot);
		}

		// ローカルフォルダの作成
		createFolder(mOutputRoot);

		// サーバーのプラットフォーム配下のフォルダ作成
		String[] list = getCollectionList(mServerUrl);
		log(mRefRoot, list);

		boolean result = false;
		// Two levels are fetched: the platform's children, then each child's own list. Each
		// first-level folder is created even when it has no subfolders.
		for (int i = 0; i < list.length; i++) {
			createFolder(convertLocalPath(mOutputRoot, list[i]));
			// mergeURL keeps only the last segment of the listed path, so "/dav/PF/a" is listed
			// again at the base URL plus "/a".
			String refURL = mergeURL(list[i]);
			String[] child = getCollectionList(refURL);
			log(refURL, child);

			for (int j = 0; j < child.length; j++) {
				createFolder(convertLocalPath(mOutputRoot, child[j]));
				// The result turns true at the first second-level folder; a server with
				// first-level folders but no second-level folders yields false.
				if (!result) result = true;
			}
		}
		return result;
	}

	/**
	 * 引数をユニットパス形式に変換します.<br>
	 *
	 * @param unitPath 引数
	 * @return 変換後パス
	 */
	private String formatUnitPath(String unitPath) {
		return PathSolver.getInstance().formatUnitPath(unitPath);
	}

	/**
	 * サーバーのリスト表示をログに出力します.<br>
	 *
	 * @param url URL
	 * @param list サーバーのリスト
	 */
	private void log(String url, String[] list) {
		// A null list logs nothing, and an empty list logs one placeholder line.
		if (list != null) {
			StringBuffer buf = new StringBuffer();
			for (int j = 0; j < list.length; j++) {
				buf.append("\t\t\t\u2517 ").append(list[j]).append("\n");
			}
			if (list.length == 0) {
				buf.append("\t\t\t\u2517 Directory is Nothing...\n");
			}
			LoggerHolder.getLogger().debug(new LogMessage("-----Server List-----\nRef : " + url + "\n" + buf.toString(), "getCollectionList()",  CLASS_NAME));
		}
	}

	/**
	 * 現在のURLにリンク用URLを連結します.<br>
	 *
	 * @param link リンク用URL
	 * @return 連結後URL
	 */
	private String mergeURL(String link) {
		// The link is cut from its last slash, so only its final segment is appended to the base
		// URL.
		return new StringBuffer(mServerUrl).append(link.substring(link.lastIndexOf(PathSolver.SLASH))).toString();
	}

	/**
	 * サーバーURLの設定を行います.<br>
	 *
	 * @param connectServer 接続先サーバー
	 */
	private void setServerURL(String connectServer) {
		mServerUrl = new StringBuffer(connectServer).append(PathSolver.SLASH).append(mRefRoot).toString();
	}

	/**
	 * パスをローカルにする.<br>
	 *
	 * @param path パス
	 * @return ローカルパス
	 */
	private String toLocal(String path) {
		return path.substring(path.indexOf(mRefRoot) + mRefRoot.length());
	}

	/**
	 * 指定URL配下のサブフォルダ一覧をサーバーから取得します.<br>
	 *
	 * @param url 取得対象のURL
	 * @return サブフォルダ一覧(取得できない場合は空配列)
	 */
	public String[] getCollectionList(String url) {
		String localhostUrl = _convertLocalhostURL(url);
		// The array starts empty, so every caught failure returns an empty listing rather than
		// null, and callers loop over it without a null check.
		String[] folderList = new String[0];
		try {
			InputStream is = PlayClient.getSubResourcePath(new URL(localhostUrl));
			// The localhost flag is taken from the url as given, before the host rewrite.
			folderList = new SaxManager().getSubFolders(is, RacUtil.isLocalHostFromUrl(url));
		} catch (ProtocolException pe) {
		} catch (ConnectException ce) {
		} catch (MalformedURLException me) {
		} catch (Exception e) {
		}
		return folderList;
	}

	/**
	 * 自端末ADDをlocalhostからクライアントが入力したIPアドレスへ変換.<br>
	 *
	 * @param url
	 * @return 変換後URL(localhostの場合のみ変換)
	 */
	protected String _convertLocalhostURL(String url) {
		String hostNameWithoutSuffix = EglUtil.getHostNameWithoutSuffix(url);
		String localhost = "localhost";
		String http = "http://";
		String converted = null;
		StringBuffer sb = new StringBuffer();
		try {
			final int LOCALHOST_LENGTH = localhost.length();
			final int HTTP_LENGTH = http.length();
			if (hostNameWithoutSuffix.equals(localhost)) {
				sb.append(http);
				sb.append(ClientRepository.getInstance().getLoginInfo().getHostAddress());
				sb.append(url.substring(HTTP_LENGTH + LOCALHOST_LENGTH));
				converted = sb.toString();
			} else {
				converted = url;
			}
		} catch(Exception e) {
			// Any exception while reading the host name or the login info leaves the url
			// unchanged.
			converted = url;
		}
		return converted;
	}
}
