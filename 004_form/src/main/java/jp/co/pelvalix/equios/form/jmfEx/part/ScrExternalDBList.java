/*
 * Reads and writes an ExternalDBList, which must hold at least one ExternalMediaDB entry. parse
 * turns each matching child into an ExternalMediaDB added to a list created on first add. build
 * appends the list element and lets each entry build beneath it. isValid requires a non-empty
 * list, so both directions fail when there are no entries.
 */
package jp.co.pelvalix.equios.form.jmfEx.part;

import java.util.ArrayList;
import java.util.List;

import org.cip4.jdflib.core.KElement;
import org.cip4.jdflib.core.VElement;

/**
 * 外部DB媒体情報リスト
 */
public class ScrExternalDBList extends PartElement {

	/** エレメント「scr:ExternalDBList」 */
	private static final String ELEMENT_NAME = "scr:ExternalDBList";

	@Override
	public boolean parse(KElement formElement) {
		// 要素の解析
		VElement vElement = formElement.getChildElementVector(
				ExternalMediaDB.getElementName(), null);

		// Children are matched by ExternalMediaDB's own element name, with no namespace URI given.
		if (vElement != null && vElement.size() > 0) {
			for (Object objectElement : vElement) {
				ExternalMediaDB element = new ExternalMediaDB();
				// The first entry that fails to parse stops the loop and returns false; entries
				// before it stay in the list.
				if (!element.parse((KElement) objectElement)) {
					return false;
				}
				addExternalMediaDB(element);
			}
		}
		return isValid();
	}

	@Override
	public boolean build(KElement formElement) {

		if (!isValid())
			return false;

		// 要素の作成
		KElement eElement = formElement.appendElement(ELEMENT_NAME);

		// 要素の作成
		for (ExternalMediaDB mediaItem : mExternalMediaDBList) {
			// The isValid check above makes the list non-null and non-empty here, so this loop
			// runs at least once.
			if (!mediaItem.build(eElement)) {
				return false;
			}
		}

		return true;
	}

	@Override
	public boolean isValid() {
		// 必須要素なのでmExternalDBListは指定されている必要あり。
		if (mExternalMediaDBList == null || mExternalMediaDBList.size() <= 0) {
			return false;
		}
		return true;
	}

	/** 外部DB媒体リスト */
	private List<ExternalMediaDB> mExternalMediaDBList;

	/**
	 * 外部DB媒体リストを取得します。
	 * @return 外部DB媒体リスト
	 */
	public List<ExternalMediaDB> getExternalMediaDBList() {
		return mExternalMediaDBList;
	}

	/**
	 * 外部DB媒体リストを設定します。
	 * @param externalMediaDBList 外部DB媒体リスト
	 */
	public void setExternalMediaDBList(List<ExternalMediaDB> externalMediaDBList) {
		// Stores the given list itself, so later calls to addExternalMediaDB add to the caller's
		// list object.
		this.mExternalMediaDBList = externalMediaDBList;
	}

	/**
	 * 外部DB媒体を追加します。
	 * @param externalMediaDB 外部DB媒体
	 */
	public void addExternalMediaDB(ExternalMediaDB externalMediaDB) {
		if (mExternalMediaDBList == null) {
			mExternalMediaDBList = new ArrayList<ExternalMediaDB>();
		}
		mExternalMediaDBList.add(externalMediaDB);
	}
}
