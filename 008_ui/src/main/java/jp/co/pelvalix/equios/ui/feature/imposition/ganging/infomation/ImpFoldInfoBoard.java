/*
 * Holds the fold list information panel as the only child of a border-layout panel, so it fills
 * the board; the panel is created on first request and reused.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.ganging.infomation;

import java.awt.BorderLayout;

import javax.swing.JPanel;

/**
 * 連携イメージイメージ面付場の情報ボード
 */
public class ImpFoldInfoBoard extends JPanel {

	/** フォールドリスト情報パネル */
	private ImpFoldInfoPanel	mImpFoldInfoPanel;

	/**
	 * コンストラクタ。
	 */
	public ImpFoldInfoBoard() {

		init();
	}

	/**
	 * 初期化。
	 */
	private void init() {
		setLayout(new BorderLayout());
		add(getImpFoldInfoPanel(), BorderLayout.CENTER);
	}

	/**
	 * フォールドリスト情報パネルを取得。
	 *
	 * @return フォールドリスト情報パネル
	 */
	public ImpFoldInfoPanel getImpFoldInfoPanel() {

		if (mImpFoldInfoPanel == null) {

			mImpFoldInfoPanel = new ImpFoldInfoPanel();
		}
		return mImpFoldInfoPanel;
	}
}
