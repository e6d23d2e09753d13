package jp.co.pelvalix.equios.ui.feature.versioning.planning;

import java.awt.Component;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;

/**
 * Message関連のユーティリティ
 */
final class MessageUtil {

	/**
	 * コンストラクタ
	 */
	private MessageUtil() {}


	/**
	 * Sets the string which will replace the "#" marker in a message sysResource
	 * ※ 項目数は1に限る
	 * @param msgSysResource title of the sysResource message
	 * @param params one parameter to be inserted in the message
	 * @return a complete message with one ##replaced by a string
	 * 
	 */
	public static String replaceParameter(String msgSysResource, String params) {
		// Only the first "#0#" is replaced. A null parameter or a missing marker returns the text
		// unchanged. For example, "File: #0#" with "a.pdf" gives "File: a.pdf".
		String ret = msgSysResource;
		String marker = "#";
		if (params != null) {
			String token = marker + 0 + marker;
			int ind = ret.indexOf(token);
			if ((ind >= 0) && ((ind + token.length()) <= ret.length())) {
				ret = ret.substring(0, ind) + params + ret.substring(ind + token.length(), ret.length());
			}
		}
		return ret.toString();
	}

	/**
	 * Display a message with YES/NO selection. If the user wants to abort, ESCAPE is pressed. This method waits for the user response.
	 * @param owner Owner component of the dialog
	 * @param msgSysResource sysResource message displayed
	 * @param title title of the dialog
	 * @return   the user response (YES_OPTION=0 NO_OPTION=1)
	 */
	 public static int showYesNoConfirmationMessage(Component owner, String msgSysResource, String title) {
		// Closing the dialog or pressing Escape matches no button, so -1 is returned. Index 0 is
		// Yes and 1 is No.
		int result = -1;
		// このカスタムボタンを定義
		Object[] obj = { LangResourceHolder.getResource("/feature/versioning/versioning.res").getProperty("word.Yes"),
				LangResourceHolder.getResource("/feature/versioning/versioning.res").getProperty("word.No") };

		JOptionPane defaultPane = new JOptionPane(msgSysResource, JOptionPane.WARNING_MESSAGE, JOptionPane.DEFAULT_OPTION, null, obj);

		if (defaultPane != null) {
			// This applies the current look and feel to the pane before its dialog is built.
			SwingUtilities.updateComponentTreeUI(defaultPane);
		}

		// The dialog from createDialog is modal, so getValue below reads the choice only after it
		// closes.
		defaultPane.createDialog(owner, title).setVisible(true);
		Object buttonObj = defaultPane.getValue();
		for (int i = 0; i < obj.length; i++) {
			if (obj[i].equals(buttonObj)) {
				result = i;
			}
		}
		return result;
	}

	/**
	 * Display a message with OK option.
	 * @param owner Owner component of the dialog
	 * @param msgSysResource sysResource message
	 */
	public static void showErrorMessage(Component owner, String msgSysResource) {
		// このカスタムボタンを定義　
		Object[] obj = { LangResourceHolder.getResource("/feature/versioning/versioning.res").getProperty("word.Ok") };

		JOptionPane defaultPane = new JOptionPane(msgSysResource, JOptionPane.ERROR_MESSAGE,
				JOptionPane.DEFAULT_OPTION, null, obj);

		if (defaultPane != null) {
			SwingUtilities.updateComponentTreeUI(defaultPane);
		}
		defaultPane.createDialog(
				owner,
				LangResourceHolder.getResource("/feature/versioning/versioning.res").getProperty("word.Error"))
				.setVisible(true);

	}
}
