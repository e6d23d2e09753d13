/*
 * Holds the current selection of the section list as three plain references: the selected
 * surfaces, the pages derived from them, and the selected section names.
 * LayoutBoard.updateSelectionModel fills all three, and LayoutBoard reads them back when
 * refreshing a layout view. The setters store the given objects without copying, so later changes
 * to those collections show through the getters. All getters return null until set or after
 * clearSelection.
 */
package jp.co.pelvalix.equios.ui.feature.jobdetail.layout;

import java.util.List;
import java.util.Set;

import jp.co.pelvalix.equios.ui.feature.jobdetail.layout.common.SurfaceInfo;

/**
 *
 * セクションの情報保持モデルです。<br>
 *
 *
 */
public class SectionListModel {

	/** 選択された面情報 */
	private List<SurfaceInfo> mSelectionSurfaceInfos;

	/** 選択されたページ情報 */
	private List<SectionPageInfo> mSelectionPages;

	/**
	 * 
	 * セクション名Set
	 */
	private Set<String> mSelectionSecNames;

	/**
	 * 選択されたセクション面情報を取得します。
	 *
	 * @return 選択されたセクション面情報
	 */
	public List<SurfaceInfo> getSelectionSurfaceInfoList() {
		return mSelectionSurfaceInfos;
	}

	/**
	 * 選択されたセクション面情報をセットします。
	 *
	 * @param selectionSurfaceInfoList 選択されたセクション面情報
	 */
	public void setSelectionSurfaceInfoList(List<SurfaceInfo> selectionSurfaceInfoList) {
		mSelectionSurfaceInfos = selectionSurfaceInfoList;
	}

	/**
	 * 選択されたページ情報を取得します。
	 *
	 * @return 選択されたページ情報
	 */
	public List<SectionPageInfo> getSelectionPages() {
		return mSelectionPages;
	}
	
	/**
	 * 選択されたセクション名の一覧を取得します。
	 * @return 選択されたセクションのセクション名群の一覧
	 */
	public Set<String> getSelectionSectionNames(){
		return mSelectionSecNames;
	}

	/**
	 * 選択されたページ情報をセットします。
	 *
	 * @param selectionPages 選択されたページ情報
	 */
	public void setSelectionPages(List<SectionPageInfo> selectionPages) {
		mSelectionPages = selectionPages;
	}

	/**
	 * 選択をクリアします。
	 *
	 */
	public void clearSelection() {
		// With both surfaces and pages null, LayoutBoard.updateLayoutPanelData clears the view
		// instead of updating it.
		mSelectionSurfaceInfos = null;
		mSelectionPages = null;
		mSelectionSecNames = null;
	}

	/**
	 * セクション名の一覧をセットします。
	 * @param selectedSecName 選択されたノードのセクションのセクション名
	 */
	public void setSelectionSectionNames(Set<String> selectedSecName) {
		 mSelectionSecNames = selectedSecName;
	}

}
