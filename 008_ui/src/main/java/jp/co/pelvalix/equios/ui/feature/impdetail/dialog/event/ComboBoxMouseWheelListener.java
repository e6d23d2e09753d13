/*
 * Moves a combo box's selection by one item per wheel event while the box has focus. At either end
 * it stops, or, when endless mode is on, it wraps around. The caller attaches the listener to the
 * combo box it holds, and endless stays false until setEndlessMode is called.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.dialog.event;

import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

import javax.swing.JComboBox;

/**
 * <br>
 *   JComboBoxのマウスホイールの動きを処理するクラスです。
 * <br>
 * マウスのホイールでJComboBoxの選択状態を上下させます。<br>
 * エンドレスモードの設定が可能です。<br>
 * <code>ComboBoxMouseWheelListener</code>でJComboBoxを使用するクラスは、<br>
 * JComboBoxを生成した後、以下のようにセットすることで、機能が有効になります。<br>
 * <blockquote><pre>
 *   combo.addMouseWheelListener(
 *           new ComboBoxMouseWheelListener(combo));
 *</pre></blockquote>
 * このとき、戻り値は必要ありません。
 * <br>
 *
 */
public class ComboBoxMouseWheelListener implements MouseWheelListener {

	/** 使用するJComboBoxの参照 */
	private JComboBox comboBox;

	/**
	 * エンドレスモード
	 * <ul>
	 * <li><code>true </code>:  エンドレス</li>
	 * <li><code>false </code>:  エンドレスじゃなくなる</li>
	 * <ul>
	 */
	private boolean endless;

	/**
	 * コンストラクタ
	 */
	public ComboBoxMouseWheelListener(JComboBox comboBox) {
		if (comboBox == null) new NullPointerException();
		this.comboBox = comboBox;
	}

	/**
	 * ホイールの回転に合わせてコンボボックスの選択位置を移動します。
	 */
	public void mouseWheelMoved(MouseWheelEvent e) {

		// Scrolling over a combo box that does not own focus is ignored.
		if (!comboBox.isFocusOwner()) {
			return;
		}

		//値を-1か1にする
		int value = e.getWheelRotation();
		// A fast scroll reported as, say, 3 notches still moves only one item.
		if (value > 1) {
			value = 1;
		} else if (value < -1) {
			value = -1;
		}

		int sum = comboBox.getItemCount();
		int select = comboBox.getSelectedIndex();
		int last = -1;

		// With 5 items: from index 4, scrolling down goes to 0 in endless mode and stays at 4
		// otherwise. From index 0, scrolling up goes to 4 or stays at 0.
		if (value > 0 && sum == select + value) {
			select = endless ? 0 : select;
		} else if (value < 0 && 0 > select + value) {
			select = endless ? sum - 1 : select;
		} else {
			select += value;
		}

		comboBox.setSelectedIndex(select);
	}

	/**
	 * エンドレスモードの設定をします。<br>
	 * <br>
	 * @param b エンドレスモード設定値
	 */
	public void setEndlessMode(boolean b) {
		endless = b;
	}
}
