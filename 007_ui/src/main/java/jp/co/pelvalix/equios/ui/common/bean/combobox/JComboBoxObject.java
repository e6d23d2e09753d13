package jp.co.pelvalix.equios.ui.common.bean.combobox;

/**
 * 
 * 
 *         <p>
 *         JComboBoxオブジェクトリストクラス。
 *         </p>
 * 
 */
public class JComboBoxObject implements Comparable {

	/** 内容 */
	private Object m_View;

	/** 値 */
	private String m_Value;
	
	/** 補助値 */
	private Object mSubValue;

	/**
	 * コンストラクタ
	 */
	public JComboBoxObject() { }

	/**
	 * コンストラクタ
	 * 
	 * @param view 内容
	 * @param value 値
	 */
	public JComboBoxObject(Object view, String value) {
		// The sub value is null with this constructor.
		this(view, value, null);
	}

	/**
	 * コンストラクタ
	 * 
	 * @param view 内容
	 * @param value 値
	 * @param subValue 補助値
	 */
	public JComboBoxObject(Object view, String value, Object subValue) {
		setView(view);
		setValue(value);
		setSubValue(subValue);
	}

	/**
	 * 内容を設定する
	 * 
	 * @param view 内容
	 */
	public void setView(Object view) {
		m_View = view;
	}

	/**
	 * 値を設定する
	 * 
	 * @param value 値
	 */
	public void setValue(String value) {
		m_Value = value;
	}

	/**
	 * 補助値を設定する
	 * 
	 * @param value　補助値
	 */
	public void setSubValue(Object value) {
		mSubValue = value;
	}
	
	/**
	 * 内容を取得する
	 * 
	 * @return 内容
	 */
	public Object getView() {
		return m_View;
	}
	
	/**
	 * 値を取得する
	 * 
	 * @return 値
	 */
	public String getValue() {
		return m_Value;
	}

	/**
	 * 補助値を取得する
	 * 
	 * @return 補助値
	 */
	public Object getSubValue() {
		return mSubValue;
	}

	/**
	 * アイテムを要素で表す
	 */
	public String toString() {
		// The view must not be null, since toString and compareTo both go through it.
		return m_View.toString();
	}
	
	/**
	 * 比較
	 */
	public int compareTo(Object o) {
		String ts = toString();
		String os = ((JComboBoxObject) o).toString();
		// Items are ordered by displayed text, ignoring case; value and sub value play no part. o
		// must be a JComboBoxObject.
		return ts.compareToIgnoreCase(os);
	}
}
