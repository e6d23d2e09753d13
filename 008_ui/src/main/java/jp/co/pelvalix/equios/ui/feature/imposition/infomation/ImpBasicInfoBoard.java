/*
 * Panel that places the basic information panel in the centre of a border layout and then packs
 * the table's columns to their content.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.infomation;

import java.awt.BorderLayout;

import javax.swing.JPanel;

/**
 * ImpBasicInfoBoardクラス<br>
 * 面付け情報画面の、基本情報表示部分を定義するためのクラス<br>
 *
 */
@SuppressWarnings("serial")
public class ImpBasicInfoBoard extends JPanel {
	private ImpBasicInfoPanel mImpBasicInfoPanel;

	/**
	 * コンストラクタ
	 */
	public ImpBasicInfoBoard() {
		this.init();
	}

	/**
	 * 初期化処理
	 */
	private void init() {
		this.setLayout(new BorderLayout());

		this.add(getImpBasicInfoPanel(), BorderLayout.CENTER);

		// Runs after the panel has been built and added, so packAll works on a table whose columns
		// are already defined.
		getImpBasicInfoPanel().getTable().packAll();
	}

	/**
	 * 面付け基本情報パネルを取得する
	 * @return 面付け基本情報パネル
	 */
	public ImpBasicInfoPanel getImpBasicInfoPanel() {
		if (mImpBasicInfoPanel == null) {
			mImpBasicInfoPanel = new ImpBasicInfoPanel();
		}

		return mImpBasicInfoPanel;
	}

}
