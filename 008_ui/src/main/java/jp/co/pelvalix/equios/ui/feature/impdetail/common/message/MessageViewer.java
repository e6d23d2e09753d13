/*
 * Shows a Swing option or input dialog built entirely from the settings held in a MessageHandler.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.common.message;

import javax.swing.JOptionPane;

/**
 * メッセージの表示を行うクラス
 *
 * 
 */
public class MessageViewer {

	/**
	 * Returns the chosen button index, or CLOSED_OPTION (-1) when the window is closed.
	 */
	public int showOption(MessageHandler handler){
		return JOptionPane.showOptionDialog(handler.parent(),
				handler.message(),
				handler.title(),
				handler.optionType(),
				handler.messageType(),
				handler.icon(),
				handler.options(),
				handler.initialValue());
	}

	/**
	 * Returns the entered or selected value, or null when cancelled.
	 */
	public Object showInput(MessageHandler handler){
		return  JOptionPane.showInputDialog(handler.parent(),
				handler.message(),
				handler.title(),
				handler.messageType(),
				handler.icon(),
				handler.options(),
				handler.initialValue());
	}
}
