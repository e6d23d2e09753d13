/*
 * Validates a font-size combo box's edited text when its editor loses focus to another component
 * in the same window. It accepts integers from min to max, inclusive. An accepted value is put
 * back into the combo box as an Integer, and the OK button's document validator, found among the
 * editor document's listeners, is paused during that update. A rejected value restores the
 * selection from the inherited oldText, the last accepted value. It then posts an error dialog
 * that afterwards returns focus to the editor. The error message is built once in the constructor
 * from the two bounds.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.dialog.event;

import java.awt.Component;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.JComboBox;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentListener;
import javax.swing.text.AbstractDocument;
import javax.swing.text.JTextComponent;

import jp.co.pelvalix.equios.eqimp.impdetail.common.log.Logger;
import jp.co.pelvalix.equios.eqimp.impdetail.manager.SystemManager;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.resource.ImpDetailResource;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.util.UiUtil;
import jp.co.pelvalix.equios.ui.feature.impdetail.dialog.common.DisplayPermission;

/**
 *
 * このクラスは、文字サイズに関するバリデータです。<br>
 * このクラスを、文字サイズ入力コンボボックスに設定することで、<br>
 * フォーカスロスト時の値の検証を行う。<br>
 *
 */
public class FontSizeValidator extends Validator
								implements FocusListener {

	/** ロガー */
	private static Logger logger = SystemManager.log();

	/** このクラスを設定するコンボボックス */
	private JComboBox comboBox;

	/** 文字サイズ入力用コンボボックスのエディタ */
	private JTextComponent comboBoxEditor;

	/** 最小値 */
	private int min;

	/** 最大値 */
	private int max;

	/** 数値の解析に使用するフォーマッタ */
	private NumberFormat formatter;

	/** OKボタン用バリデータ */
	private ValidateDocumentListener okButtonValidator;

	/**
	 * コンストラクタ<br>
	 * <br>
	 */
	public FontSizeValidator(int min, int max) {
		this.min = min;
		this.max = max;
		// NumberFormat.parse reads only a leading integer, so "12.5" or "12pt" gives 12. Only text
		// that does not start with a number, such as "abc", raises ParseException.
		formatter = NumberFormat.getIntegerInstance();
		formatter.setGroupingUsed(false);
		// The message includes min and max, so it must be built after they are assigned.
		initErrorMessage();
	}

	/**
	 * コンストラクタ<br>
	 * <br>
	 */
	public FontSizeValidator(JComboBox comboBox, int min, int max) {
		this(min, max);
		this.comboBox = comboBox;
	}

	/**
	 * コンボボックスに、新しい値が受け付けられるかを返します。<br>
	 * <br>
	 * @param s 値
	 * @return 新しい値が受け付けられるかどうかのいずれかを示します。
	 */
	public boolean validate(String s) {

		boolean ret = true;
		try {
			int newVal = formatter.parse(s).intValue();
			// The bounds are inclusive: with min 6 and max 72, 72 is accepted and 73 is rejected.
			if (newVal < min || max < newVal) {
				ret = false;
			}
		} catch (ParseException e) {
			ret = false;
		}

		return ret;
	}

	/**
	 * 直前の値が正しいかどうかを検証します。<br>
	 * <br>
	 * @param e フォーカスイベント
	 */
	public void focusLost(FocusEvent e) {
		Component comp = e.getComponent();	//source
		Component opposite = e.getOppositeComponent();	//次のフォーカス

		/* フォーカスの移動先が同一ウィンドウ内でなければ何もしない */
		if (!SwingUtilities.getWindowAncestor(comp)
				.isAncestorOf(opposite)) {
			return;
		}

		/* 焦点を失うコンポーネントに自分が紐付いていなければ */
		if (comp != comboBox.getEditor()
				.getEditorComponent()) {
			return;
		}
		comboBoxEditor = (JTextComponent)comp;
		String text = comboBoxEditor.getText();

		/* 入力された値が妥当かどうかのチェック */
		if (validate(text)) {
			try {
				// The text is parsed again to get the Number. Storing its toString in oldText
				// keeps the normalised digits, so "012" is saved as "12".
				Number value = formatter.parse(text);

				/* ＯＫボタンのバリデータを取得 */
				findOKButtonValidator();

				/* 紐づくＯＫボタン用バリデータによる、エラー時のエディタへの回帰を防ぐ */
				stopOKButtonValidator();

				/* コンボボックスへの反映 */
				comboBox.setSelectedItem(new Integer(value.intValue()));

				/* ＯＫボタンの再始動 */
				restartOKButtonValidator();

				/* バックアップ */
				oldText = value.toString();
			} catch (ParseException e2) {
			}
		}else{

			//ComboBoxのデータモデルを直前の値に戻す
			comboBox.setSelectedItem(new Integer(oldText));

			//エラーメッセージを表示
			showErrorDialog(opposite);
		}
	}

	/**
	 * フォーカスを取得するイベント<br>
	 * <br>
	 * @param e イベント
	 */
	public void focusGained(FocusEvent e) {
	}

	/**
	 * エラーダイアログを表示します。<br>
	 * <br>
	 * @param opposite 一つ前にフォーカスがあったコンポーネント
	 */
	private void showErrorDialog(Component opposite) {
		// invokeLater queues the dialog behind the focus change now being processed, so it opens
		// after that change completes.
		SwingUtilities.invokeLater(new RunnableImpl(opposite));
	}

	/**
	 * <code>JTextComponent</code>のリスナから、
	 * OKボタンのバリデータを見つけ出し保持します。<br>
	 * <br>
	 */
	private void findOKButtonValidator() {
		AbstractDocument document =
			(AbstractDocument)comboBoxEditor.getDocument();
		DocumentListener[] listener =
			document.getDocumentListeners();
		// Once a validator has been found it is reused, so later calls return here without
		// searching again.
		if (okButtonValidator != null)	return;
		for (int i = 0; i < listener.length; i++) {
			if (listener[i] instanceof ValidateDocumentListener) {
				okButtonValidator = (ValidateDocumentListener)listener[i];
				break;
			}
		}
	}

	/**
	 * OKボタンのバリデータの有効フラグを立てます。<br>
	 * TRUEの場合、チェックメソッドを停止します。<br>
	 * <br>
	 */
	private void stopOKButtonValidator() {
		// If no OK button validator was found, stopping and restarting do nothing.
		if (okButtonValidator != null) {
			okButtonValidator.setUnenable(true);
		}
	}

	/**
	 * OKボタンのバリデータの有効フラグを解除します。<br>
	 * FALSEの場合、チェックメソッドを有効化します。<br>
	 * <br>
	 */
	private void restartOKButtonValidator() {
		if (okButtonValidator != null) {
			okButtonValidator.setUnenable(false);
		}
	}

	/**
	 * エラーメッセージの初期設定を行います。<br>
	 * <br>
	 */
	private void initErrorMessage() {

		// Passes the placeholder names, each paired with its bound followed by the point unit
		// text, to the resource lookup for the out-of-range message.
		String[] args_p = new String[] { "%MINVAL%", "%MAXVAL%" };
		String[] args_n = new String[] {
				min + ImpDetailResource.getSysPropertyString("Unit.point"),
				max + ImpDetailResource.getSysPropertyString("Unit.point")
		    };
		message = ImpDetailResource.getValue(
				"msg.inf.OutRange", args_p, args_n);
	}

	//****************************************************************
	// 内部クラス
	//****************************************************************
	/**
	 * エラーダイアログを表示するrunnable<br>
	 * <br>
	 *
	 */
	private class RunnableImpl implements Runnable {

		/** 現在フォーカスのあたっているコンポーネント */
		private Component opposite;

		/**
		 * コンストラクタ<br>
		 * <br>
		 * @param opposite 現在フォーカスのあたっているコンポーネント
		 */
		public RunnableImpl(Component opposite) {
			this.opposite = opposite;
		}

		/**
		 * エラーダイアログの表示を行います。<br>
		 * <br>
		 */
		public void run() {
			// When DisplayPermission refuses, no dialog is shown and focus is not moved.
			if (DisplayPermission.newInstance().canDisplay()) {

				/* フォーカスの復帰 */
				resetOpposite();

				/* エラーダイアログの表示 */
				UiUtil.showErrorDialog(
						SwingUtilities.getWindowAncestor(comboBoxEditor),
						getMessage()
					);

				/* フォーカスを元のエディタに戻す。 */
				comboBoxEditor.requestFocusInWindow();
			}
		}

		/**
		 * フォーカスを次のコンポーネントから回復させます。<br>
		 * <br>
		 */
		public void resetOpposite() {
			logger.debug("ENTRY resetOpposite");
			if (opposite != null) {
				logger.debug("reset opposite");
				// Disabling the component that focus moved to makes Swing move focus off it.
				// Re-enabling it at once leaves it usable afterwards.
				opposite.setEnabled(false);
				opposite.setEnabled(true);
			}
			logger.debug("RETURN resetOpposite");
		}
	}

}
