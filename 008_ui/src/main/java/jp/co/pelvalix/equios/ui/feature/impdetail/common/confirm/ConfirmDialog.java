/*
 * Shows a modal OK/Cancel prompt with a message and one text field, and returns the typed text as
 * a Double, Integer or String. Each method builds its own JOptionPane, blocks until the dialog
 * closes, then reads the pane's value. Only the value 0 (OK) gives a result; a closed window or
 * any other value gives null. The numeric methods call themselves again when the text does not
 * parse. All three share the class lock because they are static synchronized, and the self-call
 * re-enters that lock.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.common.confirm;

import java.awt.Container;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

/**
 *  汎用確認ダイアログの表示処理を行う。 <br>
 *
 *
 */
public class ConfirmDialog {

	/**
	 * 汎用確認ダイアログを表示する。 <br>
	 * @param parent 親画面の{@link Container}
	 * @param message 確認メッセージ
	 * @param title 汎用確認ダイアログタイトル
	 * @return ユーザの入力に従った{@link Double}型の数値、キャンセル時は null
	 */
	public synchronized static Double showDoubleConfirmDialog(Container parent, String message, String title) {
	    final JTextField textfield = new JTextField();
	    Double sp = null;
	    // The message and the field go in as an Object array, which JOptionPane stacks vertically;
	    // the null options use the default OK and Cancel buttons.
	    JOptionPane optionPane = new JOptionPane(new Object[]{message, textfield}, JOptionPane.PLAIN_MESSAGE, JOptionPane.OK_CANCEL_OPTION, null, null, null);
	    JDialog dialog = optionPane.createDialog(parent, title);

	    optionPane.selectInitialValue();
	    textfield.requestFocus();
	    textfield.setCaretPosition(0);

	    // createDialog makes a modal dialog, so show() blocks here until a button is pressed or
	    // the window is closed.
	    dialog.show();

		dialog.dispose();
		Object option = optionPane.getValue();
		// The pane's value is null when the window is closed instead of a button being pressed.
		if (option == null) {
		// ウインドウを閉じる
		} else {
		    if (option instanceof Integer) {
			    switch (((Integer)option).intValue()) {
			    case 0:
			    	try {
						// Double.parseDouble ignores surrounding whitespace: "1.5" gives 1.5,
						// while empty text or "abc" throws and the prompt reopens.
						sp = new Double(Double.parseDouble(textfield.getText()));
					} catch (Exception ex) {
						// 数値として解釈できない場合は再入力させる
						return showDoubleConfirmDialog(parent, message, title);
					}
			    	break;
			    case 1:
			    	// キャンセル
			    	break;
			    default:
			    	break;
			    }
		    }
		}
		return sp;
	}
	
	/**
	 * 汎用確認ダイアログを表示する。 <br>
	 * @param parent 親画面の{@link Container}
	 * @param message 確認メッセージ
	 * @param title 汎用確認ダイアログタイトル
	 * @return ユーザの入力に従った{@link Integer}型の数値、キャンセル時は null
	 */

	public synchronized static Integer showIntegerConfirmDialog(Container parent, String message, String title) {
	    final JTextField textfield = new JTextField();
	    Integer sp = null;
	    JOptionPane optionPane = new JOptionPane(new Object[]{message, textfield}, JOptionPane.PLAIN_MESSAGE, JOptionPane.OK_CANCEL_OPTION, null, null, null);
	    JDialog dialog = optionPane.createDialog(parent, title);

	    optionPane.selectInitialValue();
	    textfield.requestFocus();
	    textfield.setCaretPosition(0);

	    dialog.show();

		dialog.dispose();
		Object option = optionPane.getValue();
		if (option == null) {
		// ウインドウを閉じる
		} else {
		    if (option instanceof Integer) {
			    switch (((Integer)option).intValue()) {
			    case 0:
			    	try {
						// Integer.parseInt takes only an optional sign and digits, so "1.5", " 12"
						// or a value beyond the int range reopens the prompt, while "-12" gives
						// -12.
						sp = new Integer(Integer.parseInt(textfield.getText()));
					} catch (Exception ex) {
						// 数値として解釈できない場合は再入力させる
						return showIntegerConfirmDialog(parent, message, title);
					}
			    	break;
			    case 1:
			    	// キャンセル
			    	break;
			    default:
			    	break;
			    }
		    }
		}
		return sp;
	}
	
	public synchronized static String showStringConfirmDialog(Container parent, String message, String title) {
	    final JTextField textfield = new JTextField();
	    JOptionPane optionPane = new JOptionPane(new Object[]{message, textfield}, JOptionPane.PLAIN_MESSAGE, JOptionPane.OK_CANCEL_OPTION, null, null, null);
	    JDialog dialog = optionPane.createDialog(parent, title);

	    optionPane.selectInitialValue();
	    textfield.requestFocus();
	    textfield.setCaretPosition(0);

	    dialog.show();

		dialog.dispose();
		Object option = optionPane.getValue();
		if (option == null) {
		// ウインドウを閉じる
		} else {
	    switch (((Integer)option).intValue()) {
	    case 0:
	    	try {
				// On OK the text comes back exactly as typed, which may be an empty string.
				return textfield.getText();
			} catch (Exception ex) {
				showIntegerConfirmDialog(parent, message, title);
				return null;
			}
	    case 1:
	    	// キャンセル
	    	break;
	    default:
	    	break;
	    }
		}
		return null;
	}
}
