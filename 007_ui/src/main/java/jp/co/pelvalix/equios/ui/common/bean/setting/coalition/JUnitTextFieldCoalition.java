/*
 * A unit text field that, when it loses focus, enables or disables registered components by
 * comparing its verify value with an enabling value and a disabling value. Each comparison runs
 * only after its setter has been called. Both use setEnabled, never Editable. When both values are
 * set, the disabling comparison runs second and wins.
 */
package jp.co.pelvalix.equios.ui.common.bean.setting.coalition;

import java.awt.BorderLayout;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;

import jp.co.pelvalix.equios.ui.common.bean.setting.validator.JUnitTextFieldValidation;
import jp.co.pelvalix.equios.ui.common.bean.textfield.JTextFieldEx;
import jp.co.pelvalix.equios.ui.common.util.LimitedDoc;

/**
 * コンポーネントとの連携対応JUnitTextField
 * フォーカスロストがキーとの連携イベント
 */
public class JUnitTextFieldCoalition extends JUnitTextFieldValidation implements FocusListener {

	/** 登録されたコンポネント */
	private List mCompoenentList;

	/** 有効化状態 */
	private String mEnabledValue;

	/** 無効化状態 */
	private String mDisabledValue;

	/**
	 * デフォルトコンストラクタ
	 */
	public JUnitTextFieldCoalition() {
		super();
	}

	/**
	 * コンストラクタ
	 * @param doc ドキュメント
	 * @param desc テキスト
	 * @param columns 幅
	 */
	public JUnitTextFieldCoalition(LimitedDoc doc, String desc, int columns) {
		super(doc, desc, columns);
	}

	/**
	 * コンストラクタ
	 * @param columns
	 */
	public JUnitTextFieldCoalition(int columns) {
		super(columns);
	}

	/**
	 * コンストラクタ
	 * @param label
	 */
	public JUnitTextFieldCoalition(String label) {
		super(label);
	}

	/**
	 * コンストラクタ
	 * @param label
	 * @param columns
	 */
	public JUnitTextFieldCoalition(String label, int columns) {
		super(label, columns);
	}

	/**
	 * 有効・無効を切り替える連携コンポーネントを追加する
	 * @param assocComponent 連携コンポーネント
	 */
	public void addCoalition(JComponent assocComponent) {
		// Relies on init() having created the list.
		mCompoenentList.add(assocComponent);
	}

	/**
	 * 初期化
	 */
	protected void init() {
		super.init();

		mCompoenentList = new ArrayList();

		// Registering as its own focus listener is what triggers the comparisons in focusLost.
		this.addFocusListener(this);
	}

	/**
	 * この値の場合に有効化する
	 * @param value
	 */
	public void setEnabledValue(String value) {
		if(value == null) {
			// Null is replaced before storing, so a check that has been set cannot be switched off
			// by passing null.
			value = "";
		}
		mEnabledValue = value;
	}

	/**
	 * この値の場合に無効化する
	 * @param value
	 */
	public void setDisabledValue(String value) {
		if(value == null) {
			value = "";
		}
		mDisabledValue = value;
	}

	/**
	 * (非 Javadoc)
	 * @see java.awt.event.FocusListener#focusGained(java.awt.event.FocusEvent)
	 */
	public void focusGained(FocusEvent e) {
	}

	/**
	 * (非 Javadoc)
	 * @see java.awt.event.FocusListener#focusLost(java.awt.event.FocusEvent)
	 */
	public void focusLost(FocusEvent e) {

		// The parent's focus-loss handling runs before the comparisons, so they see whatever value
		// it leaves.
		super.focusLost(e);

		// コンポーネントの編集状態を設定する。
		String value = getVerifyValue();
		if(value==null) {
			value = "";
		}

		//有効化条件値の比較
		if(mEnabledValue != null) {
			// Linked components are enabled only when the value equals the enabling value exactly,
			// case included.
			boolean enabled = value.equals(mEnabledValue);
			synchronized (mCompoenentList) {
				Iterator iterator = mCompoenentList.iterator();
				while (iterator.hasNext()) {
					JComponent component = (JComponent) iterator.next();
					if (component != null) {

						// Enable/Disable設定
						component.setEnabled(enabled);
					}
				}
			}
		}

		//無効化条件値の比較
		if(mDisabledValue != null) {
			// Example: enabling value "1", disabling value "0", text "2": the first pass turns the
			// components off and this pass turns them back on, so they end enabled.
			boolean disabled = !value.equals(mDisabledValue);
			synchronized (mCompoenentList) {
				Iterator iterator = mCompoenentList.iterator();
				while (iterator.hasNext()) {
					JComponent component = (JComponent) iterator.next();
					if (component != null) {

						// Enable/Disable設定
						component.setEnabled(disabled);
					}
				}
			}
		}
	}

	public static void main(String[] args) {
		JFrame f = new JFrame();
		f.getContentPane().setLayout(new BorderLayout());
		JUnitTextFieldCoalition c = new JUnitTextFieldCoalition();
		c.setEnabledValue("aaaa");

		JPanel p = new JPanel();
		f.getContentPane().add(p);
		p.add(c);

		c.setText("\u3042\u3042\u3042\u3042\u3042\u3042\u3042\u3042\u3042\u3042\u3042\u3042");
		JTextFieldEx jf = new JTextFieldEx(5);
		JTextFieldEx jf2 = new JTextFieldEx(5);
		JTextFieldEx jf3 = new JTextFieldEx(5);

		c.addCoalition(jf);
		c.addCoalition(jf2);
		// Passing null arms the disabling check, so on focus loss it runs last and decides jf and
		// jf2; jf3 is never linked and stays as it is.
		c.setDisabledValue(null);

		p.add(jf);
		p.add(jf2);
		p.add(jf3);

		f.setVisible(true);
	}
}
