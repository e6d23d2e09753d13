/*
 * Places one FreeLayoutSigInfoPanel in the centre of the board; the constructor runs init, which
 * creates the panel through the lazy getter, adds it and packs its table columns.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.freelayout.infomation;

import java.awt.BorderLayout;

import jp.co.pelvalix.equios.ui.feature.imposition.infomation.SignatureInfoBoard;

/**
 * 面詳細情報の表示ボードクラスです。<BR>
 * TabbedPaneに配置します。<BR>
 * <BR>
 * REMARKS<BR>
 * TAB - 面情報  <BR>
 * <UL><LI>面詳細情報</LI>
 * </UL>
 * @see jp.co.pelvalix.equios.ui.feature.imposition.infomation.SignatureInfoPanel
 */
public class FreeLayoutSigInfoBoard extends SignatureInfoBoard {

	/**
	 * 面情報パネル
	 */
	private FreeLayoutSigInfoPanel mSigInfoPanel;

	/**
	 * コンストラクタ
	 */
	public FreeLayoutSigInfoBoard() {
		super();
		this.init();
	}

	/**
	 * 初期化:<BR>
	 * <BR>
	 */
	private void init() {

		this.setLayout(new BorderLayout());
		this.add(this.getSignatureInfoPanel(), BorderLayout.CENTER);

		// Sizes the table columns once, during construction; nothing here repeats it when
		// different data is shown later.
		this.getSignatureInfoPanel().getTable().packAll();

	}

	/**
	 * 指定した面の情報（面基本情報・印刷情報）を表示します。<BR>
	 * @return 面情報パネル
	 */
	@Override
	public FreeLayoutSigInfoPanel getSignatureInfoPanel() {

		if (mSigInfoPanel == null) {
			mSigInfoPanel = new FreeLayoutSigInfoPanel();
		}

		return mSigInfoPanel;
	}
}
