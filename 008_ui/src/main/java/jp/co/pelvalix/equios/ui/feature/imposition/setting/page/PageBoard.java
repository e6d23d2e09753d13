package jp.co.pelvalix.equios.ui.feature.imposition.setting.page;

import javax.swing.AbstractButton;

import jp.co.pelvalix.equios.ui.feature.imposition.setting.AbstractImpositionSettingBoard;

/**
 * ページ設定ボード
 *
 */
public class PageBoard extends AbstractImpositionSettingBoard {

	/** ページボードマネージャー */
	private PageManager mPageManager;

	/** ID */
	public static final String ID = "Page";

	/**
	 * コンストラクタ（１）
	 * @param button ボタン
	 * @param pageManager ページマネージャ
	 */
	public PageBoard(AbstractButton button, PageManager pageManager)  {
		// Uses "Page" as the board id.
		this(ID, button, pageManager);
	}

	/**
	 * コンストラクタ（２）
	 * @param id ボードタイトル
	 * @param button ボタン
	 * @param pageManager ページマネージャー
	 */
	protected PageBoard(String id, AbstractButton button, PageManager pageManager) {
		// pageManager must be non-null and already own its panel, because the board's help line
		// comes from that panel.
		super(id, button, pageManager.getSimpleSettingPanel().getLineHelp());
		this.setOpaque(true);
	    this.mPageManager = pageManager;

		this.setSimpleSettingManager(mPageManager);
	}


	/**
	 * @return pageManager を戻します。
	 */
	public PageManager getPageManager() {
		return mPageManager;
	}

	/**
	 * パネルを取得します。
	 * @return panel を戻します。
	 */
	public PagePanel getPagePanel() {
		// The cast holds because PageManager always builds a PagePanel.
		return (PagePanel)this.getPageManager().getSimpleSettingPanel();
	}

}
