/*
 * Adds to a DefaultTableModel the same observer list that AbstractJobModel uses, so table models
 * can ask their views to redraw through notifyObserver. This is separate from Swing's own table
 * model events. The add, remove and notify methods synchronize on the model, so the list does not
 * change during a notification pass.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.hjclient.common;

import java.util.ArrayList;

import javax.swing.table.DefaultTableModel;

import jp.co.pelvalix.equios.ui.feature.ticket.hjclient.util.Observer;

/**
 * 抽象作業テーブルモデルです。
 * <BR>このクラスは、各モデルのスーパークラスです。
 * <BR>ViewはObserverインターフェースを実装し、Modelの変化の際に実装させることで、
 * <BR>Viewから、モデルの変化に対して再描画できる。
 * <BR>Modelは、自身の状態が変化した際に、{@link #notifyObserver()}に
 * 自分自身が属しているModelのAggregation処理を記述し、
 * <BR>ライフサイクルの1つの想定として実行する事で、Viewに対して、更新通知
 * を行うことができる。
 * 
 */
public abstract class AbstractJobTableModel extends DefaultTableModel
{
	protected ArrayList m_Observers = new ArrayList();


	/**
	 * オブザーバを追加します。<BR>
	 * 
	 * @param observer 追加するオブザーバ
	 */
	public final synchronized void addObserver(Observer observer)
	{
		m_Observers.add(observer);
	}

	/**
	 * オブザーバを削除します。<BR>
	 * 
	 * @param observer 削除するオブザーバ
	 */
	public final synchronized boolean removeObserver(Observer observer)
	{
		// A null observer is refused with false; otherwise ArrayList.remove drops the first equal
		// entry.
		if (observer == null)
			return false;
		return m_Observers.remove(observer);
	}

	/**
	 * 通知します。<BR>
	 */
	public final synchronized void notifyObserver()
	{
		for (int i = 0; i < m_Observers.size(); i++)
		{
			Observer o = (Observer)m_Observers.get(i);
			// The return value of update is not used; every registered observer is called in
			// insertion order.
			o.update();
		}
	}
}
