/*
 * Builds a panel holding a tabbed pane with one tab, which shows an ImpErrorInfoBoard and carries
 * an error or warning icon based on the error type that board's table model reports. The tab pane
 * and the board are each created on the first call to their getter, so either may be asked for
 * first. init places the tab pane in the center. updateImpErrorInfo has to be called after the
 * table model changes for the icon to follow it, and saveGUIInfo stores the table's settings.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.infomation;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import jp.co.pelvalix.equios.eqimp.flatting.main.EQImpErrorNumber;
import jp.co.pelvalix.equios.ui.common.resource.icon.ImageLoader;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.resource.icon.common.IconKeyCommon;

/**
 * 面付け情報画面の基盤用クラス。
 * タブ構成のための基本的な要素をもつ。
 *
 */
public class ImpositionInfoBoard extends JPanel {
	
	/** エラー/警告情報を表示するためのタブのインデックス */
	public static final int TAB_ERROR = 0;
	
	private JTabbedPane mTabbedPane;
	private ImpErrorInfoBoard mImpErrorInfoBoard;
	
	/**
	 * 面付け処理情報を表示するためのGUIを作成する。
	 */
	public ImpositionInfoBoard() {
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
			// This is the only tab added, so it sits at index 0, which TAB_ERROR depends on.
			mTabbedPane.addTab(
					LangResourceHolder.getResource("/feature/imposition/imposition.res").getProperty("word.ErrorWarningInfo"), getImpErrorInfoBoard());
		}
		return mTabbedPane;
	}
	
	public ImpErrorInfoBoard getImpErrorInfoBoard() {
		if (mImpErrorInfoBoard == null) {
			mImpErrorInfoBoard = new ImpErrorInfoBoard();
			// A zero minimum size lets layouts shrink the board below its content's preferred
			// size.
			mImpErrorInfoBoard.setMinimumSize(new Dimension(0,0));
		}
		return mImpErrorInfoBoard;
	}

	/**
	 * エラー・警告情報を表すタブのアイコンを更新する
	 */
	public void updateImpErrorInfo() {
		
		// The icon stays null when the type has neither an error nor a warning, which clears the
		// tab icon.
		ImageIcon icon = null;
		
		int errorType = getImpErrorInfoBoard().getImpErrorInfoPanel().getTableModel().getCurrentErrorType();

		// Errors are checked first, so a type that has both an error and a warning shows the error
		// icon.
		if (EQImpErrorNumber.hasError(errorType)) {
			icon = ImageLoader.getImageIcon(IconKeyCommon.ERROR_16);
		} else if (EQImpErrorNumber.hasWarning(errorType)) {
			icon = ImageLoader.getImageIcon(IconKeyCommon.WARNING_16);
		}
			
		getTabPane().setIconAt(TAB_ERROR, icon);
	}
	
	/**
	 * 各種情報を保存する。
	 */
	public void saveGUIInfo() {
		getImpErrorInfoBoard().getImpErrorInfoPanel().getTable().store();
	}
	
	/**
	 * 各種情報を復元する（処理なし）。
	 */
	public void restoreGUIInfo() {
	}

}
