/*
 * Orders parts tree nodes. isReplace decides whether an inserted node belongs after a target node:
 * file nodes go after non-file nodes, and otherwise path names are compared ignoring case. The
 * isFile and name results are cached per node in two maps. Call initialize before a new sort pass
 * if nodes may have changed.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.data.entity;

import java.util.HashMap;
import java.util.Map;

import jp.co.pelvalix.equios.eqimp.impdetail.common.util.sort.ISortCondition;

public class NameSortCondition implements ISortCondition {

	/**
	 * ノードがファイルか否かを保持するMap<br>
	 * キー：ノード、値：Boolean（ノードがファイルならtrue）<br>
	 */
	private Map mIsFileMap = new HashMap();

	/**
	 * ファイル名を保持するMap<br>
	 * キー：ノード、値：String（ノードのパス名）<br>
	 */
	private Map mFileNameMap = new HashMap();

	/**
	 * Caches the node's answer on first use. Later changes to the node are not seen until
	 * initialize clears the map.
	 */
	private boolean isFile(PartsTreeNode ptn) {
		Boolean b = (Boolean) mIsFileMap.get(ptn);
		if (b == null) {
			b = new Boolean(ptn.isFile());
			mIsFileMap.put(ptn, b);
		}
		return b.booleanValue();
	}

	private String getFileName(PartsTreeNode ptn) {
		String fileName = (String) mFileNameMap.get(ptn);
		if (fileName == null) {
			// A null name is stored too, but a null value reads back as a miss, so such nodes are
			// looked up again on every call.
			fileName = ptn.getFWObject().getPath().getName();

			mFileNameMap.put(ptn, fileName);
		}
		return fileName;
	}

	public void initialize() {
		mIsFileMap.clear();
		mFileNameMap.clear();
	}

	/**
	 * 
	 * @param insertedObj 挿入オブジェクト
	 * @param targetObj 挿入対象オブジェクト
	 * @return trueなら挿入対象オブジェクトの直後に挿入
	 */
	public boolean isReplace(Object insertedObj, Object targetObj) {

		PartsTreeNode ptn1 = (PartsTreeNode) insertedObj;
		PartsTreeNode ptn2 = (PartsTreeNode) targetObj;
		boolean isFile1 = this.isFile(ptn1);
		boolean isFile2 = this.isFile(ptn2);

		// A file inserted against a non-file goes after it; the reverse case returns false.
		if ((isFile1) && (!isFile2)) {
			return true;
		}

		if ((!isFile1) && (isFile2)) {
			return false;
		}

		String name1 = getFileName(ptn1);
		String name2 = getFileName(ptn2);
		// Missing names: both missing gives false, only the inserted name missing gives true, and
		// only the target's name missing gives false.
		if ((name1 == null) || (name2 == null)) {
			if ((name1 == null) && (name2 == null)) {
				return false;
			}
			if (name1 == null) {
				return true;
			}
			return false;
		}

		// insertedObj（名前１）> targetObj（名前２）
		if (name1.compareToIgnoreCase(name2) > 0) {
			// For example, inserting "b.pdf" against "A.pdf" compares b with a, which is greater,
			// so the result is true. Names equal apart from case give false.
			return true;
		}
		return false;
	}
}
