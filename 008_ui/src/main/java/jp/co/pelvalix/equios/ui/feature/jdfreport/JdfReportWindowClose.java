/*
 * A thread that, after about a second, disposes a temporary window and then restores the submit
 * and reset buttons. It re-adds the given ActionListener to each button and enables them.
 * setWindow and setActionListener must be called before start, and the view must come from the
 * one-argument constructor; otherwise run throws NullPointerException.
 */
package jp.co.pelvalix.equios.ui.feature.jdfreport;

import java.awt.event.ActionListener;

import javax.swing.JDialog;
import javax.swing.JWindow;

/**
 * JDF調整ダイアログの決定ボタン成功に対して、
 * 設定されたとき、一時的にウィンドウを出すクラス。
 *
 *
 */
public class JdfReportWindowClose extends Thread {

	/** Closeするウィンドウ */
	private JWindow window;
	/** ボタンを再設定する為のActionListener */
	private ActionListener al;
	/** 親ダイアログ */
	private JDialog owner;
	private JdfReportView view = null;


	/**
	 * コンストラクタ。
	 */
	JdfReportWindowClose(){};

	/**
	 * コンストラクタ。
	 */
	JdfReportWindowClose(JdfReportView view){
		this.view = view;
	};

	
	/**
	 * 1秒待ってからウィンドウを閉じ、ボタンを再び有効にする。
	 */
	@Override
	public void run(){
			
		// An interrupt only cuts the wait short; the window is still closed and the buttons are
		// still restored.
		try {
			Thread.sleep(1000);
		} catch (InterruptedException e) {
		}
		window.dispose();
		// Adds the listener rather than replacing it, so the caller must have removed it
		// beforehand to avoid duplicate handling.
		view.cmdSubmit.addActionListener(al);
		view.cmdSubmit.setEnabled(true);
		view.cmdReset.addActionListener(al);
		view.cmdReset.setEnabled(true);
	}
	
	/**
	 * ActionListenerを送る。
	 * @param al
	 */
	void setActionListener(ActionListener al){
		this.al = al;
	}
	
	void setWindow(JWindow window){
		this.window = window;
	}
	
	/**
	 * 親ダイアログを送る。
	 * @param owner
	 */
	void setOwner(JDialog owner){
		this.owner = owner;
	}
}
