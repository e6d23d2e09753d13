package jp.co.pelvalix.equios.eqimp.impdetail.manager.message;

import java.io.Serializable;

import javax.swing.JOptionPane;

public class MessageResult
    implements Serializable
{
	/* メッセージダイアログの表示結果 */
	private int result;

	/**
	 * コンストラクタ
	 *
	 * @param selectedValue 結果
	 */
	public MessageResult(int selectedValue)
	{
		result = selectedValue;
	}

	/**
	 * 下位互換用のコンストラクタ。引数は使用しません。
	 *
	 * @param backwardCompatibilityValue 下位互換値
	 */
	public MessageResult(Object backwardCompatibilityValue){
	}

	/**
	 * 「OK」または「はい」が選択されたかを判定する
	 * 
	 * @return 判定
	 */
	public boolean isOKorYes(){ // メッセージダイアログ画面での「OK」or「はい」の選択結果を返す
		// OK_OPTION and YES_OPTION are both 0, so an instance built with the Object constructor,
		// which leaves result at 0, also returns true.
		return (JOptionPane.OK_OPTION == result || JOptionPane.YES_OPTION == result);
	}
}
