/*
 * Panel that puts a SignatureInfoPanel in its center and fits the table's columns to their content
 * once, at construction.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.infomation;

import java.awt.BorderLayout;

import javax.swing.JPanel;

/**
 * 面付け設定情報画面基盤クラス。
 * パネル構成のための基本的な要素をもつ。
 *
 */
public class SignatureInfoBoard extends JPanel {

	private SignatureInfoPanel mSignatureInfoPanel;
	
	/**
	 * 面付け設定情報を表示するためのGUIを作成する。
	 */
	public SignatureInfoBoard() {
		init();
	}

	private void init() {
		setLayout(new BorderLayout());
		add(getSignatureInfoPanel(), BorderLayout.CENTER);
		// packAll runs only here, so rows added later are not measured by it.
		getSignatureInfoPanel().getTable().packAll();
	}
	
	public SignatureInfoPanel getSignatureInfoPanel() {
		if (mSignatureInfoPanel == null)
			mSignatureInfoPanel = new SignatureInfoPanel();
		return mSignatureInfoPanel;
	}
	
}
