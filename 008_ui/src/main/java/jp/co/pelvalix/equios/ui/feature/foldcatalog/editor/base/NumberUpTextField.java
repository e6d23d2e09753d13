/*
 * A five-column text field that edits one sheet's number-up count along either X or Y, and writes
 * accepted values straight into the shared sheet list. Its inner verifier runs when focus tries to
 * leave the field. It accepts a non-editable field, empty text, or an integer within the inclusive
 * range minValue..maxValue. Only in the in-range case does it store the value into sheet
 * position-1. On rejection it shows an error dialog and keeps focus. getValue and setValue only
 * convert between text and int and never touch the sheet list.
 */
package jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.base;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

import jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.FoldCatalogEditorUtils;
import jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.core.FoldCatalogHolder;
import jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.data.Sheet;

public class NumberUpTextField extends JTextField {
	/**
	 * One-based sheet number: the verifier writes to sheetList[position - 1], so position 1
	 * addresses the first sheet.
	 */
	private int		position		= 1;
	/**
	 * True routes verified values to setNumberUpY and false to setNumberUpX.
	 */
	private boolean	setY			= false;
	/**
	 * The inclusive bounds 1..64 are read by both setValue and the verifier, so a later
	 * setMinValue or setMaxValue changes what the next verification accepts.
	 */
	private int		minValue		= 1;
	private int		maxValue		= 64;
	private static String strFoldCatalogEditor = FoldCatalogEditorUtils.getResourceString("word.FoldCatalogEditor.FoldCatalogEditor");
	private static String strInputValue_Err = FoldCatalogEditorUtils.getResourceString("msg.FoldCatalogEditorInputValueErr");
	
	/**
	 * コンストラクタ
	 * @param position
	 * @param setY
	 */
	NumberUpTextField(int position, boolean setY) {
		// Five is the preferred column width, not a limit on how many characters can be typed.
		super(5);
		
		this.position = position;
		this.setY = setY;
		// The verifier is an inner class, so it reads this field's current bounds, position and
		// axis each time it runs.
		super.setInputVerifier(new NumberUpInputVerifier());
	}

	/**
	 * 姿勢数テキストフィールドから値を取得
	 * @return 取得値
	 */
	public int getValue() {
		int value = 0;

		String text = getText();
		if (text != null) {
			try {
				// Empty or non-numeric text gives 0, e.g. "abc" gives 0 and "12" gives 12.
				value = Integer.parseInt(text);
			} catch(NumberFormatException nfex) {
				value = 0;
			}
		}
		return value;
	}

	/**
	 * 姿勢数テキストフィールドから値を設定
	 * @param value 設定値
	 */
	public void setValue(int value) {
		// A value outside the bounds is shown as empty text, e.g. 0 or 65 with the default bounds;
		// no value is written to the sheet here.
		if (value < minValue || value > maxValue) {
			setText("");
		} else {
			setText(Integer.toString(value));
		}
	}

	/**
	 * 数値の下限を取得
	 * @return 下限
	 */
	public int getMinValue() {
		return minValue;
	}

	/**
	 * 数値の下限をセット
	 * @param iValue 下限
	 */
	public void setMinValue(int iValue) {
		this.minValue = iValue;
	}

	/**
	 * 数値の上限を取得
	 * @return 上限
	 */
	public int getMaxValue() {
		return maxValue;
	}

	/**
	 * 数値の上限をセット
	 * @param iValue 上限
	 */
	public void setMaxValue(int iValue) {
		this.maxValue = iValue;
	}

	class NumberUpInputVerifier extends InputVerifier {
		public boolean verify(JComponent input) {
			boolean ret = false;
			int iValue = 0;
			
			JTextField textField = (JTextField)input;
			if (textField != null) {
				// A read-only field always passes and writes nothing.
				if (!textField.isEditable()) {
					ret = true;
				} else {
					String text = textField.getText();
					if (text != null) {
						// Empty text passes without updating the sheet, so clearing the field
						// leaves the stored count unchanged.
						if (text.equals("")) {
							ret = true;
						} else {
							try {
								iValue = Integer.parseInt(text);
								// An out-of-range number such as 70 with max 64 leaves ret false,
								// and so does a parse failure such as "3a".
								if ((iValue < minValue) || (iValue > maxValue)) {

								} else {
									// 値を更新
								    Sheet[] sheetList = FoldCatalogHolder.getInstance().getSheetList();
									if (setY) {
										sheetList[position - 1].setNumberUpY(iValue);
									} else {
										sheetList[position - 1].setNumberUpX(iValue);
									}

									ret = true;
								}
								
							} catch(NumberFormatException nfex) {

							}
						}
					}
				}
			}
			if (!ret) {
				JOptionPane.showMessageDialog(input, strInputValue_Err, strFoldCatalogEditor, JOptionPane.ERROR_MESSAGE);
				// Returning false already keeps focus in the field; this call also asks the window
				// to focus it after the dialog closes.
				input.requestFocusInWindow();
			}
			return ret;
		}
	}
}
