/*
 * Models a cached folder as a Swing TreeNode whose whole subtree is read from disk when the node
 * is built: each node lists its folder through getFileFilter and recursively creates one child
 * node per match. Each node holds its children twice. They sit in order in mNodeList for index
 * access, and as File values keyed by absolute path in mFolderMap for path lookup; createNewNode
 * adds to both. Name lookups compare case-insensitively against direct children, and
 * slash-or-backslash paths are resolved by repeating that lookup one level at a time.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.piece.tree;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import javax.swing.tree.TreeNode;

import jp.co.pelvalix.swc.net.rac.cache.CacheFileMgr;
import jp.co.pelvalix.swc.util.PathSolver;

/**
 * ディレクトリツリーノードを生成します.<br>
 *
 */
public class DirectoryTreeNode implements TreeNode {

	/** 親ディレクトリ */
	private TreeNode mParent;

	/** ディレクトリ */
	private File mRoot;

	/** 直下の子ディレクトリ */
	private List mNodeList;

	/** フォルダマップ */
	private Map mFolderMap;

	/**
	 * オブジェクトを構築します.<br>
	 *
	 * @param folders ディレクトリ
	 */
	public DirectoryTreeNode(File folders) {
		mRoot = folders;
		// createTree runs during construction, so building a root reads the entire folder tree
		// below it at once.
		createTree();
	}

	/**
	 * オブジェクトを構築します.<br>
	 *
	 * @param parent 親ノード
	 * @param folders ディレクトリ
	 */
	private DirectoryTreeNode(TreeNode parent, File folders) {
		this(folders);
		// mParent is set after this(folders) has built the children, and it stays null for a node
		// built with the public constructor.
		mParent = parent;
	}

	/**
	 * 子供の列挙を行います.<br>
	 *
	 * @see javax.swing.tree.TreeNode#children()
	 */
	public Enumeration children() {
		return new Children();
	}

	/**
	 * ノードを新規作成します.<br>
	 *
	 * @param parentFolderPath ブランチパス
	 */
	public void createNewNode(String parentFolderPath) {
		String[] nodeList = splitPath(parentFolderPath);
		// A path made only of separators splits into nothing and is ignored.
		if (parentFolderPath != null && !parentFolderPath.equals("") && nodeList.length != 0) {

			DirectoryTreeNode node = getNode(nodeList[0]);
			// Walks all but the last name from this node, and each of those names must already be
			// a child: "a/b/c" walks a, then b, and adds c under b.
			for (int i = 1; i < nodeList.length - 1; i++) {
				node = node.getNode(nodeList[i]);
			}
			File newFolder = new File(node.mRoot, nodeList[nodeList.length-1]);
			// The new node lists its folder at once, so any subfolders already on disk appear with
			// it.
			node.mNodeList.add(new DirectoryTreeNode(node, newFolder));
			node.mFolderMap.put(newFolder.getAbsolutePath(), newFolder);
		}
	}

	/**
	 * 子が許可されるかを取得します.<br>
	 *
	 * @see javax.swing.tree.TreeNode#getAllowsChildren()
	 */
	public boolean getAllowsChildren() {
		// This method and isLeaf ask the file system at call time rather than reading stored
		// state.
		return mRoot.isDirectory();
	}

	/**
	 * 引数の場所の子供を取得します.<br>
	 *
	 * @param index index
	 * @return 引数の場所の子供
	 * @see javax.swing.tree.TreeNode#getChildAt(int)
	 */
	public TreeNode getChildAt(int index) {
		return (TreeNode) mNodeList.get(index);
	}

	/**
	 * 子供の数を取得します.<br>
	 *
	 * @see javax.swing.tree.TreeNode#getChildCount()
	 */
	public int getChildCount() {
		return mNodeList.size();
	}

	/**
	 * 子供の位置を取得します.<br>
	 *
	 * @param node ノード
	 * @return 子供のインデックス
	 * @see javax.swing.tree.TreeNode#getIndex(javax.swing.tree.TreeNode)
	 */
	public int getIndex(TreeNode node) {
		return mNodeList.indexOf(node);
	}

	/**
	 * ブランチパスを使って１つの用語のインデックスを取得します.<br>
	 *
	 * @param branchPath ノードを印すパス
	 * @return ブランチパスを使って１つの用語のインデックス
	 */
	public int[] getIndexArray(String branchPath) {
		String[] nodeList = splitPath(branchPath);
		int[] result = new int[nodeList.length];
		if (branchPath != null && !branchPath.equals("") && nodeList.length != 0) {

			DirectoryTreeNode node = getNode(nodeList[0]);
			if (node != null) {
				result[0] = getIndex(node);
				// Recurses on the text after the first name. For "a/b", with a at index 2 and b at
				// index 0 under a, the result is [2, 0]. A single name recurses on an empty
				// remainder, which returns an empty array, so nothing is copied. Any missing name
				// makes the whole result null.
				int[] index = node.getIndexArray(branchPath.substring(branchPath.indexOf(nodeList[0]) + nodeList[0].length()));
				if (index != null) {
					if (index.length != 0) {
						for (int i = 1; i < result.length; i ++) {
							result[i] = index[i-1];
						}
					}
				} else {
					result = null;
				}
			} else {
				result = null;
			}
		}
		return result;
	}

	/**
	 * パスの分割を行います.<br>
	 * パスのセパレータ「\」で分けます
	 *
	 * @param branchPath ノードを印すパス
	 * @return 分割文字列リスト
	 */
	public static String[] splitPath(String branchPath) {
		List list = new ArrayList();
		// StringTokenizer drops empty tokens, so leading, trailing or doubled separators add no
		// names.
		StringTokenizer tokens = new StringTokenizer(replacePathPause(branchPath), "\\");
		while (tokens.hasMoreTokens()) {
			list.add(tokens.nextToken());
		}
		return (String[]) list.toArray(new String[0]);
	}

	/**
	 * /のパスを\に変換します.<br>
	 *
	 * @param path パス
	 * @return 変換後パス
	 */
	public static String replacePathPause(String path) {
		return path.replace('/', '\\');
	}

	/**
	 * 親ノードを取得します.<br>
	 *
	 * @see javax.swing.tree.TreeNode#getParent()
	 */
	public TreeNode getParent() {
		return mParent;
	}

	/**
	 * 相対パスを取得します.<br>
	 * LinkPathList, ModelPathListの相対パスを作成する
	 *
	 * @param parentFolderPath 親ノードのパス
	 * @param path 取得したいパス
	 * @return 相対パス
	 */
	public String getRerativePath(String parentFolderPath, String path) {
		String mRootName = mRoot.getName();
		String currentPath = null;
		File currentFile = null;
		if (parentFolderPath != null) {
			// parentFolderPath is matched as one direct child name, not split into a path.
			DirectoryTreeNode node = getNode(parentFolderPath);
			if (node != null) {
				currentFile = node.getPath(path);
			}
		} else {
			currentFile = getPath(path);
		}
		if (currentFile == null) {
			return null;
		}
		currentPath = currentFile.getAbsolutePath();
		// Returns the separator constant followed by the part of the absolute path after the first
		// occurrence of this node's folder name.
		return new StringBuffer(PathSolver.DIRECTORY_PATH_PAUSE).append(currentPath.substring(currentPath.indexOf(mRootName) + mRootName.length())).toString();
	}

	/**
	 * ディレクトリの存在を確認します.<br>
	 *
	 * @param branchPath ブランチパス
	 * @return true:存在する場合
	 */
	public boolean isContains(String branchPath) {
		// Only direct children are checked, by case-insensitive name, so a nested path is not
		// resolved here.
		DirectoryTreeNode node = getNode(branchPath);
		return (node != null);
	}

	/**
	 * ファイルかを確認します.<br>
	 *
	 * @see javax.swing.tree.TreeNode#isLeaf()
	 */
	public boolean isLeaf() {
		return mRoot.isFile();
	}

	/**
	 * ディレクトリ名を返します.<br>
	 *
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		return mRoot.getName();
	}

	/**
	 * ツリーを作成します.<br>
	 *
	 */
	private void createTree() {
		mNodeList = new ArrayList();
		mFolderMap = new HashMap();
		// listFiles returns null for a file or an unreadable folder, which leaves the node with no
		// children.
		File[] folders = mRoot.listFiles(getFileFilter());
		if (folders != null) {
			for (int i = 0; i < folders.length; i++) {
				File folder = folders[i];
				mNodeList.add(new DirectoryTreeNode(this, folder));
				mFolderMap.put(folder.getAbsolutePath(), folder);
			}
		}
	}

	/**
	 * ディレクトリのみを受け付けるフィルタを取得します.<br>
	 *
	 * @return FileFilter
	 */
	protected FileFilter getFileFilter() {
		return new FileFilter() {
			public boolean accept(File file) {
				return file.isDirectory();
			}
		};
	}

	/**
	 * 絶対パスを取得します.<br>
	 *
	 * @param folderPath フォルダの名前
	 * @return フォルダの絶対パス
	 */
	private String getAbsolutePath(String folderPath) {
		return new File(mRoot, folderPath).getAbsolutePath();
	}

	/**
	 * フォルダパスを使って１つのノードを取得します.<br>
	 *
	 * @param folderPath ノードを印すパス
	 * @return フォルダパスを使って１つのノード
	 */
	private DirectoryTreeNode getNode(String folderPath) {
		DirectoryTreeNode node = null;
		for (int i = 0; i < mNodeList.size(); i++) {
			// The first child whose name matches, ignoring case, is returned; null when none
			// matches.
			if (mNodeList.get(i).toString().compareToIgnoreCase(folderPath) == 0) {
				node = (DirectoryTreeNode) mNodeList.get(i);
				break;
			}
		}
		return node;
	}

	/**
	 * パスを取得します.<br>
	 *
	 * @param folderPath サーバーパス
	 * @return パス
	 */
	private File getPath(String folderPath) {
		// The map holds only direct children, so this first checks whether folderPath names a
		// child here, then searches each child's subtree in list order and returns the first
		// match.
		File path = (File) mFolderMap.get(getAbsolutePath(folderPath));
		if (path == null) {
			for (int i = 0; i < mNodeList.size(); i++) {
				path = ((DirectoryTreeNode) mNodeList.get(i)).getPath(folderPath);
				if (path != null) break;
			}
		}
		return path;
	}

	/**
	 * フォルダツリーのファイルフィルタをoffにしたもの.<br>
	 *
	 * @return フォルダツリー
	 */
	public static final DirectoryTreeNode getTreeNode(String platForm) {
		// The accept-all filter applies only to this top node, because createTree builds its
		// children with the plain class; files therefore appear only at the first level, and
		// deeper levels list folders only.
		return new DirectoryTreeNode(new File(CacheFileMgr.getCacheFolderPath(), platForm)) {
			protected FileFilter getFileFilter() {
				return new FileFilter() {
					public boolean accept(File file) {
						return true;
					}
				};
			}
		};
	}

	/**
	 * @see javax.swing.tree.TreeNode#children()
	 */
	private class Children implements Enumeration {

		private Map mChildMap;

		private Iterator keys;

		private Children() {
			createElement();
		}

		private void createElement() {
			mChildMap = new HashMap();
			// Children are keyed by name in a HashMap, so the enumeration order need not match the
			// getChildAt indexes, and children with equal names appear once.
			for (int i = 0; i < mNodeList.size(); i++) {
				final DirectoryTreeNode node = (DirectoryTreeNode) mNodeList.get(i);
				mChildMap.put(node.toString(), node);
			}
			keys = mChildMap.keySet().iterator();
		}

		/**
		 * @see java.util.Enumeration#hasMoreElements()
		 */
		public boolean hasMoreElements() {
			return keys.hasNext();
		}

		/**
		 * @see java.util.Enumeration#nextElement()
		 */
		public Object nextElement() {
			Object object =  mChildMap.get(keys.next());
			// Removing through the key iterator also drops the entry from this per-enumeration
			// map; the node's own child list is not changed.
			keys.remove();
			return object;
		}
	}
}
