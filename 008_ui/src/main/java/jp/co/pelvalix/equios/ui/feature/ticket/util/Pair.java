/*
 * Holds two mutable Object references, set at construction or later through the setters, both null
 * when built with no arguments.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.util;

/**
 * オブジェクトのペアを保持するクラスです。
 */
public class Pair{
	/**
	 * Fields are protected, so subclasses can read them directly.
	 */
	protected Object m_FirstObject;
	protected Object m_SecondObject;


	public Pair() {
		this(null, null);
	}

	/**
	 * ２つのオブジェクトを指定してPairオブジェクトを構築します。
	 * @param object1 最初のオブジェクト
	 * @param object2 ２番目のオブジェクト
	 */
	public Pair(Object object1, Object object2) {
		m_FirstObject = object1;
		m_SecondObject = object2;
	}

	public void setFirstObject(Object obj) {
		m_FirstObject = obj;
	}

	public void setSecondObject(Object obj) {
		m_SecondObject = obj;
	}

	public Object getFirstObject() {
		return m_FirstObject;
	}

	public Object getSecondObject() {
		return m_SecondObject;
	}
}
