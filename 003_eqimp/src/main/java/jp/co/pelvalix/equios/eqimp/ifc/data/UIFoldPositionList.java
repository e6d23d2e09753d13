/*
 * Groups the fold positions placed for one fold catalog, together with a representative sheet
 * index and the catalog itself. clone() deep-copies the catalog, every position and the backup,
 * while the name string is shared. Undo state is split: backUp() stores only the sheet index and a
 * catalog copy in mBackUp, and each position keeps its own backup through UIFoldPosition.backUp().
 * clearBackUp() therefore clears both levels.
 */
package jp.co.pelvalix.equios.eqimp.ifc.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * UIFoldPositionを矩形ごとにリストとして保持するためのデータクラスです.<br>
 *
 */
public class UIFoldPositionList implements Cloneable, Serializable {

	private static final long serialVersionUID = -2626152808186433269L;

	/** 名前(折カタログと同じ) */
	private String mName = null;
	/** 代表シートindex */
	private int mSheetIndex = 0;
	/** 折カタログ */
	private FoldCatalogData mFoldCatalogData = null;
	/** 折位置リスト */
	private List<UIFoldPosition> mUIFoldPositionList = new ArrayList<UIFoldPosition>();
	/** アンドゥ用バックアップ */
	private UIFoldPositionList mBackUp = null;

	/**
	 * コンストラクタ
	 */
	public UIFoldPositionList() {
	}

	/**
	 * 複製を生成します。<br>
	 * バックアップも複製されます。<br>
	 *
	 * @return 複製されたインスタンス
	 */
	@Override
	public UIFoldPositionList clone() {
		UIFoldPositionList object = null;
		try {
			object = (UIFoldPositionList) super.clone();

			// 折カタログ
			if (mFoldCatalogData != null) {
				object.mFoldCatalogData = mFoldCatalogData.clone();
			}

			// 折情報
			if (mUIFoldPositionList != null) {
				object.mUIFoldPositionList = new ArrayList<UIFoldPosition>();
				for (int i = 0; i < mUIFoldPositionList.size(); i++) {
					// Each position's clone also carries that position's own backup chain.
					object.mUIFoldPositionList.add(mUIFoldPositionList.get(i)
							.clone());
				}
			}

			if (mBackUp != null) {
				object.mBackUp = mBackUp.clone();
			}

		} catch (CloneNotSupportedException e) {
		}

		return object;
	}

	/**
	 * 名前を取得します。<br>
	 * 折カタログと同じ名前です。<br>
	 *
	 * @return 名前
	 */
	public String getName() {
		return mName;
	}

	/**
	 * 名前を設定します。<br>
	 * 折カタログと同じ名前を設定します。<br>
	 *
	 * @param name
	 *            名前
	 */
	public void setName(String name) {
		this.mName = name;
	}

	/**
	 * 代表シートindexを取得します。
	 *
	 * @return シートindex
	 */
	public int getSheetIndex() {
		return mSheetIndex;
	}

	/**
	 * 代表シートindexを設定します。
	 *
	 * @param sheetIndex
	 *            シートindex
	 */
	public void setSheetIndex(int sheetIndex) {
		this.mSheetIndex = sheetIndex;
	}

	/**
	 * UIFoldPositionを追加します。
	 *
	 * @param uiFoldPosition
	 *            追加するUIFoldPosition
	 */
	public void addUIFoldPosition(UIFoldPosition uiFoldPosition) {
		this.mUIFoldPositionList.add(uiFoldPosition);
	}

	/**
	 * UIFoldPositionを取得します。
	 *
	 * @param index
	 *            UIFoldPosition位置
	 * @return UIFoldPosition
	 */
	public UIFoldPosition getUIFoldPosition(int index) {
		return this.mUIFoldPositionList.get(index);
	}

	/**
	 * UIFoldPositionの個数を取得します。
	 *
	 * @return UIFoldPositionの個数
	 */
	public int getUIFoldPositionNum() {
		return this.mUIFoldPositionList.size();
	}

	/**
	 * UIFoldPositionリストを取得します。
	 *
	 * @return UIFoldPositionリスト
	 */
	public List<UIFoldPosition> getUIFoldPositionList() {
		return mUIFoldPositionList;
	}

	/**
	 * 折カタログを設定します。
	 *
	 * @param foldCatalogData
	 *            折カタログ
	 */
	public void setFoldCatalogData(FoldCatalogData foldCatalogData) {
		this.mFoldCatalogData = foldCatalogData;
	}

	/**
	 * 折カタログを取得します。
	 *
	 * @return 折カタログ
	 */
	public FoldCatalogData getFoldCatalogData() {
		return mFoldCatalogData;
	}

	/**
	 * 現状のインスタンスのバックアップを取得します。<br>
	 * 「undo」処理用
	 */
	public void backUp() {
		// A fresh object replaces any earlier list backup instead of nesting it, unlike
		// UIFoldPosition.backUp(); its name stays null and its position list stays empty.
		mBackUp = new UIFoldPositionList();
		mBackUp.mSheetIndex = this.mSheetIndex;
		if (this.mFoldCatalogData != null) {
			mBackUp.mFoldCatalogData = this.mFoldCatalogData.clone();
		}
		for (UIFoldPosition uiFoldPosition : mUIFoldPositionList) {
			// Position state is saved inside each position, so a position added after this call
			// has no backup of its own.
			uiFoldPosition.backUp();
		}
	}

	/**
	 * バックアップを取得します。
	 *
	 * @return バックアップ
	 */
	public UIFoldPositionList getBackUp() {
		return mBackUp;
	}

	/**
	 * バックアップを削除します。
	 */
	public void clearBackUp() {
		this.mBackUp = null;
		for (UIFoldPosition uiFoldPosition : mUIFoldPositionList) {
			uiFoldPosition.clearBackUp();
		}
	}

	/**
	 * インスタンスが等しいかどうかを調べる。
	 */
	@Override
	public boolean equals(Object obj) {
		if (obj instanceof UIFoldPositionList) {
			UIFoldPositionList info = (UIFoldPositionList) obj;

			if (info.mSheetIndex != this.mSheetIndex) {
				return false;
			}

			// Both instances need a catalog set, and the argument's catalog name must be non-null,
			// or this throws NullPointerException; mName itself is not compared.
			if (!(info.getFoldCatalogData().getName()
					.equals(this.getFoldCatalogData().getName()))) {
				return false;
			}

			// List.equals compares positions pairwise in order through UIFoldPosition.equals, so
			// the same positions in a different order are unequal.
			if (!(info.getUIFoldPositionList()
					.equals(this.getUIFoldPositionList()))) {
				return false;
			}

			return true;

		}
		return false;
	}
}
