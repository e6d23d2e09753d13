/*
 * Groups a barcode part's property editors into three tabs, character (font), size and layout,
 * each created lazily and cached by its getter. loadBarcodeInfo and storeBarcodeInfo pass the same
 * EQBarcodeInfo and target to all three panes, in that order. setVisibleComponent forwards the
 * node names only to the font and size panes.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.data.entity.barcode;

import javax.swing.JTabbedPane;

import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.barcode.data.EQBarcodeInfo;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;

/**
 * バーコードパーツのプロパティエリアを行うクラス
 */
public class BarcodeDetailPane extends JTabbedPane {

	private BarcodeDetailFontPane mDetailFontPane;
	private BarcodeDetailSizePane mDetailSizePane;
	private BarcodeDetailLayoutPane mDetailLayoutPane;

	/**
	 * バーコードパーツのプロパティエリアを構築する。
	 */
	public BarcodeDetailPane() {
		// init adds the tabs in the order character, size, layout, which is also the tab index
		// order.
		super();
		init();
	}

	/**
	 * 各タブの部品に対する初期化を行う。
	 */
	private void init() {

		// キャラクタエリア
		addTab(getResource().getProperty("word.Barcode.TabCharacter"),
				getDetailFontPane());
		// サイズエリア
		addTab(getResource().getProperty("word.Barcode.TabSize"),
				getDetailSizePane());
		// レイアウトエリア
		addTab(getResource().getProperty("word.Barcode.TabLayout"),
				getDetailLayoutPane());
		// Pins the preferred size to the value computed from the three tabs at this point. From
		// then on getPreferredSize returns this stored size, so later changes in the tabs'
		// contents no longer change it.
		setPreferredSize(getPreferredSize());
	}

	/**
	 * パーツ情報を読み込む。
	 * 
	 * @param barcodeInfo
	 * @param target UIPARAM_TARGET
	 */
	public void loadBarcodeInfo(EQBarcodeInfo barcodeInfo, BarcodeEditDlg.UIPARAM_TARGET target) {
		// フォント
		getDetailFontPane().loadBarcodeInfo(barcodeInfo,target);
		// サイズ
		getDetailSizePane().loadBarcodeInfo(barcodeInfo,target);
		// レイアウト
		getDetailLayoutPane().loadBarcodeInfo(barcodeInfo,target);
	}

	/**
	 * パーツ情報に結果を反映させる。
	 * 
	 * @param barcodeInfo
	 * @param target UIPARAM_TARGET
	 */
	public void storeBarcodeInfo(EQBarcodeInfo barcodeInfo, BarcodeEditDlg.UIPARAM_TARGET target) {
		// フォント
		getDetailFontPane().storeBarcodeInfo(barcodeInfo,target);

		// サイズ
		getDetailSizePane().storeBarcodeInfo(barcodeInfo,target);

		// レイアウト
		getDetailLayoutPane().storeBarcodeInfo(barcodeInfo,target);
	}

	/**
	 * パラメータで指定されたノードにより、対応するコンポーネントの可視性を設定します。
	 * 
	 * @param nodeNames ノード名一覧
	 */
	public void setVisibleComponent(String nodeNames) {
		// フォント
		getDetailFontPane().setVisibleComponent(nodeNames);
		// サイズ
		getDetailSizePane().setVisibleComponent(nodeNames);

	}

	/**
	 * フォントパネルを返す。
	 * 
	 * @return フォントパネル
	 */
	public BarcodeDetailFontPane getDetailFontPane() {
		// Created on the first call; init calls all three getters, so after construction each pane
		// field is set and later calls reuse the same instance.
		if (mDetailFontPane == null) {
			mDetailFontPane = new BarcodeDetailFontPane();
		}
		return mDetailFontPane;
	}

	/**
	 * レイアウトのパネルを返す。
	 * 
	 * @return レイアウトのパネル
	 */
	public BarcodeDetailLayoutPane getDetailLayoutPane() {
		if (mDetailLayoutPane == null) {
			mDetailLayoutPane = new BarcodeDetailLayoutPane();
		}
		return mDetailLayoutPane;
	}

	/**
	 * サイズのパネルを返す。
	 * 
	 * @return サイズのパネル
	 */
	public BarcodeDetailSizePane getDetailSizePane() {
		if (mDetailSizePane == null) {
			mDetailSizePane = new BarcodeDetailSizePane();
		}
		return mDetailSizePane;
	}

	// ========================================================================
	// private methods
	//

	/**
	 * リソースを返します。
	 * 
	 * @return リソース
	 */
	private LangResource getResource() {
		// Same resource path that BarcodeDetailLayoutPane uses for its labels; here it supplies
		// the three tab titles.
		return LangResourceHolder.getResource("/feature/impdetail/impdetail.res");
	}

}
