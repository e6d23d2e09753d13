/*
 * Non-modal dialog whose content pane is an ImpositionInfoBoard, with its title taken from the
 * imposition language resource. Window events drive persistence. On open, location and size are
 * restored from the GUI properties under KEY_GUI_PROP. On closing or closed, size, location and
 * the error table's settings are saved. Both steps run before the superclass handles the event, so
 * default window behaviour still follows.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.infomation;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.awt.event.WindowEvent;

import javax.swing.JDialog;

import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.guiproperties.GUIPropHolder;
import jp.co.pelvalix.equios.ui.common.util.guiproperties.GUIProperties;

/**
 * 面付け情報を表示させるためのダイアログ。
 *
 */
public class ImpositionInfoDlg extends JDialog {

	/** GUIProp用共通キー */
	public static final String KEY_GUI_PROP = "ImpositionInfoDlg";

	private ImpositionInfoBoard mImpositionInfoBoard;
	
	/**
	 * アプリケーションWindowのダイアログとして、面付情報ダイアログを作成する。
	 * @param owner オーナーとなるDialog
	 */
	public ImpositionInfoDlg(Dialog owner) {
		super(owner);
		init();
	}
	
	/**
	 * アプリケーションWindowのダイアログとして、面付情報ダイアログを作成する。
	 * @param owner オーナーとなるFrame
	 */
	public ImpositionInfoDlg(Frame owner) {
		super(owner);
		init();
	}
	
	/**
	 * 各種初期化を行う。
	 */
	private void init() {
		setContentPane(getImpositionInfoBoard());
		// タイトル
		setTitle(getResource("word.ErrorWarningInfo"));
		// 非モード
		setModal(false);
	}
	
	/**
	 * ImpositionInfoPanelを保持するPanelを返す。
	 * @return 面付け情報画面の基盤パネル
	 */
	public ImpositionInfoBoard getImpositionInfoBoard() {
		// Created on first use and reused afterwards, so init and every later caller share the
		// same board.
		if (mImpositionInfoBoard == null) {
			mImpositionInfoBoard = new ImpositionInfoBoard();
		}
		return mImpositionInfoBoard;
	}
	
	/**
	 * ウィンドウ情報を復元する。
	 */
	protected void restoreGUIInfo() {
		// 場所の復元
		Point location = getGUIProp().getWindowLocation(null);
		// With no saved location, the dialog is placed relative to its parent window. Only the
		// size falls back to 400 by 250.
		if (location == null) {
			setLocationRelativeTo(getParent());
		} else {
			setLocation(location);
		}
		// サイズ復元
		setSize(getGUIProp().getWindowSize(new Dimension(400, 250)));
		
		// Re-lays out the content after the size change and then repaints it.
		validate();
		repaint();
	}

	/**
	 * ウィンドウ情報を保存する。 	
	 */
	protected void saveGUIInfo() {
		// Nothing is saved while either dimension is zero, so an unrealized window never
		// overwrites the stored size and location with empty ones.
		if (getWidth() > 0 && getHeight() > 0) {
			getGUIProp().setWindowSize(getSize());
			getGUIProp().setWindowLocation(getLocation());
			
			// Stores the table settings the same way ImpositionInfoBoard.saveGUIInfo does.
			getImpositionInfoBoard().getImpErrorInfoBoard().getImpErrorInfoPanel().getTable().store();
		}
	}
	
	/**
	 * GUI情報保持クラスを返す。
	 * @return GUI情報保持クラス
	 */
	protected GUIProperties getGUIProp() {
		return GUIPropHolder.getGUIProp(KEY_GUI_PROP);
	}
	
	/**
	 * languageから作業領域内で使用するメッセージをsubKeyから取得する。
	 * @param subKey	メッセージ格納KEY
	 * @return			subKeyに格納された文字列を返す。
	 */
	String getResource(String subKey) {
		return LangResourceHolder.getResource("/feature/imposition/imposition.res").getProperty(subKey);
	}
	

	@Override
	protected void processWindowEvent(WindowEvent e) {
		switch (e.getID()) {
			case WindowEvent.WINDOW_OPENED : {
				restoreGUIInfo(); break;
			}
			case WindowEvent.WINDOW_CLOSING :
			// Closing falls through to closed, so a close that fires both events saves twice.
			case WindowEvent.WINDOW_CLOSED : {
				saveGUIInfo(); break;
			}
			default : break;
		}
		// Called after the custom handling, so the saved state is written before any default close
		// action runs.
		super.processWindowEvent(e);
	}
}
