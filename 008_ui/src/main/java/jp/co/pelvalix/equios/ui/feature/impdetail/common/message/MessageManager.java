/*
 * Shows error, information, warning and choice dialogs whose text is resolved from message keys or
 * a ServiceException through the shared MessageMap. Each method first turns its inputs into a
 * MessageObject. It then passes the resolved secondary and primary text to
 * JOptionPaneEx.showExDialog, or to JOptionPane.showOptionDialog for continue/cancel. It returns
 * either the raw button code or a boolean made by comparing that code with OK or YES.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.common.message;

import java.awt.Component;

import javax.swing.JOptionPane;

import jp.co.pelvalix.equios.eqimp.impdetail.exception.ServiceException;
import jp.co.pelvalix.equios.eqimp.impdetail.manager.IMessageManager;
import jp.co.pelvalix.equios.ui.common.bean.dialog.JOptionPaneEx;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.resource.ImpDetailResource;

/**
 * 表示メッセージを管理するクラス
 *
 * 
 */
public class MessageManager implements IMessageManager {
	
	/**
	 * One MessageMap singleton is fetched when this class loads and is shared by every instance.
	 */
	private static MessageMap messageMap = MessageMap.getInstance();
	
	// Error
	private int showErrorMessageDialog(Component parent, MessageObject msgObj) {
		// The int result stays inside this helper; the public error overloads return nothing to
		// their callers.
		return JOptionPaneEx.showExDialog(parent,
				msgObj.getSecondaryMessage(),
				JOptionPane.ERROR_MESSAGE,
				JOptionPane.DEFAULT_OPTION,
				msgObj.getPrimaryMessage(),
				false,
				false,
				JOptionPaneEx.TEXT_OK,
				null);
	}
	
	/**
	 * The exception decides the lookup: a primary ID of -1 resolves through message keys, and any
	 * other ID goes through MessageMap's numeric table.
	 */
	public void showErrorMessageDialog(Component parent, ServiceException e){
		showErrorMessageDialog(parent, messageMap.getMessage(e));
	}
	
	public void showErrorMessageDialog(Component parent, ServiceException ex, String secondaryMsg){
		MessageObject msg = messageMap.getMessage(ex);
		showErrorMessageDialog(parent, msg);
	}
	
	public void showErrorMessageDialog(Component parent, String primaryKey, String secondaryKey) {
		showErrorMessageDialog(parent, primaryKey, secondaryKey, null, null);
	}
	
	public void showErrorMessageDialog(Component parent, String primaryKey, String secondaryKey, String param){
		// The single parameter is passed as a one-element values array with null parameter keys.
		showErrorMessageDialog(parent, primaryKey, secondaryKey, null, new String[]{param});	
	}
	
	public void showErrorMessageDialog(Component parent, String primaryKey, String secondaryKey, String[] paramkeys, String[] params){
		showErrorMessageDialog(parent, messageMap.getMessage(primaryKey, secondaryKey, paramkeys, params));
	}
	
	// Information
	public int showInformationMessageDialog(Component parent, String primaryKey, String secondaryKey) {
		// The key pair is resolved with no placeholder parameters.
		MessageObject msgObj = messageMap.getMessage(primaryKey, secondaryKey);
		return JOptionPaneEx.showExDialog(parent,
				msgObj.getSecondaryMessage(),
				JOptionPane.INFORMATION_MESSAGE,
				JOptionPane.DEFAULT_OPTION,
				msgObj.getPrimaryMessage(),
				false,
				false,
				JOptionPaneEx.TEXT_OK,
				null);
	}
	
	public int showWarningMessageDialog(Component parent, String primaryKey, String secondaryKey) {
		MessageObject msgObj = messageMap.getMessage(primaryKey, secondaryKey);
		return JOptionPaneEx.showExDialog(parent,
				msgObj.getSecondaryMessage(),
				JOptionPane.WARNING_MESSAGE,
				JOptionPane.DEFAULT_OPTION,
				msgObj.getPrimaryMessage(),
				false,
				false,
				JOptionPaneEx.TEXT_OK,
				null);
	}

	// DialogSelect
	public boolean showContinueCancelDialog(Component parent, String primaryKey, String secondaryKey){
		MessageObject msgObj = messageMap.getMessage(primaryKey, secondaryKey);
		String[] options = new String[]{ImpDetailResource.getValue("word.Continue"), ImpDetailResource.getValue("word.Cancel")};
		// showOptionDialog returns the index of the pressed button. Continue at index 0 equals
		// OK_OPTION (0) and gives true; Cancel (1) or a closed window (CLOSED_OPTION, -1) gives
		// false.
		return JOptionPane.showOptionDialog(parent,
				msgObj.getSecondaryMessage(),
				msgObj.getPrimaryMessage(),
				JOptionPane.OK_CANCEL_OPTION,
				JOptionPane.QUESTION_MESSAGE,
				null,
				options,
				options[0]) == JOptionPane.OK_OPTION;
	}
	
	public boolean showOkCancelDialog(Component parent, String primaryKey, String secondaryKey){
		MessageObject msgObj = messageMap.getMessage(primaryKey, secondaryKey);
		// Only an OK result gives true; every other code, including that of a closed window, gives
		// false.
		return JOptionPaneEx.showExDialog(parent,
				msgObj.getSecondaryMessage(),
				JOptionPane.QUESTION_MESSAGE,
				JOptionPane.OK_CANCEL_OPTION,
				msgObj.getPrimaryMessage(),
				false,
				false,
				JOptionPaneEx.TEXT_OK,
				null) == JOptionPane.OK_OPTION;
	}

	public boolean showYesNoDialog(Component parent, String primaryKey, String secondaryKey, boolean needCheckAlwaysNo){
		MessageObject msgObj = messageMap.getMessage(primaryKey, secondaryKey);
		// needCheckAlwaysNo only picks which text constant is passed, TEXT_YES when true and
		// TEXT_NO when false; the result is true only when YES_OPTION comes back.
		return JOptionPaneEx.showExDialog(parent,
				msgObj.getSecondaryMessage(),
				JOptionPane.QUESTION_MESSAGE,
				JOptionPane.YES_NO_OPTION,
				msgObj.getPrimaryMessage(),
				false,
				false,
				needCheckAlwaysNo?JOptionPaneEx.TEXT_YES:JOptionPaneEx.TEXT_NO,
				null) == JOptionPane.YES_OPTION;
	}
	
	public int showYesNoCancelDialog(Component parent, String primaryKey, String secondaryKey){
		MessageObject msgObj = messageMap.getMessage(primaryKey, secondaryKey);
		// The raw button code is returned so that callers can tell Yes, No and Cancel apart.
		return JOptionPaneEx.showExDialog(parent,
				msgObj.getSecondaryMessage(),
				JOptionPane.QUESTION_MESSAGE,
				JOptionPane.YES_NO_CANCEL_OPTION,
				msgObj.getPrimaryMessage(),
				false,
				false,
				JOptionPaneEx.TEXT_NO,
				null);
	}
	
	public int showConfirmMessageDialog(Component parent, String primaryKey, String secondaryKey) {
		MessageObject msgObj = messageMap.getMessage(primaryKey, secondaryKey);
		// The information message type is paired with YES/NO buttons, and the raw code is returned
		// with YES_OPTION as 0.
		return JOptionPaneEx.showExDialog(parent,
				msgObj.getSecondaryMessage(),
				JOptionPane.INFORMATION_MESSAGE,
				JOptionPane.YES_NO_OPTION,
				msgObj.getPrimaryMessage(),
				false,
				false,
				JOptionPaneEx.TEXT_NO,
				null);
	}
}
