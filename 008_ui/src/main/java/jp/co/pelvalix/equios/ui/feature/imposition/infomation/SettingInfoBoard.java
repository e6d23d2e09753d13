/*
 * Panel holding a tabbed pane with two tabs, titled from the imposition language resource. Basic
 * settings (ImpBasicInfoBoard) are at index 0 and signature settings (SignatureInfoBoard) at index
 * 1. Each component is created on the first call to its getter and kept afterwards, so init and
 * outside callers all share the same instances.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.infomation;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;

/**
 * 設定情報画面基盤クラス<br>
 * 面付け設定情報、面付け追加情報等。
 *
 */
public class SettingInfoBoard extends JPanel {

	private JTabbedPane mTabbedPane;
	private ImpBasicInfoBoard mBasicInfoBoard;
	private SignatureInfoBoard mSignatureInfoBoard;
	
	/**
	 * 設定情報、面付け追加情報を表示するためのGUIを作成する。
	 */
	public SettingInfoBoard() {
		init();
	}
	
	/**
	 * GUIを生成する。
	 */
	private void init() {
		setLayout(new BorderLayout());
		add(getTabPane(), BorderLayout.CENTER);
	}
	
	public JTabbedPane getTabPane() {
		if (mTabbedPane == null) {
			mTabbedPane = new JTabbedPane();
			// The order of the addTab calls fixes the tab indices: basic settings first, signature
			// settings second.
			mTabbedPane.addTab(
					LangResourceHolder.getResource("/feature/imposition/imposition.res").getProperty("word.BasicSetting"), getImpBasicInfoBoard());
			mTabbedPane.addTab(
					LangResourceHolder.getResource("/feature/imposition/imposition.res").getProperty("word.SignatureSetting"), getSignatureInfoBoard());
		}
		return mTabbedPane;
	}
	
	public ImpBasicInfoBoard getImpBasicInfoBoard() {
		if (mBasicInfoBoard == null) {
			mBasicInfoBoard = new ImpBasicInfoBoard();
		}
		return mBasicInfoBoard;
	}
	
	public SignatureInfoBoard getSignatureInfoBoard() {
		if (mSignatureInfoBoard == null) {
			mSignatureInfoBoard = new SignatureInfoBoard();
		}
		return mSignatureInfoBoard;
	}
}
